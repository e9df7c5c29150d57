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
}
