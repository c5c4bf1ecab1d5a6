/*
 * Runs a started service that draws a draggable cricket score bubble over other apps and raises
 * alerts on scoring events. onCreate inflates the layout, caches the widgets and ball-result
 * drawables, adds the view to the WindowManager and wires the close, open and drag handlers. Each
 * later start carries a JSON match payload under the "LiveMatches" extra, which onStart parses
 * into fullMatchDetail. From that object onStart fills the header score, setImageCommentary and
 * manageImageforBall paint the six ball icons of the current over, and updatescoreboard fills the
 * expanded batting and bowling table. updateNotification posts an alert when counters stored in
 * Prefser show a new four, six or wicket, and onDestroy removes the bubble again.
 */
package com.melvovio.cricllive.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.pwittchen.prefser.library.Prefser;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.melvovio.cricllive.R;
import com.melvovio.cricllive.model.AllMatchesObject;
import com.melvovio.cricllive.model.FullMatchDetail;
import com.melvovio.cricllive.splash.Splash;
import com.melvovio.cricllive.util.MarqueeTextView;

import java.util.List;

public class FloatingViewProvider2 extends Service {

    private WindowManager mWindowManager;
    /**
     * Root of the inflated bubble layout; it is the view added to and removed from the window, and
     * every widget below is looked up through it.
     */
    private View mFloatingView;
    private AdView mAdView;
    /**
     * Ball-result icons loaded once in onCreate and reused by setImageforball and
     * setImageCommentary; resyettoball marks a ball that has not been bowled yet.
     */
    Drawable res0, res1, res2, res3, res4, res6, resW, resWD, resNO, resyettoball;
    /**
     * Icons for the six deliveries of the current over, in order; manageImageforBall fills ball n
     * from commentary text that contains "." followed by n.
     */
    ImageView mBall1, mBall2, mBall3, mBall4, mBall5, mBall6;
    MarqueeTextView mCommOnBubble;
    AllMatchesObject allMatchesObject;
    /**
     * Last parsed payload, kept between starts; it is null until the first successful parse, and a
     * later start without a "LiveMatches" extra leaves it unchanged, so updatescoreboard and the
     * flag step redraw from the earlier value.
     */
    FullMatchDetail fullMatchDetail;
    TextView battingTeamNameE, battingTexmScoreE, mBatsmanDetail, battingTeamOvers;
    TextView battingTeamName, battingTexmScore, mPtrShip, mRRR, mBatTmCRR, mTarget, mBatTmName;
    TextView mbatsMan1, mbatsMan2, mbatsMan1_6, mbatsMan2_6, mbatsMan1_4, mbatsMan2_4, mbatsMan1_B, mbatsMan2_B, mbatsMan1_R, mbatsMan2_R;
    TextView mBowler1, mBowler2, mBowler1_W, mBowler2_W, mBowler1_R, mBowler2_R, mBowler1_M, mBowler2_M, mBowler1_O, mBowler2_O;
    /**
     * Regional indicator symbol A; countryFlag adds each letter's distance from 'A' (asciiOffset)
     * to it, so 'A' maps here and 'Z' maps 25 code points higher.
     */
    int flagOffset = 0x1F1E6;
    TextView battingTeamOversE, mBatTmScore;
    int asciiOffset = 0x41;
    Prefser prefser;
    /**
     * noti_sound and noti_vibration are read again inside updateNotification with default true, so
     * the values read in onCreate only hold until the first alert.
     */
    boolean noti_sound = false;
    boolean noti_vibration = false;
    boolean noti = false;
    /**
     * Counts from the previous payload, read back from Prefser in onStart and compared with the
     * new one to detect a single new four, six, wicket or a four-run jump.
     */
    int mFOURS, mSIX, mWICKETS, mBATTMRUNS;
    String line1;
    /**
     * Overs text of the batting team's first innings; onStart sets it before setImageCommentary
     * reads its fractional part.
     */
    String batTmOver;

