/*
 * Stand-in for the Meizu push SDK's MzPushMessage (com.meizu.cloud.pushsdk.handler, not served by
 * any registry): a notification message of the service.
 */
package com.meizu.cloud.pushsdk.handler;

/**
 * The app's own content of the message and the id of its notification.
 */
public class MzPushMessage {

    private String selfDefineContentString;
    private int notifyId;

    public String getSelfDefineContentString() {
        return selfDefineContentString;
    }

    public void setSelfDefineContentString(String selfDefineContentString) {
        this.selfDefineContentString = selfDefineContentString;
    }

    public int getNotifyId() {
        return notifyId;
    }

    public void setNotifyId(int notifyId) {
        this.notifyId = notifyId;
    }
}
