// Stands in for the GT4 container's addressing helpers.
package org.globus.wsrf.utils;

import org.apache.axis.message.addressing.Address;
import org.apache.axis.message.addressing.EndpointReferenceType;
import org.globus.wsrf.ResourceKey;

public class AddressingUtils {

    /**
     * This stub ignores the key, unlike GT4, which puts it in the reference's properties.
     */
    public static EndpointReferenceType createEndpointReference(String address, ResourceKey key) {
        EndpointReferenceType epr = new EndpointReferenceType();
        epr.setAddress(new Address(address));
        return epr;
    }
}
