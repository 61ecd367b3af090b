package kgrid.das.service.impl;

import java.net.InetAddress;
import java.rmi.RemoteException;
import java.security.cert.X509Certificate;

import kgrid.das.stubs.DASService.ArrayOfString;
import kgrid.das.stubs.DASService.DownloadParameters;
import kgrid.das.stubs.DASService.FirstDASFaultType;
import kgrid.das.stubs.DASService.SecondDASFaultType;

import org.apache.axis.message.addressing.EndpointReferenceType;
import org.apache.log4j.Level;
import org.globus.axis.util.Util;
import org.globus.delegation.DelegationUtil;
import org.globus.delegation.service.DelegationResource;
import org.globus.gsi.GSIConstants;
import org.globus.gsi.GlobusCredential;
import org.globus.wsrf.ResourceContext;
import org.globus.wsrf.impl.security.authorization.Authorization;
import org.globus.wsrf.impl.security.authorization.HostAuthorization;
import org.globus.wsrf.impl.security.descriptor.ClientSecurityDescriptor;
import org.globus.wsrf.utils.AddressingUtils;

/**
 * Each operation looks up the resource of the current call and hands the work to a new
 * NotificationBroker, whose thread makes the remote KDS call.
 */
public class DASService implements Consts {

    // il terminationTime è in minuti
    private int terminationTime = 60;
    /**
     * GSI transport protection level set in getClientSecDesc.
     */
    private Integer authVal = GSIConstants.SIGNATURE;

    public DASService() {
        // Sets the shared logger to DEBUG each time a service instance is created.
        logger.setLevel(Level.DEBUG);
    }

    /**
     * Resolves the resource addressed by the current request; lookup failures become a
     * RemoteException with an empty message.
     */
    private DASResource getResource() throws RemoteException {
        Object resource = null;
        try {
            resource = ResourceContext.getResourceContext().getResource();
        } catch (Exception e) {
            throw new RemoteException("", e);
        }
        return (DASResource) resource;
    }

    // ---------------------------------------------------------------------------------------------------------
    // publishResource()
    // ---------------------------------------------------------------------------------------------------------

    public String publishResource(String publishURL) throws RemoteException {
        DASResource publishResource = this.getResource();
        NotificationBroker nb = new NotificationBroker();
        // Returns right after the publish thread starts, so the value is whatever publishResult
        // holds at that moment.
        return nb.startKDSPublish(publishURL, publishResource);
    }

    // ---------------------------------------------------------------------------------------------------------
    // searchResource()
    // ---------------------------------------------------------------------------------------------------------

    public ArrayOfString searchResource(ArrayOfString searchQuery) throws RemoteException, SecondDASFaultType,
            FirstDASFaultType {

        logger.debug("starting method searchResource");

        // A null query is rejected with SecondDASFaultType before any resource lookup.
        if (searchQuery == null) {
            SecondDASFaultType e = new SecondDASFaultType();
            e.setDetails("ciao");
            throw e;

        }
        
        DASResource searchResource = this.getResource();
        NotificationBroker nb = new NotificationBroker();
        String[] query = searchQuery.getX();
        // Runs asynchronously; search results reach the resource later, as model updates from the
        // broker's listener, not through this method's return value.
        nb.startKDSSearch(query, searchResource);
        ArrayOfString x = new ArrayOfString(new String[0]);
        logger.debug("ending method searchResource, returning x = ");
        for (String s:x.getX()) { System.out.print(s + ", "); }
        return x;
    }

    // ---------------------------------------------------------------------------------------------------------
    // downloadResource()
    // ---------------------------------------------------------------------------------------------------------

    public String downloadResource(DownloadParameters parameters) throws RemoteException {

        DASResource downloadResource = this.getResource();
        String localHostIP = null;
        EndpointReferenceType newEprCred = null;
        // The caller's delegated credential is delegated again to this host's delegation factory.
        EndpointReferenceType oldEprCred = parameters.getEprCredential();
        try {
            localHostIP = InetAddress.getLocalHost().getHostAddress();
            // Any failure here is reported to the caller, and nothing is forwarded.
            newEprCred = this.delegateCredential(localHostIP, CONTAINER_PORT, oldEprCred);
        } catch (Exception e) {
            throw new RemoteException("credential delegation failed", e);
        }
       

        NotificationBroker nb = new NotificationBroker();
        nb.forwards_KDS_download(newEprCred, parameters, downloadResource);

        // The download runs on the broker's thread; the empty string is returned whatever its
        // outcome.
        return "";
    }

    // method used by other methods
    // ---------------------------------------------------------------------------------------------------------

    // used by delegateCredential
    private ClientSecurityDescriptor getClientSecDesc() {

        // GSI transport protection plus host authorization: the factory's certificate must match
        // the host in the URL.
        ClientSecurityDescriptor desc = new ClientSecurityDescriptor();

        Authorization authzVal = HostAuthorization.getInstance();

        desc.setGSITransport(authVal);

        // Registers the Globus https transport with Axis before this descriptor is used for any
        // https call.
        Util.registerTransport();

        desc.setAuthz(authzVal);

        return desc;
    }

    // delegates the credential to the delegation factory hosted on host
    private EndpointReferenceType delegateCredential(String host, int port, EndpointReferenceType eprDelegationResource)
            throws Exception {
    	
        // the end-point reference to the delegated credential
        EndpointReferenceType x = null;

        // Get the ClientSecurityDescriptor needed to delegate the credential
        ClientSecurityDescriptor desc = getClientSecDesc();

        // Build reference to a delegation resource
        DelegationResource dr = DelegationUtil.getDelegationResource(eprDelegationResource);

        // Get the Globus Credential from the delegation resource
        GlobusCredential credential = dr.getCredential();

        // Build the url to the delegation factory of the destination
        String factoryUrl = new StringBuilder().append(PROTOCOL).append("://").append(host).append(":")
                .append(port).append("/").append(DELEGATION_FACTORY).toString();

        // lifetime of the delegated credential, in seconds
        int lifetime = terminationTime * 60;

        // Public key of the delegation resource is needed for signing
        // Get it from resource
        EndpointReferenceType delegEpr = AddressingUtils.createEndpointReference(factoryUrl, null);

        // Asks the destination factory for its certificate chain; the first certificate is the one
        // the new credential is issued against.
        X509Certificate[] certsToDelegateOn = DelegationUtil.getCertificateChainRP(delegEpr, desc);
        // An empty chain throws here, and the exception reaches downloadResource, which reports
        // it.
        X509Certificate certToSign = certsToDelegateOn[0];

        // DELEGATE!!
        try {
            // With the default terminationTime of 60 minutes the lifetime is 60 * 60 = 3600
            // seconds. On failure the trace is printed and the exception is thrown on.
            x = DelegationUtil.delegate(factoryUrl, credential, certToSign, lifetime, false, desc);
            System.out.println(x);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
        return x;
    }

}
