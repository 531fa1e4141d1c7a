/*
 * Drives a server's remote homes from a separate JVM. It looks up the cabin and customer homes in
 * the RMI registry at localhost, then runs create, find, metadata, handle and removal calls on
 * each. Each outcome prints as a key=value line. The two runs are independent: a failure in one
 * prints under its .error key and the other still runs.
 */
package com.bratedex;

import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;

import javax.ejb.EJBMetaData;
import javax.ejb.Handle;
import javax.rmi.PortableRemoteObject;

import com.bratedex.cabin.CabinHomeRemote;
import com.bratedex.cabin.CabinRemote;
import com.bratedex.customer.AddressDO;
import com.bratedex.customer.CustomerHomeRemote;
import com.bratedex.customer.CustomerRemote;
import com.bratedex.customer.Name;

/** A remote client of the Titan server, run in its own JVM: args port, shipId; prints key=value lines. */
public class RemoteClient {
    public static void main(String[] args) throws Exception {
        // args[0] is the registry port and args[1] the ship id; a missing or non-numeric argument
        // throws before any output.
        Registry reg = LocateRegistry.getRegistry("localhost", Integer.parseInt(args[0]));
        int ship = Integer.parseInt(args[1]);
        try {
            cabin((CabinHomeRemote) PortableRemoteObject.narrow(reg.lookup("CabinHomeRemote"), CabinHomeRemote.class), ship);
        } catch (Throwable t) {
            t.printStackTrace();
            out("cabin.error", t);
        }
        try {
            customer((CustomerHomeRemote) PortableRemoteObject.narrow(reg.lookup("CustomerHomeRemote"), CustomerHomeRemote.class));
        } catch (Throwable t) {
            t.printStackTrace();
            out("customer.error", t);
        }
        // Output is flushed before System.exit, which ends the JVM whatever threads remain.
        System.out.flush();
        System.exit(0);
    }

    static void out(String key, Object value) {
        System.out.println(key + "=" + value);
    }

    /**
     * Returns the found cabin's name, or the exception's class name when the lookup fails, so a
     * removed or unknown id still prints a comparable value.
     */
    static String find(CabinHomeRemote home, int id) {
        try {
            return home.findByPrimaryKey(id).getName();
        } catch (Exception e) {
            return e.getClass().getName();
        }
    }

    static void cabin(CabinHomeRemote home, int ship) throws Exception {
        CabinRemote c = home.create(101);
        c.setName("Queen Suite");
        c.setDeckLevel(2);
        c.setBedCount(3);
        c.setShipId(ship);
        // Looks the id up again so the printed line compares the created object with a freshly
        // found one through isIdentical.
        CabinRemote f = home.findByPrimaryKey(101);
        out("cabin", f.getName() + "," + f.getDeckLevel() + "," + f.getBedCount() + "," + f.getShipId()
                + "," + f.getPrimaryKey() + "," + c.isIdentical(f));
        EJBMetaData md = home.getEJBMetaData();
        // The home obtained from the metadata is narrowed and passed to find, which shows whether
        // it reaches cabin 101.
        CabinHomeRemote mdHome = (CabinHomeRemote) PortableRemoteObject.narrow(md.getEJBHome(), CabinHomeRemote.class);
        out("cabin.meta", md.getHomeInterfaceClass().getSimpleName() + "," + md.getRemoteInterfaceClass().getSimpleName()
                + "," + md.getPrimaryKeyClass().getSimpleName() + "," + md.isSession() + "," + find(mdHome, 101));
        CabinHomeRemote hhHome = (CabinHomeRemote) PortableRemoteObject.narrow(
                home.getHomeHandle().getEJBHome(), CabinHomeRemote.class);
        CabinHomeRemote objHome = (CabinHomeRemote) PortableRemoteObject.narrow(f.getEJBHome(), CabinHomeRemote.class);
        Handle h = f.getHandle();
        CabinRemote back = (CabinRemote) PortableRemoteObject.narrow(h.getEJBObject(), CabinRemote.class);
        out("cabin.handle", h.getClass().getSimpleName() + "," + find(hhHome, 101) + "," + find(objHome, 101)
                + "," + back.getBedCount() + "," + back.isIdentical(c));
        home.create(102).setName("Deck Cabin");
        home.create(103).setName("Inner Cabin");
        // Removes the three cabins three ways: by handle, by primary key and by remove on the
        // object; cabin.removed then shows find's result for each id.
        home.remove(h);
        // The boxed Integer selects remove(Object), the primary-key overload, not remove(Handle).
        home.remove(Integer.valueOf(102));
        CabinRemote third = home.findByPrimaryKey(103);
        third.remove();
        out("cabin.removed", find(home, 101) + "," + find(home, 102) + "," + find(home, 103));
    }

    static void customer(CustomerHomeRemote home) throws Exception {
        CustomerRemote c = home.create(201);
        c.setName(new Name("Doe", "Jane"));
        c.setHasGoodCredit(true);
        c.setAddress("1 Main St", "Austin", "TX", "78701");
        CustomerRemote f = home.findByPrimaryKey(201);
        out("customer", f.getName().getFirstName() + " " + f.getName().getLastName() + "," + f.getHasGoodCredit()
                + "," + address(f.getAddress()) + "," + f.getPrimaryKey() + "," + f.isIdentical(c));
        // The address changes through f and the credit through c, and both are then read through
        // c, so the line shows whether both references share one state.
        f.setAddress(new AddressDO("9 Elm Rd", "Miami", "FL", "33101"));
        c.setHasGoodCredit(false);
        out("customer.address", address(c.getAddress()) + "," + c.getHasGoodCredit());
        Handle h = c.getHandle();
        CustomerRemote back = (CustomerRemote) PortableRemoteObject.narrow(h.getEJBObject(), CustomerRemote.class);
        CustomerHomeRemote hh = (CustomerHomeRemote) PortableRemoteObject.narrow(
                home.getHomeHandle().getEJBHome(), CustomerHomeRemote.class);
        CustomerHomeRemote objHome = (CustomerHomeRemote) PortableRemoteObject.narrow(
                back.getEJBHome(), CustomerHomeRemote.class);
        out("customer.handle", h.getClass().getSimpleName() + "," + back.getName().getLastName() + ","
                + hh.findByPrimaryKey(201).getAddress().getCity() + "," + objHome.findByPrimaryKey(201).getHasGoodCredit()
                + "," + back.isIdentical(c));
        c.remove();
        try {
            out("customer.removed", home.findByPrimaryKey(201));
        } catch (Exception e) {
            out("customer.removed", e.getClass().getName());
        }
        try {
            // Id 999 is never created, so this prints whatever the finder gives for an absent key.
            out("unknown", home.findByPrimaryKey(999));
        } catch (Exception e) {
            out("unknown", e.getClass().getName());
        }
    }

    /**
     * A null address prints as "null"; otherwise the fields are joined with slashes, e.g. 9 Elm
     * Rd/Miami/FL/33101.
     */
    static String address(AddressDO a) {
        return a == null ? "null" : a.getStreet() + "/" + a.getCity() + "/" + a.getState() + "/" + a.getZip();
    }
}
