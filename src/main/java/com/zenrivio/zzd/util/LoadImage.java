/*
 * Static helpers that load images into ImageViews through Glide, a few bitmap utilities, and a
 * helper that downloads an image file through NoHttp. Most loaders bind Glide to
 * CDGJApplication.getInstance() and ignore their Context argument, so those requests follow the
 * application's lifecycle rather than the caller's screen. The sizing loaders first fetch the
 * whole Bitmap through a SimpleTarget and then set the view's height, or both dimensions, from the
 * bitmap's pixel size. imageDownload passes NoHttp download callbacks on to
 * DownLoadProgressListener and then asks the media scanner to index the saved file. The methods
 * share no state.
 */
package com.zenrivio.zzd.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zenrivio.zzd.CDGJApplication;
import com.zenrivio.zzd.util.glide.GlideCircleTransform;
import com.zenrivio.zzd.util.glide.ProgressTarget;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.download.DownloadListener;
import com.yanzhenjie.nohttp.download.DownloadQueue;
import com.yanzhenjie.nohttp.download.DownloadRequest;

public class LoadImage {

    /**
     * DiskCacheStrategy.RESOURCE keeps only the decoded, transformed result on disk, not the
     * original download. Without fitCenter, Glide falls back to the ImageView's own scale type.
     */
    public static void loadRemoteImg(Context context, ImageView img, String url) {
        Glide.with(CDGJApplication.getInstance()).load(url).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(img);
    }

    /**
     * Builds the same request as loadRemoteImg(Context, ImageView, String).
     */
    public static void loadRemoteImgHomeAction(Context context, ImageView img, String url) {
        Glide.with(CDGJApplication.getInstance()).load(url).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(img);
    }

    /**
     * Builds the same request as loadRemoteImg(Context, ImageView, String), with no placeholder or
     * error image.
     */
    public static void loadRemoteImgNoDefault(Context context, ImageView img, String url) {
        Glide.with(CDGJApplication.getInstance()).load(url).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(img);
    }

    public static void loadRemoteGoodsImg(Context context, ImageView img, String url) {
        Glide.with(CDGJApplication.getInstance()).load(url).fitCenter().diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(img);
    }

    /**
     * The placeholder resource is shown while the request runs and stays in place if the load
     * fails.
     */
    public static void loadRemoteImg(Context context, ImageView img, String url, int resource_default) {
        Glide.with(CDGJApplication.getInstance()).load(url).fitCenter().diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(resource_default).into(img);
    }

    /**
     * The error image replaces the placeholder on failure, and dontAnimate removes the transition
     * when the image arrives.
     */
    public static void loadRemoteImg(Context context, ImageView img, String url, int resource_default, int error_img) {
        Glide.with(CDGJApplication.getInstance()).load(url).fitCenter().diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(resource_default).error(error_img).dontAnimate().into(img);
    }

    /**
     * Unlike most loaders here, this one binds to the caller's context, so Glide ties the request
     * to that component's lifecycle.
     */
    public static void loadRangeRemoteImg(Context context, ImageView img, String url) {
        Glide.with(context).load(url).fitCenter().diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(img);
    }

    public static void loadRemoteImg(RequestManager requestManager, ImageView img, String url) {
        requestManager.load(url).fitCenter().diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(img);

    }

