// Stands in for the GT4 container's resource property: a named list of values.
package org.globus.wsrf;

import javax.xml.namespace.QName;

public interface ResourceProperty {
    QName getName();

    void add(Object value);

    Object get(int index);

    void set(int index, Object value);
}
