/*
 * String keys and log prefixes shared across the network classes, held as public static fields.
 */
package com.alveza.baselib.manager.net;

/**
 * 文件描述：放置所有网络请求框架中对外的常量
 */

public class NetConstant {
    //存储的全程数据字段名
    public static String BASE_SERVER_DATA = "BaseServerData";
    //存储请求失败消息的键
    public static String GET_FAILED_MESSAGE = "GetFailedMessage";
    //打印请求链接时的标识
    public static String STRING_URL = "url=";
    /**
     * The prefix written before each parameter key when a request is logged.
     */
    public static String STRING_PARAM_KEY = "| Param key :";
    public static String STRING_HEADER_KEY = "| Header key ";

}
