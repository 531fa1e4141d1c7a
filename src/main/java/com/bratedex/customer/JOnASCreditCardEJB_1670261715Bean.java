package com.bratedex.customer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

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

import jorm.JE2_CreditCardAccessor;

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
import org.objectweb.jorm.api.PException;
import org.objectweb.jorm.api.PExceptionExistingDSI;
import org.objectweb.jorm.api.PExceptionIO;
import org.objectweb.jorm.naming.api.PBinder;
import org.objectweb.jorm.naming.api.PExceptionExistingName;
import org.objectweb.jorm.naming.api.PExceptionNaming;
import org.objectweb.jorm.naming.api.PName;
import org.objectweb.medor.api.MedorException;
import org.objectweb.medor.expression.api.ParameterOperand;
import org.objectweb.medor.expression.lib.BasicParameterOperand;
import org.objectweb.medor.tuple.api.TupleCollection;
import org.objectweb.util.monolog.api.BasicLevel;

/**
 * Persistent implementation of the bean
 * com.bratedex.customer.CreditCardEJB.
 */
public class JOnASCreditCardEJB_1670261715Bean extends CreditCardBean implements PAccessor, JE2_CreditCardAccessor {
    /**
     * generated from the field definition.
     */
    private String creditOrganization;
    /**
     * generated from the field definition.
     */
    private String nameOnCard;
    /**
     * generated from the field definition.
     */
    private Integer JONASAUTOPKFIELD;
    /**
     * generated from the field definition.
     */
    private Date expirationDate;
    /**
     * generated from the field definition.
     */
    private String number;

    /**
     * generated from the field definition.
     */
    private CustomerLocal customer = null;
    /**
     * generated from the field definition.
     */
    private PName customerPName = null;

    /**
     * Reference on EJBContext.
     */
    protected JEntityContext ejbContext = null;

    /**
     * MedorFactory to use data source.
     */
    private MedorFactory factory = null;

    /**
     * Boolean to know if it is possible to reset a primary key field.
     */
    private boolean setPkAllowed = false;

    /**
     * generated from the field definition.
     */
    public String getCreditOrganization() {
      return creditOrganization;
    }

    /**
     * setter for the field, marks the bean dirty.
     */
    public void setCreditOrganization(final String creditOrganization) {
        // The dirty flag is what makes ejbStore write this change. The pa setters skip it.
        this.ejbContext.setDirty(true);
        this.creditOrganization = creditOrganization;
    }

    /**
     * PAccessor implementation.
     */
    public String paGetCreditOrganization() {
        return creditOrganization;
    }

    /**
     * PAccessor implementation.
     */
    public void paSetCreditOrganization(final String creditOrganization) {
        // This setter does not mark the bean dirty: the binding fills fields through these pa
        // methods when it reads state from the data source.
        this.creditOrganization = creditOrganization;
    }

    /**
     * generated from the field definition.
     */
    public String getNameOnCard() {
      return nameOnCard;
    }

    /**
     * setter for the field, marks the bean dirty.
     */
    public void setNameOnCard(final String nameOnCard) {
        this.ejbContext.setDirty(true);
        this.nameOnCard = nameOnCard;
    }

    /**
     * PAccessor implementation.
     */
    public String paGetNameOnCard() {
        return nameOnCard;
    }

    /**
     * PAccessor implementation.
     */
    public void paSetNameOnCard(final String nameOnCard) {
        this.nameOnCard = nameOnCard;
    }

    /**
     * generated from the field definition.
     */
    public Integer getJONASAUTOPKFIELD() {
      return JONASAUTOPKFIELD;
    }

    /**
     * setter for the primary key field, only allowed during creation.
     */
    public void setJONASAUTOPKFIELD(final Integer pk) {
      // The primary key may only be set while _ejbCreate runs the bean's own ejbCreate. At any
      // other time this call throws IllegalStateException.
      if (!setPkAllowed) {
          throw new java.lang.IllegalStateException("Must not reset a primary key value" + "(JONASAUTOPKFIELD field)");
      }
      this.ejbContext.setDirty(true);
      this.JONASAUTOPKFIELD = pk;
    }

