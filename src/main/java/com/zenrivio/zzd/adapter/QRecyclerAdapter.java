/*
 * Works like PRecyclerAdapter except that binding only calls convert. No whole-row click listener
 * is attached and setAdapterOnItemClickListener has no effect, so subclasses attach their own
 * listeners in convert.
 */
package com.zenrivio.zzd.adapter;

import android.content.Context;

import com.alveza.baselib.base.layer.RecyclerHolder;

import java.util.List;

/**
 * RecyckerView 适配器
 */
public abstract class QRecyclerAdapter<T> extends PRecyclerAdapter<T> {


    public QRecyclerAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    public QRecyclerAdapter(Context context) {
        super(context);
    }


    public QRecyclerAdapter(Context context, int layoutId, List<T> data) {
        super(context, layoutId, data);
    }


    @Override
    public void onBindViewHolder(final RecyclerHolder holder, final int position) {
        convert(holder, datas.get(position), position);
    }

}
