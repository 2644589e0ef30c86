package com.alveza.baselib.manager.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * Common parent of the library's and the app's dialogs.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
    }

    /**
     * theme is a style resource id; 0 makes Dialog use the context's default dialog theme.
     */
    public BaseDialog(Context context, int theme) {
        super(context, theme);
    }
}
