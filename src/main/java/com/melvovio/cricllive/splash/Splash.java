/*
 * Launch screen that animates an image, waits two seconds, then loads the live-match list and
 * opens MatchListActivity with it. startApp checks connectivity through the base application.
 * loadData fetches the same XML feed as NotificationService, reshapes it the same way, wraps the
 * parsed matches in AllMatchesObject and passes them on as a JSON string extra. Any failure shows
 * a server-error toast and closes the splash five seconds later.
 */
package com.melvovio.cricllive.splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.StringRes;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.melvovio.cricllive.R;
import com.melvovio.cricllive.activity.BaseActivity;
import com.melvovio.cricllive.activity.MatchListActivity;
import com.melvovio.cricllive.api.ApiInterface;
import com.melvovio.cricllive.model.AllLiveMatches;
import com.melvovio.cricllive.model.AllMatchesObject;
import com.melvovio.cricllive.util.ConstantUtil;

import fr.arnaudguyon.xmltojsonlib.XmlToJson;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class Splash extends BaseActivity {
    private ImageView batsman;
    private Animation fab_open;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        fab_open = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_open);

        batsman = (ImageView) findViewById(R.id.bats_man);
        batsman.setVisibility(View.VISIBLE);
        batsman.startAnimation(fab_open);
        Handler h = new Handler();
        Runnable r = new Runnable() {
            @Override
            public void run() {
                // Nothing is fetched for a splash that was closed in the meantime.
                if (!isFinishing()) startApp();
            }
        };
        // startApp runs 2000 ms after onCreate, posted to the main thread's Handler.
        h.postDelayed(r, 2000);
    }

    protected void loadData() {
        // Uses the application's shared Retrofit instead of building its own, as
        // NotificationService does.
        Call<ResponseBody> call = getBaseApplication().getRetrofit().create(ApiInterface.class).AllLiveMatches(ConstantUtil.ALL_LIVE_MATCHES);
        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String xmlString = response.body().string();
                        XmlToJson xmlToJson = new XmlToJson.Builder(xmlString).build();
                        String temp = xmlToJson.toString();

                        // Turn every single "Inngs" object into a one-element array so it parses as a list
                        int index = temp.indexOf("Inngs\":{");
                        while (index != -1) {

                            // Same reshaping as in NotificationService.loadData: each pass wraps
                            // the first remaining single Inngs object in brackets until none
                            // match.
                            index = temp.indexOf("Inngs\":{");
                            if (index == -1) {
                                break;
                            }
                            temp = temp.replaceFirst("Inngs\":\\{", "\"Inngs\":[{");
                            temp = temp.substring(0, index - 1) + temp.substring(index).replaceFirst("\\}", "\\}\\]");
                        }

                        Gson gson = new Gson();
                        AllLiveMatches allMatches = gson.fromJson(temp, AllLiveMatches.class);
                        List<AllLiveMatches.MchdataBean.MatchBean> matchBean = allMatches.getMchdata().getMatch();
                        AllMatchesObject allMatchesObject = new AllMatchesObject();
                        allMatchesObject.setAllLiveMatches(matchBean);
                        // finish comes first so the splash leaves the back stack; the match list
                        // travels as a Gson JSON string under the listAllLiveMatches extra, so the
                        // receiver has to decode it from JSON.
                        finish();
                        startActivity(new Intent(Splash.this, MatchListActivity.class).putExtra(ConstantUtil.listAllLiveMatches, new Gson().toJson(allMatchesObject)));

                    } catch (Exception e) {
                        e.printStackTrace();
                        // Unlike the service, a parse failure here is reported to the user, the
                        // same way as an HTTP error.
                        updateProgress(true, true, R.string.strServerError, -1, false);
                    }
                } else {
                    updateProgress(true, true, R.string.strServerError, -1, false);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                updateProgress(true, true, R.string.strServerError, -1, false);
            }
        });
    }

    protected void startApp() {
        // Without a connection no request is made, and nothing here finishes the splash.
        if (getBaseApplication().isConnected()) {
            loadData();
        } else {
            //Show Message para indicar no hay conexion
            getBaseApplication().showConnectionErorr();
        }
    }

    /**
     * Only show and labelRes are read: it toasts the message and finishes the activity 5000 ms
     * later.
     */
    private void updateProgress(boolean show, boolean indeterminate, @StringRes int labelRes, int progress, boolean showRefreshButton)
    {
        if (show) {
            Toast.makeText(this, labelRes, Toast.LENGTH_SHORT).show();
            Handler h = new Handler();
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            };
            h.postDelayed(r, 5000);
        }
    }
}
