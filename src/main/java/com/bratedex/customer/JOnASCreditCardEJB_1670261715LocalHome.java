/*
 * Implements the local home of the credit-card entity bean on the container. create, the two
 * finders and remove share one pattern: preInvoke, a context from the factory bf, a security check
 * on an EJBInvocation, the bean call, binding the context to an entity switch, and postInvoke in a
 * finally block. Keys pass between the bean's Integer form and the persistence layer's PName
 * through decode and encode, which use the factory's binder. A flag ok records whether a switch
 * took the context; if it is still false at the end, the context goes back to the factory.
 */
package com.bratedex.customer;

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

public class JOnASCreditCardEJB_1670261715LocalHome extends JEntityLocalHome
    implements Coder, PObjectHome, CreditCardHomeLocal {
    
    public static final String JONAS_VERSION = "4.3.4" ;
    
    /**
     * Both arguments go to the superclass, and the factory then becomes the bf that every method
     * below reads.
     */
    public JOnASCreditCardEJB_1670261715LocalHome(EntityDesc desc, JEntityFactory bf) {
        super(desc,bf);
    }

    
    /**
     * Creates the entity and returns the local object of a new switch bound under the key that the
     * bean's create step returns.
     */
    public CreditCardLocal create (java.util.Date expirationDate, java.lang.String cardNumber, java.lang.String cardType, java.lang.String nameOnCard) throws CreateException
    {
        // trace
        TraceEjb.interp.log(BasicLevel.DEBUG,"");
    
        EJBInvocation invocation = new EJBInvocation();
        invocation.methodPermissionSignature = "";
            
    
        invocation.arguments = new Object[] {expirationDate, cardNumber, cardType, nameOnCard};
        RequestCtx ctx = preInvoke(2);
        JEntityFactory bf = this.bf;
        JEntityContext ctx_EJBContext = null;
        boolean ok = false;
        JOnASCreditCardEJB_1670261715Bean bean = null;
        PName pk = null;
        JEntitySwitch ret = null;
        boolean success = false;
        try {
            // The switch is fetched before the context so the context can be tied to it before the
            // bean instance is taken from it.
            ret = bf.getJEntitySwitch();
            ctx_EJBContext = bf.getJContext(ret);
            ctx_EJBContext.setEntitySwitch(ret);
            bean = (JOnASCreditCardEJB_1670261715Bean) ctx_EJBContext.getInstance();
            invocation.bean = bean;
                checkSecurity(invocation);
            // _ejbCreate returns the key already as a PName, ready to bind in the factory without
            // decode.
            pk = bean._ejbCreate(expirationDate, cardNumber, cardType, nameOnCard);
            ctx_EJBContext.setState(2);
            // The result of rebindEJB is kept so that a failing ejbPostCreate undoes the binding
            // only if it was made.
            success = bf.rebindEJB(ctx.currTx,ctx_EJBContext,pk);
            ctx.bmcalled = true;
            try {
                // ejbPostCreate runs after the key is bound, so the bean already has its identity
                // here.
                bean.ejbPostCreate(expirationDate, cardNumber, cardType, nameOnCard);
                } catch (EJBException ejbe) {
                // remove the bean from the factory if it was bound
                if (success)
                bf.removeEJB(pk);
                throw ejbe;
            }
            // Binding the context to the current transaction hands it to the switch, which is why
            // ok turns true just after and the finally block skips the release.
            ret.bindICtx(ctx.currTx,ctx_EJBContext);
            ok = true;
            ctx_EJBContext.setNewInstance();
            return (CreditCardLocal)ret.getLocal();
        }
        catch (AccessLocalException ae) {
        // AccessLocalException is a subclass of EJBException, so this catch must come before the
        // general one; unlike the others, it leaves ctx.sysExc unset.
        throw new EJBException("Security Exception thrown by an enterprise Bean", ae);
        }    
            
        catch (EJBException ee) { 
            // The exception is stored on the request context before rethrowing, so postInvoke in
            // the finally block sees it.
            ctx.sysExc = ee; 
            throw ee; 
        }
        catch (RuntimeException re) { 
            ctx.sysExc = re; 
            throw new EJBException("RuntimeException thrown by an enterprise Bean", re);
        }
        catch (Error err) { 
            ctx.sysExc = err;
            throw new EJBException("Error thrown by an enterprise Bean"+ err);
        }
        catch (RemoteException re) {
            ctx.sysExc = re;
            throw new EJBException("Remote Exception raised:", re);
        } finally {
            // if ejbCreate failed and context allocated, release context
            if (!ok && ctx_EJBContext != null)  bf.releaseJContext(ctx_EJBContext);

            
            // postInvoke runs on every path, after any release of the context.
            postInvoke(ctx);
        }   
        
    
    }


    public CreditCardLocal findByPrimaryKey (java.lang.Object pk1) throws FinderException
    {
        // trace
        TraceEjb.interp.log(BasicLevel.DEBUG,"");
    
        EJBInvocation invocation = new EJBInvocation();
        invocation.methodPermissionSignature = "";
            
    
        invocation.arguments = new Object[] {pk1};
        RequestCtx ctx = preInvoke(2);
        JEntityFactory bf = this.bf;
        JEntityContext ctx_EJBContext = null;
        boolean ok = false;
        JEntitySwitch jes = null;
        JEntitySwitch ret = null;
        JOnASCreditCardEJB_1670261715Bean bean = null;
        try {
            // The context starts without a switch; the bean instance is needed first only so the
            // security check has a bean to inspect.
            ctx_EJBContext = bf.getJContext(null);
            bean = (JOnASCreditCardEJB_1670261715Bean) ctx_EJBContext.getInstance();
            invocation.bean = bean;
                checkSecurity(invocation);
            ret = bf.getJEntitySwitch();
            ctx_EJBContext.setEntitySwitch(ret);
            ctx_EJBContext.setState(4);
            ctx.bmcalled = true;
            // A null key decodes to the binder's null name rather than failing here.
            PName pk = decode(pk1);
            ctx_EJBContext.setState(2);
            // A switch already known for the key is reused, and the bean's finder is not called;
            // otherwise the finder runs with the raw Integer and the fresh switch is bound under
            // the key it returns.
            if ((jes = bf.existEJB(pk)) != null) {
                ret = jes;
                ctx_EJBContext.setEntitySwitch(ret);
            } else {
                pk = bean.ejbFindByPrimaryKey((java.lang.Integer) pk1);
                bf.bindEJB(pk,ret);
            }
            // tryBindICtx may decline the context; then ok stays false and the finally block
            // releases it, while the switch's local object is still returned.
            ok = ret.tryBindICtx(ctx.currTx,ctx_EJBContext);
            return (CreditCardLocal) ret.getLocal();
        }
        catch (EJBException ee) { 
            ctx.sysExc = ee; 
            throw ee; 
        }
        catch (RuntimeException re) { 
            ctx.sysExc = re; 
            throw new EJBException("RuntimeException thrown by an enterprise Bean", re);
        }
        catch (Error err) { 
            ctx.sysExc = err;
            throw new EJBException("Error thrown by an enterprise Bean"+ err);
        }
        catch (RemoteException re) {
            ctx.sysExc = re;
            throw new EJBException("Remote Exception raised:", re);
        }
        catch (PException pe) {
            // A PException from decoding the key is reported as a failed decode, wrapped in
            // EJBException.
            ctx.sysExc = pe;
            throw new EJBException("decoding PK failed", pe);
        } finally {
            // if the context was not bound, release it
            if (!ok && ctx_EJBContext != null)  bf.releaseJContext(ctx_EJBContext);

            
            postInvoke(ctx);
        }   
        
    
    }


    public java.util.Collection findAllCreditCards ()  throws FinderException
    {
        // trace
        TraceEjb.interp.log(BasicLevel.DEBUG,"");
    
        Collection ret = new Vector();
        boolean ok = false;
        EJBInvocation invocation = new EJBInvocation();
        invocation.methodPermissionSignature = "";
    
               
        invocation.arguments = new Object[] {};
        RequestCtx ctx = preInvoke(2);
        JEntityFactory bf = this.bf;
        JEntityContext ctx_EJBContext = null;
        JOnASCreditCardEJB_1670261715Bean bean = null;
        try {
            bf.syncForFind(ctx.currTx);
            ctx_EJBContext = bf.getJContext(null);
                bean = (JOnASCreditCardEJB_1670261715Bean) ctx_EJBContext.getInstance();
            invocation.bean = bean;
            checkSecurity(invocation);
            ctx_EJBContext.setState(4);
            ctx.bmcalled = true;
            // The finder returns PName keys, not Integers, so no decode is needed before the
            // factory lookup.
            Collection pkc = bean.ejbFindAllCreditCards();
            ctx_EJBContext.setState(2);
            Iterator i = pkc.iterator();
            while (i.hasNext()) {
                PName curr_pk = (PName)i.next();
                // A null or null-valued name adds a null element, so the result keeps the finder's
                // size and order: keys [a, null, b] give [local a, null, local b].
                if (curr_pk==null || curr_pk.isNull()) {
                        ret.add(null);
                } else {
                    JEntitySwitch jes = bf.getEJB(curr_pk); 
                    // Only the first switch that accepts the context takes it; after that, ok
                    // stops further offers. If none accept, including an empty result, the finally
                    // block releases the context.
                    if (!ok) ok = jes.tryBindICtx(ctx.currTx,ctx_EJBContext);
                    ret.add(jes.getLocal());
                }
            }
            return ret;
        }
        catch (AccessLocalException ae) {
        throw new EJBException("Security Exception thrown by an enterprise Bean", ae);
        }    
            
        catch (EJBException ee) { 
            ctx.sysExc = ee; 
            throw ee; 
        }
        catch (RuntimeException re) { 
            ctx.sysExc = re; 
            throw new EJBException("RuntimeException thrown by an enterprise Bean", re);
        }
        catch (Error err) { 
            ctx.sysExc = err;
            throw new EJBException("Error thrown by an enterprise Bean"+ err);
        }
        catch (RemoteException re) {
            ctx.sysExc = re;
            throw new EJBException("Remote Exception raised:", re);
        } finally {
            // if the context was not bound, release it
            if (!ok && ctx_EJBContext != null)  bf.releaseJContext(ctx_EJBContext);

            
            postInvoke(ctx);
        }   
        
    
    }


    /**
     * Removes the entity bean identified by the given primary key.
     */

    public void remove (Object pk1) throws RemoveException, EJBException {
        // Traces
        TraceEjb.interp.log(BasicLevel.DEBUG,"");

        EJBInvocation invocation = new EJBInvocation();
        invocation.methodPermissionSignature = "";


        invocation.arguments = new Object[] {pk1};
        // Find the bean
       
        RequestCtx ctx = preInvoke(2);
        JEntityFactory bf = this.bf;
        JEntityContext ctx_EJBContext = null;
        boolean ok = false;
        try {
            bf.dummyFinderException(true);
            ctx_EJBContext = bf.getJContext(null);
            
            JOnASCreditCardEJB_1670261715Bean bean = (JOnASCreditCardEJB_1670261715Bean) ctx_EJBContext.getInstance();
            invocation.bean = bean;
            checkSecurity(invocation);
            
            JEntitySwitch jes;
            // the bean is always looked up, even if it is already in memory
            java.lang.Integer i = (java.lang.Integer) pk1;
            // The key is cast to Integer before decoding, so a key of any other type raises
            // ClassCastException, which the RuntimeException handler wraps.
            PName pk = decode(i); 
            jes = bf.getEJB(pk);
            ctx_EJBContext.setEntitySwitch(jes);
            // The finder is called with the decoded PName; a FinderException from it becomes an
            // EJBException carrying only its text.
            bean.ejbFindByPrimaryKey(pk);
            // getICtx may return a different context from the one passed in, so the variable is
            // replaced and setRemoved and the finally block act on the returned one.
            ctx_EJBContext = jes.getICtx(ctx.currTx,ctx_EJBContext);
            
            // Once the switch holds the context, ok keeps the finally block from releasing it.
            ok = true;
            ctx.bmcalled = true;
            ctx_EJBContext.setRemoved();
        }
        catch (EJBException ee) { 
            ctx.sysExc = ee; 
            throw ee; 
        }
        catch (RuntimeException re) { 
            ctx.sysExc = re; 
            throw new EJBException("RuntimeException thrown by an enterprise Bean", re);
        }
        catch (Error err) { 
            ctx.sysExc = err;
            throw new EJBException("Error thrown by an enterprise Bean"+ err);
        }
        catch (RemoteException re) {
            ctx.sysExc = re;
            throw new EJBException("Remote Exception raised:", re);
        } catch (PException pe) {
            ctx.sysExc = pe;
            throw new EJBException("JORM PException thrown", pe);
        }
        catch (FinderException fe) {
            ctx.sysExc = fe;
            throw new EJBException(fe.toString());
        }
        finally {
            // if remove failed and context allocated, release context
            if (!ok && ctx_EJBContext != null)  bf.releaseJContext(ctx_EJBContext);
            postInvoke(ctx);
        }
    }


    /**
     * Each call builds a new local object tied to this home's factory.
     */
    public JEntityLocal createLocalObject() {
        return new JOnASCreditCardEJB_1670261715Local(bf);
    }


    /**
     * Turns an Integer key into the persistence layer's name; null maps to the binder's null name.
     */
    public PName decode(Object pk) throws PException , java.lang.UnsupportedOperationException  {
        if (pk == null ) {
            return ((PClassMapping)bf).getPBinder().getNull();
        }
        // A key that is not an Integer raises ClassCastException here, not PException.
        java.lang.Integer pk1 = (java.lang.Integer) pk;
        return ((PClassMapping) bf).getPBinder().decodeOint(pk1);
    }

    public Object encode(PName pn) 
    throws PException ,java.lang.UnsupportedOperationException {
        // The inverse of decode: a null reference or null name gives null, so decode(null)
        // followed by encode returns null.
        if (pn==null || pn.isNull()) {
            return null;
        }
        return ((PClassMapping) bf).getPBinder().encodeOint(pn);
    }

    /**
     * Looks up the switch for the name in the factory and returns its local object as a PObject.
     */
    public  PObject getPObject(PName pn) {
        return (PObject)bf.getEJB(pn).getLocal();
    }

}
