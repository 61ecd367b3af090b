// Replaces the KDS service's array of strings message type.
package kgrid.kds.stubs.KDSService;

public class ArrayOfString {

    private String[] x;

    public ArrayOfString(String[] x) {
        this.x = x;
    }

    public String[] getX() {
        return x;
    }
}
