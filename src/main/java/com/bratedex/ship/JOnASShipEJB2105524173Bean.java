/*
 * Persists a ship entity's tonnage, name and id and its two multivalued relations, to cabins and
 * to cruises, through the JORM and MEDOR persistence layer of the JOnAS EJB container. Business
 * setters mark the shared JEntityContext dirty, while the pa-prefixed accessors read and assign
 * the same fields without touching that flag. setEntityContext must run first: it obtains the
 * MedorFactory and builds both relation Sets, which the relation methods, _ejbCreate, ejbStore and
 * ejbRemove then dereference. Creation runs _ejbCreate, which resets the instance, calls ShipBean
 * and exports a name from the id, and then ejbPostCreate, which writes the bean. ejbLoad reads the
 * fields and marks both relations for a lazy reload, ejbStore writes only what changed, and
 * ejbRemove clears both relations before deleting the bean and its relation data. The finders
 * evaluate factory queries chosen by an index and collect one value from each result tuple.
 */
package com.bratedex.ship;

import com.bratedex.cabin.JOnASCabinEJBCoherenceHelper;
import com.bratedex.cruise.JOnASCruiseEJBCoherenceHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.transaction.SystemException;
import javax.transaction.Transaction;

import jorm.JE2_ShipAccessor;

import org.objectweb.jonas_ejb.container.JEntityContext;
import org.objectweb.jonas_ejb.container.JEntityFactory;
import org.objectweb.jonas_ejb.container.JEntitySwitch;
import org.objectweb.jonas_ejb.container.TraceEjb;
import org.objectweb.jonas_ejb.container.jorm.Coder;
import org.objectweb.jonas_ejb.container.jorm.MedorFactory;
import org.objectweb.jonas_ejb.container.jorm.PObjectHome;
import org.objectweb.jonas_ejb.container.jorm.Set;
import org.objectweb.jonas_ejb.lib.JavaType;
import org.objectweb.jorm.api.PBinding;
import org.objectweb.jorm.api.PClassMapping;
import org.objectweb.jorm.api.PException;
import org.objectweb.jorm.api.PExceptionIO;
import org.objectweb.jorm.naming.api.PBinder;
import org.objectweb.jorm.naming.api.PExceptionExistingName;
import org.objectweb.jorm.naming.api.PName;
import org.objectweb.jorm.type.api.PTypeSpace;
import org.objectweb.medor.expression.lib.BasicParameterOperand;
import org.objectweb.medor.tuple.api.TupleCollection;
import org.objectweb.util.monolog.api.BasicLevel;

public class JOnASShipEJB2105524173Bean extends ShipBean implements org.objectweb.jorm.api.PAccessor, JE2_ShipAccessor{

    /**
     * Persistent fields; the get/set pairs and the pa-prefixed pairs act on the same three values.
     */
    private double tonnage;
    private String name;
    private Integer id;
    public double getTonnage () {
        return tonnage;
    }
    /**
     * Marks the context dirty before assigning, so the next ejbStore writes the fields; ejbContext
     * stays null until setEntityContext, so calling this before then throws NullPointerException.
     */
    public void setTonnage (double tonnage) {
        ejbContext.setDirty(true);
        this.tonnage = tonnage;
    }
    
    public double paGetTonnage () {
        return this.tonnage;
    }
    
    /**
     * Assigns without setting the dirty flag, unlike setTonnage; the other two pa setters behave
     * the same way.
     */
    public void paSetTonnage (double tonnage) {
        this.tonnage = tonnage;
    }
    
    public String getName () {
        return name;
    }
    public void setName (String name) {
        ejbContext.setDirty(true);
        this.name = name;
    }
    
    public String paGetName () {
        return this.name;
    }
    
    public void paSetName (String name) {
        this.name = name;
    }
    
    public Integer getId () {
        return id;
    }
    /**
     * Only ShipBean.ejbCreate may assign the key: _ejbCreate raises setPkAllowed around that call,
     * and setEntityContext and ejbActivate lower it, so a call at any other time throws
     * IllegalStateException.
     */
    public void setId (Integer id) {
        if (!setPkAllowed) {
            throw new IllegalStateException("Must not reset a primary key value(id field)");
        }
        ejbContext.setDirty(true);
        this.id = id;
    }
    
    public Integer paGetId () {
        return this.id;
    }
    
    /**
     * Skips the setPkAllowed check that setId enforces.
     */
    public void paSetId (Integer id) {
        this.id = id;
    }
    
    /**
     * Live set of cabins related to this ship, created once in setEntityContext and reset in
     * _ejbCreate.
     */
    private Set jonasCMRCabin_Ship = null;
    /**
     * True once the set has been read for the current load cycle; ejbLoad sets it back to false.
     */
    private boolean jonasCMRCabin_Shiploaded = false;
    /**
     * Stored name of the relation's data; null until exported by paGetJonasCMRCabin_Ship, ejbStore
     * or ejbRemove, or assigned by paSetJonasCMRCabin_Ship; _ejbCreate resets it.
     */
    private PName jonasCMRCabin_ShipPName = null;
    /**
     * Reads the set at most once per load cycle. The flag is raised only after a successful read,
     * so a PException leaves it false and the next access retries; the failure is logged and
     * rethrown as EJBException.
     */
    private void loadGCJonasCMRCabin_Ship() {
        if( !jonasCMRCabin_Shiploaded ) {
            try {
                jonasCMRCabin_Ship.read(jonasCMRCabin_ShipPName,null);
                jonasCMRCabin_Shiploaded = true;
            } catch (PException e) {
                TraceEjb.logger.log(BasicLevel.ERROR,"impossible to load the CMR field",e);
                throw new EJBException("Impossible to load the CMR field", e);
            }
        }
    }
    
