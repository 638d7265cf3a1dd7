/*
 * Stand-in for the quiz-data server (https://quiz-data.example), which can't be had here: an
 * HTTPS server on this machine's port 443 that serves the files of a folder. Its key is the JVM's
 * javax.net.ssl.keyStore, which the JVM also trusts, and jdk.net.hosts.file maps quiz-data.example
 * to 127.0.0.1; pom.xml sets all three.
 */
package quizdata;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import javax.net.ssl.SSLContext;

public class QuizDataServer {
    private static HttpsServer server;
    private static File folder;

    /** Serves the files of this folder from now on; the first call starts the server. */
    public static synchronized void serve(File newFolder) throws Exception {
        folder = newFolder;
        if (server != null) {
            return;
        }
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        server.createContext("/", exchange -> {
            File file = new File(folder, exchange.getRequestURI().getPath());
            if (file.isFile()) {
                byte[] body = Files.readAllBytes(file.toPath());
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
            exchange.close();
        });
        server.start();
    }
}
