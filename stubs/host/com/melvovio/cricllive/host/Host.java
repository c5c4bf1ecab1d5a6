/*
 * Stand-in for the Android system's part under Robolectric (the host is not rebuilt): it launches
 * the app, starts each activity and service that the app asks for with the app's own intent, hands
 * a service's binder to bindService, stops services, and runs the main looper, one message at a
 * time, with the clock.
 */
package com.melvovio.cricllive.host;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

public class Host {
    private final Application application = RuntimeEnvironment.getApplication();
    private final ShadowApplication system = Shadows.shadowOf(application);
    private final ShadowLooper looper = Shadows.shadowOf(Looper.getMainLooper());
    private final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    private final Map<String, Service> services = new LinkedHashMap<>();
    private final Map<String, Service> made = new LinkedHashMap<>();
    /** Every activity intent the app started, its own and other apps' (browser, chooser, …). */
    public final List<Intent> startedActivities = new ArrayList<>();
    private int startId;

    public Host() {
        // The user has let the app draw over other apps.
        ShadowSettings.setCanDrawOverlays(true);
        // As on Android, unbindService does not call onServiceDisconnected.
        system.setUnbindServiceCallsOnServiceDisconnected(false);
        try {
            for (ServiceInfo info : application.getPackageManager()
                    .getPackageInfo(application.getPackageName(), PackageManager.GET_SERVICES).services) {
                make(info.name);
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the activity as the launcher does. */
    public <T extends Activity> T launch(Class<T> type) {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(application, type.getName());
        return start(type, intent);
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        activities.add(controller);
        return controller.get();
    }

    /** The latest started activity of this type that is not finishing, or null. */
    public <T extends Activity> T activity(Class<T> type) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i).get();
            if (type.isInstance(activity) && !activity.isFinishing()) {
                return type.cast(activity);
            }
        }
        return null;
    }

    /** The running instance of this service, or null. */
    public <T extends Service> T service(Class<T> type) {
        return type.cast(services.get(type.getName()));
    }

    /** The root of the app's window that holds this view id (such as the bubble), or null. */
    public View window(int id) {
        ShadowWindowManagerImpl windowManager = Shadow.extract(application.getSystemService(WindowManager.class));
        for (View view : windowManager.getViews()) {
            if (view.findViewById(id) != null) {
                return view;
            }
        }
        return null;
    }

    /** A finger's tap in the middle of the view, sent through its window, apart from any earlier tap. */
    public void tap(View view) {
        advance(ViewConfiguration.getDoubleTapTimeout() + 1);
        int[] location = new int[2];
        view.getLocationInWindow(location);
        float x = location[0] + view.getWidth() / 2f;
        float y = location[1] + view.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        touch(view.getRootView(), time, MotionEvent.ACTION_DOWN, x, y);
        touch(view.getRootView(), time, MotionEvent.ACTION_UP, x, y);
        runDue();
    }

    /** Sends one touch event to a window. */
    public void touch(View root, long downTime, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        root.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Runs what is due until the condition holds, waiting up to realMillis of real time for work on
     * other threads (such as the network) to reach the main thread. The clock stands still.
     */
    public boolean waitFor(BooleanSupplier condition, long realMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + realMillis;
        while (true) {
            runDue();
            if (condition.getAsBoolean()) {
                // what other threads posted while the condition came true
                runDue();
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Thread.sleep(10);
        }
    }

    /** Moves the clock on, running each message at its time. */
    public void advance(long millis) {
        long target = SystemClock.uptimeMillis() + millis;
        runDue();
        for (long next = looper.getNextScheduledTaskTime().toMillis(); next != 0 && next <= target;
             next = looper.getNextScheduledTaskTime().toMillis()) {
            looper.runOneTask();
            runDue();
        }
        ShadowSystemClock.advanceBy(Duration.ofMillis(Math.max(0, target - SystemClock.uptimeMillis())));
        runDue();
    }

    /** Runs the messages that are due now, one at a time, with the system's part after each. */
    private void runDue() {
        handleRequests();
        while (!looper.isIdle()) {
            looper.runOneTask();
            handleRequests();
        }
    }

    /** What the system does with the activities and services that the app started or stopped. */
    private void handleRequests() {
        List<Intent> started = new ArrayList<>();
        for (Intent intent = system.getNextStartedActivity(); intent != null; intent = system.getNextStartedActivity()) {
            started.add(0, intent);
        }
        for (Intent intent : started) {
            startedActivities.add(intent);
            Class<?> type = appClass(intent);
            if (type != null) {
                start(type.asSubclass(Activity.class), intent);
            }
        }
        for (ActivityController<? extends Activity> controller : activities) {
            if (controller.get().isFinishing() && !controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        for (Intent intent = system.getNextStartedService(); intent != null; intent = system.getNextStartedService()) {
            startService(intent);
        }
        for (Intent intent = system.getNextStoppedService(); intent != null; intent = system.getNextStoppedService()) {
            stopService(intent.getComponent().getClassName());
        }
        for (String name : new ArrayList<>(services.keySet())) {
            if (Shadows.shadowOf(services.get(name)).isStoppedBySelf()) {
                stopService(name);
            }
        }
    }

    private void startService(Intent intent) {
        String name = intent.getComponent().getClassName();
        Service service = services.get(name);
        if (service == null && made.containsKey(name)) {
            // The lifecycle is called directly: Robolectric's controllers would run the main
            // looper in between.
            service = made.remove(name);
            service.onCreate();
            services.put(name, service);
        }
        if (service != null) {
            // bindService is reported as a start too; a second start only repeats onStartCommand
            service.onStartCommand(intent, 0, ++startId);
        }
    }

    private void stopService(String name) {
        Service service = services.remove(name);
        if (service != null) {
            service.onDestroy();
            make(name);
        }
    }

    /**
     * Makes the next instance of an app service. Robolectric hands its binder to bindService at
     * the call, before the service is created, so the binder is asked for here.
     */
    private void make(String name) {
        Intent intent = new Intent().setClassName(application, name);
        try {
            Service service = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).get();
            made.put(name, service);
            system.setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), service.onBind(intent));
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The class of one of this app's components, or null for another app's. */
    private Class<?> appClass(Intent intent) {
        if (intent.getComponent() == null || !intent.getComponent().getPackageName().equals(application.getPackageName())) {
            return null;
        }
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
