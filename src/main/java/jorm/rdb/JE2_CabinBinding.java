/*
 * Binds one persistent cabin object to a row of the JE2_CABIN_ table through JDBC. It moves five
 * columns (name, deck level, ship id, id, bed count) between that row and either a class-specific
 * accessor or a generic accessor that works by field name. init must run first: it stores the
 * class mapping and takes the RDB adapter from the mapping's mapper, and every query uses that
 * adapter to bind and read typed values. read and write ask PStateGraph whether the current status
 * allows the operation and store the returned status only after they succeed; exist stores it
 * before its query. write chooses DELETE, INSERT or UPDATE from the status, while export,
 * unexport, bind and unbind hand this object to the mapping's binder.
 */
package jorm.rdb;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import jorm.JE2_CabinAccessor;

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
 * All SQL work goes through the Connection that RdbConnectionWrapper narrows from the store
 * argument, and the mapping supplies the logger, read query, name codings and binder.
 */
public class JE2_CabinBinding extends JEntitySwitchCS implements PBindingCtrl {

  //
  // Fields
  //
  
  protected transient byte status ;
  /**
   * Holds the logger, readQuery, shipPnc and jonasCMRCabin_ReservationPnc used below; like the
   * other fields it is transient, so a deserialized instance has it null until init runs again.
   */
  public transient JE2_CabinMapping pClassMapping ;
  /**
   * Identifier of the bound row; read and exist encode it to the integer bound to the id_
   * parameter, and bind treats a non-null value as an existing binding to drop first.
   */
  protected transient PName pname ;
  /**
   * Set only by init; every typed parameter set and column get goes through it, so read, write and
   * exist depend on init having run.
   */
  transient RdbAdapter adapter;
  
  //
  // Methods
  //
  
  // Constructor
  public JE2_CabinBinding() {
    super();
  }

  // Constructor
  public JE2_CabinBinding(PClassMapping pClassMapping) {
    // Unlike init, this leaves status at 0 and pname and adapter null; a mapping that is not a
    // JE2_CabinMapping fails with ClassCastException.
    this.pClassMapping = (JE2_CabinMapping)pClassMapping;
  }
  
  // From PBindingCtrl interface
  public void init(PClassMapping pClassMapping)
    throws PException {
    // The cast comes first, so a wrong mapping type throws ClassCastException before status, pname
    // or adapter change.
    this.pClassMapping = (JE2_CabinMapping)pClassMapping;
    status = 4;
    pname = null;
    // A null mapping, or a mapper that returns null, skips the lookup; the check that follows then
    // throws when no adapter is held.
    if (pClassMapping !=null) {
      // The mapper must be a PMapperRdb, otherwise this cast throws ClassCastException.
      PMapperRdb mapper = (PMapperRdb) pClassMapping.getPMapper();
      if (mapper != null) {
        adapter = mapper.getRdbAdapter();
      }
    }
    if (adapter == null) {
      throw new PException("No mapper found throught the PClassMapping: "
                           + pClassMapping) ;
    }
  }
  
