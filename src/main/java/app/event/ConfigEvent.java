package app.event;

public class ConfigEvent {

    /**
     * Stored as given; any value is accepted here.
     */
    public int type;

    public ConfigEvent(int type){
        this.type=type;
    }

}
