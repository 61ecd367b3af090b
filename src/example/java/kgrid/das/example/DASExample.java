/*
 * Runs a DAS resource and its service inside one JVM and drives them from standard input. start
 * configures the home as the service's JNDI entry would, creates one resource, makes it the
 * current resource context and subscribes a ModelChanges callback to its model topic. start must
 * run before any DASService call, because a later test shows that service operations fail when the
 * current context names no resource. main then turns each input line into a publish, search or
 * download call and prints the returned value. It then prints the next model change, waiting a few
 * seconds for it. A download first delegates this process's proxy credential through delegate and
 * passes the returned reference in its parameters.
 */
package kgrid.das.example;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import kgrid.das.service.impl.Consts;
import kgrid.das.service.impl.DASResource;
import kgrid.das.service.impl.DASResourceHome;
import kgrid.das.service.impl.DASService;
import kgrid.das.stubs.DASService.ArrayOfString;
import kgrid.das.stubs.DASService.DownloadParameters;
import kgrid.das.stubs.DASService.SecondDASFaultType;

import org.apache.axis.message.addressing.EndpointReferenceType;
import org.globus.common.CoGProperties;
import org.globus.delegation.DelegationUtil;
import org.globus.gsi.GlobusCredential;
import org.globus.wsrf.NotificationConsumerManager;
import org.globus.wsrf.NotifyCallback;
import org.globus.wsrf.ResourceContext;
import org.globus.wsrf.ResourceKey;
import org.globus.wsrf.core.notification.ResourcePropertyValueChangeNotificationElementType;
import org.globus.wsrf.impl.security.descriptor.ClientSecurityDescriptor;
import org.globus.wsrf.utils.AddressingUtils;
import org.oasis.wsrf.properties.ResourcePropertyValueChangeNotificationType;

/**
 * Plays the container that loads DASService and a client of it: one DAS resource, commands from
 * standard input, and its model changes printed as they are notified.
 */
public class DASExample {

    /**
     * Subscriber to a DAS resource's model; each change is queued as {old value, new value}.
     */
    public static class ModelChanges implements NotifyCallback {
        /**
         * Unbounded queue, filled by deliver on whichever thread sets the model and emptied by
         * next; a change nobody reads stays queued and is returned by a later next.
         */
        private BlockingQueue<String[]> changes = new LinkedBlockingQueue<String[]>();

        /**
         * Keeps only the text of the first element of the old and new values; a message that is
         * not a value-change element makes the cast throw ClassCastException.
         */
        public void deliver(List topicPath, EndpointReferenceType producer, Object message) {
            ResourcePropertyValueChangeNotificationType change = ((ResourcePropertyValueChangeNotificationElementType) message)
                    .getResourcePropertyValueChangeNotification();
            changes.add(new String[] { change.getOldValue().get_any()[0].getValue(),
                    change.getNewValue().get_any()[0].getValue() });
        }

        // The next change, waited for a few seconds at most; null when none came.
        public String[] next() throws InterruptedException {
            // Changes come back in arrival order; a command that changes nothing therefore yields
            // null after the five-second wait, without blocking forever.
            return changes.poll(5, TimeUnit.SECONDS);
        }
    }

    /**
     * Sets up the home as the service's JNDI entry does, creates one DAS resource, makes it the
     * current resource context and subscribes changes to its model topic.
     */
    public static ResourceKey start(DASResourceHome home, ModelChanges changes) throws Exception {
        // Class name and key name play the values of the JNDI entry; the key name is a QName in
        // {namespace}local form, which the home parses with QName.valueOf.
        home.setResourceClass(DASResource.class.getName());
        home.setResourceKeyName("{" + Consts.NAMESPACE + "}DASResourceKey");
        ResourceKey key = home.create();
        // The context is static, so a later start replaces it; DASService operations run against
        // whatever resource it names.
        ResourceContext.setCurrent(home, key);
        // Stands for a Subscribe request: from here on each model change reaches changes.deliver.
        EndpointReferenceType consumer = NotificationConsumerManager.getInstance().createNotificationConsumer(changes);
        ((DASResource) home.find(key)).getTopicList().getTopic(Consts.RP_MODEL).addSubscriber(consumer);
        return key;
    }

    // Delegates this process's credential to this host's delegation factory, as a GT4 client does.
    public static EndpointReferenceType delegate() throws Exception {
        // The host part is this machine's IP address from InetAddress.getLocalHost(), which throws
        // UnknownHostException if the local name cannot be resolved.
        String factoryUrl = Consts.PROTOCOL + "://" + InetAddress.getLocalHost().getHostAddress() + ":"
                + Consts.CONTAINER_PORT + "/" + Consts.DELEGATION_FACTORY;
        ClientSecurityDescriptor desc = new ClientSecurityDescriptor();
        // The factory's chain; its first certificate is the one passed to delegate as the
        // certificate to sign.
        X509Certificate[] chain = DelegationUtil.getCertificateChainRP(
                AddressingUtils.createEndpointReference(factoryUrl, null), desc);
        // The credential is read from CoG's default proxy file; the test sets X509_USER_PROXY
        // before calling delegate so that this reads its own file.
        GlobusCredential credential = new GlobusCredential(CoGProperties.getDefault().getProxyFile());
        // 3600 seconds of lifetime, and false asks for limited rather than full delegation; the
        // reference returned is what DownloadParameters carries.
        return DelegationUtil.delegate(factoryUrl, credential, chain[0], 3600, false, desc);
    }

    public static void main(String[] args) throws Exception {
        ModelChanges changes = new ModelChanges();
        // The key is not kept, because start has already made it the current context.
        start(new DASResourceHome(), changes);
        DASService service = new DASService();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        // Reads until end of input; each line is handled on its own and errors never end the loop.
        for (String line; (line = in.readLine()) != null;) {
            // An empty line splits into a single empty word, so it matches no command and prints
            // usage.
            String[] words = line.trim().split("\\s+");
            try {
                Object result;
                if (words[0].equals("publish") && words.length == 2) {
                    result = service.publishResource(words[1]);
                } else if (words[0].equals("search")) {
                    // A bare "search" passes a null query, and the test expects the service to
                    // answer that with SecondDASFaultType; "search a b" sends {"a", "b"}.
                    ArrayOfString query = null;
                    if (words.length > 1) {
                        query = new ArrayOfString(Arrays.copyOfRange(words, 1, words.length));
                    }
                    result = Arrays.toString(service.searchResource(query).getX());
                } else if (words[0].equals("download") && words.length == 3) {
                    // A new delegation is made for every download, before the service runs; if
                    // delegation fails, the generic catch reports it.
                    result = service.downloadResource(new DownloadParameters(delegate(), words[1], words[2]));
                } else {
                    System.out.println("usage: publish URL | search WORD... | download URL PATH");
                    // Skips the wait for a model change, since no service call was made.
                    continue;
                }
                System.out.println("returned: " + result);
                // May print a change left over from an earlier command, because the queue is never
                // cleared between commands.
                String[] change = changes.next();
                System.out.println(change == null ? "no model change" : "model: " + change[0] + " -> " + change[1]);
            } catch (SecondDASFaultType e) {
                System.out.println("fault: " + e.getDetails());
            } catch (Exception e) {
                System.out.println("error: " + e);
            }
        }
    }
}
