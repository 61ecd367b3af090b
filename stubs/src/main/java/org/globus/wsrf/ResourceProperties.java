// Stands in for the GT4 container's resource that has resource properties.
package org.globus.wsrf;

public interface ResourceProperties {
    ResourcePropertySet getResourcePropertySet();
}
