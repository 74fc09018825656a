/*
 * Supplies the two home pages: position 0 builds a FacebookFragment and any other position a
 * DownloadsFragment. Each tab is titled with an icon alone. The icons array sets both the page
 * count and the title drawables, so adding a page means changing both icons and getItem.
 */
package com.drasavik.facebook.ui.home

import android.content.Context
import android.os.Parcelable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ImageSpan
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.fbvideodownloader.instant.download.R
import com.drasavik.facebook.ui.downloads.DownloadsFragment
import com.drasavik.facebook.ui.facebook.FacebookFragment

class HomePagerAdapter(private val context: Context, fragmentManager: FragmentManager) : FragmentStatePagerAdapter(fragmentManager) {
    private val icons = arrayOf(R.drawable.ic_facebook_logo, R.drawable.ic_file_download_white_24dp)

    override fun getPageTitle(position: Int): CharSequence? {
        // The title is one space covered by an ImageSpan, so the tab shows only the drawable. The
        // bounds have to be set to its intrinsic size, or the span would draw it with zero size.
        val drawable = ContextCompat.getDrawable(context, icons[position])!!
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        val sb = SpannableString(" ")
        val imageSpan = ImageSpan(drawable)
        sb.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return sb
    }

    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> {
                FacebookFragment()
            }
            else -> {
                DownloadsFragment()
            }
        }
    }

    override fun getCount(): Int = icons.size

    /**
     * Returning null means the adapter saves no fragment states, so pages are built fresh rather
     * than restored from this adapter.
     */
    override fun saveState(): Parcelable? {
        return null
    }
}
