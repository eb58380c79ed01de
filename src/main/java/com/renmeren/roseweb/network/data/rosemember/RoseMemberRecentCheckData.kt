/*
 * Wraps a nullable list of recent-check items, which is null until set.
 */
package com.renmeren.roseweb.network.data.rosemember

class RoseMemberRecentCheckData {
    var tracks : ArrayList<RoseMemberRecntCheckItem>? = null
}
