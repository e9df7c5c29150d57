/*
 * Event carrying a single public int score set at construction.
 */
package app.event;

public class ImLoginSuccessEvent {
    public int score;
    public ImLoginSuccessEvent(int score) {
        this.score=score;
    }
}
