/*
 * A BaseDialog with an onProgressChanged hook that does nothing here, so subclasses override it to
 * show progress.
 */
package com.alveza.baselib.manager.dialog;

import android.content.Context;

public class BaseProgressDialog extends BaseDialog {
    public void onProgressChanged(int progress){

    }

    public BaseProgressDialog(Context context) {
        super(context);
    }

    public BaseProgressDialog(Context context, int theme) {
        super(context, theme);
    }

}
