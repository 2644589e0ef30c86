/*
 * Shows a ViewPager of pages from VinScanDialogAdapter with a horizontal row of dot indicators
 * below it. RedPointAdapter holds one item per entry of the pager adapter's sTitles and keeps the
 * selected page index in pos. The page-change listener updates pos and redraws the row. A close
 * icon dismisses the dialog, and touching outside does too.
 */
package com.zenrivio.zzd.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alveza.baselib.base.layer.RecyclerHolder;
import com.alveza.baselib.manager.shapedrawable.shape.ShapeBuilder;
import com.zenrivio.zzd.R;
import com.zenrivio.zzd.adapter.QRecyclerAdapter;
import com.zenrivio.zzd.adapter.VinScanDialogAdapter;
import com.zenrivio.zzd.util.DensityUtil;

import java.util.Arrays;

public class VinScanDialog extends Dialog {

    private ViewPager vp;
    private RecyclerView rv;
    private ImageView ivClose;

    public VinScanDialog(Context context) {
        super(context, R.style.CommonDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_vin_scan);
        initView();
        setCanceledOnTouchOutside(true);
    }

    private void initView() {
        vp = findViewById(R.id.vp);
        rv = findViewById(R.id.rv);
        ivClose = findViewById(R.id.ivClose);
        VinScanDialogAdapter adapter = new VinScanDialogAdapter(getContext());
        RedPointAdapter redPointAdapter = new RedPointAdapter(getContext());
        // One dot is created per sTitles entry. The strings themselves are never drawn, only their
        // positions.
        redPointAdapter.setDatas(Arrays.asList(adapter.sTitles));
        vp.setAdapter(adapter);
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // pos is set before notifyDataSetChanged so the rebind repaints every dot. The old
                // highlight is cleared and the new one drawn in the same pass.
                redPointAdapter.setPos(position);
                redPointAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        adapter.notifyDataSetChanged();
        // The horizontal layout lays the dots out in one row.
        rv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rv.setAdapter(redPointAdapter);
        redPointAdapter.notifyDataSetChanged();
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VinScanDialog.this.dismiss();
            }
        });
    }

    public class RedPointAdapter extends QRecyclerAdapter<String> {
        /**
         * pos starts at 0 to match the pager's first page, so the first dot is highlighted before
         * any swipe.
         */
        int pos = 0;

        public RedPointAdapter(Context context) {
            super(context, R.layout.item_vin_scan_red_point);
        }

        public int getPos() {
            return pos;
        }

        public void setPos(int pos) {
            this.pos = pos;
        }

        @Override
        public void convert(RecyclerHolder holder, String s, int position) {
            // A dot gets the highlight colour only when its position equals pos. For example,
            // after selecting page 2, dot 2 is highlighted and every other dot is grey. All dots
            // get a 5dp corner radius.
            ShapeBuilder.create().Solid(
                    context.getResources().getColor(
                            position != pos
                                    ?
                                    R.color.colorD9D9D9
                                    :
                                    R.color.colorFF3300)).Radius(DensityUtil.dp2px(VinScanDialog.this.getContext(), 5)).build(holder.getView(R.id.iv));
        }
    }
}
