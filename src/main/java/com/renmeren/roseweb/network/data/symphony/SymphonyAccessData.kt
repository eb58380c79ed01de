/*
 * Access result: a nullable playable flag plus an optional reason string.
 */
package com.renmeren.roseweb.network.data.symphony

class SymphonyAccessData {
    var playable : Boolean? = null
    var reason : String? = null
}
