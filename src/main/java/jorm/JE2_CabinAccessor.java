package jorm;

import org.objectweb.jorm.api.PAccessor;
import org.objectweb.jorm.api.PException;
import org.objectweb.jorm.naming.api.PName;

/**
 * JORM accessor of the persistent fields of class jorm.JE2_Cabin. A reference is a PName; its
 * context is the connection, a PClassMapping or a PNameCoder, as the implementation needs.
 */
public interface JE2_CabinAccessor extends PAccessor {
    int paGetBedCount();

    void paSetBedCount(int value);

    int paGetDeckLevel();

    void paSetDeckLevel(int value);

    Integer paGetId();

    void paSetId(Integer value);

    PName paGetJonasCMRCabin_Reservation(Object context) throws PException;

    void paSetJonasCMRCabin_Reservation(PName value, Object context) throws PException;

    String paGetName();

    void paSetName(String value);

    PName paGetShip(Object context) throws PException;

    void paSetShip(PName value, Object context) throws PException;
}
