/*
 * Drives the list's options menu. The settings screen's three switches must store their state
 * through Prefser, and sound and vibration depend on the notification switch. The rate and share
 * items must start, in that order, a view intent for the store page and a chooser wrapping a text
 * share.
 */
package com.melvovio.cricllive.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.SwitchCompat;

import com.melvovio.cricllive.AppCase;
import com.melvovio.cricllive.R;

import org.junit.Test;

public class MenuTest extends AppCase {
    /**
     * Both the rate and share items must point at this store page, and the share text embeds it
     * after a fixed prefix.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.melvovio.cricllive";

    /**
     * Clicks the settings item through the Robolectric shadow and waits for Setting to be created,
     * since the click only starts it.
     */
    private Setting openSetting(MatchListActivity list) throws InterruptedException {
        shadowOf(list).clickMenuItem(R.id.action_setting);
        await(() -> host.activity(Setting.class) != null);
        return host.activity(Setting.class);
    }

    @Test
    public void settingsStoreTheSwitchesAndNeedNotificationsForSoundAndVibration() throws Exception {
        MatchListActivity list = openList();
        Setting setting = openSetting(list);
        SwitchCompat notification = setting.findViewById(R.id.notification_switch);
        SwitchCompat sound = setting.findViewById(R.id.sound_switch);
        SwitchCompat vibration = setting.findViewById(R.id.vibration_switch);
        // With no stored values, all three switches start checked and the two dependent switches
        // start enabled.
        assertTrue(notification.isChecked() && sound.isChecked() && vibration.isChecked());
        assertTrue(sound.isEnabled() && vibration.isEnabled());

        sound.performClick();
        // Each click writes at once, and the default passed to get is the opposite of the expected
        // value, so a missing key would fail the assert.
        assertFalse(prefser().get("sound", Boolean.class, true));
        notification.performClick();
        assertFalse(prefser().get("noti", Boolean.class, true));
        // Turning notifications off disables sound and vibration but leaves vibration's stored
        // value true.
        assertFalse(sound.isEnabled() || vibration.isEnabled());
        assertTrue(prefser().get("vibration", Boolean.class, false));

        // The up button finishes the screen.
        shadowOf(setting).clickMenuItem(android.R.id.home);
        assertTrue(setting.isFinishing());

        // A fresh Setting shows vibration unchecked and disabled while notifications are off, even
        // though its stored value is still true.
        Setting again = openSetting(list);
        SwitchCompat vibrationAgain = again.findViewById(R.id.vibration_switch);
        assertFalse(vibrationAgain.isChecked() || vibrationAgain.isEnabled());
        ((SwitchCompat) again.findViewById(R.id.notification_switch)).performClick();
        assertTrue(prefser().get("noti", Boolean.class, false));
        assertTrue(vibrationAgain.isEnabled());
    }

    @Test
    public void rateOpensTheStorePageAndShareOffersTheLink() throws Exception {
        MatchListActivity list = openList();
        // Counting starts here so that intents from Splash and the list are ignored: the rate
        // intent is expected at index started and the chooser right after it.
        int started = host.startedActivities.size();
        shadowOf(list).clickMenuItem(R.id.action_rate);
        shadowOf(list).clickMenuItem(R.id.action_shar);
        await(() -> host.startedActivities.size() == started + 2);

        Intent rate = host.startedActivities.get(started);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(STORE, rate.getDataString());
        Intent share = host.startedActivities.get(started + 1);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The chooser carries the actual send intent in its EXTRA_INTENT extra.
        Intent text = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Download CricLive at: " + STORE, text.getStringExtra(Intent.EXTRA_TEXT));
    }
}
