package com.melvovio.cricllive;

import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.pwittchen.prefser.library.Prefser;
import com.melvovio.cricllive.activity.MatchListActivity;
import com.melvovio.cricllive.application.BaseApplication;
import com.melvovio.cricllive.host.FeedServer;
import com.melvovio.cricllive.host.Host;
import com.melvovio.cricllive.host.HostRunner;
import com.melvovio.cricllive.service.FloatingViewProvider;
import com.melvovio.cricllive.splash.Splash;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * The app run as Android runs it (Host), against the feed stand-in serving a copy of stubs/feed.
 */
@RunWith(HostRunner.class)
public abstract class AppCase {
    protected static final String LIST = "/j2me/1.0/livematches.xml";
    protected static final String LIVE = "/match/1001/commentary.xml";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    protected FeedServer feed;
    protected Host host;

    @Before
    public void startFeed() throws IOException {
        Path sample = Paths.get("stubs/feed");
        try (Stream<Path> files = Files.walk(sample)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Path copy = folder.getRoot().toPath().resolve(sample.relativize(file).toString());
                if (Files.isDirectory(file)) {
                    Files.createDirectories(copy);
                } else {
                    Files.copy(file, copy);
                }
            }
        }
        feed = new FeedServer(folder.getRoot().toPath());
        feed.useAsProxy();
        host = new Host();
        // NotificationService already ran on this device; only its own tests start it
        prefser().put("noti_service", "running");
    }

    protected static Prefser prefser() {
        return new Prefser(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopFeed() {
        feed.stop();
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The drawable resource that an ImageView shows. */
    protected static int image(View parent, int id) {
        return Shadows.shadowOf(((ImageView) parent.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Replaces text in a feed file. */
    protected void edit(String path, String from, String to) throws IOException {
        Path file = folder.getRoot().toPath().resolve(path.substring(1));
        String text = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
        assertTrue(path + " holds " + from, text.contains(from));
        Files.write(file, text.replace(from, to).getBytes(StandardCharsets.UTF_8));
    }

    protected void await(BooleanSupplier condition) throws InterruptedException {
        assertTrue("timed out", host.waitFor(condition, 10000));
    }

    /** Waits until the path was asked for more than before and the app's requests are done. */
    protected void awaitFetch(String path, int before) throws InterruptedException {
        awaitFetch(path, before, ((BaseApplication) RuntimeEnvironment.getApplication()).getRetrofit());
    }

    /** The same, for the requests of this Retrofit. */
    protected void awaitFetch(String path, int before, Retrofit retrofit) throws InterruptedException {
        OkHttpClient client = (OkHttpClient) retrofit.callFactory();
        await(() -> feed.count(path) > before && client.dispatcher().runningCallsCount() == 0);
    }

    /** Starts the app from Splash and waits for the match list. */
    protected MatchListActivity openList() throws InterruptedException {
        host.launch(Splash.class);
        host.advance(2000);
        await(() -> host.activity(MatchListActivity.class) != null);
        return host.activity(MatchListActivity.class);
    }

    protected View row(MatchListActivity list, int position) {
        return ((RecyclerView) list.findViewById(R.id.matches_list)).getChildAt(position);
    }

    /** Taps a row of the list and waits for its commentary. */
    protected void tapRow(MatchListActivity list, int position, String path) throws InterruptedException {
        int before = feed.count(path);
        host.tap(row(list, position));
        awaitFetch(path, before);
    }

    /** Opens the list, taps the live match and returns the bubble's window. */
    protected View openBubble() throws InterruptedException {
        tapRow(openList(), 0, LIVE);
        await(() -> host.service(FloatingViewProvider.class) != null);
        return host.window(R.id.root_container);
    }

    /** Lets BoundService's next refresh run and waits for its fetch. */
    protected void refresh() throws InterruptedException {
        int before = feed.count(LIVE);
        host.advance(20000);
        awaitFetch(LIVE, before);
    }
}
