/*
 * Tests DASService through the resource and notifications that DASExample.start sets up, reading
 * each operation's outcome as the new value of the model. JUnit builds a new instance of this
 * class for every test, so each test gets its own home, callback queue and resource key, and
 * @Before makes that resource current. Documents are temporary files passed to the service as
 * file: URLs. Some state lives in statics and persists between tests: the resource context, the
 * KDS stub's document directory and the proxy property. The tests are written so that they do not
 * depend on that leftover state.
 */
package kgrid.das.service.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.math.BigInteger;
import java.rmi.RemoteException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.Scanner;

import javax.security.auth.x500.X500Principal;

import kgrid.das.example.DASExample;
import kgrid.das.example.DASExample.ModelChanges;
import kgrid.das.stubs.DASService.ArrayOfString;
import kgrid.das.stubs.DASService.DownloadParameters;
import kgrid.das.stubs.DASService.SecondDASFaultType;

import org.apache.axis.message.addressing.EndpointReferenceType;
import org.bouncycastle.x509.X509V3CertificateGenerator;
import org.globus.gsi.GlobusCredential;
import org.globus.wsrf.ResourceContext;
import org.globus.wsrf.ResourceKey;
import org.globus.wsrf.impl.SimpleResourceKey;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DASServiceTest {

    /**
     * Each test's files are deleted when it ends.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private DASResourceHome home = new DASResourceHome();

    private ModelChanges changes = new ModelChanges();

    private ResourceKey key;

    private DASService service = new DASService();

    @Before
    public void start() throws Exception {
        // ResourceContext is static, so this replaces the context left by the previous test.
        key = DASExample.start(home, changes);
    }

    // The URL of a new file holding the text.
    private String document(String text) throws IOException {
        File file = folder.newFile();
        FileWriter out = new FileWriter(file);
        out.write(text);
        out.close();
        // A file: URI, which the services open through java.net.URL.
        return file.toURI().toString();
    }

    private String nextModel() throws InterruptedException {
        // Only the new value; if no change arrives within the five seconds, next gives null and
        // this throws NullPointerException, failing the test.
        return changes.next()[1];
    }

    @Test
    public void createdResourceHasEmptyModelAndNotifiesItsChanges() throws Exception {
        DASResource resource = (DASResource) home.find(key);
        // A new resource starts with an empty model, not null.
        assertEquals("", resource.getModel());
        resource.setModel("first");
        resource.setModel("second");
        // Changes arrive as {old, new} in the order they were set, so the first old value is the
        // initial empty model.
        assertArrayEquals(new String[] { "", "first" }, changes.next());
        assertArrayEquals(new String[] { "first", "second" }, changes.next());
    }

    @Test
    public void publishSetsModelToTheURLOrToTheError() throws Exception {
        String url = document("published text");
        service.publishResource(url);
        assertEquals(url, nextModel());
        service.publishResource(new File(folder.getRoot(), "missing.txt").toURI().toString());
        // A failed read should leave the error's text in the model; the text begins with the class
        // name, as Throwable.toString produces it.
        assertTrue(nextModel().startsWith(RemoteException.class.getName()));
    }

    @Test
    public void searchSetsModelToTheMatchingURLAndRejectsNoQuery() throws Exception {
        // A word unique to this run, because the KDS stub's directory is static and still holds
        // documents from earlier tests.
        String word = "word" + System.nanoTime();
        service.publishResource(document("other text"));
        // Each publish's change is read off the queue, so that the next change read is the
        // search's.
        nextModel();
        String url = document("text with " + word);
        service.publishResource(url);
        nextModel();
        service.searchResource(new ArrayOfString(new String[] { word }));
        // Only the second document holds the word; with two matches the model would be both URLs
        // joined by a comma, in publish order.
        assertEquals(url, nextModel());
        try {
            // A null query must fail with SecondDASFaultType whose details are exactly "ciao".
            service.searchResource(null);
            fail();
        } catch (SecondDASFaultType e) {
            assertEquals("ciao", e.getDetails());
        }
    }

    @Test
    public void downloadCopiesTheFileOnlyWithADelegatedCredential() throws Exception {
        // A self-signed certificate and its key, as the proxy credential of this process.
        KeyPair pair = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        X509V3CertificateGenerator generator = new X509V3CertificateGenerator();
        generator.setSerialNumber(BigInteger.ONE);
        generator.setIssuerDN(new X500Principal("CN=user"));
        generator.setSubjectDN(new X500Principal("CN=user"));
        generator.setNotBefore(new Date());
        generator.setNotAfter(new Date(System.currentTimeMillis() + 3600000));
        generator.setPublicKey(pair.getPublic());
        generator.setSignatureAlgorithm("SHA256withRSA");
        // A chain of one self-signed certificate, valid for one hour from now.
        X509Certificate[] chain = { generator.generate(pair.getPrivate()) };
        File proxy = folder.newFile();
        new GlobusCredential(pair.getPrivate(), chain).save(new FileOutputStream(proxy));
        // The property persists for the rest of the JVM; both the chain lookup and the credential
        // in delegate read this file.
        System.setProperty("X509_USER_PROXY", proxy.getPath());

        String path = new File(folder.getRoot(), "copy.txt").getPath();
        // delegate runs before the download, so the reference names a credential that is held at
        // that moment.
        service.downloadResource(new DownloadParameters(DASExample.delegate(), document("downloaded"), path));
        assertEquals(path, nextModel());
        // Reads back the first line of the copied file.
        assertEquals("downloaded", new Scanner(new File(path)).nextLine());
        try {
            // An empty reference has no address, so its text is "null", and no delegated
            // credential is stored under that text.
            service.downloadResource(new DownloadParameters(new EndpointReferenceType(), document("other"), path));
            fail();
        } catch (RemoteException e) {
            // refused: the credential reference names no delegated credential
        }
    }

    @Test(expected = RemoteException.class)
    public void operationOnKeyNotInHomeThrows() throws Exception {
        // A key value the home never created makes its find fail; the test expects the service to
        // report this as RemoteException.
        ResourceContext.setCurrent(home, new SimpleResourceKey(null, "missing"));
        service.publishResource(document("text"));
    }
}
