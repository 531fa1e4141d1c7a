/*
 * Walks the rows of an already executed query and turns each row's key column into a PName through
 * JE2_AddressMapping.decode. It reads one row ahead: hasNext records whether a current row exists,
 * and isForw records that the cursor has already moved to that row. Because of this, hasNext and
 * next can be called in any order without skipping rows. In prefetching mode the cursor moves
 * through an RdbTupleCollection, which also fills a prefetch buffer.
 */
package jorm.rdb;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.NoSuchElementException;

import org.objectweb.jorm.api.PNameIterator;
import org.objectweb.jorm.api.PPrefetchTupleCollection;
import org.objectweb.jorm.mapper.rdb.lib.RdbTupleCollection;
import org.objectweb.jorm.naming.api.PBinder;
import org.objectweb.medor.api.MedorException;
import org.objectweb.util.monolog.api.BasicLevel;
import org.objectweb.util.monolog.api.Logger;

class JE2_AddressResultIterator 
  implements PNameIterator
{
  
  /**
   * Holds whether the row under the cursor exists; it is meaningful only while isForw is true.
   */
  private boolean hasNext;
  private boolean isForw;
    
  
  private PreparedStatement ps;
  ResultSet rs;
  
  private boolean prefetching;
  private PBinder binder;
  private PPrefetchTupleCollection tc = null;
  private JE2_AddressMapping pclassMapping;
  
  private int pnameIndex;
  
  private Logger logger ;
  
  JE2_AddressResultIterator(Object owner, 
                                  PreparedStatement ps,
                                  ResultSet rs, 
                                  PBinder binder,
                                  boolean prefetching,
                                  Logger logger,
                                  int pnameIndex,
                                  JE2_AddressMapping pclassMapping)
    throws SQLException, MedorException {
    
    this.ps = ps;
    this.binder = binder;
    this.prefetching = prefetching;
    this.rs = rs;
    this.logger = logger;
    this.pclassMapping = pclassMapping;
    // With prefetching, the caller's column index locates the PName; otherwise the key is read
    // from column 1.
    if (prefetching) {
      this.pnameIndex = pnameIndex;
        this.tc = new RdbTupleCollection(owner, rs, ps,
                                         this.pnameIndex,
                                         this.logger, pclassMapping, this);
    } else {
      this.pnameIndex = 1;
    }
    // Moving forward once here makes the first row ready, so an empty result gives hasNext false
    // before any call.
    hasNext = prefetching ? this.tc.next() : this.rs.next();
    isForw = true;
  }
  

  public void finalize() throws Throwable {
    if (rs != null) 
      rs.close(); 

    if (ps != null) 
        ps.close(); 
    super.finalize();
  }
  

  public void close() 
  {
    // In prefetching mode close leaves rs and ps open and leaves the flags unchanged.
    if (prefetching) {
      return;
    }

    if (rs != null) { 
      try { 
	      rs.close(); 
      } 
      catch (Exception _e) { 
      };
      rs = null;
    }
    if (ps != null) {
      try {
        ps.close();
      }
      catch (Exception _e) {
      };
      ps = null;
    }
    isForw = false;
    hasNext = false;
  }
  

    public boolean hasNext() 
  {

    if (isForw) {
      return hasNext;
    }

    // (isForw == false)
    isForw = true;

    try {
	hasNext =  prefetching ? tc.next() : rs.next();
    }
    catch (Exception _e) {
      // A failed fetch closes the iterator before the IllegalStateException is thrown.
      close();
      throw new IllegalStateException("Impossible to fetch the next element", _e);
    };

    // close automatically the result set
    if (hasNext == false) {
      try {
        if(rs != null) {
          rs.close();
          rs = null;
        }
        if(ps != null) {
          ps.close();
          ps = null;
        }
      }
      catch(java.sql.SQLException ex) {
        rs = null;
        ps = null;
      }
    }
    return hasNext;
  }
  

  
    public void remove() 
    throws UnsupportedOperationException, IllegalStateException
  {
    throw new UnsupportedOperationException();
  }
  
  
  public Object next() 
    throws NoSuchElementException 
  { 
    try {
      if (isForw == false) {
	      hasNext = prefetching ? tc.next() : rs.next();
	      isForw = true;
      }
      
      if (hasNext == false) {
        throw new NoSuchElementException();
      }
      
      // Marking the row as consumed makes the next hasNext or next call move the cursor on.
      isForw = false;
      if (prefetching) tc.getPrefetchBuffer().addPrefetchTuple();
      return pclassMapping.decode(rs, pnameIndex, null);
    }
    catch (NoSuchElementException nsee) {
      throw nsee;
    }
    catch (Exception e) {
      // Fetch and decode errors are logged when a logger is set and then surface as a
      // NoSuchElementException.
      if (logger != null) {
        logger.log(BasicLevel.ERROR, "Impossible to fetch the next element", e);
      }
      throw new NoSuchElementException(
        "Impossible to decode to an ID PName: " + e.getMessage()
      );
    }
  }
}
