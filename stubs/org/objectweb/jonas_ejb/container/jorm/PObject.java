// Stand-in for JOnAS 4's PObject (the JOnAS EJB container, not served): a bean's local or remote
// object, named by its PName.
package org.objectweb.jonas_ejb.container.jorm;

import org.objectweb.jorm.naming.api.PName;

public interface PObject {
    PName getPName();
}
