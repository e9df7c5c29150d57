/*
 * Turns each member of a MucRoom into a RoomMember record keyed by the room id and writes it
 * through RoomMemberDao, in list order.
 */
package app.room

import android.text.TextUtils
import com.edu.eduapp.xmpp.bean.RoomMember
import com.edu.eduapp.xmpp.bean.message.MucRoom
import com.edu.eduapp.xmpp.bean.message.MucRoomMember
import com.edu.eduapp.xmpp.db.dao.RoomMemberDao

/**
 * 把群成员逐个保存到本地数据库
 */

class RoomMemberSyncTask(private val room: MucRoom) {

    fun run() {
        for (i in room.members.indices) {
            val roomMember = RoomMember()
            roomMember.roomId = room.id
            // Each element is cast to MucRoomMember, so any other type throws ClassCastException
            // midway, leaving earlier members already saved.
            roomMember.userId = (room.members[i] as MucRoomMember).userId
            roomMember.userName = (room.members[i] as MucRoomMember).nickName
            // The card name falls back to the nickname when remarkName is null or empty:
            // remarkName "" with nickName "nick" saves cardName "nick".
            if (TextUtils.isEmpty((room.members[i] as MucRoomMember).remarkName)) {
                roomMember.cardName = (room.members[i] as MucRoomMember).nickName
            } else {
                roomMember.cardName = (room.members[i] as MucRoomMember).remarkName
            }
            roomMember.role = (room.members[i] as MucRoomMember).role
            roomMember.createTime = (room.members[i] as MucRoomMember).createTime
            RoomMemberDao.getInstance().saveSingleRoomMember(room.id, roomMember)
        }
    }
}
