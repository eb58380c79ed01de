/*
 * Response state carrying access token, token type, user name and email as read-only values that
 * start null.
 */
package com.renmeren.roseweb.network.data.rosemember

class RoseMemberTokenData : RoseResponseState() {
    val accessToken     : String? = null
    val tokenType       : String? = null
    val userName        : String? = null
    val email           : String? = null
}
