package com.melvovio.cricllive.util;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView whose marquee can keep running without focus: the score bubble's window is never
 * focusable, and a plain TextView stops its marquee when it is not focused.
 */
public class MarqueeTextView extends TextView {
    private boolean alwaysMarquee;

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAlwaysMarquee(boolean alwaysMarquee) {
        this.alwaysMarquee = alwaysMarquee;
    }

    @Override
    public boolean isFocused() {
        return alwaysMarquee || super.isFocused();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(alwaysMarquee || focused, direction, previouslyFocusedRect);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(alwaysMarquee || hasWindowFocus);
    }
}
