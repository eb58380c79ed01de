/*
 * A rating's star count and favorite flag, defaulting to 0 and false.
 */
package com.renmeren.roseweb.network.data.rosemember

class RoseMemberRatingInfo {
    var star : Int = 0
    var favorite : Boolean = false
}