    /**
     * Loads the set if needed and returns the bean's own Set object rather than a copy, so any
     * change the caller makes acts directly on the relation.
     */
    public java.util.Collection getJonasCMRCabin_Ship () {
        TraceEjb.coherence.log(BasicLevel.DEBUG, "jonasCMRCabin_Ship=" + jonasCMRCabin_Ship);
        TraceEjb.coherence.log(BasicLevel.DEBUG, "jonasCMRCabin_ShipPName=" + jonasCMRCabin_ShipPName);
        if(jonasCMRCabin_ShipPName != null)
            TraceEjb.interp.log(BasicLevel.DEBUG, "jonasCMRCabin_ShipPName.isNull(): " + jonasCMRCabin_ShipPName.isNull());
        loadGCJonasCMRCabin_Ship();
        TraceEjb.coherence.log(BasicLevel.DEBUG, "return " + jonasCMRCabin_Ship);
        return jonasCMRCabin_Ship;
    }
    
    /**
     * Rejects null. Otherwise it loads the set, marks the context dirty, clears it and re-adds
     * every element through the one-argument add, unlike jonasSetJonasCMRCabin_Ship, which passes
     * false.
     */
    public void setJonasCMRCabin_Ship (java.util.Collection newJonasCMRCabin_Ship) {
        if (newJonasCMRCabin_Ship == null)
            throw new IllegalArgumentException("Assign a null value to a multivalued relationship");

        loadGCJonasCMRCabin_Ship();
        // Passing the bean's own set is a no-op: clearing first would empty the very collection
        // being copied, leaving the relation empty.
        if (newJonasCMRCabin_Ship != this.jonasCMRCabin_Ship) {
            ejbContext.setDirty(true);
            this.jonasCMRCabin_Ship.clear();
            for (Iterator i=newJonasCMRCabin_Ship.iterator(); i.hasNext();) {
                this.jonasCMRCabin_Ship.add(i.next());
            }
        }
        TraceEjb.coherence.log(BasicLevel.DEBUG, "end: jonasCMRCabin_Ship=" + jonasCMRCabin_Ship);
        TraceEjb.coherence.log(BasicLevel.DEBUG, "end: jonasCMRCabin_ShipPName=" + jonasCMRCabin_ShipPName);
    }
    
    /**
     * On the first call it exports a name for the relation from the relation's binding and the
     * bean's own PName, then caches it; later calls return the cached name. Any other PException
     * is wrapped in PExceptionIO to fit the declared throws clause.
     */
    public PName paGetJonasCMRCabin_Ship(Object connection) throws PExceptionIO {
        TraceEjb.coherence.log(BasicLevel.DEBUG, "jonasCMRCabin_ShipPName=" + jonasCMRCabin_ShipPName);
        TraceEjb.coherence.log(BasicLevel.DEBUG, "jonasCMRCabin_Ship=" + jonasCMRCabin_Ship);
        if (jonasCMRCabin_ShipPName == null) {
            try {
                jonasCMRCabin_ShipPName = ((org.objectweb.jorm.naming.api.PNamingContext) factory.getPNameCoder("jonasCMRCabin_Ship"))
                    .export(connection, jonasCMRCabin_Ship.gcGetPBinding(),
                            ((org.objectweb.jorm.api.PBinding) ejbContext.getEntitySwitch()).getPName());
            } catch (PExceptionIO e) {
                // On est obligé de faire comme ça car PExceptionIO hérite de PException.
                throw e;
            } catch (PException e) {
                throw new PExceptionIO(e, "Impossible to fetch a PName of the 'jonasCMRCabin_Ship' field");
            }
        }
        TraceEjb.coherence.log(BasicLevel.DEBUG, "return " + jonasCMRCabin_ShipPName);
        return this.jonasCMRCabin_ShipPName;
    }
    
    /**
     * Only stores the name. It neither reads the set nor changes the loaded flag, so the set is
     * re-read from this name only while that flag is still false.
     */
    public void paSetJonasCMRCabin_Ship(PName jonasCMRCabin_ShipPName, Object connection) throws PExceptionIO {
        TraceEjb.coherence.log(BasicLevel.DEBUG, "");
        this.jonasCMRCabin_ShipPName = jonasCMRCabin_ShipPName;
        TraceEjb.coherence.log(BasicLevel.DEBUG, "jonasCMRCabin_ShipPName: " + this.jonasCMRCabin_ShipPName);
        if(this.jonasCMRCabin_ShipPName != null)
            TraceEjb.coherence.log(BasicLevel.DEBUG, "jonasCMRCabin_ShipPName.isNull(): " + this.jonasCMRCabin_ShipPName.isNull());
    }
    

    /**
     * Same result as getJonasCMRCabin_Ship: the loaded, live set.
     */
    public Collection jonasGetJonasCMRCabin_Ship() {
        TraceEjb.coherence.log(BasicLevel.DEBUG, "return " + jonasCMRCabin_Ship);
        loadGCJonasCMRCabin_Ship();
        return jonasCMRCabin_Ship;
    }

    /**
     * Same replacement logic as setJonasCMRCabin_Ship, including the null check and the no-op for
     * the bean's own set, but each element is added with false as the second argument, the form
     * that jonasAdd and jonasRemove also use.
     */
    public void jonasSetJonasCMRCabin_Ship(Collection newJonasCMRCabin_Ship) {
        TraceEjb.coherence.log(BasicLevel.DEBUG, "");
        if (newJonasCMRCabin_Ship == null) 
            throw new IllegalArgumentException("Assign a null value to a relationship");
        loadGCJonasCMRCabin_Ship();
        if (newJonasCMRCabin_Ship != this.jonasCMRCabin_Ship) {
            ejbContext.setDirty(true);
            this.jonasCMRCabin_Ship.clear();
            for (Iterator i=newJonasCMRCabin_Ship.iterator(); i.hasNext();) {
                this.jonasCMRCabin_Ship.add(i.next(),false);
            }
        }
        TraceEjb.coherence.log(BasicLevel.DEBUG, "END");
    }
    
    /**
     * Loads first, so the added element lands on the stored contents and no later lazy read
     * follows the change.
     */
    public void jonasAddJonasCMRCabin_Ship(JOnASCabinEJBCoherenceHelper obj) {
        TraceEjb.coherence.log(BasicLevel.DEBUG, "");
        loadGCJonasCMRCabin_Ship();
        this.jonasCMRCabin_Ship.add(obj,false);
    }

