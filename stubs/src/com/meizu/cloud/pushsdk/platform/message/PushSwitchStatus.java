/*
 * Stand-in for the Meizu push SDK's PushSwitchStatus (com.meizu.cloud.pushsdk.platform.message,
 * not served by any registry): the result of turning push on or off. The app's receiver takes it
 * and reads nothing of it.
 */
package com.meizu.cloud.pushsdk.platform.message;

/**
 * The result of turning push on or off.
 */
public class PushSwitchStatus {
}
