package jorm;

import org.objectweb.jorm.api.PAccessor;
import org.objectweb.jorm.api.PException;
import org.objectweb.jorm.naming.api.PName;

/**
 * JORM accessor of the persistent fields of class jorm.JE2_Address. A reference is a PName; its
 * context is the connection, a PClassMapping or a PNameCoder, as the implementation needs.
 */
public interface JE2_AddressAccessor extends PAccessor {
    Integer paGetJONASAUTOPKFIELD();

    void paSetJONASAUTOPKFIELD(Integer value);

    String paGetCity();

    void paSetCity(String value);

    PName paGetJonasCMRCustomer_Address(Object context) throws PException;

    void paSetJonasCMRCustomer_Address(PName value, Object context) throws PException;

    String paGetState();

    void paSetState(String value);

    String paGetStreet();

    void paSetStreet(String value);

    String paGetZip();

    void paSetZip(String value);
}
