/*
 * Remote factory and lookup for cabins: it creates a cabin under a caller-chosen integer id and
 * finds one by that id.
 */
package com.bratedex.cabin;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

/** Remote home of the Cabin bean. */
public interface CabinHomeRemote extends EJBHome {
    CabinRemote create(Integer id) throws RemoteException, CreateException;
    CabinRemote findByPrimaryKey(Integer id) throws RemoteException, FinderException;
}
