/*
 * Details start null; only setDetails fills them.
 */
package kgrid.das.stubs.DASService;

import org.apache.axis.AxisFault;

/**
 * DASService fault carrying a details string.
 */
public class SecondDASFaultType extends AxisFault {

    private String details;

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }
}
