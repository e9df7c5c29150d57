/*
 * Holds one text value set in the constructor; the public field can be changed later.
 */
package app.service.home;

public class ServiceTag {
    public String text;

    public ServiceTag(String text) {
        this.text = text;
    }
}