    /**
     * Loads the URL twice: first as a Bitmap, only to size the view, then again into the view.
     * Nothing happens if the first load fails.
     */
    public static void loadRemoteImgFitX(final Context context, final ImageView imageView, final String imgUrl) {
        loadUrlBitmap(context, imgUrl, new OnBitMapGetListener() {
            @Override
            public void onBitMapGet(final Bitmap resource) {
                // Posting runs the sizing on the view's UI thread using the width it has at that
                // moment, so a view that has not been laid out yet gets height 0.
                imageView.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ViewGroup.LayoutParams params = imageView.getLayoutParams();
                            // Keeps the bitmap's aspect ratio at the view's width; multiplying
                            // before dividing keeps integer precision, e.g. a 1080x540 bitmap in a
                            // 720-pixel-wide view gives 540*720/1080 = 360.
                            params.height = resource.getHeight() * imageView.getWidth() / resource.getWidth();
                            imageView.setLayoutParams(params);
                            if (context != null) {
                                // DiskCacheStrategy.NONE means this second request neither reads
                                // from nor writes to Glide's disk cache.
                                Glide.with(CDGJApplication.getInstance()).load(imgUrl).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
                            }
                        } catch (Exception e) {

                        }
                    }
                });
            }

            @Override
            public void onFailed(Drawable errorDrawable) {

            }
        });
    }

    public static void loadResouseImg(Context context, ImageView img, int ResouseId) {
        Glide.with(CDGJApplication.getInstance()).load(ResouseId).into(img);
    }

    public static void loadResouseGifImg(Context context, ImageView img, int ResouseId) {
        // asGif decodes the resource as an animated GIF, so a resource that is not a GIF fails to
        // load.
        Glide.with(CDGJApplication.getInstance()).asGif().load(ResouseId).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(img);
    }

    /**
     * @param url     http图片地址
     */
    public static void loadRemoteCircleImg(Context context, ImageView img, String url) {
        Glide.with(CDGJApplication.getInstance()).load(url).transform(new GlideCircleTransform(context)).into(img);
    }

    /**
     * @param resId     drawable图片
     */
    public static void loadRemoteCircleImg(Context context, ImageView img, int resId) {
        Glide.with(CDGJApplication.getInstance()).load(resId).transform(new GlideCircleTransform(context)).into(img);
    }

    /**
     * @param url     http图片地址
     * @param resource_default 默认底图
     */
    public static void loadRemoteCircleImg2(Context context, ImageView img, String url, int resource_default) {
        Glide.with(CDGJApplication.getInstance()).load(url).placeholder(resource_default).transform(new GlideCircleTransform(context)).into(img);
    }

    /**
     * 加载圆形图片，失败时显示缺省图
     */
    public static void loadRemoteCircleImg3(Context context, ImageView img, String url, int error_img) {
        Glide.with(CDGJApplication.getInstance()).load(url).error(error_img).transform(new GlideCircleTransform(context)).into(img);
    }

    public static void loadUriImg(Context context, ImageView img, Uri uri) {
        Glide.with(CDGJApplication.getInstance()).load(uri).into(img);
    }

    public static void loadRoundImg(Context context, ImageView img, String url, BitmapTransformation bitmapTransformation) {
        Glide.with(CDGJApplication.getInstance()).load(url).transform(bitmapTransformation).into(img);
    }

    public static void loadGifImg(Context context, ImageView img, String url) {
        Glide.with(context).asGif().load(url).into(img);
    }


    /**
     * Returns null when decoding throws (a null or invalid Base64 string is logged) or when the
     * bytes are not an image BitmapFactory can decode.
     */
    public static Bitmap stringtoBitmap(String string) {
        //将字符串转换成Bitmap类型
        Bitmap bitmap = null;
        try {
            byte[] bitmapArray = Base64.decode(string, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Returns a new ARGB_8888 copy with corners of radius roundPx on both axes, or null if any
     * step throws, for example when the source has zero width.
     */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, float roundPx) {
        Bitmap output = null;
        try {
            output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);
            final Paint paint = new Paint();
            final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            final RectF rectf = new RectF(rect);
            paint.setAntiAlias(true);
            // Clears the new bitmap to fully transparent so the corners outside the rounded
            // rectangle keep alpha 0.
            canvas.drawARGB(0, 0, 0, 0);
            canvas.drawRoundRect(rectf, roundPx, roundPx, paint);
            // With SRC_IN, the source bitmap is drawn only where the rounded rectangle already
            // left opaque pixels, which clips it to that shape.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, rect, rect, paint);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return output;
    }

    public static void loadImageOnlyDownloadOnly(Context context, final String url, ProgressTarget target) {
        // downloadOnly fetches the original data into Glide's disk cache and hands the cached file
        // to the target, without decoding it into a view.
        Glide.with(context).load(url).downloadOnly(target);
    }

    /**
     * Glide calls the listener on the main thread once the full-size bitmap is ready or the load
     * fails. The listener must not be null, because both callbacks call it without a check.
     */
    public static void loadUrlBitmap(Context context, final String url, final OnBitMapGetListener bitMapGetListener) {

        Glide.with(context).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(final Bitmap resource, Transition<? super Bitmap> transition) {
                bitMapGetListener.onBitMapGet(resource);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                bitMapGetListener.onFailed(errorDrawable);
            }
        });
    }

    public interface OnBitMapGetListener {
        void onBitMapGet(Bitmap bitmap);

        void onFailed(Drawable errorDrawable);
    }


    /**
     * fitxy，根据url图片尺寸按750换算设置图实际宽高
     *
     * @param url
     * @param imageView
     */
    public static void loadUrlBy750WithToImage(final Context context, String url, final ImageView imageView) {
        // FIT_XY stretches the bitmap to exactly the size set below, so its aspect ratio depends
        // on what Utils.get750Size returns for each side.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setAdjustViewBounds(true);
        Glide.with(context).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(final Bitmap resource, Transition<? super Bitmap> transition) {
                // Changes the existing layout params in place, so the view must already have
                // layout params. Each side is converted separately from the bitmap's pixel size.
                imageView.getLayoutParams().width = Utils.get750Size(context, resource.getWidth());
                imageView.getLayoutParams().height = Utils.get750Size(context, resource.getHeight());
                imageView.setImageBitmap(resource);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
            }
        });
    }

    public static void loadUrlByWithToImage(final Context context, String url, final ImageView imageView, final int width) {
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setAdjustViewBounds(true);
        Glide.with(context).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(final Bitmap resource, Transition<? super Bitmap> transition) {
                // Only the height changes; the given width is used just for the ratio, e.g. width
                // 750 with a 600x400 bitmap gives 750*400/600 = 500.
                imageView.getLayoutParams().height = width * resource.getHeight() / resource.getWidth();
                imageView.setImageBitmap(resource);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
            }
        });
    }

    /***
     * 视频转图片
     * @param paths
     * @param imageView
     */
    public static void loadVideoImage(String paths, ImageView imageView){
        // frame takes microseconds, so 1000000 picks the frame at one second into the video. The
        // thumbnail skips the memory cache but is stored on disk with DiskCacheStrategy.ALL.
        RequestOptions options = new RequestOptions()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .frame(1000000)
                .centerCrop();
        // Glide.with(imageView) ties the request to the lifecycle of whatever hosts the view.
        Glide.with(imageView)
                .load(paths)
                .apply(options)
                .into(imageView);
    }

    /**
     * 下载图片
     *
     * @param url
     * @param fileName
     * @param queue
     */
    public static void imageDownload(String url, final String fileName, DownloadQueue queue, final DownLoadProgressListener downLoadProgressListener) {
        // Files are saved in a fixed folder under the external storage root.
        String dir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/jybd/image";
        // Uses request id 101 for the queue, and NoHttp passes it back as the 'what' value in
        // every callback.
        queue.add(101, new DownloadRequest(url, RequestMethod.GET, dir, fileName, false, true), new DownloadListener() {
            @Override
            public void onDownloadError(int what, Exception exception) {
                downLoadProgressListener.onFailed(what);
            }

            @Override
            public void onProgress(int what, int progress, long fileCount, long speed) {
                downLoadProgressListener.onProgress(what, progress, fileCount, speed);
            }

            // The start event is ignored, so the listener first hears from a download through
            // onProgress.
            @Override
            public void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount) {

            }

            @Override
            public void onFinish(int what, String filePath) {
                downLoadProgressListener.onSuccess(what, filePath);

                // Broadcasts a media-scanner request for the saved file so media apps can index
                // it. This runs after the listener's onSuccess has returned.
                CDGJApplication.getInstance().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + filePath)));

            }

            // Cancellation is reported through onFailed, the same path as an error, so the
            // listener cannot tell the two apart.
            @Override
            public void onCancel(int what) {
                downLoadProgressListener.onFailed(what);

            }
        });
    }

    /**
     * Callbacks for imageDownload. The what argument is the request id given to the queue, always
     * 101 here.
     */
    public interface DownLoadProgressListener {
        void onProgress(int what, int progress, long fileCount, long speed);

        void onSuccess(int what, String filePath);

        void onFailed(int what);

    }
}
