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
 * Maps jorm.JE2_Customer onto table JE2_CUSTOMER_. The single-valued references creditCard and
 * homeAddress are stored as the columns JE2_CreditCard_JPK_ and JE2_Address_JPK_. The collections
 * phoneNumbers and reservations are each handled by a gen class mapping. Call order matters:
 * setPBinder, then configureRefFields (or the setPNameCoder and setGenClassMapping setters for all
 * four fields), then setLogger and init. Each of these later steps dereferences what the earlier
 * ones stored.
 */
public class JE2_CustomerMapping extends RdbFactory
    implements PClassMapping, PClassMappingCtrl, Loggable, PClassMappingDecoder {


    /**
     * Mapper name this factory can use with.
     */
    protected static final String MAPPER_NAME = "rdb";

    /**
     * Name of the project related to the persistent class.
     */
    protected static final String PROJECT_NAME = "jonas";

    /**
     * Name of field.
     */
    protected static final String creditCard_NAME = "creditCard";


    /**
     * Name of field.
     */
    protected static final String firstName_NAME = "firstName";


    /**
     * Name of field.
     */
    protected static final String hasGoodCredit_NAME = "hasGoodCredit";


    /**
     * Name of field.
     */
    protected static final String homeAddress_NAME = "homeAddress";


    /**
     * Name of field.
     */
    protected static final String id_NAME = "id";


    /**
     * Name of field.
     */
    protected static final String lastName_NAME = "lastName";


    /**
     * Name of field.
     */
    protected static final String phoneNumbers_NAME = "phoneNumbers";


    /**
     * Name of field.
     */
    protected static final String reservations_NAME = "reservations";


    /**
     * Name of field.
     */
    protected static final String creditCard_JONASAUTOPKFIELD_NAME = "creditCard_JONASAUTOPKFIELD";


    /**
     * Name of field.
     */
    protected static final String homeAddress_JONASAUTOPKFIELD_NAME = "homeAddress_JONASAUTOPKFIELD";



    /**
     * Empty because the class has no super types. getSuperClassNames returns this same array, and
     * the PType built in init uses it too.
     */
    private static final String[][] SUPER_TYPES = new String[][] {};

    /** Name of the java class bound to the factory. */
    protected static final String JORM_CLASS_NAME = "jorm.JE2_Customer";


    /** Binder */
    private PBinder binder;

    /** Class name coder */
    private PNameCoder classPNC;

    /** MetaObject */
    private org.objectweb.jorm.metainfo.api.Class moc;

    /** Mapper */
    private PMapper mapper;


        /** ReferenceFieldName creditCard coder. */

        public PNameCoder creditCardPnc;



        /** ReferenceFieldName homeAddress coder. */

        public PNameCoder homeAddressPnc;


        /** Gen class mapping of the phoneNumbers collection. */
        PClassMapping phoneNumbersGCM;

        /** ReferenceFieldName phoneNumbers coder. */
        public PNameCoder phoneNumbersPnc;

        /** Gen class mapping of the reservations collection. */
        PClassMapping reservationsGCM;

        /** ReferenceFieldName reservations coder. */
        public PNameCoder reservationsPnc;

    /** PClassMappings of the subclasses. */
    private PClassMapping[] subPCMs = null;


    /**
     * Constructor.
     */
    public JE2_CustomerMapping() {

    }

    /**
     * Getter method for the PNameCoder of the field.
     */
    public PNameCoder getCreditCardPNameCoder() {
        return this.creditCardPnc;
    }

    /**
     * Getter method for the PNameCoder of the field.
     */
    public PNameCoder getHomeAddressPNameCoder() {
        return this.homeAddressPnc;
    }

    /**
     * Getter method for the PNameCoder of the field.
     */
    public PNameCoder getPhoneNumbersPNameCoder() {
        return this.phoneNumbersPnc;
    }

    /**
     * Getter method for the PNameCoder of the field.
     */
    public PNameCoder getReservationsPNameCoder() {
        return this.reservationsPnc;
    }
    /**
     * Not a gen class factory.
     */
    public void setPNameCoder(PNameCoder pnc)
        throws PException, UnsupportedOperationException {

        throw new UnsupportedOperationException("This class is not a gen class");

    } // setPNameCoder(PNameCoder pnc)

    /**
     * Setter method for field coders. Initialize known
     * fields.
     *
     * @param fieldName name of the field to set
     * @param pnc PNameCoder for this field
     * @exception UnsupportedOperationException If the field is not
     * a known reference field.
     */
    public void setPNameCoder(String fieldName,
                              PNameCoder pnc)
        throws PException, UnsupportedOperationException {


            // Each coder is cast to PNamingContext, so a coder of any other kind fails here with
            // ClassCastException. Field names are matched case-sensitively. Unknown names and null
            // fall through to the exception below.
            if (("creditCard").equals(fieldName)) {
                this.creditCardPnc =
                    (PNamingContext) pnc;
            } else
            if (("homeAddress").equals(fieldName)) {
                this.homeAddressPnc =
                    (PNamingContext) pnc;
            } else
            if (("phoneNumbers").equals(fieldName)) {
                this.phoneNumbersPnc =
                    (PNamingContext) pnc;
            } else
            if (("reservations").equals(fieldName)) {
                this.reservationsPnc =
                    (PNamingContext) pnc;
            } else {
            throw new UnsupportedOperationException("This class does'nt contain field reference: " +
                                                    fieldName);
        }
    } // setPNameCoder(String, PNameCoder)

    /**
     * Not a gen class mapping.
     */
    public void setGenClassMapping(PClassMapping gcm)
        throws UnsupportedOperationException {

        throw new UnsupportedOperationException("This class is not a gen class");

    }

    /**
     * Setter method for gen class mapping.
     *
     * @param fieldName the name of the field which needs the
     * PClassMapping.
     * @param gcm the PClassMapping
     */
    public void setGenClassMapping(String fieldName,
                                   PClassMapping gcm)
        throws UnsupportedOperationException {

    // Only the two collection fields take a gen class mapping; creditCard and homeAddress are
    // rejected like any unknown name. Passing a null gcm is stored as is, and init, setLogger and
    // the iterator then fail with NullPointerException.
    if (("phoneNumbers").equals(fieldName)) {
              this.phoneNumbersGCM = gcm;
        } else
    if (("reservations").equals(fieldName)) {
              this.reservationsGCM = gcm;
        } else
              throw new UnsupportedOperationException("This class does not contain a " + fieldName + " field referencing a generic class");
    }


    /**
     * Setter method for the project name. No use here.
     */
    public void setProjectName(String projectName) {

    }

    /**
     * Initialize this factory.
     *
     * @param mapper Mapper related to this PClassMapping.
     * @param moc MetaObjectClass related to this factory.
     * @exception PException If any problem occurs while initializing
     * factory.
     */
    public void init(PMappingCallback mapper,
                     MetaObject moc)
        throws PException {

        // Every step below depends on state stored earlier. setPType goes through the binder, so
        // setPBinder must come first. The four coders and both gen class mappings must also be
        // set, or the setPType and init calls on them throw NullPointerException.
        if (logger != null && logger.isLoggable(BasicLevel.DEBUG))
            logger.log(BasicLevel.DEBUG, "");

        // set the mapper
        this.mapper = mapper;

        // set the metaInfo object
        this.moc = (org.objectweb.jorm.metainfo.api.Class) moc;

        // Create & set the PType of the class
        setPType(this.mapper.getPTypeSpace()
                 .createPType("jorm.JE2_Customer",
                              SUPER_TYPES));


            //create & set the PType of the Reference field


            //super types, no subtypes

            String [][] subTypeArr0 = new String [][] {};
            // The homeAddress reference targets jorm.JE2_Address. Its PType has no super types, so
            // the coder only accepts names of that exact type.
            PType homeAddressType =
        this.mapper.getPTypeSpace().createPType(
                        "jorm.JE2_Address",
                        subTypeArr0);

            this.homeAddressPnc.setPType(homeAddressType);





            //create & set the PType of the Reference field


            //super types, no subtypes

            String [][] subTypeArr1 = new String [][] {};
            PType creditCardType =
        this.mapper.getPTypeSpace().createPType(
                        "jorm.JE2_CreditCard",
                        subTypeArr1);

            this.creditCardPnc.setPType(creditCardType);




        // include adapter initialization
        try {
            // The adapter must be set before anything in this block asks it for SQL types. It must
            // also be set before the compute*Query calls after the try, which all read it.
            adapter = ((PMapperRdb) this.mapper).getRdbAdapter();
            if (adapter == null)
                throw new PException("No rdb adapter found on the mapper: " +
                                     this.mapper);

            FieldDesc[] idFieldDescs = null;



//set the reference field ref.id


              FieldDesc[] collRefFieldId = new FieldDesc[] {new RdbFieldDesc("jorm.JE2_Customer_id", "null", PTypeSpace.OBJINT, "JE2_Customer_id_", adapter.getSqlType(PTypeSpace.OBJINT.getTypeCode(), true, -1, -1))};
              // The identifier of each reservations element is the owning customer's id, stored in
              // column JE2_Customer_id_. The same column name is declared on
              // JE2_CUSTOMER_JE2_RESERVATION further down, so the two must stay identical.
              idFieldDescs = collRefFieldId;
              ((GenClassProp) reservationsGCM).setIdentifierDesc(idFieldDescs);
              idFieldDescs = null;


              // Empty index description: the collection is a java.util.Collection, so its elements
              // carry no position.
              FieldDesc[] collRefFieldIndex = new FieldDesc[] {};
              ((GenClassProp) reservationsGCM).setIndexDesc(collRefFieldIndex);

              // The element is a reference (REFTOP) stored through column JE2_Reservation_JPK_.
              // That column is also declared below on the join table.
              FieldDesc[] collRefFieldElem = new FieldDesc[] {new RdbFieldDesc(null, null, PTypeSpace.REFTOP, null, null), new RdbFieldDesc("jorm.JE2_Reservation_JONASAUTOPKFIELD", "null", PTypeSpace.OBJINT, "JE2_Reservation_JPK_", adapter.getSqlType(PTypeSpace.OBJINT.getTypeCode(), true, -1, -1))};

              ((GenClassProp) reservationsGCM).setElemDesc(collRefFieldElem);


              ((RdbGenClassProp) reservationsGCM).setTableName("JE2_CUSTOMER_JE2_RESERVATION");

              ((RdbGenClassProp) reservationsGCM).setColocated(false);
              ((RdbGenClassProp) reservationsGCM).setColocatedMaster(false);
              ((RdbGenClassProp) reservationsGCM).setReadOnly(true);
              ((RdbGenClassProp) reservationsGCM).setTypeConverter(adapter);


//interfaces
            String [] interfaces = new String [] {"java.util.Collection"};


            String [][] subTypeArr2 = new String [][] {};
            PType reservationsType =
        this.mapper.getPTypeSpace().createPType(interfaces,
                        "jorm.JE2_Reservation",
                        subTypeArr2);

            ((GenClassProp) reservationsGCM).setPType(reservationsType);
            // The coder and the gen class mapping share one PType, so the field's coder only
            // decodes names that the collection mapping produces.
            this.reservationsPnc.setPType(reservationsType);

//init reservationsGCM
            reservationsGCM.init(mapper, null);




//set the reference field ref.id


              FieldDesc[] collRefFieldId2 = new FieldDesc[] {new RdbFieldDesc("jorm.JE2_Customer_id", "null", PTypeSpace.OBJINT, "JE2_Customer_id_", adapter.getSqlType(PTypeSpace.OBJINT.getTypeCode(), true, -1, -1))};
              // Same owner key column as reservations, JE2_Customer_id_, but here it lives in
              // JE2_PHONE_. That is the table below flagged colocated, where the element rows sit
              // next to the owner column.
              idFieldDescs = collRefFieldId2;
              ((GenClassProp) phoneNumbersGCM).setIdentifierDesc(idFieldDescs);
              idFieldDescs = null;


              FieldDesc[] collRefFieldIndex2 = new FieldDesc[] {};
              ((GenClassProp) phoneNumbersGCM).setIndexDesc(collRefFieldIndex2);

              // The element key column is named plain JPK_ rather than JE2_Phone_JPK_. It must
              // match the JE2_PHONE_ column declared below.
              FieldDesc[] collRefFieldElem2 = new FieldDesc[] {new RdbFieldDesc(null, null, PTypeSpace.REFTOP, null, null), new RdbFieldDesc("jorm.JE2_Phone_JONASAUTOPKFIELD", "null", PTypeSpace.OBJINT, "JPK_", adapter.getSqlType(PTypeSpace.OBJINT.getTypeCode(), true, -1, -1))};

              ((GenClassProp) phoneNumbersGCM).setElemDesc(collRefFieldElem2);


              ((RdbGenClassProp) phoneNumbersGCM).setTableName("JE2_PHONE_");

              ((RdbGenClassProp) phoneNumbersGCM).setColocated(true);
              ((RdbGenClassProp) phoneNumbersGCM).setColocatedMaster(false);
              ((RdbGenClassProp) phoneNumbersGCM).setReadOnly(true);
              ((RdbGenClassProp) phoneNumbersGCM).setTypeConverter(adapter);


//interfaces
            String [] interfaces2 = new String [] {"java.util.Collection"};


            String [][] subTypeArr3 = new String [][] {};
            PType phoneNumbersType =
        this.mapper.getPTypeSpace().createPType(interfaces2,
                        "jorm.JE2_Phone",
                        subTypeArr3);

            ((GenClassProp) phoneNumbersGCM).setPType(phoneNumbersType);
            this.phoneNumbersPnc.setPType(phoneNumbersType);

//init phoneNumbersGCM
            phoneNumbersGCM.init(mapper, null);



            // The class must be declared before columns are added to it. classDefined at the end
            // closes the declaration.
            this.mapper.getPMappingStructuresManager()
                .declareClass("jorm.JE2_Customer");
        RdbPMappingStructuresManager psm = (RdbPMappingStructuresManager) this.mapper.getPMappingStructuresManager();

                      // Columns of JE2_CUSTOMER_ itself come first. The rows after it attach the
                      // join table and the phone table to this class, using exactly the table
                      // names given to setTableName above.
                      psm.addTableColumn("jorm.JE2_Customer", "JE2_CUSTOMER_", "lastName_", adapter.getSqlType(PTypeSpace.STRING.getTypeCode(), false, -1, -1), false, false,
                         true);
                      psm.addTableColumn("jorm.JE2_Customer", "JE2_CUSTOMER_", "hasGoodCredit_", adapter.getSqlType(PTypeSpace.BOOLEAN.getTypeCode(), false, -1, -1),
                         false, false,
                         true);
                      // id_ is the only column declared with true in the three flag positions
                      // after its SQL type. It is also the column every query below selects or
                      // filters on.
                      psm.addTableColumn("jorm.JE2_Customer", "JE2_CUSTOMER_", "id_", adapter.getSqlType(PTypeSpace.OBJINT.getTypeCode(), true, -1, -1), true,
                         true,
                         true);
                      psm.addTableColumn("jorm.JE2_Customer", "JE2_CUSTOMER_", "firstName_", adapter.getSqlType(PTypeSpace.STRING.getTypeCode(), false, -1, -1), false,
                         false,
                         true);
                      psm.addTableColumn("jorm.JE2_Customer", "JE2_CUSTOMER_", "JE2_CreditCard_JPK_", adapter.getSqlType(PTypeSpace.OBJINT.getTypeCode(), false, -1, -1),
                         false,
                         false,
                         true);
                      psm.addTableColumn("jorm.JE2_Customer", "JE2_CUSTOMER_", "JE2_Address_JPK_", adapter.getSqlType(PTypeSpace.OBJINT.getTypeCode(), false, -1, -1),
                         false,
                         false,
                         true);
                      // These four rows use false in the last position, unlike the six
                      // JE2_CUSTOMER_ rows.
                      psm.addTableColumn("jorm.JE2_Customer", "JE2_CUSTOMER_JE2_RESERVATION", "JE2_Customer_id_", adapter.getSqlType(PTypeSpace.OBJINT.getTypeCode(), false, -1, -1),
                         false,
                         false,
                         false);
                      psm.addTableColumn("jorm.JE2_Customer", "JE2_CUSTOMER_JE2_RESERVATION", "JE2_Reservation_JPK_", adapter.getSqlType(PTypeSpace.OBJINT.getTypeCode(), false, -1, -1),
                         false,
                         false,
                         false);
                      psm.addTableColumn("jorm.JE2_Customer", "JE2_PHONE_", "JPK_", adapter.getSqlType(PTypeSpace.OBJINT.getTypeCode(), false, -1, -1),
                         false,
                         false,
                         false);
                      psm.addTableColumn("jorm.JE2_Customer", "JE2_PHONE_", "JE2_Customer_id_", adapter.getSqlType(PTypeSpace.OBJINT.getTypeCode(), false, -1, -1),
                         false,
                         false,
                         false);
        } catch (Exception e) {
            // Adapter type errors get a descriptive message. An existing PException is rethrown
            // unchanged, so its own message is kept. Anything else, such as a ClassCastException
            // from the casts above, is wrapped.
            if (e instanceof RdbAdapterException)
                throw new PException(e, "Column type computing error: ");
            else
                throw e instanceof PException ? (PException) e : new PException(e);
        }

        // The queries run after the try block because they need the adapter assigned inside it.
        // computeExtentQuery alone declares ExpressionException, hence its separate wrap.
        computeReadQuery();
        try {
            computeExtentQuery();
        } catch (ExpressionException ee) {
            throw new PException(ee);
        }
        computePrefetchedExtentQuery();



                // One dependency per referenced or collected class: Address, Reservation,
                // CreditCard and Phone.
                this.mapper.getPMappingStructuresManager()
                    .addDependency("jorm.JE2_Customer", "jorm.JE2_Address");

                this.mapper.getPMappingStructuresManager()
                    .addDependency("jorm.JE2_Customer", "jorm.JE2_Reservation");

                this.mapper.getPMappingStructuresManager()
                    .addDependency("jorm.JE2_Customer", "jorm.JE2_CreditCard");

                this.mapper.getPMappingStructuresManager()
                    .addDependency("jorm.JE2_Customer", "jorm.JE2_Phone");


        // Must stay last, after every column and dependency for jorm.JE2_Customer has been
        // registered.
        classDefined();

    }

    /**
     * Signal that all needed information has been filled in.
     */
    protected void classDefined()
        throws PException {
        // Marks the declaration begun by declareClass in init as complete.
        this.mapper.getPMappingStructuresManager()
            .classDefined("jorm.JE2_Customer");
    }

    /**
     * Returns the PMapper related to this factory.
     */
    public PMapper getPMapper() {
        return this.mapper;
    }

    /**
     * Returns our PBinder.
     */
    public PBinder getPBinder() {
        return this.binder;
    }

    /**
     * Returns the class name PNC.
     */
    public PNameCoder getClassPNameCoder() {
        return this.classPNC;
    }

    /**
     * No gen class mapping field for this class.
     */
    public PNameCoder getPNameCoder()
        throws UnsupportedOperationException {

        throw new UnsupportedOperationException("This class is not a gen class");
    }

    /**
     * Returns the field PNameCoder for a particular
     * field.
     *
     * @param fieldName the name of the field.
     * @exception UnsupportedOperationException If the parameter
     * does'nt match with any defined field.
     */
    public PNameCoder getPNameCoder(String fieldName)
      throws UnsupportedOperationException {


      // Returns null for a known field whose coder has not been set yet. Only an unknown name
      // throws.
      if (("creditCard").equals(fieldName)) {
          return this.creditCardPnc;
        } else
      if (("homeAddress").equals(fieldName)) {
          return this.homeAddressPnc;
        } else
      if (("phoneNumbers").equals(fieldName)) {
          return this.phoneNumbersPnc;
        } else
      if (("reservations").equals(fieldName)) {
          return this.reservationsPnc;
        } else
        throw new UnsupportedOperationException("This class does'nt contain field reference " +
                                                fieldName);
    }

    /**
     * Returns the class name of the java class bound to this
     * factory.
     */
    public String getClassName() {

        return "jorm.JE2_Customer";
    }

    /**
     * No PClassMapping for gen class.
     * @exception UnsupportedOperationException As such.
     */
    public PClassMapping getGenClassMapping()
        throws UnsupportedOperationException {

        throw new UnsupportedOperationException("This class is not a gen class");

    }

    /**
     * Returns the PClassMapping of the parameter field.
     *
     * @param fieldName name of the field.
     * @exception UnsupportedOperationException If no gen class exist
     * on this field.
     */
    public PClassMapping getGenClassMapping(String fieldName)
        throws UnsupportedOperationException {


    if (("phoneNumbers").equals(fieldName)) {
              return phoneNumbersGCM;
        } else
    if (("reservations").equals(fieldName)) {
              return reservationsGCM;
        } else
              throw new UnsupportedOperationException("This class does not contain a " + fieldName + " field which would reference a generic class");
    }

    /**
     * Check if a mapper name is included into this factory
     * one.
     *
     * @param mapperName mapper name to test.
     * @return <code>true</code> if the parameter string is
     * included in the factory mapper name.
     */
    public boolean isConform(String mapperName) {
        // Prefix test: "rdb" and any name starting with it conform. A null mapperName throws
        // NullPointerException.
        return mapperName.startsWith(MAPPER_NAME);
    }

    /**
     * Returns the project name associated to this factory.
     */
    public String getProjectName() {
        return PROJECT_NAME;
    }

    /**
     * Returns the MetaObjectClass related to the factory.
     */
    public MetaObject getMetaInfo() {
        return this.moc;
    }

    /**
     * Returns the names of the super types (none for this class).
     */
    public String[][] getSuperClassNames() {
        return SUPER_TYPES;
    }

    /**
     * Store a PBinder.
     *
     * @param binder PBinder
     */
    public void setPBinder(PBinder binder) {
        this.binder = binder;
    }

    /**
     * Store the class name PNameCoder.
     *
     * @param classPNC PNameCoder for the JE2_Customer class.
     */
    public void setClassPNameCoder(PNameCoder classPNC)
        throws PException {
        this.classPNC = classPNC;
    }

    /**
     * Create a new PBinding.
     */
    public PBinding createPBinding()
        throws PException {

        if (logger != null && logger.isLoggable(BasicLevel.DEBUG))
            logger.log(BasicLevel.DEBUG, "");

            // Each call returns a new binding, initialised against this mapping.
            PBinding b = new JE2_CustomerBinding();
            b.init(this);
        return b;
    }

    /**
     * Create and return a PNameIterator to iterate on
     * persistent objects of this class.
     *
     * @param pc Persistent connection to the container or to the
     * database.
     * @exception PException If the iterator can not be instantiated.
     */
    public Iterator getPNameIterator(Object pc)
        throws PException {
        // Defaults: this class only, no prefetch, no transaction.
        return getPNameIterator( pc, false, false, null);
    } // getPNameIterator(...)

    /**
     * Create and return a PNameIterator to iterate on
     * persistent objects of this class.
     *
     * @param pc Persistent connection to the container or to the
     * database.
     * @param withSubclasses <code>true</code> if the objects of the
     * subclasses are to be iterated too.
     * @param prefetched <code>true</code> if we want the iterator to
     * prefetch the localMemory of persistent objects of this class.
     * @param tx Transaction in which we want this iterator to run.
     * @return A Persistent Name Iterator.
     * @exception PException If the iterator can not be instantiated.
     */
    public PNameIterator getPNameIterator(Object pc,
                                          boolean withSubclasses,
                                          boolean prefetched,
                                          Object tx)
        throws PException {

        PNameIterator res = null;
        Connection sqlcnx = null;
        sqlcnx = RdbConnectionWrapper.narrow2SQL(pc);
        // build the iterator, according to the prefetched option
        try {
            // The prefetched query reads the row's data along with its id. The plain extent query
            // reads only id_.
            PreparedStatement ps = sqlcnx.prepareStatement(prefetched
                                                           ? prefetchedExtentQuery
                                                           : extentQuery);
            res = new JE2_CustomerResultIterator(tx,
                                                     ps,
                                                     ps.executeQuery(),
                                                     this.binder,
                                                     prefetched, logger, 7, this);
        } catch (SQLException sqle) {
            throw new PExceptionIO(sqle, "SQL problem while computing the PName Iterator: " +
                                   "class <" + "JE2_Customer" + ">.");
        } catch (MedorException me) {
            throw new PExceptionIO(me, "Medor problem while initializing the PName Iterator: " +
                                   "class <" + "JE2_Customer" + ">.");
        }

        // Without subclasses, the result is the iterator over JE2_CUSTOMER_ alone.
        if (!withSubclasses) {
            return res;
        }

        PType pType = getPType();
        if (pType == null)
            throw new PException("No PType defined for the PClassMapping of the class" +
                                 "jorm.JE2_Customer");
        // null and an empty array both mean there are no subclasses, and the single-class iterator
        // is returned.
        PType[] subTypes = pType.getDirectSubTypes();
        if (subTypes == null || subTypes.length == 0)
            return res;

        // Cached across calls and rebuilt only when the number of direct subtypes changes. A
        // same-length change in the subtypes reuses the old lookups.
        if (subPCMs == null || subPCMs.length != subTypes.length) {
            PMapper mapper = getPMapper();
            subPCMs = new PClassMapping[subTypes.length];
            for (int i = 0; i < subTypes.length; i++) {
                subPCMs[i] = mapper.lookup(subTypes[i].getJormName());
            }
        }

    // When this class's own query is empty, the iterator is built without it and covers subclass
    // rows only. hasNext is called on res before it is handed over.
    return res.hasNext() ?
            new MultiplePNameIterator(subPCMs, res, pc, prefetched, tx)
            : new MultiplePNameIterator(subPCMs, pc, prefetched, tx);

    } // getPNameIterator(...)

    /**
     * Configure field reference when it's possible.
     *
     * @param cfg the ReferenceConfigurator
     * @exception PException if a problem occurs while configuring
     * field.
     * @exception UnsupportedOperationException in the case of a gen
     * class.
     */
    public void configureRefFields(ReferenceConfigurator cfg)
        throws PException, UnsupportedOperationException {



            // "creditCard"
            this.creditCardPnc =
                (PNamingContext) cfg.getPNameCoder("jorm.JE2_Customer", "creditCard", "jorm.JE2_CreditCard");

            // "homeAddress"
            this.homeAddressPnc =
                (PNamingContext) cfg.getPNameCoder("jorm.JE2_Customer", "homeAddress", "jorm.JE2_Address");


        // for "phoneNumbers"
        PClassMapping mappingGS4 = null;

    // The collection coders are looked up by interface name, java.util.Collection, not by element
    // class. The element class is passed only to getGenClassMapping.
    this.phoneNumbersPnc =
        (PNamingContext) cfg.getPNameCoder("jorm.JE2_Customer", "phoneNumbers",
                                           new String[] {"java.util.Collection"});
        this.phoneNumbersGCM =
            cfg.getGenClassMapping("jorm.JE2_Customer", "phoneNumbers",
                                                  new String[] {"java.util.Collection"}, "jorm.JE2_Phone");
        mappingGS4 = phoneNumbersGCM;
                // for "reservations"
        PClassMapping mappingGS5 = null;

    this.reservationsPnc =
        (PNamingContext) cfg.getPNameCoder("jorm.JE2_Customer", "reservations",
                                           new String[] {"java.util.Collection"});
        this.reservationsGCM =
            cfg.getGenClassMapping("jorm.JE2_Customer", "reservations",
                                                  new String[] {"java.util.Collection"}, "jorm.JE2_Reservation");
        mappingGS5 = reservationsGCM;
    }

    /**
     * Return the PType proposed or modified by the user.
     */
    public PType getPType(){
        // Delegates to the binder, so this throws NullPointerException until setPBinder has been
        // called.
        return this.binder.getPType();
    }

    /**
     * Define or change default behaviour.
     * @param type the new PType.
     */
    public void setPType(PType type) {
        this.binder.setPType(type);
    }

    /**
     * Loggable implementation: setter method for the logger used.
     */
    public void setLogger(Logger l) {
        // Forwards the logger to both collection mappings. configureRefFields or
        // setGenClassMapping must therefore have run first, or this throws NullPointerException.
        this.logger = l;


        ((Loggable) phoneNumbersGCM).setLogger(l);
        ((Loggable) reservationsGCM).setLogger(l);
    }

    /**
     * Loggable implementation: setter method for the logger
     * factory used.
     */
    public void setLoggerFactory(LoggerFactory lf) {
        this.loggerFactory = lf;
    }

    /**
     * Loggable implementation: getter method for the logger used.
     */
    public Logger getLogger() {
        return this.logger;
    }

    /**
     * Loggable implementation: getter method for the logger
     * factory used.
     */
    public LoggerFactory getLoggerFactory() {
        return this.loggerFactory;
    }


    /**
     * The logger for the factory.
     */
    public Logger logger;

    /**
     * The logger factory for the factory.
     */
    public LoggerFactory loggerFactory;


    /**
     * RDB adapter used to specify the database backend.
     */
    public RdbAdapter adapter;


    /**
     * SQL query string generated for readObject procedure set process.
     */
    public String readQuery = null;
    public String prefetchedExtentQuery = null;
    public String extentQuery = null;

    private JoinedTable getJoinedTable() {
        JoinedTable jt1 = new JoinedTable("JE2_CUSTOMER_");

        JoinedTable jt2 = null;

        return jt1;
    }

    /**
     * Builds the query reading one JE2_Customer row by its id.
     */
    public void computeReadQuery() {

        // Selects one customer by id. Callers bind a single parameter, the id, at position 1.
        readQuery = adapter.getQuery("JE2_CUSTOMER_.JE2_Address_JPK_, JE2_CUSTOMER_.JE2_CreditCard_JPK_, JE2_CUSTOMER_.firstName_, JE2_CUSTOMER_.hasGoodCredit_, JE2_CUSTOMER_.id_, JE2_CUSTOMER_.lastName_",
                                     Collections.singletonList(getJoinedTable()),
                                     "JE2_CUSTOMER_.id_ = ?",
                                     0, Integer.MAX_VALUE);
    }

    public void computeExtentQuery() throws ExpressionException {

        // No WHERE clause, so this selects every id_ in JE2_CUSTOMER_.
        extentQuery = adapter.getQuery("JE2_CUSTOMER_.id_",
                                       Collections.singletonList(getJoinedTable()),
                                       null, 0, Integer.MAX_VALUE);
    }

    public void computePrefetchedExtentQuery() {

        // The select list starts with the same six columns as readQuery, in the same order, then
        // repeats id_.
        prefetchedExtentQuery = adapter.getQuery(
                                                 "JE2_CUSTOMER_.JE2_Address_JPK_, JE2_CUSTOMER_.JE2_CreditCard_JPK_, JE2_CUSTOMER_.firstName_, JE2_CUSTOMER_.hasGoodCredit_, JE2_CUSTOMER_.id_, JE2_CUSTOMER_.lastName_, JE2_CUSTOMER_.id_",
                                                 Collections.singletonList(getJoinedTable()),
                                                 null, 0, Integer.MAX_VALUE);
    }





    /**
     * Decoding of the RDB key value.
     * @param rs the result set
     * @param idx the index of the current column
     * @param process the persistent collection
     * @return a new PName
     */
    public PName decode(ResultSet rs, int idx, Object process)
        throws IOException, SQLException, PException {
        // Reads the integer object key at column idx and turns it into a PName through the binder.
        // The process argument is not used.
        return binder.decodeOint(adapter.getOint(rs, idx, null));
    }

}
