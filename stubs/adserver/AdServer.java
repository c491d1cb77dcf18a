// Stand-in for the SDK's ad server: on this machine's loopback address it answers each call by its
// path with the JSON the run gave it, a 404 where it was given none, and keeps the bodies it was sent.
package adserver;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class AdServer {
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    private final Map<String, List<String>> received = new HashMap<>();
    private final HttpServer server;

    public AdServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                Scanner body = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A");
                received(path).add(body.hasNext() ? body.next() : "");
                String answer = answers.get(path);
                byte[] bytes = answer == null ? new byte[0] : answer.getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(answer == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
                exchange.getResponseBody().write(bytes);
                exchange.close();
            }
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void answer(String path, String json) {
        answers.put(path, json);
    }

    /**
     * Takes a JSON object whose keys are paths and whose values are the answers to them.
     */
    public void load(String json) {
        JSONObject all = JSONObject.parseObject(json);
        for (String path : all.keySet()) {
            answer(path, all.getString(path));
        }
    }

    /**
     * The request bodies sent to the path, oldest first.
     */
    public synchronized List<String> received(String path) {
        List<String> bodies = received.get(path);
        if (bodies == null) {
            bodies = new CopyOnWriteArrayList<>();
            received.put(path, bodies);
        }
        return bodies;
    }

    public void stop() {
        server.stop(0);
    }
}
