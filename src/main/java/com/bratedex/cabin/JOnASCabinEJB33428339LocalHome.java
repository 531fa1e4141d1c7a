package com.bratedex.cabin;

import java.rmi.RemoteException;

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
         implements Coder, PObjectHome, javax.ejb.EJBLocalHome {

	public static final String JONAS_VERSION = "4.3.4";


	public JOnASCabinEJB33428339LocalHome(EntityDesc edesc, JEntityFactory factory){
		super(edesc, factory);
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
			
	
			PName pk = decode((Integer) key);
			fd = ejbj_bf.getEJB(pk);
			ctx_obj.setEntitySwitch(fd);
	
			bean.ejbFindByPrimaryKey(pk);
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
		return new com.bratedex.cabin.JOnASCabinEJB33428339Local(bf);
	}
	


	// -----------------------------------------------------------------
	// encode and decode methods: this methods permit an encapsulated 
	// conversion between primary key and PName
	// -----------------------------------------------------------------
	

	public PName decode(Object key) 
		throws PException, UnsupportedOperationException{
		if (key == null)
			return ((PClassMapping)bf).getPBinder().getNull();
		return ((PClassMapping)bf).getPBinder().decodeOint( (Integer) key);
	}

	public Object encode(PName name)
		throws PException, UnsupportedOperationException{
		if (name == null || name.isNull()) return null;
		return ((PClassMapping)bf).getPBinder().encodeOint(name);
	}

	public PObject getPObject(PName name) { 
		
		return (PObject) bf.getEJB(name).getLocal();
	}
}
