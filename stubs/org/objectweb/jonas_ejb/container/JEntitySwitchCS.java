// Stand-in for JOnAS 4's JEntitySwitchCS (the JOnAS EJB container, not served): the entity switch
// of the container-serialized policy, which the JORM bindings of the beans extend.
package org.objectweb.jonas_ejb.container;

public abstract class JEntitySwitchCS extends JEntitySwitch {
}
