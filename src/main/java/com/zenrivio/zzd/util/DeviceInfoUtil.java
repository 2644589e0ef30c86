/*
 * Collects device, carrier, screen, root and storage details and returns each as a string. A
 * single instance is built lazily through the Instance holder class. Its constructor stores the
 * Application from CDGJApplication and caches a TelephonyManager in a static field, which the
 * no-argument getters and getImei read. Most getters catch exceptions and fall back to an empty
 * string rather than throwing. getImei saves the first non-empty ID it finds through ShareValue
 * under IMEI_CODE, so later calls return that stored value instead of asking the system again.
 */
package com.zenrivio.zzd.util;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.Formatter;

import androidx.core.app.ActivityCompat;

import com.alveza.baselib.utils.AExecuteAsRoot;
import com.zenrivio.zzd.CDGJApplication;

import java.io.File;
import java.util.UUID;

/**
 * 获取手机相应信息
 */

public class DeviceInfoUtil {

    /**
     * Key under which getImei stores the device ID in ShareValue. Changing it makes any stored ID
     * unreachable, so the next call looks the ID up again and may get a different value.
     */
    public static final String IMEI_CODE = "imei_code_fix";

    private Application application;
    /**
     * Static and set only by the constructor. It stays null if getSystemService throws, which is
     * why every getter that takes a TelephonyManager checks for null before using it.
     */
    private static TelephonyManager telephonyManager;

    /**
     * Private so the holder is the only creator. CDGJApplication.getInstance() must already return
     * the Application when getInstance() is first called, or application stays null and later
     * getAndroidID calls fail.
     */
    private DeviceInfoUtil() {
        application = CDGJApplication.getInstance();
        try {
            telephonyManager = (TelephonyManager) application.getSystemService(Context.TELEPHONY_SERVICE);
        } catch (Exception e) {

        }
    }

    /**
     * Holder idiom: the JVM initializes Instance only on its first access from getInstance(), so
     * the singleton is created lazily and under the class-initialization lock.
     */
    public static class Instance {
        private static DeviceInfoUtil deviceInfoUtil = new DeviceInfoUtil();
    }


    public static DeviceInfoUtil getInstance() {
        return Instance.deviceInfoUtil;
    }

