/*
 * Stand-in for the Meizu push SDK's UnRegisterStatus (com.meizu.cloud.pushsdk.platform.message,
 * not served by any registry): the result of an unregistration. The app's receiver takes it and
 * reads nothing of it.
 */
package com.meizu.cloud.pushsdk.platform.message;

/**
 * The result of PushManager's unregistration.
 */
public class UnRegisterStatus {
}
