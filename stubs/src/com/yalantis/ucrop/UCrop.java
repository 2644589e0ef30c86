/*
 * Stand-in for the image cropper ucrop (com.yalantis.ucrop), which PictureSelector v3 hands its
 * crop step to. No usable ucrop is served here: com.yalantis:ucrop:2.2.0 is built on the
 * pre-androidx support library. This replacement has no crop screen: start() crops the picture at
 * once to the largest centred frame of the requested aspect ratio (where ucrop's frame starts out),
 * writes it as a JPEG to the destination Uri and hands the result to the fragment's
 * onActivityResult, with the extras ucrop's screen returns (PictureSelector's Crop class reads
 * them), or with RESULT_ERROR and the error when the picture cannot be read or written.
 * Only the members PictureSelectorUtil calls are here.
 */
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.exifinterface.media.ExifInterface;
import androidx.fragment.app.Fragment;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCrop {

    public static final int RESULT_ERROR = 96;

    private static final String EXTRA_PREFIX = "com.yalantis.ucrop";
    private static final String EXTRA_OUTPUT_URI = EXTRA_PREFIX + ".OutputUri";
    private static final String EXTRA_OUTPUT_CROP_ASPECT_RATIO = EXTRA_PREFIX + ".CropAspectRatio";
    private static final String EXTRA_OUTPUT_IMAGE_WIDTH = EXTRA_PREFIX + ".ImageWidth";
    private static final String EXTRA_OUTPUT_IMAGE_HEIGHT = EXTRA_PREFIX + ".ImageHeight";
    private static final String EXTRA_OUTPUT_OFFSET_X = EXTRA_PREFIX + ".OffsetX";
    private static final String EXTRA_OUTPUT_OFFSET_Y = EXTRA_PREFIX + ".OffsetY";
    private static final String EXTRA_ERROR = EXTRA_PREFIX + ".Error";

    private final Uri source;
    private final Uri destination;
    private float aspectRatioX;
    private float aspectRatioY;
    private Options options;

    private UCrop(Uri source, Uri destination) {
        this.source = source;
        this.destination = destination;
    }

    public static UCrop of(@NonNull Uri source, @NonNull Uri destination) {
        return new UCrop(source, destination);
    }

    /**
     * Ratio of the crop frame, e.g. 354, 100 for a frame 3.54 times as wide as high.
     */
    public UCrop withAspectRatio(float x, float y) {
        aspectRatioX = x;
        aspectRatioY = y;
        return this;
    }

    public UCrop withOptions(@NonNull Options options) {
        this.options = options;
        return this;
    }

    /**
     * Crops at once and posts the result to the main thread, so the fragment gets it after this
     * call returns, as it would get the result of ucrop's screen.
     */
    public void start(@NonNull Context context, @NonNull final Fragment fragment, final int requestCode) {
        final Intent data = new Intent();
        // Only RESULT_OK or RESULT_ERROR ever comes back here. Ucrop's screen can also be left by
        // the user, which gives RESULT_CANCELED.
        int code;
        try {
            crop(context.getContentResolver(), data);
            code = Activity.RESULT_OK;
        } catch (IOException e) {
            data.putExtra(EXTRA_ERROR, e);
            code = RESULT_ERROR;
        }
        final int resultCode = code;
        // Only the fragment's onActivityResult is called. With ucrop,
        // fragment.startActivityForResult opens its screen, and the host activity's
        // onActivityResult also sees the result. Here the context serves only to read the picture.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        });
    }

    private void crop(ContentResolver resolver, Intent data) throws IOException {
        Bitmap picture;
        InputStream in = resolver.openInputStream(source);
        try {
            picture = BitmapFactory.decodeStream(in);
        } finally {
            in.close();
        }
        if (picture == null) {
            throw new IOException("Cannot decode " + source);
        }
        // The picture is turned as its EXIF orientation says, so the frame is taken from the
        // picture as the user sees it.
        int degrees;
        in = resolver.openInputStream(source);
        try {
            degrees = new ExifInterface(in).getRotationDegrees();
        } finally {
            in.close();
        }
        if (degrees != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            picture = Bitmap.createBitmap(picture, 0, 0, picture.getWidth(), picture.getHeight(), matrix, true);
        }
        // Full width if the picture is relatively taller than the frame, else full height,
        // e.g. a 1000x1000 picture and 354:100 give a 1000x282 frame at (0, 359).
        int width = picture.getWidth();
        int height = picture.getHeight();
        int cropWidth = width;
        int cropHeight = Math.round(width * aspectRatioY / aspectRatioX);
        if (cropHeight > height) {
            cropHeight = height;
            cropWidth = Math.round(height * aspectRatioX / aspectRatioY);
        }
        int offsetX = (width - cropWidth) / 2;
        int offsetY = (height - cropHeight) / 2;
        Bitmap cropped = Bitmap.createBitmap(picture, offsetX, offsetY, cropWidth, cropHeight);
        // PictureSelector's destination is always a file Uri (Uri.fromFile); written as a plain
        // file, since ContentResolver.openOutputStream goes through a ParcelFileDescriptor that
        // Robolectric cannot close on JDK 17 without --add-opens java.base/java.io.
        OutputStream out = new FileOutputStream(destination.getPath());
        try {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
        }
        data.putExtra(EXTRA_OUTPUT_URI, destination);
        data.putExtra(EXTRA_OUTPUT_CROP_ASPECT_RATIO, aspectRatioX / aspectRatioY);
        data.putExtra(EXTRA_OUTPUT_IMAGE_WIDTH, cropWidth);
        data.putExtra(EXTRA_OUTPUT_IMAGE_HEIGHT, cropHeight);
        data.putExtra(EXTRA_OUTPUT_OFFSET_X, offsetX);
        data.putExtra(EXTRA_OUTPUT_OFFSET_Y, offsetY);
    }

    /**
     * Settings of ucrop's crop screen, kept in a bundle under ucrop's keys as ucrop keeps them.
     * Without a screen there is no dragging, gesture or free-style frame, so the crop does not
     * read them.
     */
    public static class Options {

        private final Bundle optionBundle = new Bundle();

        public void setFreeStyleCropEnabled(boolean enabled) {
            optionBundle.putBoolean(EXTRA_PREFIX + ".FreeStyleCrop", enabled);
        }

        public void isCropDragSmoothToCenter(boolean isCropDragSmoothToCenter) {
            optionBundle.putBoolean(EXTRA_PREFIX + ".CropDragSmoothToCenter", isCropDragSmoothToCenter);
        }

        public void isDragCropImages(boolean isDragCropImages) {
            optionBundle.putBoolean(EXTRA_PREFIX + ".DragCropImages", isDragCropImages);
        }

        public void setAllowedGestures(int tabScale, int tabRotate, int tabAspectRatio) {
            optionBundle.putIntArray(EXTRA_PREFIX + ".AllowedGestures", new int[]{tabScale, tabRotate, tabAspectRatio});
        }
    }
}
