/*
 * Mutable holder wrapping a single int index set at construction.
 */
package app.navtabs.api;

public class IndexHolder {
    public int index;

    public IndexHolder(int index) {
        this.index = index;
    }
}
