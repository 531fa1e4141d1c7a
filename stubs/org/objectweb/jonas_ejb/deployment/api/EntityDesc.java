// Stand-in for JOnAS 4's EntityDesc (the JOnAS EJB container, not served): what the deployment
// descriptor (META-INF/ejb-jar.properties) says of one entity bean.
package org.objectweb.jonas_ejb.deployment.api;

import java.util.Properties;

public class EntityDesc {
    private final String ejbName;
    private final Properties descriptor;

    public EntityDesc(String ejbName, Properties descriptor) {
        this.ejbName = ejbName;
        this.descriptor = descriptor;
    }

    public String getEjbName() {
        return ejbName;
    }

    /** The bean's value for key (factory, bean, localHome, home, homeInterface, remoteInterface, jndiName...), or null. */
    public String get(String key) {
        return descriptor.getProperty(ejbName + "." + key);
    }

    /** The SQL of the finder or ejbSelect request index. */
    public String getQuery(int index) {
        return get("query." + index);
    }

    /** The bean whose objects the last column of request index names, or null for plain values. */
    public String getQuerySelects(int index) {
        return get("query." + index + ".selects");
    }
}
