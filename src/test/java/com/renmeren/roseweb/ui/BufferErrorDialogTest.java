/*
 * Opens CustomDialogActivity in its buffer-error mode and checks its title, guide text, close
 * button and hidden third button. A press on either local close control finishes the dialog and
 * sends one close broadcast. A remote close broadcast finishes it without sending one.
 */
package com.renmeren.roseweb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.renmeren.roseweb.R;
import com.renmeren.roseweb.ui.activity.CustomDialogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The buffer-error dialog. */
@RunWith(RobolectricTestRunner.class)
public class BufferErrorDialogTest {

    private static final String CLOSE = "com.renmeren.common.ACTION_SYMPHONY_PR_ERROR_DIALOG_CLOSE";
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Each call builds and fully sets up a fresh activity from an intent carrying the dialog-type
     * extra.
     */
    private CustomDialogActivity open() {
        Intent intent = new Intent(app, CustomDialogActivity.class)
                .putExtra(CustomDialogActivity.DIALOG_TYPE, CustomDialogActivity.DialogType.TYPE_BUFFER_ERROR_NOTI);
        return Robolectric.buildActivity(CustomDialogActivity.class, intent).setup().get();
    }

    /**
     * Counts close broadcasts across the whole application history, so the count carries over
     * between dialogs in one test: 1 after the first, 2 after the second.
     */
    private long closeBroadcasts() {
        return shadowOf(app).getBroadcastIntents().stream().filter(i -> CLOSE.equals(i.getAction())).count();
    }

    @Test
    public void showsTitleAndGuideAndEachButtonReportsTheCloseAndFinishes() {
        CustomDialogActivity dialog = open();
        assertEquals(app.getString(R.string.quitDialogTitle), ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(app.getString(R.string.slow_network_stable_mode_guide),
                ((TextView) dialog.findViewById(R.id.tv_dialog_content)).getText().toString());
        assertEquals(app.getString(R.string.close), ((TextView) dialog.findViewById(R.id.tv_button_first)).getText().toString());
        // Only the first button is used in this mode; the third is gone from the layout, not just
        // invisible.
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_button_third).getVisibility());

        dialog.findViewById(R.id.tv_button_first).performClick();
        assertTrue(dialog.isFinishing());
        assertEquals(1, closeBroadcasts());

        CustomDialogActivity again = open();
        again.findViewById(R.id.iv_popup_close).performClick();
        assertTrue(again.isFinishing());
        assertEquals(2, closeBroadcasts());
    }

    @Test
    public void remoteCloseFinishesWithoutReporting() {
        CustomDialogActivity dialog = open();
        // The remote action differs from the reported one by its _RC suffix. Idling the main
        // looper delivers it to the dialog's receiver.
        app.sendBroadcast(new Intent("com.renmeren.common.ACTION_SYMPHONY_PR_ERROR_DIALOG_CLOSE_RC"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(dialog.isFinishing());
        assertEquals(0, closeBroadcasts());
    }
}
