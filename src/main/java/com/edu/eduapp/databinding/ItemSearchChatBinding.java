/*
 * Inflates the item_search_chat layout and holds typed references to its root LinearLayout and
 * seven child views, so callers use fields instead of repeated findViewById calls. The static
 * inflate method is the only factory here. It inflates the layout, optionally attaches it to the
 * parent, and looks up each child in a fixed order. It then either builds the binding or throws,
 * naming the first view it could not find.
 */
package com.edu.eduapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edu.eduapp.R;
import com.edu.eduapp.widget.CircleImageView;

public final class ItemSearchChatBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final CircleImageView imgMsgHead;

  @NonNull
  public final ImageView imgMsgType;

  @NonNull
  public final TextView tvMsgLastContent;

  @NonNull
  public final TextView tvMsgNickName;

  @NonNull
  public final TextView tvMsgTime;

  @NonNull
  public final TextView tvWhoSend;

  /**
   * Stores each view unchanged. Because inflate passes the inflated view as rootView, getRoot
   * returns that same view.
   */
  public ItemSearchChatBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout contentLayout,
      @NonNull CircleImageView imgMsgHead, @NonNull ImageView imgMsgType,
      @NonNull TextView tvMsgLastContent, @NonNull TextView tvMsgNickName,
      @NonNull TextView tvMsgTime, @NonNull TextView tvWhoSend) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.imgMsgHead = imgMsgHead;
    this.imgMsgType = imgMsgType;
    this.tvMsgLastContent = tvMsgLastContent;
    this.tvMsgNickName = tvMsgNickName;
    this.tvMsgTime = tvMsgTime;
    this.tvWhoSend = tvWhoSend;
  }

  @NonNull
  public static ItemSearchChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below keeps attachment under this method's control,
    // and it makes inflate return the layout's own root. With attachToParent true, parent must be
    // non-null or addView throws NullPointerException.
    View view = inflater.inflate(R.layout.item_search_chat, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    // id of the view being looked up, reported if it is missing
    int id = R.id.contentLayout;
    LinearLayout contentLayout = (LinearLayout) view.findViewById(R.id.contentLayout);
    // Each lookup runs only after the previous one succeeded, and id is set just before it, so on
    // failure id names the first missing view. For example, if contentLayout is found but
    // img_msg_head is not, the message names img_msg_head.
    if (contentLayout != null) {
      id = R.id.img_msg_head;
      CircleImageView imgMsgHead = (CircleImageView) view.findViewById(R.id.img_msg_head);
      if (imgMsgHead != null) {
        id = R.id.img_msg_type;
        ImageView imgMsgType = (ImageView) view.findViewById(R.id.img_msg_type);
        if (imgMsgType != null) {
          id = R.id.tv_msg_last_content;
          TextView tvMsgLastContent = (TextView) view.findViewById(R.id.tv_msg_last_content);
          if (tvMsgLastContent != null) {
            id = R.id.tv_msg_nick_name;
            TextView tvMsgNickName = (TextView) view.findViewById(R.id.tv_msg_nick_name);
            if (tvMsgNickName != null) {
              id = R.id.tv_msg_time;
              TextView tvMsgTime = (TextView) view.findViewById(R.id.tv_msg_time);
              if (tvMsgTime != null) {
                id = R.id.tv_who_send;
                TextView tvWhoSend = (TextView) view.findViewById(R.id.tv_who_send);
                if (tvWhoSend != null) {
                  // The inflated view is cast to LinearLayout, so a layout whose root is another
                  // type fails here with ClassCastException instead of the missing-view error.
                  return new ItemSearchChatBinding((LinearLayout) view, contentLayout, imgMsgHead,
                      imgMsgType, tvMsgLastContent, tvMsgNickName, tvMsgTime, tvWhoSend);
                }
              }
            }
          }
        }
      }
    }
    // Reached only when some lookup returned null. getResourceName turns the numeric id into its
    // readable resource name for the exception message.
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
