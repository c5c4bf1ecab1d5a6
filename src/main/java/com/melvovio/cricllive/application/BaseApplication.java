package com.melvovio.cricllive.application;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.melvovio.cricllive.R;
import com.melvovio.cricllive.util.ConstantUtil;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's Application (the manifest's android:name). Screens reach it through
 * BaseActivity.getBaseApplication() for the one Retrofit and the connection state.
 */
public class BaseApplication extends Application {
    Retrofit retrofit;

    @Override
    public void onCreate() {
        super.onCreate();
        // Built like NotificationService.configRetrofit(); the calls pass full URLs.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .readTimeout(300, TimeUnit.SECONDS)
                .connectTimeout(300, TimeUnit.SECONDS)
                .build();
        retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(ConstantUtil.URL_ALL_MATCHES)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }

    /**
     * True while the system reports an active network that is connected.
     */
    public boolean isConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public void showConnectionErorr() {
        Toast.makeText(this, R.string.strNoConnection, Toast.LENGTH_SHORT).show();
    }
}
