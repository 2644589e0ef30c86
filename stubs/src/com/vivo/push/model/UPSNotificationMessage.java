/*
 * Stand-in for the vivo push SDK's UPSNotificationMessage (com.vivo.push.model, not served by any
 * registry): a notification the service showed.
 */
package com.vivo.push.model;

/**
 * The notification's skip content: the payload the app reads when it is clicked.
 */
public class UPSNotificationMessage {

    private String skipContent;

    public String getSkipContent() {
        return skipContent;
    }

    public void setSkipContent(String skipContent) {
        this.skipContent = skipContent;
    }
}
