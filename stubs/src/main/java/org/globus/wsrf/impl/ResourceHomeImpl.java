// Stands in for the GT4 container's resource home: resources held in memory by key value.
package org.globus.wsrf.impl;

import java.util.Hashtable;
import java.util.Map;

import javax.xml.namespace.QName;

import org.globus.wsrf.Resource;
import org.globus.wsrf.ResourceKey;

public class ResourceHomeImpl {

    protected QName keyTypeName;

    private Class<?> resourceClass;

    private Map<Object, Resource> resources = new Hashtable<Object, Resource>();

    // Set, like the key name, from the service's JNDI entry.
    public void setResourceClass(String className) throws ClassNotFoundException {
        resourceClass = Class.forName(className);
    }

    public void setResourceKeyName(String keyName) {
        keyTypeName = QName.valueOf(keyName);
    }

    protected Resource createNewInstance() throws Exception {
        return (Resource) resourceClass.newInstance();
    }

    protected void add(ResourceKey key, Resource resource) {
        resources.put(key.getValue(), resource);
    }

    public Resource find(ResourceKey key) throws Exception {
        Resource resource = resources.get(key.getValue());
        if (resource == null) {
            throw new Exception("no resource with key " + key.getValue());
        }
        return resource;
    }
}
