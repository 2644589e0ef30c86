/*
 * A LinearLayoutManager whose layout pass catches and prints any exception thrown by the base
 * implementation instead of letting it crash the app; the constructors only forward to the
 * superclass.
 */
package com.zenrivio.zzd.adapter;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GoodsListLayoutManager extends LinearLayoutManager {

    public GoodsListLayoutManager(Context context) {
        super(context);
    }

    public GoodsListLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    /**
     * RecyclerView uses this signature when the layout manager is named in an XML layout.
     */
    public GoodsListLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
