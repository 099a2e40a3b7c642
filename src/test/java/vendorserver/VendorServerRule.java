/*
 * Wraps VendorServer as a JUnit rule. Before each test it creates a temporary folder, binds port
 * 80 with a version file and a records folder inside that folder, and starts serving. After the
 * test it stops the server and deletes the folder. offerVersion rewrites the version file the
 * server hands out, and records returns the lines the server logged for one kind.
 */
package vendorserver;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.BindException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;

/** Runs the vendor server stand-in on port 80 (waiting while another test run holds the port). */
public class VendorServerRule extends ExternalResource {

    private final TemporaryFolder dir = new TemporaryFolder();
    private VendorServer server;

    @Override
    protected void before() throws Throwable {
        dir.create();
        // A failed bind is retried every 500 ms; the BindException is rethrown on the 121st
        // failure, after about a minute of waiting.
        for (int tries = 0; server == null; tries++) {
            try {
                server = new VendorServer(80, new File(dir.getRoot(), "version.properties"), dir.newFolder());
            } catch (BindException e) {
                if (tries == 120) {
                    throw e;
                }
                Thread.sleep(500);
            }
        }
        server.start();
    }

    @Override
    protected void after() {
        server.stop();
        dir.delete();
    }

    /** The version the update check offers. */
    public void offerVersion(String version) throws IOException {
        FileWriter out = new FileWriter(new File(dir.getRoot(), "version.properties"));
        // Size, intro and apk are fixed; the apk name becomes the end of the download URL that the
        // update test checks.
        out.write("version=" + version + "\nsize=2 MB\nintro=New\napk=up.apk\n");
        out.close();
    }

    public List<String> records(String kind) throws IOException {
        File file = server.records(kind);
        // A kind that was never recorded has no file yet, so it gives an empty list rather than an
        // exception.
        return file.exists() ? Files.readAllLines(file.toPath()) : new ArrayList<String>();
    }
}