    /**
     * Loads first for the same reason as jonasAddJonasCMRCabin_Ship, then removes with false as
     * the second argument.
     */
    public void jonasRemoveJonasCMRCabin_Ship(JOnASCabinEJBCoherenceHelper obj) {
        TraceEjb.coherence.log(BasicLevel.DEBUG, "");
        loadGCJonasCMRCabin_Ship();
        this.jonasCMRCabin_Ship.remove(obj,false);
    }
    
    public void jonasElemWrittenJonasCMRCabin_Ship(JOnASCabinEJBCoherenceHelper obj) {
    }
    
    /**
     * Cruise relation state, with the same roles as the three cabin fields: the live Set, its
     * loaded flag and its stored name.
     */
    private Set jonasCMRCruise_Ship = null;
    private boolean jonasCMRCruise_Shiploaded = false;
    private PName jonasCMRCruise_ShipPName = null;
    /**
     * Same read-once rule as loadGCJonasCMRCabin_Ship: the flag is set only after a successful
     * read, and a failure becomes EJBException.
     */
    private void loadGCJonasCMRCruise_Ship() {
        if( !jonasCMRCruise_Shiploaded ) {
            try {
                jonasCMRCruise_Ship.read(jonasCMRCruise_ShipPName,null);
                jonasCMRCruise_Shiploaded = true;
            } catch (PException e) {
                TraceEjb.logger.log(BasicLevel.ERROR,"impossible to load the CMR field",e);
                throw new EJBException("Impossible to load the CMR field", e);
            }
        }
    }
    
    /**
     * Loads if needed and returns the bean's own cruise Set, not a copy.
     */
    public java.util.Collection getJonasCMRCruise_Ship () {
        TraceEjb.coherence.log(BasicLevel.DEBUG, "jonasCMRCruise_Ship=" + jonasCMRCruise_Ship);
        TraceEjb.coherence.log(BasicLevel.DEBUG, "jonasCMRCruise_ShipPName=" + jonasCMRCruise_ShipPName);
        if(jonasCMRCruise_ShipPName != null)
            TraceEjb.interp.log(BasicLevel.DEBUG, "jonasCMRCruise_ShipPName.isNull(): " + jonasCMRCruise_ShipPName.isNull());
        loadGCJonasCMRCruise_Ship();
        TraceEjb.coherence.log(BasicLevel.DEBUG, "return " + jonasCMRCruise_Ship);
        return jonasCMRCruise_Ship;
    }
    
    /**
     * Rejects null and treats the bean's own set as a no-op, because clearing it would lose the
     * source. Otherwise it marks the context dirty and rebuilds the set with one-argument adds.
     */
    public void setJonasCMRCruise_Ship (java.util.Collection newJonasCMRCruise_Ship) {
        if (newJonasCMRCruise_Ship == null)
            throw new IllegalArgumentException("Assign a null value to a multivalued relationship");

        loadGCJonasCMRCruise_Ship();
        if (newJonasCMRCruise_Ship != this.jonasCMRCruise_Ship) {
            ejbContext.setDirty(true);
            this.jonasCMRCruise_Ship.clear();
            for (Iterator i=newJonasCMRCruise_Ship.iterator(); i.hasNext();) {
                this.jonasCMRCruise_Ship.add(i.next());
            }
        }
        TraceEjb.coherence.log(BasicLevel.DEBUG, "end: jonasCMRCruise_Ship=" + jonasCMRCruise_Ship);
        TraceEjb.coherence.log(BasicLevel.DEBUG, "end: jonasCMRCruise_ShipPName=" + jonasCMRCruise_ShipPName);
    }
    
    /**
     * Exports and caches the cruise relation's name under the bean's PName on first use;
     * PExceptionIO passes through unchanged and other PExceptions are wrapped.
     */
    public PName paGetJonasCMRCruise_Ship(Object connection) throws PExceptionIO {
        TraceEjb.coherence.log(BasicLevel.DEBUG, "jonasCMRCruise_ShipPName=" + jonasCMRCruise_ShipPName);
        TraceEjb.coherence.log(BasicLevel.DEBUG, "jonasCMRCruise_Ship=" + jonasCMRCruise_Ship);
        if (jonasCMRCruise_ShipPName == null) {
            try {
                jonasCMRCruise_ShipPName = ((org.objectweb.jorm.naming.api.PNamingContext) factory.getPNameCoder("jonasCMRCruise_Ship"))
                    .export(connection, jonasCMRCruise_Ship.gcGetPBinding(),
                            ((org.objectweb.jorm.api.PBinding) ejbContext.getEntitySwitch()).getPName());
            } catch (PExceptionIO e) {
                // On est obligé de faire comme ça car PExceptionIO hérite de PException.
                throw e;
            } catch (PException e) {
                throw new PExceptionIO(e, "Impossible to fetch a PName of the 'jonasCMRCruise_Ship' field");
            }
        }
        TraceEjb.coherence.log(BasicLevel.DEBUG, "return " + jonasCMRCruise_ShipPName);
        return this.jonasCMRCruise_ShipPName;
    }
    
    /**
     * Stores the name only; a reload from it happens only while jonasCMRCruise_Shiploaded is
     * false.
     */
    public void paSetJonasCMRCruise_Ship(PName jonasCMRCruise_ShipPName, Object connection) throws PExceptionIO {
        TraceEjb.coherence.log(BasicLevel.DEBUG, "");
        this.jonasCMRCruise_ShipPName = jonasCMRCruise_ShipPName;
        TraceEjb.coherence.log(BasicLevel.DEBUG, "jonasCMRCruise_ShipPName: " + this.jonasCMRCruise_ShipPName);
        if(this.jonasCMRCruise_ShipPName != null)
            TraceEjb.coherence.log(BasicLevel.DEBUG, "jonasCMRCruise_ShipPName.isNull(): " + this.jonasCMRCruise_ShipPName.isNull());
    }
    

