/*
 * Shows a bottom sheet listing CarModelsSelectBean items in a RecyclerView. Item clicks go to the
 * listener passed to the constructor, and a cancel button dismisses the sheet. The list is handed
 * to the adapter in onCreate, so it is bound once, on first show.
 */
package com.zenrivio.zzd.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alveza.baselib.manager.dialog.BaseDialog;
import com.alveza.baselib.manager.shapedrawable.shape.ShapeBuilder;
import com.zenrivio.zzd.R;
import com.zenrivio.zzd.adapter.FindCarDialogVinCarLibAdapter2;
import com.zenrivio.zzd.adapter.GoodsListLayoutManager;
import com.zenrivio.zzd.bean.CarModelsSelectBean;
import com.zenrivio.zzd.util.DensityUtil;

import java.util.List;

public class VinCarListDialog2 extends BaseDialog {

    private List<CarModelsSelectBean> list;
    private Context context;
    private FindCarDialogVinCarLibAdapter2 findCarDialogVinCarLibAdapter;
    private RecyclerView recyclerView;
    private RelativeLayout llBg;
    private TextView tvCancel;
    private FindCarDialogVinCarLibAdapter2.OnItemClickListener onItemClickListener;

    public VinCarListDialog2(Context context, List<CarModelsSelectBean> list,
            FindCarDialogVinCarLibAdapter2.OnItemClickListener onItemClickListener) {
        super(context, R.style.CommonDialog);
        this.context = context;
        this.list = list;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_vin_car_list);
        initView();
    }

    private void initView() {
        // Full width with bottom gravity and the bottom animation style makes the dialog slide up
        // from the screen edge.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);//底部弹出,设置宽度铺满全屏
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.AnimBottom);
        // Unlike the update and consent dialogs, touching outside dismisses this sheet.
        setCanceledOnTouchOutside(true);
        recyclerView = findViewById(R.id.recyclerView);
        // The listener goes straight into the adapter. The dialog does not dismiss itself on an
        // item click, so the listener must call dismiss if the sheet should close.
        findCarDialogVinCarLibAdapter = new FindCarDialogVinCarLibAdapter2(context, onItemClickListener);
        findCarDialogVinCarLibAdapter.setDatas(list);
        recyclerView.setAdapter(findCarDialogVinCarLibAdapter);
        GoodsListLayoutManager goodsListLayoutManager = new GoodsListLayoutManager(context);
        recyclerView.setLayoutManager(goodsListLayoutManager);

        llBg = findViewById(R.id.llBg);
        // The first two corner radii are 10dp converted to pixels and the last two are 0, so only
        // one edge of the background is rounded.
        ShapeBuilder.create()
                .Radius(DensityUtil.dp2px(context, 10),
                        DensityUtil.dp2px(context, 10),
                        0,
                        0)
                .Solid(context.getResources().getColor(R.color.colorF0F0F0))
                .build(llBg);
        tvCancel = findViewById(R.id.tvCancel);
        // Cancel only dismisses the sheet; it sends no callback.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
