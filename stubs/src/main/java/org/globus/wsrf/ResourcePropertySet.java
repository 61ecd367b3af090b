// Stands in for the GT4 container's set of a resource's properties.
package org.globus.wsrf;

public interface ResourcePropertySet {
    void add(ResourceProperty property);
}
