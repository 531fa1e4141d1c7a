package com.bratedex.phone;

import javax.ejb.EJBLocalObject;

/** Local view of a Phone. */
public interface PhoneLocal extends EJBLocalObject {
    String getNumber();
    void setNumber(String number);
    byte getType();
    void setType(byte type);
}
