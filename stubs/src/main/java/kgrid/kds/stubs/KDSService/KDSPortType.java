// Replaces the KDS service's port type.
package kgrid.kds.stubs.KDSService;

import java.rmi.RemoteException;

import org.oasis.wsn.Subscribe;

/**
 * Implemented directly by KDSService, not a remote proxy.
 */
public interface KDSPortType {
    void subscribe(Subscribe request) throws RemoteException;

    ArrayOfString searchResource(ArrayOfString query) throws RemoteException;

    String publishResource(String url) throws RemoteException;

    String downloadResource(DownloadParameters parameters) throws RemoteException;
}
