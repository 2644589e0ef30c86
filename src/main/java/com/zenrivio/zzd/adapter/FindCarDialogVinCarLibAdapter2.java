/*
 * Binds CarModelsSelectBean rows to dialog_item_find_car_vin_car_lib, showing each model's sales
 * name and its remote logo with a default drawable passed as fallback. A tapped row's bean goes to
 * the OnItemClickListener given in the constructor.
 */
package com.zenrivio.zzd.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.alveza.baselib.base.layer.RecyclerHolder;
import com.zenrivio.zzd.R;
import com.zenrivio.zzd.bean.CarModelsSelectBean;
import com.zenrivio.zzd.util.LoadImage;

/**
 * ✔ VIN精准找车   适配器
 */
public class FindCarDialogVinCarLibAdapter2 extends PRecyclerAdapter<CarModelsSelectBean> {

    private String storeID = "";
    public OnItemClickListener onClickListener;

    public FindCarDialogVinCarLibAdapter2(Context context, OnItemClickListener onclick) {
        super(context, R.layout.dialog_item_find_car_vin_car_lib);
        this.onClickListener = onclick;
    }


    public String getStoreID() {
        return storeID;
    }

    public void setStoreID(String storeID) {
        this.storeID = storeID;
    }


    public interface OnItemClickListener {
        void onItemClick(CarModelsSelectBean bean);
    }

    @Override
    public void convert(RecyclerHolder holder, final CarModelsSelectBean item, int position) {
        holder.setText(R.id.tvName, item.getSales_name());
        ImageView ivLogo = holder.getView(R.id.ivLogo);
        LoadImage.loadRemoteImg(context, ivLogo, item.getLogo_img_path(), R.drawable.ic_find_car_defult_image);
        // Replaces the row listener that PRecyclerAdapter.onBindViewHolder sets just before
        // convert. A listener registered through setAdapterOnItemClickListener is therefore never
        // called here; taps reach onClickListener with the bound item instead.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onItemClick(item);
            }
        });

    }
}
