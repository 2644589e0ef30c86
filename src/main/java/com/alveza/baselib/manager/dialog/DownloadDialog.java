/*
 * A modal dialog that downloads a file from a URL with NoHttp and, when the download finishes,
 * opens the system package installer on it. setData must be called before the dialog is first
 * shown, because onCreate builds the request from url straight away. The file is saved in
 * BaseLib's file folder under a fixed name. Progress callbacks drive the progress bar, an error
 * shows a toast, and pressing back cancels everything in the queue.
 */
package com.alveza.baselib.manager.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.alveza.baselib.BaseLib;
import com.alveza.baselib.R;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.download.DownloadListener;
import com.yanzhenjie.nohttp.download.DownloadQueue;
import com.yanzhenjie.nohttp.download.DownloadRequest;
import com.zenrivio.zzd.view.SaundProgressBar;

import java.io.File;

public class DownloadDialog extends Dialog {

    private Context context;
    private SaundProgressBar progressbarDownload;
    private String url;
    /**
     * Every download goes to this same file name inside the file folder.
     */
    private String filename = "mdbs.apk";
    /**
     * Each dialog creates its own queue in the constructor, so cancelAll only affects this
     * dialog's download.
     */
    private DownloadQueue queue;

    public DownloadDialog(@NonNull Context context) {
        super(context, R.style.CommonDialog);
        this.context = context;
        queue = NoHttp.newDownloadQueue();
    }

    public void setData(String url) {
        this.url = url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_download);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Outside taps can't close the dialog; back is the only way out, and it also stops the
        // download.
        this.setCanceledOnTouchOutside(false);

        progressbarDownload = findViewById(R.id.progressDownload);
        // The download starts from onCreate, so it begins when the dialog is first shown.
        initProgress();

    }

    private void initProgress() {
        Drawable progressIndicator = BaseLib.application.getResources()
                .getDrawable(R.drawable.progress_indicator);
        // The indicator's bounds are its intrinsic size with 5 pixels added to the width.
        progressIndicator.setBounds(new Rect(0, 0, (progressIndicator
                .getIntrinsicWidth() + 5), progressIndicator
                .getIntrinsicHeight()));
        progressbarDownload.setProgressIndicator(progressIndicator);
        progressbarDownload.setProgress(0);
        progressbarDownload.setVisibility(View.VISIBLE);
        // onProgress values go straight into the bar, so they are read on a 0–100 scale.
        progressbarDownload.setMax(100);

        DownloadRequest request = new DownloadRequest(url, RequestMethod.GET, BaseLib.getInstance().fileFolder, filename, true, true);
        // 101 is the "what" id passed back to every listener callback; the callbacks here ignore
        // it.
        queue.add(101, request, downloadListener);
    }


    private DownloadListener downloadListener = new DownloadListener() {
        @Override
        public void onDownloadError(int what, Exception exception) {
            Toast.makeText(context, "安装包下载失败", Toast.LENGTH_SHORT).show();
        }

        // Start and cancel events need no handling; cancel only comes from onBackPressed, which
        // has already closed the dialog.
        @Override
        public void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount) {

        }

        @Override
        public void onProgress(int what, int progress, long filecount, long speed) {
            progressbarDownload.setProgress(progress);
        }

        @Override
        public void onFinish(int what, String filePath) {
            // The dialog is not dismissed here; it stays up behind the installer.
            toLoadUpdateFile(filePath);
        }

        @Override
        public void onCancel(int what) {

        }
    };

    private void toLoadUpdateFile(String filePath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        File apkFile = new File(filePath);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // setFlags replaces all flags, so it has to come before addFlags or it would wipe out
            // NEW_TASK.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // started from the application context, so a new task is required
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri apkUri = FileProvider.getUriForFile(BaseLib.application,
                    BaseLib.getInstance().applicationId + ".fileProvider", apkFile);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Both branches set FLAG_ACTIVITY_NEW_TASK, which startActivity requires when called on an
        // application context.
        BaseLib.application.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Cancelling the queue after the dialog closes keeps onFinish from launching the installer
        // later.
        queue.cancelAll();
    }
}
