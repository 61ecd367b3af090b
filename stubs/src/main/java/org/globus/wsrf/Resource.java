// Stands in for the GT4 container's marker of a WSRF resource.
package org.globus.wsrf;

public interface Resource {
}
