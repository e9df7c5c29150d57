package app.util3.sort;

import app.view.model.EmptyViewConfig;

/**
 * A contact in an alphabetical list: the record, its sort key and the index letter shown in the
 * side bar. dataType marks placeholder rows (1000, 1001).
 */
public class FriendBaseSortModel<T> extends EmptyViewConfig {

    public T data;
    public String sortLetter;
    public String firstLetter;

    /** The record, under the name the contact adapter reads. */
    public T getModel() {
        return data;
    }

    /** The record, under the name the public-account list reads. */
    public T getUser() {
        return data;
    }

    /** The sort key, under the name the contact adapter reads. */
    public String getSortStr() {
        return sortLetter;
    }
}
