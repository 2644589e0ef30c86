/*
 * Callback pair that receives a PermissionEnum, one method for an obtained permission and one for
 * a permission not obtained.
 */
package com.alveza.baselib.manager.permission.listener;

import com.alveza.baselib.manager.permission.enums.PermissionEnum;

public interface PermissionListener {
    void getPermission(PermissionEnum permission);

    void notObtainedPermission(PermissionEnum permission);
}
