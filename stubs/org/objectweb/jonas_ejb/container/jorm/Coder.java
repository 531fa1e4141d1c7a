// Stand-in for JOnAS 4's Coder (the JOnAS EJB container, not served): converts between a bean's
// primary key and its JORM name.
package org.objectweb.jonas_ejb.container.jorm;

import org.objectweb.jorm.api.PException;
import org.objectweb.jorm.naming.api.PName;

public interface Coder {
    PName decode(Object key) throws PException;

    Object encode(PName name) throws PException;
}
