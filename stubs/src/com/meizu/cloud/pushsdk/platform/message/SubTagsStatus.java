/*
 * Stand-in for the Meizu push SDK's SubTagsStatus (com.meizu.cloud.pushsdk.platform.message, not
 * served by any registry): the result of a tag subscription. The app's receiver takes it and reads
 * nothing of it.
 */
package com.meizu.cloud.pushsdk.platform.message;

/**
 * The result of a tag subscription.
 */
public class SubTagsStatus {
}
