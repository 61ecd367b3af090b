// Stands in for the GT4 delegation service and its client: delegated credentials are held in this JVM.
package org.globus.delegation;

import java.security.cert.X509Certificate;
import java.util.Hashtable;
import java.util.Map;

import org.apache.axis.message.addressing.EndpointReferenceType;
import org.globus.common.CoGProperties;
import org.globus.delegation.service.DelegationResource;
import org.globus.gsi.GlobusCredential;
import org.globus.wsrf.impl.security.descriptor.ClientSecurityDescriptor;
import org.globus.wsrf.utils.AddressingUtils;

public class DelegationUtil {

    private static final Map<String, DelegationResource> resources = new Hashtable<String, DelegationResource>();

    // Holds the credential; nothing is signed.
    public static synchronized EndpointReferenceType delegate(String factoryUrl, GlobusCredential credential,
            X509Certificate certToSign, int lifetime, boolean full, ClientSecurityDescriptor desc) {
        String address = factoryUrl + "/" + resources.size();
        resources.put(address, new DelegationResource(credential));
        return AddressingUtils.createEndpointReference(address, null);
    }

    public static DelegationResource getDelegationResource(EndpointReferenceType epr) throws Exception {
        DelegationResource resource = resources.get(String.valueOf(epr));
        if (resource == null) {
            throw new Exception("no delegated credential at " + epr);
        }
        return resource;
    }

    // The chain of the credential this process runs with, as the factory's host would answer.
    public static X509Certificate[] getCertificateChainRP(EndpointReferenceType factory, ClientSecurityDescriptor desc)
            throws Exception {
        return new GlobusCredential(CoGProperties.getDefault().getProxyFile()).getCertificateChain();
    }
}
