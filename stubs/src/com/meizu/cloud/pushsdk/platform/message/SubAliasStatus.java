/*
 * Stand-in for the Meizu push SDK's SubAliasStatus (com.meizu.cloud.pushsdk.platform.message, not
 * served by any registry): the result of an alias subscription. The app's receiver takes it and
 * reads nothing of it.
 */
package com.meizu.cloud.pushsdk.platform.message;

/**
 * The result of an alias subscription.
 */
public class SubAliasStatus {
}
