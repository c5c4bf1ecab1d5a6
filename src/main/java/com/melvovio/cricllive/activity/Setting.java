/*
 * Settings screen with three switches, for notifications, their sound and their vibration, each
 * saved through Prefser under "noti", "sound" and "vibration" with a default of true. onCreate
 * restores the saved values into the switches, and onCheckedChanged writes every later change
 * straight back. Sound and vibration can be changed only while notifications are on.
 */
package com.melvovio.cricllive.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.text.Html;
import android.view.MenuItem;
import android.widget.CompoundButton;

import com.github.pwittchen.prefser.library.Prefser;
import com.melvovio.cricllive.R;

public class Setting extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener {
    Prefser prefser;
    /**
     * Hold the values read in onCreate; later toggles go to the preferences, not to these fields.
     */
    boolean noti = true;
    boolean noti_sound = true;
    boolean noti_vibration = true;
    SwitchCompat notification,sound,vibration;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        prefser = new Prefser(this);
        getSupportActionBar().setTitle(Html.fromHtml("<font color=\"#7be6ed\">" + getString(R.string.app_name) + "</font>"));

        //Switches
        notification = (SwitchCompat) findViewById(R.id.notification_switch);
        sound = (SwitchCompat) findViewById(R.id.sound_switch);
        vibration = (SwitchCompat) findViewById(R.id.vibration_switch);

        //OnCheckedChangeListener
        notification.setOnCheckedChangeListener(this);
        sound.setOnCheckedChangeListener(this);
        vibration.setOnCheckedChangeListener(this);

        //getting stored values
        noti = prefser.get("noti",Boolean.class,true);
        noti_sound = prefser.get("sound",Boolean.class,true);
        noti_vibration = prefser.get("vibration",Boolean.class,true);

        if(noti){
            notification.setChecked(noti);
            //enabling sound and vibration
            sound.setEnabled(true);
            vibration.setEnabled(true);
            if(noti_sound){
                sound.setChecked(noti_sound);
            }
            if(noti_vibration){
                vibration.setChecked(noti_vibration);
            }

        }else{
            // With notifications off, the other two switches are shown unchecked and disabled,
            // while their stored values stay as they were for when notifications are turned back
            // on.
            sound.setChecked(false);
            vibration.setChecked(false);
            //disable  sound and vibration
            sound.setEnabled(false);
            vibration.setEnabled(false);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item, including the up arrow, closes this screen.
        finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Each switch writes its own key with the new state. Turning notifications off only
        // disables the other two switches and keeps their stored values.
        switch (compoundButton.getId()){
            case R.id.notification_switch:
                if(isChecked) {
                    prefser.put("noti", isChecked);
                    //enabling sound and vibration
                    sound.setEnabled(true);
                    vibration.setEnabled(true);
                }else {
                    prefser.put("noti", isChecked);
                    //disable  sound and vibration
                    sound.setEnabled(false);
                    vibration.setEnabled(false);
                }
                break;
            case R.id.sound_switch:
                if(isChecked) {
                    prefser.put("sound", isChecked);
                }else {
                    prefser.put("sound", isChecked);
                }
                break;
            case R.id.vibration_switch:
                if(isChecked) {
                    prefser.put("vibration", isChecked);
                }else {
                    prefser.put("vibration", isChecked);
                }
                break;
        }
    }


}
