package com.bratedex;

import static org.junit.Assert.*;

import java.util.*;
import javax.naming.InitialContext;

import org.junit.BeforeClass;
import org.junit.Test;
import org.objectweb.jonas.server.Server;

import com.bratedex.ship.*;
import com.bratedex.cruise.*;
import com.bratedex.customer.*;
import com.bratedex.address.*;
import com.bratedex.phone.*;
import com.bratedex.reservation.*;

public class SmokeTest {
    @BeforeClass
    public static void deploy() throws Exception {
        Server.deploy("jdbc:hsqldb:mem:smoke", "SA", "");
    }

    static Object home(String name) throws Exception {
        return new InitialContext().lookup("java:comp/env/ejb/" + name + "HomeLocal");
    }

    @Test
    public void ship() throws Exception {
        ShipHomeLocal ships = (ShipHomeLocal) home("Ship");
        ShipLocal s = ships.create(1, "Paradise", 40000.0);
        ships.create(2, "Valhalla", 80000.0);
        assertEquals("Paradise", s.getName());
        s.setTonnage(45000.0);
        assertEquals(45000.0, ((ShipLocal) ships.findByPrimaryKey(1)).getTonnage(), 0.0);
        assertEquals(2, ships.findAllShips().size());
        assertEquals(1, ships.findByTonnage(50000.0).size());
        assertEquals(1, ships.findByTonnage(40000.0, 50000.0).size());
        CruiseHomeLocal cruises = (CruiseHomeLocal) home("Cruise");
        CruiseLocal c = cruises.create("Alaska", s);
        assertEquals("Paradise", c.getShip().getName());
        assertEquals("Alaska", cruises.findByName("Alaska").getName());
        CustomerHomeLocal customers = (CustomerHomeLocal) home("Customer");
        CustomerLocal cu = customers.create(10);
        cu.setName(new Name("Smith90", "John"));
        cu.setHasGoodCredit(true);
        cu.addPhoneNumber("555-1234", (byte) 1);
        cu.addPhoneNumber("555-9999", (byte) 2);
        System.out.println(cu.getPhoneList());
        ReservationHomeLocal res = (ReservationHomeLocal) home("Reservation");
        ReservationLocal r = res.create(c, Collections.singletonList(cu));
        assertEquals(1, r.getCustomers().size());
        assertEquals(1, customers.findOnCruise(c).size());
        assertEquals("John", customers.findSmith90().getName().getFirstName());
        assertEquals(0, customers.findWithNoReservations().size());
    }
}
