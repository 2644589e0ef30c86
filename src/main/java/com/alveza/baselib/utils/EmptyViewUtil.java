/*
 * Shows one of several state overlays (loading, start, empty, network error) in place of a content
 * view and switches back to that content. bindView tags the given view as content. Each show
 * method first calls GoneAllView, which hides every tagged sibling in the same parent and returns
 * the one matching the requested tag. If that overlay already exists, it is made visible again;
 * otherwise a layout is inflated, tagged and added beside the content with the content's layout
 * params. showCommentContentView removes every other tagged sibling and fades the content in. The
 * list helpers pick the empty, error or content state from a result list or a failure map.
 */
package com.alveza.baselib.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alveza.baselib.R;
import com.alveza.baselib.base.bean.ListLoadStateEnum;
import com.alveza.baselib.base.layer.BaseActivity;
import com.alveza.baselib.base.layer.BaseLazyLoadFragment;
import com.alveza.baselib.manager.net.ResponseHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EmptyViewUtil {

    /**
     * The string tags identify the views this class manages among the parent's children; they are
     * compared with equals, so views tagged by different instances are recognised alike.
     */
    public final String CONTENT_VIEW_TAG = "JYBD_2018_CONTENT_VIEW_TAG";

    public final String NET_LOADING_TAG = "JYBD_2018_NET_LOADING_TAG";
    public final String START_TAG = "JYBD_2018_START_TAG";
    /**
     * The content view, tagged CONTENT_VIEW_TAG in the constructor; overlays are added to its
     * parent, and the parent is scanned on each call.
     */
    private View boundView;
    public final String EMPTY_VIEW_TAG = "JYBD_2018_EMPTY_VIEW_TAG";
    public final String ERROR_VIEW_TAG = "JYBD_2018_ERROR_VIEW_TAG";

    /**
     * Overwrites any tag the view already had, so callers must not rely on the view's own tag
     * afterwards.
     */
    EmptyViewUtil(View v) {
        v.setTag(CONTENT_VIEW_TAG);
        this.boundView = v;
    }
    /**
     * Returns null for a null view, so callers must check the result before calling show methods.
     */
    public static synchronized EmptyViewUtil bindView(View v) {
        if (v == null) {
            Log.e("EmptyViewUtil", "EmptyViewUtil bindView 绑定View为空View");
            return null;
        }
        return new EmptyViewUtil(v);
    }
    /**
     * Adds the overlay as a sibling using the content's own layout params, so it takes the same
     * slot; when the content has no ViewGroup parent nothing is added.
     */
    private void addEView(View view) {
        if (boundView == null) {
            Log.e("EmptyViewUtil", "EmptyViewUtil bindView 绑定View为空View");
            return;
        }
        if (boundView.getParent() instanceof ViewGroup) {
            ((ViewGroup) boundView.getParent()).addView(view, boundView.getLayoutParams());
        }
    }
    /**
     * Looks only at direct children of the parent and keeps those whose String tag is one of the
     * five managed tags, including the content view itself.
     */
    private List<View> getAllReplaceView(ViewGroup vp) {
        int childCount = vp.getChildCount();

        List<View> allReplaceView = new ArrayList<>();
        for (int i = 0; i < childCount; i++) {
            Object tag = vp.getChildAt(i).getTag();
            if (tag instanceof String) {
                String str = (String) tag;
                if (!TextUtils.isEmpty(str) && isEmptyTag(str)) {
                    allReplaceView.add(vp.getChildAt(i));
                }
            }
        }
        return allReplaceView;
    }
    private boolean isEmptyTag(String str) {
        if (EMPTY_VIEW_TAG.equals(str)) {
            return true;
        }
        if (ERROR_VIEW_TAG.equals(str)) {
            return true;
        }
        if (CONTENT_VIEW_TAG.equals(str)) {
            return true;
        }
        if (NET_LOADING_TAG.equals(str)) {
            return true;
        }
        if (START_TAG.equals(str)) {
            return true;
        }
        return false;
    }

    /**
     * Tags the inflated view so later GoneAllView and removeAllViewETAG scans can find it.
     */
    private View getTageView(String tag, View view) {
        view.setTag(tag);
        return view;
    }



    /**
     * An existing error view is only made visible again, so msg and the reload action apply only
     * when it is first inflated; showCommentContentView removes it, after which the next call
     * inflates a fresh one.
     */
    public void showCommentNetErrorView(final BaseActivity context, String  msg) {
        if (context == null || boundView == null) {
            return;
        }
        // This hides the content and every other overlay before the error view is shown.
        View tagView = GoneAllView(boundView, ERROR_VIEW_TAG);
        if (tagView != null) {
            tagView.setVisibility(View.VISIBLE);
            return;
        }
        View view = View.inflate(context, R.layout.layout_empty_util_error, null);
        view.findViewById(R.id.reload).setOnClickListener(new View.OnClickListener() {

            // Reload removes the overlays and shows the content first, then asks the activity to
            // load its data again.
            @Override
            public void onClick(View v) {
                showCommentContentView();
                context.initData();
            }
        });
        TextView errorText= view.findViewById(R.id.errorText);
        // An empty or null msg falls back to the fixed default text.
        if (TextUtils.isEmpty(msg)){
            errorText.setText("抱歉，您访问的页面出现了些问题");
        }else{
            errorText.setText(msg);
        }
        tagView = getTageView(ERROR_VIEW_TAG, view);
        addEView(tagView);
        tagView.setVisibility(View.VISIBLE);
    }

    /**
     * Same flow as the activity overload, but the reload button runs the caller's listener instead
     * of clearing overlays and reloading data.
     */
    public void showCommentNetErrorView(Activity context, View.OnClickListener onCli,String  msg) {
        if (context == null || boundView == null) {
            return;
        }
        View tagView = GoneAllView(boundView, ERROR_VIEW_TAG);
        if (tagView != null) {
            tagView.setVisibility(View.VISIBLE);
            return;
        }
        View view = View.inflate(context, R.layout.layout_empty_util_error, null);
        view.findViewById(R.id.reload).setOnClickListener(onCli);
        TextView errorText= view.findViewById(R.id.errorText);
        if (TextUtils.isEmpty(msg)){
            errorText.setText("抱歉，您访问的页面出现了些问题");
        }else{
            errorText.setText(msg);
        }
        tagView = getTageView(ERROR_VIEW_TAG, view);
        addEView(tagView);
        tagView.setVisibility(View.VISIBLE);
    }

    public void showCommentEmptyView(final BaseActivity context) {
        if (context == null || boundView == null) {
            return;
        }
        showCommentEmptyView(context, -1, null);
    }
    /**
     * DrawableId -1 keeps the layout's default image, and an empty message keeps the layout's
     * default text; as with the error view, both apply only when the empty view is first inflated.
     */
    public void showCommentEmptyView(final BaseActivity context,int DrawableId,String message) {
        if (context == null || boundView == null) {
            return;
        }
        View tagView = GoneAllView(boundView, EMPTY_VIEW_TAG);
        if (tagView != null) {
            tagView.setVisibility(View.VISIBLE);
            return;
        }
        View view = View.inflate(context, R.layout.layout_empty_util_empty, null);
        view.findViewById(R.id.reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCommentContentView();
                context.initData();
            }
        });
        TextView ivCartNull=view.findViewById(R.id.ivCartNull);
        ImageView ivEmpty=view.findViewById(R.id.ivEmpty);
        if(DrawableId!=-1) {
            ivEmpty.setImageResource(DrawableId);
        }
        if (!TextUtils.isEmpty(message)){
            ivCartNull.setText(message);
        }
        tagView = getTageView(EMPTY_VIEW_TAG, view);
        addEView(tagView);
        tagView.setVisibility(View.VISIBLE);
    }

    /**
     * Shows a loading overlay with no click handling; the overlay stays until another show method
     * hides or removes it.
     */
    public void showCommentLoadingView(BaseActivity context) {
        if (context == null || boundView == null) {
            return;
        }
        View tagView = GoneAllView(boundView, NET_LOADING_TAG);
        if (tagView != null) {
            tagView.setVisibility(View.VISIBLE);
            return;
        }
        View view = View.inflate(context, R.layout.layout_empty_util_loading, null);
        tagView = getTageView(NET_LOADING_TAG, view);
        addEView(tagView);
        tagView.setVisibility(View.VISIBLE);
    }

    public void showCommentStratView(BaseActivity context) {
        if (context == null || boundView == null) {
            return;
        }
        View tagView = GoneAllView(boundView, START_TAG);
        if (tagView != null) {
            tagView.setVisibility(View.VISIBLE);
            return;
        }
        View view = View.inflate(context, R.layout.layout_empty_util_start, null);
        tagView = getTageView(START_TAG, view);
        addEView(tagView);
        tagView.setVisibility(View.VISIBLE);
    }

    /**
     * Example: in a FrameLayout holding the content plus error and loading overlays, this removes
     * both overlays and leaves only the content, which is then faded in if it was hidden.
     */
    public void showCommentContentView() {
        if (boundView == null) {
            return;
        }
        View contentView = removeAllViewETAG(boundView, CONTENT_VIEW_TAG);
        // A content view that is already visible is left as is, so repeated calls do not restart
        // the fade.
        if (contentView != null && contentView.getVisibility() != View.VISIBLE) {
            // The fade starts from 0.1 rather than 0 and runs to full opacity over 700 ms.
            contentView.setAlpha(0.1f);
            contentView.setVisibility(View.VISIBLE);
            contentView.animate().alpha(1f).setDuration(700)
                    .setListener(null);
        }
    }


    public void showListNetSuccess(BaseActivity activity, List<?> list) {
        if (activity == null || boundView == null) {
            return;
        }
        showListNetSuccess(activity,list,-1,null);
    }

    public void showListNetSuccess(BaseActivity  activity, List<?> list, String message) {
        if (activity == null ||  boundView == null) {
            return;
        }
        showListNetSuccess(activity,list,-1,message);
    }

    /**
     * A null or empty list shows the empty view with the given image and message; any other list
     * shows the content.
     */
    public void showListNetSuccess(BaseActivity activity, List<?> list,int DrawableId,String message) {
        if (activity == null ||  boundView == null) {
            return;
        }
        if (list == null || list.size() <= 0) {
            showCommentEmptyView(activity,DrawableId,message);
            return;
        }
        showCommentContentView();

    }

    /**
     * Reads the load kind from the map under the key "ListLoadStateEnum" and does nothing when it
     * is absent; only REFRESH and FIRSTLOAD cause any change.
     */
    public void showListNetFailed(BaseActivity context,Map<String, Object> map ,List<?> list) {
        if (context == null || boundView == null) {
            return;
        }
        if(map.get("ListLoadStateEnum")==null){
            return;
        }
        ListLoadStateEnum listType = (ListLoadStateEnum) map.get("ListLoadStateEnum");
        // On refresh, items already on screen stay visible and only a toast reports the failure;
        // with no items, the error view replaces the content.
        if(ListLoadStateEnum.REFRESH==listType) {
            if (list == null || list.size() <= 0) {
                showCommentNetErrorView(context,ResponseHelper.getFailedMessage(map));
            }else{
                showCommentContentView();
            }
            CustomToast.showToast(ResponseHelper.getFailedMessage(map));
        }else if(ListLoadStateEnum.FIRSTLOAD==listType){
            showCommentNetErrorView(context,ResponseHelper.getFailedMessage(map));
        }
    }

    /**
     * True only when a start overlay exists among the siblings and is currently VISIBLE; unlike
     * the other show checks it needs no context.
     */
    public boolean isShowStartView() {
        if (boundView == null) {
            return false;
        }
        View noDataView = getTagView(boundView, START_TAG);
        if (noDataView == null) {
            return false;
        }
        if (noDataView.getVisibility() == View.VISIBLE) {
            return true;
        } else {
            return false;
        }
    }
    public boolean isShowCommentLoadingView(BaseActivity context) {
        if (context == null || boundView == null) {
            return false;
        }
        View noDataView = getTagView(boundView, NET_LOADING_TAG);
        if (noDataView == null) {
            return false;
        }
        if (noDataView.getVisibility() == View.VISIBLE) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isShowStartView(BaseActivity context) {
        if (context == null || boundView == null) {
            return false;
        }
        View noDataView = getTagView(boundView, START_TAG);
        if (noDataView == null) {
            return false;
        }
        if (noDataView.getVisibility() == View.VISIBLE) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Fragment version of the failure handling above, with the same REFRESH and FIRSTLOAD rules,
     * routed to the fragment error-view overload.
     */
    public void showListNetFailed(BaseLazyLoadFragment context, Map<String, Object> map, List<?> list) {
        if (context == null || boundView == null) {
            return;
        }
        if(map.get("ListLoadStateEnum")==null){
            return;
        }
        ListLoadStateEnum listType = (ListLoadStateEnum) map.get("ListLoadStateEnum");
        if(ListLoadStateEnum.REFRESH==listType) {
            if (list == null || list.size() <= 0) {
                showCommentNetErrorView(context,ResponseHelper.getFailedMessage(map));
            }else{
                showCommentContentView();
            }
            CustomToast.showToast(ResponseHelper.getFailedMessage(map));
        }else if(ListLoadStateEnum.FIRSTLOAD==listType){
            showCommentNetErrorView(context,ResponseHelper.getFailedMessage(map));
        }
    }

    public void showListNetSuccess(BaseLazyLoadFragment activity, List<?> list) {
        if (activity == null || boundView == null) {
            return;
        }
        showListNetSuccess(activity,list,-1,null);
    }

    public void showListNetSuccess(BaseLazyLoadFragment activity, List<?> list, String message) {
        if (activity == null ||  boundView == null) {
            return;
        }
        showListNetSuccess(activity,list,-1,message);
    }

    public void showListNetSuccess(BaseLazyLoadFragment activity, List<?> list,int DrawableId,String message) {
        if (activity == null ||  boundView == null) {
            return;
        }
        if (list == null || list.size() <= 0) {
            showCommentEmptyView(activity,DrawableId,message);
            return;
        }
        showCommentContentView();

    }

    public void showCommentEmptyView(final BaseLazyLoadFragment context) {
        if (context == null || boundView == null) {
            return;
        }
        showCommentEmptyView(context, -1, null);
    }
    /**
     * When the fragment has no activity there is nothing to inflate with, so it falls back to
     * showing the content.
     */
    public void showCommentEmptyView(final BaseLazyLoadFragment context,int DrawableId,String message) {
        if (context == null || boundView == null) {
            return;
        }
        if(context.activity==null){
            showCommentContentView();
            return;
        }
        View tagView = GoneAllView(boundView, EMPTY_VIEW_TAG);
        if (tagView != null) {
            tagView.setVisibility(View.VISIBLE);
            return;
        }
        View view = View.inflate(context.activity, R.layout.layout_empty_util_empty, null);
        view.findViewById(R.id.reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCommentContentView();
                context.initData();
            }
        });
        TextView ivCartNull=view.findViewById(R.id.ivCartNull);
        ImageView ivEmpty=view.findViewById(R.id.ivEmpty);
        if(DrawableId!=-1) {
            ivEmpty.setImageResource(DrawableId);
        }
        if (!TextUtils.isEmpty(message)){
            ivCartNull.setText(message);
        }
        tagView = getTageView(EMPTY_VIEW_TAG, view);
        addEView(tagView);
        tagView.setVisibility(View.VISIBLE);
    }

    /**
     * Fragment version of the loading overlay, inflated with the fragment's activity and falling
     * back to the content when that activity is null.
     */
    public void showCommentLoadingView(BaseLazyLoadFragment context) {
        if (context == null || boundView == null) {
            return;
        }
        if(context.activity==null){
            showCommentContentView();
            return;
        }
        View tagView = GoneAllView(boundView, NET_LOADING_TAG);
        if (tagView != null) {
            tagView.setVisibility(View.VISIBLE);
            return;
        }
        View view = View.inflate(context.activity, R.layout.layout_empty_util_loading, null);
        tagView = getTageView(NET_LOADING_TAG, view);
        addEView(tagView);
        tagView.setVisibility(View.VISIBLE);
    }

    public boolean isShowCommentLoadingView(BaseLazyLoadFragment context) {
        if (context == null || boundView == null) {
            return false;
        }
        View noDataView = getTagView(boundView, NET_LOADING_TAG);
        if (noDataView == null) {
            return false;
        }
        if (noDataView.getVisibility() == View.VISIBLE) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Fragment version of the error view; reload clears the overlays and calls the fragment's
     * initData.
     */
    public void showCommentNetErrorView(final BaseLazyLoadFragment context,String  msg) {
        if (context == null || boundView == null) {
            return;
        }
        if(context.activity==null){
            showCommentContentView();
            return;
        }
        View tagView = GoneAllView(boundView, ERROR_VIEW_TAG);
        if (tagView != null) {
            tagView.setVisibility(View.VISIBLE);
            return;
        }
        View view = View.inflate(context.activity, R.layout.layout_empty_util_error, null);
        view.findViewById(R.id.reload).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showCommentContentView();
                context.initData();
            }
        });
        TextView errorText= view.findViewById(R.id.errorText);
        if (TextUtils.isEmpty(msg)){
            errorText.setText("抱歉，您访问的页面出现了些问题");
        }else{
            errorText.setText(msg);
        }
        tagView = getTageView(ERROR_VIEW_TAG, view);
        addEView(tagView);
        tagView.setVisibility(View.VISIBLE);
    }

    /**
     * As above, but the reload button runs the caller's listener.
     */
    public void showCommentNetErrorView(BaseLazyLoadFragment context,View.OnClickListener onCli,String  msg) {
        if (context == null || boundView == null) {
            return;
        }
        if(context.activity==null){
            showCommentContentView();
            return;
        }
        View tagView = GoneAllView(boundView, ERROR_VIEW_TAG);
        if (tagView != null) {
            tagView.setVisibility(View.VISIBLE);
            return;
        }
        View view = View.inflate(context.activity, R.layout.layout_empty_util_error, null);
        view.findViewById(R.id.reload).setOnClickListener(onCli);
        TextView errorText= view.findViewById(R.id.errorText);
        if (TextUtils.isEmpty(msg)){
            errorText.setText("抱歉，您访问的页面出现了些问题");
        }else{
            errorText.setText(msg);
        }
        tagView = getTageView(ERROR_VIEW_TAG, view);
        addEView(tagView);
        tagView.setVisibility(View.VISIBLE);
    }

    /**
     * Fragment version of the start overlay, with the same fallback to the content when the
     * fragment has no activity.
     */
    public void showCommentStratView(BaseLazyLoadFragment context) {
        if (context == null || boundView == null) {
            return;
        }
        if(context.activity==null){
            showCommentContentView();
            return;
        }
        View tagView = GoneAllView(boundView, START_TAG);
        if (tagView != null) {
            tagView.setVisibility(View.VISIBLE);
            return;
        }
        View view = View.inflate(context.activity, R.layout.layout_empty_util_start, null);
        tagView = getTageView(START_TAG, view);
        addEView(tagView);
        tagView.setVisibility(View.VISIBLE);
    }





    // ----------------------- 以下方法谨慎引用------------------------------
    private ViewGroup getViewGroup(View view) {
        // Returns the parent only when it is a ViewGroup; the callers treat null as nothing to
        // scan.
        ViewGroup viewGroup = null;
        if (view.getParent() instanceof ViewGroup) {
            viewGroup = (ViewGroup) view.getParent();
        } else {
            return null;
        }
        return viewGroup;
    }
    /**
     * Hides all managed siblings, content included, and returns the last one whose tag equals the
     * requested tag, or null if none exists.
     */
    private View GoneAllView(View v, String tag) {
        ViewGroup vp = getViewGroup(v);
        if (vp == null) {
            return null;
        }
        View success = null;
        List<View> taggedViews = getAllReplaceView(vp);
        int goneStatus = View.GONE;
        // RelativeLayout and FrameLayout children are made INVISIBLE so they keep their space,
        // while other parents use GONE.
        if (vp instanceof RelativeLayout) {
            goneStatus = View.INVISIBLE;
        } else if (vp instanceof FrameLayout) {
            goneStatus = View.INVISIBLE;
        } else {
            goneStatus = View.GONE;
        }
        for (View v2 : taggedViews) {
            String tag2 = (String) v2.getTag();
            if (v2.getVisibility()!=goneStatus) {
                v2.setVisibility(goneStatus);
            }
            if (!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(tag2) && tag.equals(tag2)) {
                success = v2;
            }
        }
        return success;
    }
    /**
     * 主要用于只获取指定 view, 不修改该view 不修改view 属性
     */
    private View getTagView(View v, String tag) {
        ViewGroup vp = getViewGroup(v);
        if (vp == null) {
            return null;
        }
        View success = null;
        List<View> taggedViews = getAllReplaceView(vp);
        for (View v2 : taggedViews) {
            String tag2 = (String) v2.getTag();
            if (!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(tag2) && tag.equals(tag2)) {
                success = v2;
            }
        }
        return success;
    }
    /**
     * 主要用于去除掉所有ETAG 不为指定tag 的view，返回指定TAG view
     */
    private View removeAllViewETAG(View v, String tag) {
        ViewGroup vp = getViewGroup(v);
        if (vp == null) {
            return null;
        }
        View success = null;
        List<View> taggedViews = getAllReplaceView(vp);
        for (View v2 : taggedViews) {
            String tag2 = (String) v2.getTag();
            // Every managed sibling other than the requested one is removed from the parent, not
            // just hidden, so later show calls must inflate it again.
            if (!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(tag2)) {
                if (tag.equals(tag2)) {
                    success = v2;
                } else {
                    vp.removeView(v2);
                }
            }
        }
        return success;
    }



}
