// Replaces the KDS factory's locator: the factory runs in this JVM.
package kgrid.kds.stubs.KDSFactory.service;

import kgrid.kds.service.impl.KDSService;
import kgrid.kds.stubs.KDSFactory.CreateResource;
import kgrid.kds.stubs.KDSFactory.CreateResourceResponse;
import kgrid.kds.stubs.KDSFactory.KDSFactoryPortType;

import org.apache.axis.message.addressing.EndpointReferenceType;

public class KDSFactoryServiceAddressingLocator {

    public KDSFactoryPortType getKDSFactoryPortTypePort(final EndpointReferenceType factoryEPR) {
        return new KDSFactoryPortType() {
            public CreateResourceResponse createResource(CreateResource request) {
                // Ignores the request; each call creates another instance in this JVM.
                return new CreateResourceResponse(KDSService.create(factoryEPR.toString()));
            }
        };
    }
}
