/*
 * Keeps a customer's id, name parts, credit flag and its relations to reservations, phones, credit
 * card and home address as container-managed fields, with business logic on top. The name is
 * exchanged as a Name value, and the address as an AddressDO or four strings; an Address bean is
 * created through JNDI only when none is linked yet. Phones are handled by type code: adding one
 * creates a Phone bean and puts it in the relation, while update and remove act on the first phone
 * found with that type.
 */
package com.bratedex.customer;

import com.bratedex.address.AddressHomeLocal;
import com.bratedex.address.AddressLocal;
import com.bratedex.phone.PhoneHomeLocal;
import com.bratedex.phone.PhoneLocal;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/** The Customer entity bean (CMP). */
public abstract class CustomerBean implements EntityBean {

    /**
     * The caller supplies the key; the null return follows the CMP convention.
     */
    public Integer ejbCreate(Integer id) throws CreateException {
        setId(id);
        return null;
    }

    public void ejbPostCreate(Integer id) {
    }

    public abstract Integer getId();
    public abstract void setId(Integer id);
    public abstract String getFirstName();
    public abstract void setFirstName(String firstName);
    public abstract String getLastName();
    public abstract void setLastName(String lastName);
    public abstract boolean getHasGoodCredit();
    public abstract void setHasGoodCredit(boolean hasGoodCredit);
    public abstract Collection getReservations();
    public abstract void setReservations(Collection reservations);
    public abstract Collection getPhoneNumbers();
    public abstract void setPhoneNumbers(Collection phoneNumbers);
    public abstract CreditCardLocal getCreditCard();
    public abstract void setCreditCard(CreditCardLocal creditCard);
    public abstract AddressLocal getHomeAddress();
    public abstract void setHomeAddress(AddressLocal homeAddress);

    public Name getName() {
        // The Name constructor takes the last name first.
        return new Name(getLastName(), getFirstName());
    }

    public void setName(Name name) {
        // A null Name throws NullPointerException before either part is written.
        setLastName(name.getLastName());
        setFirstName(name.getFirstName());
    }

    /** The home address as a value object, null when the customer has none. */
    public AddressDO getAddress() {
        AddressLocal address = getHomeAddress();
        if (address == null) {
            return null;
        }
        // The four fields are copied at call time, so the returned object does not follow later
        // changes.
        return new AddressDO(address.getStreet(), address.getCity(), address.getState(), address.getZip());
    }

    /** Creates the home address through the Address bean, or updates the existing one. */
    public void setAddress(String street, String city, String state, String zip)
            throws CreateException, NamingException {
        AddressLocal address = getHomeAddress();
        // Only the first call creates and links a new Address. Later calls update that same entity
        // in place, so its key stays the same.
        if (address == null) {
            AddressHomeLocal home = (AddressHomeLocal) new InitialContext().lookup("java:comp/env/ejb/AddressHomeLocal");
            setHomeAddress(home.createAddress(street, city, state, zip));
        } else {
            address.setStreet(street);
            address.setCity(city);
            address.setState(state);
            address.setZip(zip);
        }
    }

    public void setAddress(AddressDO address) throws CreateException, NamingException {
        setAddress(address.getStreet(), address.getCity(), address.getState(), address.getZip());
    }

    /** Creates a Phone bean and adds it to the phoneNumbers relation. */
    public void addPhoneNumber(String number, byte type) throws NamingException, CreateException {
        PhoneHomeLocal home = (PhoneHomeLocal) new InitialContext().lookup("java:comp/env/ejb/PhoneHomeLocal");
        // Adding to the container's relation collection is what links the new phone. The same type
        // may be added more than once, but the type-based methods below only ever act on the first
        // match.
        getPhoneNumbers().add(home.create(number, type));
    }

    /** Sets the number of the first phone of the given type, if any. */
    public void updatePhoneNumber(String number, byte type) {
        PhoneLocal phone = findPhone(type);
        if (phone != null) {
            phone.setNumber(number);
        }
    }

    /** Removes (and deletes) the first phone of the given type, if any. */
    public void removePhoneNumber(byte type) {
        PhoneLocal phone = findPhone(type);
        if (phone != null) {
            // The phone is taken out of the relation first and its entity is deleted second. A
            // removal failure surfaces as the unchecked EJBException.
            getPhoneNumbers().remove(phone);
            try {
                phone.remove();
            } catch (RemoveException e) {
                throw new EJBException(e);
            }
        }
    }

    /** One "Type=t  Number=n" string per phone. */
    public Vector getPhoneList() {
        Vector list = new Vector();
        for (Iterator it = getPhoneNumbers().iterator(); it.hasNext();) {
            PhoneLocal phone = (PhoneLocal) it.next();
            // For example, type 1 with number 555-0100 gives "Type=1  Number=555-0100", with two
            // spaces before Number. Entries come in the relation collection's iteration order.
            list.add("Type=" + phone.getType() + "  Number=" + phone.getNumber());
        }
        return list;
    }

    /**
     * Linear scan that returns the first phone whose type matches, or null when none does. Which
     * phone counts as first depends on the collection's iteration order.
     */
    private PhoneLocal findPhone(byte type) {
        for (Iterator it = getPhoneNumbers().iterator(); it.hasNext();) {
            PhoneLocal phone = (PhoneLocal) it.next();
            if (phone.getType() == type) {
                return phone;
            }
        }
        return null;
    }

    public void setEntityContext(EntityContext context) {
    }

    public void unsetEntityContext() {
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    public void ejbLoad() {
    }

    public void ejbStore() {
    }

    public void ejbRemove() throws RemoveException {
    }
}
