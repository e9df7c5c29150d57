package app.event;

public class TextHolder {
    public String text;

    /**
     * The text is stored as given, including null or empty.
     */
    public TextHolder(String text){
        this.text=text;
    }
}
