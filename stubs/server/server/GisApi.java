// The app's backend stand-in (not the real server): truck positions.
package server;

import static server.Store.obj;
import static server.Store.s;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Truck positions (在线车辆, gis/*): the map of online trucks and one driver's truck for an order.
 * Nothing in the app uploads positions, so they are the server's data, list "trucks" of the data
 * file:
 * <pre>
 *   "trucks": [
 *     {"id": "T1", "userId": "U1", "lat": 30.2741, "lng": 120.1551,
 *      "carid": "C1", "licenseplatenumber": "浙A12345", "cartypecode": "CT002", "carmodelcode": "CM003",
 *      "online": "true", "updatetime": "2015-12-01 10:00:00"}
 *   ]
 * </pre>
 * userId, lat and lng (numbers or text, Baidu coordinates) are needed; the rest is optional:
 * id (default "T" + userId), carid (default id), licenseplatenumber (default the driver's
 * username, which is a driver's plate), cartypecode/carmodelcode (names from settings.carTypes /
 * carModels), online ("false" hides the truck). The driver's telephone, username, isenble (review
 * badge) and headpicid come from the users list; a truck whose userId is not a driver, or whose
 * driver is frozen, is not shown.
 *
 * Paths (no login needed, as the map is open from the start screen):
 *   OnlineCarSourceActionApp!onlineCarSources
 *     latitudeStart, longitudeStart, latitudeEnd, longitudeEnd (the map's corners, either order)
 *     or latitude, longitude (the map's centre: the box of +-BOX_DEGREES around it), or nothing
 *     (all trucks) -> JSON array, one object a truck inside the box, every value text:
 *     id, carid, carmodels (model name), cartypes (type name), latiued, longitude,
 *     licenseplatenumber, telephone, userid, username, isenable, headpicid, distance (metres from
 *     the box's centre, whole number), updatetime. "[]" when none.
 *   OnlineCarSourceActionApp!showOnlineCarSource  userId -> {"message":"SUCCESS", "Xparam" latitude,
 *     "Yparam" longitude, userId, telephone, licenseplatenumber, isenable, headpicid, carmodels,
 *     updatetime} | {"message":"ERROR"} when that user has no (shown) truck.
 */
public class GisApi {
	/** Half the side of the box around a centre point, in degrees (as GisViewActivity's first query). */
	public static final double BOX_DEGREES = 4;

	private final Store store;

	public GisApi(Backend b) {
		this.store = b.store;
		b.on("OnlineCarSourceActionApp!onlineCarSources", this::onlineCarSources);
		b.on("OnlineCarSourceActionApp!showOnlineCarSource", this::showOnlineCarSource);
	}

	Object onlineCarSources(Request r) throws Exception {
		double latMin = -90, latMax = 90, lngMin = -180, lngMax = 180;
		Double la1 = num(r.p("latitudeStart")), lo1 = num(r.p("longitudeStart"));
		Double la2 = num(r.p("latitudeEnd")), lo2 = num(r.p("longitudeEnd"));
		Double cLat = num(r.p("latitude")), cLng = num(r.p("longitude"));
		if (la1 != null && lo1 != null && la2 != null && lo2 != null) {
			latMin = Math.min(la1, la2);
			latMax = Math.max(la1, la2);
			lngMin = Math.min(lo1, lo2);
			lngMax = Math.max(lo1, lo2);
			cLat = (la1 + la2) / 2;
			cLng = (lo1 + lo2) / 2;
		} else if (cLat != null && cLng != null) {
			latMin = cLat - BOX_DEGREES;
			latMax = cLat + BOX_DEGREES;
			lngMin = cLng - BOX_DEGREES;
			lngMax = cLng + BOX_DEGREES;
		} else {
			cLat = null;
			cLng = null;
		}
		JSONArray out = new JSONArray();
		JSONArray trucks = store.list("trucks");
		for (int i = 0; i < trucks.length(); i++) {
			JSONObject t = trucks.optJSONObject(i);
			JSONObject driver = driverOf(t);
			if (driver == null) {
				continue;
			}
			double lat = num(s(t, "lat")), lng = num(s(t, "lng"));
			if (lat < latMin || lat > latMax || lng < lngMin || lng > lngMax) {
				continue;
			}
			String id = s(t, "id").isEmpty() ? "T" + s(t, "userId") : s(t, "id");
			JSONObject row = obj("id", id, "carid", s(t, "carid").isEmpty() ? id : s(t, "carid"), "carmodels",
					modelName(t), "cartypes", typeName(t), "latiued", text(lat), "longitude", text(lng),
					"licenseplatenumber", plate(t, driver), "telephone", s(driver, "telephone"), "userid",
					s(driver, "userId"), "username", s(driver, "username"), "isenable",
					"true".equals(s(driver, "isenble")) ? "true" : "false", "headpicid", s(driver, "headpicid"),
					"distance", cLat == null ? "" : String.valueOf(Math.round(distance(cLat, cLng, lat, lng))),
					"updatetime", s(t, "updatetime"));
			out.put(row);
		}
		return out;
	}

	Object showOnlineCarSource(Request r) {
		String userId = r.p("userId").trim();
		JSONObject t = userId.isEmpty() ? null : store.find("trucks", "userId", userId);
		JSONObject driver = driverOf(t);
		if (driver == null) {
			return obj("message", "ERROR", "reason", "no truck position");
		}
		return obj("message", "SUCCESS", "Xparam", text(num(s(t, "lat"))), "Yparam", text(num(s(t, "lng"))), "userId",
				s(driver, "userId"), "telephone", s(driver, "telephone"), "licenseplatenumber", plate(t, driver),
				"isenable", "true".equals(s(driver, "isenble")) ? "true" : "false", "headpicid", s(driver, "headpicid"),
				"carmodels", modelName(t), "updatetime", s(t, "updatetime"));
	}

	/** The truck's driver when the truck is shown (has a position, online, driver not frozen), else null. */
	private JSONObject driverOf(JSONObject t) {
		if (t == null || "false".equals(s(t, "online")) || num(s(t, "lat")) == null || num(s(t, "lng")) == null) {
			return null;
		}
		JSONObject u = store.user(s(t, "userId"));
		if (u == null || !"driver".equals(s(u, "identitytypecode")) || "true".equals(s(u, "isfreeze"))) {
			return null;
		}
		return u;
	}

	private static String plate(JSONObject t, JSONObject driver) {
		return s(t, "licenseplatenumber").isEmpty() ? s(driver, "username") : s(t, "licenseplatenumber");
	}

	private String modelName(JSONObject t) {
		String n = RouteApi.carModelName(store, s(t, "carmodelcode"));
		return n == null ? "" : n;
	}

	private String typeName(JSONObject t) {
		String n = RouteApi.carTypeName(store, s(t, "cartypecode"));
		return n == null ? "" : n;
	}

	private static Double num(String v) {
		try {
			return v == null || v.trim().isEmpty() ? null : Double.valueOf(v.trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/** A coordinate as text, always with a decimal point (the app parses it with new Double). */
	private static String text(double v) {
		return String.valueOf(v);
	}

	/** Great-circle distance in metres. */
	static double distance(double lat1, double lng1, double lat2, double lng2) {
		double r = 6378137;
		double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
		double dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
		return 2 * r * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}
}
