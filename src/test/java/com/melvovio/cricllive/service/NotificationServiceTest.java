/*
 * Polls the notification service by calling its loadData directly and reads what it posted from
 * Robolectric's shadow NotificationManager. The first test checks that each match in progress is
 * announced once, with a tap that opens Splash, and that stopping the service cancels its timer;
 * the second opens the list without clearing the noti_service record and expects no service.
 */
package com.melvovio.cricllive.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.melvovio.cricllive.AppCase;
import com.melvovio.cricllive.splash.Splash;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Timer;
import java.util.TimerTask;

public class NotificationServiceTest extends AppCase {
    private final NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);

    @After
    public void endTheProcess() throws Exception {
        // Android ends the poller with the app's process; here the JVM goes on to other tests.
        NotificationService service = host.service(NotificationService.class);
        if (service != null) {
            timer(service).cancel();
        }
    }

    /**
     * The Timer is private, so reflection reaches it both for the cleanup and for checking that it
     * was cancelled.
     */
    private static Timer timer(NotificationService service) throws ReflectiveOperationException {
        Field timer = NotificationService.class.getDeclaredField("timer");
        timer.setAccessible(true);
        return (Timer) timer.get(service);
    }

    /**
     * Takes the list count before loadData so that awaitFetch waits for this poll's own request
     * rather than an earlier one.
     */
    private void poll(NotificationService service) throws InterruptedException {
        int before = feed.count(LIST);
        service.loadData();
        awaitFetch(LIST, before, service.getRetrofit());
    }

    private static String title(Notification notification) {
        return notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString();
    }

    @Test
    public void announcesEachLiveMatchOnceWhileNotificationsAreOnAndOpensTheApp() throws Exception {
        // Off at first, with the running record cleared: opening the list starts the service, and
        // its first poll posts nothing.
        prefser().put("noti", false);
        prefser().remove("noti_service");
        openList();
        NotificationService service = host.service(NotificationService.class);
        // the splash fetched the list once, the service's first poll follows
        awaitFetch(LIST, 1, service.getRetrofit());
        assertEquals("running", prefser().get("noti_service", String.class, ""));
        assertEquals(0, shadowOf(manager).size());

        prefser().put("noti", true);
        poll(service);
        assertEquals(1, shadowOf(manager).size());
        Notification live = shadowOf(manager).getNotification(0);
        assertEquals("IND Vs AUS", title(live));
        assertEquals("Live-3rd ODI Winter Tri-Series", live.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(Splash.class.getName(), shadowOf(live.contentIntent).getSavedIntent().getComponent().getClassName());

        // After the shown notifications are cleared and a second match is put in progress, the
        // poll posts one notification, under id 2, for the new match only; IND Vs AUS is not
        // announced again.
        manager.cancelAll();
        edit(LIST, "mchState=\"complete\"", "mchState=\"inprogress\"");
        poll(service);
        assertEquals(1, shadowOf(manager).size());
        assertEquals("RSA Vs NZ", title(shadowOf(manager).getNotification(2)));

        // stopping the service ends its poll: its timer takes no more tasks
        RuntimeEnvironment.getApplication().stopService(new Intent(RuntimeEnvironment.getApplication(), NotificationService.class));
        // advance(0) lets the host handle the stop request, which calls onDestroy.
        host.advance(0);
        assertNull(host.service(NotificationService.class));
        // Timer.schedule throws IllegalStateException on a cancelled timer, so this shows that
        // onDestroy cancelled it.
        assertThrows(IllegalStateException.class, () -> timer(service).schedule(new TimerTask() {
            @Override
            public void run() {
            }
        }, 0));
    }

    @Test
    public void isNotStartedWhileRecordedAsRunning() throws Exception {
        assertNotNull(openList());
        assertNull(host.service(NotificationService.class));
    }
}
