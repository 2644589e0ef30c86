package com.alveza.smartpush.enums;

/**
 * The push channel a token or message came through; its name is what the server is told
 * (push_sdk).
 */
public enum PushSDKEnum {
    /**
     * Constants are sent by name, so renaming one changes what the server receives.
     */
    HUAWEI,
    XIAOMI,
    OPPO,
    VIVO,
    MeiZu,
    /**
     * Messages the app posts itself (MessageManager.sendMINANoti, NotifiReceiver).
     */
    MINA
}
