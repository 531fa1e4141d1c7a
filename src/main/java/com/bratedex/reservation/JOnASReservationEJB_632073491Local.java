/*
 * Implements the local-interface proxy for reservation entities. The business accessors for date,
 * amount paid, cruise, cabins and customers, plus the jonas* relationship helpers, each open a
 * container request with preInvoke, fetch the instance context from bs for ctx.currTx, run
 * checkSecurity on an EJBInvocation, set ctx.bmcalled and then delegate to the bean instance.
 * remove follows the same frame but checks security first and marks the context removed instead of
 * calling the bean. Any failure is stored in ctx.sysExc and surfaces as an EJBException, and
 * postInvoke closes the request in a finally block. Keys are held as PName and are encoded through
 * the home's Coder only in getPrimaryKey.
 */
package com.bratedex.reservation;

import com.bratedex.cabin.JOnASCabinEJBCoherenceHelper;
import com.bratedex.cruise.CruiseLocal;
import com.bratedex.cruise.JOnASCruiseEJBCoherenceHelper;
import com.bratedex.customer.JOnASCustomerEJBCoherenceHelper;

import java.rmi.RemoteException;
import java.util.Date;
import java.util.Set;

import javax.ejb.EJBException;
import javax.ejb.RemoveException;

import org.objectweb.jonas_ejb.container.JEntityContext;
import org.objectweb.jonas_ejb.container.JEntityFactory;
import org.objectweb.jonas_ejb.container.JEntityLocal;
import org.objectweb.jonas_ejb.container.RequestCtx;
import org.objectweb.jonas_ejb.container.TraceEjb;
import org.objectweb.jonas_ejb.container.jorm.Coder;
import org.objectweb.jonas_ejb.container.jorm.PObject;
import org.objectweb.jonas_ejb.lib.EJBInvocation;
import org.objectweb.jorm.naming.api.PName;
import org.objectweb.util.monolog.api.BasicLevel;

/**
 * Declares no fields of its own; all shared state comes through inherited members such as bs and
 * the request context returned by preInvoke. PObject is satisfied by getPName, and the
 * coherence-helper interface by the jonas* methods, which read and change the customer, cabin and
 * cruise links.
 */
public class JOnASReservationEJB_632073491Local extends JEntityLocal implements PObject, ReservationLocal, JOnASReservationEJBCoherenceHelper 
{
	/**
	 * Passes the factory straight to JEntityLocal; this class adds no construction logic of its
	 * own.
	 */
	public  JOnASReservationEJB_632073491Local(JEntityFactory fa) {
		super(fa);
	}
	/**
	 * Reads the date from the bean instance bound to the caller's current transaction and passes
	 * the result back without copying or wrapping it.
	 */
	public  Date getDate(){
		TraceEjb.interp.log(BasicLevel.DEBUG,"");
				EJBInvocation inv=new EJBInvocation();
				inv.methodPermissionSignature = "";
				inv.arguments = new Object[] {};
				// Every business accessor here passes 2, while the jonas* helpers pass 3. A new
				// method should use the value of the group it belongs to.
				RequestCtx ctx=preInvoke(2);
				try{
					// The business accessors pass true as the second argument, whereas remove and
					// every jonas* helper pass false.
					JEntityContext  ic=bs.getICtx(ctx.currTx,true);
					JOnASReservationEJB_632073491Bean  bn=(JOnASReservationEJB_632073491Bean )ic.getInstance();
					inv.bean=bn;
					// The invocation carries the bean and the arguments into the check. If the
					// check throws, the bean method below never runs.
					checkSecurity(inv);
					// The flag is set only after the security check returns, so a refused call
					// reaches postInvoke without it having been set here.
					ctx.bmcalled=true;
					return  bn.getDate();
				}
				catch(EJBException e){
					// An EJBException is stored on the context and rethrown unchanged, so it is
					// not wrapped a second time.
					ctx.sysExc=e;
					throw e;
				}
				catch(RuntimeException e){
					// Any other unchecked failure from the bean is stored, then wrapped with the
					// original kept as the cause.
					ctx.sysExc=e;
					throw new EJBException("RuntimeException thrown by an enterprise Bean",e);
				}
				catch(Error e){
					// The Error's text is concatenated into the message rather than passed as the
					// cause, so its own stack trace is not chained to the new exception.
					ctx.sysExc=e;
					throw new EJBException("Error thrown by an enterprise Bean"+e);
				}
				catch(RemoteException e){
					// A RemoteException from any call in the block is stored and wrapped with its
					// cause, just like the runtime case.
					ctx.sysExc=e;
					throw new EJBException("Remote Exception raised:",e);
				}
				finally{
					// This runs on success and on every failure path. On failure the exception is
					// already in ctx.sysExc by the time postInvoke receives ctx.
					postInvoke(ctx);
		 		}
	}
	
