/*
 * Artist entry holding id, name and thumbnail, each defaulting to null.
 */
package com.renmeren.roseweb.network.data

class WebStramArtistItem {
    var artist_id: String? = null
    var artist_name: String? = null
    var thumbnail: String? = null
}
