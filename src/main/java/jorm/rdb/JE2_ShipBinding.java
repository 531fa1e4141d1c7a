/*
 * Persists one JE2_Ship object in the JE2_SHIP_ table over JDBC and serves as its PBinding. read
 * and exist select the row whose id is bound from the encoded pname. write issues a DELETE, INSERT
 * or UPDATE, chosen by the current status. Every data operation first asks PStateGraph for the
 * next status and refuses when that is 5; read and write store the new status only after success,
 * while exist stores it before querying. init must run before read, write or exist, because only
 * init sets the adapter that binds and reads every column value; naming work is passed to the
 * mapping's PBinder.
 */
package jorm.rdb;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import jorm.JE2_ShipAccessor;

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
 * Per-object state is the status byte, the mapping, the pname and the RdbAdapter taken from the
 * mapping's mapper; all four are transient, so Java serialization does not carry them.
 */
public class JE2_ShipBinding extends JEntitySwitchCS implements PBindingCtrl {

    /** An internal status field */
    protected transient byte status;

    /** Class mapping */
    public transient JE2_ShipMapping pClassMapping;

    /** Unique name of this persistent object */
    protected transient PName pname;
    
    /*
     * Instance RDB adapter.
     */
    transient RdbAdapter adapter;

    /**
     * Empty constructor
     */
    public JE2_ShipBinding() {
    }

    /**
     * Constructor with mapping
     */
    public JE2_ShipBinding(PClassMapping pcm) {
        // Only the mapping is set here; adapter stays null until init runs, so this constructor
        // alone is not enough for read, write or exist.
        super();
        this.pClassMapping = (JE2_ShipMapping) pcm;
    }

    /**
     * Initialization
     */
    public void init(PClassMapping pcm) throws PException {
        // The cast comes first, so a pcm of another type fails before any field changes; status
        // and pname are then reset before the adapter lookup, so they stay reset even if init
        // throws below.
        this.pClassMapping = (JE2_ShipMapping) pcm;
        // 4 is the status that PStateGraph receives as the starting point on the first read, write
        // or exist after init.
        status = 4;
        pname = null;

        // Get adapter instance used by pstore in mapping.
        if (pcm != null) {
            // getPMapper must return a PMapperRdb, or this cast throws ClassCastException.
            PMapperRdb pmapper = (PMapperRdb) pcm.getPMapper();
            if (pmapper != null) {
                adapter = pmapper.getRdbAdapter();
            }
        }
        // adapter is not cleared beforehand, so when pcm or its mapper is null, a binding
        // initialised earlier keeps its old adapter and passes this check; only a never-set
        // adapter throws.
        if (adapter == null) {
            throw new PException("No mapper found throught the PClassMapping: " + pcm);
        }
    }

