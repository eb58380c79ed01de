/*
 * Request linking device, premium user and storage UUIDs; every field is optional and mutable.
 */
package com.renmeren.roseweb.network.data.symphony

data class StorageMappingsRequest(
    var deviceUuid : String? = null, var symphonyPremiumUserid : String? = null, var storageUuid : String? = null
)
