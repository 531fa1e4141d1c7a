/*
 * Acts as the client-side proxy for a customer bean over Java RMI. Each business or EJBObject
 * method forwards through the inherited RemoteRef ref and turns the reply back into its declared
 * return type. A static initializer decides once, at class load, whether RemoteRef offers the
 * reflective invoke(Remote, Method, Object[], long) overload. If it does, methods pass a cached
 * Method and an argument array; if not, they use the stream sequence newCall, write arguments,
 * invoke, read the reply, done, indexed into the operations table. Both paths pass runtime and
 * declared exceptions through unchanged and wrap any other checked exception in
 * UnexpectedException.
 */
package com.bratedex.customer;

import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.lang.reflect.Method;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

import javax.ejb.CreateException;
import javax.ejb.EJBObject;
import javax.ejb.RemoveException;
import javax.naming.NamingException;

/**
 * Client stub class for the CustomerRemote interfaces.
 */
public final class JOnASCustomerEJB_936877869Remote_Stub extends
      RemoteStub
      implements CustomerRemote, Remote, EJBObject
{
   // Constructor for the stub class.
   public JOnASCustomerEJB_936877869Remote_Stub(RemoteRef ref)
   {
      // The RemoteRef given here is kept by the RemoteStub superclass as ref, and every remote
      // method in this class sends its call through it.
      super(ref);
   }

   // Default constructor.
   public JOnASCustomerEJB_936877869Remote_Stub()
   {
   }

   /**
    * Resolves a class by name for the static initializer. It turns the checked
    * ClassNotFoundException into NoClassDefFoundError, so a missing class escapes the
    * NoSuchMethodException handler below and fails class initialization.
    */
   static Class loadClass(String class_name)
   {
      try
      {
         return (Class.forName(class_name));
      }
      catch (ClassNotFoundException e)
      {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

   /**
    * Written only by the static initializer. It ends true only when RemoteRef has the reflective
    * invoke overload and every Method lookup after it succeeds.
    */
   private static boolean useNewInvoke;
   /**
    * Reflective handle for CustomerRemote.getAddress, read only on the useNewInvoke path.
    */
   private static Method getAddressMethod;
   /**
    * Class caches filled by the null-check ternaries in the static initializer, so each name goes
    * through loadClass at most once even though several lookups need the same class.
    */
   static Class remoteRefClass, remoteClass, methodClass, objectArrayClass;
   static Class ejbObjectClass, customerRemoteClass, addressDOClass, stringClass,
   nameClass;

   /**
    * Takes no arguments, so the reflective path passes null as the argument array and the stream
    * path writes nothing before invoking. The reply is read as one object and cast to AddressDO; a
    * reply of another type raises ClassCastException, which the RuntimeException catch rethrows
    * unchanged.
    */
   public com.bratedex.customer.AddressDO getAddress() throws RemoteException
   {
      try
      {
         if (useNewInvoke)
         {
            Object obj = ref.invoke(this, getAddressMethod, null,
                  7685631538721824666L);
            return ((com.bratedex.customer.AddressDO) obj);
         }
         else
         {
            // Index 0 selects the first signature in operations. Each stream-path method passes
            // the position of its own signature there, together with interfaceHash.
            RemoteCall call = ref.newCall(this, operations, 0,
                  interfaceHash);
            // The request is sent here, and the reply stream can only be read after this returns.
            ref.invoke(call);
            try
            {
               ObjectInput in = call.getInputStream();
               Object obj = in.readObject();
               return (com.bratedex.customer.AddressDO) obj;
            }
            catch (java.io.IOException ex)
            {
               // Read failures become UnmarshalException, a RemoteException, so callers only ever
               // see the declared exception type.
               throw new UnmarshalException("error unmarshalling return", ex);
            }
            catch (java.lang.ClassNotFoundException ex)
            {
               throw new UnmarshalException("error unmarshalling return", ex);
            }
            finally
            {
               // Releases the call whether the reply was read or reading failed.
               ref.done(call);
            }
         }
      }
      catch (RuntimeException ex)
      {
         // The order of these catches matters: without the two rethrows, runtime exceptions and
         // RemoteExceptions, including Marshal and UnmarshalException, would fall into the final
         // catch and be wrapped.
         throw ex;
      }
      catch (RemoteException ex)
      {
         throw ex;
      }
      catch (java.lang.Exception ex)
      {
         // Any other checked exception is not declared by this method, so it is wrapped to keep
         // the throws clause true.
         throw new UnexpectedException("undeclared checked exception", ex);
      }
   }

   /**
    * Reflective handles set in the static initializer. They are read only when useNewInvoke is
    * true; the stream path never touches them.
    */
   private static Method getEJBHomeMethod, getHandleMethod, getHasGoodCreditMethod,
   getNameMethod, getPrimaryKeyMethod, isIdenticalMethod, removeMethod,
   setAddressAddressMethod, setAddressStringsMethod, setHasGoodCreditMethod,
   setNameMethod;

   /**
    * Same pattern as getAddress with operation index 1. The reply object is cast to EJBHome.
    */
   public javax.ejb.EJBHome getEJBHome() throws RemoteException
   {
      try
      {
         if (useNewInvoke)
         {
            Object obj = ref.invoke(this, getEJBHomeMethod, null,
                  3163754803894080547L);
            return ((javax.ejb.EJBHome) obj);
         }
         else
         {
            RemoteCall call = ref.newCall(this, operations, 1,
                  interfaceHash);
            ref.invoke(call);
            try
            {
               ObjectInput in = call.getInputStream();
               Object obj = in.readObject();
               return (javax.ejb.EJBHome) obj;
            }
            catch (java.io.IOException ex)
            {
               throw new UnmarshalException("error unmarshalling return", ex);
            }
            catch (java.lang.ClassNotFoundException ex)
            {
               throw new UnmarshalException("error unmarshalling return", ex);
            }
            finally
            {
               ref.done(call);
            }
         }
      }
      catch (RuntimeException ex)
      {
         throw ex;
      }
      catch (RemoteException ex)
      {
         throw ex;
      }
      catch (java.lang.Exception ex)
      {
         throw new UnexpectedException("undeclared checked exception", ex);
      }
   }

   /**
    * Same pattern with operation index 2. The reply is cast to Handle.
    */
   public javax.ejb.Handle getHandle() throws RemoteException
   {
      try
      {
         if (useNewInvoke)
         {
            Object obj = ref.invoke(this, getHandleMethod, null, -1299374689989208114L);
            return ((javax.ejb.Handle) obj);
         }
         else
         {
            RemoteCall call = ref.newCall(this, operations, 2,
                  interfaceHash);
            ref.invoke(call);
            try
            {
               ObjectInput in = call.getInputStream();
               Object obj = in.readObject();
               return (javax.ejb.Handle) obj;
            }
            catch (java.io.IOException ex)
            {
               throw new UnmarshalException("error unmarshalling return", ex);
            }
            catch (java.lang.ClassNotFoundException ex)
            {
               throw new UnmarshalException("error unmarshalling return", ex);
            }
            finally
            {
               ref.done(call);
            }
         }
      }
      catch (RuntimeException ex)
      {
         throw ex;
      }
      catch (RemoteException ex)
      {
         throw ex;
      }
      catch (java.lang.Exception ex)
      {
         throw new UnexpectedException("undeclared checked exception", ex);
      }
   }

   /**
    * The reflective path returns the primitive boxed, hence the Boolean unwrap. The stream path
    * reads a raw boolean with readBoolean, so no ClassNotFoundException can occur and only
    * IOException is caught.
    */
   public boolean getHasGoodCredit() throws RemoteException
   {
      try
      {
         if (useNewInvoke)
         {
            Object obj = ref.invoke(this, getHasGoodCreditMethod, null,
                  -8753398476316697320L);
            return ((Boolean) obj).booleanValue();
         }
         else
         {
            RemoteCall call = ref.newCall(this, operations, 3,
                  interfaceHash);
            ref.invoke(call);
            try
            {
               ObjectInput in = call.getInputStream();
               return in.readBoolean();
            }
            catch (java.io.IOException ex)
            {
               throw new UnmarshalException("error unmarshalling return", ex);
            }
            finally
            {
               ref.done(call);
            }
         }
      }
      catch (RuntimeException ex)
      {
         throw ex;
      }
      catch (RemoteException ex)
      {
         throw ex;
      }
      catch (java.lang.Exception ex)
      {
         throw new UnexpectedException("undeclared checked exception", ex);
      }
   }

   /**
    * Operation index 4; the reply object is cast to Name.
    */
   public com.bratedex.customer.Name getName() throws RemoteException
   {
      try
      {
         if (useNewInvoke)
         {
            Object obj = ref.invoke(this, getNameMethod, null, -7767817570483034676L);
            return ((com.bratedex.customer.Name) obj);
         }
         else
         {
            RemoteCall call = ref.newCall(this, operations, 4,
                  interfaceHash);
            ref.invoke(call);
            try
            {
               ObjectInput in = call.getInputStream();
               Object obj = in.readObject();
               return (com.bratedex.customer.Name) obj;
            }
            catch (java.io.IOException ex)
            {
               throw new UnmarshalException("error unmarshalling return", ex);
            }
            catch (java.lang.ClassNotFoundException ex)
            {
               throw new UnmarshalException("error unmarshalling return", ex);
            }
            finally
            {
               ref.done(call);
            }
         }
      }
      catch (RuntimeException ex)
      {
         throw ex;
      }
      catch (RemoteException ex)
      {
         throw ex;
      }
      catch (java.lang.Exception ex)
      {
         throw new UnexpectedException("undeclared checked exception", ex);
      }
   }

   /**
    * The key comes back as a plain Object with no cast, so any serializable key type passes
    * through.
    */
   public java.lang.Object getPrimaryKey() throws RemoteException
   {
      try
      {
         if (useNewInvoke)
         {
            Object obj = ref.invoke(this, getPrimaryKeyMethod, null,
                  4840115071604865751L);
            return obj;
         }
         else
         {
            RemoteCall call = ref.newCall(this, operations, 5,
                  interfaceHash);
            ref.invoke(call);
            try
            {
               ObjectInput in = call.getInputStream();
               Object obj = in.readObject();
               return obj;
            }
            catch (java.io.IOException ex)
            {
               throw new UnmarshalException("error unmarshalling return", ex);
            }
            catch (java.lang.ClassNotFoundException ex)
            {
               throw new UnmarshalException("error unmarshalling return", ex);
            }
            finally
            {
               ref.done(call);
            }
         }
      }
      catch (RuntimeException ex)
      {
         throw ex;
      }
      catch (RemoteException ex)
      {
         throw ex;
      }
      catch (java.lang.Exception ex)
      {
         throw new UnexpectedException("undeclared checked exception", ex);
      }
   }

   /**
    * The other EJBObject is the single argument. On the stream path it is written before
    * ref.invoke, so a write failure becomes MarshalException before any request is sent. The
    * boolean reply is handled as in getHasGoodCredit.
    */
   public boolean isIdentical(javax.ejb.EJBObject obj) throws RemoteException
   {
      try
      {
         if (useNewInvoke)
         {
            // The result is named obj2 because obj is the parameter.
            Object obj2 = ref.invoke(this, isIdenticalMethod, new Object[] {obj},
                  -5909123752501984271L);
            return ((Boolean) obj2).booleanValue();
         }
         else
         {
            RemoteCall call = ref.newCall(this, operations, 6,
                  interfaceHash);
            try
            {
               ObjectOutput out = call.getOutputStream();
               out.writeObject(obj);
            }
            catch (java.io.IOException ex)
            {
               throw new MarshalException("error marshalling arguments", ex);
            }
            ref.invoke(call);
            try
            {
               ObjectInput in = call.getInputStream();
               return in.readBoolean();
            }
            catch (java.io.IOException ex)
            {
               throw new UnmarshalException("error unmarshalling return", ex);
            }
            finally
            {
               ref.done(call);
            }
         }
      }
      catch (RuntimeException ex)
      {
         throw ex;
      }
      catch (RemoteException ex)
      {
         throw ex;
      }
      catch (java.lang.Exception ex)
      {
         throw new UnexpectedException("undeclared checked exception", ex);
      }
   }

   /**
    * Nothing is returned, so neither path reads a reply. RemoveException has its own catch so that
    * it reaches the caller as itself instead of as UnexpectedException.
    */
   public void remove() throws RemoteException, RemoveException
   {
      try
      {
         if (useNewInvoke)
         {
            ref.invoke(this, removeMethod, null, -5013858639939630501L);
         }
         else
         {
            RemoteCall call = ref.newCall(this, operations, 7,
                  interfaceHash);
            ref.invoke(call);
            // With no reply to read, the call is released as soon as invoke returns.
            ref.done(call);
         }
      }
      catch (RuntimeException ex)
      {
         throw ex;
      }
      catch (RemoteException ex)
      {
         throw ex;
      }
      catch (javax.ejb.RemoveException ex)
      {
         throw ex;
      }
      catch (java.lang.Exception ex)
      {
         throw new UnexpectedException("undeclared checked exception", ex);
      }
   }

   /**
    * Operation index 8 is the AddressDO overload; on the reflective path, setAddressAddressMethod
    * keeps it apart from the four-string overload. CreateException and NamingException are
    * rethrown unwrapped, like RemoteException.
    */
   public void setAddress(com.bratedex.customer.AddressDO addr)
         throws RemoteException, CreateException, NamingException
   {
      try
      {
         if (useNewInvoke)
         {
            ref.invoke(this, setAddressAddressMethod,  new Object[] {addr},
                  -8361269544121067778L);
         }
         else
         {
            RemoteCall call = ref.newCall(this, operations, 8,
                  interfaceHash);
            try
            {
               ObjectOutput out = call.getOutputStream();
               out.writeObject(addr);
            }
            catch (java.io.IOException ex)
            {
               throw new MarshalException("error marshalling arguments", ex);
            }
            ref.invoke(call);
            ref.done(call);
         }
      }
      catch (RuntimeException ex)
      {
         throw ex;
      }
      catch (RemoteException ex)
      {
         throw ex;
      }
      catch (CreateException ex)
      {
         throw ex;
      }
      catch (NamingException ex)
      {
         throw ex;
      }
      catch (java.lang.Exception ex)
      {
         throw new UnexpectedException("undeclared checked exception", ex);
      }
   }

   /**
    * Operation index 9. Both paths pass the strings in the declared order street, city, state,
    * zip, the same order as the signature in operations, and null values are sent as they are.
    */
   public void setAddress(java.lang.String street, java.lang.String city,
         java.lang.String state, java.lang.String zip) throws RemoteException,
         CreateException, NamingException
   {
      try
      {
         if (useNewInvoke)
         {
            ref.invoke(this, setAddressStringsMethod,  new Object[] {street, city,
                  state, zip}, -2359228235852448787L);
         }
         else
         {
            RemoteCall call = ref.newCall(this, operations, 9,
                  interfaceHash);
            try
            {
               ObjectOutput out = call.getOutputStream();
               out.writeObject(street);
               out.writeObject(city);
               out.writeObject(state);
               out.writeObject(zip);
            }
            catch (java.io.IOException ex)
            {
               throw new MarshalException("error marshalling arguments", ex);
            }
            ref.invoke(call);
            ref.done(call);
         }
      }
      catch (RuntimeException ex)
      {
         throw ex;
      }
      catch (RemoteException ex)
      {
         throw ex;
      }
      catch (CreateException ex)
      {
         throw ex;
      }
      catch (NamingException ex)
      {
         throw ex;
      }
      catch (java.lang.Exception ex)
      {
         throw new UnexpectedException("undeclared checked exception", ex);
      }
   }

   /**
    * The reflective path boxes the flag into a Boolean because the argument array holds objects.
    * The stream path writes it as a primitive with writeBoolean.
    */
   public void setHasGoodCredit(boolean hasGoodCredit) throws RemoteException
   {
      try
      {
         if (useNewInvoke)
         {
            ref.invoke(this, setHasGoodCreditMethod,  new Object[] {new Boolean(hasGoodCredit)},
                  8317784605812972267L);
         }
         else
         {
            RemoteCall call = ref.newCall(this, operations, 10,
                  interfaceHash);
            try
            {
               ObjectOutput out = call.getOutputStream();
               out.writeBoolean(hasGoodCredit);
            }
            catch (java.io.IOException ex)
            {
               throw new MarshalException("error marshalling arguments", ex);
            }
            ref.invoke(call);
            ref.done(call);
         }
      }
      catch (RuntimeException ex)
      {
         throw ex;
      }
      catch (RemoteException ex)
      {
         throw ex;
      }
      catch (java.lang.Exception ex)
      {
         throw new UnexpectedException("undeclared checked exception", ex);
      }
   }

   /**
    * Operation index 11, the last entry in operations. The Name argument is written as one object.
    */
   public void setName(com.bratedex.customer.Name name) throws RemoteException
   {
      try
      {
         if (useNewInvoke)
         {
            ref.invoke(this, setNameMethod,  new Object[] {name},
                  2437061199736966200L);
         }
         else
         {
            RemoteCall call = ref.newCall(this, operations, 11,
                  interfaceHash);
            try
            {
               ObjectOutput out = call.getOutputStream();
               out.writeObject(name);
            }
            catch (java.io.IOException ex)
            {
               throw new MarshalException("error marshalling arguments", ex);
            }
            ref.invoke(call);
            ref.done(call);
         }
      }
      catch (RuntimeException ex)
      {
         throw ex;
      }
      catch (RemoteException ex)
      {
         throw ex;
      }
      catch (java.lang.Exception ex)
      {
         throw new UnexpectedException("undeclared checked exception", ex);
      }
   }

   /**
    * Fixes the stream version of this stub's serialized form at 2, so serialization checks it
    * against that value and not a computed one.
    */
   private static final long serialVersionUID = 2;

   /**
    * Signatures for the stream path, looked up by position. The int each method passes to newCall
    * is its index here, for example 3 for getHasGoodCredit and 9 for the four-string setAddress,
    * so reordering entries would route calls to the wrong operation.
    */
   private static final Operation[] operations = {
      new java.rmi.server.Operation("com.bratedex.customer.AddressDO getAddress()"),
      new java.rmi.server.Operation("javax.ejb.EJBHome getEJBHome()"),
      new java.rmi.server.Operation("javax.ejb.Handle getHandle()"),
      new java.rmi.server.Operation("boolean getHasGoodCredit()"),
      new java.rmi.server.Operation("com.bratedex.customer.Name getName()"),
      new java.rmi.server.Operation("java.lang.Object getPrimaryKey()"),
      new java.rmi.server.Operation("boolean isIdentical(javax.ejb.EJBObject)"),
      new java.rmi.server.Operation("void remove()"),
      new java.rmi.server.Operation("void setAddress(" +
            "com.bratedex.customer.AddressDO)"),
            new java.rmi.server.Operation("void setAddress(" +
            "java.lang.String, java.lang.String, java.lang.String, java.lang.String)"),
            new java.rmi.server.Operation("void setHasGoodCredit(" +
            "boolean)"),
            new java.rmi.server.Operation("void setName(com.bratedex.customer.Name)")
   };

   /**
    * Sent with every stream-path newCall alongside the operation index.
    */
   private static final long interfaceHash = 8365674178326097139L;

   // Initialize the Method objects for the methods in this interface.
   static
   {
      // First probes RemoteRef for the four-argument invoke. If it is absent,
      // NoSuchMethodException skips every lookup below and useNewInvoke stays false.
      try
      {
         // see if JDK supports new reflective Remote invocation
         (remoteRefClass != null?remoteRefClass:(remoteRefClass = loadClass("java.rmi.server.RemoteRef")))
         .getMethod(
               "invoke",
               new Class[] {(remoteClass != null?remoteClass:(remoteClass = loadClass("java.rmi.Remote"))),
               (methodClass != null?methodClass:(methodClass = loadClass("java.lang.reflect.Method"))),
               (objectArrayClass != null?objectArrayClass:(objectArrayClass = loadClass("[Ljava.lang.Object;"))),
               Long.TYPE });
         // Set before the Method lookups. If any later lookup throws NoSuchMethodException, the
         // catch resets it to false, so all methods use the stream path.
         useNewInvoke = true;

         // The business methods are looked up on CustomerRemote; getEJBHome, getHandle,
         // getPrimaryKey, isIdentical and remove come from EJBObject.
         getAddressMethod = (customerRemoteClass != null?customerRemoteClass:(customerRemoteClass = loadClass("com.bratedex.customer.CustomerRemote")))
         .getMethod("getAddress", new Class[] {});
         getEJBHomeMethod = (ejbObjectClass != null?ejbObjectClass:(ejbObjectClass = loadClass("javax.ejb.EJBObject")))
         .getMethod("getEJBHome", new Class[] {});
         getHandleMethod = (ejbObjectClass != null?ejbObjectClass:(ejbObjectClass = loadClass("javax.ejb.EJBObject")))
         .getMethod("getHandle", new Class[] {});
         getHasGoodCreditMethod = (customerRemoteClass != null?customerRemoteClass:(customerRemoteClass = loadClass("com.bratedex.customer.CustomerRemote")))
         .getMethod("getHasGoodCredit", new Class[] {});
         getNameMethod = (customerRemoteClass != null?customerRemoteClass:(customerRemoteClass = loadClass("com.bratedex.customer.CustomerRemote")))
         .getMethod("getName", new Class[] {});
         getPrimaryKeyMethod = (ejbObjectClass != null?ejbObjectClass:(ejbObjectClass = loadClass("javax.ejb.EJBObject")))
         .getMethod("getPrimaryKey", new Class[] {});
         // isIdentical takes an EJBObject, so one cached class serves as both the declaring class
         // and the parameter type.
         isIdenticalMethod = (ejbObjectClass != null?ejbObjectClass:(ejbObjectClass = loadClass("javax.ejb.EJBObject")))
         .getMethod("isIdentical",
               new Class[] {(ejbObjectClass != null?ejbObjectClass:(ejbObjectClass = loadClass("javax.ejb.EJBObject")))});
         removeMethod = (ejbObjectClass != null?ejbObjectClass:(ejbObjectClass = loadClass("javax.ejb.EJBObject")))
         .getMethod("remove", new Class[] {});
         // The two setAddress overloads differ only in their parameter arrays: one AddressDO here,
         // four Strings in the next lookup.
         setAddressAddressMethod = (customerRemoteClass != null?customerRemoteClass:(customerRemoteClass = loadClass("com.bratedex.customer.CustomerRemote")))
         .getMethod(
               "setAddress",
               new Class[] {(addressDOClass != null?addressDOClass:(addressDOClass = loadClass("com.bratedex.customer.AddressDO")))});
         setAddressStringsMethod = (customerRemoteClass != null?customerRemoteClass:(customerRemoteClass = loadClass("com.bratedex.customer.CustomerRemote")))
         .getMethod(
               "setAddress",
               new Class[] {(stringClass != null?stringClass:(stringClass = loadClass("java.lang.String"))), (stringClass != null?stringClass:(stringClass = loadClass("java.lang.String"))),
               (stringClass != null?stringClass:(stringClass = loadClass("java.lang.String"))), (stringClass != null?stringClass:(stringClass = loadClass("java.lang.String")))});
         // Boolean.TYPE is the primitive boolean class, which matches setHasGoodCredit(boolean);
         // Boolean.class would not match and would throw NoSuchMethodException.
         setHasGoodCreditMethod = (customerRemoteClass != null?customerRemoteClass:(customerRemoteClass = loadClass("com.bratedex.customer.CustomerRemote")))
         .getMethod("setHasGoodCredit", new Class[] {Boolean.TYPE});
         setNameMethod = (customerRemoteClass != null?customerRemoteClass:(customerRemoteClass = loadClass("com.bratedex.customer.CustomerRemote")))
         .getMethod(
               "setName",
               new Class[] {(nameClass != null?nameClass:(nameClass = loadClass("com.bratedex.customer.Name")))});
      }
      catch (NoSuchMethodException ex)
      {
         // Only NoSuchMethodException is handled here. A class that loadClass cannot find raises
         // NoClassDefFoundError, which propagates out of class initialization.
         useNewInvoke = false;
      }
   }

}
