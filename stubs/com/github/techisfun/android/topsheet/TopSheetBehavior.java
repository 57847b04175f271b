package com.github.techisfun.android.topsheet;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

/**
 * Small replacement for the top sheet library, which is not served here: the sheet waits above
 * the top edge while collapsed and stands at the top of the screen while expanded.
 */
public class TopSheetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    public static final int STATE_EXPANDED = 3;
    public static final int STATE_COLLAPSED = 4;
    private int state = STATE_COLLAPSED;
    private V sheet;

    public TopSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unchecked")
    public static <V extends View> TopSheetBehavior<V> from(V view) {
        return (TopSheetBehavior<V>) ((CoordinatorLayout.LayoutParams) view.getLayoutParams()).getBehavior();
    }

    public void setState(int state) {
        this.state = state;
        if (sheet != null) {
            sheet.requestLayout();
        }
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        parent.onLayoutChild(child, layoutDirection);
        sheet = child;
        ViewCompat.offsetTopAndBottom(child, state == STATE_EXPANDED ? -child.getTop() : -child.getBottom());
        return true;
    }
}
