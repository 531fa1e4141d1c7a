/*
 * Starts a container in this JVM, exports its remote homes through an RMI registry on a free port
 * and seeds ship 7. It then runs RemoteClient in a second JVM and waits for it to finish. The
 * client's output is parsed once into key=value pairs, which the first three tests check. The last
 * test calls the registry from this JVM and asks for an IIOP handle.
 */
package com.bratedex;

import static org.junit.Assert.*;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.ejb.Handle;
import javax.naming.InitialContext;
import javax.rmi.PortableRemoteObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.objectweb.jonas.server.Server;
import org.objectweb.jonas_ejb.svc.JHandleIIOP;

import com.bratedex.customer.CustomerHomeRemote;
import com.bratedex.customer.CustomerRemote;
import com.bratedex.customer.Name;
import com.bratedex.ship.ShipHomeLocal;

/** The remote homes served over RMI by a server in this JVM, called from a client in another JVM. */
public class RemoteAccessTest {
    static Registry registry;
    static int port;
    /**
     * Filled once in serveAndRunClient; the first value for a key wins, and lines that are not
     * key=value are only echoed.
     */
    static final Map<String, String> client = new HashMap<String, String>();

    @BeforeClass
    public static void serveAndRunClient() throws Exception {
        // Binding port 0 lets the system pick a free port; the socket is closed so the registry
        // can then take that port.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        registry = Server.export(Server.deploy("jdbc:hsqldb:mem:remote", "SA", ""), port);
        ((ShipHomeLocal) new InitialContext().lookup("java:comp/env/ejb/ShipHomeLocal")).create(7, "Paradise", 40000.0);
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        File out = File.createTempFile("remote-client", ".txt");
        out.deleteOnExit();
        // The client gets the same classpath, the registry port and the ship key 7 as arguments,
        // with stderr merged into the temporary file.
        Process p = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"),
                RemoteClient.class.getName(), String.valueOf(port), "7").redirectErrorStream(true)
                .redirectOutput(out).start();
        try {
            assertTrue("client JVM timed out", p.waitFor(60, TimeUnit.SECONDS));
        } finally {
            // Kills the client if waitFor timed out; after a normal exit this has no effect.
            p.destroyForcibly();
        }
        for (String line : Files.readAllLines(out.toPath())) {
            System.out.println("client: " + line);
            int eq = line.indexOf('=');
            // eq > 0 skips lines with no '=' and lines that start with one; for example, "x=y"
            // stores key x with value y.
            if (eq > 0) {
                client.putIfAbsent(line.substring(0, eq), line.substring(eq + 1));
            }
        }
    }

    @AfterClass
    public static void unexport() throws Exception {
        if (registry != null) {
            UnicastRemoteObject.unexportObject(registry, true);
        }
    }

    @Test
    public void cabinFromAnotherJvm() {
        assertNull(client.get("cabin.error"));
        assertEquals("Queen Suite,2,3,7,101,true", client.get("cabin"));
        assertEquals("CabinHomeRemote,CabinRemote,Integer,false,Queen Suite", client.get("cabin.meta"));
        assertEquals("JOnASCabinEJB33428339Handle,Queen Suite,Queen Suite,3,true", client.get("cabin.handle"));
        String onf = "javax.ejb.ObjectNotFoundException";
        assertEquals(onf + "," + onf + "," + onf, client.get("cabin.removed"));
    }

    @Test
    public void customerFromAnotherJvm() {
        assertNull(client.get("customer.error"));
        assertEquals("Jane Doe,true,1 Main St/Austin/TX/78701,201,true", client.get("customer"));
        assertEquals("9 Elm Rd/Miami/FL/33101,false", client.get("customer.address"));
        assertEquals("JOnASCustomerEJB_936877869Handle,Doe,Miami,false,true", client.get("customer.handle"));
        assertEquals("javax.ejb.ObjectNotFoundException", client.get("customer.removed"));
    }

    @Test
    public void unknownKeyIsObjectNotFound() {
        assertEquals("javax.ejb.ObjectNotFoundException", client.get("unknown"));
    }

    @Test
    public void iiopHandleGivesTheObjectBack() throws Exception {
        CustomerHomeRemote home = (CustomerHomeRemote) PortableRemoteObject.narrow(
                LocateRegistry.getRegistry("localhost", port).lookup("CustomerHomeRemote"), CustomerHomeRemote.class);
        CustomerRemote c = home.create(301);
        c.setName(new Name("Roe", "Ann"));
        // The property is set only around getHandle and is cleared in finally, so other code keeps
        // the default protocol; the handle is then expected to be a JHandleIIOP.
        System.setProperty("carol.protocol", "iiop");
        Handle h;
        try {
            h = c.getHandle();
        } finally {
            System.clearProperty("carol.protocol");
        }
        assertTrue(h instanceof JHandleIIOP);
        CustomerRemote back = (CustomerRemote) PortableRemoteObject.narrow(h.getEJBObject(), CustomerRemote.class);
        assertEquals("Ann", back.getName().getFirstName());
        // The object rebuilt from the handle must be identical to the original customer 301.
        assertTrue(back.isIdentical(c));
    }
}
