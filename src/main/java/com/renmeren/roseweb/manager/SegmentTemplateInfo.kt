/*
 * Holds one segment template as an immutable value: URL patterns, start number and timing, codec
 * and stream attributes, and optional per-segment start times and durations.
 */
package com.renmeren.roseweb.manager

data class SegmentTemplateInfo(
    val mediaPattern: String,
    val initialization: String,
    val startNumber: Int,
    val timescale: Long,
    val duration: Long,
    val codecs: String,
    val bandwidth: Long,
    val width: Int,
    val height: Int,
    val frameRate: String,
    val audioSamplingRate: Int? = null,
    val channels: Int? = null,
    val segmentStartTimes: List<Long> = emptyList(),
    val segmentDurations: List<Long> = emptyList()
)
