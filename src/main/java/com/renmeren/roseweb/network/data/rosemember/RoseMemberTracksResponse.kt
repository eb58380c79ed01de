/*
 * Group response carrying a nullable list of member track items.
 */
package com.renmeren.roseweb.network.data.rosemember

class RoseMemberTracksResponse : GroupResponseData() {
    var tracks : ArrayList<RoseMemberTrackItem>? = null
}
