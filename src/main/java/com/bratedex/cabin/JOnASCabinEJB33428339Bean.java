/*
 * Keeps a cabin entity's persistent state and its links to reservations and a ship, and moves that
 * state between the bean and the store. Plain setters mark the entity context dirty, while the
 * pa-prefixed accessors let the persistence binding read and fill fields without doing so, because
 * ejbLoad and ejbStore hand this bean to pb.read and pb.write. The reservation set and the ship
 * reference are loaded lazily from stored names on first access. setEntityContext must run before
 * any other call, because it fixes the factory and builds the reservation set that every later
 * method uses. The lifecycle methods (_ejbCreate then ejbPostCreate, ejbLoad, ejbStore, ejbRemove)
 * and the finders each take a connection from the factory and release it in a finally block.
 */
package com.bratedex.cabin;

import com.bratedex.customer.CustomerLocal;
import com.bratedex.reservation.JOnASReservationEJBCoherenceHelper;
import com.bratedex.ship.JOnASShipEJBCoherenceHelper;
import com.bratedex.ship.ShipLocal;

import javax.transaction.Transaction;

import jorm.JE2_CabinAccessor;

import org.objectweb.jonas_ejb.container.JEntityContext;
import org.objectweb.jonas_ejb.container.JEntityFactory;
import org.objectweb.jonas_ejb.container.TraceEjb;
import org.objectweb.jonas_ejb.container.jorm.MedorFactory;
import org.objectweb.jonas_ejb.container.jorm.PObject;
import org.objectweb.jonas_ejb.container.jorm.PObjectHome;
import org.objectweb.jonas_ejb.lib.JavaType;
import org.objectweb.jorm.api.PAccessor;
import org.objectweb.jorm.api.PClassMapping;
import org.objectweb.jorm.api.PException;
import org.objectweb.jorm.api.PExceptionExistingDSI;
import org.objectweb.jorm.api.PExceptionIO;
import org.objectweb.jorm.naming.api.PBinder;
import org.objectweb.jorm.naming.api.PExceptionExistingName;
import org.objectweb.jorm.naming.api.PExceptionNaming;
import org.objectweb.jorm.naming.api.PName;
import org.objectweb.jorm.naming.api.PNameCoder;
import org.objectweb.jorm.naming.api.PNamingContext;
import org.objectweb.jorm.type.api.PTypeSpace;
import org.objectweb.medor.api.MedorException;
import org.objectweb.medor.expression.lib.BasicParameterOperand;
import org.objectweb.medor.tuple.api.TupleCollection;
import org.objectweb.medor.type.lib.PTypeSpaceMedor;
import org.objectweb.util.monolog.api.BasicLevel;

/**
 * Lifecycle work is layered over CabinBean: each lifecycle method here calls the matching super
 * method around its own storage work. The implemented accessor interfaces let the persistence
 * binding treat this instance as the source and target of its read and write calls.
 */