	/**
	 * Stores a new date through the bean. The Date reference itself goes into the invocation
	 * arguments, so the security check sees the same object the bean receives.
	 */
	public  void setDate(Date date){
		TraceEjb.interp.log(BasicLevel.DEBUG,"");
				EJBInvocation inv=new EJBInvocation();
				inv.methodPermissionSignature = "";
				// Builds a one-element array holding the caller's date. A null date is placed here
				// as a null element.
				inv.arguments = new Object[] {date};
				RequestCtx ctx=preInvoke(2);
				try{
					JEntityContext  ic=bs.getICtx(ctx.currTx,true);
					JOnASReservationEJB_632073491Bean  bn=(JOnASReservationEJB_632073491Bean )ic.getInstance();
					inv.bean=bn;
					checkSecurity(inv);
					ctx.bmcalled=true;
					 bn.setDate(date);
				}
				catch(EJBException e){
					ctx.sysExc=e;
					throw e;
				}
				catch(RuntimeException e){
					ctx.sysExc=e;
					throw new EJBException("RuntimeException thrown by an enterprise Bean",e);
				}
				catch(Error e){
					ctx.sysExc=e;
					throw new EJBException("Error thrown by an enterprise Bean"+e);
				}
				catch(RemoteException e){
					ctx.sysExc=e;
					throw new EJBException("Remote Exception raised:",e);
				}
				finally{
					postInvoke(ctx);
		 		}
	}
	
	/**
	 * Returns the amount as a primitive double, so callers never receive null from this accessor.
	 */
	public  double getAmountPaid(){
		TraceEjb.interp.log(BasicLevel.DEBUG,"");
				EJBInvocation inv=new EJBInvocation();
				inv.methodPermissionSignature = "";
				inv.arguments = new Object[] {};
				RequestCtx ctx=preInvoke(2);
				try{
					JEntityContext  ic=bs.getICtx(ctx.currTx,true);
					JOnASReservationEJB_632073491Bean  bn=(JOnASReservationEJB_632073491Bean )ic.getInstance();
					inv.bean=bn;
					checkSecurity(inv);
					ctx.bmcalled=true;
					return  bn.getAmountPaid();
				}
				catch(EJBException e){
					ctx.sysExc=e;
					throw e;
				}
				catch(RuntimeException e){
					ctx.sysExc=e;
					throw new EJBException("RuntimeException thrown by an enterprise Bean",e);
				}
				catch(Error e){
					ctx.sysExc=e;
					throw new EJBException("Error thrown by an enterprise Bean"+e);
				}
				catch(RemoteException e){
					ctx.sysExc=e;
					throw new EJBException("Remote Exception raised:",e);
				}
				finally{
					postInvoke(ctx);
		 		}
	}
	
	/**
	 * Writes the amount paid through the bean after the same security and transaction setup as the
	 * other setters.
	 */
	public  void setAmountPaid(double amountPaid){
		TraceEjb.interp.log(BasicLevel.DEBUG,"");
				EJBInvocation inv=new EJBInvocation();
				inv.methodPermissionSignature = "";
				// An Object array cannot hold a primitive, so the value is boxed first; for
				// example, 125.5 becomes a Double of 125.5 in arguments[0].
				inv.arguments = new Object[] {new Double(amountPaid)};
				RequestCtx ctx=preInvoke(2);
				try{
					JEntityContext  ic=bs.getICtx(ctx.currTx,true);
					JOnASReservationEJB_632073491Bean  bn=(JOnASReservationEJB_632073491Bean )ic.getInstance();
					inv.bean=bn;
					checkSecurity(inv);
					ctx.bmcalled=true;
					 bn.setAmountPaid(amountPaid);
				}
				catch(EJBException e){
					ctx.sysExc=e;
					throw e;
				}
				catch(RuntimeException e){
					ctx.sysExc=e;
					throw new EJBException("RuntimeException thrown by an enterprise Bean",e);
				}
				catch(Error e){
					ctx.sysExc=e;
					throw new EJBException("Error thrown by an enterprise Bean"+e);
				}
				catch(RemoteException e){
					ctx.sysExc=e;
					throw new EJBException("Remote Exception raised:",e);
				}
				finally{
					postInvoke(ctx);
		 		}
	}
	
