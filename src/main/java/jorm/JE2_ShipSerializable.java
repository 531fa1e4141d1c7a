/*
 * Holds one ship's persistent state as plain fields so it can be copied to or from a JORM
 * accessor. Its own name and both relationship references are kept as encoded strings rather than
 * PName objects. The setters encode incoming PNames, and the reference getters decode them again
 * through a coder the caller supplies. read pushes every field out to an accessor and write pulls
 * every field in; each accepts either the typed JE2_ShipAccessor or the generic PAccessorGen.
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

public class JE2_ShipSerializable implements PSerializable, JE2_ShipAccessor {

  /**
   * Encoded form of this object's own PName, written by setPName and decoded by getPName; it stays
   * null until setPName runs.
   */
  protected String pName;

  protected Integer id;
  /**
   * Reference fields keep only the string encoding, so turning them back into PNames needs a coder
   * at read time.
   */
  protected String jonasCMRCabin_Ship;
  protected String jonasCMRCruise_Ship;
  protected String name;
  protected double tonnage;

  /**
   * Sets this Serializable PName.
   * @param pName the corresponding PName.
   */
  public String setPName(PName pName) {
    // Only a PName passing the codingSupported(1024) check is encoded; any other is recorded as
    // the literal text "null", and the stored string is also returned.
    if (pName.codingSupported(1024))
      try {
        this.pName = pName.encodeString();
      } catch (Exception e) {}
    else
      this.pName = "null";
    return this.pName;
  }

  public PName getPName(PBinder pBinder) throws PExceptionNaming {
    try {
      // Any failure from the binder is rethrown as a PExceptionNaming that carries only the
      // original message.
      return pBinder.decodeString(pName);
    } catch (Exception e) {
      throw new PExceptionNaming("Cannot decode to a PName: " + e.getMessage());
    }
  }

  /**
   * Get the bean class name.
   * @return the class name.
   */
  public String getClassName() {
    return "jorm.JE2_Ship";
  }

  /**
   * Sets the value of field <i>id</i>.
   * @param id The id.
   */
  public void paSetId(Integer id) {
    this.id = id;
  }

  /**
   * Gets the value of field <i>id</i>.
   * @return The id.
   */
  public Integer paGetId() {
    return id;
  }

  /**
   * pCoder is ignored, because encoding depends only on the PName itself; the "null" fallback is
   * the same as in setPName.
   */
  public void paSetJonasCMRCabin_Ship(PName jonasCMRCabin_Ship, 
                                      Object pCoder) {
    if (jonasCMRCabin_Ship.codingSupported(1024))
      try {
        this.jonasCMRCabin_Ship = jonasCMRCabin_Ship.encodeString();
      } catch (Exception e) {}
    else
      this.jonasCMRCabin_Ship = "null";
  }

  public PName paGetJonasCMRCabin_Ship(Object pCoder) {
    PNameCoder pNameCoder = null;
    // A PClassMapping supplies the coder registered under this field's name, while a bare
    // PNameCoder is used as is; anything else, including null, yields a null PName, as does a
    // decode failure below.
    if (pCoder instanceof PClassMapping) {
      pNameCoder = ((PClassMapping) pCoder).getPNameCoder("jonasCMRCabin_Ship");
    } else if (pCoder instanceof PNameCoder) {
      pNameCoder = (PNameCoder) pCoder;
    } else {
      return null;
    }
    try {
      return pNameCoder.decodeString(jonasCMRCabin_Ship);
    } catch (PException e) {
      return null;
    }
  }
  public void paSetJonasCMRCruise_Ship(PName jonasCMRCruise_Ship, 
                                       Object pCoder) {
    if (jonasCMRCruise_Ship.codingSupported(1024))
      try {
        this.jonasCMRCruise_Ship = jonasCMRCruise_Ship.encodeString();
      } catch (Exception e) {}
    else
      this.jonasCMRCruise_Ship = "null";
  }

  /**
   * Mirrors the cabin getter, but looks the coder up under the cruise field's name.
   */
  public PName paGetJonasCMRCruise_Ship(Object pCoder) {
    PNameCoder pNameCoder = null;
    if (pCoder instanceof PClassMapping) {
      pNameCoder = ((PClassMapping) pCoder).getPNameCoder("jonasCMRCruise_Ship");
    } else if (pCoder instanceof PNameCoder) {
      pNameCoder = (PNameCoder) pCoder;
    } else {
      return null;
    }
    try {
      return pNameCoder.decodeString(jonasCMRCruise_Ship);
    } catch (PException e) {
      return null;
    }
  }
  public void paSetName(String name) {
    this.name = name;
  }

  public String paGetName() {
    return name;
  }

  public void paSetTonnage(double tonnage) {
    this.tonnage = tonnage;
  }

  public double paGetTonnage() {
    return tonnage;
  }

  public Object getMemoryInstance() {
    return this;
  }

  /**
   * Returns a representation of this serializable bean.
   * @return The representation.
   */
  public String toString() {
    // Fields are joined by a comma and two spaces; for example, id 3, null references, name "A",
    // tonnage 2.5 and pName "p" give data(3,  null,  null,  A,  2.5,  p).
    StringBuffer sb = new StringBuffer();
    sb.append("data(");
    sb.append(id + ",  ");
    sb.append(jonasCMRCabin_Ship + ",  ");
    sb.append(jonasCMRCruise_Ship + ",  ");
    sb.append(name + ",  ");
    sb.append(tonnage + ",  ");
    sb.append(pName + ")");
    return sb.toString();
  }

  public void read (PClassMapping pClassMapping, PAccessor accessor) throws PException {
    JE2_ShipAccessor easyAccessor = null;
    PAccessorGen genAccessor = null;
    
    if (accessor == null) {
      throw new PException("Accessor must not be null");
    }

    // An accessor implementing both interfaces is handled as the typed accessor, because that test
    // comes first.
    if (accessor instanceof JE2_ShipAccessor) 
      easyAccessor = (JE2_ShipAccessor) accessor;
    else if (accessor instanceof PAccessorGen)
      genAccessor = (PAccessorGen) accessor;
    else {
      throw new PException("Wrong type of accessor: " + accessor);
    }
    
    try {
      // read copies from this object into the accessor; the references are decoded here with
      // pClassMapping and handed over without a coder.
      if (easyAccessor != null) {
        easyAccessor.paSetId(paGetId());
        easyAccessor.paSetJonasCMRCabin_Ship(paGetJonasCMRCabin_Ship(pClassMapping), null);
        easyAccessor.paSetJonasCMRCruise_Ship(paGetJonasCMRCruise_Ship(pClassMapping), null);
        easyAccessor.paSetName(paGetName());
        easyAccessor.paSetTonnage(paGetTonnage());
      } else if (genAccessor != null) {
        genAccessor.paSetOintField("id", paGetId());
        genAccessor.paSetRefField("jonasCMRCabin_Ship", paGetJonasCMRCabin_Ship(pClassMapping), pClassMapping);
        genAccessor.paSetRefField("jonasCMRCruise_Ship", paGetJonasCMRCruise_Ship(pClassMapping), pClassMapping);
        genAccessor.paSetStringField("name", paGetName());
        genAccessor.paSetDoubleField("tonnage", paGetTonnage());
      }
    } 
    catch (PException e) { throw e; }
    catch (Exception e) { throw new PException(e.toString()); }
  }

  public void write (PClassMapping pClassMapping, PAccessor accessor) throws PException {

    JE2_ShipAccessor easyAccessor = null;
    PAccessorGen genAccessor = null; 
    
    // Unlike read, write reports a null or unsupported accessor as a PExceptionProtocol.
    if (accessor == null) {
      throw new PExceptionProtocol
        ("Accessor must not be null");
    }

    if (accessor instanceof JE2_ShipAccessor) 
      easyAccessor = (JE2_ShipAccessor) accessor;
    else if (accessor instanceof PAccessorGen)
      genAccessor = (PAccessorGen) accessor;
    else {
      throw new PExceptionProtocol
        ("Wrong type of accessor: " + accessor);
    }

    try {
      // write runs the other way and overwrites each field from the accessor; references arrive as
      // PNames decoded with pClassMapping and are re-encoded by the setters.
      if (easyAccessor != null) {
        paSetId(easyAccessor.paGetId());
        paSetJonasCMRCabin_Ship(easyAccessor.paGetJonasCMRCabin_Ship(pClassMapping), null);
        paSetJonasCMRCruise_Ship(easyAccessor.paGetJonasCMRCruise_Ship(pClassMapping), null);
        paSetName(easyAccessor.paGetName());
        paSetTonnage(easyAccessor.paGetTonnage());
      } else if (genAccessor != null) {
        paSetId(genAccessor.paGetOintField("id"));
        paSetJonasCMRCabin_Ship(genAccessor.paGetRefField("jonasCMRCabin_Ship", pClassMapping), null);
        paSetJonasCMRCruise_Ship(genAccessor.paGetRefField("jonasCMRCruise_Ship", pClassMapping), null);
        paSetName(genAccessor.paGetStringField("name"));
        paSetTonnage(genAccessor.paGetDoubleField("tonnage"));
      }
    } 
    catch (PException e) { throw e; }
    catch (Exception e) { throw new PException(e.toString()); }
  }
}
