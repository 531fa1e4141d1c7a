// Stand-in for JORM's PPrefetchTupleCollection (ObjectWeb JORM, not served in a version this code fits).
package org.objectweb.jorm.api;

import org.objectweb.medor.eval.prefetch.api.PrefetchBuffer;
import org.objectweb.medor.tuple.api.TupleCollection;

/** A tuple collection whose rows can be kept for a later read without a query. */
public interface PPrefetchTupleCollection extends TupleCollection {
    /** The buffer that keeps the current row on request. */
    PrefetchBuffer getPrefetchBuffer();
}
