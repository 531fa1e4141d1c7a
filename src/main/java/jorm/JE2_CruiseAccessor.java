package jorm;

import org.objectweb.jorm.api.PAccessor;
import org.objectweb.jorm.api.PException;
import org.objectweb.jorm.naming.api.PName;

/**
 * JORM accessor of the persistent fields of class jorm.JE2_Cruise. A reference is a PName; its
 * context is the connection, a PClassMapping or a PNameCoder, as the implementation needs.
 */
public interface JE2_CruiseAccessor extends PAccessor {
    Integer paGetJONASAUTOPKFIELD();

    void paSetJONASAUTOPKFIELD(Integer value);

    String paGetName();

    void paSetName(String value);

    PName paGetReservations(Object context) throws PException;

    void paSetReservations(PName value, Object context) throws PException;

    PName paGetShip(Object context) throws PException;

    void paSetShip(PName value, Object context) throws PException;
}
