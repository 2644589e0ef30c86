/*
 * Holds one selectable car model as plain fields with getters and setters, and extends BaseBean
 * like the other beans. Only car_lib_id, sales_name and years start as empty strings; the rest
 * start null until set.
 */
package com.zenrivio.zzd.bean;

import com.alveza.baselib.base.bean.BaseBean;

public class CarModelsSelectBean extends BaseBean {

    private String brand_name;//	车型名称
    private String car_series;//	车系名称
    private String displacement;//	排量
    private String logo_img_path;//	车标
    /**
     * This field is kept apart from logo_img_path, which carries the same description; each has
     * its own getter, and neither falls back to the other.
     */
    private String logo;//	车标
    /**
     * Initialized to empty, so getCar_lib_id returns "" rather than null when never set, though a
     * setter can still store null.
     */
    private String car_lib_id="";
    private String sales_name="" ;
    private String car_series_bbg;//车系版本，在有关“车辆零件信息”的接口中，均需要这个字段
    /**
     * years also starts empty; it is plain text, so whatever format is given is kept and returned
     * unchanged.
     */
    private String years ="";
    private String tid;

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getCar_lib_id() {
        return car_lib_id;
    }

    public void setCar_lib_id(String car_lib_id) {
        this.car_lib_id = car_lib_id;
    }

    public String getSales_name() {
        return sales_name;
    }

    public void setSales_name(String sales_name) {
        this.sales_name = sales_name;
    }

    public String getCar_series_bbg() {
        return car_series_bbg;
    }

    public void setCar_series_bbg(String car_series_bbg) {
        this.car_series_bbg = car_series_bbg;
    }

    public String getYears() {
        return years;
    }

    public void setYears(String years) {
        this.years = years;
    }

    public String getCar_series() {
        return car_series;
    }

    public void setCar_series(String car_series) {
        this.car_series = car_series;
    }

    public String getDisplacement() {
        return displacement;
    }

    public void setDisplacement(String displacement) {
        this.displacement = displacement;
    }

    public String getLogo_img_path() {
        return logo_img_path;
    }

    public void setLogo_img_path(String logo_img_path) {
        this.logo_img_path = logo_img_path;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }
}
