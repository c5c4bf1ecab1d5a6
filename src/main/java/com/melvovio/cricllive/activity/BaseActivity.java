/*
 * Base activity that gives subclasses typed access to the application object: it returns it as
 * BaseApplication when it is one, otherwise null.
 */
package com.melvovio.cricllive.activity;

import android.support.v7.app.AppCompatActivity;

import com.melvovio.cricllive.application.BaseApplication;

public class BaseActivity extends AppCompatActivity {

    public BaseApplication getBaseApplication(){
        if(getApplication() instanceof BaseApplication)
            return (BaseApplication)getApplication();
        return null;
    }
}
