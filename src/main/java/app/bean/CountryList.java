/*
 * Wraps the list of CountryItem entries. countries is null until set, so check it before
 * iterating.
 */
package app.bean;

import java.util.List;

public class CountryList {

    public List<CountryItem> countries;

    public List<CountryItem> getCountries() {
        return countries;
    }

    public void setCountries(List<CountryItem> countries) {
        this.countries = countries;
    }
}
