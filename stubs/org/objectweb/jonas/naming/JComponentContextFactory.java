// Stand-in for the JOnAS naming service (not served): an in-memory JNDI context, shared by the
// whole JVM, where the server binds each local home as java:comp/env/ejb/<Bean>HomeLocal.
package org.objectweb.jonas.naming;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Hashtable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.OperationNotSupportedException;
import javax.naming.spi.InitialContextFactory;

public class JComponentContextFactory implements InitialContextFactory {
    private static final Map BINDINGS = new ConcurrentHashMap();

    public Context getInitialContext(final Hashtable environment) {
        return (Context) Proxy.newProxyInstance(Context.class.getClassLoader(), new Class[] {Context.class},
                new InvocationHandler() {
                    public Object invoke(Object proxy, Method method, Object[] args) throws Exception {
                        String op = method.getName();
                        String name = args != null && args.length > 0 ? String.valueOf(args[0]) : null;
                        // A lookup of the empty name throws NameNotFoundException here unless
                        // something was bound under it, while the JNDI Context contract returns a
                        // new instance of the context.
                        if (op.equals("lookup")) {
                            Object o = BINDINGS.get(name);
                            if (o == null) {
                                throw new NameNotFoundException(name + " not bound");
                            }
                            return o;
                        } else if (op.equals("bind") || op.equals("rebind")) {
                            // bind replaces an existing binding just as rebind does, whereas the
                            // JNDI Context contract has bind throw NameAlreadyBoundException.
                            BINDINGS.put(name, args[1]);
                            return null;
                        } else if (op.equals("unbind")) {
                            BINDINGS.remove(name);
                            return null;
                        } else if (op.equals("close")) {
                            return null;
                        } else if (op.equals("getEnvironment")) {
                            return environment;
                        } else if (op.equals("equals")) {
                            return Boolean.valueOf(proxy == args[0]);
                        } else if (op.equals("hashCode")) {
                            return Integer.valueOf(System.identityHashCode(proxy));
                        } else if (op.equals("toString")) {
                            return "in-memory JNDI context";
                        }
                        throw new OperationNotSupportedException(op);
                    }
                });
    }
}
