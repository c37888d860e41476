package server;

import com.google.gson.*;
import com.sun.net.httpserver.*;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import static java.nio.charset.StandardCharsets.UTF_8;

/** Stand-in for the school's API server (not to be had here), its state from a data file. */
public class ApiServer {

    public final JsonArray requests;
    public final JsonObject menu;
    public final Map<String, String> decisions = new HashMap<>();
    private final HttpServer http;

    public ApiServer(int port, String dataFile) throws IOException {
        JsonObject data = JsonParser.parseString(Files.readString(Paths.get(dataFile))).getAsJsonObject();
        requests = data.getAsJsonArray("requests");
        menu = data.getAsJsonObject("menu");
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static void main(String[] args) throws IOException {
        new ApiServer(Integer.parseInt(args[0]), "stubs/server/api.json");
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String form = exchange.getRequestURI().getRawQuery() + "&" + new String(exchange.getRequestBody().readAllBytes(), UTF_8);
        Map<String, String> params = new HashMap<>();
        for (String pair : URLDecoder.decode(form, UTF_8).split("&")) {
            params.put(pair.split("=")[0], pair.substring(pair.indexOf('=') + 1));
        }
        JsonObject answer = new JsonObject();
        JsonObject list = new JsonObject();
        list.add("list", new JsonArray());
        for (JsonElement request : requests) {
            if (request.getAsJsonObject().get("type").getAsString().equals(params.get("type"))) {
                list.getAsJsonArray("list").add(request);
            }
            if (request.getAsJsonObject().get("id").getAsString().equals(params.get("id"))) {
                answer.add("data", request);
            }
        }
        String call = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath();
        String msg = "ok";
        if (!"1.1".equals(exchange.getRequestHeaders().getFirst("k12av"))) {
            msg = "版本错误";
        } else if (call.equals("GET /classcard/special/list")) {
            answer.add("data", list);
        } else if (call.equals("GET /school_public/2c_app_studies_menu")) {
            answer.add("data", menu);
        } else if (call.equals("POST /classcard/special/approval") && answer.has("data")) {
            requests.remove(answer.get("data"));
            decisions.put(params.get("id"), params.get("type"));
        } else {
            msg = "申请不存在";
        }
        answer.addProperty("code", msg.equals("ok") ? 0 : 1);
        answer.addProperty("msg", msg);
        byte[] bytes = answer.toString().getBytes(UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
