package com.bratedex.address;

import com.bratedex.customer.CustomerLocal;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import javax.ejb.AccessLocalException;
import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

import org.objectweb.jonas_ejb.container.JEntityContext;
import org.objectweb.jonas_ejb.container.JEntityFactory;
import org.objectweb.jonas_ejb.container.JEntityLocal;
import org.objectweb.jonas_ejb.container.JEntityLocalHome;
import org.objectweb.jonas_ejb.container.JEntitySwitch;
import org.objectweb.jonas_ejb.container.RequestCtx;
import org.objectweb.jonas_ejb.container.TraceEjb;
import org.objectweb.jonas_ejb.container.jorm.Coder;
import org.objectweb.jonas_ejb.container.jorm.PObject;
import org.objectweb.jonas_ejb.container.jorm.PObjectHome;
import org.objectweb.jonas_ejb.deployment.api.EntityDesc;
import org.objectweb.jonas_ejb.lib.EJBInvocation;
import org.objectweb.jorm.api.PClassMapping;
import org.objectweb.jorm.api.PException;
import org.objectweb.jorm.naming.api.PName;
import org.objectweb.util.monolog.api.BasicLevel;

/**
 * Local home of AddressEJB; it is also its own PObjectHome and Coder, mapping Integer keys to
 * PNames and back.
 */
