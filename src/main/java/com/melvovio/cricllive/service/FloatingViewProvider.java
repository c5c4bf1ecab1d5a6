/*
 * Runs a floating cricket score overlay that is drawn over other apps and refreshed from match
 * JSON carried by each start intent. onCreate inflates the bubble once, caches its views and
 * ball-result images, adds it to the window manager and wires the tap, close and drag handling.
 * Each onStart parses the LiveMatches extra into the shared fullMatchDetail field, which every
 * later helper reads. It fills the headers, has setImageCommentary and manageImageforBall paint
 * the current over ball by ball, and compares boundaries and overs with values kept in Prefser to
 * raise four, six or wicket notifications. It then calls updatescoreboard and sets the flag
 * backgrounds, and onDestroy removes the overlay.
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

/**
 * The view fields are looked up once in onCreate and reused by every later onStart, so any method
 * that touches them relies on onCreate having run first, which Android does for a service before
 * delivering start intents.
 */
public class FloatingViewProvider extends Service {
    private static final String TAG = "FloatingViewProvider";
    AllMatchesObject allMatchesObject;
    private WindowManager mWindowManager;
    private View mFloatingView;
    Prefser prefser;
    FullMatchDetail fullMatchDetail;
    TextView mbatsMan1, mbatsMan2, mBowler1, mBowler2, mBatTmName, mBatTmScore, mBatTmCRR;
    TextView battingTeamName,battingTeamOvers,battingTexmScore,battingTeamNameE, battingTeamOversE,battingTexmScoreE;
    TextView mbatsMan1_6, mbatsMan2_6, mbatsMan1_4, mbatsMan2_4, mbatsMan1_B, mbatsMan2_B, mbatsMan1_R, mbatsMan2_R;
    TextView mBowler1_M, mBowler2_M, mBowler1_W, mBowler2_W, mBowler1_O, mBowler2_O, mBowler1_R, mBowler2_R;
    TextView mPtrShip, mTarget, mRRR;
    /**
     * Commentary entries from the last parsed payload; the code treats index 0 as the newest line,
     * both for the marquee and for wicket detection.
     */
    List<FullMatchDetail.MchDetailsBean.MatchBean.CommBean.CBean> commBean;
    String line1;
    MarqueeTextView mCommOnBubble;
    TextView mBatsmanDetail;
    /**
     * Code point of the Unicode regional indicator letter A. Together with asciiOffset, the code
     * point of uppercase A, it shifts an uppercase ASCII letter onto its regional indicator, and
     * countryFlag joins two of these to form a flag emoji.
     */
    int flagOffset = 0x1F1E6;
    int asciiOffset = 0x41;
    /**
     * Notification switches backed by the Prefser keys noti, sound and vibration; onStart and
     * updateNotification read them again before use, so a settings change takes effect on the next
     * update.
     */
    boolean noti = false;
    boolean noti_sound = false;
    boolean noti_vibration = false;
    RelativeLayout mScoreBoard,mFlagLayoutOpen,mFlagLayoutClose;
    String batTmOver;
    private AdView mAdView;
    ProgressBar progressBar;
    ImageView mBall1,mBall2,mBall3,mBall4,mBall5,mBall6;
    /**
     * Last seen fours and sixes of the first batsman and the team runs, loaded from Prefser in
     * onStart so they can be compared with the new feed.
     */
    int mFOURS, mSIX,mBATTMRUNS;
    /**
     * Over figure stored at the previous wicket check; a different value in the feed triggers the
     * next check.
     */
    Float mOvers;
    /**
     * Ball-result images loaded once in onCreate and shared by setImageforball among the six ball
     * views.
     */
    Drawable res0,res1,res2,res3,res4,res6,resW,resWD,resNO,resyettoball;

    public FloatingViewProvider() {
        Log.d(TAG, "FloatingViewProvider: ");
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service cannot be bound and is driven only by start intents.
        return null;
    }

