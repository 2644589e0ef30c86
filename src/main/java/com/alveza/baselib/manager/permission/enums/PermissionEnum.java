package com.alveza.baselib.manager.permission.enums;

import com.alveza.baselib.manager.permission.PermissionConstants;

/**
 * One group of runtime permissions per value: the permissions asked together, the request code
 * the result comes back with, and the title (info) and text (content) of the explanation shown
 * while the system prompt is up.
 */
public enum PermissionEnum {

    /**
     * The code is what getPermissionEnumByCode matches. If two groups shared a code, the one
     * declared first would always win.
     */
    CONTACTS(PermissionConstants.PERMISSION_CONTACTS, PermissionConstants.contactsPermissions,
            "通讯录权限", "用于读取和保存联系人，方便您快速填写和联系客户"),

    /**
     * The location list comes from a method call, made once when the enum class is loaded, not on
     * each request.
     */
    LOCATION(PermissionConstants.PERMISSION_LOCATION, PermissionConstants.getLocationPermissions(),
            "位置权限", "用于获取您所在的城市，为您提供当地的服务信息"),

    MICROPHONE(PermissionConstants.PERMISSION_MICROPHONE, PermissionConstants.microphonePermissions,
            "麦克风权限", "用于录制声音，以便使用语音相关功能"),

    PIC_GROUP(PermissionConstants.PERMISSION_PIC_GROUP, PermissionConstants.picGroupPermissions,
            "相机和存储权限", "用于拍照和读取相册中的图片，以便识别车架号（VIN）和上传图片"),

    STORAGE(PermissionConstants.PERMISSION_STORAGE, PermissionConstants.storagePermissions,
            "存储权限", "用于读取和保存图片、文件及安装包，以便上传图片和更新应用"),

    READ_PHONE_STATE(PermissionConstants.PERMISSION_READ_PHONE_STATE, PermissionConstants.readPhoneStatePermissions,
            "电话状态权限", "用于识别设备，保障您的账号安全"),

    READ_CONTACTS(PermissionConstants.READ_PERMISSION_CONTACTS, PermissionConstants.readContactsPermissions,
            "读取通讯录权限", "用于读取联系人，方便您快速选择联系人"),

    CALL_PHONE(PermissionConstants.CALL_PHONE, PermissionConstants.callPhonePermissions,
            "拨打电话权限", "用于直接拨打客户或客服的电话"),

    VIDEO(PermissionConstants.PERMISSION_VIDEO, PermissionConstants.videoPermission,
            "相机和麦克风权限", "用于拍摄和录制视频");

    private int code;
    /**
     * getPermission returns this same array, so a caller that changes it changes the group for
     * every later request.
     */
    private String[] permission;
    private String info;
    private String content;

    PermissionEnum(int code, String[] permission, String info, String content) {
        this.code = code;
        this.permission = permission;
        this.info = info;
        this.content = content;
    }

    public int getCode() {
        return code;
    }

    public String[] getPermission() {
        return permission;
    }

    /**
     * 权限名称，说明弹框的标题
     */
    public String getInfo() {
        return info;
    }

    /**
     * 权限用途，说明弹框的内容
     */
    public String getContent() {
        return content;
    }

    /**
     * Null for a code that no group has, e.g. a request code of the app's own.
     */
    public static PermissionEnum getPermissionEnumByCode(int code) {
        // Linear search over the nine values; values() builds a new array on each call.
        for (PermissionEnum permissionEnum : values()) {
            if (permissionEnum.code == code) {
                return permissionEnum;
            }
        }
        return null;
    }
}
