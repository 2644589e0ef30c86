/*
 * Stand-in for Huawei HMS push's RemoteMessage (com.huawei.hms.push, not served by any registry):
 * a data message sent to the app.
 */
package com.huawei.hms.push;

/**
 * The message's data, as text.
 */
public class RemoteMessage {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
