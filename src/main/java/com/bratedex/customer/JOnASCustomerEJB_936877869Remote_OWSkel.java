/*
 * Dispatches calls on a customer remote object on the server side. send reads a method index from
 * the incoming message and reads that method's arguments in order. It then closes the message,
 * calls the matching method on the inherited target, and writes the result back through the
 * ReplySession, or an empty reply for void methods. Any Exception from reading, from the call or
 * from replying is sent back as an exception reply, and a JonathanException is first wrapped in
 * java.rmi.MarshalException. The thread's context class loader is set to the inherited
 * class_loader before anything is read.
 */
package com.bratedex.customer;

public class JOnASCustomerEJB_936877869Remote_OWSkel
  extends org.objectweb.jeremie.stub_factories.std.OptSkeleton
{

  public JOnASCustomerEJB_936877869Remote_OWSkel() {
    super();
  }

  /**
   * send casts target to CustomerRemote on every call. A target that does not implement that
   * interface gives a ClassCastException, which goes back as the exception reply.
   */
  public JOnASCustomerEJB_936877869Remote_OWSkel(Object target) {
    super(target);
  }

  /**
   * On each successful path, a reply is prepared, sent and then followed by session.close.
   */
  public void send(org.objectweb.jonathan.presentation.api.UnMarshaller msgr, org.objectweb.jonathan.protocols.api.ReplySession session)
    throws org.objectweb.jonathan.apis.kernel.JonathanException
  {
    try {
      /* Unmarshall the message */
      Thread.currentThread().setContextClassLoader(class_loader);
      // The index is the first value in the message. The cases follow the alphabetical order of
      // the method names, from 0 getAddress to 11 setName, so a sender must use the same
      // numbering.
      int methodIndex = msgr.readInt();
      /* Split depending on methods */
       java.lang.Object arg_0;
       java.lang.Object arg_1;
       java.lang.Object arg_2;
       java.lang.Object arg_3;
       boolean arg_1_2 ;

      switch (methodIndex) {
        case 0:
          /* 
            com.bratedex.customer.AddressDO getAddress()
          */
          
          /* No parameters for getAddress =>close the msg */
          msgr.close();                    
          {
            // The message is always closed before the target runs, so every argument has been read
            // by then; this case has none.
            com.bratedex.customer.AddressDO result = ((com.bratedex.customer.CustomerRemote) target).getAddress();
            org.objectweb.jonathan.presentation.api.Marshaller res = session.prepareReply();
            // Object results are written with writeValue; the boolean results of cases 3 and 6 use
            // writeBoolean instead.
            res.writeValue(result);
            session.send(res);
            session.close();
          }
          break;
        case 1:
          /* 
            javax.ejb.EJBHome getEJBHome()
          */
          
          /* No parameters for getEJBHome =>close the msg */
          msgr.close();                    
          {
            javax.ejb.EJBHome result = ((com.bratedex.customer.CustomerRemote) target).getEJBHome();
            org.objectweb.jonathan.presentation.api.Marshaller res = session.prepareReply();
            res.writeValue(result);
            session.send(res);
            session.close();
          }
          break;
        case 2:
          /* 
            javax.ejb.Handle getHandle()
          */
          
          /* No parameters for getHandle =>close the msg */
          msgr.close();                    
          {
            javax.ejb.Handle result = ((com.bratedex.customer.CustomerRemote) target).getHandle();
            org.objectweb.jonathan.presentation.api.Marshaller res = session.prepareReply();
            res.writeValue(result);
            session.send(res);
            session.close();
          }
          break;
        case 3:
          /* 
            boolean getHasGoodCredit()
          */
          
          /* No parameters for getHasGoodCredit =>close the msg */
          msgr.close();                    
          {
            boolean result = ((com.bratedex.customer.CustomerRemote) target).getHasGoodCredit();
            org.objectweb.jonathan.presentation.api.Marshaller res = session.prepareReply();
            res.writeBoolean(result );
            session.send(res);
            session.close();
          }
          break;
        case 4:
          /* 
            com.bratedex.customer.Name getName()
          */
          
          /* No parameters for getName =>close the msg */
          msgr.close();                    
          {
            com.bratedex.customer.Name result = ((com.bratedex.customer.CustomerRemote) target).getName();
            org.objectweb.jonathan.presentation.api.Marshaller res = session.prepareReply();
            res.writeValue(result);
            session.send(res);
            session.close();
          }
          break;
        case 5:
          /* 
            java.lang.Object getPrimaryKey()
          */
          
          /* No parameters for getPrimaryKey =>close the msg */
          msgr.close();                    
          {
            java.lang.Object result = ((com.bratedex.customer.CustomerRemote) target).getPrimaryKey();
            org.objectweb.jonathan.presentation.api.Marshaller res = session.prepareReply();
            res.writeValue(result);
            session.send(res);
            session.close();
          }
          break;
        case 6:
          /* 
            boolean isIdentical(javax.ejb.EJBObject)
          */
          
          arg_0 = (javax.ejb.EJBObject)msgr.readValue(); 
          // The cast while reading rejects a value of another type with ClassCastException, which
          // the catch sends back as the exception reply.
          msgr.close();                    
          {
            boolean result = ((com.bratedex.customer.CustomerRemote) target).isIdentical((javax.ejb.EJBObject)arg_0);
            org.objectweb.jonathan.presentation.api.Marshaller res = session.prepareReply();
            res.writeBoolean(result );
            session.send(res);
            session.close();
          }
          break;
        case 7:
          /* 
            void remove()
          */
          
          /* No parameters for remove =>close the msg */
          msgr.close();                    
          ((com.bratedex.customer.CustomerRemote) target).remove();
          // Void methods still reply, with an empty marshaller, so the caller learns that the call
          // has finished.
          session.send(session.prepareReply());
          session.close();
          break;
        case 8:
          /* 
            void setAddress(com.bratedex.customer.AddressDO)
          */
          
          arg_0 = (com.bratedex.customer.AddressDO)msgr.readValue(); 
          msgr.close();                    
          ((com.bratedex.customer.CustomerRemote) target).setAddress((com.bratedex.customer.AddressDO)arg_0);
          session.send(session.prepareReply());
          session.close();
          break;
        case 9:
          /* 
            void setAddress(java.lang.String, java.lang.String, java.lang.String, java.lang.String)
          */
          
          arg_0 = (java.lang.String)msgr.readValue(); 
          // Nothing labels the four strings, so they are read in parameter order and the sender
          // must write them in that same order.
          arg_1 = (java.lang.String)msgr.readValue(); 
          arg_2 = (java.lang.String)msgr.readValue(); 
          arg_3 = (java.lang.String)msgr.readValue(); 
          msgr.close();                    
          ((com.bratedex.customer.CustomerRemote) target).setAddress((java.lang.String)arg_0 ,(java.lang.String)arg_1 ,(java.lang.String)arg_2 ,(java.lang.String)arg_3);
          session.send(session.prepareReply());
          session.close();
          break;
        case 10:
          /* 
            void setHasGoodCredit(boolean)
          */
          
          arg_1_2 = msgr.readBoolean();
          // readBoolean, not readValue, matches the primitive parameter of setHasGoodCredit.
          msgr.close();                    
          ((com.bratedex.customer.CustomerRemote) target).setHasGoodCredit(arg_1_2);
          session.send(session.prepareReply());
          session.close();
          break;
        case 11:
          /* 
            void setName(com.bratedex.customer.Name)
          */
          
          arg_0 = (com.bratedex.customer.Name)msgr.readValue(); 
          msgr.close();                    
          ((com.bratedex.customer.CustomerRemote) target).setName((com.bratedex.customer.Name)arg_0);
          session.send(session.prepareReply());
          session.close();
          break;
        default:
          // An unknown index is reported to the caller through the catch below, not thrown out of
          // send.
          throw new java.rmi.UnmarshalException("invalid method index " + methodIndex);
      }
    } catch(Exception e) {
        Exception e2;
        // Framework errors from reading or writing are reported as MarshalException. Exceptions
        // thrown by the target method itself are returned unchanged.
        if (e instanceof org.objectweb.jonathan.apis.kernel.JonathanException) {
        	e2 = new java.rmi.MarshalException("error during marshalling/unmarshalling by skeleton", e);
        }
        else {
        	e2 = e;
        }
        try {
          // If building or sending the exception reply fails, a new JonathanException without the
          // cause leaves send, and the session is not closed.
          org.objectweb.jonathan.presentation.api.Marshaller res = session.prepareExceptionReply();
          res.writeValue(e2);
          session.send(res);
        } catch (Exception e3) {
           throw new org.objectweb.jonathan.apis.kernel.JonathanException("error during marshalling of exception by skeleton");
        }
        // The session is closed only after the exception reply has been sent.
        session.close();
    }
  }

}
