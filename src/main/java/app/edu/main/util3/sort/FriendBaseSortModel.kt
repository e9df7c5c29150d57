package app.edu.main.util3.sort

import com.edu.eduapp.xmpp.bean.Friend

/**
 * A contact row of the friend list: the sort model over Friend.
 */
typealias FriendBaseSortModel = app.util3.sort.FriendBaseSortModel<Friend>
