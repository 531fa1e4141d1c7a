/*
 * Holds the persistent values of a jorm.JE2_CreditCard object, including an expiration Date and a
 * reference to another object that is stored as an encoded name string. read sends the values to
 * either a typed JE2_CreditCardAccessor or a generic PAccessorGen keyed by field name, and write
 * fills this object from one of them the same way. The customer reference is decoded through the
 * mapping's PNameCoder for that field on the way out and re-encoded on the way in.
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

public class JE2_CreditCardSerializable implements PSerializable,JE2_CreditCardAccessor {
  /**
   * String encoding of this object's own name, kept in the same form as the customer reference.
   */
  protected String pName;

  /**
   * Keeps the prior value when encodeString throws, and stores the text "null" when string coding
   * is unsupported; returns what was stored.
   */
  public String setPName(PName name0) {
    if (name0.codingSupported(PNameCoder.CTSTRING)) {
      try {
        pName = name0.encodeString();
      } catch (Exception exc) {
      }
    } else {
      pName = "null";
    }
    return pName;
  }

  /**
   * Decoding failures surface as PExceptionNaming with the cause's message text only.
   */
  public PName getPName(PBinder binder0) throws PExceptionNaming {
    try {
      return binder0.decodeString(pName);
    } catch (Exception exc) {
      throw new PExceptionNaming("Cannot decode to a PName: " + exc.getMessage());
    }
  }

  public String getClassName() {
    return "jorm.JE2_CreditCard";
  }


  protected java.lang.Integer JONASAUTOPKFIELD;
  protected java.lang.String creditOrganization;
  /**
   * Holds an encoded name, not a PName; paGetCustomer needs a mapping or coder to turn it back.
   */
  protected String customer;
  protected java.util.Date expirationDate;
  protected java.lang.String nameOnCard;
  protected java.lang.String number;


  public JE2_CreditCardSerializable() {
  }

  public void paSetJONASAUTOPKFIELD(java.lang.Integer JONASAUTOPKFIELD0) {
    this.JONASAUTOPKFIELD = JONASAUTOPKFIELD0;
  }
  public java.lang.Integer paGetJONASAUTOPKFIELD() {
    return this.JONASAUTOPKFIELD;
  }

  public void paSetCreditOrganization(java.lang.String creditOrganization0) {
    this.creditOrganization = creditOrganization0;
  }
  public java.lang.String paGetCreditOrganization() {
    return this.creditOrganization;
  }

  /**
   * The from argument plays no part; a name without string coding leaves the text "null" here.
   */
  public void paSetCustomer(PName name0, Object from) {
    if (name0.codingSupported(PNameCoder.CTSTRING)) {
      try {
        customer = name0.encodeString();
      } catch (Exception exc) {
      }
    } else {
      customer = "null";
    }
  }
 /**
  * Takes the coder the mapping registers under customer, or the argument itself if it is a
  * PNameCoder. Other arguments and decoding PExceptions both return null, never an exception.
  */
 public PName paGetCustomer(Object from) {
    PNameCoder pNameCoder = null;
       if (from instanceof PClassMapping)
        pNameCoder = ((PClassMapping)from).getPNameCoder("customer");
           else if (from instanceof PNameCoder)
        pNameCoder = (PNameCoder) from;
           else
         return null;
   try {
        return pNameCoder.decodeString( customer);
   } catch (PException exc) {
        return null;
   }
  }

  /**
   * The Date reference is stored as given, so later changes to that Date object show up here.
   */
  public void paSetExpirationDate(java.util.Date expirationDate0) {
    this.expirationDate = expirationDate0;
  }
  public java.util.Date paGetExpirationDate() {
    return this.expirationDate;
  }

  public void paSetNameOnCard(java.lang.String nameOnCard0) {
    this.nameOnCard = nameOnCard0;
  }
  public java.lang.String paGetNameOnCard() {
    return this.nameOnCard;
  }

  public void paSetNumber(java.lang.String number0) {
    this.number = number0;
  }
  public java.lang.String paGetNumber() {
    return this.number;
  }

  public Object getMemoryInstance() {
    return this;
  }

  /**
   * A fresh instance prints data(null,  null,  null,  null,  null,  null,  null); a set date
   * appears through Date.toString.
   */
  public String toString() {
    StringBuffer strBuf = new StringBuffer();
    strBuf.append("data(");
    strBuf.append("" + this.JONASAUTOPKFIELD + ",  ");
    strBuf.append("" + this.creditOrganization + ",  ");
    strBuf.append("" + this.customer + ",  ");
    strBuf.append("" + this.expirationDate + ",  ");
    strBuf.append("" + this.nameOnCard + ",  ");
    strBuf.append("" + this.number + ",  ");
    strBuf.append("" + this.pName + ")");
    return strBuf.toString();
  }

  /**
   * This method takes a protocol specific accessor as argument, and feeds it with
   * its data (according to the mapping).
   */
  public void read(PClassMapping mapping, PAccessor accessor) throws PException
  {
    JE2_CreditCardAccessor jeAccessor = null;
    PAccessorGen genAccessor = null;

    if (accessor == null)
    {
      throw new PException("Accessor must not be null");
    }

    // Typed accessor tested first, so one implementing both interfaces takes the typed path.
    if (accessor instanceof JE2_CreditCardAccessor)
    {
      jeAccessor = (JE2_CreditCardAccessor) accessor;
    }
    else if (accessor instanceof PAccessorGen)
    {
      genAccessor = (PAccessorGen) accessor;
    }
    else
    {
      throw new PException("Wrong type of accessor: " + accessor);
    }

    try
    {
      if (jeAccessor != null)
      {
        jeAccessor.paSetJONASAUTOPKFIELD(paGetJONASAUTOPKFIELD());
        jeAccessor.paSetCreditOrganization(paGetCreditOrganization());
        // The customer reference is decoded with the mapping first; null is the from argument,
        // which this class ignores.
        jeAccessor.paSetCustomer(paGetCustomer(mapping), null);
        jeAccessor.paSetExpirationDate(paGetExpirationDate());
        jeAccessor.paSetNameOnCard(paGetNameOnCard());
        jeAccessor.paSetNumber(paGetNumber());
      }
      else if (genAccessor != null)
      {
        // Each type has its own named setter: Oint for the Integer key, String for text, Ref with
        // the mapping for customer, Date for expirationDate.
        genAccessor.paSetOintField("JONASAUTOPKFIELD", paGetJONASAUTOPKFIELD());
        genAccessor.paSetStringField("creditOrganization", paGetCreditOrganization());
        genAccessor.paSetRefField("customer", paGetCustomer(mapping), mapping);
        genAccessor.paSetDateField("expirationDate", paGetExpirationDate());
        genAccessor.paSetStringField("nameOnCard", paGetNameOnCard());
        genAccessor.paSetStringField("number", paGetNumber());
      }
    }
    catch (PException e)
    {
      // Accessor PExceptions are rethrown as is; other exceptions become a PException holding only
      // their toString.
      throw e;
    }
    catch (Exception e)
    {
      // exception coming from a field accessor.
      throw new PException(e.toString());
    }
  }

  /**
   * This method takes a protocol specific accessor as argument, and retrieve from
   * it its data (according to the mapping).
   */
  public  void write(PClassMapping mapping, PAccessor accessor) throws PException
  {
    JE2_CreditCardAccessor jeAccessor = null;
    PAccessorGen genAccessor = null;

    if (accessor == null)
    {
      // Null or unsupported accessors raise PExceptionProtocol here, where read raises plain
      // PException.
      throw new PExceptionProtocol("Accessor must not be null");
    }

    if (accessor instanceof JE2_CreditCardAccessor)
    {
      jeAccessor = (JE2_CreditCardAccessor) accessor;
    }
    else if (accessor instanceof PAccessorGen)
    {
      genAccessor = (PAccessorGen) accessor;
    }
    else
    {
      throw new PExceptionProtocol("Wrong type of accessor: " + accessor);
    }

    try
    {
      // Assignments happen in order, so an exception midway leaves earlier fields updated.
      if (jeAccessor != null)
      {
        paSetJONASAUTOPKFIELD(jeAccessor.paGetJONASAUTOPKFIELD());
        paSetCreditOrganization(jeAccessor.paGetCreditOrganization());
        // The accessor is given the mapping to yield a PName, then paSetCustomer re-encodes it to
        // a string.
        paSetCustomer(jeAccessor.paGetCustomer(mapping), null);
        paSetExpirationDate(jeAccessor.paGetExpirationDate());
        paSetNameOnCard(jeAccessor.paGetNameOnCard());
        paSetNumber(jeAccessor.paGetNumber());
      }
      else if (genAccessor != null)
      {
        paSetJONASAUTOPKFIELD(genAccessor.paGetOintField("JONASAUTOPKFIELD"));
        paSetCreditOrganization(genAccessor.paGetStringField("creditOrganization"));
        paSetCustomer(genAccessor.paGetRefField("customer", mapping), null);
        paSetExpirationDate(genAccessor.paGetDateField("expirationDate"));
        paSetNameOnCard(genAccessor.paGetStringField("nameOnCard"));
        paSetNumber(genAccessor.paGetStringField("number"));
      }
    }
    catch (PException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      // exception coming from a field accessor.
      throw new PException(e.toString());
    }
  }
}
