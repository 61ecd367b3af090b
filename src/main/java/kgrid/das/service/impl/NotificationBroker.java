/*
 * Runs search, publish and download requests against a KDS service on a background thread and
 * feeds the KDS model back into a DASResource. Each start method stores its arguments in fields.
 * On its first call for a broker it starts a thread that finds the KDS factory on the local
 * container, creates a new KDS resource, subscribes a DASListener to that resource's model topic,
 * then sends the request. The start methods return without waiting; later DASListener copies each
 * notified value into the resource's model, and a failure in the thread is written there as
 * exception text.
 */
package kgrid.das.service.impl;

import java.net.InetAddress;
import java.util.List;

import kgrid.das.stubs.DASService.DownloadParameters;
import kgrid.kds.stubs.KDSFactory.CreateResource;
import kgrid.kds.stubs.KDSFactory.CreateResourceResponse;
import kgrid.kds.stubs.KDSFactory.KDSFactoryPortType;
import kgrid.kds.stubs.KDSFactory.service.KDSFactoryServiceAddressingLocator;
import kgrid.kds.stubs.KDSService.ArrayOfString;
import kgrid.kds.stubs.KDSService.KDSPortType;
import kgrid.kds.stubs.KDSService.service.KDSServiceAddressingLocator;

import org.apache.axis.message.addressing.Address;
import org.apache.axis.message.addressing.EndpointReferenceType;
import org.globus.axis.util.Util;
import org.globus.wsrf.NotificationConsumerManager;
import org.globus.wsrf.NotifyCallback;
import org.globus.wsrf.core.notification.ResourcePropertyValueChangeNotificationElementType;
import org.oasis.wsn.Subscribe;
import org.oasis.wsn.TopicExpressionType;
import org.oasis.wsrf.properties.ResourcePropertyValueChangeNotificationType;

//-----------------------------------------
//NOTIFICATION BROKER
//-----------------------------------------

public class NotificationBroker implements Consts {

    /**
     * Written by DASListener whenever a notification carries a value; all listeners created by
     * this broker share it.
     */
    protected String notificationResult = null;
    
    /**
     * Stays null until the first startKDSSearch, so the guard below lets one broker start at most
     * one search thread.
     */
    private Thread searchThread = null;

    private String searchResult = null;

    private Thread publishThread = null;

    private String publishResult = null;

    private Thread downloadThread = null;

    private String downloadResult = null;

    /**
     * All three threads share this field and read it when they run, not when started, so a later
     * start call that overwrites it before a thread reaches its listener changes which resource
     * that thread updates.
     */
    private DASResource DASres = null;

    /**
     * The search thread reads this when it builds its request, not when startKDSSearch is called.
     */
    private String[] queryS = null;
    
    private String publishURL = null;

    /**
     * The download thread reads this redelegated credential reference when it builds the KDS
     * download parameters.
     */
    private EndpointReferenceType localEpr = null;

	private DownloadParameters localParameters = null;

    static {
    	
        // Registers the Globus Axis transport handlers once per class load, before any thread
        // calls the https URLs built below.
        Util.registerTransport();
        
    }

    /**
     * An inner, non-static class, so deliver can write the broker's notificationResult as well as
     * its own resource's model.
     */
    private class DASListener implements NotifyCallback  {
        private DASResource dasResource;

        public DASListener(DASResource dasResource) {
            this.dasResource = dasResource;
        }

        /**
         * The message is cast to a value-change notification. When one is present, the first
         * element of its new value is taken as text and set as the model, which in turn fires the
         * DAS resource's own topic.
         */
        public void deliver(List topicPath, EndpointReferenceType producer, Object message) {
            ResourcePropertyValueChangeNotificationElementType notifElem = (ResourcePropertyValueChangeNotificationElementType) message;
            ResourcePropertyValueChangeNotificationType notif = notifElem.getResourcePropertyValueChangeNotification();
            if (notif != null) {
                // Only the first element of the new value is kept; with elements [a, b], the model
                // becomes a's text value.
                notificationResult = notif.getNewValue().get_any()[0].getValue();
                dasResource.setModel(notificationResult);
            }
            // notify requires holding this listener's monitor, and without the synchronized block
            // it would throw IllegalMonitorStateException.
            synchronized (this) {
                notify();
            }
        }
    }
    
