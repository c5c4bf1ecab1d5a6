/*
 * Covers what tapping a list row does: the commentary fetch, starting FloatingViewProvider and
 * binding BoundService for a live match, and the toast or stop that each match state leads to. It
 * also covers the reports for a missing feed file, an unreachable feed and a row tapped while it
 * has no adapter position. Feed files are rewritten with edit before a tap, so each tap reads the
 * changed XML from the stub server.
 */
package com.melvovio.cricllive.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.melvovio.cricllive.AppCase;
import com.melvovio.cricllive.R;
import com.melvovio.cricllive.service.BoundService;
import com.melvovio.cricllive.service.FloatingViewProvider;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;

public class OpenMatchTest extends AppCase {

    @Test
    public void tappingALiveMatchStartsTheBubbleWithItAndBindsTheRefresh() throws Exception {
        MatchListActivity list = openList();
        // tapRow returns only once LIVE was fetched again and no app request is still running.
        tapRow(list, 0, LIVE);

        assertNotNull(host.service(FloatingViewProvider.class));
        assertEquals("148-3", score());
        assertNotNull(host.service(BoundService.class));
        assertTrue(list.mServiceBound);
        // The row's progress indicator is hidden again once the fetch has ended.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.progress).getVisibility());
    }

    @Test
    public void aTapOpensItsOwnRowAndAScrollOpensNothing() throws Exception {
        MatchListActivity list = openList();
        // Row 1 is the preview match, which only shows a toast.
        tapRow(list, 1, "/match/1002/commentary.xml");
        assertEquals("Match preview", ShadowToast.getTextOfLatestToast());

        host.advance(1000);
        View root = list.getWindow().getDecorView();
        long time = SystemClock.uptimeMillis();
        // A drag from y 200 up to y 60 in 20-pixel steps scrolls the list, and the GestureDetector
        // sees no single tap, so no row is opened.
        host.touch(root, time, MotionEvent.ACTION_DOWN, 100, 200);
        for (int y = 180; y >= 60; y -= 20) {
            host.touch(root, time, MotionEvent.ACTION_MOVE, 100, y);
        }
        host.touch(root, time, MotionEvent.ACTION_UP, 100, 60);
        // Gives any fetch the drag might have started half a second to happen; the condition never
        // holds.
        host.waitFor(() -> false, 500);
        // LIVE was never requested, and row 1's commentary only by the earlier tap.
        assertEquals(0, feed.count(LIVE));
        assertEquals(1, feed.count("/match/1002/commentary.xml"));
    }

    @Test
    public void loneInningsBatsmanAndBowlerAreReadAsLists() throws Exception {
        // Removes the second batsman and the second bowler so each list holds one element, and
        // gives the bowling team a finished innings of 259.
        edit(LIVE, "<btsmn sName=\"Rao\" r=\"21\" b=\"19\" frs=\"2\" sxs=\"0\"/>", "");
        edit(LIVE, "<blrs sName=\"Grant\" ovrs=\"6\" mdns=\"1\" r=\"28\" wkts=\"1\"/>", "");
        edit(LIVE, "<blgTm id=\"4\" sName=\"AUS\"/>",
                "<blgTm id=\"4\" sName=\"AUS\"><Inngs desc=\"Inns\" r=\"259\" ovrs=\"50\" wkts=\"8\"/></blgTm>");
        tapRow(openList(), 0, LIVE);
        View bubble = host.window(R.id.root_container);
        assertEquals("Mehta", text(bubble, R.id.batsman1));
        assertEquals("Walsh", text(bubble, R.id.bowler1));
        // The target shown is that innings' runs plus one, so 259 gives 260.
        assertEquals(" TAR-260", text(bubble, R.id.target));
    }

    private String score() {
        return text(host.window(R.id.root_container), R.id.batting_team_score);
    }

    /** Taps the live match after its commentary's state was changed. */
    private void tapWithState(MatchListActivity list, String from, String to) throws Exception {
        // Rewrites the mchState attribute, so each call must pass the state that the previous call
        // left in the file.
        edit(LIVE, "mchState=\"" + from + "\"", "mchState=\"" + to + "\"");
        tapRow(list, 0, LIVE);
    }

    @Test
    public void eachStateStartsStopsOrAnnouncesTheBubble() throws Exception {
        MatchListActivity list = openList();
        // A preview state only shows a toast and starts no bubble.
        tapWithState(list, "inprogress", "preview");
        assertEquals("Match preview", ShadowToast.getTextOfLatestToast());
        assertNull(host.service(FloatingViewProvider.class));

        // Written with a space, the state still counts as live, so the bubble starts and the list
        // binds.
        tapWithState(list, "preview", "in progress");
        assertNotNull(host.service(FloatingViewProvider.class));
        assertTrue(list.mServiceBound);

        // Going back to preview stops both services and unbinds the list.
        tapWithState(list, "in progress", "preview");
        assertNull(host.service(FloatingViewProvider.class));
        assertNull(host.service(BoundService.class));
        assertFalse(list.mServiceBound);

        tapWithState(list, "preview", "inprogress");
        int toasts = ShadowToast.shownToastCount();
        // nextlive stops the services as well, but it shows no toast, so the toast count stays
        // unchanged.
        tapWithState(list, "inprogress", "nextlive");
        assertNull(host.service(FloatingViewProvider.class));
        assertNull(host.service(BoundService.class));
        assertEquals(toasts, ShadowToast.shownToastCount());

        // Each of delay and abandon shows a toast of "Match " followed by the state, and after
        // abandon no bubble runs.
        tapWithState(list, "nextlive", "delay");
        assertEquals("Match delay", ShadowToast.getTextOfLatestToast());
        tapWithState(list, "delay", "abandon");
        assertEquals("Match abandon", ShadowToast.getTextOfLatestToast());
        assertNull(host.service(FloatingViewProvider.class));

        // complete also shows a toast, yet it still starts the bubble with the stub score.
        tapWithState(list, "abandon", "complete");
        assertEquals("Match complete", ShadowToast.getTextOfLatestToast());
        assertNotNull(host.service(FloatingViewProvider.class));
        assertEquals("148-3", score());
    }

    @Test
    public void failedRequestsAndARowThatThrowsAreReported() throws Exception {
        // Read from the app's resources, so the check follows whatever that string holds.
        String serverError = RuntimeEnvironment.getApplication().getString(R.string.strServerError);
        MatchListActivity list = openList();
        // Deleting the commentary file makes the request for LIVE fail, and the app reports it
        // with the server error toast.
        Files.delete(folder.getRoot().toPath().resolve(LIVE.substring(1)));
        tapRow(list, 0, LIVE);
        assertEquals(serverError, ShadowToast.getTextOfLatestToast());

        // With the server stopped, the tap ends in a "No Data Found" toast and the row's progress
        // is hidden again.
        feed.stop();
        host.tap(row(list, 0));
        await(() -> "No Data Found".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ShadowToast.showedToast(serverError));
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.progress).getVisibility());

        // a row tapped before the list is laid out again has no position
        host.advance(1000);
        View root = list.getWindow().getDecorView();
        ((RecyclerView) list.findViewById(R.id.matches_list)).getAdapter().notifyDataSetChanged();
        long time = SystemClock.uptimeMillis();
        host.touch(root, time, MotionEvent.ACTION_DOWN, 100, 150);
        host.touch(root, time, MotionEvent.ACTION_UP, 100, 150);
        assertEquals("Stay Tunned for More Updates!!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.progress).getVisibility());
    }
}
