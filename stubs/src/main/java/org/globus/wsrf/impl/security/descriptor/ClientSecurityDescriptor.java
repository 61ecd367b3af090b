// Stands in for the GT4 client security descriptor: held, nothing is checked.
package org.globus.wsrf.impl.security.descriptor;

import org.globus.wsrf.impl.security.authorization.Authorization;

public class ClientSecurityDescriptor {

    private Integer gsiTransport;

    private Authorization authz;

    public void setGSITransport(Integer gsiTransport) {
        this.gsiTransport = gsiTransport;
    }

    public void setAuthz(Authorization authz) {
        this.authz = authz;
    }
}