	/**
	 * Returns the bean's cruise as a CruiseLocal. This differs from jonasGetCruise, which returns
	 * the coherence-helper type.
	 */
	public  CruiseLocal getCruise(){
		TraceEjb.interp.log(BasicLevel.DEBUG,"");
				EJBInvocation inv=new EJBInvocation();
				inv.methodPermissionSignature = "";
				inv.arguments = new Object[] {};
				RequestCtx ctx=preInvoke(2);
				try{
					JEntityContext  ic=bs.getICtx(ctx.currTx,true);
					JOnASReservationEJB_632073491Bean  bn=(JOnASReservationEJB_632073491Bean )ic.getInstance();
					inv.bean=bn;
					checkSecurity(inv);
					ctx.bmcalled=true;
					return  bn.getCruise();
				}
				catch(EJBException e){
					ctx.sysExc=e;
					throw e;
				}
				catch(RuntimeException e){
					ctx.sysExc=e;
					throw new EJBException("RuntimeException thrown by an enterprise Bean",e);
				}
				catch(Error e){
					ctx.sysExc=e;
					throw new EJBException("Error thrown by an enterprise Bean"+e);
				}
				catch(RemoteException e){
					ctx.sysExc=e;
					throw new EJBException("Remote Exception raised:",e);
				}
				finally{
					postInvoke(ctx);
		 		}
	}
	
	/**
	 * Hands the cruise to the bean's setter. Any change to the reverse side of the link is up to
	 * the bean, since this proxy only delegates.
	 */
	public  void setCruise(CruiseLocal cruise){
		TraceEjb.interp.log(BasicLevel.DEBUG,"");
				EJBInvocation inv=new EJBInvocation();
				inv.methodPermissionSignature = "";
				inv.arguments = new Object[] {cruise};
				RequestCtx ctx=preInvoke(2);
				try{
					JEntityContext  ic=bs.getICtx(ctx.currTx,true);
					JOnASReservationEJB_632073491Bean  bn=(JOnASReservationEJB_632073491Bean )ic.getInstance();
					inv.bean=bn;
					checkSecurity(inv);
					ctx.bmcalled=true;
					 bn.setCruise(cruise);
				}
				catch(EJBException e){
					ctx.sysExc=e;
					throw e;
				}
				catch(RuntimeException e){
					ctx.sysExc=e;
					throw new EJBException("RuntimeException thrown by an enterprise Bean",e);
				}
				catch(Error e){
					ctx.sysExc=e;
					throw new EJBException("Error thrown by an enterprise Bean"+e);
				}
				catch(RemoteException e){
					ctx.sysExc=e;
					throw new EJBException("Remote Exception raised:",e);
				}
				finally{
					postInvoke(ctx);
		 		}
	}
	
	/**
	 * Returns the Set produced by the bean's getCabins. This method passes it back as is, without
	 * copying or wrapping it.
	 */
	public  Set getCabins(){
		TraceEjb.interp.log(BasicLevel.DEBUG,"");
				EJBInvocation inv=new EJBInvocation();
				inv.methodPermissionSignature = "";
				inv.arguments = new Object[] {};
				RequestCtx ctx=preInvoke(2);
				try{
					JEntityContext  ic=bs.getICtx(ctx.currTx,true);
					JOnASReservationEJB_632073491Bean  bn=(JOnASReservationEJB_632073491Bean )ic.getInstance();
					inv.bean=bn;
					checkSecurity(inv);
					ctx.bmcalled=true;
					return  bn.getCabins();
				}
				catch(EJBException e){
					ctx.sysExc=e;
					throw e;
				}
				catch(RuntimeException e){
					ctx.sysExc=e;
					throw new EJBException("RuntimeException thrown by an enterprise Bean",e);
				}
				catch(Error e){
					ctx.sysExc=e;
					throw new EJBException("Error thrown by an enterprise Bean"+e);
				}
				catch(RemoteException e){
					ctx.sysExc=e;
					throw new EJBException("Remote Exception raised:",e);
				}
				finally{
					postInvoke(ctx);
		 		}
	}
	
