/*
 * Client-side proxy for the cabin home interface that turns each home method into a remote call
 * through the inherited RemoteRef. At class load, a static block checks once whether RemoteRef
 * offers the Method-based invoke, and if so it looks up a reflective Method for each of the six
 * operations. Every method then branches on that shared flag. On the Method path it passes the
 * argument array and a per-method hash to one invoke call. On the other path it opens a call by
 * index into the operations table with the interface hash, writes the arguments, invokes, reads
 * any result and releases the call with done.
 */
package com.bratedex.cabin;

public final class JOnASCabinEJB33428339Home_Stub extends java.rmi.server.RemoteStub implements com.bratedex.cabin.CabinHomeRemote, java.rmi.Remote, javax.ejb.EJBHome {
	/**
	 * The position of each entry is the operation number passed to newCall on the older path:
	 * create 0, findByPrimaryKey 1, getEJBMetaData 2, getHomeHandle 3, remove(Object) 4,
	 * remove(Handle) 5. Reordering the entries would make the receiver dispatch to the wrong
	 * method.
	 */
	private static final java.rmi.server.Operation operations[] = { 
		new java.rmi.server.Operation("com.bratedex.cabin.CabinRemote create(java.lang.Integer)"), 
		new java.rmi.server.Operation("com.bratedex.cabin.CabinRemote findByPrimaryKey(java.lang.Integer)"), 
		new java.rmi.server.Operation("javax.ejb.EJBMetaData getEJBMetaData()"), 
		new java.rmi.server.Operation("javax.ejb.HomeHandle getHomeHandle()"), 
		new java.rmi.server.Operation("void remove(java.lang.Object)"), 
		new java.rmi.server.Operation("void remove(javax.ejb.Handle)"), 
	};
	/**
	 * Sent with every newCall on the older path so the receiver can check that the stub matches
	 * its interface; the Method-based path does not use it.
	 */
	private static final long interfaceHash = 5205712033038161371L;

	private static final long serialVersionUID = 2;
	/**
	 * Written only in the static block and read by every method to choose the invocation style; it
	 * stays false when the four-argument invoke is absent.
	 */
	private static boolean useNewInvoke;
	/**
	 * These reflective handles are passed to the Method-based invoke; they are looked up only
	 * after that invoke has been found.
	 */
	private static java.lang.reflect.Method $method_create_0;
	private static java.lang.reflect.Method $method_findByPrimaryKey_1;
	private static java.lang.reflect.Method $method_getEJBMetaData_2;
	private static java.lang.reflect.Method $method_getHomeHandle_3;
	private static java.lang.reflect.Method $method_remove_4;
	private static java.lang.reflect.Method $method_remove_5;
	static {
		try {
			// Method-based invocation is used only if RemoteRef.invoke(Remote, Method, Object[], long) is available
			java.lang.Class[] tmpClass = new java.lang.Class[4];
			tmpClass[0] = java.rmi.Remote.class;
			tmpClass[1] = java.lang.reflect.Method.class;
			tmpClass[2] = java.lang.Object[].class;
			tmpClass[3] = (Long.TYPE);
			// If RemoteRef lacks this overload, getMethod throws NoSuchMethodException and control
			// jumps to the catch before the flag is set, so none of the Method lookups below run.
			java.rmi.server.RemoteRef.class.getMethod("invoke", tmpClass);
			useNewInvoke = true;
			
			java.lang.Class[] tmpClass_5 = new java.lang.Class[1];
			tmpClass_5[0] = java.lang.Integer.class;
			// create and findByPrimaryKey are resolved on CabinHomeRemote, while the four EJBHome
			// operations are resolved on EJBHome, the type that declares them.
			$method_create_0 = com.bratedex.cabin.CabinHomeRemote.class.getMethod("create", tmpClass_5);
			
			java.lang.Class[] tmpClass_6 = new java.lang.Class[1];
			tmpClass_6[0] = java.lang.Integer.class;
			$method_findByPrimaryKey_1 = com.bratedex.cabin.CabinHomeRemote.class.getMethod("findByPrimaryKey", tmpClass_6);
			
			java.lang.Class[] tmpClass_7 = new java.lang.Class[0];
			$method_getEJBMetaData_2 = javax.ejb.EJBHome.class.getMethod("getEJBMetaData", tmpClass_7);
			
			java.lang.Class[] tmpClass_8 = new java.lang.Class[0];
			$method_getHomeHandle_3 = javax.ejb.EJBHome.class.getMethod("getHomeHandle", tmpClass_8);
			
			java.lang.Class[] tmpClass_9 = new java.lang.Class[1];
			tmpClass_9[0] = java.lang.Object.class;
			$method_remove_4 = javax.ejb.EJBHome.class.getMethod("remove", tmpClass_9);
			
			java.lang.Class[] tmpClass_10 = new java.lang.Class[1];
			tmpClass_10[0] = javax.ejb.Handle.class;
			$method_remove_5 = javax.ejb.EJBHome.class.getMethod("remove", tmpClass_10);
			
		} catch(java.lang.NoSuchMethodException e) {
			useNewInvoke = false;
		}
	}

