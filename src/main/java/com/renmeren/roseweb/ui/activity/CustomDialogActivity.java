/*
 * Shows a dialog-styled activity whose content depends on a DialogType passed in the launching
 * intent. Its only type, TYPE_BUFFER_ERROR_NOTI, shows a slow-network notice with one close
 * button. onCreate styles the window, inflates the layout and fills it through init, then listens
 * for a close broadcast until onDestroy; onNewIntent refills the same instance. Any of its three
 * clickable views broadcasts a close action and finishes. The activity also finishes when it loses
 * window focus or receives its own close broadcast.
 */
package com.renmeren.roseweb.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renmeren.roseweb.R;
import com.renmeren.roseweb.utils.Utils;

public class CustomDialogActivity extends Activity implements View.OnClickListener{
    private final String LOG_TAG = CustomDialogActivity.class.getSimpleName();

    public static final String DIALOG_TYPE = "dialog_type";
    public enum DialogType{
        TYPE_BUFFER_ERROR_NOTI
    }

    private DialogType mDialogType;

    /**
     * Line counts accepted by setContentLine; each line adds 53.3 dp to the content height.
     */
    private final int CONTENT_LINE_1 = 1;
    private final int CONTENT_LINE_2 = 2;
    private final int CONTENT_LINE_3 = 3;
    private final int CONTENT_LINE_4 = 4;


    // For Base
    private LinearLayout mLlContent;
    private TextView mTvTitle;                  // 타이틀
    private TextView mTvContent;            // 내용
    private TextView mTvClose;
    private TextView mTvConfirm;
    private ProgressBar mPbLoading;

    // For Argument Passing
    private String mValue;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        init(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        // Dims the area behind the dialog and ignores outside touches, so it closes only through
        // its buttons, the broadcast or focus loss.
        getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.dimColor)));
        setFinishOnTouchOutside(false);
        setContentView(R.layout.dialog_base_custom);
        init(getIntent());
        // Paired with unregisterReceiver in onDestroy; onNewIntent does not call it, so each
        // instance registers the receiver once.
        registerReceiver();
    }

    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.renmeren.common.ACTION_SYMPHONY_PR_ERROR_DIALOG_CLOSE_RC");
        registerReceiver(mIntentReceiver, intentFilter);
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Any loss of focus, such as another window coming to the front, finishes the dialog; the
        // base call still runs afterwards.
        if(!hasFocus){
            finish();
        }
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mIntentReceiver);

    }

    private BroadcastReceiver mIntentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                // This incoming action ends in _RC and differs from the one onClick sends, so the
                // dialog's own close broadcast does not reach this receiver.
                case "com.renmeren.common.ACTION_SYMPHONY_PR_ERROR_DIALOG_CLOSE_RC":
                    finish();
                    break;
            }
        }
    };

    /**
     * The extras must carry a DialogType under DIALOG_TYPE, because initDialogType switches on it,
     * and may carry a String under "Value".
     */
    private void init(Intent intent){
        if(getIntent() != null){
            mDialogType = (DialogType) intent.getExtras().get(DIALOG_TYPE);
            mValue = (String) intent.getExtras().get("Value");

            mLlContent = findViewById(R.id.ll_main);
            mTvTitle = findViewById(R.id.tv_title);
            mTvContent = findViewById(R.id.tv_dialog_content);
            mTvClose = findViewById(R.id.tv_button_third);
            mTvConfirm = findViewById(R.id.tv_button_first);
            mPbLoading = findViewById(R.id.pb_loading);
            ImageView ivClose = findViewById(R.id.iv_popup_close);

            ivClose.setOnClickListener(this);
            findViewById(R.id.tv_button_first).setOnClickListener(this);
            mTvClose.setOnClickListener(this);

            initDialogType();
        }else{
            finish();
        }
    }

    private void initDialogType(){
        switch(mDialogType) {
            case TYPE_BUFFER_ERROR_NOTI:
                showBufferErrorNoti();
            default:
                break;
        }
    }

    private void showBufferErrorNoti(){
        mTvTitle.setText(R.string.quitDialogTitle);
        mTvContent.setGravity(Gravity.CENTER);
        mTvConfirm.setText(getString(R.string.close));
        // Three lines sets the content area to 159.9 dp, that is 3 × 53.3 dp, converted to pixels
        // by Utils.dpToPixel.
        setContentLine(CONTENT_LINE_3);
        // Hides the third button, so the notice offers a single close action.
        mTvClose.setVisibility(View.GONE);
        mTvContent.setText(R.string.slow_network_stable_mode_guide);
    }

    private void setContentLine(int line){
        // Reuses the current layout params; a line count not listed leaves the height unchanged
        // but still reapplies the params.
        LinearLayout.LayoutParams contentLayoutParams = (LinearLayout.LayoutParams)mLlContent.getLayoutParams();
        switch(line){
            case CONTENT_LINE_1:
                contentLayoutParams.height = Utils.dpToPixel(this, 53.3f);
                break;
            case CONTENT_LINE_2:
                contentLayoutParams.height = Utils.dpToPixel(this,106.6f);
                break;
            case CONTENT_LINE_3:
                contentLayoutParams.height = Utils.dpToPixel(this, 159.9f);
                break;
            case CONTENT_LINE_4:
                contentLayoutParams.height = Utils.dpToPixel(this, 213.2f);
                break;
        }
        mLlContent.setLayoutParams(contentLayoutParams);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // R's ids are not constants, so the three views share one branch: each sends the close
        // broadcast for TYPE_BUFFER_ERROR_NOTI and then finishes.
        if (id == R.id.iv_popup_close || id == R.id.tv_button_third || id == R.id.tv_button_first) {
            {
                switch (mDialogType) {
                    case TYPE_BUFFER_ERROR_NOTI: {
                        // Announces that the buffer-error notice was dismissed before this
                        // activity finishes.
                        Intent intent = new Intent("com.renmeren.common.ACTION_SYMPHONY_PR_ERROR_DIALOG_CLOSE");
                        sendBroadcast(intent);
                        break;
                    }
                }
            }
            finish();
        }
    }
}