    /**
     * Runs on every start request. Each stage has its own try block, so a failure while parsing,
     * filling the header, redrawing the table or setting the flag does not stop the stages after
     * it, and the progress bar shown in onCreate is hidden at the end even when nothing could be
     * used.
     */
    @Override
    public void onStart(Intent intent, int startId) {

        super.onStart(intent, startId);


        try {


            if (intent != null) {
                // getExtras() returns null for an intent without extras; the resulting
                // NullPointerException reaches the outer catch, which calls stopSelf.
                if (intent.getExtras().containsKey("LiveMatches")) {
                    String jsonString = intent.getExtras().getString("LiveMatches");
                    if (jsonString != null) {
                        // A malformed payload, or one without commentary, is caught below and
                        // stops the service, as is a start without extras.
                        fullMatchDetail = new Gson().fromJson(jsonString, FullMatchDetail.class);

                        // Kept in the field only; manageImageforBall reads its own fresh copy of
                        // this list from fullMatchDetail.
                        commBean = fullMatchDetail
                                .getMchDetails()
                                .getMatch()
                                .getComm()
                                .getC();
                        try {
                            // The team name is shown as a flag emoji followed by the short name,
                            // e.g. "IND" yields the flag built from "IN" and then "IND".
                            battingTeamName.setText(countryFlag(fullMatchDetail
                                    .getMchDetails()
                                    .getMatch()
                                    .getMscr()
                                    .getBtTm()
                                    .getSName()) + fullMatchDetail.getMchDetails().getMatch().getMscr().getBtTm().getSName());
                            // Only the first entry of the batting team's getInngs list is read; an
                            // empty list throws, the inner catch logs it, and the rest of the
                            // header, the ball icons and the alert check are skipped for this
                            // start.
                            int batTmRuns = fullMatchDetail.getMchDetails().getMatch().getMscr().getBtTm().getInngs().get(0).getR();
                            String batTmRun = String.valueOf(batTmRuns);
                            int batTeammWicket = fullMatchDetail.getMchDetails().getMatch().getMscr().getBtTm().getInngs().get(0).getWkts();
                            String batTmWicket = String.valueOf(batTeammWicket);
                            batTmOver = String.valueOf(fullMatchDetail.getMchDetails().getMatch().getMscr().getBtTm().getInngs().get(0).getOvrs());
                            // Score text is getR and getWkts joined by a dash, e.g. 145 and 3 give
                            // "145-3"; the same text goes to the second set of views whose names
                            // end in E.
                            battingTexmScore.setText(batTmRun + "-" + batTmWicket);

                            battingTeamNameE.setText(countryFlag(fullMatchDetail
                                    .getMchDetails()
                                    .getMatch()
                                    .getMscr()
                                    .getBtTm()
                                    .getSName()) + fullMatchDetail.getMchDetails().getMatch().getMscr().getBtTm().getSName());
                            battingTexmScoreE.setText(batTmRun + "-" + batTmWicket);
                            battingTeamOvers.setText(batTmOver);
                            battingTeamOversE.setText(batTmOver);
                            // Must run after batTmOver is set above, because it reads that field.
                            setImageCommentary();
                            List<FullMatchDetail.MchDetailsBean.MatchBean.MscrBean.BtsmnBean> btsmnBeen = fullMatchDetail.getMchDetails().getMatch().getMscr().getBtsmn();
                            // Two batting entries are needed; with fewer, get(1) throws into the
                            // inner catch, so the batsman text and the alert check are skipped.
                            FullMatchDetail.MchDetailsBean.MatchBean.MscrBean.BtsmnBean btsmnBeanO1 = btsmnBeen.get(0);
                            FullMatchDetail.MchDetailsBean.MatchBean.MscrBean.BtsmnBean btsmnBeanO2 = btsmnBeen.get(1);
                            // Example: short name "Smith", getR 42, getB 30, getFrs 5 and getSxs 1
                            // give "Smith 42(30)[4s-5,6s-1]".
                            String batsman1Details = btsmnBeanO1.getSName() + " " + btsmnBeanO1.getR() + "(" + btsmnBeanO1.getB() + ")" + "[4s-" + btsmnBeanO1.getFrs() + ",6s-" + btsmnBeanO1.getSxs() + "]";
                            String batsman2Details = btsmnBeanO2.getSName() + " " + btsmnBeanO2.getR() + "(" + btsmnBeanO2.getB() + ")" + "[4s-" + btsmnBeanO2.getFrs() + ",6s-" + btsmnBeanO2.getSxs() + "]";

                            mBatsmanDetail.setText(batsman1Details + " " + batsman2Details);
                            // Alerts default to on here when the "noti" key was never stored,
                            // replacing the false default read in onCreate.
                            noti = prefser.get("noti", Boolean.class, true);
                            if (noti) {
                                int fours = btsmnBeanO1.getFrs();
                                int sixes = btsmnBeanO1.getSxs();
                                String btsman = btsmnBeanO1.getSName();
                                String btsman2 = btsmnBeanO2.getSName();
                                prefser = new Prefser(this);

                                // The match key joins getMnum and getSrs with a space; storing it
                                // under itself marks the match as seen, and it also prefixes the
                                // wickets and runs counters.
                                String matchKey = fullMatchDetail.getMchDetails().getMatch().getMnum() + " " + fullMatchDetail.getMchDetails().getMatch().getSrs();
                                // Returns "Default" the first time a match is seen, which sends
                                // control to the else branch that only records a baseline and
                                // posts no alert.
                                String MatchID = prefser.get(matchKey, String.class, "Default");
                                // Four and six counters are keyed by the batsman's short name
                                // alone, not by match, while wickets and runs use the match key.
                                mFOURS = prefser.get(btsman + "fours", Integer.class, 0);
                                mSIX = prefser.get(btsman + "sixes", Integer.class, 0);
                                mWICKETS = prefser.get(matchKey + "wickets", Integer.class, 0);
                                mBATTMRUNS = prefser.get(matchKey + "runs", Integer.class, 0);
                                Log.d("BOUNDARY", MatchID + ">" + matchKey + "(" + fours + "," + mFOURS + ")" + "(" + batTeammWicket + "," + mWICKETS + ")");
                                // Match seen before: compare the new payload against the stored
                                // counts.
                                if (matchKey.equals(MatchID)) {

                                    // At most one alert per start: the first matching test wins,
                                    // checked as the first batsman's fours, then his sixes, then
                                    // team wickets, then team runs. Each test needs a step of
                                    // exactly one, e.g. stored fours 2 and now 3 alerts, but 2 to
                                    // 4 after a skipped update does not.
                                    if (fours == mFOURS + 1) {
                                        Log.d("INFOUR", fours + "," + mFOURS + "");

                                        updateNotification(1);
                                    } else if (sixes == mSIX + 1) {
                                        Log.d("INSIX", sixes + "," + mSIX + "");
                                        updateNotification(2);
                                    } else if (batTeammWicket == mWICKETS + 1) {

                                        updateNotification(3);
                                    } else if (batTmRuns == mBATTMRUNS + 4) {

                                        // Team runs up by exactly four with the first batsman's
                                        // fours unchanged, e.g. 120 to 124, is alerted as a four;
                                        // the second batsman's four count is stored under his own
                                        // key.
                                        updateNotification(1);
                                        prefser.put(btsman2 + "fours", btsmnBeanO2.getFrs());

                                    }

                                    // Baselines are overwritten after every comparison, with or
                                    // without an alert, so the next start compares against this
                                    // payload.
                                    prefser.put(btsman + "fours", fours);
                                    prefser.put(btsman + "sixes", sixes);
                                    prefser.put(matchKey + "wickets", batTeammWicket);
                                    prefser.put(matchKey + "runs", batTmRuns);
                                } else {
                                    // First sighting: record the match key and the current counts
                                    // as baseline without alerting.
                                    prefser.put(matchKey, matchKey);
                                    prefser.put(btsman + "fours", fours);
                                    prefser.put(btsman + "sixes", sixes);
                                    prefser.put(matchKey + "wickets", batTeammWicket);
                                    prefser.put(matchKey + "runs", batTmRuns);
                                }
                            }
                        } catch (Exception e) {
                            // Reached for any failure from the header on, such as a missing team,
                            // short lists or a missing field; the scoreboard and flag stages below
                            // still run.
                            e.printStackTrace();
                            Log.d("ONETIME", e + "");
                        }
                    }
                }
            } else {
                // A null intent, possible when the system restarts the service, stops it; stopSelf
                // does not end this method, so the stages below still run and absorb any failure
                // in their own catches.
                stopSelf();
            }
        } catch (JsonSyntaxException | NullPointerException e) {
            // Malformed JSON or a null along the extras or commentary chain lands here; stopSelf
            // only requests the stop, so the stages below still run against whatever
            // fullMatchDetail holds.
            stopSelf();
            e.printStackTrace();
        }
        try {
            // Wrapped so a failure in the table does not prevent hiding the progress bar.
            updatescoreboard();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            String batTmName = fullMatchDetail.getMchDetails().getMatch().getMscr().getBtTm().getSName();
            // Both bubble states get the same blurred team background; a code with no matching
            // image gets the blank team drawable.
            mFlagLayoutClose.setBackgroundResource(countryFlagBIG(batTmName));
            mFlagLayoutOpen.setBackgroundResource(countryFlagBIG(batTmName));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached on every path, so the spinner goes away even when no payload could be used.
        progressBar.setVisibility(View.GONE);

    }

    /**
     * Maps a batting team short code to a background drawable id; most men's and women's codes
     * (suffix W) share an image, and any code not listed yields R.drawable.blankteam.
     */
    public int countryFlagBIG(String country) {
        int flag = R.drawable.blankteam;
        Log.d("COUNTRY", country);
        if ("SL".equals(country) || "SLW".equals(country)) {
            flag = R.drawable.srilblur;
        } else if ("PAK".equals(country) || "PAKW".equals(country)) {
            flag = R.drawable.pakblur;
        } else if ("ZIM".equals(country) || "ZIMW".equals(country)) {
            flag = R.drawable.zimblur;
        } else if ("IND".equals(country) || "INDW".equals(country)) {
            flag = R.drawable.indblur;
        } else if ("ENGW".equals(country)) {
            flag = R.drawable.engblur;
        } else if ("NZ".equals(country) || "NZW".equals(country)) {
            flag = R.drawable.newblur;
        } else if ("RSA".equals(country) || "RSAW".equals(country)) {
            flag = R.drawable.sablur;
        } else if ("AUS".equals(country) || "AUSW".equals(country)) {
            flag = R.drawable.ausblur;
        } else if ("ENG".equals(country) || "ENGW".equals(country)) {
            flag = R.drawable.engblur;
        } else if ("WI".equals(country) || "WIW".equals(country)) {
            flag = R.drawable.westblur;
        }
        return flag;
    }

    /**
     * Assigned in onStart from the payload; manageImageforBall declares its own local list with
     * the same name instead of using this field.
     */
    List<FullMatchDetail.MchDetailsBean.MatchBean.CommBean.CBean> commBean;

    ProgressBar progressBar;
    RelativeLayout mScoreBoard;


    /**
     * Builds the bubble once per service instance, before any onStart call. All view lookups,
     * drawable loading and listener setup happen here, so the later methods assume these fields
     * are set.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        //Inflate the floating view layout we created
        mFloatingView = LayoutInflater.from(this).inflate(R.layout.layout_floating_widget, null);

        // The spinner stays visible until the first onStart finishes.
        progressBar = (ProgressBar) mFloatingView.findViewById(R.id.bubble_progress);
        progressBar.setVisibility(View.VISIBLE);
        prefser = new Prefser(this);
        // The banner starts loading at once; its visibility then follows the expand and collapse
        // taps in the touch handler.
        mAdView = (AdView) mFloatingView.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        battingTeamName = (TextView) mFloatingView.findViewById(R.id.batting_team_name);
        battingTexmScore = (TextView) mFloatingView.findViewById(R.id.batting_team_score);
        battingTeamOvers = (TextView) mFloatingView.findViewById(R.id.target_bubble);

        battingTeamNameE = (TextView) mFloatingView.findViewById(R.id.batting_team_nameE);
        battingTexmScoreE = (TextView) mFloatingView.findViewById(R.id.batting_team_scoreE);
        battingTeamOversE = (TextView) mFloatingView.findViewById(R.id.targetE);

        mBall1 = (ImageView) mFloatingView.findViewById(R.id.ball1);
        mBall2 = (ImageView) mFloatingView.findViewById(R.id.ball2);
        mBall3 = (ImageView) mFloatingView.findViewById(R.id.ball3);
        mBall4 = (ImageView) mFloatingView.findViewById(R.id.ball4);
        mBall5 = (ImageView) mFloatingView.findViewById(R.id.ball5);
        mBall6 = (ImageView) mFloatingView.findViewById(R.id.ball6);


        mCommOnBubble = (MarqueeTextView) mFloatingView.findViewById(R.id.comm_on_bubble);
        mBatsmanDetail = (TextView) mFloatingView.findViewById(R.id.batsmandetails);
        prefser = new Prefser(this);


        mbatsMan1 = (TextView) mFloatingView.findViewById(R.id.batsman1);


        mbatsMan2 = (TextView) mFloatingView.findViewById(R.id.batsman2);

        mBowler1 = (TextView) mFloatingView.findViewById(R.id.bowler1);
        mBowler2 = (TextView) mFloatingView.findViewById(R.id.bowler2);

        mBatTmName = (TextView) mFloatingView.findViewById(R.id.batTmName);
        mBatTmScore = (TextView) mFloatingView.findViewById(R.id.main_score);
        mBatTmCRR = (TextView) mFloatingView.findViewById(R.id.crr);
        mPtrShip = (TextView) mFloatingView.findViewById(R.id.ptrship);
        mTarget = (TextView) mFloatingView.findViewById(R.id.target);
        mRRR = (TextView) mFloatingView.findViewById(R.id.rrr);


        mbatsMan1_6 = (TextView) mFloatingView.findViewById(R.id.b1_six);
        mbatsMan2_6 = (TextView) mFloatingView.findViewById(R.id.b2_six);
        mbatsMan1_4 = (TextView) mFloatingView.findViewById(R.id.b1_four);
        mbatsMan2_4 = (TextView) mFloatingView.findViewById(R.id.b2_four);
        mbatsMan1_B = (TextView) mFloatingView.findViewById(R.id.b1_ball);
        mbatsMan2_B = (TextView) mFloatingView.findViewById(R.id.b2_ball);
        mbatsMan1_R = (TextView) mFloatingView.findViewById(R.id.b1_runs);
        mbatsMan2_R = (TextView) mFloatingView.findViewById(R.id.b2_runs);

        mBowler1_W = (TextView) mFloatingView.findViewById(R.id.blr1_W);
        mBowler2_W = (TextView) mFloatingView.findViewById(R.id.blr2_W);
        mBowler1_R = (TextView) mFloatingView.findViewById(R.id.blr1_R);
        mBowler2_R = (TextView) mFloatingView.findViewById(R.id.blr2_R);
        mBowler1_M = (TextView) mFloatingView.findViewById(R.id.blr1_M);
        mBowler2_M = (TextView) mFloatingView.findViewById(R.id.blr2_M);
        mBowler1_O = (TextView) mFloatingView.findViewById(R.id.blr1_O);
        mBowler2_O = (TextView) mFloatingView.findViewById(R.id.blr2_O);

        // Initial values with default false; onStart and updateNotification read these keys again
        // with default true before use.
        noti = prefser.get("noti", Boolean.class, false);
        noti_sound = prefser.get("sound", Boolean.class, false);
        noti_vibration = prefser.get("vibration", Boolean.class, false);


        // Expanded score table; the open button toggles it and it is hidden whenever the bubble
        // collapses.
        mScoreBoard = (RelativeLayout) mFloatingView.findViewById(R.id.score_board);


        mFlagLayoutOpen = (RelativeLayout) mFloatingView.findViewById(R.id.flag_layout_open);

        mFlagLayoutClose = (RelativeLayout) mFloatingView.findViewById(R.id.flag_layout_close);


        String uri0 = "@drawable/zero";
        String uri1 = "@drawable/one";
        String uri2 = "@drawable/two";
        String uri3 = "@drawable/three";
        String uri4 = "@drawable/four";
        String uri6 = "@drawable/six";
        String uriW = "@drawable/out";
        String uriWD = "@drawable/wide";
        String uriNO = "@drawable/noball";
        String uriyettoball = "@drawable/yettoball";

        // Icons are looked up by name at runtime; a name that does not resolve gives id 0, for
        // which getDrawable throws, aborting onCreate before the view is added.
        int imageResource0 = getResources().getIdentifier(uri0, null, getPackageName());
        int imageResource1 = getResources().getIdentifier(uri1, null, getPackageName());
        int imageResource2 = getResources().getIdentifier(uri2, null, getPackageName());
        int imageResource3 = getResources().getIdentifier(uri3, null, getPackageName());
        int imageResource4 = getResources().getIdentifier(uri4, null, getPackageName());
        int imageResource6 = getResources().getIdentifier(uri6, null, getPackageName());
        int imageResourceW = getResources().getIdentifier(uriW, null, getPackageName());
        int imageResourceWD = getResources().getIdentifier(uriWD, null, getPackageName());
        int imageResourceNO = getResources().getIdentifier(uriNO, null, getPackageName());
        int imageResourceyettoball = getResources().getIdentifier(uriyettoball, null, getPackageName());


        res0 = getResources().getDrawable(imageResource0);
        res1 = getResources().getDrawable(imageResource1);
        res2 = getResources().getDrawable(imageResource2);
        res3 = getResources().getDrawable(imageResource3);
        res4 = getResources().getDrawable(imageResource4);
        res6 = getResources().getDrawable(imageResource6);
        resW = getResources().getDrawable(imageResourceW);
        resWD = getResources().getDrawable(imageResourceWD);
        resNO = getResources().getDrawable(imageResourceNO);
        resyettoball = getResources().getDrawable(imageResourceyettoball);


        // TYPE_PHONE places the bubble above other apps and needs permission to draw overlays;
        // FLAG_NOT_FOCUSABLE leaves key input with the app underneath, and with WRAP_CONTENT
        // touches outside the bubble reach other apps.
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);

        //Specify the view position
        params.gravity = Gravity.TOP | Gravity.LEFT;        //Initially view will be added to top-left corner
        // With top-left gravity these are pixel offsets from the top-left corner; the drag handler
        // rewrites the same fields.
        params.x = 0;
        params.y = 100;

        //Add the view to the window
        mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // The window manager reference is kept for dragging and for removing the view in
        // onDestroy.
        mWindowManager.addView(mFloatingView, params);


        //The root element of the collapsed view layout
        final View collapsedView = mFloatingView.findViewById(R.id.collapse_view);

        //The root element of the expanded view layout
        final View expandedView = mFloatingView.findViewById(R.id.expanded_container);


        //Set the close button.
        ImageView closeButtonCollapsed = (ImageView) mFloatingView.findViewById(R.id.close_btn);
        // Storing bubble_key as false records that the user closed the bubble; stopSelf then leads
        // to onDestroy, which removes the view.
        closeButtonCollapsed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //close the service and remove the view from the window
                prefser.put("bubble_key", false);

                stopSelf();


            }
        });


        //Set the close button.
        ImageView closeButton = (ImageView) mFloatingView.findViewById(R.id.close_button);
        // Only collapses; the service keeps running and later starts keep updating the hidden
        // expanded views.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //collapsed bubble
                collapsedView.setVisibility(View.VISIBLE);
                expandedView.setVisibility(View.GONE);
            }
        });

        //Set the open button, which toggles the score board.
        ImageView openButton = (ImageView) mFloatingView.findViewById(R.id.open_button);
        // Uses GONE rather than INVISIBLE, so the wrap-content window shrinks when the table is
        // hidden.
        openButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mScoreBoard.getVisibility() == View.VISIBLE) {
                    mScoreBoard.setVisibility(View.GONE);
                } else {
                    mScoreBoard.setVisibility(View.VISIBLE);
                }
            }
        });


        //Drag and move floating view using user's touch action.
        mFloatingView.findViewById(R.id.root_container).setOnTouchListener(new View.OnTouchListener() {
            // Window position and raw touch point captured at ACTION_DOWN; each move is computed
            // from these start values, not from the previous move, so rounding errors do not add
            // up.
            private int initialX;
            private int initialY;
            private float initialTouchX;
            private float initialTouchY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Raw screen coordinates are used because the view moves under the finger, which
                // would shift view-relative coordinates.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:


                        initialX = params.x;
                        initialY = params.y;
                        initialTouchX = event.getRawX();
                        initialTouchY = event.getRawY();
                        // Returning true on DOWN is what keeps the MOVE and UP events of this
                        // gesture coming to this listener.
                        return true;
                    case MotionEvent.ACTION_UP:

                        // Total finger travel since ACTION_DOWN, truncated to whole pixels.
                        int Xdiff = (int) (event.getRawX() - initialTouchX);
                        int Ydiff = (int) (event.getRawY() - initialTouchY);


                        //The check for Xdiff <10 && YDiff< 10 because sometime elements moves a little while clicking.
                        //So that is click event.
                        if (Math.abs(Xdiff) < 10 && Math.abs(Ydiff) < 10) {
                            // Example: a release 6 px right and 4 px down counts as a tap and
                            // toggles, while 12 px right only drags. Collapsing also hides the ad
                            // and the score table, so the next expansion starts without the table.
                            if (isViewCollapsed()) {
                                //When user clicks on the image view of the collapsed layout,
                                //visibility of the collapsed layout will be changed to "View.GONE"
                                //and expanded view will become visible.
                                collapsedView.setVisibility(View.GONE);
                                expandedView.setVisibility(View.VISIBLE);
                                mAdView.setVisibility(View.VISIBLE);
                            } else {
                                collapsedView.setVisibility(View.VISIBLE);
                                expandedView.setVisibility(View.GONE);
                                mScoreBoard.setVisibility(View.GONE);
                                mAdView.setVisibility(View.GONE);
                            }


                        }

                        return true;
                    // New position is the start position plus total finger travel, e.g. start x 0
                    // and a finger moved 80 px right gives x 80.
                    case MotionEvent.ACTION_MOVE:
                        //Calculate the X and Y coordinates of the view.
                        params.x = initialX + (int) (event.getRawX() - initialTouchX);
                        params.y = initialY + (int) (event.getRawY() - initialTouchY);


                        //Update the layout with new X & Y coordinate
                        mWindowManager.updateViewLayout(mFloatingView, params);
                        return true;
                }
                // Other actions, such as a cancel, are not consumed and fall through to the view.
                return false;
            }
        });
    }


    /**
     * Backgrounds of the open and closed bubble, both set from countryFlagBIG in onStart.
     */
    RelativeLayout mFlagLayoutOpen, mFlagLayoutClose;

    /*
    * Detect if the floating view is collapsed or expanded.
    *
    * @return true if the floating view is collapsed.
    */
    private boolean isViewCollapsed() {
        // A missing bubble view counts as collapsed, so a tap then takes the expand branch.
        return mFloatingView == null || mFloatingView.findViewById(R.id.collapse_view).getVisibility() == View.VISIBLE;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAdView != null) mAdView.destroy();
        // The window manager keeps showing an added view until it is removed, so this pairs with
        // addView in onCreate.
        if (mFloatingView != null) mWindowManager.removeView(mFloatingView);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // No binding is offered; the service is driven only by start intents.
        return null;

    }

