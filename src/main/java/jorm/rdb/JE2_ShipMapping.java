/*
 * Maps the persistent class jorm.JE2_Ship onto the table JE2_SHIP_, which has the columns id_,
 * name_ and tonnage_. Its two collection references, towards jorm.JE2_Cabin and jorm.JE2_Cruise,
 * are wired to generic class mappings stored in JE2_CABIN_ and JE2_CRUISE_. Setup must follow an
 * order: first a binder through setPBinder, then the reference coders and generic mappings through
 * configureRefFields or the keyed setters, and only then init. init configures both generic
 * mappings, registers the tables with the mapper's structures manager, builds the SQL queries and
 * marks the class defined. getPNameIterator then runs an extent query and hands the result set to
 * JE2_ShipResultIterator, which calls decode to turn each row's identifier column into a PName.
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
import org.objectweb.jorm.genclass.api.FieldDesc;
import org.objectweb.jorm.genclass.api.GenClassProp;
import org.objectweb.jorm.lib.MultiplePNameIterator;
import org.objectweb.jorm.mapper.rdb.adapter.api.JoinedTable;
import org.objectweb.jorm.mapper.rdb.adapter.api.RdbAdapter;
import org.objectweb.jorm.mapper.rdb.adapter.api.RdbAdapterException;
import org.objectweb.jorm.mapper.rdb.genclass.RdbFieldDesc;
import org.objectweb.jorm.mapper.rdb.genclass.RdbGenClassProp;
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

public class JE2_ShipMapping extends RdbFactory
    implements PClassMapping, PClassMappingCtrl, Loggable, PClassMappingDecoder {

  protected static final String MAPPER_NAME = "rdb";
  protected static final String PROJECT_NAME = "jonas";
  protected static final String id_NAME = "id";
  protected static final String jonasCMRCabin_Ship_NAME = "jonasCMRCabin_Ship";
  protected static final String jonasCMRCruise_Ship_NAME = "jonasCMRCruise_Ship";
  protected static final String name_NAME = "name";
  protected static final String tonnage_NAME = "tonnage";
  /**
   * Empty, so the PType created in init has no supertypes, and getSuperClassNames returns no
   * names.
   */
  private static final String[][] SUPER_TYPES = new String[][] {};
  protected static final String JORM_CLASS_NAME = "jorm.JE2_Ship";
  private PBinder binder;
  private PNameCoder classPNC;
  /**
   * Holds the meta object given to init, cast to a class description; it is null until init runs.
   */
  private org.objectweb.jorm.metainfo.api.Class moc;
  private PMapper mapper;
  /**
   * The coder and generic mapping fields come in pairs, one pair per reference name at 53 and 54,
   * and the keyed getters and setters choose between them by those names.
   */
  public PNameCoder jonasCMRCabin_ShipPnc;
  PClassMapping jonasCMRCabin_ShipGCM;
  public PNameCoder jonasCMRCruise_ShipPnc;
  PClassMapping jonasCMRCruise_ShipGCM;
  /**
   * Caches the mappings of the direct subtypes across calls; it is rebuilt only when the number of
   * subtypes changes.
   */
  private PClassMapping[] subPCMs = null;
  public Logger logger;
  public LoggerFactory loggerFactory;
  /**
   * Set by init and then used by the query builders and by decode, so none of them can run before
   * init.
   */
  public RdbAdapter adapter;

  public PNameCoder getJonasCMRCabin_ShipPNameCoder() {
    return this.jonasCMRCabin_ShipPnc;
  }

  public PNameCoder getJonasCMRCruise_ShipPNameCoder() {
    return this.jonasCMRCruise_ShipPnc;
  }

  /**
   * The class is not generic, so the coder can only be set per reference name through the keyed
   * overload.
   */
  public void setPNameCoder(PNameCoder pnc) throws PException, UnsupportedOperationException {
    throw new UnsupportedOperationException("This class is not a gen class");
  }

  public void setPNameCoder(String refName, PNameCoder pnc) throws PException,
      UnsupportedOperationException {
    if (jonasCMRCabin_Ship_NAME.equals(refName)) {
      // The coder is cast to PNamingContext, so a coder of any other kind fails with
      // ClassCastException.
      this.jonasCMRCabin_ShipPnc = (PNamingContext) pnc;
    } else if (jonasCMRCruise_Ship_NAME.equals(refName)) {
      this.jonasCMRCruise_ShipPnc = (PNamingContext) pnc;
    } else {
      throw new UnsupportedOperationException("This class does'nt contain field reference: "
          + refName);
    }
  }

  public void setGenClassMapping(PClassMapping gcm) throws UnsupportedOperationException {
    throw new UnsupportedOperationException("This class is not a gen class");
  }

  /**
   * Any name other than the two reference names is rejected, so a misspelled name fails here and
   * not later in init.
   */
  public void setGenClassMapping(String refName, PClassMapping gcm)
      throws UnsupportedOperationException {
    if (jonasCMRCabin_Ship_NAME.equals(refName)) {
      this.jonasCMRCabin_ShipGCM = gcm;
    } else if (jonasCMRCruise_Ship_NAME.equals(refName)) {
      this.jonasCMRCruise_ShipGCM = gcm;
    } else {
      throw new UnsupportedOperationException("This class does not contain a " + refName
          + " field referencing a generic class");
    }
  }

  /**
   * The project name is fixed: getProjectName always returns "jonas", whatever is passed here.
   */
  public void setProjectName(String name) {
  }

  public void init(PMappingCallback pmapper, MetaObject moc) throws PException {
    if (logger != null && logger.isLoggable(BasicLevel.DEBUG)) {
      logger.log(BasicLevel.DEBUG, "");
    }

    mapper = pmapper;
    this.moc = (org.objectweb.jorm.metainfo.api.Class) moc;

    // setPType delegates to the binder, so setPBinder must have been called before init, or this
    // line throws NullPointerException.
    setPType(mapper.getPTypeSpace().createPType(JORM_CLASS_NAME, SUPER_TYPES));

    // Reference fields towards generic classes
    try {
      // If the generic mappings were never set, the casts below hit null, and the catch at 219
      // turns that into a PException.
      adapter = ((PMapperRdb) mapper).getRdbAdapter();
      if (adapter == null) {
        throw new PException("No rdb adapter found on the mapper: " + mapper);
      }

      PType pt = null;

      pt = PTypeSpace.OBJINT;
      // id_

      // Identifier Descriptor
      FieldDesc[] identifierdesc = new FieldDesc[1];
      // The identifier of a cabin collection is the owning ship's id, kept in column JE2_Ship_id_
      // of the cabin table.
      identifierdesc[0] = new RdbFieldDesc("jorm.JE2_Ship_id", "null", pt, "JE2_Ship_id_", adapter
          .getSqlType(pt.getTypeCode(), true, -1, -1));
      ((GenClassProp) jonasCMRCabin_ShipGCM).setIdentifierDesc(identifierdesc);
      // Index Descriptor
      FieldDesc[] indexdesc = new FieldDesc[0];
      ((GenClassProp) jonasCMRCabin_ShipGCM).setIndexDesc(indexdesc);
      // Element Descriptor
      FieldDesc[] elemdesc = new FieldDesc[2];
      // Slot 1 describes the element, the cabin's own id_ column; its SQL type comes from pt,
      // which is OBJINT here.
      elemdesc[1] = new RdbFieldDesc("jorm.JE2_Cabin_id", "null", PTypeSpace.OBJINT, "id_",
          adapter.getSqlType(pt.getTypeCode(), true, -1, -1));
      // Slot 0 is a REFTOP placeholder with no names or SQL type, so the element data sits at
      // index 1.
      elemdesc[0] = new RdbFieldDesc(null, null, PTypeSpace.REFTOP, null, null);
      ((GenClassProp) jonasCMRCabin_ShipGCM).setElemDesc(elemdesc);

      ((RdbGenClassProp) jonasCMRCabin_ShipGCM).setTableName("JE2_CABIN_");
      ((RdbGenClassProp) jonasCMRCabin_ShipGCM).setColocated(true);
      ((RdbGenClassProp) jonasCMRCabin_ShipGCM).setColocatedMaster(false);
      ((RdbGenClassProp) jonasCMRCabin_ShipGCM).setReadOnly(true);
      ((RdbGenClassProp) jonasCMRCabin_ShipGCM).setTypeConverter(adapter);

      // The generic mapping's type is a java.util.Collection whose elements are jorm.JE2_Cabin.
      String[] JE2_Cabin_JORM_CLASS_NAME = new String[] {"java.util.Collection"};
      String[][] JE2_Cabin_SUPER_TYPES = new String[][] {};
      PType pType = mapper.getPTypeSpace().createPType(JE2_Cabin_JORM_CLASS_NAME,
          "jorm.JE2_Cabin", JE2_Cabin_SUPER_TYPES);
      ((GenClassProp) jonasCMRCabin_ShipGCM).setPType(pType);
      // The same PType goes to both the generic mapping and its naming context, so the two agree
      // on the collection type.
      jonasCMRCabin_ShipPnc.setPType(pType);

      // The generic mapping is initialised only after all its descriptors, table and flags are
      // set, and it gets no meta object.
      jonasCMRCabin_ShipGCM.init(pmapper, null);

      // pt is set to OBJINT again, so the cruise descriptors below use the same identifier type as
      // the cabin ones.
      pt = PTypeSpace.OBJINT;
      // id_

      // Identifier Descriptor
      FieldDesc[] identifierdesc_jonasCMRCruise_Ship = new FieldDesc[1];
      identifierdesc_jonasCMRCruise_Ship[0] = new RdbFieldDesc("jorm.JE2_Ship_id", "null", pt,
          "JE2_Ship_id_", adapter.getSqlType(pt.getTypeCode(), true, -1, -1));
      ((GenClassProp) jonasCMRCruise_ShipGCM).setIdentifierDesc(identifierdesc_jonasCMRCruise_Ship);
      // Index Descriptor
      FieldDesc[] indexdesc_jonasCMRCruise_Ship = new FieldDesc[0];
      ((GenClassProp) jonasCMRCruise_ShipGCM).setIndexDesc(indexdesc_jonasCMRCruise_Ship);
      // Element Descriptor
      FieldDesc[] elemdesc_jonasCMRCruise_Ship = new FieldDesc[2];
      // For cruises the element column is JPK_, while the ship id is again kept in JE2_Ship_id_.
      elemdesc_jonasCMRCruise_Ship[1] = new RdbFieldDesc("jorm.JE2_Cruise_JONASAUTOPKFIELD",
          "null", PTypeSpace.OBJINT, "JPK_", adapter.getSqlType(pt.getTypeCode(), true, -1, -1));
      elemdesc_jonasCMRCruise_Ship[0] = new RdbFieldDesc(null, null, PTypeSpace.REFTOP, null, null);
      ((GenClassProp) jonasCMRCruise_ShipGCM).setElemDesc(elemdesc_jonasCMRCruise_Ship);

      ((RdbGenClassProp) jonasCMRCruise_ShipGCM).setTableName("JE2_CRUISE_");
      ((RdbGenClassProp) jonasCMRCruise_ShipGCM).setColocated(true);
      ((RdbGenClassProp) jonasCMRCruise_ShipGCM).setColocatedMaster(false);
      ((RdbGenClassProp) jonasCMRCruise_ShipGCM).setReadOnly(true);
      ((RdbGenClassProp) jonasCMRCruise_ShipGCM).setTypeConverter(adapter);

      String[] JE2_Cruise_JORM_CLASS_NAME = new String[] {"java.util.Collection"};
      String[][] JE2_Cruise_SUPER_TYPES = new String[][] {};
      PType pType_JE2_Cruise_JORM_CLASS_NAME = mapper.getPTypeSpace().createPType(
          JE2_Cruise_JORM_CLASS_NAME, "jorm.JE2_Cruise", JE2_Cruise_SUPER_TYPES);
      ((GenClassProp) jonasCMRCruise_ShipGCM).setPType(pType_JE2_Cruise_JORM_CLASS_NAME);
      jonasCMRCruise_ShipPnc.setPType(pType_JE2_Cruise_JORM_CLASS_NAME);

      // This repeats the cabin sequence for the cruise reference; both references must be
      // configured before any table registration.
      jonasCMRCruise_ShipGCM.init(pmapper, null);

      // PMappingStructure
      mapper.getPMappingStructuresManager().declareClass(JORM_CLASS_NAME);
      // The class has already been declared with the structures manager, so the columns below can
      // be attached to it.
      RdbPMappingStructuresManager structureManager = (RdbPMappingStructuresManager) mapper
          .getPMappingStructuresManager();
      // These are the three columns of the ship's own table: name_ as a string, tonnage_ as a
      // double and id_ as an OBJINT.
      structureManager.addTableColumn(JORM_CLASS_NAME, "JE2_SHIP_", "name_", adapter.getSqlType(
          PTypeSpace.STRING.getTypeCode(), false, -1, -1), false, false, true);
      structureManager.addTableColumn(JORM_CLASS_NAME, "JE2_SHIP_", "tonnage_", adapter
          .getSqlType(PTypeSpace.DOUBLE.getTypeCode(), false, -1, -1), false, false, true);
      // id_ is the only column given true for both of the first two flags, and its SQL type is
      // also computed with true.
      structureManager.addTableColumn(JORM_CLASS_NAME, "JE2_SHIP_", "id_", adapter.getSqlType(
          PTypeSpace.OBJINT.getTypeCode(), true, -1, -1), true, true, true);
      // The ship also registers the columns of the cabin and cruise tables that hold its id and
      // the element ids.
      structureManager.addTableColumn(JORM_CLASS_NAME, "JE2_CABIN_", "JE2_Ship_id_", adapter
          .getSqlType(PTypeSpace.OBJINT.getTypeCode(), false, -1, -1), false, false, false);
      structureManager.addTableColumn(JORM_CLASS_NAME, "JE2_CABIN_", "id_", adapter.getSqlType(
          PTypeSpace.OBJINT.getTypeCode(), false, -1, -1), false, false, false);
      structureManager.addTableColumn(JORM_CLASS_NAME, "JE2_CRUISE_", "JPK_", adapter.getSqlType(
          PTypeSpace.OBJINT.getTypeCode(), false, -1, -1), false, false, false);
      structureManager.addTableColumn(JORM_CLASS_NAME, "JE2_CRUISE_", "JE2_Ship_id_", adapter
          .getSqlType(PTypeSpace.OBJINT.getTypeCode(), false, -1, -1), false, false, false);
    } catch (Exception e) {
      // Adapter errors become a PException with a column-type message. Existing PExceptions pass
      // through unchanged, and any other exception, such as the NullPointerException from unset
      // references, is wrapped.
      if (e instanceof RdbAdapterException) {
        throw new PException(e, "Column type computing error: ");
      } else {
        throw e instanceof PException ? (PException) e : new PException(e);
      }
    }

    // Compute the single read query
    computeReadQuery();

    // Compute the extent query
    try {
      // ExpressionException is checked here, so it is wrapped into the PException that init
      // declares.
      computeExtentQuery();
    } catch (ExpressionException ee) {
      throw new PException(ee);
    }

    // Compute the prefetched extent query
    computePrefetchedExtentQuery();

    // Declare the dependencies on the referenced classes
    this.mapper.getPMappingStructuresManager().addDependency(JORM_CLASS_NAME, "jorm.JE2_Cruise");

    // Dependencies on both referenced classes are declared before classDefined, which must be the
    // last step of init.
    this.mapper.getPMappingStructuresManager().addDependency(JORM_CLASS_NAME, "jorm.JE2_Cabin");

    classDefined();
  }

  /**
   * This is protected, so a subclass can change how the end of the class definition is signalled.
   */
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

  /**
   * As with the setters, only the keyed form works; an unknown reference name throws
   * UnsupportedOperationException.
   */
  public PNameCoder getPNameCoder() throws UnsupportedOperationException {
    throw new UnsupportedOperationException("This class is not a gen class");
  }

  public PNameCoder getPNameCoder(String refName) throws UnsupportedOperationException {
    if (jonasCMRCabin_Ship_NAME.equals(refName)) {
      return jonasCMRCabin_ShipPnc;
    } else if (jonasCMRCruise_Ship_NAME.equals(refName)) {
      return jonasCMRCruise_ShipPnc;
    }
    throw new UnsupportedOperationException("This class does'nt contain field reference "
        + refName);
  }

  public String getClassName() {
    return JORM_CLASS_NAME;
  }

  public PClassMapping getGenClassMapping() throws UnsupportedOperationException {
    throw new UnsupportedOperationException("This class is not a gen class");
  }

  public PClassMapping getGenClassMapping(String refName) throws UnsupportedOperationException {
    if (jonasCMRCabin_Ship_NAME.equals(refName)) {
      return jonasCMRCabin_ShipGCM;
    } else if (jonasCMRCruise_Ship_NAME.equals(refName)) {
      return jonasCMRCruise_ShipGCM;
    }
    throw new UnsupportedOperationException("This class does not contain a " + refName
        + " field which would reference a generic class");
  }

  /**
   * The check is a prefix match: "rdb" and "rdb.postgres" both conform, "jdbc" does not, and a
   * null name throws NullPointerException.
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

  /**
   * The binder must be set before init, because both getPType and setPType delegate to it.
   */
  public void setPBinder(PBinder pb) {
    binder = pb;
  }

  public void setClassPNameCoder(PNameCoder pnc) throws PException {
    classPNC = pnc;
  }

  public PBinding createPBinding() throws PException {
    if (logger != null && logger.isLoggable(BasicLevel.DEBUG)) {
      logger.log(BasicLevel.DEBUG, "");
    }

    // Each call returns a new binding, initialised with this mapping.
    PBinding pb = new JE2_ShipBinding();
    pb.init(this);
    return pb;
  }

  /**
   * This plain form never adds subtypes or prefetches, and it passes a null owner.
   */
  public Iterator getPNameIterator(Object conn) throws PException {
    return getPNameIterator(conn, false, false, null);
  }

  public PNameIterator getPNameIterator(Object conn, boolean withSubTypes, boolean prefetching,
      Object owner) throws PException {
    PNameIterator ret = null;
    PreparedStatement ps = null;
    // The connection object is narrowed to a JDBC Connection before the statement is prepared.
    Connection cnx = RdbConnectionWrapper.narrow2SQL(conn);

    try {
      // The prefetched query selects id_, name_, tonnage_, id_, and the plain extent query selects
      // only id_.
      ps = cnx.prepareStatement(prefetching ? prefetchedExtentQuery : extentQuery);
      // The 4 is the column the iterator decodes when prefetching, the repeated id_. Without
      // prefetching the iterator ignores it and decodes column 1.
      ret = new JE2_ShipResultIterator(owner, ps, ps.executeQuery(), binder, prefetching, logger,
          4, this);
    } catch (SQLException exc) {
      throw new PExceptionIO(exc,
          "SQL problem while computing the PName Iterator: class <JE2_Ship>.");
    } catch (MedorException me) {
      throw new PExceptionIO(me,
          "Medor problem while initializing the PName Iterator: class <JE2_Ship>.");
    }

    // Without subtypes, only this class's own iterator is returned.
    if (!withSubTypes) {
      // The client has not requested the sub types
      return ret;
    }

    PType pt = getPType();

    if (pt == null) {
      throw new PException("No PType defined for the PClassMapping of the classjorm.JE2_Ship");
    }
    // Only direct subtypes are collected here; deeper levels are not walked at this point.
    PType[] subtypes = pt.getDirectSubTypes();

    if (subtypes == null || subtypes.length == 0) {
      // No sub types
      return ret;
    }
    // Example: with two direct subtypes and an empty cache, both mappings are looked up by Jorm
    // name; the next call with two subtypes reuses them.
    if ((subPCMs == null) || (subPCMs.length != subtypes.length)) {
      PMapper ppm = getPMapper();
      subPCMs = new PClassMapping[subtypes.length];
      for (int i = 0; i < subtypes.length; i++) {
        PType ptt = subtypes[i];
        subPCMs[i] = ppm.lookup(ptt.getJormName());
      }
    }

    // Calling hasNext only peeks, because the iterator keeps the row it has read ahead. When the
    // result is empty, the constructor without this iterator is used.
    if (ret.hasNext()) {
      return new MultiplePNameIterator(subPCMs, ret, conn, prefetching, owner);
    }
    return new MultiplePNameIterator(subPCMs, conn, prefetching, owner);
  }

  /**
   * This must run before init, because init configures the coders and generic mappings that it
   * sets. Both coders are cast to PNamingContext.
   */
  public void configureRefFields(ReferenceConfigurator conf) throws PException,
      UnsupportedOperationException {
    // jonasCMRCabin_Ship
    jonasCMRCabin_ShipPnc = (PNamingContext) conf.getPNameCoder(JORM_CLASS_NAME,
        jonasCMRCabin_Ship_NAME, new String[] {"java.util.Collection"});
    // The cabin reference is a java.util.Collection of jorm.JE2_Cabin, and the cruise reference
    // below is a collection of jorm.JE2_Cruise.
    jonasCMRCabin_ShipGCM = conf.getGenClassMapping(JORM_CLASS_NAME, jonasCMRCabin_Ship_NAME,
        new String[] {"java.util.Collection"}, "jorm.JE2_Cabin");

    // jonasCMRCruise_Ship
    jonasCMRCruise_ShipPnc = (PNamingContext) conf.getPNameCoder(JORM_CLASS_NAME,
        jonasCMRCruise_Ship_NAME, new String[] {"java.util.Collection"});
    jonasCMRCruise_ShipGCM = conf.getGenClassMapping(JORM_CLASS_NAME, jonasCMRCruise_Ship_NAME,
        new String[] {"java.util.Collection"}, "jorm.JE2_Cruise");
  }

  /**
   * This delegates to the binder, so it throws NullPointerException until setPBinder has been
   * called.
   */
  public PType getPType() {
    return binder.getPType();
  }

  public void setPType(PType pt) {
    binder.setPType(pt);
  }

  /**
   * Both generic mappings must already be set, or this throws NullPointerException. They must also
   * implement Loggable.
   */
  public void setLogger(Logger logger) {
    this.logger = logger;
    ((Loggable) this.jonasCMRCabin_ShipGCM).setLogger(logger);
    ((Loggable) this.jonasCMRCruise_ShipGCM).setLogger(logger);
  }

  public void setLoggerFactory(LoggerFactory lf) {
    this.loggerFactory = lf;
  }

  public Logger getLogger() {
    return logger;
  }

  public LoggerFactory getLoggerFactory() {
    return loggerFactory;
  }

  /**
   * SQLQuery Part
   */
  // read query
  public String readQuery = null;

  // extent queries
  public String prefetchedExtentQuery = null;

  public String extentQuery = null;

  /**
   * A new single-table description with no joins is built for each query.
   */
  private JoinedTable getJoinedTable() {
    JoinedTable joinedTable = new JoinedTable("JE2_SHIP_");
    return joinedTable;
  }

  /**
   * Build the query to get an object from its identifier
   */
  public void computeReadQuery() {
    // The query has one placeholder, matched against id_, and it selects the identifier first and
    // then the two data columns.
    readQuery = adapter.getQuery("JE2_SHIP_.id_, JE2_SHIP_.name_, JE2_SHIP_.tonnage_",
        Collections.singletonList(getJoinedTable()), "JE2_SHIP_.id_ = ?", 0, Integer.MAX_VALUE);
  }

  /**
   * Build the extent query
   */
  public void computeExtentQuery() throws ExpressionException {
    // The query has no where clause and selects only id_, so each row yields one identifier at
    // column 1.
    extentQuery = adapter.getQuery("JE2_SHIP_.id_", Collections.singletonList(getJoinedTable()),
        null, 0, Integer.MAX_VALUE);
  }

  /**
   * Build the prefetched extent query; the identifier is repeated as the fourth column
   */
  public void computePrefetchedExtentQuery() {
    // id_ is selected at both column 1 and column 4; column 4 is the one the iterator decodes when
    // prefetching.
    prefetchedExtentQuery = adapter.getQuery(
        "JE2_SHIP_.id_, JE2_SHIP_.name_, JE2_SHIP_.tonnage_, JE2_SHIP_.id_",
        Collections.singletonList(getJoinedTable()), null, 0, Integer.MAX_VALUE);
  }

  public PName decode(ResultSet rs, int column, Object context) throws IOException, SQLException,
      PException {
    // The column is read as an Oint through the adapter and turned into a PName by the binder, so
    // the binder must be set.
    return binder.decodeOint(adapter.getOint(rs, column, null));
  }
}
