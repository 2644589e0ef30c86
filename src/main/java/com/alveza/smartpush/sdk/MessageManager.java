/*
 * Parses push payloads into MessageBean objects, checks them against DataManager's record of
 * message ids, and holds the app's MessageReceiver and icon for the receivers that reach it
 * through PushUtil. getMessageBean parses the whole payload with Gson, while getMessageBeanByPush
 * reads only a messageId field, decodes it with PUSHDES and keeps the raw JSON as the url.
 */
package com.alveza.smartpush.sdk;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.alveza.datapersistence.DataManager;
import com.alveza.smartpush.MessageReceiver;
import com.alveza.smartpush.PushUtil;
import com.alveza.smartpush.enums.PushSDKEnum;
import com.alveza.smartpush.sdk.bean.MessageBean;
import com.alveza.smartpush.sdk.jpush.PUSHDES;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageManager {

    /**
     * Stays 0 until PushUtil.initMINA sets it.
     */
    private int icon;//app的icon

    private MessageReceiver messageReceiver;

    public MessageReceiver getMessageReceiver() {
        return messageReceiver;
    }

    public void setIcon(int mIcon) {
        icon = mIcon;
    }

    public void setMessageReceiver(MessageReceiver messageReceiver) {
        this.messageReceiver = messageReceiver;
    }

    public int getIcon() {
        return icon;
    }

    /**
     * Parsing, the duplicate check and delivery tagged MINA share one try, so an exception thrown
     * by the app's receiver is logged here instead of escaping.
     */
    public void sendMINANoti(String msg) {
        try {
            MessageBean messageBean = getMessageBean(msg);
            if (messageBean != null) {
                if (!hasMessage(messageBean)) {
                    PushUtil.getInstance().getMessageManager().getMessageReceiver().onGetMessage(messageBean, PushSDKEnum.MINA);
                }
            }
        } catch (Exception e) {
            Logger.w("========error==============");
            Logger.w("| sendMINANoti error ");
            Logger.w("| Exception is " + e.getMessage());
            Logger.w("==========================");
        }
    }

    private Gson gson = new Gson();

    public MessageBean getMessageBeanByPush(String json) {
        MessageBean messageBean = null;
        try {
            JSONObject jobj = getRootJsonObject(json);
            String value = getJsonStrValue(jobj, "messageId");
            // If decoding throws, the raw messageId string stays as the bean's id.
            try {
                value = PUSHDES.decode(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // getRootJsonObject and getJsonStrValue absorb JSON errors, so malformed input still
            // reaches this line and produces a bean.
            messageBean = new MessageBean();
            messageBean.setMesid(value);
            messageBean.setUrl(json);
        } catch (Exception e) {
            Logger.w("========warn==============");
            Logger.w("| messageBean is null ");
            Logger.w("| json is " + json);
            Logger.w("==========================");
        }
        return messageBean;
    }

    public static JSONObject getRootJsonObject(String jsonStr) {
        // Null or empty text gives null, and so does text that JSONObject rejects.
        if (TextUtils.isEmpty(jsonStr)) return null;
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(jsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public static String getJsonStrValue(JSONObject jsonObject, String jsonKey) {
        String result = "";
        if (jsonObject == null) return result;
        // A missing key and an explicit JSON null both give "", so {"messageId":null} reads as
        // empty rather than as the text "null".
        if (jsonObject.isNull(jsonKey)) return result;
        result = jsonObject.optString(jsonKey, "");
        return result;
    }

    public MessageBean getMessageBean(String json) {
        MessageBean messageBean = null;
        try {
            // Gson returns null for empty input, and a parse exception also leaves null.
            messageBean = gson.fromJson(json, MessageBean.class);
        } catch (Exception e) {
            Logger.w("========warn==============");
            Logger.w("| messageBean is null ");
            Logger.w("| json is " + json);
            Logger.w("==========================");
        }
        return messageBean;
    }

    public boolean hasMessage(MessageBean messageBean) {
        // The bean must be non-null; an empty id returns false without asking DataManager.
        if (TextUtils.isEmpty(messageBean.getMesid())) {
            return false;
        }
        // DataManager checks the id alone; the url is only stored with it.
        boolean hasThisMessge = DataManager.getInstance().hasThisMessge(messageBean.getMesid(), messageBean.getUrl());
        if (hasThisMessge) {
            Logger.w("messageBean is already get id is " + messageBean.getMesid());
        }
        return hasThisMessge;
    }
}
