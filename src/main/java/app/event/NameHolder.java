package app.event;

public class NameHolder {

    public String name;

    /**
     * The name is stored as given, including null or empty.
     */
    public NameHolder(String name){
        this.name=name;
    }



}
