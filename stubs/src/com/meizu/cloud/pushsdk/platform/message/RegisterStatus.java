/*
 * Stand-in for the Meizu push SDK's RegisterStatus (com.meizu.cloud.pushsdk.platform.message, not
 * served by any registry): the result of a registration.
 */
package com.meizu.cloud.pushsdk.platform.message;

import java.io.Serializable;

/**
 * The result code ("200" for success) and the app's push id.
 */
public class RegisterStatus implements Serializable {

    private String code;
    private String pushId;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPushId() {
        return pushId;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }
}