    /**
     * Builds a flag emoji from a team code: listed cricket codes become two-letter region codes
     * and any other code is used as given. Only the first two characters are read, so "IND" uses
     * "IN", and a code shorter than two characters throws StringIndexOutOfBoundsException, which
     * the callers in onStart catch.
     */
    public String countryFlag(String country) {
        Log.d("COUNTRY", country);
        // Map team codes to two-letter region codes, then build the flag from regional indicator symbols
        if ("SL".equals(country) || "SLW".equals(country)) {
            country = "LK";
        } else if ("PAK".equals(country) || "PAKW".equals(country) || "PAKU19".equals(country)) {
            country = "PK";
        } else if ("ZIM".equals(country) || "ZIMW".equals(country)) {
            country = "ZW";
        } else if ("BAN".equals(country) || "BANW".equals(country)) {
            country = "BD";
        } else if ("RSA".equals(country) || "RSAW".equals(country)) {
            country = "ZA";
        } else if ("AUS".equals(country) || "AUSW".equals(country)) {
            country = "AU";
        } else if ("ENG".equals(country) || "ENGW".equals(country)) {
            country = "IO";
        } else if ("WI".equals(country) || "WIW".equals(country)) {
            country = "AG";
        }
        // Example "PK": 'P' is 0x50, minus 0x41 gives 15, plus 0x1F1E6 gives 0x1F1F5; 'K' gives
        // 0x1F1F0, and the two symbols render as one flag. Letters other than A to Z give code
        // points outside the regional indicator range.
        int firstChar = Character.codePointAt(country, 0) - asciiOffset + flagOffset;
        int secondChar = Character.codePointAt(country, 1) - asciiOffset + flagOffset;
        // Each symbol lies above the 16-bit range, so toChars returns a surrogate pair of two
        // chars.
        String flag = new String(Character.toChars(firstChar)) + new String(Character.toChars(secondChar));
        return flag;
    }

