/*
 * Builds one PictureSelector request through chained calls. openOnlyGallery must come first, since
 * setPhotoCount, the two engine setters and forResult all use the selection model it creates. The
 * crop setters fill cropOptions, which the crop engine reads only when a crop starts, so they take
 * effect whether called before or after setCropEngineByVIN. After the pick, the library runs the
 * crop and compress engines it was given, and forResult reduces each LocalMedia to a single path.
 */
package com.zenrivio.zzd.util;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.basic.PictureSelectionModel;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.engine.CropFileEngine;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.util.ArrayList;

import top.zibin.luban.Luban;
import top.zibin.luban.OnNewCompressListener;

/**
 * 相册选图: a chain over PictureSelector that opens its gallery, sets the count, the crop and the
 * compress step, and returns the path of each picked picture to an UtilOnResultCallbackListener.
 * Each getInstance call starts a new chain for the given activity.
 */
public class PictureSelectorUtil {

    /**
     * Ratio of the VIN scan frame (FindCarVINActivity.setCenterView: 354 wide, 100 high).
     */
    private static final float VIN_RATIO_X = 354;
    private static final float VIN_RATIO_Y = 100;

    private Activity activity;
    /**
     * Null until openOnlyGallery runs; calling the other setters or forResult first throws a
     * NullPointerException.
     */
    private PictureSelectionModel selectionModel;
    /**
     * One options object per chain, filled by the crop setters and read at each crop.
     */
    private UCrop.Options cropOptions = new UCrop.Options();

    private PictureSelectorUtil(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelectorUtil getInstance(Activity activity) {
        // Makes a new object on each call, so settings never carry over from one picker to the
        // next.
        return new PictureSelectorUtil(activity);
    }

    /**
     * 只打开相册，列表中不显示拍照项
     *
     * @param mime SelectMimeType 的类型，如 SelectMimeType.ofImage()
     */
    public PictureSelectorUtil openOnlyGallery(int mime) {
        // The camera tile is hidden, and GlideEngine loads the grid and preview images.
        selectionModel = PictureSelector.create(activity).openGallery(mime)
                .setImageEngine(new GlideEngine())
                .isDisplayCamera(false);
        return this;
    }

    /**
     * 最多可选张数
     */
    public PictureSelectorUtil setPhotoCount(int count) {
        // Caps the selection; openOnlyGallery must already have run.
        selectionModel.setMaxSelectNum(count);
        return this;
    }

    /**
     * 裁剪框拖动后是否平滑回到中间
     */
    public PictureSelectorUtil isCropDragSmoothToCenter(boolean isCropDragSmoothToCenter) {
        cropOptions.isCropDragSmoothToCenter(isCropDragSmoothToCenter);
        return this;
    }

    /**
     * 裁剪时是否可拖动图片
     */
    public PictureSelectorUtil isDragCropImages(boolean isDragCropImages) {
        cropOptions.isDragCropImages(isDragCropImages);
        return this;
    }

    /**
     * 裁剪时缩放、旋转等手势都可用
     */
    public PictureSelectorUtil setAllowedGestures() {
        // Each of the three arguments is one tab of the crop screen, and ALL allows every gesture
        // in each.
        cropOptions.setAllowedGestures(UCropActivity.ALL, UCropActivity.ALL, UCropActivity.ALL);
        return this;
    }

    /**
     * 裁剪框是否可自由调整大小
     */
    public PictureSelectorUtil setFreeStyleCropEnabled(boolean enabled) {
        cropOptions.setFreeStyleCropEnabled(enabled);
        return this;
    }

    /**
     * 按车架号扫描框的比例（354:100）裁剪所选图片
     */
    public PictureSelectorUtil setCropEngineByVIN() {
        selectionModel.setCropEngine(new CropFileEngine() {
            @Override
            public void onStartCrop(Fragment fragment, Uri srcUri, Uri destinationUri, ArrayList<String> dataSource, int requestCode) {
                // A 354:100 ratio means a crop 708 px wide is 200 px high. The crop starts on the
                // fragment's activity with the fragment and the library's request code, so the
                // crop result comes back to the library.
                UCrop.of(srcUri, destinationUri)
                        .withAspectRatio(VIN_RATIO_X, VIN_RATIO_Y)
                        .withOptions(cropOptions)
                        .start(fragment.requireActivity(), fragment, requestCode);
            }
        });
        return this;
    }

    /**
     * 用 Luban 压缩所选图片；压缩失败的图片不带压缩路径
     */
    public PictureSelectorUtil setCompressEngine() {
        selectionModel.setCompressEngine(new CompressFileEngine() {
            @Override
            public void onStartCompress(Context context, ArrayList<Uri> source, final OnKeyValueResultCallbackListener call) {
                // Luban compresses every source uri and reports each one back to the library under
                // its source string, through onSuccess or onError.
                Luban.with(context).load(source).setCompressListener(new OnNewCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(String source, File compressFile) {
                        call.onCallback(source, compressFile.getAbsolutePath());
                    }

                    @Override
                    public void onError(String source, Throwable e) {
                        // A failed picture is still answered, with a null path.
                        call.onCallback(source, null);
                    }
                }).launch();
            }
        });
        return this;
    }

    /**
     * Opens the gallery. Each picked picture is returned by the path of its last step: the cut
     * path if it was cropped, else the compressed path if it was compressed, else its real path.
     */
    public void forResult(final UtilOnResultCallbackListener listener) {
        selectionModel.forResult(new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(ArrayList<LocalMedia> result) {
                ArrayList<String> paths = new ArrayList<>();
                for (LocalMedia media : result) {
                    // Cut is checked first, so a picture that was cropped and also compressed
                    // returns the crop path.
                    if (media.isCut()) {
                        paths.add(media.getCutPath());
                    } else if (media.isCompressed()) {
                        paths.add(media.getCompressPath());
                    } else {
                        paths.add(media.getRealPath());
                    }
                }
                // Paths keep the order of the library's result list, and the listener gets them
                // all at once.
                listener.onResult(paths);
            }

            @Override
            public void onCancel() {
                listener.onCancel();
            }
        });
    }

    /**
     * Receives plain file paths instead of LocalMedia objects; onCancel is forwarded from the
     * library unchanged.
     */
    public interface UtilOnResultCallbackListener {
        void onResult(ArrayList<String> mPhotoPath);

        void onCancel();
    }

    /**
     * Loads the gallery's thumbnails and previews with Glide.
     */
    private static class GlideEngine implements ImageEngine {

        @Override
        public void loadImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).into(imageView);
        }

        @Override
        public void loadImage(Context context, ImageView imageView, String url, int maxWidth, int maxHeight) {
            // Bounds the decoded size to the library's maximum width and height.
            Glide.with(context).load(url).override(maxWidth, maxHeight).into(imageView);
        }

        @Override
        public void loadAlbumCover(Context context, String url, ImageView imageView) {
            // Album covers and grid tiles are centre-cropped to fill their view.
            Glide.with(context).load(url).centerCrop().into(imageView);
        }

        @Override
        public void loadGridImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).centerCrop().into(imageView);
        }

        @Override
        public void pauseRequests(Context context) {
            // Pauses or resumes every Glide request tied to that context.
            Glide.with(context).pauseRequests();
        }

        @Override
        public void resumeRequests(Context context) {
            Glide.with(context).resumeRequests();
        }
    }
}
