package com.renmeren.system;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Environment;
import android.os.Looper;

import com.renmeren.audio.RoseAudioPlayService;
import com.renmeren.rosedualservice.service.DualWindowService;
import com.renmeren.rosequeue.service.QueueService;
import com.renmeren.roseweb.IRoseWebMediaPlayService;
import com.renmeren.roseweb.service.RoseWebMediaPlayService;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Stand-in for the device's system, for runs and tests only: what the system apps and Android's
 * activity manager do for this app on the device. It runs the stand-in services and provider where
 * the app's bindService and ContentResolver calls reach them, reports the running tasks, services
 * and storage, creates and binds the app's own services, and launches the activities the app asks
 * for. The video service behind it is VideoServiceServer.
 */
public final class StandInSystem {

    public static final ComponentName AUDIO =
            new ComponentName("com.renmeren.multiscreen.mybox", "com.renmeren.audio.RoseAudioPlayService");
    public static final ComponentName QUEUE =
            new ComponentName("com.renmeren.rosequeue", "com.renmeren.rosequeue.service.QueueService");
    public static final ComponentName DUAL =
            new ComponentName("com.renmeren.rosedualservice", "com.renmeren.rosedualservice.service.DualWindowService");
    public static final ComponentName HOME =
            new ComponentName("com.renmeren.multiscreen.mybox", "com.renmeren.view.home.HomeActivity");
    public static final String SHARED_AUTHORITY = "com.renmeren.roseware.RoseWareSharedProvider";

    public final Application app;
    public final VideoServiceServer server = VideoServiceServer.get();
    public final RoseAudioPlayService audio = new RoseAudioPlayService();
    public final QueueService queue;
    public final DualWindowService dual = new DualWindowService();
    public final SharedValuesProvider shared;
    /** The app's play service, once bindPlayService started it. */
    public RoseWebMediaPlayService playService;

    private final List<Activity> activities = new ArrayList<>();
    private final List<ComponentName> services = new ArrayList<>();
    private Activity top;

    public static StandInSystem boot(Application app) {
        return new StandInSystem(app);
    }

    private StandInSystem(Application app) {
        this.app = app;
        queue = new QueueService(app, new File(Environment.getExternalStorageDirectory(), "ROSE_WARE"));
        ProviderInfo info = new ProviderInfo();
        info.authority = SHARED_AUTHORITY;
        shared = Robolectric.buildContentProvider(SharedValuesProvider.class).create(info).get();
        runService(AUDIO, audio);
        runService(QUEUE, queue);
        runService(DUAL, dual);

        // The device's storage, as the system reports it through StatFs: the disk this runs on.
        File storage = new File("/");
        ShadowStatFs.registerStats(storage, blocks(storage.getTotalSpace()),
                blocks(storage.getFreeSpace()), blocks(storage.getUsableSpace()));

        app.registerActivityLifecycleCallbacks(new Tasks());
        reportTasks();
    }

    private static int blocks(long bytes) {
        return (int) Math.min(Integer.MAX_VALUE, bytes / ShadowStatFs.BLOCK_SIZE);
    }

    private void runService(ComponentName name, android.os.IBinder binder) {
        // The app binds each service with an intent that names only its component.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent().setComponent(name), name, binder);
        services.add(name);
        List<ActivityManager.RunningServiceInfo> running = new ArrayList<>();
        for (ComponentName service : services) {
            ActivityManager.RunningServiceInfo serviceInfo = new ActivityManager.RunningServiceInfo();
            serviceInfo.service = service;
            running.add(serviceInfo);
        }
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(running);
    }

    /** Creates one of the app's services from its own class and lets the app's clients bind it. */
    public <T extends Service> T startService(Class<T> serviceClass) {
        ComponentName name = new ComponentName(app, serviceClass);
        Intent intent = new Intent().setComponent(name);
        T service = Robolectric.buildService(serviceClass, intent).create().startCommand(0, 1).get();
        runService(name, service.onBind(intent));
        System.out.println("[system] started " + name.flattenToShortString());
        return service;
    }

    /** Starts the app's play service and binds it by ComponentName, as the system's apps do. */
    public IRoseWebMediaPlayService bindPlayService() {
        ComponentName name = new ComponentName(app, RoseWebMediaPlayService.class);
        playService = startService(RoseWebMediaPlayService.class);
        IRoseWebMediaPlayService[] bound = new IRoseWebMediaPlayService[1];
        app.bindService(new Intent().setComponent(name), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName component, IBinder binder) {
                bound[0] = IRoseWebMediaPlayService.Stub.asInterface(binder);
                System.out.println("[system] bound " + component.flattenToShortString());
            }

            @Override
            public void onServiceDisconnected(ComponentName component) {
            }
        }, Context.BIND_AUTO_CREATE);
        idle(0);
        return bound[0];
    }

    /**
     * The video service's test clip (media/clip) as one track of the list the system hands over:
     * English subtitles, the account's user id unless it is null.
     */
    public String clip(String id, String account, int continuePosition) {
        return "{\"track_id\":\"" + id + "\",\"fileId\":7,\"title\":\"Clip " + id + "\",\"continuePosition\":"
                + continuePosition + ",\"url\":\"" + server.mediaUrl("clip/manifest.mpd") + "\""
                + (account == null ? "" : ",\"symphony_premium_userid\":\"" + account + "\"")
                + ",\"artist\":[{\"artist_name\":\"Band\"}],\"subtitle\":[{\"language\":\"en\",\"url\":\""
                + server.mediaUrl("clip/en.srt") + "\",\"label\":\"English\"}]}";
    }

    /** Lets device time pass on the main thread while the app's own threads work in real time. */
    public void run(long millis) {
        for (long done = 0; done < millis; done += 100) {
            idle(100);
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Lets device time pass until the condition holds, waiting up to 10 s of real time. */
    public void await(BooleanSupplier condition) {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            idle(50);
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Launches an activity the way the activity manager does for the intent. */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T launch(Intent intent) {
        try {
            Class<T> activityClass = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(activityClass, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("no activity for " + intent, e);
        }
    }

    /** Launches the next activity the app started, or returns null when it started none. */
    public <T extends Activity> T launchNext() {
        Intent next = shadowOf(app).getNextStartedActivity();
        return next == null ? null : launch(next);
    }

    /** Lets the main thread run what falls due within the next millis. */
    public void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void reportTasks() {
        List<ActivityManager.RunningTaskInfo> tasks = new ArrayList<>();
        if (!activities.isEmpty()) {
            ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
            task.id = 1;
            task.baseActivity = activities.get(0).getComponentName();
            task.topActivity = (top != null ? top : activities.get(activities.size() - 1)).getComponentName();
            tasks.add(task);
        }
        ActivityManager.RunningTaskInfo home = new ActivityManager.RunningTaskInfo();
        home.id = 0;
        home.baseActivity = HOME;
        home.topActivity = HOME;
        tasks.add(home);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(tasks);
    }

    private final class Tasks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle state) {
            activities.add(activity);
            reportTasks();
        }

        @Override
        public void onActivityResumed(Activity activity) {
            top = activity;
            reportTasks();
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            activities.remove(activity);
            if (top == activity) top = null;
            reportTasks();
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle state) {
        }
    }
}
