/*
 * Mutable model of one streamable track, listed inside albums and search results and read by
 * ConcertHallCall, which sends its track_id when requesting playable data.
 */
package com.renmeren.roseweb.network.data

import java.util.ArrayList

class WebStreamTrackItem {

    /**
     * common
     */
    var track_id: String? = null
    /**
     * fileId is a separate numeric id; only track_id goes into the playable request.
     */
    var fileId: Long? = null
    var title: String? = null
    var thumbnail: String? = null
    var url: String? = null
    var localUrl: String? = null
    var playable: String? = null
    var media_type: String? = null
    var album_id: String? = null
    var album_name: String? = null
    var artist: ArrayList<WebStramArtistItem>? = null
    var duration: Double? = null
    var resolution: String? = null
    var codec: String? = null

    //Extra
    var isPreview: Boolean? = null
    /**
     * Unlike the nullable fields above, these flags default to false, so they can be read without
     * null checks.
     */
    var isLocalDRM = false
    var isQueueLast = false

    /**
     * symphony premium
     */
    var symphony_premium_userid: String? = null

    var bits_per_sample: Int? = null
    var continuePosition: Int? = null
    /**
     * Two lists of the same subtitle type are kept: subtitle and downloadSubtitle, each
     * independently null until set.
     */
    var subtitle: ArrayList<WebSymphonyPremiumSubTitle>? = null
    var downloadSubtitle: ArrayList<WebSymphonyPremiumSubTitle>? = null
    var contentSize: Long? = null
    /**
     * isCompletion also defaults to false rather than null.
     */
    var isCompletion = false


}
