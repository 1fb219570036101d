// Stand-in for the school's backend and the bank-card lookup service: a small HTTP server on the loopback
// address that answers every call the app makes (NetWorkUrl.URL, Uitls.httpUrl) from its own data, seed.json.
// start() runs it once per JVM and points the setting "backend.url" at it; reset() reloads the seed data.
package stub.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class Backend implements HttpHandler {

    private static final String STU = "/rest/native/stu/";
    private static final String[] COACH_FIELDS = {"id", "cname", "lct_x", "lct_y", "photo_zip_url", "teach_exp",
            "c1_offer", "c2_offer", "star_level", "schname", "address"};

    private static final String CODE_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
    private static final Random RANDOM = new Random();

    private static String url;
    private static JSONObject data;
    private static int seq;

    /** Starts the server once (later calls return the same address) and sets the system property backend.url. */
    public static synchronized String start() {
        if (url == null) {
            try {
                InetAddress loopback = InetAddress.getLoopbackAddress();
                HttpServer server = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
                server.createContext("/", new Backend());
                server.start();
                url = "http://" + loopback.getHostAddress() + ":" + server.getAddress().getPort();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            reset();
        }
        System.setProperty("backend.url", url);
        return url;
    }

    /** Reloads the seed data. */
    public static synchronized void reset() {
        try {
            InputStream in = Backend.class.getResourceAsStream("/stub/backend/seed.json");
            data = new JSONObject(new String(in.readAllBytes(), "UTF-8"));
            in.close();
            seq = 100;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** The school assigns a coach to the student with that phone, as its office does after enrolment. */
    public static synchronized void assignCoach(String tel, String coachId) {
        try {
            find(data.getJSONArray("students"), "tel", tel).put("coach_id", coachId);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void main(String[] args) {
        System.out.println(start());
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        int status = 200;
        String reply;
        try {
            Map<String, String> p = params(ex.getRequestURI().getRawQuery(), false);
            p.putAll(params(new String(ex.getRequestBody().readAllBytes(), "UTF-8"), true));
            synchronized (Backend.class) {
                reply = answer(ex.getRequestURI().getPath(), p);
            }
            if (reply == null) {
                status = 404;
                reply = "{}";
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            reply = "{}";
        }
        byte[] bytes = reply.getBytes("UTF-8");
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }

    // Form values come URL-encoded once by the app before the form encodes them again: decode twice.
    private static Map<String, String> params(String raw, boolean twice) throws IOException {
        Map<String, String> p = new HashMap<String, String>();
        if (raw == null || raw.isEmpty()) return p;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            if (i < 0) continue;
            String v = URLDecoder.decode(pair.substring(i + 1), "UTF-8");
            p.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), twice ? URLDecoder.decode(v, "UTF-8") : v);
        }
        return p;
    }

    private static String answer(String path, Map<String, String> p) throws Exception {
        if (path.equals("/bankcard")) return bankcard(p.get("cardnum"));
        if (!path.startsWith(STU)) return null;
        JSONArray students = data.getJSONArray("students");
        JSONObject me = null;
        if (path.startsWith(STU + "ol/")) {
            me = find(students, "id", p.get("sid"));
            if (me == null || !me.has("token")
                    || !md5(path + p.get("sid") + me.getString("token")).equalsIgnoreCase(p.get("sign"))) {
                return code("-2");
            }
        }
        JSONObject r = new JSONObject().put("returnCode", "1");
        JSONObject s;
        JSONObject c;
        int i;
        switch (path.substring(STU.length())) {
            case "register":
                if (find(students, "tel", p.get("username")) != null) return code("0");
                String id = next();
                students.put(new JSONObject().put("id", id).put("tel", p.get("username"))
                        .put("password", p.get("password")).put("sname", "").put("head_url", "").put("state", "1")
                        .put("inv_code", inviteCode(students)).put("balance", "0.00").put("coach_id", "").put("draw_mcard_id", "")
                        .put("records", new JSONArray()).put("cards", new JSONArray()).put("messages", new JSONArray()));
                return r.toString();
            case "login":
                s = find(students, "tel", p.get("username"));
                if (s == null || !s.getString("password").equalsIgnoreCase(p.get("password"))) return code("0");
                s.put("token", UUID.randomUUID().toString().replace("-", ""));
                return r.put("bean", copy(s, "id", "token", "tel", "state", "inv_code")).toString();
            case "upsWrod":
                s = find(students, "tel", p.get("username"));
                if (s == null) return code("0");
                s.put("password", p.get("password"));
                return r.toString();
            case "ol/fbWords":
                me.put("password", p.get("password"));
                return r.toString();
            case "ol/upstuPassword":
                if (!me.getString("password").equalsIgnoreCase(p.get("password"))) return code("0");
                me.put("password", p.get("password2"));
                return r.toString();
            case "ol/upTelephone":
                s = find(students, "tel", p.get("username"));
                if (!me.getString("password").equalsIgnoreCase(p.get("password")) || (s != null && s != me)) {
                    return code("0");
                }
                me.put("tel", p.get("username"));
                return r.toString();
            case "findCoach":
                List<JSONObject> list = new ArrayList<JSONObject>();
                JSONArray coaches = data.getJSONArray("coaches");
                for (i = 0; i < coaches.length(); i++) {
                    c = coaches.getJSONObject(i);
                    list.add(copy(c, COACH_FIELDS).put("evlCount", "" + c.getJSONArray("reviews").length())
                            .put("distance", distance(c, p)));
                }
                Collections.sort(list, new Comparator<JSONObject>() {
                    @Override
                    public int compare(JSONObject a, JSONObject b) {
                        return Double.compare(km(a), km(b));
                    }
                });
                return r.put("beans", new JSONArray(list)).toString();
            case "coachAndEval":
                c = find(data.getJSONArray("coaches"), "id", p.get("coachId"));
                if (c == null) return code("0");
                r.put("bean", copy(c, COACH_FIELDS).put("driving_coaching_grid", c.getString("address"))
                        .put("evlCount", "" + c.getJSONArray("reviews").length())
                        .put("distance", p.containsKey("distance") ? p.get("distance") : ""));
                return r.put("beans", c.getJSONArray("reviews")).toString();
            case "ol/findCoachcss":
                c = find(data.getJSONArray("coaches"), "id", me.getString("coach_id"));
                if (c == null) return code("0");
                r.put("bean", copy(c, COACH_FIELDS).put("driving_coaching_grid", c.getString("address"))
                        .put("evaCount", "" + c.getJSONArray("reviews").length()).put("distance", distance(c, p)));
                return r.put("beans", c.getJSONArray("reviews")).toString();
            case "ol/evalCoach":
                c = find(data.getJSONArray("coaches"), "id", p.get("coachId"));
                if (c == null) return code("0");
                JSONArray reviews = new JSONArray().put(new JSONObject().put("sid", me.getString("id"))
                        .put("head_url", me.getString("head_url")).put("contents", p.get("contents"))
                        .put("evt_level", p.get("evtLevel")).put("sname", me.getString("sname"))
                        .put("evt_time", now("yyyy-MM-dd HH:mm:ss") + ".0"));
                for (i = 0; i < c.getJSONArray("reviews").length(); i++) {
                    reviews.put(c.getJSONArray("reviews").get(i));
                }
                c.put("reviews", reviews);
                return r.toString();
            case "ol/stuEnroll":
                me.put("state", "2").put("sname", p.get("sname")).put("enroll", new JSONObject()
                        .put("tel", p.get("tel")).put("remarks", p.get("remarks")).put("styAddr", p.get("styAddr")));
                return r.toString();
            case "ol/selectBanlances":
                return r.put("bean", new JSONObject().put("banlance", me.getString("balance"))).toString();
            case "ol/findAcounts":
                JSONArray records = new JSONArray();
                for (i = 0; i < me.getJSONArray("records").length(); i++) {
                    records.put(copy(me.getJSONArray("records").getJSONObject(i), "id", "card_id", "rcd_time",
                            "rcd_state", "rcd_desc", "change_num", "change_type").put("sid", me.getString("id")));
                }
                return r.put("beans", records).toString();
            case "ol/findbinds":
                JSONArray cards = new JSONArray();
                for (i = 0; i < me.getJSONArray("cards").length(); i++) {
                    cards.put(copy(me.getJSONArray("cards").getJSONObject(i), "id", "mtype", "myhname", "mnum")
                            .put("sid", me.getString("id")).put("draw_mcard_id", me.getString("draw_mcard_id")));
                }
                return r.put("beans", cards).toString();
            case "ol/drawMoneys":
                BigDecimal amount;
                try {
                    amount = new BigDecimal(p.get("money")).setScale(2, RoundingMode.HALF_UP);
                } catch (RuntimeException e) {
                    return code("0");
                }
                BigDecimal balance = new BigDecimal(me.getString("balance"));
                if (find(me.getJSONArray("cards"), "id", p.get("cardId")) == null || amount.signum() <= 0
                        || amount.compareTo(balance) > 0) {
                    return code("0");
                }
                me.put("balance", balance.subtract(amount).toPlainString());
                me.getJSONArray("records").put(new JSONObject().put("id", next()).put("card_id", p.get("cardId"))
                        .put("rcd_time", now("yyyy-MM-dd HH:mm")).put("rcd_state", "1").put("rcd_desc", "提现")
                        .put("change_num", amount.toPlainString()).put("change_type", "2"));
                return r.toString();
            case "ol/stubind":
                String cardId = next();
                me.getJSONArray("cards").put(new JSONObject().put("id", cardId).put("mtype", p.get("mtype"))
                        .put("myhname", p.get("myhname")).put("mnum", p.get("mnum")).put("mname", p.get("mname"))
                        .put("mtel", p.get("mtel")).put("id_card", p.get("id_card")));
                if (me.getString("draw_mcard_id").isEmpty()) me.put("draw_mcard_id", cardId);
                return r.toString();
            case "ol/delAcountRcd":
                i = indexOf(me.getJSONArray("cards"), "id", p.get("card_id"));
                if (i < 0) return code("0");
                me.getJSONArray("cards").remove(i);
                if (me.getString("draw_mcard_id").equals(p.get("card_id"))) {
                    me.put("draw_mcard_id", me.getJSONArray("cards").length() > 0
                            ? me.getJSONArray("cards").getJSONObject(0).getString("id") : "");
                }
                return r.toString();
            case "ol/findMygss":
                return r.put("beans", me.getJSONArray("messages")).toString();
            case "ol/upStuSyes":
                s = find(me.getJSONArray("messages"), "id", p.get("msgId"));
                if (s == null) return code("0");
                s.put("state", "1");
                return r.toString();
            case "ol/upstuSys":
                for (i = 0; i < me.getJSONArray("messages").length(); i++) {
                    me.getJSONArray("messages").getJSONObject(i).put("state", "1");
                }
                return r.toString();
            case "ol/delMysyse":
                i = indexOf(me.getJSONArray("messages"), "id", p.get("msg_id"));
                if (i < 0) return code("0");
                me.getJSONArray("messages").remove(i);
                return r.toString();
            case "ol/inrFreend":
                data.getJSONArray("feedback").put(new JSONObject().put("sid", me.getString("id"))
                        .put("telephone", p.get("telephone")).put("content", p.get("content"))
                        .put("time", now("yyyy-MM-dd HH:mm")));
                return r.toString();
            case "version":
                JSONObject v = data.getJSONObject("version");
                return r.put("bean", new JSONObject().put("newVersion", v.getString("newVersion"))
                        .put("APKUri", url + v.getString("APKUri"))).toString();
            default:
                return null;
        }
    }

    // Card lookup: a prefix table of the five accepted banks, each prefix with its bank and card type.
    private static String bankcard(String number) throws Exception {
        JSONObject bins = data.getJSONObject("bins");
        for (Iterator<String> it = bins.keys(); it.hasNext(); ) {
            String prefix = it.next();
            if (number != null && number.startsWith(prefix)) {
                JSONArray bin = bins.getJSONArray(prefix);
                return new JSONObject().put("status", 1).put("data", new JSONObject().put("cardtype", bin.getString(1))
                        .put("bankname", bin.getString(0))).toString();
            }
        }
        return "{\"status\":0}";
    }

    // Kilometres from the sent position (lct_x latitude, lct_y longitude); "" when there is none.
    private static String distance(JSONObject c, Map<String, String> p) {
        try {
            if ("-1".equals(p.get("lct_x")) || "-1".equals(p.get("lct_y"))) return "";
            double la1 = Math.toRadians(Double.parseDouble(p.get("lct_x")));
            double la2 = Math.toRadians(Double.parseDouble(c.getString("lct_x")));
            double dlo = Math.toRadians(Double.parseDouble(c.getString("lct_y")) - Double.parseDouble(p.get("lct_y")));
            double h = Math.pow(Math.sin((la2 - la1) / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(dlo / 2), 2);
            return String.format(Locale.US, "%.1f", 2 * 6371 * Math.asin(Math.sqrt(h)));
        } catch (Exception e) {
            return "";
        }
    }

    private static double km(JSONObject coach) {
        String d = coach.optString("distance");
        return d.isEmpty() ? Double.MAX_VALUE : Double.parseDouble(d);
    }

    private static int indexOf(JSONArray a, String key, String value) throws Exception {
        for (int i = 0; i < a.length(); i++) {
            if (a.getJSONObject(i).getString(key).equals(value)) return i;
        }
        return -1;
    }

    private static JSONObject find(JSONArray a, String key, String value) throws Exception {
        int i = indexOf(a, key, value);
        return i < 0 ? null : a.getJSONObject(i);
    }

    private static JSONObject copy(JSONObject from, String... keys) throws Exception {
        JSONObject o = new JSONObject();
        for (String k : keys) o.put(k, from.getString(k));
        return o;
    }

    // Four characters, as the invite screen shows them, that no other student holds.
    private static String inviteCode(JSONArray students) throws Exception {
        String code;
        do {
            code = "";
            for (int k = 0; k < 4; k++) code += CODE_CHARS.charAt(RANDOM.nextInt(CODE_CHARS.length()));
        } while (find(students, "inv_code", code) != null);
        return code;
    }

    private static String next() {
        return "" + (++seq);
    }

    private static String code(String c) {
        return "{\"returnCode\":\"" + c + "\"}";
    }

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date());
    }

    private static String md5(String s) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
