/*
 * Base RecyclerView adapter where a subclass supplies the row layout id and implements convert.
 * This class inflates one row per holder and reports the list size. On each bind it attaches a
 * whole-row click that reports the view and position, then calls convert.
 */
package com.zenrivio.zzd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alveza.baselib.base.layer.RecyclerHolder;

import java.util.List;

/**
 * RecyckerView 适配器
 */
public abstract class PRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerHolder> {

    protected Context context;
    /**
     * Held by reference; setDatas does not notify the view, so callers must call a notify method
     * after replacing or changing the list.
     */
    protected List<T> datas;
    protected int layoutId;
    public OnAdapterItemClickListener onAdapterItemClickListener;


    public PRecyclerAdapter(Context context, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
    }

    /**
     * Leaves layoutId at 0, so a subclass using this constructor must set layoutId or override
     * onCreateViewHolder before rows are created.
     */
    public PRecyclerAdapter(Context context) {
        this.context = context;
    }


    public PRecyclerAdapter(Context context, int layoutId, List<T> data) {
        this.context = context;
        this.layoutId = layoutId;
        this.datas = data;
    }


    public List<T> getDatas() {
        return datas;
    }

    public void setDatas(List<T> datas) {
        this.datas = datas;
    }



    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never reached while datas is null.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public RecyclerHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(layoutId, viewGroup, false);
        RecyclerHolder recyclerHolder = new RecyclerHolder(context, view);
        onCreateViewHolder(recyclerHolder);
        return recyclerHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerHolder holder, final int position) {
        // Set before convert so that convert can replace it; the position reported is the one
        // captured at this bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onAdapterItemClickListener) {
                    onAdapterItemClickListener.onItemClick(v, position);
                }
            }
        });

        convert(holder, datas.get(position), position);
    }

    /**
     * Hook run once for each newly created holder, before any binding, for one-time setup.
     */
    public void onCreateViewHolder(RecyclerHolder holder) {

    }


    public abstract void convert(RecyclerHolder holder, T data, int position);


    public void setAdapterOnItemClickListener(OnAdapterItemClickListener onAdapterItemClickListener) {
        this.onAdapterItemClickListener = onAdapterItemClickListener;
    }

    public interface OnAdapterItemClickListener {
        void onItemClick(View view, int position);
    }

}
