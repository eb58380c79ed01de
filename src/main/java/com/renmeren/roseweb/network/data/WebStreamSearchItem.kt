/*
 * Search result grouping matched tracks, albums and artists with artist and album name strings;
 * every field starts null.
 */
package com.renmeren.roseweb.network.data

import java.util.ArrayList

class WebStreamSearchItem {
    var artist_name: String? = null
    var album_name: String? = null
    var tracks: ArrayList<WebStreamTrackItem>? = null
    var album: ArrayList<WebStramAlbumItem>? = null
    var artist: ArrayList<WebStramArtistItem>? = null
}
