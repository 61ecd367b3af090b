// Replaces the KDS factory's port type.
package kgrid.kds.stubs.KDSFactory;

import java.rmi.RemoteException;

public interface KDSFactoryPortType {
    CreateResourceResponse createResource(CreateResource request) throws RemoteException;
}
