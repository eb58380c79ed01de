/*
 * Base for activities that defers subclass setup until after creation and routes remote-control
 * keys. onCreate stores the activity as mContext and builds a 150 ms arrow-key throttle, and only
 * then does onPostCreate call init, so subclasses can use both. Arrow keys repeated within the
 * throttle window are swallowed on key down. F10 and F11 are broadcast on key down. On key up,
 * every other key except Back is broadcast as Define.ACTION_ROSE_KEY_CODE. Back reaches default
 * handling only when Utils.backPointCheck accepts the running activity's class name.
 */
package com.renmeren.roseweb.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;

import com.renmeren.roseweb.utils.Utils;

public abstract class BaseActivity extends AppCompatActivity
{
    protected Context mContext;
    private ClickTimeCheckManager mClickTimeCheckManager;

    /**
     * Runs once from onPostCreate, after onCreate has set mContext and mClickTimeCheckManager.
     */
    protected abstract void init();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mContext = this;
        mClickTimeCheckManager = new ClickTimeCheckManager(150);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState)
    {
        super.onPostCreate(savedInstanceState);
        init();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        switch (keyCode)
        {
            case KeyEvent.KEYCODE_BACK:
                if (Utils.backPointCheck(Utils.getRunActivityClassName(mContext)))
                {
                    return super.onKeyUp(keyCode, event);
                }
                // A Back press rejected by backPointCheck skips default handling and falls through
                // to return false.
                break;

            // these keys are broadcast on key down instead
            case KeyEvent.KEYCODE_F10:
            case KeyEvent.KEYCODE_F11:
                break;

            default:
                sendKeyKode(keyCode);
                break;
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        switch (keyCode)
        {
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                // A true result means the press came within 150 ms of the last accepted one, so
                // returning true consumes it and the focus does not move.
                if (mClickTimeCheckManager.checkTime())
                    return true;
                break;

            case KeyEvent.KEYCODE_F10:
            case KeyEvent.KEYCODE_F11:
                sendKeyKode(keyCode);
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void sendKeyKode(int eventkey)
    {
        Intent intent = new Intent(Define.ACTION_ROSE_KEY_CODE);
        intent.putExtra(Define.VALUE, eventkey);
        mContext.sendBroadcast(intent);
    }
}