    /**
     * Writes an object to the DS
     */
    public void write(Object conn, PAccessor pac) throws PException {
        JE2_ShipAccessor acc = null;
        PAccessorGen accgen = null;
        // After these checks exactly one of acc and accgen is non-null, which the three table
        // helpers rely on when choosing the typed or the generic accessor.
        if (pac == null)
            throw new PExceptionProtocol("Accessor must not be null");
        if (pac instanceof JE2_ShipAccessor)
            acc = (JE2_ShipAccessor) pac;
        else if (pac instanceof PAccessorGen)
            accgen = (PAccessorGen) pac;
        else
            throw new PExceptionProtocol("Wrong type of accessor: " + pac);

        // Check the current status (7 = write operation, 5 = error state)
        byte newStatus = PStateGraph.nextStatePBinding(status, (byte) 7);
        // The check runs before any SQL, so a refused write leaves both the table and status
        // untouched.
        if (newStatus == 5)
            throw new PExceptionProtocol("Unauthorized WRITE operation, status=" + status);

        Connection connection = RdbConnectionWrapper.narrow2SQL(conn);

        String query = null;
        try {
            // The current status, not newStatus, picks the statement: 2 deletes, 3 inserts and 1
            // updates; any other value runs no SQL yet still moves status to newStatus at the end.
            if (status == 2) {
                if (pClassMapping != null && pClassMapping.logger.isLoggable(BasicLevel.DEBUG))
                    pClassMapping.logger.log(BasicLevel.DEBUG, "Remove");
                // Generate DELETE SQL statement
                query = deleteJE2_SHIP_Table(connection, conn, accgen, acc);
                // Each helper returns null only when exactly one row changed, so a delete matching
                // no row or more than one row returns the SQL text and the write fails here with
                // it in the message.
                if (query != null) {
                    throw new PExceptionIO("Risk to loose modifications to class [" + "JE2_Ship" + "]: problematic SQL query -> {" + query + "}");
                }
            } else if (status == 3) {
                if (pClassMapping != null && pClassMapping.logger.isLoggable(BasicLevel.DEBUG))
                    pClassMapping.logger.log(BasicLevel.DEBUG, "Insert");
                // Generate INSERT SQL statement
                query = insertJE2_SHIP_Table(connection, conn, accgen, acc);
                if (query != null) {
                    throw new PExceptionIO("Risk to loose modifications to class [" + "JE2_Ship" + "]: problematic SQL query -> {" + query + "}");
                }
            } else if (status == 1) {
                if (pClassMapping != null && pClassMapping.logger.isLoggable(BasicLevel.DEBUG))
                    pClassMapping.logger.log(BasicLevel.DEBUG, "Update");
                // Generate UPDATE SQL statement
                query = updateJE2_SHIP_Table(connection, conn, accgen, acc);
                if (query != null) {
                    throw new PExceptionIO("Risk to loose modifications to class [" + "JE2_Ship" + "]: problematic SQL query -> {" + query + "}");
                }
            }
        } catch (SQLException se) {
            // Every wrapped failure is thrown before the status assignment below, so status keeps
            // its old value when the statement fails.
            throw new PExceptionIO(se, "SQL problem while writing the DSI.");
        } catch (IOException e) {
            throw new PExceptionIO(e, "Stream IO problem while writing the DSI.");
        } catch (RdbAdapterException e) {
            throw new PExceptionIO(e, "SQL problem while writing the DSI.");
        }
        // Everything ends correctly, update the status
        status = newStatus;
    }
    
