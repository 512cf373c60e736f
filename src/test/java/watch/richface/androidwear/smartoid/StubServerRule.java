package watch.richface.androidwear.smartoid;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.junit.rules.ExternalResource;

/**
 * Runs the stand-in server (stubs/server) on a free port for a test class; url is its address.
 */
public class StubServerRule extends ExternalResource {
    private Process server;
    String url;

    @Override
    protected void before() throws IOException {
        server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/server/StubServer.java", "0")
                .redirectError(ProcessBuilder.Redirect.INHERIT).start();
        url = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
    }

    @Override
    protected void after() {
        server.destroy();
    }
}
