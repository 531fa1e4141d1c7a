// Stand-in for MEDOR's PrefetchCache (ObjectWeb MEDOR, not served in a version this code fits).
package org.objectweb.medor.eval.prefetch.api;

import org.objectweb.jorm.api.PClassMapping;
import org.objectweb.jorm.naming.api.PName;
import org.objectweb.medor.api.MedorException;
import org.objectweb.medor.tuple.api.Tuple;

/** Rows fetched ahead, by object name, class mapping and context key (e.g. the transaction). */
public interface PrefetchCache {
    /** The row kept for that object in that context, or null. */
    Tuple getPrefetchTuple(PName name, PClassMapping mapping, Object key) throws MedorException;

    /** Offers a row to the cache; a cache that keeps nothing ignores it (the default). */
    default void addPrefetchTuple(PName name, PClassMapping mapping, Object key, Tuple tuple)
            throws MedorException {
    }
}
