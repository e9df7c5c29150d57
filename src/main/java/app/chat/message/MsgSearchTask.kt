/*
 * Searches the chat history of recent conversations for a keyword and sorts the hits into three
 * lists held on the activity. The search type then picks which of those lists become sections.
 * Only after that are results shown, or, for searchAll, a contact search is started through the
 * presenter.
 */
package app.chat.message

import com.edu.eduapp.R
import com.edu.eduapp.function.home.vmsg.search.MsgSearchActivity
import com.edu.eduapp.http.bean.SearchAllBean
import com.edu.eduapp.xmpp.db.dao.ChatMessageDao
import com.edu.eduapp.xmpp.db.dao.FriendDao
import java.util.ArrayList

class MsgSearchTask(private val activity: MsgSearchActivity, private val keyword: String) {

    fun run() {
        val list: MutableList<SearchAllBean> = ArrayList()
        // Runs one database query per recent friend of the activity's account, and merges the hits
        // from every conversation into one list before sorting.
        for (friend in FriendDao.getInstance().getNearlyFriendMsg(activity.account)) {
            val searchAllBeans = ChatMessageDao.getInstance().queryMessageByContent(friend, keyword)
            list.addAll(searchAllBeans)
        }
        for (bean in list) {
            // A hit with roomFlag 0 and status 8 goes to chatBeans, any other roomFlag 0 hit goes
            // to groupBeans, and every nonzero roomFlag hit goes to contactBeans.
            if (bean.roomFlag == 0) {
                if (bean.status == 8) {
                    activity.chatBeans.add(bean)
                } else {
                    activity.groupBeans.add(bean)
                }
            } else {
                activity.contactBeans.add(bean)
            }
        }

        // An unmatched search type adds no section but still falls through to showResults below.
        when (activity.searchType) {
            "searchChat" -> {
                MsgSearchActivity.addSearchSection(activity, activity.getString(R.string.single_chat), activity.groupBeans)
                MsgSearchActivity.addSearchSection(activity, activity.getString(R.string.group_chat), activity.contactBeans)
                MsgSearchActivity.addSearchSection(activity, activity.getString(R.string.public_num_chat), activity.chatBeans)
            }
            "searchChatGroup" -> MsgSearchActivity.addSearchSection(activity, activity.getString(R.string.group_chat), activity.contactBeans)
            "searchChatPeople" -> MsgSearchActivity.addSearchSection(activity, activity.getString(R.string.single_chat), activity.groupBeans)
            "searchAll" -> {
                MsgSearchActivity.addSearchSection(activity, activity.getString(R.string.single_chat), activity.groupBeans)
                MsgSearchActivity.addSearchSection(activity, activity.getString(R.string.group_chat), activity.contactBeans)
                MsgSearchActivity.addSearchSection(activity, activity.getString(R.string.public_num_chat), activity.chatBeans)
            }
            "searchChatNum" -> MsgSearchActivity.addSearchSection(activity, activity.getString(R.string.public_num_chat), activity.chatBeans)
        }

        if (activity.searchType == "searchAll") {
            activity.presenter?.searchContacts(keyword, 1, 4, 1)
        } else {
            activity.showResults(keyword)
        }
    }

}
