package start;

import java.util.ArrayList;
import java.util.List;

import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

import backend.BackendServer;

/**
 * The start: runs the app the way Android does, under Robolectric (no test, asserts nothing).
 *
 * Starts the backend stand-in (stubs/backend) in this process on a free port and points the app's setting
 * {@code travelclub.api.url} at it, then runs {@link StartApp} in Robolectric's sandbox: the manifest's
 * Application, then its MAIN/LAUNCHER activity (or the component named on the command line, like {@code am start}),
 * idles the main looper, prints the texts on screen and writes a PNG of the window.
 *
 * Arguments (in order, all optional):
 *   [component class]                 an activity or receiver of the manifest instead of the launcher
 *   --es key value | --ei key int | --ez key bool   intent extras
 *   -a action                         the intent's action (receivers)
 *   --text id=value | --click id | --back | --drawer   user actions on the screen, after the start, in order
 *   --png file                        where the window's picture goes (default target/start/screen.png)
 */
public class Start {

    public static void main(String[] args) throws Exception {
        List<String> rest = new ArrayList<>();
        for (String a : args) rest.add(a);
        BackendServer server = null;
        if (System.getProperty("travelclub.api.url") == null) {
            server = BackendServer.start(Integer.getInteger("backend.port", 0));
            System.setProperty("travelclub.api.url", "http://127.0.0.1:" + server.getPort() + "/");
        }
        System.setProperty("start.args", String.join("\u0001", rest));
        Result result = new JUnitCore().run(Request.method(StartApp.class, "start"));
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        if (server != null) server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
