/*
 * Drives the floating score bubble through its collapsed score, its expanded view and the score
 * board toggle. The expanded view shows ball images, marquee commentary and a batsmen line. The
 * test also drags the bubble's window and closes it. It then checks the cases that stop the
 * bubble, the ball-image rules, and FloatingViewProvider's short-name lookups. openBubble opens
 * the list and taps the live match, so the bubble shows the stub commentary.
 */
package com.melvovio.cricllive.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.melvovio.cricllive.AppCase;
import com.melvovio.cricllive.R;
import com.melvovio.cricllive.util.MarqueeTextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

public class BubbleTest extends AppCase {

    @Test
    public void showsTheScoreExpandsTogglesTheBoardCollapsesMovesAndCloses() throws Exception {
        View bubble = openBubble();
        // The batting team's name follows a flag prefix, and the collapsed bubble's background is
        // that team's blurred image.
        assertEquals("\uD83C\uDDEE\uD83C\uDDF3IND", text(bubble, R.id.batting_team_name));
        assertEquals("148-3", text(bubble, R.id.batting_team_score));
        assertEquals("28.3", text(bubble, R.id.target_bubble));
        assertEquals(R.drawable.indblur, shadowOf(bubble.findViewById(R.id.flag_layout_close).getBackground()).getCreatedFromResId());

        // Tapping the collapsed flag replaces collapse_view with expanded_container.
        host.tap(bubble.findViewById(R.id.flag_layout_close));
        assertEquals(View.VISIBLE, bubble.findViewById(R.id.expanded_container).getVisibility());
        assertEquals(View.GONE, bubble.findViewById(R.id.collapse_view).getVisibility());
        // At over 28.3 three balls have been bowled, so balls 1 to 3 get images from their
        // commentary lines and ball 4 shows yettoball.
        assertEquals(R.drawable.one, image(bubble, R.id.ball1));
        assertEquals(R.drawable.zero, image(bubble, R.id.ball2));
        assertEquals(R.drawable.four, image(bubble, R.id.ball3));
        assertEquals(R.drawable.yettoball, image(bubble, R.id.ball4));
        MarqueeTextView line = bubble.findViewById(R.id.comm_on_bubble);
        assertEquals("28.3 Walsh to Mehta, FOUR, driven through the covers", line.getText().toString());
        // The line is selected and reports focus although the bubble's window is never focusable,
        // so its marquee keeps running.
        assertTrue(line.isSelected() && line.isFocused());
        assertEquals(TextUtils.TruncateAt.MARQUEE, line.getEllipsize());
        // Each batsman shows runs(balls) followed by fours and sixes.
        assertEquals("Mehta 62(58)[4s-6,6s-1] Rao 21(19)[4s-2,6s-0]", text(bubble, R.id.batsmandetails));

        host.tap(bubble.findViewById(R.id.open_button));
        assertEquals(View.VISIBLE, bubble.findViewById(R.id.score_board).getVisibility());
        assertEquals("148-3(28.3)", text(bubble, R.id.main_score));
        // The current run rate comes from 148 runs in 28.3 overs, that is 171 balls: 148 × 6 / 171
        // gives 5.19.
        assertEquals("5.19", text(bubble, R.id.crr));
        assertEquals("P'SHIP 45(38)", text(bubble, R.id.ptrship));
        assertEquals("Mehta", text(bubble, R.id.batsman1));
        assertEquals("2", text(bubble, R.id.b2_four));
        assertEquals("Grant", text(bubble, R.id.bowler2));
        assertEquals("1", text(bubble, R.id.blr2_M));
        // A second tap on open_button hides the board again.
        host.tap(bubble.findViewById(R.id.open_button));
        assertEquals(View.GONE, bubble.findViewById(R.id.score_board).getVisibility());

        host.tap(bubble.findViewById(R.id.close_button));
        assertEquals(View.VISIBLE, bubble.findViewById(R.id.collapse_view).getVisibility());

        // The drag moves by 50 and 40 pixels, and the window ends at x 50, y 140, so it started at
        // 0, 100; a move that large is not taken as a tap.
        long time = SystemClock.uptimeMillis();
        host.touch(bubble, time, MotionEvent.ACTION_DOWN, 5, 5);
        host.touch(bubble, time, MotionEvent.ACTION_MOVE, 55, 45);
        host.touch(bubble, time, MotionEvent.ACTION_UP, 55, 45);
        WindowManager.LayoutParams position = (WindowManager.LayoutParams) bubble.getLayoutParams();
        assertEquals(50, position.x);
        assertEquals(140, position.y);
        assertEquals(View.VISIBLE, bubble.findViewById(R.id.collapse_view).getVisibility());
        // a drag back up and to the left is no tap either
        host.touch(bubble, time, MotionEvent.ACTION_DOWN, 55, 45);
        host.touch(bubble, time, MotionEvent.ACTION_MOVE, 5, 5);
        host.touch(bubble, time, MotionEvent.ACTION_UP, 5, 5);
        assertEquals(0, position.x);
        assertEquals(100, position.y);
        assertEquals(View.VISIBLE, bubble.findViewById(R.id.collapse_view).getVisibility());

        // Closing stores bubble_key as false, stops the service and removes the window.
        host.tap(bubble.findViewById(R.id.close_btn));
        assertFalse(prefser().get("bubble_key", Boolean.class, true));
        assertNull(host.service(FloatingViewProvider.class));
        assertNull(host.window(R.id.root_container));
    }

