/*
 * Downloads an APK from the URL given to setData into a download folder using a NoHttp download
 * queue, shows percent progress, and on completion opens the system installer for the file and
 * dismisses. setData must come before the first show, since onCreate calls initProgress, which
 * builds and enqueues the request with the current url. Pressing back closes the dialog and
 * cancels every request in the queue.
 */
package com.zenrivio.zzd.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.zenrivio.zzd.CDGJApplication;
import com.zenrivio.zzd.R;
import com.zenrivio.zzd.util.FileUtils;
import com.zenrivio.zzd.view.SaundProgressBar;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.download.DownloadListener;
import com.yanzhenjie.nohttp.download.DownloadQueue;
import com.yanzhenjie.nohttp.download.DownloadRequest;

import java.io.File;

/**
 * @category 版本更新对话框
 */
public class DownloadDialog extends Dialog {

    private Context context;
    /**
     * The name is fixed, so every download targets the same file in fileFolder.
     */
    String filename = "cdgj.apk";

    private DownloadQueue queue;
    private String url;
    private String version;
    private String fileFolder;
    private SaundProgressBar progressbarDownload;

    public DownloadDialog(Context context) {
        super(context, R.style.CommonDialog);
        this.context = context;
        // The folder is resolved once, at construction, and reused for the request.
        fileFolder = FileUtils.getApkDownloadDir(context, Environment.DIRECTORY_DOWNLOADS, FileUtils.apkDirectory);
        queue = NoHttp.newDownloadQueue();
    }

    public void setData(String url, String version) {
        this.url = url;
        this.version = version;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dialog_download);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(false);
        progressbarDownload = findViewById(R.id.progressDownload);
        initProgress();
    }


    private void initProgress() {
        Drawable drawable = CDGJApplication.getInstance().getResources().getDrawable(R.drawable.progress_indicator);
        // The indicator's bounds are 5 pixels wider than its intrinsic width, at its intrinsic
        // height.
        drawable.setBounds(new Rect(0, 0, drawable.getIntrinsicWidth() + 5,
                drawable.getIntrinsicHeight()));
        progressbarDownload.setProgressIndicator(drawable);

        progressbarDownload.setProgress(0);
        progressbarDownload.setVisibility(View.VISIBLE);
        // A max of 100 lets onProgress values be applied directly as percentages, for example 42
        // fills 42 of 100.
        progressbarDownload.setMax(100);
        DownloadRequest downloadRequest = new DownloadRequest(url, RequestMethod.GET, fileFolder, filename, false, true);
        // 101 is the what value passed back to each listener callback. None of the callbacks here
        // read it.
        queue.add(101, downloadRequest, downloadListener);
    }

    private DownloadListener downloadListener = new DownloadListener() {
        @Override
        public void onDownloadError(int what, Exception exception) {
            // On error only a toast is shown. The dialog stays open at the last progress until
            // back is pressed.
            Toast.makeText(context, "安装包下载失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount) {

        }

        @Override
        public void onProgress(int what, int progress, long fileCount, long speed) {
            progressbarDownload.setProgress(progress);
        }

        @Override
        public void onFinish(int what, String filePath) {
            // A completed download goes straight to the installer, which also dismisses this
            // dialog.
            toLoadUpdateFile(filePath);
        }

        @Override
        public void onCancel(int what) {

        }
    };

    /**
     * Description:跳转安装
     */
    private void toLoadUpdateFile(String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);

        File file = new File(path);
        try {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri contentUri = FileProvider.getUriForFile(CDGJApplication.getInstance(), "com.zenrivio.zzd.fileProvider", file);
                intent.setDataAndType(contentUri, "application/vnd.android.package-archive");

            } else {
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // The intent is started from the application context, which is why
            // FLAG_ACTIVITY_NEW_TASK is set in both branches.
            CDGJApplication.getInstance().startActivity(intent);

        } catch (Exception e) {
            // Any failure to launch is only printed. The dialog is still dismissed below.
            e.printStackTrace();
        }
        dismiss();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the default back handling dismisses the dialog, stopping any download still
        // in the queue.
        queue.cancelAll();
    }
}
