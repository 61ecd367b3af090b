// Replaces the KDS factory's createResource response: the new instance's reference.
package kgrid.kds.stubs.KDSFactory;

import org.apache.axis.message.addressing.EndpointReferenceType;

public class CreateResourceResponse {

    private EndpointReferenceType endpointReference;

    public CreateResourceResponse(EndpointReferenceType endpointReference) {
        this.endpointReference = endpointReference;
    }

    public EndpointReferenceType getEndpointReference() {
        return endpointReference;
    }
}
