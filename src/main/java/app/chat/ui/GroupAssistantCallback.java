/*
 * Fills a ChatToolsView's group-assistant grid from a list response. A network error only shows a
 * generic toast. A missing result or a result code other than 1 keeps the grid visible, hides the
 * im_tools_group_assistant_ll2 view and toasts any server message. On success, a user whose role
 * in this group is 1 gets one extra entry with id "001". An empty list then swaps the grid for
 * that view; otherwise the adapter gets the list and is refreshed.
 */
package app.chat.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.edu.eduapp.R;
import com.edu.eduapp.widget.ChatToolsView;
import com.edu.eduapp.xmpp.base.CoreManager;
import com.edu.eduapp.xmpp.bean.RoomMember;
import com.edu.eduapp.xmpp.bean.assistant.GroupAssistantDetail;
import com.edu.eduapp.xmpp.db.dao.RoomMemberDao;
import com.edu.eduapp.xmpp.okhttp.callback.ListCallback;
import com.edu.eduapp.xmpp.okhttp.result.ArrayResult;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class GroupAssistantCallback extends ListCallback<GroupAssistantDetail> {
    public final ChatToolsView toolsView;
    public GroupAssistantCallback(ChatToolsView toolsView,Class<GroupAssistantDetail> clazz) {
        super(clazz);
        this.toolsView = toolsView;
    }

    @Override
    public void onError(Call call, Exception e) {
        Toast.makeText(toolsView.context, R.string.net_exception, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(ArrayResult<GroupAssistantDetail> result) {
        if (result == null || result.getResultCode() != 1) {
            toolsView.assistantGrid.setVisibility(View.VISIBLE);
            toolsView.findViewById(R.id.im_tools_group_assistant_ll2).setVisibility(View.GONE);
            if (result != null && !TextUtils.isEmpty(result.getResultMsg())) {
                Toast.makeText(toolsView.context, result.getResultMsg(), Toast.LENGTH_SHORT).show();
            }
        } else {
            List<GroupAssistantDetail> assistants = result.getData();
            // A null data list is treated as empty, so the role check and size test below still
            // run.
            if (assistants == null) {
                assistants = new ArrayList<>();
            }

            // Looks up the current user's membership in this group through RoomMemberDao.
            RoomMember roomMember = RoomMemberDao.getInstance().getSingleRoomMember(toolsView.groupId, CoreManager.requireSelf(toolsView.context).getUserId());
            if (roomMember != null && roomMember.getRole() == 1) {
                GroupAssistantDetail invite = new GroupAssistantDetail();
                invite.setId("001");
                // Inserting at size() places the extra entry last, after every server item.
                assistants.add(assistants.size(), invite);
            }
            if (assistants.size() == 0) {
                toolsView.assistantGrid.setVisibility(View.GONE);
                toolsView.findViewById(R.id.im_tools_group_assistant_ll2).setVisibility(View.VISIBLE);
            } else {
                // The adapter's list is replaced by reference, then notifyDataSetChanged redraws
                // the grid.
                toolsView.assistantAdapter.assistants = assistants;
                toolsView.assistantAdapter.notifyDataSetChanged();
                toolsView.assistantGrid.setVisibility(View.VISIBLE);
                toolsView.findViewById(R.id.im_tools_group_assistant_ll2).setVisibility(View.GONE);
            }
        }
    }
}
