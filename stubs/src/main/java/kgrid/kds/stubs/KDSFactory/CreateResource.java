// Replaces the KDS factory's createResource request.
package kgrid.kds.stubs.KDSFactory;

public class CreateResource {
}
