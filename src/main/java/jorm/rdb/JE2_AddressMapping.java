package jorm.rdb;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collections;
import java.util.Iterator;

import org.objectweb.jonas_ejb.container.jorm.RdbFactory;
import org.objectweb.jorm.api.PBinding;
import org.objectweb.jorm.api.PClassMapping;
import org.objectweb.jorm.api.PClassMappingCtrl;
import org.objectweb.jorm.api.PException;
import org.objectweb.jorm.api.PExceptionIO;
import org.objectweb.jorm.api.PMapper;
import org.objectweb.jorm.api.PMappingCallback;
import org.objectweb.jorm.api.PNameIterator;
import org.objectweb.jorm.lib.MultiplePNameIterator;
import org.objectweb.jorm.mapper.rdb.adapter.api.JoinedTable;
import org.objectweb.jorm.mapper.rdb.adapter.api.RdbAdapter;
import org.objectweb.jorm.mapper.rdb.adapter.api.RdbAdapterException;
import org.objectweb.jorm.mapper.rdb.lib.PClassMappingDecoder;
import org.objectweb.jorm.mapper.rdb.lib.PMapperRdb;
import org.objectweb.jorm.mapper.rdb.lib.RdbConnectionWrapper;
import org.objectweb.jorm.mapper.rdb.lib.RdbPMappingStructuresManager;
import org.objectweb.jorm.metainfo.api.MetaObject;
import org.objectweb.jorm.naming.api.PBinder;
import org.objectweb.jorm.naming.api.PName;
import org.objectweb.jorm.naming.api.PNameCoder;
import org.objectweb.jorm.naming.api.PNamingContext;
import org.objectweb.jorm.type.api.PType;
import org.objectweb.jorm.type.api.PTypeSpace;
import org.objectweb.jorm.util.api.Loggable;
import org.objectweb.medor.api.MedorException;
import org.objectweb.medor.expression.api.ExpressionException;
import org.objectweb.util.monolog.api.BasicLevel;
import org.objectweb.util.monolog.api.Logger;
import org.objectweb.util.monolog.api.LoggerFactory;

/**
 * RDB mapping for jorm.JE2_Address. It declares the columns in JE2_ADDRESS_ and JE2_CUSTOMER_,
 * builds the read and extent queries, and creates bindings and PName iterators.
 * jonasCMRCustomer_Address is the only reference field with its own coder.
 */
