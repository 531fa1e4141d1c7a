/*
 * Holds the persistent state of a customer entity on top of CustomerBean. It keeps four plain
 * fields, two multivalued relations (reservations, phoneNumbers) held as Set objects, and two
 * single-valued relations (creditCard, homeAddress), each cached as an object plus a PName. Public
 * accessors mark ejbContext dirty. The pa-prefixed accessors move values to and from the binding
 * without marking it. The jonas-prefixed methods let the other side of a relationship update this
 * side alone. setEntityContext must run first, because it obtains the factory and builds both
 * sets; _ejbCreate, ejbPostCreate, ejbLoad, ejbStore and ejbRemove then move state through the
 * entity switch's PBinding, and the finders evaluate queries that yield PNames.
 */
package com.bratedex.customer;

import com.bratedex.address.AddressLocal;
import com.bratedex.address.JOnASAddressEJBCoherenceHelper;
import com.bratedex.cruise.CruiseLocal;
import com.bratedex.phone.JOnASPhoneEJBCoherenceHelper;
import com.bratedex.reservation.JOnASReservationEJBCoherenceHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.ejb.CreateException;
import javax.ejb.DuplicateKeyException;
import javax.ejb.EJBException;
import javax.ejb.EJBLocalObject;
import javax.ejb.EntityContext;
import javax.ejb.FinderException;
import javax.ejb.NoSuchObjectLocalException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.RemoveException;
import javax.transaction.SystemException;
import javax.transaction.Transaction;

import jorm.JE2_CustomerAccessor;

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
import org.objectweb.medor.type.lib.PTypeSpaceMedor;
import org.objectweb.util.monolog.api.BasicLevel;

/**
 * pb.read and pb.write are handed this instance, so the two accessor interfaces it implements are
 * the route between the stored form and the fields below.
 */
public class JOnASCustomerEJB_936877869Bean extends CustomerBean implements PAccessor, JE2_CustomerAccessor {
    /**
     * Plain persistent fields. The public setters set the dirty flag before assigning, while the
     * pa-prefixed setters assign only, so values pushed in by a read do not by themselves cause a
     * write.
     */
    private boolean hasGoodCredit;
    private String firstName;
    private Integer id;
    private String lastName;
    /**
     * Created once in setEntityContext and filled lazily from reservationsPName; until
     * setEntityContext has run it is null, so every reservations method depends on that call
     * having happened.
     */
    private Set reservations = null;
    /**
     * Set true by loadGCReservations after a successful read and reset to false by ejbLoad, so the
     * set is reread from the name after each load.
     */
    private boolean reservationsloaded = false;
    /**
     * Stored name of the reservations set; null means none is known yet, and paGetReservations,
     * ejbStore and ejbRemove export one on demand from this bean's own PName.
     */
    private PName reservationsPName = null;
    private Set phoneNumbers = null;
    private boolean phoneNumbersloaded = false;
    private PName phoneNumbersPName = null;
    /**
     * Cached credit card object. When it is null while creditCardPName is set, the reference has
     * not been resolved yet; the setters null the PName so paGetCreditCard derives it again from
     * the object.
     */
    private CreditCardLocal creditCard = null;
    private PName creditCardPName = null;
    private AddressLocal homeAddress = null;
    private PName homeAddressPName = null;
    /**
     * Cast to JEntityContext in setEntityContext; it supplies the dirty flag, the entity switch
     * that doubles as the PBinding, and the local or remote object used to link relations.
     */
    protected JEntityContext ejbContext = null;
    /**
     * Obtained from the context on the first setEntityContext call; its being non-null is also
     * what stops later calls from building the sets again.
     */
    private MedorFactory factory = null;
    /**
     * True only while super.ejbCreate runs inside _ejbCreate; setEntityContext and ejbActivate set
     * it back to false, and setId refuses to assign while it is false.
     */
    private boolean setPkAllowed = false;

    public boolean getHasGoodCredit() {
        return hasGoodCredit;
    }

    /**
     * Setting the dirty flag before the assignment is what makes ejbStore write the row; without
     * it the change would stay in memory only.
     */
    public void setHasGoodCredit(final boolean hasGoodCredit) {
        ejbContext.setDirty(true);
        this.hasGoodCredit = hasGoodCredit;
    }

    /**
     * Returns the same value as getHasGoodCredit but is the form the binding calls, next to
     * paSetHasGoodCredit which leaves the dirty flag alone.
     */
    public boolean paGetHasGoodCredit() {
        return hasGoodCredit;
    }

