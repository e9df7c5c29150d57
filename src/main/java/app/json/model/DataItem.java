/*
 * Mutable key/value pair marked as a JsonBean that also records the BridgeBase it came from; the
 * constructor fills all three public fields.
 */
package app.json.model;

import androidx.annotation.NonNull;

import app.jsbridge.BridgeBase;

public final class DataItem implements JsonBean {
    public String key;
    public String value;
    public BridgeBase source;

    public DataItem(String key, @NonNull String value, BridgeBase source) {
        this.key = key;
        this.value = value;
        this.source = source;
    }
}
