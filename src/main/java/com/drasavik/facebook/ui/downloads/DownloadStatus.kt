/*
 * Names five download states, each holding a private integer code 0–4.
 */
package com.drasavik.facebook.ui.downloads

enum class DownloadStatus constructor(private val code: Int) {
    PENDING(0),
    RUNNING(1),
    COMPLETED(2),
    ERROR(3),
    PAUSED(4);
}
