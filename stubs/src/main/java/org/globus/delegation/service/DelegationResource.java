// Stands in for the GT4 delegation service's resource holding a delegated credential.
package org.globus.delegation.service;

import org.globus.gsi.GlobusCredential;

public class DelegationResource {

    private GlobusCredential credential;

    public DelegationResource(GlobusCredential credential) {
        this.credential = credential;
    }

    public GlobusCredential getCredential() {
        return credential;
    }
}
