package kgrid.das.stubs.DASService;

/**
 * DASService message: an array of strings.
 */
public class ArrayOfString {

    private String[] x;

    public ArrayOfString() {
    }

    public ArrayOfString(String[] x) {
        this.x = x;
    }

    public String[] getX() {
        return x;
    }
}
