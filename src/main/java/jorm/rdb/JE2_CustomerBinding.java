/*
 * Persists one customer entity in the relational table JE2_CUSTOMER_ through JDBC, binding an
 * in-memory accessor to one row. After init supplies the class mapping and the database adapter,
 * read loads the row named by pname into either a typed JE2_CustomerAccessor or a field-by-name
 * PAccessorGen. write pushes the accessor back as a delete, insert or update, chosen by the status
 * byte. read, write and exist each ask PStateGraph for the next status first, refuse when it is 5,
 * and store the new status on success. Export, bind and their inverses delegate to the mapping's
 * binder.
 */
package jorm.rdb;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import jorm.JE2_CustomerAccessor;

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
 * Combines the inherited container entity switch with PBindingCtrl; all persistence state lives in
 * the four transient fields below, so a deserialized copy comes back with status 0 and the other
 * three fields null.
 */
public class JE2_CustomerBinding extends JEntitySwitchCS implements PBindingCtrl {
    /**
     * Lifecycle byte passed to PStateGraph.nextStatePBinding before each read, write and exist;
     * write also reads it to pick its SQL (2 delete, 3 insert, 1 update), and init resets it to 4.
     */
    protected transient byte status;// Current status
    /**
     * Source of readQuery, the logger, the binder and the four name codings that turn reference
     * keys into PNames and back; outside the logging guards it is dereferenced without a null
     * check.
     */
    public transient JE2_CustomerMapping pClassMapping;
    /**
     * Identifier of the row this binding stands for; read and exist bind its encodeOint value as
     * the single query parameter, unexport hands it to the binder, and init clears it.
     */
    protected transient PName pname;
    /**
     * Database-specific adapter through which every parameter is set and every column fetched;
     * only init assigns it.
     */
    transient RdbAdapter adapter;

    /**
     * Default constructor.
     */
    public JE2_CustomerBinding() {
        // Leaves status 0 and every reference field null, so init must run before any database
        // operation.
        super();
    }

    /**
     * The cast throws ClassCastException for any mapping that is not a JE2_CustomerMapping; unlike
     * init, this constructor neither resets status nor looks up the adapter.
     */
    public JE2_CustomerBinding(PClassMapping cm) {
        super();
        pClassMapping = (JE2_CustomerMapping)cm;
    }

    /**
     * Must be called before read, write or exist: it installs the mapping, resets status to 4,
     * forgets any previous name and fetches the adapter from the mapping's mapper.
     */
    public void init(PClassMapping cm) throws PException {
        pClassMapping = (JE2_CustomerMapping)cm;
        status = 4;
        pname = null;
        if (cm != null) {
            // The cast assumes a relational mapper and throws ClassCastException for any other
            // kind.
            PMapperRdb pMapper = (PMapperRdb)cm.getPMapper();
            if (pMapper != null) {
                adapter = pMapper.getRdbAdapter();
            }
        }
        // Checked after the lookup, so a null mapping or mapper only fails here when no earlier
        // init found an adapter; a binding re-initialised with null keeps its old adapter.
        if (adapter == null)
            throw new PException(
                    "No mapper found throught the PClassMapping: " + cm);
    }

    /**
     * Writes the accessor's values to the table according to the current status; the chosen helper
     * must change exactly one row, otherwise a PExceptionIO carrying the SQL text is thrown and
     * status keeps its old value.
     */
    public void write(Object storage, PAccessor accessor) throws PException {
        JE2_CustomerAccessor ac = null;
        PAccessorGen ag = null;
        String problemQuery = null;

        // Exactly one of ac and ag is non-null after this chain, which the three SQL helpers rely
        // on; the typed accessor is tested first, so an object implementing both interfaces is
        // handled through its typed getters.
        if (accessor == null) {
            throw new PExceptionProtocol("Accessor must not be null");
        } else if (accessor instanceof JE2_CustomerAccessor) {
            ac = (JE2_CustomerAccessor)accessor;
        } else if (accessor instanceof PAccessorGen) {
            ag = (PAccessorGen)accessor;
        } else {
            throw new PExceptionProtocol("Wrong type of accessor: "
                    + accessor);
        }

        // Checks that the operation is allowed in the current state
        byte nextStatus = PStateGraph.nextStatePBinding(status, (byte) 7);
        // 7 is the operation code write passes to the state graph; a result of 5 is treated as
        // refusal, and no SQL runs in that case.
        if (nextStatus == 5) {
            throw new PExceptionProtocol(
                    "Unauthorized WRITE operation, status=" + status);
        }

        // The raw storage object is still passed to the helpers alongside the narrowed connection,
        // because the reference getters take it as an argument.
        Connection connection = RdbConnectionWrapper.narrow2SQL(storage);
        try {
            // Status 2 deletes, 3 inserts and 1 updates; any other status the state graph accepts
            // runs no SQL at all but still advances status after the try block.
            if (status == 2) {
                if (pClassMapping != null
                        && pClassMapping.logger.isLoggable(BasicLevel.DEBUG)) {
                    pClassMapping.logger.log(BasicLevel.DEBUG, "Remove");
                }
                // Helpers return null when executeUpdate reports exactly one row; deleting a
                // customer whose id matches no row returns "DELETE FROM JE2_CUSTOMER_ WHERE id_ =
                // ?", which becomes part of the message below.
                problemQuery = deleteJE2_CUSTOMER_Table(connection, storage, ag, ac);
                if (problemQuery != null) {
                    throw new PExceptionIO(
                            "Risk to loose modifications to class [JE2_Customer]: "
                                    + "problematic SQL query -> {" + problemQuery + "}");
                }
            } else if (status == 3) {
                if (pClassMapping != null
                        && pClassMapping.logger.isLoggable(BasicLevel.DEBUG)) {
                    pClassMapping.logger.log(BasicLevel.DEBUG, "Insert");
                }
                problemQuery = insertJE2_CUSTOMER_Table(connection, storage, ag, ac);
                if (problemQuery != null) {
                    throw new PExceptionIO(
                            "Risk to loose modifications to class [JE2_Customer]: "
                                    + "problematic SQL query -> {" + problemQuery + "}");
                }
            } else if (status == 1) {
                if (pClassMapping != null
                        && pClassMapping.logger.isLoggable(BasicLevel.DEBUG)) {
                    pClassMapping.logger.log(BasicLevel.DEBUG, "Update");
                }
                problemQuery = updateJE2_CUSTOMER_Table(connection, storage, ag, ac);
                if (problemQuery != null) {
                    throw new PExceptionIO(
                            "Risk to loose modifications to class [JE2_Customer]: "
                                    + "problematic SQL query -> {" + problemQuery + "}");
                }
            }
        } catch (SQLException e) {
            // Each checked failure from JDBC, streams or the adapter is wrapped into PExceptionIO;
            // since the exception leaves before the assignment after the try, status keeps its old
            // value. A PException raised inside the helpers passes through untouched.
            throw new PExceptionIO(e, "SQL problem while writing the DSI.");
        } catch (IOException e) {
            throw new PExceptionIO(e,
                    "Stream IO problem while writing the DSI.");
        } catch (RdbAdapterException e) {
            throw new PExceptionIO(e, "SQL problem while writing the DSI.");
        }
        // Updates the status with a valid new value in case of success
        status = nextStatus;
    }

