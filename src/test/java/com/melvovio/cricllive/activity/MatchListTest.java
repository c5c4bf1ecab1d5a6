/*
 * Checks the match list built from the stub feed: each row's team names, status, series, both flag
 * images and whether the live ripple shows. It also checks how MatchListAdapter.countryFlag maps
 * short names to flag drawables.
 */
package com.melvovio.cricllive.activity;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melvovio.cricllive.AppCase;
import com.melvovio.cricllive.R;
import com.melvovio.cricllive.adapter.MatchListAdapter;

import org.junit.Test;

public class MatchListTest extends AppCase {

    @Test
    public void showsOneRowPerDescriptionWithTeamsStateAndSeries() throws Exception {
        // openList goes through Splash and returns only once MatchListActivity exists, so the
        // adapter has already been filled from LIST.
        MatchListActivity list = openList();
        RecyclerView rows = list.findViewById(R.id.matches_list);
        assertEquals(3, rows.getAdapter().getItemCount());

        View live = row(list, 0);
        assertEquals("IND vs AUS", text(live, R.id.vs));
        assertEquals("India opt to bat", text(live, R.id.status));
        assertEquals("3rd ODI Winter Tri-Series", text(live, R.id.srs));
        assertEquals(R.drawable.indian, image(live, R.id.teamOne));
        assertEquals(R.drawable.australia, image(live, R.id.teamTwo));
        // The ripple is visible on the match in progress, while the preview row below keeps it
        // GONE.
        assertEquals(View.VISIBLE, live.findViewById(R.id.ripple).getVisibility());

        // no score yet: names and flags come from Tm 0 and 1
        View preview = row(list, 1);
        assertEquals("ENG vs PAK", text(preview, R.id.vs));
        assertEquals(R.drawable.england, image(preview, R.id.teamOne));
        assertEquals(R.drawable.pakistan, image(preview, R.id.teamTwo));
        assertEquals(View.GONE, preview.findViewById(R.id.ripple).getVisibility());

        assertEquals("RSA vs NZ", text(row(list, 2), R.id.vs));
        assertEquals("2nd ODI Southern Series", text(row(list, 2), R.id.srs));
    }

    @Test
    public void flagsFollowTheShortNameAndItsWomensTeam() {
        // The adapter is built with nulls and never attached, because only its flag lookup is
        // exercised.
        MatchListAdapter adapter = new MatchListAdapter(null, null);
        // A short name with a trailing W gets the same flag as the men's team, and an unknown name
        // falls back to unnamedteam.
        assertEquals(R.drawable.australia, adapter.countryFlag("AUSW"));
        assertEquals(R.drawable.england, adapter.countryFlag("ENGW"));
        assertEquals(R.drawable.westindies, adapter.countryFlag("WI"));
        assertEquals(R.drawable.unnamedteam, adapter.countryFlag("XYZ"));
    }
}