  // From PBindingCtrl interface
  public void write(Object store, PAccessor ac)
    throws PException
  {
    
    JE2_CabinAccessor classAcc = null;
    PAccessorGen userAcc = null;
    
    // Exactly one of classAcc and userAcc ends up non-null, and the helpers rely on that to choose
    // typed getters or name-based getters; an accessor implementing both interfaces takes the
    // typed branch because it is tested first.
    if (ac == null) {
      throw new PExceptionProtocol("Accessor must not be null") ;
    } else if (ac instanceof JE2_CabinAccessor) {
      classAcc = (JE2_CabinAccessor)ac;
    } else if (ac instanceof PAccessorGen) {
      userAcc = (PAccessorGen)ac;
    } else {
      throw new PExceptionProtocol("Wrong type of accessor: " + ac);
    }
    
    // Check the protocol (7 = write, 5 = protocol error)
    byte newStatus = PStateGraph.nextStatePBinding(status, (byte)7);
    // newStatus is only computed here and stored at the end, so a failing statement leaves status
    // as it was.
    if (newStatus == 5) {
      throw new PExceptionProtocol("Unauthorized WRITE operation, status="
                                   + status) ;
    }
    
    // DB
    Connection con = RdbConnectionWrapper.narrow2SQL(store);
    
    // Write query
    try {
      
      // Status 2 deletes, 3 inserts and 1 updates, as the debug messages show; any other status
      // that the state graph allows runs no SQL but still moves to newStatus.
      if (status == 2) {

        if (pClassMapping != null && pClassMapping.logger.isLoggable(BasicLevel.DEBUG)) {
          pClassMapping.logger.log(BasicLevel.DEBUG, "Remove") ;
        }
        // Each helper returns null when exactly one row was affected and the SQL text otherwise;
        // for example, a DELETE matching 0 rows returns its statement, which this line turns into
        // a PExceptionIO.
        String lastQuery = deleteJE2_CABIN_Table(con, store, userAcc, classAcc);
        if (lastQuery != null) {
          throw new PExceptionIO("Risk to loose modifications to class [JE2_Cabin]: "
                                 + "problematic SQL query -> {" + lastQuery + "}");
        }
      } else if (status == 3) {

        if (pClassMapping != null && pClassMapping.logger.isLoggable(BasicLevel.DEBUG)) {
          pClassMapping.logger.log(BasicLevel.DEBUG, "Insert") ;
        }
        String lastQuery = insertJE2_CABIN_Table(con, store, userAcc, classAcc) ;
        if (lastQuery != null) {
          throw new PExceptionIO("Risk to loose modifications to class [JE2_Cabin]: "
                                 + "problematic SQL query -> {" + lastQuery + "}");
        }
      } else if (status == 1) {

        if (pClassMapping != null && pClassMapping.logger.isLoggable(BasicLevel.DEBUG)) {
          pClassMapping.logger.log(BasicLevel.DEBUG, "Update") ;
        }
        String lastQuery = updateJE2_CABIN_Table(con, store, userAcc, classAcc);
        if (lastQuery != null) {
          throw new PExceptionIO("Risk to loose modifications to class [JE2_Cabin]: "
                                 + "problematic SQL query -> {" + lastQuery + "}");
        }
      }
    } catch(SQLException exc) {
      // All three failure kinds become PExceptionIO, and because they skip the assignment at the
      // end, status keeps its old value.
      throw new PExceptionIO(exc, "SQL problem while writing the DSI.") ;
    } catch(IOException exc) {
      throw new PExceptionIO(exc, "Stream IO problem while writing the DSI.") ;
    } catch (RdbAdapterException e) {
      throw new PExceptionIO(e, "SQL problem while writing the DSI.") ;
    }
    status = newStatus;
  }