    /**
     * Takes the digit after the point in batTmOver as the balls bowled in the current over: later
     * balls are reset to the yet-to-ball icon and earlier ones are filled from commentary. For
     * "12.3", balls 4 to 6 are reset and manageImageforBall(3) fills balls 1 to 3. An ending of
     * ".0" fills all six; any other ending, such as a value without a point, leaves every icon
     * unchanged.
     */
    public void setImageCommentary() {
        if (batTmOver.endsWith(".1")) {

            mBall2.setImageDrawable(resyettoball);
            mBall3.setImageDrawable(resyettoball);
            mBall4.setImageDrawable(resyettoball);
            mBall5.setImageDrawable(resyettoball);
            mBall6.setImageDrawable(resyettoball);
            manageImageforBall(1);
        } else if (batTmOver.endsWith(".2")) {

            mBall3.setImageDrawable(resyettoball);
            mBall4.setImageDrawable(resyettoball);
            mBall5.setImageDrawable(resyettoball);
            mBall6.setImageDrawable(resyettoball);
            manageImageforBall(2);
        } else if (batTmOver.endsWith(".3")) {

            mBall4.setImageDrawable(resyettoball);
            mBall5.setImageDrawable(resyettoball);
            mBall6.setImageDrawable(resyettoball);
            manageImageforBall(3);
        } else if (batTmOver.endsWith(".4")) {

            mBall5.setImageDrawable(resyettoball);
            mBall6.setImageDrawable(resyettoball);
            manageImageforBall(4);
        } else if (batTmOver.endsWith(".5")) {

            mBall6.setImageDrawable(resyettoball);
            manageImageforBall(5);
        } else if (batTmOver.endsWith(".0")) {
            manageImageforBall(6);
        }
    }


