/*
 * Holds the persisted state of one jorm.JE2_Phone instance: an Integer key, a string number, a
 * byte type and one reference kept as the string encoding of a PName. setPName and getPName store
 * and decode the instance's own name, and the paSet/paGet pairs act as the typed accessor. read
 * and write copy all four values to or from a supplied accessor. They use the JE2_PhoneAccessor
 * methods when the accessor implements that interface, and the generic field-name-keyed
 * PAccessorGen methods otherwise. The reference decodes to non-null only when cm is a
 * PClassMapping or PNameCoder.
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
 * Serializable class for the JE2_Phone class.
 */
public class JE2_PhoneSerializable implements PSerializable, JE2_PhoneAccessor {

    /** The encoded name of this persistent instance. */
    protected String pName;
    /** The value of the automatic primary key field. */
    protected Integer JONASAUTOPKFIELD;
    /** The encoded name referenced by the jonasCMRCustomer_Phones field. */
    protected java.lang.String jonasCMRCustomer_Phones;
    /** The value of the number field. */
    protected String number;
    /** The value of the type field. */
    protected byte type;


    /*
     * Implementation of the org.objectweb.jorm.api.PSerializable interface
     */

    public String setPName(PName nam) {
        // A name without string coding is recorded as the literal text "null". If encodeString
        // throws, pName keeps its previous value.
        if (nam.codingSupported(PNameCoder.CTSTRING)) {
            try {
                pName = nam.encodeString();
            } catch(Exception e) {}
        } else {
            pName = "null";
        }
        return pName;
    }

    public PName getPName(PBinder b) throws PExceptionNaming {
        try {
            // Any failure, including a null binder, becomes PExceptionNaming carrying the cause's
            // message.
            return b.decodeString(pName);
        } catch(Exception e) {
            throw new PExceptionNaming("Cannot decode to a PName: "
                                       + e.getMessage());
        }
    }

    public String getClassName() {
        // This is the persistent class name, not the name of this serializable class.
        return "jorm.JE2_Phone";
    }

    public void paSetJONASAUTOPKFIELD(Integer prop) {
        JONASAUTOPKFIELD = prop;
    }

    public Integer paGetJONASAUTOPKFIELD() {
        return JONASAUTOPKFIELD;
    }

    /**
     * cm is ignored, because only the PName is needed to encode. A null prop throws a
     * NullPointerException at codingSupported.
     */
    public void paSetJonasCMRCustomer_Phones(PName prop, Object cm) {
        if (prop.codingSupported(PNameCoder.CTSTRING)) {
            try {
                jonasCMRCustomer_Phones = prop.encodeString();
            } catch(Exception e) {}
        } else {
            jonasCMRCustomer_Phones = "null";
        }
    }

    public PName paGetJonasCMRCustomer_Phones(Object cm) {
        PNameCoder pnc;
        // A PClassMapping supplies the coder registered under "jonasCMRCustomer_Phones", and a
        // bare PNameCoder is used directly. Any other cm, including null, yields null.
        if (cm instanceof PClassMapping) {
            pnc = ((PClassMapping)cm).getPNameCoder("jonasCMRCustomer_Phones");
        } else if (cm instanceof PNameCoder) {
            pnc = (PNameCoder)cm;
        } else {
            return null;
        }
        try {
            // A decoding PException is also turned into a null result.
            return pnc.decodeString(jonasCMRCustomer_Phones);
        } catch(org.objectweb.jorm.api.PException e) {
            return null;
        }
    }

    public void paSetNumber(java.lang.String prop) {
        number = prop;
    }

    public java.lang.String paGetNumber() {
        return number;
    }

    /**
     * type is stored as a raw byte, so a value such as 2 is kept and printed as 2.
     */
    public void paSetType(byte prop) {
        type = prop;
    }

    public byte paGetType() {
        return type;
    }

    public Object getMemoryInstance() {
        // The serializable object doubles as the memory instance.
        return this;
    }

