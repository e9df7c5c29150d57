/*
 * Event carrying a text string in one public field.
 */
package app.event;

public class VoiceTextEvent {
    public String text;

    public VoiceTextEvent(String text){
        this.text=text;
    }
}
