// Stands in for the GT4 container's topic list held in memory.
package org.globus.wsrf.impl;

import java.util.HashMap;
import java.util.Map;

import javax.xml.namespace.QName;

import org.globus.wsrf.Topic;
import org.globus.wsrf.TopicList;
import org.globus.wsrf.TopicListAccessor;

public class SimpleTopicList implements TopicList {

    private Map<QName, Topic> topics = new HashMap<QName, Topic>();

    /**
     * The resource argument is ignored here.
     */
    public SimpleTopicList(TopicListAccessor resource) {
    }

    public void addTopic(Topic topic) {
        topics.put(topic.getName(), topic);
    }

    public Topic getTopic(QName name) {
        return topics.get(name);
    }
}
