/*
 * Runs the local homes of the ship, cruise, customer, address, reservation, cabin, credit card and
 * phone beans against a container deployed fresh before every test. Each test creates its own rows
 * and then checks field access, finders and selects, container-managed relations seen from both
 * sides, and what removal deletes. Helpers build customers with an optional home address and
 * create cabins through the remote home. A further helper maps a remote cabin to its local object
 * so that relation checks can use it.
 */
package com.bratedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.ejb.DuplicateKeyException;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.naming.InitialContext;

import org.junit.Before;
import org.junit.Test;
import org.objectweb.jonas.server.Server;
import org.objectweb.jonas_ejb.container.JContainer;
import org.objectweb.jonas_ejb.container.jorm.PObject;
import org.objectweb.jonas_ejb.container.jorm.PObjectHome;

import com.bratedex.address.AddressHomeLocal;
import com.bratedex.address.AddressLocal;
import com.bratedex.cabin.CabinHomeLocal;
import com.bratedex.cabin.CabinHomeRemote;
import com.bratedex.cabin.CabinLocal;
import com.bratedex.cabin.CabinRemote;
import com.bratedex.cabin.JOnASCabinEJBCoherenceHelper;
import com.bratedex.cruise.CruiseHomeLocal;
import com.bratedex.cruise.CruiseLocal;
import com.bratedex.customer.CreditCardHomeLocal;
import com.bratedex.customer.CreditCardLocal;
import com.bratedex.customer.CustomerHomeLocal;
import com.bratedex.customer.CustomerLocal;
import com.bratedex.customer.Name;
import com.bratedex.phone.PhoneHomeLocal;
import com.bratedex.reservation.ReservationHomeLocal;
import com.bratedex.reservation.ReservationLocal;
import com.bratedex.ship.ShipHomeLocal;
import com.bratedex.ship.ShipLocal;

/** The local jobs, each on the server's own deployment over a new in-memory database. */
public class LocalJobsTest {
    /**
     * Static so the count survives the new instance JUnit makes for each test; each deploy gets
     * the URL local0, local1 and so on, giving every test an empty database.
     */
    private static int databases = 0;
    private JContainer container;
    private ShipHomeLocal ships;
    private CruiseHomeLocal cruises;
    private CustomerHomeLocal customers;
    private AddressHomeLocal addresses;
    private ReservationHomeLocal reservations;

    @Before
    public void deploy() throws Exception {
        container = Server.deploy("jdbc:hsqldb:mem:local" + (databases++), "SA", "");
        ships = (ShipHomeLocal) home("Ship");
        cruises = (CruiseHomeLocal) home("Cruise");
        customers = (CustomerHomeLocal) home("Customer");
        addresses = (AddressHomeLocal) home("Address");
        reservations = (ReservationHomeLocal) home("Reservation");
    }

    /**
     * Looks up homes under java:comp/env/ejb/<bean>HomeLocal; for example, "Cabin" gives
     * java:comp/env/ejb/CabinHomeLocal.
     */
    static Object home(String bean) throws Exception {
        return new InitialContext().lookup("java:comp/env/ejb/" + bean + "HomeLocal");
    }

    private CustomerLocal customer(int id, String first, String last, String city, String state) throws Exception {
        CustomerLocal c = customers.create(Integer.valueOf(id));
        // Name takes the last name first, so customer(2, "Jane", "Smith", ...) stores first name
        // Jane and last name Smith.
        c.setName(new Name(last, first));
        // A null state means no home address; otherwise the zip is "Z" plus the state, for example
        // "ZTX".
        if (state != null) {
            c.setHomeAddress(addresses.createAddress("1 Main St", city, state, "Z" + state));
        }
        return c;
    }

    private CabinRemote cabin(int id) throws Exception {
        return ((CabinHomeRemote) container.getBeanFactory("CabinEJB").getHome()).create(Integer.valueOf(id));
    }

