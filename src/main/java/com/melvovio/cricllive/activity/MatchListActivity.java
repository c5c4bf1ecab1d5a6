/*
 * Shows the live matches passed in the launching intent as a list, dropping repeated descriptions,
 * and on a tap fetches that match's commentary XML. The XML is converted to JSON, single innings,
 * batsman and bowler objects are reshaped into arrays, and Gson builds a FullMatchDetail.
 * createBubbleService then acts on the match state: live matches start the floating view service
 * and start and bind BoundService, whose attachService callback later calls loadData again with
 * the last URL. Other states show a toast and may stop those services. The options menu opens the
 * store page, a share chooser or the settings screen.
 */
package com.melvovio.cricllive.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.support.annotation.StringRes;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.github.pwittchen.prefser.library.Prefser;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.gson.Gson;
import com.melvovio.cricllive.R;
import com.melvovio.cricllive.adapter.MatchListAdapter;
import com.melvovio.cricllive.api.ApiInterface;
import com.melvovio.cricllive.model.AllLiveMatches;
import com.melvovio.cricllive.model.AllMatchesObject;
import com.melvovio.cricllive.model.FullMatchDetail;
import com.melvovio.cricllive.service.BoundService;
import com.melvovio.cricllive.service.FloatingViewProvider;
import com.melvovio.cricllive.service.NotificationService;
import com.melvovio.cricllive.util.RecyclerItemClickListener;
import com.melvovio.cricllive.util.ServiceCallbacks;
import com.kimeeo.kAndroid.actions.OpenBrowser;

import es.dmoral.toasty.Toasty;

import fr.arnaudguyon.xmltojsonlib.XmlToJson;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Implements ServiceCallbacks so BoundService can trigger reloads once bound, and receives
 * rewarded-video events.
 */