    /**
     * PAccessor implementation.
     */
    public Integer paGetJONASAUTOPKFIELD() {
        return JONASAUTOPKFIELD;
    }

    /**
     * PAccessor implementation.
     */
    public void paSetJONASAUTOPKFIELD(final Integer pk) {
        this.JONASAUTOPKFIELD = pk;
    }

    /**
     * generated from the field definition.
     */
    public Date getExpirationDate() {
      return expirationDate;
    }

    /**
     * setter for the field, marks the bean dirty.
     */
    public void setExpirationDate(final Date expirationDate) {
        this.ejbContext.setDirty(true);
        this.expirationDate = expirationDate;
    }

    /**
     * PAccessor implementation.
     */
    public Date paGetExpirationDate() {
        return expirationDate;
    }

    /**
     * PAccessor implementation.
     */
    public void paSetExpirationDate(final Date expirationDate) {
        this.expirationDate = expirationDate;
    }

    /**
     * generated from the field definition.
     */
    public String getNumber() {
      return number;
    }

    /**
     * setter for the field, marks the bean dirty.
     */
    public void setNumber(final String number) {
        this.ejbContext.setDirty(true);
        this.number = number;
    }

    /**
     * PAccessor implementation.
     */
    public String paGetNumber() {
        return number;
    }

    /**
     * PAccessor implementation.
     */
    public void paSetNumber(final String number) {
        this.number = number;
    }

    /**
     * Load the reference if it is not already loaded.
     */
    private void loadCMRCustomer() {
        // Lazy resolution that only runs while no object is held. A null or null-valued PName
        // makes getPObject return null, so the field stays null and resolution is tried again on
        // each call.
        if (customer == null) {
            try {
                customer = (CustomerLocal) getPObject(customerPName, true);
            } catch (PException e) {
                TraceEjb.logger.log(BasicLevel.ERROR, "impossible to load the reference",
                        e);
                throw new EJBException("Impossible to load the reference", e);
            }
        }
    }

    private void clearCustomer() throws RemoveException {
        // Load first so that a customer still held only as a PName also has its back-pointer
        // cleared.
        this.loadCMRCustomer();
        if (this.customer != null) {
            ((JOnASCustomerEJBCoherenceHelper) this.customer).jonasSetCreditCard(null);
        }
        this.ejbContext.setDirty(true);
        this.customerPName = null;
        this.customer = null;
    }

    /**
     * getter for the CMR field.
     */
    public CustomerLocal getCustomer() {
        TraceEjb.coherence.log(BasicLevel.DEBUG, "customer=" + customer);
        TraceEjb.coherence.log(BasicLevel.DEBUG, "customerPName=" + customerPName);
        if (this.customerPName != null) {
            TraceEjb.interp.log(BasicLevel.DEBUG, "customerPName.isNull(): " + customerPName.isNull());
        }

        loadCMRCustomer();
        TraceEjb.coherence.log(BasicLevel.DEBUG, "return " + customer);
        return customer;
    }