    /**
     * 获取运营商名称
     *
     * @param telephonyManager
     * @return
     */
    public String getNetworkName(TelephonyManager telephonyManager) {
        String operatorName = "";

        try {
            if (telephonyManager != null)
                operatorName = telephonyManager.getNetworkOperatorName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return operatorName;
    }

    public String getNetworkName() {
        return getNetworkName(telephonyManager);
    }

    /**
     * 获取网络类型
     * 0x00000000：未知
     * 0x00000001：GPRS
     * 0x00000002：EDGE
     * 0x00000003：UMTS
     * 0x00000004：CDMA：Either IS95A or IS95B
     * 0x00000005：EVDO 版本 0
     * 0x00000006：EVDO 版本 A
     * 0x00000007：1xRTT
     * 0x00000008：HSDPA
     * 0x00000009：HSUPA
     * 0x0000000A：HSPA
     * 0x0000000B：iDen
     * 0x0000000C：EVDO 版本 B
     * 0x0000000D：LTE
     * 0x0000000E：eHRPD
     * 0x0000000F：HSPA+
     *
     * @param telephonyManager
     * @return
     */
    public String getNetworkType(TelephonyManager telephonyManager) {
        String networkType = "";

        try {
            if (telephonyManager != null)
                networkType = telephonyManager.getNetworkType() + "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return networkType;
    }


    /**
     * 国际移动用户识别码（移动用户所属国家（3位）+移动用户所属网络（2位）+移动用户身份识别码（10位））
     *
     * @param telephonyManager
     * @return
     */
    public String getSubscriberId(TelephonyManager telephonyManager) {
        String subscriberId = "";
        try {
            if (telephonyManager != null)
                subscriberId = telephonyManager.getSubscriberId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return subscriberId;
    }

    /**
     * 返回手机别名
     *
     * @return
     */
    public String getDeviceAlias() {
        String deviceAlias = "";
        try {
            deviceAlias = Build.MANUFACTURER;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deviceAlias;
    }

    /**
     * 获取手机国家码（国家ISO）
     *
     * @param telephonyManager
     * @return
     */
    public String getMobileCountryCode(TelephonyManager telephonyManager) {
        String simCountryIso = "";
        try {
            if (telephonyManager != null)
                simCountryIso = telephonyManager.getSimCountryIso();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return simCountryIso;
    }

    /**
     * 获取手机型号（模块版本）,设备的最终用户知道的手机名称
     *
     * @return
     */
    public String getDeviceModel() {
        String deviceModel = "";
        try {
            deviceModel = Build.MODEL;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deviceModel;
    }

    /**
     * 返回手机当前系统版本
     *
     * @return
     */
    public String getDeviceSystemVersion() {
        String deviceSystemVersion = "";
        try {
            deviceSystemVersion = Build.VERSION.RELEASE;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deviceSystemVersion;
    }

    /**
     * 获取手机号码（可能为空）
     *
     * @param telephonyManager
     * @return
     */
    public String getMobileCode(TelephonyManager telephonyManager) {
        String lineNumber = "";
        try {
            if (telephonyManager != null)
                lineNumber = telephonyManager.getLine1Number();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lineNumber;
    }

    /**
     * 判断是否是平板 phone/pad
     *
     * @return public final static int SCREENLAYOUT_SIZE_UNDEFINED = 0x00;
     * 表示当前设备未定义其屏幕尺寸类别。
     * <p>
     * public final static int SCREENLAYOUT_SIZE_SMALL = 0x01;
     * 表示该activity在小屏幕设备上运行，微调尺寸优化用户体验。
     * <p>
     * public final static int SCREENLAYOUT_SIZE_NORMAL = 0x02;
     * 表示该activity在普通屏幕设备上运行，微调尺寸优化用户体验。
     * <p>
     * public final static int SCREENLAYOUT_SIZE_LARGE = 0x03;
     * 表示该activity在大型屏幕设备上运行，微调尺寸优化用户体验。
     * <p>
     * public final static int SCREENLAYOUT_SIZE_XLARGE = 0x04;
     * 表示该activity在超大型屏幕设备上运行，微调尺寸优化用户体验。
     */
    public String getDeviceType() {
        try {
            Configuration configuration = CDGJApplication.getInstance().getResources().getConfiguration();
            int screenLayout = configuration.screenLayout;

            // The mask isolates the size bits of screenLayout. SIZE_LARGE (3) or SIZE_XLARGE (4)
            // gives "1" (pad). SMALL (1), NORMAL (2) and UNDEFINED (0) give "0" (phone).
            int screenType = (screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK);
            int deviceType = 0;
            if (screenType >= Configuration.SCREENLAYOUT_SIZE_LARGE)
                deviceType = 1;
            return deviceType + "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public String isRoot() {
        try {
            boolean rootSystem = AExecuteAsRoot.isRootSystem();
            // Returns "1" or "0". The empty string returned after an exception lets callers tell a
            // failed check apart from a non-root result.
            return rootSystem ? 1 + "" : 0 + "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * 唯一的设备ID：
     * <p>
     * 由 Build 中各字段长度（BOARD、BRAND、CPU ABI、DEVICE、DISPLAY、HOST、ID、MANUFACTURER、MODEL、PRODUCT、TAGS、TYPE、USER）
     * 拼接的串与硬件序列号共同生成 UUID；序列号不可用时使用固定值。
     *
     * @return 设备的 UUID
     */
    public String getUniquePsuedoID() {
        try {
            // Each field length modulo 10 adds one digit after "35". For example, BRAND "google"
            // (6) adds '6' and a primary ABI "arm64-v8a" (9) adds '9'. The string's hashCode,
            // widened to long, becomes the UUID's high 64 bits, so devices whose fields have the
            // same length digits share this half.
            String m_szDevIDShort = "35" + (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10) + (getCupAbis().length() % 10) + (Build.DEVICE.length() % 10) + (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10) + (Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10) + (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10) + (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10) + (Build.USER.length() % 10); // 13 位
            String serial = "";
            try {
                // From Android O the serial comes from Build.getSerial(), which throws
                // SecurityException without phone-state permission. The inner catch then builds
                // the UUID with a fixed low half instead of failing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    serial = Build.getSerial();
                } else {
                    serial = Build.SERIAL;
                }
                // The serial's hashCode fills the low 64 bits, so two devices differ here only if
                // their serials hash differently.
                return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
            } catch (Exception e) {
                return new UUID(m_szDevIDShort.hashCode(), -905839116).toString();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            return "";
        }
    }

    private String getCupAbis() {
        String cpu_abi = "";
        try {
            // SUPPORTED_ABIS lists ABIs in preference order, so index 0 is the primary ABI. An
            // empty array leaves "" and adds digit '0' to the pseudo ID.
            if (Build.SUPPORTED_ABIS != null && Build.SUPPORTED_ABIS.length > 0) {
                cpu_abi = Build.SUPPORTED_ABIS[0];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cpu_abi;
    }

    /**
     * 获取手机IMEI码
     *
     * @return
     */
    public String getImei() {
        String deviceId = "";
        try {
            // If reading the stored value throws, the method returns "" at once without trying any
            // system source.
            deviceId = ShareValue.getInstance().getStringValue(IMEI_CODE);
        } catch (Exception e) {
            return deviceId;
        }
        try {
            if (TextUtils.isEmpty(deviceId)) {
                // Above Android P, the device ID is taken from ANDROID_ID, because on Android 10
                // and later getDeviceId is not available to ordinary apps.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                    try {
                        deviceId = getAndroidID();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    // On older versions getDeviceId is called only once READ_PHONE_STATE is
                    // granted. Without that permission deviceId stays empty.
                    if (ActivityCompat.checkSelfPermission(CDGJApplication.getInstance(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                        deviceId = telephonyManager.getDeviceId();
                    }
                }

                // An empty result is not stored, so the next call retries the lookup, for example
                // after the permission is granted.
                if (TextUtils.isEmpty(deviceId)) {
                    return "";
                }

                // Once stored, this value is returned on every later call and the system source is
                // not read again, even after an OS upgrade changes branches.
                ShareValue.getInstance().putStringValue(IMEI_CODE, deviceId);
            }
        } catch (Exception ex) {
        }
        return deviceId;
    }

    /**
     * Android 9 之后 获取设备ID
     */
    public String getAndroidID() {
        // Has no try/catch, so exceptions reach the caller; getImei wraps its call.
        return Settings.Secure.getString(application.getContentResolver(), Settings.Secure.ANDROID_ID);
    }


    /**
     * 获取手机内部空间总大小
     *
     * @param path
     * @return
     */
    public String getTotalSize(File path) {
        try {
            StatFs statFs = new StatFs(path.getPath());
            // The block size and count are widened to long before multiplying so the product
            // cannot overflow int. For example, 4096 × 15,000,000 gives 61,440,000,000 bytes,
            // which formatFileSize renders as a readable GB string.
            long blockSizeLong = statFs.getBlockSize();
            long blockCountLong = statFs.getBlockCount();
            long tatalSize = blockCountLong * blockSizeLong;
            return Formatter.formatFileSize(CDGJApplication.getInstance(), tatalSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public String getAvailSize(File path) {
        try {
            StatFs statFs = new StatFs(path.getPath());
            long blockSizeLong = statFs.getBlockSize();
            // Uses the blocks available to the app rather than all free blocks, so this can be
            // lower than the raw free space.
            long availableBlocksLong = statFs.getAvailableBlocks();
            long tatalSize = availableBlocksLong * blockSizeLong;
            return Formatter.formatFileSize(CDGJApplication.getInstance(), tatalSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


}
