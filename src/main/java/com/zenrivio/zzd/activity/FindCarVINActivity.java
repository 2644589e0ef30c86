/*
 * Runs a full-screen camera screen that reads a vehicle identification code and returns it, with
 * matching car models, to the caller through setResult. Every camera frame is stored by a frame
 * processor. While live recognition is allowed, the frame is rotated, cropped to the on-screen
 * scan box and passed to ML Kit text recognition, which looks for a 17-character alphanumeric
 * token. The shutter uploads the stored frame, and the gallery button uploads a picked image; both
 * go to server request 101, which returns the code. A code from either path goes to request 102
 * for car models, unless the caller asked for the code alone. The flags isOpenAI, isDoing and
 * isSetingOpenAI together decide whether a frame is recognized, and failVin keeps a code that is
 * already being looked up from being sent again.
 */
package com.zenrivio.zzd.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.gson.Gson;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.text.Text;
import com.google.mlkit.vision.text.TextRecognition;
import com.google.mlkit.vision.text.TextRecognizer;
import com.google.mlkit.vision.text.latin.TextRecognizerOptions;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.alveza.baselib.base.bean.JsonBean;
import com.alveza.baselib.manager.intent.JYDBBundle;
import com.alveza.baselib.manager.net.RequestData;
import com.alveza.baselib.manager.net.RequestHelper;
import com.alveza.baselib.manager.net.inter.OnNetCallBackListener;
import com.alveza.baselib.manager.permission.enums.PermissionEnum;
import com.alveza.baselib.manager.permission.listener.PermissionListener;
import com.luck.picture.lib.config.SelectMimeType;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.controls.Flash;
import com.otaliastudios.cameraview.frame.Frame;
import com.otaliastudios.cameraview.frame.FrameProcessor;
import com.zenrivio.zzd.R;
import com.zenrivio.zzd.adapter.FindCarDialogVinCarLibAdapter2;
import com.zenrivio.zzd.base.ConstantUrl;
import com.zenrivio.zzd.base.ThisBaseActivity;
import com.zenrivio.zzd.bean.CarModelsSelectBean;
import com.zenrivio.zzd.bean.UNIBackCarModel;
import com.zenrivio.zzd.dialog.VinCarListDialog2;
import com.zenrivio.zzd.dialog.VinScanDialog;
import com.zenrivio.zzd.util.CustomToast;
import com.zenrivio.zzd.util.DensityUtil;
import com.zenrivio.zzd.util.JsonUtil;
import com.zenrivio.zzd.util.LiuHaiUtil;
import com.zenrivio.zzd.util.PictureSelectorUtil;
import com.zenrivio.zzd.util.ShareValue;
import com.zenrivio.zzd.util.Utils;
import com.zenrivio.zzd.util.View2FileUtil;
import com.zenrivio.zzd.view.ScanLineView;
import com.zenrivio.zzd.view.SwitchButton;
import com.yanzhenjie.nohttp.FileBinary;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One instance handles view clicks, both AI switches and the network callbacks; the callbacks tell
 * requests 101 and 102 apart by their id.
 */
public class FindCarVINActivity extends ThisBaseActivity implements View.OnClickListener, SwitchButton.OnChangedListener, OnNetCallBackListener {

    private CameraView cameraKitView;
    private LinearLayout llPhotoH;
    private LinearLayout llPhotoV;
    private ImageView ivChangeH;
    private ImageView ivChangeV;
    private ImageView ivPicH;
    private ImageView ivPicV;
    private TextView tvTip;
    private TextView tvCloseH;
    private TextView tvCloseV;
    private ScanLineView scanLineView;
    private ImageView ivLightV;
    private ImageView ivLightH;
    private SwitchButton sbAIV;
    private SwitchButton sbAIH;
    private TextView tvAIH;
    private TextView tvAIV;
    private RelativeLayout llPicAllH;
    private RelativeLayout llPicAllV;

