/*
 * Response state that also carries one optional member item, null until set.
 */
package com.renmeren.roseweb.network.data.rosemember

class RoseMemberResponseData : RoseResponseState() {
    var member : RoseMemberItem? = null
}
