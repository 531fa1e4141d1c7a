package com.bratedex.phone;

import com.bratedex.customer.CustomerLocal;
import com.bratedex.customer.JOnASCustomerEJBCoherenceHelper;

import java.util.ArrayList;
import java.util.Collection;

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

import jorm.JE2_PhoneAccessor;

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
import org.objectweb.medor.expression.lib.BasicParameterOperand;
import org.objectweb.medor.tuple.api.TupleCollection;
import org.objectweb.util.monolog.api.BasicLevel;

/**
 * Holds the CMP and CMR state of PhoneBean. The pa* methods are the persistence accessor used by
 * read and write and never touch the dirty flag. The public setters mark the context dirty so that
 * ejbStore writes the change.
 */
public class JOnASPhoneEJB_277714135Bean 
  extends PhoneBean 
  implements PAccessor, JE2_PhoneAccessor {

  // --------------------------------------------------------------
  // CMP fields definition
  // true CMP fields 
  // --------------------------------------------------------------

  private Integer JONASAUTOPKFIELD;
  private byte type;
  private String number;

  
  // --------------------------------------------------------------
  // CMP fields definition
  // cmr fields
  // --------------------------------------------------------------

  /**
   * CMR field: jonasCMRCustomer_Phones
   */
  private CustomerLocal jonasCMRCustomer_Phones = null;
  /**
   * jonasCMRCustomer_PhonesPName is used to set the name of the reference of
   * the bean jonasCMRCustomer_Phones and is associated with paGetJonasCMRCustomer_Phones 
   * and paSetJonasCMRCustomer_Phones
   */
  private PName jonasCMRCustomer_PhonesPName = null;


  // --------------------------------------------------------------
  // Specific JOnAS fields
  // --------------------------------------------------------------

  /**
   * ejbContext is the current context of the bean
   */
  protected JEntityContext ejbContext = null;

  /**
   * the MedorFactory allows to work with the persistent contanter.
   */
  private MedorFactory factory = null;

  /**
   * Boolean used to avoid that the developper change the pk
   */
  private boolean setPkAllowed = false;

  // --------------------------------------------------------------
  // Getter and Setters
  // --------------------------------------------------------------

  public Integer getJONASAUTOPKFIELD() { return JONASAUTOPKFIELD; }
  public void setJONASAUTOPKFIELD(Integer value) {
    // The key may be set only while setPkAllowed is true, which is only during the developer's
    // ejbCreate in _ejbCreate; any other call throws.
    if (!setPkAllowed) throw new IllegalStateException("Must not reset a primary key value(JONASAUTOPKFIELD field)");
    ejbContext.setDirty(true);
    this.JONASAUTOPKFIELD = value;
  }
  // access methods for the persistence accessor
  public Integer paGetJONASAUTOPKFIELD() { return this.JONASAUTOPKFIELD; }
  /**
   * Called during read, so no dirty flag is set here; a read must not trigger a store.
   */
  public void paSetJONASAUTOPKFIELD(Integer JONASAUTOPKFIELD) { this.JONASAUTOPKFIELD = JONASAUTOPKFIELD; }
  public byte getType() { return type; }
  public void setType(byte type) {
    // Marks the bean dirty so that ejbStore writes it; the pa* variant below skips this.
    ejbContext.setDirty(true);
    this.type = type;
  }
  // access methods for the persistence accessor
  public byte paGetType() { return this.type; }
  public void paSetType(byte type) { this.type = type; }
  public String getNumber() { return number; }
  public void setNumber(String number) {
    ejbContext.setDirty(true);
    this.number = number;
  }
  // access methods for the persistence accessor
  public String paGetNumber() { return this.number; }
  public void paSetNumber(String number) { this.number = number; }


  // --------------------------------------------------------------
  // CMR's setter and getter and clear methods for field jonasCMRCustomer_Phones
  // --------------------------------------------------------------

  /**
   * CMR init method: loads the referenced bean from its PName if needed
   */
  private void loadCMRJonasCMRCustomer_Phones() {
    // Loads only when no reference is cached. A null or null-valued PName leaves it null, so the
    // lookup is retried on every access while the link is unset.
    if (jonasCMRCustomer_Phones == null) {
      try {
        jonasCMRCustomer_Phones = (CustomerLocal) getPObject(jonasCMRCustomer_PhonesPName, true);
      } catch (PException e) {
        TraceEjb.logger.log(BasicLevel.ERROR, "impossible to load the reference", e);
        // Load failures surface as unchecked EJBException, since the getters declare no checked
        // exceptions.
        throw new EJBException("Impossible to load the reference", e);
      }
    }
  }

  /**
   * The clear method For this cmr field
   */
  private void clearJonasCMRCustomer_Phones() throws RemoveException {
    // reset the phone numbers in the related customer
    loadCMRJonasCMRCustomer_Phones();
    // The customer's side is reset before both the reference and its name are dropped.
    if (jonasCMRCustomer_Phones != null) {
      ((JOnASCustomerEJBCoherenceHelper) jonasCMRCustomer_Phones).jonasSetPhoneNumbers(null);
    }
    ejbContext.setDirty(true);
    jonasCMRCustomer_PhonesPName= null;
    jonasCMRCustomer_Phones = null;
  }
  public CustomerLocal getJonasCMRCustomer_Phones() {
    TraceEjb.coherence.log(BasicLevel.DEBUG,"jonasCMRCustomer_Phones="+jonasCMRCustomer_Phones);
    TraceEjb.coherence.log(BasicLevel.DEBUG,"jonasCMRCustomer_PhonesPName="+jonasCMRCustomer_PhonesPName);
    if (jonasCMRCustomer_PhonesPName != null)
      TraceEjb.interp.log(BasicLevel.DEBUG,"jonasCMRCustomer_PhonesPName.isNull(): "+jonasCMRCustomer_PhonesPName.isNull());
    // Resolves the reference lazily from the PName set by the last read.
    this.loadCMRJonasCMRCustomer_Phones();
    TraceEjb.coherence.log(BasicLevel.DEBUG,"return "+jonasCMRCustomer_Phones);
    return jonasCMRCustomer_Phones;
  }
  public void setJonasCMRCustomer_Phones(CustomerLocal ref) {
    this.loadCMRJonasCMRCustomer_Phones();
    // An equal customer is a no-op. A null ref always enters, so clearing an already empty link
    // still marks the bean dirty.
    if (ref==null || !ref.equals(jonasCMRCustomer_Phones)) {
      try {
        // get2EJBLocalObject may throw NoSuchObjectLocalException; that is rethrown below as
        // IllegalArgumentException.
        JOnASPhoneEJBCoherenceHelper me = (JOnASPhoneEJBCoherenceHelper)ejbContext.get2EJBLocalObject(); 
        // Detach from the old customer before attaching to the new one, so that no customer keeps
        // this phone after a move.
        if (jonasCMRCustomer_Phones != null) ((JOnASCustomerEJBCoherenceHelper)jonasCMRCustomer_Phones).jonasRemovePhoneNumbers(me);
        if (ref != null) ((JOnASCustomerEJBCoherenceHelper)ref).jonasAddPhoneNumbers(me);
      } catch (NoSuchObjectLocalException e) {
        throw new IllegalArgumentException(e.getMessage());
      }
      ejbContext.setDirty(true);
      // The name is cleared so that paGetJonasCMRCustomer_Phones derives it from the new reference
      // on the next write.
      jonasCMRCustomer_PhonesPName = null;
      jonasCMRCustomer_Phones = ref;
    }
    TraceEjb.coherence.log(BasicLevel.DEBUG,"end: jonasCMRCustomer_Phones="+jonasCMRCustomer_Phones);
    TraceEjb.coherence.log(BasicLevel.DEBUG,"end: jonasCMRCustomer_PhonesPName="+jonasCMRCustomer_PhonesPName);
  }
  // --------------------------------------------------------------
  // CMR's access methods for the persistence accessor
  // --------------------------------------------------------------
  public PName paGetJonasCMRCustomer_Phones(Object connection)
    throws PExceptionIO
  {
    TraceEjb.coherence.log(BasicLevel.DEBUG,"jonasCMRCustomer_PhonesPName="+jonasCMRCustomer_PhonesPName);
    TraceEjb.coherence.log(BasicLevel.DEBUG,"jonasCMRCustomer_Phones="+jonasCMRCustomer_Phones);
    // The PName is derived lazily: from the loaded reference when there is one, otherwise the
    // coder's null name. A missing customer is therefore written as a null name, not Java null.
    if (this.jonasCMRCustomer_PhonesPName == null) {
      if (this.jonasCMRCustomer_Phones != null) {
        this.jonasCMRCustomer_PhonesPName = ((PObject) jonasCMRCustomer_Phones).getPName();
      }
      else
      {
        this.jonasCMRCustomer_PhonesPName = factory.getPNameCoder("jonasCMRCustomer_Phones").getNull();
      }
    }
    TraceEjb.coherence.log(BasicLevel.DEBUG,"return "+jonasCMRCustomer_PhonesPName);
    return jonasCMRCustomer_PhonesPName;
  }
  public void paSetJonasCMRCustomer_Phones(PName name, Object connection)
    throws PExceptionIO
  {
    TraceEjb.coherence.log(BasicLevel.DEBUG,"");
    // The cached reference is dropped; loadCMRJonasCMRCustomer_Phones resolves it from the new
    // name on first access.
    this.jonasCMRCustomer_Phones = null;
    this.jonasCMRCustomer_PhonesPName = name;
    TraceEjb.coherence.log(BasicLevel.DEBUG,"jonasCMRCustomer_PhonesPName: "+this.jonasCMRCustomer_PhonesPName);
    if (this.jonasCMRCustomer_PhonesPName != null)
      TraceEjb.coherence.log(BasicLevel.DEBUG,"jonasCMRCustomer_PhonesPName.isNull(): "+this.jonasCMRCustomer_PhonesPName.isNull());
  }

  // --------------------------------------------------------------
  // CMR's Java getter and setter 
  // Used by the related bean to keep the relation coherent
  // --------------------------------------------------------------
  public JOnASCustomerEJBCoherenceHelper jonasGetJonasCMRCustomer_Phones() {
    this.loadCMRJonasCMRCustomer_Phones();
    TraceEjb.coherence.log(BasicLevel.DEBUG,"return "+jonasCMRCustomer_Phones);
    return (JOnASCustomerEJBCoherenceHelper)jonasCMRCustomer_Phones;
  }
  public void jonasSetJonasCMRCustomer_Phones(JOnASCustomerEJBCoherenceHelper ref) {
    TraceEjb.coherence.log(BasicLevel.DEBUG,"");
    // Only this end changes: no coherence calls go to the customer, unlike
    // setJonasCMRCustomer_Phones.
    if (ref==null || !ref.equals(jonasCMRCustomer_Phones)) {
      ejbContext.setDirty(true);
      jonasCMRCustomer_PhonesPName = null;
      jonasCMRCustomer_Phones = (CustomerLocal)ref;
    }
  }

  // -------------------------------------------------------------
  // ejbCreate methods
  // -------------------------------------------------------------
  public void ejbPostCreate(String number, byte type) {
    // After the developer's ejbPostCreate the whole state is written once, so CMR links set there
    // are included.
    TraceEjb.interp.log(BasicLevel.DEBUG,"differed writing at create");
    super.ejbPostCreate(number, type);
    // Save in database
    PBinding pb = (PBinding)ejbContext.getEntitySwitch();
    Object connection = null;
    try {
      connection = factory.getConnection(null);
      pb.write(connection, this);
      // The state just written is clean, so the next ejbStore writes nothing unless fields change
      // again.
      ejbContext.setDirty(false);
    } catch (Exception e) {
      TraceEjb.logger.log(BasicLevel.ERROR, "Failed to create bean: ", getInnerException(e));
      throw new EJBException("Failed to create bean: " + getInnerException(e).getMessage());
    } finally {
      try {
        if (connection != null) factory.releaseConnection(connection);
      } catch (Exception e) {
        TraceEjb.logger.log(BasicLevel.ERROR, "Impossible to release connection", e);
      }
    }
  }

  /**
   * Used by the container to create the entity in the database.
   * The fields are reset, then the ejbCreate(...) defined by the developer
   * is called, then the pk value is calculated and assigned automatically.
   * The pk cannot be changed by the developer: doing so raises a runtime
   * exception. Finally the entity is exported through the entity switch.
   * @param number the phone number
   * @param type the phone type
   */
  public PName _ejbCreate(String number, byte type) 
    throws javax.ejb.CreateException 
  {
    TraceEjb.interp.log(BasicLevel.DEBUG,"");
    // All fields are reset because a pooled instance can still hold the state of an earlier
    // identity.
    JONASAUTOPKFIELD = null;
    this.type = 0;
    this.number = null;
    // The raw setter is used, so no customer is notified while the link is cleared.
    jonasSetJonasCMRCustomer_Phones(null);
    // Opens the window in which the developer's ejbCreate may call setJONASAUTOPKFIELD.
    setPkAllowed = true;
    super.ejbCreate(number, type);
    // the pk field is automatic
    JONASAUTOPKFIELD = new Integer(factory.calculateAutomaticPk());
    setPkAllowed = false;
    // export it in the database
    PBinding pb = (PBinding)ejbContext.getEntitySwitch();
    TraceEjb.interp.log(BasicLevel.DEBUG,"pb="+pb);
    Object connection = null;
    try {
      connection = factory.getConnection(null);
      Object pk = JavaType.toObject(getJONASAUTOPKFIELD());
      // Export binds the key to a name. An existing name or data store entry maps to
      // DuplicateKeyException; any other naming failure maps to CreateException.
      pb.export(connection, pk);
      TraceEjb.interp.log(BasicLevel.DEBUG,"PName="+pb.getPName());
      return pb.getPName();
    } catch (PExceptionExistingDSI e) {
      throw new DuplicateKeyException(e.getMessage());
    } catch (PExceptionExistingName e) {
      throw new DuplicateKeyException(e.getMessage());
    } catch (PExceptionNaming e) {
      throw new CreateException("The pk fields has not been initialized the ejbCreate method of the bean PhoneEJB");
    } catch (Exception e) {
      TraceEjb.logger.log(BasicLevel.ERROR, "Failed to create bean: ", getInnerException(e));
      throw new CreateException("Failed to create bean: " + getInnerException(e).getMessage());
    } finally {
      try {
        if (connection != null) factory.releaseConnection(connection);
      } catch (Exception e) {
        TraceEjb.logger.log(BasicLevel.ERROR, "Impossible to release connection", e);
      }
    }
  }
 
  /**
   * The ejbFindByPrimaryKey implementation.
   * This method decode the pk and call ejbFindByPrimaryKey(PName name)
   * @param key the primary key
   * @exception javax.ejb.FinderException if the key cannot be decoded or the entity is not found
   * @return the Name of the found entity
   */
  public PName ejbFindByPrimaryKey(Integer key)
     throws javax.ejb.FinderException
  {
    // The local home serves as the coder; the remote home is used only when there is no local one.
    Coder coder = (Coder)ejbContext.getEntityFactory().getLocalHome();
    if (coder == null) {
      coder = (Coder)ejbContext.getEntityFactory().getHome();
    }
    Object connection = null;
    // Get entity name
    PName name = null;
    try {
      name = coder.decode((Object)key);
    } catch (Exception e) {
      TraceEjb.logger.log(BasicLevel.ERROR, "Failed to decode the primary key:"+ key, e);
        throw new FinderException("Failed to decode the primary key:" + key);
    }
    return ejbFindByPrimaryKey(name);
  }

  /**
   * The ejbFindByPrimaryKey implementation.
   * This method bind the entity switch to the pname and ask if it exist
   * in the database. If not raise an ObjectNotFoundException.
   * @param name the Name of the entity
   * @exception javax.ejb.FinderException if the entity is not found or cannot be looked up
   * @return the Name of the found entity
   */
  public PName ejbFindByPrimaryKey(PName name)
     throws javax.ejb.FinderException
  {
    TraceEjb.interp.log(BasicLevel.DEBUG,name);
    PBinding pb = (PBinding)ejbContext.getEntitySwitch();
    Object connection = null;
    try {
      connection = factory.getConnection(null);
      pb.bind(name);
      // Unbind before throwing so that the switch is not left bound to a name that does not exist.
      if (! pb.exist(connection)) {
        TraceEjb.interp.log(BasicLevel.DEBUG,"Object not found in database (ejbFindByPrimaryKey("+name+"))");
        pb.unbind();
        throw new ObjectNotFoundException("Object not found in database (ejbFindByPrimaryKey("+name+"))");
      }
    } catch (ObjectNotFoundException e) {
      // Rethrown unchanged; otherwise the generic catch below would turn it into a plain
      // FinderException.
      throw e;
    } catch (Exception e) {
      TraceEjb.logger.log(BasicLevel.ERROR, "Failed to find bean from database in ejbFindByPrimaryKey" + name, getInnerException(e));
      throw new FinderException("Failed to find bean from database in ejbFindByPrimaryKey");
    } finally {
      try {
        if (connection != null) factory.releaseConnection(connection);
      } catch (Exception e) {
        TraceEjb.logger.log(BasicLevel.ERROR, "Impossible to release connection", e);
      }
    }
    return name;
  }

  /**
   * The ejbFind<querymethod> implementation
   * Find All the Phones.
   */
  public Collection ejbFindAllPhones()
    throws javax.ejb.FinderException
  {
    TraceEjb.interp.log(BasicLevel.DEBUG,"");
    TupleCollection tc = null;
    Object connection = null;
    try {
      // Create the table of ParameterOperands according to the current method parameters
      BasicParameterOperand[] tpo = new BasicParameterOperand[0];
      
      connection = factory.getConnection(null);
      tc = factory.evaluate(connection, 1, tpo);
      ArrayList result = new ArrayList();
      // On an empty result an empty list is returned, not an exception.
      if (! tc.isEmpty()) {
        // the result is the last field of each tuple
        int pos = tc.getMetaData().getSize();
        // The first tuple is read before next(), so do/while is needed to keep it.
        do {
          Object a = tc.getTuple().getObject(pos);
          result.add(a);
        } while (tc.next());
      }
      return result;
    } catch (PException e) {
       TraceEjb.logger.log(BasicLevel.ERROR, "Problem during the evaluation of FindAllPhones", e);
       throw new FinderException("An error is occured during the evaluation of the FindAllPhones request:" + e.getMessage());
    } catch (MedorException e) {
       TraceEjb.logger.log(BasicLevel.ERROR, "Problem during the evaluation of FindAllPhones", e);
       throw new FinderException("An error is occured during the evaluation of the FindAllPhones request:" + e.getMessage());
    } finally {
      // The collection and the connection are closed in separate try blocks, so that a failure
      // closing one still releases the other.
      if (tc != null) {
        try {
          tc.close();
        } catch (Exception e) {
          TraceEjb.interp.log(BasicLevel.ERROR, "failed to close the TupleCollection in the finder method FindAllPhones", e);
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
   * See the EJB specification.
   * Keeps the context and, the first time, takes the MedorFactory from the
   * entity factory of the context. The factory is then used for the
   * connections and the requests in ejbLoad, ejbStore, ejbRemove...
   * @param context the EJB Container context.
   */
  public void setEntityContext(EntityContext context) {
    this.setPkAllowed = false;
    this.ejbContext = (JEntityContext)context;
    // The factory is taken only on the first context; a reused instance keeps it.
    if (factory == null) {
      this.factory = (MedorFactory) ejbContext.getEntityFactory();
      Object connection = null;
    }
    super.setEntityContext(context);
  }


  /**
   * See the EJB specification
   */
  public void ejbActivate() {
    // An activated instance must not accept key changes.
    this.setPkAllowed = false;
    super.ejbActivate();
  }

  /**
   * See the EJB specification
   * We override this method to read the persistent object from the database.
   * We begin to do a getConnection from the factory and we do the corresponding release
   * in the finally clause.
   * To read the bean we use the entity switch bound to the primary key.
   */
  public void ejbLoad() {
    Object connection = null;
    PBinding pb = (PBinding)ejbContext.getEntitySwitch();
    try {
      connection = factory.getConnection(null);
      // The switch is bound to its own primary key before reading, so that the read targets this
      // entity.
      pb.bind((PName)((JEntitySwitch)pb).getPrimaryKey());

      Transaction tx = null;
      try {
        tx = factory.getTransactionManager().getTransaction();
      } catch (SystemException e) {
        // A failure to get the transaction is only logged; the read then runs with a null
        // transaction.
        TraceEjb.logger.log(BasicLevel.ERROR, "Cannot get the current transaction to do the read:", e);
      }
      pb.read(connection, this, tx);
      // The state just read matches the store, so it is not dirty.
      ejbContext.setDirty(false);
    } catch (Exception e) {
      TraceEjb.logger.log(BasicLevel.ERROR, "Impossible to load",getInnerException(e));
      throw new EJBException(getInnerException(e));
    } finally {
      try {
        if (connection != null) factory.releaseConnection(connection);
      } catch (Exception e) {
        TraceEjb.logger.log(BasicLevel.ERROR, "Impossible to release connection", e);
      }
    }
    // Must be the last instruction
    super.ejbLoad();
  }


  /**
   * See the EJB specification
   * We override this method to store the state in the persistent store
   * when the bean is dirty.
   * We begin to do a getConnection from the factory and we do the corresponding release
   * in the finally clause.
   * To store the bean we use the entity switch bound to the primary key.
   */
  public void ejbStore() {
    // call the bean's ejbStore first so its changes are written
    super.ejbStore();
    // Only a setter, a CMR change or a failed earlier write leaves the bean dirty; clean beans
    // cost no connection.
    if (ejbContext.isDirty()) {
      Object connection = null;
      TraceEjb.interp.log(BasicLevel.DEBUG,"");
      try {
        Object pk = null;
        if (ejbContext.isDirty()) {
          TraceEjb.interp.log(BasicLevel.DEBUG,"Store the bean");
          connection = factory.getConnection(null);
          // Save in persitent store
          PBinding pb = (PBinding)ejbContext.getEntitySwitch();
          pb.bind((PName)((JEntitySwitch)pb).getPrimaryKey());
          pb.write(connection, this);
          ejbContext.setDirty(false);
        }
      } catch (Exception e) {
        TraceEjb.logger.log(BasicLevel.ERROR, "Impossible to store", getInnerException(e));
        throw new EJBException(e);
      } finally {
        try {
          if (connection != null) factory.releaseConnection(connection);
        } catch (Exception e) {
          TraceEjb.logger.log(BasicLevel.ERROR, "Impossible to release connection", e);
        }
      }
    }
  }
  
  private boolean ejbRemoveCalled = false;
  /**
   * See the EJB specification
   * We override this method to delete the bean in the persistent store.
   * We begin to do a getConnection from the factory and we do the corresponding release
   * in the finally clause.
   * To delete the bean we use the entity switch bound to the primary key,
   * unexport it and write it.
   */
  public void ejbRemove() 
       throws RemoveException {

    
    // Reentrant calls during removal return at once. The flag is reset in the finally block, so
    // that a later remove runs again.
    if (ejbRemoveCalled) return;
    else ejbRemoveCalled = true;
    
    
    try {
      TraceEjb.interp.log(BasicLevel.DEBUG,"");
      // implementation of the remove
      super.ejbRemove();
      // The link from the customer is removed before the row is deleted, so that the customer no
      // longer lists this phone.
      this.setJonasCMRCustomer_Phones(null);
    } finally {
      ejbRemoveCalled = false;
    }
    // remove it physically from the persistent store (data base)
    PBinding pb = (PBinding)ejbContext.getEntitySwitch();
    Object connection = null;
    try {
      connection = factory.getConnection(null);
      PName name = (PName)((JEntitySwitch)pb).getPrimaryKey();
      TraceEjb.interp.log(BasicLevel.DEBUG,"Remove the bean "+(name));
      pb.bind((PName)((JEntitySwitch)pb).getPrimaryKey());
      // unexport the entity
      pb.unexport(connection);
      pb.write(connection, this);
      ejbContext.setDirty(false);
    } catch (Exception e) {
      TraceEjb.logger.log(BasicLevel.ERROR, "Impossible to remove", getInnerException(e));
      throw new RemoveException(e.getMessage());
    } finally {
      try {
        if (connection != null) factory.releaseConnection(connection);
      } catch (Exception e) {
        TraceEjb.logger.log(BasicLevel.ERROR, "Impossible to release connection", e);
      }
    }
  }


  // -------------------------------------------------------------
  // Package method
  // -------------------------------------------------------------


  /**
   * This method returns an object that can be a local or a remote, 
   * the corresponding java object. This java object may be the reference
   * of an entity bean or may be the instantiation of a jorm object.
   * @param name the PName of the java object.
   * @param isLocal true to look up the local home, false for the remote home.
   * @return a corresponding java object of the Name.
   */
  private Object getPObject(PName name, boolean isLocal)
    throws PException
  {
    TraceEjb.interp.log(BasicLevel.DEBUG,"Search PObject with the pnane:"+name);
    // A null or null-valued name means no related object.
    if (name == null || name.isNull()) {
      return null;
    }
    // The home is taken from the name's own manager, so the name decides which bean type's home
    // resolves it.
    JEntityFactory factoryhome = (JEntityFactory)((PBinder) name.getPNameManager()).getBinderClassMapping();
    Object result = null;
    if (isLocal) {
      result =  ((PObjectHome)factoryhome.getLocalHome()).getPObject(name);
    } else {
      // can be an undesired local object
      result =  ((PObjectHome)factoryhome.getHome()).getPObject(name);
    }
    return result;
 }

 /**
  * Returns this instance as the in-memory object.
  */
  public Object getMemoryInstance() {
    return this;
  }

  // -------------------------------------------------------------
  // Private methods
  // -------------------------------------------------------------

  /**
   * Returns the real cause of an exception.
   * @param e exception to analize
   * @return the innermost nested exception
   */
  private static Exception getInnerException(Exception e) {
    // Follows nested causes of PException, MedorException and EJBException until none has one. For
    // example, an EJBException wrapping a PException that wraps an IOException returns the
    // IOException. An exception with no nested cause is returned unchanged.
    boolean end = false;
    Exception exception = e;
    while (!end) {
      if (exception instanceof PException) {
        if (((PException)exception).getNestedException() != null) {
          exception = ((PException)exception).getNestedException();
          continue;
        }
      }
      if (exception instanceof MedorException) {
        if (((MedorException)exception).getNestedException() != null) {
          exception = ((MedorException)exception).getNestedException();
          continue;
        }
      }
      if (exception instanceof EJBException) {
        if (((EJBException)exception).getCausedByException() != null) {
          exception = ((EJBException)exception).getCausedByException();
          continue;
        }
      }
      end = true;
    }
    return exception;
  } 

}
