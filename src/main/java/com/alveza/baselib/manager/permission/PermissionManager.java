/*
 * Runtime permission requests for a feature group, with a two-day cool-down after a denial. A
 * request answers the listener at once when nothing is missing, the platform is below M, or the
 * cool-down is running. Otherwise it stores the listener, shows a PermissionDialog and asks the
 * system through the activity. The activity's result must then be handed to
 * onRequestPermissionsResult, which answers every stored listener and clears the listeners and
 * dialogs. That state lives on the instance, so a request and its result must go through the same
 * PermissionManager.
 */
package com.alveza.baselib.manager.permission;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.SparseArray;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.alveza.baselib.manager.permission.enums.PermissionEnum;
import com.alveza.baselib.manager.permission.listener.PermissionListener;
import com.alveza.baselib.utils.CustomToast;
import com.alveza.baselib.utils.ShareValue;

import java.util.HashMap;

public class PermissionManager {


    /**
     * True only when more than two days have passed since the time saved for this key, e.g. saved
     * at t, asked at t plus one day gives false, and at t plus three days gives true.
     */
    public static boolean isCanRequestPermissions(String keyCode) {
        long millis = ShareValue.getInstance().getLongValue("Permissions_time_" + keyCode);
        long currentTime = System.currentTimeMillis();
        // 2*60*60*24*1000 = 172,800,000 ms, two days, which still fits in int arithmetic before it
        // is widened to long.
        if (currentTime > millis + 2 * 60 * 60 * 24 * 1000) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Stamps now as the start of the cool-down that isCanRequestPermissions checks.
     */
    public static void savePermissionsTime(String keyCode) {
        ShareValue.getInstance().putLongValue("Permissions_time_" + keyCode, System.currentTimeMillis());
    }

    /**
     * Keyed by the list size at insertion, so keys run 0, 1, 2 with no gaps; that lets the result
     * loops read them with get(index).
     */
    private SparseArray<PermissionListener> listeners = new SparseArray<>();

    private HashMap<PermissionEnum, Dialog> popDialogs = new HashMap<>();

    /**
     * 所有的权限申请必须通过activity申请，不能直接从fragment申请，否则将无法动态监听权限申请结果
     */
    public void requestPermissions(Activity activity, PermissionEnum pe, PermissionListener listener) {
        try {
            boolean requestPermission = false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // One ungranted entry is enough to request the whole group again.
                for (String permission : pe.getPermission()) {
                    if (ContextCompat.checkSelfPermission(activity, permission) !=
                            PackageManager.PERMISSION_GRANTED) {
                        requestPermission = true;
                    }
                }
                if (requestPermission) {
                    if (isCanRequestPermissions(pe.getCode() + "")) {
                        // Only a listener whose request goes out waits for the result.
                        listeners.put(listeners.size(), listener);
                        popDialogs.put(pe, showPop(activity, pe.getInfo(), pe.getContent()));
                        // The result arrives at the activity's onRequestPermissionsResult, not
                        // here; the waiting listener hears nothing until that result is passed on
                        // to this manager.
                        activity.requestPermissions(pe.getPermission(), pe.getCode());
                    } else {
                        // Inside the cool-down the user is not prompted again; the listener is
                        // told of a denial at once.
                        listener.notObtainedPermission(pe);
                    }
                } else {
                    listener.getPermission(pe);

                }
            } else {
                // Below M permissions are granted at install, so the group is reported as granted.
                listener.getPermission(pe);
            }
        } catch (Exception e) {
            // On any exception the user sees a toast asking them to grant the permission in the
            // system settings, and the listener is not called.
            CustomToast.showToast("此功能需要用您" + pe.getInfo() + "才能正常使用该功能，请您到权限管理中心设置");
            e.printStackTrace();
        }

    }

    public void requestPermissions(Fragment fragment, PermissionEnum pe, PermissionListener listener) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                boolean requestPermission = false;
                for (String permission : pe.getPermission()) {
                    if (ActivityCompat
                            .checkSelfPermission(fragment.getContext(), permission) !=
                            PackageManager.PERMISSION_GRANTED) {
                        requestPermission = true;
                    }
                }
                if (requestPermission) {
                    if (isCanRequestPermissions(pe.getCode() + "")) {
                        listeners.put(listeners.size(), listener);
                        popDialogs.put(pe, showPop(fragment.getContext(), pe.getInfo(), pe.getContent()));
                        // Asked through the host activity, so the result reaches the activity, not
                        // the fragment.
                        fragment.getActivity().requestPermissions(pe.getPermission(), pe.getCode());
                    } else {
                        listener.notObtainedPermission(pe);
                    }
                } else {
                    listener.getPermission(pe);
                }
            } else {
                listener.getPermission(pe);
            }
        } catch (Exception e) {
            CustomToast.showToast("此功能需要用您" + pe.getInfo() + "才能正常使用该功能，请您到权限管理中心设置");

        }
    }

    /**
     * Returns false at the first ungranted entry, and true when all are granted or below M.
     */
    public boolean checkPermission(Fragment fragment, PermissionEnum pe) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : pe.getPermission()) {
                if (ActivityCompat
                        .checkSelfPermission(fragment.getContext(), permission) !=
                        PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
            return true;
        } else {
            return true;
        }
    }

    public boolean checkPermission(Context context, PermissionEnum pe) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : pe.getPermission()) {
                if (ActivityCompat
                        .checkSelfPermission(context, permission) !=
                        PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
            return true;
        } else {
            return true;
        }
    }

    /**
     * Every pending listener receives the result for this requestCode, whatever permission it
     * asked for. A single ungranted entry counts as a denial. An empty grantResults array, which a
     * cancelled prompt gives, is told as a denial too, but starts no cool-down.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // With no results, waiting listeners are dropped unanswered and every dialog is dismissed.
        if (grantResults == null) {
            listeners.clear();
            for (Dialog dialog : popDialogs.values()) {
                dialog.dismiss();
            }

        } else {
            try {
                boolean cancelled = grantResults.length == 0;
                if (cancelled) {
                    grantResults = new int[]{PackageManager.PERMISSION_DENIED};
                }
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        // Every stored listener is told of the denial. The dialog for this code is
                        // dismissed once per listener; with no listeners it is left to the finally
                        // block.
                        for (int j = 0; j < listeners.size(); j++) {
                            listeners
                                    .get(j)
                                    .notObtainedPermission(PermissionEnum.getPermissionEnumByCode(requestCode));
                            Dialog dialog = popDialogs.get(PermissionEnum.getPermissionEnumByCode(requestCode));
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                        if (!cancelled) {
                            savePermissionsTime(requestCode + "");
                        }
                        // Returning still runs the finally block below.
                        return;
                    }
                }
                for (int i = 0; i < listeners.size(); i++) {
                    listeners
                            .get(i)
                            .getPermission(PermissionEnum.getPermissionEnumByCode(requestCode));
                }
            } catch (Exception e) {

            } finally {
                // Runs on return, on exception and after success, so no listener outlives one
                // result and the next request's key starts at 0 again.
                listeners.clear();
                for (Dialog dialog : popDialogs.values()) {
                    dialog.dismiss();
                }
                popDialogs.clear();
            }
        }
        popDialogs.clear();

    }

    /**
     * Shows the dialog at once and returns it so that a later result can dismiss it.
     */
    public Dialog showPop(Context mContext, String info, String content) {
        Dialog dialog = new PermissionDialog(mContext, info, content);
        dialog.show();
        return dialog;
    }

}