    /**
     * setter for the CMR field.
     */
    public void setCustomer(final CustomerLocal customer) {
        // Resolve the current customer from its stored PName first. Otherwise this.customer can
        // still be null while a customer is persisted, and the old link below would not be
        // cleared.
        loadCMRCustomer();
        if (customer != null) {
            /*
             * Guarantee the consistency of the relation with the other object by
             *  deleting the relation with the actual referenced object.
             */
            JOnASCreditCardEJBCoherenceHelper helper = null;
            try {
                // The new customer may already hold another card. That card is detached first, so
                // the customer ends up referenced by one card only. A removed customer is reported
                // as IllegalArgumentException.
                helper = ((JOnASCustomerEJBCoherenceHelper) customer).jonasGetCreditCard();
            } catch (NoSuchObjectLocalException e) {
                throw new IllegalArgumentException(e.getMessage());
            }

            if (helper != null) {
                TraceEjb.coherence.log(BasicLevel.DEBUG, "Remove the relation of the bean " +
                                       "which references the parameter" + helper);
                try {
                    helper.jonasSetCustomer(null);
                } catch (Exception e) {
                    throw new EJBException("impossible to remove the relation of the bean " +
                           "which references the parameter", e);
                }
            }

            // link the parameter to the current bean
            TraceEjb.coherence.log(BasicLevel.DEBUG, "link the parameter to the current bean");

            // get the LocalObject or the EJBObject of the current object
            helper = (JOnASCreditCardEJBCoherenceHelper) this.ejbContext.get2EJBLocalObject();
            // With no local interface, the remote EJBObject is the value handed to the customer as
            // its back-pointer.
            if (helper == null) {
                helper = (JOnASCreditCardEJBCoherenceHelper) this.ejbContext.getEJBObject();
            }
            ((JOnASCustomerEJBCoherenceHelper) customer).jonasSetCreditCard(helper);
        }

        // Runs after the new customer is linked. The previous customer, if any, loses its
        // back-pointer to this card, so neither end of the one-to-one pair keeps a stale link.
        if (this.customer != null) {
            // Remove the relation only if an object is actually referenced.
            ((JOnASCustomerEJBCoherenceHelper) this.customer).jonasSetCreditCard(null);
        }

        // Only an actual change marks the bean dirty. Passing the customer already held leaves the
        // dirty flag alone. Clearing the PName makes paGetCustomer derive it again from the new
        // object.
        if (customer == null || !customer.equals(this.customer)) {
            this.ejbContext.setDirty(true);
            this.customerPName = null;
            this.customer = customer;
        }

        TraceEjb.coherence.log(BasicLevel.DEBUG, "end: customer=" + this.customer);
        TraceEjb.coherence.log(BasicLevel.DEBUG, "end: customerPName=" + customerPName);
    }

    /**
     * getter for the PName of the CMR field.
     */
    public PName paGetCustomer(final Object owner) throws PExceptionIO {
        TraceEjb.coherence.log(BasicLevel.DEBUG, "customerPName=" + customerPName);
        TraceEjb.coherence.log(BasicLevel.DEBUG, "customer=" + customer);

        // customer and customerPName are a cache pair: a null PName means "derive it from the
        // object". With no customer, the coder's null PName is returned, never Java null, so the
        // stored link becomes empty.
        if (customerPName == null) {
            if (customer != null) {
                customerPName = ((PObject) customer).getPName();
            } else {
                customerPName = factory.getPNameCoder("customer").getNull();
            }
        }
        TraceEjb.coherence.log(BasicLevel.DEBUG, "return " + customerPName);
        return customerPName;
    }

    /**
     * setter for the PName of the CMR field.
     */
    public void paSetCustomer(final PName customerPName, final Object owner) throws PExceptionIO {
        TraceEjb.coherence.log(BasicLevel.DEBUG, "");

        // Dropping the object forces loadCMRCustomer to resolve the new PName on the next access.
        customer = null;
        this.customerPName = customerPName;

        TraceEjb.coherence.log(BasicLevel.DEBUG, "customerPName: " + this.customerPName);
        if (this.customerPName != null) {
            TraceEjb.coherence.log(BasicLevel.DEBUG, "customerPName.isNull(): " + this.customerPName.isNull());
        }
    }

    /**
     * This method gives a reference to the LocalObject in order to guarantine coherence with the others fields.
     */
    public JOnASCustomerEJBCoherenceHelper jonasGetCustomer() {
        loadCMRCustomer();

        TraceEjb.coherence.log(BasicLevel.DEBUG, "return " + this.customer);
        return (JOnASCustomerEJBCoherenceHelper) customer;
    }

    /**
     * This method update the reference in order to guarantine coherence with the others fields.
     */
    public void jonasSetCustomer(final JOnASCustomerEJBCoherenceHelper helper) {
        TraceEjb.coherence.log(BasicLevel.DEBUG, "");

        // Called from the customer side to adjust this end directly, without setCustomer's
        // coherence steps. A null helper always marks the bean dirty, even when no customer was
        // held.
        if (helper == null || !helper.equals(customer)) {
            this.ejbContext.setDirty(true);
            this.customerPName = null;
            customer = (CustomerLocal) helper;
        }
    }