    /**
     * Loads the cruise set if needed and returns it live.
     */
    public Collection jonasGetJonasCMRCruise_Ship() {
        TraceEjb.coherence.log(BasicLevel.DEBUG, "return " + jonasCMRCruise_Ship);
        loadGCJonasCMRCruise_Ship();
        return jonasCMRCruise_Ship;
    }

    /**
     * Replaces the cruise set's contents using add(element, false), after the same null and
     * same-instance checks as setJonasCMRCruise_Ship.
     */
    public void jonasSetJonasCMRCruise_Ship(Collection newJonasCMRCruise_Ship) {
        TraceEjb.coherence.log(BasicLevel.DEBUG, "");
        if (newJonasCMRCruise_Ship == null) 
            throw new IllegalArgumentException("Assign a null value to a relationship");
        loadGCJonasCMRCruise_Ship();
        if (newJonasCMRCruise_Ship != this.jonasCMRCruise_Ship) {
            ejbContext.setDirty(true);
            this.jonasCMRCruise_Ship.clear();
            for (Iterator i=newJonasCMRCruise_Ship.iterator(); i.hasNext();) {
                this.jonasCMRCruise_Ship.add(i.next(),false);
            }
        }
        TraceEjb.coherence.log(BasicLevel.DEBUG, "END");
    }
    
    /**
     * Loads before adding so that the change is not followed by a lazy read.
     */
    public void jonasAddJonasCMRCruise_Ship(JOnASCruiseEJBCoherenceHelper obj) {
        TraceEjb.coherence.log(BasicLevel.DEBUG, "");
        loadGCJonasCMRCruise_Ship();
        this.jonasCMRCruise_Ship.add(obj,false);
    }

    /**
     * Loads before removing, as jonasAddJonasCMRCruise_Ship does.
     */
    public void jonasRemoveJonasCMRCruise_Ship(JOnASCruiseEJBCoherenceHelper obj) {
        TraceEjb.coherence.log(BasicLevel.DEBUG, "");
        loadGCJonasCMRCruise_Ship();
        this.jonasCMRCruise_Ship.remove(obj,false);
    }
    
    public void jonasElemWrittenJonasCMRCruise_Ship(JOnASCruiseEJBCoherenceHelper obj) {
    }
    
    /**
     * Second step of creation. After ShipBean's post-create logic, it writes the whole bean
     * through the entity switch's binding, which _ejbCreate has already exported, and clears the
     * dirty flag so the next ejbStore has no field changes left to write. A failure becomes
     * EJBException carrying the innermost cause's message. The connection is released in every
     * case, and a release failure is only logged.
     */
    public void ejbPostCreate(java.lang.Integer id,java.lang.String name,double tonnage) {
        TraceEjb.interp.log(BasicLevel.DEBUG, "differed writing at create");    
        super.ejbPostCreate(id,name,tonnage);
        PBinding pb = (PBinding) ejbContext.getEntitySwitch();
        Object connection = null;
        try {
            connection = factory.getConnection(null);
            pb.write(connection, this);
            ejbContext.setDirty(false);
        } catch (Exception e) {
            TraceEjb.logger.log(BasicLevel.ERROR,"Failed to create bean: ",getInnerException(e));
            throw new EJBException("Failed to create bean: " + getInnerException(e).getMessage());
        } finally {
            try {
                if (connection != null)factory.releaseConnection(connection);
            } catch (Exception e) {
                TraceEjb.logger.log(BasicLevel.ERROR,"Impossible to release connection",e);
            }
        }
    }
    
    
    
    /**
     * First step of creation. Returns the PName exported from the id that ShipBean.ejbCreate sets,
     * and the container uses that name as the primary key.
     */
    public PName _ejbCreate(java.lang.Integer id,java.lang.String name,double tonnage)
    throws javax.ejb.CreateException{
        TraceEjb.interp.log(BasicLevel.DEBUG, "");

        // Resets every field and both relations, so an instance reused for a new entity starts
        // with no state from the one it held before.
        this.tonnage = 0.000000;
        this.name = null;
        // field id is the pk, so it must be set by the bean's ejbCreate.
        this.id = null;
        jonasCMRCabin_Ship.reset();
        jonasCMRCabin_ShipPName = null;
        jonasCMRCruise_Ship.reset();
        jonasCMRCruise_ShipPName = null;

        // Raised only around ShipBean.ejbCreate so that its call to setId passes the check.
        setPkAllowed = true;
        super.ejbCreate(id,name,tonnage);
        setPkAllowed = false;

        PBinding pb = (PBinding) ejbContext.getEntitySwitch();
        TraceEjb.interp.log(BasicLevel.DEBUG, "pb=" + pb);
        Object connection = null;
        try {
            connection = factory.getConnection(null);
            
            // Exports the switch's binding under the id. The catches map failures as follows: an
            // existing identifier or name becomes DuplicateKeyException, another naming error a
            // CreateException saying the key was not set, and anything else a CreateException with
            // the innermost cause's message.
            pb.export(connection, JavaType.toObject(getId()));
            TraceEjb.interp.log(BasicLevel.DEBUG, "PName=" + pb.getPName());
            return pb.getPName();
        } catch (org.objectweb.jorm.api.PExceptionExistingDSI e) {
            throw new javax.ejb.DuplicateKeyException(e.getMessage());
        } catch (PExceptionExistingName e) {
            throw new javax.ejb.DuplicateKeyException(e.getMessage());
        } catch (org.objectweb.jorm.naming.api.PExceptionNaming e) {
            throw new javax.ejb.CreateException("The pk fields has not been initialized the ejbCreate method of the bean ShipEJB");
        }catch (Exception e) {
            TraceEjb.logger.log(BasicLevel.ERROR,"Failed to create bean: ",getInnerException(e));
            throw new CreateException("Failed to create bean: " + getInnerException(e).getMessage());
        } finally {
            try {
                if (connection != null)factory.releaseConnection(connection);
            } catch (Exception e) {
                TraceEjb.logger.log(BasicLevel.ERROR,"Impossible to release connection",e);
            }
        }
    }
    
