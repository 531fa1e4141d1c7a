/*
 * Local client view that reads and writes only the four address fields, with no key or relation
 * access.
 */
package com.bratedex.address;

import javax.ejb.EJBLocalObject;

/** Local view of an Address. */
public interface AddressLocal extends EJBLocalObject {
    String getStreet();
    void setStreet(String street);
    String getCity();
    void setCity(String city);
    String getState();
    void setState(String state);
    String getZip();
    void setZip(String zip);
}
