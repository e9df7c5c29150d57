/*
 * Event carrying the new name in a single public string field.
 */
package app.event;

public class NickNameChangedEvent {

    public String name;

    public NickNameChangedEvent(String name){
        this.name=name;
    }



}
