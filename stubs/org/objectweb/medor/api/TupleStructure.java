// Stand-in for MEDOR's TupleStructure (ObjectWeb MEDOR, not served in a version this code fits).
package org.objectweb.medor.api;

/** The shape of the tuples of a collection. */
public interface TupleStructure {
    /** The number of columns. */
    int getSize() throws MedorException;
}
