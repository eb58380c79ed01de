package com.renmeren.roseweb.network.data.rosemember

/**
 * Base of the member API replies; the replies this app reads add their own fields.
 */
open class RoseResponseState