    /**
     * Loads the row whose id equals pname's encoded value into the accessor, then advances status;
     * every failure, including a missing row, is raised as a PException only after the statement
     * and result set are closed.
     */
    public void read(Object storage, PAccessor accessor) throws PException {
        if (pClassMapping != null
                && pClassMapping.logger.isLoggable(BasicLevel.DEBUG)) {
            pClassMapping.logger.log(BasicLevel.DEBUG, "Read");
        }
        JE2_CustomerAccessor ac = null;
        PAccessorGen ag = null;
        // Same accessor check as write; it runs before the state check, so a bad accessor is
        // reported even when the read would also be refused.
        if (accessor == null) {
            throw new PExceptionProtocol("Accessor must not be null");
        } else if (accessor instanceof JE2_CustomerAccessor) {
            ac = (JE2_CustomerAccessor)accessor;
        } else if (accessor instanceof PAccessorGen) {
            ag = (PAccessorGen)accessor;
        } else {
            throw new PExceptionProtocol("Wrong type of accessor: "
                    + accessor);
        }

        // Checks that the operation is allowed in the current state
        byte nextStatus = PStateGraph.nextStatePBinding(status, (byte) 6);
        // 6 is the operation code for a read; refusal leaves status unchanged and opens no
        // statement.
        if (nextStatus == 5) {
            throw new PExceptionProtocol(
                    "Unauthorized READ operation, status=" + status);
        }

        Connection connection = RdbConnectionWrapper.narrow2SQL(storage);
        PreparedStatement stateread = null;
        ResultSet resultSet = null;
        PException exc = null;
        try {
            // readQuery comes from the mapping; its select list must put the home address key in
            // column 1, credit card key in 2, first name in 3, good-credit flag in 4, id in 5 and
            // last name in 6, since the positions below are fixed. A null pname throws
            // NullPointerException here, which the generic catch wraps into PExceptionIO.
            stateread = connection.prepareStatement(pClassMapping.readQuery);
            {
                adapter.setOint(stateread, 1, pname.encodeOint());
            }
            resultSet = stateread.executeQuery();
            // Only the first row is consumed; an empty result falls through to PExceptionNoDSI at
            // the end of this block.
            if (resultSet.next()) {
                // Fills the accessor with the result of the query
                if (ac != null) {
                    // Scalar fields are copied from columns 3 to 6 without a null test of their
                    // own; only the reference blocks below consult wasNull.
                    ac.paSetFirstName(adapter.getString(resultSet, 3, null));
                    ac.paSetHasGoodCredit(adapter.getBoolean(resultSet, 4,
                            false));
                    ac.paSetId(adapter.getOint(resultSet, 5, null));
                    ac.paSetLastName(adapter.getString(resultSet, 6, null));
                    {
                        // Each reference block reads the key and then asks wasNull, which reports
                        // on the most recent column read, so nothing may be read between the two
                        // calls; a NULL key is still decoded, as decodeOint(null), rather than
                        // skipped.
                        Integer key = adapter.getOint(resultSet, 5,
                                null);
                        PName n;
                        if (resultSet.wasNull()) {
                            // Reservations and phone numbers are both decoded from column 5, the
                            // customer's own id; only credit card and home address use columns of
                            // their own.
                            n = pClassMapping.reservationsPnc
                                    .decodeOint(null);
                        } else {
                            n = pClassMapping.reservationsPnc
                                    .decodeOint(key);
                        }
                        ac.paSetReservations(n, storage);
                    }
                    {
                        Integer key = adapter.getOint(resultSet, 1,
                                null);
                        PName n;
                        if (resultSet.wasNull()) {
                            n = pClassMapping.homeAddressPnc.decodeOint(null);
                        } else {
                            n = pClassMapping.homeAddressPnc.decodeOint(key);
                        }
                        ac.paSetHomeAddress(n, storage);
                    }
                    {
                        Integer key = adapter.getOint(resultSet, 5,
                                null);
                        PName n;
                        if (resultSet.wasNull()) {
                            n = pClassMapping.phoneNumbersPnc.decodeOint(null);
                        } else {
                            n = pClassMapping.phoneNumbersPnc.decodeOint(key);
                        }
                        ac.paSetPhoneNumbers(n, storage);
                    }
                    {
                        Integer key = adapter.getOint(resultSet, 2,
                                null);
                        PName n;
                        if (resultSet.wasNull()) {
                            n = pClassMapping.creditCardPnc.decodeOint(null);
                        } else {
                            n = pClassMapping.creditCardPnc.decodeOint(key);
                        }
                        ac.paSetCreditCard(n, storage);
                    }
                } else if (ag != null) {
                    // The generic accessor receives the same columns addressed by field name; the
                    // reference blocks come in a different order from the typed path, which is
                    // harmless because each block reads its own column.
                    ag.paSetStringField("firstName", adapter.getString(
                            resultSet, 3, null));
                    ag.paSetBooleanField("hasGoodCredit", adapter
                            .getBoolean(resultSet, 4, false));
                    ag.paSetOintField("id", adapter.getOint(resultSet, 5,
                            null));
                    ag.paSetStringField("lastName", adapter.getString(
                            resultSet, 6, null));
                    {
                        Integer key = adapter.getOint(resultSet,
                                2, null);
                        PName n;
                        if (resultSet.wasNull()) {
                            n = pClassMapping.creditCardPnc
                                    .decodeOint(null);
                        } else {
                            n = pClassMapping.creditCardPnc
                                    .decodeOint(key);
                        }
                        ag.paSetRefField("creditCard", n, storage);
                    }
                    {
                        Integer key = adapter.getOint(resultSet,
                                1, null);
                        PName n;
                        if (resultSet.wasNull()) {
                            n = pClassMapping.homeAddressPnc
                                    .decodeOint(null);
                        } else {
                            n = pClassMapping.homeAddressPnc
                                    .decodeOint(key);
                        }
                        ag.paSetRefField("homeAddress", n, storage);
                    }
                    {
                        Integer key = adapter.getOint(resultSet,
                                5, null);
                        PName n;
                        if (resultSet.wasNull()) {
                            n = pClassMapping.phoneNumbersPnc
                                    .decodeOint(null);
                        } else {
                            n = pClassMapping.phoneNumbersPnc
                                    .decodeOint(key);
                        }
                        ag.paSetRefField("phoneNumbers", n, storage);
                    }
                    {
                        Integer key = adapter.getOint(resultSet,
                                5, null);
                        PName n;
                        if (resultSet.wasNull()) {
                            n = pClassMapping.reservationsPnc
                                    .decodeOint(null);
                        } else {
                            n = pClassMapping.reservationsPnc
                                    .decodeOint(key);
                        }
                        ag.paSetRefField("reservations", n, storage);
                    }
                }
            } else {
                // Raised inside the try so the finally still closes both JDBC objects before it is
                // rethrown.
                throw new PExceptionNoDSI(
                        "No entry matching with the following identifier: "
                                + pname);
            }
        } catch (PException e) {
            // Kept as it is, so callers can tell PExceptionNoDSI and protocol errors apart from
            // wrapped ones.
            exc = e;
        } catch (Exception e) {
            // Covers SQLException, adapter failures and runtime errors such as a null pname or an
            // unset adapter; all become PExceptionIO.
            exc = new PExceptionIO(e, "Problem while reading the DSI.");
        } finally {
            // Closes the result set before its statement; a failure while closing is recorded only
            // when no earlier error exists, so the first cause is the one reported.
            try {
                if (resultSet != null) {
                    resultSet.close();
                    resultSet = null;
                }
                if (stateread != null) {
                    stateread.close();
                    stateread = null;
                }
            } catch (SQLException se) {
                if (exc == null) {
                    exc = new PExceptionIO(se,
                            "Problem while closing ResultSet or Statment");
                }
            }
            // Rethrowing from finally means the status assignment after the block runs only when
            // everything, closing included, succeeded.
            if (exc != null) {
                throw exc;
            }
        }
        status = nextStatus;
    }

