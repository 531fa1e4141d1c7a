// Stand-in for JOnAS 4's RdbFactory (the JOnAS EJB container, not served): the base of the
// generated JE2_*Mapping classes, each of which is its bean's factory and JORM class mapping.
package org.objectweb.jonas_ejb.container.jorm;

public abstract class RdbFactory extends MedorFactory {
}