    /**
     * Decodes the Integer key into a PName with the home's Coder, preferring the local home and
     * falling back to the remote home when there is no local one, then delegates to the PName
     * overload. A decode failure is logged and reported as FinderException naming the key.
     */
    public PName ejbFindByPrimaryKey(java.lang.Integer pk)
    throws javax.ejb.FinderException {
        Coder codec = (Coder) ejbContext.getEntityFactory().getLocalHome();
        if (codec == null)
            codec = (Coder) ejbContext.getEntityFactory().getHome();
        Object connection = null;
        PName pn;
        try {
            pn = codec.decode(pk);
        } catch (Exception e) {
            TraceEjb.logger.log(BasicLevel.ERROR,"Failed to decode the primary key:"+pk,e);
            throw new FinderException("Failed to decode the primary key:"+pk);
        }
        return ejbFindByPrimaryKey(pn);
    }
    
    /**
     * Binds the switch to the given name and checks that the entity exists in the store. On a miss
     * it unbinds before throwing, so the switch is not left bound to a missing entity. On success
     * it returns the same name it was given.
     */
    public PName ejbFindByPrimaryKey(PName pk) throws javax.ejb.FinderException {
        TraceEjb.interp.log(BasicLevel.DEBUG, pk);
        PBinding pb = (PBinding) ejbContext.getEntitySwitch();        
        Object connection = null;
        try {
            connection = factory.getConnection(null);
            pb.bind(pk);
            if (!pb.exist(connection)) {
                TraceEjb.interp.log(BasicLevel.DEBUG, "Object not found in database (ejbFindByPrimaryKey(" + pk + "))");
                pb.unbind();
                throw new javax.ejb.ObjectNotFoundException("Object not found in database (ejbFindByPrimaryKey(" + pk + "))");
            }
            return pk;
        } catch (ObjectNotFoundException e) {
            throw e;
        } catch (Exception e) {
            TraceEjb.logger.log(BasicLevel.ERROR,
                "Failed to find bean from database in ejbFindByPrimaryKey" + pk, getInnerException(e));
            throw new FinderException("Failed to find bean from database in ejbFindByPrimaryKey");
        } finally {
            try {
                if (connection != null)factory.releaseConnection(connection);
            } catch (Exception e) {
                TraceEjb.logger.log(BasicLevel.ERROR,"Impossible to release connection",e);
            }
        }
    }
    
    
    /**
     * Evaluates the factory's parameterless query with index 1 and returns a list holding one
     * object per result tuple; an empty result gives an empty list. PException and MedorException
     * both become FinderException with the cause's message.
     */
    public java.util.Collection ejbFindAllShips()
    throws javax.ejb.FinderException{
        TraceEjb.interp.log(BasicLevel.DEBUG, "");
        TupleCollection tupleCollection = null;
        Object connection = null;
        try {
            // A zero-length operand array because this query takes no parameters.
            BasicParameterOperand[] operands = new org.objectweb.medor.expression.lib.BasicParameterOperand[0];
            
            connection = factory.getConnection(null);
            tupleCollection = factory.evaluate(connection, 1, operands);
            ArrayList computedList = new ArrayList();
            // isEmpty is checked first because the do-while reads the current tuple before calling
            // next, so an empty result would otherwise read a tuple that does not exist.
            if (!tupleCollection.isEmpty()) {
                do {
                    // Takes the object at the position equal to the metadata size; for a
                    // three-column result that is getObject(3).
                    Object comp1 = tupleCollection.getTuple().getObject(
                    tupleCollection.getMetaData().getSize());
                    computedList.add(comp1);
                } while (tupleCollection.next());
            }
            return computedList;
        } catch (org.objectweb.jorm.api.PException e) {
            TraceEjb.logger.log(BasicLevel.ERROR,"Problem during the evaluation of FindAllShips", e);
            throw new javax.ejb.FinderException("An error is occured during the evaluation of the FindAllShips request:"+e.getMessage());
        } catch (org.objectweb.medor.api.MedorException e) {
            TraceEjb.logger.log(BasicLevel.ERROR,"Problem during the evaluation of FindAllShips", e);
            throw new javax.ejb.FinderException("An error is occured during the evaluation of the FindAllShips request:"+e.getMessage());
        } finally {
            // Closes the tuple collection before releasing the connection it came from. A failure
            // in either is only logged, so it never replaces the returned list or a
            // FinderException already thrown.
            if (tupleCollection != null) {
                try {
                    tupleCollection.close();
                } catch (Exception e) {
                    TraceEjb.interp.log(BasicLevel.ERROR,"failed to close the TupleCollection in the finder method FindAllShips", e);
                }
            }
            if (connection != null) {
                try {
                    factory.releaseConnection(connection);
                } catch (Exception e) {
                    TraceEjb.logger.log(BasicLevel.ERROR,"impossible to close a connection", e);
                }
            }
        }
    }
    /**
     * Same flow as ejbFindAllShips, but evaluates query index 3 with one Double operand.
     */
    public java.util.Collection ejbFindByTonnage(java.lang.Double tonnage)
    throws javax.ejb.FinderException{
        TraceEjb.interp.log(BasicLevel.DEBUG, "");
        TupleCollection tupleCollection = null;
        Object connection = null;
        try {
            BasicParameterOperand[] operands = new org.objectweb.medor.expression.lib.BasicParameterOperand[1];
            // Binds the argument to placeholder ?1 as an OBJDOUBLE; for example, a tonnage of
            // 50000.0 is passed as that Double value.
            operands[0]= new  org.objectweb.medor.expression.lib.BasicParameterOperand(PTypeSpace.OBJDOUBLE,"?1",tonnage);             
            
            connection = factory.getConnection(null);
            tupleCollection = factory.evaluate(connection, 3, operands);
            ArrayList computedList = new ArrayList();
            if (!tupleCollection.isEmpty()) {
                do {
                    Object comp1 = tupleCollection.getTuple().getObject(
                    tupleCollection.getMetaData().getSize());
                    computedList.add(comp1);
                } while (tupleCollection.next());
            }
            return computedList;
        } catch (org.objectweb.jorm.api.PException e) {
            TraceEjb.logger.log(BasicLevel.ERROR,"Problem during the evaluation of FindByTonnage", e);
            throw new javax.ejb.FinderException("An error is occured during the evaluation of the FindByTonnage request:"+e.getMessage());
        } catch (org.objectweb.medor.api.MedorException e) {
            TraceEjb.logger.log(BasicLevel.ERROR,"Problem during the evaluation of FindByTonnage", e);
            throw new javax.ejb.FinderException("An error is occured during the evaluation of the FindByTonnage request:"+e.getMessage());
        } finally {
            if (tupleCollection != null) {
                try {
                    tupleCollection.close();
                } catch (Exception e) {
                    TraceEjb.interp.log(BasicLevel.ERROR,"failed to close the TupleCollection in the finder method FindByTonnage", e);
                }
            }
            if (connection != null) {
                try {
                    factory.releaseConnection(connection);
                } catch (Exception e) {
                    TraceEjb.logger.log(BasicLevel.ERROR,"impossible to close a connection", e);
                }
            }
        }
    }
    
