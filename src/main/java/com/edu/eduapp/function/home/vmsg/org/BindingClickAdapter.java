package com.edu.eduapp.function.home.vmsg.org;

import app.chat.widget.ItemLongClickListener;

/**
 * Listener types of the contact search adapters.
 */
public final class BindingClickAdapter {

    /** A tap on an item: the item view and its position. */
    public interface OnItemClick extends ItemLongClickListener {
    }

    private BindingClickAdapter() {
    }
}
