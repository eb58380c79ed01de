/*
 * Shows a confirm dialog with a title, up to two text lines and two buttons, and reports the
 * outcome through MessageSelectDialogFinishListener as POPUP_ACCEPT or POPUP_CANCEL with mode 0.
 * The outcome can also arrive as a broadcast: a receiver is registered while the dialog is
 * attached to its window and removed when it detaches, and the boolean "Value" extra picks accept
 * or cancel. When the window loses focus the dialog dismisses itself. When it gains focus, the
 * system bars are hidden again. The finish listener is called directly from clicks and the
 * receiver, so it must be set before the dialog can be used.
 */
package com.renmeren.roseweb.ui.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renmeren.roseweb.R;
import com.renmeren.roseweb.common.Define;
import com.renmeren.roseweb.ui.view.BaseDialog;
import com.renmeren.roseweb.utils.LogUtil;

public class MessageSelectDialog extends BaseDialog implements View.OnClickListener {
    private final String LOG_TAG = MessageSelectDialog.class.getSimpleName();
    private Context mContext = null;
    private String Head = null;
    private String Line1 = null;
    private String Line2 = null;
    private String Button1= null;
    private String Button2= null;

    private TextView mTvTitle;
    private TextView mTvContent;
    private TextView mTvSubContent;
    private TextView mTvApplyBtn;
    private TextView mTvCancelBtn;
    private ImageView mIvClose;
    private MessageSelectDialogFinishListener mMessageSelectDialogFinishListener;
    /**
     * Holds the system UI flags that hideSystemBar computes and onWindowFocusChanged applies.
     */
    private int uiOption;
    private View HideView = null;
    /**
     * A value of 1 hides the cancel button; the shown code does nothing for other values.
     */
    private int mHideType = 0;
    public MessageSelectDialog(Context context,String Head,String Line1,String Line2,String Button1,String Button2,int HideFlag) {
        super(context, R.style.CustomDialogTheme);
        mContext = context;
        this.Head = Head;
        this.Line1 = Line1;
        this.Line2 = Line2;
        this.Button1 = Button1;
        this.Button2 = Button2;
        this.mHideType = HideFlag;
        init();
    }
    public void setContext(Context context) {
        mContext = context;
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        LogUtil.logD(LOG_TAG,"[onWindowFocusChanged] hasFocus=" + hasFocus);
        if (!hasFocus) {
            dismiss();
        } else {
            hideSystemBar();
            HideView.setSystemUiVisibility(uiOption);
        }
        super.onWindowFocusChanged(hasFocus);
    }
    void hideSystemBar() {
        HideView = getWindow().getDecorView();
        // Starts from the decor view's current flags and ORs in hide-navigation, fullscreen and
        // sticky-immersive, so flags already set stay set.
        uiOption = getWindow().getDecorView().getSystemUiVisibility();
        int newUiOptions = uiOption;

        newUiOptions |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        newUiOptions |= View.SYSTEM_UI_FLAG_FULLSCREEN;
        newUiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

        uiOption = newUiOptions;
    }
    private void init() {
        setContentView(R.layout.dialog_message_select);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // A touch outside does not close the dialog, so it closes only through a click or the
        // broadcast.
        setCanceledOnTouchOutside(false);
        mTvTitle = findViewById(R.id.tv_title);
        mTvContent = findViewById(R.id.message_select_line1);
        mTvSubContent = findViewById(R.id.message_select_line2);
        mIvClose = findViewById(R.id.iv_popup_close);
        mTvCancelBtn = findViewById(R.id.tv_cancel_btn);
        mTvApplyBtn = findViewById(R.id.tv_apply_btn);
        mTvTitle.setSelected(true);
        mIvClose.setOnClickListener(this);
        mTvCancelBtn.setOnClickListener(this);
        mTvApplyBtn.setOnClickListener(this);

        // Below, Button1 and Button2 replace these default labels.
        mTvCancelBtn.setText(R.string.cancel);
        mTvApplyBtn.setText(R.string.alert_dialog_ok);

        mTvTitle.setText(Head);
        mTvContent.setText(Line1);
        mTvSubContent.setText(Line2);
        mTvCancelBtn.setText(Button1);
        mTvApplyBtn.setText(Button2);
        // An empty first line is hidden. Otherwise the line is shown again if an earlier state had
        // hidden it. Line2 is always left visible.
        if(Line1.equals("")){
            mTvContent.setVisibility(View.GONE);
        }else if(mTvContent.getVisibility() == View.GONE){
            mTvContent.setVisibility(View.VISIBLE);
        }
        // hide type 1 hides the cancel button only
        if(mHideType == 1){
            mTvCancelBtn.setVisibility(View.GONE);
        }
    }
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration happens only when a context exists; onDetachedFromWindow undoes it.
        if (mContext != null) {
            final IntentFilter filter = new IntentFilter();
            filter.addAction("com.renmeren.common.ACTION_SYMPHONY_PR_CONTINUE_DIALOG_CLOSE_RC");
            mContext.registerReceiver(mReceiver, filter);
        }
    }
    public void setMessageSelectDialogFinishListener(MessageSelectDialogFinishListener listener) {
        this.mMessageSelectDialogFinishListener = listener;
    }
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mContext != null) {
            if (mReceiver != null) {
                // The IllegalArgumentException thrown when the receiver is not registered, for
                // example when mContext was null at attach time, is swallowed.
                try {
                    mContext.unregisterReceiver(mReceiver);
                } catch (IllegalArgumentException e) {
                }
            }
        }
    }
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction() != null) {
                if (intent.getAction().equals("com.renmeren.common.ACTION_SYMPHONY_PR_CONTINUE_DIALOG_CLOSE_RC")) {
                    // A "Value" of true means accept; false or a missing extra means cancel. The
                    // dialog dismisses after either callback.
                    boolean isApply = intent.getBooleanExtra("Value", false);
                    if (isApply) {
                        mMessageSelectDialogFinishListener.FinishPopup(Define.POPUP_ACCEPT,0);
                    } else {
                        mMessageSelectDialogFinishListener.FinishPopup(Define.POPUP_CANCEL,0);
                    }
                    dismiss();
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        // The close icon and cancel both report POPUP_CANCEL. Any other clicked view with this
        // listener still dismisses, without a callback.
        if (v.getId() == R.id.iv_popup_close || v.getId() == R.id.tv_cancel_btn) {
            mMessageSelectDialogFinishListener.FinishPopup(Define.POPUP_CANCEL,0);
        } else if (v.getId() == R.id.tv_apply_btn) {
            mMessageSelectDialogFinishListener.FinishPopup(Define.POPUP_ACCEPT,0);
        }
        dismiss();
    }
    public interface MessageSelectDialogFinishListener {
        /**
         * Action is POPUP_ACCEPT or POPUP_CANCEL; this dialog always passes 0 for mode.
         */
        public void FinishPopup(int Action, int mode);
    }
}