    /**
     * Tries the prefetch cache first and fills the accessor from a cached tuple; with no cache, no
     * hint or no cached tuple it falls back to the plain read above.
     */
    public void read(Object storage, PAccessor accessor, Object storageHint)
            throws PException {
        // pClassMapping is dereferenced directly here, so init or the one-argument constructor
        // must have set it.
        PrefetchCache pCache = pClassMapping.getPMapper().getPrefetchCache();
        if (pCache != null && storageHint != null) {
            try {
                // The lookup key is the current pname together with this mapping and the caller's
                // hint.
                Tuple tuple = pCache.getPrefetchTuple(pname, pClassMapping,
                        storageHint);

                // Not found: fall back to a regular read
                if (tuple == null) {
                    // The plain read performs its own accessor check, state check and status
                    // update, so returning right after it avoids doing them twice.
                    read(storage, accessor);
                    return;
                }

                // Found: we must fill the accessor
                JE2_CustomerAccessor ac = null;
                PAccessorGen ag = null;
                if (accessor == null) {
                    throw new PExceptionProtocol("Accessor must not be null");
                } else if (accessor instanceof JE2_CustomerAccessor) {
                    ac = (JE2_CustomerAccessor)accessor;
                } else if (accessor instanceof PAccessorGen) {
                    ag = (PAccessorGen)accessor;
                } else {
                    throw new PExceptionProtocol("Wrong type of accessor: "
                            + accessor);
                }

                // Checks that the operation is allowed in the current state
                byte nextStatus = PStateGraph.nextStatePBinding(status, (byte) 6);
                // Unlike the plain read, the state check here runs only after a cache hit; on
                // refusal status is unchanged.
                if (nextStatus == 5) {
                    throw new PExceptionProtocol(
                            "Unauthorized READ operation, status=" + status);
                }

                if (ac != null) {
                    Integer key;
                    // Tuple positions follow the readQuery layout (1 home address, 2 credit card,
                    // 3 first name, 4 good-credit flag, 5 id, 6 last name); the value is fetched
                    // before isDefined is checked, and an undefined reference becomes the coding's
                    // getNull() name instead of decodeOint(null) as in the SQL path.
                    key = ((Integer)tuple.getObject(2));
                    if (tuple.isDefined(2)) {
                        ac
                                .paSetCreditCard(
                                        pClassMapping.creditCardPnc
                                                .decodeOint(key), storage);
                    } else {
                        ac.paSetCreditCard(pClassMapping.creditCardPnc
                                .getNull(), storage);
                    }
                    ac.paSetFirstName(tuple.getString(3));
                    ac.paSetHasGoodCredit(tuple.getBoolean(4));
                    key = ((Integer)tuple.getObject(1));
                    if (tuple.isDefined(1)) {
                        ac
                                .paSetHomeAddress(
                                        pClassMapping.homeAddressPnc
                                                .decodeOint(key), storage);
                    } else {
                        ac.paSetHomeAddress(pClassMapping.homeAddressPnc
                                .getNull(), storage);
                    }
                    // The cast assumes position 5 holds an Integer; a ClassCastException is not
                    // caught below and reaches the caller unwrapped.
                    ac.paSetId((Integer)tuple.getObject(5));
                    ac.paSetLastName(tuple.getString(6));
                    // As in the SQL path, phone numbers and reservations are both decoded from
                    // position 5, the id.
                    key = ((Integer)tuple.getObject(5));
                    if (tuple.isDefined(5)) {
                        ac
                                .paSetPhoneNumbers(
                                        pClassMapping.phoneNumbersPnc
                                                .decodeOint(key), storage);
                    } else {
                        ac.paSetPhoneNumbers(pClassMapping.phoneNumbersPnc
                                .getNull(), storage);
                    }
                    key = ((Integer)tuple.getObject(5));
                    if (tuple.isDefined(5)) {
                        ac
                                .paSetReservations(
                                        pClassMapping.reservationsPnc
                                                .decodeOint(key), storage);
                    } else {
                        ac.paSetReservations(pClassMapping.reservationsPnc
                                .getNull(), storage);
                    }
                } else if (ag != null) {
                    // The generic accessor gets the same values by field name; the names used here
                    // are the same ones the SQL read and the write helpers use.
                    Integer key;
                    key = ((Integer)tuple.getObject(2));
                    if (tuple.isDefined(2)) {
                        ag.paSetRefField("creditCard",
                                pClassMapping.creditCardPnc.decodeOint(key),
                                storage);
                    } else {
                        ag.paSetRefField("creditCard",
                                pClassMapping.creditCardPnc.getNull(), storage);
                    }
                    ag.paSetStringField("firstName", tuple.getString(3));
                    ag.paSetBooleanField("hasGoodCredit", tuple.getBoolean(4));
                    key = ((Integer)tuple.getObject(1));
                    if (tuple.isDefined(1)) {
                        ag.paSetRefField("homeAddress",
                                pClassMapping.homeAddressPnc.decodeOint(key),
                                storage);
                    } else {
                        ag.paSetRefField("homeAddress",
                                pClassMapping.homeAddressPnc.getNull(), storage);
                    }
                    ag.paSetOintField("id", (Integer)tuple.getObject(5));
                    ag.paSetStringField("lastName", tuple.getString(6));
                    key = ((Integer)tuple.getObject(5));
                    if (tuple.isDefined(5)) {
                        ag.paSetRefField("phoneNumbers",
                                pClassMapping.phoneNumbersPnc.decodeOint(key),
                                storage);
                    } else {
                        ag.paSetRefField("phoneNumbers",
                                pClassMapping.phoneNumbersPnc.getNull(), storage);
                    }
                    key = ((Integer)tuple.getObject(5));
                    if (tuple.isDefined(5)) {
                        ag.paSetRefField("reservations",
                                pClassMapping.reservationsPnc.decodeOint(key),
                                storage);
                    } else {
                        ag
                                .paSetRefField("reservations",
                                        pClassMapping.reservationsPnc.getNull(),
                                        storage);
                    }
                }
                // Only this cache-hit path sets status itself; both fallbacks leave that to the
                // plain read.
                this.status = nextStatus;
            } catch (MedorException me) {
                // Only MedorException is wrapped, and as a protocol error rather than an IO error;
                // PExceptions from the accessor or from decoding propagate unchanged.
                throw new PExceptionProtocol(me,
                        "Problem while trying to prefetch data from Medor");
            }
        } else {
            read(storage, accessor);
        }
    }

