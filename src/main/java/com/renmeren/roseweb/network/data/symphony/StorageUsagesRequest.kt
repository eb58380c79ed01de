/*
 * Request giving a storage's total capacity and used space; all fields are nullable.
 */
package com.renmeren.roseweb.network.data.symphony

data class StorageUsagesRequest(
    var storageUuid : String? = null, var total_capacity : Long? = null, var use_space : Long? = null
)
