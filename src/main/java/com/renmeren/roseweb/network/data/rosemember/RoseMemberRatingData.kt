/*
 * Groups nullable rating results: a track list, a single track and rating info.
 */
package com.renmeren.roseweb.network.data.rosemember

class RoseMemberRatingData {
    var tracks : ArrayList<RoseMemberTrackItem>? = null
    var track : RoseMemberTrackItem? = null
    var ratingInfo : RoseMemberRatingInfo? = null
}
