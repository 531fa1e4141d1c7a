/*
 * Receives remote method calls for a customer entity object and runs them on the target object.
 * The RMI runtime calls dispatch with either a method hash or an operation number plus an
 * interface hash. dispatch resolves these to an index into the operations table. For that index it
 * reads any arguments from the call's input stream and releases the input. It then invokes the
 * matching method and writes the return value, or an empty normal reply, to the result stream. The
 * only shared state is the static operations table, whose order fixes the case numbers used in
 * dispatch.
 */
package com.bratedex.customer;

import java.io.IOException;
import java.io.ObjectInput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.ejb.Handle;

import org.objectweb.jonas_ejb.container.JEntityRemote;

/**
 * Has no instance fields, so one instance can serve concurrent calls as far as this class is
 * concerned; thread safety rests on the server object.
 */
public final class JOnASCustomerEJB_936877869Remote_Skel implements Skeleton {
    /**
     * The position of each signature is the operation number handled by the matching case in
     * dispatch, so entries cannot be reordered, inserted or removed without renumbering both the
     * hash table and the switch.
     */
    private static final Operation[] operations = {new Operation("com.bratedex.customer.AddressDO getAddress()"), new Operation("javax.ejb.EJBHome getEJBHome()"), new Operation("javax.ejb.Handle getHandle()"), new Operation("boolean getHasGoodCredit()"), new Operation("com.bratedex.customer.Name getName()"), new Operation("java.lang.Object getPrimaryKey()"), new Operation("boolean isIdentical(javax.ejb.EJBObject)"), new Operation("void remove()"), new Operation("void setAddress(com.bratedex.customer.AddressDO)"), new Operation("void setAddress(java.lang.String, java.lang.String, java.lang.String, java.lang.String)"), new Operation("void setHasGoodCredit(boolean)"), new Operation("void setName(com.bratedex.customer.Name)")};
    /**
     * Callers that send a non-negative operation number must also send exactly this interface
     * hash; any other value is rejected before the target object is touched.
     */
    private static final long interfaceHash = 8365674178326097139L;

