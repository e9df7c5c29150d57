/*
 * Event data holding either a title and subtitle or a street, city, province and country; each
 * constructor fills only its own fields and leaves the rest null.
 */
package app.event;

public class AddressBundle {
    public String title;
    public String subtitle;
    public String street;
    public String city;
    public String province;
    public String country;

    public AddressBundle(String title, String subtitle) {
        this.title = title;
        this.subtitle = subtitle;
    }

    public AddressBundle(String street, String city, String province, String country) {
        this.street = street;
        this.city = city;
        this.province = province;
        this.country = country;
    }
}
