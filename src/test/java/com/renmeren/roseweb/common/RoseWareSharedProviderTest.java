/*
 * Checks that RoseWareSharedProvider reads the values the system put in its shared store: a URL
 * full of slashes, a number and a per-media flag. It also checks that keys with no value read as
 * false or as an empty string.
 */
package com.renmeren.roseweb.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.renmeren.system.StandInSystem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The values the device's system shares, which the player and the API calls read. */
@RunWith(RobolectricTestRunner.class)
public class RoseWareSharedProviderTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void valuesComeFromTheSystemsProviderSlashesIncluded() {
        StandInSystem system = StandInSystem.boot(app);
        // The URL holds slashes and ends in one, so the value read must be everything after the
        // key, with the trailing slash kept.
        system.shared.put("API_URL", "http://member.example/api/v1/");
        system.shared.put("PLAY_INFO_MODE", "2");
        system.shared.put("EQ_VISIBLE_SYMPHONY_PREMIUM", "true");
        assertEquals("http://member.example/api/v1/", RoseWareSharedProvider.getRoseApiUrl(app));
        assertEquals(2, RoseWareSharedProvider.getPlayInfoMode(app));
        assertTrue(RoseWareSharedProvider.getEqVisible(app, "SYMPHONY_PREMIUM"));
        // With no value stored under the other media's key the flag reads false, and the unset
        // USER_ID reads as an empty string.
        assertFalse(RoseWareSharedProvider.getEqVisible(app, "TIDAL"));
        assertEquals("", RoseWareSharedProvider.getUserId(app));
    }
}
