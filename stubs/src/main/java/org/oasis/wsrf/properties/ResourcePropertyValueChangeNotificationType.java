// Stands in for the WS-ResourceProperties value change notification: the old and the new value.
package org.oasis.wsrf.properties;

import org.apache.axis.message.MessageElement;

public class ResourcePropertyValueChangeNotificationType {

    // A value as the elements that hold it.
    public static class Value {

        private MessageElement[] any;

        public Value(MessageElement... any) {
            this.any = any;
        }

        public MessageElement[] get_any() {
            return any;
        }
    }

    private Value oldValue;

    private Value newValue;

    public ResourcePropertyValueChangeNotificationType(Value oldValue, Value newValue) {
        this.oldValue = oldValue;
        this.newValue = newValue;
    }

    public Value getOldValue() {
        return oldValue;
    }

    public Value getNewValue() {
        return newValue;
    }
}
