/*
 * A bottom sheet behavior that can be frozen in its current state. Each touch and nested-scroll
 * hook checks locked. When locked is false it defers to BottomSheetBehavior. When true it returns
 * false or skips the parent call, so the sheet neither drags nor responds to nested scrolling.
 * locked can be changed at any time, and the change takes effect on the next event.
 */
package com.google.android.material.bottomsheet

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout

class LockableBottomSheetBehavior<T : View>(context: Context, attrs: AttributeSet) :
    BottomSheetBehavior<T>(context, attrs) {

    /**
     * When set to true, scrolling is locked to the current state.
     * When set to false, scrolling behaves as default.
     */
    var locked = false

    /**
     * Returning false leaves the touch to child views instead of the sheet's drag handling.
     */
    override fun onInterceptTouchEvent(parent: CoordinatorLayout, child: T, event: MotionEvent): Boolean {
        return if (!locked) {
            super.onInterceptTouchEvent(parent, child, event)
        } else false
    }

    override fun onTouchEvent(parent: CoordinatorLayout, child: T, event: MotionEvent): Boolean {
        return if (!locked) {
            super.onTouchEvent(parent, child, event)
        } else false
    }

    /**
     * Declining here keeps CoordinatorLayout from sending this behavior the later nested-scroll
     * callbacks for that gesture.
     */
    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: T,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int
    ): Boolean {
        return if (!locked) {
            super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, axes, type)
        } else false
    }

    /**
     * The check covers locked being set during a scroll already accepted. consumed stays
     * untouched, so the scrolling child keeps all of dy.
     */
    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout,
        child: T,
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray,
        type: Int
    ) {
        if (!locked) {
            super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type)
        }
    }

    override fun onStopNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: T,
        target: View,
        type: Int
    ) {
        if (!locked) {
            super.onStopNestedScroll(coordinatorLayout, child, target, type)
        }
    }

    /**
     * Returning false leaves the fling unconsumed for the scrolling view.
     */
    override fun onNestedPreFling(
        coordinatorLayout: CoordinatorLayout,
        child: T,
        target: View,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        return if (!locked) {
            super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY)
        } else false
    }

}