    /**
     * EJB-Container post create callback : the ejb has been created, store its new persistent state.
     * The differed writing option is used. If the store is not possible, an EJBException must be
     * thrown.
     */
    public void ejbPostCreate(final Date expirationDate, final String cardNumber, final String cardType,
            final String nameOnCard) {
        TraceEjb.interp.log(BasicLevel.DEBUG, "differed writing at create");
        super.ejbPostCreate(expirationDate, cardNumber, cardType, nameOnCard);
        // The write happens after the bean's own ejbPostCreate so that fields it sets, such as the
        // customer relation, are stored too. Dirty is then cleared so the next ejbStore does not
        // write the same state again.
        PBinding pb = (PBinding) this.ejbContext.getEntitySwitch();

        Object dsi = null;
        try {
            dsi = factory.getConnection(null);
            pb.write(dsi, this);
            this.ejbContext.setDirty(false);
        } catch (Exception e) {
            TraceEjb.logger.log(BasicLevel.ERROR, "Failed to create bean: ", getInnerException(e));
            throw new EJBException("Failed to create bean: " +
                getInnerException(e).getMessage());
        } finally {
            try {
                if (dsi != null)
                    factory.releaseConnection(dsi);
            } catch (Exception e) {
                TraceEjb.logger.log(BasicLevel.ERROR, "Impossible to release connection", e);
            }
        }
    }

    /**
     * Make the appropriate persistent creation.
     */
    public PName _ejbCreate(final Date expirationDate, final String cardNumber, final String cardType,
            final String nameOnCard) throws CreateException {
        TraceEjb.interp.log(BasicLevel.DEBUG, "");

        // initialize the fields to null
        this.creditOrganization = null;
        this.nameOnCard = null;
        this.JONASAUTOPKFIELD = null;
        this.expirationDate = null;
        this.number = null;
        this.jonasSetCustomer(null);
        // set to true the possibility to set the primary key field
        setPkAllowed = true;
        super.ejbCreate(expirationDate, cardNumber, cardType, nameOnCard);

        // The key always comes from the factory's automatic generator after the bean's ejbCreate,
        // replacing any value that method set.
        this.JONASAUTOPKFIELD = new Integer(factory.calculateAutomaticPk());

        // set to false the possibility to reset the primary key field
        setPkAllowed = false;

        PBinding pb = (PBinding) this.ejbContext.getEntitySwitch();
        TraceEjb.interp.log(BasicLevel.DEBUG, "pb=" + pb);
        Object dsi = null;
        try {
            dsi = factory.getConnection(null);

            // Export registers the new key. A key already in use becomes DuplicateKeyException,
            // and the caller receives the PName, not the Integer key.
            pb.export(dsi, JavaType.toObject(getJONASAUTOPKFIELD()));
            TraceEjb.interp.log(BasicLevel.DEBUG, "PName=" + pb.getPName());
            return pb.getPName();
        } catch (PExceptionExistingDSI pede) {
            throw new DuplicateKeyException(pede.getMessage());
        } catch (PExceptionExistingName paene) {
            throw new DuplicateKeyException(paene.getMessage());
        } catch (PExceptionNaming pene) {
            // A naming failure is reported as uninitialised key fields.
            throw new CreateException("The pk fields has not been initialized " +
                "the ejbCreate method of the bean CreditCardEJB");
        } catch (Exception e) {
            TraceEjb.logger.log(BasicLevel.ERROR, "Failed to create bean: ", getInnerException(e));
            throw new CreateException("Failed to create bean: " +
                    getInnerException(e).getMessage());
        } finally {
            try {
                if (dsi != null)
                    factory.releaseConnection(dsi);
            } catch (Exception e) {
                TraceEjb.logger.log(BasicLevel.ERROR, "Impossible to release connection", e);
            }
        }
    }

