// Stands in for the GT4 container's host information.
package org.globus.wsrf.container;

public class ServiceHost {

    // The GT4 container's default port.
    public static int getPort() {
        return 8443;
    }
}
