/*
 * Maps the persistent class jorm.JE2_Reservation onto the relational table JE2_RESERVATION_ and
 * two join tables, JE2_CUSTOMER_JE2_RESERVATION and JE2_CABIN_JE2_RESERVATION, through the JORM
 * rdb mapper. configureRefFields first obtains name coders for the cabins, cruise and customers
 * references, plus generic class mappings for the two Set-valued ones. init then relies on those
 * objects and on the binder being set already. It describes each generic class's columns, declares
 * this class's table columns, computes the SQL queries and records dependencies. getPNameIterator
 * runs the extent query and wraps its rows in a JE2_ReservationResultIterator, chaining subclass
 * iterators on request.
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

/**
 * Mapping for class jorm.JE2_Reservation.
 */

public class JE2_ReservationMapping
    extends RdbFactory
    implements PClassMapping, PClassMappingCtrl, Loggable, PClassMappingDecoder
{
    // protected class constants
    protected final static String MAPPER_NAME = "rdb";
    /**
     * Returned by getProjectName; setProjectName ignores its argument, so this value never
     * changes.
     */
    protected final static String PROJECT_NAME = "jonas";

    protected final static String JONASAUTOPKFIELD_NAME = "JONASAUTOPKFIELD";
    protected final static String  amountPaid_NAME = "amountPaid";
    /**
     * The cabins, cruise and customers names are the refName keys matched by the setPNameCoder,
     * getPNameCoder, setGenClassMapping and getGenClassMapping dispatchers.
     */
    protected final static String cabins_NAME = "cabins";
    protected final static String cruise_NAME = "cruise";
    protected final static String customers_NAME = "customers";
    protected final static String date_NAME = "date";

    protected final static String cruise_JONASAUTOPKFIELD_NAME="cruise_JONASAUTOPKFIELD";

    /**
     * The class has no superclasses: this empty array is both the supertype list of the PType
     * built in init and the result of getSuperClassNames.
     */
    private final static String[][] SUPER_CLASSES = {};
    protected final static String JORM_CLASS_NAME= "jorm.JE2_Reservation";

    /**
     * The binder holds this mapping's PType, since getPType and setPType delegate to it, and turns
     * keys into PNames in decode. It must be set before init, because init calls setPType.
     */
    private PBinder binder;

    private PNameCoder classPNC;
    private org.objectweb.jorm.metainfo.api.Class moc;
    private PMapper mapper;

    /**
     * Name coder for the Set-valued cabins reference, assigned by configureRefFields or
     * setPNameCoder; init later gives it the Set-of-JE2_Cabin PType.
     */
    public PNameCoder cabinsPnc;
    PClassMapping cabinsGCM; // gen class mapping of cabins

    /**
     * cruise is a single-valued reference, so it has a name coder but no generic class mapping.
     */
    public PNameCoder cruisePnc;

    public PNameCoder customersPnc;
    PClassMapping customersGCM; // gen class mapping of customers

    /**
     * Cache of the mappings of the direct subclasses, filled lazily by getPNameIterator.
     */
    private PClassMapping[] subPCMs=null;

    public PNameCoder getCabinsPNameCoder() {
        return cabinsPnc;
    }
    public PNameCoder getCruisePNameCoder() {
        return cruisePnc;
    }
    public PNameCoder getCustomersPNameCoder() {
        return customersPnc;
    }

    /**
     * Only named references carry coders here, so the unnamed variant always throws.
     */
    public void setPNameCoder(PNameCoder pnc) 
        throws PException, UnsupportedOperationException {
        throw new UnsupportedOperationException
            ("This class is not a gen class");
    }

    /**
     * pnc is cast to PNamingContext, so a coder of any other kind fails with ClassCastException. A
     * name other than the three references throws.
     */
    public void setPNameCoder(String refName, PNameCoder pnc) 
        throws PException, UnsupportedOperationException {
        if (cabins_NAME.equals(refName)) {
            cabinsPnc = (PNamingContext) pnc;
        } else if (cruise_NAME.equals(refName)) {
            cruisePnc = (PNamingContext) pnc;
        } else if (customers_NAME.equals(refName)) {
            customersPnc = (PNamingContext) pnc;
        } else {
            throw new UnsupportedOperationException
                ("This class does'nt contain field reference: "+refName);
        }
    }

    public void setGenClassMapping(PClassMapping gcm)
        throws UnsupportedOperationException {
	throw new UnsupportedOperationException
	    ("This class is not a gen class");
    }

    /**
     * Only cabins and customers have generic class mappings; "cruise" falls through to the
     * exception.
     */
    public void setGenClassMapping(String refName, PClassMapping gcm)
        throws UnsupportedOperationException {
	if (cabins_NAME.equals(refName)) {
	    cabinsGCM = gcm;
	} else if (customers_NAME.equals(refName)) {
	    customersGCM = gcm;
	} else {
	    throw new UnsupportedOperationException
		("This class does not contain a "+refName+
		 " field referencing a generic class");
	}
    }

    public void setProjectName(final String projectName) {}

    /**
     * Before this runs, the binder, all three name coders and both generic class mappings must be
     * set, because they are dereferenced below. configureRefFields and setPBinder provide them.
     */
    public void init(PMappingCallback mapper, MetaObject moc)
        throws PException
    {
        if (logger != null && logger.isLoggable(BasicLevel.DEBUG))
            logger.log(BasicLevel.DEBUG, "");
        // The callback must be a PMapper, and further down a PMapperRdb, or the casts throw
        // ClassCastException.
        this.mapper = (PMapper) mapper;
        this.moc = (org.objectweb.jorm.metainfo.api.Class) moc;

        // initializes PType
        setPType(this.mapper.getPTypeSpace()
		 .createPType(JORM_CLASS_NAME, SUPER_CLASSES));

        // creation of PType System
       {
	   // The referenced cruise class gets its own PType, jorm.JE2_Cruise with no supertypes,
	   // attached to cruisePnc.
	   String[][] superclass= new String[0][];
	   PType cruisePType = this.mapper.getPTypeSpace().createPType("jorm.JE2_Cruise", superclass);
	   cruisePnc.setPType(cruisePType);
       }

        try {
            // The adapter is kept in a field because computeReadQuery, computeExtentQuery,
            // computePrefetchedExtentQuery and decode all use it. A null adapter stops init here.
            adapter = ((PMapperRdb) this.mapper).getRdbAdapter();
	    if (adapter == null) 
		throw new PException(
                    "No rdb adapter found on the mapper: "+this.mapper);

            Object initValue = null;

	    // Box(customers,OneToMany[identifier=[heap : jorm.JE2_Reservation,heap : jorm.JE2_Customer_id]])
            {
		// Each customers collection is identified by one object-int column, JE2_Reservation_JPK_,
		// which holds the owning reservation's key.
		FieldDesc[] f = new FieldDesc[1];
		f[0] = new RdbFieldDesc
                    ("jorm.JE2_Reservation_"+JONASAUTOPKFIELD_NAME, "null",
                     PTypeSpace.OBJINT,"JE2_Reservation_JPK_",
                     adapter.getSqlType(PTypeSpace.OBJINT.getTypeCode(), true, -1, -1));
		((GenClassProp) customersGCM).setIdentifierDesc(f);
            }

	    // Box(customers,OneToMany[index=empty])
	    {
		// A Set has no index, so the index description is empty.
		FieldDesc[] f = new FieldDesc[0];
		((GenClassProp) customersGCM).setIndexDesc(f);
	    }

	    // Box(customers,OneToMany[element=heap : jorm.JE2_Customer(id)]) 
            {
		// Slot 1 describes the element column JE2_Customer_id_. Slot 0 is a REFTOP entry with no
		// field name or column.
		FieldDesc[] f = new FieldDesc[2];
		f[1] = new RdbFieldDesc
                    ("jorm.JE2_Customer_id", "null", PTypeSpace.OBJINT,
                     "JE2_Customer_id_",
                     adapter.getSqlType(PTypeSpace.OBJINT.getTypeCode(), true, -1, -1));
		f[0] = new RdbFieldDesc(null, null, PTypeSpace.REFTOP, null, null);
		((GenClassProp) customersGCM).setElemDesc(f);
            }

	    ((RdbGenClassProp) customersGCM).setTableName("JE2_CUSTOMER_JE2_RESERVATION");
	    ((RdbGenClassProp) customersGCM).setColocated(false);
	    ((RdbGenClassProp) customersGCM).setColocatedMaster(false);
            ((RdbGenClassProp) customersGCM).setReadOnly(false);
            ((RdbGenClassProp) customersGCM).setTypeConverter(adapter);
            {
		// the generic class of customers is a Set
                String[] interfs = {"java.util.Set"}; //MultiValued
                // The Set PType has no type arguments. The same PType goes to both the generic
                // class mapping and customersPnc, so the two agree.
                String[][] types = new String[0][];
                PType pt = this.mapper.getPTypeSpace().
                    createPType(interfs, "jorm.JE2_Customer", types);
                ((GenClassProp) (customersGCM)).setPType(pt);
                customersPnc.setPType(pt);
            }
            // Runs only after the identifier, index, element, table and PType settings above are
            // in place. The original callback is passed on.
            customersGCM.init(mapper, null);

	    // Box(cabins,OneToMany[identifier=[heap : jorm.JE2_Reservation,heap : jorm.JE2_Cabin_id]])
            {
		// The cabins collection repeats the customers layout, with table JE2_CABIN_JE2_RESERVATION
		// and element column JE2_Cabin_id_.
		FieldDesc[] f = new FieldDesc[1];
		f[0] = new RdbFieldDesc
                    ("jorm.JE2_Reservation_"+JONASAUTOPKFIELD_NAME, "null",
                     PTypeSpace.OBJINT,"JE2_Reservation_JPK_",
                     adapter.getSqlType(PTypeSpace.OBJINT.getTypeCode(), true, -1, -1));
		((GenClassProp) cabinsGCM).setIdentifierDesc(f);
            }

	    // Box(cabins,OneToMany[index=empty])
	    {
		FieldDesc[] f = new FieldDesc[0];
		((GenClassProp) cabinsGCM).setIndexDesc(f);
	    }

	    // Box(cabins,OneToMany[element=heap : jorm.JE2_Cabin(id)]) 
            {
		FieldDesc[] f = new FieldDesc[2];
		f[1] = new RdbFieldDesc
                    ("jorm.JE2_Cabin_id", "null", PTypeSpace.OBJINT,
                     "JE2_Cabin_id_",
                     adapter.getSqlType(PTypeSpace.OBJINT.getTypeCode(), true, -1, -1));
		f[0] = new RdbFieldDesc(null, null, PTypeSpace.REFTOP, null, null);
		((GenClassProp) cabinsGCM).setElemDesc(f);
            }

	    ((RdbGenClassProp) cabinsGCM).setTableName("JE2_CABIN_JE2_RESERVATION");
	    ((RdbGenClassProp) cabinsGCM).setColocated(false);
	    ((RdbGenClassProp) cabinsGCM).setColocatedMaster(false);
            ((RdbGenClassProp) cabinsGCM).setReadOnly(false);
            ((RdbGenClassProp) cabinsGCM).setTypeConverter(adapter);
            {
		// the generic class of cabins is a Set
                String[] interfs = {"java.util.Set"}; //MultiValued
                String[][] types = new String[0][];
                PType pt = this.mapper.getPTypeSpace().
                    createPType(interfs, "jorm.JE2_Cabin", types);
                ((GenClassProp) (cabinsGCM)).setPType(pt);
                cabinsPnc.setPType(pt);
            }
            cabinsGCM.init(mapper, null);

            // Reservation

            this.mapper.getPMappingStructuresManager()
		.declareClass(getClassName());

            // The main table gets four columns: the JPK_ auto primary key, JE2_Cruise_JPK_ for the
            // cruise reference, amountPaid_ (DOUBLE) and date_ (DATE). Each join table gets an
            // element column and an owner column. The last flag is true for main-table columns and
            // false for join-table columns.
            RdbPMappingStructuresManager manageRdb = 
                (RdbPMappingStructuresManager) this.mapper
                .getPMappingStructuresManager();

	    // Box(header,FieldRefFirst[auto_pk=JPK_])
            {
		//tableColumn JE2_RESERVATION_
		manageRdb.addTableColumn(getClassName(), "JE2_RESERVATION_", "JPK_",
                                         adapter.getSqlType(PTypeSpace.OBJINT.getTypeCode(), true, -1, -1), true, true, true);
            }

	    // Box(header,FieldRefReferenced[cruise([heap : jorm.JE2_Cruise(auto_pk)])])
            {
		//tableColumn JE2_RESERVATION_
		manageRdb.addTableColumn(getClassName(), "JE2_RESERVATION_", "JE2_Cruise_JPK_",
                                         adapter.getSqlType(PTypeSpace.OBJINT.getTypeCode(), false, -1, -1), false, false, true);
            }

	    // Box(right,FieldRefFirst[amountPaid=amountPaid])
            {
		//tableColumn JE2_RESERVATION_
		manageRdb.addTableColumn(getClassName(), "JE2_RESERVATION_", "amountPaid_",
                                         adapter.getSqlType(PTypeSpace.DOUBLE.getTypeCode(), false, -1, -1), false, false, true);
            }

	    // Box(right,FieldRefFirst[date=date])
            {
		//tableColumn JE2_RESERVATION_
		manageRdb.addTableColumn(getClassName(), "JE2_RESERVATION_", "date_",
                                         adapter.getSqlType(PTypeSpace.DATE.getTypeCode(), false, -1, -1), false, false, true);
            }

	    // Box(customers,OneToMany[field=customers/cabins@[heap : jorm.JE2_Reservation]])
	    manageRdb.addTableColumn(getClassName(), "JE2_CUSTOMER_JE2_RESERVATION",
				     "JE2_Customer_id_",
				     adapter.getSqlType(PTypeSpace.OBJINT.getTypeCode(), false, -1, -1), false, false, false);
	    // This owner column links each join row back to JPK_ of its reservation. It matches the
	    // identifier description given to customersGCM.
	    manageRdb.addTableColumn(getClassName(), "JE2_CUSTOMER_JE2_RESERVATION",
				     "JE2_Reservation_JPK_",
				     adapter.getSqlType(PTypeSpace.OBJINT.getTypeCode(), false, -1, -1), false, false, false);

	    // Box(cabins,OneToMany[field=customers/cabins@[heap : jorm.JE2_Reservation]])
	    manageRdb.addTableColumn(getClassName(), "JE2_CABIN_JE2_RESERVATION",
				     "JE2_Cabin_id_",
				     adapter.getSqlType(PTypeSpace.OBJINT.getTypeCode(), false, -1, -1), false, false, false);
	    manageRdb.addTableColumn(getClassName(), "JE2_CABIN_JE2_RESERVATION",
				     "JE2_Reservation_JPK_",
				     adapter.getSqlType(PTypeSpace.OBJINT.getTypeCode(), false, -1, -1), false, false, false);
        } catch (Exception e) {
            // Every failure leaves init as a PException. Adapter errors are wrapped with a
            // column-type message, a PException is rethrown as is, and anything else is wrapped.
            if (e instanceof RdbAdapterException) {
                throw new PException(
		    (RdbAdapterException) e, "Column type computing error: ");
            } else {
                throw e instanceof PException ? (PException) e : new PException(e);
            }
        }

	// computes the read, extent and prefetched extent queries
        computeReadQuery();
	// Only the extent query declares ExpressionException. All three queries are built after the
	// try, so the adapter is known to be non-null.
	try {
        computeExtentQuery();
	} catch (ExpressionException ee) {
	    throw new PException(ee)	;
	}
        computePrefetchedExtentQuery();

       // The three referenced classes are recorded as dependencies before classDefined marks this
       // class as complete.
       this.mapper.getPMappingStructuresManager().addDependency(getClassName(),"jorm.JE2_Cruise");
       this.mapper.getPMappingStructuresManager().addDependency(getClassName(),"jorm.JE2_Cabin");
       this.mapper.getPMappingStructuresManager().addDependency(getClassName(),"jorm.JE2_Customer");
        classDefined();
    }

    protected void classDefined() throws PException {
        mapper.getPMappingStructuresManager().classDefined(getClassName());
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
        throw new UnsupportedOperationException
            ("This class is not a gen class");
    }

    /**
     * Returns whatever coder is currently stored, which is null if it was never configured.
     */
    public PNameCoder getPNameCoder(String refName)
        throws UnsupportedOperationException {
        if (cabins_NAME.equals(refName)) {
            return cabinsPnc;
        } else if (cruise_NAME.equals(refName)) {
            return cruisePnc;
        } else if (customers_NAME.equals(refName)) {
            return customersPnc;
        } else {
            throw new UnsupportedOperationException
	    ("This class does'nt contain field reference "+refName);
        }
    } 

    public String getClassName() {
        return JORM_CLASS_NAME;
    }

    public PClassMapping getGenClassMapping()
        throws UnsupportedOperationException {
	throw new UnsupportedOperationException
	    ("This class is not a gen class");
    }

    public PClassMapping getGenClassMapping(String refName)
        throws UnsupportedOperationException {
	if (cabins_NAME.equals(refName)) {
	    return cabinsGCM;
	} else if (customers_NAME.equals(refName)) {
	    return customersGCM;
	} else {
	    throw new UnsupportedOperationException
		("This class does not contain a "+refName+
		 " field which would reference a generic class");
	}
    }

    /**
     * A prefix test, so "rdb" and any longer name that starts with it both conform.
     */
    public boolean isConform(String mapName) {
        return mapName.startsWith(MAPPER_NAME);
    }

    public String getProjectName() {
        return PROJECT_NAME;
    }

    public org.objectweb.jorm.metainfo.api.MetaObject getMetaInfo() {
        return moc;
    }

    public String[][] getSuperClassNames() {
        return SUPER_CLASSES;
    }

    public void setPBinder(PBinder binder) {
        this.binder = binder;
    }

    public void setClassPNameCoder(PNameCoder classPNC)
	throws PException {
        this.classPNC = classPNC;
    }

    /**
     * Each call returns a new binding, initialised with this mapping.
     */
    public PBinding createPBinding() throws PException {
        if (logger != null && logger.isLoggable(BasicLevel.DEBUG))
            logger.log(BasicLevel.DEBUG, "");
	PBinding pb=new JE2_ReservationBinding();
	pb.init(this);
        return pb;
    }

    /**
     * Plain extent iteration: no subclasses, no prefetching and a null context.
     */
    public Iterator getPNameIterator(Object pContext)
        throws PException 
    {
        return getPNameIterator(pContext, false, false, null);
    }

    /**
     * The prefetch query repeats JPK_ as its 5th column, so 5 is passed as the key index. Without
     * prefetching the iterator reads column 1, because the extent query selects JPK_ alone.
     */
    public PNameIterator getPNameIterator(
        Object pContext, boolean subclasses, boolean prefetching, Object context)
        throws PException {
        PreparedStatement ps = null;
        Connection c= RdbConnectionWrapper.narrow2SQL(pContext);
        PNameIterator pr = null;
        try {
            // The prepared statement and its result set are handed to the iterator, which closes
            // them once it finds no more rows.
            ps = c.prepareStatement(prefetching ? prefetchedExtentQuery : extentQuery);
            pr = new JE2_ReservationResultIterator
                (context, ps,ps.executeQuery(), binder, prefetching, logger, 5, this);
        } catch (SQLException e) {
            throw new PExceptionIO(
                e, "SQL problem while computing the PName Iterator: class <JE2_Reservation>.");
	} catch (MedorException me) {
	    throw new PExceptionIO(
                me, "Medor problem while initializing the PName " +
		"Iterator: class <JE2_Reservation>.");
	}
        // With subclasses, the direct subtypes' mappings are looked up by JORM name. This class's
        // own iterator goes first if it has rows; otherwise only the subclasses are iterated.
        if (subclasses) {
            PType pt = getPType();
            if (pt == null) {
                throw new PException(
		    "No PType defined for the PClassMapping of the class" +
		    "jorm.JE2_Reservation");
	    } 
            PType[] subTypes = pt.getDirectSubTypes();

            if (subTypes != null && subTypes.length != 0) {
		// The cache is reused when its length equals the current number of direct subtypes.
		if (subPCMs == null || subPCMs.length != subTypes.length) {
		    PMapper mapper = getPMapper();
		    subPCMs = new PClassMapping[subTypes.length] ;
		    for (int i = 0; i < subTypes.length ; i++) {
			subPCMs[i] = mapper.lookup
                            (subTypes[i].getJormName());
		    } 
		}
                pr = (pr.hasNext()) ?new MultiplePNameIterator(
		    subPCMs, pr, pContext, prefetching, context) 
		    : new MultiplePNameIterator(
			subPCMs, pContext, prefetching, context); 
            }
        }
        return pr;
    }

    /**
     * Set-valued references get params {"java.util.Set"} and a generic class mapping whose element
     * type is the target class. The cruise reference gets only a coder keyed by jorm.JE2_Cruise.
     * Everything init dereferences is assigned here.
     */
    public void configureRefFields(ReferenceConfigurator rc)
	throws PException, UnsupportedOperationException {
	String className = getClassName();
	String[] params = null;
	String returnType = null;
	
	params = new String[] {"java.util.Set"};
	returnType = "jorm.JE2_Cabin";
	cabinsPnc = (PNamingContext) rc.getPNameCoder(
	    className, cabins_NAME, params);
	cabinsGCM = rc.getGenClassMapping(
	    className, cabins_NAME, params, returnType);
	
	params = null;
	returnType = "jorm.JE2_Cruise";
	cruisePnc = (PNamingContext) rc.getPNameCoder(
	    className, cruise_NAME, returnType);
	
	params = new String[] {"java.util.Set"};
	returnType = "jorm.JE2_Customer";
	customersPnc = (PNamingContext) rc.getPNameCoder(
	    className, customers_NAME, params);
	customersGCM = rc.getGenClassMapping(
	    className, customers_NAME, params, returnType);
    }

    /**
     * Both PType accessors need the binder to be set already.
     */
    public PType getPType() {
        return binder.getPType();
    }

    public void setPType(PType pt) {
        binder.setPType(pt);
    }

    /**
     * The logger is passed on to both generic class mappings, so they must be assigned before this
     * call.
     */
    public void setLogger(Logger l) {
	this.logger = l;
	((Loggable) cabinsGCM).setLogger(l); // cabins
	((Loggable) customersGCM).setLogger(l); // customers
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

    // fields
    public Logger logger;
    public LoggerFactory loggerFactory;

    public RdbAdapter adapter;

    public String readQuery = null;
    public String prefetchedExtentQuery = null;
    public String extentQuery = null;

    /**
     * The join description names only JE2_RESERVATION_, so every computed query reads that one
     * table.
     */
    private JoinedTable getJoinedTable() {
	JoinedTable jt = new JoinedTable("JE2_RESERVATION_"); 
	Object t = null;
	
	return jt;
    }

    /**
     * Loads one reservation by primary key, bound to the ? placeholder. It selects the cruise key,
     * JPK_, amountPaid_ and date_.
     */
    public void computeReadQuery() {
        readQuery = adapter.getQuery
	    ("JE2_RESERVATION_"+".JE2_Cruise_JPK_, JE2_RESERVATION_"+".JPK_, JE2_RESERVATION_"+".amountPaid_, JE2_RESERVATION_"+".date_",
             Collections.singletonList(getJoinedTable()), "JE2_RESERVATION_"+".JPK_ = ?", 0, Integer.MAX_VALUE);
    }

    /**
     * Selects JPK_ of every row, with no condition.
     */
    public void computeExtentQuery() throws ExpressionException {
        extentQuery = adapter.getQuery
	    ("JE2_RESERVATION_"+".JPK_",
             Collections.singletonList(getJoinedTable()), null, 0, Integer.MAX_VALUE);
    }

     /**
      * Selects the same four columns as the read query, plus JPK_ again at position 5, the
      * position the prefetching iterator decodes.
      */
     public void computePrefetchedExtentQuery() {
	prefetchedExtentQuery = adapter.getQuery
	    ("JE2_RESERVATION_"+".JE2_Cruise_JPK_, JE2_RESERVATION_"+".JPK_, JE2_RESERVATION_"+".amountPaid_, JE2_RESERVATION_"+".date_, JE2_RESERVATION_"+".JPK_",
	     Collections.singletonList(getJoinedTable()), null, 0, Integer.MAX_VALUE);
    }

    /**
     * Reads the object-int key at column base, which is 1 without prefetching and 5 with it, then
     * lets the binder turn it into a PName. The cursor argument is not used.
     */
    public PName decode(ResultSet rs, int base, Object cursor)
        throws IOException, SQLException, PException {
        Object key = adapter.getOint(rs, base, null);
	return binder.decodeOint(key);
    }
}
