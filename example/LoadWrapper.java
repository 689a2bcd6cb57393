/*
 * Command-line driver that fetches the VAST document at the URL in args[0] through WrapperLoader
 * on one worker thread. It then prints either the error map or the parsed document written back
 * out as XML.
 */
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.network.NetworkClient;
import com.smaato.sdk.video.vast.build.WrapperLoader;
import com.smaato.sdk.video.vast.model.Wrapper;

import java.io.StringWriter;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

/** Loads the VAST document at the URL given as the argument and prints what the consumer gets. */
public class LoadWrapper {
    public static void main(String[] args) {
        final ExecutorService executor = Executors.newSingleThreadExecutor();
        // The consumer runs on the executor's thread, not on main. A missing args[0] throws before
        // any request is made.
        new WrapperLoader(new NetworkClient(executor), new Logger()).load(new Wrapper(args[0]), result -> {
            if (result.value == null) {
                System.out.println("errors: " + result.errors);
                return;
            }
            try {
                final StringWriter xml = new StringWriter();
                TransformerFactory.newInstance().newTransformer()
                        .transform(new DOMSource(result.value), new StreamResult(xml));
                System.out.println("parsed: " + xml);
            } catch (Exception e) {
                System.out.println("could not print the document: " + e);
            }
        });
        // Shutdown still lets the already queued request finish; after that the thread ends and
        // the JVM can exit.
        executor.shutdown();
    }
}
