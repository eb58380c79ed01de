package com.renmeren.roseweb;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.RemoteException;

import com.google.gson.Gson;
import com.renmeren.roseweb.common.SharedPrefManager;
import com.renmeren.roseweb.common.UtilKt;
import com.renmeren.system.StandInSystem;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

/** The system with the play service up and bound, and the test clip of the video service. */
public class PlayerFixture {

    public static final String VIEWER = "viewer@example.com";

    public final Application app = RuntimeEnvironment.getApplication();
    public final StandInSystem system = StandInSystem.boot(app);
    public final IRoseWebMediaPlayService service;
    /** The bridge broadcasts, received on the main thread as the system receives them. */
    public final List<Intent> bridge = new ArrayList<>();

    public PlayerFixture() {
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                bridge.add(intent);
            }
        }, new IntentFilter("com.renmeren.common.ACTION_SYMPHONY_PR_BRIDGE"));
        system.shared.put("DEVICE_ID", "device-0001");
        system.server.reset();
        system.server.register(VIEWER);
        service = system.bindPlayService();
        run(1500);
    }

    public String track(String id, String user, int continuePosition) {
        return system.clip(id, user, continuePosition);
    }

    public void run(long millis) {
        system.run(millis);
    }

    public void await(BooleanSupplier condition) {
        system.await(condition);
    }

    /**
     * Hands tracks to the play service; returns once it refused them with a toast, or asked for the
     * player with the track ready: its subtitles fetched, or its download found.
     */
    public void setCurrentPlay(String... tracks) throws RemoteException {
        service.setCurrentPlay("[" + String.join(",", tracks) + "]");
        await(() -> ShadowToast.shownToastCount() > 0 || shadowOf(app).peekNextStartedActivity() != null
                && current().matches(".*\"(downloadSubtitle|localUrl)\".*"));
        run(200);
    }

    private String current() {
        try {
            return String.valueOf(service.getCurrentPlay());
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        }
    }

    public void awaitPlayStatus(String status) {
        await(() -> playStatuses().contains(status));
    }

    /** The folder the system's folder picker gave as the download path. */
    public File downloadRoot() {
        File root = new File(app.getExternalFilesDir(null), "downloads");
        root.mkdirs();
        SharedPrefManager.INSTANCE.setDownloadPath(root.getPath());
        return root;
    }

    /** Hands a track to the download job as the system does: a JSON data file and its name. */
    public void sendDownload(String action, String track) {
        String file = UtilKt.Companion.setDataFile(new Gson().fromJson(track, Object.class));
        app.sendBroadcast(new Intent(action).putExtra("Value", file));
    }

    public void awaitDownload(String status) {
        await(() -> downloadEvents().contains(status));
    }

    /** The statuses of the download bridge broadcasts (Value 2 and 4), in order. */
    public List<String> downloadEvents() {
        return bridge.stream()
                .filter(intent -> intent.getIntExtra("Value", 0) == 2 || intent.getIntExtra("Value", 0) == 4)
                .map(intent -> intent.getStringExtra("status")).collect(Collectors.toList());
    }

    public List<Intent> broadcasts(String action) {
        return shadowOf(app).getBroadcastIntents().stream()
                .filter(intent -> action.equals(intent.getAction())).collect(Collectors.toList());
    }

    /** The statuses of the play bridge broadcasts (Value 3), in order. */
    public List<String> playStatuses() {
        return bridge.stream()
                .filter(intent -> intent.getIntExtra("Value", 0) == 3)
                .map(intent -> intent.getStringExtra("status")).collect(Collectors.toList());
    }
}
