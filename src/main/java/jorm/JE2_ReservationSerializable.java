/*
 * Holds the persisted state of one jorm.JE2_Reservation instance. It keeps an Integer key, a
 * double amount, a Date, and three references (cabins, cruise, customers), each stored as the
 * string encoding of a PName. Unlike the constant used elsewhere, string encoding here is gated on
 * the literal coding type 1024 passed to codingSupported. read copies the values into a supplied
 * accessor and write copies them back in. Both prefer the typed JE2_ReservationAccessor and
 * otherwise use the generic PAccessorGen keyed by field name. Reference getters decode only when
 * cm is a PClassMapping or PNameCoder, and return null otherwise.
 */
package jorm;

import java.util.Date;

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
 * Serializable class for the JE2_Reservation class.
 */
public class JE2_ReservationSerializable implements PSerializable, JE2_ReservationAccessor {

    /** The encoded name of this persistent instance. */
    protected String pName;
    /** The value of the automatic primary key field. */
    protected Integer JONASAUTOPKFIELD;
    /** The value of the amountPaid field. */
    protected double amountPaid;
    /** The encoded name referenced by the cabins field. */
    protected java.lang.String cabins;
    /** The encoded name referenced by the cruise field. */
    protected java.lang.String cruise;
    /** The encoded name referenced by the customers field. */
    protected java.lang.String customers;
    /** The value of the date field. */
    protected Date date;


    /*
     * Implementation of the org.objectweb.jorm.api.PSerializable interface
     */

    public String setPName(PName nam) {
        // The name is encoded only when it reports support for coding type 1024. Otherwise pName
        // becomes the literal text "null", which getPName later passes to the binder to decode.
        if (nam.codingSupported(1024)) {
            try {
                // An exception from encodeString is dropped, leaving pName at its previous value.
                pName = nam.encodeString();
            } catch(Exception e) {}
        } else {
            pName = "null";
        }
        return pName;
    }

    public PName getPName(PBinder b) throws PExceptionNaming {
        try {
            // Any decoding failure, including a null binder, is rewrapped as PExceptionNaming with
            // the cause's message.
            return b.decodeString(pName);
        } catch(Exception e) {
            throw new PExceptionNaming("Cannot decode to a PName: "
                                       + e.getMessage());
        }
    }

    public String getClassName() {
        // This is the persistent class name, not the name of this serializable class.
        return "jorm.JE2_Reservation";
    }

    public void paSetJONASAUTOPKFIELD(Integer prop) {
        JONASAUTOPKFIELD = prop;
    }

    public Integer paGetJONASAUTOPKFIELD() {
        return JONASAUTOPKFIELD;
    }

    /**
     * amountPaid is a primitive double, so it defaults to 0.0 and cannot be null, unlike the
     * Integer key.
     */
    public void paSetAmountPaid(double prop) {
        amountPaid = prop;
    }

    public double paGetAmountPaid() {
        return amountPaid;
    }

    /**
     * cm is unused, and encoding depends only on the PName and coding type 1024. A null prop
     * throws a NullPointerException at codingSupported.
     */
    public void paSetCabins(PName prop, Object cm) {
        if (prop.codingSupported(1024)) {
            try {
                cabins = prop.encodeString();
            } catch(Exception e) {}
        } else {
            cabins = "null";
        }
    }

    public PName paGetCabins(Object cm) {
        PNameCoder pnc;
        if (cm instanceof PClassMapping) {
            // The mapping supplies the coder registered under "cabins", and a bare PNameCoder is
            // used directly. Any other cm, null included, yields null.
            pnc = ((PClassMapping)cm).getPNameCoder("cabins");
        } else if (cm instanceof PNameCoder) {
            pnc = (PNameCoder)cm;
        } else {
            return null;
        }
        try {
            // A decoding PException is swallowed into a null return, so null can mean either no
            // usable coder or a failed decode.
            return pnc.decodeString(cabins);
        } catch(org.objectweb.jorm.api.PException e) {
            return null;
        }
    }

    /**
     * Follows the same rule as paSetCabins: the encoding is stored, or "null" when coding type
     * 1024 is not supported.
     */
    public void paSetCruise(PName prop, Object cm) {
        if (prop.codingSupported(1024)) {
            try {
                cruise = prop.encodeString();
            } catch(Exception e) {}
        } else {
            cruise = "null";
        }
    }

    public PName paGetCruise(Object cm) {
        PNameCoder pnc;
        if (cm instanceof PClassMapping) {
            // The coder is looked up under the key "cruise", so each reference field can use its
            // own coder.
            pnc = ((PClassMapping)cm).getPNameCoder("cruise");
        } else if (cm instanceof PNameCoder) {
            pnc = (PNameCoder)cm;
        } else {
            return null;
        }
        try {
            return pnc.decodeString(cruise);
        } catch(org.objectweb.jorm.api.PException e) {
            return null;
        }
    }

    /**
     * Stores the encoded name for customers using the same rule as the other reference setters.
     */
    public void paSetCustomers(PName prop, Object cm) {
        if (prop.codingSupported(1024)) {
            try {
                customers = prop.encodeString();
            } catch(Exception e) {}
        } else {
            customers = "null";
        }
    }

