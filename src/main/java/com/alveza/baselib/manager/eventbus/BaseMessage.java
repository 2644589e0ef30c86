/*
 * A message sent over the event bus. It carries a name that says which event happened, an optional
 * payload object and an int priority. The public static strings are the names used for the name
 * field. The values are compared as strings, so a sender and its receivers must use the same
 * constant.
 */
package com.alveza.baselib.manager.eventbus;

public class BaseMessage {
    public static String CUSTOMER_COMMIT_ORDER_SUCCESS = "customer_commit_order_success";      //客户提交订单成功
    public static String GET_CART_GOODS_NUMBER = "get_cart_goods_number";                      //获取购物车商品种数
    public static String REFRESH_GOODS_NEWS_LIST = "refresh_goods_news_list";                  //刷新商品列表
    public static String FINISH_SELF = "finish_self";                  //关闭当前页面
    public static String AFTER_SALE_DEAL_SUCCESS = "after_sale_deal_success";  //售后处理成功
    public static String DELIVERY_SUCCESS = "delivery_success";  //派单成功
    public static String REGISTER_SUCCESS = "register_success";  //注册成功
    public static String UPLOAD_HEAD_SUCCESS = "upload_head_success";  //上传头像成功
    public static String UPLOAD_HEAD_LEFT_SUCCESS = "upload_head_left_success";  //上传头像左边成功
    public static String GOOD_DETAIL_HANGED = "good_detail_hanged";                  //商品已挂起 商品详情
    public static String AFTER_SALESMAN_SIGNATURE = "after_salesman_signature";                  //业务员线下签名
    public static String CONFIRM_SETTLEMENT_SUCCESS = "confirm_settlement_success";                  //订单支付成功
    public static String EDIT_DELIVERY_ADDRESS_SUCCESS = "edit_delivery_address_success";    //修改收货地址
    public static String NEED_NO_FAPIAO = "need_no_fapiao";    //不要发票
    public static String CONFIRM_ORDER_FAPIAO_HAD_DELETE = "confirm_order_fapiao_had_delete";    //不要发票之后，需要将发票变为已完成
    public static String SALEMAN_WITHDRAW_SUCCESS = "saleman_withdraw_success";    //业务员提现成功
    public static String SALEMAN_BIND_CARD_SUCCESS = "Saleman_bind_card_success";    //业务员绑定银行卡成功
    public static String CLEAR_EDTITEXT_FOCUS = "clear_edittext_focus";    //清除EDTITEXT焦点


    /**
     * Identifies the event. Both constructors set it, and it usually holds one of the constants
     * above.
     */
    private String name;
    // 数据对象
    private Object obj;
    //优先级
    private int priority;

    /**
     * Priority is only stored here. EventBus orders delivery by each subscriber's registered
     * priority, which EventBusManager fixes at PRIORITY_5, so this value does not change the
     * order.
     */
    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * Priority keeps its default of 0, the same value as EventBusManager.PRIORITY_LOW.
     */
    public BaseMessage(String name, Object obj) {
        super();
        this.name = name;
        this.obj = obj;
    }

    /**
     * Leaves obj null, so receivers of a name-only message must handle a null payload.
     */
    public BaseMessage(String name) {
        super();
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }
}
