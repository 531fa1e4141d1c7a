/*
 * Keeps one address entity's persistent state (an automatic primary key, street, city, state and
 * zip) and its one-to-one link to a customer, and moves that state between the instance and
 * storage through the entity switch and the mapping factory taken from the entity context. The
 * business set* methods mark the context dirty, while the pa* accessors used by the persistence
 * side leave that flag alone; ejbStore writes only when it is set, and successful reads and writes
 * clear it. The customer link is held either as a loaded CustomerLocal or as a PName resolved
 * lazily on access, and each change is mirrored on the customer through coherence helpers. Finders
 * and ejbSelect methods evaluate keyed requests on the factory and turn result tuples into PNames,
 * strings or local objects. setEntityContext has to run first, because the setters, callbacks,
 * finders and selects rely on ejbContext or factory.
 */
package com.bratedex.address;

import com.bratedex.customer.CustomerLocal;
import com.bratedex.customer.JOnASCustomerEJBCoherenceHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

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

import jorm.JE2_AddressAccessor;

import org.objectweb.jonas_ejb.container.JEntityContext;
import org.objectweb.jonas_ejb.container.JEntityFactory;
import org.objectweb.jonas_ejb.container.JEntitySwitch;
import org.objectweb.jonas_ejb.container.TraceEjb;
import org.objectweb.jonas_ejb.container.jorm.Coder;
import org.objectweb.jonas_ejb.container.jorm.MedorFactory;
import org.objectweb.jonas_ejb.container.jorm.PObject;
import org.objectweb.jonas_ejb.container.jorm.PObjectHome;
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
import org.objectweb.jorm.type.api.PTypeSpace;
import org.objectweb.medor.api.MedorException;
import org.objectweb.medor.expression.lib.BasicParameterOperand;
import org.objectweb.medor.tuple.api.TupleCollection;
import org.objectweb.medor.type.lib.PTypeSpaceMedor;
import org.objectweb.util.monolog.api.BasicLevel;

/**
 * Implementation of the entity bean named AddressEJB.
 */
