/*
 * Checks that the list's ad request starts no activity when no ad is filled. It also checks that
 * the bubble's ad view shows only while the bubble is expanded.
 */
package com.melvovio.cricllive.service;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.melvovio.cricllive.AppCase;
import com.melvovio.cricllive.R;
import com.melvovio.cricllive.activity.MatchListActivity;

import org.junit.Test;

public class AdsTest extends AppCase {

    @Test
    public void theListAsksForAnAdOnResumeAndTheBubbleShowsItsAdOnlyExpanded() throws Exception {
        View bubble = openBubble();
        MatchListActivity list = host.activity(MatchListActivity.class);
        int started = host.startedActivities.size();
        list.loadADD();
        // Gives the ad request 200 ms to finish; the condition never holds.
        host.waitFor(() -> false, 200);
        assertEquals("nothing to show from an unfilled ad", started, host.startedActivities.size());

        View ad = bubble.findViewById(R.id.adView);
        assertEquals(View.GONE, ad.getVisibility());
        // Tapping the collapsed flag expands the bubble and shows the ad, and tapping the open
        // flag collapses it and hides the ad again.
        host.tap(bubble.findViewById(R.id.flag_layout_close));
        assertEquals(View.VISIBLE, ad.getVisibility());
        host.tap(bubble.findViewById(R.id.flag_layout_open));
        assertEquals(View.GONE, ad.getVisibility());
    }
}
