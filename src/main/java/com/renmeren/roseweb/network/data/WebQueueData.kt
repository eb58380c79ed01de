/*
 * Queue state as content ids, a status string and the current content id.
 */
package com.renmeren.roseweb.network.data

class WebQueueData {

    var contentIds: LongArray? = null
    var status: String? = null
    var currentContentId: Long? = null
}
