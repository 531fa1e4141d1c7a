// Stand-in for JOnAS 4's EJBInvocation (the JOnAS EJB container, not served): one call as the
// security check sees it.
package org.objectweb.jonas_ejb.lib;

public class EJBInvocation {
    public String methodPermissionSignature;
    public Object[] arguments;
    public Object bean;
}
