/*
 * Maps the persistent class jorm.JE2_Cabin onto the relational table JE2_CABIN_ and the join table
 * JE2_CABIN_JE2_RESERVATION. init registers the class's PType and sets up the generic class
 * mapping for the Set of reservations. It then declares every column with the mapper's structures
 * manager, builds three SQL strings through the adapter and finally marks the class defined. The
 * ship and reservation naming contexts, the generic class mapping and the binder must be supplied
 * first, by configureRefFields, the by-name setters and setPBinder, because init dereferences all
 * of them. Extent iteration runs one of the prepared queries and wraps the rows in
 * JE2_CabinResultIterator, which calls decode to turn the id column into a PName.
 */
package jorm.rdb;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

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
import org.objectweb.medor.expression.api.ExpressionException;
import org.objectweb.util.monolog.api.BasicLevel;

public class JE2_CabinMapping extends RdbFactory implements PClassMapping, PClassMappingCtrl, org.objectweb.jorm.util.api.Loggable, PClassMappingDecoder {
                                                                   
    protected static final String MAPPER_NAME = "rdb";
    protected static final String PROJECT_NAME = "jonas";
    /**
     * Names of the persistent fields; only the reservation and ship names act as keys in the
     * by-name coder and generic-mapping lookups below.
     */
    protected static final String bedCount_NAME = "bedCount";
    protected static final String deckLevel_NAME = "deckLevel";
    protected static final String id_NAME = "id";
    protected static final String jonasCMRCabin_Reservation_NAME = "jonasCMRCabin_Reservation";
    protected static final String name_NAME = "name";
    protected static final String ship_NAME = "ship";
    protected static final String ship_id_NAME = "ship_id";
    /**
     * Empty, so the class has no super types; the same array is passed to createPType and returned
     * by getSuperClassNames.
     */
    private static final String[][] SUPER_TYPES = new String[][] {};
    protected static final String JORM_CLASS_NAME = "jorm.JE2_Cabin";
    /**
     * Set by setClassPNameCoder and returned by getClassPNameCoder; nothing else here reads it.
     */
    private PNameCoder classPNC;
    private org.objectweb.jorm.metainfo.api.Class moc;
    private PMapper mapper;
    /**
     * Naming context for the reservation Set field; init gives it the Set-of-JE2_Reservation
     * PType.
     */
    public PNameCoder jonasCMRCabin_ReservationPnc;
    /**
     * Generic class mapping that describes the join-table rows; init fills in its descriptors and
     * initializes it, and setLogger forwards the logger to it.
     */
    PClassMapping jonasCMRCabin_ReservationGCM;
    /**
     * Naming context for the ship reference; init gives it the jorm.JE2_Ship PType.
     */
    public PNameCoder shipPnc;

    /**
     * Lazily built mappings of the direct subtypes, reused by getPNameIterator while the subtype
     * count stays the same.
     */
    private PClassMapping[] subPCMs = null;

    public PNameCoder getJonasCMRCabin_ReservationPNameCoder() {
        return jonasCMRCabin_ReservationPnc;
    }

    public PNameCoder getShipPNameCoder() {
        return shipPnc;
    }

    /**
     * The single-argument form is meant for generic class mappings, so this class always rejects
     * it.
     */
    public void setPNameCoder(PNameCoder pnc) throws PException, UnsupportedOperationException {
        throw new UnsupportedOperationException("This class is not a gen class");
    }

    /**
     * Dispatches on the field name; the coder is cast to PNamingContext, so a coder that is not
     * one fails with ClassCastException, and any other name throws.
     */
    public void setPNameCoder(String fieldName, PNameCoder pnc) throws PException, UnsupportedOperationException {
        if (jonasCMRCabin_Reservation_NAME.equals(fieldName)) {
            jonasCMRCabin_ReservationPnc = (PNamingContext) pnc;
            return;
        }
        if (ship_NAME.equals(fieldName)) {
            shipPnc = (PNamingContext) pnc;
            return;
        }
        throw new UnsupportedOperationException("This class does'nt contain field reference: " + fieldName);
    }


    public void setGenClassMapping(PClassMapping pcm) throws UnsupportedOperationException {
        throw new UnsupportedOperationException("This class is not a gen class");
    }