    /**
     * Resolves the operation and checks it, then unmarshals, invokes and marshals in that order.
     * Any exception thrown by the server method itself is not caught here and leaves dispatch
     * unchanged, so the caller of dispatch decides how it reaches the client.
     */
    public void dispatch(Remote obj, RemoteCall call, int opnum, long hash) throws Exception {
        // A negative operation number means the method is identified by its hash
        if (opnum < 0) {
            // Each accepted method hash maps to one index into operations. For example, a call
            // arriving with opnum -1 and the first hash listed is dispatched to case 0, the
            // address getter.
            if (hash == 7685631538721824666L) {
                opnum = 0;
            } else if (hash == 3163754803894080547L) {
                opnum = 1;
            } else if (hash == -1299374689989208114L) {
                opnum = 2;
            } else if (hash == -8753398476316697320L) {
                opnum = 3;
            } else if (hash == -7767817570483034676L) {
                opnum = 4;
            } else if (hash == 4840115071604865751L) {
                opnum = 5;
            } else if (hash == -5909123752501984271L) {
                opnum = 6;
            } else if (hash == -5013858639939630501L) {
                opnum = 7;
            } else if (hash == -8361269544121067778L) {
                opnum = 8;
            } else if (hash == -2359228235852448787L) {
                opnum = 9;
            } else if (hash == 8317784605812972267L) {
                opnum = 10;
            } else if (hash == 2437061199736966200L) {
                opnum = 11;
            } else {
                throw new UnmarshalException("invalid method hash");
            }
        } else if (hash != interfaceHash) throw new SkeletonMismatchException("interface hash mismatch");

        // A ClassCastException here means the wrong object was registered for this dispatcher; it
        // happens before any argument is read.
        JOnASCustomerEJB_936877869Remote server = (JOnASCustomerEJB_936877869Remote) obj;
        switch (opnum) {
            case 0: {
                // Calls without arguments release the input stream before invoking the method,
                // which frees the incoming side of the connection while the method runs.
                call.releaseInputStream();
                AddressDO $result = server.getAddress();
                try {
                    // Passing true to getResultStream marks a normal return. Only I/O failures
                    // while writing are wrapped as MarshalException; a non-serializable result
                    // would surface through that same path.
                    call.getResultStream(true).writeObject($result);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            break;
            case 1: {
                call.releaseInputStream();
                // getEJBHome and, in case 6, isIdentical are reached through JEntityRemote, so the
                // target must implement that type as well as the customer interface.
                EJBHome $result = ((JEntityRemote) server).getEJBHome();
                try {
                    call.getResultStream(true).writeObject($result);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            break;
            case 2: {
                call.releaseInputStream();
                Handle $result = server.getHandle();
                try {
                    call.getResultStream(true).writeObject($result);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            break;
            case 3: {
                call.releaseInputStream();
                boolean $result = server.getHasGoodCredit();
                try {
                    // Primitive results use the typed write so that the caller can read them back
                    // with the matching readBoolean rather than readObject.
                    call.getResultStream(true).writeBoolean($result);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            break;
            case 4: {
                call.releaseInputStream();
                Name $result = server.getName();
                try {
                    call.getResultStream(true).writeObject($result);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            break;
            case 5: {
                call.releaseInputStream();
                Object $result = server.getPrimaryKey();
                try {
                    call.getResultStream(true).writeObject($result);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            break;
            case 6: {
                EJBObject $param_EJBObject_1;
                try {
                    ObjectInput in = call.getInputStream();
                    $param_EJBObject_1 = (EJBObject) in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    // The finally block releases the input stream whether or not unmarshalling
                    // succeeded. The argument is therefore freed before isIdentical runs, and it
                    // is also freed when an UnmarshalException is thrown.
                    call.releaseInputStream();
                }
                boolean $result = ((JEntityRemote) server).isIdentical($param_EJBObject_1);
                try {
                    call.getResultStream(true).writeBoolean($result);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            break;
            case 7: {
                call.releaseInputStream();
                server.remove();
                try {
                    // Void methods still request the result stream so that a normal reply is sent;
                    // skipping it would leave the caller without a success indication.
                    call.getResultStream(true);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            break;
            case 8: {
                AddressDO $param_AddressDO_1;
                try {
                    ObjectInput in = call.getInputStream();
                    $param_AddressDO_1 = (AddressDO) in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                server.setAddress($param_AddressDO_1);
                try {
                    call.getResultStream(true);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            break;
            case 9: {
                String $param_String_1;
                String $param_String_2;
                String $param_String_3;
                String $param_String_4;
                // The four strings are read in the order the caller wrote them and passed to
                // setAddress positionally. Any mismatch in order would silently swap the address
                // fields instead of failing.
                try {
                    ObjectInput in = call.getInputStream();
                    $param_String_1 = (String) in.readObject();
                    $param_String_2 = (String) in.readObject();
                    $param_String_3 = (String) in.readObject();
                    $param_String_4 = (String) in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                server.setAddress($param_String_1, $param_String_2, $param_String_3, $param_String_4);
                try {
                    call.getResultStream(true);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            break;
            case 10: {
                boolean $param_boolean_1;
                try {
                    ObjectInput in = call.getInputStream();
                    // readBoolean cannot throw ClassNotFoundException, which is why this case
                    // catches only IOException.
                    $param_boolean_1 = in.readBoolean();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                server.setHasGoodCredit($param_boolean_1);
                try {
                    call.getResultStream(true);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            break;
            case 11: {
                Name $param_Name_1;
                try {
                    ObjectInput in = call.getInputStream();
                    $param_Name_1 = (Name) in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                server.setName($param_Name_1);
                try {
                    call.getResultStream(true);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            break;
            default:
                // This is reached when a caller sends an operation number of 12 or more. The hash
                // branch always assigns an index from 0 to 11, so it never lands here.
                throw new UnmarshalException("invalid method number");
        }
    }

    public Operation[] getOperations() {
        // Returns a copy so callers cannot reorder or replace entries in the shared table that
        // dispatch's numbering depends on.
        return operations.clone();
    }
}