    /**
     * Two-parameter overload that evaluates query index 4; the catch and cleanup behave exactly as
     * in the single-parameter finder.
     */
    public java.util.Collection ejbFindByTonnage(java.lang.Double tonnage,java.lang.Double tonnage2)
    throws javax.ejb.FinderException{
        TraceEjb.interp.log(BasicLevel.DEBUG, "");
        TupleCollection tupleCollection = null;
        Object connection = null;
        try {
            BasicParameterOperand[] operands = new org.objectweb.medor.expression.lib.BasicParameterOperand[2];
            // The first argument fills ?1 and the second fills ?2, so the order of the arguments
            // decides which placeholder each value fills.
            operands[0]= new  org.objectweb.medor.expression.lib.BasicParameterOperand(PTypeSpace.OBJDOUBLE,"?1",tonnage);             
            operands[1]= new  org.objectweb.medor.expression.lib.BasicParameterOperand(PTypeSpace.OBJDOUBLE,"?2",tonnage2);             
            
            connection = factory.getConnection(null);
            tupleCollection = factory.evaluate(connection, 4, operands);
            ArrayList computedList = new ArrayList();
            if (!tupleCollection.isEmpty()) {
                do {
                    Object comp1 = tupleCollection.getTuple().getObject(
                    tupleCollection.getMetaData().getSize());
                    computedList.add(comp1);
                } while (tupleCollection.next());
            }
            return computedList;
        } catch (org.objectweb.jorm.api.PException e) {
            TraceEjb.logger.log(BasicLevel.ERROR,"Problem during the evaluation of FindByTonnage", e);
            throw new javax.ejb.FinderException("An error is occured during the evaluation of the FindByTonnage request:"+e.getMessage());
        } catch (org.objectweb.medor.api.MedorException e) {
            TraceEjb.logger.log(BasicLevel.ERROR,"Problem during the evaluation of FindByTonnage", e);
            throw new javax.ejb.FinderException("An error is occured during the evaluation of the FindByTonnage request:"+e.getMessage());
        } finally {
            if (tupleCollection != null) {
                try {
                    tupleCollection.close();
                } catch (Exception e) {
                    TraceEjb.interp.log(BasicLevel.ERROR,"failed to close the TupleCollection in the finder method FindByTonnage", e);
                }
            }
            if (connection != null) {
                try {
                    factory.releaseConnection(connection);
                } catch (Exception e) {
                    TraceEjb.logger.log(BasicLevel.ERROR,"impossible to close a connection", e);
                }
            }
        }
    }
    
    
    /**
     * Always lowers setPkAllowed and stores the context, but builds the factory and both relation
     * Sets only on the first call for this instance, because factory stays non-null afterwards.
     * ShipBean receives the context only after that setup is done.
     */
    public void setEntityContext(javax.ejb.EntityContext context) {
        setPkAllowed = false;
        ejbContext = (JEntityContext) context;
        if (factory == null) {
            factory = (MedorFactory) ejbContext.getEntityFactory();
            
            Object connection = null;
            
            // Each relation Set gets its class mapping, a listener that refers back to this bean,
            // and a fresh PBinding; failure to create the binding aborts with EJBException.
            jonasCMRCabin_Ship = new Set();
            PClassMapping gcpcm = factory.getGenClassMapping("jonasCMRCabin_Ship");
            jonasCMRCabin_Ship.setPClassMapping(gcpcm);
            jonasCMRCabin_Ship.setListener(new jonasCMRCabin_ShipOfShipEJBListener(this));
            try {
                jonasCMRCabin_Ship.setPBinding(gcpcm.createPBinding());
            } catch (org.objectweb.jorm.api.PException e) {
                TraceEjb.interp.log(BasicLevel.ERROR, "Impossible to create a PBinding for the relation jonasCMRCabin_Ship", e);
                throw new EJBException("Impossible to create a PBinding for the relation jonasCMRCabin_Ship", e);
            }
            
            jonasCMRCruise_Ship = new Set();
            gcpcm = factory.getGenClassMapping("jonasCMRCruise_Ship");
            jonasCMRCruise_Ship.setPClassMapping(gcpcm);
            jonasCMRCruise_Ship.setListener(new jonasCMRCruise_ShipOfShipEJBListener(this));
            try {
                jonasCMRCruise_Ship.setPBinding(gcpcm.createPBinding());
            } catch (org.objectweb.jorm.api.PException e) {
                TraceEjb.interp.log(BasicLevel.ERROR, "Impossible to create a PBinding for the relation jonasCMRCruise_Ship", e);
                throw new EJBException("Impossible to create a PBinding for the relation jonasCMRCruise_Ship", e);
            }
            
        }
        super.setEntityContext(context);
    }
    
    /**
     * Lowers setPkAllowed so that an activated instance cannot reassign its key, then runs
     * ShipBean's activation.
     */
    public void ejbActivate() {
        setPkAllowed = false;
        super.ejbActivate();
    }
    
