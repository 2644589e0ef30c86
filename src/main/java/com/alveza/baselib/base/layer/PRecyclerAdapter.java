/*
 * Paged RecyclerView adapter that shows header views, then data rows, then footer views in one
 * list. getItemViewType gives each header and footer its own encoded type, onCreateViewHolder
 * decodes that type back to the stored view or inflates layoutId for data rows, and
 * onBindViewHolder hands only data rows to convert. Row clicks go to an optional item click
 * listener.
 */
package com.alveza.baselib.base.layer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class PRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerHolder> {

    public int per_page = 20;
    public int page = 1;
    protected Context context;
    protected List<T> datas;
    protected int layoutId;
    /**
     * Position of the most recently bound row, overwritten on every bind.
     */
    public int position;
    public static final int HEAD_VIEW_TYPE = 1001;
    public static final int FOOT_VIEW_TYPE = 1002;
    public static final int CONTENT_VIEW_TYPE = 1003;

    private List<View> headViews;
    private List<View> footViews;

    public PRecyclerAdapter(Context context) {
        this.context = context;
        headViews = new ArrayList<>();
        footViews = new ArrayList<>();
    }

    public PRecyclerAdapter(Context context, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
        headViews = new ArrayList<>();
        footViews = new ArrayList<>();
    }

    /**
     * @param context
     * @param layoutId
     * @param datas    listaddhead直接add进来第一个添加的为headView
     */
    public PRecyclerAdapter(Context context, int layoutId, List<T> datas) {
        this.context = context;
        this.layoutId = layoutId;
        this.datas = datas;
        headViews = new ArrayList<>();
        footViews = new ArrayList<>();
    }
    /**
     * A view's index in this list becomes the low digits of its view type, so the order here is
     * the order on screen.
     */
    public void addHeadView(View view) {
        if (headViews != null)
            headViews.add(view);
    }
    public void addFootView(View view) {
        if (footViews != null)
            footViews.add(view);
    }
    public void clearHeadViews() {
        if (headViews != null)
            headViews.clear();
    }
    public void clearFootViews() {
        if (footViews != null)
            footViews.clear();
    }
    public List<T> getDatas() {
        return datas;
    }

    public void setDatas(List<T> datas) {
        this.datas = datas;
    }

    @Override
    public int getItemCount() {
        // With no data list the count is 0, which hides headers and footers too.
        if (datas == null) {
            return 0;
        }
        return datas.size() + headViews.size() + getFooSize();
    }

    public abstract void convert(RecyclerHolder holder, T data, int position);

    @Override
    public RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Example: with 2 headers and 5 items, position 1 has type 1001001, which divides to 1001
        // and leaves header index 1; position 8 has type 1002001, which gives footer 1. Content
        // type 1003 divides to 1, matches neither, and inflates layoutId. This holds only while
        // headers and footers each number fewer than 1000.
        if (viewType / 1000 == HEAD_VIEW_TYPE) {
            //直接在传递进来的实例中获取
            return new RecyclerHolder(context, headViews.get(viewType % 1000));
        } else if (viewType / 1000 == FOOT_VIEW_TYPE) {
            //直接在传递进来的实例中获取
            return new RecyclerHolder(context, footViews.get(viewType % 1000));
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new RecyclerHolder(context, view);
    }

    @Override
    public void onBindViewHolder(RecyclerHolder holder, final int position) {
        // Set on every row, headers and footers included, and it reports the adapter position
        // counting headers.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onAdapterItemClickListener != null) {
                    onAdapterItemClickListener.onItemClick(v, position);
                }
            }
        });
        this.position = position;
        if (holder == null) {
            return;
        }
        // The data index is position minus the header count, while convert still gets the full
        // list position.
        if (position < headViews.size()) {
            //head
        } else if (position >= headViews.size() && position < (headViews.size() + datas.size())) {
            //main
            this.convert(holder, datas.get(position - headViews.size()), position);
        } else {
            //foot

        }

    }

    @Override
    public int getItemViewType(int position) {
        // Needs a non-null data list, unlike getItemCount.
        int dataCount = datas.size();
        int headerCount = headViews.size(); //header count
        // Each header and footer row has a type of its own, its index under the type's thousand,
        // so each row gets its own view.
        if (position >= 0 && position < headerCount) {
            return HEAD_VIEW_TYPE * 1000 + position;
        } else if (position >= headerCount &&
                position < headerCount + dataCount) {
            return CONTENT_VIEW_TYPE;
        } else {
            return FOOT_VIEW_TYPE * 1000 + position - headerCount - dataCount;
        }
    }

    public int getFooSize() {
        return footViews.size();
    }

    public void setAdapterOnItemClickListener(OnAdapterItemClickListener onAdapterItemClickListener) {
        this.onAdapterItemClickListener = onAdapterItemClickListener;
    }

    public OnAdapterItemClickListener onAdapterItemClickListener;

    public interface OnAdapterItemClickListener {
        void onItemClick(View view, int position);
    }

}
