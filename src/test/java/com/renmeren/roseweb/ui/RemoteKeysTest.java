/*
 * Checks how screens and dialogs forward remote keys as broadcasts carrying the key code in Value.
 * Codes 140 and 141 are sent on key down and other keys on key up, so each tested press yields one
 * broadcast. A D-pad repeat within 150 ms is swallowed, and back closes the screen without a
 * broadcast.
 */
package com.renmeren.roseweb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;

import com.renmeren.roseweb.ui.activity.MainActivity;
import com.renmeren.roseweb.ui.dialog.MessageSelectDialog;
import com.renmeren.system.StandInSystem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.stream.Collectors;

/** Remote keys on screens (BaseActivity) and dialogs (BaseDialog). */
@RunWith(RobolectricTestRunner.class)
public class RemoteKeysTest {

    private Application app;
    private StandInSystem system;
    private MainActivity home;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        system = StandInSystem.boot(app);
        home = system.launch(new Intent(app, MainActivity.class));
    }

    /**
     * Collects the Value extra of every key-code broadcast in send order, with -1 standing for a
     * missing extra.
     */
    private List<Integer> sentKeys() {
        return shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> "com.renmeren.common.ACTION_ROSE_KEY_CODE".equals(i.getAction()))
                .map(i -> i.getIntExtra("Value", -1)).collect(Collectors.toList());
    }

    private static KeyEvent down(int code) {
        return new KeyEvent(KeyEvent.ACTION_DOWN, code);
    }

    private static KeyEvent up(int code) {
        return new KeyEvent(KeyEvent.ACTION_UP, code);
    }

    @Test
    public void screensSend140And141OnKeyDownAndOtherKeysOnKeyUp() {
        home.onKeyDown(140, down(140));
        home.onKeyUp(140, up(140));
        home.onKeyDown(KeyEvent.KEYCODE_MENU, down(KeyEvent.KEYCODE_MENU));
        home.onKeyUp(KeyEvent.KEYCODE_MENU, up(KeyEvent.KEYCODE_MENU));
        // One entry per press: 140 comes from its down event and MENU from its up event.
        assertEquals(List.of(140, KeyEvent.KEYCODE_MENU), sentKeys());
    }

    @Test
    public void dpadRepeatsWithin150MillisecondsAreDropped() throws InterruptedException {
        // The check reads the wall clock.
        assertFalse(home.onKeyDown(KeyEvent.KEYCODE_DPAD_DOWN, down(KeyEvent.KEYCODE_DPAD_DOWN)));
        // A second DPAD_DOWN right away returns true, so it is consumed and dropped. After
        // sleeping 160 ms, past the 150 ms window, DPAD_UP is handled normally and returns false.
        assertTrue(home.onKeyDown(KeyEvent.KEYCODE_DPAD_DOWN, down(KeyEvent.KEYCODE_DPAD_DOWN)));
        Thread.sleep(160);
        assertFalse(home.onKeyDown(KeyEvent.KEYCODE_DPAD_UP, down(KeyEvent.KEYCODE_DPAD_UP)));
    }

    @Test
    public void backClosesTheScreenOnTopAsTheSystemReportsIt() {
        // Back goes through dispatchKeyEvent, the path the system delivers it on, and finishes the
        // screen with no key broadcast.
        home.dispatchKeyEvent(down(KeyEvent.KEYCODE_BACK));
        home.dispatchKeyEvent(up(KeyEvent.KEYCODE_BACK));
        assertTrue(home.isFinishing());
        assertTrue(sentKeys().isEmpty());
    }

    @Test
    public void dialogsSend140And141OnKeyDownAndOtherKeysOnKeyUp() {
        // The dialog needs a live activity as its owner, and its key handling follows the same
        // split between down and up as on screens.
        MessageSelectDialog dialog = new MessageSelectDialog(home, "title", "line", "", "no", "yes", 0);
        dialog.onKeyDown(141, down(141));
        dialog.onKeyUp(141, up(141));
        dialog.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, down(KeyEvent.KEYCODE_DPAD_LEFT));
        dialog.onKeyUp(KeyEvent.KEYCODE_DPAD_LEFT, up(KeyEvent.KEYCODE_DPAD_LEFT));
        assertEquals(List.of(141, KeyEvent.KEYCODE_DPAD_LEFT), sentKeys());
    }
}