    @Override
    public void onStart(final Intent intent, int startId) {
        super.onStart(intent, startId);
        Log.d(TAG, "onStart: " + startId);

        try {
            // With no intent there is no payload to show, so the service stops itself; the steps
            // after this block still run, and their failures are caught.
            if (intent == null) {
                stopSelf();
            } else {
                // A null result from getExtras throws a NullPointerException here, and the outer
                // handler catches it and stops the service.
                if (intent.getExtras().containsKey("LiveMatches")) {
                    String data = intent.getExtras().getString("LiveMatches");
                    if (data != null) {
                        // A malformed payload, or one without commentary, is caught by the outer
                        // handler, which stops the service.
                        fullMatchDetail = new Gson().fromJson(data, FullMatchDetail.class);

                        commBean=fullMatchDetail.getMchDetails().getMatch().getComm().getC();

                        try {
                            // The compact header shows the flag emoji followed by the short team
                            // name; for PAK that is the P and K regional indicators, then PAK.
                            battingTeamName.setText(countryFlag(fullMatchDetail.getMchDetails().getMatch().getMscr().getBtTm().getSName())+fullMatchDetail.getMchDetails().getMatch().getMscr().getBtTm().getSName());

                            // Runs, wickets and overs come only from the batting team's first
                            // innings entry.
                            int batTmRuns = fullMatchDetail.getMchDetails().getMatch().getMscr().getBtTm().getInngs().get(0).getR();
                            String batTmRun = String.valueOf(batTmRuns);
                           int batTeammWicket = fullMatchDetail.getMchDetails().getMatch().getMscr().getBtTm().getInngs().get(0).getWkts();
                            String batTmWicket = String.valueOf(batTeammWicket);
                            // Kept in a field because setImageCommentary reads it next;
                            // String.valueOf on the float overs gives text such as 12.3, whose
                            // digit after the dot picks how many balls to draw.
                            batTmOver = String.valueOf(fullMatchDetail.getMchDetails().getMatch().getMscr().getBtTm().getInngs().get(0).getOvrs());


                            battingTexmScore.setText(batTmRun+"-"+batTmWicket);

                            battingTeamNameE.setText(countryFlag(fullMatchDetail.getMchDetails().getMatch().getMscr().getBtTm().getSName())+fullMatchDetail.getMchDetails().getMatch().getMscr().getBtTm().getSName());

                            battingTexmScoreE.setText(batTmRun+"-"+batTmWicket);
                            battingTeamOvers.setText(batTmOver);
                            battingTeamOversE.setText(batTmOver);

                            // Has to follow the assignment of batTmOver above, since the ball
                            // count comes from its suffix.
                            setImageCommentary();

                            List<FullMatchDetail.MchDetailsBean.MatchBean.MscrBean.BtsmnBean> btsmnBeen =
                                    fullMatchDetail.getMchDetails().getMatch().getMscr().getBtsmn();

                            // Two batsmen are expected. A shorter list throws
                            // IndexOutOfBoundsException, which the inner handler catches, so the
                            // detail line and every notification check below are skipped for this
                            // update.
                            FullMatchDetail.MchDetailsBean.MatchBean.MscrBean.BtsmnBean btsmnBeanO1 = btsmnBeen.get(0);
                            FullMatchDetail.MchDetailsBean.MatchBean.MscrBean.BtsmnBean btsmnBeanO2 = btsmnBeen.get(1);
                            // For example, a batsman X on 45 runs off 30 balls with 5 fours and 1
                            // six gives X 45(30)[4s-5,6s-1].
                            String batsman1Details = btsmnBeanO1.getSName() + " " + btsmnBeanO1.getR() + "(" + btsmnBeanO1.getB() + ")" + "[4s-" + btsmnBeanO1.getFrs() + ",6s-" + btsmnBeanO1.getSxs() + "]";
                            String batsman2Details = btsmnBeanO2.getSName() + " " + btsmnBeanO2.getR() + "(" + btsmnBeanO2.getB() + ")" + "[4s-" + btsmnBeanO2.getFrs() + ",6s-" + btsmnBeanO2.getSxs() + "]";
                            mBatsmanDetail.setText(batsman1Details+" "+batsman2Details);
                            // Notifications stay on unless noti has been stored as false, because
                            // the default here is true.
                            noti = prefser.get("noti", Boolean.class, true);

                            if (noti) {

                                // Boundary alerts follow only the first batsman in the list; the
                                // second batsman's counts are never compared.
                                int fours = btsmnBeanO1.getFrs();
                                int sixes = btsmnBeanO1.getSxs();
                                String btsman = btsmnBeanO1.getSName();
                                String btsman2 = btsmnBeanO2.getSName();
                                float over = fullMatchDetail.getMchDetails().getMatch().getMscr().getBtTm().getInngs().get(0).getOvrs();

                                prefser = new Prefser(FloatingViewProvider.this);
                                // Match number and series together form matchKey. The same string
                                // is stored as the value under itself to mark the match as seen,
                                // and the over figure and runs live under keys derived from it.
                                String matchKey = fullMatchDetail.getMchDetails().getMatch().getMnum() + " " + fullMatchDetail.getMchDetails().getMatch().getSrs();
                                String MatchID = prefser.get(matchKey, String.class, "Default");
                                // Boundary counts are keyed only by batsman name, so the stored
                                // value is shared by every match in which that name appears.
                                mFOURS = prefser.get(btsman + "fours", Integer.class, 0);
                                mSIX = prefser.get(btsman + "sixes", Integer.class, 0);
                                // The value kept under matchKey + "wickets" is the overs figure, not
                                // a wicket count. It is compared with the current over below.
                                mOvers = prefser.get(matchKey+"wickets", Float.class, Float.valueOf("0"));

                                mBATTMRUNS = prefser.get(matchKey+"runs", Integer.class, 0);
                                Log.d("BOUNDARY", ""+ MatchID+">"+matchKey+"("+fours+","+mFOURS+")("+batTeammWicket+","+mOvers+")");

                                // For a match seen before, the new counts are compared with the
                                // stored ones. Otherwise the else branch only records the current
                                // state, so the first update for a match never raises an alert.
                                if (matchKey.equals(MatchID)) {

                                    // An alert needs an increase of exactly one. A stored 3 and a
                                    // feed value of 4 fires type 1, but a jump from 3 to 5 between
                                    // updates fires nothing. A four is checked first, so when a
                                    // four and a six both arrive in one update only the four
                                    // alerts.
                                    if (fours==(mFOURS+1)){
                                        Log.d("INFOUR", ""+fours+","+mFOURS);
                                        updateNotification(1);
                                    }
                                    else if (sixes==(mSIX+1)){
                                        Log.d("INSIX", ""+sixes+","+mSIX);
                                        updateNotification(2);
                                    }

                                    // Wickets are checked only when the over figure has moved, for
                                    // example from a stored 12.3 to 12.4, and only against the
                                    // newest commentary line. Storing the new figure afterwards
                                    // stops the same ball from being checked twice.
                                    if (over != mOvers) {
                                        List<FullMatchDetail.MchDetailsBean.MatchBean.CommBean.CBean> commBean = fullMatchDetail.getMchDetails().getMatch().getComm().getC();

                                        String line1 = Html.fromHtml(commBean.get(0).getContent()).toString();

                                        // These four dismissal phrases are the same ones
                                        // setImageforball draws as a wicket; any other wording
                                        // gives no alert.
                                        if (line1.contains("out Lbw")) {
                                            updateNotification(3);
                                        } else if (line1.contains("out Caught")) {
                                            updateNotification(3);
                                        } else if (line1.contains("out Bowled")) {
                                            updateNotification(3);
                                        } else if (line1.contains("out Stumped")) {
                                            updateNotification(3);
                                        }

                                        prefser.put(matchKey+"wickets", over);

                                    }

                                    // Saved after the comparison, so the next update is measured
                                    // against this one.
                                    prefser.put(btsman + "fours", fours);
                                    prefser.put(btsman + "sixes", sixes);

                                } else {
                                    // First sight of this match: it is marked as seen and its
                                    // counters are seeded, with no alert raised.
                                    prefser.put(matchKey, matchKey);
                                    prefser.put(btsman + "fours", fours);
                                    prefser.put(btsman + "sixes", sixes);
                                    prefser.put(matchKey+"wickets", over);
                                }

                            }
                        } catch (Exception e) {
                            // Any failure while filling the header or checking alerts is logged
                            // and dropped, so the scoreboard update below still runs.
                            e.printStackTrace();
                            Log.d("ONETIME",""+e);
                        }

                    }
                }
            }
        } catch (JsonSyntaxException | NullPointerException e) {
            stopSelf();
            e.printStackTrace();
        }

        try {
            // This runs even when parsing failed. Because fromJson throws before the assignment,
            // fullMatchDetail still holds the previous payload, if there was one, and the
            // scoreboard is redrawn from it; when it is null the call throws and the error is only
            // printed.
            updatescoreboard();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            String batTmName = fullMatchDetail.getMchDetails().getMatch().getMscr().getBtTm().getSName();
            Log.d(TAG, "onStart: batTmName" + batTmName);
            // The collapsed and expanded layouts both get the same blurred background, chosen from
            // the batting team's short name.
            mFlagLayoutClose.setBackgroundResource(countryFlagBIG(batTmName));
            mFlagLayoutOpen.setBackgroundResource(countryFlagBIG(batTmName));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The spinner shown in onCreate is hidden on every start, whether or not the update
        // succeeded.
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Maps a short team name to a background drawable id. Each name and its W-suffixed form give
     * the same image, the first matching branch wins, and any unmatched name gets blankteam.
     */
    public int countryFlagBIG(String country) {

        int flag = 0;
        Log.d("COUNTRY", country);
        //special cases
        if ("SL".equals(country) || "SLW".equals(country)) {
            flag = R.drawable.srilblur;
        } else if ("PAK".equals(country)||"PAKW".equals(country)) {
            flag = R.drawable.pakblur;
        } else if ("ZIM".equals(country)||"ZIMW".equals(country)) {
            flag = R.drawable.zimblur;
        } else if ("IND".equals(country)||"INDW".equals(country)) {
            flag = R.drawable.indblur;
        } else if ("ENGW".equals(country)) {
            flag = R.drawable.engblur;
        } else if ("NZ".equals(country)||"NZW".equals(country)) {
            flag = R.drawable.newblur;
        } else if ("RSA".equals(country)||"RSAW".equals(country)) {
            flag = R.drawable.sablur;
        } else if ("AUS".equals(country)||"AUSW".equals(country)) {
            flag = R.drawable.ausblur;
        } else if ("ENG".equals(country)||"ENGW".equals(country)) {
            flag = R.drawable.engblur;
        } else if ("WI".equals(country)||"WIW".equals(country)) {
            flag = R.drawable.westblur;
        } else {
            flag = R.drawable.blankteam;
        }

        return flag;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Inflated with no parent because it is attached straight to the window manager below, not
        // to a view hierarchy.
        mFloatingView = LayoutInflater.from(this).inflate(R.layout.layout_floating_widget, null);

        progressBar=(ProgressBar)mFloatingView.findViewById(R.id.bubble_progress);
        progressBar.setVisibility(View.VISIBLE);

        prefser=new Prefser(FloatingViewProvider.this);

        // The ad is requested at creation but stays hidden until a tap expands the bubble.
        mAdView = (AdView) mFloatingView.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
        mAdView.setVisibility(View.GONE);


        battingTeamName= (TextView) mFloatingView.findViewById(R.id.batting_team_name);
        battingTexmScore=(TextView) mFloatingView.findViewById(R.id.batting_team_score);
        battingTeamOvers = (TextView) mFloatingView.findViewById(R.id.target_bubble);

        battingTeamNameE= (TextView) mFloatingView.findViewById(R.id.batting_team_nameE);
        battingTexmScoreE=(TextView) mFloatingView.findViewById(R.id.batting_team_scoreE);
        battingTeamOversE = (TextView) mFloatingView.findViewById(R.id.targetE);
        mBall1=(ImageView)mFloatingView.findViewById(R.id.ball1);
        mBall2=(ImageView)mFloatingView.findViewById(R.id.ball2);
        mBall3=(ImageView)mFloatingView.findViewById(R.id.ball3);
        mBall4=(ImageView)mFloatingView.findViewById(R.id.ball4);
        mBall5=(ImageView)mFloatingView.findViewById(R.id.ball5);
        mBall6=(ImageView)mFloatingView.findViewById(R.id.ball6);

        mCommOnBubble = (MarqueeTextView) mFloatingView.findViewById(R.id.comm_on_bubble);
        mBatsmanDetail = (TextView) mFloatingView.findViewById(R.id.batsmandetails);



        prefser=new Prefser(FloatingViewProvider.this);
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
        // These values are only initial ones; onStart and updateNotification read the same keys
        // again, with different defaults, before acting on them.
        noti = prefser.get("noti", Boolean.class, false);
        noti_sound = prefser.get("sound", Boolean.class, false);
        noti_vibration = prefser.get("vibration", Boolean.class, false);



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

        // getIdentifier resolves each drawable name at runtime and returns 0 when no such resource
        // exists, in which case the getDrawable calls below throw and onCreate fails.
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


        //Add the view to the window
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);

        // TYPE_PHONE with FLAG_NOT_FOCUSABLE draws the bubble above other apps without taking key
        // focus, so the app underneath keeps receiving keyboard input. The window starts at the
        // left edge, 100 pixels from the top.
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.x = 0;
        params.y = 100;

        mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // Adding a window of this type requires permission to draw over other apps; without it
        // addView throws and the service fails while being created.
        mWindowManager.addView(mFloatingView, params);


        // The listeners below show these two containers one at a time, switching them in opposite
        // directions.
        final View collapsedView = mFloatingView.findViewById(R.id.collapse_view);
        final View expandedView = mFloatingView.findViewById(R.id.expanded_container);

        ImageView closeButtonCollapsed = (ImageView) mFloatingView.findViewById(R.id.close_btn);
        closeButtonCollapsed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records that the bubble was switched off, then stops the service, and onDestroy
                // removes the overlay.
                prefser.put("bubble_key", false);
                stopSelf();
            }
        });

        //Set the close button
        ImageView closeButton = (ImageView) mFloatingView.findViewById(R.id.close_button);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes back to the small bubble without stopping the service, so updates keep
                // arriving.
                collapsedView.setVisibility(View.VISIBLE);
                expandedView.setVisibility(View.GONE);
            }
        });

        //Toggle the score board on button touch
        ImageView openButton = (ImageView) mFloatingView.findViewById(R.id.open_button);
        openButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows or hides the detailed batsman and bowler board inside the expanded view.
                if (mScoreBoard.getVisibility() == View.VISIBLE)
                    mScoreBoard.setVisibility(View.GONE);
                else
                    mScoreBoard.setVisibility(View.VISIBLE);
            }
        });


        //Drag and move chat head using user's touch action.
        mFloatingView.findViewById(R.id.root_container).setOnTouchListener(new View.OnTouchListener() {
            // Window position and finger position captured at ACTION_DOWN. Each later move offsets
            // the window by how far the finger has travelled since then, not by the step since the
            // last move.
            private int initialX;
            private int initialY;
            private float initialTouchX;
            private float initialTouchY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        initialX = params.x;
                        initialY = params.y;
                        initialTouchX = event.getRawX();
                        initialTouchY = event.getRawY();
                        return true;
                    case MotionEvent.ACTION_UP:
                        // Worked example: a finger that goes down at (200,300) and lifts at
                        // (205,306) counts as a tap and toggles the view, while one lifted at
                        // (260,310) was a drag and leaves the view as it is.
                        int Xdiff = (int) (event.getRawX() - initialTouchX);
                        int Ydiff = (int) (event.getRawY() - initialTouchY);

                        //The check for Xdiff <10 && YDiff< 10 because sometime elements moves a little while clicking.
                        //So that is click event.
                        if (Math.abs(Xdiff) < 10 && Math.abs(Ydiff) < 10) {
                            if (isViewCollapsed()) {
                                //When user clicks on the image view of the collapsed layout,
                                //visibility of the collapsed layout will be changed to "View.GONE"
                                //and expanded view will become visible.
                                collapsedView.setVisibility(View.GONE);
                                expandedView.setVisibility(View.VISIBLE);
                                // The ad is visible only while the bubble is expanded.
                                mAdView.setVisibility(View.VISIBLE);
                            } else {
                                collapsedView.setVisibility(View.VISIBLE);
                                expandedView.setVisibility(View.GONE);
                                // Collapsing also hides the scoreboard, so it starts hidden the
                                // next time the bubble expands.
                                mScoreBoard.setVisibility(View.GONE);
                                mAdView.setVisibility(View.GONE);
                            }
                        }
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        //Calculate the X and Y coordinates of the view.
                        params.x = initialX + (int) (event.getRawX() - initialTouchX);
                        params.y = initialY + (int) (event.getRawY() - initialTouchY);


                        //Update the layout with new X & Y coordinate
                        mWindowManager.updateViewLayout(mFloatingView, params);
                        return true;
                }
                // Actions other than down, move and up, such as cancel, are not consumed.
                return false;
            }
        });
    }

    /**
     * Detect if the floating view is collapsed or expanded.
     *
     * @return true if the floating view is collapsed.
     */
    private boolean isViewCollapsed() {
        // A null root is treated as collapsed.
        return mFloatingView == null || mFloatingView.findViewById(R.id.collapse_view).getVisibility() == View.VISIBLE;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroys the ad and takes off the screen the overlay that onCreate added to the window
        // manager.
        if (mAdView != null) mAdView.destroy();
        if (mFloatingView != null) mWindowManager.removeView(mFloatingView);
    }

    public String countryFlag(String country) {
        Log.d("COUNTRY", country);
        //special cases
        if ("SL".equals(country)|| "SLW".equals(country)) {
            country = "LK";
        } else if ("PAK".equals(country)||"PAKW".equals(country)||"PAKU19".equals(country)) {
            country = "PK";
        } else if ("ZIM".equals(country)||"ZIMW".equals(country)) {
            country = "ZW";
        } else if ("BAN".equals(country)||"BANW".equals(country)) {
            country = "BD";
        } else if ("RSA".equals(country)||"RSAW".equals(country)) {
            country = "ZA";
        } else if ("AUS".equals(country)||"AUSW".equals(country)) {
            country = "AU";
        } else if ("ENG".equals(country)||"ENGW".equals(country)) {
            country = "IO";
        } else if ("WI".equals(country)||"WIW".equals(country)) {
            country = "AG";
        }
        // Worked example for PK: P is 0x50, so 0x50 - 0x41 + 0x1F1E6 = 0x1F1F5; K is 0x4B, which
        // gives 0x1F1F0. Both values exceed 0xFFFF, so Character.toChars returns a surrogate pair
        // for each.
        int firstChar = country.codePointAt(0) - asciiOffset + flagOffset;
        int secondChar = country.codePointAt(1) - asciiOffset + flagOffset;
        String flag = new String(Character.toChars(firstChar))
                + new String(Character.toChars(secondChar));
        return flag;
    }

    /**
     * Decides from the last digit of batTmOver how many ball views belong to the current over and
     * resets the others to the yet-to-ball image. For example, 12.3 resets balls 4 to 6 and paints
     * balls 1 to 3, and 12.0 paints all six. Text with any other ending leaves every ball view
     * unchanged.
     */
    public void setImageCommentary(){

        if (batTmOver.endsWith(".1")) {
            mBall2.setImageDrawable(resyettoball);
            mBall3.setImageDrawable(resyettoball);
            mBall4.setImageDrawable(resyettoball);
            mBall5.setImageDrawable(resyettoball);
            mBall6.setImageDrawable(resyettoball);
            manageImageforBall(1);
        }
        else if (batTmOver.endsWith(".2")) {

            mBall3.setImageDrawable(resyettoball);
            mBall4.setImageDrawable(resyettoball);
            mBall5.setImageDrawable(resyettoball);
            mBall6.setImageDrawable(resyettoball);
            manageImageforBall(2);
        }

        else if (batTmOver.endsWith(".3")) {
            mBall4.setImageDrawable(resyettoball);
            mBall5.setImageDrawable(resyettoball);
            mBall6.setImageDrawable(resyettoball);
            manageImageforBall(3);
        }

        else if (batTmOver.endsWith(".4")) {
            mBall5.setImageDrawable(resyettoball);
            mBall6.setImageDrawable(resyettoball);
            manageImageforBall(4);
        }

        else if (batTmOver.endsWith(".5")) {
            mBall6.setImageDrawable(resyettoball);
            manageImageforBall(5);
        }

        else if (batTmOver.endsWith(".0")) {
            manageImageforBall(6);
        }
    }

    /**
     * Picks one image by searching the commentary text for phrases. The checks run in order and
     * the first hit wins, so a line containing both FOUR and wide shows the four. Text with none
     * of the phrases shows the yet-to-ball image.
     */
    public void setImageforball(String LINE,ImageView imageView){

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

    public void manageImageforBall(int i){

        // Reads the commentary list again from fullMatchDetail; index 0 supplies the line scrolled
        // in the marquee.
        List<FullMatchDetail.MchDetailsBean.MatchBean.CommBean.CBean> commBean = fullMatchDetail.getMchDetails().getMatch().getComm().getC();

        line1 = Html.fromHtml(commBean.get(0).getContent()).toString();
        Log.d("COMMENTARYSIZE", "" + commBean.size());
        mCommOnBubble.setText(line1);
        // A TextView marquee runs only when the view is selected or focused, and the overlay
        // window is never focusable, so selection is what starts the scroll.
        mCommOnBubble.setSelected(true);
        mCommOnBubble.setAlwaysMarquee(true);
        int n = i;

        // Counts n down from i to 1. For each value, the first entry in list order whose text
        // contains a dot and that digit, such as .2 for n = 2, is drawn into the matching ball
        // view. With i = 3 the loop fills mBall3, then mBall2, then mBall1. When no entry matches,
        // that ball keeps its previous image.
        for (int j=0;j<i;j++){
            Log.d("COMMENTARY",i+","+""+j);
            for (int k=0;k<commBean.size();k++){
                String comm = Html.fromHtml(commBean.get(k).getContent()).toString();
                if (comm.contains("." + n)) {
                    if (n == 1) {
                        setImageforball(comm,mBall1);
                        // The break leaves only the inner search, so the outer loop moves on to
                        // the previous ball.
                        break;
                    }
                    else if (n == 2) {
                        setImageforball(comm,mBall2);
                        break;
                    }
                    else if (n == 3) {
                        setImageforball(comm,mBall3);
                        break;
                    }
                    else if (n == 4) {
                        setImageforball(comm,mBall4);
                        break;
                    }
                    else if (n == 5) {
                        setImageforball(comm,mBall5);
                        break;
                    }
                    else if (n == 6) {
                        setImageforball(comm,mBall6);
                        break;
                    }
                }
            }
            n--;
        }
    }

    /**
     * Fills the expanded scoreboard. Each group of labels has its own try, so a missing second
     * batsman or bowler leaves the other groups filled. If the bowler list itself cannot be read,
     * the method returns before any bowler label is set.
     */
    private void updatescoreboard() {


        try {

            List<FullMatchDetail.MchDetailsBean.MatchBean.MscrBean.BtsmnBean> btsmnBeen =
                    fullMatchDetail.getMchDetails().getMatch().getMscr().getBtsmn();

            try {

                FullMatchDetail.MchDetailsBean.MatchBean.MscrBean.BtsmnBean btsmnBeanO1 = btsmnBeen.get(0);
                mbatsMan1.setText(String.valueOf(btsmnBeanO1.getSName()));
                mbatsMan1_6.setText(String.valueOf(btsmnBeanO1.getSxs()));
                mbatsMan1_4.setText(String.valueOf(btsmnBeanO1.getFrs()));
                mbatsMan1_B.setText(String.valueOf(btsmnBeanO1.getB()));
                mbatsMan1_R.setText(String.valueOf(btsmnBeanO1.getR()));

                mBatTmName.setText(fullMatchDetail.getMchDetails().getMatch().getMscr().getBtTm().getSName());

                String batTmRun = String.valueOf(fullMatchDetail.getMchDetails().getMatch().getMscr().getBtTm().getInngs().get(0).getR());
                String batTmWicket = String.valueOf(fullMatchDetail.getMchDetails().getMatch().getMscr().getBtTm().getInngs().get(0).getWkts());
                String batTmOver = String.valueOf(fullMatchDetail.getMchDetails().getMatch().getMscr().getBtTm().getInngs().get(0).getOvrs());
                String ptnrsp = String.valueOf(fullMatchDetail.getMchDetails().getMatch().getMscr().getInngsdetail().getCprtshp());

                // Shows runs-wickets followed by overs in brackets, for example 120-3(18.4).
                mBatTmScore.setText(batTmRun + "-" + batTmWicket + "(" + batTmOver + ")");

                mBatTmCRR.setText(String.valueOf(fullMatchDetail.getMchDetails().getMatch().getMscr().getInngsdetail().getCrr()));

                // String.valueOf turns a null reference into the text null, so when the
                // partnership is absent the label keeps its previous text.
                if (!ptnrsp.equals("null"))
                    mPtrShip.setText("P'SHIP " + ptnrsp);

                // The target is the bowling side's first-innings runs plus one, so 250 gives 251.
                // If that side has no innings entry, the get throws and the RRR and target labels
                // keep their old text.
                String target = String.valueOf(fullMatchDetail.getMchDetails().getMatch().getMscr().getBlgTm().getInngs().get(0).getR() + 1);

                String rrr = String.valueOf(fullMatchDetail.getMchDetails().getMatch().getMscr().getInngsdetail().getRrr());
                if (!rrr.endsWith("null"))
                    ;
                mRRR.setText(" RRR " + rrr);

                if (!target.equals("null"))
                    ;
                mTarget.setText(" TAR-" + target);
            } catch (Exception e) {
                e.printStackTrace();
            }


            try {
                // The second batsman has its own try, so a one-batsman list still leaves the first
                // batsman's labels filled.
                FullMatchDetail.MchDetailsBean.MatchBean.MscrBean.BtsmnBean btsmnBeanO2 = btsmnBeen.get(1);
                mbatsMan2.setText(String.valueOf(btsmnBeanO2.getSName()));
                mbatsMan2_6.setText(String.valueOf(btsmnBeanO2.getSxs()));
                mbatsMan2_4.setText(String.valueOf(btsmnBeanO2.getFrs()));
                mbatsMan2_B.setText(String.valueOf(btsmnBeanO2.getB()));
                mbatsMan2_R.setText(String.valueOf(btsmnBeanO2.getR()));
            } catch (Exception e) {
                e.printStackTrace();
            }

            List<FullMatchDetail.MchDetailsBean.MatchBean.MscrBean.BlrsBean> blrsBeen;
            try {
                blrsBeen = fullMatchDetail.getMchDetails().getMatch().getMscr().getBlrs();
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

            try {
                // Bowlers are read in list order; the first fills the top row and the second, in
                // the next try, fills the row below.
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
     * Posts an alert for the event type, which onStart passes as 1 for a four, 2 for a six and 3
     * for a wicket. The text is the newest commentary line, and tapping the alert opens Splash,
     * reusing an existing instance at the top of the task because of the two flags.
     */
    public void updateNotification(int type) {
        Intent notificationIntent = new Intent(this, Splash.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 0 and flags 0, so every alert shares the same pending intent for Splash.
        PendingIntent intent = PendingIntent.getActivity(this, 0,
                notificationIntent, 0);

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle("CricLive")
                        .setContentIntent(intent)
                        .setContentText(Html.fromHtml(fullMatchDetail.getMchDetails().getMatch().getComm().getC().get(0).getContent()));
        // Sound and vibration default to on here when their keys were never stored.
        noti_sound = prefser.get("sound", Boolean.class, true);
        noti_vibration = prefser.get("vibration", Boolean.class, true);
        Log.d("VIB,SOUND",""+noti_vibration+","+noti_sound);
        if (noti_vibration)
        {
            if (type == 1) {
                // Each pattern waits 1 ms and then vibrates, for 200 ms on a four, 1000 ms on a
                // six and 2000 ms on a wicket.
                mBuilder.setVibrate(new long[]{1, 200});
            } else if (type == 2) { // SIX
                mBuilder.setVibrate(new long[]{1, 1000});
            } else if (type == 3) {
                mBuilder.setVibrate(new long[]{1, 2000});
            }
        }

        if (noti_sound)
        {
            // Each type plays its own sound, addressed as an android.resource URI built from the
            // package name and a resource id.
            if (type == 1)
                mBuilder.setSound(Uri.parse("android.resource://" + getPackageName() + "/2131165186"));
            else if (type == 2)
                mBuilder.setSound(Uri.parse("android.resource://" + getPackageName() + "/2131165185"));
            else if (type == 3)
                mBuilder.setSound(Uri.parse("android.resource://" + getPackageName() + "/2131165184"));
        }

        // The alert is dismissed once the user taps it.
        mBuilder.setAutoCancel(true);
        NotificationManager mNotificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The type doubles as the notification id, so a new four replaces the previous four alert,
        // while six and wicket alerts each keep a separate slot.
        mNotificationManager.notify(type, mBuilder.build());
    }
}
