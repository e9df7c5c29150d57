package com.edu.eduapp.widget.photopicker.intent;

import android.content.Context;
import android.content.Intent;

import com.edu.eduapp.function.chat.tools.PhotoPickerActivity;
import com.edu.eduapp.widget.photopicker.SelectModel;

import java.util.ArrayList;

/**
 * Intent that opens the local photo picker, with its options as the extras PhotoPickerActivity
 * reads.
 */
public class PhotoPickerIntent extends Intent {

    public PhotoPickerIntent(Context context) {
        super(context, PhotoPickerActivity.class);
    }

    /** SINGLE (the picker's default) or MULTI. */
    public void setSelectModel(SelectModel model) {
        putExtra("select_count_mode", model == SelectModel.MULTI ? 1 : 0);
    }

    /** Whether the first cell takes a photo with the camera. */
    public void setShowCarema(boolean showCamera) {
        putExtra("show_camera", showCamera);
    }

    /** How many pictures can be picked in MULTI mode (9 by default). */
    public void setMaxTotal(int total) {
        putExtra("max_select_count", total);
    }

    /** Pictures shown as already picked. */
    public void setSelectedPaths(ArrayList<String> paths) {
        if (paths != null) {
            putStringArrayListExtra("default_result", paths);
        }
    }

    /** Picking for a chat message, which also offers sending the original picture. */
    public void setFromChat(boolean fromChat) {
        putExtra("isFromChat", fromChat);
    }
}
