// Stand-in for JORM's RdbTupleCollection (ObjectWeb JORM, not served in a version this code fits).
package org.objectweb.jorm.mapper.rdb.lib;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.Iterator;

import org.objectweb.jorm.api.PClassMapping;
import org.objectweb.jorm.api.PPrefetchTupleCollection;
import org.objectweb.jorm.naming.api.PName;
import org.objectweb.medor.api.MedorException;
import org.objectweb.medor.api.TupleStructure;
import org.objectweb.medor.eval.prefetch.api.PrefetchBuffer;
import org.objectweb.medor.eval.prefetch.api.PrefetchCache;
import org.objectweb.medor.tuple.api.Tuple;
import org.objectweb.util.monolog.api.BasicLevel;
import org.objectweb.util.monolog.api.Logger;

/**
 * The rows of a JDBC ResultSet as tuples. Built on the first row (unless empty). The column
 * at pnameIndex is given as the PName the decoder makes of it (no decoder: left raw).
 * Built for a PName iterator, the collection lets that iterator's first next() land on the
 * first row, as the generated ResultIterators call next() before reading.
 */
public class RdbTupleCollection implements PPrefetchTupleCollection, PrefetchBuffer {
    private final Object owner;
    private final ResultSet rs;
    private final PreparedStatement ps;
    private final int pnameIndex;
    private final Logger logger;
    private final PClassMappingDecoder decoder;
    private final int size;
    private final boolean empty;
    private boolean onRow;
    private boolean holdFirst;
    private Tuple current;

    /**
     * @param owner the context the rows are read for (handed to the decoder, and the
     *        prefetch cache key)
     * @param ps the statement to close with the collection, or null
     * @param pnameIterator the PName iterator reading through this collection, or null
     */
    public RdbTupleCollection(Object owner, ResultSet rs, PreparedStatement ps, int pnameIndex,
            Logger logger, PClassMappingDecoder decoder, Iterator pnameIterator)
            throws MedorException {
        this.owner = owner;
        this.rs = rs;
        this.ps = ps;
        this.pnameIndex = pnameIndex;
        this.logger = logger;
        this.decoder = decoder;
        try {
            size = rs.getMetaData().getColumnCount();
            empty = !rs.next();
        } catch (SQLException e) {
            throw new MedorException(e, "Cannot read the result");
        }
        onRow = !empty;
        holdFirst = pnameIterator != null;
    }

    public TupleStructure getMetaData() {
        return () -> size;
    }

    public boolean isEmpty() {
        return empty;
    }

    public boolean isLast() throws MedorException {
        try {
            return onRow && rs.isLast();
        } catch (SQLException e) {
            throw new MedorException(e, "Cannot tell the last row");
        }
    }

    public boolean next() throws MedorException {
        if (holdFirst) {
            holdFirst = false;
            return onRow;
        }
        if (!onRow) {
            return false;
        }
        current = null;
        try {
            onRow = rs.next();
        } catch (SQLException e) {
            throw new MedorException(e, "Cannot move to the next row");
        }
        return onRow;
    }

    /** The current row, read once. */
    public Tuple getTuple() throws MedorException {
        if (!onRow) {
            throw new MedorException("No current row");
        }
        if (current == null) {
            current = readRow();
        }
        return current;
    }

    public void close() throws MedorException {
        try {
            rs.close();
            if (ps != null) {
                ps.close();
            }
        } catch (SQLException e) {
            throw new MedorException(e, "Cannot close the result");
        }
    }

    public PrefetchBuffer getPrefetchBuffer() {
        return this;
    }

    /** Offers the current row to the prefetch cache of the decoder's mapper, if any. */
    public void addPrefetchTuple() throws MedorException {
        Tuple row = getTuple();
        if (decoder instanceof PClassMapping && pnameIndex >= 1 && pnameIndex <= size) {
            PClassMapping mapping = (PClassMapping) decoder;
            PrefetchCache cache = mapping.getPMapper() == null
                ? null : mapping.getPMapper().getPrefetchCache();
            if (cache != null) {
                cache.addPrefetchTuple((PName) row.getObject(pnameIndex), mapping, owner, row);
            }
        }
    }

    private Tuple readRow() throws MedorException {
        Object[] values = new Object[size];
        boolean[] defined = new boolean[size];
        try {
            for (int i = 1; i <= size; i++) {
                values[i - 1] = rs.getObject(i);
                defined[i - 1] = values[i - 1] != null;
            }
            if (decoder != null && pnameIndex >= 1 && pnameIndex <= size) {
                values[pnameIndex - 1] = decoder.decode(rs, pnameIndex, owner);
            }
        } catch (Exception e) {
            if (logger != null) {
                logger.log(BasicLevel.ERROR, "Cannot read a row", e);
            }
            throw new MedorException(e, "Cannot read the row");
        }
        return new RowTuple(values, defined);
    }

    /** A row read into memory. */
    static final class RowTuple implements Tuple {
        private final Object[] values;
        private final boolean[] defined;

        RowTuple(Object[] values, boolean[] defined) {
            this.values = values;
            this.defined = defined;
        }

        public int getSize() {
            return values.length;
        }

        public boolean isDefined(int column) throws MedorException {
            check(column);
            return defined[column - 1];
        }

        public Object getObject(int column) throws MedorException {
            check(column);
            return values[column - 1];
        }

        public boolean getBoolean(int column) throws MedorException {
            Object v = getObject(column);
            return v instanceof Number ? ((Number) v).intValue() != 0 : Boolean.TRUE.equals(v);
        }

        public byte getByte(int column) throws MedorException {
            return number(column).byteValue();
        }

        public int getInt(int column) throws MedorException {
            return number(column).intValue();
        }

        public double getDouble(int column) throws MedorException {
            return number(column).doubleValue();
        }

        public String getString(int column) throws MedorException {
            Object v = getObject(column);
            return v == null ? null : v.toString();
        }

        public Date getDate(int column) throws MedorException {
            Object v = getObject(column);
            if (v == null || v instanceof Date) {
                return v == null ? null : new Date(((Date) v).getTime());
            }
            throw new MedorException("Column " + column + " is no date: " + v);
        }

        private Number number(int column) throws MedorException {
            Object v = getObject(column);
            if (v == null) {
                return 0;
            }
            if (v instanceof Number) {
                return (Number) v;
            }
            throw new MedorException("Column " + column + " is no number: " + v);
        }

        private void check(int column) throws MedorException {
            if (column < 1 || column > values.length) {
                throw new MedorException("No column " + column + " in a row of " + values.length);
            }
        }
    }
}
