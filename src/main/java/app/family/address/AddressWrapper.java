/*
 * Holds a single text value. It is set in the constructor and stays publicly writable.
 */
package app.family.address;

public class AddressWrapper {
    public String text;

    public AddressWrapper(String text) {
        this.text = text;
    }
}
