/*
 * Static factories each create one kind of dialog for a context without showing it.
 * buildBottomDialog is an instance method, so it needs a DialogBuilder object.
 */
package com.alveza.baselib.manager.dialog;

import android.content.Context;

public class DialogBuilder {
    public static LoadingDialog buildLoading(Context context){
        return new LoadingDialog(context);
    }
    public static ProgressDialog buildProgress(Context context){
        return new ProgressDialog(context);
    }
    public static  IOSDialog buildIOSDialog(Context context){
        return new IOSDialog(context);
    }
    public BaseDialog buildBottomDialog(Context context){
        return new BaseDialog(context);
    }
}
