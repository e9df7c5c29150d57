/*
 * Builds the chat input's extra-actions panel, which has a swipeable grid of tool buttons with
 * page dots and a grid of group assistants. initView wraps each tool in an ActionItem that holds
 * an icon, a label and an action forwarding to bottomListener. ToolsPagerAdapter slices that list
 * into pages, and a ToolsGridAdapter built per page shows each slice. The remove and relabel
 * methods find tools by icon drawable id, and every change recreates all pages. Assistant taps and
 * the owner-only edit icon depend on bottomListener, groupId and the assistants list being set
 * before use.
 */
package com.edu.eduapp.widget;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import co.ceryle.fitgridview.FitGridAdapter;
import co.ceryle.fitgridview.FitGridView;

import com.edu.eduapp.R;
import com.edu.eduapp.xmpp.base.CoreManager;
import com.edu.eduapp.xmpp.bean.RoomMember;
import com.edu.eduapp.xmpp.bean.assistant.GroupAssistantDetail;
import com.edu.eduapp.xmpp.db.dao.RoomMemberDao;
import com.edu.eduapp.xmpp.util.ViewHolder;
import com.edu.eduapp.xmpp.xmpp.helper.AvatarHelper;
import com.google.android.material.tabs.TabLayout;

import app.pay.wx.ConfigStore;
import app.pay.wx.MmkvStore;
import app.chat.ui.ActionItem;
import app.chat.ui.AdapterFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 聊天选择功能
 */
public class ChatToolsView extends RelativeLayout {
    /**
     * Kept for inflating assistant rows and for looking up the current user in
     * GroupAssistantAdapter.
     */
    public Context context;

    public ViewPager viewPager;
    public ToolsPagerAdapter toolsPagerAdapter;
    /**
     * Receives every tool and assistant click. The lambdas read it only when tapped, so it may be
     * set after initView, but it must be non-null before the first tap or the click throws
     * NullPointerException.
     */
    public ChatBottomView.ChatBottomListener bottomListener;
    public GridView assistantGrid;
    public GroupAssistantAdapter assistantAdapter;
    /**
     * Combined with the current user's id to fetch their RoomMember row, which decides whether
     * assistant edit icons are shown.
     */
    public String groupId;

    public ChatToolsView(Context context) {
        super(context);
        initView(context);
    }

    public ChatToolsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Each of these getters returns the day or night drawable for one tool, and that id also
     * serves as the tool's identity in removeToolsByIcon and updateToolLabel.
     */
    private int getPhoto() {
        return pickThemeRes(R.drawable.im_photo_button_pres, R.drawable.im_photo_button_pres_night);
    }

    private int getCamera() {
        return pickThemeRes(R.drawable.im_pickup_button_pres, R.drawable.im_pickup_button_pres_night);
    }



    private int getLocation() {
        return pickThemeRes(R.drawable.im_map_button_pres, R.drawable.im_map_button_pres_night);
    }
    private int getAudio() {
        return pickThemeRes(R.drawable.im_audio_button_pres, R.drawable.im_audio_button_pres_night);
    }

    private int getVideo() {
        return pickThemeRes(R.drawable.im_video_button_pres, R.drawable.im_video_button_pres_night);
    }


    private int getFile() {
        return pickThemeRes(R.drawable.im_file_button_pres, R.drawable.im_file_button_pres_night);
    }


    private int getCard() {
        return pickThemeRes(R.drawable.im_card_button_pres, R.drawable.im_card_button_pres_night);
    }



    /**
     * Reads the stored phoneThemeMode flag on every call, defaulting to false, which picks the day
     * drawable. An id computed here equals the one stored in an ActionItem only while the flag is
     * unchanged since initView.
     */
    public final int pickThemeRes(int defaultRes, int nightRes) {
        getContext();
        boolean themeMode = MmkvStore.readBoolFor(ConfigStore.INSTANCE, "phoneThemeMode", false, 2, null);
        return themeMode? nightRes : defaultRes;
    }


    /**
     * 初始化控件
     */
    public final void initView(Context context) {
        // Both constructors call this, so the layout is inflated and both adapters exist before
        // any public method runs.
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.chat_tools_view_all, this);
        viewPager = findViewById(R.id.view_pager_tools);
        ((TabLayout) findViewById(R.id.tabDots)).setupWithViewPager(viewPager, true);
        // 绑定适配器
        toolsPagerAdapter = new ToolsPagerAdapter(Arrays.asList(
                new ActionItem(getPhoto(), R.string.chat_photo,  () -> bottomListener.clickPhoto()),//照片
                new ActionItem(getCamera(), R.string.chat_shooting,  () -> bottomListener.clickCamera()),//现场拍摄
                new ActionItem(getLocation(), R.string.chat_loc,  () -> bottomListener.clickLocation()),//地图

                new ActionItem(getFile(), R.string.chat_file,  () -> bottomListener.clickFile()), //文件
                new ActionItem(getCard(), R.string.chat_card,  () -> bottomListener.clickCard()), //名片
                new ActionItem(getAudio(), R.string.voice_call,  () -> bottomListener.clickAudio()), //语音聊天
                new ActionItem(getVideo(), R.string.video_call,  () -> bottomListener.clickVideo()) //视频聊天
        ), 4, 2, list -> new ToolsGridAdapter(this.context, list, viewPager));
        // With 4 columns and 2 rows each page holds eight tools, so the seven tools listed fill a
        // single page.
        viewPager.setAdapter(toolsPagerAdapter);

