package jorm;

import org.objectweb.jorm.api.PAccessor;
import org.objectweb.jorm.api.PException;
import org.objectweb.jorm.naming.api.PName;

/**
 * JORM accessor of the persistent fields of class jorm.JE2_Phone. A reference is a PName; its
 * context is the connection, a PClassMapping or a PNameCoder, as the implementation needs.
 */
public interface JE2_PhoneAccessor extends PAccessor {
    Integer paGetJONASAUTOPKFIELD();

    void paSetJONASAUTOPKFIELD(Integer value);

    PName paGetJonasCMRCustomer_Phones(Object context) throws PException;

    void paSetJonasCMRCustomer_Phones(PName value, Object context) throws PException;

    String paGetNumber();

    void paSetNumber(String value);

    byte paGetType();

    void paSetType(byte value);
}
