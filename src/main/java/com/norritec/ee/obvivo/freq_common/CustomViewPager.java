/*
 * A ViewPager whose touch-driven paging can be switched off, leaving page changes to code such as
 * a linked TabLayout.
 */
package com.norritec.ee.obvivo.freq_common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {
    // When true, swiping between pages is disabled
    private Boolean pagingDisabled = false;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingDisabled(Boolean pagingDisabled) {
        this.pagingDisabled = pagingDisabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning false without calling super keeps the pager from claiming drags, so child
        // views still get their touches.
        if (pagingDisabled) {
            return false;
        } else {
            return super.onInterceptTouchEvent(event);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Not consuming the event here stops the pager from scrolling under a finger.
        if (pagingDisabled) {
            return false;
        } else {
            return super.onTouchEvent(event);
        }
    }
}