    /**
     * Reads an object from the DS
     */
    public void read(Object conn, PAccessor pac) throws PException {
        if (this.pClassMapping != null && pClassMapping.logger.isLoggable(BasicLevel.DEBUG)) {
            this.pClassMapping.logger.log(BasicLevel.DEBUG, "Read");
        }
        // Accessor validation runs before the status check, so a wrong accessor type is reported
        // even when the status would also refuse the read.
        JE2_ShipAccessor accVR = null;
        PAccessorGen accGen = null;
        if (pac == null) {
            throw new PExceptionProtocol("Accessor must not be null");
        }
        if (pac instanceof JE2_ShipAccessor) {
            accVR = (JE2_ShipAccessor) pac;
        } else if (pac instanceof PAccessorGen) {
            accGen = (PAccessorGen) pac;
        } else {
            throw new PExceptionProtocol("Wrong type of accessor: " + pac);
        }

        // Check the current status (6 = read operation, 5 = error state)
        byte newStatus = PStateGraph.nextStatePBinding(status, (byte) 6);
        if (newStatus == 5) {
            throw new PExceptionProtocol("Unauthorized READ operation, status=" + status);
        }

        Connection pedsi = RdbConnectionWrapper.narrow2SQL(conn);
        PreparedStatement ps = null;
        ResultSet rs = null;
        Exception exc = null;
        try {

            // readQuery comes from the mapping; this code expects it to take the encoded pname as
            // its only parameter and to return id, name and tonnage in columns 1 to 3.
            ps = pedsi.prepareStatement(this.pClassMapping.readQuery);
            // pname must be set through setPName or bind first; a null pname raises
            // NullPointerException, which the generic catch below turns into PExceptionIO.
            adapter.setOint(ps, 1, this.pname.encodeOint());

            rs = ps.executeQuery();
            // Only the first row is used; no row means the object is absent from the table and
            // ends in PExceptionNoDSI.
            if (rs.next()) {
                if (accVR != null) {
                    accVR.paSetId(adapter.getOint(rs, 1, null));
                    accVR.paSetName(adapter.getString(rs, 2, null));
                    accVR.paSetTonnage(adapter.getDouble(rs, 3, -1.0));
                    PName oidJonasCMRCabin_ShipPn;
                    // Both relation references are decoded from column 1, the ship's own id;
                    // wasNull tells whether that last column read was SQL NULL, and in that case
                    // decodeOint receives null instead of the value.
                    Integer tmpOintRef = adapter.getOint(rs, 1, null);
                    if (rs.wasNull()) {
                        oidJonasCMRCabin_ShipPn = this.pClassMapping.jonasCMRCabin_ShipPnc.decodeOint(null);
                    } else {
                        oidJonasCMRCabin_ShipPn = this.pClassMapping.jonasCMRCabin_ShipPnc.decodeOint(tmpOintRef);
                    }
                    accVR.paSetJonasCMRCabin_Ship(oidJonasCMRCabin_ShipPn, conn);
                    PName oidJonasCMRCruise_ShipPn;
                    tmpOintRef = adapter.getOint(rs, 1, null);
                    if (rs.wasNull()) {
                        oidJonasCMRCruise_ShipPn = this.pClassMapping.jonasCMRCruise_ShipPnc.decodeOint(null);
                    } else {
                        oidJonasCMRCruise_ShipPn = this.pClassMapping.jonasCMRCruise_ShipPnc.decodeOint(tmpOintRef);
                    }
                    accVR.paSetJonasCMRCruise_Ship(oidJonasCMRCruise_ShipPn, conn);

                } else {
                    // The generic accessor receives the same values by field name, in the same
                    // order and from the same columns as the typed branch above.
                    JE2_ShipMapping pcm = this.pClassMapping;
                    accGen.paSetOintField("id", adapter.getOint(rs, 1, null));
                    pcm = this.pClassMapping;
                    accGen.paSetStringField("name", adapter.getString(rs, 2, null));
                    pcm = this.pClassMapping;
                    accGen.paSetDoubleField("tonnage", adapter.getDouble(rs, 3, -1.0));

                    PName oidJonasCMRCabin_Ship;
                    Integer tmpOint = adapter.getOint(rs, 1, null);
                    if (rs.wasNull()) {
                        oidJonasCMRCabin_Ship = this.pClassMapping.jonasCMRCabin_ShipPnc.decodeOint(null);
                    } else {
                        oidJonasCMRCabin_Ship = this.pClassMapping.jonasCMRCabin_ShipPnc.decodeOint(tmpOint);
                    }
                    pcm = this.pClassMapping;
                    accGen.paSetRefField("jonasCMRCabin_Ship", oidJonasCMRCabin_Ship, conn);
                    PName oidJonasCMRCruise_Ship;
                    tmpOint = adapter.getOint(rs, 1, null);
                    if (rs.wasNull()) {
                        oidJonasCMRCruise_Ship = this.pClassMapping.jonasCMRCruise_ShipPnc.decodeOint(null);
                    } else {
                        oidJonasCMRCruise_Ship = this.pClassMapping.jonasCMRCruise_ShipPnc.decodeOint(tmpOint);
                    }
                    pcm = this.pClassMapping;
                    accGen.paSetRefField("jonasCMRCruise_Ship", oidJonasCMRCruise_Ship, conn);
                }
            } else {
                // This PExceptionNoDSI is caught just below as a PException and rethrown unchanged
                // after the resources are closed.
                throw (new PExceptionNoDSI("No entry matching with the following identifier: " + this.pname));
            }

        } catch (PException pe) {
            // Errors are held in exc rather than thrown so the finally block can close rs and ps
            // first; anything that is not a PException is wrapped in PExceptionIO.
            exc = pe;
        } catch (Exception e) {
            exc = new PExceptionIO(e, "Problem while reading the DSI.");
        } finally {
            // Close resources
            try {
                if (rs != null) {
                    rs.close();
                    rs = null;
                }
                if (ps != null) {
                    ps.close();
                    ps = null;
                }
            } catch (SQLException se) {
                // A close failure is recorded only when nothing failed earlier, so the first error
                // is the one thrown.
                if (exc == null) {
                    exc = new PExceptionIO(se, "Problem while closing ResultSet or Statment");
                }
            }
            if (exc != null) {
                // The cast holds because every value stored in exc is either a caught PException
                // or a new PExceptionIO.
                throw ((PException) exc);
            }
        }
        // Everything ends correctly, update the status
        status = newStatus;
    }
    
