/*
 * Supplies a shared base for bottom sheets: each subclass gets a BottomSheetDialog built with one
 * fixed theme, and both hooks are final so subclasses cannot change them.
 */
package com.drasavik.facebook.ui.dialog

import android.app.Dialog
import android.os.Bundle
import com.fbvideodownloader.instant.download.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

open class BaseBottomSheetDialog : BottomSheetDialogFragment() {

    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), theme)
    }

    final override fun getTheme(): Int {
        return R.style.BottomSheetDialogTheme
    }
}
