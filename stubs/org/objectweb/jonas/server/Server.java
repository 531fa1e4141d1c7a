// Stand-in for the JOnAS server (not served): deploys the Titan beans on a JDBC database, binds
// their local homes in JNDI and exports the remote homes in an RMI registry on loopback.
// Settings (system properties): titan.jdbc.url (default jdbc:hsqldb:mem:titan), titan.jdbc.user
// (SA), titan.jdbc.password (empty), titan.rmi.port (1099).
package org.objectweb.jonas.server;

import java.io.InputStream;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.util.Properties;

import org.hsqldb.jdbc.JDBCDataSource;
import org.objectweb.jonas_ejb.container.JContainer;
import org.objectweb.jonas_ejb.container.JEntityFactory;

public final class Server {
    private Server() {
    }

    /** Deploys the beans of META-INF/ejb-jar.properties on the database at url. */
    public static JContainer deploy(String url, String user, String password) throws Exception {
        loopback(); // the remote homes are exported as they are made: their stubs name this host
        Properties descriptor = new Properties();
        try (InputStream in = Server.class.getResourceAsStream("/META-INF/ejb-jar.properties")) {
            descriptor.load(in);
        }
        JDBCDataSource ds = new JDBCDataSource();
        ds.setUrl(url);
        ds.setUser(user);
        ds.setPassword(password);
        return new JContainer(ds, descriptor);
    }

    /** Sets java.rmi.server.hostname to localhost when unset (without it an export can hang). */
    private static void loopback() {
        if (System.getProperty("java.rmi.server.hostname") == null) {
            System.setProperty("java.rmi.server.hostname", "localhost");
        }
    }

    /** Exports the remote homes in a new RMI registry on port, each under its jndiName. */
    public static Registry export(JContainer container, int port) throws Exception {
        loopback();
        Registry registry = LocateRegistry.createRegistry(port);
        String[] names = container.getBeanNames();
        for (int i = 0; i < names.length; i++) {
            JEntityFactory factory = container.getBeanFactory(names[i]);
            if (factory.getHome() != null) {
                String jndiName = factory.getEntityDesc().get("jndiName");
                registry.rebind(jndiName, factory.getHome());
                System.out.println("Bound " + names[i] + " remote home as " + jndiName + " (rmi://localhost:" + port + ")");
            }
            if (factory.getLocalHome() != null) {
                System.out.println("Bound " + names[i] + " local home as " + factory.getEntityDesc().get("jndiLocalName"));
            }
        }
        return registry;
    }

    public static void main(String[] args) throws Exception {
        JContainer container = deploy(System.getProperty("titan.jdbc.url", "jdbc:hsqldb:mem:titan"),
                System.getProperty("titan.jdbc.user", "SA"), System.getProperty("titan.jdbc.password", ""));
        export(container, Integer.getInteger("titan.rmi.port", 1099).intValue());
        System.out.println("Titan server ready");
        Object forever = new Object();
        synchronized (forever) {
            forever.wait();
        }
    }
}
