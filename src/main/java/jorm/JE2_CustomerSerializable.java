/*
 * Holds the persisted state of one jorm.JE2_Customer instance as plain values. The reference
 * fields creditCard, homeAddress, phoneNumbers and reservations are each kept as the string
 * encoding of a PName rather than as an object. Their setters encode a PName into that string, and
 * their getters decode it back through a coder taken from a PClassMapping or passed in directly.
 * read copies these values out into a supplied accessor and write copies an accessor's values in.
 * Both prefer the typed JE2_CustomerAccessor path and fall back to the generic, field-name-keyed
 * PAccessorGen path. References decode to non-null only when cm is a PClassMapping or PNameCoder.
 */
package jorm;

import org.objectweb.jorm.api.PAccessor;
import org.objectweb.jorm.api.PAccessorGen;
import org.objectweb.jorm.api.PClassMapping;
import org.objectweb.jorm.api.PException;
import org.objectweb.jorm.api.PExceptionProtocol;
import org.objectweb.jorm.api.PSerializable;
import org.objectweb.jorm.naming.api.PBinder;
import org.objectweb.jorm.naming.api.PExceptionNaming;
import org.objectweb.jorm.naming.api.PName;
import org.objectweb.jorm.naming.api.PNameCoder;

/**
 * Serializable class for the JE2_Customer class.
 */
public class JE2_CustomerSerializable implements PSerializable, JE2_CustomerAccessor {

    /** The encoded name of this persistent instance. */
    protected String pName;
    /** The encoded name referenced by the creditCard field. */
    protected java.lang.String creditCard;
    /** The value of the firstName field. */
    protected String firstName;
    /** The value of the hasGoodCredit field. */
    protected boolean hasGoodCredit;
    /** The encoded name referenced by the homeAddress field. */
    protected java.lang.String homeAddress;
    /** The value of the id field. */
    protected Integer id;
    /** The value of the lastName field. */
    protected String lastName;
    /** The encoded name referenced by the phoneNumbers field. */
    protected java.lang.String phoneNumbers;
    /** The encoded name referenced by the reservations field. */
    protected java.lang.String reservations;


    /*
     * Implementation of the org.objectweb.jorm.api.PSerializable interface
     */

    public String setPName(PName nam) {
        // Only a name that supports string coding is stored by its encoding. Any other name is
        // recorded as the literal text "null", which getPName later hands to the binder to decode.
        if (nam.codingSupported(PNameCoder.CTSTRING)) {
            try {
                // If encodeString throws, the exception is dropped and pName keeps its previous
                // value, which is null on a fresh instance.
                pName = nam.encodeString();
            } catch(Exception e) {}
        } else {
            pName = "null";
        }
        // Returns whatever was recorded, so a name without string coding comes back as the literal
        // "null".
        return pName;
    }

    public PName getPName(PBinder b) throws PExceptionNaming {
        try {
            // Any failure here is rewrapped as PExceptionNaming carrying only the cause's message.
            // This includes a NullPointerException from a null binder or one thrown inside
            // decodeString.
            return b.decodeString(pName);
        } catch(Exception e) {
            throw new PExceptionNaming("Cannot decode to a PName: "
                                       + e.getMessage());
        }
    }

    public String getClassName() {
        // This is the name of the persistent class this state describes, not the name of this
        // serializable class.
        return "jorm.JE2_Customer";
    }

    /**
     * cm is not used, because encoding needs only the PName, so read and write can pass null for
     * it. A null prop fails at codingSupported with a NullPointerException.
     */
    public void paSetCreditCard(PName prop, Object cm) {
        if (prop.codingSupported(PNameCoder.CTSTRING)) {
            try {
                creditCard = prop.encodeString();
            } catch(Exception e) {}
        } else {
            creditCard = "null";
        }
    }

    public PName paGetCreditCard(Object cm) {
        PNameCoder pnc;
        // The coder depends on the type of cm. A PClassMapping supplies the coder registered under
        // "creditCard", a bare PNameCoder is used as is, and anything else, null included, returns
        // null without decoding.
        if (cm instanceof PClassMapping) {
            pnc = ((PClassMapping)cm).getPNameCoder("creditCard");
        } else if (cm instanceof PNameCoder) {
            pnc = (PNameCoder)cm;
        } else {
            return null;
        }
        try {
            // A PException from decoding also becomes a null return. A null result therefore
            // covers both a decoding failure and an unusable cm.
            return pnc.decodeString(creditCard);
        } catch(org.objectweb.jorm.api.PException e) {
            return null;
        }
    }

