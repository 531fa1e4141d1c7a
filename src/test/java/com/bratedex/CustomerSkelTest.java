/*
 * Drives a deployed customer bean through its generated server skeleton rather than through a
 * stub. It marshals a method index and its arguments, hands them to the skeleton with a fresh
 * ReplySession and reads the reply. call returns the raw session, and reply also fails the test on
 * an exception reply. One test checks that requests change and read the bean's stored state; the
 * other checks that bad requests and calls on a removed bean come back as exception replies.
 */
package com.bratedex;

import static org.junit.Assert.*;

import java.rmi.MarshalException;
import java.rmi.RemoteException;

import javax.ejb.Handle;
import javax.ejb.ObjectNotFoundException;

import org.junit.BeforeClass;
import org.junit.Test;
import org.objectweb.jonas.server.Server;
import org.objectweb.jonathan.presentation.api.Marshaller;
import org.objectweb.jonathan.presentation.api.UnMarshaller;
import org.objectweb.jonathan.protocols.api.ReplySession;

import com.bratedex.customer.AddressDO;
import com.bratedex.customer.CustomerHomeRemote;
import com.bratedex.customer.CustomerRemote;
import com.bratedex.customer.JOnASCustomerEJB_936877869Remote_OWSkel;
import com.bratedex.customer.Name;

/** Jeremie requests on a Customer's remote object through its generated skeleton. */
public class CustomerSkelTest {
    /**
     * Deployed once per class on its own in-memory database; each test uses its own key, 401 or
     * 402, so the tests do not collide.
     */
    static CustomerHomeRemote home;

    @BeforeClass
    public static void deploy() throws Exception {
        home = (CustomerHomeRemote) Server.deploy("jdbc:hsqldb:mem:skel", "SA", "").getBeanFactory("CustomerEJB").getHome();
    }

    /** Sends method index m with args (a Boolean as a boolean) to the skeleton of c; the session replied on. */
    static ReplySession call(CustomerRemote c, int m, Object... args) throws Exception {
        Marshaller req = new Marshaller();
        req.writeInt(m);
        for (Object a : args) {
            // Booleans go through writeBoolean so the skeleton reads a primitive boolean, not a
            // boxed value.
            if (a instanceof Boolean) {
                req.writeBoolean((Boolean) a);
            } else {
                req.writeValue(a);
            }
        }
        ReplySession session = new ReplySession();
        new JOnASCustomerEJB_936877869Remote_OWSkel(c).send(new UnMarshaller(req.toByteArray()), session);
        assertNotNull("no reply to " + m, session.getReply());
        return session;
    }

    static UnMarshaller reply(CustomerRemote c, int m, Object... args) throws Exception {
        ReplySession session = call(c, m, args);
        if (session.isExceptionReply()) {
            fail("exception reply to " + m + ": " + session.getReply().readValue());
        }
        return session.getReply();
    }

    @Test
    public void requestsReachTheBean() throws Exception {
        CustomerRemote c = home.create(401);
        reply(c, 11, new Name("Doe", "Jane"));
        reply(c, 10, true);
        reply(c, 9, "1 Main St", "Austin", "TX", "78701");
        Name name = (Name) reply(c, 4).readValue();
        assertEquals("Jane Doe", name.getFirstName() + " " + name.getLastName());
        assertTrue(reply(c, 3).readBoolean());
        assertEquals("Austin", ((AddressDO) reply(c, 0).readValue()).getCity());
        reply(c, 8, new AddressDO("9 Elm Rd", "Miami", "FL", "33101"));
        // Reading through the home confirms that the address sent through the skeleton reached the
        // stored bean.
        assertEquals("Miami", home.findByPrimaryKey(401).getAddress().getCity());
        assertEquals(401, reply(c, 5).readValue());
        Handle h = (Handle) reply(c, 2).readValue();
        // The handle returned by request 2 yields the object that is passed back in request 6,
        // which is expected to answer true.
        assertTrue(reply(c, 6, h.getEJBObject()).readBoolean());
        reply(c, 7);
        try {
            home.findByPrimaryKey(401);
            fail("removed customer found");
        } catch (ObjectNotFoundException expected) {
        }
    }

    @Test
    public void failuresComeBackAsExceptionReplies() throws Exception {
        CustomerRemote c = home.create(402);
        // Index 11 with no arguments leaves the stream short, which the skeleton reports as a
        // MarshalException.
        ReplySession truncated = call(c, 11);
        assertTrue(truncated.isExceptionReply());
        assertTrue(truncated.getReply().readValue() instanceof MarshalException);
        // Index 12 lies above every index sent in the other test and must also come back as an
        // exception reply.
        assertTrue(call(c, 12).isExceptionReply());
        c.remove();
        // After remove, the request still reaches the skeleton, but the bean answers with a
        // RemoteException.
        ReplySession removed = call(c, 4);
        assertTrue(removed.isExceptionReply());
        Object e = removed.getReply().readValue();
        assertTrue(String.valueOf(e), e instanceof RemoteException && e.toString().contains("has been removed"));
    }
}
