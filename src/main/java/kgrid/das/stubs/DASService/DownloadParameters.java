/*
 * Unlike an Axis-generated bean, it has no no-argument constructor and no setters, so its values
 * are fixed at construction.
 */
package kgrid.das.stubs.DASService;

import org.apache.axis.message.addressing.EndpointReferenceType;

/**
 * DASService message: what downloadResource copies, where to, and the caller's delegated credential.
 */
public class DownloadParameters {

    private EndpointReferenceType eprCredential;

    private String kdsURL;

    private String pathUpload;

    public DownloadParameters(EndpointReferenceType eprCredential, String kdsURL, String pathUpload) {
        this.eprCredential = eprCredential;
        this.kdsURL = kdsURL;
        this.pathUpload = pathUpload;
    }

    public EndpointReferenceType getEprCredential() {
        return eprCredential;
    }

    public String getKdsURL() {
        return kdsURL;
    }

    public String getPathUpload() {
        return pathUpload;
    }
}