    /**
     * Binds the switch to its primary key and reads the fields inside the current transaction. If
     * the transaction manager throws SystemException, the error is only logged and the read goes
     * on with a null transaction. ShipBean.ejbLoad runs after the connection is released and sees
     * the freshly read fields.
     */
    public void ejbLoad() {
        Object connection = null;
        PBinding pb = (PBinding) ejbContext.getEntitySwitch();
        try {
            connection = factory.getConnection(null);
            pb.bind((PName) ((JEntitySwitch) pb).getPrimaryKey());
            Transaction tx = null;
            try {
                tx = factory.getTransactionManager().getTransaction();
            }catch (SystemException e) {
                TraceEjb.logger.log(BasicLevel.ERROR, "Cannot get the current transaction to do the read:",e);
            }
            pb.read(connection, this, tx);
            // Clears both loaded flags, so each relation is read again on its next access instead
            // of keeping contents from before the load.
            jonasCMRCabin_Shiploaded = false;
            jonasCMRCruise_Shiploaded = false;
            // The fields now match the store, so nothing is pending for ejbStore.
            ejbContext.setDirty(false);
        } catch (Exception e) {
            TraceEjb.logger.log(BasicLevel.ERROR,"Impossible to load",getInnerException(e));
            throw new EJBException(getInnerException(e));
        } finally {
            try {
                if (connection != null)factory.releaseConnection(connection);
            } catch (Exception e) {
                TraceEjb.logger.log(BasicLevel.ERROR,"Impossible to release connection",e);
            }
        }
        
        super.ejbLoad();
    }
    
    
    
    /**
     * ShipBean.ejbStore runs first, so any field it changes is included in this write. Nothing is
     * written unless the bean is dirty or a relation reports a modification.
     */
    public void ejbStore() {
        super.ejbStore();
        if (ejbContext.isDirty()
        ||  jonasCMRCabin_Ship.gcIsModified()
        ||  jonasCMRCruise_Ship.gcIsModified()
        ) {
            
            Object connection = null;
            TraceEjb.interp.log(BasicLevel.DEBUG, "");
            {
                try {
                    PName pk = null; 
                    // Fields are written only when dirty. The primary key read here is kept in pk
                    // so that the relation exports below can reuse it.
                    if (ejbContext.isDirty()) {
                        TraceEjb.interp.log(BasicLevel.DEBUG, "Store the bean");
                        connection = factory.getConnection(null);
                        PBinding pb = (PBinding) ejbContext.getEntitySwitch();
                        pk = (PName) ((JEntitySwitch) pb).getPrimaryKey() ;
                        pb.bind(pk);
                        pb.write(connection, this);
                        ejbContext.setDirty(false);
                    }
                    if ( jonasCMRCabin_Ship.gcIsModified()) {
                        if (jonasCMRCabin_ShipPName == null) {
                            // The bean was not dirty, so the key has not been fetched yet.
                            if (pk == null) 
                                pk = (PName) ejbContext.getEntitySwitch().getPrimaryKey();
                            try {
                                jonasCMRCabin_ShipPName = ((org.objectweb.jorm.naming.api.PNamingContext) factory.getPNameCoder("jonasCMRCabin_Ship"))
                                    .export(connection, jonasCMRCabin_Ship.gcGetPBinding(), pk);
                            } catch (PExceptionIO e) {
                                // On est obligé de faire comme ça car PExceptionIO hérite de PException.
                                throw e;
                            } catch (PException e) {
                                throw new PExceptionIO(e, "Impossible to fetch a PName of the 'jonasCMRCabin_Ship' field");
                            }
                        }
                        TraceEjb.interp.log(BasicLevel.DEBUG, "Store the gen class jonasCMRCabin_Ship");
                        // The connection is opened only when a write needs it, and at most once;
                        // all writes share it.
                        if (connection == null)connection = factory.getConnection(null);
                        jonasCMRCabin_Ship.write(jonasCMRCabin_ShipPName, connection);
                    }
                    if ( jonasCMRCruise_Ship.gcIsModified()) {
                        if (jonasCMRCruise_ShipPName == null) {
                            if (pk == null) 
                                pk = (PName) ejbContext.getEntitySwitch().getPrimaryKey();
                            try {
                                jonasCMRCruise_ShipPName = ((org.objectweb.jorm.naming.api.PNamingContext) factory.getPNameCoder("jonasCMRCruise_Ship"))
                                    .export(connection, jonasCMRCruise_Ship.gcGetPBinding(), pk);
                            } catch (PExceptionIO e) {
                                // On est obligé de faire comme ça car PExceptionIO hérite de PException.
                                throw e;
                            } catch (PException e) {
                                throw new PExceptionIO(e, "Impossible to fetch a PName of the 'jonasCMRCruise_Ship' field");
                            }
                        }
                        TraceEjb.interp.log(BasicLevel.DEBUG, "Store the gen class jonasCMRCruise_Ship");
                        if (connection == null)connection = factory.getConnection(null);
                        jonasCMRCruise_Ship.write(jonasCMRCruise_ShipPName, connection);
                    }
                } catch (Exception e) {
                    TraceEjb.logger.log(BasicLevel.ERROR,"Impossible to store",getInnerException(e));
                    // Wraps the original exception, not the innermost cause that is logged.
                    throw new EJBException(e);
                } finally {
                    try {
                        if (connection != null)factory.releaseConnection(connection);
                    } catch (Exception e) {
                        TraceEjb.logger.log(BasicLevel.ERROR,"Impossible to release connection",e);
                    }
                }
            }
        }
    }
    
    
    
    /**
     * True only while ShipBean.ejbRemove and the clearing of both relations run; the finally
     * resets it so that an exception there does not block later removals.
     */
    private boolean ejbRemoveCalled = false;
    
