// Stands in for the GT4 container's notification topic.
package org.globus.wsrf;

import javax.xml.namespace.QName;

import org.apache.axis.message.addressing.EndpointReferenceType;

public interface Topic {
    QName getName();

    // What the container's Subscribe operation does to the topic.
    void addSubscriber(EndpointReferenceType consumer);
}
