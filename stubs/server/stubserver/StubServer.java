/*
 * Stand-in for the app's cloud (identity server, main business API, announcement server, tracking and log
 * servers, static pages and files), which can't be had. One JDK HttpServer on 127.0.0.1 serves them all;
 * every answer is computed from the in-memory State (seeded from stub-seed.json) and the request.
 * Routes are matched on the path tail, after any of the servers' path prefixes, case-insensitively, so
 * both ServerEnv "normal" and "test" URLs reach them. Route groups register themselves in the constructor.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

public class StubServer {
    /** A route: computes the reply for one call. */
    public interface Route {
        Reply handle(Call call) throws Exception;
    }

    static final String[] PREFIXES = {"/aijia/businessapi/v3.2", "/aijia/announcementapi/v3.1", "/useridentity_v1",
            "/portal.identity.v11", "/demo.identity.v11", "/portal.staticresources.v3.1", "/portal.staticresources",
            "/oauthprovider", "/quicksignup", "/logcore/logcenterapi/v3.1/demo/app", "/logcore/logcenterapi/v1/demo/app",
            "/logcore"};

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    public final State state = new State();
    private final Map<String, Route> routes = new HashMap<>();
    private final HttpServer http;

    public StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool());
        HookRoutes.register(this);
        IdentityRoutes.register(this);
        CameraCloudRoutes.register(this);
        TrackingRoutes.register(this);
        LogRoutes.register(this);
        SessionRoutes.register(this);
        HomeRoutes.register(this);
        AnnouncementRoutes.register(this);
        HistoryRoutes.register(this);
        DeviceRoutes.register(this);
        NotificationRoutes.register(this);
        FamilyRoutes.register(this);
        E911Routes.register(this);
        PasswordRoutes.register(this);
        FeedbackRoutes.register(this);
        DefenseRoutes.register(this);
        PageRoutes.register(this);
    }

    /** Starts a server on the port (0 = any free one). */
    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer(port);
        s.http.start();
        return s;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Registers a route for a path tail such as "/APP/GetDevices", or for every file under a folder ("/files/*"). */
    public void route(String tail, Route r) {
        routes.put(tail.toLowerCase(Locale.ROOT), r);
    }

    static String tail(String path) {
        String p = path.toLowerCase(Locale.ROOT);
        for (String pre : PREFIXES) {
            if (p.startsWith(pre + "/")) {
                return p.substring(pre.length());
            }
        }
        return p;
    }

    private void serve(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Call call = new Call(ex, state);
            Route r = routes.get(call.tail);
            if (r == null) {
                r = routes.get(call.tail.substring(0, call.tail.lastIndexOf('/') + 1) + "*");
            }
            if (r == null) {
                reply = Reply.status(404, "no route " + ex.getRequestURI().getPath());
            } else {
                synchronized (state) {
                    state.requests.add(ex.getRequestMethod() + " " + ex.getRequestURI().getPath());
                    reply = r.handle(call);
                }
            }
        } catch (Call.Unauthorized u) {
            reply = u.reply;
        } catch (Reply.Refused r) {
            reply = r.reply;
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.status(500, String.valueOf(e));
        }
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(reply.body);
        }
    }

    /** Test hooks under /__stub/ (the app never calls them). */
    static class HookRoutes {
        static void register(StubServer s) {
            s.route("/__stub/reset", c -> {
                s.state.reset();
                return Reply.json(new JsonObject());
            });
            s.route("/__stub/state", c -> Reply.json(s.state.root));
            s.route("/__stub/outbox", c -> Reply.json(s.state.outboxFor(c.param("to"))));
            s.route("/__stub/expire", c -> {
                s.state.expireToken(c.param("token"));
                return Reply.json(new JsonObject());
            });
            // A camera alarm as the cloud would record it: {oemDeviceId, type, recognition, atMs, videoSource}
            // (videoSource: the VideoSource list, default [0]; 1 = kept on the service's storage, with clips).
            s.route("/__stub/event", c -> {
                JsonObject device = s.state.find("devices", "OEMDeviceId", c.param("oemDeviceId"));
                if (device == null) {
                    return Reply.status(404, "no device " + c.param("oemDeviceId"));
                }
                long at = c.param("atMs") == null ? System.currentTimeMillis() : Long.parseLong(c.param("atMs"));
                List<Integer> sources = new ArrayList<>();
                for (String source : HistoryRoutes.values(c, "videoSource")) {
                    sources.add(Integer.parseInt(source));
                }
                if (sources.isEmpty()) {
                    sources.add(0);
                }
                JsonObject area = s.state.find("areas", "AreaId", device.get("AreaId").getAsInt());
                return Reply.json(HistoryRoutes.addEvent(s.state, area, device,
                        c.param("type") == null ? "camera_pir" : c.param("type"), "alarming", recognition(c), sources, at, 15000));
            });
        }

        /** The recognition types of a simulated alarm: a JSON body's "recognition" list or a comma-separated field. */
        static List<String> recognition(Call c) {
            List<String> out = new ArrayList<>();
            if (c.jsonObject().has("recognition")) {
                for (JsonElement r : c.jsonObject().getAsJsonArray("recognition")) {
                    out.add(r.getAsString());
                }
            } else if (c.param("recognition") != null && !c.param("recognition").isEmpty()) {
                out.addAll(Arrays.asList(c.param("recognition").split(",")));
            }
            return out;
        }
    }
}
