/*
 * Pages a fixed set of four VIN-scan tips, each made of an image, a title and a text taken by
 * position from the three public arrays. Page views are inflated on first request and cached in
 * views by position. destroyItem only detaches a view from the pager, so a later instantiateItem
 * re-adds the same cached view.
 */
package com.zenrivio.zzd.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.zenrivio.zzd.R;

import java.util.HashMap;
import java.util.Map;

public class VinScanDialogAdapter extends PagerAdapter {
    private Context context;
    private Map<Integer, View> views = new HashMap<>();

    public int[] imageRes = new int[]{R.mipmap.img_vin_scan_tip_1,R.mipmap.img_vin_scan_tip_2,R.mipmap.img_vin_scan_tip_3,R.mipmap.img_vin_scan_tip_4};
    public String[] sTitles = new String[]{"完整清晰","避免强光","弱光扫描","其他识别"};
    public String[] sContent = new String[]{"识别时对准完整的VIN码部位，同时保持手机对焦清晰","如反光可以换个角度识别/用手遮挡光线","光线比较暗的情况下，可打开闪光灯进行汽车VIN码的识别","如无法识别结果，可以尝试扫描铭牌或者行驶证照片"};

    public VinScanDialogAdapter(Context context) {
        this.context = context;
    }


    @Override
    public int getCount() {
        // Fixed at 4, the length of each array; adding a tip means growing all three arrays and
        // this count together.
        return 4;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so a reference comparison is
        // enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (views.get(position) == null)
            views.put(position, getViews(position));
        container.addView(views.get(position));
        return views.get(position);
    }

    public View getViews(int pos) {
        View view = View.inflate(context, R.layout.item_dialog_vin_scan, null);

        ImageView ivImage = view.findViewById(R.id.ivImage);
        TextView title = view.findViewById(R.id.title);
        TextView content = view.findViewById(R.id.content);
        ivImage.setImageResource(imageRes[pos]);
        title.setText(sTitles[pos]);
        content.setText(sContent[pos]);
        return view;
    }
}
