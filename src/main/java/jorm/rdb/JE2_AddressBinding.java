package jorm.rdb;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import jorm.JE2_AddressAccessor;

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
import org.objectweb.jorm.mapper.rdb.lib.PMapperRdb;
import org.objectweb.jorm.mapper.rdb.lib.RdbConnectionWrapper;
import org.objectweb.jorm.naming.api.PName;
import org.objectweb.jorm.type.api.PTypeSpace;
import org.objectweb.medor.api.MedorException;
import org.objectweb.medor.eval.prefetch.api.PrefetchCache;
import org.objectweb.medor.tuple.api.Tuple;
import org.objectweb.util.monolog.api.BasicLevel;

/**
 * This class is the PBinding implementation for SQL storages.
 * The following classes were used to generate this JORM object:
 *
 * @see JE2_AddressAccessor JE2_Address
 * @see jorm.JE2_AddressAccessor is the reference accessor used to
 *  generate this JORM class.
 * @see jorm.rdb.JE2_AddressMapping is the JORM class mapping
 *  with the SQL storage used to generate this JORM class.
 */
public class JE2_AddressBinding extends JEntitySwitchCS
  implements PBindingCtrl
{

  /**
   * Life-cycle state, checked through PStateGraph before every read, write and exist. init sets 4.
   * write issues DELETE for 2, INSERT for 3 and UPDATE for 1, and runs no SQL for any other value.
   * The transition result 5 means the operation is refused.
   */
  protected transient byte status;

  /** The PClassMapping instance which describes this class. */
  public transient JE2_AddressMapping pClassMapping;

  /** The JORM object's PName, used to uniquely identify this object in
   * the container. */
  protected transient PName pname;

  /** The SQL Adapter which knows how to read/write field's values. */
  transient RdbAdapter adapter;

  /**
   * This constructor allows to call init(PClassMapping cm) on it.
   */
  public JE2_AddressBinding()
  {
  }

  /**
   * @param cm the mapping
   */
  public JE2_AddressBinding(PClassMapping cm)
  {
    // Only the mapping is set here. The adapter stays null until init(PClassMapping) runs, so
    // read, write and exist need init first.
    pClassMapping = (JE2_AddressMapping) cm;
  }

  ////////////////////////////////////////////////////////////////////
  ////////////////////// PBindingCtrl Interface //////////////////////
  ////////////////////////////////////////////////////////////////////

  /**
   * @see org.objectweb.jorm.api.PBindingCtrl#init(
   * org.objectweb.jorm.api.PClassMapping)
   */
  public void init(PClassMapping pCM)
    throws PException
  {
    // Resets the binding for reuse. No name is bound after init, so pname must be set again before
    // read or exist.
    pClassMapping = (JE2_AddressMapping) pCM;
    status = 4;
    pname = null;
    // Gets the SQL adapter from the RDB mapper
    if (pCM != null) {
      // The cast requires an RDB mapper; any other PMapper throws ClassCastException.
      PMapperRdb mapper = (PMapperRdb) pCM.getPMapper();
      if (mapper != null) {
        adapter = mapper.getRdbAdapter();
      }
    }
    // When pCM is null or has no mapper, an adapter from an earlier init is kept. The exception is
    // raised only when none was ever obtained.
    if (adapter == null) {
      throw new PException("No mapper found throught the PClassMapping: "
                           + pCM);
    }
  }

  /**
   * Writes a JORM object on the storage.
   * @see org.objectweb.jorm.api.PBindingCtrl#write(
   * java.lang.Object, org.objectweb.jorm.api.PAccessor)
   */
  public void write(Object conn, PAccessor obj)
    throws PException
  {
    org.objectweb.jorm.api.PAccessorGen ag = null;
    JE2_AddressAccessor a = null;
    // The accessor is checked before the state transition, so a bad accessor never changes status.
    if (obj == null) {
      throw new PExceptionProtocol("Accessor must not be null");
    }
    // A typed accessor takes precedence; a generic PAccessorGen is used through named fields. Past
    // this point exactly one of a and ag is non-null.
    if (obj instanceof JE2_AddressAccessor) {
      a = (JE2_AddressAccessor) obj;
    } else if (obj instanceof org.objectweb.jorm.api.PAccessorGen) {
      ag = (org.objectweb.jorm.api.PAccessorGen) obj;
    } else {
      throw new PExceptionProtocol("Wrong type of accessor: " + obj);
    }
    // 7: write operation, 5: error state
    byte nextStatus = PStateGraph.nextStatePBinding(status, (byte) 7);
    // Status is not changed here. It becomes nextStatus only at the end, after the SQL has
    // succeeded.
    if (nextStatus == 5) {
      throw new PExceptionProtocol("Unauthorized WRITE operation, "
                                    + "status=" + status);
    }
    /* Gets the JDBC connection */
    Connection connection = RdbConnectionWrapper.narrow2SQL(conn);

    try {
      if (status == 2) { // REMOVE
        if (pClassMapping != null
            && pClassMapping.logger.isLoggable(BasicLevel.DEBUG)) {
          pClassMapping.logger.log(BasicLevel.DEBUG,
                                            "Remove");
        }
        String notSavedExpr;
notSavedExpr = deleteJE2_ADDRESS_Table(connection, conn, ag, a);
        // Non-null means the statement did not touch exactly one row, for example an UPDATE whose
        // key matched nothing. The SQL text is put into the message.
        if (notSavedExpr != null) {
          throw
            new PExceptionIO("Risk to loose modifications to class "+
                             "[JE2_Address]: problematic SQL query -> "+
                             "{" + notSavedExpr + "}");
        }
      } else if (status == 3) { // INSERT
        if (pClassMapping != null
            && pClassMapping.logger.isLoggable(BasicLevel.DEBUG)) {
          pClassMapping.logger.log(BasicLevel.DEBUG, "Insert");
        }
        String notSavedExpr;
notSavedExpr = insertJE2_ADDRESS_Table(connection, conn, ag, a);
        if (notSavedExpr != null) {
          throw
            new PExceptionIO("Risk to loose modifications to class "+
                             "[JE2_Address]: problematic SQL query -> "+
                             "{" + notSavedExpr + "}");
        }
      } else if (status == 1) { // UPDATE
        if (pClassMapping != null
            && pClassMapping.logger.isLoggable(BasicLevel.DEBUG)) {
          pClassMapping.logger.log(BasicLevel.DEBUG, "Update");
        }
        String notSavedExpr;
notSavedExpr = updateJE2_ADDRESS_Table(connection, conn, ag, a);
        if (notSavedExpr != null) {
          throw
            new PExceptionIO("Risk to loose modifications to class "+
                             "[JE2_Address]: problematic SQL query -> "+
                             "{" + notSavedExpr + "}");
        }
      }
    } catch (SQLException e) {
      // Any failure leaves status at its old value, so the same write can be attempted again.
      throw new PExceptionIO(e, "SQL problem while writing the DSI.");
    } catch (java.io.IOException e) {
      throw new PExceptionIO(e, "Stream IO problem while writing " +
                             "the DSI.");
    } catch (org.objectweb.jorm.mapper.rdb.adapter.api.RdbAdapterException e) {
      throw new PExceptionIO(e, "SQL problem while writing the DSI.");
    }
    // Also reached for statuses other than 1, 2 and 3, where no SQL ran but the transition still
    // applies.
    status = nextStatus;
  }

  /**
   * Fills the JORM object with values coming from the given SQL
   * connection.
   * @see org.objectweb.jorm.api.PBindingCtrl#read(
   * java.lang.Object, org.objectweb.jorm.api.PAccessor)
   */
  public void read(Object conn, PAccessor obj)
    throws PException {
    if (pClassMapping != null
        && pClassMapping.logger.isLoggable(BasicLevel.DEBUG)) {
      pClassMapping.logger.log(BasicLevel.DEBUG, "Read");
    }
    JE2_AddressAccessor a = null;
    org.objectweb.jorm.api.PAccessorGen ag = null;
    if (obj == null) {
      throw new PExceptionProtocol("Accessor must not be null");
    }
    if (obj instanceof JE2_AddressAccessor) {
      a = (JE2_AddressAccessor) obj;
    } else if (obj instanceof org.objectweb.jorm.api.PAccessorGen) {
      ag = (org.objectweb.jorm.api.PAccessorGen) obj;
    } else {
      throw new PExceptionProtocol("Wrong type of accessor: " + obj);
    }
    // 6: read operation, 5: error state
    byte nextStatus = PStateGraph.nextStatePBinding(status, (byte) 6);
    if (nextStatus == 5) {
      throw new PExceptionProtocol("Unauthorized READ operation, "
                                    + "status=" + status);
    }
    Connection connection = RdbConnectionWrapper.narrow2SQL(conn);
    PreparedStatement stat = null;
    ResultSet rs = null;
    PException ex = null;
    try {
      // Parameter 1 is the bound pname's key. A null pname raises NullPointerException, which the
      // generic catch wraps as PExceptionIO. Result columns are read by position: 1 key, 2 city, 3
      // customer reference, 4 state, 5 street, 6 zip. readQuery must keep that order.
      stat = connection.prepareStatement(pClassMapping.readQuery);
        
      /* JONASAUTOPKFIELD -> java.lang.Integer */
      adapter.setOint(stat, 1, pname.encodeOint());

      rs = stat.executeQuery();
      // Zero rows raise PExceptionNoDSI, which the PException catch passes on unchanged. If
      // several rows match, only the first is read.
      if (!rs.next()) {
        throw new PExceptionNoDSI(
          "No entry matching with the following identifier: "+pname);
      }

			     // Fills the JORM object with the ResultSet
      if (a != null) {
        /* JONASAUTOPKFIELD -> java.lang.Integer */
        Integer val0 = adapter.getOint(rs, 1, null);
        a.paSetJONASAUTOPKFIELD(val0);
        
        
        /* city -> java.lang.String */
        String val1 = adapter.getString(rs, 2, null);
        a.paSetCity(val1);
        
        
        /* state -> java.lang.String */
        String val2 = adapter.getString(rs, 4, null);
        a.paSetState(val2);
        
        
        /* street -> java.lang.String */
        String val3 = adapter.getString(rs, 5, null);
        a.paSetStreet(val3);
        
        
        /* zip -> java.lang.String */
        String val4 = adapter.getString(rs, 6, null);
        a.paSetZip(val4);
        
        PName idJonasCMRCustomer_Address;
        /* jonasCMRCustomer_Address -> jorm.JE2_Customer */
        Integer fk5 = adapter.getOint(rs, 3, null);
        // wasNull refers to the last column read, column 3, so it must stay directly after the
        // getOint for the reference.
        if (rs.wasNull()) {
          idJonasCMRCustomer_Address = pClassMapping.jonasCMRCustomer_AddressPnc.decodeOint(null);
        } else {
          idJonasCMRCustomer_Address = pClassMapping.jonasCMRCustomer_AddressPnc.decodeOint(fk5);
        }
        
        a.paSetJonasCMRCustomer_Address(idJonasCMRCustomer_Address, conn);
        
      } else if (ag != null) {
        /* JONASAUTOPKFIELD -> java.lang.Integer */
        Integer val0 = adapter.getOint(rs, 1, null);
        ag.paSetOintField("JONASAUTOPKFIELD", val0);
        
        
        /* city -> java.lang.String */
        String val1 = adapter.getString(rs, 2, null);
        ag.paSetStringField("city", val1);
        
        
        /* state -> java.lang.String */
        String val2 = adapter.getString(rs, 4, null);
        ag.paSetStringField("state", val2);
        
        
        /* street -> java.lang.String */
        String val3 = adapter.getString(rs, 5, null);
        ag.paSetStringField("street", val3);
        
        
        /* zip -> java.lang.String */
        String val4 = adapter.getString(rs, 6, null);
        ag.paSetStringField("zip", val4);
        
        PName idJonasCMRCustomer_Address;
        /* jonasCMRCustomer_Address -> jorm.JE2_Customer */
        Integer fk5 = adapter.getOint(rs, 3, null);
        if (rs.wasNull()) {
          idJonasCMRCustomer_Address = pClassMapping.jonasCMRCustomer_AddressPnc.decodeOint(null);
        } else {
          idJonasCMRCustomer_Address = pClassMapping.jonasCMRCustomer_AddressPnc.decodeOint(fk5);
        }
        
        ag.paSetRefField("jonasCMRCustomer_Address",
                         idJonasCMRCustomer_Address, conn);
        
      }
    } catch (PException exc) {
      // The first error is kept and thrown after the result set and statement are closed. A
      // failure while closing is reported only when nothing failed before it.
      ex = exc;
    } catch (Exception exc) {
      ex = new PExceptionIO(exc, "Problem while reading the DSI.");
    } finally {
      try {
        if (rs != null) {
          rs.close();
          rs = null;
        }
        if (stat != null) {
          stat.close();
          stat = null;
        }
      } catch (SQLException e) {
        if (ex == null) {
          ex = new PExceptionIO(e,
                                "Problem while closing ResultSet or Statment");
        }
      }
      if (ex != null) {
        throw ex;
      }
    }
    // Status moves on only after the accessor has been filled without error.
    status = nextStatus;
  }

  /**
   * Fills the JORM object from the prefetch cache when a prefetched
   * tuple is available, otherwise reads it from the SQL connection.
   */
  public void read(Object conn, PAccessor obj, Object hints)
    throws PException {

    // Falls back to the SQL read when there is no prefetch cache, no hints, or no tuple cached for
    // this pname.
    PrefetchCache pc = pClassMapping.getPMapper().getPrefetchCache();
    if (pc == null || hints == null) {
      read(conn, obj);
      return;
    }

    try {
      // The cache is consulted before the accessor is checked. When no tuple is found, a bad
      // accessor is still rejected by the fallback read.
      Tuple t = pc.getPrefetchTuple(pname, pClassMapping, hints);
      if (t == null) {
        read(conn, obj);
        return;
      }

      JE2_AddressAccessor a = null;
      PAccessorGen ag = null;
        
      if (obj == null) {
        throw new PExceptionProtocol("Accessor must not be null");
      }
      if (obj instanceof JE2_AddressAccessor) {
        a = (JE2_AddressAccessor) obj;
      } else if (obj instanceof PAccessorGen) {
        ag = (PAccessorGen) obj;
      } else {
        throw new PExceptionProtocol("Wrong type of accessor: " + obj);
      }
    
      // 6: read operation, 5: error state
      byte nextStatus = PStateGraph.nextStatePBinding(status, (byte) 6);
      if (nextStatus == 5) {
        throw new PExceptionProtocol("Unauthorized READ operation, "
                                    + "status=" + status);
      }


      if (a != null) {
        // Tuple columns use the same positions as the SQL read: 1 key, 2 city, 3 customer
        // reference, 4 state, 5 street, 6 zip.
        a.paSetJONASAUTOPKFIELD((Integer) t.getObject(1));
        a.paSetCity(t.getString(2));
        
        PName idJonasCMRCustomer_Address;
        
        Integer val3 = (Integer) t.getObject(3);
        
        // An undefined column 3 gives the coder's getNull() name, whereas the SQL read passes null
        // to decodeOint.
        if (t.isDefined(3)) {
          idJonasCMRCustomer_Address = pClassMapping.jonasCMRCustomer_AddressPnc.decodeOint(val3);
            
          a.paSetJonasCMRCustomer_Address(idJonasCMRCustomer_Address, conn);
        } else {
            
          a.paSetJonasCMRCustomer_Address(pClassMapping.jonasCMRCustomer_AddressPnc.getNull(), conn);
        }
        
        a.paSetState(t.getString(4));
        a.paSetStreet(t.getString(5));
        a.paSetZip(t.getString(6));
        
      } else if (ag != null) {
        ag.paSetOintField("JONASAUTOPKFIELD", (Integer) t.getObject(1));
        ag.paSetStringField("city", t.getString(2));
        
        PName idJonasCMRCustomer_Address;
        
        Integer val3 = (Integer) t.getObject(3);
        if (t.isDefined(3)) {
          idJonasCMRCustomer_Address = pClassMapping.jonasCMRCustomer_AddressPnc.decodeOint(val3);
            
          ag.paSetRefField("jonasCMRCustomer_Address", idJonasCMRCustomer_Address, conn);
        } else {
          ag.paSetRefField("jonasCMRCustomer_Address", pClassMapping.jonasCMRCustomer_AddressPnc.getNull(), conn);
        }
        
        ag.paSetStringField("state", t.getString(4));
        ag.paSetStringField("street", t.getString(5));
        ag.paSetStringField("zip", t.getString(6));
        
      }
      // Set only once the whole tuple has been copied; a MedorException leaves status unchanged.
      status = nextStatus;
    } catch (MedorException e) {
      throw new PExceptionProtocol(e,
                                   "Problem while trying to prefetch " +
                                   "data from Medor");
    }
  }

  /**
   * Tells if the corresponding JORM object exists in the SQL database.
   * @see org.objectweb.jorm.api.PBindingCtrl#exist(
   * java.lang.Object)
   */
  public boolean exist(Object conn)
    throws PException {
    if (pClassMapping != null
        && pClassMapping.logger.isLoggable(BasicLevel.DEBUG)) {
      pClassMapping.logger.log(BasicLevel.DEBUG, "Exist");
    }
    // 5: exist operation, 5: error state
    byte nextStatus = PStateGraph.nextStatePBinding(status, (byte) 5);
    if (nextStatus == 5) {
      throw new PExceptionProtocol("Unauthorized EXIST operation, "
                                    + "status=" + status);
    }
    status = nextStatus;
	

    Connection connection = RdbConnectionWrapper.narrow2SQL(conn);
    PreparedStatement stat = null;
    ResultSet rs = null;
    PExceptionIO exc = null;
    try {
      // The key column is matched directly; the mapping's readQuery is not used here.
      stat = connection.prepareStatement(
        "SELECT JE2_ADDRESS_.JPK_ FROM JE2_ADDRESS_ WHERE "+
        "JE2_ADDRESS_.JPK_ = ?");
        
      /* JONASAUTOPKFIELD -> java.lang.Integer */
      adapter.setOint(stat, 1, pname.encodeOint());
        
      rs = stat.executeQuery();
      // True when at least one row matches. The finally block still closes both objects, and a
      // failure while closing replaces this return with a PExceptionIO.
      return rs.next();
    } catch (SQLException e) {
      exc = new PExceptionIO(e,
                             "SQL problem while testing the existence of " +
                             "a DSI.");
    } finally {
      try {
        if (rs != null) {
          rs.close();
          rs = null;
        }
        if (stat != null) {
          stat.close();
          stat = null;
        }
      } catch (SQLException e) {
        if (exc == null) {
          exc = new PExceptionIO(e,
                                 "Problem while closing ResultSet or "+
                                 "Statment");
        }
      }
      if (exc != null) {
        throw exc;
      }
    }
    return false;
  }

  public PName export(Object conn) throws PException {
    if (pClassMapping != null
        && pClassMapping.logger.isLoggable(BasicLevel.DEBUG)) {
      pClassMapping.logger.log(BasicLevel.DEBUG, "Export");
    }
    return pClassMapping.getPBinder().export(conn, this); 
  }

  public PName export(Object conn, Object hints) throws PException {
    if (pClassMapping != null
        && pClassMapping.logger.isLoggable(BasicLevel.DEBUG)) {
      pClassMapping.logger.log(BasicLevel.DEBUG, "Export with hints");
    }
    return pClassMapping.getPBinder().export(conn, this, hints);
  }

  public void unexport(Object conn) throws PException {
    if (pClassMapping != null
        && pClassMapping.logger.isLoggable(BasicLevel.DEBUG)) {
      pClassMapping.logger.log(BasicLevel.DEBUG, "Unexport");
    }
    // Unexports under the current pname, which this method does not clear.
    pClassMapping.getPBinder().unexport(conn, pname, this); 
  }

  public void bind(PName pname) throws PException {
    if (pClassMapping != null
        && pClassMapping.logger.isLoggable(BasicLevel.DEBUG)) {
      pClassMapping.logger.log(BasicLevel.DEBUG, "Bind");
    }
    // The old name is released before the new one is bound, so this binding is not left under two
    // names.
    if (this.pname != null) {
      pClassMapping.getPBinder().unbind(this);
    }
    pClassMapping.getPBinder().bind(pname, this); 
  }

  public void unbind() throws PException {
    if (pClassMapping != null
        && pClassMapping.logger.isLoggable(BasicLevel.DEBUG)) {
      pClassMapping.logger.log(BasicLevel.DEBUG, "Unbind");
    }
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
   * Sets the name with no state-graph check.
   */
  public void setPName(PName pname) {
    this.pname = pname;
  }

  /**
   * Bypasses PStateGraph, so any byte is accepted, including values write does not act on.
   */
  public void setStatus(byte status) {
    this.status = status;
  }

  private String updateJE2_ADDRESS_Table(Connection connection,
                                         Object conn,
                                         PAccessorGen ag,
                                         JE2_AddressAccessor a)
    throws PException, java.sql.SQLException,
    java.io.IOException,
    org.objectweb.jorm.mapper.rdb.adapter.api.RdbAdapterException {
    // Always null; it is only passed on to getSqlTypeCode.
    Object field = null;
    // Method allowing to get the SQL query associated to
    // the update/write of this JORM object.
    String notSavedExpr = null;
    PreparedStatement stat = null;
    try {
      // Parameters 1 and 6 both take the key: JPK_ is rewritten with its own value, and the same
      // value selects the row. The SET order is state, zip, street, city, unlike the read order,
      // and parameter indices 2 to 5 follow this SET list.
      notSavedExpr = "UPDATE JE2_ADDRESS_ SET"
        +" JPK_ = ?"
        +", state_ = ?"
        +", zip_ = ?"
        +", street_ = ?"
        +", city_ = ?"
        +" WHERE JPK_ = ?";
      stat = connection.prepareStatement(notSavedExpr);

      /* JONASAUTOPKFIELD -> java.lang.Integer */
      Integer val0 = (a != null)
        ? a.paGetJONASAUTOPKFIELD()
        : ag.paGetOintField("JONASAUTOPKFIELD");
      // A null value is bound with setNull and the SQL type derived from the field's PType,
      // because a null parameter needs a type.
      if (val0 == null) {
        adapter.setNull(stat, 1,
                        adapter.getSqlTypeCode
                        (PTypeSpace.OBJINT.getTypeCode(), field));
      } else {
        adapter.setOint(stat, 1, val0);
      }

      /* state -> java.lang.String */
      String val1 = (a != null)
        ? a.paGetState()
        : ag.paGetStringField("state");
      if (val1 == null) {
        adapter.setNull(stat, 2,
                        adapter.getSqlTypeCode
                        (PTypeSpace.STRING.getTypeCode(), field));
      } else {
        adapter.setString(stat, 2, val1);
      }

      /* zip -> java.lang.String */
      String val2 = (a != null)
        ? a.paGetZip()
        : ag.paGetStringField("zip");
      if (val2 == null) {
        adapter.setNull(stat, 3,
                        adapter.getSqlTypeCode
                        (PTypeSpace.STRING.getTypeCode(), field));
      } else {
        adapter.setString(stat, 3, val2);
      }

      /* street -> java.lang.String */
      String val3 = (a != null)
        ? a.paGetStreet()
        : ag.paGetStringField("street");
      if (val3 == null) {
        adapter.setNull(stat, 4,
                        adapter.getSqlTypeCode
                        (PTypeSpace.STRING.getTypeCode(), field));
      } else {
        adapter.setString(stat, 4, val3);
      }

      /* city -> java.lang.String */
      String val4 = (a != null)
        ? a.paGetCity()
        : ag.paGetStringField("city");
      if (val4 == null) {
        adapter.setNull(stat, 5,
                        adapter.getSqlTypeCode
                        (PTypeSpace.STRING.getTypeCode(), field));
      } else {
        adapter.setString(stat, 5, val4);
      }

      /* JONASAUTOPKFIELD -> java.lang.Integer */
      Integer val5 = (a != null)
        ? a.paGetJONASAUTOPKFIELD()
        : ag.paGetOintField("JONASAUTOPKFIELD");
      if (val5 == null) {
        adapter.setNull(stat, 6,
                        adapter.getSqlTypeCode
                        (PTypeSpace.OBJINT.getTypeCode(), field));
      } else {
        adapter.setOint(stat, 6, val5);
      }

      /* jonasCMRCustomer_Address -> jorm.JE2_Customer, kept in the
         JE2_CUSTOMER_ table and written by the customer */
      int updated = stat.executeUpdate();
      // Tests if this JORM object's representation has been updated
      // or not.  This value must be one if the object has been
      // successfully updated, notSavedExpr is set to null if an
      // entry has really been updated. In the contrary case, the
      // SQL query is kept in notSavedExpr and this string is later used
      // to generate a user error message.
      if (updated == 1) {
        // Zero or several affected rows keep the SQL text, which write turns into a PExceptionIO.
        notSavedExpr = null;
      }
    } finally {
      if (stat != null) {
        stat.close();
        stat = null;
      }
    }
    return notSavedExpr;
  }

  private String insertJE2_ADDRESS_Table(Connection connection,
                                         Object conn,
                                         PAccessorGen ag,
                                         JE2_AddressAccessor a)
    throws PException, java.sql.SQLException,
    java.io.IOException,
    org.objectweb.jorm.mapper.rdb.adapter.api.RdbAdapterException {
    Object field = null;
    // Method allowing to get the SQL query associated to
    // the insert/write of this JORM object.
    String notSavedExpr = null;
    PreparedStatement stat = null;
    try {
      // Five columns and five placeholders; their order fixes parameter indices 1 to 5. The
      // customer reference column is not part of this insert.
      notSavedExpr = "INSERT INTO JE2_ADDRESS_ ("
        +"JPK_"
        +", state_"
        +", zip_"
        +", street_"
        +", city_"
        +") VALUES"
        +" (?, ?, ?, ?, ?)";
      stat = connection.prepareStatement(notSavedExpr);

      /* JONASAUTOPKFIELD -> java.lang.Integer */
      Integer val0 = (a != null)
        ? a.paGetJONASAUTOPKFIELD()
        : ag.paGetOintField("JONASAUTOPKFIELD");
      // A null key is bound as SQL NULL rather than rejected here.
      if (val0 == null) {
        adapter.setNull(stat, 1,
                        adapter.getSqlTypeCode
                        (PTypeSpace.OBJINT.getTypeCode(), field));
      } else {
        adapter.setOint(stat, 1, val0);
      }

      /* state -> java.lang.String */
      String val1 = (a != null)
        ? a.paGetState()
        : ag.paGetStringField("state");
      if (val1 == null) {
        adapter.setNull(stat, 2,
                        adapter.getSqlTypeCode
                        (PTypeSpace.STRING.getTypeCode(), field));
      } else {
        adapter.setString(stat, 2, val1);
      }

      /* zip -> java.lang.String */
      String val2 = (a != null)
        ? a.paGetZip()
        : ag.paGetStringField("zip");
      if (val2 == null) {
        adapter.setNull(stat, 3,
                        adapter.getSqlTypeCode
                        (PTypeSpace.STRING.getTypeCode(), field));
      } else {
        adapter.setString(stat, 3, val2);
      }

      /* street -> java.lang.String */
      String val3 = (a != null)
        ? a.paGetStreet()
        : ag.paGetStringField("street");
      if (val3 == null) {
        adapter.setNull(stat, 4,
                        adapter.getSqlTypeCode
                        (PTypeSpace.STRING.getTypeCode(), field));
      } else {
        adapter.setString(stat, 4, val3);
      }

      /* city -> java.lang.String */
      String val4 = (a != null)
        ? a.paGetCity()
        : ag.paGetStringField("city");
      if (val4 == null) {
        adapter.setNull(stat, 5,
                        adapter.getSqlTypeCode
                        (PTypeSpace.STRING.getTypeCode(), field));
      } else {
        adapter.setString(stat, 5, val4);
      }

      /* jonasCMRCustomer_Address -> jorm.JE2_Customer */
      int updated = stat.executeUpdate();
      // Tests if this JORM object's representation has been inserted
      // or not.  This value must be one if the object has been
      // successfully inserted, notSavedExpr is set to null if an
      // entry has really been inserted. In the contrary case, the
      // SQL query is kept in notSavedExpr and this string is later used
      // to generate a user error message.
      if (updated == 1) {
        // Only exactly one inserted row counts as success.
        notSavedExpr = null;
      }
    } finally {
      if (stat != null) {
        stat.close();
        stat = null;
      }
    }
    return notSavedExpr;
  }

  private String deleteJE2_ADDRESS_Table(Connection connection,
                                         Object conn,
                                         PAccessorGen ag,
                                         JE2_AddressAccessor a)
    throws PException, java.sql.SQLException,
    org.objectweb.jorm.mapper.rdb.adapter.api.RdbAdapterException {
    Object field = null;
    // Method allowing to get the SQL query associated to
    // the removal of this JORM object.
    String notSavedExpr = null;
    PreparedStatement stat = null;
    try {
      // Only the key locates the row. Deleting a row that is already gone returns the SQL text,
      // and write reports it as PExceptionIO.
      notSavedExpr = "DELETE FROM JE2_ADDRESS_"
        +" WHERE JPK_ = ?";
      stat = connection.prepareStatement(notSavedExpr);
      
      /* JONASAUTOPKFIELD -> java.lang.Integer */
      Integer val0 = (a != null)
        ? a.paGetJONASAUTOPKFIELD()
        : ag.paGetOintField("JONASAUTOPKFIELD");
      if (val0 == null) {
        adapter.setNull(stat, 1,
                        adapter.getSqlTypeCode
                        (PTypeSpace.OBJINT.getTypeCode(), field));
      } else {
        adapter.setOint(stat, 1, val0);
      }
        
      /* city -> java.lang.String, not kept in WHERE clause */
      /* jonasCMRCustomer_Address -> jorm.JE2_Customer, not kept in WHERE clause */
      /* state -> java.lang.String, not kept in WHERE clause */
      /* street -> java.lang.String, not kept in WHERE clause */
      /* zip -> java.lang.String, not kept in WHERE clause */
      int updated = stat.executeUpdate();
      // Tests if this JORM object's representation has been removed
      // or not.  This value must be one if the object has been
      // successfully removed, notSavedExpr is set to null if an
      // entry has really been removed. In the contrary case, the
      // SQL query is kept in notSavedExpr and this string is later used
      // to generate a user error message.
      if (updated == 1) {
        notSavedExpr = null;
      }
    } finally {
      if (stat != null) {
        stat.close();
        stat = null;
      }
    }
    return notSavedExpr;
  }
}
