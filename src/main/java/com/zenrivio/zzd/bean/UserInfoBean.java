/*
 * Holds the logged-in user's profile as text fields, each with a plain getter and setter that
 * store and return the value unchanged. Unlike the other beans here, it does not extend BaseBean,
 * so it cannot be passed where that type is required. Every field, including ids, counts, times
 * and permission flags, is a String and starts null.
 */
package com.zenrivio.zzd.bean;

public class UserInfoBean {

    /**
     * Ids are kept as strings, so leading zeros survive, and comparisons must use equals rather
     * than numeric checks.
     */
    private String area_id;// 区域ID
    private String ec_province_id;// 省级id
    /**
     * company_id, department_id and role_id are separate fields, and this class keeps no link
     * between them; changing one does not touch the others.
     */
    private String company_id;// 网点ID
    private String department_id;// 部门ID
    private String realname;// 名称
    private String role_id;// 角色id
    private String employee_id;// 员工id
    private String employee_name;// 员工工号
    private String login_mac;// 绑定的手机
    private String company_admin_id;
    private String user_id;// 登录用户id
    private String is_docking;
    /**
     * version is text, so compareTo orders it lexicographically, and "10" sorts before "9"; parse
     * the parts before comparing releases.
     */
    private String version;
    /**
     * Though described as a count, this is a String; Integer.parseInt throws NumberFormatException
     * on null or empty input, so check the value first.
     */
    private String is_broadcast;// 广播数量
    private String company_name;
    private String department_name;
    private String affiliated_company_name;
    private String affiliated_company_id;
    /**
     * The login token is stored as a plain String, with no encoding or validation in this class.
     */
    private String token;
    /**
     * The time is kept as the raw text received; no parsing or time zone handling happens here.
     */
    private String last_login_time;
    private String site;
    /**
     * business_sn and company_str are independent: this class does not build company_str from
     * business_sn or company_name.
     */
    private String business_sn;// 分公司编号
    private String company_str;// 分公司用于展示
    /**
     * The head-office fields sit beside company_id and affiliated_company_id, and nothing here
     * keeps them consistent.
     */
    private String purchase_center_company_id;// 总公司id
    private String purchase_center_company_name;// 总公司名称
    /**
     * Per its comment, this flag holds the text "1" or "0", so test it with "1".equals(...), which
     * also tolerates a null field.
     */
    private String is_company_service;// 是否是解单人员1：是，0：否
    private String area_name;// 区域名称
    /**
     * This is also a text flag; nothing in this class restricts it to "1" or any other value.
     */
    private String is_service;//1=是仓库管理员
    private String store_id;// 仓库管理员ID
    private String client_type;// 客户端类型
    /**
     * These permission flags are plain strings with no defaults, so an unset flag reads as null,
     * not as "0".
     */
    private String is_mdbs_order;// 个人推班
    private String is_server_order;//是否显示接单修改为推单
    private String is_coupon;//电子券权限
    private String is_mdbs_auth;// 个人认证
    private String is_consignment;// 寄卖云仓权限

    /**
     * The accessors follow no field order; each returns its field as last set, or null.
     */
    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }


    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public String getDepartment_id() {
        return department_id;
    }

    public void setDepartment_id(String department_id) {
        this.department_id = department_id;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getRole_id() {
        return role_id;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public String getEmployee_id() {
        return employee_id;
    }

    public void setEmployee_id(String employee_id) {
        this.employee_id = employee_id;
    }

    public String getEmployee_name() {
        return employee_name;
    }

    public void setEmployee_name(String employee_name) {
        this.employee_name = employee_name;
    }


    public String getLogin_mac() {
        return login_mac;
    }

    public void setLogin_mac(String login_mac) {
        this.login_mac = login_mac;
    }


    public String getCompany_admin_id() {
        return company_admin_id;
    }

    public void setCompany_admin_id(String company_admin_id) {
        this.company_admin_id = company_admin_id;
    }


    public String getIs_docking() {
        return is_docking;
    }

    public void setIs_docking(String is_docking) {
        this.is_docking = is_docking;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getIs_broadcast() {
        return is_broadcast;
    }

    public void setIs_broadcast(String is_broadcast) {
        this.is_broadcast = is_broadcast;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getDepartment_name() {
        return department_name;
    }

    public void setDepartment_name(String department_name) {
        this.department_name = department_name;
    }

    public String getAffiliated_company_name() {
        return affiliated_company_name;
    }

    public void setAffiliated_company_name(String affiliated_company_name) {
        this.affiliated_company_name = affiliated_company_name;
    }

    public String getAffiliated_company_id() {
        return affiliated_company_id;
    }

    public void setAffiliated_company_id(String affiliated_company_id) {
        this.affiliated_company_id = affiliated_company_id;
    }

    /**
     * Returns the token exactly as stored, or null when none was set.
     */
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getLast_login_time() {
        return last_login_time;
    }

    public void setLast_login_time(String last_login_time) {
        this.last_login_time = last_login_time;
    }

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public String getBusiness_sn() {
        return business_sn;
    }

    public void setBusiness_sn(String business_sn) {
        this.business_sn = business_sn;
    }

    public String getCompany_str() {
        return company_str;
    }

    public void setCompany_str(String company_str) {
        this.company_str = company_str;
    }

    public String getPurchase_center_company_id() {
        return purchase_center_company_id;
    }

    public void setPurchase_center_company_id(String purchase_center_company_id) {
        this.purchase_center_company_id = purchase_center_company_id;
    }

    public String getPurchase_center_company_name() {
        return purchase_center_company_name;
    }

    public void setPurchase_center_company_name(String purchase_center_company_name) {
        this.purchase_center_company_name = purchase_center_company_name;
    }

    /**
     * Returns the raw flag text; compare it against "1" rather than treating it as a boolean.
     */
    public String getIs_company_service() {
        return is_company_service;
    }

    public void setIs_company_service(String is_company_service) {
        this.is_company_service = is_company_service;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    /**
     * area_id and area_name are set separately, so a new id needs its matching name set too.
     */
    public String getArea_id() {
        return area_id;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    public String getEc_province_id() {
        return ec_province_id;
    }

    public void setEc_province_id(String ec_province_id) {
        this.ec_province_id = ec_province_id;
    }

    public String getClient_type() {
        return client_type;
    }

    public void setClient_type(String client_type) {
        this.client_type = client_type;
    }

    public String getIs_service() {
        return is_service;
    }

    public void setIs_service(String is_service) {
        this.is_service = is_service;
    }

    /**
     * This and the following flag getters return raw text, which stays null until a setter is
     * called.
     */
    public String getIs_mdbs_order() {
        return is_mdbs_order;
    }

    public void setIs_mdbs_order(String is_mdbs_order) {
        this.is_mdbs_order = is_mdbs_order;
    }

    public String getIs_server_order() {
        return is_server_order;
    }

    public void setIs_server_order(String is_server_order) {
        this.is_server_order = is_server_order;
    }

    public String getIs_coupon() {
        return is_coupon;
    }

    public void setIs_coupon(String is_coupon) {
        this.is_coupon = is_coupon;
    }

    public String getIs_mdbs_auth() {
        return is_mdbs_auth;
    }

    public void setIs_mdbs_auth(String is_mdbs_auth) {
        this.is_mdbs_auth = is_mdbs_auth;
    }

    /**
     * The setters accept any string, including null or empty, without checks.
     */
    public String getIs_consignment() {
        return is_consignment;
    }

    public void setIs_consignment(String is_consignment) {
        this.is_consignment = is_consignment;
    }
}