    /**
     * Reports whether a row with pname's id exists, using its own fixed query rather than
     * readQuery.
     */
    public boolean exist(Object storage) throws PException {
        if (pClassMapping != null
                && pClassMapping.logger.isLoggable(BasicLevel.DEBUG)) {
            pClassMapping.logger.log(BasicLevel.DEBUG, "Exist");
        }
        PException exc = null;
        // Checks that the operation is allowed in the current state
        byte nextStatus = PStateGraph.nextStatePBinding(status, (byte) 5);
        // 5 is the operation code passed for an existence test, and 5 is also the refusal result.
        if (nextStatus == 5) {
            throw new PExceptionProtocol(
                    "Unauthorized EXIST operation, status=" + status);
        }
        // Status is advanced here, before the query, so it has already moved on even if the query
        // below fails.
        this.status = nextStatus;

        Connection connection = RdbConnectionWrapper.narrow2SQL(storage);
        PreparedStatement stateread = null;
        ResultSet resultSet = null;
        boolean result = false;
        try {
            // Selects only the id column; the statement is prepared anew on each call.
            stateread = connection
                    .prepareStatement("SELECT JE2_CUSTOMER_.id_ FROM JE2_CUSTOMER_ WHERE JE2_CUSTOMER_.id_ = ?");
            {
                adapter.setOint(stateread, 1, pname.encodeOint());
            }
            resultSet = stateread.executeQuery();
            // True when at least one row matches; further rows are not counted.
            result = resultSet.next();
        } catch (SQLException e) {
            // Only SQLException is converted; a runtime error such as a null pname propagates
            // without wrapping, though the finally still closes whatever was opened.
            exc = new PExceptionIO(e,
                    "SQL problem while testing the existence of a DSI.");
        } finally {
            // Same closing order and first-error-wins rule as in read.
            try {
                if (resultSet != null) {
                    resultSet.close();
                    resultSet = null;
                }
                if (stateread != null) {
                    stateread.close();
                    stateread = null;
                }
            } catch (SQLException se) {
                if (exc == null) {
                    exc = new PExceptionIO(se,
                            "Problem while closing ResultSet or Statment");
                }
            }
            if (exc != null) {
                throw exc;
            }
        }
        return result;
    }