public class JOnASCabinEJB33428339Bean extends CabinBean
                implements PAccessor, JE2_CabinAccessor {

    /**
     * Persisted field, set to 0 by _ejbCreate and filled by pb.read during ejbLoad.
     */
    private int bedCount;

    /** Accessor method for bedCount field */
    public int getBedCount() {
        return bedCount;
    }
    /** Modifier method for bedCount field */
    public void setBedCount(int bedCount) {
        // set the bean as dirty in order to store
        ejbContext.setDirty(true);
        this.bedCount = bedCount;
    }
    /** Accessor method for bedCount field (for PAccessor interface) */
    public int paGetBedCount() {
        return bedCount;
    }

    /** Modifier method for bedCount field (for PAccessor interface) */
    public void paSetBedCount(int bedCount) {
        // Does not touch the dirty flag. This setter serves the load path, and ejbLoad clears the
        // flag after pb.read anyway.
        this.bedCount = bedCount;
    }

    /**
     * Persisted field with the same dirty-flag rules as bedCount; 0 after _ejbCreate.
     */
    private int deckLevel;

    /** Accessor method for deckLevel field */
    public int getDeckLevel() {
        return deckLevel;
    }

    /** Modifier method for deckLevel field */
    public void setDeckLevel(int deckLevel) {
        // set the bean as dirty in order to store
        ejbContext.setDirty(true);
        this.deckLevel = deckLevel;
    }
    /** Accessor method for deckLevel field (for PAccessor interface) */
    public int paGetDeckLevel() {
        return deckLevel;
    }

    /** Modifier method for deckLevel field (for PAccessor interface) */
    public void paSetDeckLevel(int deckLevel) {
        this.deckLevel = deckLevel;
    }

    /**
     * Persisted field, null after _ejbCreate until the create logic or a client sets it.
     */
    private String name;

    /** Accessor method for name field */
    public String getName() {
        return name;
    }

    /** Modifier method for name field */
    public void setName(String name) {
        // set the bean as dirty in order to store
        ejbContext.setDirty(true);
        this.name = name;
    }
    /** Accessor method for name field (for PAccessor interface) */
    public String paGetName() {
        return name;
    }

    /** Modifier method for name field (for PAccessor interface) */
    public void paSetName(String name) {
        this.name = name;
    }

    /**
     * Primary key value. Its pa setter writes it freely, but the public setter only works while
     * _ejbCreate has setPkAllowed raised.
     */
    private Integer id;
    /**
     * True only while _ejbCreate is calling super.ejbCreate; setEntityContext and ejbActivate
     * force it back to false.
     */
    private boolean setPkAllowed = false;

    /** Accessor method for id field */
    public Integer getId() {
        return id;
    }

    /** Modifier method for id field */
    public void setId(Integer id) {
        // only allowed while the bean is being created
        if (!setPkAllowed) {
            throw new IllegalStateException(
                "Must not reset a primary key value(id field)");
        }
        // set the bean as dirty in order to store
        ejbContext.setDirty(true);
        this.id = id;
    }
    /** Accessor method for id field (for PAccessor interface) */
    public Integer paGetId() {
        return id;
    }

    /** Modifier method for id field (for PAccessor interface) */
    public void paSetId(Integer id) {
        this.id = id;
    }

    /** "Gen Class" for the Medor management, impementation of the multivalued CMR  jonasCMRCabin_Reservation */
    private org.objectweb.jonas_ejb.container.jorm.Set jonasCMRCabin_Reservation = null;

    /** flag which indicates if the multivalued CMR jonasCMRCabin_Reservation is loaded */
    private boolean jonasCMRCabin_Reservationloaded = false;

    /** PName to load/store the multivalued CMR from the database */
    private org.objectweb.jorm.naming.api.PName jonasCMRCabin_ReservationPName = null;

    /**
     * Reads the reservation set from the store at most once per load cycle. The flag is set only
     * after a successful read, and ejbLoad clears it, so the next access after a reload reads
     * again. Any PException is logged and rethrown as an EJBException, so callers never see a
     * partly loaded set reported as loaded.
     */
    private void loadGCJonasCMRCabin_Reservation() {
        if (!jonasCMRCabin_Reservationloaded) {
            try {
                jonasCMRCabin_Reservation.read(jonasCMRCabin_ReservationPName,null);
                jonasCMRCabin_Reservationloaded = true;
            } catch (org.objectweb.jorm.api.PException pe) {
                TraceEjb.logger.log(BasicLevel.ERROR, "impossible to load the CMR field" ,pe);
                throw new javax.ejb.EJBException("Impossible to load the CMR field", pe);
            }
        }
    }

    /** Accessor method for jonasCMRCabin_Reservation field */
    public java.util.Set getJonasCMRCabin_Reservation() {
        // Returns the container's own set object, so changes made through it go straight into the
        // collection that ejbStore checks with gcIsModified. The debug lines only trace the stored
        // name and are not needed for the result.
        TraceEjb.coherence.log(BasicLevel.DEBUG,
            "jonasCMRCabin_Reservation="+jonasCMRCabin_Reservation);
        TraceEjb.coherence.log(BasicLevel.DEBUG,
            "jonasCMRCabin_ReservationPName="+jonasCMRCabin_ReservationPName);
        if (jonasCMRCabin_ReservationPName != null){
            TraceEjb.interp.log(BasicLevel.DEBUG,
                "jonasCMRCabin_ReservationPName.isNull(): "+jonasCMRCabin_ReservationPName.isNull());
        }
        loadGCJonasCMRCabin_Reservation();
        TraceEjb.coherence.log(BasicLevel.DEBUG,
            "return "+jonasCMRCabin_Reservation);
        return jonasCMRCabin_Reservation;
    }

    /** Modifier method for jonasCMRCabin_Reservation field */
    public void setJonasCMRCabin_Reservation(java.util.Set jonasCMRCabin_Reservation) {
        // A multivalued relation can be empty but never null; pass an empty set to drop every
        // reservation.
        if (jonasCMRCabin_Reservation == null) {
            throw new IllegalArgumentException(
                "Assign a null value to a multivalued relationship");
        }
        loadGCJonasCMRCabin_Reservation();
        // the modifier
        if (jonasCMRCabin_Reservation != this.jonasCMRCabin_Reservation) {
            // The identity check skips the copy when the caller passes back the same set object.
            // Without it, clear() would empty that set before it is iterated, and every
            // reservation would be lost.
            ejbContext.setDirty(true);
            // add an updated relation
            this.jonasCMRCabin_Reservation.clear();
            // Contents are copied element by element, so the container set keeps the class
            // mapping, listener and binding it got in setEntityContext. The caller's set is never
            // stored.
            java.util.Iterator iterator =
                jonasCMRCabin_Reservation.iterator();
            while (iterator.hasNext()) {
                this.jonasCMRCabin_Reservation.add(iterator.next());
            }
        }
        TraceEjb.coherence.log(BasicLevel.DEBUG,
            "end: jonasCMRCabin_Reservation="+this.jonasCMRCabin_Reservation);
        TraceEjb.coherence.log(BasicLevel.DEBUG,
            "end: jonasCMRCabin_ReservationPName="+jonasCMRCabin_ReservationPName);
    }

    /**
     * Gives the persistence binding the name under which the reservation set is stored. It is
     * built once, by exporting the set's binding through the naming context of the coder
     * registered for this field, and placed under the bean's own name from the entity switch. It
     * then stays cached until paSetJonasCMRCabin_Reservation replaces it. ejbStore and ejbRemove
     * run the same export when they find the name still null.
     */
    public PName paGetJonasCMRCabin_Reservation(Object connection)
            throws PExceptionIO {
        TraceEjb.coherence.log(BasicLevel.DEBUG,
            "jonasCMRCabin_ReservationPName="+jonasCMRCabin_ReservationPName);
        TraceEjb.coherence.log(BasicLevel.DEBUG,
            "jonasCMRCabin_Reservation="+jonasCMRCabin_Reservation);
        if (jonasCMRCabin_ReservationPName == null){
            try{
                PNameCoder coder = 
                    factory.getPNameCoder("jonasCMRCabin_Reservation");
                jonasCMRCabin_ReservationPName = 
                         ((PNamingContext)coder).export(connection,
                              jonasCMRCabin_Reservation.gcGetPBinding(),
                         ((org.objectweb.jorm.api.PBinding)ejbContext.getEntitySwitch()).getPName());
            }catch (PExceptionIO pe) {
                // Caught first so an I/O error passes through unwrapped. Any other PException
                // becomes a PExceptionIO, the only checked type this method declares.
                throw pe;
            }catch (PException pe) {
                throw new PExceptionIO(pe,
                      "Impossible to fetch a PName of the"+
                      " 'jonasCMRCabin_Reservation' field");
            }
        }
        TraceEjb.coherence.log(BasicLevel.DEBUG,
            "return "+jonasCMRCabin_ReservationPName);
        return jonasCMRCabin_ReservationPName;
    }

    /** Modifier method for jonasCMRCabin_Reservation field */
    public void paSetJonasCMRCabin_Reservation(PName name,
            Object connection) throws PExceptionIO {
        TraceEjb.coherence.log(BasicLevel.DEBUG,"");
        // Only records the name given by the binding during a read; the set itself is not reread
        // here. The loaded flag that ejbLoad clears after pb.read is what forces the next access
        // to read the set under this name.
        jonasCMRCabin_ReservationPName = name;
        TraceEjb.coherence.log(BasicLevel.DEBUG,
            "jonasCMRCabin_ReservationPName: "+jonasCMRCabin_ReservationPName);
        if (jonasCMRCabin_ReservationPName != null){
            TraceEjb.coherence.log(BasicLevel.DEBUG,
                "jonasCMRCabin_ReservationPName.isNull(): "+
                    jonasCMRCabin_ReservationPName.isNull());
        }
    }

    /** Accessor method for jonasCMRCabin_Reservation field (for JOnASCabinEJBCoherenceHelper interface) */
    public java.util.Set jonasGetJonasCMRCabin_Reservation() {
        // Same result as getJonasCMRCabin_Reservation, without the extra tracing of the stored
        // name.
        TraceEjb.coherence.log(BasicLevel.DEBUG,
            "return "+jonasCMRCabin_Reservation);
        loadGCJonasCMRCabin_Reservation();
        return jonasCMRCabin_Reservation;
    }

    /** Modifier method for jonasCMRCabin_Reservation field (for JOnASCabinEJBCoherenceHelper interface) */
    public void jonasSetJonasCMRCabin_Reservation(java.util.Set jonasCMRCabin_Reservation){
        TraceEjb.coherence.log(BasicLevel.DEBUG,"");
        // Same rules as the public setter: null is rejected, and the same set object is a no-op
        // that also guards against clearing the source before the copy.
        if (jonasCMRCabin_Reservation == null) {
            throw new IllegalArgumentException(
                "Assign a null value to a relationship");
        }
        loadGCJonasCMRCabin_Reservation();
        // the modifier
        if (jonasCMRCabin_Reservation != this.jonasCMRCabin_Reservation) {
            ejbContext.setDirty(true);
            // add an updated relation
            this.jonasCMRCabin_Reservation.clear();
            java.util.Iterator iterator =
                jonasCMRCabin_Reservation.iterator();
            while (iterator.hasNext()) {
                // Passes false as the second argument of add, where setJonasCMRCabin_Reservation
                // uses the one-argument add. Keep this difference if the two setters are merged.
                this.jonasCMRCabin_Reservation.add(iterator.next(), false);
            }
        }
        TraceEjb.coherence.log(BasicLevel.DEBUG,"END");
    }
    /** add an item in the set */
    public void jonasAddJonasCMRCabin_Reservation(
        JOnASReservationEJBCoherenceHelper reservation) {
        TraceEjb.coherence.log(BasicLevel.DEBUG,"");
        // The set is loaded first so the new element joins the stored contents rather than an
        // unread, empty set that a later read would overwrite.
        loadGCJonasCMRCabin_Reservation();
        jonasCMRCabin_Reservation.add(reservation, false);
    }
    /** remove an item in the set */
    public void jonasRemoveJonasCMRCabin_Reservation(
        JOnASReservationEJBCoherenceHelper reservation) {
        TraceEjb.coherence.log(BasicLevel.DEBUG,"");
        // Loads before removing for the same reason as the add. Removing an element that is not
        // present depends on the set's own remove.
        loadGCJonasCMRCabin_Reservation();
        jonasCMRCabin_Reservation.remove(reservation, false);
    }

    /** Called by the entry listener of the multivalued field
     * jonasCMRCabin_Reservation when an element is written; nothing to do.
     */
    public void jonasElemWrittenJonasCMRCabin_Reservation(
        JOnASReservationEJBCoherenceHelper bean) {
    }

    /** Referenced ship of the CMR ship */
    private ShipLocal ship = null;

    /** PName to load/store the reference from the database */
    private PName shipPName = null;

    /**
     * Resolves shipPName to a local ship object only while no object is cached. If the name is
     * null or a null name, getPObject returns null and ship stays null, so each later call tries
     * again. For example, a cabin stored without a ship yields null from getShip every time.
     * Lookup failures become EJBException after logging.
     */
    private void loadCMRShip() {
        if (ship == null) {
            try {
                ship = 
                  (ShipLocal)getPObject(shipPName, true);
            }catch (PException pe) {
                TraceEjb.logger.log(BasicLevel.ERROR,"impossible to load the reference" ,pe);
                throw new javax.ejb.EJBException("Impossible to load the reference",pe);
            }
        }
    }
    
    /**
     * Detaches this cabin from its current ship: it loads the reference, tells that ship to null
     * its side through jonasSetJonasCMRCabin_Ship, then clears both the name and the object and
     * marks the bean dirty so ejbStore writes the empty reference.
     */
    private void clearShip()
        throws javax.ejb.RemoveException {
        loadCMRShip();
        if (ship != null) {
            ((JOnASShipEJBCoherenceHelper)ship).jonasSetJonasCMRCabin_Ship(null);
        }
        ejbContext.setDirty(true);
        shipPName = null;
        ship = null;
    }


    /** Accessor method for ship field */
    public ShipLocal getShip() {
        // The lazy load happens after the trace lines, so the logged values show the state before
        // resolution.
        TraceEjb.coherence.log(BasicLevel.DEBUG, "ship="+ship);
        TraceEjb.coherence.log(BasicLevel.DEBUG, "shipPName="+shipPName);
        if (shipPName != null){
            TraceEjb.interp.log(BasicLevel.DEBUG, "shipPName.isNull(): "+shipPName.isNull());
        }
        loadCMRShip();
        TraceEjb.coherence.log(BasicLevel.DEBUG, "return "+ship);
        return ship;
    }

    /** Modifier method for ship field */
    public void setShip(ShipLocal ship) {
        // Loads the current ship first so the comparison and the inverse update see the real old
        // value. The branch runs when the new value is null or differs from the old one. Example:
        // moving a cabin from ship A to ship B calls A's jonasRemove and B's jonasAdd with this
        // cabin's local object, then caches B and clears shipPName. If both old and new are null,
        // nothing is added or removed, but the bean is still marked dirty.
        loadCMRShip();
        if (ship == null ||
            !ship.equals(this.ship)) {
            // add an updated relation
            try {
                JOnASCabinEJBCoherenceHelper thisCabinEJBLocalObject =
                            (JOnASCabinEJBCoherenceHelper)ejbContext.get2EJBLocalObject();
                if (this.ship != null) {
                        ((JOnASShipEJBCoherenceHelper)this.ship).jonasRemoveJonasCMRCabin_Ship(
                            thisCabinEJBLocalObject);
                }
                if (ship != null) {
                    ((JOnASShipEJBCoherenceHelper)ship).jonasAddJonasCMRCabin_Ship(
                        thisCabinEJBLocalObject);
                }
            } catch (javax.ejb.NoSuchObjectLocalException nsole) {
                // this is not a managed EJBLocalObject
                throw new IllegalArgumentException(nsole.getMessage());
            }
            ejbContext.setDirty(true);
            // The name is cleared instead of computed here; paGetShip derives it from the new
            // object when the binding next writes.
            shipPName = null;
            this.ship = ship;
        }
        TraceEjb.coherence.log(BasicLevel.DEBUG, "end: ship="+this.ship);
        TraceEjb.coherence.log(BasicLevel.DEBUG, "end: shipPName="+shipPName);
    }

    /**
     * Supplies the stored form of the ship reference. A name already held from a read or an
     * earlier call is returned as is. Otherwise it comes from the loaded ship's own PName, or from
     * the coder's null name when there is no ship, so the stored value is never a Java null after
     * this call.
     */
    public PName paGetShip(Object connection) throws PExceptionIO {
        TraceEjb.coherence.log(BasicLevel.DEBUG, "shipPName="+shipPName);
        TraceEjb.coherence.log(BasicLevel.DEBUG, "ship="+ship);
        if (shipPName == null) {
            if (ship != null) {
                shipPName = ((PObject)ship).getPName();
            } else {
                PNameCoder coder =
                    factory.getPNameCoder("ship");
                shipPName = coder.getNull();
            }
        }
        TraceEjb.coherence.log(BasicLevel.DEBUG, "return "+shipPName);
        return shipPName;
    }

    /** Modifier method for ship field */
    public void paSetShip(PName name, Object connection) throws PExceptionIO {
        TraceEjb.coherence.log(BasicLevel.DEBUG, "");
        // NB: the PName must be NullPName object if the relation
        // is null
        ship = null;
        // The cached object is dropped above, so the next loadCMRShip resolves the ship under this
        // new name instead of returning an object from a previous load.
        shipPName = name;
        TraceEjb.coherence.log(BasicLevel.DEBUG, "shipPName: "+shipPName);
        if (shipPName != null) {
            TraceEjb.coherence.log(BasicLevel.DEBUG, "shipPName.isNull(): "+shipPName.isNull());
        }
    }

    /** Accessor method for ship field (for JOnASCabinEJBCoherenceHelper interface) */
    public JOnASShipEJBCoherenceHelper jonasGetShip() {
        // Same lazy resolution as getShip, returned as the ship's coherence type so callers can
        // update the inverse side.
        loadCMRShip();
        TraceEjb.coherence.log(BasicLevel.DEBUG, "return "+ship);
        return (JOnASShipEJBCoherenceHelper)ship;
    }

    /** Modifier method for ship field (for JOnASCabinEJBCoherenceHelper interface) */
    public void jonasSetShip(JOnASShipEJBCoherenceHelper ship) {
        TraceEjb.coherence.log(BasicLevel.DEBUG, "");
        // Sets only this side of the relation, without calling the ship's add or remove methods as
        // setShip does; _ejbCreate uses it with null to reset the reference. The same comparison
        // applies, so null always marks the bean dirty.
        if (ship == null ||
            !ship.equals(this.ship)) {
            ejbContext.setDirty(true);
            shipPName = null;
            this.ship = (ShipLocal)ship;
        }
    }


    /**
     * Writes the full bean state only after super.ejbPostCreate, so values set there, such as
     * relations, go into the first write. _ejbCreate only reserves the name. The dirty flag is
     * cleared afterward so ejbStore does not write the same state again. Errors report the
     * innermost cause's message inside an EJBException.
     */
    public void ejbPostCreate(Integer jPK) {
        TraceEjb.interp.log(BasicLevel.DEBUG, "differed writing at create");
        super.ejbPostCreate(jPK);
        org.objectweb.jorm.api.PBinding pb =
            (org.objectweb.jorm.api.PBinding)
            ejbContext.getEntitySwitch();
        Object connection = null;
        try {
            connection = factory.getConnection(null);
            pb.write(connection, this);
            ejbContext.setDirty(false);
        }catch(Exception e){
            TraceEjb.logger.log(BasicLevel.ERROR, "Failed to create bean: ",
                         getInnerException(e));
            throw new javax.ejb.EJBException("Failed to create bean: " +
                    getInnerException(e).getMessage());
        }finally{
            try {
                if (connection != null){
                    // Release failures are only logged so they cannot hide the outcome of the
                    // write above.
                    factory.releaseConnection(connection);
                }
            }catch (Exception e) {
                TraceEjb.logger.log(BasicLevel.ERROR,
                    "Impossible to release connection", e);
            }
        }
    }

    /**
     * Returns the persistent name reserved for a new cabin. Every field and relation is reset
     * first, because the same instance may have held another entity's state. Then super.ejbCreate
     * runs with key assignment allowed, and the binding exports a name built from getId(). An id
     * that is already taken becomes DuplicateKeyException. A naming failure, such as an id left
     * unset, becomes CreateException, as does any other error.
     */
    public org.objectweb.jorm.naming.api.PName _ejbCreate(Integer pk)
                    throws javax.ejb.CreateException{
        TraceEjb.interp.log(BasicLevel.DEBUG, "");
        bedCount = 0;
        deckLevel = 0;
        name = null;
        id = null;
        // The reservation set and its stored name are emptied, so the new entity does not inherit
        // another cabin's reservations or export under an old name.
        jonasCMRCabin_Reservation.reset();
        jonasCMRCabin_ReservationPName = null;
        jonasSetShip(null);
        // permitted to initialize correctly the pk
        setPkAllowed = true;
        // The only window in which setId is accepted. The flag is lowered right after, so later
        // code in this instance cannot change the key.
        super.ejbCreate(pk);
        // set again the pk to false
        setPkAllowed = false;
        org.objectweb.jorm.api.PBinding pb =
            (org.objectweb.jorm.api.PBinding)
            ejbContext.getEntitySwitch();
        TraceEjb.interp.log(BasicLevel.DEBUG, "pb="+pb);
        Object connection = null;
        try {
            connection = factory.getConnection(null);
            // Export stores nothing yet; ejbPostCreate performs the actual write. The id is
            // converted to an object form before being passed to the binding.
            pb.export(connection, JavaType.toObject(getId()));
            TraceEjb.interp.log(BasicLevel.DEBUG, "PName="+pb.getPName());
            return pb.getPName();
        } catch (PExceptionExistingDSI e) {
            throw new javax.ejb.DuplicateKeyException(e.getMessage());
        } catch (PExceptionExistingName e) {
            throw new javax.ejb.DuplicateKeyException(e.getMessage());
        } catch (PExceptionNaming pe) {
            // raised when the pk fields have not been initialized
            throw new javax.ejb.CreateException("The pk fields has not been " +
                "initialized the ejbCreate method of the bean CabinEJB");
        }catch(Exception e){
            TraceEjb.logger.log(BasicLevel.ERROR, "Failed to create bean: ",
                                getInnerException(e));
            throw new javax.ejb.CreateException("Failed to create bean: " +
                                getInnerException(e).getMessage());
        } finally {
            try {
                if (connection != null) {
                    factory.releaseConnection(connection);
                }
            }catch (Exception e) {
                TraceEjb.logger.log(BasicLevel.ERROR,
                    "Impossible to release connection", e);
            }
        }
    }

    /**
     * find a Cabin PObject PName with its primary key
     * @param pk
     * @return PName of the persistent field 
     * @exception FinderException
     */
    public org.objectweb.jorm.naming.api.PName ejbFindByPrimaryKey(Integer pk)
                                throws  javax.ejb.FinderException {
        // Turns an Integer key into a PName by using the local home as the coder, falling back to
        // the remote home when there is no local one. A decode failure is logged with the key and
        // reported as FinderException, and the existence check is left to the PName overload.
        org.objectweb.jonas_ejb.container.jorm.Coder coder =
            (org.objectweb.jonas_ejb.container.jorm.Coder)
            ejbContext.getEntityFactory().getLocalHome();
        if (coder == null){
            coder = (org.objectweb.jonas_ejb.container.jorm.Coder)
                ejbContext.getEntityFactory().getHome();
        }
        PName pname = null;
        Object connection = null;
        try {
            pname = coder.decode(pk);
        } catch (Exception e) {
            TraceEjb.logger.log(BasicLevel.ERROR,
                "Failed to decode the primary key:" + pk,
                e);
            throw new  javax.ejb.FinderException(
                "Failed to decode the primary key:" + pk);
        }
        return ejbFindByPrimaryKey(pname);
    }

    public org.objectweb.jorm.naming.api.PName
            ejbFindByPrimaryKey(org.objectweb.jorm.naming.api.PName pn)
            throws javax.ejb.FinderException {
        TraceEjb.interp.log(BasicLevel.DEBUG, pn);
        // Binds this instance's binding to the given name and asks the store whether it exists.
        // The input name is returned unchanged on success, so the container receives exactly the
        // name it asked for.
        org.objectweb.jorm.api.PBinding pb =
            (org.objectweb.jorm.api.PBinding)ejbContext.getEntitySwitch();
        Object connection = null;
        try {
            connection = factory.getConnection(null);
            pb.bind(pn);
            if (!pb.exist(connection)){
                TraceEjb.interp.log(BasicLevel.DEBUG,
                    "Object not found in database " +
                    "(ejbFindByPrimaryKey("+pn+"))");
                // Unbinding before the throw leaves the binding free instead of attached to a name
                // with no stored entity.
                pb.unbind();
                throw new javax.ejb.ObjectNotFoundException(
                                "Object not found in database " +
                                "(ejbFindByPrimaryKey("+pn+"))");
            }
        } catch (javax.ejb.ObjectNotFoundException e){
            // Rethrown on its own so the broader catch below does not turn a plain not-found into
            // a generic FinderException.
            throw e;
        } catch(Exception e) {
            TraceEjb.logger.log(BasicLevel.ERROR, "Failed to find bean from " +
                    "database in ejbFindByPrimaryKey" + pn,
                    getInnerException(e));
            throw new javax.ejb.FinderException(
                                "Failed to find bean from database in " +
                                "ejbFindByPrimaryKey");
        } finally {
            try {
                if (connection != null){
                    factory.releaseConnection(connection);
                }
            }catch (Exception finderE) {
                TraceEjb.logger.log(BasicLevel.ERROR,
                                "Impossible to release connection", finderE);
            }
        }
        return pn;
    }



    /**
     * Runs the stored query with one parameter, ?1, typed as an object integer and holding
     * deckLevel. It collects the key column of each row into an ArrayList, which keeps duplicates
     * and order. No matching rows gives an empty list rather than null. PException and
     * MedorException are logged and rethrown as FinderException.
     */
    public java.util.Collection ejbFindAllOnDeckLevel(Integer deckLevel)
            throws javax.ejb.FinderException {
        TraceEjb.interp.log(BasicLevel.DEBUG, "");
        java.util.Collection localKeys = null;
        TupleCollection result = null;
        Object connection = null;
        try {
            org.objectweb.medor.expression.api.ParameterOperand[] parameters =
                new org.objectweb.medor.expression.lib.BasicParameterOperand[1];
            parameters[0] = new BasicParameterOperand(PTypeSpace.OBJINT, "?1", deckLevel);
            connection = factory.getConnection(null);
            result = factory.evaluate(connection, 3, parameters);
            localKeys = new java.util.ArrayList();
            // The loop reads the current tuple before calling next(), so it may start only after
            // isEmpty confirms a first row. For example, three rows give three reads, and the
            // third next() returns false.
            if (!result.isEmpty()) {
                    do {
                        // The key is taken from the column whose index equals the metadata size.
                        localKeys.add(result.getTuple().getObject(result.getMetaData().getSize()));
                    } while (result.next());
            }
        } catch (PException pException) {
            TraceEjb.logger.log(BasicLevel.ERROR,
                "Problem during the evaluation of FindAllOnDeckLevel",
                pException);
            throw new javax.ejb.FinderException(
                "An error is occured during the evaluation of the " +
                "FindAllOnDeckLevel request:" +
                pException.getMessage());
        } catch (org.objectweb.medor.api.MedorException medorException) {
            TraceEjb.logger.log(BasicLevel.ERROR,
                "Problem during the evaluation of FindAllOnDeckLevel",
                medorException);
            throw new javax.ejb.FinderException(
                "An error is occured during the evaluation of the " +
                "FindAllOnDeckLevel request:" +
                medorException.getMessage());
        }
        finally {
            // The result and the connection are closed in separate try blocks, so a failed close
            // of one still lets the other be released; both failures are only logged.
            if (result != null) {
                try {
                    result.close();
                }
                catch (Exception exc) {
                    TraceEjb.interp.log(BasicLevel.ERROR,
                        "failed to close the TupleCollection in the finder method FindAllOnDeckLevel",
                        exc);
                }
            }
            if (connection != null) {
                try {
                    factory.releaseConnection(connection);
                }
                catch (Exception exc) {
                    TraceEjb.logger.log(BasicLevel.ERROR,
                                        "impossible to close a connection", exc);
                }
            }
        }
        return localKeys;

    }

    /**
     * Same flow as ejbFindAllOnDeckLevel, but with an empty parameter array, so every row of the
     * query's result becomes a key in the returned list.
     */
    public java.util.Collection ejbFindAllCabins()
            throws javax.ejb.FinderException {
        TraceEjb.interp.log(BasicLevel.DEBUG, "");
        java.util.Collection localKeys = null;
        TupleCollection result = null;
        Object connection = null;
        try {
            org.objectweb.medor.expression.api.ParameterOperand[] parameters =
                new org.objectweb.medor.expression.lib.BasicParameterOperand[0];
            connection = factory.getConnection(null);
            result = factory.evaluate(connection, 2, parameters);
            localKeys = new java.util.ArrayList();
            if (!result.isEmpty()) {
                    do {
                        localKeys.add(result.getTuple().getObject(result.getMetaData().getSize()));
                    } while (result.next());
            }
        } catch (PException pException) {
            TraceEjb.logger.log(BasicLevel.ERROR,
                "Problem during the evaluation of FindAllCabins",
                pException);
            throw new javax.ejb.FinderException(
                "An error is occured during the evaluation of the " +
                "FindAllCabins request:" +
                pException.getMessage());
        } catch (org.objectweb.medor.api.MedorException medorException) {
            TraceEjb.logger.log(BasicLevel.ERROR,
                "Problem during the evaluation of FindAllCabins",
                medorException);
            throw new javax.ejb.FinderException(
                "An error is occured during the evaluation of the " +
                "FindAllCabins request:" +
                medorException.getMessage());
        }
        finally {
            if (result != null) {
                try {
                    result.close();
                }
                catch (Exception exc) {
                    TraceEjb.interp.log(BasicLevel.ERROR,
                        "failed to close the TupleCollection in the finder method FindAllCabins",
                        exc);
                }
            }
            if (connection != null) {
                try {
                    factory.releaseConnection(connection);
                }
                catch (Exception exc) {
                    TraceEjb.logger.log(BasicLevel.ERROR,
                                        "impossible to close a connection", exc);
                }
            }
        }
        return localKeys;

    }

    /** assigns the entity context to the EJB */
    public void setEntityContext(javax.ejb.EntityContext context) {
        // The flag is lowered on every context assignment. The context is stored before anything
        // else because the factory is obtained from it. The factory-null guard means the
        // reservation set is built only once per instance: a plain container set given this
        // field's class mapping, a listener bound to this bean, and a fresh binding from that
        // mapping. If the binding cannot be created, the error is logged and the instance fails
        // with EJBException.
        setPkAllowed = false;
        ejbContext = (org.objectweb.jonas_ejb.container.JEntityContext)
                     context;
        // ejbContext must be the first call because it allows to have
        // informations about the persistency, like the factory
        if (factory == null) {
            factory =
            (org.objectweb.jonas_ejb.container.jorm.MedorFactory)
            ejbContext.getEntityFactory();
            Object connection = null;
            jonasCMRCabin_Reservation =
                new org.objectweb.jonas_ejb.container.jorm.Set();
            org.objectweb.jorm.api.PClassMapping pcm =
                factory.getGenClassMapping("jonasCMRCabin_Reservation");
            jonasCMRCabin_Reservation.setPClassMapping(pcm);
            jonasCMRCabin_Reservation.setListener(
                                new jonasCMRCabin_ReservationOfCabinEJBListener(
                                                        this));
            try {
                jonasCMRCabin_Reservation.setPBinding(
                    pcm.createPBinding());
            } catch (PException pe) {
                TraceEjb.interp.log(BasicLevel.ERROR,
                    "Impossible to create a PBinding for the relation " +
                    "jonasCMRCabin_Reservation",pe);
                throw new javax.ejb.EJBException("Impossible to create a " +
                    "PBinding for the relation jonasCMRCabin_Reservation",pe);
            }
        }
        // The superclass gets the context only after the persistence fields are ready, so any code
        // it runs can already use factory and the relation set.
        super.setEntityContext(context);
    }

    /** called when an instance is activated */
    public void ejbActivate() {
        // Clears the key flag again for an instance coming back into use.
        setPkAllowed = false;
        super.ejbActivate();
    }

    /** called when an instance have to be loaded
     * this method delegates the loading to the persistency manager
     */
    public void ejbLoad(){
        // Binds the persistence binding to the primary key held by the entity switch, then has
        // pb.read fill this bean through its accessor methods.
        org.objectweb.jorm.api.PBinding pb = null;
        Object connection = null;
        pb = (org.objectweb.jorm.api.PBinding)
            ejbContext.getEntitySwitch();
        try {
            connection = factory.getConnection(null);
            // bind the persistency layer to the remote pk
            pb.bind((PName)
                ((org.objectweb.jonas_ejb.container.JEntitySwitch)pb).
                                            getPrimaryKey());
            Transaction currentActiveTx = null;
            try {
                currentActiveTx =
                    factory.getTransactionManager().getTransaction();
            } catch(javax.transaction.SystemException se) {
                TraceEjb.logger.log(BasicLevel.ERROR, "Cannot get the current transaction " +
                            "to do the read:", se);
            }
            pb.read(connection, this, currentActiveTx);
            // After the read, the reservation set is marked unloaded so its next access rereads it
            // under the name just set, and the dirty flag is cleared because the fields now match
            // the store. super.ejbLoad runs last, once the state is present.
            jonasCMRCabin_Reservationloaded = false;
            ejbContext.setDirty(false);
        }catch(Exception e){
            TraceEjb.logger.log(BasicLevel.ERROR, "Impossible to load",
                                getInnerException(e));
            throw new javax.ejb.EJBException(getInnerException(e));
        } finally {
            try {
                if (connection != null) {
                    factory.releaseConnection(connection);
                }
            }catch (Exception finderE) {
                TraceEjb.logger.log(BasicLevel.ERROR,
                    "Impossible to release connection", finderE);
            }
        }
        super.ejbLoad();
    }

    /** called when an instance have to be stored
     * this method delegates the storing to the persistency manager
     */
    public void ejbStore(){
        // super.ejbStore runs first so its changes count toward the dirty and modified checks. The
        // bean row and the reservation set are written separately, each only when it changed.
        // Example: a reservation added through jonasAdd without any field change skips the bean
        // write, so pk and connection are still null, and both are fetched just for the set write.
        super.ejbStore();
        if (ejbContext.isDirty() ||
            jonasCMRCabin_Reservation.gcIsModified()) {
            Object connection = null;
            TraceEjb.interp.log(BasicLevel.DEBUG, "");
            try {
                PName pk = null;
                if (ejbContext.isDirty()){
                    TraceEjb.interp.log(BasicLevel.DEBUG, "Store the bean");
                    connection = factory.getConnection(null);
                    org.objectweb.jorm.api.PBinding pb =
                    (org.objectweb.jorm.api.PBinding)
                                ejbContext.getEntitySwitch();
                    // bind the persistency layer to the remote pk
                    pk = (PName)
                        ((org.objectweb.jonas_ejb.container.JEntitySwitch)pb).
                                                    getPrimaryKey();
                    pb.bind(pk);
                    pb.write(connection, this);
                    ejbContext.setDirty(false);
                }
                if (jonasCMRCabin_Reservation.gcIsModified()){
                    // The set's stored name may not exist yet, for instance right after creation.
                    // It is exported under the bean's key in the same way as in
                    // paGetJonasCMRCabin_Reservation.
                    if(jonasCMRCabin_ReservationPName == null){
                        if (pk == null) {
                            pk = (PName)ejbContext.getEntitySwitch().getPrimaryKey();
                        }
                        try{
                            PNameCoder coder =
                                factory.getPNameCoder("jonasCMRCabin_Reservation");
                            jonasCMRCabin_ReservationPName =
                                 ((org.objectweb.jorm.naming.api.PNamingContext)coder
                                      ).export(connection,
                                           jonasCMRCabin_Reservation.gcGetPBinding(),
                                      pk);
                        }catch (PExceptionIO pe) {
                            throw pe;
                        }catch (PException pe) {
                            throw new PExceptionIO(pe,
                                  "Impossible to fetch a PName of the" +
                                  " 'jonasCMRCabin_Reservation' field");
                        }
                    }
                    TraceEjb.interp.log(BasicLevel.DEBUG, "Store the gen class "+
                        "jonasCMRCabin_Reservation");
                    if (connection == null) {
                        connection = factory.getConnection(null);
                    }
                    // Writes the set under its name. The set's own modified tracking decides
                    // whether this branch runs on the next store.
                    jonasCMRCabin_Reservation.write(jonasCMRCabin_ReservationPName, connection);
                }
            }
            catch(Exception e){
                TraceEjb.logger.log(BasicLevel.ERROR, "Impossible to store",
                    getInnerException(e));
                // Unlike the load and create paths, the original exception is wrapped here rather
                // than its innermost cause, though the log line still records the inner one.
                throw new javax.ejb.EJBException(e);
            } finally {
                try {
                    if (connection != null){
                        factory.releaseConnection(connection);
                    }
                }catch (Exception finderE) {
                    TraceEjb.logger.log(BasicLevel.ERROR,
                        "Impossible to release connection", finderE);
                }
            }
        }
    }

    /** true when ejbRemove is called to handle reciprocal
     * remove in readWrite strategy
     */
    private boolean ejbRemoveCalled = false;

    /** called when an instance have to be destoyed
     * this method delegates the destruction to the persistency manager
     */
    public void ejbRemove()
                    throws javax.ejb.RemoveException {
        //if already in ejbRemove. Exit to avoid deadlock.
        if (ejbRemoveCalled) {
            // A nested call made while a removal is still in progress returns at once. The finally
            // below lowers the flag before the storage work, so a later removal of a reused
            // instance runs normally.
            return;
        } else {
            ejbRemoveCalled = true;
        }
        try {
            TraceEjb.interp.log(BasicLevel.DEBUG, "");
            // Removal order: the superclass hook first, then the reservation set is loaded and
            // emptied, and setShip(null) detaches this cabin from its ship's side. The bean's name
            // is then unexported and the bean written, the set's name is exported if it was never
            // built, and the set's binding is unexported and written with its now empty contents.
            // Any failure becomes a RemoveException carrying the message.
            super.ejbRemove();
            loadGCJonasCMRCabin_Reservation();
            jonasCMRCabin_Reservation.clear();
            setShip ((ShipLocal)null);
        } finally {
            ejbRemoveCalled = false;
        }
        org.objectweb.jorm.api.PBinding pb =
            (org.objectweb.jorm.api.PBinding)ejbContext.getEntitySwitch();
        Object connection = null;
        try {
            connection = factory.getConnection(null);
            PName pk = (PName)
                ((org.objectweb.jonas_ejb.container.JEntitySwitch)pb).
                                getPrimaryKey();
            TraceEjb.interp.log(BasicLevel.DEBUG, "Remove the bean "+pk);
            // Binds again to the same key read just above, since the binding may have been used
            // for other names since the last load.
            pb.bind((PName)
                ((org.objectweb.jonas_ejb.container.JEntitySwitch)pb).
                                getPrimaryKey());
            pb.unexport(connection);
            pb.write(connection, this);
            TraceEjb.interp.log(BasicLevel.DEBUG, "Remove the multivalued CMR"+
            " jonasCMRCabin_Reservation");
            if(jonasCMRCabin_ReservationPName == null){
                PNameCoder coder =
                    factory.getPNameCoder("jonasCMRCabin_Reservation");
                jonasCMRCabin_ReservationPName =
                     ((org.objectweb.jorm.naming.api.PNamingContext)coder
                          ).export(connection,
                               jonasCMRCabin_Reservation.gcGetPBinding(),
                          pk);
            }
            // unexport the gen class of the multivalued CMR
            // jonasCMRCabin_Reservation
            org.objectweb.jorm.api.PBinding binding =
                                jonasCMRCabin_Reservation.gcGetPBinding();
            binding.bind(jonasCMRCabin_ReservationPName);
            binding.unexport(connection);
            jonasCMRCabin_Reservation.write(jonasCMRCabin_ReservationPName,
                                                connection);
            // Cleared so a later ejbStore on this instance does not try to write the removed
            // entity.
            ejbContext.setDirty(false);
        }catch(Exception e){
            TraceEjb.logger.log(BasicLevel.ERROR, "Impossible to remove",
                                getInnerException(e));
            throw new javax.ejb.RemoveException(e.getMessage());
        } finally {
            try {
                if (connection != null) {
                    factory.releaseConnection(connection);
                }
            }catch (Exception finderE) {
                TraceEjb.logger.log(BasicLevel.ERROR,
                    "Impossible to release connection", finderE);
            }
        }
    }

    /**
     * Returns the distinct cabin objects matching a customer. The single parameter ?1 is the
     * customer's PName, or, for a null customer, the null name from the customer bean factory's
     * binder, so the query still runs. Each resulting name is resolved to a local object through
     * getPObject. Because the result is a HashSet, two rows naming the same cabin yield one
     * element.
     */
    public java.util.Set ejbSelectAllForCustomer(CustomerLocal customer)
              throws javax.ejb.FinderException{
        TraceEjb.interp.log(BasicLevel.DEBUG, "");
        java.util.Set localKeys = null;
        TupleCollection result = null;
        Object connection = null;
        try{
            org.objectweb.medor.expression.api.ParameterOperand[] parameters =
                new org.objectweb.medor.expression.lib.BasicParameterOperand[1];
            if (customer == null){
                // no customer: use the null PName
                PClassMapping pcm =
                    (PClassMapping) factory.getContainer().
                                                getBeanFactory("CustomerEJB");
                parameters[0] = new BasicParameterOperand(PTypeSpaceMedor.PNAME, "?1",
                                        pcm.getPBinder().getNull());
            }else{
                parameters[0] = new BasicParameterOperand(
                                    PTypeSpaceMedor.PNAME, "?1",
                                    ((PObject)customer).
                                                getPName());
            }
            connection = factory.getConnection(null);
            // Runs the stored query that matches this select.
            result = factory.evaluate(connection, 0, parameters);

            localKeys = new java.util.HashSet();
            if (!result.isEmpty()) {
                    do {
                        // resolve each PName to its local object
                        Object cabin =
                            getPObject((PName)result.getTuple().getObject(result.getMetaData().getSize()), true);
                        if (!localKeys.contains(cabin)) {
                            localKeys.add(cabin);
                        }
                    } while (result.next());
            }
        } catch (PException pe) {
            TraceEjb.logger.log(BasicLevel.ERROR,
                    "Problem during the evaluation of the ejbSelect method "+
                    "ejbSelectAllForCustomer",
                    pe);
            throw new javax.ejb.FinderException(
                "An error is occured during the evaluation of the " +
                "ejbSelectAllForCustomer request:" +
                pe.getMessage());
        } catch (MedorException me) {
            // Unlike the PException branch, this one logs the innermost cause and not the wrapper.
            TraceEjb.logger.log(BasicLevel.ERROR,
                    "Problem during the evaluation of the ejbSelect method "+
                    "ejbSelectAllForCustomer",
                    getInnerException(me));
            throw new javax.ejb.FinderException(
                "An error is occured during the evaluation of the " +
                "ejbSelectAllForCustomer request:" +
                me.getMessage());
        } finally {
            if (result != null){
                try{
                    result.close();
                }catch (Exception exc) {
                   TraceEjb.interp.log(BasicLevel.ERROR,"failed to close " +
                        "the TupleCollection in the finder method " +
                        "ejbSelectAllForCustomer",exc);
                }
            }
            if (connection != null) {
                try {
                    factory.releaseConnection(connection);
                }
                catch (Exception exc) {
                    TraceEjb.logger.log(BasicLevel.ERROR,
                        "impossible to close a connection", exc);
                }
            }
        }
        return localKeys;
    }


    /**
     * Returns PObject instance from the given pname.
     * @param pname
     * @param isLocal
     * @return a PObject instance
     * @exception PException
     */
    private Object getPObject(PName pname, boolean isLocal) throws PException{
        // Maps a stored name to its bean object. A null name or a null-valued name gives null.
        // Otherwise the name's manager is taken as the binder, its class mapping as the entity
        // factory, and that factory's local or remote home is asked for the object. Every call in
        // this bean passes true, so only local objects are returned here.
        TraceEjb.interp.log(BasicLevel.DEBUG,
            "Search PObject with the pnane:"+pname);
        if ( (pname != null) &&
                ! (pname.isNull())) {
            PBinder binder =
                (PBinder)pname.getPNameManager();
            JEntityFactory factoryTmp =
                (JEntityFactory)binder.getBinderClassMapping();
            if (isLocal){
                return ( (PObjectHome)factoryTmp.getLocalHome()).getPObject(
                                            pname);
            }else{
                return ( (PObjectHome)factoryTmp.getHome()).getPObject(pname);
            }
        }
        return null;
    }

    /**
     * The bean itself is the memory instance behind the accessor calls, which is why pb.read and
     * pb.write can be handed this.
     */
    public Object getMemoryInstance() {
        return this;
    }

    /**
     * Unwraps an exception chain through the nested causes of PException, MedorException and
     * EJBException. It stops at null, at any other exception type, or at a wrapper with no cause.
     * Example: an EJBException caused by a PException that nests a SQL error returns that SQL
     * error. A PException with no nested exception is returned unchanged.
     */
    private static Exception getInnerException(Exception e){
        boolean finished = false;
        Exception nestedException = e;
        while (!finished){
            if((nestedException == null) ||
               !(nestedException instanceof PException) &&
               !(nestedException instanceof MedorException) &&
               !(nestedException instanceof javax.ejb.EJBException)){
                finished = true;
            }else if(nestedException instanceof PException){
                if(((PException)nestedException).getNestedException() != null){
                    nestedException = ((PException)nestedException).getNestedException();
                }else{
                    finished = true;
                }
            }else if(nestedException instanceof MedorException){
                if(((MedorException)nestedException).getNestedException() != null){
                    nestedException = ((MedorException)nestedException).getNestedException();
                }else{
                    finished = true;
                }
            }else{
                if(((javax.ejb.EJBException)nestedException).getCausedByException() != null){
                    nestedException = ((javax.ejb.EJBException)nestedException).getCausedByException();
                }else{
                    finished = true;
                }
            }
        }
        return nestedException;
    }

    /**
     * Null until setEntityContext stores the container context. Every method that marks dirty,
     * reads the entity switch or resolves local objects depends on it.
     */
    protected JEntityContext ejbContext = null;

    /**
     * Set once from the entity context in setEntityContext. It supplies connections, name coders,
     * queries, the class mapping for the relation set and the transaction manager.
     */
    private MedorFactory factory = null;
}