  /**
   * Both branches build the same statement and bind 1 name, 2 deckLevel, 3 ship id, 4 id, 5
   * bedCount and 6 the key; id_ is rewritten with the same id that the WHERE clause matches.
   */
  private String updateJE2_CABIN_Table(Connection _connection, Object _source, PAccessorGen _paGen, JE2_CabinAccessor _paCls)
     throws PException, SQLException, IOException, RdbAdapterException {
    PreparedStatement st = null;
    String sql = null;
    String lastExecutedQuery = null;

    try {
      
      if (_paCls != null) {    
        sql = "UPDATE JE2_CABIN_ SET name_ = ?, deckLevel_ = ?, JE2_Ship_id_ = ?, id_ = ?, bedCount_ = ? WHERE id_ = ?";
        lastExecutedQuery = sql;
        st = _connection.prepareStatement(sql);
        // Set name
        String v0 = _paCls.paGetName();
        if (v0 == null) {
          // A null name is bound as a typed SQL NULL, with the type code taken from the adapter's
          // mapping of the STRING type.
          adapter.setNull(st, 1, adapter.getSqlTypeCode(PTypeSpace.STRING.getTypeCode(), null));
        } else {
          adapter.setString(st, 1, v0);
        }
        // Set deckLevel
        adapter.setInt(st, 2, _paCls.paGetDeckLevel());
        // Set JE2_Ship_id
        Integer jonasfield0 = pClassMapping.shipPnc.encodeOint(_paCls.paGetShip(_source));
        if (jonasfield0 == null) {
          adapter.setNull(st, 3, adapter.getSqlTypeCode(PTypeSpace.OBJINT.getTypeCode(), null));
        } else {
          adapter.setOint(st, 3, jonasfield0);
        }
        // Set id
        Integer jonasfield1 = _paCls.paGetId();
        if (jonasfield1 == null) {
          adapter.setNull(st, 4, adapter.getSqlTypeCode(PTypeSpace.OBJINT.getTypeCode(), null));
        } else {
          adapter.setOint(st, 4, jonasfield1);
        }
        // Set bedCount
        adapter.setInt(st, 5, _paCls.paGetBedCount());
        // Where
        Integer whereField0 = _paCls.paGetId();
        if (whereField0 == null) {
          adapter.setNull(st, 6, adapter.getSqlTypeCode(PTypeSpace.OBJINT.getTypeCode(), null));
        } else {
          adapter.setOint(st, 6, whereField0);
        }
      } else if (_paGen != null) {
        sql = "UPDATE JE2_CABIN_ SET name_ = ?, deckLevel_ = ?, JE2_Ship_id_ = ?, id_ = ?, bedCount_ = ? WHERE id_ = ?";
        lastExecutedQuery = sql;
        st = _connection.prepareStatement(sql);
        // Set name
        String v0 = _paGen.paGetStringField("name");
        if (v0 == null) {
          adapter.setNull(st, 1, adapter.getSqlTypeCode(PTypeSpace.STRING.getTypeCode(), null));
        } else {
          adapter.setString(st, 1, v0);
        }
        // Set deckLevel
        adapter.setInt(st, 2, _paGen.paGetIntField("deckLevel"));
        // Set JE2_Ship_id
        Integer jonasfield0 = pClassMapping.shipPnc.encodeOint(_paGen.paGetRefField("ship", _source));
        if (jonasfield0 == null) {
          adapter.setNull(st, 3, adapter.getSqlTypeCode(PTypeSpace.OBJINT.getTypeCode(), null));
        } else {
          adapter.setOint(st, 3, jonasfield0);
        }
        // Set id
        Integer jonasfield1 = _paGen.paGetOintField("id");
        if (jonasfield1 == null) {
          adapter.setNull(st, 4, adapter.getSqlTypeCode(PTypeSpace.OBJINT.getTypeCode(), null));
        } else {
          adapter.setOint(st, 4, jonasfield1);
        }
        // Set bedCount
        adapter.setInt(st, 5, _paGen.paGetIntField("bedCount"));
        // Where
        Integer whereField0 = _paGen.paGetOintField("id");
        if (whereField0 == null) {
          adapter.setNull(st, 6, adapter.getSqlTypeCode(PTypeSpace.OBJINT.getTypeCode(), null));
        } else {
          adapter.setOint(st, 6, whereField0);
        }
      }

      // Execute update in DB.
      int result = st.executeUpdate();
      if (result == 1) {
        lastExecutedQuery = null;
      }

    } finally {
      // Closing in finally releases the statement even when binding or execution throws, and the
      // exception still reaches write.
      if (st != null) { st.close(); st = null; }
    }

    return lastExecutedQuery;
  }