	/**
	 * Passes the caller's Set to the bean unchanged. The same reference is also recorded in the
	 * invocation arguments for the security check.
	 */
	public  void setCabins(Set cabins){
		TraceEjb.interp.log(BasicLevel.DEBUG,"");
				EJBInvocation inv=new EJBInvocation();
				inv.methodPermissionSignature = "";
				inv.arguments = new Object[] {cabins};
				RequestCtx ctx=preInvoke(2);
				try{
					JEntityContext  ic=bs.getICtx(ctx.currTx,true);
					JOnASReservationEJB_632073491Bean  bn=(JOnASReservationEJB_632073491Bean )ic.getInstance();
					inv.bean=bn;
					checkSecurity(inv);
					ctx.bmcalled=true;
					 bn.setCabins(cabins);
				}
				catch(EJBException e){
					ctx.sysExc=e;
					throw e;
				}
				catch(RuntimeException e){
					ctx.sysExc=e;
					throw new EJBException("RuntimeException thrown by an enterprise Bean",e);
				}
				catch(Error e){
					ctx.sysExc=e;
					throw new EJBException("Error thrown by an enterprise Bean"+e);
				}
				catch(RemoteException e){
					ctx.sysExc=e;
					throw new EJBException("Remote Exception raised:",e);
				}
				finally{
					postInvoke(ctx);
		 		}
	}
	
	/**
	 * Returns the bean's customer Set through the standard request frame, looking up the instance
	 * context with true, like the other accessors.
	 */
	public  Set getCustomers(){
		TraceEjb.interp.log(BasicLevel.DEBUG,"");
				EJBInvocation inv=new EJBInvocation();
				inv.methodPermissionSignature = "";
				inv.arguments = new Object[] {};
				RequestCtx ctx=preInvoke(2);
				try{
					JEntityContext  ic=bs.getICtx(ctx.currTx,true);
					JOnASReservationEJB_632073491Bean  bn=(JOnASReservationEJB_632073491Bean )ic.getInstance();
					inv.bean=bn;
					checkSecurity(inv);
					ctx.bmcalled=true;
					return  bn.getCustomers();
				}
				catch(EJBException e){
					ctx.sysExc=e;
					throw e;
				}
				catch(RuntimeException e){
					ctx.sysExc=e;
					throw new EJBException("RuntimeException thrown by an enterprise Bean",e);
				}
				catch(Error e){
					ctx.sysExc=e;
					throw new EJBException("Error thrown by an enterprise Bean"+e);
				}
				catch(RemoteException e){
					ctx.sysExc=e;
					throw new EJBException("Remote Exception raised:",e);
				}
				finally{
					postInvoke(ctx);
		 		}
	}
	
	/**
	 * Replaces the customers through the bean's setter. A failure in the bean ends up as an
	 * EJBException, with the cause kept unless it was an Error.
	 */
	public  void setCustomers(Set customers){
		TraceEjb.interp.log(BasicLevel.DEBUG,"");
				EJBInvocation inv=new EJBInvocation();
				inv.methodPermissionSignature = "";
				inv.arguments = new Object[] {customers};
				RequestCtx ctx=preInvoke(2);
				try{
					JEntityContext  ic=bs.getICtx(ctx.currTx,true);
					JOnASReservationEJB_632073491Bean  bn=(JOnASReservationEJB_632073491Bean )ic.getInstance();
					inv.bean=bn;
					checkSecurity(inv);
					ctx.bmcalled=true;
					 bn.setCustomers(customers);
				}
				catch(EJBException e){
					ctx.sysExc=e;
					throw e;
				}
				catch(RuntimeException e){
					ctx.sysExc=e;
					throw new EJBException("RuntimeException thrown by an enterprise Bean",e);
				}
				catch(Error e){
					ctx.sysExc=e;
					throw new EJBException("Error thrown by an enterprise Bean"+e);
				}
				catch(RemoteException e){
					ctx.sysExc=e;
					throw new EJBException("Remote Exception raised:",e);
				}
				finally{
					postInvoke(ctx);
		 		}
	}
	
