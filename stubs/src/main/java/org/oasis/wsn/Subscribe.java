// Stands in for the WS-BaseNotification Subscribe request.
package org.oasis.wsn;

import org.apache.axis.message.addressing.EndpointReferenceType;

public class Subscribe {

    private Boolean useNotify;

    private EndpointReferenceType consumerReference;

    private TopicExpressionType topicExpression;

    /**
     * The flag is only stored; this stub has no getter for it, unlike the generated
     * WS-Notification bean.
     */
    public void setUseNotify(Boolean useNotify) {
        this.useNotify = useNotify;
    }

    public EndpointReferenceType getConsumerReference() {
        return consumerReference;
    }

    public void setConsumerReference(EndpointReferenceType consumerReference) {
        this.consumerReference = consumerReference;
    }

    public TopicExpressionType getTopicExpression() {
        return topicExpression;
    }

    public void setTopicExpression(TopicExpressionType topicExpression) {
        this.topicExpression = topicExpression;
    }
}
