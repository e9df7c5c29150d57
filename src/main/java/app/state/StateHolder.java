/*
 * Holds a public static instance field and a selected id that starts at -1.
 */
package app.state;

public class StateHolder {
    public static StateHolder instance;
    public int selectedId = -1;
}