	/**
	 * Unlike the accessors, this method never loads the bean instance or puts it on the
	 * invocation. It only marks the instance context as removed inside the request frame.
	 */
	public  void remove() throws RemoveException{
		TraceEjb.interp.log(BasicLevel.DEBUG,"");
				EJBInvocation inv=new EJBInvocation();
				inv.methodPermissionSignature = "";
				inv.arguments = new Object[] {};
				RequestCtx ctx=preInvoke(2);
				try{
					// Security is checked before the context lookup here, so a refused remove
					// never reaches bs.
					checkSecurity(inv);
					JEntityContext  ic=bs.getICtx(ctx.currTx,false);
					ctx.bmcalled=true;
					// Removal is recorded on the instance context rather than through a bean
					// method.
					ic.setRemoved();
				}
				catch(EJBException e){
					ctx.sysExc=e;
					throw e;
				}
				catch(RuntimeException e){
					ctx.sysExc=e;
					throw new EJBException("RuntimeException thrown by an enterprise Bean",e);
				}
				catch(Error e){
					ctx.sysExc=e;
					throw new EJBException("Error thrown by an enterprise Bean"+e);
				}
				catch(RemoteException e){
					ctx.sysExc=e;
					throw new EJBException("Remote Exception raised:",e);
				}
				finally{
					postInvoke(ctx);
		 		}
	}
	
	/**
	 * The base key is a PName, and the local home, cast to Coder, encodes it into the key returned
	 * to callers. Any exception, including a ClassCastException from either cast, is logged at
	 * error level and rethrown as an EJBException.
	 */
	public  Object getPrimaryKey() {
		try{
			return ((Coder)getEJBLocalHome()).encode((PName)super.getPrimaryKey());
		}
		catch(Exception e){
			TraceEjb.interp.log(BasicLevel.ERROR,"Impossible to translate the PName in Primary key",e);
			throw new EJBException("Impossible to translate the PName in Primary key",e);
		}
	}
	
	/**
	 * Returns the raw PName required by PObject, without encoding it. A key that is not a PName
	 * fails here with an uncaught ClassCastException.
	 */
	public  PName getPName(){
		
		return (PName) super.getPrimaryKey();
	
	}
	
	// customers field helpers
	
	
	public  Set jonasGetCustomers(){
		// Reads the customer relation through the bean's jonas-level getter, using preInvoke(3)
		// and a false context lookup in place of the business-method settings.
		TraceEjb.interp.log(BasicLevel.DEBUG,"");
			Object resultC =null;
				RequestCtx ctx=preInvoke(3); 
				try{
					JEntityContext  ic=bs.getICtx(ctx.currTx,false);
					// The invocation is built after the context lookup and carries only the bean,
					// with no arguments or signature set.
					EJBInvocation inv=new EJBInvocation();
					JOnASReservationEJB_632073491Bean bn=(JOnASReservationEJB_632073491Bean )ic.getInstance();
					inv.bean=bn;
					checkSecurity(inv);
					ctx.bmcalled=true;
					// The Set comes straight from the bean's helper, and postInvoke still runs in
					// the finally block before the caller gets it.
					return bn.jonasGetCustomers();
				}
				catch(EJBException e){
					ctx.sysExc=e;
					throw e;
				}
				catch(RuntimeException e){
					ctx.sysExc=e;
					throw new EJBException("RuntimeException thrown by an enterprise Bean",e);
				}
				catch(Error e){
					ctx.sysExc=e;
					throw new EJBException("Error thrown by an enterprise Bean"+e);
				}
				catch(RemoteException e){
					ctx.sysExc=e;
					throw new EJBException("Remote Exception raised:",e);
				}
				finally{
					postInvoke(ctx); 
		 		}
	
	}
	
	
	public  void jonasSetCustomers(Set  value) {
			// Replaces the whole customer relation with the given Set through the bean's helper,
			// inside the same request frame as the getter.
			TraceEjb.interp.log(BasicLevel.DEBUG,"");
						RequestCtx ctx=preInvoke(3); 
						try{
							JEntityContext  ic=bs.getICtx(ctx.currTx,false);
							EJBInvocation inv=new EJBInvocation();
							JOnASReservationEJB_632073491Bean bn=(JOnASReservationEJB_632073491Bean)ic.getInstance();
							inv.bean=bn;
							checkSecurity(inv);
							// As in every method here, the flag is set only once checkSecurity has
							// returned.
							ctx.bmcalled=true;
							bn.jonasSetCustomers(value);
						}
						catch(EJBException e){
							ctx.sysExc=e;
							throw e;
						}
						catch(RuntimeException e){
							ctx.sysExc=e;
							throw new EJBException("RuntimeException thrown by an enterprise Bean",e);
						}
						catch(Error e){
							ctx.sysExc=e;
							throw new EJBException("Error thrown by an enterprise Bean"+e);
						}
						catch(RemoteException e){
							ctx.sysExc=e;
							throw new EJBException("Remote Exception raised:",e);
						}
						finally{
							postInvoke(ctx); 
				 		}
		
	}
	
