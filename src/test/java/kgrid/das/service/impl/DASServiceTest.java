package kgrid.das.service.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.Scanner;

import kgrid.das.example.DASExample;
import kgrid.das.example.DASExample.ModelChanges;
import kgrid.das.stubs.DASService.ArrayOfString;
import kgrid.das.stubs.DASService.DownloadParameters;
import kgrid.das.stubs.DASService.SecondDASFaultType;

import org.apache.axis.message.addressing.EndpointReferenceType;
import org.globus.wsrf.ResourceContext;
import org.globus.wsrf.ResourceKey;
import org.globus.wsrf.impl.SimpleResourceKey;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DASServiceTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private DASResourceHome home = new DASResourceHome();

    private ModelChanges changes = new ModelChanges();

    private ResourceKey key;

    private DASService service = new DASService();

    @Before
    public void start() throws Exception {
        key = DASExample.start(home, changes);
    }

    // The URL of a new file holding the text.
    private String document(String text) throws IOException {
        File file = folder.newFile();
        FileWriter out = new FileWriter(file);
        out.write(text);
        out.close();
        return file.toURI().toString();
    }

    private String nextModel() throws InterruptedException {
        return changes.next()[1];
    }

    @Test
    public void createdResourceHasEmptyModelAndNotifiesItsChanges() throws Exception {
        DASResource resource = (DASResource) home.find(key);
        assertEquals("", resource.getModel());
        resource.setModel("first");
        resource.setModel("second");
        assertArrayEquals(new String[] { "", "first" }, changes.next());
        assertArrayEquals(new String[] { "first", "second" }, changes.next());
    }

    @Test
    public void publishSetsModelToTheURL() throws Exception {
        String url = document("published text");
        service.publishResource(url);
        assertEquals(url, nextModel());
    }

    @Test
    public void searchSetsModelToTheMatchingURLAndRejectsNoQuery() throws Exception {
        String word = "word" + System.nanoTime();
        service.publishResource(document("other text"));
        nextModel();
        String url = document("text with " + word);
        service.publishResource(url);
        nextModel();
        service.searchResource(new ArrayOfString(new String[] { word }));
        assertEquals(url, nextModel());
        try {
            service.searchResource(null);
            fail();
        } catch (SecondDASFaultType e) {
            assertEquals("ciao", e.getDetails());
        }
    }

    @Test
    public void downloadWithoutDelegatedCredentialStillCopiesTheFile() throws Exception {
        String path = new File(folder.getRoot(), "copy.txt").getPath();
        service.downloadResource(new DownloadParameters(new EndpointReferenceType(), document("downloaded"), path));
        assertEquals(path, nextModel());
        assertEquals("downloaded", new Scanner(new File(path)).nextLine());
    }

    @Test(expected = RemoteException.class)
    public void operationOnKeyNotInHomeThrows() throws Exception {
        ResourceContext.setCurrent(home, new SimpleResourceKey(null, "missing"));
        service.publishResource(document("text"));
    }
}