    /**
     * Stores the query and resource, then starts the search thread only if this broker has none
     * yet; it returns at once, and the result reaches the resource later by notification.
     */
    public void startKDSSearch(String[] queryString, DASResource resource) {
        DASres = resource;
        queryS = queryString;
        if (searchThread == null) {
            searchThread = new Thread() {
                public void run() {
                    NotificationConsumerManager consumer = null;
                    try {
                        // lookup the kdsFactoryService	
                        String factoryURI;
                        String hostIP;
                        EndpointReferenceType factoryEPR;
                        KDSPortType port;
                        CreateResourceResponse createResponse;
                        KDSFactoryPortType kdsFactory;
                        KDSFactoryServiceAddressingLocator factoryLocator =
                                new KDSFactoryServiceAddressingLocator();
                        KDSServiceAddressingLocator instanceLocator = 
                                new KDSServiceAddressingLocator();
                        // get the IP address of the local machine
                        hostIP = InetAddress.getLocalHost().getHostAddress();

                        factoryURI = "https://" + hostIP + ":"
                                + CONTAINER_PORT + "/wsrf/services/KDSFactoryService";

                        factoryEPR = new EndpointReferenceType();
                        factoryEPR.setAddress(new Address(factoryURI));

                        kdsFactory = factoryLocator
                                .getKDSFactoryPortTypePort(factoryEPR);

                        // create a new instance of a KDS service
                        createResponse = kdsFactory.createResource(new CreateResource());
                        EndpointReferenceType instanceEPR = createResponse
                                .getEndpointReference();

                        port = instanceLocator
                                .getKDSPortTypePort(instanceEPR);  


                        // Listening must start before createNotificationConsumer so that the
                        // returned consumer endpoint can actually receive messages.
                        consumer = NotificationConsumerManager.getInstance();
                         consumer.startListening();
                         // Create notification consumer and
                         // register in-parameter callback to receive notifications
                         // on resource property changes
                         DASListener cc = new DASListener(DASres);
                         // This endpoint routes incoming notifications to the DASListener bound to
                         // DASres.
                         EndpointReferenceType consumerEPR =
                         consumer.createNotificationConsumer(cc);
                         // Register consumer for resource property value change
                         // notifications
                         Subscribe request = new Subscribe();
                         // With useNotify set, notifications arrive wrapped in Notify messages,
                         // which the consumer unwraps before calling deliver.
                         request.setUseNotify(Boolean.TRUE);
                         request.setConsumerReference(consumerEPR);
                         TopicExpressionType topicExpression = new TopicExpressionType();
                         // The Simple dialect names the topic by a bare QName, here the KDS model
                         // topic.
                         topicExpression
                                 .setDialect("http://docs.oasis-open.org/wsn/2004/06/TopicExpression/Simple");
                         topicExpression.setValue(KDS_RP_MODEL);
                         request.setTopicExpression(topicExpression);
                         // Subscribing before the search is sent means a model change caused by
                         // the search is not missed.
                         port.subscribe(request);

                         
                         // queryS is read at this point, so it holds whatever the last
                         // startKDSSearch stored before the thread got here.
                         ArrayOfString searchQuery = new ArrayOfString(queryS);
                         // search the resource over KDSService
                         ArrayOfString result1 = port.searchResource(searchQuery);
                         result1.getX();
                        
                         } catch (Exception e) {
                         // The caller has already returned, so the error becomes the model.
                         e.printStackTrace();
                         // Any failed step lands here, from the host lookup to the search call,
                         // and the exception text replaces the model so a client reading it sees
                         // the failure.
                         DASres.setModel(e.toString());
                         }

                }
            };
            searchThread.start();
        }

    }
    
    /**
     * Follows the same pattern as startKDSSearch but sends a publish request; it returns
     * publishResult immediately, without waiting for the thread.
     */
    public String startKDSPublish(String publish, DASResource resource) {
        publishURL = publish;
        DASres = resource;
        if (publishThread == null) {
            publishThread = new Thread() {
                public void run() {
                    NotificationConsumerManager consumer = null;
                    try {
                        // lookup the kdsFactoryService	
                        String factoryURI;
                        String hostIP;
                        EndpointReferenceType factoryEPR;
                        KDSPortType port;
                        CreateResourceResponse createResponse;
                        KDSFactoryPortType kdsFactory;
                        KDSFactoryServiceAddressingLocator factoryLocator =
                                new KDSFactoryServiceAddressingLocator();
                        KDSServiceAddressingLocator instanceLocator = 
                                new KDSServiceAddressingLocator();
                        // get the IP address of the local machine
                        hostIP = InetAddress.getLocalHost().getHostAddress();

                        // Uses the same local factory URL as the search thread.
                        factoryURI = "https://" + hostIP + ":"
                                + CONTAINER_PORT + "/wsrf/services/KDSFactoryService";

                        factoryEPR = new EndpointReferenceType();
                        factoryEPR.setAddress(new Address(factoryURI));

                        kdsFactory = factoryLocator
                                .getKDSFactoryPortTypePort(factoryEPR);

                        // create a new instance of a KDS service
                        createResponse = kdsFactory.createResource(new CreateResource());
                        EndpointReferenceType instanceEPR = createResponse
                                .getEndpointReference();

                        port = instanceLocator
                                .getKDSPortTypePort(instanceEPR);

                        consumer = NotificationConsumerManager.getInstance();
                        consumer.startListening();
                        // Create notification consumer and
                        // register in-parameter callback to receive notifications
                        // on resource property changes
                        DASListener cc = new DASListener(DASres);
                        EndpointReferenceType consumerEPR =
                                consumer.createNotificationConsumer(cc);
                        // Register consumer for resource property value change
                        // notifications
                        Subscribe request = new Subscribe();
                        request.setUseNotify(Boolean.TRUE);
                        request.setConsumerReference(consumerEPR);
                        TopicExpressionType topicExpression = new TopicExpressionType();
                        topicExpression
                                .setDialect("http://docs.oasis-open.org/wsn/2004/06/TopicExpression/Simple");
                        topicExpression.setValue(KDS_RP_MODEL);
                        request.setTopicExpression(topicExpression);
                        // The subscription is again registered before the request, so the model
                        // change from publishing reaches DASListener.
                        port.subscribe(request);

                        // publishURL is read at run time and forwarded unchanged to the KDS
                        // instance.
                        port.publishResource(publishURL);
                       
                        } catch (Exception e) {
                        e.printStackTrace();
                        // Exception text becomes the model, just as in the search thread.
                        DASres.setModel(e.toString());
                        }                                           
                }
            };
            publishThread.start();
        }

        // This value is returned before the publish thread has necessarily done anything.
        return this.publishResult;
    }  
    