	public  void jonasAddCustomers(JOnASCustomerEJBCoherenceHelper  customers_E) {
		// Adds a single customer, given as its coherence helper, to the relation by delegating to
		// the bean's jonasAddCustomers.
		TraceEjb.interp.log(BasicLevel.DEBUG,"");
					RequestCtx ctx=preInvoke(3); 
					try{
						JEntityContext  ic=bs.getICtx(ctx.currTx,false);
						EJBInvocation inv=new EJBInvocation();
						JOnASReservationEJB_632073491Bean bn=(JOnASReservationEJB_632073491Bean)ic.getInstance();
						inv.bean=bn;
						checkSecurity(inv);
						ctx.bmcalled=true;
						// The helper object is passed through unchanged, and handling of null or
						// duplicates is left to the bean.
						bn.jonasAddCustomers(customers_E);
					}
					catch(EJBException e){
						ctx.sysExc=e;
						throw e;
					}
					catch(RuntimeException e){
						ctx.sysExc=e;
						throw new EJBException("RuntimeException thrown by an enterprise Bean",e);
					}
					catch(Error e){
						ctx.sysExc=e;
						throw new EJBException("Error thrown by an enterprise Bean"+e);
					}
					catch(RemoteException e){
						ctx.sysExc=e;
						throw new EJBException("Remote Exception raised:",e);
					}
					finally{
						postInvoke(ctx); 
			 		}
	
	}
	
