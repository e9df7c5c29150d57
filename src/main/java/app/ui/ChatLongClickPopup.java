/*
 * Long-press action menu for one chat message. It inflates a row of action labels, records its
 * measured size, then shows or hides each action from the message type, whether it was sent by the
 * user, the retract and official flags, and for type 80 a JSON field in the content. Every action
 * shares the single click listener passed in, which must tell them apart by view. getWidth and
 * getHeight are overridden to return the stored fields rather than the window's own settings.
 */
package app.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.edu.eduapp.R;
import com.edu.eduapp.xmpp.bean.message.ChatMessage;

import org.json.JSONObject;

public class ChatLongClickPopup extends PopupWindow {
    public Context context;
    public View contentView;
    public TextView copyView, relayView, collectionView, retractView, replayView, deleteView,chooseAllView;
    public int width, height;
    public boolean retractAllowed;

    public ChatLongClickPopup(Context context, View.OnClickListener onClickListener, ChatMessage message, boolean isOfficialFlag, boolean retractFlag) {
        super(context);
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.item_chat_long_click, null);
        retractAllowed = retractFlag;
        // Size 0 with UNSPECIFIED lets the layout measure at its natural size before any window
        // exists, giving the width and height stored next.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        contentView.measure(spec, spec);
        height = contentView.getMeasuredHeight();
        width = contentView.getMeasuredWidth();

        copyView = contentView.findViewById(R.id.item_chat_copy_tv);
        relayView = contentView.findViewById(R.id.item_chat_relay_tv);
        collectionView = contentView.findViewById(R.id.item_chat_collection_tv);
        retractView = contentView.findViewById(R.id.item_chat_back_tv);
        replayView = contentView.findViewById(R.id.item_chat_replay_tv);
        deleteView = contentView.findViewById(R.id.item_chat_del_tv);


        copyView.setText(context.getString(R.string.copy));
        relayView.setText(context.getString(R.string.forward));
        retractView.setText(context.getString(R.string.retract));
        deleteView.setText(context.getString(R.string.msg_delete));

        // 设置弹出窗体的View
        this.setContentView(contentView);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display d = wm.getDefaultDisplay();
        // Replaces the measured width with 90% of the display width, e.g. 1080 px gives 972;
        // getWidth returns this value while the window itself still wraps its content.
        this.width = (int) (d.getWidth() * 0.90);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可获得焦点
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.Buttom_Popwindow);
        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // A fully transparent drawable keeps any window background invisible, so only the inflated
        // layout shows.
        this.setBackgroundDrawable(dw);

        int type = message.getType();
        if (type == 1) {
            copyView.setVisibility(View.VISIBLE);
        } else {
            copyView.setVisibility(View.GONE);
        }

        if (type == 2) {
            collectionView.setVisibility(View.VISIBLE);
        } else {
            collectionView.setVisibility(View.GONE);
        }

        // With retract allowed, any own message except type 28 can be retracted; otherwise types
        // 29 and 100 to 122 are excluded too. E.g. an own type-105 message shows retract only when
        // retractFlag is true.
        if (retractAllowed) {
            if (message.isMySend() && type != 28) {
                retractView.setVisibility(View.VISIBLE);
            } else {
                retractView.setVisibility(View.GONE);
            }
        } else {
            if (message.isMySend() && type != 28 && type != 29 && !(type >= 100 && type <= 122)) {
                retractView.setVisibility(View.VISIBLE);
            } else {
                retractView.setVisibility(View.GONE);
            }
        }

        // Forwarding is hidden for the same special types, 28, 29 and 100 to 122, whoever sent the
        // message.
        if (type == 28 || type == 29 || type >= 100 && type <= 122) {
            relayView.setVisibility(View.GONE);
        } else {
            relayView.setVisibility(View.VISIBLE);
        }

        // Overrides the type rules above, so it must run after them; copy and delete keep whatever
        // visibility they were given.
        if (isOfficialFlag) {
            relayView.setVisibility(View.GONE);
            collectionView.setVisibility(View.GONE);
            retractView.setVisibility(View.GONE);
            replayView.setVisibility(View.GONE);
        }

        // chooseAllView gets no listener here; it is looked up and wired only in the type-80
        // branch below.
        copyView.setOnClickListener(onClickListener);
        relayView.setOnClickListener(onClickListener);
        collectionView.setOnClickListener(onClickListener);
        retractView.setOnClickListener(onClickListener);
        replayView.setOnClickListener(onClickListener);
        deleteView.setOnClickListener(onClickListener);

        // Type-80 content is parsed as JSON. isMp equal to 1 hides choose-all; any other value,
        // including a missing key that defaults to 0, shows it and hides reply and forward. If
        // parsing throws, the visibilities set above stay as they are.
        if (message.getType() == 80) {
            chooseAllView = contentView.findViewById(R.id.item_choose_all);
            try {
                JSONObject object = new JSONObject(message.getContent());
                if(object.optInt("isMp", 0)==1){
                    chooseAllView.setVisibility(View.GONE);
                }else {
                    chooseAllView.setVisibility(View.VISIBLE);
                    chooseAllView.setOnClickListener(onClickListener);
                    replayView.setVisibility(View.GONE);
                    relayView.setVisibility(View.GONE);
                }
            }catch (Exception e){
                e.getMessage();
            }
        }
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }
}
