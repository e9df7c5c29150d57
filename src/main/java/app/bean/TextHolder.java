/*
 * Stores the constructor's text in the public field XQM; no accessors exist.
 */
package app.bean;

public class TextHolder {
    public String XQM;

    public TextHolder(String text) {
        XQM = text;
    }
}
