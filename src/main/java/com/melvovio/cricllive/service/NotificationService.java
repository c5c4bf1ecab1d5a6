/*
 * Background service that polls the live-matches feed every 20 seconds and raises a status-bar
 * notification for each in-progress match it has not announced before. Each timer tick calls
 * loadData, which enqueues a Retrofit request. Its callback converts the XML body to JSON,
 * reshapes single innings objects into arrays, parses the result with Gson into matchBean and
 * hands off to initNoti. initNoti walks the shared matchBean list, calls updateNotification and
 * records each announced match in Prefser, so later ticks and restarts skip it. The timer starts
 * in onCreate and is cancelled in onDestroy.
 */
package com.melvovio.cricllive.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.StringRes;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.github.pwittchen.prefser.library.Prefser;
import com.google.gson.Gson;
import com.melvovio.cricllive.R;
import com.melvovio.cricllive.api.ApiInterface;
import com.melvovio.cricllive.model.AllLiveMatchesNoti;
import com.melvovio.cricllive.model.AllMatchesObjectNoti;
import com.melvovio.cricllive.splash.Splash;
import com.melvovio.cricllive.util.ConstantUtil;

import fr.arnaudguyon.xmltojsonlib.XmlToJson;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class NotificationService extends Service {
    private static final String TAG = "NotificationService";
    /**
     * Created in onCreate before the timer is scheduled, then read and written by onStartCommand
     * and initNoti.
     */
    Prefser prefser;
    /**
     * Built along with the instance, so each service instance gets a fresh timer; once onDestroy
     * cancels it, it cannot schedule again.
     */
    private Timer timer = new Timer();
    Retrofit retrofit;
    /**
     * Set in initNoti from the AllMatchesObjectNoti wrapper that matchBean was stored in.
     */
    List<AllLiveMatchesNoti.MchdataBean.MatchBean> allLiveMatches;

    public Retrofit getRetrofit() {
        return retrofit;
    }

    /**
     * Replaced by each successful parse in loadData and read by initNoti on that same callback.
     */
    List<AllLiveMatchesNoti.MchdataBean.MatchBean> matchBean;

    /**
     * Returning null means clients cannot bind, so the service runs only as a started service.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Retrofit and Prefser must exist before scheduling, because the first run fires at once
        // (delay 0) on the timer's own thread and then every 20000 ms.
        configRetrofit();
        prefser = new Prefser(this);
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                loadData();
                Log.d("SERVICE_NOTI", "running every 20sec");
            }
        }, 0, 20000L);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // Writes "running" under NOTI_SERVICE on every start request; START_STICKY asks the system
        // to recreate the service if it kills it.
        prefser.put(ConstantUtil.NOTI_SERVICE, "running");
        Log.d("SERVICE_NOTI", "started with id=" + startId);
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops future ticks only; a request already enqueued can still complete and reach
        // initNoti.
        timer.cancel();
    }

    protected void loadData() {
        // Runs on the timer thread, and enqueue makes the request asynchronous, so a slow response
        // can still be pending when the next tick sends another.
        Call<ResponseBody> call = getRetrofit().create(ApiInterface.class).AllLiveMatches(ConstantUtil.ALL_LIVE_MATCHES);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        // Any exception from reading the body through Gson parsing lands in the
                        // catch below, which only logs, so that tick raises no notifications.
                        String xmlString = response.body().string();
                        XmlToJson xmlToJson = new XmlToJson.Builder(xmlString).build();
                        String temp = xmlToJson.toString();

                        // Turn every single "Inngs" object into a one-element array so it parses as a list
                        int index=temp.indexOf("Inngs\":{");
                        // Example: for ..."Inngs":{"a":1}... the index points at the I;
                        // replaceFirst inserts a quote and a bracket, substring drops the old
                        // quote at index-1, and the first closing brace after that point becomes
                        // }], giving "Inngs":[{"a":1}]. The rewritten key no longer matches, so
                        // the loop ends once none remain; this relies on each Inngs object holding
                        // no nested object, since its first closing brace is taken as its end.
                        while(index!=-1){
                             index=temp.indexOf("Inngs\":{");
                            if(index==-1){
                                break;
                            }
                            Log.i("Idx POS",""+index);
                            temp = temp.replaceFirst("Inngs\":\\{", "\"Inngs\":[{");
                             temp=temp.substring(0,index-1)+temp.substring(index).replaceFirst("\\}","\\}\\]");
                        }

                        Log.i("temp",temp);
                        Gson gson = new Gson();
                        AllLiveMatchesNoti allMatches = gson.fromJson(temp, AllLiveMatchesNoti.class);
                        matchBean = allMatches.getMchdata().getMatch();
                        Log.d("BackRUNN", "" + matchBean.get(0).getSrs());
                        initNoti();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // A non-success HTTP status is handled the same way as a network failure
                    // below.
                    updateProgress(true, true, R.string.strServerError, -1, false);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                updateProgress(true, true, R.string.strServerError, -1, false);
            }
        });
    }

    private void updateProgress(boolean show, boolean indeterminate, @StringRes int labelRes, int progress, boolean showRefreshButton)
    {
        if (show) {
            Handler h = new Handler();
            Runnable r = new Runnable() {
                @Override
                public void run() {
                }
            };
            h.postDelayed(r, 5000);
        }
    }

    public void configRetrofit() {
        // Both timeouts are 300 seconds, far longer than the 20-second polling period.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .readTimeout(300, TimeUnit.SECONDS)
                .connectTimeout(300, TimeUnit.SECONDS)
                .build();
        String url = getConfigEndPoint();
        retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public String getConfigEndPoint() {
        // Used as the Retrofit base URL in configRetrofit.
        return ConstantUtil.URL_ALL_MATCHES;
    }

    public void updateNotification(String title, String msg, int notificationID) {
        Intent notificationIntent = new Intent(this, Splash.class);
        // CLEAR_TOP with SINGLE_TOP reuses an existing Splash at the top of the task instead of
        // stacking a new one.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // Request code 0 and no flags mean every notification shares one PendingIntent that opens
        // Splash.
        PendingIntent intent = PendingIntent.getActivity(this, 0,
                notificationIntent, 0);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentIntent(intent)
                .setContentText(msg);
        // Dismisses the notification when the user taps it.
        mBuilder.setAutoCancel(true);

        NotificationManager mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting with an ID already in use replaces that notification; initNoti passes the
        // match's list index, so a new match at the same index replaces an older one.
        mNotificationManager.notify(notificationID, mBuilder.build());
    }

    /**
     * Refreshed from preferences at the start of each initNoti pass, defaulting to true when
     * unset.
     */
    boolean noti = true;

    /**
     * Only the first match with a given description is considered on each pass. A match is
     * announced once ever, because its key is stored in preferences under MATCH_ID_NOTI plus
     * itself, apart from the bubble's marker under the bare key, and survives restarts. Nothing
     * is announced or marked while notifications are off.
     */
    public void initNoti() {
        noti = prefser.get(ConstantUtil.NOTI, Boolean.class, true);
        AllMatchesObjectNoti allMatchesObject = new AllMatchesObjectNoti();
        allMatchesObject.setAllLiveMatchesNoti(matchBean);
        List<String> descriptions = new ArrayList<>();
        allLiveMatches = allMatchesObject.getAllLiveMatchesNoti();
        for (int i = 0; i < allLiveMatches.size(); i++) {
            String description = allLiveMatches.get(i).getMchDesc();
            Log.d(TAG, "initNoti: " + description);
            if (!descriptions.contains(description)) {
                descriptions.add(description);
                // The try wraps each match separately, so a match lacking state or score data is
                // logged and the loop moves on to the next one.
                try {
                    if (noti && allLiveMatches.get(i).getState().getMchState().equals("inprogress")) {
                        // The key is the match number and series joined by a space, e.g. mnum "3rd
                        // Test" and srs "Tour A" give "3rd Test Tour A".
                        String MatchIDLive = allLiveMatches.get(i).getMnum() + " " + allLiveMatches.get(i).getSrs();
                        String MatchID = prefser.get(ConstantUtil.MATCH_ID_NOTI + MatchIDLive, String.class, "default");
                        // The stored value equals the key only after an earlier announcement;
                        // otherwise the "default" fallback comes back and the match counts as new.
                        if (!MatchIDLive.equals(MatchID)) {
                            String bolTmName = allLiveMatches.get(i).getMscr().getBlgTm().getSName();
                            String batTmName = allLiveMatches.get(i).getMscr().getBtTm().getSName();
                            String teamnames = batTmName + " Vs " + bolTmName;
                            // The title puts the batting side first: the batting short name, then
                            // " Vs ", then the bowling short name.
                            updateNotification(teamnames, "Live-" + (MatchIDLive), i);
                            // Marked only after notify returns, so an exception while reading team
                            // names leaves the match unmarked, and it is retried on the next tick.
                            prefser.put(ConstantUtil.MATCH_ID_NOTI + MatchIDLive, MatchIDLive);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
