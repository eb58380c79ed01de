/*
 * Wraps the playback-check reply; a null access counts as not playable.
 */
package com.renmeren.roseweb.network.data.symphony

class SymphonyPlayBackCheckData {
    var access: SymphonyAccessData? = null
}
