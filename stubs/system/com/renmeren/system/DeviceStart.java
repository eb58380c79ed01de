package com.renmeren.system;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renmeren.roseweb.IRoseWebMediaPlayService;
import com.renmeren.roseweb.service.RoseWebApiService;
import com.renmeren.roseweb.service.RoseWebMediaPlayService;
import com.renmeren.roseweb.ui.activity.MainActivity;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start: boots the app under Robolectric the way the device does (RoseApp from the manifest,
 * the stand-in system and the video service up, the play and API services created from the app's
 * own classes and bound by ComponentName), then the launcher opens MainActivity. It prints the
 * texts on the home screen and saves the screen to target/home-screen.png.
 * Arguments KEY=VALUE (or one argument of them, space-separated) give the system's shared values;
 * Value=true is the launcher's "Value" extra.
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

        @org.junit.Test
        public void boot() throws Exception {
            StandInSystem system = StandInSystem.boot(RuntimeEnvironment.getApplication());
            system.shared.put("DEVICE_ID", "device-0001");
            system.shared.put("DEVICE_NAME", "Living room player");
            system.shared.put("LOGIN_STATE", "true");
            system.shared.put("PLAY_INFO_MODE", "0");
            system.shared.put("API_URL", system.server.url());
            boolean value = false;
            for (String argument : System.getProperty("start.args", "").trim().split("\\s+")) {
                if (argument.isEmpty()) continue;
                String[] pair = argument.split("=", 2);
                if (pair[0].equals("Value")) {
                    value = Boolean.parseBoolean(pair[1]);
                } else {
                    system.shared.put(pair[0], pair[1]);
                }
            }

            system.startService(RoseWebApiService.class);
            system.startService(RoseWebMediaPlayService.class);
            system.app.bindService(new Intent().setComponent(
                    new android.content.ComponentName(system.app, RoseWebMediaPlayService.class)),
                    new android.content.ServiceConnection() {
                        @Override
                        public void onServiceConnected(android.content.ComponentName name, android.os.IBinder binder) {
                            IRoseWebMediaPlayService service = IRoseWebMediaPlayService.Stub.asInterface(binder);
                            System.out.println("[system] bound " + name.flattenToShortString()
                                    + " (" + service.getClass().getSimpleName() + ")");
                        }

                        @Override
                        public void onServiceDisconnected(android.content.ComponentName name) {
                        }
                    }, 0);
            system.idle(1500);

            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClass(system.app, MainActivity.class).putExtra("Value", value);
            Activity home = system.launch(launcher);
            system.idle(500);

            List<String> texts = new ArrayList<>();
            collectTexts(home.getWindow().getDecorView(), texts);
            System.out.println("[home] " + home.getLocalClassName() + " shows:");
            texts.forEach(text -> System.out.println("[home]   " + text));

            View screen = home.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            File png = new File("target/home-screen.png");
            try (OutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("[home] screen saved to " + png.getPath()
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