  /**
   * Uses the same binding order as the update without the key parameter: 1 name, 2 deckLevel, 3
   * ship id, 4 id, 5 bedCount.
   */
  private String insertJE2_CABIN_Table(Connection _connection, Object _source, PAccessorGen _paGen, JE2_CabinAccessor _paCls)
    throws PException, SQLException, IOException, RdbAdapterException {
    PreparedStatement st = null;
    String sql = null;
    String lastExecutedQuery = null;

    try {
      
      if (_paCls != null) {
        sql = "INSERT INTO JE2_CABIN_ (name_, deckLevel_, JE2_Ship_id_, id_, bedCount_) VALUES (?, ?, ?, ?, ?)";
        lastExecutedQuery = sql;
        st = _connection.prepareStatement(sql);
        // Set name
        String v0 = _paCls.paGetName();
        if (v0 == null) {
          adapter.setNull(st, 1, adapter.getSqlTypeCode(PTypeSpace.STRING.getTypeCode(), null));
        } else {
          adapter.setString(st, 1, v0);
        }
        // Set deckLevel
        adapter.setInt(st, 2, _paCls.paGetDeckLevel());
        // Set JE2_Ship_id
        Integer fieldJonas0 = pClassMapping.shipPnc.encodeOint(_paCls.paGetShip(_source));
        if (fieldJonas0 == null) {
          adapter.setNull(st, 3, adapter.getSqlTypeCode(PTypeSpace.OBJINT.getTypeCode(), null));
        } else {
          adapter.setOint(st, 3, fieldJonas0);
        }
        // Set id
        Integer fieldJonas1 = _paCls.paGetId();
        if (fieldJonas1 == null) {
          adapter.setNull(st, 4, adapter.getSqlTypeCode(PTypeSpace.OBJINT.getTypeCode(), null));
        } else {
          adapter.setOint(st, 4, fieldJonas1);
        }
        // Set bedCount
        adapter.setInt(st, 5, _paCls.paGetBedCount());
      } else if (_paGen != null) {
        sql = "INSERT INTO JE2_CABIN_ (name_, deckLevel_, JE2_Ship_id_, id_, bedCount_) VALUES (?, ?, ?, ?, ?)";
        lastExecutedQuery = sql;
        st = _connection.prepareStatement(sql);
        // Set name
        String v0 = _paGen.paGetStringField("name");
        if (v0 == null) {
          adapter.setNull(st, 1, adapter.getSqlTypeCode(PTypeSpace.STRING.getTypeCode(), null));
        } else {
          adapter.setString(st, 1, v0);
        }
        // Set deckLevel
        adapter.setInt(st, 2, _paGen.paGetIntField("deckLevel"));
        // Set JE2_Ship_id
        Integer fieldJonas0 = pClassMapping.shipPnc.encodeOint(_paGen.paGetRefField("ship", _source));
        if (fieldJonas0 == null) {
          adapter.setNull(st, 3, adapter.getSqlTypeCode(PTypeSpace.OBJINT.getTypeCode(), null));
        } else {
          adapter.setOint(st, 3, fieldJonas0);
        }
        // Set id
        Integer fieldJonas1 = _paGen.paGetOintField("id");
        if (fieldJonas1 == null) {
          adapter.setNull(st, 4, adapter.getSqlTypeCode(PTypeSpace.OBJINT.getTypeCode(), null));
        } else {
          adapter.setOint(st, 4, fieldJonas1);
        }
        // Set bedCount
        adapter.setInt(st, 5, _paGen.paGetIntField("bedCount"));
      }

      // Execute update in DB
      int result = st.executeUpdate();
      // An insert that adds one row returns null; any other count returns the SQL text for write
      // to report.
      if (result == 1) {
        lastExecutedQuery = null;
      }

    } finally {
      if (st != null) { st.close(); st = null; }
    }

    return lastExecutedQuery;
  }

  /**
   * Removes the row whose id_ equals the accessor's id, read from the typed accessor when present
   * and from the generic one otherwise.
   */
  private String deleteJE2_CABIN_Table(Connection _connection, Object _source, PAccessorGen _paGen, JE2_CabinAccessor _paCls)
     throws PException, SQLException, RdbAdapterException {
    PreparedStatement st = null;
    String sql = null;
    String lastExecutedQuery = null;

    // Remove value fields
    try {      
      sql = "DELETE FROM JE2_CABIN_ WHERE id_ = ?";
      lastExecutedQuery = sql;
      st = _connection.prepareStatement(sql);
      // Where
      Integer whereField0 = (_paCls != null) ? _paCls.paGetId() : _paGen.paGetOintField("id");
      // A null id is bound as SQL NULL, and because id_ = NULL matches no row in SQL, the delete
      // affects 0 rows and returns its query text.
      if (whereField0 == null) {
        adapter.setNull(st, 1, adapter.getSqlTypeCode(PTypeSpace.OBJINT.getTypeCode(), null));
      } else {
        adapter.setOint(st, 1, whereField0);
      }

      // Execute update in DB.
      int result = st.executeUpdate();
      if (result == 1) {
        lastExecutedQuery = null;
      }

    } finally {
      if (st != null) { st.close(); st = null; }
    }

    return lastExecutedQuery;
  }

