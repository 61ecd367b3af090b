// Stands in for the GT4 resource context: the host sets the home and key that the current call addresses.
package org.globus.wsrf;

import org.globus.wsrf.impl.ResourceHomeImpl;

public class ResourceContext {

    private static ResourceHomeImpl home;

    private static ResourceKey key;

    public static void setCurrent(ResourceHomeImpl currentHome, ResourceKey currentKey) {
        home = currentHome;
        key = currentKey;
    }

    public static ResourceContext getResourceContext() {
        return new ResourceContext();
    }

    public Resource getResource() throws Exception {
        if (home == null) {
            throw new Exception("no resource context");
        }
        return home.find(key);
    }
}
