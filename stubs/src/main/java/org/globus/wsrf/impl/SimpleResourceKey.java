// Stands in for the GT4 container's resource key of one named value.
package org.globus.wsrf.impl;

import javax.xml.namespace.QName;

import org.globus.wsrf.ResourceKey;

public class SimpleResourceKey implements ResourceKey {

    private Object value;

    public SimpleResourceKey(QName name, Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }
}