public class JE2_AddressMapping extends RdbFactory
  implements PClassMapping, PClassMappingCtrl, Loggable, PClassMappingDecoder
{
  protected static final String MAPPER_NAME = "rdb";
  protected static final String PROJECT_NAME = "jonas";

  protected static final String JONASAUTOPKFIELD_NAME = "JONASAUTOPKFIELD";

  protected static final String city_NAME = "city";

  protected static final String jonasCMRCustomer_Address_NAME = "jonasCMRCustomer_Address";

  protected static final String state_NAME = "state";

  protected static final String street_NAME = "street";

  protected static final String zip_NAME = "zip";

  protected static final String jonasCMRCustomer_Address_id_NAME = "jonasCMRCustomer_Address_id";
  private static final String[][] SUPER_TYPES = new String[0][];

  /** Jorm class name. */
  protected static final String JORM_CLASS_NAME = "jorm.JE2_Address";

  private PBinder binder;
  private PNameCoder classPNC;
  private org.objectweb.jorm.metainfo.api.Class moc;
  private PMapper mapper;
  
  public PNameCoder jonasCMRCustomer_AddressPnc;
  
  public PNameCoder getJonasCMRCustomer_AddressPNameCoder() {
    return jonasCMRCustomer_AddressPnc;
  }

  public void setPNameCoder(PNameCoder pnc) throws PException, UnsupportedOperationException { throw new UnsupportedOperationException("This class is not a gen class"); }

  public void setPNameCoder(String fieldName, PNameCoder pNameCoder)
    throws PException, UnsupportedOperationException {
    if (jonasCMRCustomer_Address_NAME.equals(fieldName)) {
      // The coder must be a PNamingContext; any other type fails the cast with ClassCastException.
      // Any other field name is rejected.
      jonasCMRCustomer_AddressPnc = (PNamingContext)pNameCoder;
      
      return;
    }
    
    
    throw new UnsupportedOperationException("This class does'nt contain field reference: " + fieldName);
  }

  public void setGenClassMapping(PClassMapping cm) throws UnsupportedOperationException {
    throw new UnsupportedOperationException("This class is not a gen class");
  }

  public void setGenClassMapping(String fieldName, PClassMapping pClassMapping)
    throws UnsupportedOperationException { 
    throw new UnsupportedOperationException("This class does not contain references to generic class");
  }

  public void setProjectName(String projectName) { }

 /**
  * The init method must be implemented by every RDB mapping to initialize its
  * mapping between the data bean and the tables where data must be stored. In
  * this implementation, the <i>init</i> method uses directly the
  * PMappingStructuresManager to define the structure of the tables associated
  * to the data bean. The method does the following 3 tasks:
  * <ul>
  *   <li> first initialize the pType;
  *   <li> then initialize rdb specific structures for dependent objects;
  *   <li> at the end, call the classDefined method.
  * </ul>
  * @param m The RDBMapping.
  * @param mOC The MetaObject associated to the Jorm class
  * @exception PException If an error occurs during the initialization.
  */
  public void init(PMappingCallback m, MetaObject mOC)
    throws PException
  {
    if(logger != null && logger.isLoggable(BasicLevel.DEBUG)) {
      logger.log(BasicLevel.DEBUG, "");
    }
    mapper = m;
    moc = (org.objectweb.jorm.metainfo.api.Class) mOC;

    // setPType delegates to the binder, so setPBinder must be called before init or this throws
    // NullPointerException.
    setPType(mapper.getPTypeSpace().createPType("jorm.JE2_Address", SUPER_TYPES));

    
    // The reference coder must already be set, through setPNameCoder or configureRefFields,
    // because it is dereferenced here.
    PType jonasCMRCustomer_Addresspt =  mapper.getPTypeSpace().createPType("jorm.JE2_Customer", new String[0][]);
    jonasCMRCustomer_AddressPnc.setPType(jonasCMRCustomer_Addresspt);

    try {
      // The mapper must be a PMapperRdb. A failed cast is caught below and wrapped in PException.
      adapter = ((PMapperRdb)mapper).getRdbAdapter();
      if (adapter == null) {
        throw new PException("No rdb adapter found on the mapper: " + mapper);
      }

      mapper.getPMappingStructuresManager().declareClass("jorm.JE2_Address");

      RdbPMappingStructuresManager pManager = (RdbPMappingStructuresManager) mapper.getPMappingStructuresManager();


      // The reference is stored on the customer side: each JE2_CUSTOMER_ row holds the address key
      // in JE2_Address_JPK_, and the customer's id_ is reached through the join.
      pManager.addTableColumn("jorm.JE2_Address", "JE2_CUSTOMER_" , "id_", adapter.getSqlType(PTypeSpace.OBJINT.getTypeCode(), false, -1, -1), false, false, false);
 
      pManager.addTableColumn("jorm.JE2_Address", "JE2_CUSTOMER_" , "JE2_Address_JPK_", adapter.getSqlType(PTypeSpace.OBJINT.getTypeCode(), false, -1, -1), true, false, false);



      // JPK_ is the address key. It is the filter column of the read query and the column the
      // PName is decoded from.
      pManager.addTableColumn("jorm.JE2_Address", "JE2_ADDRESS_" , "JPK_", adapter.getSqlType(PTypeSpace.OBJINT.getTypeCode(), true, -1, -1), true, true, true);
 
      pManager.addTableColumn("jorm.JE2_Address", "JE2_ADDRESS_" , "state_", adapter.getSqlType(PTypeSpace.STRING.getTypeCode(), false, -1, -1), false, false, true);
 
      pManager.addTableColumn("jorm.JE2_Address", "JE2_ADDRESS_" , "zip_", adapter.getSqlType(PTypeSpace.STRING.getTypeCode(), false, -1, -1), false, false, true);
 
      pManager.addTableColumn("jorm.JE2_Address", "JE2_ADDRESS_" , "street_", adapter.getSqlType(PTypeSpace.STRING.getTypeCode(), false, -1, -1), false, false, true);
 
      pManager.addTableColumn("jorm.JE2_Address", "JE2_ADDRESS_" , "city_", adapter.getSqlType(PTypeSpace.STRING.getTypeCode(), false, -1, -1), false, false, true);
    } catch (Exception e) {
      // Adapter failures get a column-type message. Existing PExceptions are rethrown as they are;
      // anything else is wrapped.
      if (e instanceof RdbAdapterException)
        throw new PException(e, "Column type computing error: ");
      else
        throw e instanceof PException ? (PException) e : new PException(e);
    }

    // The queries use the adapter assigned above, so they must be computed after that block.
    computeReadQuery();
    try {
      computeExtentQuery();
    } catch (ExpressionException ee) {
      throw new PException(ee);
    }
    computePrefetchedExtentQuery();


    // The dependency on jorm.JE2_Customer is declared before classDefined.
    mapper.getPMappingStructuresManager().addDependency("jorm.JE2_Address", "jorm.JE2_Customer");

    classDefined();
  }

  /**
   * Informs the <i>Mapper</i> that this class mapping is defined. This method should only be called during the init execution.
   * @exception PException if an error occured while informing the <i>PMapper</i>.
   */
  protected void classDefined() 
    throws PException {
    mapper.getPMappingStructuresManager().classDefined("jorm.JE2_Address");
  }

  /**
   * Gets the <i>PMapper</i> associated to this <i>PClassMapping</i>.
   * @return the <i>PMapper</i> associated to this <i>PClassMapping</i>.
   */
  public PMapper getPMapper() {
    return mapper;
  }

  /**
   * Gets the <i>PBinder</i> associated to this <i>PClassMapping</i>.
   *@return the <i>PBinder</i> associated to this <i>PClassMapping</i>.
   */
  public PBinder getPBinder() {
    return binder;
  }

  public PNameCoder getClassPNameCoder() {
    return classPNC;
  }

  public PNameCoder getPNameCoder() throws UnsupportedOperationException {
    throw new UnsupportedOperationException("This class is not a gen class");
  }

  public PNameCoder getPNameCoder(String fieldName) throws UnsupportedOperationException { 
    if (jonasCMRCustomer_Address_NAME.equals(fieldName)) {
      return jonasCMRCustomer_AddressPnc;
    }
    else throw new UnsupportedOperationException("This class does'nt contain field reference " + fieldName);
}

  public String getClassName() {
    return JORM_CLASS_NAME;
  }

  public PClassMapping getGenClassMapping() throws UnsupportedOperationException { 
    throw new UnsupportedOperationException("This class is not a gen class");
  }

  public PClassMapping getGenClassMapping(String fieldName) throws UnsupportedOperationException { 
    throw new UnsupportedOperationException("This class does not contain references to generic class");
  }

  /**
   * Only domain architectures starting with "rdb" match. A null argument throws
   * NullPointerException.
   */
  public boolean isConform(String domainArchitecture) {
    return domainArchitecture.startsWith(MAPPER_NAME);
  }

  public String getProjectName() {
    return PROJECT_NAME;
  }

  public MetaObject getMetaInfo() {
    return moc;
  }

  /**
   * Gets the list of the PJavaClassName of the super types.
   * @return the list of the PJavaClassName of the super types.
   */
  public String[][] getSuperClassNames() {
    return SUPER_TYPES;
  }

  public void setPBinder(PBinder pBinder) {
    binder = pBinder;
  }

  public void setClassPNameCoder(PNameCoder pNameCoder) throws PException {
    classPNC = pNameCoder;

  }

  /**
   * Every call creates a new binding initialised with this mapping.
   */
  public PBinding createPBinding() throws PException {
    if(logger != null && logger.isLoggable(BasicLevel.DEBUG)) {
      logger.log(BasicLevel.DEBUG, "");
    }

    PBinding pBinding = new JE2_AddressBinding();
    pBinding.init(this);

    return pBinding;

  }

  /**
   * Get all PNames of <i>this</i> class.
   * @param context The transaction context.
   * @return An iterator on the PNames.
   */
  public Iterator getPNameIterator(Object context) 
    throws PException {
    return getPNameIterator(context, false, false, null);
  }

  /**
   *  Get PNames of this class. The iterator can contain PNames of objects of
   *this class and their subclasses.
   *  @param context The transaction context. Only RDB para-standard context are
   * acceptable with this class.
   *  @param includeSubClasses If true, PNames of sub-classes are contained in
   * the result.
   *  @param prefetch If true, all other fields are prefetched.
   *  @param owner Used internally by the prefetch.
   *  @return the PNameIterator
   *  @exception PExceptionIO If an error occurs while executing a SQL query.
   */
  public PNameIterator getPNameIterator(Object context, 
                                        boolean includeSubClasses,
                                        boolean prefetch,
                                        Object owner)
    throws PException {

    PNameIterator iter = null;

    
    // The context must narrow to a JDBC connection.
    Connection c = RdbConnectionWrapper.narrow2SQL(context);
    try {
      // With prefetch, the seven-column query is used and the PName is taken from column 7, the
      // repeated JE2_ADDRESS_.JPK_. Without it, the iterator reads column 1 of the key-only query.
      PreparedStatement statement = c.prepareStatement(prefetch ? prefetchedExtentQuery : extentQuery);
      iter = new JE2_AddressResultIterator(owner, statement, statement.executeQuery(),
          getPBinder(), prefetch, logger, 7, this);
    }
    
    catch (SQLException sqle) {
      throw new PExceptionIO(sqle, "SQL problem while computing the PName Iterator: class <JE2_Address>.");
    }
    catch (MedorException me) {
      throw new PExceptionIO(me, "Medor problem while initializing the PName Iterator: class <JE2_Address>.");
    }
    
    // Subclass iteration is needed only when asked for and when direct subtypes exist.
    if (includeSubClasses == false) {
      return iter;
    }

    // Get the iterators on sub classes.
    PType myPType = this.getPType();
    if(myPType == null) {
      throw new PException("No PType defined for the PClassMapping of the class" + 
		    "jorm.JE2_Address");
    }
    PType[] direct = myPType.getDirectSubTypes();
    if(direct == null || direct.length == 0) {
      return iter;
    }

    // Sub-mappings are cached and looked up again only when the number of direct subtypes differs
    // from the cached array.
    if(subPCMs == null || subPCMs.length != direct.length) {
      PMapper mapper = this.getPMapper();
      subPCMs = new PClassMapping[direct.length];
      for (int i = 0; i < direct.length; i++) {
	subPCMs[i] = mapper.lookup(direct[i].getJormName());
      }
    }

    // Build the multiple PName iterator. 
    return ((iter.hasNext())) ? 
      new MultiplePNameIterator(subPCMs, iter, context, prefetch, owner) 
      : new MultiplePNameIterator(subPCMs, context, prefetch, owner);
  }

  private PClassMapping[] subPCMs = null;

  public void configureRefFields(
    ReferenceConfigurator configurator
  ) throws PException, UnsupportedOperationException {
    
    // This overwrites any coder set earlier through setPNameCoder, and must be a PNamingContext as
    // well.
    jonasCMRCustomer_AddressPnc = (PNamingContext) configurator.getPNameCoder("jorm.JE2_Address","jonasCMRCustomer_Address","jorm.JE2_Customer");
    
    
  }

  /**
   * The PType lives in the binder; both accessors need setPBinder to have been called.
   */
  public PType getPType() {
    return binder.getPType();
  }

  public void setPType(PType pType) {
    binder.setPType(pType);
  }

  
  public  Logger logger;

    public void setLogger(Logger logger) {
		this.logger = logger;
	}

	public void setLoggerFactory(LoggerFactory loggerFactory) {
		this.loggerFactory = loggerFactory;
	}

    public Logger getLogger() {
		return logger;
	}

	public LoggerFactory getLoggerFactory() {
		return loggerFactory;
	}

	public  LoggerFactory loggerFactory;

  
    public  RdbAdapter adapter;
  

  public String readQuery = null;
  public String prefetchedExtentQuery = null;
  public String extentQuery = null;


  /**
   * A new join tree is built on every call, linking JE2_ADDRESS_.JPK_ to
   * JE2_CUSTOMER_.JE2_Address_JPK_.
   */
  private JoinedTable getJoinedTable() {

    JoinedTable jt = null; 
    
    jt = new JoinedTable("JE2_ADDRESS_");
    jt.createChildren("JE2_CUSTOMER_").addJoinColumn("JPK_", "JE2_Address_JPK_");
    
    
    return jt;
  }

  public void computeReadQuery() {
    
    // Six columns, filtered by a single key parameter. Column positions must stay in step with
    // whatever reads this result.
    readQuery = 
      adapter.getQuery(
        "JE2_ADDRESS_.JPK_, JE2_ADDRESS_.city_, JE2_CUSTOMER_.id_, JE2_ADDRESS_.state_, JE2_ADDRESS_.street_, JE2_ADDRESS_.zip_",
        Collections.singletonList(getJoinedTable()),
        
    	"JE2_ADDRESS_.JPK_ = ?",
        
      0, Integer.MAX_VALUE
    );
  }
  
  public void computeExtentQuery()
  	throws ExpressionException {
    
    // Selects only the key, with no filter, so column 1 is the PName column.
    extentQuery = 
      adapter.getQuery(
        "JE2_ADDRESS_.JPK_",
        Collections.singletonList(getJoinedTable()),
        
        null,
        
      0, Integer.MAX_VALUE
    );
  }

  public void computePrefetchedExtentQuery() {
    
    // The same six columns as the read query, plus the key again at position 7. That position must
    // match the index 7 passed in getPNameIterator.
    prefetchedExtentQuery = 
      adapter.getQuery(
        "JE2_ADDRESS_.JPK_, JE2_ADDRESS_.city_, JE2_CUSTOMER_.id_, JE2_ADDRESS_.state_, JE2_ADDRESS_.street_, JE2_ADDRESS_.zip_, JE2_ADDRESS_.JPK_",
        Collections.singletonList(getJoinedTable()),
        
        null,
        
      0, Integer.MAX_VALUE
    );
  }

  /**
   * Decode the current pname of a result of the extent query.
   *@param rs The ResultSet of the extent query execution.
   *@param i The column number of the tuple collection to pick up the pname.
   *@param ctx The context used for the execution of the extent query.
   *@return the PName of the current fetched tuple.
   */
  public PName decode(ResultSet rs, int i, Object ctx)
    throws IOException, SQLException, PException {
    
    // The PName is rebuilt from the oint value at column i.
    return binder.decodeOint(adapter.getOint(rs, i, null));
  }


}
