/*
 * Turns a list of items of type T into a FitGridAdapter for a grid view.
 */
package app.chat.ui;

import co.ceryle.fitgridview.FitGridAdapter;

import java.util.List;

public interface AdapterFactory<T>
{
    FitGridAdapter createAdapter(List<T> items);
}