    private CabinLocal local(CabinRemote cabin) {
        // Relies on the remote cabin being a PObject: its PName is resolved in the local home to
        // the same persistent object.
        return (CabinLocal) ((PObjectHome) container.getBeanFactory("CabinEJB").getLocalHome())
                .getPObject(((PObject) cabin).getPName());
    }

    @Test
    public void shipFieldsFindersCabinsAndCruises() throws Exception {
        ShipLocal paradise = ships.create(Integer.valueOf(1), "Paradise", 40000.0);
        ships.create(Integer.valueOf(2), "Valhalla", 80000.0);
        paradise.setTonnage(45000.0);
        assertEquals(45000.0, ((ShipLocal) ships.findByPrimaryKey(Integer.valueOf(1))).getTonnage(), 0.0);
        assertEquals(2, ships.findAllShips().size());
        // With tonnages of 45000 and 80000, only Valhalla is returned for 50000.
        assertEquals("Valhalla", ((ShipLocal) ships.findByTonnage(Double.valueOf(50000.0)).iterator().next()).getName());
        // Only Paradise, at 45000, lies between 45000 and 79999, so a count of 1 shows that the
        // lower bound is inclusive and that Valhalla at 80000 falls outside.
        assertEquals(1, ships.findByTonnage(Double.valueOf(45000.0), Double.valueOf(80000.0 - 1)).size());
        CabinRemote cabin = cabin(100);
        cabin.setName("Master Suite");
        cabin.setShipId(1);
        assertEquals(1, cabin.getShipId());
        // Setting the cabin's ship id to 1 is expected to make its ship relation the very same
        // Paradise instance.
        assertSame(paradise, local(cabin).getShip());
        CruiseLocal alaska = cruises.create("Alaska", paradise);
        assertEquals("Paradise", alaska.getShip().getName());
        try {
            ships.create(Integer.valueOf(2), "Twice", 1.0);
            fail("duplicate key accepted");
        } catch (DuplicateKeyException expected) {
        }
        try {
            ships.findByPrimaryKey(Integer.valueOf(3));
            fail("unknown key found");
        } catch (ObjectNotFoundException expected) {
        }
    }

    @Test
    public void cabinFindersThroughTheLocalHome() throws Exception {
        cabin(100).setDeckLevel(1);
        cabin(101).setDeckLevel(1);
        cabin(200).setDeckLevel(2);
        CabinHomeLocal cabins = (CabinHomeLocal) home("Cabin");
        Set deckOne = new HashSet();
        // Keys are gathered into a set because the finder's order is not checked.
        for (Iterator it = cabins.findAllOnDeckLevel(Integer.valueOf(1)).iterator(); it.hasNext();) {
            deckOne.add(((CabinLocal) it.next()).getPrimaryKey());
        }
        assertEquals(new HashSet(Arrays.asList(new Integer[] {Integer.valueOf(100), Integer.valueOf(101)})), deckOne);
        // The comparison goes through List.equals, so the finder must answer with a list holding
        // exactly cabin 200.
        assertEquals(Collections.singletonList(cabins.findByPrimaryKey(Integer.valueOf(200))),
                cabins.findAllOnDeckLevel(Integer.valueOf(2)));
        assertEquals(0, cabins.findAllOnDeckLevel(Integer.valueOf(3)).size());
        assertEquals(3, cabins.findAllCabins().size());
        try {
            cabins.findByPrimaryKey(Integer.valueOf(300));
            fail("unknown cabin found");
        } catch (ObjectNotFoundException expected) {
        }
    }

