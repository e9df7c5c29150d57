package app.event;

public class LevelBox {

    /**
     * Stored as given, with no bounds check on the level.
     */
    public int level;

    public LevelBox(int level){
        this.level = level;
    }
}
