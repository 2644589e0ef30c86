/*
 * Request codes and the Android permission groups each feature asks for, with the location group
 * chosen by platform version.
 */
package com.alveza.baselib.manager.permission;

import android.Manifest;
import android.os.Build;

public class PermissionConstants {
    /**
     * The codes are distinct, so a result callback can tell apart the requests that carry them.
     */
    public static final int PERMISSION_CONTACTS = 102;
    public static final int PERMISSION_LOCATION = 103;
    public static final int PERMISSION_MICROPHONE = 104;
    public static final int PERMISSION_PIC_GROUP = 109;
    public static final int PERMISSION_STORAGE = 108;
    public static final int PERMISSION_READ_PHONE_STATE = 110;
    public static final int READ_PERMISSION_CONTACTS = 112;
    public static final int CALL_PHONE = 106;
    public static final int PERMISSION_VIDEO = 113;

    public static String[] contactsPermissions = new String[]{
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS
    };

    public static String[] locationPermissions = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    public static String[] locationPermissionsQ = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
    };

    public static String[] microphonePermissions = new String[]{
            Manifest.permission.RECORD_AUDIO

    };
    public static String[] storagePermissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Photo features need storage access plus the camera, so this group is the storage pair with
     * CAMERA added.
     */
    public static String[] picGroupPermissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA

    };
    public static String[] callPhonePermissions = new String[]{
            Manifest.permission.CALL_PHONE
    };

    public static String[] readPhoneStatePermissions = new String[]{
            Manifest.permission.READ_PHONE_STATE
    };

    public static String[] readContactsPermissions = new String[]{
            Manifest.permission.READ_CONTACTS
    };

    /**
     * Video capture asks for camera and microphone together.
     */
    public static String[] videoPermission = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
    };


    /**
     * On SDK_INT 28 (P) or higher the Q array is returned, otherwise the other one; both list fine
     * and then coarse location, so callers get the same two entries either way, e.g. API 27 gets
     * locationPermissions and API 29 gets locationPermissionsQ.
     */
    public static String[] getLocationPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return locationPermissionsQ;
        }
        return locationPermissions;
    }
}
