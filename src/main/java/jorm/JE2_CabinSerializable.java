/*
 * Holds the persistent values of a jorm.JE2_Cabin object: two int counts, an Integer id, a name
 * and two references to other objects, each reference stored as an encoded name string. read
 * copies these into a typed JE2_CabinAccessor or a generic PAccessorGen, and write copies them
 * back from one; references are decoded with the mapping's per-field PNameCoder when leaving and
 * re-encoded when arriving. setPName and getPName keep this object's own name in the same string
 * form.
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

public class JE2_CabinSerializable implements PSerializable,JE2_CabinAccessor {
  /**
   * Encoded form of this object's own PName, null until setPName stores something.
   */
  protected String pName;

  /**
   * If encodeString throws, the exception is swallowed and pName keeps its previous value; a name
   * without string coding stores the text "null". The stored string is returned.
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
   * Wraps any decoding failure in a PExceptionNaming built from the cause's message.
   */
  public PName getPName(PBinder binder0) throws PExceptionNaming {
    try {
      return binder0.decodeString(pName);
    } catch (Exception exc) {
      throw new PExceptionNaming("Cannot decode to a PName: " + exc.getMessage());
    }
  }

  public String getClassName() {
    return "jorm.JE2_Cabin";
  }


  /**
   * bedCount and deckLevel are primitives, so they start at 0 rather than null, unlike the other
   * fields.
   */
  protected int bedCount;
  protected int deckLevel;
  protected java.lang.Integer id;
  protected String jonasCMRCabin_Reservation;
  protected java.lang.String name;
  protected String ship;


  public JE2_CabinSerializable() {
  }

  public void paSetBedCount(int bedCount0) {
    this.bedCount = bedCount0;
  }
  public int paGetBedCount() {
    return this.bedCount;
  }

  public void paSetDeckLevel(int deckLevel0) {
    this.deckLevel = deckLevel0;
  }
  public int paGetDeckLevel() {
    return this.deckLevel;
  }

  public void paSetId(java.lang.Integer pk) {
    this.id = pk;
  }
  public java.lang.Integer paGetId() {
    return this.id;
  }

  /**
   * The from argument is unused; this and paSetShip follow the same encoding rules as setPName.
   */
  public void paSetJonasCMRCabin_Reservation(PName name0, Object from) {
    if (name0.codingSupported(PNameCoder.CTSTRING)) {
      try {
        jonasCMRCabin_Reservation = name0.encodeString();
      } catch (Exception exc) {
      }
    } else {
      jonasCMRCabin_Reservation = "null";
    }
  }
 /**
  * The coder comes from the mapping's entry for this field or from a PNameCoder argument; any
  * other argument, or a decoding PException, returns null instead of throwing.
  */
 public PName paGetJonasCMRCabin_Reservation(Object from) {
    PNameCoder pNameCoder = null;
       if (from instanceof PClassMapping)
        pNameCoder = ((PClassMapping)from).getPNameCoder("jonasCMRCabin_Reservation");
           else if (from instanceof PNameCoder)
        pNameCoder = (PNameCoder) from;
           else
         return null;
   try {
        return pNameCoder.decodeString( jonasCMRCabin_Reservation);
   } catch (PException exc) {
        return null;
   }
  }

  public void paSetName(java.lang.String name0) {
    this.name = name0;
  }
  public java.lang.String paGetName() {
    return this.name;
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
  * Same lookup as above but with the coder registered under ship.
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
   * A fresh instance prints data(0,  0,  null,  null,  null,  null,  null): the two int counts
   * show 0.
   */
  public String toString() {
    StringBuffer strBuf = new StringBuffer();
    strBuf.append("data(");
    strBuf.append("" + this.bedCount + ",  ");
    strBuf.append("" + this.deckLevel + ",  ");
    strBuf.append("" + this.id + ",  ");
    strBuf.append("" + this.jonasCMRCabin_Reservation + ",  ");
    strBuf.append("" + this.name + ",  ");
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
    JE2_CabinAccessor jeAccessor = null;
    PAccessorGen genAccessor = null;

    if (accessor == null)
    {
      throw new PException("Accessor must not be null");
    }

    // The typed interface wins when an accessor implements both.
    if (accessor instanceof JE2_CabinAccessor)
    {
      jeAccessor = (JE2_CabinAccessor) accessor;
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
        jeAccessor.paSetBedCount(paGetBedCount());
        jeAccessor.paSetDeckLevel(paGetDeckLevel());
        jeAccessor.paSetId(paGetId());
        // Both references are decoded with the mapping before being handed over; the null second
        // argument is the unused from value.
        jeAccessor.paSetJonasCMRCabin_Reservation(paGetJonasCMRCabin_Reservation(mapping), null);
        jeAccessor.paSetName(paGetName());
        jeAccessor.paSetShip(paGetShip(mapping), null);
      }
      else if (genAccessor != null)
      {
        // The generic accessor gets each field by mapping name: Int for the primitive counts, Oint
        // for the Integer id, String for the name and Ref plus mapping for references.
        genAccessor.paSetIntField("bedCount", paGetBedCount());
        genAccessor.paSetIntField("deckLevel", paGetDeckLevel());
        genAccessor.paSetOintField("id", paGetId());
        genAccessor.paSetRefField("jonasCMRCabin_Reservation", paGetJonasCMRCabin_Reservation(mapping), mapping);
        genAccessor.paSetStringField("name", paGetName());
        genAccessor.paSetRefField("ship", paGetShip(mapping), mapping);
      }
    }
    catch (PException e)
    {
      // PExceptions keep their type; anything else is rewrapped below as a PException from its
      // toString text.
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
    JE2_CabinAccessor jeAccessor = null;
    PAccessorGen genAccessor = null;

    if (accessor == null)
    {
      // Argument errors here are PExceptionProtocol, not PException as in read.
      throw new PExceptionProtocol("Accessor must not be null");
    }

    if (accessor instanceof JE2_CabinAccessor)
    {
      jeAccessor = (JE2_CabinAccessor) accessor;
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
      // A failure after the first copies leaves the fields already assigned changed.
      if (jeAccessor != null)
      {
        paSetBedCount(jeAccessor.paGetBedCount());
        paSetDeckLevel(jeAccessor.paGetDeckLevel());
        paSetId(jeAccessor.paGetId());
        // The accessor is given the mapping to produce a PName, which the setter re-encodes into
        // this object's string field.
        paSetJonasCMRCabin_Reservation(jeAccessor.paGetJonasCMRCabin_Reservation(mapping), null);
        paSetName(jeAccessor.paGetName());
        paSetShip(jeAccessor.paGetShip(mapping), null);
      }
      else if (genAccessor != null)
      {
        paSetBedCount(genAccessor.paGetIntField("bedCount"));
        paSetDeckLevel(genAccessor.paGetIntField("deckLevel"));
        paSetId(genAccessor.paGetOintField("id"));
        paSetJonasCMRCabin_Reservation(genAccessor.paGetRefField("jonasCMRCabin_Reservation", mapping), null);
        paSetName(genAccessor.paGetStringField("name"));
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
