package jorm;

import org.objectweb.jorm.api.PAccessor;
import org.objectweb.jorm.api.PException;
import org.objectweb.jorm.naming.api.PName;

/**
 * JORM accessor of the persistent fields of class jorm.JE2_Reservation. A reference is a PName; its
 * context is the connection, a PClassMapping or a PNameCoder, as the implementation needs.
 */
public interface JE2_ReservationAccessor extends PAccessor {
    Integer paGetJONASAUTOPKFIELD();

    void paSetJONASAUTOPKFIELD(Integer value);

    double paGetAmountPaid();

    void paSetAmountPaid(double value);

    PName paGetCabins(Object context) throws PException;

    void paSetCabins(PName value, Object context) throws PException;

    PName paGetCruise(Object context) throws PException;

    void paSetCruise(PName value, Object context) throws PException;

    PName paGetCustomers(Object context) throws PException;

    void paSetCustomers(PName value, Object context) throws PException;

    java.util.Date paGetDate();

    void paSetDate(java.util.Date value);
}