    @Test
    public void addressFindersAndSelects() throws Exception {
        addresses.createAddress("1 Elm", "Miami", "FL", "33101");
        addresses.createAddress("2 Elm", "Tampa", "FL", "33601");
        addresses.createAddress("3 Elm", "Tampa", "FL", "33601");
        AddressLocal boston = addresses.createAddress("4 Oak", "Boston", "MA", "02101");
        assertEquals("Boston", boston.getCity());
        assertEquals(4, addresses.findAllAddress().size());
        // The three FL addresses carry only two distinct zips; comparing as sets accepts 33601
        // whether it appears once or twice.
        assertEquals(new HashSet(Arrays.asList("33101", "33601")), new HashSet(addresses.selectZipCodes("FL")));
        CustomerLocal john = customers.create(Integer.valueOf(7));
        john.setHomeAddress(boston);
        assertSame(john, addresses.selectCustomer(boston));
        try {
            // The fifth address is read back through findByPrimaryKey and has no customer, so the
            // select must throw ObjectNotFoundException.
            addresses.selectCustomer((AddressLocal) addresses.findByPrimaryKey(
                    (Integer) ((AddressLocal) addresses.createAddress("5 Oak", "Boston", "MA", "02101")).getPrimaryKey()));
            fail("an address with no customer has one");
        } catch (ObjectNotFoundException expected) {
        }
    }

    @Test
    public void customerFieldsAddressCreditCardPhonesAndFinders() throws Exception {
        CustomerLocal john = customer(1, "John", "Smith90", "Miami", "FL");
        customer(2, "Jane", "Smith", "Austin", "TX");
        customer(3, "Joe", "Doe", "Boston", "MA");
        customer(4, "Ann", "Adams", "Austin", "TX");
        john.setHasGoodCredit(true);
        assertEquals("Miami", john.getHomeAddress().getCity());
        assertEquals("FL", john.getHomeAddress().getState());

        CreditCardHomeLocal cards = (CreditCardHomeLocal) home("CreditCard");
        CreditCardLocal card = cards.create(new Date(0), "4111", "VISA", "John Smith");
        john.setCreditCard(card);
        assertSame(john, card.getCustomer());
        assertEquals("4111", john.getCreditCard().getNumber());
        assertEquals(1, cards.findAllCreditCards().size());

        john.addPhoneNumber("555-0001", (byte) 1);
        john.addPhoneNumber("555-0002", (byte) 2);
        // Replaces the number of type 2, so the list below shows 555-0003 and no 555-0002.
        john.updatePhoneNumber("555-0003", (byte) 2);
        assertEquals(Arrays.asList("Type=1  Number=555-0001", "Type=2  Number=555-0003"), john.getPhoneList());
        john.removePhoneNumber((byte) 1);
        assertEquals(1, john.getPhoneNumbers().size());
        // Removing the phone from the customer also removes its row, leaving one phone in total.
        assertEquals(1, ((PhoneHomeLocal) home("Phone")).findAllPhones().size());

        assertEquals(4, customers.findAllCustomers().size());
        // J% with Smith% matches John Smith90 and Jane Smith, but not Joe Doe or Ann Adams.
        assertEquals(2, customers.findByName("J%", "Smith%").size());
        assertEquals(Integer.valueOf(2), customers.findByExactName("Jane", "Smith").getPrimaryKey());
        // Of the two TX customers only Jane matches J%, so exactly one is found.
        assertEquals(1, customers.findByNameAndState("J%", "%", "TX").size());
        assertSame(john, customers.findSmith90());
        assertEquals(Collections.singletonList(john), customers.findByGoodCredit());
        assertEquals(2, customers.findByCity("Austin", "TX").size());
        assertEquals(3, customers.findInHotStates().size());
        assertEquals(4, customers.findWithNoReservations().size());
        // The test relies on the finder's order: Adams is returned before Smith.
        Iterator byState = customers.findByState("TX").iterator();
        assertEquals("Adams", ((CustomerLocal) byState.next()).getName().getLastName());
        assertEquals("Smith", ((CustomerLocal) byState.next()).getName().getLastName());
        try {
            customers.findByExactName("Nobody", "Here");
            fail("found nobody");
        } catch (ObjectNotFoundException expected) {
        }
        // A second Smith90 makes the single-object finder ambiguous; it must fail with a
        // FinderException that is not an ObjectNotFoundException.
        customer(5, "Bob", "Smith90", null, null);
        try {
            customers.findSmith90();
            fail("a single-object finder answered with several objects");
        } catch (FinderException expected) {
            assertFalse(expected instanceof ObjectNotFoundException);
        }
    }

