/*
 * Stand-in for ImmersionBar 2.x (com.gyf.barlibrary.ImmersionBar, not served by any registry):
 * the members BaseActivity and BaseLazyLoadFragment call, handed on to the served ImmersionBar
 * 3.2.2 (com.gyf.immersionbar.ImmersionBar).
 */
package com.gyf.barlibrary;

import android.app.Activity;

import androidx.fragment.app.Fragment;

/**
 * Status bar set-up of an Activity or of a Fragment in it.
 */
public class ImmersionBar {

    private final com.gyf.immersionbar.ImmersionBar bar;

    private ImmersionBar(com.gyf.immersionbar.ImmersionBar bar) {
        this.bar = bar;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(com.gyf.immersionbar.ImmersionBar.with(activity));
    }

    /**
     * The bar of a fragment; 3.2.2 finds the fragment's activity by itself.
     */
    public static ImmersionBar with(Activity activity, Fragment fragment) {
        return new ImmersionBar(com.gyf.immersionbar.ImmersionBar.with(fragment));
    }

    /**
     * Whether the system can draw dark status bar icons.
     */
    public static boolean isSupportStatusBarDarkFont() {
        return com.gyf.immersionbar.ImmersionBar.isSupportStatusBarDarkFont();
    }

    /**
     * @param statusBarColor a color resource
     */
    public ImmersionBar statusBarColor(int statusBarColor) {
        bar.statusBarColor(statusBarColor);
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean isDarkFont, float statusAlpha) {
        bar.statusBarDarkFont(isDarkFont, statusAlpha);
        return this;
    }

    public void init() {
        bar.init();
    }

    /**
     * Nothing to do: 3.2.2 ties each bar to the lifecycle of its Activity or Fragment (through a
     * fragment of its own) and releases it itself when that is destroyed.
     */
    public void destroy() {
    }
}