    /**
     * Only the reservation field refers to a generic class, so "ship" is rejected here even though
     * setPNameCoder accepts it.
     */
    public void setGenClassMapping(String fieldName, PClassMapping pcm) throws UnsupportedOperationException {
        if (jonasCMRCabin_Reservation_NAME.equals(fieldName)) {
            jonasCMRCabin_ReservationGCM = pcm;
            return;
        }
        throw new UnsupportedOperationException("This class does not contain a " + fieldName + " field referencing a generic class");
    }


    /**
     * The project name is fixed by PROJECT_NAME, so the argument is ignored.
     */
    public void setProjectName(String projectName) {
    }


    /**
     * Order matters: the class PType goes to the binder first, then the ship and reservation
     * types, then the column declarations, and the queries are built only after the adapter is
     * known.
     */
    public void init(PMappingCallback p, MetaObject moc) throws PException {
        if (logger != null && logger.isLoggable(BasicLevel.DEBUG)) {
            logger.log(BasicLevel.DEBUG, "");
        }
        this.mapper = p;
        this.moc = (org.objectweb.jorm.metainfo.api.Class) moc;
        // setPType delegates to the binder, so setPBinder must have been called before init.
        setPType(mapper.getPTypeSpace().createPType(JORM_CLASS_NAME, SUPER_TYPES));
        {
            String[][] superTypes = new String[][] {
            };
            // The ship reference targets jorm.JE2_Ship, which also has no super types; shipPnc
            // must already be set or this throws.
            PType ptype = mapper.getPTypeSpace().createPType("jorm.JE2_Ship", superTypes);
            shipPnc.setPType(ptype);
        }
        try {
            // A mapper that is not a PMapperRdb fails with ClassCastException, which the catch
            // block below wraps in a PException.
            adapter = ((PMapperRdb) mapper).getRdbAdapter();
            if (adapter == null)
                throw new PException("No rdb adapter found on the mapper: " + mapper);

            // Generic class: jonasCMRCabin_Reservation
            {
                // 1- Cabin.id = Reservation.JONASAUTOPKFIELD
                {
                    // The join table identifies its rows by the owning cabin's id, an OBJINT
                    // stored in column JE2_Cabin_id_.
                    FieldDesc[] ids = new FieldDesc[] { 
                        new RdbFieldDesc(
                            "jorm.JE2_Cabin_id", 
                            "null",
                            org.objectweb.jorm.type.api.PTypeSpace.OBJINT, 
                            "JE2_Cabin_id_", 
                            adapter.getSqlType(org.objectweb.jorm.type.api.PTypeSpace.OBJINT.getTypeCode(), true, -1, -1))
                    };
                    
                    ((GenClassProp)jonasCMRCabin_ReservationGCM).setIdentifierDesc(ids);
                }
                // no index
                {
                    // A Set has no positional index, so the index descriptor is empty.
                    FieldDesc[] index = new FieldDesc[0];
                    ((GenClassProp)jonasCMRCabin_ReservationGCM).setIndexDesc(index);
                }

                // Element fields
                {
                    // Two slots per element, following the layout rule stated below.
                    FieldDesc[] elemFields = new FieldDesc[2];

                    // first field is always the field for the generic interface
                    // the last field is always the field for the generic class
                    elemFields[0] = new RdbFieldDesc(null, null, org.objectweb.jorm.type.api.PTypeSpace.REFTOP, null, null);
                    // The element itself is the reservation's key, an OBJINT stored in column
                    // JE2_Reservation_JPK_.
                    elemFields[1] = new RdbFieldDesc(
                        "jorm.JE2_Reservation_JONASAUTOPKFIELD", 
                        "null",
                        org.objectweb.jorm.type.api.PTypeSpace.OBJINT, 
                        "JE2_Reservation_JPK_", 
                        adapter.getSqlType(org.objectweb.jorm.type.api.PTypeSpace.OBJINT.getTypeCode(), true, -1, -1));

                    ((GenClassProp)jonasCMRCabin_ReservationGCM).setElemDesc(elemFields);
                }

                ((RdbGenClassProp)jonasCMRCabin_ReservationGCM).setTableName("JE2_CABIN_JE2_RESERVATION");
                ((RdbGenClassProp)jonasCMRCabin_ReservationGCM).setColocated(false);
                ((RdbGenClassProp)jonasCMRCabin_ReservationGCM).setColocatedMaster(false);
                ((RdbGenClassProp)jonasCMRCabin_ReservationGCM).setReadOnly(true);
                ((RdbGenClassProp)jonasCMRCabin_ReservationGCM).setTypeConverter(adapter);

                {
                    // The Set interface and the element class jorm.JE2_Reservation combine into
                    // one generic PType, shared by the generic mapping and its naming context.
                    String itfName = "java.util.Set";
                    String[][] superTypes = new String[][] {
                    };
                    PType ptype = mapper.getPTypeSpace().createPType(new String[] { itfName}, "jorm.JE2_Reservation", superTypes);
                    ((GenClassProp)jonasCMRCabin_ReservationGCM).setPType(ptype);
                    jonasCMRCabin_ReservationPnc.setPType(ptype);
                    // Called only after the identifier, index and element descriptors, the table
                    // name, the flags and the type converter are all set, with a null meta object.
                    jonasCMRCabin_ReservationGCM.init(p, null);
                }
            }

            // Structures for class: Cabin
            mapper.getPMappingStructuresManager().declareClass("jorm.JE2_Cabin");
            // The same structures manager, cast to its relational form to gain addTableColumn.
            RdbPMappingStructuresManager manager = (RdbPMappingStructuresManager) mapper.getPMappingStructuresManager();

            {
                // Each non-key cabin field becomes a column of JE2_CABIN_ whose SQL type comes
                // from the adapter for the field's JORM type code.
                manager.addTableColumn(
                    "jorm.JE2_Cabin", 
                    "JE2_CABIN_", 
                    "name_", 
                    adapter.getSqlType(org.objectweb.jorm.type.api.PTypeSpace.STRING.getTypeCode(), false, -1, -1), 
                    false, 
                    false, 
                    true);
            }

            {
                manager.addTableColumn(
                    "jorm.JE2_Cabin", 
                    "JE2_CABIN_", 
                    "deckLevel_", 
                    adapter.getSqlType(org.objectweb.jorm.type.api.PTypeSpace.INT.getTypeCode(), false, -1, -1), 
                    false, 
                    false, 
                    true);
            }

            {
                // 1- ship_id -> Ship
                {
                    // The ship reference is stored as the ship's OBJINT id in JE2_Ship_id_.
                    manager.addTableColumn(
                        "jorm.JE2_Cabin", 
                        "JE2_CABIN_", 
                        "JE2_Ship_id_", 
                        adapter.getSqlType(org.objectweb.jorm.type.api.PTypeSpace.OBJINT.getTypeCode(), false, -1, -1), 
                        false, 
                        false, 
                        true);
                }
            }

            {
                // id_ is the one main-table column passed true for the getSqlType flag and for
                // both of the following flags, matching its role as the key used in the read
                // query's WHERE clause.
                manager.addTableColumn(
                    "jorm.JE2_Cabin", 
                    "JE2_CABIN_", 
                    "id_", 
                    adapter.getSqlType(org.objectweb.jorm.type.api.PTypeSpace.OBJINT.getTypeCode(), true, -1, -1), 
                    true, 
                    true, 
                    true);
            }

            {
                manager.addTableColumn(
                    "jorm.JE2_Cabin", 
                    "JE2_CABIN_", 
                    "bedCount_", 
                    adapter.getSqlType(org.objectweb.jorm.type.api.PTypeSpace.INT.getTypeCode(), false, -1, -1), 
                    false, 
                    false, 
                    true);
            }




            // JOIN tables
            {
                // The join-table columns are declared under jorm.JE2_Cabin as well, but with false
                // for the last flag, unlike every column of JE2_CABIN_.
                manager.addTableColumn(
                    "jorm.JE2_Cabin", 
                    "JE2_CABIN_JE2_RESERVATION", 
                    "JE2_Cabin_id_", 
                    adapter.getSqlType(org.objectweb.jorm.type.api.PTypeSpace.OBJINT.getTypeCode(), false, -1, -1), 
                    false, 
                    false, 
                    false);
            }
            // The JOIN tables for Strings, Arrays and Collections
            {
                manager.addTableColumn(
                    "jorm.JE2_Cabin", 
                    "JE2_CABIN_JE2_RESERVATION", 
                    "JE2_Reservation_JPK_", 
                    adapter.getSqlType(org.objectweb.jorm.type.api.PTypeSpace.OBJINT.getTypeCode(), false, -1, -1), 
                    false, 
                    false, 
                    false);
            }

        } catch (Exception e) {
            // Adapter type errors get a specific message; an existing PException is rethrown as
            // is, and anything else, such as a failed cast, is wrapped.
            if (e instanceof RdbAdapterException) {
                throw new PException(e, "Column type computing error: ");
            } else {
                throw e instanceof PException ? (PException) e : new PException(e);
            }
        }

        // These calls use the adapter assigned in the try block; init has already thrown before
        // reaching them if that adapter was null.
        computeReadQuery();
        try {
            computeExtentQuery();
        } catch (ExpressionException ee) {
            throw new PException(ee);
        }
        computePrefetchedExtentQuery();

        // Records that cabins depend on ships through the foreign key and on reservations through
        // the join table.
        mapper.getPMappingStructuresManager().addDependency("jorm.JE2_Cabin", "jorm.JE2_Ship");
        mapper.getPMappingStructuresManager().addDependency("jorm.JE2_Cabin", "jorm.JE2_Reservation");

        // Runs last, so the class is announced as defined only once all its columns and
        // dependencies are registered.
        classDefined();
    }