public class MatchListActivity extends BaseActivity implements ServiceCallbacks, RewardedVideoAdListener {
    private final static String TAG = "MatchListActivity";
    /**
     * Request code sent with the overlay-permission settings screen.
     */
    private static final int CODE_DRAW_OVER_OTHER_APP_PERMISSION = 2084;
    List<AllLiveMatches.MchdataBean.MatchBean> allLiveMatches;
    /**
     * Backs the adapter and is filled in onCreate with the first match for each distinct
     * description.
     */
    List<AllLiveMatches.MchdataBean.MatchBean> allLiveMatchesFiltered = new ArrayList<>();
    Intent serviceIntent;
    BoundService mBoundService;
    /**
     * True between onServiceConnected and an explicit unbind or a disconnect. The state handlers
     * unbind only while it is set, because unbindService throws for a connection that is not
     * bound.
     */
    boolean mServiceBound = false;
    /**
     * Datapath of the last tapped match with "commentary.xml" appended. getDataFromService fetches
     * from it, including on reloads the service triggers.
     */
    String commentry_URL;
    Prefser prefser;
    boolean createBubble = false;
    AllMatchesObject allMatchesObject;
    FullMatchDetail fullMatchDetail;
    String battingTeamOvers = "0.0";
    ProgressBar progressBar;
    private RecyclerView recyclerView;
    private MatchListAdapter mAdapter;
    private InterstitialAd mInterstitialAd;
    private RewardedVideoAd mRewardedVideoAd;
    /**
     * Once bound, registers this activity as the service's callback target so the service can call
     * attachService.
     */
    private ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mServiceBound = false;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            BoundService.MyBinder myBinder = (BoundService.MyBinder) service;
            mBoundService = myBinder.getService();
            mServiceBound = true;
            mBoundService.setCallbacks(MatchListActivity.this); // register
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_list);
        // From Android 6.0, drawing over other apps needs a grant from the user. When it is
        // missing, the overlay settings page for this package opens, and the screen keeps loading
        // either way.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, CODE_DRAW_OVER_OTHER_APP_PERMISSION);
            }
        }

        recyclerView = (RecyclerView) findViewById(R.id.matches_list);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        prefser = new Prefser(this);
        // The title color comes from an HTML font tag parsed with Html.fromHtml.
        getSupportActionBar().setTitle(Html.fromHtml("<font color=\"#7be6ed\">" + getString(R.string.app_name) + "</font>"));
        // The launching intent must carry a "listAllLiveMatches" JSON extra. With no extras at all
        // this line throws; if the key or value is missing, allLiveMatches stays null and the loop
        // below throws.
        if (getIntent().getExtras().containsKey("listAllLiveMatches")) {
            String data = getIntent().getExtras().getString("listAllLiveMatches");
            if (data != null) {
                allMatchesObject = new Gson().fromJson(data, AllMatchesObject.class);
                allLiveMatches = allMatchesObject.getAllLiveMatches();
            }
        }

        List<String> descriptions = new ArrayList<>();

        // keep only the first match of each description
        for (int i = 0; i < allLiveMatches.size(); i++) {
            String description = allLiveMatches.get(i).getMchDesc();

            if (!descriptions.contains(description)) {
                descriptions.add(description);
                allLiveMatchesFiltered.add(allLiveMatches.get(i));
            }
        }

        // The adapter gets the filtered list, so click positions index allLiveMatchesFiltered, not
        // allLiveMatches.
        mAdapter = new MatchListAdapter(allLiveMatchesFiltered, getApplicationContext());
        recyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

        recyclerView.addOnItemTouchListener(new
                RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // This spinner belongs to the tapped row. The field keeps only the latest
                        // tap; each request's callbacks hide the one that was current when it
                        // was sent.
                        progressBar = (ProgressBar) view.findViewById(R.id.progress);
                        progressBar.setVisibility(View.VISIBLE);
                        try {
                            // The datapath is joined to "commentary.xml" as it is, with no
                            // separator added. Example: "p/" becomes "p/commentary.xml".
                            commentry_URL = allLiveMatchesFiltered.get(position).getDatapath();
                            commentry_URL = commentry_URL + "commentary.xml";

                            createBubble = true;
                            // The tap stores true under "bubble_key" before the request is sent.
                            prefser.put("bubble_key", createBubble);
                            loadData();

                        } catch (Exception e) {
                            // Any exception while building the URL or starting the request becomes
                            // a toast. The spinner is hidden here because no request callback will
                            // hide it.
                            Drawable drawable = getResources().getDrawable(R.drawable.ball);
                            Toasty.normal(MatchListActivity.this, "Stay Tunned for More Updates!!", drawable).show();
                            progressBar.setVisibility(View.GONE);
                            e.printStackTrace();
                        }
                    }
                })
        );

        // NotificationService is started unless "noti_service" holds "running". When the key is
        // unset, the default "stoped" means it is started.
        if (!(prefser.get("noti_service", String.class, "stoped").equals("running"))) {
            startService(new Intent(this, NotificationService.class));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh rewarded-ad instance and listener are set up, and an ad is requested, on every
        // resume. loadADD relies on this field being set.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(this);
        mRewardedVideoAd.loadAd("ca-app-pub-0000000000000000/0000000000",
                new AdRequest.Builder().build());
    }

    @Override
    public void attachService() {
        loadData();

    }

    private void getDataFromService() {
        // Retrofit comes from BaseApplication, so the application must be a BaseApplication, or
        // this dereferences null.
        ApiInterface services = getBaseApplication().getRetrofit().create(ApiInterface.class);
        // The call is enqueued asynchronously. On Android, Retrofit runs the callbacks on the main
        // thread, which lets them touch views directly.
        Call<ResponseBody> call = services.fullMatchDetail(commentry_URL);
        final ProgressBar progressBar = this.progressBar;
        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        // Reads the whole body into one string; the body can be consumed only
                        // once.
                        String xmlString = response.body().string();

                        // XmlToJson turns an element that occurs once into a JSON object and a
                        // repeated element into an array. The loops below make the single cases
                        // arrays too, so one Gson model reads both forms.
                        String xml_json_String_SLE = new XmlToJson.Builder(xmlString).build().toString();

                        // turn single "Inngs", "btsmn" and "blrs" objects into one-element arrays
                        String xml_json_String = xml_json_String_SLE;
                        // Each pass takes the first remaining Inngs":{ and does three things: it
                        // inserts "[" before the brace, drops the quote that stood before the key
                        // (replaceFirst wrote a fresh one), and puts "]" after the first "}" that
                        // follows. Example: {"Inngs":{"a":1}} becomes {"Inngs":[{"a":1}]}. Keys
                        // already followed by "[" no longer match, so the loop ends.
                        int index = xml_json_String_SLE.indexOf("Inngs\":{");
                        while (index != -1) {
                            if (index != -1) {
                                xml_json_String = xml_json_String_SLE.replaceFirst("Inngs\":\\{", "\"Inngs\":[{");
                                xml_json_String_SLE = xml_json_String.substring(0, index - 1) + xml_json_String.substring(index).replaceFirst("\\}", "\\}\\]");
                            }
                            index = xml_json_String_SLE.indexOf("Inngs\":{");
                        }
                        xml_json_String = xml_json_String_SLE;


                        // Same reshaping for "btsmn". Each pass turns one object into a
                        // one-element array, so the next search finds the next single object.
                        index = xml_json_String_SLE.indexOf("btsmn\":{");
                        while (index != -1) {
                            if (index != -1) {
                                xml_json_String = xml_json_String_SLE.replaceFirst("btsmn\":\\{", "\"btsmn\":\\[\\{");
                                xml_json_String_SLE = xml_json_String.substring(0, index - 1) + xml_json_String.substring(index).replaceFirst("\\}", "\\}\\]");
                            }
                            index = xml_json_String_SLE.indexOf("btsmn\":{");
                        }

                        xml_json_String = xml_json_String_SLE;
                        // Same reshaping for "blrs".
                        index = xml_json_String_SLE.indexOf("blrs\":{");
                        while (index != -1) {
                            if (index != -1) {
                                xml_json_String = xml_json_String_SLE.replaceFirst("blrs\":\\{", "\"blrs\":\\[\\{");
                                xml_json_String_SLE = xml_json_String.substring(0, index - 1) + xml_json_String.substring(index).replaceFirst("\\}", "\\}\\]");
                            }
                            index = xml_json_String_SLE.indexOf("blrs\":{");
                        }

                        xml_json_String = xml_json_String_SLE;
                        index = xml_json_String_SLE.indexOf("c\":\\[");
                        if (index != -1) {
                            xml_json_String = xml_json_String_SLE.substring(0, index - 1);
                            String commentary = xml_json_String_SLE.substring(index);
                            commentary.replace("\",", "\"},");
                            commentary.replace("\"", "{\"");
                            xml_json_String = xml_json_String + commentary;
                        }


                        Gson gson = new Gson();
                        // Any exception from parsing or createBubbleService, such as a missing
                        // state, is printed and shows the server-error toast. The spinner is still
                        // hidden below.
                        fullMatchDetail = gson.fromJson(xml_json_String, FullMatchDetail.class);
                        createBubbleService();

                    } catch (Exception e) {
                        e.printStackTrace();
                        updateProgress(true, true, R.string.strServerError, -1, false);
                    }
                    // notify user of error (we didn't download anything or got an error page etc.)
                } else {
                    updateProgress(true, true, R.string.strServerError, -1, false);
                }
                // Runs after either branch, so the tapped row's spinner is hidden once a response
                // arrives.
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On a network failure, the server-error toast is followed by a "No Data Found"
                // toast.
                updateProgress(true, true, R.string.strServerError, -1, false);
                progressBar.setVisibility(View.GONE);
                Toast.makeText(MatchListActivity.this, "No Data Found", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * When showProgress is true, shows feedbackStringId as a short toast, and the Handler posts a
     * runnable that runs after five seconds.
     */
    private void updateProgress(boolean showProgress, boolean showFeedback, @StringRes int feedbackStringId,
                                int alpha, boolean showReloadButton) {
        if (showProgress) {
            Toast.makeText(this.getApplicationContext(), feedbackStringId, Toast.LENGTH_SHORT).show();
            final Handler handler = new Handler();
            final Runnable r = new Runnable() {
                public void run() {
                }
            };
            handler.postDelayed(r, 5000);
        }
    }

    public void loadData() {
        // Checks connectivity through BaseApplication. When offline, it shows the application's
        // connection error and sends no request.
        if (getBaseApplication().isConnected()) {
            getDataFromService();
        } else {
            getBaseApplication().showConnectionErorr();
        }
    }

    /**
     * Reads the match state from the fullMatchDetail set by the latest parse. A null anywhere in
     * that chain throws, and getDataFromService catches it. Comparisons are exact and
     * case-sensitive. Example: "delay" hides the spinner and toasts "Match delay" without touching
     * any service.
     */
    public void createBubbleService() {
        String mchSTATE = fullMatchDetail.getMchDetails().getMatch().getState().getMchState();
        Log.d(TAG, "createBubbleService: mchSTATE" + mchSTATE);
        Drawable drawable = getResources().getDrawable(R.drawable.ball);
        Intent floatingViewIntent = new Intent(this, FloatingViewProvider.class);
        // Both live spellings, "inprogress" and "in progress", pass the parsed detail as JSON
        // under "LiveMatches" to the floating view service. They then start BoundService, so it
        // stays running beyond the binding, and bind it so it can call back.
        if (mchSTATE.equals("inprogress")) {
            startService(floatingViewIntent.putExtra("LiveMatches", new Gson().toJson(fullMatchDetail)));
            serviceIntent = new Intent(this, BoundService.class);
            startService(serviceIntent); // Start the service
            bindService(serviceIntent, mServiceConnection, Context.BIND_AUTO_CREATE); // Bind to it

        } else if (mchSTATE.equals("in progress")) {
            startService(floatingViewIntent.putExtra("LiveMatches", new Gson().toJson(fullMatchDetail)));
            serviceIntent = new Intent(this, BoundService.class);
            startService(serviceIntent); // Start the service
            bindService(serviceIntent, mServiceConnection, Context.BIND_AUTO_CREATE); // Bind to it

        } else if (mchSTATE.equals("preview")) {
            // Preview hides the spinner, toasts, tears down BoundService if it is bound, and stops
            // the floating view service.
            progressBar.setVisibility(View.GONE);
            Toasty.normal(this, "Match " + mchSTATE, drawable).show();

            if (mServiceBound) {
                progressBar.setVisibility(View.GONE);
                // Callbacks are cleared before unbinding so the service no longer holds this
                // activity. mServiceBound is reset by hand because an explicit unbind does not
                // call onServiceDisconnected.
                mBoundService.setCallbacks(null); // unregister
                unbindService(mServiceConnection);
                stopService(serviceIntent);
                mServiceBound = false;
            }
            stopService(floatingViewIntent);
        } else if (mchSTATE.equals("delay")) {
            // Delay and abandon only inform the user and leave any running services as they are.
            progressBar.setVisibility(View.GONE);
            Toasty.normal(this, "Match " + mchSTATE, drawable).show();
        } else if (mchSTATE.equals("nextlive")) {
            // Next-live tears the services down with no toast.
            if (mServiceBound) {
                progressBar.setVisibility(View.GONE);
                mBoundService.setCallbacks(null); // unregister
                unbindService(mServiceConnection);
                stopService(serviceIntent);
                mServiceBound = false;
            }
            stopService(floatingViewIntent);
        } else if (mchSTATE.equals("abandon")) {
            progressBar.setVisibility(View.GONE);
            Toasty.normal(this, "Match " + mchSTATE, drawable).show();
        } else if (mchSTATE.equals("nextlive")) {
            if (mServiceBound) {
                progressBar.setVisibility(View.GONE);
                mBoundService.setCallbacks(null); // unregister
                unbindService(mServiceConnection);
                stopService(serviceIntent);
                mServiceBound = false;
            }
            stopService(floatingViewIntent);
        } else {
            // Any state not matched above still starts the floating view service with the detail,
            // then shows the state in a toast.
            startService(new Intent(this, FloatingViewProvider.class).putExtra("LiveMatches", new Gson().toJson(fullMatchDetail)));
            progressBar.setVisibility(View.GONE);
            Toasty.normal(this, "Match " + mchSTATE, drawable).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.settingmenu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // rc stays true for the three handled items; other items go to the superclass.
        boolean rc = true;
        switch (item.getItemId()) {
            case R.id.action_rate:
                // The store link is a string resource followed by this package name, and it opens
                // in a browser.
                String appURL = getResources().getString(R.string.strPlayStoreBaseUrl)
                        + getPackageName();

                new OpenBrowser(this).perform(appURL);
                break;
            case R.id.action_shar:
                shareApp(this);
                break;
            case R.id.action_setting:
                startActivity(new Intent(this, Setting.class));
                break;

            default:
                rc = super.onOptionsItemSelected(item);

        }
        return rc;
    }

    /**
     * Static, so any Context can use it. The shared text is the app name plus a store link for
     * this package, offered through a chooser.
     */
    public static void shareApp(Context context) {
        String appPackageName = context.getPackageName();// getPackageName() from Context or Activity object
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Download "+context.getString(R.string.app_name)+" at: https://play.google.com/store/apps/details?id=" + appPackageName);
        sendIntent.setType("text/plain");
        context.startActivity(Intent.createChooser(sendIntent, "Share App"));
    }

    /**
     * Rewarded-ad lifecycle events need no handling here; loadADD decides when an ad is shown.
     */
    @Override
    public void onRewardedVideoAdLoaded() {


    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdClosed() {

    }

    @Override
    public void onRewarded(RewardItem rewardItem) {

    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }

    /**
     * Shows the rewarded ad only once one has finished loading, then requests the next one;
     * otherwise it does nothing. It must run after onResume has set mRewardedVideoAd.
     */
    public void loadADD() {
        if (mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.show();
            mRewardedVideoAd.loadAd("ca-app-pub-0000000000000000/0000000000",
                    new AdRequest.Builder().build());
        }
    }
}
