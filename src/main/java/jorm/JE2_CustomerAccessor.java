package jorm;

import org.objectweb.jorm.api.PAccessor;
import org.objectweb.jorm.api.PException;
import org.objectweb.jorm.naming.api.PName;

/**
 * JORM accessor of the persistent fields of class jorm.JE2_Customer. A reference is a PName; its
 * context is the connection, a PClassMapping or a PNameCoder, as the implementation needs.
 */
public interface JE2_CustomerAccessor extends PAccessor {
    PName paGetCreditCard(Object context) throws PException;

    void paSetCreditCard(PName value, Object context) throws PException;

    String paGetFirstName();

    void paSetFirstName(String value);

    boolean paGetHasGoodCredit();

    void paSetHasGoodCredit(boolean value);

    PName paGetHomeAddress(Object context) throws PException;

    void paSetHomeAddress(PName value, Object context) throws PException;

    Integer paGetId();

    void paSetId(Integer value);

    String paGetLastName();

    void paSetLastName(String value);

    PName paGetPhoneNumbers(Object context) throws PException;

    void paSetPhoneNumbers(PName value, Object context) throws PException;

    PName paGetReservations(Object context) throws PException;

    void paSetReservations(PName value, Object context) throws PException;
}
