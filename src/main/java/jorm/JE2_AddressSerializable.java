/*
 * Holds the persistent values of a jorm.JE2_Address object in plain fields, keeping its reference
 * to another object as an encoded name string instead of a PName. read pushes these values into an
 * accessor and write pulls an accessor's values back; each accepts either a typed
 * JE2_AddressAccessor, called method by method, or a generic PAccessorGen addressed by field name.
 * References are decoded with the PNameCoder the PClassMapping supplies and encoded again on the
 * way in.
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
 * Since it also implements JE2_AddressAccessor, an instance can be passed to another instance's
 * read or write, which then takes the typed branch.
 */
public class JE2_AddressSerializable implements PSerializable,JE2_AddressAccessor {
  protected String pName;

  /**
   * Stores the string encoding when the name supports string coding; an encoding exception is
   * dropped and keeps the earlier value, and without string support the text "null" is stored.
   * Returns the stored value.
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
   * Any decoding failure becomes a PExceptionNaming that keeps only the cause's message, not the
   * cause itself.
   */
  public PName getPName(PBinder binder0) throws PExceptionNaming {
    try {
      return binder0.decodeString(pName);
    } catch (Exception exc) {
      throw new PExceptionNaming("Cannot decode to a PName: " + exc.getMessage());
    }
  }

  public String getClassName() {
    return "jorm.JE2_Address";
  }


  protected java.lang.Integer JONASAUTOPKFIELD;
  protected java.lang.String city;
  protected String jonasCMRCustomer_Address;
  protected java.lang.String state;
  protected java.lang.String street;
  protected java.lang.String zip;


  public JE2_AddressSerializable() {
  }

  public void paSetJONASAUTOPKFIELD(java.lang.Integer JONASAUTOPKFIELD0) {
    this.JONASAUTOPKFIELD = JONASAUTOPKFIELD0;
  }
  public java.lang.Integer paGetJONASAUTOPKFIELD() {
    return this.JONASAUTOPKFIELD;
  }

  public void paSetCity(java.lang.String city0) {
    this.city = city0;
  }
  public java.lang.String paGetCity() {
    return this.city;
  }

  /**
   * The from argument is unused; a name without string coding is stored as the text "null", not as
   * Java null.
   */
  public void paSetJonasCMRCustomer_Address(PName name0, Object from) {
    if (name0.codingSupported(PNameCoder.CTSTRING)) {
      try {
        jonasCMRCustomer_Address = name0.encodeString();
      } catch (Exception exc) {
      }
    } else {
      jonasCMRCustomer_Address = "null";
    }
  }
 /**
  * A PClassMapping supplies the coder registered for this field and a PNameCoder is used as is;
  * any other argument, null included, returns null, as does a decoding PException, so callers see
  * both cases the same way.
  */
 public PName paGetJonasCMRCustomer_Address(Object from) {
    PNameCoder pNameCoder = null;
       if (from instanceof PClassMapping)
        pNameCoder = ((PClassMapping)from).getPNameCoder("jonasCMRCustomer_Address");
           else if (from instanceof PNameCoder)
        pNameCoder = (PNameCoder) from;
           else
         return null;
   try {
        return pNameCoder.decodeString( jonasCMRCustomer_Address);
   } catch (PException exc) {
        return null;
   }
  }

  public void paSetState(java.lang.String state0) {
    this.state = state0;
  }
  public java.lang.String paGetState() {
    return this.state;
  }

  public void paSetStreet(java.lang.String street0) {
    this.street = street0;
  }
  public java.lang.String paGetStreet() {
    return this.street;
  }

  public void paSetZip(java.lang.String zip0) {
    this.zip = zip0;
  }
  public java.lang.String paGetZip() {
    return this.zip;
  }

  public Object getMemoryInstance() {
    return this;
  }

