/*
 * Walks the rows of a JE2_Customer extent query and returns one decoded PName per row, reading
 * either the result set directly or, when prefetching, an RdbTupleCollection over the same rows.
 * The isForw flag records whether the cursor has already moved, so hasNext and next can be called
 * in any order without skipping rows. The JDBC result set and statement are released once no rows
 * remain, on close when not prefetching, or at finalization.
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

class JE2_CustomerResultIterator implements PNameIterator { 
    ResultSet rs;
    private PBinder binder;
    private JE2_CustomerMapping pclassMapping;
    private boolean hasNext;
    private boolean isForw;
    private PreparedStatement ps;
    private org.objectweb.util.monolog.api.Logger logger;
    private boolean prefetching;
    private PPrefetchTupleCollection tc = null;
    private int pnameIndex;

    /**
     * Moves to the first row at once, so the first hasNext call only reads the cached flag.
     */
    JE2_CustomerResultIterator(Object pclOwner, PreparedStatement pstmt, ResultSet rs, PBinder binder, boolean prefetching,
            org.objectweb.util.monolog.api.Logger logger, int firstPNameIndex, JE2_CustomerMapping pclassMapping) throws SQLException, org.objectweb.medor.api.MedorException {
        this.ps = pstmt;
        this.binder = binder;
        this.prefetching = prefetching;
        this.rs = rs;
        this.logger = logger;
        this.pclassMapping = pclassMapping;
        // Only a prefetching iterator uses the given first PName index; otherwise the identifier
        // is read from column 1.
        if (prefetching) {
            pnameIndex = firstPNameIndex;
            tc = new RdbTupleCollection(pclOwner, rs, pstmt, pnameIndex, logger, pclassMapping, this);
        } else
            pnameIndex = 1;
        hasNext = prefetching ? tc.next() : rs.next();
        isForw = true;
    }

    public void finalize() throws Throwable {
        if (rs != null) rs.close();
        if (ps != null) ps.close();
        super.finalize();
    }

    /**
     * When prefetching nothing is released here, since the statement and result set are also
     * handed to the tuple collection.
     */
    public void close () {
        if (!prefetching) {
            if (rs != null) {
                try {rs.close ();}catch (Exception e) {}
                rs = null;
            }
            if (ps != null) {
                try {ps.close ();}catch (Exception e) {}
                ps = null;
            }
            hasNext = false;
            isForw = false;
        }
    }

    /**
     * isForw true means the cursor already sits on the row described by the cached flag; false
     * means next consumed it and the cursor must advance first.
     */
    public boolean hasNext () {
        boolean hasNext;
        if (isForw)
            hasNext = this.hasNext;
        else {
            isForw = true;
            try {
                this.hasNext = (prefetching ? tc.next() : rs.next());
                hasNext = this.hasNext;
            } catch (Exception e) {
                // A failed advance releases the JDBC resources before it is reported.
                close();
                throw new IllegalStateException("Impossible to fetch the next element", e);
            }
        }
        // release the JDBC resources once the end is reached
        if (!hasNext) {
            // Reaching the end frees the statement and result set; a failure while closing only
            // drops the references.
            try {
                if (rs != null) {
                    rs.close();
                    rs = null;
                }
                if (ps != null) {
                    ps.close();
                    ps = null;
                }
            } catch (SQLException ignore) {
                rs = null;
                ps = null;
            }
        }
        return hasNext;
    }

    public void remove() throws UnsupportedOperationException, IllegalStateException {
        throw new UnsupportedOperationException();
    }

    /**
     * Advances only if the last row was already consumed; for example, two next calls in a row
     * read two distinct rows.
     */
    public Object next() throws NoSuchElementException {
        try {
            if (!isForw) {
                hasNext = (prefetching ? tc.next() : rs.next());
                isForw = true;
            }
            if (!hasNext) {
                throw new NoSuchElementException();
            } else {
                // Marks the row as consumed so the next hasNext or next call advances the cursor.
                isForw = false;
                if (prefetching) tc.getPrefetchBuffer().addPrefetchTuple();
                return pclassMapping.decode(rs, pnameIndex, null);
            }
        } catch (NoSuchElementException e) {
            throw e;
        } catch (Exception e) {
            if (logger!=null) 
                logger.log(org.objectweb.util.monolog.api.BasicLevel.ERROR, "Impossible to fetch the next element",e);
            throw new NoSuchElementException("Impossible to decode to an ID PName: " +
                    e.getMessage());
        }
    }

}
