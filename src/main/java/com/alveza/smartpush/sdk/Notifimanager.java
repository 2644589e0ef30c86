/*
 * Posts local notifications on one fixed channel, where a tap broadcasts the payload back to
 * NotifiReceiver, and cancels notifications by id or all at once. createNoti is the entry: on
 * Android 8.0 and later it registers the channel, then sendChatMsg builds and posts the
 * notification.
 */
package com.alveza.smartpush.sdk;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

public class Notifimanager {

    /**
     * Lazy holder; the instance is built on the first getInstance call.
     */
    private static class NotifimanagerFactory {
        private static Notifimanager singletonInstance = new Notifimanager();
    }

    public static Notifimanager getInstance() {
        return NotifimanagerFactory.singletonInstance;
    }

    public void createNoti(Context context, int icon, String titleTxt, String msgTxt, String uri, String alertAction) {
        //创建manager:
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        //创建NotificationChannel(android 8.0)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // This runs on every call; creating a channel id that already exists does not change
            // its importance or sound, so the settings below apply only when the channel is new.
            createNotificationChannel(manager, "jybd_message", "重要通知", NotificationManager.IMPORTANCE_HIGH);
        }
        sendChatMsg(manager, context, icon, "jybd_message", titleTxt, msgTxt, uri, alertAction);
    }

    /**
     * 创建渠道
     *
     * @param manager
     * @param id
     * @param name
     * @param importance
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void createNotificationChannel(NotificationManager manager, String id, String name, int importance) {
        NotificationChannel channel = new NotificationChannel(id, name, importance);
        //设置静音
        channel.setSound(null, Notification.AUDIO_ATTRIBUTES_DEFAULT);
        //设置铃声
        channel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), Notification.AUDIO_ATTRIBUTES_DEFAULT);
        channel.enableLights(true);
        channel.setLightColor(Color.RED);
        channel.enableVibration(true);
        // The pattern waits 100 ms, then vibrates for 200 ms.
        channel.setVibrationPattern(new long[]{100, 200});
        //将渠道设置到管理器上
        manager.createNotificationChannel(channel);
    }

    /**
     * 发送聊天消息
     */
    public void sendChatMsg(NotificationManager manager, Context context, int icon, String id, String titleTxt, String msgTxt, String uri, String alertAction) {
        Intent intent = new Intent(context, NotifiReceiver.class);
        // The request code below is Objects.hashCode(uri), which is 0 for a null uri; with
        // FLAG_UPDATE_CURRENT two uris with the same hash share one PendingIntent, and its extras
        // are replaced by the newest.
        intent.putExtra("action", uri);
        // 每条消息各用一个请求码，点击哪条通知就还原哪条消息
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, java.util.Objects.hashCode(uri), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, id)
                .setContentTitle(titleTxt)//设置标题
                .setContentText(msgTxt)//消息内容
                .setWhen(System.currentTimeMillis())//发送时间
                .setSmallIcon(icon)//设置图标
                .setContentIntent(pendingIntent)//传递内容
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), icon))
                .setAutoCancel(true)//点击后消失
                .setOngoing(false);//设置他为一个正在进行的通知。它们通常是用来表示一个后台任务,用户积极参与(如播放音乐)或以某种方式等待,因此占用设备(如一个文件下载,同步操作,主动网络连接)
        Notification notification = builder.build();//设置通知 必须设置图标 通知内容 和标题
        // Posted with tag alertAction and id 0, so posting again with the same tag replaces that
        // notification, while a different tag adds another.
        manager.notify(alertAction, 0, notification);
    }

    /**
     * 清除通知
     *
     * @param noId
     * @param context
     */
    public void disNotifi(Context context, int noId) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // cancel(id) matches only notifications posted with a null tag and this id, so tagged ones
        // from sendChatMsg stay in place.
        manager.cancel(noId);
    }

    /**
     * 清除所有通知
     */
    public void disNotifiAll(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes every notification this app has posted, tagged or not.
        manager.cancelAll();
    }
}
