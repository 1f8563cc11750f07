/*
 * Part of the stand-in cloud server (see StubServer): the main API's E911 addresses, one per home: its
 * AFAddress (city, state, zip, PSTN phone number) with the street lines in the home's "e911"
 * {address1, address2, country}. Setting one (the home's master only) validates it (74301: street, city, a
 * two-letter state, a 12345 or 12345-6789 zip and a ten-digit number are needed; 74305: an earlier change is
 * still under review, AddressStatus 3); an address that is valid but written untidily (extra spaces, lower-case
 * state, an all-lower-case street or city) is answered with the tidied form as SuggestAddress and not stored; else it
 * is stored and the home's E911 becomes valid. EditAreaAddress takes an AFAddress-shaped JSON body and
 * changes the fields it names (the home's master only).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Locale;

class E911Routes {
    static final int INVALID_ADDRESS = 74301;
    static final int ALREADY_PENDING = 74305;

    static void register(StubServer s) {
        registerEdit(s);
        s.route("/APP/GetDefenseAreaAddressList", c -> {
            JsonObject user = c.user();
            JsonArray list = new JsonArray();
            for (JsonObject area : SessionRoutes.areasOf(s.state, user)) {
                boolean master = "master".equals(SessionRoutes.level(area, SessionRoutes.accountId(user)));
                JsonObject address = area.getAsJsonObject("AFAddress");
                JsonObject pstn = address.getAsJsonObject("PSTN");
                JsonObject e911 = e911(area);
                JsonObject owner = HomeRoutes.master(s.state, area);
                JsonObject info = new JsonObject();
                info.add("FirstName", owner == null ? null : owner.get("FirstName"));
                info.add("LastName", owner == null ? null : owner.get("LastName"));
                info.add("DID", pstn.get("DID"));
                info.add("Address1", e911.get("address1"));
                info.add("Address2", e911.get("address2"));
                info.add("AddressStatus", address.get("AddressStatus"));
                for (String field : new String[] {"City", "State", "Zip", "Country", "AddressLine", "StreetNumber", "StreetName"}) {
                    info.add(field, address.get(field));
                }
                info.add("CountryCode", pstn.get("CountryCode"));
                JsonObject o = new JsonObject();
                o.add("AreaId", area.get("AreaId"));
                o.add("AreaName", area.get("AreaName"));
                o.addProperty("IsAddressEdit", master);
                o.addProperty("IsPhoneEdit", master);
                o.addProperty("EditPermission", master);
                o.add("E911Country", e911.get("country"));
                o.add("E911Valid", area.get("E911Valid"));
                o.add("E911InvalidReason", area.get("E911InvalidReason"));
                o.add("TimeZoneInfo", area.get("TimeZoneInfo"));
                o.add("AddressInfo", info);
                o.add("ExamineAddressInfo", null);
                list.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("E911Address", list);
            return Reply.env(o);
        });
        s.route("/APP/SetDefenseAreaAddress", c -> {
            JsonObject user = c.user();
            JsonObject area = DeviceRoutes.memberArea(s, c, user);
            DeviceRoutes.requireMaster(area, user);
            String address1 = tidy(c.param("address1"), true);
            String address2 = tidy(c.param("address2"), true);
            String city = tidy(c.param("city"), true);
            String state = tidy(c.param("state"), false).toUpperCase(Locale.ROOT);
            String zip = tidy(c.param("zip"), false);
            String did = tidy(c.param("did"), false).replace(" ", "");
            if (address1.isEmpty() || city.isEmpty() || !state.matches("[A-Z]{2}") || !zip.matches("\\d{5}(-\\d{4})?")
                    || !did.matches("\\d{10}")) {
                return Reply.err(INVALID_ADDRESS, "The address is not valid.");
            }
            if (area.getAsJsonObject("AFAddress").get("AddressStatus").getAsInt() == 3) {
                return Reply.err(ALREADY_PENDING, "An earlier change of this address is still under review.");
            }
            JsonObject e911 = e911(area);
            JsonObject o = new JsonObject();
            if (!address1.equals(c.param("address1")) || !address2.equals(c.param("address2") == null ? "" : c.param("address2"))
                    || !city.equals(c.param("city")) || !state.equals(c.param("state")) || !zip.equals(c.param("zip"))) {
                JsonObject suggest = new JsonObject();
                suggest.addProperty("Address1", address1);
                suggest.addProperty("Address2", address2);
                suggest.addProperty("City", city);
                suggest.addProperty("DID", did);
                suggest.add("E911Country", e911.get("country"));
                suggest.addProperty("State", state);
                suggest.addProperty("Zip", zip);
                o.add("SuggestAddress", suggest);
                return Reply.env(o);
            }
            JsonObject address = area.getAsJsonObject("AFAddress");
            address.addProperty("City", city);
            address.addProperty("State", state);
            address.addProperty("Zip", zip);
            address.addProperty("AddressLine", address1 + (address2.isEmpty() ? "" : ", " + address2) + ", " + city + ", " + state + " " + zip);
            String[] street = address1.split(" ", 2);
            boolean numbered = street.length == 2 && street[0].matches("\\d+\\w*");
            address.addProperty("StreetNumber", numbered ? street[0] : "");
            address.addProperty("StreetName", numbered ? street[1] : address1);
            address.addProperty("AddressStatus", 0);
            address.getAsJsonObject("PSTN").addProperty("DID", did);
            if (c.param("countryCode") != null && !c.param("countryCode").isEmpty()) {
                address.getAsJsonObject("PSTN").addProperty("CountryCode", c.param("countryCode"));
            }
            e911.addProperty("address1", address1);
            e911.addProperty("address2", address2);
            area.addProperty("E911Valid", true);
            area.addProperty("E911InvalidReason", 0);
            o.add("SuggestAddress", null);
            return Reply.env(o);
        });
    }

    static final String[] ADDRESS_FIELDS = {"AddressLine", "AddressType", "City", "CoordinateFrame", "Country", "Latitude",
            "Longitude", "State", "StreetName", "StreetNumber", "TimeZone", "TimeZoneId", "Zip"};

    static void registerEdit(StubServer s) {
        s.route("/APP/EditAreaAddress", c -> {
            JsonObject user = c.user();
            JsonObject area = DeviceRoutes.memberArea(s, c, user);
            DeviceRoutes.requireMaster(area, user);
            JsonObject body = c.jsonObject();
            JsonObject address = area.getAsJsonObject("AFAddress");
            for (String field : ADDRESS_FIELDS) {
                if (body.has(field)) {
                    address.add(field, body.get(field));
                }
            }
            if (body.has("PSTN") && body.get("PSTN").isJsonObject()) {
                for (String field : new String[] {"CountryCode", "DID"}) {
                    if (body.getAsJsonObject("PSTN").has(field)) {
                        address.getAsJsonObject("PSTN").add(field, body.getAsJsonObject("PSTN").get(field));
                    }
                }
            }
            JsonObject o = address.deepCopy();
            o.add("AreaId", area.get("AreaId"));
            return Reply.env(o);
        });
    }

    /** The home's street lines and country (created empty for a new home). */
    static JsonObject e911(JsonObject area) {
        if (!area.has("e911")) {
            JsonObject e911 = new JsonObject();
            e911.addProperty("address1", "");
            e911.addProperty("address2", "");
            e911.addProperty("country", "US");
            area.add("e911", e911);
        }
        return area.getAsJsonObject("e911");
    }

    /** Trimmed, single-spaced; with words, an all-lower-case text gets capital initials. */
    static String tidy(String text, boolean words) {
        String t = text == null ? "" : text.trim().replaceAll("\\s+", " ");
        if (words && !t.isEmpty() && t.equals(t.toLowerCase(Locale.ROOT))) {
            StringBuilder b = new StringBuilder();
            for (String w : t.split(" ")) {
                b.append(b.length() == 0 ? "" : " ").append(Character.toUpperCase(w.charAt(0))).append(w.substring(1));
            }
            t = b.toString();
        }
        return t;
    }
}
