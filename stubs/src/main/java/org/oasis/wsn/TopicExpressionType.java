// Stands in for the WS-BaseNotification topic expression.
package org.oasis.wsn;

public class TopicExpressionType {

    private String dialect;

    private Object value;

    /**
     * Only stored; this stub has no getter for the dialect.
     */
    public void setDialect(String dialect) {
        this.dialect = dialect;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
