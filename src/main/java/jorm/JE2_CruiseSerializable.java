/*
 * Holds the persistent values of a jorm.JE2_Cruise object: an Integer key, a name and two
 * references to other objects, each reference kept as an encoded name string. read hands these to
 * a typed JE2_CruiseAccessor or to a generic PAccessorGen by field name, and write fills them back
 * from either kind. Both references go through the PNameCoder the mapping registers for that
 * field, decoded on the way out and re-encoded on the way in.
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

public class JE2_CruiseSerializable implements PSerializable,JE2_CruiseAccessor {
  /**
   * Encoded own name, null until setPName stores a value.
   */
  protected String pName;

  /**
   * An encoding exception is swallowed, leaving the previous pName; unsupported string coding
   * stores the text "null". Returns the stored string.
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
   * Any decoding error is reported as PExceptionNaming with just the cause's message.
   */
  public PName getPName(PBinder binder0) throws PExceptionNaming {
    try {
      return binder0.decodeString(pName);
    } catch (Exception exc) {
      throw new PExceptionNaming("Cannot decode to a PName: " + exc.getMessage());
    }
  }

  public String getClassName() {
    return "jorm.JE2_Cruise";
  }


  protected java.lang.Integer JONASAUTOPKFIELD;
  protected java.lang.String name;
  /**
   * A single encoded name string, like ship, decoded on demand by paGetReservations.
   */
  protected String reservations;
  protected String ship;


  public JE2_CruiseSerializable() {
  }

  public void paSetJONASAUTOPKFIELD(java.lang.Integer JONASAUTOPKFIELD0) {
    this.JONASAUTOPKFIELD = JONASAUTOPKFIELD0;
  }
  public java.lang.Integer paGetJONASAUTOPKFIELD() {
    return this.JONASAUTOPKFIELD;
  }

  public void paSetName(java.lang.String name0) {
    this.name = name0;
  }
  public java.lang.String paGetName() {
    return this.name;
  }

  /**
   * from is ignored; a name without string coding is stored as the text "null".
   */
  public void paSetReservations(PName name0, Object from) {
    if (name0.codingSupported(PNameCoder.CTSTRING)) {
      try {
        reservations = name0.encodeString();
      } catch (Exception exc) {
      }
    } else {
      reservations = "null";
    }
  }
 /**
  * A PClassMapping gives the coder registered under reservations and a PNameCoder is used
  * directly; other arguments, null included, and decoding PExceptions return null.
  */
 public PName paGetReservations(Object from) {
    PNameCoder pNameCoder = null;
       if (from instanceof PClassMapping)
        pNameCoder = ((PClassMapping)from).getPNameCoder("reservations");
           else if (from instanceof PNameCoder)
        pNameCoder = (PNameCoder) from;
           else
         return null;
   try {
        return pNameCoder.decodeString( reservations);
   } catch (PException exc) {
        return null;
   }
  }

  public void paSetShip(PName name0, Object from) {
    if (name0.codingSupported(PNameCoder.CTSTRING)) {
      try {
        ship = name0.encodeString();
      } catch (Exception exc) {
      }
    } else {
      ship = "null";
    }
  }
 /**
  * Same coder choice as paGetReservations, keyed on ship.
  */
 public PName paGetShip(Object from) {
    PNameCoder pNameCoder = null;
       if (from instanceof PClassMapping)
        pNameCoder = ((PClassMapping)from).getPNameCoder("ship");
           else if (from instanceof PNameCoder)
        pNameCoder = (PNameCoder) from;
           else
         return null;
   try {
        return pNameCoder.decodeString( ship);
   } catch (PException exc) {
        return null;
   }
  }

  public Object getMemoryInstance() {
    return this;
  }

  /**
   * A fresh instance prints data(null,  null,  null,  null,  null): four fields, then pName.
   */
  public String toString() {
    StringBuffer strBuf = new StringBuffer();
    strBuf.append("data(");
    strBuf.append("" + this.JONASAUTOPKFIELD + ",  ");
    strBuf.append("" + this.name + ",  ");
    strBuf.append("" + this.reservations + ",  ");
    strBuf.append("" + this.ship + ",  ");
    strBuf.append("" + this.pName + ")");
    return strBuf.toString();
  }

  /**
   * This method takes a protocol specific accessor as argument, and feeds it with
   * its data (according to the mapping).
   */
  public void read(PClassMapping mapping, PAccessor accessor) throws PException
  {
    JE2_CruiseAccessor jeAccessor = null;
    PAccessorGen genAccessor = null;

    if (accessor == null)
    {
      throw new PException("Accessor must not be null");
    }

    // Checked before PAccessorGen, so an accessor implementing both gets the typed calls.
    if (accessor instanceof JE2_CruiseAccessor)
    {
      jeAccessor = (JE2_CruiseAccessor) accessor;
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
        jeAccessor.paSetName(paGetName());
        // Each reference is decoded with the mapping before it is handed over; the null is the
        // unused from argument.
        jeAccessor.paSetReservations(paGetReservations(mapping), null);
        jeAccessor.paSetShip(paGetShip(mapping), null);
      }
      else if (genAccessor != null)
      {
        // Named setters by type: Oint for the key, String for name, Ref with the mapping for both
        // references.
        genAccessor.paSetOintField("JONASAUTOPKFIELD", paGetJONASAUTOPKFIELD());
        genAccessor.paSetStringField("name", paGetName());
        genAccessor.paSetRefField("reservations", paGetReservations(mapping), mapping);
        genAccessor.paSetRefField("ship", paGetShip(mapping), mapping);
      }
    }
    catch (PException e)
    {
      // PExceptions are rethrown unchanged; others are rewrapped below from their toString text.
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
    JE2_CruiseAccessor jeAccessor = null;
    PAccessorGen genAccessor = null;

    if (accessor == null)
    {
      // write reports argument errors as PExceptionProtocol rather than PException.
      throw new PExceptionProtocol("Accessor must not be null");
    }

    if (accessor instanceof JE2_CruiseAccessor)
    {
      jeAccessor = (JE2_CruiseAccessor) accessor;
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
      // Fields change one at a time, so an exception part-way leaves earlier ones overwritten.
      if (jeAccessor != null)
      {
        paSetJONASAUTOPKFIELD(jeAccessor.paGetJONASAUTOPKFIELD());
        paSetName(jeAccessor.paGetName());
        // The accessor is given the mapping and returns a PName, which the setter re-encodes into
        // this object's field.
        paSetReservations(jeAccessor.paGetReservations(mapping), null);
        paSetShip(jeAccessor.paGetShip(mapping), null);
      }
      else if (genAccessor != null)
      {
        paSetJONASAUTOPKFIELD(genAccessor.paGetOintField("JONASAUTOPKFIELD"));
        paSetName(genAccessor.paGetStringField("name"));
        paSetReservations(genAccessor.paGetRefField("reservations", mapping), null);
        paSetShip(genAccessor.paGetRefField("ship", mapping), null);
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
