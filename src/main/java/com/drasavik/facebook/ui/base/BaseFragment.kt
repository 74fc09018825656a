/*
 * Gives fragments a main-thread coroutine scope whose job is cancelled in onDestroy, so launched
 * work stops with the fragment.
 */
package com.drasavik.facebook.ui.base

import androidx.fragment.app.Fragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

abstract class BaseFragment : Fragment() {

    private val job = Job()
    protected val scope = CoroutineScope(Dispatchers.Main.plus(job))

    override fun onDestroy() {
        job.cancel()
        super.onDestroy()
    }
}
