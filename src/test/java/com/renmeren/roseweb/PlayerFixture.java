package com.renmeren.roseweb;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.renmeren.roseweb.service.RoseWebMediaPlayService;
import com.renmeren.system.StandInSystem;

import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.stream.Collectors;

/** The system with the play service up and bound, and the test clip of the video service. */
public class PlayerFixture {

    public static final String VIEWER = "viewer@example.com";

    public final Application app = RuntimeEnvironment.getApplication();
    public final StandInSystem system = StandInSystem.boot(app);
    public final RoseWebMediaPlayService playService;
    public IRoseWebMediaPlayService service;

    public PlayerFixture() {
        system.shared.put("DEVICE_ID", "device-0001");
        system.server.reset();
        system.server.register(VIEWER);
        playService = system.startService(RoseWebMediaPlayService.class);
        app.bindService(new Intent().setComponent(new ComponentName(app, RoseWebMediaPlayService.class)),
                new ServiceConnection() {
                    @Override
                    public void onServiceConnected(ComponentName name, IBinder binder) {
                        service = IRoseWebMediaPlayService.Stub.asInterface(binder);
                    }

                    @Override
                    public void onServiceDisconnected(ComponentName name) {
                    }
                }, 0);
        run(1500);
    }

    /** One track of the clip as the system sends it; user may be null, subtitles are English. */
    public String track(String id, String user, int continuePosition) {
        return "{\"track_id\":\"" + id + "\",\"fileId\":7,\"title\":\"Clip " + id + "\",\"continuePosition\":" + continuePosition
                + ",\"url\":\"" + system.server.mediaUrl("clip/manifest.mpd") + "\""
                + (user == null ? "" : ",\"symphony_premium_userid\":\"" + user + "\"")
                + ",\"artist\":[{\"artist_name\":\"Band\"}],\"subtitle\":[{\"language\":\"en\",\"url\":\""
                + system.server.mediaUrl("clip/en.srt") + "\",\"label\":\"English\"}]}";
    }

    /** Lets device time pass on the main thread while the app's own threads work. */
    public void run(long millis) {
        for (long done = 0; done < millis; done += 100) {
            system.idle(100);
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public void setCurrentPlay(String... tracks) throws RemoteException {
        service.setCurrentPlay("[" + String.join(",", tracks) + "]");
        run(1000);
    }

    public List<Intent> broadcasts(String action) {
        return shadowOf(app).getBroadcastIntents().stream()
                .filter(intent -> action.equals(intent.getAction())).collect(Collectors.toList());
    }

    /** The statuses of the play bridge broadcasts (Value 3), in order. */
    public List<String> playStatuses() {
        return broadcasts("com.renmeren.common.ACTION_SYMPHONY_PR_BRIDGE").stream()
                .filter(intent -> intent.getIntExtra("Value", 0) == 3)
                .map(intent -> intent.getStringExtra("status")).collect(Collectors.toList());
    }
}
