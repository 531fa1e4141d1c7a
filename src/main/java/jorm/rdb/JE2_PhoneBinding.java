/*
 * Moves one JE2_Phone entity's state between a row of the JE2_PHONE_ table and a persistent
 * accessor, using JDBC statements whose parameters and columns go through an RdbAdapter taken from
 * the class mapping's mapper. init must run first: it stores the mapping, resets status and pname,
 * and fails without an adapter, which every later SQL call depends on. read and its prefetch
 * variant fill either a typed JE2_PhoneAccessor or a generic PAccessorGen from a result row or a
 * cached tuple. write picks DELETE, INSERT or UPDATE from the current status byte and treats any
 * row count other than one as an error. Each of these asks PStateGraph for the next status and
 * refuses when it returns 5; read and write store it only after success, exist before its query,
 * while bind, export and their inverses hand the binding to the mapping's binder.
 */
package jorm.rdb;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import jorm.JE2_PhoneAccessor;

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
 * Extends JEntitySwitchCS and implements PBindingCtrl, so the same object serves both roles; the
 * status byte and pname together say which row it stands for and where it is in the PStateGraph
 * lifecycle.
 */
public class JE2_PhoneBinding extends JEntitySwitchCS
implements PBindingCtrl	{

    //Status
    protected transient byte status;

    //Mapping
    public transient JE2_PhoneMapping pClassMapping;

    /**
     * Identifier of the bound row; its encoded oint is the JPK_ value in the WHERE clause of read
     * and exist, so it must be set, for instance through setPName, before either runs.
     */
    protected transient PName pname;
    
    /**
     * Set only by init and dereferenced by every SQL helper for typed parameter binding and column
     * reads.
     */
    transient RdbAdapter ra;

    
    /**
     * Leaves the mapping and the adapter null; init must be called before any read, write or
     * exist.
     */
    public JE2_PhoneBinding() {
       
    }

    /**
     * Stores the mapping but neither sets status nor fetches the adapter, so init is still needed
     * before SQL work; a mapping of another class fails the cast with ClassCastException.
     */
    public JE2_PhoneBinding(PClassMapping pCM) {
        pClassMapping = (JE2_PhoneMapping) pCM;
        
    }
        
    /**
     * Resets status to 4 and pname to null, then looks up the adapter through pCM.getPMapper(),
     * which must be a PMapperRdb. A null pCM or mapper leaves ra untouched and ends in a
     * PException; since ra is not cleared first, on a reused binding an adapter found earlier
     * survives a lookup that finds none.
     */
    public void init(PClassMapping pCM) throws PException{
        
        pClassMapping = (JE2_PhoneMapping) pCM;
        
        // Starting status that PStateGraph receives on the first read, write or exist.
        status = 4;
        pname = null;
        PMapperRdb pMapper;
        if (pCM != null) {
            pMapper = (PMapperRdb) pCM.getPMapper();
            if (pMapper != null){
                ra = pMapper.getRdbAdapter();
            }
        }        
        if(ra == null) {
            throw new PException("No mapper found throught the PClassMapping: " + pCM);       
        }
    }
    
    /**
     * Persists the accessor's fields according to the status held when write is called: 2 deletes
     * the row, 3 inserts it, 1 updates it, and any other status runs no SQL yet still moves to the
     * next state. Each helper returns the SQL text when its statement changed a row count other
     * than one, and that text is raised as a PExceptionIO so a lost change is not silent.
     */
    public void write(Object pContext, PAccessor pa) throws PException{

        JE2_PhoneAccessor ae2 = null;
        PAccessorGen pag = null;
        
        //Check the correctness of the parameter(s)
        if (pa == null) {
            throw new PExceptionProtocol("Accessor must not be null");
        }
        // A typed accessor takes priority; afterwards exactly one of ae2 and pag is non-null, and
        // each helper branches on that.
        if (pa instanceof JE2_PhoneAccessor){
            ae2 = (JE2_PhoneAccessor) pa;
        } else if (pa instanceof PAccessorGen){
            pag = (PAccessorGen) pa;
        } else {
            throw new PExceptionProtocol("Wrong type of accessor: " + pa);
        }
        
        // Operation code 7 marks a write; the transition is computed before any SQL so a refused
        // write touches nothing, while status itself changes only on the last line.
        byte newStatus = PStateGraph.nextStatePBinding(this.status, (byte) 7);
        if (newStatus == 5)
        throw new PExceptionProtocol("Unauthorized WRITE operation, status=" + this.status);

       
        //Retrieve connection object
        Connection con = RdbConnectionWrapper.narrow2SQL(pContext);
        
        //Store DSI
        try {
            if (this.status == 2){
                if (pClassMapping != null
                    && pClassMapping.logger.isLoggable(BasicLevel.DEBUG)) {
                    pClassMapping.logger.log(BasicLevel.DEBUG, "Remove");
                }
                // Example: with status 3 the insert helper runs; if executeUpdate returns 1 it
                // hands back null, no exception is raised and status becomes newStatus.
                String problemQuery  = deleteJE2_PHONE_Table(con, pContext, pag, ae2);
                if (problemQuery != null){
                    throw new PExceptionIO("Risk to loose modifications to class"
                        + " [JE2_Phone]: problematic SQL query -> {" + problemQuery + "}");
                }
            } else if (this.status == 3) {
                if (pClassMapping != null
                    && pClassMapping.logger.isLoggable(BasicLevel.DEBUG)) {
                    pClassMapping.logger.log(BasicLevel.DEBUG, "Insert");
                }
                String problemQuery  = insertJE2_PHONE_Table(con, pContext, pag, ae2);
                if (problemQuery != null){
                    throw new PExceptionIO("Risk to loose modifications to class"
                        + " [JE2_Phone]: problematic SQL query -> {" + problemQuery + "}");
                }
            } else if (this.status == 1) {
                if (pClassMapping != null
                    && pClassMapping.logger.isLoggable(BasicLevel.DEBUG)) {
                    pClassMapping.logger.log(BasicLevel.DEBUG, "Update");
                }
                String problemQuery  = updateJE2_PHONE_Table(con, pContext, pag, ae2);
                if (problemQuery != null){
                    throw new PExceptionIO("Risk to loose modifications to class"
                        + " [JE2_Phone]: problematic SQL query -> {" + problemQuery + "}");
                }
            }
        } catch(SQLException e) {
            // SQL, stream and adapter failures all become PExceptionIO; like the row-count errors
            // above they leave the method before the last line, so status keeps its old value.
            throw new PExceptionIO(e, "SQL problem while writing the DSI.");
        } catch (IOException e) {
            throw new PExceptionIO(e, "Stream IO problem while writing the DSI.");
        } catch (RdbAdapterException e) {
            throw new PExceptionIO(e, "SQL problem while writing the DSI.");
        }
        status = newStatus;
    }

	
    /**
     * Loads the row whose JPK_ equals the bound pname with the mapping's readQuery, whose columns
     * are read as 1 customer reference, 2 auto key, 3 number and 4 type. Accessor and status
     * checks come before any SQL, and status advances only when both the load and the closing of
     * the statement succeed.
     */
    public void read(Object pContext, PAccessor pa) throws PException{
        if(pClassMapping != null
            && pClassMapping.logger.isLoggable(BasicLevel.DEBUG)){
            pClassMapping.logger.log(BasicLevel.DEBUG, "Read");
        }

        JE2_PhoneAccessor ae2 = null;
        PAccessorGen pag = null;
        
        //Check the correctness of the parameter(s)
        if (pa == null) {
            throw new PExceptionProtocol("Accessor must not be null");
        }
        if (pa instanceof JE2_PhoneAccessor){
            ae2 = (JE2_PhoneAccessor) pa;
        } else if (pa instanceof PAccessorGen){
            pag = (PAccessorGen) pa;
        } else {
            throw new PExceptionProtocol("Wrong type of accessor: " + pa);
        }
        
        // Operation code 6 marks a read, the same code the prefetch variant uses.
        byte newStatus = PStateGraph.nextStatePBinding(this.status, (byte) 6);
        if (newStatus == 5)
            throw new PExceptionProtocol("Unauthorized READ operation, status=" + this.status);

       
        //Retrieve connection object
        Connection con = RdbConnectionWrapper.narrow2SQL(pContext);
        
        //Load DSI
        PreparedStatement preStat = null;
        ResultSet rs = null;
        // Holds the first failure so the finally block can close the result set and statement
        // before rethrowing it.
        PException pE = null;
        try {
            preStat = con.prepareStatement(pClassMapping.readQuery);
            ra.setOint(preStat, 1, pname.encodeOint());
            rs = preStat.executeQuery();
            // An empty result becomes PExceptionNoDSI; being a PException, it is kept as is by the
            // first handler rather than wrapped.
            if (!rs.next()){   
                throw new PExceptionNoDSI("No entry matching with the following identifier: " + pname);
            }
                        
            if (ae2 != null) {
                ae2.paSetJONASAUTOPKFIELD(ra.getOint(rs, 2, null));
                ae2.paSetNumber(ra.getString(rs, 3, null));
                ae2.paSetType(ra.getByte(rs, 4, (byte) -1));

                // wasNull refers to the last column read from rs, so this read of column 1 must
                // stay directly before the test; reading another column in between would break the
                // null check.
                Integer jonasCMRCustomer_PhonesOid = ra.getOint(rs, 1, null);
                PName jonasCMRCustomer_PhonesPname;
                if(rs.wasNull()){
                    // A null foreign key is still passed through decodeOint, with null, instead of
                    // leaving the reference unset.
                    jonasCMRCustomer_PhonesPname = pClassMapping.jonasCMRCustomer_PhonesPnc.decodeOint(null);
                } else {
                    jonasCMRCustomer_PhonesPname = pClassMapping.jonasCMRCustomer_PhonesPnc.decodeOint(jonasCMRCustomer_PhonesOid);
                }
                ae2.paSetJonasCMRCustomer_Phones(jonasCMRCustomer_PhonesPname, pContext);
            } else if (pag != null){

                // The generic accessor receives the same four values under the field names
                // JONASAUTOPKFIELD, number, type and jonasCMRCustomer_Phones.
                pag.paSetOintField("JONASAUTOPKFIELD", ra.getOint(rs, 2, null));
                pag.paSetStringField("number", ra.getString(rs, 3, null));
                pag.paSetByteField("type", ra.getByte(rs, 4, (byte) -1));

                Integer jonasCMRCustomer_PhonesOid = ra.getOint(rs, 1, null);
                PName jonasCMRCustomer_PhonesPname;
                if(rs.wasNull()){
                    jonasCMRCustomer_PhonesPname = pClassMapping.jonasCMRCustomer_PhonesPnc.decodeOint(null);
                } else {
                    jonasCMRCustomer_PhonesPname = pClassMapping.jonasCMRCustomer_PhonesPnc.decodeOint(jonasCMRCustomer_PhonesOid);
                }
                pag.paSetRefField("jonasCMRCustomer_Phones", jonasCMRCustomer_PhonesPname, pContext);
            }
        } catch (PException e) {
            pE = e;
        } catch (Exception e){
            // Any other exception, including a runtime one such as a null pname, is wrapped so
            // callers see only PException.
            pE = new PExceptionIO(e, "Problem while reading the DSI.");
        } finally {
           // Closing runs on every path; a close failure is recorded only when no earlier error
           // exists, so the original cause is not hidden.
           try {
               if (rs != null) {
                   rs.close();
                   rs = null;
               }
               if (preStat != null) {
                   preStat.close();
                   preStat = null;
               }
           } catch (SQLException se) {
               if(pE == null) {
                   pE = new PExceptionIO(se,"Problem while closing ResultSet or Statment");
               }
           } finally {
               // Throwing from this inner finally also skips the status update below.
               if (pE != null)
                   throw pE;
           }
        }


        status = newStatus;
    }
	
    /**
     * Fills the accessor from a tuple prefetched for medorContext instead of querying; with no
     * cache, no context or no tuple for this pname it falls back to the two-argument read. Tuple
     * positions follow the read query's columns: 1 customer reference, 2 auto key, 3 number, 4
     * type.
     */
    public void read(Object pContext, PAccessor pa, Object medorContext) throws PException{

        // pClassMapping must be non-null here, as it is dereferenced before any other check.
        PrefetchCache prefetchCache = pClassMapping.getPMapper().getPrefetchCache();
        if (prefetchCache == null || medorContext==null){
            read(pContext, pa);
            return;
        }
        
        try {
            Tuple tuple = prefetchCache.getPrefetchTuple(pname, pClassMapping, medorContext);
            if(tuple==null){
                // no prefetched tuple: do a normal database fetch
                read(pContext, pa);
                return;
            }

            // Accessor and status checks run only once a tuple is found; the fallback paths rely
            // on the inner read doing its own.
            JE2_PhoneAccessor ae2 = null;
            PAccessorGen pag = null;
            
            //Check the correctness of the parameter(s)
            if (pa == null) {
                throw new PExceptionProtocol("Accessor must not be null");
            }
            if (pa instanceof JE2_PhoneAccessor){
                ae2 = (JE2_PhoneAccessor) pa;
            } else if (pa instanceof PAccessorGen){
                pag = (PAccessorGen) pa;
            } else {
                throw new PExceptionProtocol("Wrong type of accessor: " + pa);
            }
            
            byte newStatus = PStateGraph.nextStatePBinding(status, (byte) 6);
            if (newStatus == 5)
                throw new PExceptionProtocol("Unauthorized READ operation, status=" + status);
            
            //read data from tuple
            if (ae2 != null){
                ae2.paSetJONASAUTOPKFIELD((Integer)tuple.getObject(2));

                // Unlike the JDBC path, nullness comes from isDefined on position 1, and an
                // undefined reference becomes the naming context's getNull() value rather than
                // decodeOint(null).
                Integer jonasCMRCustomer_PhonesOid = (Integer)tuple.getObject(1);
                if(tuple.isDefined(1)){
                    ae2.paSetJonasCMRCustomer_Phones(
                        pClassMapping.jonasCMRCustomer_PhonesPnc.decodeOint(jonasCMRCustomer_PhonesOid),
                        pContext);
                } else {
                    ae2.paSetJonasCMRCustomer_Phones(
                        pClassMapping.jonasCMRCustomer_PhonesPnc.getNull(),
                        pContext);
                }
                ae2.paSetNumber(tuple.getString(3));
                ae2.paSetType(tuple.getByte(4));

            } else if (pag != null){

                pag.paSetOintField("JONASAUTOPKFIELD", (Integer)tuple.getObject(2));

                Integer jonasCMRCustomer_PhonesOid = (Integer)tuple.getObject(1);
                if(tuple.isDefined(1)){
                    pag.paSetRefField("jonasCMRCustomer_Phones",
                        pClassMapping.jonasCMRCustomer_PhonesPnc.decodeOint(jonasCMRCustomer_PhonesOid),
                        pContext);
                } else {
                    pag.paSetRefField("jonasCMRCustomer_Phones",
                        pClassMapping.jonasCMRCustomer_PhonesPnc.getNull(),
                        pContext);
                }
                pag.paSetStringField("number", tuple.getString(3));
                pag.paSetByteField("type", tuple.getByte(4));
            }
            // Status advances here only when the tuple was applied; on the fallback paths the
            // inner read advances it.
            status = newStatus;

        } catch (MedorException se) {
            // Prefetch failures are reported as protocol errors, not IO errors as in the JDBC
            // read.
            throw new PExceptionProtocol(se, "Problem while trying to prefetch data from Medor");
        }
    }
	
    /**
     * Tests whether a JE2_PHONE_ row with the bound pname's key exists, using a fixed SELECT
     * instead of the mapping's query. Unlike read and write, status is stored right after the
     * transition check with operation code 5, before the query, so a SQL failure still leaves the
     * new status.
     */
    public boolean exist(Object pContext)  throws PException{
        
        if (pClassMapping != null && pClassMapping.logger.isLoggable(BasicLevel.DEBUG)) {
            pClassMapping.logger.log(BasicLevel.DEBUG, "Exist");
        }
        
        byte newStatus = PStateGraph.nextStatePBinding(this.status, (byte) 5);
        if (newStatus == 5)
            throw new PExceptionProtocol("Unauthorized EXIST operation, status=" + status);
        status = newStatus;
        
        //Retrieve the connection
        Connection con = RdbConnectionWrapper.narrow2SQL(pContext);

        //Check case if DSI exist
        PreparedStatement preStat = null;
        ResultSet rs = null;
        boolean res = false;
        PException pE=null;
        try {
            preStat = con.prepareStatement("SELECT JE2_PHONE_.JPK_ FROM JE2_PHONE_ WHERE JE2_PHONE_.JPK_ = ?");
            ra.setOint(preStat, 1, pname.encodeOint());
            rs = preStat.executeQuery();
            // Any returned row counts as existing; its contents are never read.
            res = rs.next();
        } catch (SQLException e) {
            // Only SQLException is wrapped; other exceptions still pass through after the finally
            // block closes resources, since pE then stays null.
            pE = new PExceptionIO(e, "SQL problem while testing the existence of a DSI.");
        } finally {
           try {
               if (rs != null) {
                   rs.close();
                   rs = null;
               }
               if (preStat != null) {
                   preStat.close();
                   preStat = null;
               }
           } catch (SQLException se) {
               if(pE == null){//we keep only the first exception
                   pE = new PExceptionIO(se,"Problem while closing ResultSet or Statment");
               }
           } finally {
               if (pE != null)
                   throw pE;
           }
        }

                
        return res;
    }

    /**
     * Delegates to the mapping's binder with this binding; it needs pClassMapping set, because the
     * delegation dereferences it even though the log guard allows null.
     */
    public PName export(Object pContext) throws PException{
        if (pClassMapping != null && pClassMapping.logger.isLoggable(BasicLevel.DEBUG))
            pClassMapping.logger.log(BasicLevel.DEBUG, "Export");
        return pClassMapping.getPBinder().export(pContext, this);
    }
    
    /**
     * Same as export, with the caller's hints forwarded unchanged to the binder.
     */
    public PName export(Object pContext, Object hints) throws PException{
        if (pClassMapping != null && pClassMapping.logger.isLoggable(BasicLevel.DEBUG))
            pClassMapping.logger.log(BasicLevel.DEBUG, "Export with hints");
        return pClassMapping.getPBinder().export(pContext, this, hints);
    }
    
    public void unexport(Object pContext) throws PException{
        if (pClassMapping != null && pClassMapping.logger.isLoggable(BasicLevel.DEBUG))
            pClassMapping.logger.log(BasicLevel.DEBUG, "Unexport");
        // Passes the current pname so the binder is told which name to release for this binding.
        pClassMapping.getPBinder().unexport(pContext, pname, this);
    }

    public void bind(PName pn) throws PException{
        if (pClassMapping != null 
            && pClassMapping.logger.isLoggable(BasicLevel.DEBUG)) {
            pClassMapping.logger.log(BasicLevel.DEBUG, "Bind");
        }
        // When a name is already set, the old association is released through unbind before bind
        // is asked for the new one.
        if(this.pname != null) {
            pClassMapping.getPBinder().unbind(this);
        }
        pClassMapping.getPBinder().bind(pn, this);
    }

    public void unbind() throws PException{
        if (pClassMapping != null
            && pClassMapping.logger.isLoggable(BasicLevel.DEBUG)) {
            pClassMapping.logger.log(BasicLevel.DEBUG, "Unbind");
        }
        pClassMapping.getPBinder().unbind(this);
    }

    public PClassMapping getPClassMapping(){
        return pClassMapping;
    }
	
    public PName getPName() {
        return pname;
    }
    
    /**
     * Returns the raw lifecycle byte that PStateGraph transitions start from.
     */
    public byte getStatus() {
        return this.status;
    }
    
    /**
     * Sets the key used by read and exist directly, without going through the binder.
     */
    public void setPName(PName pn) {
        this.pname = pn;
    }

    /**
     * Bypasses PStateGraph, so the next read, write or exist starts its transition from whatever
     * value is stored here.
     */
    public void setStatus(byte status) {
        this.status = status;
    }
	
    
    
    
    //****************************************************************************
    //***** Private section                                                   ****
    //****************************************************************************
    private String updateJE2_PHONE_Table(Connection con, Object sto, PAccessorGen pag, JE2_PhoneAccessor ae2) 
        throws PException, SQLException, IOException, RdbAdapterException {
        // Writes all four columns, JPK_ included, to the row matched by the accessor's current
        // auto key, so placeholders 1 and 5 carry the same value. Returns null when exactly one
        // row changed and the SQL text otherwise, for example on 0 rows when no row has that key.
        PreparedStatement preStat = null;
        String query = null; 
        try{
            if(ae2 != null){
                query = "UPDATE JE2_PHONE_ SET JPK_ = ?, JE2_Customer_id_ = ?, type_ = ?, number_ = ? WHERE JPK_ = ?";
                preStat = con.prepareStatement(query);
                Integer jonasAutoPkFieldField = ae2.paGetJONASAUTOPKFIELD();
                // Null object values are bound with setNull and the adapter's SQL type code for
                // the JORM type, so setOint and setString only ever receive non-null values.
                if (jonasAutoPkFieldField == null)
                    ra.setNull(preStat, 1, ra.getSqlTypeCode(PTypeSpace.OBJINT.getTypeCode(), null));
                else
                    ra.setOint(preStat, 1, jonasAutoPkFieldField);
                // The customer reference becomes its integer key through the mapping's naming
                // context; a null result is stored as a SQL NULL foreign key.
                Integer fkjonasCMRCustomer_Phones = pClassMapping.jonasCMRCustomer_PhonesPnc.encodeOint(ae2.paGetJonasCMRCustomer_Phones(sto));
                if (fkjonasCMRCustomer_Phones == null)
                    ra.setNull(preStat, 2, ra.getSqlTypeCode(PTypeSpace.OBJINT.getTypeCode(), null));
                else
                    ra.setOint(preStat, 2, fkjonasCMRCustomer_Phones);
                // type is a primitive byte, so it is bound directly with no null branch.
                ra.setByte(preStat, 3, ae2.paGetType());
                String numberField = ae2.paGetNumber();
                if (numberField == null) 
                    ra.setNull(preStat, 4, ra.getSqlTypeCode(PTypeSpace.STRING.getTypeCode(), null));
                else
                    ra.setString(preStat, 4, numberField);                    
                Integer key = ae2.paGetJONASAUTOPKFIELD();
                if (key == null)
                    ra.setNull(preStat, 5, ra.getSqlTypeCode(PTypeSpace.OBJINT.getTypeCode(), null));
                else
                    ra.setOint(preStat, 5, key);
            } else if(pag != null) {
                // Same statement and placeholder order as the typed branch, with values read by
                // field name.
                query = "UPDATE JE2_PHONE_ SET JPK_ = ?, JE2_Customer_id_ = ?, type_ = ?, number_ = ? WHERE JPK_ = ?";
                preStat = con.prepareStatement(query);
                Integer jonasAutoPkFieldField = pag.paGetOintField("JONASAUTOPKFIELD");
                if (jonasAutoPkFieldField == null)
                    ra.setNull(preStat, 1, ra.getSqlTypeCode(PTypeSpace.OBJINT.getTypeCode(), null));
                else
                    ra.setOint(preStat, 1, jonasAutoPkFieldField);
                Integer fkjonasCMRCustomer_Phones = pClassMapping.jonasCMRCustomer_PhonesPnc.encodeOint(pag.paGetRefField("jonasCMRCustomer_Phones", sto));
                if (fkjonasCMRCustomer_Phones == null)
                    ra.setNull(preStat, 2, ra.getSqlTypeCode(PTypeSpace.OBJINT.getTypeCode(), null));
                else
                    ra.setOint(preStat, 2, fkjonasCMRCustomer_Phones);
                ra.setByte(preStat, 3, (pag.paGetByteField("type")));
                String numberField = pag.paGetStringField("number");
                if (numberField == null) 
                    ra.setNull(preStat, 4, ra.getSqlTypeCode(PTypeSpace.STRING.getTypeCode(), null));
                else
                    ra.setString(preStat, 4, numberField);                    
                Integer key = pag.paGetOintField("JONASAUTOPKFIELD");
                if (key == null)
                    ra.setNull(preStat, 5, ra.getSqlTypeCode(PTypeSpace.OBJINT.getTypeCode(), null));
                else
                    ra.setOint(preStat, 5, key);
            } 
            // write ensures that one accessor is set, so preStat has been prepared by the time it
            // is executed.
            if (preStat.executeUpdate()!=1) {
                return query;
            }
            // Clearing query marks success; the finally block closes the statement on both
            // outcomes.
            query = null;
        } finally{
            if (preStat != null)
                preStat.close();
        }
        return query;
    }
    
    
    private String insertJE2_PHONE_Table(Connection con, Object sto, PAccessorGen pag, JE2_PhoneAccessor ae2)
        throws PException, SQLException, IOException, RdbAdapterException {
        // Inserts a new row with the same four columns and null handling as the update; the key is
        // taken from the accessor and sent in VALUES. Returns the SQL text unless exactly one row
        // was inserted.
        PreparedStatement preStat = null;
        String query = null; 
        try{
            if(ae2 != null){
                query = "INSERT INTO JE2_PHONE_ (JPK_, JE2_Customer_id_, type_, number_) VALUES (?, ?, ?, ?)";
                preStat = con.prepareStatement(query);
                Integer jonasAutoPkFieldField = ae2.paGetJONASAUTOPKFIELD();
                if (jonasAutoPkFieldField == null)
                    ra.setNull(preStat, 1, ra.getSqlTypeCode(PTypeSpace.OBJINT.getTypeCode(), null));
                else
                    ra.setOint(preStat, 1, jonasAutoPkFieldField);
                Integer fkjonasCMRCustomer_Phones = pClassMapping.jonasCMRCustomer_PhonesPnc.encodeOint(ae2.paGetJonasCMRCustomer_Phones(sto));
                if (fkjonasCMRCustomer_Phones == null)
                    ra.setNull(preStat, 2, ra.getSqlTypeCode(PTypeSpace.OBJINT.getTypeCode(), null));
                else
                    ra.setOint(preStat, 2, fkjonasCMRCustomer_Phones);
                ra.setByte(preStat, 3, ae2.paGetType());
                String numberField = ae2.paGetNumber();
                if (numberField == null) 
                    ra.setNull(preStat, 4, ra.getSqlTypeCode(PTypeSpace.STRING.getTypeCode(), null));
                else
                    ra.setString(preStat, 4, numberField);                    
            } else if(pag != null) {
                query = "INSERT INTO JE2_PHONE_ (JPK_, JE2_Customer_id_, type_, number_) VALUES (?, ?, ?, ?)";
                preStat = con.prepareStatement(query);
                Integer jonasAutoPkFieldField = pag.paGetOintField("JONASAUTOPKFIELD");
                if (jonasAutoPkFieldField == null)
                    ra.setNull(preStat, 1, ra.getSqlTypeCode(PTypeSpace.OBJINT.getTypeCode(), null));
                else
                    ra.setOint(preStat, 1, jonasAutoPkFieldField);
                Integer fkjonasCMRCustomer_Phones = pClassMapping.jonasCMRCustomer_PhonesPnc.encodeOint(pag.paGetRefField("jonasCMRCustomer_Phones", sto));
                if (fkjonasCMRCustomer_Phones == null)
                    ra.setNull(preStat, 2, ra.getSqlTypeCode(PTypeSpace.OBJINT.getTypeCode(), null));
                else
                    ra.setOint(preStat, 2, fkjonasCMRCustomer_Phones);
                ra.setByte(preStat, 3, (pag.paGetByteField("type")));
                String numberField = pag.paGetStringField("number");
                if (numberField == null) 
                    ra.setNull(preStat, 4, ra.getSqlTypeCode(PTypeSpace.STRING.getTypeCode(), null));
                else
                    ra.setString(preStat, 4, numberField);                    
            } 
            // A count other than one, including zero, hands the statement text back to write for
            // its error message.
            if (preStat.executeUpdate()!=1) {
                return query;
            }
            query = null;
        } finally{
            if (preStat != null)
                preStat.close();
        }
        return query;
    }
    
    
    /**
     * Deletes by the accessor's current auto key and returns the SQL text unless exactly one row
     * was removed.
     */
    private String deleteJE2_PHONE_Table(Connection con, Object sto, PAccessorGen pag, JE2_PhoneAccessor ae2) 
        throws PException, SQLException, RdbAdapterException {
        PreparedStatement preStat = null;
        String query = null; 
        try{
            query = "DELETE FROM JE2_PHONE_ WHERE JPK_ = ?";
            preStat = con.prepareStatement(query);
            // Uses pag whenever ae2 is null, relying on write having set one of them.
            Integer key = (ae2 != null) ? ae2.paGetJONASAUTOPKFIELD() : pag.paGetOintField("JONASAUTOPKFIELD");
            // A null key is bound as SQL NULL; under standard SQL comparison JPK_ = NULL matches
            // no row, so the zero count comes back as the query text.
            if (key == null)
                ra.setNull(preStat, 1, ra.getSqlTypeCode(PTypeSpace.OBJINT.getTypeCode(), null));
            else
                ra.setOint(preStat, 1, key);
            if (preStat.executeUpdate()!=1) {
                return query;
            }
            query = null;
        } finally{
            if (preStat != null)
                preStat.close();
        }
        return query;
    }
    
    
}
