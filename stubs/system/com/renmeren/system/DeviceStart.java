/*
 * Runs the Boot test through JUnitCore, prints each failure's trace and exits with 0 only when the
 * test passes. Boot fills the shared values with fixed defaults before reading the arguments, so a
 * KEY=VALUE argument overrides them, while Value, play and download go to options and arguments
 * without "=" are skipped. A receiver on the bridge action records every broadcast's extras; the
 * download step waits on them for a completed or failed entry, and both steps print them. show
 * walks the visible view tree for non-empty texts and draws the decor view into a PNG under
 * target, a folder that must already exist.
 */
package com.renmeren.system;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.media3.ui.PlayerView;

import com.renmeren.roseweb.IRoseWebMediaPlayService;
import com.renmeren.roseweb.R;
import com.renmeren.roseweb.service.RoseWebApiService;
import com.renmeren.roseweb.ui.activity.MainActivity;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The start: boots the app under Robolectric the way the device does (RoseApp from the manifest,
 * the stand-in system and the video service up, the play and API services created from the app's
 * own classes and bound by ComponentName), then the launcher opens MainActivity. It prints the
 * texts on the home screen and saves the screen to target/home-screen.png.
 * Arguments KEY=VALUE (or one argument of them, space-separated) give the system's shared values;
 * Value=true is the launcher's "Value" extra. download=true then picks a download folder in the
 * settings and downloads the video service's clip; play=ACCOUNT then hands the clip to the play
 * service for that account (none: no account; the video service knows viewer@example.com) and
 * opens the player the app asks for, saving it to target/player-screen.png.
 */
public final class DeviceStart {

    public static void main(String[] args) {
        // Robolectric loads the start again in its sandbox, so the arguments travel as a property.
        System.setProperty("start.args", String.join(" ", args));
        Result result = JUnitCore.runClasses(Boot.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Boot {

        private StandInSystem system;
        private final List<String> bridge = new ArrayList<>();

        @org.junit.Test
        public void boot() throws Exception {
            system = StandInSystem.boot(RuntimeEnvironment.getApplication());
            system.shared.put("DEVICE_ID", "device-0001");
            system.shared.put("DEVICE_NAME", "Living room player");
            system.shared.put("LOGIN_STATE", "true");
            system.shared.put("PLAY_INFO_MODE", "0");
            system.shared.put("API_URL", system.server.url());
            Map<String, String> options = new HashMap<>();
            for (String argument : System.getProperty("start.args", "").trim().split("\\s+")) {
                String[] pair = argument.split("=", 2);
                if (pair.length < 2) continue;
                if (Arrays.asList("Value", "play", "download").contains(pair[0])) {
                    options.put(pair[0], pair[1]);
                } else {
                    system.shared.put(pair[0], pair[1]);
                }
            }
            system.app.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    bridge.add(String.valueOf(intent.getExtras()));
                }
            }, new IntentFilter("com.renmeren.common.ACTION_SYMPHONY_PR_BRIDGE"));

            system.startService(RoseWebApiService.class);
            IRoseWebMediaPlayService service = system.bindPlayService();
            system.run(1500);

            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClass(system.app, MainActivity.class)
                    .putExtra("Value", Boolean.parseBoolean(options.get("Value")));
            Activity home = system.launch(launcher);
            system.idle(500);
            show("home", home);

            if (Boolean.parseBoolean(options.get("download"))) {
                download(home);
            }
            if (options.containsKey("play")) {
                String account = options.get("play").equals("none") ? null : options.get("play");
                play(service, account);
            }
        }

        private void download(Activity home) throws Exception {
            home.findViewById(R.id.iv_setting).performClick();
            Activity settings = system.launchNext();
            // The system's folder picker answers with the folder the user chose.
            File folder = new File(Environment.getExternalStorageDirectory(), "USB/Videos");
            system.app.sendBroadcast(new Intent("com.renmeren.common.ACTION_SYMPHONY_PR_DOWNLOAD_PATH")
                    .putExtra("Value", folder.getPath()));
            system.idle(0);
            show("settings", settings);
            settings.findViewById(R.id.ll_back).performClick();

            // The system hands the track over as a JSON data file in its ROSE_WARE folder.
            File data = new File(Environment.getExternalStorageDirectory(), "ROSE_WARE/start-download.json");
            data.getParentFile().mkdirs();
            Files.write(data.toPath(), system.clip("101", "viewer@example.com", 0).getBytes(StandardCharsets.UTF_8));
            system.app.sendBroadcast(new Intent("com.renmeren.common.ACTION_SYMPHONY_PR_DOWNLOAD_CONTENT")
                    .putExtra("Value", "start-download"));
            system.await(() -> bridge.stream().anyMatch(b -> b.contains("completed") || b.contains("failed")));
            system.await(() -> !system.server.logs("downloads").isEmpty());
            bridge.forEach(event -> System.out.println("[download] bridge " + event));
            File content = new File(folder, "101");
            System.out.println("[download] files in " + content + ": " + Arrays.toString(content.list()));
            String metadata = new String(Files.readAllBytes(new File(content, "metadata.json").toPath()), StandardCharsets.UTF_8);
            // Because .* is greedy on both sides, the last "state": "word" pair is kept; if none
            // matches, the whole metadata text prints unchanged.
            System.out.println("[download] metadata state " + metadata.replaceAll("(?s).*\"state\": \"(\\w+)\".*", "$1"));
            System.out.println("[download] video service log downloads: " + system.server.logs("downloads"));
            bridge.clear();
        }

        private void play(IRoseWebMediaPlayService service, String account) throws Exception {
            system.server.register("viewer@example.com");
            System.out.println("[play] the system hands the clip over for account " + account);
            service.setCurrentPlay("[" + system.clip("101", account, 0) + "]");
            system.run(1000);
            Activity player = system.launchNext();
            if (player == null) {
                System.out.println("[play] no player opened; toast: " + ShadowToast.getTextOfLatestToast());
                return;
            }
            system.run(3000);
            PlayerView view = player.findViewById(R.id.player_view);
            System.out.println("[play] " + player.getLocalClassName() + " plays "
                    + view.getPlayer().getCurrentMediaItem().localConfiguration.uri
                    + " at " + view.getPlayer().getCurrentPosition() + " ms of " + view.getPlayer().getDuration());
            show("player", player);
            system.run(5000);
            bridge.forEach(event -> System.out.println("[play] bridge " + event));
            System.out.println("[play] video service log plays: " + system.server.logs("plays"));
        }

        private static void show(String name, Activity activity) throws Exception {
            List<String> texts = new ArrayList<>();
            collectTexts(activity.getWindow().getDecorView(), texts);
            System.out.println("[" + name + "] " + activity.getLocalClassName() + " shows:");
            texts.forEach(text -> System.out.println("[" + name + "]   " + text));

            View screen = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            File png = new File("target/" + name + "-screen.png");
            try (OutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("[" + name + "] screen saved to " + png.getPath()
                    + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
        }

        private static void collectTexts(View view, List<String> texts) {
            if (view.getVisibility() != View.VISIBLE) return;
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                texts.add(((TextView) view).getText().toString());
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
