// Stand-in for Jeremie's OptSkeleton (ObjectWeb Jeremie, not served): base of the generated Jeremie skeletons
// (*_OWSkel), which unmarshal a request, call it on the target and send the reply.
package org.objectweb.jeremie.stub_factories.std;

import org.objectweb.jonathan.apis.kernel.JonathanException;
import org.objectweb.jonathan.presentation.api.UnMarshaller;
import org.objectweb.jonathan.protocols.api.ReplySession;

/**
 * Skeleton of a remote object: a request (method index, then arguments) comes in through
 * {@link #send(UnMarshaller, ReplySession)}; the result or the exception goes out on the session.
 */
public abstract class OptSkeleton {

    /** The remote object called. */
    public Object target;

    /** Loader of the target's classes, set as context class loader while a request is read. */
    public ClassLoader class_loader;

    /** A skeleton whose target is set later. */
    public OptSkeleton() {
        class_loader = getClass().getClassLoader();
    }

    /**
     * @param target the remote object called
     */
    public OptSkeleton(Object target) {
        this.target = target;
        ClassLoader loader = target.getClass().getClassLoader();
        class_loader = loader != null ? loader : getClass().getClassLoader();
    }

    /**
     * Serves one request.
     * @param request the method index, then the arguments
     * @param session where the reply goes
     * @throws JonathanException if not even an exception reply could be sent
     */
    public abstract void send(UnMarshaller request, ReplySession session) throws JonathanException;
}
