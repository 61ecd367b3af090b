// Stands in for the GT4 notification consumer manager: consumers are callbacks in this JVM, found by address.
package org.globus.wsrf;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.apache.axis.message.addressing.EndpointReferenceType;
import org.globus.wsrf.container.ServiceHost;
import org.globus.wsrf.utils.AddressingUtils;

public class NotificationConsumerManager {

    private static final NotificationConsumerManager instance = new NotificationConsumerManager();

    private final Map<String, NotifyCallback> consumers = new Hashtable<String, NotifyCallback>();

    public static NotificationConsumerManager getInstance() {
        return instance;
    }

    public void startListening() {
    }

    public synchronized EndpointReferenceType createNotificationConsumer(NotifyCallback callback) {
        String address = "https://localhost:" + ServiceHost.getPort()
                + "/wsrf/services/NotificationConsumerService/" + consumers.size();
        consumers.put(address, callback);
        return AddressingUtils.createEndpointReference(address, null);
    }

    // What a producer's notification does: the consumer's callback runs on the caller's thread.
    public void deliver(EndpointReferenceType consumer, List topicPath, EndpointReferenceType producer,
            Object message) {
        consumers.get(String.valueOf(consumer)).deliver(topicPath, producer, message);
    }
}