    /**
     * Tests phrases in this fixed order and stops at the first match, so a line containing both
     * "FOUR" and "no ball" gets the four icon. Only the four listed dismissal phrases give the
     * wicket icon, and text matching nothing gets the yet-to-ball icon.
     */
    public void setImageforball(String LINE, ImageView imageView) {


        if (LINE.contains("no run")) {
            imageView.setImageDrawable(res0);
        } else if (LINE.contains("1 run")) {
            imageView.setImageDrawable(res1);
        } else if (LINE.contains("2 runs")) {
            imageView.setImageDrawable(res2);
        } else if (LINE.contains("3 runs")) {
            imageView.setImageDrawable(res3);
        } else if (LINE.contains("FOUR")) {
            imageView.setImageDrawable(res4);
        } else if (LINE.contains("SIX")) {
            imageView.setImageDrawable(res6);
        } else if (LINE.contains("out Lbw")) {
            imageView.setImageDrawable(resW);
        } else if (LINE.contains("out Caught")) {
            imageView.setImageDrawable(resW);
        } else if (LINE.contains("out Bowled")) {
            imageView.setImageDrawable(resW);
        } else if (LINE.contains("out Stumped")) {
            imageView.setImageDrawable(resW);
        } else if (LINE.contains("wide")) {
            imageView.setImageDrawable(resWD);
        } else if (LINE.contains("no ball")) {
            imageView.setImageDrawable(resNO);
        } else {
            imageView.setImageDrawable(resyettoball);
        }
    }


