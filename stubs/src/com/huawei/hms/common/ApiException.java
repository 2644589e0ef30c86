/*
 * Stand-in for Huawei HMS's ApiException (com.huawei.hms.common, not served by any registry): a
 * failed call of an HMS API.
 */
package com.huawei.hms.common;

public class ApiException extends Exception {

    public ApiException(String message) {
        super(message);
    }
}
