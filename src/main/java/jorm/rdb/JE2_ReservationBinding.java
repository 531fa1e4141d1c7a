/*
 * Persists one reservation entity in the relational table JE2_RESERVATION_ through JDBC, as the
 * binding the persistence framework drives for each instance. init links the binding to its
 * mapping and takes the database adapter from the mapping's mapper; read, exist and the table
 * helpers then use that adapter together with the mapping's read query and name codecs. The status
 * byte is shared state: read, write and exist ask PStateGraph for the next state, refuse when it
 * is 5, and store it afterwards, read and write only once their SQL has succeeded, exist before it
 * queries. write chooses delete, insert or update from the current status, and both read paths
 * fill either a typed or a generic accessor. The pname field, set through setPName or the binder,
 * supplies the key for every lookup.
 */
package jorm.rdb;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

import jorm.JE2_ReservationAccessor;

import org.objectweb.jonas_ejb.container.JEntitySwitchCS;
import org.objectweb.jorm.api.PAccessor;
import org.objectweb.jorm.api.PAccessorGen;
import org.objectweb.jorm.api.PBindingCtrl;
import org.objectweb.jorm.api.PClassMapping;
import org.objectweb.jorm.api.PException;
import org.objectweb.jorm.api.PExceptionIO;
import org.objectweb.jorm.api.PExceptionNoDSI;
import org.objectweb.jorm.api.PExceptionProtocol;
import org.objectweb.jorm.api.PStateGraph;
import org.objectweb.jorm.mapper.rdb.adapter.api.RdbAdapter;
import org.objectweb.jorm.mapper.rdb.adapter.api.RdbAdapterException;
import org.objectweb.jorm.mapper.rdb.lib.PMapperRdb;
import org.objectweb.jorm.mapper.rdb.lib.RdbConnectionWrapper;
import org.objectweb.jorm.naming.api.PName;
import org.objectweb.jorm.type.api.PTypeSpace;
import org.objectweb.medor.api.MedorException;
import org.objectweb.medor.eval.prefetch.api.PrefetchCache;
import org.objectweb.medor.tuple.api.Tuple;
import org.objectweb.util.monolog.api.BasicLevel;

/**
 * This class is the implementation of the PBinding interface. It is
 * responsible for persistence of instances of the class JE2_Reservation.
 *
 * @see org.objectweb.jorm.api.PBinding
 */
