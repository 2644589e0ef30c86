/*
 * Stand-in for the Xiaomi push SDK's MiPushMessage (com.xiaomi.mipush.sdk, not served by any
 * registry): a pushed message, pass-through or shown as a notification.
 */
package com.xiaomi.mipush.sdk;

/**
 * The message's content and what it was sent to (a topic, an alias or a user account).
 */
public class MiPushMessage {

    private String content;
    private String topic;
    private String alias;
    private String userAccount;
    private int notifyId;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    /**
     * The id of the notification that shows it.
     */
    public int getNotifyId() {
        return notifyId;
    }

    public void setNotifyId(int notifyId) {
        this.notifyId = notifyId;
    }
}
