package com.alveza.baselib.base.layer;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alveza.baselib.R;

/**
 * Puts a screen's layout under the common title bar (layout_title_builder). The bar's back view
 * calls the activity's onBackClick(View), which BaseActivity implements.
 */
public class TitleBuilder {
    /**
     * 标题栏和内容的根布局
     */
    private View rootView;
    private View titleBar;
    private TextView tvTitle;
    private TextView tvTitleBack;
    /**
     * 页面自己的布局放在这里
     */
    private FrameLayout contentLayout;
    private LayoutInflater inflater;

    /**
     * rootView must come from layout_title_builder. If one of the four ids is missing,
     * findViewById gives null and the setVisibility or setText call on it fails.
     */
    private TitleBuilder(LayoutInflater inflater, View rootView, boolean showBar) {
        this.inflater = inflater;
        this.rootView = rootView;
        titleBar = rootView.findViewById(R.id.rlTitleBar);
        tvTitle = rootView.findViewById(R.id.tvTitle);
        tvTitleBack = rootView.findViewById(R.id.tvTitleBack);
        contentLayout = rootView.findViewById(R.id.flTitleContent);
        // GONE rather than INVISIBLE, so a hidden bar takes no space and the content moves up.
        titleBar.setVisibility(showBar ? View.VISIBLE : View.GONE);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Inflates the layout into the content under the bar and makes the whole the activity's
     * content view.
     */
    public TitleBuilder setContentView(Activity activity, int layoutId) {
        // attachToRoot is true, so the page's views become children of contentLayout and their
        // layout params are resolved against the FrameLayout.
        inflater.inflate(layoutId, contentLayout, true);
        activity.setContentView(rootView);
        return this;
    }

    /**
     * Fragment form: the layout goes into the content under the bar; the fragment returns
     * forFrragment() from onCreateView, so nothing is set on the activity. container is the
     * fragment's parent, which buildInFragment already inflated the bar against.
     */
    public TitleBuilder setContentView(Activity activity, ViewGroup container, int layoutId) {
        // activity and container are not used; only the content under the bar is filled.
        inflater.inflate(layoutId, contentLayout, true);
        return this;
    }

    /**
     * 标题栏和内容的根布局，作为Fragment的视图返回
     */
    public View forFrragment() {
        return rootView;
    }

    public void setCommentTitle(Activity activity, String title) {
        tvTitle.setText(title);
    }

    /**
     * The text beside the back arrow.
     */
    public void setCommentBackTitle(Activity activity, String title) {
        tvTitleBack.setText(title);
    }

    public static class Builder {

        public TitleBuilder build(Activity activity) {
            return build(activity, true);
        }

        /**
         * With showBar false the bar is hidden and only the content shows.
         */
        public TitleBuilder build(Activity activity, boolean showBar) {
            LayoutInflater inflater = LayoutInflater.from(activity);
            // The parent is null, so the root's own layout_* attributes are dropped.
            // Activity.setContentView(View) then gives the root match-parent size.
            View rootView = inflater.inflate(R.layout.layout_title_builder, null);
            return new TitleBuilder(inflater, rootView, showBar);
        }

        public TitleBuilder buildInFragment(LayoutInflater inflater, ViewGroup container) {
            // attachToRoot is false: container only supplies layout params. The fragment adds the
            // returned view itself, and attaching here would give the view a second parent.
            View rootView = inflater.inflate(R.layout.layout_title_builder, container, false);
            return new TitleBuilder(inflater, rootView, true);
        }
    }
}