    /**
     * Separate protected step so that a subclass can change how the class is reported as defined.
     */
    protected void classDefined() throws PException {
        mapper.getPMappingStructuresManager().classDefined("jorm.JE2_Cabin");
    }

    public PMapper getPMapper() {
        return mapper;
    }

    private PBinder binder;
    public PBinder getPBinder() {
        return binder;
    }

    public PNameCoder getClassPNameCoder() {
        return classPNC;
    }

    /**
     * No single field coder exists for this non-generic class; callers must use the by-field-name
     * form.
     */
    public PNameCoder getPNameCoder() throws UnsupportedOperationException {
        throw new UnsupportedOperationException("This class is not a gen class");
    }


    /**
     * Returns whatever the setters or configureRefFields stored, which can still be null; unknown
     * names throw.
     */
    public PNameCoder getPNameCoder(String fieldName) throws UnsupportedOperationException {
        if (jonasCMRCabin_Reservation_NAME.equals(fieldName)) {
            return jonasCMRCabin_ReservationPnc;
        }
        if (ship_NAME.equals(fieldName)) {
            return shipPnc;
        }
        throw new UnsupportedOperationException("This class does'nt contain field reference " + fieldName);
    }

    public String getClassName() {
        return JORM_CLASS_NAME;
    }

    public PClassMapping getGenClassMapping() throws UnsupportedOperationException {
        throw new UnsupportedOperationException("This class is not a gen class");
    }


