/*
 * A centered confirm dialog whose title, message, button labels, listeners and optional custom
 * center view are stored in fields and pushed into the views by initViews. The chainable setters
 * work before or after show. Before onCreate the view fields are null, so initViews skips them,
 * and onCreate then applies the stored state once the views are found. setOneButton and
 * setNormalDialog show only the right button. Both setButton overloads show the left and right
 * buttons and the divider line.
 */
package com.alveza.baselib.manager.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alveza.baselib.R;

public class IOSDialog extends Dialog {
    private TextView tvDialogTitle, tvDialogContent, tvDialogLeft, tvDialogRight;
    private View line;
    private RelativeLayout center;
    private View centerView;
    /**
     * Default labels; the message starts empty and stays hidden until setMessage is called.
     */
    private String leftName = "取消", rightName = "确定", title = "提示", message = "";

    private View.OnClickListener leftButtonOnClick, rightButtonOnClick;

    /**
     * The defaults give a one-button layout with the content text hidden.
     */
    private int rightBg = R.drawable.selector_sure_dialog_one_btn, leftButtonVisible = View.GONE, rightButtonVisible = View.VISIBLE,
            lineVisible = View.GONE, dialogContentVisible = View.GONE;

    /**
     * Every view is null-checked because setters call this before onCreate has looked the views
     * up. A null listener is simply not applied, so any listener set earlier stays in place.
     */
    private void initViews() {
        if (tvDialogRight != null) {
            tvDialogRight.setText(rightName);
            tvDialogRight.setBackgroundResource(rightBg);
            tvDialogRight.setVisibility(rightButtonVisible);
            if (rightButtonOnClick != null)
                tvDialogRight.setOnClickListener(rightButtonOnClick);
        }
        if (tvDialogLeft != null) {
            tvDialogLeft.setText(leftName);
            tvDialogLeft.setVisibility(leftButtonVisible);
            if (leftButtonOnClick != null)
                tvDialogLeft.setOnClickListener(leftButtonOnClick);
        }
        if (line != null)
            line.setVisibility(lineVisible);
        if (tvDialogTitle != null) {
            tvDialogTitle.setText(title);
        }
        if (tvDialogContent != null) {
            tvDialogContent.setVisibility(dialogContentVisible);
            tvDialogContent.setText(message);
        }
        // The container is emptied first so repeated calls don't stack views. The center view must
        // not belong to another parent, or addView throws IllegalStateException.
        if (center != null && centerView != null) {
            center.removeAllViews();
            center.addView(centerView);
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_ios);
        center = findViewById(R.id.center);
        tvDialogLeft = findViewById(R.id.tvDialogLeft);
        tvDialogRight = findViewById(R.id.tvDialogRight);
        tvDialogTitle = findViewById(R.id.tvDialogTitle);
        tvDialogContent = findViewById(R.id.tvDialogContent);
        line = findViewById(R.id.line);
        getWindow().getAttributes().gravity = Gravity.CENTER;
        this.setCanceledOnTouchOutside(false);
        // Applies whatever the setters stored before the dialog was shown.
        initViews();
    }

    public IOSDialog(Context context) {
        super(context, R.style.IosStyleDialog);
    }

    public IOSDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Switches to one-button mode: left button and divider hidden, single-button background on the
     * right.
     */
    public IOSDialog setOneButton(String rightName, View.OnClickListener rightButtonOnClick) {
        rightBg = R.drawable.selector_sure_dialog_one_btn;
        lineVisible = View.GONE;
        leftButtonVisible = View.GONE;
        rightButtonVisible = View.VISIBLE;
        this.rightButtonOnClick = rightButtonOnClick;
        this.rightName = rightName;
        initViews();
        return this;
    }

    /**
     * Resets the right button to the default confirm label with a listener that only dismisses;
     * the title and message are left as they are.
     */
    public IOSDialog setNormalDialog() {
        rightName = "确定";
        rightButtonOnClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        rightBg = R.drawable.selector_sure_dialog_one_btn;
        lineVisible = View.GONE;
        leftButtonVisible = View.GONE;
        rightButtonVisible = View.VISIBLE;
        initViews();
        return this;
    }

    /**
     * The right listener comes before the left one in the argument list, unlike the labels.
     */
    public IOSDialog setButton(String leftName, String rightName, View.OnClickListener rightButtonOnClick,
                               View.OnClickListener leftButtonOnClick) {
        this.leftName = leftName;
        this.rightName = rightName;
        this.rightButtonOnClick = rightButtonOnClick;
        this.leftButtonOnClick = leftButtonOnClick;
        this.rightBg = R.drawable.selector_sure_dialog_right_btn;
        lineVisible = View.VISIBLE;
        leftButtonVisible = View.VISIBLE;
        rightButtonVisible = View.VISIBLE;
        initViews();
        return this;
    }

    /**
     * Like the four-argument form, except the left button just dismisses the dialog.
     */
    public IOSDialog setButton(String leftName, String rightName, View.OnClickListener rightButtonOnClick) {
        this.leftName = leftName;
        this.rightName = rightName;
        this.rightButtonOnClick = rightButtonOnClick;
        leftButtonOnClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        rightBg = R.drawable.selector_sure_dialog_right_btn;
        lineVisible = View.VISIBLE;
        leftButtonVisible = View.VISIBLE;
        rightButtonVisible = View.VISIBLE;
        initViews();
        return this;
    }

    public IOSDialog setCenterView(View centerView) {
        this.centerView = centerView;
        initViews();
        return this;
    }

    /**
     * This overloads Dialog.setTitle(CharSequence) instead of overriding it. A String argument
     * updates the layout's title view, while a non-String CharSequence still goes to the window
     * title.
     */
    public IOSDialog setTitle(String title) {
        this.title = title;
        initViews();
        return this;
    }

    /**
     * Setting a message also makes the content view visible, and none of these setters hide it
     * again.
     */
    public IOSDialog setMessage(String message) {
        this.message = message;
        this.dialogContentVisible = View.VISIBLE;
        initViews();
        return this;
    }
}