	public  void jonasRemoveCustomers(JOnASCustomerEJBCoherenceHelper  customers_E){
		// Removes a single customer helper from the relation through the bean. It has the same
		// frame and exception mapping as jonasAddCustomers.
		TraceEjb.interp.log(BasicLevel.DEBUG,"");
					RequestCtx ctx=preInvoke(3); 
					try{
						JEntityContext  ic=bs.getICtx(ctx.currTx,false);
						EJBInvocation inv=new EJBInvocation();
						JOnASReservationEJB_632073491Bean bn=(JOnASReservationEJB_632073491Bean)ic.getInstance();
						inv.bean=bn;
						checkSecurity(inv);
						ctx.bmcalled=true;
						// Any failure inside the bean's removal is stored in ctx.sysExc before
						// being rethrown, so postInvoke sees it.
						bn.jonasRemoveCustomers(customers_E);
					}
					catch(EJBException e){
						ctx.sysExc=e;
						throw e;
					}
					catch(RuntimeException e){
						ctx.sysExc=e;
						throw new EJBException("RuntimeException thrown by an enterprise Bean",e);
					}
					catch(Error e){
						ctx.sysExc=e;
						throw new EJBException("Error thrown by an enterprise Bean"+e);
					}
					catch(RemoteException e){
						ctx.sysExc=e;
						throw new EJBException("Remote Exception raised:",e);
					}
					finally{
						postInvoke(ctx); 
			 		}
	
	
	}
	
	
	public  Set jonasGetCabins(){
		// Returns the cabin relation from the bean's jonas-level getter rather than the business
		// getCabins, with the context looked up using false.
		TraceEjb.interp.log(BasicLevel.DEBUG,"");
			Object resultC =null;
				RequestCtx ctx=preInvoke(3); 
				try{
					JEntityContext  ic=bs.getICtx(ctx.currTx,false);
					EJBInvocation inv=new EJBInvocation();
					JOnASReservationEJB_632073491Bean bn=(JOnASReservationEJB_632073491Bean )ic.getInstance();
					inv.bean=bn;
					checkSecurity(inv);
					ctx.bmcalled=true;
					// The bean's Set is returned directly. The finally block runs postInvoke after
					// the return value is computed and before control leaves the method.
					return bn.jonasGetCabins();
				}
				catch(EJBException e){
					ctx.sysExc=e;
					throw e;
				}
				catch(RuntimeException e){
					ctx.sysExc=e;
					throw new EJBException("RuntimeException thrown by an enterprise Bean",e);
				}
				catch(Error e){
					ctx.sysExc=e;
					throw new EJBException("Error thrown by an enterprise Bean"+e);
				}
				catch(RemoteException e){
					ctx.sysExc=e;
					throw new EJBException("Remote Exception raised:",e);
				}
				finally{
					postInvoke(ctx); 
		 		}
	
	}
	
	
	public  void jonasSetCabins(Set  value) {
			// Replaces the cabin relation with the given Set through the bean's helper. Like the
			// other jonas* setters, it builds no argument array for the invocation.
			TraceEjb.interp.log(BasicLevel.DEBUG,"");
						RequestCtx ctx=preInvoke(3); 
						try{
							JEntityContext  ic=bs.getICtx(ctx.currTx,false);
							EJBInvocation inv=new EJBInvocation();
							JOnASReservationEJB_632073491Bean bn=(JOnASReservationEJB_632073491Bean)ic.getInstance();
							inv.bean=bn;
							checkSecurity(inv);
							ctx.bmcalled=true;
							bn.jonasSetCabins(value);
						}
						catch(EJBException e){
							ctx.sysExc=e;
							throw e;
						}
						catch(RuntimeException e){
							ctx.sysExc=e;
							throw new EJBException("RuntimeException thrown by an enterprise Bean",e);
						}
						catch(Error e){
							ctx.sysExc=e;
							throw new EJBException("Error thrown by an enterprise Bean"+e);
						}
						catch(RemoteException e){
							ctx.sysExc=e;
							throw new EJBException("Remote Exception raised:",e);
						}
						finally{
							postInvoke(ctx); 
				 		}
		
	}
	
	public  void jonasAddCabins(JOnASCabinEJBCoherenceHelper  cabins_E) {
		// Adds one cabin, given as its coherence helper, to the relation by delegating to the bean
		// inside the preInvoke(3) frame.
		TraceEjb.interp.log(BasicLevel.DEBUG,"");
					RequestCtx ctx=preInvoke(3); 
					try{
						JEntityContext  ic=bs.getICtx(ctx.currTx,false);
						EJBInvocation inv=new EJBInvocation();
						JOnASReservationEJB_632073491Bean bn=(JOnASReservationEJB_632073491Bean)ic.getInstance();
						inv.bean=bn;
						checkSecurity(inv);
						ctx.bmcalled=true;
						// The cabin helper goes to the bean as given, and this proxy does no
						// checks of its own before delegating.
						bn.jonasAddCabins(cabins_E);
					}
					catch(EJBException e){
						ctx.sysExc=e;
						throw e;
					}
					catch(RuntimeException e){
						ctx.sysExc=e;
						throw new EJBException("RuntimeException thrown by an enterprise Bean",e);
					}
					catch(Error e){
						ctx.sysExc=e;
						throw new EJBException("Error thrown by an enterprise Bean"+e);
					}
					catch(RemoteException e){
						ctx.sysExc=e;
						throw new EJBException("Remote Exception raised:",e);
					}
					finally{
						postInvoke(ctx); 
			 		}
	
	}
	
