package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import static server.Db.cents;
import static server.Db.d;
import static server.Db.i;
import static server.Db.money;
import static server.Db.o;
import static server.Db.s;

/** Stand-in shop server: offline stores ("stores", "store_types"). */
final class StoreApi {
    private StoreApi() {
    }

    /** getStoreType: the store types {id, name, icon}. */
    static Object types(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject t : r.db.rows("store_types")) {
            out.add(o("id", i(t, "id"), "name", s(t, "name"), "icon", r.url(s(t, "icon"))));
        }
        return out;
    }

    /**
     * getStoreData (shop_list): the open stores, of one type (type_id, 0 for all) and by keyword; with
     * lat/lng their distance, nearest first; sort "FIELD ASC|DESC" orders by a number of the row.
     * Paged by page.
     */
    static Object stores(Req r) {
        double lat = r.real("lat");
        double lng = r.real("lng");
        int type = r.num("type_id", 0);
        String key = r.str("keyword").toLowerCase(Locale.ROOT);
        List<JsonObject> rows = r.db.rows("stores", x -> (type == 0 || i(x, "type") == type)
                && (s(x, "name") + s(x, "address")).toLowerCase(Locale.ROOT).contains(key));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : rows) {
            JsonObject t = r.db.find("store_types", "id", s(x, "type"));
            double km = Double.isNaN(lat + lng) ? Double.NaN : km(lat, lng, d(x, "lat"), d(x, "lng"));
            String distance = Double.isNaN(km) ? "" : km < 1 ? Math.round(km * 1000) + "m"
                    : String.format(Locale.ROOT, "%.1fkm", km);
            out.add(o("id", i(x, "id"), "sid", i(x, "id"), "name", s(x, "name"), "cover_pic", r.url(s(x, "cover_pic")),
                    "address", s(x, "address"), "distance", distance, "km", Double.isNaN(km) ? 0 : cents(km),
                    "average_consume", money(d(x, "average_consume")), "type", t == null ? "" : s(t, "name"),
                    "type_id", i(x, "type"), "coin_rate", d(x, "coin_rate"), "sales", i(x, "sales"),
                    "lat", d(x, "lat"), "lng", d(x, "lng")));
        }
        String[] sort = r.str("sort").split("\\s+");
        String field = sort[0].isEmpty() ? (Double.isNaN(lat + lng) ? null : "km") : sort[0];
        if (field != null) {
            if ("distance".equals(field)) {
                field = "km";
            }
            String f = field;
            Comparator<JsonObject> c = Comparator.comparingDouble(x -> x.has(f) ? d(x, f) : 0);
            out.sort(sort.length > 1 && "DESC".equalsIgnoreCase(sort[1]) ? c.reversed() : c);
        }
        return r.page(out, "page", 10);
    }

    /** Distance in km between two points on the earth. */
    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }
}
