package com.drasavik.facebook.ui.base

import androidx.e.a.d_2
import kotlinx.coroutines.ac
import kotlinx.coroutines.aq
import kotlinx.coroutines.bk

abstract class BaseFragment : d_2() {

    private val job = bk.a()
    protected val scope = ac.a(aq.b().plus(job))

    override fun x() {
        job.m()
        super.x()
    }
}
