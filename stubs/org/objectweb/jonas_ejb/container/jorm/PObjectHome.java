// Stand-in for JOnAS 4's PObjectHome (the JOnAS EJB container, not served): gives the object of a PName.
package org.objectweb.jonas_ejb.container.jorm;

import org.objectweb.jorm.naming.api.PName;

public interface PObjectHome {
    PObject getPObject(PName name);
}
