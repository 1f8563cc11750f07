/*
 * Reads a JSON route table from the app's assets at construction and on each refresh, and answers
 * every look-up from it; the GrsBaseInfo arguments are never read. Each load builds a fresh
 * GrsSettings, so a refresh replaces the whole table instead of merging into it.
 */
package unnamed;

import android.content.Context;

import com.huawei.hms.framework.network.grs.GrsBaseInfo;

import org.json.JSONObject;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Scanner;

/**
 * Answers from the route table the app ships in assets/grs_routes.json
 * ({"service": {"key": "url"}}); with no such file every look-up is empty. Always available.
 */
public class FallbackGrsDelegate implements GrsDelegate {
    public static final String ROUTES_ASSET = "grs_routes.json";
    public Context context;
    public GrsSettings settings;

    public FallbackGrsDelegate(Context context) {
        // Keeping the application context avoids holding an activity; the given context is used
        // when that is null.
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        settings = load();
    }

    public GrsSettings load() {
        GrsSettings loaded = new GrsSettings();
        try (InputStream in = context.getAssets().open(ROUTES_ASSET); Scanner scanner = new Scanner(in, "UTF-8")) {
            // The "\\A" delimiter makes next() return the whole stream as one token; an empty file
            // makes it throw, leaving the table empty.
            JSONObject json = new JSONObject(scanner.useDelimiter("\\A").next());
            for (Iterator<String> names = json.keys(); names.hasNext(); ) {
                String name = names.next();
                JSONObject urls = json.getJSONObject(name);
                Map<String, String> map = new HashMap<>();
                for (Iterator<String> keys = urls.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    map.put(key, urls.getString(key));
                }
                // A later service that fails to parse ends the loop, but the services already
                // added stay in the table.
                loaded.services.put(name, map);
            }
        } catch (Exception e) {
            // no route table shipped
        }
        return loaded;
    }

    @Override
    public GrsSettings getGrsConfig() {
        return settings;
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public String getUrl(GrsBaseInfo baseInfo, String serviceName, String key) {
        // E.g. with {"cloud":{"root":"u1"}}, ("cloud","root") gives "u1" and ("cloud","other")
        // gives null.
        return getUrlMap(baseInfo, serviceName).get(key);
    }

    @Override
    public Map<String, String> getUrlMap(GrsBaseInfo baseInfo, String serviceName) {
        Map<String, String> urls = settings.services.get(serviceName);
        return urls == null ? new HashMap<String, String>() : urls;
    }

    @Override
    public void refresh(GrsBaseInfo baseInfo) {
        settings = load();
    }
}