    /**
     * Delegates to the mapping's binder, handing over this binding; the name returned is whatever
     * the binder produces, and this method does not store it in pname itself.
     */
    public PName export(Object storage) throws PException {
        if (pClassMapping != null
                && pClassMapping.logger.isLoggable(BasicLevel.DEBUG)) {
            pClassMapping.logger.log(BasicLevel.DEBUG, "Export");
        }
        return pClassMapping.getPBinder().export(storage, this);
    }

    /**
     * Same as export, with the caller's storage hint forwarded to the binder.
     */
    public PName export(Object storage, Object storageHint)
            throws PException {
        if (pClassMapping != null
                && pClassMapping.logger.isLoggable(BasicLevel.DEBUG)) {
            pClassMapping.logger.log(BasicLevel.DEBUG, "Export with hints");
        }
        return pClassMapping.getPBinder().export(storage, this, storageHint);
    }

    public void unexport(Object storage) throws PException {
        if (pClassMapping != null
                && pClassMapping.logger.isLoggable(BasicLevel.DEBUG)) {
            pClassMapping.logger.log(BasicLevel.DEBUG, "Unexport");
        }
        // Passes the current pname, which may be null if none was set.
        pClassMapping.getPBinder().unexport(storage, pname, this);
    }

    /**
     * Releases any existing binding through the binder before asking it to bind pname2; the pname
     * field is not assigned in this method.
     */
    public void bind(PName pname2) throws PException {
        if (pClassMapping != null
                && pClassMapping.logger.isLoggable(BasicLevel.DEBUG)) {
            pClassMapping.logger.log(BasicLevel.DEBUG, "Bind");
        }
        // Unbind if already bind
        if (pname != null) {
            // The test uses the pname field, so after init has cleared it the binder is not asked
            // to unbind first.
            pClassMapping.getPBinder().unbind(this);
        }
        pClassMapping.getPBinder().bind(pname2, this);
    }

    public void unbind() throws PException {
        if (pClassMapping != null
                && pClassMapping.logger.isLoggable(BasicLevel.DEBUG)) {
            pClassMapping.logger.log(BasicLevel.DEBUG, "Unbind");
        }
        // Unconditional, unlike the check in bind, so it reaches the binder even when pname is
        // null.
        pClassMapping.getPBinder().unbind(this);
    }

    public PClassMapping getPClassMapping() {
        return pClassMapping;
    }

    public PName getPName() {
        return pname;
    }

    public byte getStatus() {
        return status;
    }

    /**
     * Replaces the name used by read, exist and unexport without informing the binder.
     */
    public void setPName(PName pn) {
        pname = pn;
    }

    /**
     * Bypasses PStateGraph entirely; the next write chooses delete, insert or update from whatever
     * value is stored here.
     */
    public void setStatus(byte sts) {
        status = sts;
    }

