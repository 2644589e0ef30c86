/*
 * Checks under Robolectric that AudioUtil.playAudioByPath calls its end callback for a voice whose
 * source fails to load, and that the next voice still plays and ends. ShadowMediaPlayer is primed
 * per URL beforehand, and the main looper is advanced by hand.
 */
package com.zenrivio.zzd.util;

import static java.util.Arrays.asList;
import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zenrivio.zzd.CDGJApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AudioUtilTest {

    /**
     * OrderPlayService plays the next voice when one ends: a voice that does not load must end
     * too, or every later order voice waits for good.
     */
    @Test
    public void aVoiceThatDoesNotLoadEndsSoTheNextOnePlays() {
        String lost = "https://zz.carservice.example/files/voice/lost.wav";
        String next = "https://zz.carservice.example/files/voice/order_new.wav";
        // Setting the lost URL as a player's data source now throws this IOException.
        ShadowMediaPlayer.addException(DataSource.toDataSource(lost), new IOException("unreachable"));
        // MediaInfo(1000, 0) gives a voice 1000 ms long that prepares with no delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(next), new ShadowMediaPlayer.MediaInfo(1000, 0));
        AudioUtil audio = new AudioUtil();
        List<String> ended = new ArrayList<>();
        audio.playAudioByPath(lost, CDGJApplication.getInstance(), player -> ended.add(lost));
        // This is checked before any looper time passes, so the failed voice must not wait on the
        // looper to end.
        assertEquals(singletonList(lost), ended);
        audio.playAudioByPath(next, CDGJApplication.getInstance(), player -> ended.add(next));
        // Advancing the looper by the voice's 1000 ms lets the shadow player finish, which fires
        // the second callback.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(asList(lost, next), ended);
    }
}