    @Test
    public void reservationRelationsFromEachSide() throws Exception {
        ShipLocal ship = ships.create(Integer.valueOf(1), "Paradise", 40000.0);
        CruiseLocal alaska = cruises.create("Alaska", ship);
        cruises.create("Caribbean", ship);
        assertEquals(2, cruises.findAllCruises().size());
        assertSame(alaska, cruises.findByName("Alaska"));
        CustomerLocal john = customer(1, "John", "Smith", null, null);
        CustomerLocal jane = customer(2, "Jane", "Smith", null, null);
        customer(3, "Joe", "Doe", null, null);
        ReservationLocal r = reservations.create(alaska, Arrays.asList(new Object[] {john, jane}));
        CabinRemote cabin = cabin(100);
        r.getCabins().add(local(cabin));
        r.setAmountPaid(1200.0);
        assertEquals(1, reservations.findAllReservations().size());
        ReservationLocal found = (ReservationLocal) reservations.findAllReservations().iterator().next();
        assertEquals(1200.0, found.getAmountPaid(), 0.0);
        assertSame(alaska, found.getCruise());
        // Compared as sets because getCustomers promises no order.
        assertEquals(new HashSet(Arrays.asList(new Object[] {john, jane})), new HashSet(found.getCustomers()));
        // The cabin's side of the relation is read through the coherence helper, to check that it
        // also holds the reservation.
        assertTrue(((JOnASCabinEJBCoherenceHelper) local(cabin)).jonasGetJonasCMRCabin_Reservation().contains(found));
        assertEquals(new HashSet(Arrays.asList(new Object[] {john, jane})), new HashSet(customers.findOnCruise(alaska)));
        // John and Jane are booked on the reservation, so only Joe remains without one.
        assertEquals(1, customers.findWithNoReservations().size());
        try {
            // The relation collection rejects a cruise, and the size check below shows that the
            // failed add left it unchanged.
            r.getCustomers().add(alaska);
            fail("a cruise accepted among the customers");
        } catch (IllegalArgumentException expected) {
        }
        assertEquals(2, r.getCustomers().size());
    }

    @Test
    public void removeTakesTheRowsAndTheRelations() throws Exception {
        ShipLocal ship = ships.create(Integer.valueOf(1), "Paradise", 40000.0);
        CruiseLocal alaska = cruises.create("Alaska", ship);
        CustomerLocal john = customer(1, "John", "Smith", "Miami", "FL");
        ReservationLocal r = reservations.create(alaska, Collections.singletonList(john));
        CabinRemote cabin = cabin(100);
        cabin.setShipId(1);
        r.getCabins().add(local(cabin));

        // Removing the reservation also clears the cabin's side of the relation and frees John
        // from it.
        r.remove();
        assertEquals(0, reservations.findAllReservations().size());
        assertEquals(0, ((JOnASCabinEJBCoherenceHelper) local(cabin)).jonasGetJonasCMRCabin_Reservation().size());
        assertEquals(1, customers.findWithNoReservations().size());
        // Removing the ship nulls the cruise's ship and resets the cabin's ship id to 0.
        ship.remove();
        assertEquals(0, ships.findAllShips().size());
        assertNull(alaska.getShip());
        assertEquals(0, cabin.getShipId());
        john.addPhoneNumber("555-0001", (byte) 1);
        // Removing the customer also deletes its address and phone rows, as the counts below show.
        john.remove();
        assertEquals(0, customers.findAllCustomers().size());
        assertEquals(0, addresses.findAllAddress().size());
        assertEquals(0, ((PhoneHomeLocal) home("Phone")).findAllPhones().size());
        cabin.remove();
        try {
            ((CabinHomeRemote) container.getBeanFactory("CabinEJB").getHome()).findByPrimaryKey(Integer.valueOf(100));
            fail("a removed cabin is found");
        } catch (ObjectNotFoundException expected) {
        }
    }
}