  // From PBindingCtrl interface
  public void read(Object store, PAccessor ac)
    throws PException
  {
    if (pClassMapping != null && pClassMapping.logger.isLoggable(BasicLevel.DEBUG)) {
        pClassMapping.logger.log(BasicLevel.DEBUG, "Read") ;
    }

    JE2_CabinAccessor classAcc = null;
    PAccessorGen userAcc = null;
    
    if (ac == null) {
      throw new PExceptionProtocol("Accessor must not be null") ;
    } else if (ac instanceof JE2_CabinAccessor) {
      classAcc = (JE2_CabinAccessor)ac;
    } else if (ac instanceof PAccessorGen) {
      userAcc = (PAccessorGen)ac;
    } else {
      throw new PExceptionProtocol("Wrong type of accessor: " + ac);
    }

    // Check the protocol (6 = read, 5 = protocol error)
    byte newStatus = PStateGraph.nextStatePBinding(status, (byte)6);
    // As in write, the new status is applied only after the row has been copied and the statement
    // closed.
    if (newStatus == 5) {
      throw new PExceptionProtocol("Unauthorized READ operation, status=" + status) ;
    }

    // DB
    Connection con = RdbConnectionWrapper.narrow2SQL(store) ;
    
    // Read query
    PreparedStatement ps = null ;
    ResultSet rs = null ;
    // Any failure is held in pe so the finally block can close the result set and statement before
    // rethrowing.
    PException pe = null ;
    try
    {
      // The prebuilt query comes from the mapping, and the code below expects its columns in this
      // order: 1 ship id, 2 bedCount, 3 deckLevel, 4 id, 5 name.
      ps = con.prepareStatement(pClassMapping.readQuery) ;
      // The only parameter is the bound name encoded as an integer, so pname must be set, for
      // example through setPName, before reading.
      adapter.setOint(ps, 1, pname.encodeOint()) ;
      rs = ps.executeQuery() ;
      // Only the first row is used; when no row exists, the resulting PExceptionNoDSI is caught
      // below as a PException and rethrown after cleanup.
      if (rs.next()) {

        // Evaluate fields 
        {
          if (classAcc != null) {
            // value field: bedCount
            Integer jobjectField0 = new Integer(adapter.getInt(rs, 2, -1));
            classAcc.paSetBedCount(jobjectField0.intValue());
            // value field: deckLevel
            Integer jobjectField1 = new Integer(adapter.getInt(rs, 3, -1));
            classAcc.paSetDeckLevel(jobjectField1.intValue());
            // value field: id
            Integer jonasField2 = adapter.getOint(rs, 4, null);
            classAcc.paSetId(jonasField2);
            // value field: name
            String jobjectField3 = adapter.getString(rs, 5, null);
            classAcc.paSetName(jobjectField3);
            // aggregated field: ship
            Integer ship_shipValue_toBeMatched = null;
            PName ship_pnameValue;
            // rs.wasNull reports on the column read just before, here column 1, so a NULL ship id
            // is decoded through decodeOint(null).
            ship_shipValue_toBeMatched = adapter.getOint(rs, 1, null);
            if (rs.wasNull()) {
                ship_pnameValue = pClassMapping.shipPnc.decodeOint(null);
            } else {
              ship_pnameValue = pClassMapping.shipPnc.decodeOint(ship_shipValue_toBeMatched);
            }
            classAcc.paSetShip(ship_pnameValue, store);
            // reverse aggregated field: jonasCMRCabin_Reservation
            Integer jonasCMRCabin_Reservation_idValue_toBeMatched = null;
            PName jonasCMRCabin_Reservation_pnameValue;
            // Column 4 is read a second time: the reservation reference is built from the cabin's
            // own id, so its name carries the same integer as id_.
            jonasCMRCabin_Reservation_idValue_toBeMatched = adapter.getOint(rs, 4, null);
            if (rs.wasNull()) {
              jonasCMRCabin_Reservation_pnameValue = pClassMapping.jonasCMRCabin_ReservationPnc.decodeOint(null);
            } else {
              jonasCMRCabin_Reservation_pnameValue = pClassMapping.jonasCMRCabin_ReservationPnc.decodeOint(jonasCMRCabin_Reservation_idValue_toBeMatched);
            }
            classAcc.paSetJonasCMRCabin_Reservation(jonasCMRCabin_Reservation_pnameValue, store);
          } else if (userAcc != null) {
            // value field: bedCount
            userAcc.paSetIntField("bedCount", adapter.getInt(rs, 2, -1));
            // value field: deckLevel
            userAcc.paSetIntField("deckLevel", adapter.getInt(rs, 3, -1));
            // value field: id
            userAcc.paSetOintField("id", adapter.getOint(rs, 4, null));
            // value field: name
            userAcc.paSetStringField("name", adapter.getString(rs, 5, null));
            // aggregated field: ship
            Integer ship_shipValue_toBeMatched = null;
            PName ship_pnameValue;
            ship_shipValue_toBeMatched = adapter.getOint(rs, 1, null);
            if (rs.wasNull()) {
                ship_pnameValue = pClassMapping.shipPnc.decodeOint(null);
            } else {
              ship_pnameValue = pClassMapping.shipPnc.decodeOint(ship_shipValue_toBeMatched);
            }
            userAcc.paSetRefField("ship", ship_pnameValue, store);
            // reverse aggregated field: jonasCMRCabin_Reservation
            Integer jonasCMRCabin_Reservation_idValue_toBeMatched = null;
            PName jonasCMRCabin_Reservation_pnameValue;
            // Same columns and null handling as the typed branch, written through name-based
            // setters; the reservation reference again comes from the id in column 4.
            jonasCMRCabin_Reservation_idValue_toBeMatched = adapter.getOint(rs, 4, null);
            if (rs.wasNull()) {
              jonasCMRCabin_Reservation_pnameValue = pClassMapping.jonasCMRCabin_ReservationPnc.decodeOint(null);
            } else {
              jonasCMRCabin_Reservation_pnameValue = pClassMapping.jonasCMRCabin_ReservationPnc.decodeOint(jonasCMRCabin_Reservation_idValue_toBeMatched);
            }
            userAcc.paSetRefField("jonasCMRCabin_Reservation", jonasCMRCabin_Reservation_pnameValue, store);
          }
        }
      } else {
        throw new PExceptionNoDSI("No entry matching with the following identifier: "+ pname) ;
      }
    }
    catch(PException exc) { pe = exc;
    }
    catch(Exception exc) { pe = new PExceptionIO(exc, "Problem while reading the DSI.") ; }
    finally {
      // Closing has its own try, so a close failure becomes the thrown error only when nothing
      // failed earlier.
      try {
        if (rs != null) {
          rs.close() ;
          rs = null ;
        }
        if (ps != null) {
          ps.close() ;
          ps = null ;
        }
      } catch(SQLException exc) {
        if (pe == null) pe = new PExceptionIO(exc, "Problem while closing ResultSet or Statment") ;
      }
      // Throwing here, after cleanup, keeps the status assignment below from running on any
      // failure.
      if (pe != null) throw pe ;
    }
    status = newStatus;
  }
  
  
  // From PBindingCtrl interface
  public void read(Object store, PAccessor ac, Object key)
    throws PException {
        
    // With a prefetch cache and a non-null key, a cached tuple for this pname fills the accessor
    // without SQL; a missing tuple, a missing cache or a null key all fall back to the
    // two-argument read.
    PrefetchCache pCache = pClassMapping.getPMapper().getPrefetchCache();
    if (pCache != null && key != null) {
      try {
        Tuple prefetchTuple =	pCache.getPrefetchTuple(pname,
                 pClassMapping, key);
        if (prefetchTuple == null) {
          read(store, ac);
          return;
        }

        // We have a prefetchTuple (even if its numbers have 'undefined' values).
        JE2_CabinAccessor classAcc = null;
        PAccessorGen userAcc = null;
    
        if (ac == null) {
          throw new PExceptionProtocol("Accessor must not be null") ;
        } else if (ac instanceof JE2_CabinAccessor) {
          classAcc = (JE2_CabinAccessor)ac;
        } else if (ac instanceof PAccessorGen) {
          userAcc = (PAccessorGen)ac;
        } else {
          throw new PExceptionProtocol("Wrong type of accessor: " + ac);
        }
        
        // Check the protocol (6 = read, 5 = protocol error)
        byte newStatus = PStateGraph.nextStatePBinding(status, (byte)6);
        if (newStatus == 5) {
          throw new PExceptionProtocol("Unauthorized READ operation, status=" + status);
        }
        
        // Evaluate fields
        {
          // Tuple positions follow the SQL read's column order: 1 ship id, 2 bedCount, 3
          // deckLevel, 4 id, 5 name.
          if (classAcc != null) {
            // value field: bedCount
            classAcc.paSetBedCount(
              ((Integer)prefetchTuple.getInt(2)).intValue());
            // value field: deckLevel
            classAcc.paSetDeckLevel(
              ((Integer)prefetchTuple.getInt(3)).intValue());
            // value field: id
            Integer jonasField2 = (Integer)prefetchTuple
              .getObject(4);
            classAcc.paSetId(jonasField2);
            // reverse aggregated field: jonasCMRCabin_Reservation
            Integer idValue_toBeMatched = (Integer)prefetchTuple.getObject(4);
            // The SQL read tests wasNull, but here an undefined slot gives the reference the
            // coding's null name from getNull instead of a decoded value.
            if (prefetchTuple.isDefined(4)) {
              PName new_pc = pClassMapping.jonasCMRCabin_ReservationPnc.decodeOint(
                idValue_toBeMatched);
              classAcc.paSetJonasCMRCabin_Reservation(new_pc, store);
            } else {
              // Undefined in the prefetched tuple: set the reference to null
              classAcc.paSetJonasCMRCabin_Reservation(pClassMapping.jonasCMRCabin_ReservationPnc.getNull(), store);
            }
            // value field: name
            classAcc.paSetName(
              prefetchTuple.getString(5));
            // aggregated field: ship
            Integer ship_shipValue_toBeMatched = (Integer)prefetchTuple.getObject(1);
            // The ship reference follows the same rule: a defined slot is decoded by shipPnc, and
            // an undefined one becomes shipPnc's null name.
            if (prefetchTuple.isDefined(1)) {
              PName ship_pnameValue = pClassMapping.shipPnc.decodeOint(
                ship_shipValue_toBeMatched);
                classAcc.paSetShip(ship_pnameValue, store);
            } else {
              // Undefined in the prefetched tuple: set the reference to null
              classAcc.paSetShip(pClassMapping.shipPnc.getNull(), store);
            }
          } 
          
          else if (userAcc != null) {
 
            // value field: bedCount
            userAcc.paSetIntField("bedCount",
              ((Integer)prefetchTuple.getInt(2)).intValue());
            // value field: deckLevel
            userAcc.paSetIntField("deckLevel",
              ((Integer)prefetchTuple.getInt(3)).intValue());
            // value field: id
            Integer jonasField2 = (Integer)prefetchTuple
              .getObject(4);
            userAcc.paSetOintField("id", jonasField2);
            // reverse aggregated field: jonasCMRCabin_Reservation
            Integer idValue_toBeMatched = (Integer)prefetchTuple.getObject(4);
            // The generic branch applies the same defined or undefined test to slot 4 before
            // setting the reservation reference by name.
            if (prefetchTuple.isDefined(4)) {
              PName new_pc = pClassMapping.jonasCMRCabin_ReservationPnc.decodeOint(
                idValue_toBeMatched);
              userAcc.paSetRefField("jonasCMRCabin_Reservation", new_pc, store);
            } else {
              // Undefined in the prefetched tuple: set the reference to null
              userAcc.paSetRefField("jonasCMRCabin_Reservation", pClassMapping.jonasCMRCabin_ReservationPnc.getNull(), store);
            }
            // value field: name
            userAcc.paSetStringField("name",
              prefetchTuple.getString(5));
            // aggregated field: ship
            Integer ship_shipValue_toBeMatched = (Integer) prefetchTuple.getObject(1);
            
            if (prefetchTuple.isDefined(1)) {
                PName ship_pnameValue = pClassMapping.shipPnc.decodeOint(
                  ship_shipValue_toBeMatched);
                userAcc.paSetRefField("ship", ship_pnameValue, store);
              } else {
                // Undefined in the prefetched tuple: set the reference to null
              userAcc.paSetRefField("ship", pClassMapping.shipPnc.getNull(), store);
            }
          } // end else if userAcc...
        }
        // Status changes only after every field is set, and the return skips the fallback read at
        // the end.
        status = newStatus;
        return;
      } catch (MedorException me) {
        // Tuple access errors from the query engine are reported as protocol errors rather than
        // I/O errors.
        throw new PExceptionProtocol(me
         , "Problem while trying to prefetch data from Medor");
      }
    } else { // if we're not collaborating with Medor
      // Without a cache or a key, this is the plain SQL read.
      read(store, ac);
    }
  }
  
