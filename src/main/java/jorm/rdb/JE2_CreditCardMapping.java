/*
 * Maps the persistent class jorm.JE2_CreditCard onto the relational tables JE2_CREDITCARD_ and
 * JE2_CUSTOMER_ for the JORM rdb mapper, and produces the SQL and PName iteration for its
 * instances. init must run after a binder and the customer name coder are supplied (setPBinder,
 * then setPNameCoder or configureRefFields), because it stores the class PType through the binder
 * and sets the customer coder's PType. It then declares the columns with the structures manager,
 * builds the read, extent and prefetched extent queries from one joined-table description, and
 * marks the class defined. getPNameIterator runs an extent query and hands its statement and
 * result set to JE2_CreditCardResultIterator, which calls decode to turn each row's key into a
 * PName.
 */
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

public class JE2_CreditCardMapping extends RdbFactory implements PClassMapping, PClassMappingCtrl, 
Loggable, PClassMappingDecoder {

  // Constants
  protected final static String MAPPER_NAME = "rdb";
  protected final static String PROJECT_NAME = "jonas";
  protected final static String JONASAUTOPKFIELD_NAME = "JONASAUTOPKFIELD";
  protected final static String creditOrganization_NAME = "creditOrganization";
  protected final static String customer_NAME = "customer";
  protected final static String expirationDate_NAME = "expirationDate";
  protected final static String nameOnCard_NAME = "nameOnCard";
  protected final static String number_NAME = "number";
  protected final static String customer_id_NAME = "customer_id";
  /**
   * Empty, so the PType created in init has no super types and getSuperClassNames returns an empty
   * array.
   */
  private final static String[][] SUPER_TYPES = new String[][] {
  };
  protected final static String JORM_CLASS_NAME = "jorm.JE2_CreditCard";

  // Attributes
  private PBinder binder;
  private PNameCoder classPNC;
  private org.objectweb.jorm.metainfo.api.Class moc;
  private PMapper mapper;

  // Reference fields
  public PNameCoder customerPnc;

  /**
   * Cache of the direct sub class mappings, filled by getPNameIterator on first recursive use and
   * rebuilt only when it is null or the number of direct sub types differs from its length.
   */
  private PClassMapping[] subPCMs = null;

  public Logger logger = null;

  public LoggerFactory loggerFactory = null;

  /**
   * Filled by init from the mapper; the compute*Query methods and decode dereference it, so they
   * can only run after init.
   */
  public RdbAdapter adapter = null;

  // ----------------------------------------------------------------------
  // Reference fields manipulation
  // ----------------------------------------------------------------------

  public PNameCoder getCustomerPNameCoder() {
    return customerPnc;
  }

  public void setPNameCoder(PNameCoder pnc)
    throws PException, UnsupportedOperationException {
      throw new UnsupportedOperationException("This class is not a gen class");
    }

  /**
   * Only the customer field name is accepted, and a null or other name raises
   * UnsupportedOperationException. The coder must be a PNamingContext, otherwise the cast throws
   * ClassCastException.
   */
  public void setPNameCoder(String fieldName, PNameCoder pnc)
    throws PException, UnsupportedOperationException {
      if (JE2_CreditCardMapping.customer_NAME.equals(fieldName)){
        customerPnc = (PNamingContext) pnc;
        return;
      }
      throw new UnsupportedOperationException(
        "This class does'nt contain field reference: "
	  + fieldName);
    }

  public void setGenClassMapping(PClassMapping pcm)
    throws UnsupportedOperationException {
      throw new UnsupportedOperationException("This class is not a gen class");
    }

  public void setGenClassMapping(String fieldName, PClassMapping pcm)
    throws UnsupportedOperationException {
      throw new UnsupportedOperationException(
        "This class does not contain references to generic class");
    }

  // ----------------------------------------------------------------------
  // Implementation of the Class Mapping interface
  // ----------------------------------------------------------------------
  
  public void setProjectName(String projectName) {}

  public void init(PMappingCallback pmc, MetaObject moc)
    throws PException {
      // The logger may still be null here, since nothing requires setLogger before init.
      if ((logger != null) && logger.isLoggable(BasicLevel.DEBUG)){
        logger.log(BasicLevel.DEBUG,"");
      }
      // The callback is kept as the mapper; the steps below use its type space and structures
      // manager and cast it to PMapperRdb.
      this.mapper = pmc;
      this.moc = (org.objectweb.jorm.metainfo.api.Class) moc;

      // setPType stores through the binder, so setPBinder must have run first or this throws
      // NullPointerException.
      setPType(
	       mapper.getPTypeSpace().createPType(JORM_CLASS_NAME,
						  SUPER_TYPES));

      String[][] sTypes = new String[][] {
      };
      // customerPnc must already be set, by setPNameCoder or configureRefFields; the referenced
      // class gets its own PType with no super types.
      customerPnc.setPType(mapper.getPTypeSpace().createPType("jorm.JE2_Customer", sTypes));
      try {
      adapter = ((PMapperRdb) mapper).getRdbAdapter();
      if (adapter == null) {
        throw new PException("No rdb adapter found on the mapper: " + mapper);
      }
  
      mapper.getPMappingStructuresManager().declareClass(JORM_CLASS_NAME);

      RdbPMappingStructuresManager rdbPMSM = (RdbPMappingStructuresManager)
      mapper.getPMappingStructuresManager();
      // Columns of the current classmapping.
      rdbPMSM.addTableColumn(JORM_CLASS_NAME, "JE2_CUSTOMER_" , "id_" , adapter.getSqlType(PTypeSpace.OBJINT.getTypeCode(), false, -1, -1),
      	false,
      false,
      false
      );
      rdbPMSM.addTableColumn(JORM_CLASS_NAME, "JE2_CUSTOMER_" , "JE2_CreditCard_JPK_" , adapter.getSqlType(PTypeSpace.OBJINT.getTypeCode(), false, -1, -1),
      	true,
      false,
      false
      );
      rdbPMSM.addTableColumn(JORM_CLASS_NAME, "JE2_CREDITCARD_" , "JPK_" , adapter.getSqlType(PTypeSpace.OBJINT.getTypeCode(), true, -1, -1),
      	true,
      true,
      true
      );
      rdbPMSM.addTableColumn(JORM_CLASS_NAME, "JE2_CREDITCARD_" , "expirationDate_" , adapter.getSqlType(PTypeSpace.DATE.getTypeCode(), false, -1, -1),
      	false,
      false,
      true
      );
      rdbPMSM.addTableColumn(JORM_CLASS_NAME, "JE2_CREDITCARD_" , "creditOrganization_" , adapter.getSqlType(PTypeSpace.STRING.getTypeCode(), false, -1, -1),
      	false,
      false,
      true
      );
      rdbPMSM.addTableColumn(JORM_CLASS_NAME, "JE2_CREDITCARD_" , "nameOnCard_" , adapter.getSqlType(PTypeSpace.STRING.getTypeCode(), false, -1, -1),
      	false,
      false,
      true
      );
      rdbPMSM.addTableColumn(JORM_CLASS_NAME, "JE2_CREDITCARD_" , "number_" , adapter.getSqlType(PTypeSpace.STRING.getTypeCode(), false, -1, -1),
      	false,
      false,
      true
      );
      } catch (Exception e) {
        // an adapter error is a column type error; any other error is fatal too
        if (e instanceof RdbAdapterException) throw new PException(e, "Column type computing error: ");
  	// PExceptions, such as the missing-adapter one above, pass through unchanged; any other
  	// exception is wrapped.
  	throw e instanceof PException ? (PException) e : new PException(e);
      }
  
      // The queries are built from the adapter, so they are computed only after it has been found
      // non-null.
      computeReadQuery();
      try {
          computeExtentQuery();
      } catch (ExpressionException ee) {
          throw new PException(ee);
      }
      computePrefetchedExtentQuery();

      // Records that this class depends on jorm.JE2_Customer, the class behind the customer
      // reference.
      mapper.getPMappingStructuresManager().addDependency(JORM_CLASS_NAME, "jorm.JE2_Customer");
      // now class has been defined
      classDefined();
    }

  protected void classDefined() throws PException {
    mapper.getPMappingStructuresManager().classDefined(JORM_CLASS_NAME);
  }

  public PMapper getPMapper() {
    return mapper;
  }

  public PBinder getPBinder() {
    return binder;
  }

  public PNameCoder getClassPNameCoder() {
    return classPNC;
  } 

  public PNameCoder getPNameCoder()
    throws UnsupportedOperationException {
      throw new UnsupportedOperationException("This class is not a gen class");
    }

  public PNameCoder getPNameCoder(String fieldName)
    throws UnsupportedOperationException { 
      if (JE2_CreditCardMapping.customer_NAME.equals(fieldName)){
        return customerPnc;
      }
      throw new UnsupportedOperationException(
        "This class does'nt contain field reference "
	  + fieldName);
    }

  public String getClassName() {
    return JORM_CLASS_NAME;
  }

  public PClassMapping getGenClassMapping()
    throws UnsupportedOperationException {
      throw new UnsupportedOperationException("This class is not a gen class");
    }

  public PClassMapping getGenClassMapping(String fieldName)
    throws UnsupportedOperationException {
      throw new UnsupportedOperationException(
        "This class does not contain references to generic class");
    }

  /**
   * A prefix test: "rdb" and any name starting with it conform, while a null name throws
   * NullPointerException.
   */
  public boolean isConform(String mapperName) {
    return mapperName.startsWith(MAPPER_NAME);
  }

  public String getProjectName() {
    return PROJECT_NAME;
  }

  public MetaObject getMetaInfo() {
    return moc;
  }

  public String[][] getSuperClassNames() {
    return SUPER_TYPES;
  }

  // ----------------------------------------------------------------------
  // Implementation of the Class Mapping Control interface.
  // ----------------------------------------------------------------------

  public void setPBinder(PBinder pb) {
    binder = pb;
  }

  public void setClassPNameCoder(PNameCoder pnc)
    throws PException {
      classPNC = pnc;
    }

  public PBinding createPBinding()
    throws PException {
      if ((logger != null) && logger.isLoggable(BasicLevel.DEBUG)){
        logger.log(BasicLevel.DEBUG,"");
      }
      // Every call returns a new binding, already initialised against this mapping.
      PBinding pb= new JE2_CreditCardBinding();
      pb.init(this);
      return pb;
    }

  // ----------------------------------------------------------------------
  //               Implementation of PName iterator
  // ----------------------------------------------------------------------

  /**
   * Iterates over the PNames of this class only, without prefetching.
   */
  public Iterator getPNameIterator(Object conn) throws PException {
    return getPNameIterator(conn, false, false, null);
  }

  /**
   * Iterates over the PNames of this class and, when recursively is set,
   * over those of its direct sub classes too.
   */
  public PNameIterator getPNameIterator(Object conn,
					boolean recursively,
					boolean prefetch,
					Object flowId)
    throws PException {
      Connection sqlConn = RdbConnectionWrapper.narrow2SQL(conn);
      PNameIterator it = null;
      ResultSet extent = null;

      try {
        // The choice of query fixes the column layout that the iterator reads, so it must stay in
        // step with the index passed below.
        PreparedStatement ps = sqlConn.prepareStatement((prefetch)?prefetchedExtentQuery:extentQuery);
        extent = ps.executeQuery();

        // The 7 is the position of the repeated JPK_ in the prefetched query (JPK_,
        // creditOrganization_, expirationDate_, id_, nameOnCard_, number_, JPK_); without prefetch
        // the iterator ignores it and reads column 1, the only column of the extent query.
        it = new JE2_CreditCardResultIterator(flowId,
  					       ps,
  					       extent,
  					       binder,
  					       prefetch,
  					       logger,
  					       7,
  					       this);
      } catch (SQLException e) {
        throw new PExceptionIO(e, "SQL problem while computing the PName Iterator: class <JE2_CreditCard>.");
      } catch (MedorException e) {
        throw new PExceptionIO(e, "Medor problem while initializing the PName Iterator: class <JE2_CreditCard>.");
      }

      // Without recursion only rows of this class are returned, whatever its sub types.
      if (!recursively) return it;


      PType pt = getPType();
      if (pt == null) {
        throw new PException("No PType defined for the PClassMapping of the class" + JORM_CLASS_NAME);
      }

      PType[] subTypes = pt.getDirectSubTypes();
      if ((subTypes == null) || (subTypes.length == 0)) {
        return it;
      }

      if ((subPCMs == null) || (subPCMs.length != subTypes.length)) {
        PMapper pm = getPMapper();
        subPCMs = new PClassMapping[subTypes.length];
        for (int i = 0; i < subTypes.length; i++) {
          subPCMs[i] = pm.lookup(subTypes[i].getJormName());
        }
      }
      // For a class with no rows of its own, it.hasNext() returns false and closes the iterator's
      // statement and result set, so only the sub class mappings are iterated.
      return (it.hasNext())
        ? new MultiplePNameIterator(subPCMs, it, conn, prefetch, flowId)
        : new MultiplePNameIterator(subPCMs, conn, prefetch, flowId);

    }

  // ----------------------------------------------------------------------
  // Implementation of the PClassMappingCtrl interface
  // ----------------------------------------------------------------------

  public void configureRefFields(PClassMapping.ReferenceConfigurator rfConf)
  throws PException, UnsupportedOperationException {
     // Same rule as setPNameCoder(String, PNameCoder): the configurator must supply a
     // PNamingContext for the customer field.
     customerPnc = (PNamingContext) rfConf.getPNameCoder(JORM_CLASS_NAME,customer_NAME, "jorm.JE2_Customer");
  }

  /**
   * Both PType accessors delegate to the binder, so they fail with NullPointerException until
   * setPBinder has run.
   */
  public PType getPType() {
    return binder.getPType();
  }

  public void setPType(PType pt) {
    binder.setPType(pt);
  }

  // ----------------------------------------------------------------------
  //               Utility methods
  // ----------------------------------------------------------------------

  public void setLogger(Logger _logger) {
    logger = _logger;
  }

  public void setLoggerFactory(LoggerFactory _loggerFactory) {
    loggerFactory = _loggerFactory;
  }

  public Logger getLogger() {
    return logger;
  }

  public LoggerFactory getLoggerFactory() {
    return loggerFactory;
  }

  // ----------------------------------------------------------------------
  //               Rdb related
  // ----------------------------------------------------------------------

  public String readQuery = null;
  public String prefetchedExtentQuery = null;
  public String extentQuery = null;

  /**
   * A new description is built per call, with JE2_CREDITCARD_ as the root and JE2_CUSTOMER_ joined
   * where JE2_CREDITCARD_.JPK_ equals JE2_CUSTOMER_.JE2_CreditCard_JPK_, which is how id_ of the
   * customer row appears next to the card's fields.
   */
  private JoinedTable getJoinedTable() {
    JoinedTable table = new JoinedTable("JE2_CREDITCARD_");
    JoinedTable childJT = null;

    childJT = table.createChildren("JE2_CUSTOMER_");
    childJT.addJoinColumn("JPK_" , "JE2_CreditCard_JPK_");

    return table;
  }

  public void computeReadQuery() {
    // Selects one card with its fields and customer id_, filtered by a single key parameter, with
    // row bounds 0 to Integer.MAX_VALUE.
    readQuery = adapter.getQuery( "JE2_CREDITCARD_.JPK_, JE2_CREDITCARD_.creditOrganization_, JE2_CREDITCARD_.expirationDate_, JE2_CUSTOMER_.id_, JE2_CREDITCARD_.nameOnCard_, JE2_CREDITCARD_.number_" ,
	Collections.singletonList(getJoinedTable()) ,
	"JE2_CREDITCARD_.JPK_ = ?",
	0, Integer.MAX_VALUE
    );
  }

  public void computeExtentQuery() throws ExpressionException {
    // Selects only the key of every card, with no filter, so the result's single column is the one
    // decoded at index 1.
    extentQuery = adapter.getQuery( "JE2_CREDITCARD_.JPK_" ,
	Collections.singletonList(getJoinedTable()) ,
	null,
	0, Integer.MAX_VALUE
    );
  }

  public void computePrefetchedExtentQuery() {
    // Same columns as the read query with JPK_ appended again as the seventh column, and no
    // filter, so the whole extent is fetched with its field values.
    prefetchedExtentQuery = adapter.getQuery( "JE2_CREDITCARD_.JPK_, JE2_CREDITCARD_.creditOrganization_, JE2_CREDITCARD_.expirationDate_, JE2_CUSTOMER_.id_, JE2_CREDITCARD_.nameOnCard_, JE2_CREDITCARD_.number_, JE2_CREDITCARD_.JPK_" ,
	Collections.singletonList(getJoinedTable()) ,
	null,
	0, Integer.MAX_VALUE
    );
  }

  public PName decode(java.sql.ResultSet rs, int i, Object conn) throws IOException, SQLException, PException {
    // Reads the integer key at column i through the adapter and lets the binder turn it into a
    // PName; the iterator passes index 1 or 7 depending on the query used.
    return binder.decodeOint(adapter.getOint(rs, i, null));
  }

}
