// Stands in for the GT4 container's resource key.
package org.globus.wsrf;

public interface ResourceKey {
    Object getValue();
}