    // SQL methods to update a row of the Customer table.
    private String updateJE2_CUSTOMER_Table(Connection pCon, Object storage,
            PAccessorGen ag, JE2_CustomerAccessor ac) throws PException,
            SQLException, IOException, RdbAdapterException {
        // Runs one UPDATE built from either accessor and returns null when exactly one row
        // changed, otherwise the SQL text for write's error message. Exactly one of ag and ac must
        // be non-null, as write guarantees; with both null no statement is prepared.
        PreparedStatement pStmUp = null;
        Object coded = null;
        String problemQuery = null;
        try {
            if (ac != null) {
                // Set before preparing, so every outcome other than a one-row update returns this
                // text. Parameters: 1 last name, 2 good-credit flag, 3 new id, 4 first name, 5
                // credit card key, 6 home address key, 7 id matched in WHERE.
                problemQuery = "UPDATE JE2_CUSTOMER_ SET lastName_ = ?, hasGoodCredit_ = ?, "
                        + "id_ = ?, firstName_ = ?, JE2_CreditCard_JPK_ = ?, JE2_Address_JPK_ = ? WHERE id_ = ?";
                pStmUp = pCon
                        .prepareStatement("UPDATE JE2_CUSTOMER_ SET lastName_ = ?, hasGoodCredit_ = ?, "
                                + "id_ = ?, firstName_ = ?, JE2_CreditCard_JPK_ = ?, JE2_Address_JPK_ = ? WHERE id_ = ?");
                // Null strings are bound as typed SQL NULLs, using the SQL type code the adapter
                // derives from the string type.
                String lastName = ac.paGetLastName();
                if (lastName == null) {
                    adapter.setNull(pStmUp, 1, adapter.getSqlTypeCode(
                            PTypeSpace.STRING.getTypeCode(), null));
                } else {
                    adapter.setString(pStmUp, 1, lastName);
                }
                {
                    // The boolean getter yields a primitive, so this parameter has no null branch.
                    adapter.setBoolean(pStmUp, 2, ac.paGetHasGoodCredit());
                    {
                        // Parameters 3 and 7 both come from the accessor's current id, so the row
                        // is found by the in-memory id and id_ is rewritten with the same value;
                        // id 42 gives SET id_ = 42 ... WHERE id_ = 42.
                        Integer id = ac.paGetId();
                        if (id == null) {
                            adapter.setNull(pStmUp, 3, adapter
                                    .getSqlTypeCode(PTypeSpace.OBJINT
                                            .getTypeCode(), null));
                        } else {
                            adapter.setOint(pStmUp, 3, id);
                        }
                    }
                    String firstName = ac.paGetFirstName();
                    if (firstName == null) {
                        adapter.setNull(pStmUp, 4, adapter.getSqlTypeCode(
                                PTypeSpace.STRING.getTypeCode(), null));
                    } else {
                        adapter.setString(pStmUp, 4, firstName);
                    }
                    {
                        {
                            // The referenced object's name is encoded with the credit card coding;
                            // a null code becomes SQL NULL, otherwise it is cast and bound as an
                            // Integer. coded is reused for the next reference.
                            coded = pClassMapping.creditCardPnc
                                    .encodeOint(ac.paGetCreditCard(storage));
                            if (coded == null) {
                                adapter.setNull(pStmUp, 5, adapter
                                        .getSqlTypeCode(PTypeSpace.OBJINT
                                                .getTypeCode(), null));
                            } else {
                                adapter.setOint(pStmUp, 5, (Integer)coded);
                            }
                        }
                    }
                    {
                        {
                            coded = pClassMapping.homeAddressPnc
                                    .encodeOint(ac.paGetHomeAddress(storage));
                            if (coded == null) {
                                adapter.setNull(pStmUp, 6, adapter
                                        .getSqlTypeCode(PTypeSpace.OBJINT
                                                .getTypeCode(), null));
                            } else {
                                adapter.setOint(pStmUp, 6, (Integer)coded);
                            }
                        }
                    }
                    {
                        Integer id = ac.paGetId();
                        if (id == null) {
                            // A null id binds WHERE id_ = NULL, which under SQL rules matches no
                            // row, so executeUpdate returns 0 and the SQL text is returned.
                            adapter.setNull(pStmUp, 7, adapter
                                    .getSqlTypeCode(PTypeSpace.OBJINT
                                            .getTypeCode(), null));
                        } else {
                            adapter.setOint(pStmUp, 7, id);
                        }
                    }
                }
            } else if (ag != null) {
                problemQuery = "UPDATE JE2_CUSTOMER_ SET lastName_ = ?, hasGoodCredit_ = ?, "
                        + "id_ = ?, firstName_ = ?, JE2_CreditCard_JPK_ = ?, JE2_Address_JPK_ = ? WHERE id_ = ?";
                pStmUp = pCon
                        .prepareStatement("UPDATE JE2_CUSTOMER_ SET lastName_ = ?, hasGoodCredit_ = ?, "
                                + "id_ = ?, firstName_ = ?, JE2_CreditCard_JPK_ = ?, JE2_Address_JPK_ = ? WHERE id_ = ?");
                // Same parameter layout, filled through the generic accessor's field names.
                String lastName = ag.paGetStringField("lastName");
                if (lastName == null) {
                    adapter.setNull(pStmUp, 1, adapter.getSqlTypeCode(
                            PTypeSpace.STRING.getTypeCode(), null));
                } else {
                    adapter.setString(pStmUp, 1, lastName);
                }
                {
                    adapter.setBoolean(pStmUp, 2, ag
                            .paGetBooleanField("hasGoodCredit"));
                    {
                        Integer id = ag.paGetOintField("id");
                        if (id == null) {
                            adapter.setNull(pStmUp, 3, adapter
                                    .getSqlTypeCode(PTypeSpace.OBJINT
                                            .getTypeCode(), null));
                        } else {
                            adapter.setOint(pStmUp, 3, id);
                        }
                    }
                    String firstName = ag.paGetStringField("firstName");
                    if (firstName == null) {
                        adapter.setNull(pStmUp, 4, adapter.getSqlTypeCode(
                                PTypeSpace.STRING.getTypeCode(), null));
                    } else {
                        adapter.setString(pStmUp, 4, firstName);
                    }
                    {
                        {
                            coded = pClassMapping.creditCardPnc.encodeOint(ag
                                    .paGetRefField("creditCard", storage));
                            if (coded == null) {
                                adapter.setNull(pStmUp, 5, adapter
                                        .getSqlTypeCode(PTypeSpace.OBJINT
                                                .getTypeCode(), null));
                            } else {
                                adapter.setOint(pStmUp, 5, (Integer)coded);
                            }
                        }
                    }
                    {
                        {
                            coded = pClassMapping.homeAddressPnc
                                    .encodeOint(ag.paGetRefField("homeAddress",
                                            storage));
                            if (coded == null) {
                                adapter.setNull(pStmUp, 6, adapter
                                        .getSqlTypeCode(PTypeSpace.OBJINT
                                                .getTypeCode(), null));
                            } else {
                                adapter.setOint(pStmUp, 6, (Integer)coded);
                            }
                        }
                    }
                    {
                        Integer id = ag.paGetOintField("id");
                        if (id == null) {
                            adapter.setNull(pStmUp, 7, adapter
                                    .getSqlTypeCode(PTypeSpace.OBJINT
                                            .getTypeCode(), null));
                        } else {
                            adapter.setOint(pStmUp, 7, id);
                        }
                    }
                }
            }
            // A row count of 1 clears the text; 0 rows (no such id) or more than one leaves it set
            // for write to report.
            if (pStmUp.executeUpdate() == 1) {
                problemQuery = null;
            }
        } finally {
            // Closed in finally so the statement is released even when binding or execution
            // throws; those exceptions propagate to write, which wraps them.
            if (pStmUp != null) {
                pStmUp.close();
                pStmUp = null;
            }
            coded = null;
        }
        return problemQuery;
    }

