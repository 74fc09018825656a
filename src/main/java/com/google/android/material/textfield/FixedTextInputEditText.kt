/*
 * An edit text that, below API 28, reads the hint from TextView's private mHint field by
 * reflection instead of using the inherited getHint. If reflection throws, it falls back to
 * super.getHint(). From API 28 onward it simply calls super.
 */
package com.google.android.material.textfield

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

class FixedTextInputEditText(context: Context, attrs: AttributeSet?) : TextInputEditText(context, attrs) {


    /* below API 28 the hint is read directly from TextView's mHint field */
    override fun getHint(): CharSequence? {
        return if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            super.getHint()
        } else {
            try {
                superHintHack
            } catch (e: Exception) {
                // Any exception, such as a missing field or refused access, falls back to the
                // normal hint.
                super.getHint()
            }
        }
    }

    private val superHintHack: CharSequence?
        @Throws(NoSuchFieldException::class, IllegalAccessException::class)
        get() {
            val hintField = TextView::class.java.getDeclaredField("mHint")
            hintField.isAccessible = true
            val hint = hintField.get(this)
            // A null or non-CharSequence field value gives null.
            return if (hint is CharSequence) {
                hint
            } else null
        }
}
