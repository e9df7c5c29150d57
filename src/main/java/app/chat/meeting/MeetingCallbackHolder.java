/*
 * Pairs a Context with a MeetingListener so meeting request callbacks can load string resources
 * and report success, quit success or an error message.
 */
package app.chat.meeting;

import android.content.Context;

import com.edu.eduapp.http.bean.QuitMeetingBean;

public class MeetingCallbackHolder {

    public MeetingListener listener;

    public Context context;

    public MeetingCallbackHolder(Context context, MeetingListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public interface MeetingListener {
        void onSuccess();

        void onQuitSuccess(QuitMeetingBean bean);

        void onError(String errMsg);
    }
}
