/*
 * Record for one downloaded content: name, id, expiry, progress percentage and queue flags, all
 * nullable.
 */
package com.renmeren.roseweb.network.data

class WebDownloadContent {

    var name: String? = null
    var contentId: Long? = null
    var expiredAt: Long? = null
    var percentage: Int? = null
    var isDownloading: Boolean? = null
    var includedDownloadQueue: Boolean? = null
}
