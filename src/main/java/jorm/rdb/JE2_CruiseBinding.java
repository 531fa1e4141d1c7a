/*
 * Maps one persistent JE2_Cruise object, identified by a PName, to a row of table JE2_CRUISE_
 * using JDBC statements and a relational adapter. A status byte, advanced through PStateGraph,
 * decides which operations are allowed and, in write, whether the row is deleted, inserted or
 * updated. Data moves between the table and either a typed JE2_CruiseAccessor or a generic
 * PAccessorGen. write binds accessor fields as statement parameters, and the two read methods fill
 * the accessor from a result row or a prefetched tuple. init must run first so the mapping and
 * adapter are set, and a PName must be set before read or exist, which encode it as the row key.
 */
package jorm.rdb;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import jorm.JE2_CruiseAccessor;

import org.objectweb.jorm.api.PException;
import org.objectweb.jorm.api.PExceptionIO;
import org.objectweb.jorm.type.api.PTypeSpace;

/**
 * Binding control for JE2_Cruise rows, built on a JOnAS entity switch, with the PBinding protocol
 * methods that JORM calls on it.
 */
public class JE2_CruiseBinding extends
        org.objectweb.jonas_ejb.container.JEntitySwitchCS implements
        org.objectweb.jorm.api.PBindingCtrl {
    /**
     * Current PStateGraph state of this binding; each operation asks nextStatePBinding for the
     * following state and refuses the call when the answer is 5.
     */
    protected transient byte status;

    /**
     * Mapping for this class; supplies the logger, readQuery, the PBinder and the naming contexts
     * shipPnc and reservationsPnc used to encode and decode references.
     */
    public transient JE2_CruiseMapping pClassMapping;

    /**
     * Identifier of the bound row; its encodeOint value is the JPK_ key used by read and exist.
     */
    protected transient org.objectweb.jorm.naming.api.PName pname;

    /**
     * Adapter taken from the mapper in init; every parameter bind and column read goes through it,
     * so the SQL methods need init to have run.
     */
    transient org.objectweb.jorm.mapper.rdb.adapter.api.RdbAdapter adapter;

    public JE2_CruiseBinding() {
        super();
    }

    /**
     * The cast throws ClassCastException when p is not a JE2_CruiseMapping; unlike init, this
     * constructor does not set status or adapter.
     */
    public JE2_CruiseBinding(org.objectweb.jorm.api.PClassMapping p) {
        super();
        pClassMapping = (JE2_CruiseMapping) p;
    }

    /**
     * Resets the binding to status 4 with no name and fetches the adapter from the mapping's RDB
     * mapper. When p or its mapper is null, adapter keeps any value from an earlier init, so the
     * exception below is thrown only if no adapter was ever set.
     */
    public void init(org.objectweb.jorm.api.PClassMapping p)
            throws PException {
        pClassMapping = (JE2_CruiseMapping) p;
        status = 4;
        pname = null;

        // The mapper is cast to PMapperRdb, so a mapping whose mapper is of another type fails
        // here with ClassCastException.
        if (p != null) {
            org.objectweb.jorm.mapper.rdb.lib.PMapperRdb pMapper = (org.objectweb.jorm.mapper.rdb.lib.PMapperRdb) (p
                    .getPMapper());
            if (pMapper != null)
                adapter = pMapper.getRdbAdapter();
        }
        // Reached with a null adapter either when p is null on a first init or when the mapper
        // returned no adapter.
        if (adapter == null)
            throw new org.objectweb.jorm.api.PException(
                    "No mapper found throught the PClassMapping: " + p);
    }

    /**
     * Writes the in-memory state back to the table: status 2 deletes the row, 3 inserts it, 1
     * updates it, and any other status writes nothing. Each helper returns its SQL text when the
     * statement did not change exactly one row, and that text goes into the thrown PExceptionIO.
     * status moves to the new state only after the write succeeds, so any exception leaves it
     * unchanged.
     */
    public void write(Object connection,
            org.objectweb.jorm.api.PAccessor pAccessor) throws PException {
        JE2_CruiseAccessor accessor = null;
        org.objectweb.jorm.api.PAccessorGen genAccessor = null;

        // Exactly one of accessor and genAccessor is non-null after this check, and the SQL
        // helpers rely on that to choose their branch.
        if (pAccessor == null) {
            throw new org.objectweb.jorm.api.PExceptionProtocol(
                    "Accessor must not be null");
        }
        if (pAccessor instanceof JE2_CruiseAccessor) {
            accessor = (JE2_CruiseAccessor) pAccessor;
        } else if (pAccessor instanceof org.objectweb.jorm.api.PAccessorGen) {
            genAccessor = (org.objectweb.jorm.api.PAccessorGen) pAccessor;
        } else
            throw new org.objectweb.jorm.api.PExceptionProtocol(
                    "Wrong type of accessor: " + pAccessor);

        // Status update
        byte newStatus = org.objectweb.jorm.api.PStateGraph
                .nextStatePBinding(status, (byte) 7);
        // Checked before any SQL runs, so a refused write touches neither the database nor status.
        if (newStatus == 5)
            throw new org.objectweb.jorm.api.PExceptionProtocol(
                    "Unauthorized WRITE operation, status=" + status);

        // Write
        Connection cnx = org.objectweb.jorm.mapper.rdb.lib.RdbConnectionWrapper
                .narrow2SQL(connection);
        // SQL, stream and adapter errors are wrapped in PExceptionIO; PExceptions thrown by the
        // helpers pass through unchanged.
        try {
            if (status == 2) {
                if (pClassMapping != null &&
                      pClassMapping.logger.isLoggable(org.objectweb.util.monolog.api.BasicLevel.DEBUG))
                  pClassMapping.logger.log(org.objectweb.util.monolog.api.BasicLevel.DEBUG, "Remove");
                // The delete needs only the key, taken from whichever accessor is present.
                String invalidQuery = deleteJE2_CRUISE_Table(cnx, connection,
                        genAccessor, accessor);
                // A non-null result means the DELETE matched zero rows or more than one, for
                // example when the row was already gone.
                if (invalidQuery != null)
                    throw new PExceptionIO(
                            "Risk to loose modifications to class [JE2_Cruise]: "
                                    + "problematic SQL query -> {"
                                    + invalidQuery + "}");
            } else if (status == 3) {
                if (pClassMapping != null &&
                      pClassMapping.logger.isLoggable(org.objectweb.util.monolog.api.BasicLevel.DEBUG))
                  pClassMapping.logger.log(org.objectweb.util.monolog.api.BasicLevel.DEBUG, "Insert");
                String invalidQuery = insertJE2_CRUISE_Table(cnx, connection,
                        genAccessor, accessor);
                if (invalidQuery != null)
                    throw new PExceptionIO(
                            "Risk to loose modifications to class [JE2_Cruise]: "
                                    + "problematic SQL query -> {"
                                    + invalidQuery + "}");

            } else if (status == 1) {
                if (pClassMapping != null &&
                      pClassMapping.logger.isLoggable(org.objectweb.util.monolog.api.BasicLevel.DEBUG))
                  pClassMapping.logger.log(org.objectweb.util.monolog.api.BasicLevel.DEBUG, "Update");
                String invalidQuery = updateJE2_CRUISE_Table(cnx, connection,
                        genAccessor, accessor);
                if (invalidQuery != null)
                    throw new PExceptionIO(
                            "Risk to loose modifications to class [JE2_Cruise]: "
                                    + "problematic SQL query -> {"
                                    + invalidQuery + "}");
            } // Default: no modification of the DSI
        } catch (SQLException e) {
            // The original SQLException stays attached as the cause.
            throw new PExceptionIO(e,
                    "SQL problem while writing the DSI.");
        } catch (IOException e) {
            throw new PExceptionIO(e,
                    "Stream IO problem while writing the DSI.");
        } catch (org.objectweb.jorm.mapper.rdb.adapter.api.RdbAdapterException e) {
            throw new PExceptionIO(e,
                    "SQL problem while writing the DSI.");
        }
        // Example: from status 3 a successful INSERT stores whatever nextStatePBinding returned
        // for operation 7, not a fixed value.
        status = newStatus;
    }

    /**
     * Updates the row whose JPK_ equals the accessor's key, binding parameters in statement order
     * through cpt: name at 1, the key at 2, the encoded ship reference at 3 and the key again at 4
     * for the WHERE clause. JPK_ is therefore rewritten with its own value. Returns null when
     * exactly one row changed, else the SQL text.
     */
    private String updateJE2_CRUISE_Table(
            Connection cnx, Object connection, org.objectweb.jorm.api.PAccessorGen genAccessor,
            JE2_CruiseAccessor accessor) throws PException,
            SQLException, IOException,
            org.objectweb.jorm.mapper.rdb.adapter.api.RdbAdapterException {
        // Parameter index counter; each ++cpt pre-increments, so the first bind uses index 1 as
        // JDBC requires.
        int cpt = 0;
        String invalidQuery = null;
        PreparedStatement stmt = null;
        try {
            if (accessor != null) {
      	 // The query text is kept in invalidQuery so it can be returned if the row count turns out
      	 // wrong.
      	 invalidQuery = "UPDATE JE2_CRUISE_ SET name_ = ?, JPK_ = ?, JE2_Ship_id_ = ? WHERE JPK_ = ?";
      	 stmt = cnx.prepareStatement(invalidQuery);
                java.lang.String name = accessor.paGetName();
                if (name == null) {
                 // Null values are bound as typed SQL NULLs, with the SQL type code derived from
                 // the JORM type code by the adapter.
                 adapter.setNull(stmt, ++cpt, adapter.getSqlTypeCode(PTypeSpace.STRING.getTypeCode(), null));
                } else {
                    adapter.setString(stmt, ++cpt, name);
                }
                // Example: name "Atlantic" and key 42 bind as 1="Atlantic", 2=42, then ship, then
                // 4=42, so the statement changes only row 42.
                java.lang.Integer id = accessor.paGetJONASAUTOPKFIELD();
                if (id == null) {
                 adapter.setNull(stmt, ++cpt, adapter.getSqlTypeCode(PTypeSpace.OBJINT.getTypeCode(), null));
                } else {
                    adapter.setOint(stmt, ++cpt, id);
                }
                // The ship reference is turned into its integer key by the ship naming context
                // before binding; a null result binds NULL in JE2_Ship_id_.
                java.lang.Integer id2 = pClassMapping.shipPnc.encodeOint(accessor
                               .paGetShip(connection));
                if (id2 == null) {
                    adapter.setNull(stmt, ++cpt, adapter.getSqlTypeCode(PTypeSpace.OBJINT.getTypeCode(), null));
                } else {
                    adapter.setOint(stmt, ++cpt, id2);
                }
                // The key is read a second time for the WHERE parameter, so both parameters 2 and
                // 4 carry the same accessor value.
                java.lang.Integer id3 = accessor.paGetJONASAUTOPKFIELD();
                if (id3 == null) {
                  adapter.setNull(stmt, ++cpt, adapter.getSqlTypeCode(PTypeSpace.OBJINT.getTypeCode(), null));
                } else {
                  adapter.setOint(stmt, ++cpt, id3);
                }
            } else if (genAccessor != null) {
                // Same statement and parameter order as the typed branch, with fields fetched by
                // name from the generic accessor.
                invalidQuery = "UPDATE JE2_CRUISE_ SET name_ = ?, JPK_ = ?, JE2_Ship_id_ = ? WHERE JPK_ = ?";
                stmt = cnx.prepareStatement(invalidQuery);
                java.lang.String name = genAccessor
                        .paGetStringField("name");
                if (name == null) {
                  adapter.setNull(stmt, ++cpt, adapter.getSqlTypeCode(PTypeSpace.STRING.getTypeCode(), null));
                } else {
                  adapter.setString(stmt, ++cpt, name);
                }
                java.lang.Integer id = genAccessor
                        .paGetOintField("JONASAUTOPKFIELD");
                if (id == null) {
                  adapter.setNull(stmt, ++cpt, adapter.getSqlTypeCode(PTypeSpace.OBJINT.getTypeCode(), null));
                } else {
                  adapter.setOint(stmt, ++cpt, id);
                }
                java.lang.Integer id2 = pClassMapping.shipPnc.encodeOint(genAccessor
                                        .paGetRefField("ship", connection));
                if (id2 == null) {
                  adapter.setNull(stmt, ++cpt, adapter.getSqlTypeCode(PTypeSpace.OBJINT.getTypeCode(), null));
                } else {
                  adapter.setOint(stmt, ++cpt, id2);
                }
                java.lang.Integer id3 = genAccessor
                        .paGetOintField("JONASAUTOPKFIELD");
                if (id3 == null) {
                  adapter.setNull(stmt, ++cpt, adapter.getSqlTypeCode(PTypeSpace.OBJINT.getTypeCode(), null));
                } else {
                  adapter.setOint(stmt, ++cpt, id3);
                }
            }
            // stmt is null when both accessors are null; write never calls this method in that
            // case.
            int modifiedRowNbr = stmt.executeUpdate();
            // Any count other than 1, including 0 when no row has that key, leaves the query text
            // as the result.
            if (modifiedRowNbr == 1)
                invalidQuery = null;
        } finally {
            // The statement is closed even when binding or execution throws.
            if (stmt != null) {
                stmt.close();
                stmt = null;
            }
        }
        return invalidQuery;
    }

    /**
     * Inserts one row with name_, JPK_ and JE2_Ship_id_ bound at indices 1, 2 and 3 from the
     * accessor. Returns null when exactly one row was inserted, else the SQL text; a failed
     * insert, such as a duplicate key, surfaces as SQLException instead.
     */
    private String insertJE2_CRUISE_Table(
            Connection cnx, Object connection, org.objectweb.jorm.api.PAccessorGen genAccessor,
            JE2_CruiseAccessor accessor) throws PException,
            SQLException, IOException,
            org.objectweb.jorm.mapper.rdb.adapter.api.RdbAdapterException {
        int cpt = 0;
        String invalidQuery = null;
        PreparedStatement stmt = null;
        try {
            if (accessor != null) {
            	// Column order in the statement must match the bind order below: name, key, ship.
            	invalidQuery = "INSERT INTO JE2_CRUISE_ (name_, JPK_, JE2_Ship_id_) VALUES "
                        + "(?, ?, ?)";
                stmt = cnx.prepareStatement(invalidQuery);
                java.lang.String name = accessor.paGetName();
                if (name == null) {
                  adapter.setNull(stmt, ++cpt, adapter.getSqlTypeCode(PTypeSpace.STRING.getTypeCode(), null));
                } else {
                  adapter.setString(stmt, ++cpt, name);
                }
                // The key comes from the accessor's JONASAUTOPKFIELD value, not from pname.
                java.lang.Integer id = accessor.paGetJONASAUTOPKFIELD();
                if (id == null) {
                  adapter.setNull(stmt, ++cpt, adapter.getSqlTypeCode(PTypeSpace.OBJINT.getTypeCode(), null));
                } else {
                  adapter.setOint(stmt, ++cpt, id);
                }
                java.lang.Integer id2 = pClassMapping.shipPnc.encodeOint(accessor
                               .paGetShip(connection));
                if (id2 == null) {
                  adapter.setNull(stmt, ++cpt, adapter.getSqlTypeCode(PTypeSpace.OBJINT.getTypeCode(), null));
                } else {
                  adapter.setOint(stmt, ++cpt, id2);
                }

            } else if (genAccessor != null) {
                invalidQuery = "INSERT INTO JE2_CRUISE_ (name_, JPK_, JE2_Ship_id_) VALUES "
                        + "(?, ?, ?)";
                stmt = cnx.prepareStatement(invalidQuery);

                java.lang.String name = genAccessor
                        .paGetStringField("name");
                if (name == null) {
                  adapter.setNull(stmt, ++cpt, adapter.getSqlTypeCode(PTypeSpace.STRING.getTypeCode(), null));
                } else {
                  adapter.setString(stmt, ++cpt, name);
                }
                java.lang.Integer id = genAccessor
                        .paGetOintField("JONASAUTOPKFIELD");
                if (id == null) {
                  adapter.setNull(stmt, ++cpt, adapter.getSqlTypeCode(PTypeSpace.OBJINT.getTypeCode(), null));
                } else {
                  adapter.setOint(stmt, ++cpt, id);
                }
                // paGetRefField receives the connection so the generic accessor can resolve the
                // ship reference.
                java.lang.Integer id2 = pClassMapping.shipPnc.encodeOint(genAccessor
                                        .paGetRefField("ship", connection));
                if (id2 == null) {
                  adapter.setNull(stmt, ++cpt, adapter.getSqlTypeCode(PTypeSpace.OBJINT.getTypeCode(), null));
                } else {
                  adapter.setOint(stmt, ++cpt, id2);
                }
            }
            // As in the update, stmt is only null if neither accessor is set.
            int modifiedRowNbr = stmt.executeUpdate();
            if (modifiedRowNbr == 1)
                invalidQuery = null;
        } finally {
            if (stmt != null) {
                stmt.close();
                stmt = null;
            }
        }
        return invalidQuery;
    }

    /**
     * Deletes the row whose JPK_ equals the accessor's key, with a single parameter at index 1.
     * Returns null when exactly one row was deleted, else the SQL text.
     */
    private String deleteJE2_CRUISE_Table(
            Connection cnx, Object connection, org.objectweb.jorm.api.PAccessorGen genAccessor,
            JE2_CruiseAccessor accessor) throws PException,
            SQLException, org.objectweb.jorm.mapper.rdb.adapter.api.RdbAdapterException {
        int cpt = 0;
        String invalidQuery = null;
        PreparedStatement stmt = null;
        try {
            // Unlike update and insert, the statement is prepared before an accessor is chosen,
            // because the key is the only value needed.
            invalidQuery = "DELETE FROM JE2_CRUISE_ WHERE JPK_ = ?";
            stmt = cnx.prepareStatement(invalidQuery);
            // genAccessor is used only when accessor is null; write guarantees one of them is set.
            java.lang.Integer id = accessor != null ? accessor.paGetJONASAUTOPKFIELD()
                    : genAccessor.paGetOintField("JONASAUTOPKFIELD");
            if (id == null) {
              adapter.setNull(stmt, ++cpt, adapter.getSqlTypeCode(PTypeSpace.OBJINT.getTypeCode(), null));
            } else {
              adapter.setOint(stmt, ++cpt, id);
            }
            // 0 rows, for example a key already deleted, leaves the DELETE text as the result.
            int modifiedRowNbr = stmt.executeUpdate();
            if (modifiedRowNbr == 1)
                invalidQuery = null;
        } finally {
            if (stmt != null) {
                stmt.close();
                stmt = null;
            }
        }
        return invalidQuery;
    }

    /**
     * Loads the row keyed by pname using the mapping's readQuery and copies its columns into the
     * accessor. In the result row, column 1 holds the ship key, column 2 the object key and column
     * 3 the name; the reservations reference is decoded from the column 2 value. Errors are
     * collected in resPErr and thrown from finally after the result set and statement are closed,
     * so status changes only on success.
     */
    public void read(Object connection,
            org.objectweb.jorm.api.PAccessor pAccessor) throws PException {
        if (pClassMapping != null &&
              pClassMapping.logger.isLoggable(org.objectweb.util.monolog.api.BasicLevel.DEBUG))
          pClassMapping.logger.log(org.objectweb.util.monolog.api.BasicLevel.DEBUG, "Read");

        JE2_CruiseAccessor accessor = null;
        org.objectweb.jorm.api.PAccessorGen genAccessor = null;

        if (pAccessor == null) {
            throw new org.objectweb.jorm.api.PExceptionProtocol(
                    "Accessor must not be null");
        }
        if (pAccessor instanceof JE2_CruiseAccessor) {
            accessor = (JE2_CruiseAccessor) pAccessor;
        } else if (pAccessor instanceof org.objectweb.jorm.api.PAccessorGen) {
            genAccessor = (org.objectweb.jorm.api.PAccessorGen) pAccessor;
        } else
            throw new org.objectweb.jorm.api.PExceptionProtocol(
                    "Wrong type of accessor: " + pAccessor);

        // Operation code 6 is the read request to the state graph; a result of 5 refuses it.
        byte newStatus = org.objectweb.jorm.api.PStateGraph
                .nextStatePBinding(status, (byte) 6);
        if (newStatus == 5)
            throw new org.objectweb.jorm.api.PExceptionProtocol(
                    "Unauthorized READ operation, status=" + status);
        
        Connection cnx = org.objectweb.jorm.mapper.rdb.lib.RdbConnectionWrapper
                .narrow2SQL(connection);
        java.sql.PreparedStatement pst = null;
        java.sql.ResultSet rst = null;
        org.objectweb.jorm.api.PException resPErr = null;
        try {
            // The read query comes from the mapping, so its column layout must match the indices
            // used below.
            pst = cnx.prepareStatement(pClassMapping.readQuery);
            // pname must be set before reading, since its integer encoding is the only query
            // parameter.
            adapter.setOint(pst, 1, pname.encodeOint());
            rst = pst.executeQuery();
            // Only the first row is used; no row leads to PExceptionNoDSI.
            if (rst.next()) {
                if (accessor != null) {
                    // Example: a row (7, 42, "Atlantic") sets key 42 and name "Atlantic", decodes
                    // reservations from 42 and ship from 7.
                    accessor.paSetJONASAUTOPKFIELD(adapter.getOint(rst, 2, null));
                    accessor.paSetName(adapter.getString(rst, 3, null));

                    // Column 2 is read again so that wasNull right after it refers to this column.
                    java.lang.Integer id1 = adapter.getOint(rst, 2, null);
                    org.objectweb.jorm.naming.api.PName newAttribute1;
                    // wasNull reports on the most recent getter, so each null check must follow
                    // its own getOint call.
                    if (rst.wasNull())
                        newAttribute1 = pClassMapping.reservationsPnc.decodeOint(null);
                    else
                        newAttribute1 = pClassMapping.reservationsPnc.decodeOint(id1);
                    accessor.paSetReservations(newAttribute1, connection);
                    
                    // Column 1 holds the ship key; a SQL NULL is decoded through decodeOint(null).
                    java.lang.Integer id2 = adapter.getOint(rst, 1, null);
                    org.objectweb.jorm.naming.api.PName newAttribute2;
                    if (rst.wasNull())
                        newAttribute2 = pClassMapping.shipPnc.decodeOint(null);
                    else
                        newAttribute2 = pClassMapping.shipPnc.decodeOint(id2);
                    accessor.paSetShip(newAttribute2, connection);

                } else if (genAccessor != null) {
                    genAccessor.paSetOintField(
                            "JONASAUTOPKFIELD",
                            adapter.getOint(rst, 2, null));
                    genAccessor.paSetStringField("name", adapter.getString(rst, 3, null));

                    // The generic branch decodes ship before reservations, the reverse of the
                    // typed branch, with the same columns.
                    java.lang.Integer id1 = adapter.getOint(rst, 1, null);
                    org.objectweb.jorm.naming.api.PName newAttribute1;
                    if (rst.wasNull())
                        newAttribute1 = pClassMapping.shipPnc.decodeOint(null);
                    else
                        newAttribute1 = pClassMapping.shipPnc.decodeOint(id1);
                    genAccessor.paSetRefField(
                            "ship", newAttribute1,
                            connection);

                    // Column 2 is re-read so the wasNull check below applies to it and not to
                    // column 1.
                    java.lang.Integer id2 = adapter.getOint(rst, 2, null);
                    org.objectweb.jorm.naming.api.PName newAttribute2;
                    if (rst.wasNull())
                        newAttribute2 = pClassMapping.reservationsPnc.decodeOint(null);
                    else
                        newAttribute2 = pClassMapping.reservationsPnc.decodeOint(id2);
                    genAccessor.paSetRefField(
                            "reservations", newAttribute2,
                            connection);

                }
            } else
                throw new org.objectweb.jorm.api.PExceptionNoDSI(
                        "No entry matching with the following identifier: "
                                + pname);
        } catch (org.objectweb.jorm.api.PException e) {
            // PExceptions, including PExceptionNoDSI above, are kept as they are and rethrown
            // after cleanup.
            resPErr = e;
        } catch (Exception e) {
            // Any other failure, such as SQLException, is wrapped in PExceptionIO.
            resPErr = new org.objectweb.jorm.api.PExceptionIO(e,
                    "Problem while reading the DSI.");
        } finally {
            // Both closes run in one try, so if closing rst throws, pst is not closed by this
            // block.
            try {
                if (rst != null) {
                    rst.close();
                    rst = null;
                }
                if (pst != null) {
                    pst.close();
                    pst = null;
                }
            } catch (SQLException e) {
                // A close failure is reported only when no earlier error exists, so the first
                // error wins.
                if (resPErr == null) {
                    resPErr = new org.objectweb.jorm.api.PExceptionIO(
                            e,
                            "Problem while closing ResultSet or Statment");
                }
            }
            // Throwing from finally skips the status update below.
            if (resPErr != null)
                throw resPErr;
        }
        // Reached only when the row was found and copied without error.
        status = newStatus;
    }

    /**
     * Reads from a prefetch tuple when the mapper has a prefetch cache, a handle is given and the
     * cache holds a tuple for pname. Otherwise it falls back to the plain read. Tuple positions
     * follow the same layout as the read query: 1 ship key, 2 object key, 3 name.
     */
    public void read(Object connection,
            org.objectweb.jorm.api.PAccessor pAccessor, Object prefetchHandle)
            throws PException {
        org.objectweb.medor.eval.prefetch.api.PrefetchCache prefetchCache = pClassMapping
                .getPMapper().getPrefetchCache();
        // Either a missing cache or a missing handle sends the call to the database read.
        if (prefetchCache != null && prefetchHandle != null) {
            try {
                org.objectweb.medor.tuple.api.Tuple tuple = prefetchCache
                        .getPrefetchTuple(pname, pClassMapping, prefetchHandle);
                // A cache miss for this pname also falls back to reading from the database.
                if (tuple == null) {
                    read(connection, pAccessor);
                } else {
                    JE2_CruiseAccessor accessor = null;
                    org.objectweb.jorm.api.PAccessorGen genAccessor = null;

                    if (pAccessor == null) {
                        throw new org.objectweb.jorm.api.PExceptionProtocol(
                                "Accessor must not be null");
                    }
                    if (pAccessor instanceof JE2_CruiseAccessor) {
                        accessor = (JE2_CruiseAccessor) pAccessor;
                    } else if (pAccessor instanceof org.objectweb.jorm.api.PAccessorGen) {
                        genAccessor = (org.objectweb.jorm.api.PAccessorGen) pAccessor;
                    } else
                        throw new org.objectweb.jorm.api.PExceptionProtocol(
                                "Wrong type of accessor: " + pAccessor);
                    
                    // The same state check as the plain read, applied only when the tuple path is
                    // taken.
                    byte newStatus = org.objectweb.jorm.api.PStateGraph
                            .nextStatePBinding(status,
                                    (byte) 6);
                    if (newStatus == 5)
                        throw new org.objectweb.jorm.api.PExceptionProtocol(
                                "Unauthorized READ operation, status=" + status);
                    
                    if (accessor != null) {
                        // Tuple values are cast directly, so position 2 must hold an Integer or
                        // null.
                        accessor.paSetJONASAUTOPKFIELD((java.lang.Integer) tuple.getObject(2));
                        accessor.paSetName(tuple.getString(3));

                        java.lang.Integer id1 = (java.lang.Integer) tuple.getObject(2);
                        // isDefined replaces the wasNull test of the database read; an undefined
                        // value gives the naming context's getNull() instead of decodeOint(null).
                        if (tuple.isDefined(2)) {
                            org.objectweb.jorm.naming.api.PName attr1 = pClassMapping.reservationsPnc.decodeOint(id1);
                            accessor.paSetReservations(attr1, connection);
                        } else
                            accessor.paSetReservations(pClassMapping.reservationsPnc.getNull(),
                                    connection);

                        // Position 1 holds the ship key, decoded by the ship naming context.
                        java.lang.Integer id2 = (java.lang.Integer) tuple.getObject(1);
                        if (tuple.isDefined(1)) {
                            org.objectweb.jorm.naming.api.PName attr2 = pClassMapping.shipPnc.decodeOint(id2);
                            accessor.paSetShip(attr2, connection);
                        } else
                            accessor.paSetShip(pClassMapping.shipPnc.getNull(), connection);


                    } else if (genAccessor != null) {
                        genAccessor.paSetOintField(
                                "JONASAUTOPKFIELD",
                                (java.lang.Integer) tuple.getObject(2));
                        genAccessor
                                .paSetStringField(
                                        "name",
                                        tuple.getString(3));

                        // The generic branch sets the same fields from the same positions, through
                        // named field setters.
                        java.lang.Integer id1 = (java.lang.Integer) tuple.getObject(2);
                        if (tuple.isDefined(2)) {
                            org.objectweb.jorm.naming.api.PName attr1 = pClassMapping.reservationsPnc.decodeOint(id1);
                            genAccessor.paSetRefField(
                                    "reservations", attr1,
                                    connection);
                        } else
                            genAccessor.paSetRefField(
                                    "reservations",
                                    pClassMapping.reservationsPnc.getNull(), connection);

                        java.lang.Integer id2 = (java.lang.Integer) tuple.getObject(1);
                        if (tuple.isDefined(1)) {
                            org.objectweb.jorm.naming.api.PName attr2 = pClassMapping.shipPnc.decodeOint(id2);
                            genAccessor.paSetRefField(
                                    "ship", attr2,
                                    connection);
                        } else
                            genAccessor.paSetRefField(
                                    "ship",
                                    pClassMapping.shipPnc.getNull(), connection);

                    }
                    // Set only after every field was copied from the tuple; any exception before
                    // this leaves status unchanged.
                    status = newStatus;
                }

            } catch (org.objectweb.medor.api.MedorException e) {
                // Medor failures while fetching the tuple become protocol exceptions, with the
                // cause kept.
                throw new org.objectweb.jorm.api.PExceptionProtocol(
                        e, "Problem while trying to prefetch data from Medor");
            }
        } else
            read(connection, pAccessor);

    }

    /**
     * Tests for a row whose JPK_ equals pname's integer encoding and returns whether the query
     * produced a row.
     */
    public boolean exist(Object connection) throws PException {
        if (pClassMapping != null &&
              pClassMapping.logger.isLoggable(org.objectweb.util.monolog.api.BasicLevel.DEBUG))
          pClassMapping.logger.log(org.objectweb.util.monolog.api.BasicLevel.DEBUG, "Exist");

        // Operation code 5 is the existence request; a result of 5 refuses it.
        byte newStatus = org.objectweb.jorm.api.PStateGraph
                .nextStatePBinding(status, (byte) 5);
        if (newStatus == 5)
            throw new org.objectweb.jorm.api.PExceptionProtocol(
                    "Unauthorized EXIST operation, status=" + status);
        // status changes before the query runs, so it stays changed even if the query then fails.
        status = newStatus;

        Connection cnx = org.objectweb.jorm.mapper.rdb.lib.RdbConnectionWrapper
                .narrow2SQL(connection);
        java.sql.PreparedStatement pst = null;
        java.sql.ResultSet rst = null;
        org.objectweb.jorm.api.PExceptionIO resPErr = null;
        // Stays false when no row matches; a failed query throws instead of returning false.
        boolean resb = false;
        try {
            pst = cnx
                    .prepareStatement("SELECT JE2_CRUISE_.JPK_ FROM JE2_CRUISE_ WHERE JE2_CRUISE_.JPK_ = ?");
            adapter.setOint(pst, 1, pname.encodeOint());
            rst = pst.executeQuery();
            // One matching row is enough; the key is not compared again in Java.
            resb = rst.next();
        } catch (SQLException e) {
            // Only SQLException is wrapped here; other exceptions, such as from pname.encodeOint,
            // propagate after the finally block closes what was opened.
            resPErr = new org.objectweb.jorm.api.PExceptionIO(e,
                    "SQL problem while testing the existence of a DSI.");
        } finally {
            try {
                if (rst != null) {
                    rst.close();
                    rst = null;
                }
                if (pst != null) {
                    pst.close();
                    pst = null;
                }
            } catch (SQLException e) {
                if (resPErr == null) {
                    resPErr = new org.objectweb.jorm.api.PExceptionIO(
                            e,
                            "Problem while closing ResultSet or Statment");
                }
            }
            // The first error, from the query or from closing, is thrown after cleanup.
            if (resPErr != null)
                throw resPErr;
        }
        return resb;
    }

    /**
     * Export is entirely delegated to the mapping's PBinder, which receives this binding and
     * returns the name.
     */
    public org.objectweb.jorm.naming.api.PName export(Object connection)
            throws PException {
        if (pClassMapping != null &&
              pClassMapping.logger.isLoggable(org.objectweb.util.monolog.api.BasicLevel.DEBUG))
          pClassMapping.logger.log(org.objectweb.util.monolog.api.BasicLevel.DEBUG, "Export");

        return pClassMapping.getPBinder().export(connection, this);
    }

    public org.objectweb.jorm.naming.api.PName export(Object connection, Object hints)
            throws PException {
        if (pClassMapping != null &&
              pClassMapping.logger.isLoggable(org.objectweb.util.monolog.api.BasicLevel.DEBUG))
          pClassMapping.logger.log(org.objectweb.util.monolog.api.BasicLevel.DEBUG, "Export with hints");

        return pClassMapping.getPBinder().export(connection, this, hints);
    }

    /**
     * Passes the current pname to the PBinder along with this binding.
     */
    public void unexport(Object connection) throws PException {
        if (pClassMapping != null &&
              pClassMapping.logger.isLoggable(org.objectweb.util.monolog.api.BasicLevel.DEBUG))
          pClassMapping.logger.log(org.objectweb.util.monolog.api.BasicLevel.DEBUG, "Unexport");

        pClassMapping.getPBinder().unexport(connection, pname, this);
    }

    /**
     * The parameter shadows the field; this.pname refers to the current binding, which is released
     * first when set, and then the PBinder binds the new name.
     */
    public void bind(org.objectweb.jorm.naming.api.PName pname)
            throws PException {
        if (pClassMapping != null &&
              pClassMapping.logger.isLoggable(org.objectweb.util.monolog.api.BasicLevel.DEBUG))
          pClassMapping.logger.log(org.objectweb.util.monolog.api.BasicLevel.DEBUG, "Bind");

        // An existing name is unbound through the PBinder before binding again, so a rebind first
        // detaches the binding from its previous name.
        if (this.pname != null)
            pClassMapping.getPBinder().unbind(this);
        pClassMapping.getPBinder().bind(pname, this);
    }

    /**
     * Delegated entirely to the PBinder, with this binding as argument.
     */
    public void unbind() throws PException {
        if (pClassMapping != null &&
              pClassMapping.logger.isLoggable(org.objectweb.util.monolog.api.BasicLevel.DEBUG))
          pClassMapping.logger.log(org.objectweb.util.monolog.api.BasicLevel.DEBUG, "Unbind");

        pClassMapping.getPBinder().unbind(this);
    }

    public org.objectweb.jorm.api.PClassMapping getPClassMapping() {
        return pClassMapping;
    }

    public org.objectweb.jorm.naming.api.PName getPName() {
        return pname;
    }

    /**
     * Returns the raw state byte from PStateGraph, as set by init, setStatus or a successful
     * operation.
     */
    public byte getStatus() {
        return status;
    }

    /**
     * Sets the name directly, without calling the PBinder, unlike bind.
     */
    public void setPName(org.objectweb.jorm.naming.api.PName name) {
        this.pname = name;
    }

    /**
     * Replaces the state with no PStateGraph check, so later operations are judged from this
     * value.
     */
    public void setStatus(byte status) {
        this.status = status;
    }

}
