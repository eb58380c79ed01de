/*
 * Body of the playable request: an INFO holding the URL, a result code and a track id.
 */
package com.renmeren.roseweb.network.data

class WebStreamPlayableData {
    var INFO: INFO? = null
    var RES_CODE: String? = null
    var idTrack: String? = null
}