    /**
     * Reads an object from the DS using the tuple provided by the prefetch cache,
     * falling back to a plain read when no tuple is available.
     */
    public void read(Object conn, PAccessor pac, Object hints) 
            throws PException {
        
        // Retrieve prefetch cache instance.
        PrefetchCache prefetchCache = pClassMapping.getPMapper().getPrefetchCache();
        
        // Without a cache or hints, perform a simple JDBC read.
        if (prefetchCache == null || hints == null) {
            read(conn, pac);
            return;
        }
        // Try to get the tuple from the cache; if it is not available,
        // do a direct JDBC read.
        try {
            // The tuple is looked up by this binding's pname and mapping; on a miss the JDBC read
            // runs instead and performs the accessor and status checks itself.
            Tuple tuple = prefetchCache.getPrefetchTuple(this.pname, this.pClassMapping, hints);
            if (tuple == null) {
                read(conn, pac);
                return;
            }
            // Accessor and status checks here come after the cache lookup, so they apply only to
            // the tuple path; the two fallbacks rely on the plain read's own checks.
            byte newStatus;
            JE2_ShipAccessor accVR = null;
            PAccessorGen accGen = null;
            if (pac == null) {
                throw new PExceptionProtocol("Accessor must not be null");
            }
            if (pac instanceof JE2_ShipAccessor) {
                accVR = (JE2_ShipAccessor) pac;
            } else if (pac instanceof PAccessorGen) {
                accGen = (PAccessorGen) pac;
            } else {
                throw new PExceptionProtocol("Wrong type of accessor: " + pac);
            }
    
            // Check the current status (6 = read operation, 5 = error state)
            newStatus = PStateGraph.nextStatePBinding(status, (byte) 6);
            if (newStatus == 5) {
                throw new PExceptionProtocol("Unauthorized READ operation, status=" + status);
            }

            if (accVR != null) {
                // Tuple column 1 holds the id, column 2 the name and column 3 the tonnage; column
                // 1 also feeds both relation references, as in the JDBC read.
                accVR.paSetId((Integer) tuple.getObject(1));
                Integer nullableIdOint;
                nullableIdOint = (Integer) tuple.getObject(1);
                // isDefined chooses between decoding the id and the naming context's null name
                // from getNull, whereas the JDBC read passes null to decodeOint instead.
                if (tuple.isDefined(1)) {
                    accVR.paSetJonasCMRCabin_Ship(this.pClassMapping.jonasCMRCabin_ShipPnc.decodeOint(nullableIdOint), conn);
                } else {
                    accVR.paSetJonasCMRCabin_Ship(this.pClassMapping.jonasCMRCabin_ShipPnc.getNull(), conn);
                }
                
                nullableIdOint = (Integer) tuple.getObject(1);
                if (tuple.isDefined(1)) {
                    accVR.paSetJonasCMRCruise_Ship(this.pClassMapping.jonasCMRCruise_ShipPnc.decodeOint(nullableIdOint), conn);
                } else {
                    accVR.paSetJonasCMRCruise_Ship(this.pClassMapping.jonasCMRCruise_ShipPnc.getNull(), conn);
                }
                
                // Name and tonnage are set after the references here, the reverse of the JDBC
                // read's order.
                accVR.paSetName(tuple.getString(2));
                accVR.paSetTonnage(tuple.getDouble(3));
            } else if (accGen != null) {
                PName nullablePn;
                JE2_ShipMapping pcm = this.pClassMapping;
                Integer nullableOint;
                // The generic branch sets the same fields by name, again with both references
                // taken from tuple column 1.
                accGen.paSetOintField("id", (Integer) tuple.getObject(1));
                pcm = this.pClassMapping;
                nullableOint = (Integer) tuple.getObject(1);
                if (tuple.isDefined(1)) {
                    nullablePn = this.pClassMapping.jonasCMRCabin_ShipPnc.decodeOint(nullableOint);
                    accGen.paSetRefField("jonasCMRCabin_Ship", nullablePn, conn);
                } else {
                    nullablePn = this.pClassMapping.jonasCMRCabin_ShipPnc.getNull();
                    accGen.paSetRefField("jonasCMRCabin_Ship", nullablePn, conn);
                }
                pcm = this.pClassMapping;
                nullableOint = (Integer) tuple.getObject(1);
                if (tuple.isDefined(1)) {
                    nullablePn = this.pClassMapping.jonasCMRCruise_ShipPnc.decodeOint(nullableOint);
                    accGen.paSetRefField("jonasCMRCruise_Ship", nullablePn, conn);
                } else {
                    nullablePn = this.pClassMapping.jonasCMRCruise_ShipPnc.getNull();
                    accGen.paSetRefField("jonasCMRCruise_Ship", nullablePn, conn);
                }
                pcm = this.pClassMapping;
                accGen.paSetStringField("name", tuple.getString(2));
                pcm = this.pClassMapping;
                accGen.paSetDoubleField("tonnage", tuple.getDouble(3));
            }
            // Everything ends correctly, update the status
            status = newStatus;
        } catch (MedorException e) {
            // Only MedorException is converted; PExceptions from the accessor or status checks
            // pass through unchanged, and in every failing case status is not updated.
            throw new PExceptionProtocol(e, "Problem while trying to prefetch data from Medor");
        }
    }
    
