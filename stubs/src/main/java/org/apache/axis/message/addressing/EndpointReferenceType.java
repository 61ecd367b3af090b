// Stands in for the WS-Addressing endpoint reference: here only its address.
package org.apache.axis.message.addressing;

public class EndpointReferenceType {

    private Address address;

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public String toString() {
        return String.valueOf(address);
    }
}
