/*
 * Creates DASResource instances. Each new resource is initialized first, so its ID exists, then
 * keyed under the home's key type name and registered before the key is returned.
 */
package kgrid.das.service.impl;

import org.globus.wsrf.ResourceKey;
import org.globus.wsrf.impl.ResourceHomeImpl;
import org.globus.wsrf.impl.SimpleResourceKey;

public class DASResourceHome extends ResourceHomeImpl {

    public ResourceKey create() throws Exception {
        DASResource dasResource = (DASResource) createNewInstance();        
        dasResource.initialize();	
        ResourceKey key = new SimpleResourceKey(keyTypeName, dasResource.getID());      
        add(key, dasResource);
        return key;
    }
}
