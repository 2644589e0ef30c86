package com.alveza.baselib.base.layer;

import android.content.Context;
import android.view.View;

/**
 * ViewHolder of the recycler adapters; child views are looked up once and then cached by id
 * (BaseViewHolder).
 */
public class RecyclerHolder extends BaseViewHolder {

    /**
     * context is neither kept nor used; only itemView goes to BaseViewHolder.
     */
    public RecyclerHolder(Context context, View itemView) {
        super(itemView);
    }
}
