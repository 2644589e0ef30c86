/*
 * Base fragment that delays initData until its view exists and it is visible to the user, and runs
 * it at most once. onViewCreated sets up the status bar and calls initView, then both it and
 * setUserVisibleHint check the load condition, so whichever comes last triggers the load. The host
 * activity is kept from attach to detach and backs the lazily created request helper and the title
 * builder.
 */
package com.alveza.baselib.base.layer;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.gyf.barlibrary.ImmersionBar;
import com.alveza.baselib.BaseLib;
import com.alveza.baselib.manager.net.RequestHelper;
import com.alveza.baselib.manager.permission.PermissionManager;

/**
 * @ClassName: BaseLazyLoadFragment
 * @Description: 懒加载的Fragment的基类
 */
public abstract class BaseLazyLoadFragment extends Fragment {
    public Activity activity;
    private RequestHelper requestHelper;
    private boolean isInitView = false;
    /**
     * Cleared only after initData returns, so if initData throws, the flag stays set and a later
     * check retries.
     */
    private boolean isFirstLoad = true;
    private PermissionManager permissionManager;
    public ImmersionBar immersionBar;
    public TitleBuilder titleBuilder;

    public boolean isFirstLoad() {
        return isFirstLoad;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isCanLoadData();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 是否需要初始化状态栏，默认开启,如果子类不需要，可以重写覆盖，如果需要，在覆盖之后，调用initImmersionBar
     *
     * @return
     */
    public boolean isInitBar() {
        return true;
    }

    public RequestHelper getRequestHelper() {
        if (requestHelper == null) {
            // Uses the activity kept since onAttach, so call this between attach and detach; the
            // limit here is fixed at 3.
            requestHelper = new RequestHelper(activity, 3);
        }
        return requestHelper;
    }

    public PermissionManager getPermissionManager() {
        if (permissionManager == null) {
            permissionManager = new PermissionManager();
        }
        return permissionManager;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (isInitBar()) {
            initImmersionBar();
        }
        initView(view);
        isInitView = true;
        isCanLoadData();
    }


    protected void initImmersionBar() {
        try {
            // If this throws IllegalArgumentException, the host's own bar is set up first, which
            // requires the host to be a BaseActivity, and the call is retried once.
            immersionBar = ImmersionBar.with(activity, this);
        } catch (IllegalArgumentException e) {
            ((BaseActivity) activity).initImmersionBar();
            immersionBar = ImmersionBar.with(activity, this);
        }

        if (ImmersionBar.isSupportStatusBarDarkFont()) {
            immersionBar.statusBarColor(BaseLib.getInstance().statusBarColor).
                    statusBarDarkFont(true, 0f).init();
        } else {
            //加这个防止状态栏空白
            immersionBar.statusBarColor(BaseLib.getInstance().statusBarColor).init();
        }
    }


    /**
     * 构建 并返回其需要的view
     *
     * @param inflater
     * @param container   传递的View 实例是xml里面添加过的
     * @param contentView
     * @return
     */
    public View onCreatView(LayoutInflater inflater, ViewGroup container, int contentView) {
        // Subclasses return this from onCreateView; setTitle relies on the titleBuilder assigned
        // here.
        titleBuilder = TitleBuilder.newBuilder().buildInFragment(inflater, container).
                setContentView(activity, container, contentView);
        return titleBuilder.forFrragment();
    }

    public void setTitle(String title) {
        titleBuilder.setCommentTitle(activity, title);
    }

    private void isCanLoadData() {
        if (!isInitView) {
            return;
        }
        // Example: if setUserVisibleHint(true) comes before onViewCreated, that call returns early
        // and onViewCreated's call loads; in the other order, the hint call loads.
        if (getUserVisibleHint()) {
            if (isFirstLoad) {
                initData();
                isFirstLoad = false;
            }
        }
    }

    public abstract void initView(View view);

    public abstract void initData();

    public boolean isInitView() {
        return isInitView;
    }

    public void setInitView(boolean initView) {
        // Clearing the flag blocks further checks but leaves isFirstLoad alone, so initData will
        // not run again.
        isInitView = initView;
    }

    public String getClassName() {
        return getClass().getSimpleName();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each helper exists only if it was created earlier; pending requests are cancelled before
        // the request helper is finished.
        if (immersionBar != null) {
            immersionBar.destroy();
        }
        if (requestHelper != null) {
            requestHelper.cancelAll();
            requestHelper.finish();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After this, getRequestHelper and initImmersionBar would get a null activity.
        activity = null;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Unlike BaseActivity, every request code is forwarded, but only if getPermissionManager
        // was called.
        if (permissionManager != null) {
            permissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing a hidden fragment again replays onResume, so resume-time work also runs when
        // fragments are switched with show and hide.
        if (!hidden) {
            onResume();
        }
    }

}