    /**
     * Tests the presence of an object in the DS
     */
    public boolean exist(Object conn) throws PException {
        if (pClassMapping != null && pClassMapping.logger.isLoggable(BasicLevel.DEBUG)) {
            pClassMapping.logger.log(BasicLevel.DEBUG, "Exist");
        }
        // Check the current status (5 = exist operation, 5 = error state)
        byte newStatus = PStateGraph.nextStatePBinding(status, (byte) 5);
        if (newStatus == 5) {
            throw new PExceptionProtocol("Unauthorized EXIST operation, status=" + status);
        }
        // Unlike read and write, status moves to newStatus before the query runs, so it stays
        // moved even when the query fails.
        status = newStatus;
        
        Connection pedsi = RdbConnectionWrapper.narrow2SQL(conn);
        PreparedStatement ps = null;
        ResultSet rs = null;
        PExceptionIO pe = null;
        boolean ret = false;
        try {
            // Selecting only the key column is enough, because the answer is just whether a row
            // with this id exists.
            String query = "SELECT JE2_SHIP_.id_ FROM JE2_SHIP_ WHERE JE2_SHIP_.id_ = ?";
            ps = pedsi.prepareStatement(query);
            // pname must be set; only SQLException is converted here, so any other exception
            // leaves the method unconverted once the finally block has closed the resources.
            adapter.setOint(ps,  1, this.pname.encodeOint());
            rs = ps.executeQuery();
            // The result is true when the query returns at least one row and false when it returns
            // none.
            ret = rs.next();
        } catch (SQLException se) {
            pe = new PExceptionIO(se, "SQL problem while testing the existence of a DSI.");
        } finally {
            // Close resources
            try {
                if (rs != null) {
                    rs.close();
                    rs = null;
                }
                if (ps != null) {
                    ps.close();
                    ps = null;
                }
            } catch (SQLException se) {
                // As in read, a close failure is kept only when no earlier error exists, so the
                // first error is the one thrown.
                if (pe == null) {
                    pe = new PExceptionIO(se, "Problem while closing ResultSet or Statment");
                }
            }
            if (pe != null) {
                throw pe;
            }
        }
        return ret;
    }