    public void paSetFirstName(java.lang.String prop) {
        firstName = prop;
    }

    public java.lang.String paGetFirstName() {
        return firstName;
    }

    public void paSetHasGoodCredit(boolean prop) {
        hasGoodCredit = prop;
    }

    public boolean paGetHasGoodCredit() {
        return hasGoodCredit;
    }

    /**
     * Follows the same encoding rule as paSetCreditCard, with cm likewise ignored.
     */
    public void paSetHomeAddress(PName prop, Object cm) {
        if (prop.codingSupported(PNameCoder.CTSTRING)) {
            try {
                homeAddress = prop.encodeString();
            } catch(Exception e) {}
        } else {
            homeAddress = "null";
        }
    }

    public PName paGetHomeAddress(Object cm) {
        PNameCoder pnc;
        if (cm instanceof PClassMapping) {
            // The mapping is asked for the coder registered under the exact key "homeAddress".
            pnc = ((PClassMapping)cm).getPNameCoder("homeAddress");
        } else if (cm instanceof PNameCoder) {
            pnc = (PNameCoder)cm;
        } else {
            return null;
        }
        try {
            return pnc.decodeString(homeAddress);
        } catch(org.objectweb.jorm.api.PException e) {
            return null;
        }
    }

    public void paSetId(Integer prop) {
        id = prop;
    }

    public Integer paGetId() {
        return id;
    }

    public void paSetLastName(java.lang.String prop) {
        lastName = prop;
    }

    public java.lang.String paGetLastName() {
        return lastName;
    }

    /**
     * Stores the encoded collection name, or "null" when the name cannot be coded as a string.
     */
    public void paSetPhoneNumbers(PName prop, Object cm) {
        if (prop.codingSupported(PNameCoder.CTSTRING)) {
            try {
                phoneNumbers = prop.encodeString();
            } catch(Exception e) {}
        } else {
            phoneNumbers = "null";
        }
    }

    public PName paGetPhoneNumbers(Object cm) {
        PNameCoder pnc;
        if (cm instanceof PClassMapping) {
            // The lookup key "phoneNumbers" must match the field name the mapping registered its
            // coder under.
            pnc = ((PClassMapping)cm).getPNameCoder("phoneNumbers");
        } else if (cm instanceof PNameCoder) {
            pnc = (PNameCoder)cm;
        } else {
            return null;
        }
        try {
            return pnc.decodeString(phoneNumbers);
        } catch(org.objectweb.jorm.api.PException e) {
            return null;
        }
    }

    /**
     * Follows the same encoding rule as the other reference setters, with cm unused.
     */
    public void paSetReservations(PName prop, Object cm) {
        if (prop.codingSupported(PNameCoder.CTSTRING)) {
            try {
                reservations = prop.encodeString();
            } catch(Exception e) {}
        } else {
            reservations = "null";
        }
    }

    public PName paGetReservations(Object cm) {
        PNameCoder pnc;
        if (cm instanceof PClassMapping) {
            // The coder is looked up under "reservations", so each reference field can be decoded
            // by its own coder.
            pnc = ((PClassMapping)cm).getPNameCoder("reservations");
        } else if (cm instanceof PNameCoder) {
            pnc = (PNameCoder)cm;
        } else {
            return null;
        }
        try {
            return pnc.decodeString(reservations);
        } catch(org.objectweb.jorm.api.PException e) {
            return null;
        }
    }

    public Object getMemoryInstance() {
        // This object is itself the in-memory instance, so no separate object is built.
        return this;
    }

    public String toString() {
        // Values appear in field declaration order with the instance's own encoded name last. For
        // example, hasGoodCredit false and id 7 appear as "false" and "7". Reference fields show
        // their stored encoded strings, not decoded names.
        StringBuffer result = new StringBuffer();
        result.append("data(");
        result.append(creditCard + ",  ");
        result.append(firstName + ",  ");
        result.append(hasGoodCredit + ",  ");
        result.append(homeAddress + ",  ");
        result.append(id + ",  ");
        result.append(lastName + ",  ");
        result.append(phoneNumbers + ",  ");
        result.append(reservations + ",  ");
        result.append(pName + ")");
        return result.toString();
    }


    /*
     * Implementation of the org.objectweb.jorm.api.PSerializable interface
     */