	public  void jonasRemoveCabins(JOnASCabinEJBCoherenceHelper  cabins_E){
		// Removes one cabin helper from the relation through the bean, mirroring jonasAddCabins
		// step for step.
		TraceEjb.interp.log(BasicLevel.DEBUG,"");
					RequestCtx ctx=preInvoke(3); 
					try{
						JEntityContext  ic=bs.getICtx(ctx.currTx,false);
						EJBInvocation inv=new EJBInvocation();
						JOnASReservationEJB_632073491Bean bn=(JOnASReservationEJB_632073491Bean)ic.getInstance();
						inv.bean=bn;
						checkSecurity(inv);
						ctx.bmcalled=true;
						// The delegation happens only after the context lookup and security check
						// succeed, and any failure is mapped to an EJBException.
						bn.jonasRemoveCabins(cabins_E);
					}
					catch(EJBException e){
						ctx.sysExc=e;
						throw e;
					}
					catch(RuntimeException e){
						ctx.sysExc=e;
						throw new EJBException("RuntimeException thrown by an enterprise Bean",e);
					}
					catch(Error e){
						ctx.sysExc=e;
						throw new EJBException("Error thrown by an enterprise Bean"+e);
					}
					catch(RemoteException e){
						ctx.sysExc=e;
						throw new EJBException("Remote Exception raised:",e);
					}
					finally{
						postInvoke(ctx); 
			 		}
	
	
	}
	
	
	public  JOnASCruiseEJBCoherenceHelper jonasGetCruise(){
		// Returns the cruise link as a JOnASCruiseEJBCoherenceHelper taken from the bean's
		// jonas-level getter, not as the CruiseLocal that getCruise returns.
		TraceEjb.interp.log(BasicLevel.DEBUG,"");
			Object resultC =null;
				RequestCtx ctx=preInvoke(3); 
				try{
					JEntityContext  ic=bs.getICtx(ctx.currTx,false);
					EJBInvocation inv=new EJBInvocation();
					JOnASReservationEJB_632073491Bean bn=(JOnASReservationEJB_632073491Bean )ic.getInstance();
					inv.bean=bn;
					checkSecurity(inv);
					ctx.bmcalled=true;
					// The bean's helper value is returned unchanged, and a null from the bean
					// reaches the caller as null.
					return bn.jonasGetCruise();
				}
				catch(EJBException e){
					ctx.sysExc=e;
					throw e;
				}
				catch(RuntimeException e){
					ctx.sysExc=e;
					throw new EJBException("RuntimeException thrown by an enterprise Bean",e);
				}
				catch(Error e){
					ctx.sysExc=e;
					throw new EJBException("Error thrown by an enterprise Bean"+e);
				}
				catch(RemoteException e){
					ctx.sysExc=e;
					throw new EJBException("Remote Exception raised:",e);
				}
				finally{
					postInvoke(ctx); 
		 		}
	
	}
	
	
	public  void jonasSetCruise(JOnASCruiseEJBCoherenceHelper  value) {
			// Sets the cruise link from a coherence helper through the bean. It shares
			// preInvoke(3), the false context lookup and the exception mapping with the other
			// relationship helpers.
			TraceEjb.interp.log(BasicLevel.DEBUG,"");
						RequestCtx ctx=preInvoke(3); 
						try{
							JEntityContext  ic=bs.getICtx(ctx.currTx,false);
							EJBInvocation inv=new EJBInvocation();
							JOnASReservationEJB_632073491Bean bn=(JOnASReservationEJB_632073491Bean)ic.getInstance();
							inv.bean=bn;
							checkSecurity(inv);
							ctx.bmcalled=true;
							// The bean receives the helper value exactly as passed, and postInvoke
							// closes the request afterwards whether or not this call succeeds.
							bn.jonasSetCruise(value);
						}
						catch(EJBException e){
							ctx.sysExc=e;
							throw e;
						}
						catch(RuntimeException e){
							ctx.sysExc=e;
							throw new EJBException("RuntimeException thrown by an enterprise Bean",e);
						}
						catch(Error e){
							ctx.sysExc=e;
							throw new EJBException("Error thrown by an enterprise Bean"+e);
						}
						catch(RemoteException e){
							ctx.sysExc=e;
							throw new EJBException("Remote Exception raised:",e);
						}
						finally{
							postInvoke(ctx); 
				 		}
		
	}
	


}