    public String toString() {
        // The key comes first and the instance's encoded name last. The reference shows as its
        // stored string, for example "null" when the name had no string coding.
        StringBuffer result = new StringBuffer();
        result.append("data(");
        result.append(JONASAUTOPKFIELD + ",  ");
        result.append(jonasCMRCustomer_Phones + ",  ");
        result.append(number + ",  ");
        result.append(type + ",  ");
        result.append(pName + ")");
        return result.toString();
    }


    /*
     * Implementation of the org.objectweb.jorm.api.PSerializable interface
     */

    public void read(PClassMapping cm, PAccessor pa) throws PException {
        JE2_PhoneAccessor jpa = null;
        PAccessorGen pag = null;
        if (pa == null)
            throw new PException("Accessor must not be null");
        // The typed accessor is checked before the generic one, so an accessor that is both takes
        // the typed branch.
        if (pa instanceof JE2_PhoneAccessor)
            jpa = (JE2_PhoneAccessor) pa;
        else if (pa instanceof PAccessorGen)
            pag = (PAccessorGen) pa;
        else
            throw new PException("Wrong type of accessor: " + pa);
        try {
            if (jpa != null) {
                jpa.paSetJONASAUTOPKFIELD(paGetJONASAUTOPKFIELD());
                // The reference is decoded with cm before being passed on. The accessor receives
                // null as its own cm, so it must be able to encode without a mapping.
                jpa.paSetJonasCMRCustomer_Phones(paGetJonasCMRCustomer_Phones(cm), null);
                jpa.paSetNumber(paGetNumber());
                jpa.paSetType(paGetType());
            } else if (pag != null) {
                // In the generic path each value is keyed by its field name string, and cm is
                // supplied only with the reference.
                pag.paSetOintField("JONASAUTOPKFIELD", paGetJONASAUTOPKFIELD());
                pag.paSetRefField("jonasCMRCustomer_Phones", paGetJonasCMRCustomer_Phones(cm), cm);
                pag.paSetStringField("number", paGetNumber());
                pag.paSetByteField("type", paGetType());
            }
        } catch(PException e) {
            // PException is rethrown as is, and any other exception is wrapped with only its
            // toString text.
            throw e;
        } catch(Exception e) {
            throw new PException(e.toString());
        }
    }

    public void write(PClassMapping cm, PAccessor pa) throws PException {
        JE2_PhoneAccessor jpa = null;
        PAccessorGen pag = null;
        // write reports a null or unsuitable accessor as PExceptionProtocol, whereas read uses
        // plain PException.
        if (pa == null)
            throw new PExceptionProtocol("Accessor must not be null");
        if (pa instanceof JE2_PhoneAccessor)
            jpa = (JE2_PhoneAccessor) pa;
        else if (pa instanceof PAccessorGen)
            pag = (PAccessorGen) pa;
        else
            throw new PExceptionProtocol("Wrong type of accessor: " + pa);
        try {
            if (jpa != null) {
                paSetJONASAUTOPKFIELD(jpa.paGetJONASAUTOPKFIELD());
                // The accessor's PName is re-encoded by this class's setter, so a null PName ends
                // in a NullPointerException that the catch wraps.
                paSetJonasCMRCustomer_Phones(jpa.paGetJonasCMRCustomer_Phones(cm), null);
                paSetNumber(jpa.paGetNumber());
                paSetType(jpa.paGetType());
            } else if (pag != null) {
                paSetJONASAUTOPKFIELD(pag.paGetOintField("JONASAUTOPKFIELD"));
                // The reference is fetched by field name with cm, and the others by field name
                // alone.
                paSetJonasCMRCustomer_Phones(pag.paGetRefField("jonasCMRCustomer_Phones", cm), null);
                paSetNumber(pag.paGetStringField("number"));
                paSetType(pag.paGetByteField("type"));
            }
        } catch(PException e) {
            throw e;
        } catch(Exception e) {
            // Values copied before a failure stay in place, so a failing write can leave this
            // object partly updated.
            throw new PException(e.toString());
        }
    }
}