    private View rightPadding;
    private View topPadding;
    private View leftPadding;
    private View bottomPadding;
    private View vCenter;
    private String vin;
    /**
     * Newest camera frame and its size, written on each processed frame and read by takePhoto;
     * frameData stays null until the first frame arrives.
     */
    private byte[] frameData;
    private int picWidth;
    private int picHeight;
    /**
     * Maps a recognized code to whether it may be looked up: false while its lookup is pending,
     * true once a result or failure came back; an absent code may be looked up.
     */
    private Map<String, Boolean> failVin = new HashMap<>();
    /**
     * The user's persisted live-recognition setting, separate from isOpenAI, which the lifecycle
     * and the lookup flow toggle.
     */
    private boolean isSetingOpenAI = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.act_find_car_vin_scan);
    }


    @Override
    public void initParams(JYDBBundle params) {
        // Defaults to on when never stored; OnChanged writes the key back whenever a switch flips.
        isSetingOpenAI = ShareValue.getInstance().getBooleanValue("isSCANAIOpen", true);
        // Only the value 1 selects the mode where the code alone is returned without a model
        // lookup.
        isBcakVIN = params.getInt("isBcakVIN", 0) == 1;
    }

    @Override
    public void initView() {
        ImmersionBar.with(this).fullScreen(true).hideBar(BarHide.FLAG_HIDE_STATUS_BAR).init();
        llPhotoH = findViewById(R.id.llPhotoH);
        llPhotoV = findViewById(R.id.llPhotoV);
        tvCloseV = findViewById(R.id.tvCloseV);
        llPicAllV = findViewById(R.id.llPicAllV);
        ivPicV = findViewById(R.id.ivPicV);
        tvCloseH = findViewById(R.id.tvCloseH);
        ivChangeV = findViewById(R.id.ivChangeV);
        llPicAllH = findViewById(R.id.llPicAllH);
        ivPicH = findViewById(R.id.ivPicH);
        tvTip = findViewById(R.id.tvTip);
        ivChangeH = findViewById(R.id.ivChangeH);
        scanLineView = findViewById(R.id.scanLineView);
        vCenter = findViewById(R.id.vCenter);
        ivLightV = findViewById(R.id.ivLightV);
        ivLightH = findViewById(R.id.ivLightH);
        sbAIH = findViewById(R.id.sbAIH);
        tvAIH = findViewById(R.id.tvAIH);
        sbAIV = findViewById(R.id.sbAIV);
        tvAIV = findViewById(R.id.tvAIV);
        cameraKitView = findViewById(R.id.camera);
        rightPadding = findViewById(R.id.rightPadding);
        topPadding = findViewById(R.id.topPadding);
        leftPadding = findViewById(R.id.leftPadding);
        bottomPadding = findViewById(R.id.bottomPadding);
        initListener();
    }

    @Override
    public void initData() {
        sbAIH.setVisibility(View.VISIBLE);
        sbAIV.setVisibility(View.VISIBLE);
        tvAIH.setVisibility(View.VISIBLE);
        tvAIV.setVisibility(View.VISIBLE);
        // The two ternaries are written in opposite order but give both labels the same text for a
        // given state.
        tvAIH.setText(isSetingOpenAI ? "关闭AI识别" : "开启AI识别");
        tvAIV.setText(!isSetingOpenAI ? "开启AI识别" : "关闭AI识别");
        sbAIH.setCheck(isSetingOpenAI);
        sbAIV.setCheck(isSetingOpenAI);
        // getAI needs this client; it is created here and closed in onDestroy.
        recognizer = TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS);
        scanLineView.setVisibility(isSetingOpenAI ? View.VISIBLE : View.GONE);
        initType();
        // The help dialog is shown on the first visit only, because the flag is stored as soon as
        // the dialog opens.
        if (!ShareValue.getInstance().getBooleanValue("HAS_SHOW_FIND_CAR_SCAN_DIALOG")) {
            showDialog();
            ShareValue.getInstance().putBooleanValue("HAS_SHOW_FIND_CAR_SCAN_DIALOG", true);
        }
    }

    public void initListener() {
        sbAIH.setOnChangedListener(this);
        sbAIV.setOnChangedListener(this);
        llPhotoH.setOnClickListener(this);
        llPhotoV.setOnClickListener(this);
        ivLightV.setOnClickListener(this);
        ivLightH.setOnClickListener(this);
        tvCloseV.setOnClickListener(this);
        tvCloseH.setOnClickListener(this);
        ivChangeV.setOnClickListener(this);
        ivChangeH.setOnClickListener(this);
        ivPicV.setOnClickListener(this);
        ivPicH.setOnClickListener(this);
        // Every frame overwrites the shared frame fields, so a later shutter tap always uses the
        // newest frame, even while recognition is paused.
        cameraKitView.addFrameProcessor(new FrameProcessor() {
            @Override
            public void process(Frame frame) {
                if (frame == null || frame.getSize() == null) {
                    return;
                }
                frameData = frame.getData();
                picWidth = frame.getSize().getWidth();
                picHeight = frame.getSize().getHeight();
                // All three gates must pass: the screen is active and not busy with a lookup, no
                // recognition is in flight, and the user setting is on. So at most one frame is
                // recognized at a time.
                if (isOpenAI && !isDoing && isSetingOpenAI) {
                    getAI(frameData, picWidth, picHeight);
                }
            }
        });
    }

    public void initType() {
        // Spacer views keep the controls clear of system bars: the top always takes the status bar
        // height, left and right only in landscape, and the bottom only in portrait.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) topPadding.getLayoutParams();
        params.height = LiuHaiUtil.getTrueStatusBar(this);
        topPadding.setLayoutParams(params);

        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) leftPadding.getLayoutParams();
        params2.width = isLANDSCAPE() ? LiuHaiUtil.getTrueStatusBar(this) : 0;
        leftPadding.setLayoutParams(params2);


        RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) rightPadding.getLayoutParams();
        params3.width = isLANDSCAPE() ? LiuHaiUtil.getBottomStatusHeight(this) : 0;
        rightPadding.setLayoutParams(params3);


        RelativeLayout.LayoutParams params4 = (RelativeLayout.LayoutParams) bottomPadding.getLayoutParams();
        params4.height = isLANDSCAPE() ? 0 : LiuHaiUtil.getBottomStatusHeight(this);
        bottomPadding.setLayoutParams(params4);
        // Only one of the horizontal and vertical control sets is visible, picked by the current
        // orientation.
        llPicAllV.setVisibility(isLANDSCAPE() ? View.GONE : View.VISIBLE);
        llPicAllH.setVisibility(isLANDSCAPE() ? View.VISIBLE : View.GONE);
        tvCloseV.setVisibility(isLANDSCAPE() ? View.GONE : View.VISIBLE);
        tvCloseH.setVisibility(isLANDSCAPE() ? View.VISIBLE : View.GONE);
        tvTip.setText("请将车架号/VIN码信息置于扫码框内");
        // Sets a scan box with a 354:100 width-to-height ratio, sized from the screen width.
        setCenterView(100, 354, false);
    }

    public boolean isLANDSCAPE() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }


    /**
     * Sizes the scan box and the scan line view with the given height:width ratio. isEight sizes
     * from the screen height; otherwise the box width is the screen width minus a margin. Example
     * in portrait: a 1080 px wide screen at 3x density loses 40dp = 120 px, so the width is 960
     * and the height is 960*100/354 = 271.
     */
    public void setCenterView(int heightC, int widthC, boolean isEight) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) vCenter.getLayoutParams();
        if (isEight) {
            int temp2 = DensityUtil.dp2px(this, 60) + LiuHaiUtil.getTrueStatusBar(this);
            int temp = Utils.getScreenHeight(this) - temp2;
            params.height = temp;
            params.width = temp * widthC / heightC;
        } else {
            // In landscape, the margin also covers 125dp of side controls, both bar insets and
            // 10dp; in portrait it is only 40dp.
            int temp2 = isLANDSCAPE() ? DensityUtil.dp2px(this, 125) + LiuHaiUtil.getBottomStatusHeight(this)
                    + LiuHaiUtil.getTrueStatusBar(this) + DensityUtil.dp2px(this, 10) : DensityUtil.dp2px(this, 40);
            int temp = Utils.getScreenWeight(this) - temp2;
            params.width = temp;
            params.height = temp * heightC / widthC;
        }
        // Both views get the same LayoutParams object, so the scan line always covers the crop box
        // exactly.
        scanLineView.setLayoutParams(params);
        vCenter.setLayoutParams(params);
    }

    TextRecognizer recognizer;
    /**
     * Lifecycle and flow gate for live recognition: cleared on pause, on a detected code and on an
     * upload, and set again on resume, on no match, on a closed model list or on failure.
     */
    boolean isOpenAI = true;
    /**
     * True from submitting a frame to ML Kit until its success or failure callback, so frames that
     * arrive meanwhile are skipped.
     */
    boolean isDoing = false;
    boolean isBcakVIN = false;
    /**
     * Last code that live recognition accepted after letter substitution; it is the key used to
     * release failVin entries.
     */
    String AIVin = "";

    /**
     * Rotates the NV21 frame 90 degrees clockwise into temp, crops it to the scan box and runs
     * text recognition asynchronously. A success that yields a new 17-character code starts
     * getCarLib with isAI true.
     */
    public void getAI(byte[] nv21Data, int width, int height) {
        byte[] temp = new byte[nv21Data.length];
        int UVOffset = width * height;
        int offset = 0;
        // Luma plane: each source column, read bottom to top, becomes one output row, so a
        // 1920x1080 frame turns into 1080x1920.
        for (int j = 0; j < width; j++) {
            for (int i = height - 1; i >= 0; i--) {
                temp[offset++] = nv21Data[width * i + j];
            }
        }
        // Chroma plane: the interleaved VU pairs of each 2x2 block are moved as a unit, with
        // columns stepped by 2 and half the row count, to match the rotated luma.
        for (int j = 0; j < width; j += 2) {
            for (int i = height / 2 - 1; i >= 0; i--) {
                temp[offset++] = nv21Data[UVOffset + width * i + j];
                temp[offset++] = nv21Data[UVOffset + width * i + j + 1];
            }
        }
        // Width and height are passed swapped because the rotation exchanged them; rotation 0 is
        // passed since the pixels are already upright.
        InputImage image = InputImage.fromBitmap(buildLuminanceSource(temp, height, width), 0);
        // Set only after the rotation and crop, right before the async call; each callback clears
        // it.
        isDoing = true;
        recognizer.process(image)
                .addOnSuccessListener(new OnSuccessListener<Text>() {
                    @Override
                    public void onSuccess(Text visionText) {
                        isDoing = false;
                        // The corner points of every detected block are drawn on the scan line
                        // view, even when no code is found.
                        List<Point> cornerPoints = new ArrayList<Point>();
                        for (Text.TextBlock block : visionText.getTextBlocks()) {
                            Point[] points = block.getCornerPoints();
                            for (int i = 0; i < points.length; i++) {
                                cornerPoints.add(points[i]);
                            }
                        }
                        scanLineView.setPoints(cornerPoints);
                        String text = visionText.getText();
                        if (!TextUtils.isEmpty(text)) {
                            // Spaces are removed before splitting, so a code that was read with
                            // gaps can still form one 17-character token.
                            text = text.replaceAll(" ", "");
                            String[] textLines = text.split("\n");
                            for (String textLine : textLines) {
                                // Each line is split on any non-alphanumeric character, and the
                                // last 17-character token over all lines wins. If none matches,
                                // text stays the whole space-stripped string and is tested as it
                                // is below.
                                String[] vins = textLine.split("[^A-Za-z0-9]");
                                for (String s : vins) {
                                    if (s.length() == 17) {
                                        text = s;
                                    }
                                }
                            }

                            if (text.length() == 17) {
                                Log.d("VIN", text);
                                if (isOpenAI) {
                                    // The vibration happens for every 17-character match while
                                    // isOpenAI is set, even when failVin then skips a repeated
                                    // code.
                                    Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                                    vibrator.vibrate(300);
                                    AIVin = text;
                                    AIVin = AIVin.replaceAll("O", "0");
                                    AIVin = AIVin.replaceAll("o", "0");
                                    AIVin = AIVin.replaceAll("q", "0");
                                    AIVin = AIVin.replaceAll("Q", "0");
                                    AIVin = AIVin.replaceAll("I", "1");
                                    // A code passes when it was never seen or its earlier lookup
                                    // has finished; marking it false then blocks repeats until
                                    // parseCarLib or onFailed releases it.
                                    if (!failVin.containsKey(AIVin) || failVin.get(AIVin)) {
                                        isOpenAI = false;
                                        failVin.put(AIVin, false);
                                        vin = AIVin;
                                        getCarLib(AIVin, true);
                                    }

                                }
                            }
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        // A failed recognition only frees the gate, so the next frame is tried.
                        e.printStackTrace();
                        isDoing = false;
                    }
                });
    }

    /**
     * Does the same rotation and crop as getAI, then saves the crop and uploads it for server-side
     * reading; nothing is sent when the bitmap is null.
     */
    public void submitFrame(byte[] nv21Data, int width, int height) {
        byte[] temp = new byte[nv21Data.length];
        int UVOffset = width * height;
        int offset = 0;
        for (int j = 0; j < width; j++) {
            for (int i = height - 1; i >= 0; i--) {
                temp[offset++] = nv21Data[width * i + j];
            }
        }
        for (int j = 0; j < width; j += 2) {
            for (int i = height / 2 - 1; i >= 0; i--) {
                temp[offset++] = nv21Data[UVOffset + width * i + j];
                temp[offset++] = nv21Data[UVOffset + width * i + j + 1];
            }
        }
        Bitmap bitmap = buildLuminanceSource(temp, height, width);
        if (bitmap != null) {
            // The same cache file is written on every shot, so each upload replaces the last.
            File outFile = new File(getCacheDir().getPath() + File.separator + "vin.jpg");
            File result = View2FileUtil.saveBitmap(outFile.getPath(), bitmap);
            submitPhoto(result);
        }
    }

    public boolean is270Land() {
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        // True only when the display rotation is ROTATION_90.
        return wm.getDefaultDisplay().getRotation() == Surface.ROTATION_90;
    }


    /**
     * Crops to the scan box using its on-screen left/top and its layout size.
     */
    public Bitmap buildLuminanceSource(byte[] nv21Data, int width, int height) {
        return nv21ToBitmap(nv21Data, width, height, vCenter.getLeft(), vCenter.getTop(), vCenter.getLayoutParams().width, vCenter.getLayoutParams().height);
    }


    /**
     * Turns the NV21 buffer into a bitmap and cuts out the part of the image that lies under the
     * given screen rectangle. The image is first trimmed to the screen's aspect ratio around its
     * centre, then the rectangle is scaled from screen pixels to image pixels.
     */
    public Bitmap nv21ToBitmap(byte[] nv21, int width, int height, int left, int top, int cwidth, int cheight) {
        Bitmap bitmap = null;
        try {
            YuvImage image = new YuvImage(nv21, ImageFormat.NV21, width, height, null);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // Compresses the whole frame to JPEG at quality 80 and decodes it back to get a Bitmap
            // from the YUV data.
            image.compressToJpeg(new Rect(0, 0, width, height), 80, stream);
            bitmap = BitmapFactory.decodeByteArray(stream.toByteArray(), 0, stream.size());
            int sh = Utils.getScreenHeight(this);
            int sw = Utils.getScreenWeight(this);
            // In landscape with display rotation 90, the status inset is counted on the left
            // instead of the top.
            int topStatus = isLANDSCAPE() && is270Land() ? 0 : LiuHaiUtil.getTrueStatusBar(this);
            int leftStatus = isLANDSCAPE() && is270Land() ? LiuHaiUtil.getTrueStatusBar(this) : 0;
            if (isLANDSCAPE()) {
                // In landscape, the clockwise rotation done earlier is turned back by 90 degrees
                // counterclockwise, and the width and height are taken from the result.
                bitmap = rotateBitmap(bitmap, -90);
                width = bitmap.getWidth();
                height = bitmap.getHeight();
            }
            int x = 0;
            int y = 0;
            // Keeps the central part matching the screen ratio. Example: a 1080x1920 image on a
            // 1080x2340 screen gives 1080*2340 > 1920*1080, so the width becomes 1920*1080/2340 =
            // 886 and x = (1080-886)/2 = 97.
            if (width * sh > height * sw) {
                int t = height * sw / sh;
                x = (width - t) / 2;
                width = t;
            } else if (height * sw > width * sh) {
                int t = width * sh / sw;
                y = (height - t) / 2;
                height = t;
            }


            // The screen-to-image scale is width/sw horizontally and height/sh vertically, taken
            // after the trim.
            int l = (left + leftStatus) * width / sw;
            int t = (top + topStatus) * height / sh;
            int cw = width * cwidth / sw;
            int ch = height * cheight / sh;
            // The offsets move the origin into the trimmed-away margin of the untrimmed bitmap.
            l = l + x;
            t = t + y;
            // 减去状态栏占用的偏移
            l -= (leftStatus * width / sw);
            t -= (topStatus * height / sh);
            // Together with the addition above, the status terms cancel apart from integer
            // rounding. Only IOException is caught here, so a crop rectangle outside the bitmap
            // makes createBitmap throw out of this method.
            bitmap = Bitmap.createBitmap(bitmap, l, t, cw, ch,
                    null, false);
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }


    /**
     * Returns a rotated copy of origin and recycles origin when a new bitmap was made, so the
     * caller must use only the returned bitmap; a null input returns null.
     */
    private Bitmap rotateBitmap(Bitmap origin, float degrees) {
        if (origin == null) {
            return null;
        }
        int width = origin.getWidth();
        int height = origin.getHeight();
        Matrix matrix = new Matrix();
        matrix.setRotate(degrees);
        // 围绕原地进行旋转
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, false);
        // When createBitmap gives back the same instance, it must not be recycled, because it is
        // also the result.
        if (newBM.equals(origin)) {
            return newBM;
        }
        origin.recycle();
        return newBM;
    }

    /**
     * Opens the camera once the permission group is granted; a refusal shows a toast and closes
     * the screen.
     */
    protected void requestPhotoPermission() {
        getPermissionManager().requestPermissions(this, PermissionEnum.PIC_GROUP, new PermissionListener() {
            @Override
            public void getPermission(PermissionEnum p) {
                if (!cameraKitView.isOpened()) {
                    cameraKitView.open();
                }
            }

            @Override
            public void notObtainedPermission(PermissionEnum p) {
                CustomToast.showToast("未获取到摄像头权限");
                finish();
            }
        });
    }

    /**
     * Submits the newest stored frame, so the shot is whatever the processor saw last.
     */
    public void takePhoto() {
        // 相机还没送来画面时没有可拍的
        if (frameData == null) {
            return;
        }
        submitFrame(frameData, picWidth, picHeight);
    }

    public void submitPhoto(File file) {
        getVin(file);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Permission is asked on each start because onStop closes the camera and this reopens it.
        requestPhotoPermission();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Live recognition resumes on each return to the foreground, even if a lookup had cleared
        // the flag.
        isOpenAI = true;
    }

    @Override
    protected void onStop() {
        // The camera is closed before super.onStop, mirroring the open in onStart.
        cameraKitView.close();
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Recognition stops while paused, so background frames never start a lookup.
        isOpenAI = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onClick(View v) {
        // Both orientations have their own control set, so paired ids share each action. The
        // orientation buttons only request a new orientation; onConfigurationChanged then lays out
        // the views again.
        switch (v.getId()) {
            case R.id.llPhotoV:
            case R.id.llPhotoH:
                requestPhotoPermissionForPic();
                break;
            case R.id.tvCloseV:
            case R.id.tvCloseH:
                finish();
                break;
            case R.id.ivChangeV:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case R.id.ivChangeH:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case R.id.ivPicV:
            case R.id.ivPicH:
                takePhoto();
                break;
            case R.id.ivLightH:
            case R.id.ivLightV:
                cameraKitView.setFlash(cameraKitView.getFlash() == Flash.TORCH ? Flash.OFF : Flash.TORCH);
                break;
        }
    }


    /**
     * At most one help dialog exists; getCarLib dismisses it and clears this field so it can be
     * shown again.
     */
    VinScanDialog vinScanDialog = null;

    public void showDialog() {
        if (vinScanDialog != null) {
            return;
        }
        vinScanDialog = new VinScanDialog(this);
        vinScanDialog.show();
    }

    private void requestPhotoPermissionForPic() {
        getPermissionManager().requestPermissions(this, PermissionEnum.PIC_GROUP, new PermissionListener() {

            @Override
            public void getPermission(PermissionEnum permission) {
                // The gallery opens only once the permission group is granted.
                cameraPhoto();
            }

            @Override
            public void notObtainedPermission(PermissionEnum permission) {
                CustomToast.showToast("为获取到拍照权限");
            }
        });
    }

    /**
     * 从相册选取一张图片并提交识别
     */
    public void cameraPhoto() {
        PictureSelectorUtil.getInstance(this).openOnlyGallery(SelectMimeType.ofImage()).setPhotoCount(1).isCropDragSmoothToCenter(true).isDragCropImages(true).setAllowedGestures()
                .setFreeStyleCropEnabled(false)
                .setCropEngineByVIN()
                .setCompressEngine().forResult(new PictureSelectorUtil.UtilOnResultCallbackListener() {
                    @Override
                    public void onResult(ArrayList<String> mPhotoPath) {
                        String path = "";
                        // Only one picture can be chosen, and the loop keeps the last path given.
                        for (String photoPath : mPhotoPath) {
                            path = photoPath;
                        }
                        submitPhoto(new File(path));
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }


    /**
     * With isBcakVIN set, returns only the code as a JSON "carModel" extra and finishes. Otherwise
     * it posts lookup 102, tagging the request with isAI so onFailed can tell the two paths apart.
     */
    private void getCarLib(String vin, boolean isAI) {
        if (vinScanDialog != null) {
            vinScanDialog.dismiss();
            vinScanDialog = null;
        }
        if (isBcakVIN) {
            Bundle bundle = new Bundle();
            UNIBackCarModel model = new UNIBackCarModel();
            model.setVin(vin);
            bundle.putString("carModel", new Gson().toJson(model));
            Intent intent = new Intent();
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            RequestData requestData = getRequestHelper().createRequestData(102, ConstantUrl.GET_CAR_LIST_BY_VIN, RequestHelper.POST);
            requestData.add("vin", vin);
            // Error messages are shown only for uploaded codes; a failed lookup of an AI code
            // stays silent while scanning goes on.
            requestData.setHttpCallback(this).setLoading(this, "识别中...").addReqExt("isAI", isAI).setShowErrorMessage(!isAI);
            getRequestHelper().request(requestData);
        }
    }

    public void parseCarLib(String result) {
        // Releases AIVin whichever path started this lookup, so a live-read code may be looked up
        // again later.
        failVin.put(AIVin, true);
        String stringContent = JsonUtil.getStringValue(JsonUtil.getRootJsonObject(result), "result");
        List<CarModelsSelectBean> carModels = JsonUtil.fastJsonToArray(stringContent, CarModelsSelectBean.class);
        // With no models, the help dialog opens and scanning resumes.
        if (carModels.size() <= 0) {
            showDialog();
            isOpenAI = true;
            return;
        }
        // A single model is returned at once, without a choice dialog.
        if (carModels.size() == 1) {
            doFinish(carModels.get(0));
            return;
        }
        VinCarListDialog2 carListDialog = new VinCarListDialog2(this, carModels, new FindCarDialogVinCarLibAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(CarModelsSelectBean vin) {
                doFinish(vin);
            }
        });
        // Closing the list, with or without a choice, lets scanning start again.
        carListDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isOpenAI = true;
            }
        });
        carListDialog.show();
    }

    /**
     * Returns the current vin and the chosen model as JSON under "carModel" and closes the screen.
     */
    public void doFinish(CarModelsSelectBean bean) {
        Bundle bundle = new Bundle();
        UNIBackCarModel model = new UNIBackCarModel();
        model.setVin(vin);
        model.setCar_model(bean);
        bundle.putString("carModel", new Gson().toJson(model));
        Intent intent = new Intent();
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void getVin(File file) {
        // Live recognition is paused while the upload runs; it is set again on a failure, on an
        // empty result or when the model list closes.
        isOpenAI = false;
        // Sends the image as the multipart field "image" under id 101; onSucceed sends the reply
        // to parseVin.
        RequestData requestData = getRequestHelper().createRequestData(101, ConstantUrl.LICENSE_VIN, RequestHelper.POST);
        requestData.getRequest().add("image", new FileBinary(file));
        requestData.setHttpCallback(this).setLoading(this, "识别中...").setaClass(JsonBean.class);
        getRequestHelper().request(requestData);
    }

    public void parseVin(String result) {
        // The server's "vin_code" becomes the code for the lookup and the result, replacing any
        // AI-read value.
        vin = JsonUtil.getStringValue(JsonUtil.getRootJsonObject(result), "vin_code");
        getCarLib(vin, false);
    }

    @Override
    public boolean needInitTitle() {
        return false;
    }

    @Override
    public Bundle saveParam(Bundle bundle) {
        return bundle;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cameraKitView.destroy();
        // The recognizer is closed only after the camera is destroyed, so no frame can still reach
        // getAI.
        recognizer.close();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Padding, control visibility and scan box size all depend on orientation, so they are
        // worked out again after each change.
        initType();
    }

    @Override
    public void OnChanged(View view, boolean checkState) {
        // Turning the switch off stops getAI through the frame processor's gate; an upload still
        // works.
        isSetingOpenAI = checkState;
        ShareValue.getInstance().putBooleanValue("isSCANAIOpen", checkState);
        tvAIH.setText(isSetingOpenAI ? "关闭AI识别" : "开启AI识别");
        tvAIV.setText(!isSetingOpenAI ? "开启AI识别" : "关闭AI识别");
        // Both switches show the new state, whichever of them was tapped (setCheck calls no
        // listener).
        sbAIH.setCheck(checkState);
        sbAIV.setCheck(checkState);
        scanLineView.setVisibility(isSetingOpenAI ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onSucceed(int what, Object result, boolean isCache, Map<String, Object> ext) {
        // Ids 101 and 102 are the ones set in getVin and getCarLib.
        switch (what) {
            case 101:
                parseVin(((JsonBean) result).getJson());
                break;
            case 102:
                parseCarLib(((JsonBean) result).getJson());
                break;
        }
    }

    @Override
    public void onFailed(int what, String message, Map<String, Object> ext) {
        // AIVin's lookup has ended, so that code may be scanned again, as after a parsed answer.
        failVin.put(AIVin, true);
        isOpenAI = true;
        // Only a failed lookup of an uploaded code carries isAI false and opens the help dialog; a
        // failed upload (101) has no such key, so no dialog opens.
        if (ext.containsKey("isAI") && !(Boolean) ext.get("isAI")) {
            showDialog();
        }
    }
}
