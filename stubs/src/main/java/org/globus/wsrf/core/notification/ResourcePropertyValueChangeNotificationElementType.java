// Stands in for the GT4 notification message of a resource property value change.
package org.globus.wsrf.core.notification;

import org.oasis.wsrf.properties.ResourcePropertyValueChangeNotificationType;

public class ResourcePropertyValueChangeNotificationElementType {

    private ResourcePropertyValueChangeNotificationType notification;

    public ResourcePropertyValueChangeNotificationElementType(ResourcePropertyValueChangeNotificationType notification) {
        this.notification = notification;
    }

    public ResourcePropertyValueChangeNotificationType getResourcePropertyValueChangeNotification() {
        return notification;
    }
}