    /**
     * Export the object
     */
    public PName export(Object conn) throws PException {
        if (pClassMapping != null && pClassMapping.logger.isLoggable(BasicLevel.DEBUG)) {
            pClassMapping.logger.log(BasicLevel.DEBUG, "Export");
        }
        // The binder does the export, with this binding passed as the object, and the method
        // returns whatever PName the binder gives back.
        return pClassMapping.getPBinder().export(conn, this);
    }
    
    /**
     * Export the object
     * @param hints an object passed on to the binder
     */
    public PName export(Object conn, Object hints) throws PException {
        if (pClassMapping != null && pClassMapping.logger.isLoggable(BasicLevel.DEBUG)) {
            pClassMapping.logger.log(BasicLevel.DEBUG, "Export with hints");
        }
        // hints are not inspected here; they go to the binder unchanged.
        return pClassMapping.getPBinder().export(conn,this,hints);
    }

    /**
     * Invalidate the persistent object
     */ 
    public void unexport(Object conn) throws PException {
        if (pClassMapping != null && pClassMapping.logger.isLoggable(BasicLevel.DEBUG)) {
            pClassMapping.logger.log(BasicLevel.DEBUG, "Unexport");
        }
        // The binder receives the current pname together with this binding, so unexport works on
        // whatever name setPName or bind last left.
        pClassMapping.getPBinder().unexport(conn, this.pname, this);
    }

    /**
     * Bind the object to a specific pname
     */
    public void bind(PName pn) throws PException {
        if (pClassMapping != null && pClassMapping.logger.isLoggable(BasicLevel.DEBUG)) {
            pClassMapping.logger.log(BasicLevel.DEBUG, "Bind");
        }
        // A binding that already has a pname is unbound first, so rebinding releases the old name
        // before binding to pn.
        if (this.pname != null) {
            pClassMapping.getPBinder().unbind(this);
        }
        pClassMapping.getPBinder().bind(pn, this);
    }
    
    /**
     * Unbind the object
     */
    public void unbind() throws PException {
        if (pClassMapping != null && pClassMapping.logger.isLoggable(BasicLevel.DEBUG)) {
            pClassMapping.logger.log(BasicLevel.DEBUG, "Unbind");
        }
        // Unbinding is done entirely by the binder; this method does not clear pname itself.
        pClassMapping.getPBinder().unbind(this);
    }

    /**
     * Returns the PClassMapping that was used to create this PBinding
     */
    public PClassMapping getPClassMapping() {
        return pClassMapping;
    }

    /**
     * Returns the PName
     */
    public PName getPName() {
        return this.pname;
    }
    
    /**
     * Return the internal status of this PBinding
     */
    public byte getStatus() {
        return this.status;
    }

    /**
     * Set the internal pname
     */
    public void setPName(PName pn) {
        // Sets the name directly without going through the binder; read, exist and unexport all
        // use this value.
        this.pname = pn;
    }

    /**
     * Overwrites status without consulting PStateGraph, so the next read, write or exist is
     * checked starting from this value.
     */
    public void setStatus(byte status) {
        this.status = status;
    }

