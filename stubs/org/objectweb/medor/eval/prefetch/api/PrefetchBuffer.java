// Stand-in for MEDOR's PrefetchBuffer (ObjectWeb MEDOR, not served in a version this code fits).
package org.objectweb.medor.eval.prefetch.api;

import org.objectweb.medor.api.MedorException;

/** Keeps rows of a tuple collection so that objects can later be read without a query. */
public interface PrefetchBuffer {
    /** Keeps the collection's current row, under the name of the object it describes. */
    void addPrefetchTuple() throws MedorException;
}
