/*
 * Boots the app's service environment, starts RoseWebApiService and checks when it announces
 * itself and how its bound interface answers. The announcement broadcast must be absent after 400
 * ms of simulated idle time and present by 600 ms. Once bound, a search returns an empty string
 * and a move request starts no activity.
 */
package com.renmeren.roseweb.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.renmeren.rosequeue.IApiRoseWebService;
import com.renmeren.system.StandInSystem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The API service, as the system starts and binds it. */
@RunWith(RobolectricTestRunner.class)
public class ApiServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Scans every broadcast the application has sent so far, so once the announcement has gone out
     * this stays true for the rest of the test.
     */
    private boolean announced() {
        return shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> "com.renmeren.common.SYMPHONY_PREMIUM.api".equals(i.getAction()));
    }

    @Test
    public void announcesItselfAfterHalfASecondAndAnswersAsWritten() throws Exception {
        StandInSystem system = StandInSystem.boot(app);
        system.startService(RoseWebApiService.class);
        system.idle(400);
        assertFalse(announced());
        system.idle(200);
        assertTrue(announced());

        // A one-element array lets the anonymous connection callback hand the proxy back to the
        // test method, since a captured local must be effectively final.
        IApiRoseWebService[] api = new IApiRoseWebService[1];
        app.bindService(new Intent().setComponent(new ComponentName(app, RoseWebApiService.class)), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                api[0] = IApiRoseWebService.Stub.asInterface(binder);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, 0);
        // Idling with no delay runs the queued bind, so onServiceConnected has filled api[0]
        // before it is used.
        system.idle(0);
        assertEquals("", api[0].getSearchApi("video", "query", 0, 10));
        // For this app's play type the call moves nothing to the front.
        api[0].getMoveInApp("video_control", "{}");
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