    @Test
    public void aMatchWithoutCommentaryOrAStartWithoutAMatchStopsTheBubble() throws Exception {
        // Renaming comm to lines leaves the commentary without its comm element, so the bubble
        // stops instead of showing.
        edit(LIVE, "<comm lines=\"4\">", "<lines>");
        edit(LIVE, "</comm>", "</lines>");
        tapRow(openList(), 0, LIVE);
        assertNull(host.service(FloatingViewProvider.class));
        assertNull(host.window(R.id.root_container));

        // FloatingViewProvider2, started with no match, stops itself.
        ServiceController<FloatingViewProvider2> other = Robolectric.buildService(FloatingViewProvider2.class).create().startCommand(0, 1);
        assertTrue(shadowOf(other.get()).isStoppedBySelf());
        other.destroy();
    }

    @Test
    public void ballImagesFollowTheOverAndTheFirstPhraseFound() throws Exception {
        View bubble = openBubble();
        FloatingViewProvider provider = host.service(FloatingViewProvider.class);
        // batTmOver is set directly and setImageCommentary runs again without a fetch; at 28.1
        // only ball 1 has been bowled.
        provider.batTmOver = "28.1";
        provider.setImageCommentary();
        assertEquals(R.drawable.one, image(bubble, R.id.ball1));
        assertEquals(R.drawable.yettoball, image(bubble, R.id.ball2));
        assertEquals(R.drawable.yettoball, image(bubble, R.id.ball3));

        // a finished over fills all six; a ball with no line keeps its image
        provider.batTmOver = "28.0";
        // With 28.0, ball 3 keeps the four, ball 5 stays yettoball and ball 6 shows two.
        provider.setImageCommentary();
        assertEquals(R.drawable.four, image(bubble, R.id.ball3));
        assertEquals(R.drawable.yettoball, image(bubble, R.id.ball5));
        assertEquals(R.drawable.two, image(bubble, R.id.ball6));

        ImageView ball = bubble.findViewById(R.id.ball1);
        // Each line is paired with the drawable it must produce, and the first phrase found
        // decides: a wide with one run gives one, a no ball with three runs gives three, and a
        // lower-case "four" gives yettoball.
        String[][] lines = {{"1 run, wide", "one"}, {"no ball, 3 runs", "three"}, {"SIX, no ball", "six"},
                {"out Stumped", "out"}, {"wide", "wide"}, {"no ball", "noball"}, {"four past point", "yettoball"}};
        for (String[] line : lines) {
            provider.setImageforball(line[0], ball);
            // The expected drawable name is turned into its id with getIdentifier, and the line
            // text labels the case that fails.
            assertEquals(line[0], bubble.getResources().getIdentifier(line[1], "drawable", bubble.getContext().getPackageName()),
                    shadowOf(ball.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void flagsAndBackgroundsFollowTheShortName() {
        FloatingViewProvider provider = new FloatingViewProvider();
        // countryFlag returns a flag string and countryFlagBIG a drawable id, and both accept
        // names with a U19 or W suffix.
        assertEquals("\uD83C\uDDF5\uD83C\uDDF0", provider.countryFlag("PAKU19"));
        assertEquals("\uD83C\uDDFF\uD83C\uDDE6", provider.countryFlag("RSAW"));
        assertEquals("\uD83C\uDDE6\uD83C\uDDEB", provider.countryFlag("AFG"));
        assertEquals(R.drawable.zimblur, provider.countryFlagBIG("ZIMW"));
        assertEquals(R.drawable.engblur, provider.countryFlagBIG("ENG"));
        // A team without a blurred image, AFG here, gets blankteam.
        assertEquals(R.drawable.blankteam, provider.countryFlagBIG("AFG"));
    }
}
