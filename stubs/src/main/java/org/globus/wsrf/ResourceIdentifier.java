// Stands in for the GT4 container's resource that knows its own key value.
package org.globus.wsrf;

public interface ResourceIdentifier {
    Object getID();
}
