package com.alveza.baselib.base.layer;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * ViewHolder of the recycler adapters; child views are looked up once and then cached by id.
 */
public class RecyclerHolder extends RecyclerView.ViewHolder {
    // 用于存放所有控件 避免再去频繁的创建
    private SparseArray<View> mViews = new SparseArray<View>();
    private Context context;

    public RecyclerHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
    }

    /**
     * 用于在外部获取控件进行数据的设置
     */
    public <T extends View> T getView(int res) {
        View view = mViews.get(res);
        if (null == view) {
            view = itemView.findViewById(res);
            mViews.put(res, view);
        }
        return (T) view;
    }

    public RecyclerHolder setText(int ids, String text) {
        TextView textView = getView(ids);
        textView.setText(text);
        return this;
    }
}
