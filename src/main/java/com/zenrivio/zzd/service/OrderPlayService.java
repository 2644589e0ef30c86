/*
 * Service that fetches pending order voice clips and plays them one after another. Each start
 * command, running in the foreground from Android 8.0 on, requests the list of voice urls. The
 * results join the voiceUrls queue, and playback starts only if nothing is playing. playNext takes
 * one url and plays it, and its completion listener calls playNext again, so isPlaying stays true
 * until the queue is empty. onDestroy clears the queue, stops audio and cancels requests.
 */
package com.zenrivio.zzd.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.alveza.baselib.base.bean.JsonBean;
import com.alveza.baselib.manager.net.RequestData;
import com.alveza.baselib.manager.net.RequestHelper;
import com.alveza.baselib.manager.net.inter.OnNetCallBackListener;
import com.zenrivio.zzd.R;
import com.zenrivio.zzd.base.ConstantUrl;
import com.zenrivio.zzd.util.AudioUtil;
import com.zenrivio.zzd.util.JsonUtil;

import org.json.JSONArray;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 订单语音播报：登录后启动，退出登录时停止；每次启动获取待播的语音并依次播放
 */
public class OrderPlayService extends Service {

    private static final String CHANNEL_ID = "order_play";
    /**
     * Id for the foreground notification; it must be nonzero, because startForeground rejects 0.
     */
    private static final int NOTIFICATION_ID = 1001;

    private RequestHelper requestHelper;
    private AudioUtil audioUtil = new AudioUtil();
    /**
     * 待播放的语音地址
     */
    private LinkedList<String> voiceUrls = new LinkedList<>();
    private boolean isPlaying = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // One helper for the whole life of the service; onDestroy cancels and finishes it.
        requestHelper = new RequestHelper(1);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android 8.0, a service started from the background must call startForeground
            // soon or the system stops it; older versions skip the notification.
            startForeground(NOTIFICATION_ID, createNotification());
        }
        getBroadcastVoice();
        // START_STICKY asks the system to recreate the service after it is killed, which runs
        // onStartCommand again and fetches again.
        return START_STICKY;
    }

    /**
     * 前台服务的常驻通知
     */
    private Notification createNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Creating a channel that already exists only updates it, so repeating this on each
            // start adds no channels.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "订单播报", NotificationManager.IMPORTANCE_LOW));
        }
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle(getApplicationInfo().loadLabel(getPackageManager()))
                .setContentText("订单语音播报已开启")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setOngoing(true)
                .build();
    }

    /**
     * 获取待播报的语音，data为[{"voice_url":"..."}]
     */
    private void getBroadcastVoice() {
        RequestData data = requestHelper.createRequestData(101, ConstantUrl.GET_BROADCAST_VOICE, RequestHelper.POST);
        data.setHttpCallback(new OnNetCallBackListener() {
            @Override
            public void onSucceed(int what, Object resultData, boolean isArryValue, Map<String, Object> reqExt) {
                // JsonBean keeps a whole array as the json of one bean
                if (resultData instanceof List && !((List) resultData).isEmpty()) {
                    JSONArray voices = JsonUtil.getRootJsonArray(((JsonBean) ((List) resultData).get(0)).getJson());
                    for (int i = 0; i < voices.length(); i++) {
                        String voiceUrl = JsonUtil.getStringValue(voices.optJSONObject(i), "voice_url");
                        // Entries whose voice_url is empty are skipped.
                        if (!voiceUrl.isEmpty()) {
                            voiceUrls.add(voiceUrl);
                        }
                    }
                    // A batch that arrives while a clip is playing only joins the queue, and the
                    // running completion chain reaches it later.
                    if (!isPlaying) {
                        playNext();
                    }
                }
            }

            @Override
            public void onFailed(int what, String responceData, Map<String, Object> reqExt) {
            }
        }).setShowErrorMessage(false);
        requestHelper.request(data);
    }

    /**
     * 播放下一条，播完一条接着播下一条
     */
    private void playNext() {
        String voiceUrl = voiceUrls.poll();
        // An empty queue ends the chain and clears isPlaying, so the next fetch starts playback
        // again.
        if (voiceUrl == null) {
            isPlaying = false;
            return;
        }
        // Set before playback begins, so a fetch that arrives meanwhile does not start a second
        // chain.
        isPlaying = true;
        audioUtil.playAudioByPath(voiceUrl, this, new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                playNext();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        voiceUrls.clear();
        audioUtil.stop();
        requestHelper.cancelAll();
        requestHelper.finish();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }
}
