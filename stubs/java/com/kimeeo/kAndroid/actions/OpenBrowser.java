/*
 * Stand-in for kAndroid's OpenBrowser action, which no registry here serves. perform(url) opens
 * the address in a browser through an ACTION_VIEW intent.
 */
package com.kimeeo.kAndroid.actions;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class OpenBrowser {
    private final Context context;

    public OpenBrowser(Context context) {
        this.context = context;
    }

    public void perform(String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
