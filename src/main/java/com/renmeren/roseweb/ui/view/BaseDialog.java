/*
 * Rebroadcasts key presses from any dialog subclass as the
 * "com.renmeren.common.ACTION_ROSE_KEY_CODE" action, with the key code in the "Value" extra. F10
 * and F11 are sent on key down and every other key on key up, so no key is sent on both. Default
 * Dialog key handling still runs after each broadcast.
 */
package com.renmeren.roseweb.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

/**
 *  Dialog 기본 클래스
 */
public class BaseDialog extends Dialog {

	/**
	 * Set from getContext() in both constructors; a subclass that declares its own mContext hides
	 * this field.
	 */
	protected Context mContext;	

    public BaseDialog(Context context) {
		super(context);
		mContext = getContext();
	}

	public BaseDialog(Context context, int theme) {
		super(context, theme);
		mContext = getContext();
	}

	/**
	 *  KeyUp 이벤트 처리
	 *  @param int keyCode : KeyCode
	 *  @param KeyEvent event : KeyEvent
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (mContext != null && (KeyEvent.KEYCODE_F10 != keyCode && KeyEvent.KEYCODE_F11 != keyCode)) {
			Intent i = new Intent("com.renmeren.common.ACTION_ROSE_KEY_CODE");
			i.putExtra("Value", keyCode);
			mContext.sendBroadcast(i);
		}
		return super.onKeyUp(keyCode, event);
	}

	/**
	 *  KeyDown 이벤트 처리
	 *  @param int keyCode : KeyCode
	 *  @param KeyEvent event : KeyEvent
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (mContext != null && (KeyEvent.KEYCODE_F10 == keyCode || KeyEvent.KEYCODE_F11 == keyCode)) {
			Intent i = new Intent("com.renmeren.common.ACTION_ROSE_KEY_CODE");
			i.putExtra("Value", keyCode);
			mContext.sendBroadcast(i);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}
}
