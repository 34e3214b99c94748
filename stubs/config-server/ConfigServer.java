// Stand-in for the app's config server: answers every request with the ads time, ads type and app
// version given on its command line. Run: java stubs/config-server/ConfigServer.java <port>
// <adsTime> <adsGubn> <appVersion>
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class ConfigServer {
    public static void main(String[] args) throws Exception {
        // The body is built once from the arguments, so every request on any path gets the same
        // answer.
        String body = "{\"RESULT_CODE\":\"SUCCESS\",\"RESULT\":{\"ADS_TIME\":\"" + args[1] + "\",\"ADS_GUBN\":\""
                + args[2] + "\",\"TODO_MEMO_APP_VERSION\":\"" + args[3] + "\"}}";
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        // Listens on loopback only; a port argument that is not an integer throws before the
        // server starts.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/", (HttpExchange exchange) -> {
            exchange.getRequestBody().readAllBytes();
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            // The length is taken from the UTF-8 bytes, not the characters, so multibyte argument
            // text is counted right.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        System.out.println("config server on port " + args[0]);
    }
}
