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
 * Iterates over the PNames of the JE2_Ship objects returned by an extent query.
 */
class JE2_ShipResultIterator implements PNameIterator {
  /**
   * Result set associated to the request.
   */
  ResultSet rs;

  /**
   * Binder used to transform the identifier object into a key.
   */
  private PBinder binder;

  /**
   * PClassMapping of the JE2_Ship class
   */
  private JE2_ShipMapping pclassMapping;

  /**
   * Whether the result has a next element.
   */
  private boolean hasNext;

  /**
   * Whether the cursor has already been moved to the next row.
   */
  private boolean isForw;

  private PreparedStatement ps;

  private Logger logger;

  private boolean prefetching;

  /** The tuple collection if the request is a pre-fetching one */
  private PPrefetchTupleCollection tc = null;

  private int pnameIndex;

  /**
   * Build an ResultIterator
   */
  JE2_ShipResultIterator(Object context, PreparedStatement ps, ResultSet rs, PBinder binder,
      boolean prefetching, Logger logger, int pnameIndex, JE2_ShipMapping pclassMapping)
      throws SQLException, MedorException {
    this.ps = ps;
    this.binder = binder;
    this.prefetching = prefetching;
    this.rs = rs;
    this.logger = logger;
    this.pclassMapping = pclassMapping;
    if (prefetching) {
      this.pnameIndex = pnameIndex;
      // The tuple collection shares rs and ps and reads the PName from pnameIndex.
      tc = new RdbTupleCollection(context, rs, ps, this.pnameIndex, logger, pclassMapping, this);
    } else {
      // The plain extent query returns only id_, so the PName is in column 1.
      this.pnameIndex = 1;
    }
    // The constructor already moves to the first row, so the first hasNext answers without
    // touching the cursor.
    hasNext = prefetching ? tc.next() : rs.next();
    isForw = true;
  }

  /**
   * @see java.lang.Object#finalize()
   */
  public void finalize() throws Throwable {
    // Releases the cursor if the iterator is dropped without being exhausted. When prefetching,
    // close() leaves rs and ps open.
    if (rs != null) {
      rs.close();
    }
    if (ps != null) {
      ps.close();
    }
    super.finalize();
  }

  /**
   * Close the result iterator. Does nothing when pre-fetching.
   */
  public void close() {
    // When prefetching, the tuple collection was given rs and ps, so they are left open here.
    if (!prefetching) {
      if (rs != null) {
        try {
          rs.close();
        } catch (Exception e) {
        }
        rs = null;
      }
      if (ps != null) {
        try {
          ps.close();
        } catch (Exception e) {
        }
        ps = null;
      }
      hasNext = false;
      isForw = false;
    }
  }

  /**
   * Return true if iteration has more elements
   */
  public boolean hasNext() {
    boolean next = false;
    // isForw means the cursor has already been advanced and hasNext holds the answer for the
    // current row.
    if (isForw) {
      next = hasNext;
    } else {
      isForw = true;
      try {
        hasNext = prefetching ? tc.next() : rs.next();
        next = hasNext;
      } catch (Exception e) {
        // The cursor is released before the failure is reported.
        close();
        throw new IllegalStateException("Impossible to fetch the next element", e);
      }
    }
    // No more result: closing the result set.
    if (next == false) {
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
        // At least, we tried.
        rs = null;
        ps = null;
      }
    }
    return next;
  }

  /**
   * The PNameIterator does not support the <code>remove()</code> method.
   */
  public void remove() throws UnsupportedOperationException, IllegalStateException {
    throw new UnsupportedOperationException();
  }

  /**
   * Return next element in iteration
   */
  public Object next() throws NoSuchElementException {
    try {
      // next() without a preceding hasNext() advances the cursor itself.
      if (!isForw) {
        hasNext = prefetching ? tc.next() : rs.next();
        isForw = true;
      }

      if (!hasNext) {
        throw new NoSuchElementException();
      }

      // The next call to hasNext or next must move the cursor forward.
      isForw = false;

      // Storing in the pre-fetch buffer, if needed.
      if (prefetching) {
        // The row is copied to the prefetch buffer before the PName is decoded from it.
        tc.getPrefetchBuffer().addPrefetchTuple();
      }
      return pclassMapping.decode(rs, pnameIndex, null);
    } catch (NoSuchElementException e) {
      // Rethrown as is so the generic handler below does not replace it.
      throw e;
    } catch (Exception enf) {
      if (logger != null) {
        logger.log(BasicLevel.ERROR, "Impossible to fetch the next element", enf);
      }
      // Only the message of the cause is kept; the full exception is written to the log.
      throw new NoSuchElementException("Impossible to decode to an ID PName: " + enf.getMessage());
    }
  }

}
