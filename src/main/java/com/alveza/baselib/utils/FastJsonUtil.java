/*
 * A lazily created shared helper wrapping fastjson to parse beans and lists and to serialize
 * objects to JSON.
 */
package com.alveza.baselib.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;

import java.util.List;

public class FastJsonUtil {
    private static FastJsonUtil fastJsonUtil;

    /**
     * Creation and return happen inside a lock on the class, so concurrent first calls get one
     * instance.
     */
    public static FastJsonUtil getInstance() {
        synchronized (FastJsonUtil.class) {
            if (null == fastJsonUtil) {
                fastJsonUtil = new FastJsonUtil();
            }
            return fastJsonUtil;
        }
    }
    /**
     * Only getBeanFromJson passes these features; list parsing and serialization use fastjson
     * defaults.
     */
    private static final Feature[] features={Feature.InitStringFieldAsEmpty,Feature.CustomMapDeserializer,Feature.UseObjectArray,Feature.CustomMapDeserializer}   ;

    public <T> T getBeanFromJson( Class<T> clazz , String jsonString ){
        return JSON.parseObject( jsonString, clazz, features);
    }

    public String toJson(Object bean){
        return JSON.toJSONString(bean);
    }



    public <T> List<T> getListFromJson( Class<T> cls, String jsonString ){
        return JSON.parseArray(jsonString,cls);
    }
}
