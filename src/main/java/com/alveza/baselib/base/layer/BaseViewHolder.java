/*
 * Row holder that caches child views by id, so each lookup walks the row only once per holder, and
 * offers chained setters for text, images and visibility.
 */
package com.alveza.baselib.base.layer;

import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * @ClassName: BaseViewHolder
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    // 用于存放所有控件 避免再去频繁的创建
    private SparseArray<View> mViews = new SparseArray<View>();

    public BaseViewHolder(View itemView) {
        super(itemView);
    }


    /**
     * 用于在外部获取控件进行数据的设置
     *
     * @param res
     * @param <T>
     * @return
     */
    public <T extends View> T getView(int res) {
        // A miss, including an id not present in the row, searches the row again; the result type
        // is unchecked, so asking for the wrong widget type throws ClassCastException where the
        // result is assigned.
        View view = mViews.get(res);
        if (null == view) {
            view = itemView.findViewById(res);
            mViews.put(res, view);
        }
        return (T) view;
    }

    /**
     * 返回 Item的根View
     *
     * @return
     */
    public View getRootView() {
        return itemView;
    }

    /**
     * Each setter returns this so calls chain, for example holder.setText(a,
     * s).setImageResource(b, r).
     */
    public BaseViewHolder setText(int ids, String text) {
        TextView textView = getView(ids);
        textView.setText(text);
        return this;
    }

    public BaseViewHolder setImageResource(int ids, int resid) {
        ImageView imageview = getView(ids);
        imageview.setImageResource(resid);
        return this;
    }

    public BaseViewHolder setImageBitmap(int ids, Bitmap bitmap) {
        ImageView imageview = getView(ids);
        imageview.setImageBitmap(bitmap);
        return this;
    }

    /**
     * VISIBLE shows the image and any other value hides it.
     */
    public BaseViewHolder setImageVisible(int ids, int visibility) {
        ImageView view = getView(ids);
        // INVISIBLE is therefore also turned into GONE, which frees the image's space.
        if (visibility == View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
        return this;
    }

}
