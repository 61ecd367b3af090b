// Stands in for the GT4 container's list of a resource's topics.
package org.globus.wsrf;

import javax.xml.namespace.QName;

public interface TopicList {
    void addTopic(Topic topic);

    Topic getTopic(QName name);
}
