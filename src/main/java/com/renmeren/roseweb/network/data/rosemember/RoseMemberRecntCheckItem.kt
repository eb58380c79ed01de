/*
 * One recent-check entry, with a nullable type string and clientKey.
 */
package com.renmeren.roseweb.network.data.rosemember

class RoseMemberRecntCheckItem {
    var type : String? = null
    var clientKey : String? = null
}
