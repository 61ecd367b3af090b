// Stands in for the GT4 container's resource that has notification topics.
package org.globus.wsrf;

public interface TopicListAccessor {
    TopicList getTopicList();
}
