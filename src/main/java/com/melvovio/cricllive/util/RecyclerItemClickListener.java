/*
 * Turns single taps on RecyclerView rows into onItemClick calls. The list passes every touch to
 * onInterceptTouchEvent, which asks the GestureDetector whether the event completes a single tap.
 * If it does and a child view lies under the touch, the listener gets that view and its position,
 * and the event is consumed.
 */
package com.melvovio.cricllive.util;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Reports a single tap on a row of a RecyclerView with that row's view and adapter position. Every
 * other gesture, such as a scroll, is left to the list.
 */
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
    private final OnItemClickListener mListener;
    private final GestureDetector mGestureDetector;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public RecyclerItemClickListener(Context context, OnItemClickListener listener) {
        mListener = listener;
        // Only onSingleTapUp answers true, so the detector's onTouchEvent returns true just for
        // the up event of a tap, while downs and the moves of a scroll return false.
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (childView != null && mGestureDetector.onTouchEvent(e)) {
            // The position is RecyclerView.NO_POSITION when the adapter's data changed and the
            // list has not been laid out again, and the listener receives it as is.
            mListener.onItemClick(childView, recyclerView.getChildAdapterPosition(childView));
            // Returning true tells RecyclerView that this listener took the event, so the list
            // does not treat it as its own touch.
            return true;
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
