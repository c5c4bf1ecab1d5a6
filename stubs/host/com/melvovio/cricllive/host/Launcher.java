/*
 * The start, with Robolectric as the Android host: starts the feed stand-in on a folder, points the
 * proxy setting at it, launches Splash as the launcher does and lets the app run in step with real
 * time, printing what is on the screen whenever it changes: the match list rows, the score bubble,
 * toasts and notifications. Arguments: feed folder, seconds to run, and optionally a row to tap
 * once the list shows (as a user would).
 */
package com.melvovio.cricllive.host;

import android.app.Notification;
import android.app.NotificationManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.melvovio.cricllive.R;
import com.melvovio.cricllive.activity.MatchListActivity;
import com.melvovio.cricllive.splash.Splash;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

@RunWith(HostRunner.class)
public class Launcher {

    public static void main(String[] args) {
        System.setProperty("launcher.feed", args.length > 0 ? args[0] : "stubs/feed");
        System.setProperty("launcher.seconds", args.length > 1 ? args[1] : "60");
        System.setProperty("launcher.tap", args.length > 2 ? args[2] : "");
        Result result = JUnitCore.runClasses(Launcher.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        FeedServer feed = new FeedServer(Paths.get(System.getProperty("launcher.feed")));
        feed.useAsProxy();
        long end = System.currentTimeMillis() + 1000 * Long.parseLong(System.getProperty("launcher.seconds"));
        String tap = System.getProperty("launcher.tap");
        Host host = new Host();
        host.launch(Splash.class);
        List<String> shown = new ArrayList<>();
        String screen = "";
        for (long last = System.currentTimeMillis(); last < end; ) {
            Thread.sleep(100);
            long now = System.currentTimeMillis();
            host.advance(now - last);
            last = now;
            MatchListActivity list = host.activity(MatchListActivity.class);
            RecyclerView rows = list == null ? null : (RecyclerView) list.findViewById(R.id.matches_list);
            String current = describe(host, rows);
            if (!current.equals(screen)) {
                System.out.println(current);
                screen = current;
            }
            for (String line : messages()) {
                if (!shown.contains(line)) {
                    System.out.println(line);
                    shown.add(line);
                }
            }
            if (!tap.isEmpty() && rows != null && rows.getChildCount() > Integer.parseInt(tap)) {
                System.out.println("> tap row " + tap);
                host.tap(rows.getChildAt(Integer.parseInt(tap)));
                tap = "";
            }
        }
        feed.stop();
    }

    private static String describe(Host host, RecyclerView rows) {
        StringBuilder out = new StringBuilder("=== screen: ");
        if (rows == null) {
            out.append(host.activity(Splash.class) != null ? "Splash" : "(none)");
        } else {
            out.append("match list");
            for (int i = 0; i < rows.getChildCount(); i++) {
                View row = rows.getChildAt(i);
                out.append("\n  ").append(i).append(": ").append(texts(row, R.id.vs, R.id.status, R.id.srs));
            }
        }
        View bubble = host.window(R.id.root_container);
        if (bubble != null) {
            boolean expanded = bubble.findViewById(R.id.expanded_container).getVisibility() == View.VISIBLE;
            out.append("\n  bubble: ").append(texts(bubble, R.id.batting_team_name, R.id.batting_team_score, R.id.target_bubble));
            if (expanded) {
                out.append("\n  expanded: ").append(texts(bubble, R.id.comm_on_bubble, R.id.batsmandetails));
            }
        }
        return out.toString();
    }

    private static String texts(View parent, int... ids) {
        StringBuilder out = new StringBuilder();
        for (int id : ids) {
            out.append(out.length() == 0 ? "" : " | ").append(((TextView) parent.findViewById(id)).getText());
        }
        return out.toString();
    }

    /** The toasts and notifications shown so far. */
    private static List<String> messages() {
        List<String> lines = new ArrayList<>();
        if (ShadowToast.shownToastCount() > 0) {
            lines.add("toast " + ShadowToast.shownToastCount() + ": " + ShadowToast.getTextOfLatestToast());
        }
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        for (Notification notification : Shadows.shadowOf(manager).getAllNotifications()) {
            lines.add("notification: " + notification.extras.getCharSequence(Notification.EXTRA_TITLE)
                    + " - " + notification.extras.getCharSequence(Notification.EXTRA_TEXT));
        }
        return lines;
    }
}
