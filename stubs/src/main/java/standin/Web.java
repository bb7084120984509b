package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

/**
 * Stand-in for the web sites that the plugin asks. It runs on loopback as the plugin's HTTP
 * proxy (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT) and answers from the data files in
 * one folder: flagged.txt (flagged addresses), asn.txt (address prefix, then its ASN line) and
 * HOST/PATH files for the pages and lists, index.html for a path ending in '/'.
 */
public final class Web {

    /** Arguments: port, data folder. */
    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), Path.of(args[1]));
    }

    public static HttpServer start(int port, Path folder) throws IOException {
        List<String> flagged = Files.readAllLines(folder.resolve("flagged.txt"));
        List<String> asns = Files.readAllLines(folder.resolve("asn.txt"));
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            URI uri = exchange.getRequestURI();
            String host = uri.getHost();
            String path = uri.getPath();
            String query = uri.getQuery() == null ? "" : uri.getQuery();
            String address = query.contains("ip=") ? query.replaceAll(".*ip=", "") : path.substring(path.lastIndexOf('/') + 1);
            boolean flag = flagged.contains(address);
            byte[] answer;
            if (path.equals("/check.php")) {
                answer = (flag ? "yes" : "no").getBytes(StandardCharsets.UTF_8);
            } else if (host.equals("botscout.com")) {
                answer = ((flag ? "Y|" : "N|") + address).getBytes(StandardCharsets.UTF_8);
            } else if (host.equals("api.stopforumspam.org")) {
                answer = ("<response success=\"true\"><type>ip</type><appears>" + (flag ? "yes" : "no") + "</appears></response>").getBytes(StandardCharsets.UTF_8);
            } else if (host.equals("ip-api.com")) {
                answer = asns.stream().filter(line -> address.startsWith(line.split(" ")[0])).map(line -> line.substring(line.indexOf(' ') + 1) + "\n").findFirst().orElse("\n").getBytes(StandardCharsets.UTF_8);
            } else {
                Path file = folder.resolve(host + (path.endsWith("/") ? path + "index.html" : path));
                if (!Files.isRegularFile(file)) {
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
                    return;
                }
                answer = Files.readAllBytes(file);
            }
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(answer);
            }
        });
        server.start();
        return server;
    }
}
