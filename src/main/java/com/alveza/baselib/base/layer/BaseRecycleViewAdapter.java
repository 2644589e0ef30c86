/*
 * Single-layout RecyclerView adapter: each row inflates the same layoutId into a BaseViewHolder,
 * and onBindData fills it from the matching list item. Click and long-click listeners are attached
 * during binding, so they must be set before rows bind to take effect on them.
 */
package com.alveza.baselib.base.layer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseRecycleViewAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    private Context context;
    private List<T> datas;
    private int layoutId;
    private LayoutInflater inflater;

    public BaseRecycleViewAdapter(Context context, List<T> datas, int layoutId) {
        this.context = context;
        this.datas = datas;
        this.layoutId = layoutId;
        this.inflater = LayoutInflater.from(context);
    }


    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        // Each bind replaces the row's listeners, and the callbacks report the position captured
        // at this bind, not the row's current adapter position.
        if (onItemClickListener != null) {
            holder.getRootView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClickListener(v, position);
                }
            });
        }
        if (onItemLongClickListener != null) {
            holder.getRootView().setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    onItemLongClickListener.onItemLongClickListener(v, position);
                    // Returning true consumes the long press, so no normal click follows it.
                    return true;
                }
            });
        }
        // Indexes the list directly, so the list must still hold position + 1 items when the row
        // binds.
        onBindData(holder, datas.get(position), position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot false lets RecyclerView attach the view itself while the parent still
        // supplies layout params.
        View view = inflater.inflate(layoutId, parent, false);
        return new BaseViewHolder(view);
    }

    /**
     * 返回Item的数量
     *
     * @return
     */
    @Override
    public int getItemCount() {
        // A null list shows an empty view instead of failing.
        if (datas != null) {
            return datas.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public void setOnItemClickListner(OnItemClickListener onItemClickListner) {
        this.onItemClickListener = onItemClickListner;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    protected OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        public void onItemClickListener(View view, int position);
    }

    protected OnItemLongClickListener onItemLongClickListener;

    public interface OnItemLongClickListener {
        public void onItemLongClickListener(View view, int position);
    }

    protected abstract void onBindData(BaseViewHolder holder, T bean, int position);

}
