package com.common.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.weltaria.common.utils.CryptoUtils;
import com.weltaria.common.utils.EncryptUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the maker's servers (remote config at settings.example, CDN files at files.example,
 * the attribution config, the event and network tracker at tracker.example, the ad config at
 * adconfig.example, the S2S bid server at bid.example), on 127.0.0.1. It answers from the request
 * and its own data: the online params it holds, the files it serves, the attribution config, the
 * ad zones (for the app and country asked) and the bids (the price it holds for the request's
 * platform, else none: the bid is lost); what the trackers and the bid notices receive is kept. Requests reach it through the Volley
 * stand-in's "stub.server" setting, which start() sets.
 */
public class ReplacementServer {
    private static final String CONFIG_KEY = "YOUR_AES_KEY_16B";
    private static final String ATTRIBUTION_KEY = "AES_KEY_PLACEHOLDER";
    private static final String IV = "0000000000000000";

    /** Online params answered to every config request. */
    public final Map<String, String> params = new ConcurrentHashMap<>();
    /** CDN files by path. */
    public final Map<String, String> files = new ConcurrentHashMap<>();
    /** The attribution config (JSON text); none when null. */
    public volatile String attributionConfig;
    /** The ad zones of the ad config (a JSON array, as the config file's "adzs"). */
    public volatile String adzs = "[{\"adzId\":\"video\",\"adzCode\":\"VIDEO\",\"adzType\":3,\"videotype\":0,"
            + "\"adPlatConfigs\":[{\"platId\":642,\"adIdVals\":\"5912345,Rewarded_Net\"}]}]";
    /** The API ads' titles by placement id; /ApiAd/ad answers an empty id for any other placement. */
    public final Map<String, String> apiAds = new ConcurrentHashMap<>();
    /** The price of a bid by the platform id (at the bid server) of the request; none loses. */
    public final Map<String, Double> bidPrices = new ConcurrentHashMap<>();
    /** Bodies ("data" field) received by the trackers, by path: /track, /net, /sequence, /ApiAd/event;
     * and the bid ids of the bid notices: /bid/win, /bid/loss. */
    public final Map<String, List<String>> received = new ConcurrentHashMap<>();
    /** The decrypted params of each config request. */
    public final List<JSONObject> configRequests = new CopyOnWriteArrayList<>();
    /** How many of the next config requests fail with a server error. */
    public final AtomicInteger failNext = new AtomicInteger();

    private HttpServer server;

    public static ReplacementServer start() throws IOException {
        ReplacementServer stub = new ReplacementServer();
        stub.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        stub.server.createContext("/", stub::handle);
        stub.server.start();
        System.setProperty("stub.server", "http://127.0.0.1:" + stub.server.getAddress().getPort());
        return stub;
    }

    public void stop() {
        server.stop(0);
        System.clearProperty("stub.server");
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
        Map<String, String> body = form(read(exchange.getRequestBody()));
        try {
            if (path.equals("/DbtRemoteConfig/getParameter/obtain")) {
                if (failNext.getAndUpdate(n -> Math.max(0, n - 1)) > 0) {
                    answer(exchange, 500, "busy");
                    return;
                }
                JSONObject request = new JSONObject(open(query));
                configRequests.add(request);
                JSONObject answer = new JSONObject().put("code", "0000")
                        .put("unixTimeStamp", System.currentTimeMillis())
                        .put("zoneTime", TimeZone.getDefault().getID())
                        .put("paramValueMap", new JSONObject(params))
                        .put("resultHashCode", Integer.toHexString(params.hashCode()));
                answer(exchange, 200, CryptoUtils.encrypt(answer.toString(), CONFIG_KEY, IV));
            } else if (path.equals("/DbtRemoteConfig/getParameter/callback")) {
                open(query);
                answer(exchange, 200, CryptoUtils.encrypt("{\"code\":\"0000\"}", CONFIG_KEY, IV));
            } else if (path.equals("/DistributeConfigServ/buyConf/selectBuyConf")) {
                open(query);
                JSONObject answer = attributionConfig == null ? new JSONObject().put("code", "1001")
                        : new JSONObject().put("code", "0000").put("paramValueMap",
                        new JSONObject().put("dbt_attribution_config", attributionConfig));
                answer(exchange, 200, CryptoUtils.encrypt(answer.toString(), ATTRIBUTION_KEY, IV));
            } else if (path.equals("/AdzConfig/getConfig")) {
                answer(exchange, 200, new JSONObject().put("appId", query.get("appId"))
                        .put("country", query.get("country")).put("adzs", new JSONArray(adzs)).toString());
            } else if (path.equals("/ApiAd/ad")) {
                String title = apiAds.get(query.getOrDefault("pid", ""));
                answer(exchange, 200, title == null ? "{\"id\":\"\"}" : new JSONObject().put("title", title)
                        .put("id", query.get("type") + "_" + query.get("apiId") + "_" + query.get("pid")).toString());
            } else if (path.equals("/bid")) {
                JSONObject bid = new JSONObject(body.get("data"));
                Double price = bidPrices.get(bid.getString("platId"));
                JSONObject answer = new JSONObject();
                if (price != null) {
                    String bidId = bid.optString("zKey") + "-" + bid.optString("placementId");
                    answer.put("bidId", bidId).put("price", price).put("payload", "payload-" + bid.optString("token"))
                            .put("nurl", "https://bid.example/bid/win?id=" + bidId)
                            .put("lurl", "https://bid.example/bid/loss?id=" + bidId);
                }
                answer(exchange, 200, answer.toString());
            } else if (path.startsWith("/bid/")) {
                received.computeIfAbsent(path, p -> new CopyOnWriteArrayList<>()).add(query.get("id"));
                answer(exchange, 200, "{}");
            } else if ("POST".equals(exchange.getRequestMethod())) {
                received.computeIfAbsent(path, p -> new CopyOnWriteArrayList<>()).add(body.get("data"));
                answer(exchange, 200, "{\"code\":\"0000\"}");
            } else if (files.containsKey(path)) {
                answer(exchange, 200, files.get(path));
            } else {
                answer(exchange, 404, "not found");
            }
        } catch (JSONException | IllegalArgumentException e) {
            answer(exchange, 400, e.getMessage());
        }
    }

    /**
     * The request's ENCODE_DATA decrypted, after checking its sign.
     */
    private static String open(Map<String, String> query) {
        String data = CryptoUtils.decrypt(query.get("ENCODE_DATA"), CONFIG_KEY, IV);
        if (data == null || !EncryptUtils.sign(data).equals(query.get("sign"))) {
            throw new IllegalArgumentException("bad ENCODE_DATA or sign");
        }
        return data;
    }

    private static Map<String, String> form(String text) {
        Map<String, String> fields = new ConcurrentHashMap<>();
        if (text != null && !text.isEmpty()) {
            for (String pair : text.split("&")) {
                String[] kv = pair.split("=", 2);
                fields.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return fields;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }

    private static void answer(HttpExchange exchange, int code, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
