/*
 * A client-side RMI proxy for the customer home interface. Each home operation sends its arguments
 * through the inherited RemoteRef, then returns what the server replies or rethrows what it
 * raises. The first static block checks whether RemoteRef offers the reflective invoke(Remote,
 * Method, Object[], long); if it does, the block looks up the Method objects that the calls pass.
 * The useNewInvoke flag it sets chooses, on every call, between that single reflective call and
 * the older newCall, invoke and done sequence. The older sequence marshals arguments by hand and
 * names the operation by its index in the operations table. All state is static and fixed once
 * class initialization ends, so instances carry only their RemoteRef.
 */
package com.bratedex.customer;

import javax.ejb.EJBMetaData;
import javax.ejb.HomeHandle;

/**
 * Every method calls through the inherited field ref, which the RemoteRef constructor hands to
 * RemoteStub; the no-argument constructor leaves it unset.
 */
public final class JOnASCustomerEJB_936877869Home_Stub
    extends java.rmi.server.RemoteStub
    implements com.bratedex.customer.CustomerHomeRemote, java.rmi.Remote, javax.ejb.EJBHome
{
    /**
     * These Class caches are filled lazily by the null checks in the static block.
     * CustomerHomeRemote, Integer and EJBHome are each needed more than once, and on each later
     * lookup the cached field is reused instead of calling classForName again.
     */
    static java.lang.Class remoteRefClass;
    static java.lang.Class remoteClass;
    static java.lang.Class methodClass;
    static java.lang.Class objectArrayClass;
    static java.lang.Class customerHomeRemoteClass;
    static java.lang.Class integerClass;
    static java.lang.Class ejbHomeClass;
    static java.lang.Class objectClass;
    static java.lang.Class handleClass;

    static {
        // Any NoSuchMethodException in this block, whether from the first check or from a later
        // lookup, jumps to the catch. If the first check fails, useNewInvoke is never set true.
        try {
            java.lang.Class c1 = remoteRefClass != null ?
                                 remoteRefClass : (remoteRefClass = 
                                 classForName("java.rmi.server.RemoteRef"));
            // getMethod matches the declared parameter types exactly, so all four must agree with
            // RemoteRef.invoke's signature; the last one is long.class, not Long.
            java.lang.Class[] param = new java.lang.Class[4];
            param[ 0 ] = remoteClass != null ?
                         remoteClass : (remoteClass = 
                         classForName("java.rmi.Remote"));
            param[ 1 ] = methodClass != null ?
                         methodClass : (methodClass = 
                         classForName("java.lang.reflect.Method"));
            param[ 2 ] = objectArrayClass != null ?
                         objectArrayClass : (objectArrayClass = 
                         classForName("[Ljava.lang.Object;"));
            param[ 3 ] = long.class;
            c1.getMethod("invoke", param);
            // This is set only after the check succeeds. The Method lookups that follow are used
            // only on this reflective path.
            useNewInvoke = true;
            java.lang.Class c2 = customerHomeRemoteClass != null ?
                                 customerHomeRemoteClass : (customerHomeRemoteClass = 
                                 classForName("com.bratedex.customer.CustomerHomeRemote"));
            java.lang.Class[] param1 = new java.lang.Class[1];
            param1[ 0 ] = integerClass != null ? integerClass : (integerClass = 
                                                 classForName("java.lang.Integer"));
            // Both create and findByPrimaryKey are looked up with a single Integer parameter,
            // which matches the argument type their stub methods pass.
            createMethod = c2.getMethod("create", param1);
            java.lang.Class c3 = customerHomeRemoteClass != null ?
                                 customerHomeRemoteClass : (customerHomeRemoteClass = 
                                 classForName("com.bratedex.customer.CustomerHomeRemote"));
            java.lang.Class[] param2 = new java.lang.Class[1];
            param2[ 0 ] = integerClass != null ? integerClass : (integerClass = 
                                                 classForName("java.lang.Integer"));
            findByPrimaryKeyMethod = c3.getMethod("findByPrimaryKey", param2);
            java.lang.Class c4 = ejbHomeClass != null ?
                                 ejbHomeClass : (ejbHomeClass = classForName("javax.ejb.EJBHome"));
            // getMethod treats a null parameter-types array as an empty one, so this selects the
            // no-argument getEJBMetaData.
            getEJBMetaDataMethod = c4.getMethod("getEJBMetaData", null);
            java.lang.Class c5 = ejbHomeClass != null ?
                                 ejbHomeClass : (ejbHomeClass = classForName("javax.ejb.EJBHome"));
            getHomeHandleMethod = c5.getMethod("getHomeHandle", null);
            java.lang.Class c6 = ejbHomeClass != null ?
                                 ejbHomeClass : (ejbHomeClass = classForName("javax.ejb.EJBHome"));
            java.lang.Class[] param3 = new java.lang.Class[1];
            param3[ 0 ] = objectClass != null ? objectClass : (objectClass = 
                                               classForName("java.lang.Object"));
            // The two remove overloads differ only in parameter type, Object versus Handle. Each
            // gets its own Method so that the call names the exact overload.
            removeObjectMethod = c6.getMethod("remove", param3);
            java.lang.Class c7 = ejbHomeClass != null ?
                                 ejbHomeClass : (ejbHomeClass = classForName("javax.ejb.EJBHome"));
            java.lang.Class[] param4 = new java.lang.Class[1];
            param4[ 0 ] = handleClass != null ? handleClass : (handleClass = 
                                              classForName("javax.ejb.Handle"));
            removeHandleMethod = c7.getMethod("remove", param4);
        } catch (NoSuchMethodException nsme) {
            // Any failed lookup switches every call of every method to the older protocol.
            useNewInvoke = false;
        }
    }

    public JOnASCustomerEJB_936877869Home_Stub() {}

    public JOnASCustomerEJB_936877869Home_Stub(java.rmi.server.RemoteRef ref) {
        super(ref);
    }

    /**
     * A missing class becomes NoClassDefFoundError, which is an Error. It therefore escapes the
     * static block's NoSuchMethodException catch and fails class initialization, rather than
     * selecting the fallback path.
     */
    static java.lang.Class classForName(java.lang.String name) {
        try {
            return java.lang.Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Sends id to the server as the only argument and returns the object the server sends back,
     * cast to CustomerRemote. A null id is written as it is.
     */
    public com.bratedex.customer.CustomerRemote create(java.lang.Integer id)
        throws java.rmi.RemoteException, javax.ejb.CreateException {
        com.bratedex.customer.CustomerRemote obj = null;
        try {
            if (useNewInvoke) {
                // On the reflective path, one call marshals the argument array, sends it and
                // returns the unmarshalled result. The long constant identifies the method to the
                // server and must stay paired with createMethod.
                obj = 
(com.bratedex.customer.CustomerRemote) ref.invoke
                    (this, createMethod, new java.lang.Object[]{
                     (java.lang.Object)id }, -6069862347518425327L);
            } else {
                // The operation number 0 must equal create's position in operations, and
                // interfaceHash is sent along with it.
                java.rmi.server.RemoteCall call = ref.newCall
                                                  ((java.rmi.server.RemoteObject)this, operations, 0, interfaceHash);
                try {
                    java.io.ObjectOutput out = call.getOutputStream();
                    // The arguments must be written before ref.invoke(call). An IOException while
                    // writing becomes MarshalException.
                    out.writeObject((java.lang.Object)id);
                } catch (java.io.IOException e) {
                    throw new java.rmi.MarshalException
                          ("error marshalling arguments", e);
                }
                ref.invoke(call);
                try {
                    java.io.ObjectInput in = call.getInputStream();
                    // The result is read only after invoke has returned. Both I/O failures and
                    // missing classes are reported as UnmarshalException.
                    obj = (CustomerRemote)in.readObject();
                } catch (java.io.IOException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling return",
                                                          e);
                } catch (java.lang.ClassNotFoundException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling return",
                                                          e);
                } finally {
                    // done runs even when reading fails, so the call is always released.
                    ref.done(call);
                }
            }
        } catch (java.lang.RuntimeException e) {
            // RuntimeException, RemoteException and CreateException are rethrown unchanged. These
            // catches must come before the Exception catch, which would otherwise wrap them.
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (javax.ejb.CreateException e) {
            throw e;
        } catch (java.lang.Exception ue) {
            // Any other checked exception, which the signature cannot declare, is wrapped in
            // UnexpectedException, a subtype of RemoteException.
            throw new java.rmi.UnexpectedException("undeclared checked exception",
                                                   ue);
        }
        // This is reached only after one of the two paths has assigned obj; every failure leaves
        // through a throw.
        return obj;
    }

    /**
     * Works like create, except that it uses operation number 1 and passes FinderException through
     * unchanged.
     */
    public com.bratedex.customer.CustomerRemote findByPrimaryKey(java.lang.Integer key)
        throws java.rmi.RemoteException, javax.ejb.FinderException {
        com.bratedex.customer.CustomerRemote obj = null;
        try {
            if (useNewInvoke) {
                obj = 
(com.bratedex.customer.CustomerRemote) ref.invoke
                    (this, findByPrimaryKeyMethod, new java.lang.Object[]{
                     (java.lang.Object)key }, 5655560362626716226L);
            } else {
                java.rmi.server.RemoteCall call = ref.newCall
                                                  ((java.rmi.server.RemoteObject)this, operations, 1, interfaceHash);
                try {
                    java.io.ObjectOutput out = call.getOutputStream();
                    out.writeObject((java.lang.Object)key);
                } catch (java.io.IOException e) {
                    throw new java.rmi.MarshalException
                          ("error marshalling arguments", e);
                }
                ref.invoke(call);
                try {
                    java.io.ObjectInput in = call.getInputStream();
                    obj = (CustomerRemote)in.readObject();
                } catch (java.io.IOException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling return",
                                                          e);
                } catch (java.lang.ClassNotFoundException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling return",
                                                          e);
                } finally {
                    ref.done(call);
                }
            }
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (javax.ejb.FinderException e) {
            throw e;
        } catch (java.lang.Exception ue) {
            throw new java.rmi.UnexpectedException("undeclared checked exception",
                                                   ue);
        }
        return obj;
    }

    /**
     * There are no arguments: the reflective path passes null as the argument array, and the
     * fallback writes nothing before invoke, using operation number 2.
     */
    public javax.ejb.EJBMetaData getEJBMetaData()
        throws java.rmi.RemoteException {
        javax.ejb.EJBMetaData obj = null;
        try {
            if (useNewInvoke) {
                obj = (EJBMetaData)ref.invoke(this, getEJBMetaDataMethod,
                                              null, 6217030353865232067L);
            } else {
                java.rmi.server.RemoteCall call = ref.newCall
                                                  ((java.rmi.server.RemoteObject)this, operations, 2, interfaceHash);
                ref.invoke(call);
                try {
                    java.io.ObjectInput in = call.getInputStream();
                    obj = (EJBMetaData)in.readObject();
                } catch (java.io.IOException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling return",
                                                          e);
                } catch (java.lang.ClassNotFoundException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling return",
                                                          e);
                } finally {
                    ref.done(call);
                }
            }
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception ue) {
            throw new java.rmi.UnexpectedException("undeclared checked exception",
                                                   ue);
        }
        return obj;
    }

    /**
     * Works like getEJBMetaData with operation number 3, returning the HomeHandle that the server
     * sends.
     */
    public javax.ejb.HomeHandle getHomeHandle()
        throws java.rmi.RemoteException {
        javax.ejb.HomeHandle obj = null;
        try {
            if (useNewInvoke) {
                obj = (HomeHandle)ref.invoke(this, getHomeHandleMethod, null,
                                             -8748260460775500658L);
            } else {
                java.rmi.server.RemoteCall call = ref.newCall
                                                  ((java.rmi.server.RemoteObject)this, operations, 3, interfaceHash);
                ref.invoke(call);
                try {
                    java.io.ObjectInput in = call.getInputStream();
                    obj = (HomeHandle)in.readObject();
                } catch (java.io.IOException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling return",
                                                          e);
                } catch (java.lang.ClassNotFoundException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling return",
                                                          e);
                } finally {
                    ref.done(call);
                }
            }
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception ue) {
            throw new java.rmi.UnexpectedException("undeclared checked exception",
                                                   ue);
        }
        return obj;
    }

    /**
     * Returns nothing; a normal return means the server completed the call. It uses operation
     * number 4 and passes RemoveException through unchanged.
     */
    public void remove(java.lang.Object primaryKey)
        throws java.rmi.RemoteException, javax.ejb.RemoveException {
        try {
            if (useNewInvoke) {
                ref.invoke(this, removeObjectMethod, new java.lang.Object[]{
                           primaryKey }, 4460578865329725433L);
            } else {
                java.rmi.server.RemoteCall call = ref.newCall
                                                  ((java.rmi.server.RemoteObject)this, operations, 4, interfaceHash);
                try {
                    java.io.ObjectOutput out = call.getOutputStream();
                    out.writeObject(primaryKey);
                } catch (java.io.IOException e) {
                    throw new java.rmi.MarshalException
                          ("error marshalling arguments", e);
                }
                ref.invoke(call);
                ref.done(call);
            }
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (javax.ejb.RemoveException e) {
            throw e;
        } catch (java.lang.Exception ue) {
            throw new java.rmi.UnexpectedException("undeclared checked exception",
                                                   ue);
        }
    }

    /**
     * Works like remove(Object), but with operation number 5 and the Handle serialized as the
     * single argument.
     */
    public void remove(javax.ejb.Handle handle)
        throws java.rmi.RemoteException, javax.ejb.RemoveException {
        try {
            if (useNewInvoke) {
                ref.invoke(this, removeHandleMethod, new java.lang.Object[]{
                           handle }, 1121126102706750000L);
            } else {
                java.rmi.server.RemoteCall call = ref.newCall
                                                  ((java.rmi.server.RemoteObject)this, operations, 5, interfaceHash);
                try {
                    java.io.ObjectOutput out = call.getOutputStream();
                    out.writeObject(handle);
                } catch (java.io.IOException e) {
                    throw new java.rmi.MarshalException
                          ("error marshalling arguments", e);
                }
                ref.invoke(call);
                ref.done(call);
            }
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (javax.ejb.RemoveException e) {
            throw e;
        } catch (java.lang.Exception ue) {
            throw new java.rmi.UnexpectedException("undeclared checked exception",
                                                   ue);
        }
    }
    private static final long serialVersionUID = 2;
    /**
     * Index i is the operation number that the matching method passes to newCall: 0 create, 1
     * findByPrimaryKey, 2 getEJBMetaData, 3 getHomeHandle, 4 remove(Object) and 5 remove(Handle).
     */
    private static java.rmi.server.Operation[] operations;
    /**
     * Sent with every fallback call, together with the operation number.
     */
    private static final long interfaceHash = -3158471967218248310L;
    /**
     * Neither this field nor the Method fields below have initializers. That is what lets the
     * values from the earlier static block survive. An initializer such as = false would run after
     * that block, because static initializers run in textual order, and would overwrite them.
     */
    private static boolean useNewInvoke;
    private static java.lang.reflect.Method createMethod;
    private static java.lang.reflect.Method findByPrimaryKeyMethod;
    private static java.lang.reflect.Method getEJBMetaDataMethod;
    private static java.lang.reflect.Method getHomeHandleMethod;
    private static java.lang.reflect.Method removeObjectMethod;
    private static java.lang.reflect.Method removeHandleMethod;

    static {
        // This block runs after the first one. Only the fallback path reads the array, and the
        // order of its entries must match the operation numbers used above.
        operations = new java.rmi.server.Operation[]
            {
                new java.rmi.server.Operation
                    ("com.bratedex.customer.CustomerRemote create(java.lang.Integer)"),
                new java.rmi.server.Operation
                    ("com.bratedex.customer.CustomerRemote findByPrimaryKey" +
                     "(java.lang.Integer)"),
                new java.rmi.server.Operation
                    ("javax.ejb.EJBMetaData getEJBMetaData()"),
                new java.rmi.server.Operation
                    ("javax.ejb.HomeHandle getHomeHandle()"),
                new java.rmi.server.Operation("void remove(java.lang.Object)"),
                new java.rmi.server.Operation("void remove(javax.ejb.Handle)")
            };
    }
}
