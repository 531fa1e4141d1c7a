/*
 * Client-side proxy for the cabin remote interface: each cabin and EJBObject method forwards the
 * call over the RemoteRef held by RemoteStub and converts the reply back to the declared return
 * type. The static initializer decides once per class load which of two wire paths every method
 * uses. One path is the reflective RemoteRef.invoke with a Method object and a per-method hash.
 * The other is the older newCall, invoke, done sequence, keyed by an index into the operations
 * table plus interfaceHash. On that older path, arguments are marshalled before invoke, results
 * are read after it, and done must follow to release the call.
 */
package com.bratedex.cabin;

import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

import javax.ejb.EJBObject;
import javax.ejb.RemoveException;

/**
 * RMI stub for the cabin bean's remote object.
 */
public final class JOnASCabinEJB33428339Remote_Stub
    extends RemoteStub
    implements CabinRemote, Remote, EJBObject
{

    /**
     * Signatures for the older call path; the position of each entry is the operation number
     * passed to newCall, so getBedCount is 0 and setShipId is 12, and reordering or inserting
     * entries would send calls to the wrong server method.
     */
    private static final Operation[] operations = {
	new Operation("int getBedCount()"),
	new Operation("int getDeckLevel()"),
	new Operation("javax.ejb.EJBHome getEJBHome()"),
	new Operation("javax.ejb.Handle getHandle()"),
	new Operation("java.lang.String getName()"),
	new Operation("java.lang.Object getPrimaryKey()"),
	new Operation("int getShipId()"),
	new Operation("boolean isIdentical(javax.ejb.EJBObject)"),
	new Operation("void remove()"),
	new Operation("void setBedCount(int)"),
	new Operation("void setDeckLevel(int)"),
	new Operation("void setName(java.lang.String)"),
	new Operation("void setShipId(int)")
    };
	
    /**
     * Passed to newCall together with the operation index on every older-path call, so it
     * identifies this interface to the receiving side alongside the operation number.
     */
    private static final long interfaceHash = 1763542667072359832L;
    private static final long serialVersionUID =	2;
    
    /**
     * Chosen once in the static initializer and read by every method; false routes all calls
     * through newCall and the operations table.
     */
    private static boolean useNewInvoke;
    /**
     * Method objects handed to the reflective invoke, each looked up on the interface that
     * declares it: CabinRemote for the cabin accessors and EJBObject for the rest; any lookup not
     * reached before an exception leaves its field null.
     */
    private static java.lang.reflect.Method $method_getBedCount_0;
    private static java.lang.reflect.Method $method_getDeckLevel_1;
    private static java.lang.reflect.Method $method_getEJBHome_2;
    private static java.lang.reflect.Method $method_getHandle_3;
    private static java.lang.reflect.Method $method_getName_4;
    private static java.lang.reflect.Method $method_getPrimaryKey_5;
    private static java.lang.reflect.Method $method_getShipId_6;
    private static java.lang.reflect.Method $method_isIdentical_7;
    private static java.lang.reflect.Method $method_remove_8;
    private static java.lang.reflect.Method $method_setBedCount_9;
    private static java.lang.reflect.Method $method_setDeckLevel_10;
    private static java.lang.reflect.Method $method_setName_11;
    private static java.lang.reflect.Method $method_setShipId_12;
    
    static {
	try {
	    // probe for the reflective invoke API; older runtimes fall back to newCall
	    java.rmi.server.RemoteRef.class.getMethod("invoke", new java.lang.Class[] {java.rmi.Remote.class, java.lang.reflect.Method.class, java.lang.Object[].class, long.class});
	    // Set before the lookups below, so if any of them throws NoSuchMethodException the catch
	    // resets it to false and the stub stays on the older path even though the probe succeeded.
	    useNewInvoke = true;
	    $method_getBedCount_0 = com.bratedex.cabin.CabinRemote.class.getMethod("getBedCount", new java.lang.Class[] {});
	    $method_getDeckLevel_1 = com.bratedex.cabin.CabinRemote.class.getMethod("getDeckLevel", new java.lang.Class[] {});
	    $method_getEJBHome_2 = javax.ejb.EJBObject.class.getMethod("getEJBHome", new java.lang.Class[] {});
	    $method_getHandle_3 = javax.ejb.EJBObject.class.getMethod("getHandle", new java.lang.Class[] {});
	    $method_getName_4 = com.bratedex.cabin.CabinRemote.class.getMethod("getName", new java.lang.Class[] {});
	    $method_getPrimaryKey_5 = javax.ejb.EJBObject.class.getMethod("getPrimaryKey", new java.lang.Class[] {});
	    $method_getShipId_6 = com.bratedex.cabin.CabinRemote.class.getMethod("getShipId", new java.lang.Class[] {});
	    $method_isIdentical_7 = javax.ejb.EJBObject.class.getMethod("isIdentical", new java.lang.Class[] {javax.ejb.EJBObject.class});
	    $method_remove_8 = javax.ejb.EJBObject.class.getMethod("remove", new java.lang.Class[] {});
	    $method_setBedCount_9 = com.bratedex.cabin.CabinRemote.class.getMethod("setBedCount", new java.lang.Class[] {int.class});
	    $method_setDeckLevel_10 = com.bratedex.cabin.CabinRemote.class.getMethod("setDeckLevel", new java.lang.Class[] {int.class});
	    $method_setName_11 = com.bratedex.cabin.CabinRemote.class.getMethod("setName", new java.lang.Class[] {java.lang.String.class});
	    $method_setShipId_12 = com.bratedex.cabin.CabinRemote.class.getMethod("setShipId", new java.lang.Class[] {int.class});
	} catch (java.lang.NoSuchMethodException _ex) {
	    // Only NoSuchMethodException is caught here; any other exception from these lookups
	    // propagates out of class initialization.
	    useNewInvoke = false;
	}
    }
	
    /**
     * Constructs a stub with the default, null <code>RemoteRef</code>.
     */
    public JOnASCabinEJB33428339Remote_Stub() {
	super();
    }
	
    /**
     * Constructs a stub that delegates its remote invocations to the
     * given <code>RemoteRef</code>.
     * @param _ref the remote reference
     */
    public JOnASCabinEJB33428339Remote_Stub(RemoteRef _ref) {
	super(_ref);
    }
	

    /**
     * On the reflective path the int comes back boxed as an Integer and is unboxed; on the older
     * path it is read from the call's input stream with readInt, and done runs in finally so the
     * call is released even when reading fails.
     */
    public int getBedCount()
	throws RemoteException
    {
	try {
	    if (useNewInvoke) {
		// The long is the method hash the reflective invoke receives to identify this operation;
		// each method passes its own, and it must agree with what the receiving side expects for
		// the same signature.
		Object _result = ref.invoke(this, $method_getBedCount_0, null, 4446651461178327154L);
		return ((Integer) _result).intValue();
	    } else {
		// Index 0 selects int getBedCount() in operations; there are no arguments to write, so
		// invoke follows newCall directly.
		RemoteCall _call = ref.newCall(this, operations, 0, interfaceHash);
		ref.invoke(_call);
			
		try {
		    java.io.ObjectInput _in = _call.getInputStream();
		    int _result = _in.readInt();
		    return _result;
		} catch (java.io.IOException _ex) {
		    // An IOException while reading the reply becomes UnmarshalException, which is a
		    // RemoteException, so callers handle it like any other remote failure.
		    throw new UnmarshalException("error unmarshalling return", _ex);
		} finally {
		    ref.done(_call);
		}
	    }
	} catch (java.lang.RuntimeException _ex) {
	    // RuntimeException and RemoteException are rethrown unchanged; these catches must precede
	    // the catch of Exception, which would otherwise wrap them.
	    throw _ex;
	} catch (java.rmi.RemoteException _ex) {
	    throw _ex;
	} catch (java.lang.Exception _ex) {
	    // Any other checked exception, which the signature does not declare, is wrapped in
	    // UnexpectedException, itself a RemoteException, so the method still only throws what it
	    // declares.
	    throw new UnexpectedException("undeclared checked exception", _ex);
	}
    }
	

    /**
     * Same flow as getBedCount, using operation index 1 and its own method hash.
     */
    public int getDeckLevel()
	throws RemoteException
    {
	try {
	    if (useNewInvoke) {
		Object _result = ref.invoke(this, $method_getDeckLevel_1, null, -5593234324304024647L);
		return ((Integer) _result).intValue();
	    } else {
		RemoteCall _call = ref.newCall(this, operations, 1, interfaceHash);
		ref.invoke(_call);
			
		try {
		    java.io.ObjectInput _in = _call.getInputStream();
		    int _result = _in.readInt();
		    return _result;
		} catch (java.io.IOException _ex) {
		    throw new UnmarshalException("error unmarshalling return", _ex);
		} finally {
		    ref.done(_call);
		}
	    }
	} catch (java.lang.RuntimeException _ex) {
	    throw _ex;
	} catch (java.rmi.RemoteException _ex) {
	    throw _ex;
	} catch (java.lang.Exception _ex) {
	    throw new UnexpectedException("undeclared checked exception", _ex);
	}
    }
	

    /**
     * The home arrives as an object via readObject, which can also fail with
     * ClassNotFoundException when its class cannot be loaded locally; that case is mapped to
     * UnmarshalException just like an IOException.
     */
    public javax.ejb.EJBHome getEJBHome()
	throws RemoteException
    {
	try {
	    if (useNewInvoke) {
		Object _result = ref.invoke(this, $method_getEJBHome_2, null, 3163754803894080547L);
		return ((javax.ejb.EJBHome) _result);
	    } else {
		RemoteCall _call = ref.newCall(this, operations, 2, interfaceHash);
		ref.invoke(_call);
			
		try {
		    java.io.ObjectInput _in = _call.getInputStream();
		    Object _result = _in.readObject();
		    return ((javax.ejb.EJBHome) _result);
		} catch (java.io.IOException _ex) {
		    throw new UnmarshalException("error unmarshalling return", _ex);
		} catch (java.lang.ClassNotFoundException _ex) {
		    throw new UnmarshalException("error unmarshalling return", _ex);
		} finally {
		    ref.done(_call);
		}
	    }
	} catch (java.lang.RuntimeException _ex) {
	    throw _ex;
	} catch (java.rmi.RemoteException _ex) {
	    throw _ex;
	} catch (java.lang.Exception _ex) {
	    throw new UnexpectedException("undeclared checked exception", _ex);
	}
    }
	

    /**
     * Same pattern as getEJBHome with index 3, casting the reply to Handle; a reply of another
     * type raises ClassCastException, which passes through as a RuntimeException.
     */
    public javax.ejb.Handle getHandle()
	throws RemoteException
    {
	try {
	    if (useNewInvoke) {
		Object _result = ref.invoke(this, $method_getHandle_3, null, -1299374689989208114L);
		return ((javax.ejb.Handle) _result);
	    } else {
		RemoteCall _call = ref.newCall(this, operations, 3, interfaceHash);
		ref.invoke(_call);
			
		try {
		    java.io.ObjectInput _in = _call.getInputStream();
		    Object _result = _in.readObject();
		    return ((javax.ejb.Handle) _result);
		} catch (java.io.IOException _ex) {
		    throw new UnmarshalException("error unmarshalling return", _ex);
		} catch (java.lang.ClassNotFoundException _ex) {
		    throw new UnmarshalException("error unmarshalling return", _ex);
		} finally {
		    ref.done(_call);
		}
	    }
	} catch (java.lang.RuntimeException _ex) {
	    throw _ex;
	} catch (java.rmi.RemoteException _ex) {
	    throw _ex;
	} catch (java.lang.Exception _ex) {
	    throw new UnexpectedException("undeclared checked exception", _ex);
	}
    }
	

    /**
     * Index 4; the reply is read as an object and cast to String, so a null name reaches the
     * caller as null.
     */
    public String getName()
	throws RemoteException
    {
	try {
	    if (useNewInvoke) {
		Object _result = ref.invoke(this, $method_getName_4, null, 6317137956467216454L);
		return ((String) _result);
	    } else {
		RemoteCall _call = ref.newCall(this, operations, 4, interfaceHash);
		ref.invoke(_call);
			
		try {
		    java.io.ObjectInput _in = _call.getInputStream();
		    Object _result = _in.readObject();
		    return ((String) _result);
		} catch (java.io.IOException _ex) {
		    throw new UnmarshalException("error unmarshalling return", _ex);
		} catch (java.lang.ClassNotFoundException _ex) {
		    throw new UnmarshalException("error unmarshalling return", _ex);
		} finally {
		    ref.done(_call);
		}
	    }
	} catch (java.lang.RuntimeException _ex) {
	    throw _ex;
	} catch (java.rmi.RemoteException _ex) {
	    throw _ex;
	} catch (java.lang.Exception _ex) {
	    throw new UnexpectedException("undeclared checked exception", _ex);
	}
    }
	

    /**
     * The key is returned without a cast, so its concrete type is whatever the server sent, and
     * the older path needs that class loadable locally.
     */
    public java.lang.Object getPrimaryKey()
	throws RemoteException
    {
	try {
	    if (useNewInvoke) {
		Object _result = ref.invoke(this, $method_getPrimaryKey_5, null, 4840115071604865751L);
		return _result;
	    } else {
		RemoteCall _call = ref.newCall(this, operations, 5, interfaceHash);
		ref.invoke(_call);
			
		try {
		    java.io.ObjectInput _in = _call.getInputStream();
		    Object _result = _in.readObject();
		    return _result;
		} catch (java.io.IOException _ex) {
		    throw new UnmarshalException("error unmarshalling return", _ex);
		} catch (java.lang.ClassNotFoundException _ex) {
		    throw new UnmarshalException("error unmarshalling return", _ex);
		} finally {
		    ref.done(_call);
		}
	    }
	} catch (java.lang.RuntimeException _ex) {
	    throw _ex;
	} catch (java.rmi.RemoteException _ex) {
	    throw _ex;
	} catch (java.lang.Exception _ex) {
	    throw new UnexpectedException("undeclared checked exception", _ex);
	}
    }
	

    /**
     * Same flow as getBedCount with index 6.
     */
    public int getShipId()
	throws RemoteException
    {
	try {
	    if (useNewInvoke) {
		Object _result = ref.invoke(this, $method_getShipId_6, null, 7187414767560485105L);
		return ((Integer) _result).intValue();
	    } else {
		RemoteCall _call = ref.newCall(this, operations, 6, interfaceHash);
		ref.invoke(_call);
			
		try {
		    java.io.ObjectInput _in = _call.getInputStream();
		    int _result = _in.readInt();
		    return _result;
		} catch (java.io.IOException _ex) {
		    throw new UnmarshalException("error unmarshalling return", _ex);
		} finally {
		    ref.done(_call);
		}
	    }
	} catch (java.lang.RuntimeException _ex) {
	    throw _ex;
	} catch (java.rmi.RemoteException _ex) {
	    throw _ex;
	} catch (java.lang.Exception _ex) {
	    throw new UnexpectedException("undeclared checked exception", _ex);
	}
    }
	

    /**
     * The older path here both marshals an argument and reads a reply: the EJBObject is written
     * with writeObject before invoke, and the boolean is read back with readBoolean afterwards.
     */
    public boolean isIdentical(javax.ejb.EJBObject $param_EJBObject_1)
	throws RemoteException
    {
	try {
	    if (useNewInvoke) {
		// The argument travels in the Object array, and the Boolean reply is unboxed to the
		// primitive result.
		Object _result = ref.invoke(this, $method_isIdentical_7, new java.lang.Object[] {$param_EJBObject_1}, -5909123752501984271L);
		return ((Boolean) _result).booleanValue();
	    } else {
		RemoteCall _call = ref.newCall(this, operations, 7, interfaceHash);
		try {
		    java.io.ObjectOutput _out = _call.getOutputStream();
		    _out.writeObject($param_EJBObject_1);
		} catch (java.io.IOException _ex) {
		    // A write failure is reported as MarshalException before invoke is reached, so the
		    // request is never sent.
		    throw new MarshalException("error marshalling arguments", _ex);
		}
				
		ref.invoke(_call);
			
		try {
		    java.io.ObjectInput _in = _call.getInputStream();
		    boolean _result = _in.readBoolean();
		    return _result;
		} catch (java.io.IOException _ex) {
		    throw new UnmarshalException("error unmarshalling return", _ex);
		} finally {
		    ref.done(_call);
		}
	    }
	} catch (java.lang.RuntimeException _ex) {
	    throw _ex;
	} catch (java.rmi.RemoteException _ex) {
	    throw _ex;
	} catch (java.lang.Exception _ex) {
	    throw new UnexpectedException("undeclared checked exception", _ex);
	}
    }
	

    /**
     * Besides the remote and runtime cases, RemoveException is declared and is rethrown as is
     * rather than wrapped.
     */
    public void remove()
	throws RemoteException,
	       RemoveException
    {
	try {
	    if (useNewInvoke) {
		ref.invoke(this, $method_remove_8, null, -5013858639939630501L);
	    } else {
		RemoteCall _call = ref.newCall(this, operations, 8, interfaceHash);
		ref.invoke(_call);
		// No reply value is read, so done follows invoke directly.
		ref.done(_call);
	    }
	} catch (java.lang.RuntimeException _ex) {
	    throw _ex;
	} catch (java.rmi.RemoteException _ex) {
	    throw _ex;
	} catch (javax.ejb.RemoveException _ex) {
	    // This catch must stay ahead of the catch of Exception, or RemoveException would be
	    // wrapped as UnexpectedException.
	    throw _ex;
	} catch (java.lang.Exception _ex) {
	    throw new UnexpectedException("undeclared checked exception", _ex);
	}
    }
	

    /**
     * The reflective path boxes the int into an Integer for the argument array, while the older
     * path writes it raw with writeInt under index 9; no reply is read on either path.
     */
    public void setBedCount(int $param_int_1)
	throws RemoteException
    {
	try {
	    if (useNewInvoke) {
		ref.invoke(this, $method_setBedCount_9, new java.lang.Object[] {new Integer($param_int_1)}, 6831447819573311453L);
	    } else {
		RemoteCall _call = ref.newCall(this, operations, 9, interfaceHash);
		try {
		    java.io.ObjectOutput _out = _call.getOutputStream();
		    _out.writeInt($param_int_1);
		} catch (java.io.IOException _ex) {
		    throw new MarshalException("error marshalling arguments", _ex);
		}
				
		ref.invoke(_call);
		ref.done(_call);
	    }
	} catch (java.lang.RuntimeException _ex) {
	    throw _ex;
	} catch (java.rmi.RemoteException _ex) {
	    throw _ex;
	} catch (java.lang.Exception _ex) {
	    throw new UnexpectedException("undeclared checked exception", _ex);
	}
    }
	

    /**
     * Same as setBedCount with index 10.
     */
    public void setDeckLevel(int $param_int_1)
	throws RemoteException
    {
	try {
	    if (useNewInvoke) {
		ref.invoke(this, $method_setDeckLevel_10, new java.lang.Object[] {new Integer($param_int_1)}, 6128880431608641505L);
	    } else {
		RemoteCall _call = ref.newCall(this, operations, 10, interfaceHash);
		try {
		    java.io.ObjectOutput _out = _call.getOutputStream();
		    _out.writeInt($param_int_1);
		} catch (java.io.IOException _ex) {
		    throw new MarshalException("error marshalling arguments", _ex);
		}
				
		ref.invoke(_call);
		ref.done(_call);
	    }
	} catch (java.lang.RuntimeException _ex) {
	    throw _ex;
	} catch (java.rmi.RemoteException _ex) {
	    throw _ex;
	} catch (java.lang.Exception _ex) {
	    throw new UnexpectedException("undeclared checked exception", _ex);
	}
    }
	

    /**
     * The name is written with writeObject under index 11, so a null name is sent as a null
     * reference instead of being rejected here.
     */
    public void setName(String $param_String_1)
	throws RemoteException
    {
	try {
	    if (useNewInvoke) {
		ref.invoke(this, $method_setName_11, new java.lang.Object[] {$param_String_1}, 1344297395548290975L);
	    } else {
		RemoteCall _call = ref.newCall(this, operations, 11, interfaceHash);
		try {
		    java.io.ObjectOutput _out = _call.getOutputStream();
		    _out.writeObject($param_String_1);
		} catch (java.io.IOException _ex) {
		    throw new MarshalException("error marshalling arguments", _ex);
		}
				
		ref.invoke(_call);
		ref.done(_call);
	    }
	} catch (java.lang.RuntimeException _ex) {
	    throw _ex;
	} catch (java.rmi.RemoteException _ex) {
	    throw _ex;
	} catch (java.lang.Exception _ex) {
	    throw new UnexpectedException("undeclared checked exception", _ex);
	}
    }
	

    /**
     * Same as setBedCount with index 12, the last entry in operations.
     */
    public void setShipId(int $param_int_1)
	throws RemoteException
    {
	try {
	    if (useNewInvoke) {
		ref.invoke(this, $method_setShipId_12, new java.lang.Object[] {new Integer($param_int_1)}, 6491143653707386290L);
	    } else {
		RemoteCall _call = ref.newCall(this, operations, 12, interfaceHash);
		try {
		    java.io.ObjectOutput _out = _call.getOutputStream();
		    _out.writeInt($param_int_1);
		} catch (java.io.IOException _ex) {
		    throw new MarshalException("error marshalling arguments", _ex);
		}
				
		ref.invoke(_call);
		ref.done(_call);
	    }
	} catch (java.lang.RuntimeException _ex) {
	    throw _ex;
	} catch (java.rmi.RemoteException _ex) {
	    throw _ex;
	} catch (java.lang.Exception _ex) {
	    throw new UnexpectedException("undeclared checked exception", _ex);
	}
    }
}