public class JE2_ReservationBinding extends JEntitySwitchCS
    implements PBindingCtrl {

    /**  The status must respect the PRoot rules. */
    transient protected byte status;

    /**
     * The instances of this class are linked to their mapping with this
     * variable.
     */
    transient public JE2_ReservationMapping pClassMapping;


    /**
     * The instances of this class are linked to their names with this
     * variable.
     * This value is set to null if the class has not been exported or
     * bound.
     */
    transient protected PName pname;
    
    /** Adapter with the database. */
    transient RdbAdapter adapter;

    /**
     * Empty constructor.
     */
    public JE2_ReservationBinding(){
    } // constructor

    /**
     * Creates a binding linked to the given mapping.
     * @param mapping the PMapping object linked to instances of this class.
     */
    public JE2_ReservationBinding(PClassMapping mapping){
        // The cast fails with ClassCastException for any other mapping type; status, pname and
        // adapter keep their defaults, and adapter stays null until init runs, although read,
        // exist and the table helpers all call it.
        pClassMapping = (JE2_ReservationMapping)mapping;
    } // constructor

    /**
     * Initialisation method for jorm.
     */
    public void init(PClassMapping mapping) throws PException {
        // Links to the mapping
        pClassMapping = (JE2_ReservationMapping)mapping;
      
        // Sets the status
        status = 4;

        // Sets the name
        pname = null;
        
        // Gets the adapter from the mapper
        if (mapping != null) {
            // The cast requires the mapper to be a PMapperRdb; a mapping whose mapper is of
            // another kind fails here with ClassCastException rather than with the PException
            // below.
            PMapperRdb mapper = (PMapperRdb)mapping.getPMapper();
            if (mapper != null) adapter = mapper.getRdbAdapter();
        }
        // When mapping is null the adapter field is not reassigned, so a binding that was already
        // initialised keeps its old adapter and does not throw, while pClassMapping has become
        // null; a fresh binding throws here.
        if (adapter == null) {
            throw new PException("No mapper found throught the PClassMapping: "
                                 + mapping);
        }
    }

    //---------------------------------------------------------------------
    // Implementation of the PBinding interface
    //---------------------------------------------------------------------

    /*
     * @see org.objectweb.jorm.api.PBinding#write(Object, PAccessor)
     **/
    public void write(Object dsi, PAccessor accessor) throws PException {
        // Check accessor validity
        JE2_ReservationAccessor acc = null;
        // Exactly one of acc and genaccessor is non-null after this chain; the typed check comes
        // first, so an accessor implementing both interfaces is handled as the typed one. The
        // table helpers rely on this.
        PAccessorGen genaccessor = null;
        if (accessor == null) {
            throw new PExceptionProtocol("Accessor must not be null");
        } else if (accessor instanceof JE2_ReservationAccessor) {
            acc = (JE2_ReservationAccessor)accessor;
        } else if (accessor instanceof PAccessorGen) {
            genaccessor = (PAccessorGen)accessor;
        } else {
            throw new PExceptionProtocol("Wrong type of accessor: " + accessor);
        }

        // Get the new status (7 is the write command)
        byte nextStatus = PStateGraph.nextStatePBinding(status,
                                                        (byte) 7);

        // Depending on the protocol's state, executes the write operation
        // or not.
        if (nextStatus == 5) {
            // The refusal happens before any SQL, so a rejected write leaves both the database row
            // and the status unchanged.
            throw new PExceptionProtocol("Unauthorized WRITE operation, status="
                                         + status);
        }

        // The same dsi is later handed to the accessors when reference fields are read, so it
        // serves both as the connection source and as context for the accessors.
        Connection sqlConn = RdbConnectionWrapper.narrow2SQL(dsi);

        try {
            // Holds the SQL text returned by a helper when its statement did not affect exactly
            // one row; null means the helper succeeded.
            String problematicSQLquery = null;

            // Status 2 runs a delete, 3 an insert and 1 an update; any other status the state
            // graph allows runs no SQL at all but still moves status to nextStatus at the end.
            if (status == 2) {
                // Delete the DSI
                if (pClassMapping != null && pClassMapping.logger.isLoggable(BasicLevel.DEBUG)) {
                    pClassMapping.logger.log(BasicLevel.DEBUG,
                                             "Remove");
                }
                // The delete binds only the primary key read from the accessor, so the accessor
                // must still hold the key of the row being removed.
                problematicSQLquery = deleteJE2_RESERVATION_Table(sqlConn, dsi, genaccessor, acc);
                
                if (problematicSQLquery != null) {
                    // This PExceptionIO is not one of the caught types below, so it leaves the
                    // method directly and status is not advanced.
                    throw new PExceptionIO("Risk to loose modifications to class [JE2_Reservation]: problematic SQL query -> {"
                                           + problematicSQLquery
                                           + "}");
                }

            } else if (status == 3) {
                // Insert a new DSI
                if (pClassMapping != null && pClassMapping.logger.isLoggable(BasicLevel.DEBUG)) {
                    pClassMapping.logger.log(BasicLevel.DEBUG,
                                             "Insert");
                }
                // The insert sends the primary key from the accessor, so the key must already be
                // assigned before the first write of a new instance.
                problematicSQLquery = insertJE2_RESERVATION_Table(sqlConn, dsi, genaccessor, acc);
                
                if (problematicSQLquery != null) {
                    throw new PExceptionIO("Risk to loose modifications to class [JE2_Reservation]: problematic SQL query -> {"
                                           + problematicSQLquery
                                           + "}");
                }
            } else if (status == 1) {
                // Update an existing DSI
                if (pClassMapping != null && pClassMapping.logger.isLoggable(BasicLevel.DEBUG)) {
                    pClassMapping.logger.log(BasicLevel.DEBUG,
                                             "Update");
                }
                // The update rewrites every stored column of the row, not only changed ones.
                problematicSQLquery = updateJE2_RESERVATION_Table(sqlConn, dsi, genaccessor, acc);
                
                if (problematicSQLquery != null) {
                    throw new PExceptionIO("Risk to loose modifications to class [JE2_Reservation]: problematic SQL query -> {"
                                           + problematicSQLquery
                                           + "}");
                }
            }

        } catch (SQLException e) {
            // Each wrapped failure also skips the status update at the end, so the binding stays
            // in the state it had before the call.
            throw new PExceptionIO(e, "SQL problem while writing the DSI.");
        } catch (IOException e) {
            throw new PExceptionIO(e,
                                   "Stream IO problem while writing the DSI.");
        } catch (RdbAdapterException e) {
            throw new PExceptionIO(e, "SQL problem while writing the DSI.");
        }

        // Changes the state of the binding
        status = nextStatus;
    }

    /*
     * @see org.objectweb.jorm.api.PBinding#read(Object, PAccessor)
     **/
    public void read(Object dsi, PAccessor accessor) throws PException {
        // Logging is guarded by pClassMapping being non-null, yet the SQL below dereferences
        // pClassMapping without that check.
        if (this.pClassMapping != null && this.pClassMapping.logger.isLoggable(BasicLevel.DEBUG)) {
            this.pClassMapping.logger.log(BasicLevel.DEBUG,  "Read");
                                     
        }
        // Check accessor validity
        JE2_ReservationAccessor acc = null;
        PAccessorGen genaccessor = null;
        if (accessor == null) {
            throw new PExceptionProtocol("Accessor must not be null");
        } else if (accessor instanceof JE2_ReservationAccessor) {
            acc = (JE2_ReservationAccessor)accessor;
        } else if (accessor instanceof PAccessorGen) {
            genaccessor = (PAccessorGen)accessor;
        } else {
            throw new PExceptionProtocol("Wrong type of accessor: " + accessor);
        }

        // Get the new status (6 is the read command)
        byte nextStatus = PStateGraph.nextStatePBinding(status,
                                                        (byte) 6);

        // Depending on the protocol's state, executes the read operation
        // or not.
        if (nextStatus == 5) {
            // Rejected before a connection is obtained, so no statement is prepared and the status
            // is unchanged.
            throw new PExceptionProtocol("Unauthorized READ operation, status="
                                         + status);
        } else {
            // Read the DSI
            Connection sqlConn = RdbConnectionWrapper.narrow2SQL(dsi);

            PreparedStatement stmt = null;
            ResultSet sqlRes = null;

            PException exception = null;
            try {
                // The single parameter is the encoded pname; when pname is null the
                // NullPointerException is caught by the generic handler below and surfaces as
                // PExceptionIO.
                stmt = sqlConn.prepareStatement(pClassMapping.readQuery);
                adapter.setOint(stmt, 1, pname.encodeOint());
                sqlRes = stmt.executeQuery();

                // Only the first row is used; when the query returns none, PExceptionNoDSI is
                // thrown and kept unchanged by the PException handler.
                if (sqlRes.next()) {
                    if (acc != null) {
                        // Columns are read by position: 2 for the primary key, 3 for amountPaid
                        // with -1.0 as the adapter's fallback argument, and 4 for the date; these
                        // positions must match the column order of the mapping's readQuery.
                        acc.paSetJONASAUTOPKFIELD(adapter.getOint(sqlRes, 2, null));
                        acc.paSetAmountPaid(adapter.getDouble(sqlRes, 3, -1.0));
                        acc.paSetDate(adapter.getDate(sqlRes, 4, null, null));

                        // wasNull reports on the most recent getter called on sqlRes, so the
                        // getOint call must come immediately before the check; a NULL column is
                        // decoded from null instead of from the returned key.
                        Integer customersKey = adapter.getOint(sqlRes, 2, null);
                        PName customersName;
                        if (sqlRes.wasNull()) {
                            customersName = pClassMapping.customersPnc.decodeOint(null);
                        } else {
                            customersName = pClassMapping.customersPnc.decodeOint(customersKey);
                        }
                        acc.paSetCustomers(customersName, dsi);

                        Integer cabinsKey = adapter.getOint(sqlRes, 2, null);
                        PName cabinsName;
                        if (sqlRes.wasNull()) {
                            cabinsName = pClassMapping.cabinsPnc.decodeOint(null);
                        } else {
                            cabinsName = pClassMapping.cabinsPnc.decodeOint(cabinsKey);
                        }
                        acc.paSetCabins(cabinsName, dsi);

                        // The cruise reference comes from column 1; each reference is turned into
                        // a PName by its own codec on the mapping and handed to the accessor
                        // together with dsi.
                        Integer cruiseKey = adapter.getOint(sqlRes, 1, null);
                        PName cruiseName;
                        if (sqlRes.wasNull()) {
                            cruiseName = pClassMapping.cruisePnc.decodeOint(null);
                        } else {
                            cruiseName = pClassMapping.cruisePnc.decodeOint(cruiseKey);
                        }
                        acc.paSetCruise(cruiseName, dsi);

                    } else if (genaccessor != null) {
                        // The generic accessor is addressed by field name strings, which must
                        // match the field names known to that accessor; the order of the setters
                        // differs from the typed branch but reads the same column positions.
                        genaccessor.paSetOintField("JONASAUTOPKFIELD", adapter.getOint(sqlRes, 2, null));
                        genaccessor.paSetDoubleField("amountPaid", adapter.getDouble(sqlRes, 3, -1.0));
                        genaccessor.paSetDateField("date", adapter.getDate(sqlRes, 4, null, null));

                        Integer cruiseKey = adapter.getOint(sqlRes, 1, null);
                        PName cruiseName;
                        if (sqlRes.wasNull()) {
                            cruiseName = pClassMapping.cruisePnc.decodeOint(null);
                        } else {
                            cruiseName = pClassMapping.cruisePnc.decodeOint(cruiseKey);
                        }
                        genaccessor.paSetRefField("cruise", cruiseName, dsi);

                        Integer cabinsKey = adapter.getOint(sqlRes, 2, null);
                        PName cabinsName;
                        if (sqlRes.wasNull()) {
                            cabinsName = pClassMapping.cabinsPnc.decodeOint(null);
                        } else {
                            cabinsName = pClassMapping.cabinsPnc.decodeOint(cabinsKey);
                        }
                        genaccessor.paSetRefField("cabins", cabinsName, dsi);

                        Integer customersKey = adapter.getOint(sqlRes, 2, null);
                        PName customersName;
                        if (sqlRes.wasNull()) {
                            customersName = pClassMapping.customersPnc.decodeOint(null);
                        } else {
                            customersName = pClassMapping.customersPnc.decodeOint(customersKey);
                        }
                        genaccessor.paSetRefField("customers", customersName, dsi);
                    }
                } else {
                    // Thrown inside the try so that the finally block still closes the result set
                    // and statement before the exception reaches the caller.
                    throw new PExceptionNoDSI("No entry matching with the following identifier: " + pname);
                }
            } catch (PException e) {
                // Exceptions are stored rather than thrown so that cleanup in finally runs first;
                // PException subclasses keep their type, everything else is wrapped.
                exception = e;
            } catch (Exception e) {
                exception = new PExceptionIO(e, "Problem while reading the DSI.");
            } finally {
                try {
                    if (sqlRes != null) {
                        sqlRes.close(); sqlRes = null;
                    }
                    if (stmt != null) {
                        stmt.close(); stmt = null;
                    }
                } catch (SQLException e) {
                    if (exception == null) {
                        // A close failure is reported only when nothing failed earlier, so the
                        // original cause is never replaced by a cleanup error.
                        exception = new PExceptionIO(e, "Problem while closing ResultSet or Statment");
                    }
                }
                if (exception != null) {
                    // Throwing from finally means the status assignment below is reached only
                    // after a successful read.
                    throw exception;
                }
            }

            // Changes the state of the binding
            status = nextStatus;
        }
    }

    /*
     * @see org.objectweb.jorm.api.PBinding#read(Object, PAccessor, Object)
     */
    public void read(Object dsi, PAccessor accessor, Object spec) throws PException {
        // First look for the data in Medor
        PrefetchCache cache = pClassMapping.getPMapper().getPrefetchCache();
        // The prefetch path is taken only when the mapper has a cache and the caller passed a
        // spec; otherwise the method falls back to the plain SQL read at the end.
        if ((cache != null) && (spec != null)) {
            Tuple tuple = null;
            try {
                // The cached tuple is looked up by this binding's pname, its mapping and the
                // caller's spec.
                tuple = cache.getPrefetchTuple(pname,
                        pClassMapping,
                        spec);
                // A cache miss delegates fully to the SQL read, which performs its own accessor
                // check and status change, so this method must return immediately to avoid doing
                // either twice.
                if (tuple == null) {
                    // Medor message not found
                    // Try to manually load the fields
                    read(dsi, accessor);
                    return;
                }
            } catch (MedorException e) {
                // A cache failure is reported as a protocol error and does not fall back to SQL.
                throw new PExceptionProtocol(e, "Problem while trying to prefetch data from Medor");
            }

            // Check accessor validity
            JE2_ReservationAccessor acc = null;
            PAccessorGen genaccessor = null;
            if (accessor == null) {
                throw new PExceptionProtocol("Accessor must not be null");
            } else if (accessor instanceof JE2_ReservationAccessor) {
                acc = (JE2_ReservationAccessor)accessor;
            } else if (accessor instanceof PAccessorGen) {
                genaccessor = (PAccessorGen)accessor;
            } else {
                throw new PExceptionProtocol("Wrong type of accessor: " + accessor);
            }

            // Get the new status (6 is the read command)
            byte nextStatus = PStateGraph.nextStatePBinding(status, (byte) 6);

            // Depending on the protocol's state, executes the read operation
            // or not.
            if (nextStatus == 5) {
                throw new PExceptionProtocol("Unauthorized READ operation, status="
                        + status);
            } else {
                // Read the DSI from the prefetched tuple
                try {
                    // Tuple positions follow the same numbering as the SQL columns: 1 for the
                    // cruise key, 2 for the primary key, 3 for amountPaid and 4 for the date.
                    if (acc != null) {
                        acc.paSetJONASAUTOPKFIELD((Integer) tuple.getObject(2));
                        acc.paSetAmountPaid(tuple.getDouble(3));
                        Integer cabinsKey = (Integer) tuple.getObject(2);
                        // isDefined is checked after getObject has already been called; an
                        // undefined position yields the codec's null name from getNull, whereas
                        // the SQL path decodes null instead.
                        if (tuple.isDefined(2)) {
                            acc.paSetCabins(pClassMapping.cabinsPnc.decodeOint(cabinsKey), dsi);
                        } else {
                            acc.paSetCabins(pClassMapping.cabinsPnc.getNull(), dsi);
                        }
                        Integer cruiseKey = (Integer) tuple.getObject(1);
                        if (tuple.isDefined(1)) {
                            acc.paSetCruise(pClassMapping.cruisePnc.decodeOint(cruiseKey), dsi);
                        } else {
                            acc.paSetCruise(pClassMapping.cruisePnc.getNull(), dsi);
                        }
                        Integer customersKey = (Integer) tuple.getObject(2);
                        if (tuple.isDefined(2)) {
                            acc.paSetCustomers(pClassMapping.customersPnc.decodeOint(customersKey), dsi);
                        } else {
                            acc.paSetCustomers(pClassMapping.customersPnc.getNull(), dsi);
                        }
                        // The date is set last here, after the references, unlike the SQL path
                        // where it follows amountPaid; the accessor receives the same values
                        // either way.
                        acc.paSetDate(tuple.getDate(4));
                    } else if (genaccessor != null) {
                        // Primary key and amount are read without checking isDefined, so only the
                        // reference fields get a null-name fallback.
                        genaccessor.paSetOintField("JONASAUTOPKFIELD", (Integer) tuple.getObject(2));
                        genaccessor.paSetDoubleField("amountPaid", tuple.getDouble(3));
                        Integer cabinsKey = (Integer) tuple.getObject(2);
                        if (tuple.isDefined(2)) {
                            genaccessor.paSetRefField("cabins", pClassMapping.cabinsPnc.decodeOint(cabinsKey), dsi);
                        } else {
                            genaccessor.paSetRefField("cabins", pClassMapping.cabinsPnc.getNull(), dsi);
                        }
                        Integer cruiseKey = (Integer) tuple.getObject(1);
                        if (tuple.isDefined(1)) {
                            genaccessor.paSetRefField("cruise", pClassMapping.cruisePnc.decodeOint(cruiseKey), dsi);
                        } else {
                            genaccessor.paSetRefField("cruise", pClassMapping.cruisePnc.getNull(), dsi);
                        }
                        Integer customersKey = (Integer) tuple.getObject(2);
                        if (tuple.isDefined(2)) {
                            genaccessor.paSetRefField("customers", pClassMapping.customersPnc.decodeOint(customersKey), dsi);
                        } else {
                            genaccessor.paSetRefField("customers", pClassMapping.customersPnc.getNull(), dsi);
                        }
                        genaccessor.paSetDateField("date", tuple.getDate(4));
                    }
                } catch (MedorException e) {
                    // Status is advanced below only when every field was copied without a
                    // MedorException.
                    throw new PExceptionProtocol(e, "Problem while trying to prefetch data from Medor");
                }

                // Changes the state of the binding
                status = nextStatus;
            }
        } else {
            // Reads the DSI one by one
            read(dsi, accessor);
        }
    }

    /*
     * @see org.objectweb.jorm.api.PBinding#exist(Object)
     */
    public boolean exist(Object dsi) throws PException {
        // Unlike read and write, exist needs no accessor; it only checks for a row with this
        // binding's key.
        if (pClassMapping != null && pClassMapping.logger.isLoggable(BasicLevel.DEBUG)) {
            pClassMapping.logger.log(BasicLevel.DEBUG, "Exist");
        }

        // Get the new status (5 is the exist command)
        byte nextStatus = PStateGraph.nextStatePBinding(status,
                (byte) 5);

        // Depending on the protocol's state, executes the exist operation
        // or not.
        if (nextStatus == 5) {
            // The refusal happens before any SQL, so a rejected exist leaves status unchanged.
            throw new PExceptionProtocol("Unauthorized EXIST operation, status="
                    + status);
        }
        // Status is updated before the query runs, so a failing query still leaves the binding in
        // the new state.
        status = nextStatus;

        // Tests if the DSI exist
        Connection sqlConn = RdbConnectionWrapper.narrow2SQL(dsi);
        PreparedStatement stmt = null;
        ResultSet sqlRes = null;
        boolean res = false;

        PExceptionIO exception = null;
        try {
            // The query text is fixed here and does not come from the mapping, and it selects only
            // the key column.
            stmt = sqlConn.prepareStatement("SELECT JE2_RESERVATION_.JPK_ FROM JE2_RESERVATION_ WHERE JE2_RESERVATION_.JPK_ = ?");
            // A null pname causes a NullPointerException here, which is not caught by the
            // SQLException handler and passes out unwrapped.
            adapter.setOint(stmt, 1, pname.encodeOint());
            sqlRes = stmt.executeQuery();

            // True when at least one row carries the key; only the presence of a first row is
            // tested.
            res = sqlRes.next();
        } catch (SQLException e) {
            // Kept rather than thrown so the result set and statement are closed first in finally.
            exception = new PExceptionIO(e, "SQL problem while testing the existence of a DSI.");
        } finally {
            try {
                if (sqlRes != null) {
                    sqlRes.close(); sqlRes = null;
                }
                if (stmt != null) {
                    stmt.close(); stmt = null;
                }
            } catch (SQLException e) {
                if (exception == null) {
                    exception = new PExceptionIO(e, "Problem while closing ResultSet or Statment");
                }
            }
            if (exception != null) {
                throw exception;
            }
        }

        // Reached only when no exception was stored, so false really means no row matched.
        return res;
    }


    //---------------------------------------------------------------------
    //  Implementation of the PBindingCtrl interface
    //---------------------------------------------------------------------

    /*
     * @see org.objectweb.jorm.api.PBindingCtrl#export(Object)
     */
    public PName export(Object dsi) throws PException {
        if (pClassMapping != null && pClassMapping.logger.isLoggable(BasicLevel.DEBUG)) {
            pClassMapping.logger.log(BasicLevel.DEBUG, "Export");
        }
        // Naming is delegated to the mapping's binder, which receives this binding as the object
        // to export.
        return pClassMapping.getPBinder().export(dsi, this);
    }

    /*
     * @see org.objectweb.jorm.api.PBindingCtrl#export(Object, Object)
     *
     * Export the object, using the hint name to get direct access to it.
     */
    public PName export(Object dsi, Object hint) throws PException {
        if (pClassMapping != null && pClassMapping.logger.isLoggable(BasicLevel.DEBUG)) {
            pClassMapping.logger.log(BasicLevel.DEBUG, "Export with hints");
        }
        // Same as export(Object) but passes the hint through to the binder unchanged.
        return pClassMapping.getPBinder().export(dsi, this, hint);
    }

    /*
     * @see org.objectweb.jorm.api.PBindingCtrl#unexport(Object)
     */
    public void unexport(Object dsi) throws PException {
        if (pClassMapping != null && pClassMapping.logger.isLoggable(BasicLevel.DEBUG)) {
            pClassMapping.logger.log(BasicLevel.DEBUG, "Unexport");
        }
        // The current pname is passed to the binder along with this binding.
        pClassMapping.getPBinder().unexport(dsi, pname, this);
    }

    /*
     * @see org.objectweb.jorm.api.PBindingCtrl#bind(PName)
     */
    public void bind(PName pnm) throws PException {
        if (pClassMapping != null && pClassMapping.logger.isLoggable(BasicLevel.DEBUG)) {
            pClassMapping.logger.log(BasicLevel.DEBUG, "Bind");
        }

        // An existing name is released through the binder before the new one is bound, so a
        // binding is never attached to two names by this method.
        if (pname != null) {
            // unbind
            pClassMapping.getPBinder().unbind(this);
        }

        // bind, links to the new name
        pClassMapping.getPBinder().bind(pnm, this);
    }

    /*
     * @see org.objectweb.jorm.api.PBindingCtrl#unbind()
     */
    public void unbind() throws PException {
        if (pClassMapping != null && pClassMapping.logger.isLoggable(BasicLevel.DEBUG)) {
            pClassMapping.logger.log(BasicLevel.DEBUG, "Unbind");
        }

        // The binder, not this method, is responsible for clearing pname.
        pClassMapping.getPBinder().unbind(this);
    }

    /*
     * @see org.objectweb.jorm.api.PBindingCtrl#getPClassMapping()
     */
    public PClassMapping getPClassMapping() {
        return pClassMapping;
    }

    /*
     * @see org.objectweb.jorm.api.PBindingCtrl#getPName()
     */
    public PName getPName() {
        return pname;
    }

    /*
     * @see org.objectweb.jorm.api.PBindingCtrl#getStatus()
     */
    public byte getStatus() {
        return status;
    }

    /*
     * @see org.objectweb.jorm.api.PBindingCtrl#setPName()
     */
    public void setPName(PName pname) {
        // Replaces the key used by read and exist directly, without going through the binder.
        this.pname = pname;
    }

    /*
     * @see org.objectweb.jorm.api.PBindingCtrl#setStatus()
     */
    public void setStatus(byte status) {
        // Bypasses PStateGraph entirely; the next write chooses its branch from this raw value.
        this.status = status;
    }

    //---------------------------------------------------------------------
    //  Private methods accessing the main table JE2_RESERVATION_
    //---------------------------------------------------------------------


    /**
     * Updates a row in the table JE2_RESERVATION_.
     * @param conn the database connection
     * @param dsi the persistent instance to be updated
     * @param genaccessor generic accessor to read the data in the DSI
     * @param acc typed accessor to read the data in the DSI
     * @return null if a row has been updated, the problematic SQL query otherwise
     */
    private String updateJE2_RESERVATION_Table(Connection conn, Object dsi,
            PAccessorGen genaccessor, JE2_ReservationAccessor acc)
        throws PException, SQLException, IOException, RdbAdapterException {
        PreparedStatement stmt = null;
        String problematicSQLquery = null;

        try {
            // cIndex advances after each bound parameter, so in the update the parameters land at
            // 1 JPK_, 2 JE2_Cruise_JPK_, 3 amountPaid_, 4 date_ and 5 the WHERE key.
            int cIndex = 1;
            Integer key = null;

            if (acc != null) {
                // The query text is assigned before preparing so that it can be returned to write
                // when the row count is wrong.
                problematicSQLquery = "UPDATE JE2_RESERVATION_ SET JPK_ = ?, JE2_Cruise_JPK_ = ?, amountPaid_ = ?, date_ = ? WHERE JPK_ = ?";
                stmt = conn.prepareStatement(problematicSQLquery);
                key = acc.paGetJONASAUTOPKFIELD();
                if (key == null) {
                    // A null key is bound as SQL NULL with the type code the adapter maps from the
                    // OBJINT type.
                    adapter.setNull(stmt, cIndex++, adapter.getSqlTypeCode(PTypeSpace.OBJINT.getTypeCode(), null));
                } else {
                    adapter.setOint(stmt, cIndex++, key);
                }
                // Only the cruise reference is stored in this table; it is encoded to its integer
                // key through the cruise codec, and the cabins and customers references are not
                // written by this statement.
                Integer cruiseKey = pClassMapping.cruisePnc.encodeOint(acc.paGetCruise(dsi));
                if (cruiseKey == null) {
                    adapter.setNull(stmt, cIndex++, adapter.getSqlTypeCode(PTypeSpace.OBJINT.getTypeCode(), null));
                } else {
                    adapter.setOint(stmt, cIndex++, cruiseKey);
                }
                // amountPaid is a primitive double, so there is no null branch for it.
                adapter.setDouble(stmt, cIndex++, acc.paGetAmountPaid());
                Date date = acc.paGetDate();
                if (date == null) {
                    adapter.setNull(stmt, cIndex++, adapter.getSqlTypeCode(PTypeSpace.DATE.getTypeCode(), null));
                } else {
                    adapter.setDate(stmt, cIndex++, date, null);
                }
                // Set the primary key where clause
                key = acc.paGetJONASAUTOPKFIELD();
                // The same key value is bound to both SET and WHERE, so the row is located by the
                // key it is being set to.
                if (key == null) {
                    adapter.setNull(stmt, cIndex++, adapter.getSqlTypeCode(PTypeSpace.OBJINT.getTypeCode(), null));
                } else {
                    adapter.setOint(stmt, cIndex++, key);
                }
            } else if (genaccessor != null) {
                // The generic branch binds the same five parameters in the same order, reading
                // fields by name.
                problematicSQLquery = "UPDATE JE2_RESERVATION_ SET JPK_ = ?, JE2_Cruise_JPK_ = ?, amountPaid_ = ?, date_ = ? WHERE JPK_ = ?";
                stmt = conn.prepareStatement(problematicSQLquery);
                key = genaccessor.paGetOintField("JONASAUTOPKFIELD");
                if (key == null) {
                    adapter.setNull(stmt, cIndex++, adapter.getSqlTypeCode(PTypeSpace.OBJINT.getTypeCode(), null));
                } else {
                    adapter.setOint(stmt, cIndex++, key);
                }
                Integer cruiseKey = pClassMapping.cruisePnc.encodeOint(genaccessor.paGetRefField("cruise", dsi));
                if (cruiseKey == null) {
                    adapter.setNull(stmt, cIndex++, adapter.getSqlTypeCode(PTypeSpace.OBJINT.getTypeCode(), null));
                } else {
                    adapter.setOint(stmt, cIndex++, cruiseKey);
                }
                adapter.setDouble(stmt, cIndex++, genaccessor.paGetDoubleField("amountPaid"));
                Date date = genaccessor.paGetDateField("date");
                if (date == null) {
                    adapter.setNull(stmt, cIndex++, adapter.getSqlTypeCode(PTypeSpace.DATE.getTypeCode(), null));
                } else {
                    adapter.setDate(stmt, cIndex++, date, null);
                }
                // Set the primary key where clause
                key = genaccessor.paGetOintField("JONASAUTOPKFIELD");
                if (key == null) {
                    adapter.setNull(stmt, cIndex++, adapter.getSqlTypeCode(PTypeSpace.OBJINT.getTypeCode(), null));
                } else {
                    adapter.setOint(stmt, cIndex++, key);
                }
            }

            // 0 rows, meaning no row had this key, or more than one row leaves the query text set;
            // write turns a non-null result into PExceptionIO.
            if (stmt.executeUpdate() != 1) {
                // not exactly one row updated,
                // the query is reported as problematic
            } else {
                // exactly one row updated,
                // no problem during the update
                problematicSQLquery = null;
            }

        } finally {
            // Closing in finally releases the statement even when a binding call throws; that
            // exception still propagates to write.
            if (stmt != null) {
                stmt.close(); stmt = null;
            }
        }

        // Null on success, the SQL text otherwise.
        return problematicSQLquery;
    }

    /**
     * Inserts a new row into the table JE2_RESERVATION_.
     * @param conn the database connection
     * @param dsi the persistent instance to be inserted
     * @param genaccessor generic accessor to read the data in the DSI
     * @param acc typed accessor to read the data in the DSI
     * @return null if a row has been inserted, the problematic SQL query otherwise
     */
    private String insertJE2_RESERVATION_Table(Connection conn, Object dsi,
            PAccessorGen genaccessor, JE2_ReservationAccessor acc)
        throws PException, SQLException, IOException, RdbAdapterException {
        PreparedStatement stmt = null;
        String problematicSQLquery = null;

        try {
            int cIndex = 1;
            Integer key = null;

            if (acc != null) {
                // Four parameters are bound in order: 1 JPK_, 2 JE2_Cruise_JPK_, 3 amountPaid_, 4
                // date_; the cabins and customers references are not part of this insert.
                problematicSQLquery = "INSERT INTO JE2_RESERVATION_ (JPK_, JE2_Cruise_JPK_, amountPaid_, date_) VALUES (?, ?, ?, ?)";
                stmt = conn.prepareStatement(problematicSQLquery);
                // The key comes from the accessor, so it must be assigned before insert; a null
                // key is sent as SQL NULL.
                key = acc.paGetJONASAUTOPKFIELD();
                if (key == null) {
                    adapter.setNull(stmt, cIndex++, adapter.getSqlTypeCode(PTypeSpace.OBJINT.getTypeCode(), null));
                } else {
                    adapter.setOint(stmt, cIndex++, key);
                }
                Integer cruiseKey = pClassMapping.cruisePnc.encodeOint(acc.paGetCruise(dsi));
                if (cruiseKey == null) {
                    adapter.setNull(stmt, cIndex++, adapter.getSqlTypeCode(PTypeSpace.OBJINT.getTypeCode(), null));
                } else {
                    adapter.setOint(stmt, cIndex++, cruiseKey);
                }
                adapter.setDouble(stmt, cIndex++, acc.paGetAmountPaid());
                Date date = acc.paGetDate();
                if (date == null) {
                    adapter.setNull(stmt, cIndex++, adapter.getSqlTypeCode(PTypeSpace.DATE.getTypeCode(), null));
                } else {
                    adapter.setDate(stmt, cIndex++, date, null);
                }

            } else if (genaccessor != null) {
                problematicSQLquery = "INSERT INTO JE2_RESERVATION_ (JPK_, JE2_Cruise_JPK_, amountPaid_, date_) VALUES (?, ?, ?, ?)";
                stmt = conn.prepareStatement(problematicSQLquery);
                key = genaccessor.paGetOintField("JONASAUTOPKFIELD");
                if (key == null) {
                    adapter.setNull(stmt, cIndex++, adapter.getSqlTypeCode(PTypeSpace.OBJINT.getTypeCode(), null));
                } else {
                    adapter.setOint(stmt, cIndex++, key);
                }
                Integer cruiseKey = pClassMapping.cruisePnc.encodeOint(genaccessor.paGetRefField("cruise", dsi));
                if (cruiseKey == null) {
                    adapter.setNull(stmt, cIndex++, adapter.getSqlTypeCode(PTypeSpace.OBJINT.getTypeCode(), null));
                } else {
                    adapter.setOint(stmt, cIndex++, cruiseKey);
                }
                adapter.setDouble(stmt, cIndex++, genaccessor.paGetDoubleField("amountPaid"));
                Date date = genaccessor.paGetDateField("date");
                if (date == null) {
                    adapter.setNull(stmt, cIndex++, adapter.getSqlTypeCode(PTypeSpace.DATE.getTypeCode(), null));
                } else {
                    adapter.setDate(stmt, cIndex++, date, null);
                }
            }

            // An insert normally affects one row; any other count is reported back through the
            // returned query text.
            if (stmt.executeUpdate() != 1) {
                // not exactly one row inserted,
                // the query is reported as problematic
            } else {
                // exactly one row inserted,
                // no problem during the insert
                problematicSQLquery = null;
            }

        } finally {
            if (stmt != null) {
                stmt.close(); stmt = null;
            }
        }

        // Null on success, the SQL text otherwise.
        return problematicSQLquery;
    }

    /**
     * Deletes a row from the table JE2_RESERVATION_.
     * @param conn the database connection
     * @param dsi the persistent instance to be deleted
     * @param genaccessor generic accessor to read the data in the DSI
     * @param acc typed accessor to read the data in the DSI
     * @return null if a row has been deleted, the problematic SQL query otherwise
     */
    private String deleteJE2_RESERVATION_Table(Connection conn, Object dsi,
            PAccessorGen genaccessor, JE2_ReservationAccessor acc)
        throws PException, SQLException, RdbAdapterException {
        PreparedStatement stmt = null;
        String problematicSQLquery = null;

        try {
            int cIndex = 1;
            Integer key = null;

            // The delete matches on the primary key only, so one parameter is bound.
            problematicSQLquery = "DELETE FROM JE2_RESERVATION_ WHERE JPK_ = ?";
            stmt = conn.prepareStatement(problematicSQLquery);

            // Set the primary key where clause
            if (acc != null) {
                // genaccessor is used without a null check when acc is null; this relies on write
                // having ensured that exactly one accessor is non-null.
                key = acc.paGetJONASAUTOPKFIELD();
            } else {
                key = genaccessor.paGetOintField("JONASAUTOPKFIELD");
            }
            if (key == null) {
                adapter.setNull(stmt, cIndex++, adapter.getSqlTypeCode(PTypeSpace.OBJINT.getTypeCode(), null));
            } else {
                adapter.setOint(stmt, cIndex++, key);
            }

            // 0 rows deleted, for example when the row is already gone, is reported as a problem
            // just like more than one.
            if (stmt.executeUpdate() != 1) {
                // not exactly one row deleted,
                // the query is reported as problematic
            } else {
                // exactly one row deleted,
                // no problem during the delete
                problematicSQLquery = null;
            }

        } finally {
            if (stmt != null) {
                stmt.close(); stmt = null;
            }
        }

        // Null when exactly one row was deleted, otherwise the DELETE text.
        return problematicSQLquery;
    }


}
