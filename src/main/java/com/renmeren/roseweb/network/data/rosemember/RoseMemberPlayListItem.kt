package com.renmeren.roseweb.network.data.rosemember

/**
 * A playlist of a member's pick (UserPickData.playlists).
 */
class RoseMemberPlayListItem
