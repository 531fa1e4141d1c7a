/*
 * Immutable, serializable pair of last and first name. The constructor takes the last name first,
 * and callers must pass the arguments in that order.
 */
package com.bratedex.customer;

import java.io.Serializable;

/** A customer's name, passed by value. */
public class Name implements Serializable {
    private final String lastName;
    private final String firstName;

    public Name(String lastName, String firstName) {
        this.lastName = lastName;
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getFirstName() {
        return firstName;
    }
}