  // From PBindingCtrl interface
  public boolean exist(Object store)
    throws PException
  {
    if (pClassMapping != null && pClassMapping.logger.isLoggable(BasicLevel.DEBUG)) {
        pClassMapping.logger.log(BasicLevel.DEBUG, "Exist") ;
    }
    // Check the protocol (5 = exist, 5 = protocol error)
    byte newStatus = PStateGraph.nextStatePBinding(status, (byte)5);
    if (newStatus == 5) {
      throw new PExceptionProtocol("Unauthorized EXIST operation, status=" + status) ;
    }
    // Unlike read and write, the new status is stored before the query runs, so it stays advanced
    // even when the query fails.
    status = newStatus;
    
    // DB
    Connection con = RdbConnectionWrapper.narrow2SQL(store) ;
    
    // Exist query
    PreparedStatement ps = null ;
    ResultSet rs = null ;
    // Only SQLExceptions become PExceptionIO here; other exceptions propagate unchanged once the
    // finally block has closed the resources.
    PExceptionIO pe = null ;
    boolean ret = false ;
    try
    {
      // The query selects only the key column, so any returned row makes ret true and zero rows
      // make it false.
      ps = con.prepareStatement("SELECT JE2_CABIN_.id_ FROM JE2_CABIN_ WHERE JE2_CABIN_.id_ = ?") ;
      adapter.setOint(ps, 1, pname.encodeOint()) ;
      rs = ps.executeQuery() ;
      ret = rs.next() ;
    }
    catch(SQLException exc) { pe = new PExceptionIO(exc, "SQL problem while testing the existence of a DSI.") ; }
    finally {
      try {
        if (rs != null) {
          rs.close() ;
          rs = null ;
        }
        if (ps != null) {
          ps.close() ;
          ps = null ;
        }
      } catch(SQLException exc) {
        if (pe == null) pe = new PExceptionIO(exc, "Problem while closing ResultSet or Statment") ;
      }
      // A close failure is raised only when the query itself succeeded, matching the policy in
      // read.
      if (pe != null) throw pe ;
    }
    return ret ;
  }