public class JOnASAddressEJB_863499619LocalHome
   extends JEntityLocalHome
   implements PObjectHome, Coder
   ,AddressHomeLocal
{

    public static final String JONAS_VERSION = "4.3.4";

    // ------------------------------------------------------------------------
    // Constructors
    // ------------------------------------------------------------------------


    public JOnASAddressEJB_863499619LocalHome(EntityDesc ed, JEntityFactory bf) {
	super(ed, bf);
    }


    // ------------------------------------------------------------------------
    // Implementation of the find<METHOD> methods.
    // ------------------------------------------------------------------------

    /**
     * Finds an instance from a key for EJB "AddressEJB"
     */
    public AddressLocal findByPrimaryKey(Integer key)
    	throws FinderException
    {
// Tracing
      TraceEjb.interp.log(BasicLevel.DEBUG,"");

    EJBInvocation ctx =new EJBInvocation();
	ctx.methodPermissionSignature = "";
	ctx.arguments = new Object [] {key};


      RequestCtx   rctx             = preInvoke(2);
      PName              pk               = null;
      JOnASAddressEJB_863499619Bean          bean             = null;

      JEntityFactory     bf               = this.bf;
      JEntityContext    bctx             = null;     // Bean Context
      JEntitySwitch ejb              = null;     // EJB Switch
      boolean            ejbBound         = false;    // SC of new EJB
      try {
        // Container specific stuff
        // Get a Bean Context interface
         bctx = bf.getJContext(null);
        // Get the bean instance
        bean = (JOnASAddressEJB_863499619Bean) bctx.getInstance(); 

        ctx.bean = bean;

	  // ctx carries the bean and arguments by the time checkSecurity reads it; a refusal leaves
	  // ejbBound false and frees the context.
	  checkSecurity(ctx) ;

        // Create an EJB Switch and bind it with the Bean Context
        ejb = bf.getJEntitySwitch();
        bctx.setEntitySwitch(ejb);

        // Update Bean Context (in find method)
        bctx.setState(4);

        // Business method
        rctx.bmcalled = true;

        // Decode the PK
        pk = decode(key);


        // Bean and Context have the correct state (used)
        bctx.setState(2);
        // Bind the entity if not yet done
        JEntitySwitch existing = bf.existEJB(pk);
        // An entity already bound under pk is reused, and the context is moved onto its switch so
        // that both agree.
        if (existing != null) {
           ejb = existing;
           bctx.setEntitySwitch(ejb);
        } else {
         // The result of ejbFindByPrimaryKey(key) is bound to the fresh switch taken above; if no
         // entity matches, the finder's exception leaves ejbBound false and the context is
         // released.
         bf.bindEJB( bean.ejbFindByPrimaryKey(key), ejb);
        }
        // If the context cannot be bound, ejbBound stays false and finally releases it; the local
        // is still returned from the switch.
        ejbBound = ejb.tryBindICtx(rctx.currTx, bctx);
	} catch (EJBException ejbex) {
		// The failure is stored in rctx.sysExc before rethrowing, so postInvoke, run in finally,
		// receives it.
		rctx.sysExc = ejbex;
		throw ejbex;
        } catch (RuntimeException e) {
	rctx.sysExc = e;

	throw new EJBException("RuntimeException thrown by an enterprise Bean",e);
      } catch (Error e) {
	rctx.sysExc = e;
        // The Error is only added to the message text; it is not set as the cause.
        throw new EJBException("Error thrown by an enterprise Bean"+ e);
      } catch (RemoteException e) {
	rctx.sysExc = e;
        throw new EJBException("Remote Exception raised:",e);
      } catch (PException e) {
	rctx.sysExc = e;
        throw new EJBException("decoding PK failed",e);
      } finally {
        if (! ejbBound) { // the EJB object wasn't bound, free the context
          if (bctx != null) {
            bf.releaseJContext(bctx);
          }
        }
        postInvoke(rctx);
      }
      // Get the EJB Local to return it 
      return (AddressLocal)ejb.getLocal();
    }


    // ------------------------------------------------------------------------
    // Implementation of the create methods.
    // ------------------------------------------------------------------------

    /**
     * Creates a new instance for EJB "AddressEJB"
     */
    public AddressLocal createAddress(String street, String city, String state, String zip)
    	throws CreateException
    {
// Tracing
      TraceEjb.interp.log(BasicLevel.DEBUG,"");

    EJBInvocation ctx =new EJBInvocation();
	ctx.methodPermissionSignature = "";
	ctx.arguments = new Object [] {street, city, state, zip};

      // preInvoke runs outside the try, so postInvoke in finally only runs once it has succeeded.
      RequestCtx   rctx             = preInvoke(2);
      JOnASAddressEJB_863499619Bean          bean             = null;
      JEntityFactory     bf               = this.bf;
      JEntityContext    bctx             = null;
      JEntitySwitch ejb              = null;
      boolean            ejbBound         = false;

      try {
        // Create an EJB Switch and get a Bean Context bound to it
        ejb = bf.getJEntitySwitch();
        bctx = bf.getJContext(ejb);
        bctx.setEntitySwitch(ejb);
        // Get the bean instance
        bean = (JOnASAddressEJB_863499619Bean) bctx.getInstance();

        ctx.bean = bean;

	  checkSecurity(ctx) ;

        PName pk = bean._ejbCreateAddress(street, city, state, zip);

        // Bean and Context have the correct state (used)
        bctx.setState(2);
        // rebindEJB reports whether it made a binding for pk; only then may a failing
        // ejbPostCreateAddress undo it with removeEJB, so a binding that was already there is left
        // alone.
        boolean rebound = bf.rebindEJB(rctx.currTx, bctx, pk);
        rctx.bmcalled = true;
        // Only an EJBException from post-create triggers the undo; any other exception from it
        // goes straight to the outer handlers with the binding kept.
        try {
          bean.ejbPostCreateAddress(street, city, state, zip);
        } catch (EJBException ejbex) {
          // Undo the binding made for this creation
          if (rebound) {
            bf.removeEJB(pk);
          }
          throw ejbex;
        }
        // Once the context is bound to the switch, ejbBound is set so that finally does not
        // release a context the switch now holds.
        ejb.bindICtx(rctx.currTx, bctx);
        ejbBound = true;
        bctx.setNewInstance();
      } catch (AccessLocalException error) {
        throw new EJBException("Security Exception thrown by an enterprise Bean",error) ;
      } catch (EJBException ejbex) {
	rctx.sysExc = ejbex;
        throw ejbex;
      } catch (RuntimeException e) {
	rctx.sysExc = e;
	throw new EJBException("RuntimeException thrown by an enterprise Bean",e);
      } catch (Error e) {
	rctx.sysExc = e;
        throw new EJBException("Error thrown by an enterprise Bean"+ e);
      } catch (RemoteException e) {
	rctx.sysExc = e;
        throw new EJBException("Remote Exception raised:",e);
      } finally {
        if (! ejbBound) { // the EJB object wasn't bound, free the context
          if (bctx != null) {
            bf.releaseJContext(bctx);
          }
        }
        postInvoke(rctx);
      }
      // Get the EJB Local to return it
      return (AddressLocal)ejb.getLocal();
    }


    // ------------------------------------------------------------------------
    // Implementation of the find<METHOD> methods.
    // ------------------------------------------------------------------------

    /**
     * "findAllAddress" finds instance(s) from a method for EJB "AddressEJB"
     */
    public Collection findAllAddress()
    	throws FinderException
    {
// Tracing
      TraceEjb.interp.log(BasicLevel.DEBUG,"");

    EJBInvocation ctx =new EJBInvocation();
	ctx.methodPermissionSignature = "";
	ctx.arguments = new Object [] {};



      RequestCtx   rctx             = preInvoke(2);
      JOnASAddressEJB_863499619Bean          bean             = null;
      JEntityContext    bctx             = null;
      JEntitySwitch ejb              = null;
      boolean            bctxBound        = false;
      JEntityFactory     bf               = this.bf;
      Collection         collection       = null;
      Vector             vector           = new Vector();

      try {
	  // Runs before the query so that the finder works on data that matches the transaction's
	  // pending state.
	  bf.syncForFind(rctx.currTx)  ;
        // Container specific stuff
        // Get a Bean Context interface
        bctx = bf.getJContext(null);
        // Get the bean instance
        bean = (JOnASAddressEJB_863499619Bean) bctx.getInstance(); 

        ctx.bean = bean;

	  checkSecurity(ctx) ;

        // Update Bean Context (in find method)
        bctx.setState(4);
        // Business method
        rctx.bmcalled = true;

        collection = bean.ejbFindAllAddress();

        // Bean and Context have the correct state (used)
        bctx.setState(2);
        // Get each PK
        Iterator iterator = collection.iterator();
        PName pk = null;
        Object opk = null ;

        while (iterator.hasNext()) {
          opk = iterator.next();
          // An element that is not a PName throws ClassCastException, which is wrapped as an
          // EJBException below.
          pk = (PName)opk ;
          // A null or isNull PName still gives an entry, as null, so the result has one element
          // per key the finder returned.
          if (pk != null && ! pk.isNull()) {
            ejb = bf.getEJB(opk);

            // Bind the entity if it is the first to be found
            if (! bctxBound) {
               // Only the first entity found takes the context; once bound it is kept, and with an
               // empty result finally releases it.
               bctxBound = ejb.tryBindICtx(rctx.currTx, bctx);
            }

            // Add the returned EJB object to the collection
            vector.add(ejb.getLocal());
          } else {
            vector.add(null);
          }
        }
      } catch (AccessLocalException error) {
        throw new EJBException("Security Exception thrown by an enterprise Bean",error) ;
	} catch (EJBException ejbex) {
		rctx.sysExc = ejbex;
		throw ejbex;
        } catch (RuntimeException e) {
	rctx.sysExc = e;

	throw new EJBException("RuntimeException thrown by an enterprise Bean", e);
      } catch (Error e) {
	rctx.sysExc = e;

        throw new EJBException("Error thrown by an enterprise Bean"+ e);
      } catch (RemoteException e) {
	rctx.sysExc = e;
        throw new EJBException("Remote Exception raised:",e);
      } finally {
        // Free the Bean Context if necessary
        if ((! bctxBound) && (bctx != null)) {
          bf.releaseJContext(bctx);
        }
        postInvoke(rctx);
      }
      // The returned collection is the Vector of locals, not the finder's collection of keys.
      return vector;
    }


    // ------------------------------------------------------------------------
    // Implementation of the ejbSelect method.
    // ------------------------------------------------------------------------

    /**
     * "selectZipCodes" is a select method for EJB "AddressEJB"
     * 
     */
    public java.util.Collection selectZipCodes(String zip)
    	throws FinderException
    {
// Tracing
      TraceEjb.interp.log(BasicLevel.DEBUG,"");
    EJBInvocation ctx =new EJBInvocation();
	ctx.methodPermissionSignature = "";
	ctx.arguments = new Object [] {zip};

      RequestCtx        rctx = preInvoke(2);
      JOnASAddressEJB_863499619Bean          bean = null;
      JEntityFactory     bf               = this.bf;   
      JEntityContext    bctx = null;


      try {
        // Container-specific stuff:
        // Get a Bean Context interface
        bctx = bf.getJContext(null);
        // Get the bean instance
        bean = (JOnASAddressEJB_863499619Bean) bctx.getInstance();

        ctx.bean = bean;

      	checkSecurity(ctx) ;
        // EJB callback stuff:
        rctx.bmcalled = true;

	// select* are given as is
         return bean.ejbHomeSelectZipCodes(zip);
      } catch (EJBException ejbex) {
	rctx.sysExc = ejbex;
        throw ejbex;
      } catch (java.lang.RuntimeException e) {
	rctx.sysExc = e;
	throw new EJBException("RuntimeException thrown by an enterprise Bean",e);
      } catch (java.lang.Error e) {
	rctx.sysExc = e;
        throw new EJBException("Error thrown by an enterprise Bean"+ e);
      } catch (RemoteException e) {
	rctx.sysExc = e;
        throw new EJBException("Remote Exception raised:",e);
      } finally {
	// Container specific stuff
	if (bctx != null){
                bf.releaseJContext(bctx);
            }
        // EJB callback stuff
        postInvoke(rctx);
      }

    }


    // ------------------------------------------------------------------------
    // Implementation of the ejbSelect method.
    // ------------------------------------------------------------------------

    /**
     * "selectCustomer" is a select method for EJB "AddressEJB"
     */
    public CustomerLocal selectCustomer(AddressLocal oaddress)
    	throws FinderException
    {
// Tracing
      TraceEjb.interp.log(BasicLevel.DEBUG,"");
    EJBInvocation ctx =new EJBInvocation();
	ctx.methodPermissionSignature = "";
	ctx.arguments = new Object [] {oaddress};

      RequestCtx        rctx = preInvoke(2);
      JOnASAddressEJB_863499619Bean          bean = null;
      JEntityFactory     bf               = this.bf;   
      JEntityContext    bctx = null;

      try {
        // Container-specific stuff:
        // Get a Bean Context interface
        bctx = bf.getJContext(null);
        // Get the bean instance
        bean = (JOnASAddressEJB_863499619Bean) bctx.getInstance();

        ctx.bean = bean;

	  checkSecurity(ctx) ;


        // EJB callback stuff:
        rctx.bmcalled = true;

	// select* are given as is
         return bean.ejbHomeSelectCustomer(oaddress);
      } catch (EJBException ejbex) {
	rctx.sysExc = ejbex;
        throw ejbex;
      } catch (java.lang.RuntimeException e) {
	rctx.sysExc = e;
	throw new EJBException("RuntimeException thrown by an enterprise Bean",e);
      } catch (java.lang.Error e) {
	rctx.sysExc = e;
        throw new EJBException("Error thrown by an enterprise Bean"+ e);
      } catch (RemoteException e) {
	rctx.sysExc = e;
        throw new EJBException("Remote Exception raised:",e);
      } finally {
	    // Container specific stuff
	  if (bctx != null) {
                bf.releaseJContext(bctx);
            }
        // EJB callback stuff
        postInvoke(rctx);
      }

    }


    // ------------------------------------------------------------------------
    // Implementation of the remove method.
    // ------------------------------------------------------------------------

    /**
     * Removes an instance from a key for EJB "AddressEJB"
     */
    public void remove(Object key)
    	throws RemoveException, EJBException
    {
// Tracing
      TraceEjb.interp.log(BasicLevel.DEBUG,"");

    EJBInvocation ctx =new EJBInvocation();
	ctx.methodPermissionSignature = "";
	ctx.arguments = new Object [] {key};

      RequestCtx   rctx             = preInvoke(2);
      PName              pk               = null;
      JEntityFactory     bf               = this.bf;
      JOnASAddressEJB_863499619Bean          bean             = null;
      JEntitySwitch ejb              = null;
      JEntityContext    bctx             = null;
      boolean            ejbBound          = false;

      try {
        // Dummy call to finder before getting a context
        bf.dummyFinderException(true);

        // Container specific stuff
        // Get a Bean Context interface
        bctx = bf.getJContext(null);
        // Get the bean instance
        bean = (JOnASAddressEJB_863499619Bean) bctx.getInstance();
	  // taken in account the Security of the user
        ctx.bean = bean;

	  checkSecurity(ctx) ;

        // Decode the PK
        pk = decode((Integer) key);

        // Find the EJB Switch
        ejb = bf.getEJB(pk);
        bctx.setEntitySwitch(ejb);
        // Business method
        bean.ejbFindByPrimaryKey(pk) ;
        // getICtx may hand back a different context, so bctx is replaced and ejbBound is set only
        // after that, and the context given in is not released twice.
        bctx = ejb.getICtx(rctx.currTx, bctx);
        ejbBound = true;

        // Bean and Context have a correct state
        rctx.bmcalled = true;
               
        // Marks the bean removed in the context; the delete itself is left to the container.
        bctx.setRemoved();


      } catch (EJBException ejbex) {
	rctx.sysExc = ejbex;
        throw ejbex;
      } catch (java.lang.RuntimeException e) {
	rctx.sysExc = e;
	throw new EJBException("RuntimeException thrown by an enterprise Bean",e);
      } catch (java.lang.Error e) {
	rctx.sysExc = e;
        throw new EJBException("Error thrown by an enterprise Bean"+ e);
      } catch (RemoteException e) {
	rctx.sysExc = e;
        throw new EJBException("Remote Exception raised:",e);
      } catch (PException e) {
	rctx.sysExc = e;
        throw new EJBException("JORM PException thrown",e);
      } catch (FinderException e) {
	rctx.sysExc = e;
	throw new EJBException(e.toString()) ;
      } finally {
        if (! ejbBound) {	// EJB object wasn't bound, free ctx
          if (bctx != null) {
            // Container-specific stuff
            bf.releaseJContext(bctx);
          }
        }
        // EJB callback stuff
        postInvoke(rctx);
      }
    }


    // ------------------------------------------------------------------------
    // Implementation of the internal {en,de}code methods
    // ------------------------------------------------------------------------

    /**
     * FOR INTERNAL USE ONLY
     * Creates an EJB local.
     */
    public JEntityLocal createLocalObject() {
         // A new local object is built on each call, tied to this home's factory.
         return new JOnASAddressEJB_863499619Local(bf);
    }


    /**
     * FOR INTERNAL USE ONLY
     * Creates a PName for the corresponding primary key.
     * @param key Object that represents the primary key
     * @exception PException Encoding failed
     * @exception UnsupportedOperationException The code mapper is static
     */
    public PName decode(Object key) 
        throws PException, UnsupportedOperationException {
        // A null key maps to the binder's null PName, not to an error; any other key must be an
        // Integer.
        if (key == null) {
            return ((PClassMapping)bf).getPBinder().getNull();
        } else {
		Integer rkey= (Integer) key ;

            return ((PClassMapping)bf).getPBinder().decodeOint(rkey);
        }
    }

    /**
     * FOR INTERNAL USE ONLY
     * Creates an Object that represents the primary key corresponding to
     * the given PName.
     * @param key PName that represent the primary key
     * @exception PException Decoding failed
     * @exception UnsupportedOperationException The code mapper is static
     */
    public Object encode(PName key)
        throws PException, UnsupportedOperationException {
        // Both a Java null and a PName whose isNull is true give a null key, the reverse of
        // decode.
        return (key==null || key.isNull())
            ?null
            :((PClassMapping)bf).getPBinder().encodeOint(key);
    }

    /**
     * FOR INTERNAL USE ONLY
     * Creates an EJB local for the given PName.
     */
    public PObject getPObject(PName key) {
        // Fails if no entity is bound under key; the local is expected to implement PObject.
        return (PObject)bf.getEJB(key).getLocal(); 
    }

}
