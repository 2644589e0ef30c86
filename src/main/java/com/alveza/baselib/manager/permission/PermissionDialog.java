/*
 * Full-screen, top-anchored dialog that shows a permission title and explanation text, and closes
 * on back press or on a touch outside.
 */
package com.alveza.baselib.manager.permission;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.alveza.baselib.R;
import com.alveza.baselib.manager.dialog.BaseDialog;

public class PermissionDialog extends BaseDialog {
    private String title, content;
    private TextView tvTitle, tvContent;

    /**
     * The texts are only stored here; they reach the views in onCreate, which runs when the dialog
     * is first shown.
     */
    public PermissionDialog(Context context, String title, String content) {
        super(context, R.style.CommonDialog);
        this.title = title;
        this.content = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.pop_request_permission);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        getWindow().setGravity(Gravity.TOP);
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
        // Views are found after setContentView; looking them up earlier would return null.
        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(title);
        tvContent = findViewById(R.id.tvContent);
        tvContent.setText(content);
    }
}
