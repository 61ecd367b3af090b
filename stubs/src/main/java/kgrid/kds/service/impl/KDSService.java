// Replaces the KDS service: each instance publishes, searches or downloads and reports the outcome as its KDSModel.
package kgrid.kds.service.impl;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

import kgrid.kds.stubs.KDSService.ArrayOfString;
import kgrid.kds.stubs.KDSService.DownloadParameters;
import kgrid.kds.stubs.KDSService.KDSPortType;

import org.apache.axis.message.addressing.EndpointReferenceType;
import org.globus.wsrf.impl.ResourcePropertyTopic;
import org.globus.wsrf.impl.SimpleResourceProperty;
import org.globus.wsrf.utils.AddressingUtils;
import org.oasis.wsn.Subscribe;

public class KDSService implements KDSPortType {

    public static final QName RP_MODEL = new QName("http://grid.deis.unical.it/kgrid/KDSService", "KDSModel");

    private static final Map<String, KDSService> instances = new Hashtable<String, KDSService>();

    // The published documents' text by URL, one directory for all instances.
    private static final Map<String, String> directory = Collections
            .synchronizedMap(new LinkedHashMap<String, String>());

    private ResourcePropertyTopic model = new ResourcePropertyTopic(new SimpleResourceProperty(RP_MODEL));

    public KDSService() {
        model.add("");
    }

    // What the factory's createResource does: a new instance, found again by the returned reference.
    public static synchronized EndpointReferenceType create(String factoryAddress) {
        // The name is the factory's address with the instance count appended: the first instance
        // gets "/0" and the next "/1".
        String address = factoryAddress + "/" + instances.size();
        instances.put(address, new KDSService());
        return AddressingUtils.createEndpointReference(address, null);
    }

    public static KDSService find(EndpointReferenceType epr) {
        return instances.get(String.valueOf(epr));
    }

    public void subscribe(Subscribe request) throws RemoteException {
        Object topic = request.getTopicExpression().getValue();
        if (!RP_MODEL.equals(topic)) {
            throw new RemoteException("no topic " + topic);
        }
        model.addSubscriber(request.getConsumerReference());
    }

    public String publishResource(String url) throws RemoteException {
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        copy(url, text);
        directory.put(url, text.toString());
        model.set(0, url);
        return url;
    }

    // The URLs of the documents that hold every query string.
    public ArrayOfString searchResource(ArrayOfString query) throws RemoteException {
        List<String> found = new ArrayList<String>();
        StringBuilder joined = new StringBuilder();
        synchronized (directory) {
            for (Map.Entry<String, String> document : directory.entrySet()) {
                boolean matches = true;
                // An empty query array matches every document; a null query throws
                // NullPointerException here.
                for (String word : query.getX()) {
                    matches &= document.getValue().contains(word);
                }
                if (matches) {
                    joined.append(found.isEmpty() ? "" : ",").append(document.getKey());
                    found.add(document.getKey());
                }
            }
        }
        // Matching URLs are joined by commas in publish order, for example "u1,u2"; no match sets
        // the model to the empty string.
        model.set(0, joined.toString());
        return new ArrayOfString(found.toArray(new String[found.size()]));
    }

    /**
     * The credential reference in the parameters is never read here.
     */
    public String downloadResource(DownloadParameters parameters) throws RemoteException {
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        copy(parameters.getKdsURL(), data);
        try {
            OutputStream out = new FileOutputStream(parameters.getPathUpload());
            try {
                data.writeTo(out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            throw new RemoteException("cannot write " + parameters.getPathUpload(), e);
        }
        model.set(0, parameters.getPathUpload());
        return parameters.getPathUpload();
    }

    private static void copy(String url, OutputStream out) throws RemoteException {
        try {
            InputStream in = new URL(url).openStream();
            try {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0;) {
                    out.write(buffer, 0, n);
                }
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new RemoteException("cannot read " + url, e);
        }
    }
}
