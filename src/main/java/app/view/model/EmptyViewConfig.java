/*
 * Plain settings holder for an empty-state view: a data type, an image resource, a message text
 * and a background, each kept in a public field with a matching getter and setter.
 */
package app.view.model;

public class EmptyViewConfig {

    /**
     * Starts at 0; the other int fields also default to 0 and emptyMsg to null until set.
     */
    public int dataType = 0;
    public int drawable;//空view图片资源
    public String emptyMsg;//空view文字
    public int layoutBackground;//空view背景

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public int getDrawable() {
        return drawable;
    }

    public void setDrawable(int drawable) {
        this.drawable = drawable;
    }

    public String getEmptyMsg() {
        return emptyMsg;
    }

    public void setEmptyMsg(String emptyMsg) {
        this.emptyMsg = emptyMsg;
    }

    public int getLayoutBackground() {
        return layoutBackground;
    }

    public void setLayoutBackground(int layoutBackground) {
        this.layoutBackground = layoutBackground;
    }
}
