/*
 * Static log calls by level; each body here is empty, so calling them produces no output.
 */
package com.alveza.smartpush.sdk;

public class Logger {

    public static void e(String msg) {
    }

    public static void i(String msg) {
    }

    public static void d(String msg) {
    }

    public static void v(String msg) {
    }

    public static void w(String msg) {
    }
}
