// Replaces the KDS service's download request.
package kgrid.kds.stubs.KDSService;

import org.apache.axis.message.addressing.EndpointReferenceType;

public class DownloadParameters {

    /**
     * Unlike a generated bean, eprCredential has no getter, so nothing reads it.
     */
    private EndpointReferenceType eprCredential;

    private String kdsURL;

    private String pathUpload;

    public DownloadParameters(EndpointReferenceType eprCredential, String kdsURL, String pathUpload) {
        this.eprCredential = eprCredential;
        this.kdsURL = kdsURL;
        this.pathUpload = pathUpload;
    }

    public String getKdsURL() {
        return kdsURL;
    }

    public String getPathUpload() {
        return pathUpload;
    }
}
