package app.chat.widget;

public class SelectableText {
    /**
     * Text is fixed; selected and visible can change.
     */
    public final String text;
    public boolean selected;
    public boolean visible;

    public SelectableText(String text, boolean selected, boolean visible) {
        this.text = text;
        this.selected = selected;
        this.visible = visible;
    }

    /**
     * Read when the object travels as the multi-select event: target is the action
     * ("MoreSelectedDelete", "MoreSelectedCollection", "MoreSelectedEmail") or the id of the chat
     * the selection is forwarded to, isMerge asks for one merged message, isGroup marks a group
     * target. chatId is the chat the selection was made in.
     */
    public String target;
    public boolean isMerge;
    public boolean isGroup;
    public String chatId;

    public SelectableText(String target, boolean isMerge, String chatId) {
        this(target, false, false);
        this.target = target;
        this.isMerge = isMerge;
        this.chatId = chatId;
    }
}
