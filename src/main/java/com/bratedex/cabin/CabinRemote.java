/*
 * Remote view of a cabin. Unlike the local view, it exposes the ship only as an integer id, where
 * 0 from getShipId means no ship, because local references cannot cross a remote call.
 */
package com.bratedex.cabin;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/** Remote view of a Cabin. */
public interface CabinRemote extends EJBObject {
    String getName() throws RemoteException;
    void setName(String name) throws RemoteException;
    int getDeckLevel() throws RemoteException;
    void setDeckLevel(int deckLevel) throws RemoteException;
    int getBedCount() throws RemoteException;
    void setBedCount(int bedCount) throws RemoteException;
    int getShipId() throws RemoteException;
    void setShipId(int shipId) throws RemoteException;
}
