/*
 * Response body of the downloads log call; every field is nullable, so absent keys leave null.
 */
package com.renmeren.roseweb.network.data.symphony

data class SymphonyMyBoxResponse(
    val deviceUuid : String? = null,
    val symphonyPremiumUserid : String? = null,
    val contentIds : MutableList<Int>? = null,
    val id : Int? = null,
    val createdAt : String? = null,
)
