/*
 * Header, data and footer adapter with the same layout rules as PRecyclerAdapter but no row click
 * handling, and footers count toward the list only once the data fills a page. getItemViewType,
 * onCreateViewHolder and onBindViewHolder share one type encoding and header offset, and
 * getHeadsList and getFootList expose the live view lists.
 */
package com.alveza.baselib.base.layer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class RRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerHolder> {

    protected Context context;
    protected List<T> datas;
    protected int layoutId;
    public int position;
    public static final int HEAD_VIEW_TYPE = 1001;
    public static final int FOOT_VIEW_TYPE = 1002;
    public static final int CONTENT_VIEW_TYPE = 1003;
    /**
     * Threshold for footers: getFooSize counts them only when the list holds at least this many
     * items.
     */
    public int pageSize = 12;

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    private List<View> headViews;
    private List<View> footViews;

    public RRecyclerAdapter(Context context) {
        this.context = context;
        headViews = new ArrayList<>();
        footViews = new ArrayList<>();
    }


    public RRecyclerAdapter(Context context, int layoutId) {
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
    public RRecyclerAdapter(Context context, int layoutId, List<T> datas) {
        this.datas = datas;
        this.context = context;
        this.layoutId = layoutId;
        headViews = new ArrayList<>();
        footViews = new ArrayList<>();
    }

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
        // With no data list the count is 0, which hides headers and footers as well.
        if (datas == null) {
            return 0;
        }
        return datas.size() + headViews.size() + getFooSize();
    }

    public abstract void convert(RecyclerHolder holder, T data, int position);

    @Override
    public RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Example: with 1 header and 12 items, position 0 gets type 1001000, which decodes to
        // header 0; position 13 gets 1002000, footer 0; data rows use 1003, which divides to 1 and
        // inflates layoutId. Indices must stay below 1000.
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
        this.position = position;
        if (holder == null) {
            return;
        }
        // Data rows read datas at position minus the header count; header and footer rows get no
        // binding and show their views as added.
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

    public List<View> getHeadsList(){
        // Returns the backing list, so changes made through it affect the adapter directly.
        return headViews;
    }

    public List<View> getFootList(){
        return footViews;
    }

    public int getFooSize() {
        // Example with the default pageSize 12: 5 items give 0, so no footer rows exist; 12 items
        // with one footer give 1, which adds one row after the data. This needs a non-null list.
        if (datas.size() >= pageSize) {
            return footViews.size();
        }
        return 0;
    }
}