  // From PBindingCtrl interface
  public PName export(Object store)
    throws PException
  {
    if (pClassMapping != null && pClassMapping.logger.isLoggable(BasicLevel.DEBUG)) {
        pClassMapping.logger.log(BasicLevel.DEBUG, "Export") ;
    }
    // The mapping's binder performs the export with this object as the binding and supplies the
    // returned name.
    return pClassMapping.getPBinder().export(store, this) ;
  }
  
  // From PBindingCtrl interface
  public PName export(Object store, Object key)
    throws PException {
          
    if (pClassMapping != null && pClassMapping.logger.isLoggable(BasicLevel.DEBUG)) {
        pClassMapping.logger.log(BasicLevel.DEBUG, "Export with hints") ;
    }
    // The key is passed to the binder unchanged, alongside this binding.
    return pClassMapping.getPBinder().export(store, this, key) ;
  }

  // From PBindingCtrl interface
  public void unexport(Object store)
    throws PException
  {
    if (pClassMapping != null && pClassMapping.logger.isLoggable(BasicLevel.DEBUG)) {
        pClassMapping.logger.log(BasicLevel.DEBUG, "Unexport") ;
    }
    // The current pname is passed, so the unexport applies to whatever name this binding holds at
    // call time.
    pClassMapping.getPBinder().unexport(store, pname, this) ;
  }
  
