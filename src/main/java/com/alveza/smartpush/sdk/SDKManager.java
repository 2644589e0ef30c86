/*
 * Declares an empty public class with no fields or methods.
 */
package com.alveza.smartpush.sdk;

public class SDKManager {
}
