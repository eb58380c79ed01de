/*
 * Album entry with id, name and thumbnail plus its tracks and artists; the lists stay null until
 * set.
 */
package com.renmeren.roseweb.network.data

import java.util.ArrayList

class WebStramAlbumItem {
    var album_id: String? = null
    var album_name: String? = null
    var thumbnail: String? = null
    var tracks: ArrayList<WebStreamTrackItem>? = null
    var artist: ArrayList<WebStramArtistItem>? = null
}
