/*
 * ViewPager subclass whose touch interception swallows any exception thrown by the base pager and
 * then reports the event as not intercepted.
 */
package com.solreza.app.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import pager.ViewPagerBase;

@SuppressWarnings("ALL")
public class CustomViewPager extends ViewPagerBase {
    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // Touch handling errors from the pager are ignored instead of crashing
        try {
            return super.onInterceptTouchEvent(event);
        } catch (Exception e) {
            // Returning false leaves the event with the child views instead of claiming it for
            // paging.
            return false;
        }
    }

}