    /**
     * Only the reservation field has a generic mapping; "ship" and every other name throw.
     */
    public PClassMapping getGenClassMapping(String fieldName) throws UnsupportedOperationException {
        if (jonasCMRCabin_Reservation_NAME.equals(fieldName)) {
            return jonasCMRCabin_ReservationGCM;
        }
        throw new UnsupportedOperationException("This class does not contain a " + fieldName + " field which would reference a generic class");
    }



    /**
     * A prefix test: "rdb" and any name beginning with "rdb" match, and a null name throws
     * NullPointerException.
     */
    public boolean isConform(String mapperName) {
        return mapperName.startsWith("rdb");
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


    public void setPBinder(PBinder binder) {
        this.binder = binder;
    }

    public void setClassPNameCoder(PNameCoder pnc) throws PException {
        this.classPNC = pnc;
    }

    /**
     * Each call makes a new JE2_CabinBinding and ties it to this mapping.
     */
    public org.objectweb.jorm.api.PBinding createPBinding() throws PException{
        if (logger != null && logger.isLoggable(org.objectweb.util.monolog.api.BasicLevel.DEBUG)) {
            logger.log(org.objectweb.util.monolog.api.BasicLevel.DEBUG, "");
        }
        PBinding pb = new JE2_CabinBinding();
        pb.init(this);
        return pb;
    }

    /**
     * Plain extent: no subtypes, no prefetching and no owner.
     */
    public java.util.Iterator getPNameIterator(Object connection) throws PException{
        return getPNameIterator(connection,false,false,null);
    }


    /**
     * Runs the extent query, or its prefetch variant, on the given connection and, on request,
     * chains the iterators of the direct subtypes.
     */
    public PNameIterator getPNameIterator(Object connection, boolean withSubTypes, boolean prefetch, Object owner)
                        throws PException {
        PNameIterator pni = null;
        PreparedStatement pstmt = null;
        // The connection is passed around as an Object and is narrowed to a JDBC Connection here.
        Connection sqlConnection = RdbConnectionWrapper.narrow2SQL(connection);

        try {
            // The prefetch query returns full rows plus a trailing id; the plain query returns
            // only ids.
            pstmt = sqlConnection.prepareStatement(prefetch ? prefetchedExtentQuery : extentQuery);
            // 6 is the position of the trailing id_ in prefetchedExtentQuery's six columns;
            // without prefetch the iterator reads column 1, the lone id_ of extentQuery.
            pni = new JE2_CabinResultIterator(owner, pstmt, pstmt.executeQuery(), binder, prefetch, logger, 6, this); 
        } catch (SQLException se) {
            throw new PExceptionIO(se, "SQL problem while computing the PName Iterator: class <JE2_Cabin>.");
        } catch (org.objectweb.medor.api.MedorException me) {
            throw new PExceptionIO(me, "Medor problem while initializing the PName Iterator: class <JE2_Cabin>.");
        }
        if (!withSubTypes)
            return pni;

        PType ptype = getPType();
        if (ptype != null) {

            // With no direct subtypes, the class's own iterator is enough.
            PType[] pt = ptype.getDirectSubTypes();
            if (pt == null || pt.length == 0)
                return pni;

            // Each direct subtype is looked up in the mapper by its JORM name.
            if (subPCMs == null || subPCMs.length != pt.length) {
                PMapper pm = getPMapper();
                subPCMs = new PClassMapping[pt.length];
                for (int i = 0; i < pt.length; i++) {
                    subPCMs[i] = pm.lookup(pt[i].getJormName());
                }
            }
            // hasNext on an empty iterator already closes its statement, so an empty own iterator
            // is dropped and only the subtypes are iterated.
            if (pni.hasNext())
                pni = new MultiplePNameIterator(subPCMs, pni, connection, prefetch, owner);
            else
                pni = new MultiplePNameIterator(subPCMs, connection, prefetch, owner);
            return pni;
        } else {
            // A missing PType means the binder has no type yet, so subtypes cannot be found.
            throw new PException("No PType defined for the PClassMapping of the classjorm.JE2_Cabin");
        }
    }
    /**
     * Fetches the coders and the generic mapping from the configurator, keyed by this class's
     * name, the field name and the interface or target class name.
     */
    public void configureRefFields(PClassMapping.ReferenceConfigurator referenceConfigurator)
        throws PException, UnsupportedOperationException {

        PType ptype = null;

        // Configure the generic fields
        // Set jonasCMRCabin_Reservation
        jonasCMRCabin_ReservationPnc = (PNamingContext)referenceConfigurator.getPNameCoder("jorm.JE2_Cabin", "jonasCMRCabin_Reservation", new String[] {"java.util.Set"});
        // The generic mapping is requested for a java.util.Set whose elements are
        // jorm.JE2_Reservation.
        jonasCMRCabin_ReservationGCM = referenceConfigurator.getGenClassMapping("jorm.JE2_Cabin", "jonasCMRCabin_Reservation", new String[] {"java.util.Set"}, "jorm.JE2_Reservation");

        // Configure the non generic fields
        // Set ship
        shipPnc = (PNamingContext)referenceConfigurator.getPNameCoder("jorm.JE2_Cabin", "ship", "jorm.JE2_Ship");
    }


    /**
     * The PType is kept only in the binder, so this throws NullPointerException before setPBinder.
     */
    public PType getPType() {
        return binder.getPType();
    }

    public void setPType(PType ptype) {
        binder.setPType(ptype);
    }



    public org.objectweb.util.monolog.api.Logger logger;
    public org.objectweb.util.monolog.api.LoggerFactory loggerFactory;
    public RdbAdapter adapter;

    /**
     * Also passes the logger to the reservation generic mapping, so that mapping must be set first
     * and must be Loggable.
     */
    public void setLogger(org.objectweb.util.monolog.api.Logger logger) {
        this.logger = logger;
        ((org.objectweb.jorm.util.api.Loggable)jonasCMRCabin_ReservationGCM).setLogger(logger);
    }

    public void setLoggerFactory(org.objectweb.util.monolog.api.LoggerFactory loggerFactory) {
        this.loggerFactory = loggerFactory;
    }

    public org.objectweb.util.monolog.api.Logger getLogger() {
        return logger;
    }

    public org.objectweb.util.monolog.api.LoggerFactory getLoggerFactory() {
        return loggerFactory;
    }


    /**
     * All three stay null until init runs computeReadQuery, computeExtentQuery and
     * computePrefetchedExtentQuery.
     */
    public String readQuery = null;
    public String prefetchedExtentQuery = null;
    public String extentQuery = null;


    /**
     * A new descriptor on each call, covering only JE2_CABIN_ with no joins.
     */
    private JoinedTable getJoinedTable() {
        JoinedTable table = new JoinedTable("JE2_CABIN_");
        // no implicit join

        return table;
    }


    /** <p>Compute the read SQL query.  This is a parameterized expression used to look
     * for an object of class JE2_Cabin from its OID.  The parameter (question
     * mark) corresponds to the identifying key.</p>
     */
    public void computeReadQuery() {

        // Columns: JE2_CABIN_.JE2_Ship_id_, JE2_CABIN_.bedCount_, JE2_CABIN_.deckLevel_, JE2_CABIN_.id_, JE2_CABIN_.name_
        // Joins: none
        // Where: "JE2_CABIN_.id_" = ?
        readQuery = adapter.getQuery("JE2_CABIN_.JE2_Ship_id_, JE2_CABIN_.bedCount_, JE2_CABIN_.deckLevel_, JE2_CABIN_.id_, JE2_CABIN_.name_", java.util.Collections.singletonList(getJoinedTable()), "JE2_CABIN_.id_ = ?", 0, Integer.MAX_VALUE);
    }


    /** <p>Compute the extent SQL query, used to iterate on the whole class extent of JE2_Cabin.</p>
     */
    public void computeExtentQuery() throws ExpressionException {

        // Columns: JE2_CABIN_.id_
        // Joins: none
        // Where: "true"
        extentQuery = adapter.getQuery("JE2_CABIN_.id_", java.util.Collections.singletonList(getJoinedTable()), null, 0, Integer.MAX_VALUE);
    }


    /**
     * This method computes a query string in the case of a prefetched class extent computation. The last column acts as a tuple identifier, and is used by the prefetch mechanism to separate the different tuples corresponding to an object.
     */
    public void computePrefetchedExtentQuery() {

        // Columns: JE2_CABIN_.JE2_Ship_id_, JE2_CABIN_.bedCount_, JE2_CABIN_.deckLevel_, JE2_CABIN_.id_, JE2_CABIN_.name_, JE2_CABIN_.id_
        // Joins: none
        // Where: "true"
        prefetchedExtentQuery = adapter.getQuery("JE2_CABIN_.JE2_Ship_id_, JE2_CABIN_.bedCount_, JE2_CABIN_.deckLevel_, JE2_CABIN_.id_, JE2_CABIN_.name_, JE2_CABIN_.id_", java.util.Collections.singletonList(getJoinedTable()), null, 0, Integer.MAX_VALUE);
    }


    /* ****************************************************
     * PClassMappingDecoder Instance Methods
     * **************************************************** */

    public PName decode(ResultSet rs, int fieldIndex, Object connection) throws IOException, SQLException, PException {
        // Reads the OBJINT id at fieldIndex through the adapter, and the binder turns it into a
        // PName; the connection argument is not used.
        Object key__0 = adapter.getOint(rs, fieldIndex, null);
        return binder.decodeOint(key__0);
    }


}
