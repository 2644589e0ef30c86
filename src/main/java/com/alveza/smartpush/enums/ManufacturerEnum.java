/*
 * Maps the device's Build.MANUFACTURER to one of the push vendors that PushUtil.init branches on,
 * with Other for anything unmatched.
 */
package com.alveza.smartpush.enums;

import android.os.Build;
import android.text.TextUtils;

public enum ManufacturerEnum {

    HUAWEI("huawei"),

    vivo("vivo"),

    OPPO("oppo"),

    Meizu("meizu"),

    Xiaomi("xiaomi"),

    Other("other");

    /**
     * Lower-case vendor label for each constant; getManufacturer matches against string literals,
     * not this field.
     */
    public String name;

    ManufacturerEnum(String name) {
        this.name = name;
    }

    public static ManufacturerEnum getManufacturer() {
        String manufacturer = Build.MANUFACTURER;
        if (!TextUtils.isEmpty(manufacturer)) {
            manufacturer = manufacturer.toLowerCase();
        }
        // Matching uses the lower-cased value, so "OnePlus" becomes "oneplus" and, like "realme",
        // returns OPPO.
        switch (manufacturer) {
            case "huawei":
                return HUAWEI;
            case "xiaomi":
                return Xiaomi;
            case "vivo":
                return vivo;
            case "meizu":
                return Meizu;
            case "oneplus":
            case "realme":
            case "oppo":
                return OPPO;
            default:
                return Other;
        }
    }
}
