// Stand-in for the SDK's user server, JDK only; run from the project's root: java stubs/UserServer.java
// It prints each verification code it "sends" and pages the orders of stubs/orders.csv.
import com.sun.net.httpserver.HttpServer;

import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;

public class UserServer {

    static final Map<String, String> vercodes = new HashMap<>();
    static final Map<String, String> bindings = new HashMap<>();
    static final Random random = new Random();
    static List<String> orders;

    public static void main(String[] args) throws Exception {
        orders = Files.readAllLines(Path.of("stubs/orders.csv"));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8765), 0);
        server.createContext("/", exchange -> {
            Map<String, String> query = new HashMap<>();
            for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(kv[0], URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
            byte[] body = answer(exchange.getRequestURI().getPath(), query).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.out.println("user server on 127.0.0.1:8765");
    }

    static synchronized String answer(String path, Map<String, String> query) {
        String account = query.get("account_id");
        String phone = query.get("area_code") + " " + query.get("phone");
        switch (path) {
            case "/area_codes":
                return ok("[{\"num\":\"+1\",\"code\":\"US\"},{\"num\":\"+82\",\"code\":\"KR\"},{\"num\":\"+81\",\"code\":\"JP\"}]");
            case "/vercode":
                String code = String.format("%04d", random.nextInt(10000));
                vercodes.put(phone, code);
                System.out.println("vercode " + code + " sent to " + phone);
                return ok("null");
            case "/bind_phone":
                if (!query.get("vercode").equals(vercodes.get(phone))) {
                    return "{\"code\":1,\"msg\":\"wrong verification code\"}";
                }
                vercodes.remove(phone);
                bindings.put(account + " phone", phone);
                return ok("null");
            case "/bind_social":
                bindings.put(account + " social", query.get("tp_type") + ":" + query.get("tp_name"));
                return ok("null");
            case "/orders":
                // A line of orders.csv: account id, order id, price.
                List<String> rows = new ArrayList<>();
                for (String line : orders) {
                    String[] order = line.split(",");
                    if (order[0].equals(account)) {
                        rows.add(String.format("{\"orderId\":\"%s\",\"price\":\"%s\"}", order[1], order[2]));
                    }
                }
                int offset = Math.min(Integer.parseInt(query.get("offset")), rows.size());
                int end = Math.min(offset + Integer.parseInt(query.get("count")), rows.size());
                return ok(rows.isEmpty() ? "null"
                        : "{\"sum\":" + rows.size() + ",\"orders\":[" + String.join(",", rows.subList(offset, end)) + "]}");
            default:
                return "{\"code\":1,\"msg\":\"unknown request " + path + "\"}";
        }
    }

    static String ok(String data) {
        return "{\"code\":0,\"data\":" + data + "}";
    }
}
