/*
 * Event carrying one public int index set by its constructor.
 */
package app.event;

public class CloseSingleChatEvent {

    public int index;

    public CloseSingleChatEvent(int index){
        this.index=index;
    }
}
