/*
 * Plays one audio clip at a time through a single reused MediaPlayer, either from an asset file or
 * from a path or URL. Each play call stops and resets the current player before loading the next
 * source. stop leaves the player reset for reuse rather than releasing it.
 */
package com.zenrivio.zzd.util;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;

import java.io.IOException;

public class AudioUtil {

    /**
     * Created lazily on first play; it goes back to null only when playAudioByPath fails to load.
     */
    private MediaPlayer player = null;

    public void playAudio(String path, Context context) {
        if (player == null) {
            player = new MediaPlayer();
        } else {
            // reset returns the player to the idle state that setDataSource requires.
            stop();
        }
        AssetManager assetManager = context.getResources().getAssets();//得到AssetManager对象
        try {
            AssetFileDescriptor assetFileDescriptor = assetManager.openFd(path);//path为assets文件下的音频文件
            player.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
            assetFileDescriptor.close();
            // prepare blocks the calling thread until the clip is ready.
            player.prepare();
            player.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }














    public void playAudioByPath(String path, Context context, MediaPlayer.OnCompletionListener completionListener) {
        if (player == null) {
            player = new MediaPlayer();
        } else {
            stop();
        }
        try {
            player.setDataSource(path);
            player.prepare();
            player.start();
            // The completion listener is attached only after start succeeds.
            player.setOnCompletionListener(completionListener);
        } catch (IOException e) {
            e.printStackTrace();
            // 放不了的这条当作播完，换个新的播放器接着播下一条
            player.release();
            player = null;
            // The listener receives null as the player, so it must not rely on its argument.
            completionListener.onCompletion(null);
        }
    }

    /**
     * Does nothing before the first play; otherwise it halts playback if running and resets the
     * player.
     */
    public void stop() {
        if (player != null) {
            if (player.isPlaying()) {
                player.stop();
            }
            player.reset();
        }
    }

}