    // SQL methods to insert a row in the Customer table.
    private String insertJE2_CUSTOMER_Table(Connection pCon, Object storage,
            PAccessorGen ag, JE2_CustomerAccessor ac) throws PException,
            SQLException, IOException, RdbAdapterException {
        // Runs one INSERT from either accessor and, like the update helper, returns null only when
        // exactly one row was inserted.
        PreparedStatement pStmInsert = null;
        Object coded = null;
        String problemQuery = null;

        try {
            if (ac != null) {
                // Six parameters in the same order as the first six of the UPDATE: last name,
                // good-credit flag, id, first name, credit card key, home address key; there is no
                // WHERE clause.
                problemQuery = "INSERT INTO JE2_CUSTOMER_ (lastName_, hasGoodCredit_, "
                        + "id_, firstName_, JE2_CreditCard_JPK_, JE2_Address_JPK_) VALUES (?, ?, "
                        + "?, ?, ?, ?)";
                pStmInsert = pCon
                        .prepareStatement("INSERT INTO JE2_CUSTOMER_ (lastName_, hasGoodCredit_, "
                                + "id_, firstName_, JE2_CreditCard_JPK_, JE2_Address_JPK_) VALUES (?, ?, "
                                + "?, ?, ?, ?)");
                String lastName = ac.paGetLastName();
                if (lastName == null) {
                    adapter.setNull(pStmInsert, 1, adapter.getSqlTypeCode(
                            PTypeSpace.STRING.getTypeCode(), null));
                } else {
                    adapter.setString(pStmInsert, 1, lastName);
                }
                {
                    adapter.setBoolean(pStmInsert, 2, ac.paGetHasGoodCredit());
                    {
                        // A null id is inserted as SQL NULL; if the table rejects that, the
                        // driver's SQLException reaches write and is wrapped there.
                        Integer id = ac.paGetId();
                        if (id == null) {
                            adapter.setNull(pStmInsert, 3, adapter
                                    .getSqlTypeCode(PTypeSpace.OBJINT
                                            .getTypeCode(), null));
                        } else {
                            adapter.setOint(pStmInsert, 3, id);
                        }
                    }
                    String firstName = ac.paGetFirstName();
                    if (firstName == null) {
                        adapter.setNull(pStmInsert, 4, adapter.getSqlTypeCode(
                                PTypeSpace.STRING.getTypeCode(), null));
                    } else {
                        adapter.setString(pStmInsert, 4, firstName);
                    }
                    {
                        {
                            // Reference keys are encoded exactly as in the update helper, with
                            // null codes stored as SQL NULL.
                            coded = pClassMapping.creditCardPnc
                                    .encodeOint(ac.paGetCreditCard(storage));
                            if (coded == null) {
                                adapter.setNull(pStmInsert, 5, adapter
                                        .getSqlTypeCode(PTypeSpace.OBJINT
                                                .getTypeCode(), null));
                            } else {
                                adapter.setOint(pStmInsert, 5, (Integer)coded);
                            }
                        }
                    }
                    {
                        {
                            coded = pClassMapping.homeAddressPnc
                                    .encodeOint(ac.paGetHomeAddress(storage));
                            if (coded == null) {
                                adapter.setNull(pStmInsert, 6, adapter
                                        .getSqlTypeCode(PTypeSpace.OBJINT
                                                .getTypeCode(), null));
                            } else {
                                adapter.setOint(pStmInsert, 6, (Integer)coded);
                            }
                        }
                    }
                }
            } else if (ag != null) {
                problemQuery = "INSERT INTO JE2_CUSTOMER_ (lastName_, hasGoodCredit_, "
                        + "id_, firstName_, JE2_CreditCard_JPK_, JE2_Address_JPK_) VALUES (?, ?, "
                        + "?, ?, ?, ?)";
                pStmInsert = pCon
                        .prepareStatement("INSERT INTO JE2_CUSTOMER_ (lastName_, hasGoodCredit_, "
                                + "id_, firstName_, JE2_CreditCard_JPK_, JE2_Address_JPK_) VALUES (?, ?, "
                                + "?, ?, ?, ?)");
                // The generic path binds the same six values by field name.
                String lastName = ag.paGetStringField("lastName");
                if (lastName == null) {
                    adapter.setNull(pStmInsert, 1, adapter.getSqlTypeCode(
                            PTypeSpace.STRING.getTypeCode(), null));
                } else {
                    adapter.setString(pStmInsert, 1, lastName);
                }
                {
                    adapter.setBoolean(pStmInsert, 2, ag
                            .paGetBooleanField("hasGoodCredit"));
                    {
                        Integer id = ag.paGetOintField("id");
                        if (id == null) {
                            adapter.setNull(pStmInsert, 3, adapter
                                    .getSqlTypeCode(PTypeSpace.OBJINT
                                            .getTypeCode(), null));
                        } else {
                            adapter.setOint(pStmInsert, 3, id);
                        }
                    }
                    String firstName = ag.paGetStringField("firstName");
                    if (firstName == null) {
                        adapter.setNull(pStmInsert, 4, adapter.getSqlTypeCode(
                                PTypeSpace.STRING.getTypeCode(), null));
                    } else {
                        adapter.setString(pStmInsert, 4, firstName);
                    }
                    {
                        {
                            coded = pClassMapping.creditCardPnc.encodeOint(ag
                                    .paGetRefField("creditCard", storage));
                            if (coded == null) {
                                adapter.setNull(pStmInsert, 5, adapter
                                        .getSqlTypeCode(PTypeSpace.OBJINT
                                                .getTypeCode(), null));
                            } else {
                                adapter.setOint(pStmInsert, 5, (Integer)coded);
                            }
                        }
                    }
                    {
                        {
                            coded = pClassMapping.homeAddressPnc
                                    .encodeOint(ag.paGetRefField("homeAddress",
                                            storage));
                            if (coded == null) {
                                adapter.setNull(pStmInsert, 6, adapter
                                        .getSqlTypeCode(PTypeSpace.OBJINT
                                                .getTypeCode(), null));
                            } else {
                                adapter.setOint(pStmInsert, 6, (Integer)coded);
                            }
                        }
                    }
                }
            }
            // A count of 1 clears the text; any other count leaves the INSERT text for write to
            // report, while driver errors surface as SQLException instead.
            if (pStmInsert.executeUpdate() == 1) {
                problemQuery = null;
            }
        } finally {
            if (pStmInsert != null) {
                pStmInsert.close();
                pStmInsert = null;
            }
            coded = null;
        }
        return problemQuery;
    }

