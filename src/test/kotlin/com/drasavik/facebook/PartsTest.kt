/*
 * Checks helpers without starting an activity. HtmlUtils' regex group lookup and entity unescaping
 * are tested first. Two custom widgets are then built from attribute sets, and the bottom-sheet
 * behavior's lock switch is tested against nested scrolling.
 */
package com.drasavik.facebook

import android.view.ContextThemeWrapper
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import com.drasavik.facebook.utils.HtmlUtils
import com.fbvideodownloader.instant.download.R
import com.google.android.material.bottomsheet.LockableBottomSheetBehavior
import com.google.android.material.textfield.FixedTextInputEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

class PartsTest : HostTest() {

    @Test
    fun htmlUtilsFindsGroupsAndUnescapes() {
        val page = "a hd_src:\"x1\" b hd_src:\"x2\""
        // Group 0 is the whole match, and only the first of the two hd_src occurrences is
        // returned.
        assertEquals("hd_src:\"x1\"", HtmlUtils.findGroup(page, "hd_src:\"([^\"]*)\"", 0))
        assertEquals("x1", HtmlUtils.findGroup(page, "hd_src:\"([^\"]*)\"", 1))
        // No match, a null page and an empty page all give an empty string rather than null.
        assertEquals("", HtmlUtils.findGroup(page, "sd_src:\"([^\"]*)\"", 1))
        assertEquals("", HtmlUtils.findGroup(null, "(a)", 1))
        assertEquals("", HtmlUtils.findGroup("", "(a)", 1))
        assertEquals(
            "{\"k\":'v'} <b> & ' ",
            HtmlUtils.unescapeHtml("&#123;&quot;k&quot;:&#39;v&#039;&#125; &lt;b&gt; &amp; &apos; ")
        )
        // &nbsp; is not decoded and comes back unchanged.
        assertEquals("&nbsp;a", HtmlUtils.unescapeHtml("&nbsp;a"))
        assertEquals("", HtmlUtils.unescapeHtml(null))
        assertEquals("", HtmlUtils.unescapeHtml(""))
    }

    @Test
    fun widgetsInflateFromAttributes() {
        val context = ContextThemeWrapper(app, R.style.AppTheme)
        val edit = FixedTextInputEditText(context, Robolectric.buildAttributeSet().addAttribute(android.R.attr.hint, "Link").build())
        assertEquals("Link", edit.hint.toString())
        // generateLayoutParams reads layout_behavior and creates the class named there, the same
        // path a layout XML takes to attach LockableBottomSheetBehavior.
        val params = CoordinatorLayout(context).generateLayoutParams(
            Robolectric.buildAttributeSet().addAttribute(android.R.attr.layout_width, "match_parent")
                .addAttribute(android.R.attr.layout_height, "wrap_content")
                .addAttribute(R.attr.layout_behavior, LockableBottomSheetBehavior::class.java.name).build()
        )
        assertTrue(params.behavior is LockableBottomSheetBehavior<*>)
        // Locked, the sheet takes no part in a nested scroll.
        val behavior = params.behavior as LockableBottomSheetBehavior<View>
        val child = View(context)
        fun scrolls() = behavior.onStartNestedScroll(CoordinatorLayout(context), child, child, child, ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_TOUCH)
        // Unlocked, the sheet accepts a vertical touch scroll.
        assertTrue(scrolls())
        behavior.locked = true
        assertFalse(scrolls())
    }
}