    public void ejbRemove()
    throws javax.ejb.RemoveException {
        // guard against a re-entrant call while the relations are being cleared
        if(ejbRemoveCalled) return;
        ejbRemoveCalled = true;
        
        try {
            TraceEjb.interp.log(BasicLevel.DEBUG, "");
            // ShipBean.ejbRemove runs while both relations still hold their members.
            super.ejbRemove();
            // Each relation is loaded before gcClear, so the clear acts on the stored members
            // rather than on a set that has not been read.
            loadGCJonasCMRCabin_Ship();
            jonasCMRCabin_Ship.gcClear(true);
            loadGCJonasCMRCruise_Ship();
            jonasCMRCruise_Ship.gcClear(true);
        } finally {
            ejbRemoveCalled = false;
        }
        
        // The data-store deletions run only after both relations are cleared. Any failure becomes
        // RemoveException carrying only the message, and the dirty flag is cleared only when every
        // step succeeds.
        PBinding pb = (PBinding) ejbContext.getEntitySwitch();
        
        Object connection = null;
        try {
            connection = factory.getConnection(null);
            // The key fetched once here also serves the relation exports below.
            PName pk = (PName) ((JEntitySwitch) pb).getPrimaryKey() ;
            TraceEjb.interp.log(BasicLevel.DEBUG, "Remove the bean " + pk);
            pb.bind((PName) ((JEntitySwitch) pb).getPrimaryKey());
            // 1. deleting the bean in database (ShipEJB)
            pb.unexport(connection);
            pb.write(connection, this);
            
            // 2. deleting the multivalued configuration (ShipEJB)
            TraceEjb.interp.log(BasicLevel.DEBUG, "Remove the multivalued CMR jonasCMRCabin_Ship");
            if (jonasCMRCabin_ShipPName == null) {
                // 2.1 export of the configuration, to be able to unexport it
                //     (ShipEJB)
                jonasCMRCabin_ShipPName = ((org.objectweb.jorm.naming.api.PNamingContext) factory.getPNameCoder("jonasCMRCabin_Ship"))
                    .export(connection, jonasCMRCabin_Ship.gcGetPBinding(), pk);
            }
            PBinding gcPb = jonasCMRCabin_Ship.gcGetPBinding();
            // 2.2 delete of the context containing the relationships
            //     (ShipEJB)
            gcPb.bind(jonasCMRCabin_ShipPName);
            gcPb.unexport(connection);
            // 2.3 delete of the relationships
            jonasCMRCabin_Ship.write(jonasCMRCabin_ShipPName, connection);
            
            // 2. deleting the multivalued configuration (ShipEJB)
            TraceEjb.interp.log(BasicLevel.DEBUG, "Remove the multivalued CMR jonasCMRCruise_Ship");
            if (jonasCMRCruise_ShipPName == null) {
                // 2.1 export of the configuration, to be able to unexport it
                //     (ShipEJB)
                jonasCMRCruise_ShipPName = ((org.objectweb.jorm.naming.api.PNamingContext) factory.getPNameCoder("jonasCMRCruise_Ship"))
                    .export(connection, jonasCMRCruise_Ship.gcGetPBinding(), pk);
            }
            gcPb = jonasCMRCruise_Ship.gcGetPBinding();
            // 2.2 delete of the context containing the relationships
            //     (ShipEJB)
            gcPb.bind(jonasCMRCruise_ShipPName);
            gcPb.unexport(connection);
            // 2.3 delete of the relationships
            jonasCMRCruise_Ship.write(jonasCMRCruise_ShipPName, connection);
            ejbContext.setDirty(false);
        } catch (Exception e) {
            TraceEjb.logger.log(BasicLevel.ERROR,"Impossible to remove",getInnerException(e));
            throw new javax.ejb.RemoveException(e.getMessage());
        } finally {
            try {
                if (connection != null)factory.releaseConnection(connection);
            } catch (Exception e) {
                TraceEjb.logger.log(BasicLevel.ERROR,"Impossible to release connection",e);
            }
        }
    }
    
    
    /**
     * Set by setEntityContext; the persistence methods cast its entity switch to PBinding or
     * JEntitySwitch.
     */
    protected JEntityContext ejbContext = null;
    
    /**
     * Null until the first setEntityContext; once it is non-null, the relation Sets have been
     * built.
     */
    private MedorFactory factory = null;
    /**
     * The flag that setId checks; only _ejbCreate raises it.
     */
    private boolean setPkAllowed = false;
    
    /**
     * Resolves a PName to its object through the home of the factory that manages the name. A null
     * name, or one whose isNull is true, gives null, and local chooses the local home instead of
     * the remote one.
     */
    private Object getPObject(PName pn, boolean local) throws PException {
        TraceEjb.interp.log(BasicLevel.DEBUG, "Search PObject with the pnane:" + pn);
        if (pn == null || pn.isNull()) {
            return null;
        }
        JEntityFactory ejbFactory = (JEntityFactory) ((PBinder) pn.getPNameManager()).getBinderClassMapping();
        if (local)
            return ((PObjectHome) ejbFactory.getLocalHome()).getPObject(pn);
        return ((PObjectHome) ejbFactory.getHome()).getPObject(pn);
    }
    
    public Object getMemoryInstance() {
        return this;
    }
    
    /** Compute the innermost cause of an exception, following the nested
    * exceptions of PException and MedorException and the cause of EJBException.
    * @return the innermost nested exception, or the exception itself if it has none.
    */
    private static Exception getInnerException(Exception ex) {
        Exception result = ex;
        boolean exit = false;
        // Each pass unwraps one level and starts again, so mixed chains are followed to the end.
        // For example, an EJBException caused by a PException that nests an IOException yields the
        // IOException; the loop stops when none of the three types has a further cause.
        while (!exit) {
            if (result instanceof PException && ((PException) result).getNestedException() != null) {
                result = ((PException) result).getNestedException();
                continue;
            }
            if (result instanceof org.objectweb.medor.api.MedorException && ((org.objectweb.medor.api.MedorException) result).getNestedException() != null) {
                result = ((org.objectweb.medor.api.MedorException) result).getNestedException();
                continue;
            }
            if (result instanceof EJBException && ((EJBException) result).getCausedByException() != null) {
                result = ((EJBException) result).getCausedByException();
                continue;
            }
            exit = true;
        }
        return result;
    }
} // End $JOnASShipEJB2105524173Bean class