        // 绑定群助手适配器
        assistantGrid = findViewById(R.id.im_tools_group_assistant_gv);
        assistantAdapter = new GroupAssistantAdapter();
        assistantGrid.setAdapter(assistantAdapter);
        assistantGrid.setOnItemClickListener(this::onAssistantItemClick);
    }

    public void onAssistantItemClick(AdapterView<?> parent, View view, int position, long id) {
        GroupAssistantDetail garData = assistantAdapter.assistants.get(position);
        // The entry with id "001" is the "+" row drawn by getView, and taps on it or on a null
        // entry are ignored.
        if (garData != null && !(TextUtils.equals(garData.getId(), "001"))) {
            bottomListener.clickGroupAssistant(garData);
        }
    }

    /**
     * Adapter for the assistant grid whose rows come straight from the public assistants list,
     * which starts empty, so the grid shows nothing until entries are added.
     */
    public class GroupAssistantAdapter extends BaseAdapter {
        public List<GroupAssistantDetail> assistants = new ArrayList<>();

        @Override
        public int getCount() {
            return assistants.size();
        }

        @Override
        public Object getItem(int position) {
            return assistants.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Builds one assistant row and reuses convertView when one is given. The "001" entry shows
         * only a centred "+" with the avatar hidden, while other entries show the helper's icon
         * and name. A null entry returns the view without rebinding it.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(ChatToolsView.this.context)
                        .inflate(R.layout.row_group_assistant_detail, parent, false);
            }
            ImageView avatar = (ImageView) ViewHolder.get(convertView, R.id.group_assistant_avatar);
            TextView name = (TextView) ViewHolder.get(convertView, R.id.group_assistant_name);
            ImageView editIv = (ImageView) ViewHolder.get(convertView, R.id.group_assistant_edit_iv);
            GroupAssistantDetail assistantDetail = assistants.get(position);
            if (assistantDetail != null) {
                if (TextUtils.equals(assistantDetail.getId(), "001")) {
                    avatar.setVisibility(View.GONE);
                    name.setText("+");
                    name.setGravity(Gravity.CENTER);
                } else {
                    avatar.setVisibility(View.VISIBLE);
                    AvatarHelper.getInstance().displayUrl(assistantDetail.getHelper().getIconUrl(), avatar);
                    name.setText(assistantDetail.getHelper().getName());
                    name.setGravity(Gravity.CENTER_VERTICAL);
                }

                editIv.setVisibility(VISIBLE);
                // Queries the current user's membership in groupId on every row bind, and a
                // missing row leaves the edit icon hidden.
                RoomMember roomMember = RoomMemberDao.getInstance().getSingleRoomMember(
                        groupId, CoreManager.requireSelf(context).getUserId());
                // 仅群主可见编辑按钮，“+”项除外
                if (roomMember != null && roomMember.getRole() == 1
                        && !(TextUtils.equals(assistantDetail.getId(), "001"))) {
                    editIv.setVisibility(VISIBLE);
                } else {
                    editIv.setVisibility(GONE);
                }
                editIv.setOnClickListener(view -> {
                });
            }
            return convertView;
        }
    }


    /**
     * 将语音和视频通话改为会议
     */
    public void updateToolLabel(ActionItem item) {
        // Matches by the theme-dependent icon id: the audio tool gets chat_audio_conference, the
        // video tool gets chat_audio_conference1, and others stay unchanged. Only the label
        // changes, so the caller must notify the pager to redraw.
        if(item.icon == getAudio()) {
            item.label = R.string.chat_audio_conference;
        }
        if(item.icon == getVideo()) {
            item.label = R.string.chat_audio_conference1;
        }
    }

    /**
     * 移除音频和视频
     */
    public void removeAudioAndVideo() {
        // Removal notifies the pager, so pages rebuild without further calls, and repeating it
        // does nothing because missing icons match no item.
        toolsPagerAdapter.removeToolsByIcon(getAudio(), getVideo());
    }


    /**
     * 移除地图、名片、音频和视频
     */
    public void removeMapCardCallTools() {
        toolsPagerAdapter.removeToolsByIcon(getLocation(),getCard(), getAudio(), getVideo());
    }

    /**
     * 设置监听器
     *
     * @param listener 监听器
     */
    public void setBottomListener(ChatBottomView.ChatBottomListener listener) {
        this.bottomListener = listener;
    }


    /**
     * 隐藏语音通话
     *
     * @param isGone 是否隐藏
     */
    public void setEquipment(boolean isGone) {
       // Passing false leaves the voice tool as it is and cannot bring back one that was already
       // removed.
       if(isGone) {
           toolsPagerAdapter.removeToolsByIcon(getAudio());
       }
    }

    /**
     * 隐藏位置共享
     *
     * @param isGone 是否隐藏
     */
    public void setPosition(boolean isGone) {
      if(isGone) {
          toolsPagerAdapter.removeToolsByIcon(getLocation());
      }
    }

    /**
     * 群聊时将语音和视频通话改为会议
     *
     * @param isGone 是否为群聊
     */
    public void setGroup(boolean isGone) {
       if(isGone) {
           for (ActionItem item : toolsPagerAdapter.items) {
               updateToolLabel(item);
           }
           // Because getItemPosition returns POSITION_NONE, this notify rebuilds every page and
           // its grid adapter with the new labels.
           toolsPagerAdapter.notifyDataSetChanged();
       }
    }

    /**
     * Splits items into pages of pageSize and lets the factory build one grid adapter per page
     * slice.
     */
    public static class ToolsPagerAdapter extends PagerAdapter {
        public List<ActionItem> items;
        public final int columns;
        public final int pageSize;
        public final AdapterFactory<ActionItem> gridAdapterFactory;

        public ToolsPagerAdapter(List<ActionItem> items, int columns, int rows,
                                 AdapterFactory<ActionItem> adapterFactory) {
            // Copies into an ArrayList because lists from Arrays.asList reject the iterator
            // removal done in removeToolsByIcon, and this also keeps removals from touching the
            // caller's list.
            this.items = new ArrayList<>(items);
            this.columns = columns;
            gridAdapterFactory = adapterFactory;
            // For example, 4 columns × 2 rows gives a pageSize of 8.
            pageSize = columns * rows;
        }

        public void removeToolsByIcon(@AttrRes Integer... iconList) {
            // The icons go into a set for quick lookups, and removing through the iterator lets
            // the list shrink while it is being walked.
            Set<Integer> icons = new HashSet<>(iconList.length);
            icons.addAll(Arrays.asList(iconList));
            for (Iterator<ActionItem> it = items.iterator(); it.hasNext(); ) {
                if (icons.contains(it.next().icon)) it.remove();
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Ceiling division: 7 tools with a pageSize of 8 give (7+7)/8 = 1 page, 9 tools give 2
            // pages, and an empty list gives 0 pages.
            return (items.size() + pageSize - 1) / pageSize;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Makes the ViewPager discard and recreate every page on notifyDataSetChanged, so
            // removed tools and new labels appear instead of old grids staying on screen.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            // Each page object is the inflated grid itself, as returned by instantiateItem.
            return view == o;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            FitGridView gridView = (FitGridView) LayoutInflater.from(container.getContext())
                    .inflate(R.layout.item_tools_pager, container, false);
            gridView.setNumColumns(columns);
            // For 9 tools, page 1 takes subList(8, 9), and Math.min keeps the last page from
            // running past the end of the list.
            gridView.setFitGridAdapter(gridAdapterFactory.createAdapter(
                    items.subList(position * pageSize, Math.min(position * pageSize + pageSize, items.size()))));
            container.addView(gridView);
            return gridView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the grid that instantiateItem added.
            container.removeView((View) object);
        }
    }

    /**
     * Grid adapter for one page's slice of tools, where each cell shows the label with the icon
     * above it and runs the item's action when tapped.
     */
    public static class ToolsGridAdapter extends FitGridAdapter {
        public final List<ActionItem> items;
        public final ViewPager pager;

        public ToolsGridAdapter(Context context, List<ActionItem> items, ViewPager pager) {
            super(context, R.layout.chat_tools_item);
            this.items = items;
            this.pager = pager;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                /** 如果没有缓存的view，就重新绑定id */
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_tools_item, parent, false);
                // onBindView runs here only when a new cell is inflated.
                onBindView(position, convertView);
            }
            return convertView;
        }

        @RequiresApi (api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onBindView(int position, View v) {
            TextView tvItem = v.findViewById(R.id.tvItem);
            ActionItem actionItem = items.get(position);
            tvItem.setText(actionItem.label);
            tvItem.setCompoundDrawablesWithIntrinsicBounds(null,
                    v.getContext().getResources().getDrawable(actionItem.icon), null, null);
            // Captures this cell's item, so a tap runs that tool's action, which then calls
            // bottomListener.
            tvItem.setOnClickListener(view -> actionItem.action.run());
        }
    }
}
