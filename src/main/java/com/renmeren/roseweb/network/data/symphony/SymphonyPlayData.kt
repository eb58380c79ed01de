/*
 * Mutable request body for the plays log. Callers set only the fields they know, and any field
 * left unset stays null.
 */
package com.renmeren.roseweb.network.data.symphony

class SymphonyPlayData {
    var symphonyPremiumUserid : String? = null
    var contentId : Long? = null
    var deviceUuid : String? = null
    var deviceType : String? = null
    var unit : String? = null
    var playTime : Int? = null
    var lang : String? = null
    var fileId : Long? = null
    var playStart : String? = null
    var playFinish : String? = null
    var finishDuration : Int? =null
}