    /**
     * Find the bean by decoding the primary key into a PName.
     */
    public PName ejbFindByPrimaryKey(final Integer pk) throws FinderException {
        // The local home is preferred as decoder. The remote home is used only when no local home
        // exists.
        Coder coder = (Coder) ejbContext.getEntityFactory().getLocalHome();
        if (coder == null) {
            coder = (Coder) ejbContext.getEntityFactory().getHome();
        }

        Object dsi = null;
        PName pn;
        try {
            // A key that cannot be decoded ends as FinderException, with the cause only in the
            // log.
            pn = coder.decode(pk);
        } catch (Exception e) {
            TraceEjb.logger.log(BasicLevel.ERROR, "Failed to decode the primary key:" + pk, e);
            throw new FinderException("Failed to decode the primary key:" + pk);
        }
        return ejbFindByPrimaryKey(pn);
    }

    /**
     * Load the bean if it exists using the primary key.
     */
    public PName ejbFindByPrimaryKey(final PName pn) throws FinderException {
        TraceEjb.interp.log(BasicLevel.DEBUG, pn);
        PBinding pb = (PBinding) this.ejbContext.getEntitySwitch();
        Object dsi = null;
        try {
            dsi = factory.getConnection(null);
            pb.bind(pn);
            // Try to know if the object exists in the datasource
            if (!pb.exist(dsi)) {
                TraceEjb.interp.log(BasicLevel.DEBUG, "Object not found in database " + "(ejbFindByPrimaryKey(" + pn + "))");
                pb.unbind();
                throw new ObjectNotFoundException("Object not found in database " +
                    "(ejbFindByPrimaryKey(" + pn + "))");
            }
        } catch (ObjectNotFoundException onfe) {
            // Rethrown unchanged, because the generic catch below would otherwise turn it into a
            // plain FinderException.
            throw onfe;
        } catch (Exception e) {
            TraceEjb.logger.log(BasicLevel.ERROR, "Failed to find bean from database in ejbFindByPrimaryKey" + pn,
                getInnerException(e));
            throw new FinderException("Failed to find bean from database in ejbFindByPrimaryKey");
        } finally {
            try {
                if (dsi != null)
                    factory.releaseConnection(dsi);
            } catch (Exception e) {
                TraceEjb.logger.log(BasicLevel.ERROR, "Impossible to release connection", e);
            }
        }
        return pn;
    }

    /**
     * FindAllCreditCards finder method.
     *
     * @return the collection on the PName of the objects.
     */
    public Collection ejbFindAllCreditCards() throws FinderException {
        TraceEjb.interp.log(BasicLevel.DEBUG, "");
        TupleCollection tc = null;
        Object dsi = null;
        try {
            BasicParameterOperand[] params =
                new BasicParameterOperand[0];
            dsi = this.factory.getConnection(null);
            // retrieve the value

            tc = factory.evaluate(dsi, 1, (ParameterOperand[]) params);

            ArrayList pns = new ArrayList();

            // The collection is positioned on its first tuple, hence do/while. An empty result
            // gives an empty list, not an exception.
            if (!tc.isEmpty()) {
                do {
                    // The PName sits in the last column: the index equals the column count, so
                    // with 3 columns it reads column 3.
                    pns.add(tc.getTuple().getObject(tc.getMetaData().getSize()));
                } while (tc.next());
            }
            return pns;

        } catch (PException pe) {
            TraceEjb.logger.log(BasicLevel.ERROR, "Problem during the evaluation of " + "FindAllCreditCards", pe);
            throw new FinderException("An error is occured during the evaluation of the " +
            		"FindAllCreditCards request:" + pe.getMessage());

        } catch (MedorException me) {
            TraceEjb.logger.log(BasicLevel.ERROR, "Problem during the evaluation of " +
                    "FindAllCreditCards", me);
            throw new FinderException("An error is occured during the evaluation of the " +
                    "FindAllCreditCards request:" + me.getMessage());
        } finally {
            // The tuple collection is closed before the connection is released. Failures in either
            // are only logged, so they neither hide the result nor replace the original error.
            if (tc != null) {
                try {
                    tc.close();
                } catch (Exception e) {
                    TraceEjb.interp.log(BasicLevel.ERROR,
                            "failed to close the TupleCollection " +
                            "in the finder method FindAllCreditCards", e);
                }
            }

            if (dsi != null) {
                try {
                    this.factory.releaseConnection(dsi);
                } catch (Exception e) {
                    TraceEjb.logger.log(BasicLevel.ERROR, "impossible to close a connection",
                        e);
                }
            }
        }
    }

