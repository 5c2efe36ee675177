/*
 * A CoordinatorLayout behavior for a floating action button that hides the button while content
 * scrolls forward and shows it again when content scrolls back. It accepts every vertical nested
 * scroll so that the scroll distances reach onNestedScroll, which then checks the vertical
 * distance consumed and whether the button is visible.
 */
package com.selralio.documentmanager.utils;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class ScrollAwareFABBehavior extends FloatingActionButton.Behavior {


    @Override
    public boolean onStartNestedScroll(final @NonNull CoordinatorLayout coordinatorLayout,
                                       final @NonNull FloatingActionButton child,
                                       final @NonNull View directTargetChild, final @NonNull View target, final int nestedScrollAxes) {
        // Accepts a vertical scroll even where the base behavior would decline it; other axes are
        // left to the base behavior.
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL ||
                super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes);
    }


    @Override
    public void onNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull FloatingActionButton child, @NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        // A positive dyConsumed hides a visible button, and a negative one shows a button that is
        // not visible; zero, or further scrolling in the same direction, changes nothing.
        if (dyConsumed > 0 && child.getVisibility() == View.VISIBLE) {
            // hide() leaves the button GONE, which no longer gets nested scrolls; INVISIBLE does.
            child.hide(new FloatingActionButton.OnVisibilityChangedListener() {
                @Override
                public void onHidden(FloatingActionButton fab) {
                    fab.setVisibility(View.INVISIBLE);
                }
            });
            // content scrolled forward
        } else if (dyConsumed < 0 && child.getVisibility() != View.VISIBLE) {
            child.show();
            // content scrolled back
        }
    }
}
