// Stands in for the GT4 container's resource property held in memory.
package org.globus.wsrf.impl;

import java.util.List;
import java.util.Vector;

import javax.xml.namespace.QName;

import org.globus.wsrf.ResourceProperty;

public class SimpleResourceProperty implements ResourceProperty {

    private QName name;

    private List<Object> values = new Vector<Object>();

    public SimpleResourceProperty(QName name) {
        this.name = name;
    }

    public QName getName() {
        return name;
    }

    public void add(Object value) {
        values.add(value);
    }

    public Object get(int index) {
        return values.get(index);
    }

    public void set(int index, Object value) {
        values.set(index, value);
    }
}
