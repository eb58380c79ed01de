/*
 * Groups a presentation duration string with separate video and audio segment template info.
 */
package com.renmeren.roseweb.manager

data class DashTemplatePair(
    val mediaPresentationDuration: String,
    val video: SegmentTemplateInfo,
    val audio: SegmentTemplateInfo
)