    /**
     * Method required by EJB specification. When this method has been executed successfully,
     * the bean is ready to be used.
     */
    public void setEntityContext(final EntityContext context) {
        // A reused instance must start with the key window closed.
        this.setPkAllowed = false;
        this.ejbContext = (JEntityContext) context;
        // Try to get back the factory if not already set.
        if (factory == null) {
            factory = (MedorFactory) this.ejbContext.getEntityFactory();

            Object dsi = null;

        }
        super.setEntityContext(context);
    }

    /**
     * Method required by EJB specification.
     */
    public void ejbActivate() {
        // The user is not allowed to modify the primary key values
        this.setPkAllowed = false;
        super.ejbActivate();
    }

    /**
     * EJB-Container callback : update the persistent state of the Bean from the database.
     */
    public void ejbLoad() {
        Object dsi = null;
        PBinding pb = (PBinding) this.ejbContext.getEntitySwitch();
        try {
            dsi = factory.getConnection(null);
            pb.bind((PName) ((JEntitySwitch) pb).getPrimaryKey());
            Transaction mt = null;
            try {
                // If the current transaction cannot be obtained, this is only logged and the read
                // goes on with a null transaction.
                mt = factory.getTransactionManager().getTransaction();
            } catch (SystemException se) {
                TraceEjb.logger.log(BasicLevel.ERROR, "Cannot get the current transaction to do the read:", se);
            }
            pb.read(dsi, this, mt);
            // Loaded values arrive through the pa setters, which do not mark dirty. Clearing the
            // flag here keeps an unchanged bean from being written back.
            this.ejbContext.setDirty(false);
        } catch (Exception e) {
            TraceEjb.logger.log(BasicLevel.ERROR, "Impossible to load", getInnerException(e));
            throw new EJBException(getInnerException(e));
        } finally {
            try {
                if (dsi != null)
                    factory.releaseConnection(dsi);
            } catch (Exception e) {
                TraceEjb.logger.log(BasicLevel.ERROR, "Impossible to release connection", e);
            }
        }
        // The bean's own ejbLoad runs after the read, so it sees the loaded values.
        super.ejbLoad();
    }

    /**
     * EJB-Container callback : update the database from the persistent state of the Bean.
     */
    public void ejbStore() {
        // The bean's ejbStore runs first, so changes it makes through setters are part of this
        // write.
        super.ejbStore();
        if (this.ejbContext.isDirty()) {
            Object dsi = null;
            TraceEjb.interp.log(BasicLevel.DEBUG, "");
            try {
                Object tx = null;
                if (this.ejbContext.isDirty()) {
                    TraceEjb.interp.log(BasicLevel.DEBUG, "Store the bean");
                    dsi = factory.getConnection(null);
                    PBinding pb = (PBinding) this.ejbContext.getEntitySwitch();
                    pb.bind((PName) ((JEntitySwitch) pb).getPrimaryKey());
                    pb.write(dsi, this);
                    this.ejbContext.setDirty(false);
                }
            } catch (Exception e) {
                TraceEjb.logger.log(BasicLevel.ERROR, "Impossible to store", getInnerException(e));
                throw new EJBException(e);
            } finally {
                try {
                    if (dsi != null)
                        factory.releaseConnection(dsi);
                } catch (Exception e) {
                    TraceEjb.logger.log(BasicLevel.ERROR, "Impossible to release connection", e);
                }
            }
        }
    }

