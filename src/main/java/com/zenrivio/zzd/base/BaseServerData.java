package com.zenrivio.zzd.base;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alveza.baselib.manager.net.BaseServerDataAttr;
import com.alveza.baselib.manager.net.BaseServerDataAttrInfo;
import com.alveza.baselib.manager.net.inter.BaseServerInter;

/**
 * 服务器返回数据的外层包装：{"code":200,"msg":"","data":...}，code为200时成功。
 * The fields must stay public, since ResponseHelper reads them through getFields.
 */
@BaseServerDataAttr(successCode = "200")
public class BaseServerData implements BaseServerInter {

    @BaseServerDataAttrInfo.BaseServerDataCode
    public String code;

    @BaseServerDataAttrInfo.BaseServerDataMsg
    public String msg;

    /**
     * An object or array in data is kept as its JSON text, so the request's bean class parses it.
     */
    @BaseServerDataAttrInfo.BaseServerDataResult
    public String data;

    /**
     * Returns null for a body that is not a JSON object or has no code.
     */
    @Override
    public <T> T isBaseServerData(String json) {
        // An empty body, JSON that is not an object, or an object without code all give null
        // rather than throwing.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // parseObject throws on an array or malformed text, and the catch below turns that
            // into null.
            JSONObject jsonObject = JSON.parseObject(json);
            if (jsonObject == null || !jsonObject.containsKey("code")) {
                return null;
            }
            BaseServerData baseServerData = new BaseServerData();
            // code is read as a string, so 200 and "200" both match the successCode "200".
            baseServerData.code = jsonObject.getString("code");
            baseServerData.msg = jsonObject.getString("msg");
            // getString returns an object or array as its JSON text, and null when data is
            // missing.
            baseServerData.data = jsonObject.getString("data");
            return (T) baseServerData;
        } catch (Exception e) {
            return null;
        }
    }
}
