/*
 * A CoordinatorLayout behavior that accepts every nested scroll and declares a dependency on every
 * sibling, but reacts to neither: the scroll callbacks are empty and onDependentViewChanged
 * reports no change. The no-argument constructor allows attaching it in code, the two-argument one
 * allows inflation from layout attributes.
 */
package com.belvino.cleaner.view;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

public class ScrollAnimBehavior extends CoordinatorLayout.Behavior<View> {
    public View anchorView;

    public ScrollAnimBehavior(){

    }

    public ScrollAnimBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int nestedScrollAxes) {
        if(anchorView != null) {
            anchorView.getMeasuredHeight();
            target.getHeight();
        }
        // Returning true for any axis makes the parent deliver the later nested scroll callbacks
        // to this behavior.
        return true;
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target) {

    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        // Returning true for every sibling makes each sibling a dependency, so the parent lays out
        // the child after them and calls onDependentViewChanged when they move or resize.
        return true;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        // false tells the parent that the child's size or position was not changed.
        return false;
    }
}