    /**
     * Used by ejbRemove to avoid infinite loop.
     */
    private boolean ejbRemoveCalled = false;

    /**
     * EJB-Container callback : remove the persistent state of the Bean from the database.
     */
    public void ejbRemove() throws RemoveException {
        // Re-entry guard: clearing the customer link in clearCustomer can lead back into ejbRemove
        // on this same instance. The flag makes that nested call return at once instead of
        // looping.
        if (ejbRemoveCalled) {
            return;
        } else {
            ejbRemoveCalled = true;
        }
        try {
            TraceEjb.interp.log(BasicLevel.DEBUG, "");
            super.ejbRemove();
            // Clear the CMR relation with the customer.
            clearCustomer();
        } finally {
            // Reset in finally so that a failed removal does not leave this instance ignoring
            // every later ejbRemove call.
            ejbRemoveCalled = false;
        }

        PBinding pb = (PBinding) this.ejbContext.getEntitySwitch();
        Object dsi = null;
        try {
            dsi = factory.getConnection(null);
            PName pn = (PName) ((JEntitySwitch) pb).getPrimaryKey();
            TraceEjb.interp.log(BasicLevel.DEBUG, "Remove the bean " + pn);
            pb.bind((PName) ((JEntitySwitch) pb).getPrimaryKey());
            // Unexport drops the key binding, then write pushes that state to the data source.
            // Clearing the dirty flag keeps a later ejbStore from writing the removed bean again.
            pb.unexport(dsi);
            pb.write(dsi, this);
            this.ejbContext.setDirty(false);
        } catch (Exception e) {
            TraceEjb.logger.log(BasicLevel.ERROR, "Impossible to remove", getInnerException(e));
            throw new RemoveException(e.getMessage());
        } finally {
            try {
                if (dsi != null)
                    factory.releaseConnection(dsi);
            } catch (Exception e) {
                TraceEjb.logger.log(BasicLevel.ERROR, "Impossible to release connection", e);
            }
        }
    }

    /**
     * Get the persistent object bound to a PName, through the local or remote home.
     */
    private Object getPObject(final PName pn, final boolean fromLocal) throws PException {
        TraceEjb.interp.log(BasicLevel.DEBUG, "Search PObject with the pnane:" + pn);

        // Both a Java null and a null-valued PName mean there is no related object.
        if (pn == null || pn.isNull()) {
            return null;
        }
        // get the Home of the class of the object which is in dialog with the jOrm application
        JEntityFactory jfactory = (JEntityFactory) ((PBinder) pn.getPNameManager()).getBinderClassMapping();
        if (fromLocal) {
            PObjectHome jlhome = (PObjectHome) jfactory.getLocalHome();
            return jlhome.getPObject(pn);
        } else {
            PObjectHome jhome = (PObjectHome) jfactory.getHome();
            return jhome.getPObject(pn);
        }
    }

    /**
     * Get the memory instance of the PAcessor, used to provide a unique instantiation of the object.
     */
    public Object getMemoryInstance() {
        // The accessor is this bean itself, so the binding reads and writes these fields directly.
        return this;
    }

    /**
     * Unwrap nested PException, MedorException and EJBException causes to find the original one.
     */
    private static Exception getInnerException(final Exception e) {
        Exception inner = e;
        boolean done = false;
        while (!done) {
            // Unwraps PException, MedorException and EJBException causes in any mix until a level
            // has no nested cause. For example, an EJBException wrapping a PException wrapping an
            // IOException yields the IOException.
            if (inner instanceof PException && ((PException) inner).getNestedException() != null) {
                inner = ((PException) inner).getNestedException();
                continue;
            }
            if (inner instanceof MedorException && ((MedorException) inner).getNestedException() != null) {
                inner = ((MedorException) inner).getNestedException();
                continue;
            }
            if (inner instanceof EJBException && ((EJBException) inner).getCausedByException() != null) {
                inner = ((EJBException) inner).getCausedByException();
                continue;
            }
            done = true;
        }
        return inner;
    }

}
