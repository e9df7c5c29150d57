/*
 * Public-field data holder: content, title and a list of items with code, message and data.
 */
package app.jsbridge;

import java.util.List;

public final class BridgeResponse {

    public String content;
    public String title;
    public List<BridgeItem> items;

    public static class BridgeItem {
        public int    code;
        public String message;
        public String data;
    }
}
