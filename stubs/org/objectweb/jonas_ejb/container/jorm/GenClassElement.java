// Stand-in for JOnAS 4's GenClassElement (the JOnAS EJB container, not served): one element of a
// CMR collection.
package org.objectweb.jonas_ejb.container.jorm;

import org.objectweb.jorm.naming.api.PName;

public class GenClassElement {
    /** The element's local object, resolved from pname when first needed. */
    public Object value;
    public PName pname;
}
