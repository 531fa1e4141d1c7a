// Stand-in for JOnAS 4's JEntityFactory (the JOnAS EJB container, not served): the factory of one
// entity bean: its pool of instances, the identity map from PName to entity switch, its homes.
package org.objectweb.jonas_ejb.container;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.transaction.Transaction;
import javax.transaction.TransactionManager;

import org.objectweb.jonas_ejb.deployment.api.EntityDesc;
import org.objectweb.jorm.api.PClassMapping;
import org.objectweb.jorm.api.PException;
import org.objectweb.jorm.naming.api.PName;

public abstract class JEntityFactory {
    private static final TransactionManager TM = new org.objectweb.jotm.Current();

    EntityDesc dd;
    private JContainer container;
    private Class beanClass;
    private JEntityLocalHome localHome;
    private JEntityHome home;
    private final Map switches = new HashMap();
    private final List pool = new ArrayList();

    /** Loads the bean class and makes the homes the descriptor names. */
    void init(JContainer container) throws Exception {
        this.container = container;
        beanClass = Class.forName(dd.get("bean"));
        if (dd.get("localHome") != null) {
            localHome = (JEntityLocalHome) Class.forName(dd.get("localHome"))
                    .getConstructor(EntityDesc.class, JEntityFactory.class).newInstance(dd, this);
        }
        if (dd.get("home") != null) {
            home = (JEntityHome) Class.forName(dd.get("home"))
                    .getConstructor(EntityDesc.class, JEntityFactory.class).newInstance(dd, this);
        }
    }

    public EntityDesc getEntityDesc() {
        return dd;
    }

    public JContainer getContainer() {
        return container;
    }

    public JEntityLocalHome getLocalHome() {
        return localHome;
    }

    public JEntityHome getHome() {
        return home;
    }

    public TransactionManager getTransactionManager() {
        return TM;
    }

    /** A new entity switch, bound to no identity yet: a JORM binding of this class. */
    public JEntitySwitch getJEntitySwitch() {
        try {
            JEntitySwitch es = (JEntitySwitch) ((PClassMapping) this).createPBinding();
            es.bf = this;
            return es;
        } catch (PException e) {
            throw new EJBException("Cannot create an entity switch", e);
        }
    }

    /** An instance context from the pool, or a new one with a new bean instance. */
    public synchronized JEntityContext getJContext(JEntitySwitch es) {
        JEntityContext ctx;
        if (pool.isEmpty()) {
            try {
                EntityBean instance = (EntityBean) beanClass.getConstructor().newInstance();
                ctx = new JEntityContext(this, instance);
                instance.setEntityContext(ctx);
            } catch (Exception e) {
                throw new EJBException("Cannot create an instance of " + beanClass, e);
            }
        } else {
            ctx = (JEntityContext) pool.remove(pool.size() - 1);
        }
        // This stub never calls ejbActivate when an instance takes an identity. JOnAS follows the
        // EJB entity life cycle and calls it before an instance serves an existing identity.
        ctx.setEntitySwitch(es);
        return ctx;
    }

    public synchronized void releaseJContext(JEntityContext ctx) {
        // This stub never calls ejbPassivate. JOnAS follows the EJB entity life cycle and
        // passivates an instance before it leaves a live identity for the pool.
        ctx.setEntitySwitch(null);
        pool.add(ctx);
    }

    /** The switch of the identity pk, or null when none is in memory. */
    public synchronized JEntitySwitch existEJB(Object pk) {
        return (JEntitySwitch) switches.get(pk);
    }

    /** The switch of the identity pk, made when none is in memory. */
    public synchronized JEntitySwitch getEJB(Object pk) {
        JEntitySwitch es = existEJB(pk);
        if (es == null) {
            es = getJEntitySwitch();
            bindEJB((PName) pk, es);
        }
        return es;
    }

    public synchronized void bindEJB(PName pk, JEntitySwitch es) {
        es.pk = pk;
        switches.put(pk, es);
    }

    /**
     * Gives the switch of a bean being created its identity pk; its instance stays bound to it
     * until the creation ends. Returns true when the identity was new in memory.
     */
    public synchronized boolean rebindEJB(Transaction tx, JEntityContext ctx, PName pk) {
        JEntitySwitch es = ctx.getEntitySwitch();
        es.pk = pk;
        es.ictx = ctx;
        es.enter();
        es.loaded = true;
        return switches.put(pk, es) == null;
    }

    public synchronized void removeEJB(PName pk) {
        switches.remove(pk);
    }

    /** Nothing to flush: each call stores its state when it ends. */
    public void syncForFind(Transaction tx) {
    }

    public void dummyFinderException(boolean dummy) {
    }
}