    /**
     * Same flow again, ending in downloadResource with the redelegated credential reference.
     */
    public String forwards_KDS_download(EndpointReferenceType newEpr,
            DownloadParameters parameters,
            DASResource resource) {
        // DASService creates a new broker for each request, so within that flow this call always
        // finds downloadThread null and starts a thread.
        localEpr = newEpr;
        localParameters = parameters;
        DASres = resource;
        // A broker that is reused would start no second download thread; a second call would only
        // overwrite the three fields.
        if (downloadThread == null) {
            downloadThread = new Thread() {
                public void run() {
                    NotificationConsumerManager consumer = null;
                    try {
                        // lookup the kdsFactoryService	
                        String factoryURI;
                        String hostIP;
                        EndpointReferenceType factoryEPR;
                        KDSPortType port;
                        CreateResourceResponse createResponse;
                        KDSFactoryPortType kdsFactory;
                        KDSFactoryServiceAddressingLocator factoryLocator =
                                new KDSFactoryServiceAddressingLocator();
                        KDSServiceAddressingLocator instanceLocator = 
                                new KDSServiceAddressingLocator();
                        // get the IP address of the local machine
                        hostIP = InetAddress.getLocalHost().getHostAddress();

                        factoryURI = "https://" + hostIP + ":"
                                + CONTAINER_PORT + "/wsrf/services/KDSFactoryService";

                        factoryEPR = new EndpointReferenceType();
                        factoryEPR.setAddress(new Address(factoryURI));

                        kdsFactory = factoryLocator
                                .getKDSFactoryPortTypePort(factoryEPR);

                        // create a new instance of a KDS service
                        createResponse = kdsFactory.createResource(new CreateResource());
                        EndpointReferenceType instanceEPR = createResponse
                                .getEndpointReference();

                        port = instanceLocator
                                .getKDSPortTypePort(instanceEPR);

                        consumer = NotificationConsumerManager.getInstance();
                        consumer.startListening();
                        // Create notification consumer and
                        // register in-parameter callback to receive notifications
                        // on resource property changes
                        DASListener cc = new DASListener(DASres);
                        EndpointReferenceType consumerEPR =
                                consumer.createNotificationConsumer(cc);
                        // Register consumer for resource property value change
                        // notifications
                        Subscribe request = new Subscribe();
                        request.setUseNotify(Boolean.TRUE);
                        request.setConsumerReference(consumerEPR);
                        TopicExpressionType topicExpression = new TopicExpressionType();
                        topicExpression
                                .setDialect("http://docs.oasis-open.org/wsn/2004/06/TopicExpression/Simple");
                        topicExpression.setValue(KDS_RP_MODEL);
                        request.setTopicExpression(topicExpression);
                        port.subscribe(request);
                        // The KDS URL and upload path are copied from the DAS parameters, while
                        // the credential reference is replaced by localEpr, the one redelegated to
                        // this container.
                        String kdsUrl = localParameters.getKdsURL();
                        String pathUpload = localParameters.getPathUpload();
                        kgrid.kds.stubs.KDSService.DownloadParameters kdsParameters = 
                            new kgrid.kds.stubs.KDSService.DownloadParameters(localEpr, kdsUrl, pathUpload);
                        // The download is sent only after the subscription, so its model updates
                        // reach the DAS resource.
                        port.downloadResource(kdsParameters);
                                     
                        
                    } catch (Exception e) {
                        e.printStackTrace();
                        // On failure the model is set to the exception text rather than a download
                        // result.
                        DASres.setModel(e.toString());
                    }
                }
            };
            downloadThread.start();
        }

        // Returns the field at once; the download runs on in the background.
        return this.downloadResult;
    }  
    
    
}
