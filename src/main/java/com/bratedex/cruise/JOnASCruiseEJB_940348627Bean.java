package com.bratedex.cruise;

import com.bratedex.reservation.JOnASReservationEJBCoherenceHelper;
import com.bratedex.ship.JOnASShipEJBCoherenceHelper;
import com.bratedex.ship.ShipLocal;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.ejb.CreateException;
import javax.ejb.DuplicateKeyException;
import javax.ejb.EJBException;
import javax.ejb.EntityContext;
import javax.ejb.FinderException;
import javax.ejb.NoSuchObjectLocalException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.RemoveException;
import javax.transaction.SystemException;
import javax.transaction.Transaction;

import jorm.JE2_CruiseAccessor;

import org.objectweb.jonas_ejb.container.JEntityContext;
import org.objectweb.jonas_ejb.container.JEntityFactory;
import org.objectweb.jonas_ejb.container.JEntitySwitch;
import org.objectweb.jonas_ejb.container.TraceEjb;
import org.objectweb.jonas_ejb.container.jorm.Coder;
import org.objectweb.jonas_ejb.container.jorm.MedorFactory;
import org.objectweb.jonas_ejb.container.jorm.PObject;
import org.objectweb.jonas_ejb.container.jorm.PObjectHome;
import org.objectweb.jonas_ejb.container.jorm.Set;
import org.objectweb.jonas_ejb.lib.JavaType;
import org.objectweb.jorm.api.PAccessor;
import org.objectweb.jorm.api.PBinding;
import org.objectweb.jorm.api.PClassMapping;
import org.objectweb.jorm.api.PException;
import org.objectweb.jorm.api.PExceptionExistingDSI;
import org.objectweb.jorm.api.PExceptionIO;
import org.objectweb.jorm.naming.api.PBinder;
import org.objectweb.jorm.naming.api.PExceptionExistingName;
import org.objectweb.jorm.naming.api.PExceptionNaming;
import org.objectweb.jorm.naming.api.PName;
import org.objectweb.jorm.naming.api.PNamingContext;
import org.objectweb.jorm.type.api.PTypeSpace;
import org.objectweb.medor.api.MedorException;
import org.objectweb.medor.expression.api.ParameterOperand;
import org.objectweb.medor.expression.lib.BasicParameterOperand;
import org.objectweb.medor.tuple.api.TupleCollection;
import org.objectweb.util.monolog.api.BasicLevel;

/**
 * Bean class for the entity EJB CruiseEJB.
 *
 * Adds the JOnAS persistence work to the methods of the super class
 * (CruiseBean). The job defined by JOnAS is:
 * <ul>
 * <li>flush the modified fields to the database (ejbStore)
 * <li>create entries in the database (_ejbCreate, ejbPostCreate)
 * <li>find entries in the database (ejbFind...)
 * <li>reload the values of the fields (ejbLoad)
 * <li>delete information in the database for this bean (ejbRemove)
 * </ul>
 *
 * @see CruiseBean
 */
