/*
 * Launches the home and settings screens and drives them with clicks and broadcasts. Home shows
 * the connect text, opens settings, sends a home command and finishes on a view-close broadcast.
 * Settings shows the stored download path and asks an external folder picker for a new one. It
 * stores and shows the path that comes back by broadcast and toggles continue-play in shared
 * preferences.
 */
package com.renmeren.roseweb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.renmeren.roseweb.R;
import com.renmeren.roseweb.common.SharedPrefManager;
import com.renmeren.roseweb.ui.activity.MainActivity;
import com.renmeren.roseweb.ui.activity.SettingActivity;
import com.renmeren.system.StandInSystem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

/** The home screen and the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeAndSettingsTest {

    private Application app;
    private StandInSystem system;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        system = StandInSystem.boot(app);
    }

    /**
     * Walks the sent broadcasts from the end so the most recent one with the action wins, and
     * returns null when none matches.
     */
    private Intent lastBroadcast(String action) {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (action.equals(sent.get(i).getAction())) return sent.get(i);
        }
        return null;
    }

    @Test
    public void homeScreenShowsConnectTextOpensSettingsSendsHomeAndClosesOnBroadcast() {
        MainActivity home = system.launch(new Intent(Intent.ACTION_MAIN).setClass(app, MainActivity.class));
        assertEquals(app.getString(R.string.connect_one_app),
                ((TextView) home.findViewById(R.id.tv_info)).getText().toString());

        home.findViewById(R.id.iv_setting).performClick();
        assertEquals(SettingActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        home.findViewById(R.id.iv_home).performClick();
        // The home command travels as a general service broadcast with the event name in its
        // BR_KEY extra, not under an action of its own.
        Intent command = lastBroadcast("com.renmeren.common.ACTION_ROSE_SERVICE");
        assertEquals("com.renmeren.common.ACTION_HOME_COMMAND_EVENT", command.getStringExtra("BR_KEY"));

        app.sendBroadcast(new Intent("com.renmeren.roseweb.ACTION_SYMPHONY_SHOW_VIEW_CLOSE"));
        system.idle(0);
        assertTrue(home.isFinishing());
    }

    @Test
    public void settingsShowPickStoreTheDownloadPathAndToggleContinuePlay() {
        // The path is stored before launch because the screen shows it as soon as it is created.
        SharedPrefManager.INSTANCE.setDownloadPath("/storage/old");
        SettingActivity settings = system.launch(new Intent(app, SettingActivity.class));
        TextView path = settings.findViewById(R.id.tv_cache_path_url);
        assertEquals("/storage/old", path.getText().toString());

        settings.findViewById(R.id.tv_cache_path_select).performClick();
        // The picker is an activity in another package, asked for the download folder type through
        // the folder_type extra.
        Intent picker = shadowOf(app).getNextStartedActivity();
        assertEquals("com.renmeren.view.home.FolderActivity", picker.getComponent().getClassName());
        assertEquals("com.renmeren.multiscreen.mybox", picker.getComponent().getPackageName());
        assertEquals("SYMPHONY_DOWNLOAD", picker.getStringExtra("folder_type"));

        File chosen = new File(app.getExternalFilesDir(null), "USB/Videos");
        // The picker answers with a broadcast carrying the path in Value. Once it is delivered,
        // the directory exists, the preference holds the path and the label shows it.
        app.sendBroadcast(new Intent("com.renmeren.common.ACTION_SYMPHONY_PR_DOWNLOAD_PATH")
                .putExtra("Value", chosen.getPath()));
        system.idle(0);
        assertTrue(chosen.isDirectory());
        assertEquals(chosen.getPath(), SharedPrefManager.INSTANCE.getDownloadPath());
        assertEquals(chosen.getPath(), path.getText().toString());

        // continue-play is on until it is stored off
        assertTrue(settings.findViewById(R.id.iv_continue_play).isSelected());
        // Each click flips the stored value between 1 and 0, and the icon's selected state follows
        // it.
        settings.findViewById(R.id.rl_continue_play).performClick();
        assertEquals(0, SharedPrefManager.INSTANCE.getContinuePlay());
        assertFalse(settings.findViewById(R.id.iv_continue_play).isSelected());
        settings.findViewById(R.id.rl_continue_play).performClick();
        assertEquals(1, SharedPrefManager.INSTANCE.getContinuePlay());
        assertTrue(settings.findViewById(R.id.iv_continue_play).isSelected());

        settings.findViewById(R.id.iv_home).performClick();
        assertEquals("com.renmeren.common.ACTION_HOME_COMMAND_EVENT",
                lastBroadcast("com.renmeren.common.ACTION_ROSE_SERVICE").getStringExtra("BR_KEY"));
        // The back row finishes the screen, while the home icon sends the same home command as on
        // the home screen.
        settings.findViewById(R.id.ll_back).performClick();
        assertTrue(settings.isFinishing());
    }
}