	/**
	 * Leaves ref unset; a ref must be in place before any remote method runs, because every method
	 * calls through it.
	 */
	public JOnASCabinEJB33428339Home_Stub() {
		super();
	}

	/**
	 * Binds the stub to the given reference, which all six methods use for their calls.
	 */
	public JOnASCabinEJB33428339Home_Stub(java.rmi.server.RemoteRef ref) {
		super(ref);
	}

	public com.bratedex.cabin.CabinRemote create(java.lang.Integer id)
		throws java.rmi.RemoteException, javax.ejb.CreateException {
		try {
			if(useNewInvoke) {
				// The long identifies the create operation to the receiver on this path, in place
				// of the operations index and interface hash.
				Object $result = ref.invoke(this, $method_create_0, new java.lang.Object[] {id}, -6070574869471946217L);
				return ((com.bratedex.cabin.CabinRemote) $result);
			} else {
				// Index 0 selects the create entry in the operations table.
				java.rmi.server.RemoteCall call = ref.newCall(this, operations, 0, interfaceHash);
				try {
			            java.io.ObjectOutput out = call.getOutputStream();
			            out.writeObject(id);
			  	} catch (java.io.IOException ex) {
			            throw new java.rmi.MarshalException("error marshalling arguments", ex);
			        }
				// Sends the marshalled argument and waits for the reply; an exception raised
				// remotely, such as CreateException, is thrown from here.
				ref.invoke(call);
				Object $result;
				try {
					java.io.ObjectInput in = call.getInputStream();
					$result = in.readObject();
				} catch (java.io.IOException ex) {
					throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
				} catch (java.lang.ClassNotFoundException ex) {
					throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
				} finally {
					// The finally releases the call even when reading the result fails.
					ref.done(call);
				}
				return (com.bratedex.cabin.CabinRemote) $result;
			}
		} catch (java.lang.RuntimeException e) {
			// RuntimeException, RemoteException and the declared EJB exception pass through
			// unchanged. Any other checked exception is wrapped in UnexpectedException so that the
			// method keeps its throws clause.
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (javax.ejb.CreateException e) {
			throw e;
		} catch (java.lang.Exception e) {
			throw new java.rmi.UnexpectedException("undeclared checked exception", e);
		}
	}

	public com.bratedex.cabin.CabinRemote findByPrimaryKey(java.lang.Integer key)
		throws java.rmi.RemoteException, javax.ejb.FinderException {
		try {
			if(useNewInvoke) {
				// The same pattern as create, with its own hash identifying findByPrimaryKey.
				Object $result = ref.invoke(this, $method_findByPrimaryKey_1, new java.lang.Object[] {key}, -5194367354891258713L);
				return ((com.bratedex.cabin.CabinRemote) $result);
			} else {
				// Index 1 selects the findByPrimaryKey entry.
				java.rmi.server.RemoteCall call = ref.newCall(this, operations, 1, interfaceHash);
				try {
			            java.io.ObjectOutput out = call.getOutputStream();
			            out.writeObject(key);
			  	} catch (java.io.IOException ex) {
			            throw new java.rmi.MarshalException("error marshalling arguments", ex);
			        }
				ref.invoke(call);
				Object $result;
				try {
					java.io.ObjectInput in = call.getInputStream();
					$result = in.readObject();
				} catch (java.io.IOException ex) {
					throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
				} catch (java.lang.ClassNotFoundException ex) {
					throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
				} finally {
					ref.done(call);
				}
				return (com.bratedex.cabin.CabinRemote) $result;
			}
		} catch (java.lang.RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (javax.ejb.FinderException e) {
			throw e;
		} catch (java.lang.Exception e) {
			// An undeclared checked exception becomes an UnexpectedException, a RemoteException
			// subtype.
			throw new java.rmi.UnexpectedException("undeclared checked exception", e);
		}
	}

	public javax.ejb.EJBMetaData getEJBMetaData()
		throws java.rmi.RemoteException {
		try {
			if(useNewInvoke) {
				// A null argument array is passed because the method takes no parameters.
				Object $result = ref.invoke(this, $method_getEJBMetaData_2, null, 6217030353865232067L);
				return ((javax.ejb.EJBMetaData) $result);
			} else {
				// Index 2 selects the metadata entry; with no arguments there is no marshalling
				// step before invoke.
				java.rmi.server.RemoteCall call = ref.newCall(this, operations, 2, interfaceHash);
				ref.invoke(call);
				Object $result;
				try {
					java.io.ObjectInput in = call.getInputStream();
					$result = in.readObject();
				} catch (java.io.IOException ex) {
					throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
				} catch (java.lang.ClassNotFoundException ex) {
					throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
				} finally {
					ref.done(call);
				}
				return (javax.ejb.EJBMetaData) $result;
			}
		} catch (java.lang.RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (java.lang.Exception e) {
			// Only runtime and remote exceptions are declared here, so every other checked
			// exception is wrapped.
			throw new java.rmi.UnexpectedException("undeclared checked exception", e);
		}
	}

	public javax.ejb.HomeHandle getHomeHandle()
		throws java.rmi.RemoteException {
		try {
			if(useNewInvoke) {
				// The same no-argument pattern as getEJBMetaData, with the hash for getHomeHandle.
				Object $result = ref.invoke(this, $method_getHomeHandle_3, null, -8748260460775500658L);
				return ((javax.ejb.HomeHandle) $result);
			} else {
				// Index 3 selects the home-handle entry.
				java.rmi.server.RemoteCall call = ref.newCall(this, operations, 3, interfaceHash);
				ref.invoke(call);
				Object $result;
				try {
					java.io.ObjectInput in = call.getInputStream();
					$result = in.readObject();
				} catch (java.io.IOException ex) {
					throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
				} catch (java.lang.ClassNotFoundException ex) {
					throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
				} finally {
					ref.done(call);
				}
				return (javax.ejb.HomeHandle) $result;
			}
		} catch (java.lang.RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (java.lang.Exception e) {
			throw new java.rmi.UnexpectedException("undeclared checked exception", e);
		}
	}

	public void remove(java.lang.Object key)
		throws java.rmi.RemoteException, javax.ejb.RemoveException {
		try {
			if(useNewInvoke) {
				// The result of invoke is ignored because the method returns void.
				ref.invoke(this, $method_remove_4, new java.lang.Object[] {key}, 4460578865329725433L);
			} else {
				// Index 4 selects remove(Object); the key is written with writeObject, so it must
				// be serializable.
				java.rmi.server.RemoteCall call = ref.newCall(this, operations, 4, interfaceHash);
				try {
					java.io.ObjectOutput out = call.getOutputStream();
					out.writeObject(key);
				} catch (java.io.IOException ex) {
					throw new java.rmi.MarshalException("error marshalling arguments", ex);
				}
				ref.invoke(call);
				// With no return value to read, the call is released as soon as invoke returns.
				ref.done(call);
			}
		} catch (java.lang.RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (javax.ejb.RemoveException e) {
			throw e;
		} catch (java.lang.Exception e) {
			throw new java.rmi.UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * An overload of remove that takes a Handle in place of a key.
	 */
	public void remove(javax.ejb.Handle handle)
		throws java.rmi.RemoteException, javax.ejb.RemoveException {
		try {
			if(useNewInvoke) {
				// The overload is told apart from remove(Object) by its own hash, and by
				// $method_remove_5, which was resolved with the Handle parameter type.
				ref.invoke(this, $method_remove_5, new java.lang.Object[] {handle}, 1121126102706750000L);
			} else {
				// Index 5 selects remove(Handle); the handle is written as the single argument.
				java.rmi.server.RemoteCall call = ref.newCall(this, operations, 5, interfaceHash);
				try {
					java.io.ObjectOutput out = call.getOutputStream();
					out.writeObject(handle);
				} catch (java.io.IOException ex) {
					throw new java.rmi.MarshalException("error marshalling arguments", ex);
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
		} catch (java.lang.Exception e) {
			throw new java.rmi.UnexpectedException("undeclared checked exception", e);
		}
	}

}
