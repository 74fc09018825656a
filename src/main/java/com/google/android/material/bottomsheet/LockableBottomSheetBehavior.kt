package com.google.android.material.bottomsheet

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout

/**
 * Every override below forwards to the base class only while unlocked; when locked it returns
 * false or does nothing, so the sheet stays where it is.
 */
class LockableBottomSheetBehavior<T : View>(context: Context, attrs: AttributeSet) :
    BottomSheetBehavior<T>(context, attrs) {

    /**
     * When set to true, scrolling is locked to the current state.
     * When set to false, scrolling behaves as default.
     */
    private var locked = false

    /**
     * Returning false while locked means the base class never sees this event.
     */
    override fun a(parent: CoordinatorLayout, child: T, event: MotionEvent): Boolean {
        return if (!locked) {
            super.a(parent, child, event)
        } else false
    }

    override fun b(parent: CoordinatorLayout, child: T, event: MotionEvent): Boolean {
        return if (!locked) {
            super.b(parent, child, event)
        } else false
    }

    /**
     * A false result while locked keeps the base class from taking part in the nested scroll that
     * follows.
     */
    override fun a(
        coordinatorLayout: CoordinatorLayout,
        child: T,
        directTargetChild: View,
        target: View,
        axes: Int
    ): Boolean {
        return if (!locked) {
            super.a(coordinatorLayout, child, directTargetChild, target, axes)
        } else false
    }

    /**
     * Leaves consumed untouched while locked, so the scrolling child keeps the whole delta.
     */
    override fun a(
        coordinatorLayout: CoordinatorLayout,
        child: T,
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray
    ) {
        if (!locked) {
            super.a(coordinatorLayout, child, target, dx, dy, consumed)
        }
    }

    override fun b(
        coordinatorLayout: CoordinatorLayout,
        child: T,
        target: View
    ) {
        if (!locked) {
            super.b(coordinatorLayout, child, target)
        }
    }

    /**
     * Returning false while locked leaves the fling to the target view.
     */
    override fun a(
        coordinatorLayout: CoordinatorLayout,
        child: T,
        target: View,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        return if (!locked) {
            super.a(coordinatorLayout, child, target, velocityX, velocityY)
        } else false
    }

}
