/*
 * Shared constants for the DAS service. They give the namespace and qualified names of this
 * resource's property set and model property, and the namespace and model topic name of the remote
 * KDS service. They also give the protocol, container port and delegation factory path used to
 * build local service URLs.
 */
package kgrid.das.service.impl;

import javax.xml.namespace.QName;

import org.apache.log4j.Logger;
import org.globus.wsrf.container.ServiceHost;

public interface Consts {
		public static final String NAMESPACE = "http://grid.deis.unical.it/kgrid/DASService";
		public static final String DELEGATION_FACTORY = "wsrf/services/DelegationFactoryService";
		public static final String PROTOCOL = "https";
		/**
		 * This is read from the running container host when the interface is first initialized, so
		 * every implementing class sees the same port.
		 */
		public static final int CONTAINER_PORT = ServiceHost.getPort();
        public static final String KDS_NAMESPACE = "http://grid.deis.unical.it/kgrid/KDSService";
        public static final QName KDS_RP_MODEL = new QName(KDS_NAMESPACE, "KDSModel");

	    public static final QName RP_MODEL = new QName(NAMESPACE, "DAS_RP");
        
		public static final QName RES_PROPERTIES = new QName(NAMESPACE,"DASResourceProperties");       
        
        /**
         * The logger is named after DASService, so every implementing class that logs through it
         * writes under that one category.
         */
        public static final Logger logger = Logger.getLogger(DASService.class);
}
