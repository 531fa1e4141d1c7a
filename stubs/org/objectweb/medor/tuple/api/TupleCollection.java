// Stand-in for MEDOR's TupleCollection (ObjectWeb MEDOR, not served in a version this code fits).
package org.objectweb.medor.tuple.api;

import org.objectweb.medor.api.MedorException;
import org.objectweb.medor.api.TupleStructure;

/** A cursor over the rows of a result: on its first row once built, unless empty. */
public interface TupleCollection {
    TupleStructure getMetaData() throws MedorException;

    /** True when the result has no row. */
    boolean isEmpty() throws MedorException;

    /** True when the current row is the last one. */
    boolean isLast() throws MedorException;

    /** Moves to the next row; false past the last one. */
    boolean next() throws MedorException;

    /** The current row. */
    Tuple getTuple() throws MedorException;

    void close() throws MedorException;
}
