/*
 * Download status snapshot: a success flag, a path, the content now downloading, waiting ids and
 * finished contents.
 */
package com.renmeren.roseweb.network.data

import java.util.ArrayList

class WebDownloadData {

    var success: Boolean? = null
    var path: String? = null
    var downloadingContentId: Long? = null
    var downloadWatingContentIds: LongArray? = null
    var downloadedContents: ArrayList<WebDownloadContent>? = null
}
