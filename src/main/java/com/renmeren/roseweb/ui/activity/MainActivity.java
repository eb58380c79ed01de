/*
 * Main screen that shows one of two info texts, chosen by the boolean "Value" intent extra, with
 * home and settings buttons. Home sends a broadcast asking the Rose service for a home command,
 * and settings opens SettingActivity. A close broadcast received while the activity lives finishes
 * it. The receiver is registered in onCreate and removed in onDestroy.
 */
package com.renmeren.roseweb.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renmeren.roseweb.R;
import com.renmeren.roseweb.common.BaseActivity;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mIvSetting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Defaults to false when the extra is absent, so the text falls back to connect_one_app;
        // true picks show_video.
        boolean isVideo = getIntent().getBooleanExtra("Value", false);
        registerReceiver();
        TextView tvInfo = findViewById(R.id.tv_info);
        tvInfo.setText(isVideo ? R.string.show_video : R.string.connect_one_app);
        mIvSetting = findViewById(R.id.iv_setting);
        mIvSetting.setVisibility(View.VISIBLE);
        mIvSetting.setOnClickListener(this);
        findViewById(R.id.iv_home).setOnClickListener(this);
    }

    @Override
    protected void init() {

    }

    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.renmeren.roseweb.ACTION_SYMPHONY_SHOW_VIEW_CLOSE");
        registerReceiver(mIntentReceiver, intentFilter);
    }

    private BroadcastReceiver mIntentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "com.renmeren.roseweb.ACTION_SYMPHONY_SHOW_VIEW_CLOSE":
                    finish();
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mIntentReceiver);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_home) {
            Intent intent = new Intent("com.renmeren.common.ACTION_ROSE_SERVICE");
            // The broadcast goes out under the ACTION_ROSE_SERVICE action, and the BR_KEY extra
            // names the home command event it carries.
            intent.putExtra("BR_KEY", "com.renmeren.common.ACTION_HOME_COMMAND_EVENT");
            sendBroadcast(intent);
        } else if (v.getId() == R.id.iv_setting) {
            startActivity(new Intent(mContext, SettingActivity.class));
        }
    }
}
