/*
 * Immutable, serializable snapshot of an address's four fields, so remote callers receive values
 * instead of a bean reference. Later changes to the entity do not reach an existing instance.
 */
package com.bratedex.customer;

import java.io.Serializable;

/** A customer's address, passed by value. */
public class AddressDO implements Serializable {
    private final String street;
    private final String city;
    private final String state;
    private final String zip;

    public AddressDO(String street, String city, String state, String zip) {
        this.street = street;
        this.city = city;
        this.state = state;
        this.zip = zip;
    }

    public String getStreet() {
        return street;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getZip() {
        return zip;
    }
}