public class JOnASAddressEJB_863499619Bean
        extends com.bratedex.address.AddressBean
        implements PAccessor, JE2_AddressAccessor {


    // /////////////////////////////////////////////////////////////////////
    // ///////////////////////// Fields /////////////////
    // ///////////////////////////////////////////////////////////////////////


    /**
     * the field JONASAUTOPKFIELD
     */
    private java.lang.Integer JONASAUTOPKFIELD;


    /**
     * the field STREET
     */
    private String street;


    /**
     * the field STATE
     */
    private String state;


    /**
     * the field ZIP
     */
    private String zip;


    /**
     * the field CITY
     */
    private String city;


    /**
     * the field JONASCMRCUSTOMER_ADDRESS
     */
    private CustomerLocal jonasCMRCustomer_Address = null;


    /**
     * the pname of the field JONASCMRCUSTOMER_ADDRESS
     */
    private PName jonasCMRCustomer_AddressPName = null;

    /**
     * EntityContext of the entity bean
     */
    protected JEntityContext ejbContext = null;

    /**
     * factory of OR mapping engine
     */
    private MedorFactory factory = null;

    /**
     * contrainte de clef primaire
     */
    private boolean setPkAllowed = false;


    // //////////////////////////////////////////////////////////////////
    // ///////////////////////// Interpositions /////////////////////
    // //////////////////////////////////////////////////////////////////

    /**
     * Returns the jONASAUTOPKFIELD field
     *
     * @return the jONASAUTOPKFIELD field
     */
    public java.lang.Integer getJONASAUTOPKFIELD() {
        // Returns the key as held; _ejbCreateAddress resets it to null before the automatic key is
        // computed.
        return JONASAUTOPKFIELD;
    }

    /**
     * This update the jONASAUTOPKFIELD field.
     *
     * @param jONASAUTOPKFIELD The new value
     */
    public void setJONASAUTOPKFIELD(java.lang.Integer jONASAUTOPKFIELD) {
        // Only _ejbCreateAddress opens this window, setting setPkAllowed true around the bean
        // class's ejbCreateAddress; setEntityContext and ejbActivate lock it, so any later call
        // throws and the key of an existing entity cannot be changed through here.
        if (setPkAllowed == false) {
            throw new IllegalStateException("Must not reset a primary key value(JONASAUTOPKFIELD field)");
        }
        // Marking the context dirty is what makes the next ejbStore write the instance.
        ejbContext.setDirty(true);
        this.JONASAUTOPKFIELD = jONASAUTOPKFIELD;
    }

    /**
     * This returns JONASAUTOPKFIELD field.
     *
     * @return the jONASAUTOPKFIELD
     */
    public java.lang.Integer paGetJONASAUTOPKFIELD() {
        // Accessor-side read with no side effects, used when the bean itself is handed to the
        // switch as the accessor.
        return JONASAUTOPKFIELD;
    }

    /**
     * This update the jONASAUTOPKFIELD field.
     *
     * @param jONASAUTOPKFIELD the new value
     */
    public void paSetJONASAUTOPKFIELD(java.lang.Integer jONASAUTOPKFIELD) {
        // Accessor-side write: it skips both the setPkAllowed check and the dirty flag, so filling
        // the instance from storage neither throws nor schedules a write back.
        this.JONASAUTOPKFIELD = jONASAUTOPKFIELD;
    }

    /**
     * Returns the street field
     *
     * @return the street field
     */
    public String getStreet() {
        return street;
    }

    /**
     * This update the street field.
     *
     * @param street The new value
     */
    public void setStreet(String street) {
        // Every business write sets the dirty flag, even when the new value equals the old one.
        ejbContext.setDirty(true);
        this.street = street;
    }

    /**
     * This returns street field.
     *
     * @return the street
     */
    public String paGetStreet() {
        return street;
    }

    /**
     * This update the street field.
     *
     * @param street the new value
     */
    public void paSetStreet(String street) {
        // Leaves the dirty flag alone, unlike setStreet, so values copied in from storage are not
        // written back.
        this.street = street;
    }

    /**
     * Returns the state field
     *
     * @return the state field
     */
    public String getState() {
        return state;
    }

    /**
     * This update the state field.
     *
     * @param state The new value
     */
    public void setState(String state) {
        // Same pattern as setStreet: the flag is set before the assignment on every call.
        ejbContext.setDirty(true);
        this.state = state;
    }

    /**
     * This returns state field.
     *
     * @return the state
     */
    public String paGetState() {
        return state;
    }

    /**
     * This update the state field.
     *
     * @param state the new value
     */
    public void paSetState(String state) {
        // Accessor-side write with no dirty flag, mirroring paSetStreet.
        this.state = state;
    }

    /**
     * Returns the zip field
     *
     * @return the zip field
     */
    public String getZip() {
        return zip;
    }

    /**
     * This update the zip field.
     *
     * @param zip The new value
     */
    public void setZip(String zip) {
        // Dirty flag first, then the value, as for the other business setters.
        ejbContext.setDirty(true);
        this.zip = zip;
    }

    /**
     * This returns zip field.
     *
     * @return the zip
     */
    public String paGetZip() {
        return zip;
    }

    /**
     * This update the zip field.
     *
     * @param zip the new value
     */
    public void paSetZip(String zip) {
        this.zip = zip;
    }

    /**
     * Returns the city field
     *
     * @return the city field
     */
    public String getCity() {
        return city;
    }

    /**
     * This update the city field.
     *
     * @param city The new value
     */
    public void setCity(String city) {
        // Same dirty-then-assign pattern as the other business setters.
        ejbContext.setDirty(true);
        this.city = city;
    }

    /**
     * This returns city field.
     *
     * @return the city
     */
    public String paGetCity() {
        return city;
    }

    /**
     * This update the city field.
     *
     * @param city the new value
     */
    public void paSetCity(String city) {
        // Accessor-side write; it does not set the dirty flag.
        this.city = city;
    }


    /**
     * Set a null value in the one-to-many relationship field jonasCMRCustomer_Address
     */
    private void clearJonasCMRCustomer_Address() throws RemoveException {
        // Resolves the customer first so that a relation held only as a PName is still unlinked on
        // the customer side before both local forms are cleared.
        loadCMRJonasCMRCustomer_Address();
        //Maj du lien CMR
        if (this.jonasCMRCustomer_Address != null) {
            ((JOnASCustomerEJBCoherenceHelper) this.jonasCMRCustomer_Address).jonasSetHomeAddress(null);
        }

        //Maj de ce bien
        ejbContext.setDirty(true);
        // Both the PName and the object are cleared; a PName left in place would let
        // loadCMRJonasCMRCustomer_Address reload the old customer on the next access.
        this.jonasCMRCustomer_AddressPName = null;
        this.jonasCMRCustomer_Address = null;
    }

    /**
     * This loads the <code>CustomerLocal</code> stored in the field jonasCMRCustomer_Address
     * from the persistent support
     */
    private void loadCMRJonasCMRCustomer_Address() {
        // Loads only when no object is cached. If the PName is null or a null-valued name,
        // getPObject returns null and the field stays null, so an absent relation is looked up
        // again on every call.
        if (this.jonasCMRCustomer_Address == null) {
            try {
                // The second argument asks getPObject for the object from the local home.
                this.jonasCMRCustomer_Address = (CustomerLocal) getPObject(this.jonasCMRCustomer_AddressPName, true);
            } catch (PException e) {
                TraceEjb.logger.log(BasicLevel.ERROR, "impossible to load the reference", e);
                // A storage failure becomes an unchecked EJBException, so callers of the relation
                // accessors need not declare PException.
                throw new EJBException("Impossible to load the reference", e);
            }
        }
    }


    /**
     * This returns jonasCMRCustomer_Address field.
     *
     * @return the jonasCMRCustomer_Address
     */
    public CustomerLocal getJonasCMRCustomer_Address() {
        //pour la gestion de la coherence locale
        TraceEjb.coherence.log(BasicLevel.DEBUG, "jonasCMRCustomer_Address=" + this.jonasCMRCustomer_Address);
        TraceEjb.coherence.log(BasicLevel.DEBUG, "jonasCMRCustomer_AddressPName=" + this.jonasCMRCustomer_AddressPName);
        // isNull() is only called on a non-null PName; a null field and a null-valued PName both
        // read as no customer.
        if (this.jonasCMRCustomer_AddressPName != null) {
            TraceEjb.interp.log(
                    BasicLevel.DEBUG,
                    "jonasCMRCustomer_AddressPName.isNull(): " + this.jonasCMRCustomer_AddressPName.isNull());
        }
        // Turns a PName stored by paSetJonasCMRCustomer_Address into the CustomerLocal before
        // returning it.
        loadCMRJonasCMRCustomer_Address();
        TraceEjb.coherence.log(BasicLevel.DEBUG, "return " + this.jonasCMRCustomer_Address);
        return this.jonasCMRCustomer_Address;
    }

    /**
     * This update the jonasCMRCustomer_Address field.
     *
     * @param theValue the new value
     */
    public void setJonasCMRCustomer_Address(CustomerLocal theValue) {
        // Loads the current customer first so that it can still be unlinked further down even if
        // it was known only by PName.
        loadCMRJonasCMRCustomer_Address();

        CustomerLocal objetBean = theValue; //parametre

        // 1.get the old jonasCMRCustomer_Address of home
        if (objetBean != null) {
            // 1.1.
            JOnASAddressEJBCoherenceHelper beanCoherence;
            try {
                // Asks the new customer which address currently points to it; a customer whose
                // object no longer exists is reported to the caller as an illegal argument.
                beanCoherence = ((JOnASCustomerEJBCoherenceHelper) objetBean).jonasGetHomeAddress();
            } catch (NoSuchObjectLocalException e) {
                throw new IllegalArgumentException(e.getMessage());
            }
            // 1.2.
            if (beanCoherence != null) {
                TraceEjb.coherence
                        .log(
                                BasicLevel.DEBUG,
                                "Remove the relation of the bean which references the parameter"
                                        + beanCoherence);
                try {
                    // Detaches that other address from the customer so the one-to-one link is not
                    // held by two addresses; any failure aborts the assignment with an
                    // EJBException.
                    beanCoherence.jonasSetJonasCMRCustomer_Address(null);
                } catch (Exception e) {
                    throw new EJBException("impossible to remove the relation of the bean which references the parameter", e);
                }
            }
            //2. link the parameter to the current bean
            if (theValue != null) {
                TraceEjb.coherence.log(BasicLevel.DEBUG, "link the parameter to the current bean");
                // Prefers this bean's local object and falls back to its remote object when there
                // is no local one, then hands it to the customer as its new home address.
                JOnASAddressEJBCoherenceHelper thisCoherence = (JOnASAddressEJBCoherenceHelper) ejbContext.get2EJBLocalObject();
                if (thisCoherence == null) {
                    thisCoherence = (JOnASAddressEJBCoherenceHelper) ejbContext.getEJBObject();
                }
                ((JOnASCustomerEJBCoherenceHelper) objetBean).jonasSetHomeAddress(thisCoherence);
            }

        }
        //3. remove the relation with the current bean, if necessary
        if (this.jonasCMRCustomer_Address != null) {
            ((JOnASCustomerEJBCoherenceHelper) this.jonasCMRCustomer_Address).jonasSetHomeAddress(null);
        }
        //4. save the theValue in the instance of the current bean
        if (theValue == null
                || !theValue.equals(this.jonasCMRCustomer_Address)) {
            // Example: an address holding customer C1 is given C2, whose address was B. B is
            // cleared, C2 points here, C1 is unlinked, and this branch stores C2 with a null PName
            // so paGetJonasCMRCustomer_Address recomputes the name from C2. Passing null skips the
            // first two steps, unlinks the old customer and stores null.
            ejbContext.setDirty(true);
            this.jonasCMRCustomer_AddressPName = null;
            this.jonasCMRCustomer_Address = theValue;
        }
        TraceEjb.coherence.log(BasicLevel.DEBUG, "end: jonasCMRCustomer_Address="
                + this.jonasCMRCustomer_Address);
        TraceEjb.coherence.log(BasicLevel.DEBUG, "end: jonasCMRCustomer_AddressPName="
                + this.jonasCMRCustomer_AddressPName);
    }

    /**
     * This returns the pname of the jonasCMRCustomer_Address field.
     *
     * @param pm the pname manager
     */
    public PName paGetJonasCMRCustomer_Address(Object pm) throws PExceptionIO {
        TraceEjb.coherence.log(BasicLevel.DEBUG, "jonasCMRCustomer_AddressPName="
                + this.jonasCMRCustomer_AddressPName);
        TraceEjb.coherence.log(BasicLevel.DEBUG, "jonasCMRCustomer_Address="
                + this.jonasCMRCustomer_Address);
        // The PName is computed lazily and cached: from the loaded customer's PObject when there
        // is one, otherwise the coder's null name for this field.
        if (this.jonasCMRCustomer_AddressPName == null) {
            if (this.jonasCMRCustomer_Address != null) {
                this.jonasCMRCustomer_AddressPName = ((PObject)
                        this.jonasCMRCustomer_Address).getPName();
            } else {
                this.jonasCMRCustomer_AddressPName =
                        factory.getPNameCoder("jonasCMRCustomer_Address").getNull();
            }
        }
        TraceEjb.coherence.log(BasicLevel.DEBUG, "return "
                + this.jonasCMRCustomer_AddressPName);
        return this.jonasCMRCustomer_AddressPName;
    }

    /**
     * This update the jonasCMRCustomer_Address field.
     *
     * @param theValue the new PName value
     * @param pm       the pname manager
     */
    public void paSetJonasCMRCustomer_Address(PName theValue, Object pm) throws PExceptionIO {
        TraceEjb.coherence.log(BasicLevel.DEBUG, "");

        // Drops the loaded customer so the next read resolves the new PName through
        // loadCMRJonasCMRCustomer_Address. Unlike setJonasCMRCustomer_Address, this neither sets
        // the dirty flag nor touches the customer side.
        this.jonasCMRCustomer_Address = null;
        //juste mettre a jour le pname et le bean
        //ainsi le bean sera recupere dans la source (ie:le tas)
        this.jonasCMRCustomer_AddressPName = theValue;
        TraceEjb.coherence.log(BasicLevel.DEBUG, "jonasCMRCustomer_AddressPName: "
                + this.jonasCMRCustomer_AddressPName);
        if (this.jonasCMRCustomer_AddressPName != null) {
            TraceEjb.coherence.log(
                    BasicLevel.DEBUG,
                    "jonasCMRCustomer_AddressPName.isNull(): " + this.jonasCMRCustomer_AddressPName.isNull());
        }
    }

    //accessors used by the coherence helper


    public JOnASCustomerEJBCoherenceHelper jonasGetJonasCMRCustomer_Address() {
        // Resolves the PName first so the helper sees the loaded customer, or null when there is
        // none.
        loadCMRJonasCMRCustomer_Address();
        TraceEjb.coherence.log(BasicLevel.DEBUG, "return "
                + this.jonasCMRCustomer_Address);
        return (JOnASCustomerEJBCoherenceHelper) this.jonasCMRCustomer_Address;
    }

    /**
     * Updates only this side of the link and makes no call on the customer. The dirty flag and
     * PName reset happen when the value is null or differs from the cached field; that comparison
     * does not load first, so a customer known only by PName counts as different.
     */
    public void jonasSetJonasCMRCustomer_Address(JOnASCustomerEJBCoherenceHelper theValue) {
        TraceEjb.coherence.log(BasicLevel.DEBUG, "");

        if (theValue == null ||
                !(theValue.equals(this.jonasCMRCustomer_Address))) {
            ejbContext.setDirty(true);
            this.jonasCMRCustomer_AddressPName = null;
            this.jonasCMRCustomer_Address = (CustomerLocal) theValue;
        }
    }


    // //////////////////////////////////////////////////////////////////
    // ///////////////////////// Finders /////////////////////
    // //////////////////////////////////////////////////////////////////

    /**
     * Finder findByPrimaryKey
     *
     * @param pk the primary key of the bean to find
     * @return the pname of the EJBObject bean
     */
    public PName ejbFindByPrimaryKey(java.lang.Integer pk)
            throws FinderException {
        // Decodes the key with the local home's coder, falling back to the remote home when no
        // local home is returned; any decoding failure becomes a FinderException naming the key.
        Coder home = (Coder) ejbContext.getEntityFactory().getLocalHome();
        if (home == null) {
            home = (Coder) ejbContext.getEntityFactory().getHome();
        }
        PName pname = null;

        try {
            pname = home.decode(pk);
        } catch (Exception e) {
            TraceEjb.logger.log(BasicLevel.ERROR, "Failed to decode the primary key:" + pk, e);
            throw new FinderException("Failed to decode the primary key:" + pk);
        }

        // Existence is then checked by the PName overload.
        return ejbFindByPrimaryKey(pname);
    }

    /**
     * Finder findByPrimaryKey
     *
     * @param pk the primary key of the bean to find
     * @return the pname of the EJBObject bean
     */
    public PName ejbFindByPrimaryKey(PName pk)
            throws FinderException {
        TraceEjb.interp.log(BasicLevel.DEBUG, pk);

        PBinding switchEntity = (PBinding) ejbContext.getEntitySwitch();

        Object c = null;

        try {
            // bind in order to check the existence
            c = factory.getConnection(null);
            // Binds the switch to the name and asks storage whether the entity exists. On a miss
            // the switch is unbound before throwing; on success it stays bound and the same PName
            // is returned.
            switchEntity.bind(pk);
            if (!switchEntity.exist(c)) {
                TraceEjb.interp.log(BasicLevel.DEBUG, "Object not found in database (" +
                        "ejbFindByPrimaryKey(" + pk + "))");
                switchEntity.unbind();
                throw new ObjectNotFoundException("Object not found in database (" +
                        "ejbFindByPrimaryKey(" + pk + "))");
            }
        } catch (ObjectNotFoundException e) {
            // ObjectNotFoundException is itself a FinderException and is rethrown unchanged, so
            // callers can tell a missing entity from a storage failure, which the next handler
            // reports as a plain FinderException.
            throw e;
        } catch (Exception e) {
            TraceEjb.logger.log(BasicLevel.ERROR, "Failed to find bean from database in ejbFindByPrimaryKey" + pk, getInnerException(e));
            throw new FinderException("Failed to find bean from database in ejbFindByPrimaryKey");
        } finally {
            // The connection is released on every path; a release failure is only logged so it
            // does not replace the finder's own result or exception.
            try {
                if (c != null) {
                    factory.releaseConnection(c);
                }
            } catch (Exception e) {
                TraceEjb.logger.log(BasicLevel.ERROR, "Impossible to release connection", e);
            }
        }

        return pk;
    }

    //--------------------------------------------------------------------------
    // Functions managing the entity bean: ejbCreate, ejbPostCreate, ejbLoad,
    // ejbStore and ejbRemove
    //--------------------------------------------------------------------------


    public void ejbPostCreateAddress(String street, String city, String state, String zip) {
        // Writes the instance exported by _ejbCreateAddress after the bean class's
        // ejbPostCreateAddress has run, so fields or relations it sets are part of this first
        // write; the dirty flag is then cleared so ejbStore does not write the same state again.
        TraceEjb.interp.log(BasicLevel.DEBUG, "differed writing at create");
        // first call the method of the class providing default behaviour.
        super.ejbPostCreateAddress(street, city, state, zip);

        // then write the current bean through the entity switch
        PBinding switchEntity = (PBinding) ejbContext.getEntitySwitch();

        Object c = null;

        try {
            c = factory.getConnection(null);
            switchEntity.write(c, this);
            ejbContext.setDirty(false);
        } catch (Exception e) {
            TraceEjb.logger.log(BasicLevel.ERROR, "Failed to create bean: ", getInnerException(e));
            // getInnerException unwraps the failure so the message reports the root cause rather
            // than a wrapper.
            throw new EJBException("Failed to create bean: " + getInnerException(e).getMessage());
        } finally {
            try {
                if (c != null) {
                    factory.releaseConnection(c);
                }
            } catch (Exception e) {
                TraceEjb.logger.log(BasicLevel.ERROR, "Impossible to release connection", e);
            }
        }
    }


    /**
     * Resets every field and the relation, calls the bean class's ejbCreateAddress with the key
     * setter enabled, replaces the key with one from factory.calculateAutomaticPk, and exports the
     * instance under that key, returning its PName; the data itself is written later by
     * ejbPostCreateAddress.
     */
    public PName _ejbCreateAddress(String street, String city, String state, String zip)
            throws CreateException {
        TraceEjb.interp.log(BasicLevel.DEBUG, "");
        // init the fields with default values
        this.JONASAUTOPKFIELD = null;
        this.street = null;
        this.state = null;
        this.zip = null;
        this.city = null;
        // Clearing the relation through the helper setter also marks the context dirty, since a
        // null value always takes the update branch.
        this.jonasSetJonasCMRCustomer_Address((JOnASCustomerEJBCoherenceHelper)
                null);
        this.setPkAllowed = true;
        // first call the method of the class providing default behaviour.
        super.ejbCreateAddress(street, city, state, zip);

        // compute the automatic primary key
        this.JONASAUTOPKFIELD = new Integer(factory.calculateAutomaticPk());

        // Relocked before export so nothing after creation can change the key; the computed key
        // overrides any value the bean class set.
        setPkAllowed = false;

        // then export the current bean in the entity switch
        PBinding switchEntity = (PBinding) ejbContext.getEntitySwitch();
        TraceEjb.interp.log(BasicLevel.DEBUG, "pb=" + switchEntity);

        Object c = null;

        try {
            c = factory.getConnection(null);
            // Export registers the key with the switch; a key already in use surfaces as one of
            // the two existing-name exceptions and becomes a DuplicateKeyException, and these
            // handlers come before the broader PExceptionNaming and Exception cases.
            switchEntity.export(c, JavaType.toObject(getJONASAUTOPKFIELD()));
            TraceEjb.interp.log(BasicLevel.DEBUG, "PName=" + switchEntity.getPName());
            return switchEntity.getPName();
        } catch (PExceptionExistingDSI pe) {
            throw new DuplicateKeyException(pe.getMessage());
        } catch (PExceptionExistingName pe) {
            throw new DuplicateKeyException(pe.getMessage());
        } catch (PExceptionNaming pe) {
            // Any other naming failure is reported as an uninitialised key.
            throw new CreateException(
                    "The pk fields has not been initialized the ejbCreate method of the bean AddressEJB");
        } catch (Exception e) {
            TraceEjb.logger.log(BasicLevel.ERROR, "Failed to create bean: ", getInnerException(e));
            throw new CreateException("Failed to create bean: " + getInnerException(e).getMessage());
        } finally {
            try {
                if (c != null) {
                    factory.releaseConnection(c);
                }
            } catch (Exception e) {
                TraceEjb.logger.log(BasicLevel.ERROR, "Impossible to release connection", e);
            }
        }
    }


    /**
     * Finder findAll
     *
     * @return an ArrayList containing a Collection of PObject or PName
     */
    public Collection ejbFindAllAddress()
            throws FinderException {
        // Evaluates request 4 with no parameters and returns the value read from each tuple as it
        // is, without resolving it to a local object; an empty result gives an empty list rather
        // than an exception.
        TraceEjb.interp.log(BasicLevel.DEBUG, "");

        int requestKey;
        TupleCollection collection = null;
        Object c = null;

        try {
            requestKey = 4;

            BasicParameterOperand params[];
            // findAll
            params = new BasicParameterOperand[0];

            // evaluate the request
            c = factory.getConnection(null);

            collection = factory.evaluate(c, requestKey, params);

            ArrayList res = new ArrayList();

            // isEmpty is checked first because the do-while reads the current tuple before it ever
            // calls next.
            if (collection.isEmpty()) {
                return res;
            }

            // retrieve the result in a Collection
            do {
                int index;
                // The column read is the one whose position equals the size reported by the
                // metadata.
                index = collection.getMetaData().getSize();
                Object entityPNames = collection.getTuple().getObject(index);

                res.add(entityPNames);
            } while (collection.next());
            return res;
        } catch (PException pe) {
            TraceEjb.logger.log(BasicLevel.ERROR, "Problem during the evaluation of FindAllAddress", pe);
            throw new FinderException("An error is occured during the evaluation of the FindAllAddress request:" + pe.getMessage());
        } catch (MedorException me) {
            TraceEjb.logger.log(BasicLevel.ERROR, "Problem during the evaluation of FindAllAddress", me);
            throw new FinderException("An error is occured during the evaluation of the FindAllAddress request:" + me.getMessage());
        } finally {
            // The tuple collection is closed before the connection is released, and each close
            // failure is only logged so the other still runs.
            if (collection != null) {
                try {
                    collection.close();
                } catch (Exception e) {
                    TraceEjb.interp.log(BasicLevel.ERROR, "failed to close the TupleCollection in the finder method FindAllAddress", e);
                }
            }
            if (c != null) {
                try {
                    factory.releaseConnection(c);
                } catch (Exception e) {
                    TraceEjb.logger.log(BasicLevel.ERROR, "impossible to close a connection", e);
                }
            }
        }
    }


    // //////////////////////////////////////////////////////////////////
    // ///////////////////////// ejbCallBacks /////////////////////
    // //////////////////////////////////////////////////////////////////

    /**
     * Call at setEntityContext
     */
    public void setEntityContext(EntityContext ctx) {
        // The key setter starts locked for every new context.
        this.setPkAllowed = false;
        ejbContext = (JEntityContext) ctx;

        // The factory is fetched only once per instance; the cast requires the context's entity
        // factory to be a MedorFactory.
        if (factory == null) {
            factory = (MedorFactory) ejbContext.getEntityFactory();
        }

        // The bean class is called last, so ejbContext and factory are already set when its
        // setEntityContext runs.
        super.setEntityContext(ctx);
    }

    /**
     * Call at ejbActivate
     *
     */
    public void ejbActivate() {
        // Relocks the key setter each time the instance is activated.
        this.setPkAllowed = false;
        super.ejbActivate();
    }

    /**
     * Call at ejbLoad
     */
    public void ejbLoad() {
        Object c = null;
        PBinding switchEntity = (PBinding) ejbContext.getEntitySwitch();

        try {
            c = factory.getConnection(null);

            // Binds the switch to the primary key the container holds for this instance before
            // reading.
            switchEntity.bind((PName) ((JEntitySwitch) switchEntity).getPrimaryKey());

            Transaction tx = null;
            try {
                // A failure to get the transaction is only logged; the read then goes ahead with a
                // null transaction.
                tx = factory.getTransactionManager().getTransaction();
            } catch (SystemException e) {
                TraceEjb.logger.log(BasicLevel.ERROR,
                        "Cannot get the current transaction to do the read:", e);
            }
            // The bean itself is passed to read as the accessor that receives the stored values.
            switchEntity.read(c, this, tx);

            // Freshly read state matches storage, so the flag is cleared; super.ejbLoad runs only
            // after the read succeeded, since any failure throws before reaching it.
            ejbContext.setDirty(false);


        } catch (Exception e) {
            TraceEjb.logger.log(BasicLevel.ERROR, "Impossible to load", getInnerException(e));
            throw new EJBException(getInnerException(e));
        } finally {
            try {
                if (c != null) {
                    factory.releaseConnection(c);
                }
            } catch (Exception e) {
                TraceEjb.logger.log(BasicLevel.ERROR, "Impossible to release connection", e);
            }
        }


        // call the method of the class which provides an implementation of the ejbLoad method.
        super.ejbLoad();
    }

    /**
     * Call at ejbStore
     */
    public void ejbStore() {
        // call of the method of the class which provides an implementation of the ejbStore method.
        super.ejbStore();


        // The bean class's ejbStore runs first so changes it makes through the setters count
        // toward the dirty flag; a clean instance takes no connection at all.
        if (ejbContext.isDirty()) {
            Object c = null;
            TraceEjb.interp.log(BasicLevel.DEBUG, "");
            try {
                if (ejbContext.isDirty()) {
                    TraceEjb.interp.log(BasicLevel.DEBUG, "Store the bean");

                    c = factory.getConnection(null);
                    PBinding switchEntity = (PBinding) ejbContext.getEntitySwitch();
                    // Rebinding to the primary key targets the stored entity of this instance
                    // before writing.
                    switchEntity.bind((PName) ((JEntitySwitch) switchEntity).getPrimaryKey());
                    switchEntity.write(c, this);

                    ejbContext.setDirty(false);

                }
            } catch (Exception e) {
                TraceEjb.logger.log(BasicLevel.ERROR, "Impossible to store", getInnerException(e));
                // Unlike load and remove, the original exception is wrapped rather than its inner
                // cause.
                throw new EJBException(e);
            } finally {
                try {
                    if (c != null) {
                        factory.releaseConnection(c);
                    }
                } catch (Exception e) {
                    TraceEjb.logger.log(BasicLevel.ERROR, "Impossible to release connection", e);
                }
            }
        }
    }

    /**
     * Call at ejbRemove
     */
    private boolean ejbRemoveCalled = false;

    /**
     * Runs the bean class's ejbRemove and unlinks the customer under the re-entry guard, resetting
     * the flag in finally so a failed attempt does not block a later one. The stored entity is
     * removed only after both steps succeed, and a re-entrant call returns before reaching that
     * point.
     */
    public void ejbRemove()
            throws RemoveException {

        // guard against re-entering ejbRemove on this bean while clearing the relations
        if (ejbRemoveCalled) {
            return;
        }
        ejbRemoveCalled = true;


        try {
            TraceEjb.interp.log(BasicLevel.DEBUG, "");
            // call the method of the class which provides an implementation of the ejbRemove method.
            super.ejbRemove();

            // put all the defined relations to a null value
            this.clearJonasCMRCustomer_Address();
        } finally {
            ejbRemoveCalled = false;
        }

        // remove the current bean
        PBinding switchEntity = (PBinding) ejbContext.getEntitySwitch();

        Object c = null;

        try {
            c = factory.getConnection(null);
            PName pk = (PName) ((JEntitySwitch) switchEntity).getPrimaryKey();
            TraceEjb.interp.log(BasicLevel.DEBUG, "Remove the bean " + pk);
            switchEntity.bind((PName) ((JEntitySwitch) switchEntity).getPrimaryKey());
            // unexport withdraws the name from the switch and the following write passes the
            // unexported instance to storage; clearing the dirty flag keeps ejbStore from writing
            // it afterwards.
            switchEntity.unexport(c);
            switchEntity.write(c, this);
            ejbContext.setDirty(false);
        } catch (Exception e) {
            TraceEjb.logger.log(BasicLevel.ERROR, "Impossible to remove", getInnerException(e));
            // Only the outer message is kept in the RemoveException; the unwrapped cause goes to
            // the log.
            throw new RemoveException(e.getMessage());

        } finally {
            try {
                if (c != null) {
                    factory.releaseConnection(c);
                }
            } catch (Exception e) {
                TraceEjb.logger.log(BasicLevel.ERROR, "Impossible to release connection", e);
            }
        }
    }

    // //////////////////////////////////////////////////////////////////
    // ///////////////////////// ejbSelect ////////////////////
    // //////////////////////////////////////////////////////////////////

    /**
     * ejbSelect : ejbSelectZipCodes
     *
     * @param zip cf sujet
     * @return a java.util.Set
     */
    public Set ejbSelectZipCodes(java.lang.String zip)
            throws FinderException {
        // Binds the zip argument as the string parameter ?1, evaluates request 2, and collects
        // each tuple's string column into a HashSet so each value appears once; an empty result
        // returns an empty set.
        TraceEjb.interp.log(BasicLevel.DEBUG, "");

        int requestKey;
        TupleCollection collection = null;
        Object c = null;

        try {
            requestKey = 2;

            BasicParameterOperand params[];

            // set the request parameter
            params = new BasicParameterOperand[1];
            params[0] = new BasicParameterOperand(PTypeSpace.STRING, "?1", zip);


            // evaluate the request
            c = factory.getConnection(null);

            collection = factory.evaluate(c, requestKey, params);

            HashSet res = new HashSet();

            if (collection.isEmpty()) {
                return res;
            }

            // retrieve the result in a Collection
            do {
                String val;
                int i = 0;
                // With i fixed at 0, the position equals the metadata size, the same column the
                // other selects read.
                int index = i + collection.getMetaData().getSize();
                val = collection.getTuple().getString(index);

                // remove possible duplicate
                if (!res.contains(val)) {
                    res.add(val);
                }
            } while (collection.next());
            return res;
        } catch (PException pe) {
            TraceEjb.logger.log(BasicLevel.ERROR, "Problem during the evaluation of the ejbSelect method ejbSelectZipCodes", getInnerException(pe));
            throw new FinderException("An error is occured during the evaluation of the ejbSelectZipCodes request:" + pe.getMessage());
        } catch (MedorException me) {
            TraceEjb.logger.log(BasicLevel.ERROR, "Problem during the evaluation of the ejbSelect method ejbSelectZipCodes", getInnerException(me));
            throw new FinderException("An error is occured during the evaluation of the ejbSelectZipCodes request:" + me.getMessage());
        } finally {
            if (collection != null) {
                try {
                    collection.close();
                } catch (Exception e) {
                    TraceEjb.interp.log(BasicLevel.ERROR, "failed to close the TupleCollection in the finder method ejbSelectZipCodes", e);
                }
            }
            if (c != null) {
                try {
                    factory.releaseConnection(c);
                } catch (Exception e) {
                    TraceEjb.logger.log(BasicLevel.ERROR, "impossible to close a connection", e);
                }
            }
        }
    }


    /**
     * ejbSelect : ejbSelectAll
     *
     * @return a java.util.Collection
     */
    public java.util.Collection ejbSelectAll()
            throws FinderException {
        // Same flow as ejbFindAllAddress but with request 0, and each PName is resolved to its
        // local object; a null or null-valued name adds null to the list.
        TraceEjb.interp.log(BasicLevel.DEBUG, "");

        int requestKey;
        TupleCollection collection = null;
        Object c = null;

        try {
            requestKey = 0;

            BasicParameterOperand params[];
            // findAll
            params = new BasicParameterOperand[0];

            // evaluate the request
            c = factory.getConnection(null);

            collection = factory.evaluate(c, requestKey, params);

            ArrayList res = new ArrayList();

            if (collection.isEmpty()) {
                return res;
            }

            // retrieve the result in a Collection
            do {
                int index;
                index = collection.getMetaData().getSize();
                Object entityPNames = collection.getTuple().getObject(index);

                entityPNames = getPObject((PName) entityPNames, true);
                res.add(entityPNames);
            } while (collection.next());
            return res;
        } catch (PException pe) {
            TraceEjb.logger.log(BasicLevel.ERROR, "Problem during the evaluation of the ejbSelect method ejbSelectAll", pe);
            throw new FinderException("An error is occured during the evaluation of the ejbSelectAll request:" + pe.getMessage());
        } catch (MedorException me) {
            TraceEjb.logger.log(BasicLevel.ERROR, "Problem during the evaluation of the ejbSelect method ejbSelectAll", getInnerException(me));
            throw new FinderException("An error is occured during the evaluation of the ejbSelectAll request:" + me.getMessage());
        } finally {
            if (collection != null) {
                try {
                    collection.close();
                } catch (Exception e) {
                    TraceEjb.interp.log(BasicLevel.ERROR, "failed to close the TupleCollection in the finder method ejbSelectAll", e);
                }
            }
            if (c != null) {
                try {
                    factory.releaseConnection(c);
                } catch (Exception e) {
                    TraceEjb.logger.log(BasicLevel.ERROR, "impossible to close a connection", e);
                }
            }
        }

    }

    /**
     * ejbSelect : ejbSelectCustomer
     *
     * @param address cf sujet
     * @return the CustomerLocal found
     */
    public CustomerLocal ejbSelectCustomer(AddressLocal address)
            throws FinderException {
        // Single-valued select: exactly one tuple yields the customer, none throws
        // ObjectNotFoundException and more than one throws FinderException.
        TraceEjb.interp.log(BasicLevel.DEBUG, "");

        int requestKey;
        TupleCollection collection = null;
        Object c = null;

        try {
            requestKey = 1;

            BasicParameterOperand params[];

            // set the request parameter
            params = new BasicParameterOperand[1];
            // A null address is sent as the null name from AddressEJB's binder, so the request
            // still gets a PName-typed parameter.
            if (address == null) {
                PClassMapping pcm = (PClassMapping) factory.getContainer().getBeanFactory("AddressEJB");
                params[0] = new BasicParameterOperand(PTypeSpaceMedor.PNAME, "?1", pcm.getPBinder().getNull());
            } else {
                params[0] = new BasicParameterOperand(PTypeSpaceMedor.PNAME, "?1",
                        ((PObject) address).getPName());
            }


            // evaluate the request
            c = factory.getConnection(null);

            collection = factory.evaluate(c, requestKey, params);

            if (collection.isEmpty()) {
                TraceEjb.interp.log(BasicLevel.DEBUG, "No value was not found in the support");
                // ObjectNotFoundException is neither a PException nor a MedorException, so the
                // handlers below let it reach the caller unchanged.
                throw new ObjectNotFoundException("No value was not found in the support");
            }

            CustomerLocal res = null;

            // retrieve the result
            int index;
            index = collection.getMetaData().getSize();
            Object entityPName = collection.getTuple().getObject(index);

            res = (CustomerLocal) getPObject((PName) entityPName, true);

            // Uniqueness is checked after the first tuple is read: isLast true means it was the
            // only one, so a two-row result throws even though the first customer was resolved.
            if (collection.isLast()) {
                // unique answer
                return res;
            } else {
                throw new FinderException("There is more than one value in response to the ejbSelectCustomer single-value ejbSelect");
            }
        } catch (PException pe) {
            TraceEjb.logger.log(BasicLevel.ERROR, "Problem during the evaluation of the ejbSelect method ejbSelectCustomer",
                    pe);
            throw new FinderException("An error is occured during the evaluation of the ejbSelectCustomer request:"
                    + pe.getMessage());
        } catch (MedorException me) {
            TraceEjb.logger.log(BasicLevel.ERROR, "Problem during the evaluation of the ejbSelect method ejbSelectCustomer",
                    getInnerException(me));
            throw new FinderException("An error is occured during the evaluation of the ejbSelectCustomer request:"
                    + me.getMessage());
        } finally {
            if (collection != null) {
                try {
                    collection.close();
                } catch (Exception e) {
                    TraceEjb.interp.log(BasicLevel.ERROR, "failed to close the TupleCollection in the finder method ejbSelectCustomer", e);
                }
            }
            if (c != null) {
                try {
                    factory.releaseConnection(c);
                } catch (Exception e) {
                    TraceEjb.logger.log(BasicLevel.ERROR, "impossible to close a connection", e);
                }
            }
        }

    }


    /**
     * Returns the PObject bound to the pname, through the local home when
     * <code>local</code> is true, through the remote home otherwise.
     */
    private Object getPObject(PName pname, boolean local)
            throws PException {
        TraceEjb.interp.log(BasicLevel.DEBUG, "Search PObject with the pnane:" + pname);
        // A null reference and a null-valued name both give null without touching any home, which
        // is how an empty relation reads as null.
        if (pname != null && !pname.isNull()) {
            // The home comes from the binder that owns the name, so the lookup goes through the
            // home of whichever bean the name belongs to.
            JEntityFactory ef = (JEntityFactory)
                    ((PBinder) pname.getPNameManager()).
                            getBinderClassMapping();
            if (local) {
                return ((PObjectHome) ef.getLocalHome()).getPObject(pname);
            } else {
                return ((PObjectHome) ef.getHome()).getPObject(pname);
            }
        }
        return null;
    }


    /**
     * The bean instance itself is returned as the in-memory object behind this accessor.
     */
    public java.lang.Object getMemoryInstance() {
        return this;
    }

    // //////////////////////////////////////////////////////////////////
    // ///////////////////////// Tools ///////////////////////
    // //////////////////////////////////////////////////////////////////


    /**
     * Returns an exception which should be thrown at first.
     *
     * @param e raised exception
     * @return the first exception
     */
    private static Exception getInnerException(Exception e) {
        // Follows nested causes through PException, MedorException and EJBException until it
        // reaches an exception of another type or one without a cause. Example: an EJBException
        // caused by a PException nesting a MedorException nesting an SQLException returns the
        // SQLException; a PException with no nested exception returns itself.
        Exception ex = e;
        boolean end = false;
        while (end == false) {
            if (ex instanceof PException &&
                    ((PException) ex).getNestedException() != null) {
                ex = ((PException) ex).getNestedException();
            } else if (ex instanceof MedorException &&
                    ((MedorException) ex).getNestedException() != null) {
                ex = ((MedorException) ex).getNestedException();
            } else if (ex instanceof EJBException &&
                    ((EJBException) ex).getCausedByException() != null) {
                ex = ((EJBException) ex).getCausedByException();
            } else {
                end = true;
            }
        }
        return ex;
    }


} // Fin de Bean
