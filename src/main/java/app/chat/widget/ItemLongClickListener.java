/*
 * Callback for a long click on a list item, given its view and position.
 */
package app.chat.widget;

import android.view.View;

public  interface ItemLongClickListener {
    void onItemLongClick(View view, int position);
}
