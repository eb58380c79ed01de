/*
 * Group response carrying a nullable list of user picks.
 */
package com.renmeren.roseweb.network.data.rosemember

class UserPickResponse : GroupResponseData() {
    var userPicks : ArrayList<UserPickData>? = null
}
