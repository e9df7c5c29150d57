/*
 * Holds no state; the constructor keeps neither of its two arguments.
 */
package app.navtabs.api;

public class TagOptions {
    public TagOptions(int value, boolean flag) {
    }
}