  // From PBindingCtrl interface
  public void bind(PName pname)
    throws PException
  {
    if (pClassMapping != null && pClassMapping.logger.isLoggable(BasicLevel.DEBUG)) {
        pClassMapping.logger.log(BasicLevel.DEBUG, "Bind") ;
    }
    // The parameter pname shadows the field, so this.pname tests the current binding; an existing
    // one is unbound through the binder before the new name is bound.
    if (this.pname != null) {
      pClassMapping.getPBinder().unbind(this) ;
    }
    pClassMapping.getPBinder().bind(pname, this) ;
  }
  
  // From PBindingCtrl interface
  public void unbind()
    throws PException
  {
    if (pClassMapping != null && pClassMapping.logger.isLoggable(BasicLevel.DEBUG)) {
        pClassMapping.logger.log(BasicLevel.DEBUG, "Unbind") ;
    }
    // Delegates entirely to the binder; this method does not clear pname itself.
    pClassMapping.getPBinder().unbind(this) ;
  }
  
  public PClassMapping getPClassMapping() { return pClassMapping ; }
  public PName getPName() { return pname ; }
  public byte getStatus() { return status ; }
  /**
   * The setters write the fields directly, without the state-graph check that read, write and
   * exist perform, so callers can set any status byte.
   */
  public void setPName(PName pname) { this.pname = pname ; }
  public void setStatus(byte status) { this.status = status ; }
  
}
