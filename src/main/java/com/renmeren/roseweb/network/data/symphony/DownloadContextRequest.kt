/*
 * Request naming device, premium user, download path and whether USB storage is mounted; every
 * field is optional.
 */
package com.renmeren.roseweb.network.data.symphony

class DownloadContextRequest {
    var deviceUuid              : String? = null
    var symphonyPremiumUserid   : String? = null
    var downloadPath            : String? = null
    var usbMounted              : Boolean? = null
}
