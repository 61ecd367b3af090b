// Stands in for the GT4 container's resource property that is also a topic notifying its value changes.
package org.globus.wsrf.impl;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.namespace.QName;
import javax.xml.soap.SOAPException;

import org.apache.axis.message.MessageElement;
import org.apache.axis.message.addressing.EndpointReferenceType;
import org.globus.wsrf.NotificationConsumerManager;
import org.globus.wsrf.ResourceProperty;
import org.globus.wsrf.Topic;
import org.globus.wsrf.core.notification.ResourcePropertyValueChangeNotificationElementType;
import org.oasis.wsrf.properties.ResourcePropertyValueChangeNotificationType;

public class ResourcePropertyTopic implements ResourceProperty, Topic {

    private ResourceProperty property;

    private boolean sendOldValue = false;

    private List<EndpointReferenceType> subscribers = new CopyOnWriteArrayList<EndpointReferenceType>();

    public ResourcePropertyTopic(ResourceProperty property) {
        this.property = property;
    }

    public void setSendOldValue(boolean sendOldValue) {
        this.sendOldValue = sendOldValue;
    }

    public QName getName() {
        return property.getName();
    }

    public void add(Object value) {
        property.add(value);
    }

    public Object get(int index) {
        return property.get(index);
    }

    // Stores the value, then notifies every subscriber on this thread.
    public void set(int index, Object value) {
        Object oldValue = property.get(index);
        property.set(index, value);
        ResourcePropertyValueChangeNotificationElementType message = new ResourcePropertyValueChangeNotificationElementType(
                new ResourcePropertyValueChangeNotificationType(sendOldValue ? element(oldValue) : null, element(value)));
        for (EndpointReferenceType consumer : subscribers) {
            // Delivery is a direct call through the consumer manager, whereas GT4 sends each
            // notification as a message to the consumer's address.
            NotificationConsumerManager.getInstance().deliver(consumer, Collections.singletonList(getName()), null,
                    message);
        }
    }

    public void addSubscriber(EndpointReferenceType consumer) {
        subscribers.add(consumer);
    }

    // The value as the text of one element named after the property.
    private ResourcePropertyValueChangeNotificationType.Value element(Object value) {
        MessageElement element = new MessageElement(getName());
        try {
            element.addTextNode(String.valueOf(value));
        } catch (SOAPException e) {
            throw new RuntimeException(e);
        }
        return new ResourcePropertyValueChangeNotificationType.Value(element);
    }
}
