/*
 * Checks that the bubble shows a feed change only at its refresh, and that a match leaving
 * inprogress stops both services and all fetching.
 */
package com.melvovio.cricllive.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.melvovio.cricllive.AppCase;
import com.melvovio.cricllive.R;

import org.junit.Test;

public class LiveRefreshTest extends AppCase {

    @Test
    public void theBoundServiceRefetchesTheMatchEveryTwentySecondsUntilItEnds() throws Exception {
        openBubble();
        edit(LIVE, "r=\"148\"", "r=\"152\"");
        host.advance(19000);
        assertEquals(1, feed.count(LIVE));
        refresh();
        assertEquals("152-3", text(host.window(R.id.root_container), R.id.batting_team_score));

        edit(LIVE, "mchState=\"inprogress\"", "mchState=\"nextlive\"");
        refresh();
        assertNull(host.service(BoundService.class));
        assertNull(host.service(FloatingViewProvider.class));
        host.advance(60000);
        host.waitFor(() -> false, 300);
        // Three fetches: one before the first refresh and one per refresh, with none in the minute
        // after the match ended.
        assertEquals(3, feed.count(LIVE));
    }
}
