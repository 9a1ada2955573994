package start;

import java.util.ArrayList;
import java.util.Arrays;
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
 * idles the main looper, prints the texts on screen (each toast as it shows) and writes a PNG of the window.
 *
 * Arguments (in order, all optional):
 *   [component class]                 an activity or receiver of the manifest instead of the launcher
 *   --es key value | --ei key int | --ez key bool   intent extras
 *   -a action                         the intent's action (receivers)
 *   --text id=value | --click id | --back | --drawer   user actions on the screen, after the start, in order
 *   --submit                          the keyboard's action key on the field of the last --text
 *   --swipe id left|right|up|down     a finger swipes across that view; --drag from to: a row by its handle into another
 *   --finger [other]                  a read on the fingerprint reader (one finger enrolled; "other" is not)
 *   --allow | --deny                  the answer to the last permission request
 *   --widget provider                 places that widget on the home screen, or shows it again; --click then taps it
 *   --call channel method json        the Dart side calls the Flutter activity on screen and gets the reply
 *   --push service json               FCM or HMS hands that data map to the manifest's messaging service
 *   --token service token             that messaging service gets a new push token
 *   --notification id [button]        a tap on a shown notification, or on one of its buttons
 *   --location lat lon                the GPS reports that fix when the next update asked for is due
 *   --launch                          the launcher icon: the app again (its data kept), or its task to the front
 *   --page json                       the web page on screen calls its JavaScript bridge (window.app.sendData)
 *   --link url                        the web page on screen follows that link
 *   --png file                        where the picture goes (default target/start/screen.png)
 */
public class Start {

    public static void main(String[] args) throws Exception {
        // exec:java drops empty quoted values (--es key ''), so the start splits its own command line when it has it.
        String line = System.getProperty("exec.args");
        List<String> rest = line != null ? words(line) : Arrays.asList(args);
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

    /** The words of a command line: blanks part them, '...' and "..." keep theirs, '' is an empty word. */
    static List<String> words(String line) {
        List<String> words = new ArrayList<>();
        StringBuilder word = null;
        char quote = 0;
        for (char c : line.toCharArray()) {
            if (quote != 0) {
                if (c == quote) quote = 0; else word.append(c);
            } else if (c == '\'' || c == '"') {
                quote = c;
                if (word == null) word = new StringBuilder();
            } else if (Character.isWhitespace(c)) {
                if (word != null) words.add(word.toString());
                word = null;
            } else {
                if (word == null) word = new StringBuilder();
                word.append(c);
            }
        }
        if (word != null) words.add(word.toString());
        return words;
    }
}
