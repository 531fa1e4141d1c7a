package jorm;

import org.objectweb.jorm.api.PAccessor;
import org.objectweb.jorm.api.PException;
import org.objectweb.jorm.naming.api.PName;

/**
 * JORM accessor of the persistent fields of class jorm.JE2_Ship. A reference is a PName; its
 * context is the connection, a PClassMapping or a PNameCoder, as the implementation needs.
 */
public interface JE2_ShipAccessor extends PAccessor {
    Integer paGetId();

    void paSetId(Integer value);

    PName paGetJonasCMRCabin_Ship(Object context) throws PException;

    void paSetJonasCMRCabin_Ship(PName value, Object context) throws PException;

    PName paGetJonasCMRCruise_Ship(Object context) throws PException;

    void paSetJonasCMRCruise_Ship(PName value, Object context) throws PException;

    String paGetName();

    void paSetName(String value);

    double paGetTonnage();

    void paSetTonnage(double value);
}