    /**
     * Returns null when the UPDATE changed exactly one row and otherwise the SQL text, which write
     * turns into a PExceptionIO; the statement is always closed here in finally.
     */
    private String updateJE2_SHIP_Table(Connection connection, Object conn, PAccessorGen accgen, JE2_ShipAccessor acc) throws PException, SQLException, IOException, RdbAdapterException {
        PreparedStatement pst = null;
        String query = null;
        try {
            if (acc != null) {
                // id_ is both set and used as the key, with each value taken from the id getter,
                // so for id 7 the statement becomes SET name_ = ?, tonnage_ = ?, id_ = 7 WHERE id_
                // = 7.
                query = "UPDATE JE2_SHIP_ SET name_ = ?, tonnage_ = ?, id_ = ? WHERE id_ = ?";
                pst = connection.prepareStatement(query);
                String tmp;
                tmp = acc.paGetName();
                // A null name is bound as a typed SQL NULL, using the SQL type code that the
                // adapter maps from the STRING type.
                if (tmp == null) {
                    adapter.setNull(pst, 1, adapter.getSqlTypeCode(PTypeSpace.STRING.getTypeCode(), null));
                } else {
                    adapter.setString(pst, 1, tmp);
                }
                // Tonnage is bound as it comes from the accessor, with no null branch, unlike name
                // and id.
                adapter.setDouble(pst, 2, acc.paGetTonnage());
                Integer nullableOint;
                nullableOint = acc.paGetId();
                // A null id binds NULL to both id slots; in SQL, WHERE id_ = NULL matches no row,
                // so count is 0 and the query text is returned.
                if (nullableOint == null) {
                    adapter.setNull(pst, 3, adapter.getSqlTypeCode(PTypeSpace.OBJINT.getTypeCode(), null));
                } else {
                    adapter.setOint(pst, 3, nullableOint);
                }
                nullableOint = acc.paGetId();
                if (nullableOint == null) {
                    adapter.setNull(pst, 4, adapter.getSqlTypeCode(PTypeSpace.OBJINT.getTypeCode(), null));
                } else {
                    adapter.setOint(pst, 4, nullableOint);
                }
            } else if (accgen != null) {
                // The generic branch builds the same statement, with the values read by field name
                // instead of typed getters.
                query = "UPDATE JE2_SHIP_ SET name_ = ?, tonnage_ = ?, id_ = ? WHERE id_ = ?";
                pst = connection.prepareStatement(query);
                String tmp;
                tmp = accgen.paGetStringField("name");
                if (tmp == null) {
                    adapter.setNull(pst, 1, adapter.getSqlTypeCode(PTypeSpace.STRING.getTypeCode(), null));
                } else {
                    adapter.setString(pst, 1, tmp);
                }
                adapter.setDouble(pst, 2, accgen.paGetDoubleField("tonnage"));
                Integer nullableOint;
                nullableOint = accgen.paGetOintField("id");
                if (nullableOint == null) {
                    adapter.setNull(pst, 3, adapter.getSqlTypeCode(PTypeSpace.OBJINT.getTypeCode(), null));
                } else {
                    adapter.setOint(pst, 3, nullableOint);
                }
                nullableOint = accgen.paGetOintField("id");
                if (nullableOint == null) {
                    adapter.setNull(pst, 4, adapter.getSqlTypeCode(PTypeSpace.OBJINT.getTypeCode(), null));
                } else {
                    adapter.setOint(pst, 4, nullableOint);
                }
            }
            // write leaves exactly one accessor non-null, so one branch above always prepared pst
            // before this call.
            int count = pst.executeUpdate();
            // For example, one updated row gives count 1 and a null result; zero or two rows keep
            // the query text and make write throw.
            if (count == 1) {
                query = null;
            }
        } finally {
            if (pst != null) {
                pst.close();
                pst = null;
            }
        }
        return query;
    }

