/*
 * Stand-in for the Toasty library, which no registry here serves. Only the call the app makes:
 * normal(context, text, icon) gives a short Toast that shows the text.
 */
package es.dmoral.toasty;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

public class Toasty {
    public static Toast normal(Context context, CharSequence message, Drawable icon) {
        return Toast.makeText(context, message, Toast.LENGTH_SHORT);
    }
}
