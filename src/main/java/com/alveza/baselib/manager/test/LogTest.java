/*
 * Activity that shows the debug.json log in a scrolling text view. It loads all lines on creation,
 * and each of four buttons reloads the text with a different JsonFileUtil.Type filter and copies
 * its own text colours to the display. A fifth control sends a broadcast instead of changing the
 * view.
 */
package com.alveza.baselib.manager.test;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alveza.baselib.R;

public class LogTest extends Activity implements View.OnClickListener {
    private TextView mDebug;
    private TextView mInfo;
    private TextView mWarn;
    private TextView mError;
    private TextView mTextView1;
    private ScrollView scrollView;
    private TextView mDInfo;
    private ScrollView mScrollView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_logs);
        initView();
    }

    private void initView() {
        mDebug = findViewById(R.id.debug);
        mDebug.setOnClickListener(this);
        mInfo = findViewById(R.id.info);
        mInfo.setOnClickListener(this);
        mWarn = findViewById(R.id.warn);
        mWarn.setOnClickListener(this);
        mError = findViewById(R.id.error);
        mError.setOnClickListener(this);
        mTextView1 = findViewById(R.id.textView1);
        scrollView = findViewById(R.id.scrollView);
        // This only needs mTextView1 and scrollView, which are both assigned above, so it can run
        // before the remaining views are bound.
        getLogs(JsonFileUtil.Type.All);
        mDInfo = findViewById(R.id.DInfo);
        mDInfo.setOnClickListener(this);
        mTextView1.setOnClickListener(this);
        mScrollView = findViewById(R.id.scrollView);

    }

    @Override
    public void onClick(View v) {
        // Clicks on mTextView1 also arrive here but match no branch, so they do nothing.
        int id = v.getId();
        // Button to filter mapping: debug shows ExceptHeader, info shows All, warn shows UrlJson
        // and error shows OnlyUrl.
        if (id == R.id.debug) {
            getLogs(JsonFileUtil.Type.ExceptHeader);
            mTextView1.setTextColor(mDebug.getTextColors());
        } else if (id == R.id.info) {
            getLogs(JsonFileUtil.Type.All);
            mTextView1.setTextColor(mInfo.getTextColors());
        } else if (id == R.id.warn) {
            getLogs(JsonFileUtil.Type.UrlJson);
            mTextView1.setTextColor(mWarn.getTextColors());
        } else if (id == R.id.error) {
            getLogs(JsonFileUtil.Type.OnlyUrl);
            mTextView1.setTextColor(mError.getTextColors());
        } else if (id == R.id.DInfo) {
            // Sends a broadcast with a fixed action and an int extra named keyvalue set to 135;
            // nothing on screen changes.
            Intent intent = new Intent();
            intent.setAction("com.zkc.keycode");
            intent.putExtra("keyvalue", 135);
            sendBroadcast(intent);
        }
    }

    public void getLogs(JsonFileUtil.Type type) {
        String s = JsonFileUtil.readFile(type);
        mTextView1.setText(s);
        // Posting defers the scroll until after the new text is laid out, so
        // fullScroll(FOCUS_DOWN) reaches the real bottom rather than the old content height.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        });
    }
}
