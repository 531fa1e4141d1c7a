/*
 * Local home for the Cabin entity bean. findByPrimaryKey resolves one key to a local object. Two
 * collection finders turn each persistence name returned by the bean into a local object.
 * remove(Object) locates a bean by key and marks its context removed. Each method opens a request
 * context with preInvoke, takes an instance context from the factory bf and checks security with
 * the instance set. The finally block releases that context unless a switch took it, then calls
 * postInvoke. Failures go to sysExc and surface as EJBException. decode and encode convert between
 * Integer keys and PNames through the factory's binder.
 */
package com.bratedex.cabin;

import java.rmi.RemoteException;
import java.util.Iterator;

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

public class JOnASCabinEJB33428339LocalHome extends JEntityLocalHome
         implements Coder, PObjectHome, com.bratedex.cabin.CabinHomeLocal {

	public static final String JONAS_VERSION = "4.3.4";


	public JOnASCabinEJB33428339LocalHome(EntityDesc edesc, JEntityFactory factory){
		super(edesc, factory);
	}

	// -----------------------------------------------------------------------
	// Implementation of the findByPrimaryKey method
	// -----------------------------------------------------------------------

	public com.bratedex.cabin.CabinLocal findByPrimaryKey (java.lang.Integer key)
		throws javax.ejb.FinderException
	{
		TraceEjb.interp.log(BasicLevel.DEBUG, "");
		
		EJBInvocation inv = new EJBInvocation();
		
		inv.methodPermissionSignature = "";
		
		
		com.bratedex.cabin.CabinLocal ret_val;
		inv.arguments = new Object[] {key};
		// Stays true until a switch takes ownership of the instance context; finally reads it to
		// decide whether to release the context.
		boolean releaseCtx = true;

		// preInvoke runs before the try, so if it fails there is no postInvoke call and no context
		// to release.
		RequestCtx ctx = preInvoke(2);
		JEntitySwitch fd = null;
		JEntityContext ctx_obj = null;
		
		try {
			
			JEntityFactory ejbj_bf = bf;
		
			ctx_obj = ejbj_bf.getJContext(null);
			JOnASCabinEJB33428339Bean bean = 
				(JOnASCabinEJB33428339Bean) ctx_obj.getInstance();
			inv.bean = bean;
			checkSecurity(inv);
			
		
			fd = ejbj_bf.getJEntitySwitch();
			ctx_obj.setEntitySwitch(fd);		
			ctx_obj.setState(4);
			ctx.bmcalled = true;
			
		
			// Only converts the key; whether a bean already exists for it is checked next through
			// existEJB.
			PName ret = decode(key);
			ctx_obj.setState(2);
		
			// A switch already bound to the name is reused. Otherwise the bean's finder resolves
			// the key and its result is bound to the fresh switch taken above.
			JEntitySwitch fd2 = ejbj_bf.existEJB(ret);
			if(fd2 != null) {
				fd = fd2;
				ctx_obj.setEntitySwitch(fd);
			} else {
		
				PName pk = bean.ejbFindByPrimaryKey(
								key);

				ejbj_bf.bindEJB(pk,fd);
			}
			// When the switch accepts the context it owns it, and releaseCtx becomes false so
			// finally leaves it alone.
			releaseCtx = !fd.tryBindICtx(ctx.currTx,ctx_obj);
			
			ret_val  = (CabinLocal)fd.getLocal();
			
			

			return ret_val ;
		} catch (javax.ejb.EJBException p) {
			ctx.sysExc = p;
			throw p;
		} catch (RuntimeException p) {
			ctx.sysExc = p;
			throw new javax.ejb.EJBException(
				    "RuntimeException thrown by an enterprise Bean", p);	
		} catch (java.lang.Error p) {
			ctx.sysExc = p;
			// The Error is appended to the message text, not attached as a cause.
			throw new javax.ejb.EJBException(
					"Error thrown by an enterprise Bean"+p);
		} catch (RemoteException e) {
			ctx.sysExc = e;
			throw new  javax.ejb.EJBException(
				"Remote Exception raised:",e);
		} catch (PException e) {
			// Failures of persistence-name handling become EJBException with the cause attached.
			ctx.sysExc = e;
			throw new  javax.ejb.EJBException(
				"decoding PK failed",e);
		}finally {
			if (releaseCtx && ctx_obj != null) bf.releaseJContext(ctx_obj);
			postInvoke(ctx);
		}
	}

	// -----------------------------------------------------------------------
	// Implementation of the findAllOnDeckLevel method
	// -----------------------------------------------------------------------

	public java.util.Collection findAllOnDeckLevel (java.lang.Integer deckLevel)
		throws javax.ejb.FinderException
	{
		TraceEjb.interp.log(BasicLevel.DEBUG, "");
		
		java.util.Collection pk_list = null;
		// Holds results in the order the finder returns them, one entry per name; a null or
		// null-valued name adds a null entry, so the collection can contain nulls.
		java.util.Vector pko = new java.util.Vector() ;
		boolean releaseCtx = true;
		EJBInvocation inv = new EJBInvocation();
		
		inv.methodPermissionSignature = "";
		
		
		java.util.Collection ret_val;
		inv.arguments = new Object[] {deckLevel};
		
		RequestCtx ctx = preInvoke(2);
		JEntitySwitch fd = null;
		JEntityContext ctx_obj = null;
		// Assigned inside the try; the finally test on ctx_obj keeps it from being used while
		// unset, since ctx_obj is still null until after bf has been copied here.
		JEntityFactory ejbj_bf = null;
		
		try {
			
			ejbj_bf = bf;
			ejbj_bf.syncForFind(ctx.currTx);
			
			ctx_obj = ejbj_bf.getJContext(null);
			JOnASCabinEJB33428339Bean bean = 
				(JOnASCabinEJB33428339Bean) ctx_obj.getInstance();
			inv.bean = bean;
			checkSecurity(inv);
			
		
			ctx_obj.setState(4);
			ctx.bmcalled = true;
			
		
			// The bean's finder returns persistence names, not keys or local objects; the loop
			// converts each one.
			pk_list = bean.ejbFindAllOnDeckLevel(deckLevel);
			ctx_obj.setState(2);
		
			Iterator it = pk_list.iterator();
	
			while(it.hasNext()) {
				PName ret = (PName) it.next();
				if(ret == null || ret.isNull()) {
					pko.addElement(null);
				} else {
		
					fd = ejbj_bf.getEJB((Object) ret);
					// Because && short-circuits, once one switch has taken the instance context,
					// later switches are not offered it. For example, with three names where the
					// first switch accepts, tryBindICtx runs only once.
					releaseCtx = releaseCtx && !fd.tryBindICtx(ctx.currTx,ctx_obj);
		
					pko.addElement(fd.getLocal());
				}
			}
			ret_val = (java.util.Collection) pko; 
			return ret_val ;
		} catch (javax.ejb.AccessLocalException p) {
			throw new javax.ejb.EJBException(
				    "Security Exception thrown by an enterprise Bean",p);
		} catch (javax.ejb.EJBException p) {
			ctx.sysExc = p;
			throw p;
		} catch (RuntimeException p) {
			ctx.sysExc = p;
			throw new javax.ejb.EJBException(
				    "RuntimeException thrown by an enterprise Bean", p);	
		} catch (java.lang.Error p) {
			ctx.sysExc = p;
			throw new javax.ejb.EJBException(
					"Error thrown by an enterprise Bean"+p);
		} catch (RemoteException e) {
			ctx.sysExc = e;
			throw new  javax.ejb.EJBException(
				"Remote Exception raised:",e);
		} 		 finally {
			if(releaseCtx && ctx_obj != null) ejbj_bf.releaseJContext(ctx_obj);
			postInvoke(ctx);
		}
	}

	// -----------------------------------------------------------------------
	// Implementation of the findAllCabins method
	// -----------------------------------------------------------------------

	public java.util.Collection findAllCabins ()
		throws javax.ejb.FinderException
	{
		TraceEjb.interp.log(BasicLevel.DEBUG, "");
		
		java.util.Collection pk_list = null;
		java.util.Vector pko = new java.util.Vector() ;
		boolean releaseCtx = true;
		EJBInvocation inv = new EJBInvocation();
		
		inv.methodPermissionSignature = "";
		
		
		java.util.Collection ret_val;
		// The finder takes no arguments, so the invocation record carries an empty array.
		inv.arguments = new Object[] {};
		
		RequestCtx ctx = preInvoke(2);
		JEntitySwitch fd = null;
		JEntityContext ctx_obj = null;
		JEntityFactory ejbj_bf = null;
		
		try {
			
			ejbj_bf = bf;
			ejbj_bf.syncForFind(ctx.currTx);
			
			ctx_obj = ejbj_bf.getJContext(null);
			JOnASCabinEJB33428339Bean bean = 
				(JOnASCabinEJB33428339Bean) ctx_obj.getInstance();
			inv.bean = bean;
			checkSecurity(inv);
			
		
			ctx_obj.setState(4);
			ctx.bmcalled = true;
			
		
			// Names from this argument-free finder go through the same mapping as in
			// findAllOnDeckLevel, including null entries and the short-circuit on releaseCtx.
			pk_list = bean.ejbFindAllCabins();
			ctx_obj.setState(2);
		
			Iterator it = pk_list.iterator();
	
			while(it.hasNext()) {
				PName ret = (PName) it.next();
				if(ret == null || ret.isNull()) {
					pko.addElement(null);
				} else {
		
					fd = ejbj_bf.getEJB((Object) ret);
					// Same ownership rule as the deck-level finder: after any switch accepts the
					// context, no later switch gets the chance.
					releaseCtx = releaseCtx && !fd.tryBindICtx(ctx.currTx,ctx_obj);
		
					pko.addElement(fd.getLocal());
				}
			}
			ret_val = (java.util.Collection) pko; 
			return ret_val ;
		} catch (javax.ejb.AccessLocalException p) {
			// As in findAllOnDeckLevel, this catch precedes the EJBException one because
			// AccessLocalException is its subclass.
			throw new javax.ejb.EJBException(
				    "Security Exception thrown by an enterprise Bean",p);
		} catch (javax.ejb.EJBException p) {
			ctx.sysExc = p;
			throw p;
		} catch (RuntimeException p) {
			ctx.sysExc = p;
			throw new javax.ejb.EJBException(
				    "RuntimeException thrown by an enterprise Bean", p);	
		} catch (java.lang.Error p) {
			ctx.sysExc = p;
			throw new javax.ejb.EJBException(
					"Error thrown by an enterprise Bean"+p);
		} catch (RemoteException e) {
			ctx.sysExc = e;
			throw new  javax.ejb.EJBException(
				"Remote Exception raised:",e);
		} 		 finally {
			if(releaseCtx && ctx_obj != null) ejbj_bf.releaseJContext(ctx_obj);
			postInvoke(ctx);
		}
	}

	// -----------------------------------------------------------------------
	// Implementation of the remove method
	// -----------------------------------------------------------------------
	public void remove(Object key)
		throws RemoveException, EJBException
	{
		TraceEjb.interp.log(BasicLevel.DEBUG, "");
		
		boolean releaseCtx = true;
		EJBInvocation inv = new EJBInvocation();
		
		inv.methodPermissionSignature = "";
		
		
		inv.arguments = new Object[] {key};

		RequestCtx ctx = preInvoke(2);
		JEntitySwitch fd = null;
		JEntityContext ctx_obj = null;
		
		try {
			
			JEntityFactory ejbj_bf = bf;
			
			ejbj_bf.dummyFinderException(true);
			ctx_obj = ejbj_bf.getJContext(null);
			JOnASCabinEJB33428339Bean bean = 
				(JOnASCabinEJB33428339Bean) ctx_obj.getInstance();
			inv.bean = bean;
			checkSecurity(inv);
			
	
			// The key must be an Integer; any other type fails the cast and surfaces as
			// EJBException through the RuntimeException handler.
			PName pk = decode((Integer) key);
			// The switch is fetched by name directly, with no existEJB check as in
			// findByPrimaryKey.
			fd = ejbj_bf.getEJB(pk);
			ctx_obj.setEntitySwitch(fd);
	
			// The return value is not used. A FinderException from this call becomes an
			// EJBException that carries only its text.
			bean.ejbFindByPrimaryKey(pk);
			// getICtx returns the context for the current transaction, which replaces the local
			// reference. From here the switch owns it, so releaseCtx is cleared before the context
			// is marked removed.
			ctx_obj = fd.getICtx(ctx.currTx,ctx_obj);
			releaseCtx = false;
			ctx.bmcalled = true;
			ctx_obj.setRemoved();
			
		} catch (javax.ejb.EJBException p) {
			ctx.sysExc = p;
			throw p;
		} catch (RuntimeException p) {
			ctx.sysExc = p;
			throw new javax.ejb.EJBException(
				    "RuntimeException thrown by an enterprise Bean", p);
		} catch (java.lang.Error p) {
			ctx.sysExc = p;
			throw new javax.ejb.EJBException(
					"Error thrown by an enterprise Bean"+p);
		} catch(RemoteException e) {
			ctx.sysExc = e;
			throw new javax.ejb.EJBException(
				"Remote Exception raised:",e);
		} catch(PException e) {
			ctx.sysExc = e;
			throw new javax.ejb.EJBException(
				"JORM PException thrown",e);
		} catch (FinderException e) {
			ctx.sysExc = e;
			throw new javax.ejb.EJBException(e.toString());
		} finally {
			if(releaseCtx && ctx_obj != null) bf.releaseJContext(ctx_obj);
			postInvoke(ctx);
		}
	}
	public JEntityLocal createLocalObject() {
		// Each call builds a new local object over the same factory bf.
		return new com.bratedex.cabin.JOnASCabinEJB33428339Local(bf);
	}
	


	// -----------------------------------------------------------------
	// encode and decode methods: this methods permit an encapsulated 
	// conversion between primary key and PName
	// -----------------------------------------------------------------
	

	public PName decode(Object key) 
		throws PException, UnsupportedOperationException{
		// A null key maps to the binder's null name; any other key must be an Integer or the cast
		// throws ClassCastException.
		if (key == null)
			return ((PClassMapping)bf).getPBinder().getNull();
		return ((PClassMapping)bf).getPBinder().decodeOint( (Integer) key);
	}

	public Object encode(PName name)
		throws PException, UnsupportedOperationException{
		// A null reference and a null-valued name both encode to a null key.
		if (name == null || name.isNull()) return null;
		return ((PClassMapping)bf).getPBinder().encodeOint(name);
	}

	public PObject getPObject(PName name) { 
		
		// Returns the local object of the switch bound to the name; no exception wrapping is
		// needed here, unlike the remote home's getRemote path.
		return (PObject) bf.getEJB(name).getLocal();
	}
}
