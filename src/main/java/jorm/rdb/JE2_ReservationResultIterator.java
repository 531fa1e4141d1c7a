/*
 * Walks the rows of an extent query and turns each key into a PName through the mapping's decode.
 * Rows come straight from the ResultSet, or, when prefetching, through an RdbTupleCollection that
 * also buffers each row. hasNext and next share a look-ahead flag, isForw. While it is true,
 * hasNext already holds whether a current row exists; next consumes that row and clears the flag,
 * so the following call advances the cursor first. The statement and result set are closed once
 * hasNext finds no further row.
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
 * Result iterator of Rdb Mapper
 */
class JE2_ReservationResultIterator implements PNameIterator {
    ResultSet rs;
    private PBinder binder;
    private JE2_ReservationMapping pclassMapping;
    private boolean hasNext;
    private boolean isForw;
    private PreparedStatement ps;
    private Logger logger;
    private boolean prefetching;
    private PPrefetchTupleCollection tc=null;
    private int pnameIndex; //field index in current result set which stores key
    
    JE2_ReservationResultIterator(
        Object pContext, PreparedStatement ps, ResultSet rs, PBinder binder, boolean prefetching, 
        Logger logger, int pnameIndex, JE2_ReservationMapping pclassMapping)
        throws SQLException, MedorException {

        this.ps = ps;
        this.binder = binder;
        this.prefetching=prefetching;
        this.rs = rs;
        this.logger = logger;
        this.pclassMapping=pclassMapping;
        // When prefetching, the tuple collection wraps the same result set and statement, and the
        // cursor advances through it.
        if(prefetching){
            this.pnameIndex=pnameIndex;
            this.tc=new RdbTupleCollection(pContext, rs, ps, this.pnameIndex,
                this.logger,pclassMapping,this);
        }else{
            // The plain extent query selects only JPK_, so the key is column 1 and the pnameIndex
            // argument is ignored.
            this.pnameIndex=1;
        }

        // The cursor moves to the first row at once, so the first hasNext can answer without
        // moving it.
        hasNext = (prefetching)?tc.next():this.rs.next();
        isForw = true;
    }

    public void finalize() throws Throwable {
        if (rs != null) rs.close();
        if (ps != null) ps.close();
        super.finalize();
    }

    public void close() {
        // With prefetching, close does nothing here.
        if (!prefetching) {
            if (rs != null) {
                try { rs.close(); } catch (Exception e) {}
                rs = null;
            }
            if (ps != null) {
                try { ps.close(); } catch (Exception e) {}
                ps = null;
            }
            hasNext = false;
            isForw = false;
        }
    }

    /**
     * Returns true if the iteration has more elements.
     * @return Return true if the iterator has more elements.
     */
    public boolean hasNext() {
        boolean b = false;
        // A false isForw means next consumed the current row, so the cursor must advance before
        // answering.
        if (isForw) { 
            b = hasNext; 
        } else {
            isForw = true;
            try {
                hasNext = (prefetching)?tc.next():this.rs.next();
                b = hasNext;
            } catch (Exception e) {
                close();
                throw new IllegalStateException("Impossible to fetch the next element", e);
            }
        }
        // Once the rows are exhausted, both resources are released. If closing fails, the
        // references are still dropped.
        if (!b) {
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
                rs = null;
                ps = null;
            }
        }
        return b;
    }
    
    /**
     * Removal is not supported by this iterator.
     * @throws UnsupportedOperationException always.
     */
    public void remove() throws UnsupportedOperationException, IllegalStateException {
        throw new UnsupportedOperationException();
    }

    /**
     * Returns the next element in the iteration, decoded from the underlying
     * <code>ResultSet</code>.
     * @return the next element in the iteration. 
     * @throws NoSuchElementException iteration has no more elements.
     */
    public Object next() throws NoSuchElementException {
        try {
            // Lets next be called without a preceding hasNext: the cursor advances itself.
            if (!isForw) {
                hasNext = (prefetching)?tc.next():rs.next();
                isForw = true;
            }
            if (hasNext) {
                // Marks the row as consumed, so the next hasNext or next call advances the cursor.
                isForw = false;    
		if (prefetching) {
		    // When prefetching, the current row is added to the prefetch buffer before its key is
		    // decoded.
		    tc.getPrefetchBuffer().addPrefetchTuple();
		}
                // The key is decoded from rs even when prefetching, at column 5 in that case.
                return pclassMapping.decode(rs, pnameIndex, null);
            } else {
                throw new NoSuchElementException();
            }
        } catch (NoSuchElementException e) {
            throw (e);
        } catch (Exception e) {
            if (logger != null)
                logger.log(
                    BasicLevel.ERROR, "Impossible to fetch the next element", e);
            throw new NoSuchElementException(
                "Impossible to decode to an ID PName: " + e.getMessage());
        }
    }

}
