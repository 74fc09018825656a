/*
 * Decides whether to ask the user for a store rating and shows one of three dialog variants.
 * showIfNeeded reads open and download counters and a rated flag from the "facebook-downloader"
 * shared preferences, compares them with a remote config interval, then passes control to one
 * private builder picked by the remote "rating_dialog_style" value. Each builder shows a dialog
 * that back press and outside taps cannot close, and returns true. Once a builder writes "rated",
 * showIfNeeded returns false from then on; a missing store app is reported with a toast instead of
 * crashing.
 */
package com.drasavik.facebook.ui.rating

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.core.content.edit
import androidx.core.os.bundleOf
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.fbvideodownloader.instant.download.R
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.drasavik.facebook.ui.prefs.showToast
import timber.log.Timber

class RatingPrompt {

    companion object {
        /**
         * Returns false when no dialog is due, otherwise the builder's result, which is true. The
         * sum of opens and downloads must be a multiple of the remote interval: with an interval
         * of 5, 3 opens and 2 downloads give 5 % 5 == 0 and a prompt, while 3 opens and 3
         * downloads give 6 and none.
         */
        fun showIfNeeded(context: Context): Boolean {
            val dialogStyle = FirebaseRemoteConfig.getInstance().getLong("rating_dialog_style")
            val preferences = context.getSharedPreferences("facebook-downloader", Context.MODE_PRIVATE)
            val timesOpen = preferences.getLong("open_times", 0)
            val downloadsCount = preferences.getLong("downloads_count", 0)
            val total = timesOpen + downloadsCount

            // Requiring at least one recorded open also stops a total of 0, which is a multiple of
            // any interval, from triggering the prompt.
            val shouldShowRate = timesOpen > 0 &&
                    total % FirebaseRemoteConfig.getInstance().getLong("rating_dialog_after_open_times") == 0L &&
                    !preferences.getBoolean("rated", false)
            if (!shouldShowRate) {
                return false
            }

            // Remote config picks the dialog variant; unknown styles fall back to the plain rate-us dialog.
            return when (dialogStyle) {
                1L -> showRateUsDialog(context)
                2L -> showLoveDialog(context)
                3L -> showPointsDialog(context)
                else -> showRateUsDialog(context)
            }
        }

        /**
         * Rate opens the store listing; No thanks only dismisses, leaving "rated" false so the
         * prompt can come back at the next matching total.
         */
        private fun showRateUsDialog(context: Context): Boolean {
            val preferences = context.getSharedPreferences("facebook-downloader", Context.MODE_PRIVATE)
            val dialog = MaterialDialog(context)
                .title(R.string.do_you_love_using_this_app)
                .message(R.string.rate_us_message)
                .positiveButton(R.string.rate) {
                    try {
                        FirebaseAnalytics.getInstance(context).logEvent("rate_us", null)
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse("market://details?id=com.fbvideodownloader.instant.download")
                        // NEW_TASK lets startActivity launch the store even when context is not an
                        // Activity.
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        context.startActivity(intent)
                        // The flag is written only after startActivity returns, so when no app
                        // handles the market URI the exception skips this write and the user can
                        // be asked again later.
                        preferences.edit {
                            putBoolean("rated", true)
                        }
                    } catch (activityNotFound: ActivityNotFoundException) {
                        context.showToast("Couldn't find PlayStore on your device")
                    }
                }
                .negativeButton(R.string.no_thanks)
            // With both set, back press and outside taps do not close the dialog, so it closes
            // only through one of its buttons.
            dialog.setCanceledOnTouchOutside(false)
            dialog.setCancelable(false)
            dialog.show()
            return true
        }

        /**
         * Two steps: Yes opens a thank-you dialog offering the store, No closes without touching
         * "rated". Only a successful store launch from the second dialog marks the user as rated.
         */
        private fun showLoveDialog(context: Context): Boolean {
            val preferences = context.getSharedPreferences("facebook-downloader", Context.MODE_PRIVATE)
            val dialog = MaterialDialog(context)
                .title(R.string.do_you_love_using_this_app)
                .positiveButton(R.string.yes) {
                    MaterialDialog(context)
                        .title(R.string.thank_you)
                        .message(R.string.thank_you_desc)
                        .positiveButton(R.string.rate) {
                            try {
                                FirebaseAnalytics.getInstance(context).logEvent("rate_us", null)
                                val intent = Intent(Intent.ACTION_VIEW)
                                intent.data = Uri.parse("market://details?id=com.fbvideodownloader.instant.download")
                                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                context.startActivity(intent)
                                preferences.edit {
                                    putBoolean("rated", true)
                                }
                            } catch (activityNotFound: ActivityNotFoundException) {
                                context.showToast("Couldn't find PlayStore on your device")
                            }
                        }
                        .negativeButton(R.string.no_thanks)
                        .apply {
                            setCanceledOnTouchOutside(false)
                            setCancelable(false)
                        }
                        .show()
                }
                .negativeButton(R.string.no)
            dialog.setCanceledOnTouchOutside(false)
            dialog.setCancelable(false)
            dialog.show()
            return true
        }

        private fun showPointsDialog(context: Context): Boolean {
            val preferences = context.getSharedPreferences("facebook-downloader", Context.MODE_PRIVATE)
            // Shared by the click listener, which writes it, and the Send callback, which reads it
            // when pressed; if Send comes before any score button, 0 is logged.
            var point = 0
            val dialog = MaterialDialog(context)
                .customView(R.layout.dialog_rate_us_with_points)
                .positiveButton(R.string.send) {
                    // Send marks the user as rated whatever the score, so a low score also ends
                    // all future prompts.
                    preferences.edit {
                        putBoolean("rated", true)
                    }
                    FirebaseAnalytics.getInstance(context).logEvent("rate_point", bundleOf(
                        "point" to point
                    ))
                    // Only scores of 7 to 10 lead on to the store offer; for example a 6 ends the
                    // flow right after the analytics event.
                    if (point >= 7) {
                        MaterialDialog(context)
                            .title(R.string.thank_you)
                            .message(R.string.if_you_enjoy)
                            .positiveButton(R.string.rate) {
                                // No "rated" write here because Send already stored it before this
                                // dialog opened.
                                try {
                                    FirebaseAnalytics.getInstance(context).logEvent("rate_us", null)
                                    val intent = Intent(Intent.ACTION_VIEW)
                                    intent.data =
                                        Uri.parse("market://details?id=com.fbvideodownloader.instant.download")
                                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                    context.startActivity(intent)
                                } catch (activityNotFound: ActivityNotFoundException) {
                                    context.showToast("Couldn't find PlayStore on your device")
                                }
                            }
                            .negativeButton(R.string.no_thanks)
                            .apply {
                                setCanceledOnTouchOutside(false)
                                setCancelable(false)
                            }
                            .show()
                    }
                }
                .negativeButton(R.string.cancel)

            dialog.setCanceledOnTouchOutside(false)
            dialog.setCancelable(false)

            // The layout was attached with customView above, so getCustomView has a view to
            // return.
            val customView = dialog.getCustomView()!!
            val btnPoint0 = customView.findViewById<TextView>(R.id.btn_point_0)
            val btnPoint1 = customView.findViewById<TextView>(R.id.btn_point_1)
            val btnPoint2 = customView.findViewById<TextView>(R.id.btn_point_2)
            val btnPoint3 = customView.findViewById<TextView>(R.id.btn_point_3)
            val btnPoint4 = customView.findViewById<TextView>(R.id.btn_point_4)
            val btnPoint5 = customView.findViewById<TextView>(R.id.btn_point_5)
            val btnPoint6 = customView.findViewById<TextView>(R.id.btn_point_6)
            val btnPoint7 = customView.findViewById<TextView>(R.id.btn_point_7)
            val btnPoint8 = customView.findViewById<TextView>(R.id.btn_point_8)
            val btnPoint9 = customView.findViewById<TextView>(R.id.btn_point_9)
            val btnPoint10 = customView.findViewById<TextView>(R.id.btn_point_10)
            // The score comes from each view's tag rather than its position in this list, so order
            // here only matters for clearing the selection.
            val buttons = listOf(btnPoint0, btnPoint1, btnPoint2, btnPoint3, btnPoint4, btnPoint5, btnPoint6, btnPoint7, btnPoint8, btnPoint9, btnPoint10)

            // Clearing every button before marking the clicked one keeps a single score
            // highlighted at a time.
            val onClickListener = View.OnClickListener {
                buttons.forEach { button ->
                    button.isSelected = false
                }
                it.isSelected = true
                // Each point button carries its score as a string tag.
                point = (it.tag as String).toInt()
                Timber.d("Selected point: $point")
            }
            buttons.forEach { button ->
                button.setOnClickListener(onClickListener)
            }
            dialog.show()
            return true
        }
    }
}
