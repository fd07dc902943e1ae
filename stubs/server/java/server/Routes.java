package server;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.TreeMap;

/** The routes of the stand-in, by the value of the r query parameter (matched without regard to case: the app writes both V3/user/... and V3/User/...). */
final class Routes {
    /** one route: computes the reply {code, msg, data} from the request and the data */
    interface Route {
        JsonObject handle(Request r) throws Exception;
    }

    final Map<String, Route> map = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    void add(String name, Route route) {
        if (map.put(name, route) != null) throw new IllegalStateException("route twice: " + name);
    }

    Route get(String name) {
        return map.get(name);
    }
}