    /**
     * Shows the first getC entry, with HTML markup stripped, as scrolling text, then fills balls i
     * down to 1. For each ball number n it scans the entries in list order and takes the first
     * whose text contains "." followed by n; with i = 3 it looks for ".3", then ".2", then ".1". A
     * ball with no matching entry keeps its previous icon, and an empty list throws at the first
     * get, which onStart's catch absorbs.
     */
    public void manageImageforBall(int i) {

        List<FullMatchDetail.MchDetailsBean.MatchBean.CommBean.CBean> commBean = fullMatchDetail
                .getMchDetails()
                .getMatch()
                .getComm()
                .getC();


        // line1 keeps the text of the first entry from the latest payload.
        line1 = Html.fromHtml(commBean.get(0).getContent()).toString();

        Log.d("COMMENTARYSIZE", "" + commBean.size());
        mCommOnBubble.setText(line1);


        // A TextView scrolls its marquee only while selected or focused; selecting it starts the
        // scroll inside this non-focusable window.
        mCommOnBubble.setSelected(true);
        mCommOnBubble.setAlwaysMarquee(true);

        int n = i;
        for (int j = 0; j < i; j++) {
            Log.d("COMMENTARY", i + "," + j);
            for (int k = 0; k < commBean.size(); k++) {
                String comm = Html.fromHtml(commBean.get(k).getContent()).toString();

                // A plain substring test: any text containing ".3" matches ball 3, whichever over
                // it mentions, so the order of the list decides which entry is used.
                if (comm.contains("." + n)) {

                    if (n == 1) {
                        setImageforball(comm, mBall1);
                        // break stops the scan after the first match for this ball; the outer loop
                        // then moves to the next lower ball.
                        break;

                    } else if (n == 2) {
                        setImageforball(comm, mBall2);
                        break;
                    } else if (n == 3) {
                        setImageforball(comm, mBall3);
                        break;
                    } else if (n == 4) {
                        setImageforball(comm, mBall4);
                        break;
                    } else if (n == 5) {
                        setImageforball(comm, mBall5);
                        break;
                    } else if (n == 6) {
                        setImageforball(comm, mBall6);
                        break;
                    }

                }
            }

            // n counts down in step with j, so the loop visits n = i, i-1, ..., 1 exactly once
            // each.
            n--;


        }


    }

