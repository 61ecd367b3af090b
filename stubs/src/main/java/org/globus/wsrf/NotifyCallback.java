// Stands in for the GT4 container's notification consumer callback.
package org.globus.wsrf;

import java.util.List;

import org.apache.axis.message.addressing.EndpointReferenceType;

public interface NotifyCallback {
    void deliver(List topicPath, EndpointReferenceType producer, Object message);
}
