// Stands in for the GT4 client authorization scheme.
package org.globus.wsrf.impl.security.authorization;

public interface Authorization {
}
