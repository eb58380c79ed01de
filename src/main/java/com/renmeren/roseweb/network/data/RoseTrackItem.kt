/*
 * Mutable holder for a track to play, with a tag, an optional playlist, a playlist id and the
 * current media state.
 */
package com.renmeren.roseweb.network.data

import com.renmeren.remotecontrol.CurrentStateItem

class RoseTrackItem {

    var PLAY_TAG: String? = null
    var track: String? = null
    var playlist: String? = null
    var rosePlayListId: Int? = null
    var mediaState: CurrentStateItem? = null

    /**
     * The no-arg constructor leaves every field null; the others require a non-null tag and track.
     */
    constructor()
    constructor(TAG: String, pTrack: String) {
        PLAY_TAG = TAG
        track = pTrack
    }
    constructor(TAG: String, pTrack: String, pPlaylist: String?) {
        PLAY_TAG = TAG
        track = pTrack
        playlist = pPlaylist
    }
}
