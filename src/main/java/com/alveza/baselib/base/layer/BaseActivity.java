/*
 * Base activity that ties each screen into a shared lifecycle. onCreate registers it with
 * ActivityManager, sets up the status bar and pan-style keyboard, then hands the launch or
 * restored arguments to initParams. The subclass then calls setContent or setContentView, and
 * either path runs initView and then initData once. Request and permission helpers are created
 * lazily and released in onDestroy, which also unregisters the activity, while touch dispatch
 * hides the keyboard on taps outside a focused EditText.
 */
package com.alveza.baselib.base.layer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.barlibrary.ImmersionBar;
import com.alveza.baselib.BaseLib;
import com.alveza.baselib.R;
import com.alveza.baselib.manager.ActivityManager;
import com.alveza.baselib.manager.intent.JYDBBundle;
import com.alveza.baselib.manager.net.RequestHelper;
import com.alveza.baselib.manager.permission.PermissionManager;
import com.alveza.baselib.manager.permission.enums.PermissionEnum;

public abstract class BaseActivity extends AppCompatActivity {
    private RequestHelper requestHelper;
    /**
     * Concurrency limit passed to the RequestHelper; it is read only when the helper is first
     * built, so setMaxT must come before the first getRequestHelper.
     */
    private int maxT = 3;
    private PermissionManager permissionManager;
    public ImmersionBar immersionBar;
    public TitleBuilder titleBuilder;
    public TitleBuilder.Builder builder;
    /**
     * When false, setContent builds the layout without the bar, and onCreate skips status bar
     * setup unless needInitTitle is overridden.
     */
    public boolean isShowBar = true;
    //是否使用点击界面上除了edittext的其他地方，隐藏软键盘  true为可以隐藏 false不可以隐藏
    public boolean hasEdittextChange = true;

    public void setMaxT(int maxT) {
        this.maxT = maxT;
    }

    public boolean needInitTitle(){
        return isShowBar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.addActivity(this, getClass());
        if (needInitTitle()) {
            initImmersionBar();
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Runs inside onCreate, so a subclass that calls super.onCreate first already has its
        // parameters when it sets its content.
        initParams(savedInstanceState);
    }

    public void setContent(int layoutId) {
        // The builder is assigned before the layout is set, which tells the setContentView
        // override that this path calls initView and initData itself.
        builder = TitleBuilder.newBuilder();
        if (isShowBar) {
            titleBuilder = builder.build(this).setContentView(this, layoutId);
        } else {
            titleBuilder = builder.build(this, isShowBar).setContentView(this, layoutId);
        }
        initView();
        initData();
    }

    public void setTitle(String title) {
        titleBuilder.setCommentTitle(this, title);
    }

    public void setBackTitle(String title) {
        titleBuilder.setCommentBackTitle(this, title);
    }

    protected void initImmersionBar() {
        immersionBar = ImmersionBar.with(this);
        if (ImmersionBar.isSupportStatusBarDarkFont()) {
            immersionBar.statusBarColor(BaseLib.getInstance().statusBarColor).
                    statusBarDarkFont(true, 0f).init();
        } else {
            //加这个防止状态栏空白
            immersionBar.statusBarColor(BaseLib.getInstance().statusBarColor).init();
        }
    }

    private void initParams(Bundle savedInstanceState) {
        try {
            // Restored state wins over the launch intent, so after recreation the values come from
            // what saveParam stored; any exception from the subclass is printed and swallowed
            // instead of failing creation.
            if (savedInstanceState != null) {
                initParams(new JYDBBundle(savedInstanceState));
            } else {
                Intent intent = getIntent();
                initParams(new JYDBBundle(intent));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityManager.setNowActivity(this);
    }

    public void enterAnimation(int... anims) {
        int enterAnim = R.anim.slide_in_right;
        int outAnim = R.anim.slide_out_left;
        // Only exactly two values replace the defaults: enterAnimation() or enterAnimation(a)
        // keeps the right-to-left slide, while enterAnimation(a, b) enters with a and exits with
        // b.
        if (anims != null && anims.length == 2) {
            enterAnim = anims[0];
            outAnim = anims[1];
        }
        overridePendingTransition(enterAnim, outAnim);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //删除Activity
        ActivityManager.removeActivity(this);
        // The helper exists only if getRequestHelper was called; pending requests are cancelled
        // before it is finished.
        if (requestHelper != null) {
            requestHelper.cancelAll();
            requestHelper.finish();
        }
        if (immersionBar != null) {
            immersionBar.destroy();
        }
        requestHelper = null;
        permissionManager = null;
        System.gc();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        if (builder == null) {
            initView();
            initData();
        }
    }

    public abstract Bundle saveParam(Bundle savedInstanceState);

    public abstract void initParams(JYDBBundle jydbBundle);

    protected abstract void initView();

    public abstract void initData();

    public RequestHelper getRequestHelper() {
        if (requestHelper == null) {
            requestHelper = new RequestHelper(this, maxT);
        }
        return requestHelper;
    }

    public PermissionManager getPermissionManager() {
        if (permissionManager == null) {
            permissionManager = new PermissionManager();
        }
        return permissionManager;
    }

    public void onBackClick(View view) {
        finish();
    }

    public String getClassName() {
        return getClass().getSimpleName();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // A non-null bundle from saveParam is saved in place of outState; returning null keeps
        // outState as it is.
        Bundle savedState = saveParam(outState);
        if (savedState != null) {
            super.onSaveInstanceState(savedState);
        } else {
            super.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Codes known to PermissionEnum go to the permission manager and are dropped if
        // getPermissionManager was never called; other codes get the default handling.
        if (PermissionEnum.getPermissionEnumByCode(requestCode) != null) {
            if (permissionManager != null) {
                permissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 点击空白地方 隐藏键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a down event, hide the keyboard when the focused view is an EditText and the touch
        // falls outside it, then dispatch as usual.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        // For all other events this matches the platform's own dispatch: the window's views first,
        // then the activity's onTouchEvent.
        return onTouchEvent(ev);
    }

    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时则不能隐藏
     *
     * @param v
     * @param event
     * @return
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (!hasEdittextChange){
            return false;
        }
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // The comparisons are strict, so edges count as outside. Example: a field at (100,
            // 200) sized 300 by 80 spans x 100 to 400 and y 200 to 280; a tap at (50, 240) fails x
            // > 100 and returns true, while (250, 240) returns false.
            return !(event.getX() > left) || !(event.getX() < right)
                    || !(event.getY() > top) || !(event.getY() < bottom);
        }
        return false;
    }

}