    public void read(PClassMapping cm, PAccessor pa) throws PException {
        // After the type checks below, exactly one of jpa and pag is non-null. The typed accessor
        // is checked first, so an accessor implementing both interfaces takes the typed path.
        JE2_CustomerAccessor jpa = null;
        PAccessorGen pag = null;
        if (pa == null)
            throw new PException("Accessor must not be null");
        if (pa instanceof JE2_CustomerAccessor)
            jpa = (JE2_CustomerAccessor) pa;
        else if (pa instanceof PAccessorGen)
            pag = (PAccessorGen) pa;
        else
            throw new PException("Wrong type of accessor: " + pa);
        try {
            if (jpa != null) {
                // References are decoded here with cm and handed on as PName objects. The
                // accessor's cm argument is passed as null, so the target accessor must be able to
                // encode without a mapping.
                jpa.paSetCreditCard(paGetCreditCard(cm), null);
                jpa.paSetFirstName(paGetFirstName());
                jpa.paSetHasGoodCredit(paGetHasGoodCredit());
                jpa.paSetHomeAddress(paGetHomeAddress(cm), null);
                jpa.paSetId(paGetId());
                jpa.paSetLastName(paGetLastName());
                jpa.paSetPhoneNumbers(paGetPhoneNumbers(cm), null);
                jpa.paSetReservations(paGetReservations(cm), null);
            } else if (pag != null) {
                // The generic accessor receives each value keyed by its field name string, and cm
                // is passed along only for the reference fields.
                pag.paSetRefField("creditCard", paGetCreditCard(cm), cm);
                pag.paSetStringField("firstName", paGetFirstName());
                pag.paSetBooleanField("hasGoodCredit", paGetHasGoodCredit());
                pag.paSetRefField("homeAddress", paGetHomeAddress(cm), cm);
                pag.paSetOintField("id", paGetId());
                pag.paSetStringField("lastName", paGetLastName());
                pag.paSetRefField("phoneNumbers", paGetPhoneNumbers(cm), cm);
                pag.paSetRefField("reservations", paGetReservations(cm), cm);
            }
        } catch(PException e) {
            // PException passes through unchanged. Any other exception is wrapped in a new
            // PException holding only its toString text, for example a NullPointerException from a
            // typed accessor's setter given a null PName.
            throw e;
        } catch(Exception e) {
            throw new PException(e.toString());
        }
    }

    public void write(PClassMapping cm, PAccessor pa) throws PException {
        JE2_CustomerAccessor jpa = null;
        PAccessorGen pag = null;
        // Unlike read, the null and wrong-type checks here throw PExceptionProtocol.
        if (pa == null)
            throw new PExceptionProtocol("Accessor must not be null");
        if (pa instanceof JE2_CustomerAccessor)
            jpa = (JE2_CustomerAccessor) pa;
        else if (pa instanceof PAccessorGen)
            pag = (PAccessorGen) pa;
        else
            throw new PExceptionProtocol("Wrong type of accessor: " + pa);
        try {
            if (jpa != null) {
                // Values flow the opposite way from read: each is pulled from the accessor and
                // stored through this class's own setters, so references are re-encoded to
                // strings. A null PName from the accessor makes the setter throw a
                // NullPointerException, which the catch below wraps in a PException.
                paSetCreditCard(jpa.paGetCreditCard(cm), null);
                paSetFirstName(jpa.paGetFirstName());
                paSetHasGoodCredit(jpa.paGetHasGoodCredit());
                paSetHomeAddress(jpa.paGetHomeAddress(cm), null);
                paSetId(jpa.paGetId());
                paSetLastName(jpa.paGetLastName());
                paSetPhoneNumbers(jpa.paGetPhoneNumbers(cm), null);
                paSetReservations(jpa.paGetReservations(cm), null);
            } else if (pag != null) {
                // Reference values are fetched by field name with cm and arrive as PName objects
                // for this class to encode.
                paSetCreditCard(pag.paGetRefField("creditCard", cm), null);
                paSetFirstName(pag.paGetStringField("firstName"));
                paSetHasGoodCredit(pag.paGetBooleanField("hasGoodCredit"));
                paSetHomeAddress(pag.paGetRefField("homeAddress", cm), null);
                paSetId(pag.paGetOintField("id"));
                paSetLastName(pag.paGetStringField("lastName"));
                paSetPhoneNumbers(pag.paGetRefField("phoneNumbers", cm), null);
                paSetReservations(pag.paGetRefField("reservations", cm), null);
            }
        } catch(PException e) {
            throw e;
        } catch(Exception e) {
            // Fields set before the failure keep their new values, so a write that fails partway
            // leaves this object partly updated.
            throw new PException(e.toString());
        }
    }
}
