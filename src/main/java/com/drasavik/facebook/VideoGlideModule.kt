/*
 * Registers the app's Glide module so Glide generates its API under the name ImageLoader.
 */
package com.drasavik.facebook

import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule

@GlideModule(glideName = "ImageLoader")
class VideoGlideModule : AppGlideModule()
