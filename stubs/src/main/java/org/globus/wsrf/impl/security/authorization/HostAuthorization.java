// Stands in for the GT4 host authorization: held, nothing is checked.
package org.globus.wsrf.impl.security.authorization;

public class HostAuthorization implements Authorization {

    private static final HostAuthorization instance = new HostAuthorization();

    public static HostAuthorization getInstance() {
        return instance;
    }
}
