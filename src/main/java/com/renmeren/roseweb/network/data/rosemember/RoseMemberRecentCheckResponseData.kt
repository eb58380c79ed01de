package com.renmeren.roseweb.network.data.rosemember

/**
 * id is null when the member has no rating for the checked content yet.
 */
class RoseMemberRecentCheckResponseData : RoseResponseState() {
    var id : Int? = null
}
