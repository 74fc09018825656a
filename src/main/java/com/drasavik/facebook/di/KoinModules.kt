/*
 * Declares one Koin module that builds a HomeViewModel on request and a single shared
 * DownloadStatusListener, which every HomeViewModel receives.
 */
package com.drasavik.facebook.di

import com.drasavik.facebook.ui.home.DownloadStatusListener
import com.drasavik.facebook.ui.home.HomeViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

private val module = module {
    viewModel {
        HomeViewModel(androidApplication(), get<DownloadStatusListener>())
    }

    single { DownloadStatusListener(get()) }
}

fun getModule() = module