  /**
   * A fresh instance prints data(null,  null,  null,  null,  null,  null,  null): six fields, then
   * pName.
   */
  public String toString() {
    StringBuffer strBuf = new StringBuffer();
    strBuf.append("data(");
    strBuf.append("" + this.JONASAUTOPKFIELD + ",  ");
    strBuf.append("" + this.city + ",  ");
    strBuf.append("" + this.jonasCMRCustomer_Address + ",  ");
    strBuf.append("" + this.state + ",  ");
    strBuf.append("" + this.street + ",  ");
    strBuf.append("" + this.zip + ",  ");
    strBuf.append("" + this.pName + ")");
    return strBuf.toString();
  }

  /**
   * This method takes a protocol specific accessor as argument, and feeds it with
   * its data (according to the mapping).
   */
  public void read(PClassMapping mapping, PAccessor accessor) throws PException
  {
    JE2_AddressAccessor jeAccessor = null;
    PAccessorGen genAccessor = null;

    if (accessor == null)
    {
      throw new PException("Accessor must not be null");
    }

    // The typed interface is checked first, so an accessor implementing both gets the typed calls.
    if (accessor instanceof JE2_AddressAccessor)
    {
      jeAccessor = (JE2_AddressAccessor) accessor;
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
        jeAccessor.paSetCity(paGetCity());
        // The reference is decoded with the mapping's coder before it is passed on; the null is
        // the from argument, which this class ignores.
        jeAccessor.paSetJonasCMRCustomer_Address(paGetJonasCMRCustomer_Address(mapping), null);
        jeAccessor.paSetState(paGetState());
        jeAccessor.paSetStreet(paGetStreet());
        jeAccessor.paSetZip(paGetZip());
      }
      else if (genAccessor != null)
      {
        // Fields go by mapping name through a setter for their type: Oint for the Integer key,
        // String for text, Ref plus mapping for the reference.
        genAccessor.paSetOintField("JONASAUTOPKFIELD", paGetJONASAUTOPKFIELD());
        genAccessor.paSetStringField("city", paGetCity());
        genAccessor.paSetRefField("jonasCMRCustomer_Address", paGetJonasCMRCustomer_Address(mapping), mapping);
        genAccessor.paSetStringField("state", paGetState());
        genAccessor.paSetStringField("street", paGetStreet());
        genAccessor.paSetStringField("zip", paGetZip());
      }
    }
    catch (PException e)
    {
      // Accessor PExceptions pass through unchanged; any other exception is rewrapped below with
      // only its toString text.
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
    JE2_AddressAccessor jeAccessor = null;
    PAccessorGen genAccessor = null;

    if (accessor == null)
    {
      // Unlike read, argument errors here are PExceptionProtocol.
      throw new PExceptionProtocol("Accessor must not be null");
    }

    if (accessor instanceof JE2_AddressAccessor)
    {
      jeAccessor = (JE2_AddressAccessor) accessor;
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
      // Fields are overwritten one by one, so an exception part-way leaves the earlier ones
      // already replaced.
      if (jeAccessor != null)
      {
        paSetJONASAUTOPKFIELD(jeAccessor.paGetJONASAUTOPKFIELD());
        paSetCity(jeAccessor.paGetCity());
        paSetJonasCMRCustomer_Address(jeAccessor.paGetJonasCMRCustomer_Address(mapping), null);
        paSetState(jeAccessor.paGetState());
        paSetStreet(jeAccessor.paGetStreet());
        paSetZip(jeAccessor.paGetZip());
      }
      else if (genAccessor != null)
      {
        paSetJONASAUTOPKFIELD(genAccessor.paGetOintField("JONASAUTOPKFIELD"));
        paSetCity(genAccessor.paGetStringField("city"));
        paSetJonasCMRCustomer_Address(genAccessor.paGetRefField("jonasCMRCustomer_Address", mapping), null);
        paSetState(genAccessor.paGetStringField("state"));
        paSetStreet(genAccessor.paGetStringField("street"));
        paSetZip(genAccessor.paGetStringField("zip"));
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
