/*
 * Checks the bubble's four, six and wicket notifications. After openBubble, a feed file is edited
 * and refresh lets BoundService's 20-second period pass, so the bubble fetches the changed
 * commentary. alerts reports which of the ids 1 to 3 carry the CricLive title and then cancels
 * every notification, so each call sees only the alerts of the latest refresh.
 */
package com.melvovio.cricllive.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.net.Uri;

import com.melvovio.cricllive.AppCase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

public class AlertsTest extends AppCase {
    /**
     * Taken from the Robolectric application, whose shadow records posted notifications by id.
     */
    private final NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);

    /** The bubble's alert types (1 four, 2 six, 3 wicket) posted since the last call. */
    private List<Integer> alerts() {
        List<Integer> types = new ArrayList<>();
        for (int type = 1; type <= 3; type++) {
            Notification notification = shadowOf(manager).getNotification(type);
            // Only notifications titled CricLive count, so anything else posted under the same ids
            // is ignored.
            if (notification != null && "CricLive".contentEquals(notification.extras.getCharSequence(Notification.EXTRA_TITLE))) {
                types.add(type);
            }
        }
        manager.cancelAll();
        return types;
    }

    /** The alert sound by the number the bubble plays it by, which must be that sound. */
    private static Uri sound(int id, String name) {
        // Fails if the resource id does not name the expected sound, then builds the
        // android.resource URI that the notification must carry.
        assertEquals(name, RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id));
        return Uri.parse("android.resource://com.melvovio.cricllive/" + id);
    }

    @Test
    public void aFourASixAndAWicketAlertWithTheSettingsSoundAndVibration() throws Exception {
        openBubble();
        // Raising the striker's fours from 6 to 7 is a rise of one, which posts the four alert.
        edit(LIVE, "frs=\"6\"", "frs=\"7\"");
        refresh();
        Notification four = shadowOf(manager).getNotification(1);
        assertEquals("28.3 Walsh to Mehta, FOUR, driven through the covers", four.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(sound(2131165186, "four_sound"), four.sound);
        // The pattern waits 1 ms and then vibrates for 200 ms, while the wicket below vibrates for
        // 2000 ms.
        assertArrayEquals(new long[]{1, 200}, four.vibrate);
        assertEquals(List.of(1), alerts());

        edit(LIVE, "sxs=\"1\"", "sxs=\"2\"");
        refresh();
        assertEquals(sound(2131165185, "six_sound"), shadowOf(manager).getNotification(2).sound);
        assertEquals(List.of(2), alerts());

        // A wicket alerts only when the overs have moved on and a new commentary line says out;
        // the second test shows that with the overs unchanged nothing alerts.
        edit(LIVE, "ovrs=\"28.3\"", "ovrs=\"28.4\"");
        edit(LIVE, "<comm lines=\"4\">", "<comm lines=\"5\"><c>28.4 Walsh to Rao, out Caught by Grant</c>");
        refresh();
        Notification wicket = shadowOf(manager).getNotification(3);
        assertEquals(sound(2131165184, "wicket_sound"), wicket.sound);
        assertArrayEquals(new long[]{1, 2000}, wicket.vibrate);
        assertEquals(List.of(3), alerts());

        // With sound and vibration turned off, the four is still posted, but with no sound and no
        // pattern.
        prefser().put("sound", false);
        prefser().put("vibration", false);
        edit(LIVE, "frs=\"7\"", "frs=\"8\"");
        refresh();
        Notification quiet = shadowOf(manager).getNotification(1);
        assertNull(quiet.sound);
        assertNull(quiet.vibrate);
    }

    @Test
    public void onlyARiseOfOneAfterTheFirstUpdateOrADismissalInANewOverAlerts() throws Exception {
        openBubble();
        // The first update after opening sets the baseline and alerts nothing.
        assertEquals(List.of(), alerts());

        // Fours and sixes both rise by one in the same refresh, yet only the four alert is posted.
        edit(LIVE, "frs=\"6\" sxs=\"1\"", "frs=\"7\" sxs=\"2\"");
        refresh();
        assertEquals(List.of(1), alerts());

        // A rise of two fours alerts nothing.
        edit(LIVE, "frs=\"7\"", "frs=\"9\"");
        refresh();
        assertEquals(List.of(), alerts());

        edit(LIVE, "<comm lines=\"4\">", "<comm lines=\"5\"><c>28.3 Walsh to Rao, out Bowled</c>");
        refresh();
        assertEquals(List.of(), alerts());
    }

    @Test
    public void noAlertWhileNotificationsAreOff() throws Exception {
        // With notifications turned off, none of the three changes below posts an alert.
        prefser().put("noti", false);
        openBubble();
        edit(LIVE, "frs=\"6\"", "frs=\"7\"");
        edit(LIVE, "ovrs=\"28.3\"", "ovrs=\"28.4\"");
        edit(LIVE, "<comm lines=\"4\">", "<comm lines=\"5\"><c>28.4 Walsh to Rao, out Lbw</c>");
        refresh();
        assertEquals(List.of(), alerts());
    }
}
