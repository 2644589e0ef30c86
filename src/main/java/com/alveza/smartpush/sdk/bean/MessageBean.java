package com.alveza.smartpush.sdk.bean;

/**
 * A push message as the vendor payloads carry it in JSON (parsed with Gson).
 */
public class MessageBean {
    /**
     * 消息id，用于去重
     */
    private String mesid;
    /**
     * 消息内容或跳转地址
     */
    private String url;
    /**
     * 消息类型
     */
    private String push_type;

    /**
     * Field names must equal the payload's JSON keys, because Gson maps fields by name.
     */
    public String getMesid() {
        return mesid;
    }

    public void setMesid(String mesid) {
        this.mesid = mesid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPush_type() {
        return push_type;
    }

    public void setPush_type(String push_type) {
        this.push_type = push_type;
    }
}