    /**
     * Same contract as the update helper: null for exactly one inserted row, else the SQL text for
     * write to report.
     */
    private String insertJE2_SHIP_Table(Connection connection, Object conn, PAccessorGen accgen, JE2_ShipAccessor acc) throws PException, SQLException, IOException, RdbAdapterException {
        PreparedStatement pst = null;
        String query = null;
        try {
            if (acc != null) {
                // Values are bound in the order name, tonnage, id, matching placeholder positions
                // 1 to 3 in the column list.
                query = "INSERT INTO JE2_SHIP_ (name_, tonnage_, id_) VALUES (?, ?, ?)";
                pst = connection.prepareStatement(query);
                String tmp;
                tmp = acc.paGetName();
                if (tmp == null) {
                    adapter.setNull(pst, 1, adapter.getSqlTypeCode(PTypeSpace.STRING.getTypeCode(), null));
                } else {
                    adapter.setString(pst, 1, tmp);
                }
                adapter.setDouble(pst, 2, acc.paGetTonnage());
                Integer nullableOint;
                nullableOint = acc.paGetId();
                // A null id is still inserted, as a typed SQL NULL of the OBJINT type's SQL code,
                // rather than being left out.
                if (nullableOint != null) {
                    adapter.setOint(pst, 3, nullableOint);
                } else {
                    adapter.setNull(pst, 3, adapter.getSqlTypeCode(PTypeSpace.OBJINT.getTypeCode(), null));
                }
            } else if (accgen != null) {
                query = "INSERT INTO JE2_SHIP_ (name_, tonnage_, id_) VALUES (?, ?, ?)";
                pst = connection.prepareStatement(query);
                String tmp;
                tmp = accgen.paGetStringField("name");
                if (tmp == null) {
                    adapter.setNull(pst, 1, adapter.getSqlTypeCode(PTypeSpace.STRING.getTypeCode(), null));
                } else {
                    adapter.setString(pst, 1, tmp);
                }
                adapter.setDouble(pst, 2, accgen.paGetDoubleField("tonnage"));
                Integer nullableOint;
                nullableOint = accgen.paGetOintField("id");
                if (nullableOint != null) {
                    adapter.setOint(pst, 3, nullableOint);
                } else {
                    adapter.setNull(pst, 3, adapter.getSqlTypeCode(PTypeSpace.OBJINT.getTypeCode(), null));
                }
            }
            int count = pst.executeUpdate();
            // An INSERT normally reports one row, so a different count, such as a driver reporting
            // 0, is treated as a failed write.
            if (count == 1) {
                query = null;
            }
        } finally {
            if (pst != null) {
                pst.close();
                pst = null;
            }
        }
        return query;
    }

    /**
     * Deletes by id only; name and tonnage play no part, and the statement is the same for both
     * accessor kinds.
     */
    private String deleteJE2_SHIP_Table(Connection connection, Object conn, PAccessorGen accgen, JE2_ShipAccessor acc) throws PException, SQLException, RdbAdapterException {
        PreparedStatement pst = null;
        String query;
        try {
            query = "DELETE FROM JE2_SHIP_ WHERE id_ = ?";
            pst = connection.prepareStatement(query);
            Integer nullableOint;
            // acc is used when it is set; otherwise accgen is used, which write guarantees is then
            // non-null.
            nullableOint = acc != null ? acc.paGetId() : accgen.paGetOintField("id");
            // A null id binds NULL, which matches no row, so the helper returns the query and
            // write fails.
            if (nullableOint == null) {
                adapter.setNull(pst, 1, adapter.getSqlTypeCode(PTypeSpace.OBJINT.getTypeCode(), null));
            } else {
                adapter.setOint(pst, 1, nullableOint);
            }
            int count = pst.executeUpdate();
            if (count == 1) {
                query = null;
            }
        } finally {
            // Closing in finally releases the statement whether the delete succeeded, returned a
            // count other than 1, or threw.
            if (pst != null) {
                pst.close();
                pst = null;
            }
        }
        return query;
    }

}
