package com.up.shipper.ui.search;

/**
 * A suggested place: its city, the key word that names it and the address line shown under it
 * (city and district). Stored as JSON in the search history, so it keeps a no-argument
 * constructor and setters.
 */
public class SearchCity {

    private String city;
    private String key;
    private String address;

    public SearchCity() {
    }

    public SearchCity(String city, String key, String address) {
        this.city = city;
        this.key = key;
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
