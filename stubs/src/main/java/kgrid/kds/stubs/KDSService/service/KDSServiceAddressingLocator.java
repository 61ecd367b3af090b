// Replaces the KDS service's locator: the instances run in this JVM.
package kgrid.kds.stubs.KDSService.service;

import kgrid.kds.service.impl.KDSService;
import kgrid.kds.stubs.KDSService.KDSPortType;

import org.apache.axis.message.addressing.EndpointReferenceType;

public class KDSServiceAddressingLocator {

    public KDSPortType getKDSPortTypePort(EndpointReferenceType instanceEPR) {
        return KDSService.find(instanceEPR);
    }
}
