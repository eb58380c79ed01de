/*
 * Holds one download's fixed id, plus its mutable state, item, and integer and float progress
 * values.
 */
package com.renmeren.roseweb.manager

import com.renmeren.roseweb.network.data.WebStreamTrackItem

data class DownloadStatusInfo(
    val id: String,
    var state: DownloadState,
    var item: WebStreamTrackItem?,
    var progress: Int = 0,

    // float 형식의 진행률
    var progressFloat: Float = 0f
)
