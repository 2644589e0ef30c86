/*
 * Stand-in for the JPush SDK's JPushInterface (cn.jpush.android.api, not served by any
 * registry): start-up and alias of the app's JPush connection, without any network.
 */
package cn.jpush.android.api;

import android.content.Context;

/**
 * Records what the app sets up.
 */
public class JPushInterface {

    private static boolean debugMode;
    private static boolean initialized;
    private static String alias;

    /**
     * Whether the SDK logs in debug mode; called before init.
     */
    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /**
     * Starts the JPush connection of the app.
     */
    public static void init(Context context) {
        initialized = true;
    }

    /**
     * Sets the alias under which the app's user is reached, replacing any earlier one.
     *
     * @param sequence the app's number for this call, handed back with its result
     */
    public static void setAlias(Context context, int sequence, String alias) {
        // Unlike JPush, no result with the sequence ever comes back.
        JPushInterface.alias = alias;
    }
}
