/*
 * Holds typed references to the views of the activity_room_info layout, all under a LinearLayout
 * root. These are a title bar, a scroll view with its content column, text rows, LinearLayout
 * rows, and five SwitchView toggles. inflate creates the tree and passes the root to bind. bind
 * looks up each required id in a fixed order and returns a binding only when every one is found.
 * The first missing id ends the search and is reported in a NullPointerException. The fields are
 * final and set once through the private constructor, so a binding always refers to the tree it
 * was built from.
 */
package com.edu.eduapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.edu.eduapp.R;
import com.edu.eduapp.widget.TitleLayout;
import com.github.iielse.switchbutton.SwitchView;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

/**
 * ViewBinding itself requires only getRoot. The views are public final fields that screen code
 * reads directly.
 */
public final class ActivityRoomInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A TitleLayout widget found directly by id rather than a nested binding, so callers use the
   * widget's own methods.
   */
  @NonNull
  public final TitleLayout titleLayout;

  /**
   * content is looked up separately, so both the scroll view and the column inside it are
   * reachable without walking child views.
   */
  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ImageView roomAvatar;

  @NonNull
  public final ImageView r;

  @NonNull
  public final TextView roomName;

  @NonNull
  public final TextView changeRoomName;

  @NonNull
  public final TextView tvRoomNumber;

  @NonNull
  public final LinearLayout llRoomMember;

  @NonNull
  public final TextView managerMember;

  @NonNull
  public final TextView roomQRCode;

  @NonNull
  public final LinearLayout roomAllNotify;

  @NonNull
  public final TextView tvLastNotify;

  /**
   * The toggles use SwitchView from an outside library. Because findViewById's result is cast to
   * that type on assignment, a layout with another class at these ids fails with
   * ClassCastException in bind.
   */
  @NonNull
  public final SwitchView roomTopChatBtn;

  @NonNull
  public final SwitchView roomNotDisturbBtn;

  @NonNull
  public final LinearLayout allProhibition;

  @NonNull
  public final SwitchView allProhibitionBtn;

  @NonNull
  public final TextView roomProhibition;

  @NonNull
  public final LinearLayout allowMemberOther;

  @NonNull
  public final SwitchView roomAllowAddBtn;

  @NonNull
  public final LinearLayout confirmGroupManager;

  @NonNull
  public final SwitchView roomANConfirmBtn;

  @NonNull
  public final TextView transferGroupManager;

  @NonNull
  public final TextView chatHistorySearch;

  @NonNull
  public final TextView chatHistoryEmpty;

  @NonNull
  public final TextView btnDissolutionGroup;

  /**
   * bind passes the arguments by position in the same order as the fields are assigned. Reordering
   * the parameters here means reordering the call in bind too.
   */
  private ActivityRoomInfoBinding(@NonNull LinearLayout rootView, @NonNull TitleLayout titleLayout,
      @NonNull ScrollView scroll, @NonNull LinearLayout content, @NonNull ImageView roomAvatar,
      @NonNull ImageView r, @NonNull TextView roomName, @NonNull TextView changeRoomName,
      @NonNull TextView tvRoomNumber, @NonNull LinearLayout llRoomMember,
      @NonNull TextView managerMember, @NonNull TextView roomQRCode,
      @NonNull LinearLayout roomAllNotify, @NonNull TextView tvLastNotify,
      @NonNull SwitchView roomTopChatBtn, @NonNull SwitchView roomNotDisturbBtn,
      @NonNull LinearLayout allProhibition, @NonNull SwitchView allProhibitionBtn,
      @NonNull TextView roomProhibition, @NonNull LinearLayout allowMemberOther,
      @NonNull SwitchView roomAllowAddBtn, @NonNull LinearLayout confirmGroupManager,
      @NonNull SwitchView roomANConfirmBtn, @NonNull TextView transferGroupManager,
      @NonNull TextView chatHistorySearch, @NonNull TextView chatHistoryEmpty,
      @NonNull TextView btnDissolutionGroup) {
    this.rootView = rootView;
    this.titleLayout = titleLayout;
    this.scroll = scroll;
    this.content = content;
    this.roomAvatar = roomAvatar;
    this.r = r;
    this.roomName = roomName;
    this.changeRoomName = changeRoomName;
    this.tvRoomNumber = tvRoomNumber;
    this.llRoomMember = llRoomMember;
    this.managerMember = managerMember;
    this.roomQRCode = roomQRCode;
    this.roomAllNotify = roomAllNotify;
    this.tvLastNotify = tvLastNotify;
    this.roomTopChatBtn = roomTopChatBtn;
    this.roomNotDisturbBtn = roomNotDisturbBtn;
    this.allProhibition = allProhibition;
    this.allProhibitionBtn = allProhibitionBtn;
    this.roomProhibition = roomProhibition;
    this.allowMemberOther = allowMemberOther;
    this.roomAllowAddBtn = roomAllowAddBtn;
    this.confirmGroupManager = confirmGroupManager;
    this.roomANConfirmBtn = roomANConfirmBtn;
    this.transferGroupManager = transferGroupManager;
    this.chatHistorySearch = chatHistorySearch;
    this.chatHistoryEmpty = chatHistoryEmpty;
    this.btnDissolutionGroup = btnDissolutionGroup;
  }

  /**
   * Narrows the ViewBinding return type from View to the LinearLayout root.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRoomInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the caller places getRoot() into the window or a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRoomInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root, which bind casts to
    // LinearLayout, while the parent still supplies layout parameters. With attachToParent true,
    // the root is attached by hand, so parent must not be null.
    View root = inflater.inflate(R.layout.activity_room_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRoomInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step assigns id before searching, so a break leaves id naming the missing view and
    // skips every later lookup. If several views are absent, only the first one in this order is
    // reported.
    missingId: {
      id = R.id.titleLayout;
      TitleLayout titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.scroll;
      ScrollView scroll = rootView.findViewById(id);
      if (scroll == null) {
        break missingId;
      }

      // Searched from rootView like every other id. findViewById returns the first matching view
      // it meets while walking the tree, so a duplicate id deeper in the layout is not reached.
      id = R.id.content;
      LinearLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.roomAvatar;
      ImageView roomAvatar = rootView.findViewById(id);
      if (roomAvatar == null) {
        break missingId;
      }

      id = R.id.roomName;
      TextView roomName = rootView.findViewById(id);
      if (roomName == null) {
        break missingId;
      }

      id = R.id.changeRoomName;
      TextView changeRoomName = rootView.findViewById(id);
      if (changeRoomName == null) {
        break missingId;
      }

      id = R.id.tv_room_number;
      TextView tvRoomNumber = rootView.findViewById(id);
      if (tvRoomNumber == null) {
        break missingId;
      }

      id = R.id.ll_room_member;
      LinearLayout llRoomMember = rootView.findViewById(id);
      if (llRoomMember == null) {
        break missingId;
      }

      id = R.id.managerMember;
      TextView managerMember = rootView.findViewById(id);
      if (managerMember == null) {
        break missingId;
      }

      id = R.id.roomQRCode;
      TextView roomQRCode = rootView.findViewById(id);
      if (roomQRCode == null) {
        break missingId;
      }

      id = R.id.roomAllNotify;
      LinearLayout roomAllNotify = rootView.findViewById(id);
      if (roomAllNotify == null) {
        break missingId;
      }

      id = R.id.tv_last_notify;
      TextView tvLastNotify = rootView.findViewById(id);
      if (tvLastNotify == null) {
        break missingId;
      }

      // The five switch lookups are spread through the sequence, each directly after the row or
      // text it sits with in the field order.
      id = R.id.roomTopChatBtn;
      SwitchView roomTopChatBtn = rootView.findViewById(id);
      if (roomTopChatBtn == null) {
        break missingId;
      }

      id = R.id.roomNotDisturbBtn;
      SwitchView roomNotDisturbBtn = rootView.findViewById(id);
      if (roomNotDisturbBtn == null) {
        break missingId;
      }

      id = R.id.all_prohibition;
      LinearLayout allProhibition = rootView.findViewById(id);
      if (allProhibition == null) {
        break missingId;
      }

      id = R.id.allProhibitionBtn;
      SwitchView allProhibitionBtn = rootView.findViewById(id);
      if (allProhibitionBtn == null) {
        break missingId;
      }

      id = R.id.roomProhibition;
      TextView roomProhibition = rootView.findViewById(id);
      if (roomProhibition == null) {
        break missingId;
      }

      id = R.id.allow_member_other;
      LinearLayout allowMemberOther = rootView.findViewById(id);
      if (allowMemberOther == null) {
        break missingId;
      }

      id = R.id.roomAllowAddBtn;
      SwitchView roomAllowAddBtn = rootView.findViewById(id);
      if (roomAllowAddBtn == null) {
        break missingId;
      }

      id = R.id.confirm_group_manager;
      LinearLayout confirmGroupManager = rootView.findViewById(id);
      if (confirmGroupManager == null) {
        break missingId;
      }

      id = R.id.roomANConfirmBtn;
      SwitchView roomANConfirmBtn = rootView.findViewById(id);
      if (roomANConfirmBtn == null) {
        break missingId;
      }

      id = R.id.transfer_group_manager;
      TextView transferGroupManager = rootView.findViewById(id);
      if (transferGroupManager == null) {
        break missingId;
      }

      id = R.id.chat_history_search;
      TextView chatHistorySearch = rootView.findViewById(id);
      if (chatHistorySearch == null) {
        break missingId;
      }

      id = R.id.chat_history_empty;
      TextView chatHistoryEmpty = rootView.findViewById(id);
      if (chatHistoryEmpty == null) {
        break missingId;
      }

      id = R.id.btn_dissolution_group;
      TextView btnDissolutionGroup = rootView.findViewById(id);
      if (btnDissolutionGroup == null) {
        break missingId;
      }

      // The root is cast to LinearLayout after all lookups succeed. A layout whose root element
      // has another type throws ClassCastException here instead of the NullPointerException below.
      return new ActivityRoomInfoBinding((LinearLayout) rootView, titleLayout, scroll, content,
          roomAvatar, roomAvatar, roomName, changeRoomName, tvRoomNumber, llRoomMember,
          managerMember, roomQRCode, roomAllNotify, tvLastNotify, roomTopChatBtn,
          roomNotDisturbBtn, allProhibition, allProhibitionBtn, roomProhibition, allowMemberOther,
          roomAllowAddBtn, confirmGroupManager, roomANConfirmBtn, transferGroupManager,
          chatHistorySearch, chatHistoryEmpty, btnDissolutionGroup);
    }
    // Reached only through a break. getResourceName yields the package:type/entry form, so a
    // missing roomQRCode gives "Missing required view with ID: com.edu.eduapp:id/roomQRCode".
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}
