package kgrid.das.stubs.DASService;

import org.apache.axis.AxisFault;

/**
 * DASService fault declared by searchResource.
 */
public class FirstDASFaultType extends AxisFault {
}