    public PName paGetCustomers(Object cm) {
        PNameCoder pnc;
        if (cm instanceof PClassMapping) {
            // The lookup key "customers" must match the field name under which the mapping
            // registered a coder.
            pnc = ((PClassMapping)cm).getPNameCoder("customers");
        } else if (cm instanceof PNameCoder) {
            pnc = (PNameCoder)cm;
        } else {
            return null;
        }
        try {
            return pnc.decodeString(customers);
        } catch(org.objectweb.jorm.api.PException e) {
            return null;
        }
    }

    public void paSetDate(Date prop) {
        // The Date reference is kept as given rather than copied. A later change to that Date
        // object therefore also changes the value held here.
        date = prop;
    }

    public Date paGetDate() {
        return date;
    }

    public Object getMemoryInstance() {
        // The serializable object itself serves as the in-memory instance.
        return this;
    }

    public String toString() {
        // The key comes first and the encoded instance name last. A double such as 12.5 prints as
        // "12.5", and the Date prints through Date.toString. References show their stored encoded
        // strings.
        StringBuffer result = new StringBuffer();
        result.append("data(");
        result.append(JONASAUTOPKFIELD + ",  ");
        result.append(amountPaid + ",  ");
        result.append(cabins + ",  ");
        result.append(cruise + ",  ");
        result.append(customers + ",  ");
        result.append(date + ",  ");
        result.append(pName + ")");
        return result.toString();
    }


    /*
     * Implementation of the org.objectweb.jorm.api.PSerializable interface
     */

    public void read(PClassMapping cm, PAccessor pa) throws PException {
        JE2_ReservationAccessor jpa = null;
        PAccessorGen pag = null;
        if (pa == null)
            throw new PException("Accessor must not be null");
        // The typed accessor is checked first, so an accessor implementing both interfaces takes
        // the typed branch.
        if (pa instanceof JE2_ReservationAccessor)
            jpa = (JE2_ReservationAccessor) pa;
        else if (pa instanceof PAccessorGen)
            pag = (PAccessorGen) pa;
        else
            throw new PException("Wrong type of accessor: " + pa);
        try {
            if (jpa != null) {
                jpa.paSetJONASAUTOPKFIELD(paGetJONASAUTOPKFIELD());
                jpa.paSetAmountPaid(paGetAmountPaid());
                // Each reference is decoded with cm and passed on as a PName, while the accessor's
                // own cm argument is null. The target therefore has to encode without a mapping.
                jpa.paSetCabins(paGetCabins(cm), null);
                jpa.paSetCruise(paGetCruise(cm), null);
                jpa.paSetCustomers(paGetCustomers(cm), null);
                jpa.paSetDate(paGetDate());
            } else if (pag != null) {
                // The generic path keys every value by field name string and passes cm only with
                // the three references. The amount and date go through their type-specific double
                // and date methods.
                pag.paSetOintField("JONASAUTOPKFIELD", paGetJONASAUTOPKFIELD());
                pag.paSetDoubleField("amountPaid", paGetAmountPaid());
                pag.paSetRefField("cabins", paGetCabins(cm), cm);
                pag.paSetRefField("cruise", paGetCruise(cm), cm);
                pag.paSetRefField("customers", paGetCustomers(cm), cm);
                pag.paSetDateField("date", paGetDate());
            }
        } catch(PException e) {
            // PException propagates unchanged, and any other exception is wrapped in a PException
            // holding only its toString text.
            throw e;
        } catch(Exception e) {
            throw new PException(e.toString());
        }
    }

    public void write(PClassMapping cm, PAccessor pa) throws PException {
        JE2_ReservationAccessor jpa = null;
        PAccessorGen pag = null;
        // write uses PExceptionProtocol for a null or unsuitable accessor, whereas read throws a
        // plain PException.
        if (pa == null)
            throw new PExceptionProtocol("Accessor must not be null");
        if (pa instanceof JE2_ReservationAccessor)
            jpa = (JE2_ReservationAccessor) pa;
        else if (pa instanceof PAccessorGen)
            pag = (PAccessorGen) pa;
        else
            throw new PExceptionProtocol("Wrong type of accessor: " + pa);
        try {
            if (jpa != null) {
                paSetJONASAUTOPKFIELD(jpa.paGetJONASAUTOPKFIELD());
                paSetAmountPaid(jpa.paGetAmountPaid());
                // References from the accessor are re-encoded by this class's setters. A null
                // PName raises a NullPointerException, which the catch below converts to
                // PException.
                paSetCabins(jpa.paGetCabins(cm), null);
                paSetCruise(jpa.paGetCruise(cm), null);
                paSetCustomers(jpa.paGetCustomers(cm), null);
                paSetDate(jpa.paGetDate());
            } else if (pag != null) {
                paSetJONASAUTOPKFIELD(pag.paGetOintField("JONASAUTOPKFIELD"));
                paSetAmountPaid(pag.paGetDoubleField("amountPaid"));
                // Each reference is fetched by field name with cm, and the scalar values by field
                // name alone.
                paSetCabins(pag.paGetRefField("cabins", cm), null);
                paSetCruise(pag.paGetRefField("cruise", cm), null);
                paSetCustomers(pag.paGetRefField("customers", cm), null);
                paSetDate(pag.paGetDateField("date"));
            }
        } catch(PException e) {
            throw e;
        } catch(Exception e) {
            // Values set before a failure remain, so this object can be left partly updated.
            throw new PException(e.toString());
        }
    }
}