public class JOnASCruiseEJB_940348627Bean
    extends CruiseBean
    implements PAccessor,
                JE2_CruiseAccessor
{

    //------------------------------------------------------------
    // Fields from the entity bean
    //------------------------------------------------------------

    private java.lang.Integer JONASAUTOPKFIELD;

    private String name;

        private Set reservations = null;

            // used by the refresh value stuff. loaded is true if the value has
            // already been loaded (or you don't need to load it), false when
            // the value to be read from the backend
    private boolean reservationsloaded = false;

    // PName used to identify the lazy value in the backend
    private PName reservationsPName = null;


    //------------------------------------------------------------
    // CMR
    //------------------------------------------------------------

        private com.bratedex.ship.ShipLocal ship = null;

    // PName used to identify the CMR in the backend
    private PName shipPName = null;

    // Entity context of this bean
    protected JEntityContext ejbContext = null;

    // Medor Factory - the entry point to the medor layer
    private MedorFactory factory = null;

    public JOnASCruiseEJB_940348627Bean() {
    }

    //------------------------------------------------------------
    // Getters & setters
    //------------------------------------------------------------

    /**
     * Getter method for the bean's state.
     *
     * @return <b>The bean's JONASAUTOPKFIELD field</b>.
     */
    public java.lang.Integer getJONASAUTOPKFIELD() {
        return JONASAUTOPKFIELD;
    }

    /**
     * Setter method for the bean's state.
     *
     * @param value
     *            The new value for JONASAUTOPKFIELD.
     */
    public void setJONASAUTOPKFIELD(java.lang.Integer value) {
        // We are not allowed to reset a primary key field.
        if (!setPkAllowed) {
            // The primary key may only be assigned while _ejbCreate runs the super class
            // ejbCreate. At any other time this setter throws.
            throw new IllegalStateException("Must not reset " + "a primary key value" + "(JONASAUTOPKFIELD field)");
        } else {
            ejbContext.setDirty(true);
            JONASAUTOPKFIELD = value;
        }
    }

    /**
     * PAccessor getter method.
     */
    public java.lang.Integer paGetJONASAUTOPKFIELD()
    {
        // The pa* accessors are used by the persistence layer to move state in and out. Unlike the
        // bean setters, they never mark the context dirty, so loading a bean does not schedule a
        // write.
        return this.JONASAUTOPKFIELD;
    }

    /**
     * PAccessor setter method.
     */
    public void paSetJONASAUTOPKFIELD(java.lang.Integer value)
    {
        JONASAUTOPKFIELD = value;
    }

    /**
     * Getter method for the bean's state.
     *
     * @return <b>The bean's name field</b>.
     */
    public String getName() {
        return name;
    }

    /**
     * Setter method for the bean's state.
     *
     * @param value
     *            The new value for name.
     */
    public void setName(String value) {
        ejbContext.setDirty(true);
        name = value;
    }

    /**
     * PAccessor getter method.
     */
    public String paGetName()
    {
        return this.name;
    }

    /**
     * PAccessor setter method.
     */
    public void paSetName(String value)
    {
        this.name = value;
    }

    //------------------------------------------------------------
    // Lazy loading multi-valued CMR field: reservations
    //------------------------------------------------------------

    /**
     * Method used to load lazily the java.util.Collection field <i>reservations</i>.
     */
    private void loadGCReservations() {
        // The loaded flag is set only after a successful read. A failed read leaves it false, so
        // the next access retries instead of returning a half-read set.
        if (!reservationsloaded) {
            try {
                // Read the collection, then flag it as loaded
                reservations.read(reservationsPName, /*Connection*/ null);
                reservationsloaded = true;
                return;
            } catch (PException pe) {
                TraceEjb.logger.log(BasicLevel.ERROR,
                    "impossible to load the CMR field", pe);
                throw new EJBException("Impossible to load the CMR field", pe);
            }
        }
    }

    /**
     * Getter method for the bean's management of the multi-valued CMR field
     * <i>reservations</i>.
     *
     * @return <b>The bean's reservations field</b>.
     */
    public Collection getReservations() {
       TraceEjb.coherence.log(BasicLevel.DEBUG,"reservations="+reservations);
       TraceEjb.coherence.log(BasicLevel.DEBUG,"reservationsPName="+this.reservationsPName);
       if (reservationsPName != null) {
           TraceEjb.interp.log(BasicLevel.DEBUG,"reservationsPName.isNull(): "+reservationsPName.isNull());
       }

       // Ensure value is loaded.
       loadGCReservations();

       TraceEjb.coherence.log(BasicLevel.DEBUG,"return "+reservations);

       // This returns the managed set itself, not a copy.
       return reservations;
    }

    /**
     * Setter method for the bean's management of the multi-valued relationship field
     * <i>reservations</i>.
     *
     * @param value
     *            The new content of the relationship.
     */
    public void setReservations(Collection value) {
       // Ensure value cannot be null.
       if (value == null) {
          // A multi-valued relationship is represented by an empty set, never by null.
          throw new IllegalArgumentException("Assign a null value to a multivalued relationship");
       }

       // Ensure value is loaded.
       loadGCReservations();

       // Only set value if it is really different.
       if (value != reservations) {
           ejbContext.setDirty(true);
           reservations.clear();
           Iterator i = value.iterator();
           while(i.hasNext()) {
                reservations.add(i.next());
           }
       }

       TraceEjb.coherence.log(BasicLevel.DEBUG,"end: reservations="+reservations);
       TraceEjb.coherence.log(BasicLevel.DEBUG,"end: reservationsPName="+this.reservationsPName);
    }

    /**
     * Returns the PName of the CMR field, exporting one when none is cached yet.
     */
    public PName paGetReservations(Object connection) throws PExceptionIO {
        TraceEjb.coherence.log(BasicLevel.DEBUG,"reservationsPName="+reservationsPName);
        TraceEjb.coherence.log(BasicLevel.DEBUG,"reservations="+reservations);

        // The collection PName is created on first request and then cached. This covers a new bean
        // whose set has not been stored yet.
        if (reservationsPName == null) {

            // do this if reservationsPName is not found, this must be the
            // case when a new bean is created and the CMR field is multi-valued
            org.objectweb.jorm.naming.api.PNameCoder coder = factory.getPNameCoder("reservations");
            try {
                reservationsPName = ((PNamingContext) coder).export(connection, reservations.gcGetPBinding(),
                    ((PBinding) ejbContext.getEntitySwitch()).getPName());
            } catch (PExceptionIO exc) {
                // PExceptionIO is passed through as is. Any other PException is wrapped so the
                // method only ever throws PExceptionIO.
                throw exc;
            } catch (PException exc) {
                throw new PExceptionIO(exc,
                    "Impossible to fetch a PName of the 'reservations' field");
            }
        }

        TraceEjb.coherence.log(BasicLevel.DEBUG,"return "+reservationsPName);

        return this.reservationsPName;
    }

    public void paSetReservations(PName value, Object connection) throws PExceptionIO {
       TraceEjb.coherence.log(BasicLevel.DEBUG,"");
       // Only the name is replaced here. The loaded flag is not touched, so the set is reread only
       // when ejbLoad resets that flag.
       this.reservationsPName = value;
       TraceEjb.coherence.log(BasicLevel.DEBUG,"reservationsPName: "+reservationsPName);
       if (reservationsPName != null) {
           TraceEjb.coherence.log(BasicLevel.DEBUG,"reservationsPName.isNull(): "+reservationsPName.isNull());
       }
    }

    public Collection jonasGetReservations() {
        TraceEjb.coherence.log(BasicLevel.DEBUG,"return "+reservations);

        // Ensure value is loaded.
        loadGCReservations();

        return reservations;
    }

    public void jonasSetReservations(Collection c) {
        TraceEjb.coherence.log(BasicLevel.DEBUG,"");

        if (c == null) {
            throw new IllegalArgumentException("Assign a null value to a relationship");
        }

        // Ensure value is loaded.
        loadGCReservations();

        // Only set value if it is really different.
        if (c != reservations) {
            ejbContext.setDirty(true);
            reservations.clear();
            Iterator i = c.iterator();
            while(i.hasNext()) {
                // Unlike setReservations, this uses the two-argument add with false. The same
                // difference applies to jonasAdd and jonasRemove below.
                reservations.add(i.next(), false);
            }
        }
        TraceEjb.coherence.log(BasicLevel.DEBUG,"END");
    }

    public void jonasAddReservations(JOnASReservationEJBCoherenceHelper o) {
        TraceEjb.coherence.log(BasicLevel.DEBUG,"");

        loadGCReservations();

        reservations.add(o, false);
    }

    public void jonasRemoveReservations(JOnASReservationEJBCoherenceHelper o) {
         TraceEjb.coherence.log(BasicLevel.DEBUG,"");

        loadGCReservations();
        reservations.remove(o, false);
    }

    public void jonasElemWrittenReservations(JOnASReservationEJBCoherenceHelper o) {

    }

    //------------------------------------------------------------
    // CMR field: ship
    //------------------------------------------------------------

        /**
     * CMR field <i>ship</i>: load method
     */
    private void loadCMRShip() {
        // Load it, only if it is not already loaded
        if (ship == null) {
            try {
                // A null ship means not loaded. If the PName is null or a null PName, getPObject
                // returns null, so the lookup simply runs again on the next access.
                ship = (ShipLocal) getPObject(shipPName, true);
            } catch (PException ex) {
                TraceEjb.logger.log(BasicLevel.ERROR,
                    "impossible to load the reference", ex);
                throw new EJBException("Impossible to load the reference", ex);
            }
        }
    }

    /**
     * Clear the CMR field 'ship'.
     */
    private void clearShip() throws RemoveException {

        // load information from database
        loadCMRShip();

        // clears the reverse reference on the old target
        if (ship != null) {
            ((com.bratedex.ship.JOnASShipEJBCoherenceHelper)ship).jonasSetJonasCMRCruise_Ship(null);
        }

        // flag the state as dirty - no matter if ship has been really changed
        ejbContext.setDirty(true);

        // delete information about pname
        shipPName = null;

        // clean the reference
        ship = null;
    }

    public com.bratedex.ship.ShipLocal getShip() {
                TraceEjb.coherence.log(BasicLevel.DEBUG,"ship="+ship);
        TraceEjb.coherence.log(BasicLevel.DEBUG,"shipPName="+this.shipPName);
        if (shipPName != null) {
            TraceEjb.interp.log(BasicLevel.DEBUG,"shipPName.isNull(): "+shipPName.isNull());
        }

        loadCMRShip();

       TraceEjb.coherence.log(BasicLevel.DEBUG,"return "+ship);

        return ship;
    }

    /**
     * Both targets are updated before the local field. If the new ship's local object no longer
     * exists, the exception leaves this bean's ship and PName unchanged.
     */
    public void setShip(com.bratedex.ship.ShipLocal localobj) {
        loadCMRShip();

        // Useless to set the ref to the same object
        if (localobj == null || !localobj.equals(ship)) {
            try {
                JOnASCruiseEJBCoherenceHelper thisCruiseEJBLocalObject = (JOnASCruiseEJBCoherenceHelper) ejbContext.get2EJBLocalObject();

                // sets the field CruiseEJB.ship to null on the old target
                if (ship != null) {
                    ((com.bratedex.ship.JOnASShipEJBCoherenceHelper)ship).jonasRemoveJonasCMRCruise_Ship(thisCruiseEJBLocalObject);
                }

                // sets the field CruiseEJB.ship on the new target
                if (localobj != null) {
                    ((com.bratedex.ship.JOnASShipEJBCoherenceHelper)localobj).jonasAddJonasCMRCruise_Ship(thisCruiseEJBLocalObject);
                }

            } catch(NoSuchObjectLocalException e) {
                // A ship whose local object no longer exists is reported to the caller as an
                // invalid argument.
                throw new IllegalArgumentException(e.getMessage());
            }

            // flag the state as dirty
            ejbContext.setDirty(true);

            // delete information about pname
            shipPName = null;

            // update the cmr field
            ship = localobj;
        }

       TraceEjb.coherence.log(BasicLevel.DEBUG,"end: ship="+ship);
       TraceEjb.coherence.log(BasicLevel.DEBUG,"end: shipPName="+this.shipPName);
    }

    public PName paGetShip(Object connection ) throws PExceptionIO {
        TraceEjb.coherence.log(BasicLevel.DEBUG,"shipPName="+this.shipPName);
        TraceEjb.coherence.log(BasicLevel.DEBUG,"ship="+this.ship);
        if (shipPName == null) {
            if (ship != null) {
                // The PName is derived lazily from the loaded ship. With no ship, the coder's null
                // PName is stored, so the backend always receives a PName and never Java null.
                shipPName = ((PObject)ship).getPName();
            } else {
                org.objectweb.jorm.naming.api.PNameCoder coder = factory.getPNameCoder("ship");
                shipPName = coder.getNull();
            }
        }
        TraceEjb.coherence.log(BasicLevel.DEBUG,"return "+shipPName);
        return this.shipPName;
    }

    public void paSetShip(PName value, Object connection ) throws PExceptionIO {
        TraceEjb.coherence.log(BasicLevel.DEBUG,"");
        // The cached ship is cleared so that the next loadCMRShip resolves the object from the new
        // PName.
        this.ship = null;
        this.shipPName = value;
        TraceEjb.coherence.log(BasicLevel.DEBUG,"shipPName: "+this.shipPName);
        if (shipPName != null) {
            TraceEjb.coherence.log(BasicLevel.DEBUG,"shipPName.isNull(): "+shipPName.isNull());
        }
    }

    public JOnASShipEJBCoherenceHelper jonasGetShip() {
        // Ensure value is loaded.
        loadCMRShip();

        TraceEjb.coherence.log(BasicLevel.DEBUG,"return "+ship);

        return (JOnASShipEJBCoherenceHelper)ship;
    }

    /**
     * This is the inverse-side setter. It changes only this bean's reference and does not touch
     * the other side of the relationship.
     */
    public void jonasSetShip(JOnASShipEJBCoherenceHelper o) {
        TraceEjb.coherence.log(BasicLevel.DEBUG,"");

        // Only set value if it is really different or has not been set yet
        if( o == null || !o.equals(ship)) {

            // flag the state as dirty
            ejbContext.setDirty(true);

            // delete information about pname
            shipPName = null;

            // update the cmr field
            ship = (com.bratedex.ship.ShipLocal)o;
        }
    }
    //------------------------------------------------------------
    // EJB callback methods
    //------------------------------------------------------------

    /**
     * Method defined by JOnAS. It calls bean.ejbPostCreate(...) and then
     * writes the bean to the database.
     */
    public void ejbPostCreate(String cruiseName, com.bratedex.ship.ShipLocal cruiseShip) {

        // The write happens after the super class ejbPostCreate, so relationship fields set there,
        // such as the ship, are stored with the new row.
        TraceEjb.interp.log(BasicLevel.DEBUG,"differed writing at create");

        // Call super class method (EntityBean <-> Database interaction
        super.ejbPostCreate(cruiseName, cruiseShip);
        // Retrieve EntitySwitch to interact with database access layer
        PBinding pb = (PBinding) ejbContext.getEntitySwitch();

        // Store data in database
        Object connection = null;
        try {
                            connection = factory.getConnection(null);
            pb.write(connection, this);
            // The freshly written state counts as clean, so the next ejbStore does not write it
            // again.
            ejbContext.setDirty(false);
        } catch (Exception e) {
            TraceEjb.logger.log(BasicLevel.ERROR,
                "Failed to create bean: ", getInnerException(e));
            throw new EJBException("Failed to create bean: "
                + getInnerException(e).getMessage());
        } finally {
            try {
                if (connection != null) {
                    factory.releaseConnection(connection);
                }
            } catch (Exception ce) {
                TraceEjb.logger.log(BasicLevel.ERROR,
                    "Impossible to release connection", ce);
            }
        }
    }

    public PName _ejbCreate(String cruiseName, com.bratedex.ship.ShipLocal cruiseShip) throws CreateException {
        TraceEjb.interp.log(BasicLevel.DEBUG,"");

        // Initialize all the fields & collections to null
                                this.JONASAUTOPKFIELD = null;
                                this.name = null;
                        this.reservations.reset();
        this.reservationsPName = null;

        // This goes through jonasSetShip, which marks the bean dirty and clears the ship PName
        // without touching any old target.
        this.jonasSetShip(null);

        // Allow/prohibit pk setting
        setPkAllowed = true;

        // Call super class method (EntityBean -> Database methods)
        super.ejbCreate(cruiseName, cruiseShip);

        // Calculate the pk value for this bean and set it
        this.JONASAUTOPKFIELD = new Integer(factory.calculateAutomaticPk());

        // Allow/prohibit pk setting
        setPkAllowed = false;

        // Retrieve EntitySwitch to interact with database access layer
        PBinding pb = (PBinding) ejbContext.getEntitySwitch();
        TraceEjb.interp.log(BasicLevel.DEBUG,"pb="+pb);
        // Store data in database
        Object connection = null;
        try {
            connection = factory.getConnection(null);
            // Exporting the new key under the entity switch is what creates the naming entry. A
            // name that already exists is reported as DuplicateKeyException.
            pb.export(connection, JavaType.toObject(getJONASAUTOPKFIELD()));

            // JORM returns the pname of the exported object
            TraceEjb.interp.log(BasicLevel.DEBUG,"PName="+pb.getPName());
            return pb.getPName();
        } catch (PExceptionExistingDSI pe) {
            throw new DuplicateKeyException(pe.getMessage());
        } catch  ( PExceptionExistingName pe) {
            throw new DuplicateKeyException(pe.getMessage());
        } catch (PExceptionNaming pe) {
            throw new CreateException("The pk fields has not been " +
            "initialized the ejbCreate method of the bean CruiseEJB");
        } catch (Exception e) {
            TraceEjb.logger.log(BasicLevel.ERROR,
                "Failed to create bean: ", getInnerException(e));
            throw new CreateException("Failed to create bean: "
                + getInnerException(e).getMessage());
        } finally {
            try {
                if (connection != null) {
                    factory.releaseConnection(connection);
                }
            } catch (Exception ce) {
                TraceEjb.logger.log(BasicLevel.ERROR,
                    "Impossible to release connection", ce);
            }
        }
    }

    //------------------------------------------------------------
    // Bean state (in/out of the database) methods
    //------------------------------------------------------------

    /**
     * Decodes the primary key into a PName and looks up the matching
     * entry in the database.
     *
     * @param pk
     *            Represent the key
     * @throws FinderException
     *             if something wrong occurs
     */
    public PName ejbFindByPrimaryKey(java.lang.Integer pk) throws FinderException {

	// The primary key is decoded by the local home when the bean has one. Otherwise the remote
	// home's coder is used.
	Coder cod = (Coder) ejbContext.getEntityFactory().getLocalHome();
        if (cod == null) {
      	    cod = (Coder) ejbContext.getEntityFactory().getHome();
        }

	PName pn = null;

	Object connection = null;

        try {
                pn = cod.decode(pk);
        }
        catch ( Exception pe ) {
            TraceEjb.logger.log(BasicLevel.ERROR,
                "Failed to decode the primary key:"+pk, pe);
                throw new FinderException("Failed to decode the primary key:"+pk);
        }
	// The lookup goes through the PName overload, so both finders share one existence check and
	// one error mapping.
	return ejbFindByPrimaryKey(pn);
    }

    public PName ejbFindByPrimaryKey(PName pName) throws FinderException {
      TraceEjb.interp.log(BasicLevel.DEBUG, pName);

      PBinding binding = (PBinding) ejbContext.getEntitySwitch();
      Object connection = null;
      try {
                    connection = factory.getConnection(null);
        binding.bind(pName);
        if (binding.exist(connection)) {
          return pName;
        } else {
          TraceEjb.interp.log(BasicLevel.DEBUG,"Object not found in database (ejbFindByPrimaryKey("+pName+"))");
          // The switch is unbound before throwing, so it is not left bound to a name that has no
          // entry in the database.
          binding.unbind();
          throw new ObjectNotFoundException("Object not found in database (ejbFindByPrimaryKey("+pName+"))");
        }
      } catch (ObjectNotFoundException e) {
        // Forward the javax.ejb.ObjectNotFoundException exception
        throw e;
      } catch (Exception e) {
        TraceEjb.logger.log(BasicLevel.ERROR,
          "Failed to find bean from database in ejbFindByPrimaryKey" + pName,
          getInnerException(e));
        throw new FinderException("Failed to find bean from database in ejbFindByPrimaryKey");
      } finally {
                    try {
                            if (connection != null) {
                                    factory.releaseConnection(connection);
                            }
                    } catch (Exception ce) {
                TraceEjb.logger.log(BasicLevel.ERROR,
                            "Impossible to release connection", ce);
                    }
      }
    }

    public PName ejbFindByName(String name) throws FinderException  {
        TraceEjb.interp.log(BasicLevel.DEBUG,"");

        // Get the collection of objects from database
                TupleCollection coll = null;
                Object connection = null;
        try {

            // The parameters of the query
            ParameterOperand params[] = new BasicParameterOperand[1];
            // The one query parameter "?1" carries the name being searched.
            params[0] = new BasicParameterOperand(PTypeSpace.STRING, "?1", name);

                            connection = factory.getConnection(null);

            // Evaluate the query
            coll = factory.evaluate(connection, 2, params);

            if (coll.isEmpty()){
                TraceEjb.interp.log(BasicLevel.DEBUG, "The bean was not found in the support");
                // Not found is reported as ObjectNotFoundException. It is not caught by the
                // PException or MedorException branches below, so it reaches the caller unchanged.
                throw new ObjectNotFoundException("The bean was not found in the support");
            }

            // Must be at the head of the list
            // Get the DataSourceID from the last fields in the tuple
            PName pname = (PName) coll.getTuple().getObject(coll.getMetaData().getSize());

            // If it's the last, return the pk; otherwise, send exception
            if (coll.isLast()) {
                return pname;
            }
            else {
                throw new FinderException("There is more than one object in response to the FindByName single-object finder");
            }
        } catch ( PException pe) {
            TraceEjb.logger.log(BasicLevel.ERROR,
                "Problem during the evaluation of the finder method FindByName",
                getInnerException(pe));
            throw new FinderException("An error is occured during the evaluation of the FindByName request:"+pe.getMessage());
        } catch ( MedorException pe) {
            TraceEjb.logger.log(BasicLevel.ERROR,
            "Problem during the evaluation of the finder method FindByName",
            getInnerException(pe));
            throw new FinderException("An error is occured during the evaluation of the FindByName request:"+pe.getMessage());
        } finally {
                // The tuple collection is closed before the connection is released. Each close
                // failure is only logged, so neither one hides the other or the original
                // exception.
                if (coll != null) {
                    try {
                        coll.close();
                    } catch (Exception exc) {
                        TraceEjb.interp.log(BasicLevel.ERROR,
                        "failed to close the TupleCollection in the finder method FindByName", exc);
                    }
                }
                if (connection != null) {
                    try {
                        factory.releaseConnection(connection);
                    } catch (Exception exc) {
                        TraceEjb.logger.log(BasicLevel.ERROR, "impossible to close a connection", exc);
                    }
                }
        }
    }

    public Collection ejbFindAllCruises() throws FinderException  {
        TraceEjb.interp.log(BasicLevel.DEBUG,"");
        // Get the collection of objects from database
                TupleCollection coll = null;
                Object connection = null;
        try {

            // The parameters of the query
            ParameterOperand params[] = new BasicParameterOperand[0];

                            connection = factory.getConnection(null);

            // Evaluate the query
            coll = factory.evaluate(connection, 1, params);

            ArrayList factoryDSIs = new ArrayList();
            PName pname;
            // An empty result gives an empty list, not an exception. The do/while reads the
            // current row before advancing, so the first row is never skipped.
            if (!coll.isEmpty()){
                do {
                    // Get the DataSourceID from the last fields in the tuple
                    pname = (PName) coll.getTuple().getObject(coll.getMetaData().getSize());

                    // Add it to the collection returned to the caller
                    factoryDSIs.add(pname);
                } while (coll.next());
            }

            // The caller gets the PNames of the rows, not bean instances.
            return factoryDSIs;
        } catch ( PException pe) {
                TraceEjb.logger.log(BasicLevel.ERROR,
                "Problem during the evaluation of FindAllCruises",
                pe);
                throw new FinderException("An error is occured during the evaluation of the FindAllCruises request:"+pe.getMessage());
        } catch ( MedorException pe) {
            TraceEjb.logger.log(BasicLevel.ERROR,
                "Problem during the evaluation of FindAllCruises",
                pe);
            throw new FinderException("An error is occured during the evaluation of the FindAllCruises request:"+pe.getMessage());
        } finally {
                if (coll != null) {
                    try {
                        coll.close();
                    } catch (Exception exc) {
                        TraceEjb.interp.log(BasicLevel.ERROR,
                            "failed to close the TupleCollection in the finder method FindAllCruises", exc);
                    }
                }
                if (connection != null) {
                    try {
                        factory.releaseConnection(connection);
                    } catch (Exception exc) {
                        TraceEjb.logger.log(BasicLevel.ERROR, "impossible to close a connection", exc);
                    }
                }
        }
    }

    private boolean setPkAllowed = false;

    /**
     * Method defined by JOnAS. It stores the given context into
     * this bean.
     *
     * @param ctx
     *            The entity context to be associated with this bean.
     */
    public void setEntityContext(EntityContext ctx) {

        // Cannot modify the primary key while having the entity context
        setPkAllowed = false;

        // Store the context
        ejbContext = (JEntityContext) ctx;

        // Init the factory and the reservations collection once
        if (factory == null) {
          factory = ((MedorFactory)ejbContext.getEntityFactory());
          Object connection = null;

      reservations = new Set();
      PClassMapping pcm = factory.getGenClassMapping("reservations");
      reservations.setPClassMapping(pcm);
      // The listener keeps a reference back to this bean, so the set and the bean share one
      // lifetime.
      reservations.setListener(new reservationsOfCruiseEJBListener(this));

      try {
        reservations.setPBinding(pcm.createPBinding());
      } catch (PException e) {
          TraceEjb.interp.log(BasicLevel.ERROR,"Impossible to create a PBinding for the relation reservations", e);
          throw new EJBException("Impossible to create a PBinding for the relation reservations", e);
      }

                }
        // The super class is told about the context only after the persistence state exists, so
        // its own code can already use the collection.
        super.setEntityContext(ctx);
    }

    public void ejbActivate() {
        // Cannot modify the primary key while having the entity context
        setPkAllowed = false;

        super.ejbActivate();
    }

    /**
     * Method defined by JOnAS. It reads the bean's state from the database
     * and then calls super.ejbLoad().
     */
    public void ejbLoad() {
        // Retrieve EntitySwitch to interact with database access layer
        Object connection = null;

        PBinding entitySwitch = (PBinding) ejbContext.getEntitySwitch();
        try {
                            connection = factory.getConnection(null);
            // Load data from database
            entitySwitch.bind((PName) ((JEntitySwitch)
                entitySwitch).getPrimaryKey());

            // If the current transaction cannot be obtained, this is only logged, and the read
            // proceeds with a null transaction.
            Transaction tx = null;
            try {
                tx = factory.getTransactionManager().getTransaction();
            } catch (SystemException se) {
                TraceEjb.logger.log(BasicLevel.ERROR, "Cannot get the current transaction to do the read:", se);
            }
            entitySwitch.read(connection, this, tx);
            // CMR field with multiplicity n are loaded lazily

      reservationsloaded = false;

            // Loading through the pa* accessors leaves nothing to write back, so the dirty flag is
            // cleared explicitly.
            ejbContext.setDirty(false);

        } catch (Exception e) {
            TraceEjb.logger.log(BasicLevel.ERROR, "Impossible to load",
                getInnerException(e));
            throw new EJBException(getInnerException(e));
        } finally {
                                try {
                    if (connection != null) {
                        factory.releaseConnection(connection);
                    }
                } catch (Exception ce) {
                    TraceEjb.logger.log(BasicLevel.ERROR,
                        "Impossible to release connection", ce);
                }

        }
        // The super class ejbLoad runs last, so it sees the values just read. If the read fails,
        // it is never called.
        super.ejbLoad();
    }


    /**
     * Method defined by JOnAS. It calls super.ejbStore() and then writes
     * the modified state to the database.
     */
    public void ejbStore() {

        // The super class ejbStore runs first, so any fields it changes are included in the write
        // below.
        super.ejbStore();

        // The bean row and the reservations collection are stored independently. Either may be
        // written without the other, and nothing is written when both are unchanged.
        if ( ejbContext.isDirty() || reservations.gcIsModified()) {
            Object connection = null;
            TraceEjb.interp.log(BasicLevel.DEBUG,"");
            try {

                PName pk = null;
                if (ejbContext.isDirty()) {
                    TraceEjb.interp.log(BasicLevel.DEBUG,"Store the bean");
                                                    // The connection is opened only when the bean row is
                                                    // written. If only the collection changed, it is
                                                    // opened further down.
                                                    connection = factory.getConnection(null);
                    PBinding entitySwitch = (PBinding) ejbContext.getEntitySwitch();

                    pk = (PName) ((JEntitySwitch)entitySwitch).getPrimaryKey();
                    entitySwitch.bind(pk);
                    entitySwitch.write(connection, this);
                    ejbContext.setDirty(false);
                }

                if (reservations.gcIsModified()) {
                    if (reservationsPName == null) {
                        // Really need a PName to store the remote collection of objects.
                        // Note that the export is redundant if the object already
                        // exists but we don't want to perform a potently expensive check.
                        if (pk == null) {
                            // The entity key is looked up here only if the bean row was not
                            // written in this call.
                            pk =(PName) ejbContext.getEntitySwitch().getPrimaryKey();
                        }
                        org.objectweb.jorm.naming.api.PNameCoder coder = factory.getPNameCoder("reservations");
                        try {
                            reservationsPName = ((PNamingContext) coder).export(connection, reservations.gcGetPBinding(), pk);
                        } catch (PExceptionIO exc) {
                            throw exc;
                        } catch (PException exc) {
                            throw new PExceptionIO(exc,
                               "Impossible to fetch a PName of the 'reservations' field");
                        }
                    }
                    TraceEjb.interp.log(BasicLevel.DEBUG,"Store the gen class reservations");
                    if (connection == null) {
                        connection = factory.getConnection(null);
                    }
                    // The collection is written under its own PName, which was derived from the
                    // entity key above.
                    reservations.write(reservationsPName, connection);
                }
            } catch (Exception e) {
                TraceEjb.logger.log(BasicLevel.ERROR,
                    "Impossible to store", getInnerException(e));
                throw new EJBException(e);
            } finally {
                try {
                    if (connection != null) {
                        factory.releaseConnection(connection);
                    }
                } catch (Exception ce) {
                    TraceEjb.logger.log(BasicLevel.ERROR,
                        "Impossible to release connection", ce);
                }
            }
        }
    }

    private boolean ejbRemoveCalled = false;

    /**
     * Method defined by JOnAS. It calls super.ejbRemove(), clears the
     * relationships and then removes the bean from the database.
     */
    public void ejbRemove() throws RemoveException {

        // Guard against re-entrant calls while the relationships are cleared
        if (ejbRemoveCalled) {
            return;
        }

        ejbRemoveCalled = true;

        try {
            TraceEjb.interp.log(BasicLevel.DEBUG,"");

            super.ejbRemove();

            // The set is loaded before clearing, so the clear applies to the stored members and
            // not to an unread, empty set.
            loadGCReservations();
            reservations.gcClear(true);

            // setShip(null) also removes this bean from the old ship's side of the relationship.
            this.setShip(null);
        } finally {
            // The flag is reset in the finally block, so a pooled instance can be removed again
            // even after a failure.
            ejbRemoveCalled = false;
        }

        // Retrieve EntitySwitch to interact with database access layer
        PBinding entitySwitch = (PBinding) ejbContext.getEntitySwitch();

        // Remove data from database
        Object connection = null;
        try {
            connection = factory.getConnection(null);
            PName pk = (PName)((JEntitySwitch)entitySwitch).getPrimaryKey();
            TraceEjb.interp.log(BasicLevel.DEBUG,"Remove the bean "+pk);
            entitySwitch.bind((PName) ((JEntitySwitch)
                entitySwitch).getPrimaryKey());
            // The name is unexported first, then the state is written, so the backend sees the
            // entry as removed.
            entitySwitch.unexport(connection);

            entitySwitch.write(connection, this);
                    // Remove the multivalued CMR field reservations if any
            TraceEjb.interp.log(BasicLevel.DEBUG,"Remove the multivalued CMR reservations");
            // A bean whose set was never stored still has no collection PName. One is exported so
            // that the collection entry can be unexported and written the same way.
            if (reservationsPName == null) {
                org.objectweb.jorm.naming.api.PNameCoder coder = factory.getPNameCoder("reservations");
                reservationsPName = ((PNamingContext) coder).export(connection, reservations.gcGetPBinding(), pk);
            }
            PBinding destBinding = reservations.gcGetPBinding();
            destBinding.bind(reservationsPName);
            destBinding.unexport(connection);
            // Write the cleared collection to the backend
            reservations.write(reservationsPName, connection);

            // Nothing remains to store after removal. A later ejbStore on this instance then
            // writes no row for it.
            ejbContext.setDirty(false);
        } catch (Exception e) {
            TraceEjb.logger.log(BasicLevel.ERROR,
                "Impossible to remove", getInnerException(e));
            // Every failure during the database removal reaches the caller as RemoveException,
            // carrying only the message.
            throw new RemoveException(e.getMessage());
        } finally {
            try {
                if (connection != null) {
                    factory.releaseConnection(connection);
                }
            } catch (Exception ce) {
                TraceEjb.logger.log(BasicLevel.ERROR,
                    "Impossible to release connection", ce);
            }
        }
    }

    //-------------------------------------------------------------------------
    // Utility methods
    //-------------------------------------------------------------------------

    /**
     * Obtain a PObject given a PName.
     */
    private java.lang.Object getPObject(PName pn, boolean local)
      throws PException {
        TraceEjb.interp.log(BasicLevel.DEBUG,"Search PObject with the pnane:"+pn);
        // A null reference and a null-valued PName both mean no related object, and both give
        // null.
        if ((pn == null) || (pn.isNull())) {
            return null;
        } else {
            // The home is found through the class mapping bound to the PName's own manager. A
            // PName from another entity resolves through that entity's home.
            JEntityFactory pcm =(JEntityFactory)
              ((PBinder) pn.getPNameManager()).getBinderClassMapping();
                        if (local) {
                                return ((PObjectHome) pcm.getLocalHome()).getPObject(pn);
                    } else {
                    return ((PObjectHome) pcm.getHome()).getPObject(pn);
                }
        }
    }

    public java.lang.Object getMemoryInstance() {
    return this;
    }


    /**
     * If e is a nested PException, retrieves the really nested Exception
     */
    private static Exception getInnerException(Exception e) {
        // The loop unwraps nested PException, MedorException and EJBException causes until one has
        // no inner cause or is of another type. For example, an EJBException wrapping a PException
        // that wraps an SQLException yields the SQLException.
        boolean finished = false;
        Exception current = e;
        while (!finished) {
            if (current instanceof PException &&
                    ((PException)current).getNestedException() != null) {
                current = ((PException)current).getNestedException();
            } else if (current instanceof MedorException
                    && ((MedorException) current).getNestedException() != null) {
                current = ((MedorException) current).getNestedException();
            } else if (current instanceof EJBException &&
                ((EJBException)current).getCausedByException()!=null) {
                current = ((EJBException)current).getCausedByException();
            } else {
                finished = true;
            }
        }
        return current;
    }
}
