/*
 * Walks the rows of an extent query for JE2_CreditCard and returns one PName per row, decoded by
 * the mapping at a fixed column index. Without prefetch it advances the JDBC result set itself and
 * reads the key from column 1; with prefetch an RdbTupleCollection advances the rows, and every
 * returned element also registers a tuple in its prefetch buffer. The constructor fetches the
 * first row ahead, and hasNext and next share the hasNext and isForw flags so that each row is
 * fetched once however the two calls are interleaved.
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

/**
 * This class is specific to the results returned by the JE2_CreditCard
 * with one PName to retrieve.
 */
class JE2_CreditCardResultIterator implements PNameIterator {

  ResultSet rs;

  private PBinder binder;
  private JE2_CreditCardMapping pclassMapping;
  
  /**
   * hasNext holds whether the last fetch produced a row; isForw is true while that fetch has not
   * been consumed, and next() clears it so that the following call fetches again.
   */
  private boolean hasNext;
  private boolean isForw;
  private PreparedStatement ps;
  private Logger logger = null;
  private boolean prefetching;
  private PPrefetchTupleCollection tc = null;
  private int pnameIndex;

  JE2_CreditCardResultIterator(Object flowId,
  				PreparedStatement ps, 
  				ResultSet rs, 
  				PBinder binder,
  				boolean prefetching,
      Logger logger, 
      int pnameIndex,
  				  JE2_CreditCardMapping pclassMapping) 
    throws SQLException, MedorException {
      this.ps = ps;
      this.binder = binder;
      this.prefetching = prefetching;
      this.rs = rs;
      this.logger = logger;
      this.pclassMapping = pclassMapping;

      if (prefetching) {
        this.pnameIndex = pnameIndex;
        tc = new RdbTupleCollection(flowId, rs, ps , this.pnameIndex , this.logger, pclassMapping, this);
      } else {
        // The non-prefetch extent query has the key as its only column, so the passed index is
        // ignored.
        this.pnameIndex = 1;
      }

      // Fetching ahead lets hasNext answer without touching the cursor; an empty extent yields
      // hasNext false at once.
      hasNext = (prefetching) ? tc.next() : rs.next();
      isForw = true;
    }

  public void finalize() throws Throwable {
    if (rs != null) {
      rs.close();
    }
    if (ps != null) {
      ps.close();
    }
    super.finalize();
  }

  public void close() {
    // When prefetching, close leaves the result set, statement and flags untouched.
    if (! prefetching) {
      if (rs != null) {
        try { rs.close(); } catch (Exception ex) {};
        rs = null;
      }
      if (ps != null) {
        try { ps.close(); } catch (Exception ex) {};
        ps = null;
      }
      hasNext = false;
      isForw = false;
    }
  };

  // ----------------------------------------------------------------------
  // Iterator interface
  // ----------------------------------------------------------------------

  public boolean hasNext() {
    boolean hn = false;

    if (isForw) {
      hn = hasNext;
    } else {
      isForw = true;
      try {
	hasNext = (prefetching) ? tc.next() : rs.next();
	hn = hasNext;
      } catch (Exception e) {
        close();
        throw new IllegalStateException("Impossible to fetch the next element", e);
      }
    }
    
    // Exhaustion releases the result set and statement in both modes; later calls see isForw true
    // and hasNext false, so they return false without touching the nulled fields.
    if (!hn) {
      try {
	if (rs != null) { 
	  rs.close();
	  rs = null;
	}
	if (ps != null) {
	  ps.close();
	  ps = null;
	}
      } catch (SQLException e) {
        // There is perhaps a problem during iteration
	rs = null;
	ps = null;
      }
    }
    return hn;
  }

  public void remove()
    throws UnsupportedOperationException, IllegalStateException {
      throw new UnsupportedOperationException();
    }

  public Object next()
    throws NoSuchElementException {

      try {
	if (! isForw) {
	  hasNext = (prefetching) ? tc.next() : rs.next();
	  isForw = true;
	}
	if (!hasNext) { throw new NoSuchElementException(); }

	// Marks the current row as consumed, so the next call to hasNext or next fetches the following
	// one.
	isForw = false;

    // Add a unique prefetch tuple in prefetch buffer per object Returned
    if (prefetching) tc.getPrefetchBuffer().addPrefetchTuple();

    // The key is read from the current row of rs at pnameIndex, column 1 or 7 depending on the
    // mode.
    return pclassMapping.decode(rs, pnameIndex, null);

      } catch (NoSuchElementException nsee) {
        throw nsee;
      } catch (Exception e) {
        if (logger != null) logger.log(BasicLevel.ERROR,"Impossible to fetch the next element",e);
        // Decoding or fetch failures are logged and reported as NoSuchElementException, carrying
        // only the cause's message.
        throw new NoSuchElementException("Impossible to decode to an ID PName: " + e.getMessage());
      }
    }

}