    /**
     * Fills the expanded table from fullMatchDetail. Each batsman and bowler slot has its own try,
     * so short lists fill the slots they can and leave the others as they were; if the batsman
     * list cannot be reached at all, e.g. while fullMatchDetail is null, the method returns before
     * the bowler slots.
     */
    private void updatescoreboard() {


        try {


            List<FullMatchDetail.MchDetailsBean.MatchBean.MscrBean.BtsmnBean> btsmnBeen = fullMatchDetail.getMchDetails().getMatch().getMscr().getBtsmn();

            try {
                FullMatchDetail.MchDetailsBean.MatchBean.MscrBean.BtsmnBean btsmnBeanO1 = btsmnBeen.get(0);
                mbatsMan1.setText(String.valueOf(btsmnBeanO1.getSName()));
                mbatsMan1_6.setText(String.valueOf(btsmnBeanO1.getSxs()));
                mbatsMan1_4.setText(String.valueOf(btsmnBeanO1.getFrs()));
                mbatsMan1_B.setText(String.valueOf(btsmnBeanO1.getB()));
                mbatsMan1_R.setText(String.valueOf(btsmnBeanO1.getR()));
                // Team score, run rate, partnership and target sit in the first batsman's block,
                // so they are skipped when there is no first batsman.
                mBatTmName.setText(fullMatchDetail.getMchDetails().getMatch().getMscr().getBtTm().getSName());
                String batTmRun = String.valueOf(fullMatchDetail.getMchDetails().getMatch().getMscr().getBtTm().getInngs().get(0).getR());
                String batTmWicket = String.valueOf(fullMatchDetail.getMchDetails().getMatch().getMscr().getBtTm().getInngs().get(0).getWkts());
                String batTmOver = String.valueOf(fullMatchDetail.getMchDetails().getMatch().getMscr().getBtTm().getInngs().get(0).getOvrs());
                String ptnrsp = String.valueOf(fullMatchDetail.getMchDetails().getMatch().getMscr().getInngsdetail().getCprtshp());
                mBatTmScore.setText(batTmRun + "-" + batTmWicket + "(" + batTmOver + ")");
                mBatTmCRR.setText(String.valueOf(fullMatchDetail.getMchDetails().getMatch().getMscr().getInngsdetail().getCrr()));
                // String.valueOf turns a null partnership into the text "null", which is tested
                // here so the label keeps its old text in that case.
                if (!ptnrsp.equals("null")) {
                    mPtrShip.setText("P'SHIP " + ptnrsp + "");
                }
                // Target is one more than the bowling side's first-innings getR, e.g. 250 gives "
                // TAR-251"; if the bowling team or its innings is missing, this throws and neither
                // the RRR nor the target label is set.
                String target = String.valueOf((fullMatchDetail.getMchDetails().getMatch().getMscr().getBlgTm().getInngs().get(0).getR() + 1));
                String rrr = String.valueOf(fullMatchDetail.getMchDetails().getMatch().getMscr().getInngsdetail().getRrr());
                if (rrr.endsWith("null")) {
                }
                mRRR.setText(" RRR " + rrr);
                if (target.equals("null")) {
                }
                mTarget.setText(" TAR-" + target);


            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // The second batsman has its own block, so with one batsman listed the first row
                // is still filled.
                FullMatchDetail.MchDetailsBean.MatchBean.MscrBean.BtsmnBean btsmnBeanO2 = btsmnBeen.get(1);
                mbatsMan2.setText(String.valueOf(btsmnBeanO2.getSName()));
                mbatsMan2_6.setText(String.valueOf(btsmnBeanO2.getSxs()));
                mbatsMan2_4.setText(String.valueOf(btsmnBeanO2.getFrs()));
                mbatsMan2_B.setText(String.valueOf(btsmnBeanO2.getB()));
                mbatsMan2_R.setText(String.valueOf(btsmnBeanO2.getR()));

            } catch (Exception e) {
                e.printStackTrace();
            }


        } catch (Exception e) {
            e.printStackTrace();
            return;
        }


        try {
            // Bowlers have their own try, so a missing bowler list leaves the batting rows already
            // set in place.
            List<FullMatchDetail.MchDetailsBean.MatchBean.MscrBean.BlrsBean> blrsBeen = fullMatchDetail.getMchDetails().getMatch().getMscr().getBlrs();

            try {
                FullMatchDetail.MchDetailsBean.MatchBean.MscrBean.BlrsBean blrsBeanO1 = blrsBeen.get(0);
                mBowler1.setText(String.valueOf(blrsBeanO1.getSName()));
                mBowler1_W.setText(String.valueOf(blrsBeanO1.getWkts()));
                mBowler1_R.setText(String.valueOf(blrsBeanO1.getR()));
                mBowler1_M.setText(String.valueOf(blrsBeanO1.getMdns()));
                mBowler1_O.setText(String.valueOf(blrsBeanO1.getOvrs()));

            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                FullMatchDetail.MchDetailsBean.MatchBean.MscrBean.BlrsBean blrsBeanO2 = blrsBeen.get(1);
                mBowler2.setText(String.valueOf(blrsBeanO2.getSName()));
                mBowler2.setText(String.valueOf(blrsBeanO2.getSName()));
                mBowler2_W.setText(String.valueOf(blrsBeanO2.getWkts()));
                mBowler2_R.setText(String.valueOf(blrsBeanO2.getR()));
                mBowler2_M.setText(String.valueOf(blrsBeanO2.getMdns()));
                mBowler2_O.setText(String.valueOf(blrsBeanO2.getOvrs()));

            } catch (Exception e) {
                e.printStackTrace();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Posts an alert whose text is the first getC entry of the current payload; onStart passes
     * type 1 for a four, 2 for a six and 3 for a wicket, which choose the vibration length and
     * sound. Any other type posts the alert without a custom vibration or sound.
     */
    public void updateNotification(int type) {


        // Tapping opens Splash; CLEAR_TOP with SINGLE_TOP reuses a running Splash at the top of
        // its task instead of stacking a new one.
        Intent notificationIntent = new Intent(this, Splash.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // Request code 0 and the same intent each time, so every call yields the same
        // PendingIntent.
        PendingIntent intent = PendingIntent.getActivity(this, 0,
                notificationIntent, 0);


        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("CricLive")
                .setContentIntent(intent)
                .setContentText(Html.fromHtml(fullMatchDetail.
                        getMchDetails()
                        .getMatch()
                        .getComm()
                        .getC()
                        .get(0)
                        .getContent()));

        // Default true: with no stored setting, both sound and vibration are on.
        noti_sound = prefser.get("sound", Boolean.class, true);
        noti_vibration = prefser.get("vibration", Boolean.class, true);
        Log.d("VIB,SOUND", (noti_vibration + "," + noti_sound));
        if (noti_vibration) {

            if (type == 1) {
                // The pattern is a delay then an on time in milliseconds: 1 ms wait, then 200 ms
                // for a four, 1000 ms for a six and 2000 ms for a wicket.
                long[] pattern = {1, 200};
                mBuilder.setVibrate(pattern);
            } else if (type == 2) {
                long[] pattern = {1, 1000};
                mBuilder.setVibrate(pattern);
            } else if (type == 3) {
                long[] pattern = {1, 2000};
                mBuilder.setVibrate(pattern);
            }

        }


        if (noti_sound) {
            if (type == 1) {
                // Each type plays a different app resource, addressed by numeric id in an
                // android.resource URI under this package.
                mBuilder.setSound(Uri.parse("android.resource://" +
                        getPackageName() + "/2131165186"));
            } else if (type == 2) {
                mBuilder.setSound(Uri.parse("android.resource://" +
                        getPackageName() + "/2131165185"));
            } else if (type == 3) {
                mBuilder.setSound(Uri.parse("android.resource://" +
                        getPackageName() + "/2131165184"));
            }
        }
        // Dismiss notification once the user touches it.
        mBuilder.setAutoCancel(true);


        NotificationManager mNotificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // A fixed id of 1 means each alert replaces the previous one instead of stacking.
        mNotificationManager.notify(1, mBuilder.build());


    }
}
