// Stands in for the WS-Addressing address of an endpoint reference.
package org.apache.axis.message.addressing;

public class Address {

    private String uri;

    public Address(String uri) {
        this.uri = uri;
    }

    public String toString() {
        return uri;
    }
}