    public void paSetHasGoodCredit(final boolean hasGoodCredit) {
        this.hasGoodCredit = hasGoodCredit;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(final String firstName) {
        ejbContext.setDirty(true);
        this.firstName = firstName;
    }

    public String paGetFirstName() {
        return firstName;
    }

    public void paSetFirstName(final String firstName) {
        this.firstName = firstName;
    }

    public Integer getId() {
        return id;
    }

    /**
     * Guards the primary key: outside the window opened by _ejbCreate around super.ejbCreate, any
     * call throws IllegalStateException, so an existing bean's id cannot be changed through this
     * setter.
     */
    public void setId(final Integer id) {
        if (!this.setPkAllowed) {
            throw new IllegalStateException("Must not reset a primary key value(id field)");
        } else {
            ejbContext.setDirty(true);
            this.id = id;
        }
    }

    public Integer paGetId() {
        return id;
    }

    /**
     * Assigns without checking setPkAllowed, so the binding can fill in the id when state is read.
     */
    public void paSetId(final Integer id) {
        this.id = id;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(final String lastName) {
        ejbContext.setDirty(true);
        this.lastName = lastName;
    }

    public String paGetLastName() {
        return lastName;
    }

    public void paSetLastName(final String lastName) {
        this.lastName = lastName;
    }

    /**
     * Reads the set's members once from reservationsPName. On PException the flag stays false, the
     * error is logged and wrapped in EJBException, and the next call tries the read again.
     */
    private void loadGCReservations() {
        if (!reservationsloaded) {
            try {
                reservations.read(reservationsPName, null);
                reservationsloaded = true;
            } catch (PException e) {
                TraceEjb.logger.log(BasicLevel.ERROR, "impossible to load the CMR field", e);
                throw new EJBException("Impossible to load the CMR field", e);
            }
        }
    }

    /**
     * Returns the Set held in the field itself, after making sure it has been read; the logging of
     * the name and its isNull state is for tracing only.
     */
    public Collection getReservations() {
        TraceEjb.coherence.log(BasicLevel.DEBUG, "reservations=" + reservations);
        TraceEjb.coherence.log(BasicLevel.DEBUG, "reservationsPName=" + reservationsPName);
        if (reservationsPName != null) {
            TraceEjb.interp.log(BasicLevel.DEBUG, "reservationsPName.isNull(): " + reservationsPName.isNull());
        }
        loadGCReservations();
        TraceEjb.coherence.log(BasicLevel.DEBUG, "return " + reservations);
        return reservations;
    }

    /**
     * Rejects null with IllegalArgumentException. The set is loaded before it is replaced so the
     * stored members are known, and replacement uses the one-argument add, unlike
     * jonasSetReservations.
     */
    public void setReservations(final Collection in) {
        if (in == null) {
            throw new IllegalArgumentException("Assign a null value to a multivalued relationship");
        } else {
            loadGCReservations();
            // Skips the copy when the caller passes this bean's own set back; clearing first would
            // otherwise empty the source before its elements were copied, leaving an empty
            // relation.
            if (in != reservations) {
                ejbContext.setDirty(true);
                reservations.clear();
                final Iterator it = in.iterator();
                while (it.hasNext()) {
                    reservations.add(it.next());
                }
            }
        }
        TraceEjb.coherence.log(BasicLevel.DEBUG, "end: reservations=" + reservations);
        TraceEjb.coherence.log(BasicLevel.DEBUG, "end: reservationsPName=" + reservationsPName);
    }

    /**
     * Produces the name the binding stores for the set. A name is exported only when none is
     * cached, from the set's own binding and the PName of this bean's entity switch, and the
     * result is kept for later calls.
     */
    public PName paGetReservations(final Object connection) throws PExceptionIO {
        TraceEjb.coherence.log(BasicLevel.DEBUG, "reservationsPName=" + reservationsPName);
        TraceEjb.coherence.log(BasicLevel.DEBUG, "reservations=" + reservations);
        if (reservationsPName == null) {
            try {
                reservationsPName = ((PNamingContext) factory.getPNameCoder("reservations")).export(connection, reservations.gcGetPBinding(), ((PBinding) ejbContext.getEntitySwitch()).getPName());
            } catch (PExceptionIO e) {
                throw e;
            } catch (PException e) {
                throw new PExceptionIO(e, "Impossible to fetch a PName of the 'reservations' field");
            }
        }
        TraceEjb.coherence.log(BasicLevel.DEBUG, "return " + reservationsPName);
        return reservationsPName;
    }

    /**
     * Keeps only the given name. It does not clear reservationsloaded, so a set already read stays
     * as it is until ejbLoad resets the flag.
     */
    public void paSetReservations(final PName pname, final Object connection) throws PExceptionIO {
        TraceEjb.coherence.log(BasicLevel.DEBUG, "");
        reservationsPName = pname;
        TraceEjb.coherence.log(BasicLevel.DEBUG, "reservationsPName: " + reservationsPName);
        if (reservationsPName != null) {
            TraceEjb.coherence.log(BasicLevel.DEBUG, "reservationsPName.isNull(): " + reservationsPName.isNull());
        }
    }

    /**
     * Same result as getReservations, without the name tracing; this is the variant used from the
     * other side of the relation.
     */
    public Collection jonasGetReservations() {
        TraceEjb.coherence.log(BasicLevel.DEBUG, "return " + reservations);
        loadGCReservations();
        return reservations;
    }

    /**
     * Rejects null like setReservations, but each element is added with add(obj, false), the form
     * the other jonas methods also use.
     */
    public void jonasSetReservations(final Collection in) {
        TraceEjb.coherence.log(BasicLevel.DEBUG, "");
        if (in == null) {
            throw new IllegalArgumentException("Assign a null value to a relationship");
        } else {
            loadGCReservations();
            if (in != reservations) {
                ejbContext.setDirty(true);
                reservations.clear();
                final Iterator it = in.iterator();
                while (it.hasNext()) {
                    reservations.add(it.next(), false);
                }
            }
        }
        TraceEjb.coherence.log(BasicLevel.DEBUG, "END");
    }

    /**
     * Loads the set before changing it so the addition is made to the stored membership rather
     * than to a set not yet read.
     */
    public void jonasAddReservations(final JOnASReservationEJBCoherenceHelper obj1) {
        TraceEjb.coherence.log(BasicLevel.DEBUG, "");
        loadGCReservations();
        reservations.add(obj1, false);
    }

    /**
     * Loads first for the same reason as jonasAddReservations, then removes with the false flag
     * used by all jonas-prefixed changes.
     */
    public void jonasRemoveReservations(final JOnASReservationEJBCoherenceHelper obj1) {
        TraceEjb.coherence.log(BasicLevel.DEBUG, "");
        loadGCReservations();
        reservations.remove(obj1, false);
    }

    public void jonasElemWrittenReservations(final JOnASReservationEJBCoherenceHelper obj1) {
    }

    /**
     * Same lazy read as loadGCReservations, driven by phoneNumbersPName and phoneNumbersloaded; a
     * failed read leaves the flag false so a later call retries.
     */
    private void loadGCPhoneNumbers() {
        if (!phoneNumbersloaded) {
            try {
                phoneNumbers.read(phoneNumbersPName, null);
                phoneNumbersloaded = true;
            } catch (PException e) {
                TraceEjb.logger.log(BasicLevel.ERROR, "impossible to load the CMR field", e);
                throw new EJBException("Impossible to load the CMR field", e);
            }
        }
    }

    /**
     * Returns the held phoneNumbers Set after the lazy read; the name is logged only for tracing.
     */
    public Collection getPhoneNumbers() {
        TraceEjb.coherence.log(BasicLevel.DEBUG, "phoneNumbers=" + phoneNumbers);
        TraceEjb.coherence.log(BasicLevel.DEBUG, "phoneNumbersPName=" + phoneNumbersPName);
        if (phoneNumbersPName != null) {
            TraceEjb.interp.log(BasicLevel.DEBUG, "phoneNumbersPName.isNull(): " + phoneNumbersPName.isNull());
        }
        loadGCPhoneNumbers();
        TraceEjb.coherence.log(BasicLevel.DEBUG, "return " + phoneNumbers);
        return phoneNumbers;
    }

    /**
     * Null is refused; passing the held set itself is a no-op for the same reason as in
     * setReservations, otherwise the set is cleared, refilled with one-argument add and the bean
     * marked dirty.
     */
    public void setPhoneNumbers(final Collection in) {
        if (in == null) {
            throw new IllegalArgumentException("Assign a null value to a multivalued relationship");
        } else {
            loadGCPhoneNumbers();
            if (in != phoneNumbers) {
                ejbContext.setDirty(true);
                phoneNumbers.clear();
                final Iterator it = in.iterator();
                while (it.hasNext()) {
                    phoneNumbers.add(it.next());
                }
            }
        }
        TraceEjb.coherence.log(BasicLevel.DEBUG, "end: phoneNumbers=" + phoneNumbers);
        TraceEjb.coherence.log(BasicLevel.DEBUG, "end: phoneNumbersPName=" + phoneNumbersPName);
    }

    /**
     * Exports a name for the phoneNumbers set only when none is cached, using the naming context
     * registered for that field and this bean's PName as the owner.
     */
    public PName paGetPhoneNumbers(final Object connection) throws PExceptionIO {
        TraceEjb.coherence.log(BasicLevel.DEBUG, "phoneNumbersPName=" + phoneNumbersPName);
        TraceEjb.coherence.log(BasicLevel.DEBUG, "phoneNumbers=" + phoneNumbers);
        if (phoneNumbersPName == null) {
            try {
                phoneNumbersPName = ((PNamingContext) factory.getPNameCoder("phoneNumbers")).export(connection, phoneNumbers.gcGetPBinding(), ((PBinding) ejbContext.getEntitySwitch()).getPName());
            } catch (PExceptionIO e) {
                throw e;
            } catch (PException e) {
                throw new PExceptionIO(e, "Impossible to fetch a PName of the 'phoneNumbers' field");
            }
        }
        TraceEjb.coherence.log(BasicLevel.DEBUG, "return " + phoneNumbersPName);
        return phoneNumbersPName;
    }

    /**
     * Stores the name only; the loaded flag is left as it is, so the in-memory set is not reread
     * here.
     */
    public void paSetPhoneNumbers(final PName pname, final Object connection) throws PExceptionIO {
        TraceEjb.coherence.log(BasicLevel.DEBUG, "");
        phoneNumbersPName = pname;
        TraceEjb.coherence.log(BasicLevel.DEBUG, "phoneNumbersPName: " + phoneNumbersPName);
        if (phoneNumbersPName != null) {
            TraceEjb.coherence.log(BasicLevel.DEBUG, "phoneNumbersPName.isNull(): " + phoneNumbersPName.isNull());
        }
    }

    public Collection jonasGetPhoneNumbers() {
        TraceEjb.coherence.log(BasicLevel.DEBUG, "return " + phoneNumbers);
        loadGCPhoneNumbers();
        return phoneNumbers;
    }

    /**
     * Replaces the set content using add(obj, false) after the lazy read; the identity check again
     * keeps a self-assignment from clearing the source.
     */
    public void jonasSetPhoneNumbers(final Collection in) {
        TraceEjb.coherence.log(BasicLevel.DEBUG, "");
        if (in == null) {
            throw new IllegalArgumentException("Assign a null value to a relationship");
        } else {
            loadGCPhoneNumbers();
            if (in != phoneNumbers) {
                ejbContext.setDirty(true);
                phoneNumbers.clear();
                final Iterator it = in.iterator();
                while (it.hasNext()) {
                    phoneNumbers.add(it.next(), false);
                }
            }
        }
        TraceEjb.coherence.log(BasicLevel.DEBUG, "END");
    }

    /**
     * Reads the set first, then adds the element with the false flag; the dirty flag is not
     * touched here.
     */
    public void jonasAddPhoneNumbers(final JOnASPhoneEJBCoherenceHelper obj1) {
        TraceEjb.coherence.log(BasicLevel.DEBUG, "");
        loadGCPhoneNumbers();
        phoneNumbers.add(obj1, false);
    }

    /**
     * Reads the set first, then removes the element with the false flag.
     */
    public void jonasRemovePhoneNumbers(final JOnASPhoneEJBCoherenceHelper obj1) {
        TraceEjb.coherence.log(BasicLevel.DEBUG, "");
        loadGCPhoneNumbers();
        phoneNumbers.remove(obj1, false);
    }

    public void jonasElemWrittenPhoneNumbers(final JOnASPhoneEJBCoherenceHelper obj1) {
    }

    /**
     * Resolves the reference only when no object is cached. getPObject returns null for a null or
     * null-valued name, so a customer without a card keeps creditCard null and the lookup runs
     * again on the next call.
     */
    private void loadCMRCreditCard() {
        if (creditCard == null) {
            try {
                creditCard = (CreditCardLocal) getPObject(creditCardPName, true);
            } catch (PException e) {
                TraceEjb.logger.log(BasicLevel.ERROR, "impossible to load the reference", e);
                throw new EJBException("Impossible to load the reference", e);
            }
        }
    }

    /**
     * Loads the reference, then marks the bean dirty and drops both the name and the object;
     * ejbRemove calls it after the card itself has been removed.
     */
    private void clearCreditCard() throws RemoveException {
        loadCMRCreditCard();
        if (creditCard != null) {
        }
        ejbContext.setDirty(true);
        creditCardPName = null;
        creditCard = null;
    }

    /**
     * The object is resolved on demand from creditCardPName through loadCMRCreditCard; a null
     * result means no card is linked.
     */
    public CreditCardLocal getCreditCard() {
        TraceEjb.coherence.log(BasicLevel.DEBUG, "creditCard=" + creditCard);
        TraceEjb.coherence.log(BasicLevel.DEBUG, "creditCardPName=" + creditCardPName);
        if (creditCardPName != null) {
            TraceEjb.interp.log(BasicLevel.DEBUG, "creditCardPName.isNull(): " + creditCardPName.isNull());
        }
        loadCMRCreditCard();
        TraceEjb.coherence.log(BasicLevel.DEBUG, "return " + creditCard);
        return creditCard;
    }

    /**
     * Keeps the one-to-one link consistent on both sides. For example, if customer A holds card X
     * and card Y belongs to customer B, A.setCreditCard(Y) first calls B.jonasSetCreditCard(null),
     * then points Y at A, then points X at no customer, and finally stores Y with a null PName.
     */
    public void setCreditCard(final CreditCardLocal obj) {
        loadCMRCreditCard();
        if (obj != null) {
            JOnASCustomerEJBCoherenceHelper ejb2rem = null;
            try {
                // Asks the new card which customer holds it now; a card whose object no longer
                // exists surfaces as IllegalArgumentException to the caller.
                ejb2rem = ((JOnASCreditCardEJBCoherenceHelper) obj).jonasGetCustomer();
            } catch (NoSuchObjectLocalException e) {
                throw new IllegalArgumentException(e.getMessage());
            }
            if (ejb2rem != null) {
                TraceEjb.coherence.log(BasicLevel.DEBUG, "Remove the relation of the bean which references the parameter" + ejb2rem);
                try {
                    ejb2rem.jonasSetCreditCard(null);
                } catch (Exception e) {
                    throw new EJBException("impossible to remove the relation of the bean which references the parameter", e);
                }
            }
            TraceEjb.coherence.log(BasicLevel.DEBUG, "link the parameter to the current bean");
            // The card is linked to this bean's local object when there is one, and to its remote
            // object otherwise.
            JOnASCustomerEJBCoherenceHelper helper2add = (JOnASCustomerEJBCoherenceHelper) ejbContext.get2EJBLocalObject();
            if (helper2add == null) {
                helper2add = (JOnASCustomerEJBCoherenceHelper) ejbContext.getEJBObject();
            }
            ((JOnASCreditCardEJBCoherenceHelper) obj).jonasSetCustomer(helper2add);
        }
        // The card held before the call loses its link to this customer; with obj null this is the
        // only side effect besides clearing the field.
        if (creditCard != null) {
            ((JOnASCreditCardEJBCoherenceHelper) creditCard).jonasSetCustomer(null);
        }
        // The field changes only when the card differs, so setting the same card again leaves the
        // dirty flag alone; null always passes and marks the bean dirty.
        if (obj == null || !obj.equals(creditCard)) {
            ejbContext.setDirty(true);
            creditCardPName = null;
            creditCard = obj;
        }
        TraceEjb.coherence.log(BasicLevel.DEBUG, "end: creditCard=" + creditCard);
        TraceEjb.coherence.log(BasicLevel.DEBUG, "end: creditCardPName=" + creditCardPName);
    }

    /**
     * Supplies the stored form of the reference: the cached name if set, else the PName of the
     * cached object (which must be a PObject), else the null name of the creditCard coder. The
     * result is cached until the next setter call clears it.
     */
    public PName paGetCreditCard(final Object connection) throws PExceptionIO {
        TraceEjb.coherence.log(BasicLevel.DEBUG, "creditCardPName=" + creditCardPName);
        TraceEjb.coherence.log(BasicLevel.DEBUG, "creditCard=" + creditCard);
        if (creditCardPName == null) {
            if (creditCard != null) {
                creditCardPName = ((PObject) creditCard).getPName();
            } else {
                creditCardPName = (factory.getPNameCoder("creditCard")).getNull();
            }
        }
        TraceEjb.coherence.log(BasicLevel.DEBUG, "return " + creditCardPName);
        return creditCardPName;
    }

    /**
     * Dropping the cached object makes the next read resolve the reference from the new name.
     */
    public void paSetCreditCard(final PName pname, final Object connection) throws PExceptionIO {
        TraceEjb.coherence.log(BasicLevel.DEBUG, "");
        creditCard = null;
        creditCardPName = pname;
        TraceEjb.coherence.log(BasicLevel.DEBUG, "creditCardPName: " + creditCardPName);
        if (creditCardPName != null) {
            TraceEjb.coherence.log(BasicLevel.DEBUG, "creditCardPName.isNull(): " + creditCardPName.isNull());
        }
    }

    /**
     * Loads the reference and returns it cast to the helper type, so the object held must
     * implement JOnASCreditCardEJBCoherenceHelper.
     */
    public JOnASCreditCardEJBCoherenceHelper jonasGetCreditCard() {
        loadCMRCreditCard();
        TraceEjb.coherence.log(BasicLevel.DEBUG, "return " + creditCard);
        return (JOnASCreditCardEJBCoherenceHelper) creditCard;
    }

    /**
     * Changes only this bean's side of the link, without calling into the card; setCreditCard
     * relies on this when it detaches the card's former owner.
     */
    public void jonasSetCreditCard(final JOnASCreditCardEJBCoherenceHelper obj) {
        TraceEjb.coherence.log(BasicLevel.DEBUG, "");
        if (obj == null || !obj.equals(creditCard)) {
            ejbContext.setDirty(true);
            creditCardPName = null;
            creditCard = (CreditCardLocal) obj;
        }
    }

    /**
     * Same lazy resolution as loadCMRCreditCard, using homeAddressPName; a null or null-valued
     * name leaves homeAddress null.
     */
    private void loadCMRHomeAddress() {
        if (homeAddress == null) {
            try {
                homeAddress = (AddressLocal) getPObject(homeAddressPName, true);
            } catch (PException e) {
                TraceEjb.logger.log(BasicLevel.ERROR, "impossible to load the reference", e);
                throw new EJBException("Impossible to load the reference", e);
            }
        }
    }

    /**
     * Marks the bean dirty and forgets both the name and the object; ejbRemove calls it after the
     * address itself has been removed.
     */
    private void clearHomeAddress() throws RemoveException {
        loadCMRHomeAddress();
        if (homeAddress != null) {
        }
        ejbContext.setDirty(true);
        homeAddressPName = null;
        homeAddress = null;
    }

    /**
     * Resolves the address on demand from homeAddressPName; the name logging is tracing only.
     */
    public AddressLocal getHomeAddress() {
        TraceEjb.coherence.log(BasicLevel.DEBUG, "homeAddress=" + homeAddress);
        TraceEjb.coherence.log(BasicLevel.DEBUG, "homeAddressPName=" + homeAddressPName);
        if (homeAddressPName != null) {
            TraceEjb.interp.log(BasicLevel.DEBUG, "homeAddressPName.isNull(): " + homeAddressPName.isNull());
        }
        loadCMRHomeAddress();
        TraceEjb.coherence.log(BasicLevel.DEBUG, "return " + homeAddress);
        return homeAddress;
    }

    /**
     * Follows the same steps as setCreditCard: detach the address from any customer holding it,
     * link it to this bean's local or remote object, unlink the address held before, then store
     * the new one with a null PName.
     */
    public void setHomeAddress(final AddressLocal obj) {
        loadCMRHomeAddress();
        if (obj != null) {
            JOnASCustomerEJBCoherenceHelper ejb2rem = null;
            try {
                // The inverse side is read through jonasGetJonasCMRCustomer_Address; a missing
                // object is reported as IllegalArgumentException.
                ejb2rem = ((JOnASAddressEJBCoherenceHelper) obj).jonasGetJonasCMRCustomer_Address();
            } catch (NoSuchObjectLocalException e) {
                throw new IllegalArgumentException(e.getMessage());
            }
            if (ejb2rem != null) {
                TraceEjb.coherence.log(BasicLevel.DEBUG, "Remove the relation of the bean which references the parameter" + ejb2rem);
                try {
                    ejb2rem.jonasSetHomeAddress(null);
                } catch (Exception e) {
                    throw new EJBException("impossible to remove the relation of the bean which references the parameter", e);
                }
            }
            TraceEjb.coherence.log(BasicLevel.DEBUG, "link the parameter to the current bean");
            JOnASCustomerEJBCoherenceHelper helper2add = (JOnASCustomerEJBCoherenceHelper) ejbContext.get2EJBLocalObject();
            if (helper2add == null) {
                helper2add = (JOnASCustomerEJBCoherenceHelper) ejbContext.getEJBObject();
            }
            ((JOnASAddressEJBCoherenceHelper) obj).jonasSetJonasCMRCustomer_Address(helper2add);
        }
        // The address held before the call is unlinked from this customer after the new one has
        // been linked.
        if (homeAddress != null) {
            ((JOnASAddressEJBCoherenceHelper) homeAddress).jonasSetJonasCMRCustomer_Address(null);
        }
        // Only a different address, or null, updates the field and marks the bean dirty.
        if (obj == null || !obj.equals(homeAddress)) {
            ejbContext.setDirty(true);
            homeAddressPName = null;
            homeAddress = obj;
        }
        TraceEjb.coherence.log(BasicLevel.DEBUG, "end: homeAddress=" + homeAddress);
        TraceEjb.coherence.log(BasicLevel.DEBUG, "end: homeAddressPName=" + homeAddressPName);
    }

    /**
     * Returns the cached name, or the address object's PName, or the homeAddress coder's null
     * name, and caches whichever it chose.
     */
    public PName paGetHomeAddress(final Object connection) throws PExceptionIO {
        TraceEjb.coherence.log(BasicLevel.DEBUG, "homeAddressPName=" + homeAddressPName);
        TraceEjb.coherence.log(BasicLevel.DEBUG, "homeAddress=" + homeAddress);
        if (homeAddressPName == null) {
            if (homeAddress != null) {
                homeAddressPName = ((PObject) homeAddress).getPName();
            } else {
                homeAddressPName = (factory.getPNameCoder("homeAddress")).getNull();
            }
        }
        TraceEjb.coherence.log(BasicLevel.DEBUG, "return " + homeAddressPName);
        return homeAddressPName;
    }

    /**
     * The cached object is dropped so the next access resolves it from the new name.
     */
    public void paSetHomeAddress(final PName pname, final Object connection) throws PExceptionIO {
        TraceEjb.coherence.log(BasicLevel.DEBUG, "");
        homeAddress = null;
        homeAddressPName = pname;
        TraceEjb.coherence.log(BasicLevel.DEBUG, "homeAddressPName: " + homeAddressPName);
        if (homeAddressPName != null) {
            TraceEjb.coherence.log(BasicLevel.DEBUG, "homeAddressPName.isNull(): " + homeAddressPName.isNull());
        }
    }

    /**
     * Loads the reference and returns it cast to the helper type used by the inverse side.
     */
    public JOnASAddressEJBCoherenceHelper jonasGetHomeAddress() {
        loadCMRHomeAddress();
        TraceEjb.coherence.log(BasicLevel.DEBUG, "return " + homeAddress);
        return (JOnASAddressEJBCoherenceHelper) homeAddress;
    }

    /**
     * Updates this side only; setHomeAddress calls it on a former owner to detach it.
     */
    public void jonasSetHomeAddress(final JOnASAddressEJBCoherenceHelper obj) {
        TraceEjb.coherence.log(BasicLevel.DEBUG, "");
        if (obj == null || !obj.equals(homeAddress)) {
            ejbContext.setDirty(true);
            homeAddressPName = null;
            homeAddress = (AddressLocal) obj;
        }
    }

    /**
     * Runs the bean's own post-create logic first, then writes the whole state once through the
     * entity switch's binding and clears the dirty flag, so the first ejbStore does not rewrite
     * the same values. A failed write becomes EJBException carrying the innermost cause's message.
     */
    public void ejbPostCreate(final Integer _pk0) {
        TraceEjb.interp.log(BasicLevel.DEBUG, "differed writing at create");
        super.ejbPostCreate(_pk0);
        final PBinding pb = (PBinding) ejbContext.getEntitySwitch();
        Object connection = null;
        try {
            connection = factory.getConnection(null);
            pb.write(connection, this);
            ejbContext.setDirty(false);
        } catch (Exception e) {
            TraceEjb.logger.log(BasicLevel.ERROR, "Failed to create bean: ", getInnerException(e));
            throw new EJBException("Failed to create bean: " + getInnerException(e).getMessage());
        } finally {
            // Failures to release the connection are only logged, so they do not replace the
            // result or exception of the write.
            try {
                if (connection != null) {
                    factory.releaseConnection(connection);
                }
            } catch (Exception e) {
                TraceEjb.logger.log(BasicLevel.ERROR, "Impossible to release connection", e);
            }
        }
    }

    /**
     * Returns the PName of the new bean. All fields, both sets and both names are reset before
     * super.ejbCreate so no value from earlier use of this instance survives; the jonas setters
     * used for the relations also mark the bean dirty.
     */
    public PName _ejbCreate(final Integer _pk0)
            throws CreateException {
        TraceEjb.interp.log(BasicLevel.DEBUG, "");
        hasGoodCredit = false;
        firstName = null;
        id = null;
        lastName = null;
        reservations.reset();
        reservationsPName = null;
        phoneNumbers.reset();
        phoneNumbersPName = null;
        jonasSetCreditCard(null);
        jonasSetHomeAddress(null);
        // Opens the window in which setId may assign the primary key, and closes it right after
        // super.ejbCreate returns.
        setPkAllowed = true;
        super.ejbCreate(_pk0);
        setPkAllowed = false;
        final PBinding pb = (PBinding) ejbContext.getEntitySwitch();
        TraceEjb.interp.log(BasicLevel.DEBUG, "pb=" + pb);
        Object connection = null;
        try {
            connection = factory.getConnection(null);
            // Exports the binding under the id, converted by JavaType.toObject, which gives the
            // bean its PName.
            pb.export(connection, JavaType.toObject(getId()));
            TraceEjb.interp.log(BasicLevel.DEBUG, "PName=" + pb.getPName());
            return pb.getPName();
        } catch (PExceptionExistingDSI e) {
            throw new DuplicateKeyException(e.getMessage());
        } catch (PExceptionExistingName e) {
            throw new DuplicateKeyException(e.getMessage());
        } catch (PExceptionNaming e) {
            throw new CreateException("The pk fields has not been initialized the ejbCreate method of the bean CustomerEJB");
        } catch (Exception e) {
            TraceEjb.logger.log(BasicLevel.ERROR, "Failed to create bean: ", getInnerException(e));
            throw new CreateException("Failed to create bean: " + getInnerException(e).getMessage());
        } finally {
            try {
                if (connection != null) {
                    factory.releaseConnection(connection);
                }
            } catch (Exception e) {
                TraceEjb.logger.log(BasicLevel.ERROR, "Impossible to release connection", e);
            }
        }
    }

    /**
     * The home serves as a Coder that turns the integer key into a PName. The local home is
     * preferred and the remote home is used when there is none; a decode failure becomes
     * FinderException, and the existence check is left to the PName overload.
     */
    public PName ejbFindByPrimaryKey(final Integer _pk0p)
            throws FinderException {
        Coder homeCoder = (Coder) ejbContext.getEntityFactory().getLocalHome();
        if (homeCoder == null) {
            homeCoder = (Coder) ejbContext.getEntityFactory().getHome();
        }
        Object connection = null;
        PName pname;
        try {
            pname = homeCoder.decode(_pk0p);
        } catch (Exception e) {
            TraceEjb.logger.log(BasicLevel.ERROR, "Failed to decode the primary key:" + _pk0p, e);
            throw new FinderException("Failed to decode the primary key:" + _pk0p);
        }
        return ejbFindByPrimaryKey(pname);
    }

    /**
     * Binds the entity switch's binding to the name and checks that stored state exists; the name
     * is returned unchanged on success.
     */
    public PName ejbFindByPrimaryKey(final PName pname)
            throws FinderException {
        TraceEjb.interp.log(BasicLevel.DEBUG, pname);
        final PBinding pb = (PBinding) ejbContext.getEntitySwitch();
        Object connection = null;
        try {
            connection = factory.getConnection(null);
            pb.bind(pname);
            if (!pb.exist(connection)) {
                TraceEjb.interp.log(BasicLevel.DEBUG, "Object not found in database (ejbFindByPrimaryKey(" + pname + "))");
                // Unbinding before throwing leaves the binding not pointing at a name with no
                // stored state.
                pb.unbind();
                throw new ObjectNotFoundException("Object not found in database (ejbFindByPrimaryKey(" + pname + "))");
            }
            return pname;
        } catch (ObjectNotFoundException e) {
            throw e;
        } catch (Exception e) {
            TraceEjb.logger.log(BasicLevel.ERROR, "Failed to find bean from database in ejbFindByPrimaryKey" + pname, getInnerException(e));
            throw new FinderException("Failed to find bean from database in ejbFindByPrimaryKey");
        } finally {
            try {
                if (connection != null) {
                    factory.releaseConnection(connection);
                }
            } catch (Exception e) {
                TraceEjb.logger.log(BasicLevel.ERROR, "Impossible to release connection", e);
            }
        }
    }

    /**
     * Evaluates a query with no parameters on a fresh connection and collects the value in the
     * last column of each tuple (index getSize(), counting from 1). No matches give an empty list,
     * not an exception.
     */
    public Collection ejbFindAllCustomers()
            throws FinderException {
        TraceEjb.interp.log(BasicLevel.DEBUG, "");
        TupleCollection tc = null;
        Object connection = null;
        try {
            final BasicParameterOperand[] params = new BasicParameterOperand[0];
            connection = factory.getConnection(null);
            tc = factory.evaluate(connection, (short) 1, params);
            final ArrayList result = new ArrayList();
            // The loop reads the current tuple before calling next, so a non-empty collection is
            // taken to start on its first row; the isEmpty check keeps an empty result from being
            // read.
            if (!tc.isEmpty()) {
                do {
                    result.add(tc.getTuple().getObject(tc.getMetaData().getSize()));
                }
                while (tc.next());
            }
            return result;
        } catch (PException e) {
            TraceEjb.logger.log(BasicLevel.ERROR, "Problem during the evaluation of FindAllCustomers", e);
            throw new FinderException("An error is occured during the evaluation of the FindAllCustomers request:" + e.getMessage());
        } catch (MedorException e) {
            TraceEjb.logger.log(BasicLevel.ERROR, "Problem during the evaluation of FindAllCustomers", e);
            throw new FinderException("An error is occured during the evaluation of the FindAllCustomers request:" + e.getMessage());
        } finally {
            // The tuple collection is closed before the connection is released; each step's
            // failure is only logged, so cleanup errors do not replace the result or the
            // FinderException.
            if (tc != null) {
                try {
                    tc.close();
                } catch (Exception e) {
                    TraceEjb.interp.log(BasicLevel.ERROR, "failed to close the TupleCollection in the finder method FindAllCustomers", e);
                }
            }
            if (connection != null) {
                try {
                    factory.releaseConnection(connection);
                } catch (Exception e) {
                    TraceEjb.logger.log(BasicLevel.ERROR, "impossible to close a connection", e);
                }
            }
        }
    }

    /**
     * Same multi-row pattern as ejbFindAllCustomers, with _p0 bound to parameter ?1 and _p1 to ?2,
     * both as strings; the number passed to evaluate and the parameters are the only differences
     * between these finders.
     */
    public Collection ejbFindByName(final String _p0, final String _p1)
            throws FinderException {
        TraceEjb.interp.log(BasicLevel.DEBUG, "");
        TupleCollection tc = null;
        Object connection = null;
        try {
            final BasicParameterOperand[] params = new BasicParameterOperand[2];
            params[0] = new BasicParameterOperand(PTypeSpace.STRING, "?1", _p0);
            params[1] = new BasicParameterOperand(PTypeSpace.STRING, "?2", _p1);
            connection = factory.getConnection(null);
            tc = factory.evaluate(connection, (short) 5, params);
            final ArrayList result = new ArrayList();
            if (!tc.isEmpty()) {
                do {
                    result.add(tc.getTuple().getObject(tc.getMetaData().getSize()));
                }
                while (tc.next());
            }
            return result;
        } catch (PException e) {
            TraceEjb.logger.log(BasicLevel.ERROR, "Problem during the evaluation of FindByName", e);
            throw new FinderException("An error is occured during the evaluation of the FindByName request:" + e.getMessage());
        } catch (MedorException e) {
            TraceEjb.logger.log(BasicLevel.ERROR, "Problem during the evaluation of FindByName", e);
            throw new FinderException("An error is occured during the evaluation of the FindByName request:" + e.getMessage());
        } finally {
            if (tc != null) {
                try {
                    tc.close();
                } catch (Exception e) {
                    TraceEjb.interp.log(BasicLevel.ERROR, "failed to close the TupleCollection in the finder method FindByName", e);
                }
            }
            if (connection != null) {
                try {
                    factory.releaseConnection(connection);
                } catch (Exception e) {
                    TraceEjb.logger.log(BasicLevel.ERROR, "impossible to close a connection", e);
                }
            }
        }
    }

    /**
     * Single-object finder: no rows throw ObjectNotFoundException, exactly one row returns its
     * PName, and more than one row throws FinderException.
     */
    public PName ejbFindByExactName(final String _p0, final String _p1)
            throws FinderException {
        TraceEjb.interp.log(BasicLevel.DEBUG, "");
        TupleCollection tc = null;
        Object connection = null;
        try {
            final BasicParameterOperand[] params = new BasicParameterOperand[2];
            params[0] = new BasicParameterOperand(PTypeSpace.STRING, "?1", _p0);
            params[1] = new BasicParameterOperand(PTypeSpace.STRING, "?2", _p1);
            connection = factory.getConnection(null);
            tc = factory.evaluate(connection, (short) 3, params);
            if (tc.isEmpty()) {
                TraceEjb.interp.log(BasicLevel.DEBUG, "The bean was not found in the support");
                // This exception is not a PException or MedorException, so it passes through the
                // catch clauses below unchanged.
                throw new ObjectNotFoundException("The bean was not found in the support");
            } else {
                final PName pname = (PName) tc.getTuple().getObject(tc.getMetaData().getSize());
                // After reading the first row, isLast decides the case: with two matching
                // customers it is false and the call fails instead of returning either one.
                if (tc.isLast()) {
                    return pname;
                } else {
                    throw new FinderException("There is more than one object in response to the FindByExactName single-object finder");
                }
            }
        } catch (PException e) {
            TraceEjb.logger.log(BasicLevel.ERROR, "Problem during the evaluation of the finder method FindByExactName", getInnerException(e));
            throw new FinderException("An error is occured during the evaluation of the FindByExactName request:" + e.getMessage());
        } catch (MedorException e) {
            TraceEjb.logger.log(BasicLevel.ERROR, "Problem during the evaluation of the finder method FindByExactName", getInnerException(e));
            throw new FinderException("An error is occured during the evaluation of the FindByExactName request:" + e.getMessage());
        } finally {
            if (tc != null) {
                try {
                    tc.close();
                } catch (Exception e) {
                    TraceEjb.interp.log(BasicLevel.ERROR, "failed to close the TupleCollection in the finder method FindByExactName", e);
                }
            }
            if (connection != null) {
                try {
                    factory.releaseConnection(connection);
                } catch (Exception e) {
                    TraceEjb.logger.log(BasicLevel.ERROR, "impossible to close a connection", e);
                }
            }
        }
    }

    /**
     * Multi-row finder with three string parameters bound in order to ?1, ?2 and ?3.
     */
    public Collection ejbFindByNameAndState(final String _p0, final String _p1, final String _p2)
            throws FinderException {
        TraceEjb.interp.log(BasicLevel.DEBUG, "");
        TupleCollection tc = null;
        Object connection = null;
        try {
            final BasicParameterOperand[] params = new BasicParameterOperand[3];
            params[0] = new BasicParameterOperand(PTypeSpace.STRING, "?1", _p0);
            params[1] = new BasicParameterOperand(PTypeSpace.STRING, "?2", _p1);
            params[2] = new BasicParameterOperand(PTypeSpace.STRING, "?3", _p2);
            connection = factory.getConnection(null);
            tc = factory.evaluate(connection, (short) 6, params);
            final ArrayList result = new ArrayList();
            if (!tc.isEmpty()) {
                do {
                    result.add(tc.getTuple().getObject(tc.getMetaData().getSize()));
                }
                while (tc.next());
            }
            return result;
        } catch (PException e) {
            TraceEjb.logger.log(BasicLevel.ERROR, "Problem during the evaluation of FindByNameAndState", e);
            throw new FinderException("An error is occured during the evaluation of the FindByNameAndState request:" + e.getMessage());
        } catch (MedorException e) {
            TraceEjb.logger.log(BasicLevel.ERROR, "Problem during the evaluation of FindByNameAndState", e);
            throw new FinderException("An error is occured during the evaluation of the FindByNameAndState request:" + e.getMessage());
        } finally {
            if (tc != null) {
                try {
                    tc.close();
                } catch (Exception e) {
                    TraceEjb.interp.log(BasicLevel.ERROR, "failed to close the TupleCollection in the finder method FindByNameAndState", e);
                }
            }
            if (connection != null) {
                try {
                    factory.releaseConnection(connection);
                } catch (Exception e) {
                    TraceEjb.logger.log(BasicLevel.ERROR, "impossible to close a connection", e);
                }
            }
        }
    }

    /**
     * Single-object finder with no parameters; zero matches, one match and several matches are
     * handled as in ejbFindByExactName.
     */
    public PName ejbFindSmith90()
            throws FinderException {
        TraceEjb.interp.log(BasicLevel.DEBUG, "");
        TupleCollection tc = null;
        Object connection = null;
        try {
            final BasicParameterOperand[] params = new BasicParameterOperand[0];
            connection = factory.getConnection(null);
            tc = factory.evaluate(connection, (short) 11, params);
            if (tc.isEmpty()) {
                TraceEjb.interp.log(BasicLevel.DEBUG, "The bean was not found in the support");
                throw new ObjectNotFoundException("The bean was not found in the support");
            } else {
                final PName pname = (PName) tc.getTuple().getObject(tc.getMetaData().getSize());
                if (tc.isLast()) {
                    return pname;
                } else {
                    throw new FinderException("There is more than one object in response to the FindSmith90 single-object finder");
                }
            }
        } catch (PException e) {
            TraceEjb.logger.log(BasicLevel.ERROR, "Problem during the evaluation of the finder method FindSmith90", getInnerException(e));
            throw new FinderException("An error is occured during the evaluation of the FindSmith90 request:" + e.getMessage());
        } catch (MedorException e) {
            TraceEjb.logger.log(BasicLevel.ERROR, "Problem during the evaluation of the finder method FindSmith90", getInnerException(e));
            throw new FinderException("An error is occured during the evaluation of the FindSmith90 request:" + e.getMessage());
        } finally {
            if (tc != null) {
                try {
                    tc.close();
                } catch (Exception e) {
                    TraceEjb.interp.log(BasicLevel.ERROR, "failed to close the TupleCollection in the finder method FindSmith90", e);
                }
            }
            if (connection != null) {
                try {
                    factory.releaseConnection(connection);
                } catch (Exception e) {
                    TraceEjb.logger.log(BasicLevel.ERROR, "impossible to close a connection", e);
                }
            }
        }
    }

    /**
     * Multi-row finder without parameters; each result is the PName in the tuple's last column.
     */
    public Collection ejbFindByGoodCredit()
            throws FinderException {
        TraceEjb.interp.log(BasicLevel.DEBUG, "");
        TupleCollection tc = null;
        Object connection = null;
        try {
            final BasicParameterOperand[] params = new BasicParameterOperand[0];
            connection = factory.getConnection(null);
            tc = factory.evaluate(connection, (short) 4, params);
            final ArrayList result = new ArrayList();
            if (!tc.isEmpty()) {
                do {
                    result.add(tc.getTuple().getObject(tc.getMetaData().getSize()));
                }
                while (tc.next());
            }
            return result;
        } catch (PException e) {
            TraceEjb.logger.log(BasicLevel.ERROR, "Problem during the evaluation of FindByGoodCredit", e);
            throw new FinderException("An error is occured during the evaluation of the FindByGoodCredit request:" + e.getMessage());
        } catch (MedorException e) {
            TraceEjb.logger.log(BasicLevel.ERROR, "Problem during the evaluation of FindByGoodCredit", e);
            throw new FinderException("An error is occured during the evaluation of the FindByGoodCredit request:" + e.getMessage());
        } finally {
            if (tc != null) {
                try {
                    tc.close();
                } catch (Exception e) {
                    TraceEjb.interp.log(BasicLevel.ERROR, "failed to close the TupleCollection in the finder method FindByGoodCredit", e);
                }
            }
            if (connection != null) {
                try {
                    factory.releaseConnection(connection);
                } catch (Exception e) {
                    TraceEjb.logger.log(BasicLevel.ERROR, "impossible to close a connection", e);
                }
            }
        }
    }

    /**
     * Multi-row finder with two string parameters, _p0 as ?1 and _p1 as ?2.
     */
    public Collection ejbFindByCity(final String _p0, final String _p1)
            throws FinderException {
        TraceEjb.interp.log(BasicLevel.DEBUG, "");
        TupleCollection tc = null;
        Object connection = null;
        try {
            final BasicParameterOperand[] params = new BasicParameterOperand[2];
            params[0] = new BasicParameterOperand(PTypeSpace.STRING, "?1", _p0);
            params[1] = new BasicParameterOperand(PTypeSpace.STRING, "?2", _p1);
            connection = factory.getConnection(null);
            tc = factory.evaluate(connection, (short) 2, params);
            final ArrayList result = new ArrayList();
            if (!tc.isEmpty()) {
                do {
                    result.add(tc.getTuple().getObject(tc.getMetaData().getSize()));
                }
                while (tc.next());
            }
            return result;
        } catch (PException e) {
            TraceEjb.logger.log(BasicLevel.ERROR, "Problem during the evaluation of FindByCity", e);
            throw new FinderException("An error is occured during the evaluation of the FindByCity request:" + e.getMessage());
        } catch (MedorException e) {
            TraceEjb.logger.log(BasicLevel.ERROR, "Problem during the evaluation of FindByCity", e);
            throw new FinderException("An error is occured during the evaluation of the FindByCity request:" + e.getMessage());
        } finally {
            if (tc != null) {
                try {
                    tc.close();
                } catch (Exception e) {
                    TraceEjb.interp.log(BasicLevel.ERROR, "failed to close the TupleCollection in the finder method FindByCity", e);
                }
            }
            if (connection != null) {
                try {
                    factory.releaseConnection(connection);
                } catch (Exception e) {
                    TraceEjb.logger.log(BasicLevel.ERROR, "impossible to close a connection", e);
                }
            }
        }
    }

    /**
     * Multi-row finder without parameters, same result handling and cleanup as the other
     * collection finders.
     */
    public Collection ejbFindInHotStates()
            throws FinderException {
        TraceEjb.interp.log(BasicLevel.DEBUG, "");
        TupleCollection tc = null;
        Object connection = null;
        try {
            final BasicParameterOperand[] params = new BasicParameterOperand[0];
            connection = factory.getConnection(null);
            tc = factory.evaluate(connection, (short) 9, params);
            final ArrayList result = new ArrayList();
            if (!tc.isEmpty()) {
                do {
                    result.add(tc.getTuple().getObject(tc.getMetaData().getSize()));
                }
                while (tc.next());
            }
            return result;
        } catch (PException e) {
            TraceEjb.logger.log(BasicLevel.ERROR, "Problem during the evaluation of FindInHotStates", e);
            throw new FinderException("An error is occured during the evaluation of the FindInHotStates request:" + e.getMessage());
        } catch (MedorException e) {
            TraceEjb.logger.log(BasicLevel.ERROR, "Problem during the evaluation of FindInHotStates", e);
            throw new FinderException("An error is occured during the evaluation of the FindInHotStates request:" + e.getMessage());
        } finally {
            if (tc != null) {
                try {
                    tc.close();
                } catch (Exception e) {
                    TraceEjb.interp.log(BasicLevel.ERROR, "failed to close the TupleCollection in the finder method FindInHotStates", e);
                }
            }
            if (connection != null) {
                try {
                    factory.releaseConnection(connection);
                } catch (Exception e) {
                    TraceEjb.logger.log(BasicLevel.ERROR, "impossible to close a connection", e);
                }
            }
        }
    }

    /**
     * Multi-row finder without parameters; an empty result yields an empty list.
     */
    public Collection ejbFindWithNoReservations()
            throws FinderException {
        TraceEjb.interp.log(BasicLevel.DEBUG, "");
        TupleCollection tc = null;
        Object connection = null;
        try {
            final BasicParameterOperand[] params = new BasicParameterOperand[0];
            connection = factory.getConnection(null);
            tc = factory.evaluate(connection, (short) 12, params);
            final ArrayList result = new ArrayList();
            if (!tc.isEmpty()) {
                do {
                    result.add(tc.getTuple().getObject(tc.getMetaData().getSize()));
                }
                while (tc.next());
            }
            return result;
        } catch (PException e) {
            TraceEjb.logger.log(BasicLevel.ERROR, "Problem during the evaluation of FindWithNoReservations", e);
            throw new FinderException("An error is occured during the evaluation of the FindWithNoReservations request:" + e.getMessage());
        } catch (MedorException e) {
            TraceEjb.logger.log(BasicLevel.ERROR, "Problem during the evaluation of FindWithNoReservations", e);
            throw new FinderException("An error is occured during the evaluation of the FindWithNoReservations request:" + e.getMessage());
        } finally {
            if (tc != null) {
                try {
                    tc.close();
                } catch (Exception e) {
                    TraceEjb.interp.log(BasicLevel.ERROR, "failed to close the TupleCollection in the finder method FindWithNoReservations", e);
                }
            }
            if (connection != null) {
                try {
                    factory.releaseConnection(connection);
                } catch (Exception e) {
                    TraceEjb.logger.log(BasicLevel.ERROR, "impossible to close a connection", e);
                }
            }
        }
    }

    /**
     * Multi-row finder whose parameter is a cruise reference passed as a PName.
     */
    public Collection ejbFindOnCruise(final CruiseLocal _p0)
            throws FinderException {
        TraceEjb.interp.log(BasicLevel.DEBUG, "");
        TupleCollection tc = null;
        Object connection = null;
        try {
            final BasicParameterOperand[] params = new BasicParameterOperand[1];
            // A null cruise is turned into the null PName of the CruiseEJB binder, so the query
            // gets a name value instead of the cast below failing on null.
            if (_p0 == null) {
                final PClassMapping cm = (PClassMapping) factory.getContainer().getBeanFactory("CruiseEJB");
                params[0] = new BasicParameterOperand(PTypeSpaceMedor.PNAME, "?1", cm.getPBinder().getNull());
            } else {
                // A non-null cruise must implement PObject for its name to be taken.
                params[0] = new BasicParameterOperand(PTypeSpaceMedor.PNAME, "?1", ((PObject) _p0).getPName());
            }
            connection = factory.getConnection(null);
            tc = factory.evaluate(connection, (short) 10, params);
            final ArrayList result = new ArrayList();
            if (!tc.isEmpty()) {
                do {
                    result.add(tc.getTuple().getObject(tc.getMetaData().getSize()));
                }
                while (tc.next());
            }
            return result;
        } catch (PException e) {
            TraceEjb.logger.log(BasicLevel.ERROR, "Problem during the evaluation of FindOnCruise", e);
            throw new FinderException("An error is occured during the evaluation of the FindOnCruise request:" + e.getMessage());
        } catch (MedorException e) {
            TraceEjb.logger.log(BasicLevel.ERROR, "Problem during the evaluation of FindOnCruise", e);
            throw new FinderException("An error is occured during the evaluation of the FindOnCruise request:" + e.getMessage());
        } finally {
            if (tc != null) {
                try {
                    tc.close();
                } catch (Exception e) {
                    TraceEjb.interp.log(BasicLevel.ERROR, "failed to close the TupleCollection in the finder method FindOnCruise", e);
                }
            }
            if (connection != null) {
                try {
                    factory.releaseConnection(connection);
                } catch (Exception e) {
                    TraceEjb.logger.log(BasicLevel.ERROR, "impossible to close a connection", e);
                }
            }
        }
    }

    /**
     * Multi-row finder with one string parameter bound to ?1.
     */
    public Collection ejbFindByState(final String _p0)
            throws FinderException {
        TraceEjb.interp.log(BasicLevel.DEBUG, "");
        TupleCollection tc = null;
        Object connection = null;
        try {
            final BasicParameterOperand[] params = new BasicParameterOperand[1];
            params[0] = new BasicParameterOperand(PTypeSpace.STRING, "?1", _p0);
            connection = factory.getConnection(null);
            tc = factory.evaluate(connection, (short) 8, params);
            final ArrayList result = new ArrayList();
            if (!tc.isEmpty()) {
                do {
                    result.add(tc.getTuple().getObject(tc.getMetaData().getSize()));
                }
                while (tc.next());
            }
            return result;
        } catch (PException e) {
            TraceEjb.logger.log(BasicLevel.ERROR, "Problem during the evaluation of FindByState", e);
            throw new FinderException("An error is occured during the evaluation of the FindByState request:" + e.getMessage());
        } catch (MedorException e) {
            TraceEjb.logger.log(BasicLevel.ERROR, "Problem during the evaluation of FindByState", e);
            throw new FinderException("An error is occured during the evaluation of the FindByState request:" + e.getMessage());
        } finally {
            if (tc != null) {
                try {
                    tc.close();
                } catch (Exception e) {
                    TraceEjb.interp.log(BasicLevel.ERROR, "failed to close the TupleCollection in the finder method FindByState", e);
                }
            }
            if (connection != null) {
                try {
                    factory.releaseConnection(connection);
                } catch (Exception e) {
                    TraceEjb.logger.log(BasicLevel.ERROR, "impossible to close a connection", e);
                }
            }
        }
    }

    /**
     * Stores the context and, on the first call only, obtains the factory and builds both sets,
     * each with its generated class mapping, a listener holding this bean and a new binding. A
     * failure to create a binding becomes EJBException; super runs after the sets exist.
     */
    public void setEntityContext(final EntityContext ctx) {
        setPkAllowed = false;
        this.ejbContext = (JEntityContext) ctx;
        if (factory == null) {
            factory = (MedorFactory) ejbContext.getEntityFactory();
            Object connection = null;
            reservations = new Set();
            final PClassMapping pcmc0 = factory.getGenClassMapping("reservations");
            reservations.setPClassMapping(pcmc0);
            reservations.setListener(new reservationsOfCustomerEJBListener(this));
            try {
                reservations.setPBinding(pcmc0.createPBinding());
            } catch (PException e) {
                TraceEjb.interp.log(BasicLevel.ERROR, "Impossible to create a PBinding for the relation reservations", e);
                throw new EJBException("Impossible to create a PBinding for the relation reservations", e);
            }
            phoneNumbers = new Set();
            final PClassMapping pcmc1 = factory.getGenClassMapping("phoneNumbers");
            phoneNumbers.setPClassMapping(pcmc1);
            phoneNumbers.setListener(new phoneNumbersOfCustomerEJBListener(this));
            try {
                phoneNumbers.setPBinding(pcmc1.createPBinding());
            } catch (PException e) {
                TraceEjb.interp.log(BasicLevel.ERROR, "Impossible to create a PBinding for the relation phoneNumbers", e);
                throw new EJBException("Impossible to create a PBinding for the relation phoneNumbers", e);
            }
        }
        super.setEntityContext(ctx);
    }

    /**
     * Clears setPkAllowed before the parent's activation logic runs, so an activated instance
     * cannot reset its key.
     */
    public void ejbActivate() {
        setPkAllowed = false;
        super.ejbActivate();
    }

    /**
     * Binds the binding to the primary key, which here is a PName, and reads the state into this
     * instance through the pa setters. If the current transaction cannot be obtained, the error is
     * logged and the read proceeds with a null transaction.
     */
    public void ejbLoad() {
        Object connection = null;
        final PBinding pb = (PBinding) ejbContext.getEntitySwitch();
        try {
            connection = factory.getConnection(null);
            pb.bind((PName) ((JEntitySwitch) pb).getPrimaryKey());
            Transaction tran = null;
            try {
                tran = factory.getTransactionManager().getTransaction();
            } catch (SystemException e) {
                TraceEjb.logger.log(BasicLevel.ERROR, "Cannot get the current transaction to do the read:", e);
            }
            pb.read(connection, this, tran);
            // The sets are marked unread so their next access reads them using the names just
            // loaded, and the dirty flag is cleared because memory now matches storage.
            reservationsloaded = false;
            phoneNumbersloaded = false;
            ejbContext.setDirty(false);
        } catch (Exception e) {
            TraceEjb.logger.log(BasicLevel.ERROR, "Impossible to load", getInnerException(e));
            throw new EJBException(getInnerException(e));
        } finally {
            try {
                if (connection != null) {
                    factory.releaseConnection(connection);
                }
            } catch (Exception e) {
                TraceEjb.logger.log(BasicLevel.ERROR, "Impossible to release connection", e);
            }
        }
        // The parent's ejbLoad runs after the read so it sees the loaded values.
        super.ejbLoad();
    }

    /**
     * The parent's ejbStore runs first so changes it makes are included in the dirty check.
     * Nothing is written unless the bean is dirty or one of the sets reports a modification.
     */
    public void ejbStore() {
        super.ejbStore();
        if (ejbContext.isDirty() || reservations.gcIsModified() || phoneNumbers.gcIsModified()) {
            Object connection = null;
            TraceEjb.interp.log(BasicLevel.DEBUG, "");
            try {
                PName pname = null;
                // The row is written only when dirty, and the flag is cleared right after, so a
                // later failure on a set does not cause the row to be written again.
                if (ejbContext.isDirty()) {
                    TraceEjb.interp.log(BasicLevel.DEBUG, "Store the bean");
                    connection = factory.getConnection(null);
                    final PBinding pb = (PBinding) ejbContext.getEntitySwitch();
                    pname = (PName) ((JEntitySwitch) pb).getPrimaryKey();
                    pb.bind(pname);
                    pb.write(connection, this);
                    ejbContext.setDirty(false);
                }
                // A modified set that has no name yet gets one exported under the bean's primary
                // key before it is written; the connection is opened here if the row write did not
                // open one.
                if (reservations.gcIsModified()) {
                    if (reservationsPName == null) {
                        if (pname == null) {
                            pname = (PName) ejbContext.getEntitySwitch().getPrimaryKey();
                        }
                        try {
                            reservationsPName = ((PNamingContext) factory.getPNameCoder("reservations")).export(connection, reservations.gcGetPBinding(), pname);
                        } catch (PExceptionIO e) {
                            throw e;
                        } catch (PException e) {
                            throw new PExceptionIO(e, "Impossible to fetch a PName of the 'reservations' field");
                        }
                    }
                    TraceEjb.interp.log(BasicLevel.DEBUG, "Store the gen class reservations");
                    if (connection == null) {
                        connection = factory.getConnection(null);
                    }
                    reservations.write(reservationsPName, connection);
                }
                // Same steps as for reservations, using the same connection when one is already
                // open.
                if (phoneNumbers.gcIsModified()) {
                    if (phoneNumbersPName == null) {
                        if (pname == null) {
                            pname = (PName) ejbContext.getEntitySwitch().getPrimaryKey();
                        }
                        try {
                            phoneNumbersPName = ((PNamingContext) factory.getPNameCoder("phoneNumbers")).export(connection, phoneNumbers.gcGetPBinding(), pname);
                        } catch (PExceptionIO e) {
                            throw e;
                        } catch (PException e) {
                            throw new PExceptionIO(e, "Impossible to fetch a PName of the 'phoneNumbers' field");
                        }
                    }
                    TraceEjb.interp.log(BasicLevel.DEBUG, "Store the gen class phoneNumbers");
                    if (connection == null) {
                        connection = factory.getConnection(null);
                    }
                    phoneNumbers.write(phoneNumbersPName, connection);
                }
            } catch (Exception e) {
                TraceEjb.logger.log(BasicLevel.ERROR, "Impossible to store", getInnerException(e));
                // Every store failure, including one from a set, leaves as EJBException wrapping
                // the original exception.
                throw new EJBException(e);
            } finally {
                try {
                    if (connection != null) {
                        factory.releaseConnection(connection);
                    }
                } catch (Exception e) {
                    TraceEjb.logger.log(BasicLevel.ERROR, "Impossible to release connection", e);
                }
            }
        }
    }

    /**
     * Re-entry guard for ejbRemove: a nested call made while this removal is still under way
     * returns at once, and the finally block resets the flag.
     */
    private boolean ejbRemoveCalled = false;

    /**
     * Removes the bean in two phases. First it cascades: after the parent's ejbRemove, each phone
     * number, the credit card and the home address are removed. Then both sets are emptied and
     * both references cleared. Second, it deletes the stored state of the bean and of both sets on
     * one connection.
     */
    public void ejbRemove() throws RemoveException {
        if (ejbRemoveCalled) {
            return;
        }
        ejbRemoveCalled = true;
        try {
            TraceEjb.interp.log(BasicLevel.DEBUG, "");
            super.ejbRemove();
            loadGCPhoneNumbers();
            Object ejb2rem = null;
            // Each element is cast to EJBLocalObject and removed, so the set must hold local
            // objects.
            final Iterator it = phoneNumbers.iterator();
            while (it.hasNext()) {
                ejb2rem = it.next();
                ((EJBLocalObject) ejb2rem).remove();
            }
            loadCMRCreditCard();
            if (creditCard != null) {
                creditCard.remove();
            }
            loadCMRHomeAddress();
            if (homeAddress != null) {
                homeAddress.remove();
            }
            loadGCReservations();
            reservations.clear();
            loadGCPhoneNumbers();
            // Unlike the reservations set, which is only cleared, the phone number set is emptied
            // with gcClear(true).
            phoneNumbers.gcClear(true);
            clearCreditCard();
            clearHomeAddress();
        } finally {
            ejbRemoveCalled = false;
        }
        // This phase runs after the guard has been reset by the finally block above.
        final PBinding pb = (PBinding) ejbContext.getEntitySwitch();
        Object connection = null;
        try {
            connection = factory.getConnection(null);
            final PName pname = (PName) ((JEntitySwitch) pb).getPrimaryKey();
            TraceEjb.interp.log(BasicLevel.DEBUG, "Remove the bean " + pname);
            pb.bind((PName) ((JEntitySwitch) pb).getPrimaryKey());
            // The bean's binding is unexported and then written; each set below goes through the
            // same unexport-then-write pair.
            pb.unexport(connection);
            pb.write(connection, this);
            TraceEjb.interp.log(BasicLevel.DEBUG, "Remove the multivalued CMR reservations");
            // A set that never received a name is given one now under the bean's PName, so that it
            // can be bound and unexported.
            if (reservationsPName == null) {
                reservationsPName = ((PNamingContext) factory.getPNameCoder("reservations")).export(connection, reservations.gcGetPBinding(), pname);
            }
            PBinding pbc = null;
            pbc = reservations.gcGetPBinding();
            pbc.bind(reservationsPName);
            pbc.unexport(connection);
            reservations.write(reservationsPName, connection);
            TraceEjb.interp.log(BasicLevel.DEBUG, "Remove the multivalued CMR phoneNumbers");
            if (phoneNumbersPName == null) {
                phoneNumbersPName = ((PNamingContext) factory.getPNameCoder("phoneNumbers")).export(connection, phoneNumbers.gcGetPBinding(), pname);
            }
            PBinding pbc1 = null;
            pbc1 = phoneNumbers.gcGetPBinding();
            pbc1.bind(phoneNumbersPName);
            pbc1.unexport(connection);
            phoneNumbers.write(phoneNumbersPName, connection);
            ejbContext.setDirty(false);
        } catch (Exception e) {
            TraceEjb.logger.log(BasicLevel.ERROR, "Impossible to remove", getInnerException(e));
            // Any failure in the delete phase is reported as RemoveException with the original
            // message.
            throw new RemoveException(e.getMessage());
        } finally {
            try {
                if (connection != null) {
                    factory.releaseConnection(connection);
                }
            } catch (Exception e) {
                TraceEjb.logger.log(BasicLevel.ERROR, "Impossible to release connection", e);
            }
        }
    }

    /**
     * Resolves a reference name to an object: a null or null-valued name gives null; otherwise the
     * entity factory comes from the name's manager, and its local or remote home, chosen by the
     * flag, returns the object. Every call shown passes true.
     */
    private Object getPObject(final PName pname, final boolean local) throws PException {
        TraceEjb.interp.log(BasicLevel.DEBUG, "Search PObject with the pnane:" + pname);
        if (pname != null && !pname.isNull()) {
            final JEntityFactory jef = (JEntityFactory) ((PBinder) pname.getPNameManager()).getBinderClassMapping();
            if (local) {
                final PObjectHome home = (PObjectHome) jef.getLocalHome();
                return home.getPObject(pname);
            } else {
                final PObjectHome home = (PObjectHome) jef.getHome();
                return home.getPObject(pname);
            }
        } else {
            return null;
        }
    }

    /**
     * Returns this instance itself as its in-memory form.
     */
    public Object getMemoryInstance() {
        return this;
    }

    /**
     * Follows nested causes through PException, MedorException and EJBException until one has
     * none, and returns that one. An EJBException caused by a PException that nests an
     * SQLException, for example, yields the SQLException; an exception with no nested cause is
     * returned unchanged.
     */
    private static Exception getInnerException(final Exception e) {
        boolean done = false;
        Exception ne = e;
        while (!done) {
            if ((ne instanceof PException) && (((PException) ne).getNestedException() != null)) {
                ne = ((PException) ne).getNestedException();
            } else if ((ne instanceof MedorException) && (((MedorException) ne).getNestedException() != null)) {
                ne = ((MedorException) ne).getNestedException();
            } else if ((ne instanceof javax.ejb.EJBException) && (((javax.ejb.EJBException) ne).getCausedByException() != null)) {
                ne = ((javax.ejb.EJBException) ne).getCausedByException();
            } else {
                done = true;
            }
        }
        return ne;
    }

}
