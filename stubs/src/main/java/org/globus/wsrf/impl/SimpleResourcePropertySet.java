// Stands in for the GT4 container's resource property set held in memory.
package org.globus.wsrf.impl;

import java.util.HashMap;
import java.util.Map;

import javax.xml.namespace.QName;

import org.globus.wsrf.ResourceProperty;
import org.globus.wsrf.ResourcePropertySet;

public class SimpleResourcePropertySet implements ResourcePropertySet {

    private Map<QName, ResourceProperty> properties = new HashMap<QName, ResourceProperty>();

    public SimpleResourcePropertySet(QName name) {
    }

    public void add(ResourceProperty property) {
        properties.put(property.getName(), property);
    }
}
