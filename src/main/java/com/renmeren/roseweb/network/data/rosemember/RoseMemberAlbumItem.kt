/*
 * A member API reply that adds no fields to RoseResponseState.
 */
package com.renmeren.roseweb.network.data.rosemember

class RoseMemberAlbumItem : RoseResponseState()