    // SQL methods to delete a row in the Customer table.
    private String deleteJE2_CUSTOMER_Table(Connection pCon, Object storage,
            PAccessorGen ag, JE2_CustomerAccessor ac) throws PException,
            SQLException, RdbAdapterException {
        // Deletes by id only, so no other field of the accessor is read; unlike the other two
        // helpers it declares no IOException.
        PreparedStatement pStmDelete = null;
        String problemQuery = null;

        try {
            {
                // Set before execution, so anything but a one-row delete returns it.
                problemQuery = "DELETE FROM JE2_CUSTOMER_ WHERE id_ = ?";
                pStmDelete = pCon
                        .prepareStatement("DELETE FROM JE2_CUSTOMER_ WHERE id_ = ?");
                // The typed accessor is preferred; when ac is null, ag is used, so at least one of
                // them must be set.
                Integer id = (ac != null) ? ac.paGetId() : ag.paGetOintField("id");
                // A null id binds id_ = NULL, which matches nothing, so the helper returns the SQL
                // text and write throws.
                if (id == null) {
                    adapter.setNull(pStmDelete, 1, adapter
                            .getSqlTypeCode(PTypeSpace.OBJINT.getTypeCode(),
                                    null));
                } else {
                    adapter.setOint(pStmDelete, 1, id);
                }
            }
            // Returns null only when exactly one row was deleted.
            if (pStmDelete.executeUpdate() == 1) {
                problemQuery = null;
            }
        } finally {
            if (pStmDelete != null) {
                pStmDelete.close();
                pStmDelete = null;
            }
        }
        return problemQuery;
    }
}
