// Stand-in for JOnAS 4's JContainer (the JOnAS EJB container, not served): deploys the beans the
// descriptor lists on one database and holds their factories.
package org.objectweb.jonas_ejb.container;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.objectweb.jonas_ejb.deployment.api.EntityDesc;
import org.objectweb.jorm.api.PClassMapping;
import org.objectweb.jorm.mapper.rdb.lib.PMapperRdb;

public class JContainer {
    private final Map factories = new LinkedHashMap();

    /**
     * Creates each bean's factory (its JORM class mapping), maps them on the database (tables
     * created), makes their homes and binds each local home in JNDI under its jndiLocalName.
     */
    public JContainer(DataSource dataSource, Properties descriptor) throws Exception {
        String[] names = descriptor.getProperty("beans").trim().split("\\s+");
        PClassMapping[] mappings = new PClassMapping[names.length];
        for (int i = 0; i < names.length; i++) {
            EntityDesc dd = new EntityDesc(names[i], descriptor);
            JEntityFactory factory = (JEntityFactory) Class.forName(dd.get("factory")).getConstructor().newInstance();
            factory.dd = dd;
            factories.put(names[i], factory);
            mappings[i] = (PClassMapping) factory;
        }
        new PMapperRdb(dataSource).map(mappings, TraceEjb.logger);
        InitialContext ic = new InitialContext();
        for (int i = 0; i < names.length; i++) {
            JEntityFactory factory = getBeanFactory(names[i]);
            factory.init(this);
            if (factory.getLocalHome() != null) {
                ic.rebind(factory.dd.get("jndiLocalName"), factory.getLocalHome());
            }
        }
    }

    public JEntityFactory getBeanFactory(String ejbName) {
        return (JEntityFactory) factories.get(ejbName);
    }

    /** The deployed beans' names, in the descriptor's order. */
    public String[] getBeanNames() {
        return (String[]) factories.keySet().toArray(new String[0]);
    }
}
