package jorm;

import org.objectweb.jorm.api.PAccessor;
import org.objectweb.jorm.api.PException;
import org.objectweb.jorm.naming.api.PName;

/**
 * JORM accessor of the persistent fields of class jorm.JE2_CreditCard. A reference is a PName; its
 * context is the connection, a PClassMapping or a PNameCoder, as the implementation needs.
 */
public interface JE2_CreditCardAccessor extends PAccessor {
    Integer paGetJONASAUTOPKFIELD();

    void paSetJONASAUTOPKFIELD(Integer value);

    String paGetCreditOrganization();

    void paSetCreditOrganization(String value);

    PName paGetCustomer(Object context) throws PException;

    void paSetCustomer(PName value, Object context) throws PException;

    java.util.Date paGetExpirationDate();

    void paSetExpirationDate(java.util.Date value);

    String paGetNameOnCard();

    void paSetNameOnCard(String value);

    String paGetNumber();

    void paSetNumber(String value);
}
