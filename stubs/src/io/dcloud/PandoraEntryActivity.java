/*
 * Stand-in for the DCloud uni-app runtime's launcher activity (io.dcloud.PandoraEntryActivity,
 * not served by any registry). The runtime would host the uni-app's pages here; this stand-in is
 * a plain Activity that the app's entry activity extends.
 */
package io.dcloud;

import android.app.Activity;

/**
 * The uni-app host's entry screen.
 */
public class PandoraEntryActivity extends Activity {
}
