/*
 * Launches Splash as the launcher does and drives it on the host's clock. The list is fetched only
 * at two seconds. A good answer opens MatchListActivity with the matches in an extra and finishes
 * the splash. A 404, an HTML page or a stopped feed each show the server-error toast and close the
 * splash only later. Without a network the connection message shows and nothing starts.
 */
package com.melvovio.cricllive.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import com.google.gson.Gson;
import com.melvovio.cricllive.AppCase;
import com.melvovio.cricllive.R;
import com.melvovio.cricllive.activity.MatchListActivity;
import com.melvovio.cricllive.model.AllMatchesObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public class SplashTest extends AppCase {

    @Test
    public void fetchesTheMatchListAfterTwoSecondsAndOpensTheList() throws Exception {
        // a team with two innings already comes as a list
        edit(LIST, "<Inngs desc=\"Inns\" r=\"262\"", "<Inngs desc=\"1st Inns\" r=\"180\"/><Inngs desc=\"Inns\" r=\"262\"");
        Splash splash = host.launch(Splash.class);
        View batsman = splash.findViewById(R.id.bats_man);
        assertEquals(View.VISIBLE, batsman.getVisibility());
        assertNotNull(batsman.getAnimation());

        // 1900 ms is just short of the two seconds, so nothing is fetched yet; the next 100 ms
        // reach the delay.
        host.advance(1900);
        assertEquals(0, feed.count(LIST));
        host.advance(100);
        await(() -> host.activity(MatchListActivity.class) != null);

        // The matches cross to the list as JSON in the listAllLiveMatches extra, so Gson parses
        // them back here.
        String extra = host.activity(MatchListActivity.class).getIntent().getStringExtra("listAllLiveMatches");
        AllMatchesObject matches = new Gson().fromJson(extra, AllMatchesObject.class);
        assertEquals(4, matches.getAllLiveMatches().size());
        assertEquals(148, matches.getAllLiveMatches().get(0).getMscr().getBtTm().getInngs().get(0).getR());
        // Index 1 of the third match reads 262 because the edit put a 180 innings before it, so
        // the two Inngs elements came through as a two-item list.
        assertEquals(262, matches.getAllLiveMatches().get(2).getMscr().getBtTm().getInngs().get(1).getR());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void anErrorStatusAFailedRequestOrABodyOfNoMatchesShowsTheServerErrorAndClosesLater() throws Exception {
        String serverError = RuntimeEnvironment.getApplication().getString(R.string.strServerError);
        // The list file sits in the feed folder at LIST without its leading slash; once it is
        // deleted, the feed answers 404.
        Path list = folder.getRoot().toPath().resolve(LIST.substring(1));
        Files.delete(list);
        Splash notFound = host.launch(Splash.class);
        host.advance(2000);
        await(() -> serverError.equals(ShadowToast.getTextOfLatestToast()));

        Files.write(list, "<html><body>Service unavailable</body></html>".getBytes(StandardCharsets.UTF_8));
        ShadowToast.reset();
        Splash noMatches = host.launch(Splash.class);
        host.advance(2000);
        await(() -> serverError.equals(ShadowToast.getTextOfLatestToast()));

        feed.stop();
        ShadowToast.reset();
        Splash unreachable = host.launch(Splash.class);
        host.advance(2000);
        await(() -> serverError.equals(ShadowToast.getTextOfLatestToast()));

        // The last splash stays open just after its toast; five more seconds finish all three, and
        // none of them opened the list.
        assertFalse(unreachable.isFinishing());
        host.advance(5000);
        assertTrue(notFound.isFinishing());
        assertTrue(noMatches.isFinishing());
        assertTrue(unreachable.isFinishing());
        assertNull(host.activity(MatchListActivity.class));
    }

    @Test
    public void withoutAConnectionShowsTheMessageAndFetchesNothing() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Splash splash = host.launch(Splash.class);
        host.advance(2000);
        // Half a second of real time lets any answer from another thread arrive before the checks,
        // while the clock stands still.
        host.waitFor(() -> false, 500);

        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.strNoConnection),
                ShadowToast.getTextOfLatestToast());
        assertTrue(host.startedActivities.isEmpty());
        assertFalse(splash.isFinishing());
    }
}
