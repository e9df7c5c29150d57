package app.main.core.network.bean;

/**
 * A body holding one record id (car, emergency contact).
 */
public class IdParam {

    public String id;

    public IdParam(String id) {
        this.id = id;
    }
}
