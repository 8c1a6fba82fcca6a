package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * STAND-IN for the milk union's PHP server, which can't be had here. A small HTTP server on this
 * machine (JDK HttpServer) that answers every endpoint the app posts to, in the JSON shape the app
 * reads. It is seeded from stubs/union-data.properties (goods, names, lock windows, offer message,
 * admin config, route-sheet password, dispatch records) and keeps what the app sends it (dealers,
 * indents, payments, feedback) in memory. The activation endpoint always refuses; the route-sheet
 * password is checked here and never sent to the app.
 */
public class UnionServer {
    private final HttpServer http;
    private final Properties data = new Properties();
    private final List<Map<String, String>> dealers = new ArrayList<>();
    private final List<Map<String, String>> indents = new ArrayList<>();
    private final List<Map<String, String>> payments = new ArrayList<>();
    private final List<Map<String, String>> feedback = new ArrayList<>();
    private final List<String[]> dispatches = new ArrayList<>();
    private int nextDealerNumber;
    /** The server's hour of day; null means the clock's. */
    private Integer hour;
    /** While down, every request fails with 503, as an unreachable server would fail the app's call. */
    private boolean down;

    private UnionServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        reset();
    }

    /** Starts the stand-in on 127.0.0.1 at the given port (0: any free port). */
    public static UnionServer start(int port) throws IOException {
        UnionServer server = new UnionServer(port);
        server.http.start();
        return server;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** Forgets what the app sent and reloads the seed data. */
    public synchronized void reset() {
        Path file = Paths.get(System.getProperty("union.data", "stubs/union-data.properties"));
        try (InputStreamReader in = new InputStreamReader(Files.newInputStream(file), StandardCharsets.UTF_8)) {
            data.clear();
            data.load(in);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + file.toAbsolutePath(), e);
        }
        dealers.clear();
        indents.clear();
        payments.clear();
        feedback.clear();
        dispatches.clear();
        for (int i = 1; data.containsKey("dispatch." + i); i++) {
            dispatches.add(data.getProperty("dispatch." + i).split("\\|"));
        }
        nextDealerNumber = 1001;
        hour = null;
        down = false;
    }

    public synchronized void set(String key, String value) {
        data.setProperty(key, value);
    }

    public synchronized void setHour(Integer hour) {
        this.hour = hour;
    }

    public synchronized void setDown(boolean down) {
        this.down = down;
    }

    /** Adds one dispatch record: date, dealer number, route, goods name, quantity, total amount. */
    public synchronized void addDispatch(String... record) {
        dispatches.add(record);
    }

    /** Stores a dealer as registration does and returns the dealer number given to it. */
    public synchronized String addDealer(Map<String, String> dealer) {
        Map<String, String> stored = new HashMap<>(dealer);
        stored.put("DealerNumber", String.valueOf(nextDealerNumber++));
        dealers.add(stored);
        return stored.get("DealerNumber");
    }

    public synchronized List<Map<String, String>> dealers() {
        return new ArrayList<>(dealers);
    }

    public synchronized List<Map<String, String>> indents() {
        return new ArrayList<>(indents);
    }

    public synchronized List<Map<String, String>> payments() {
        return new ArrayList<>(payments);
    }

    public synchronized List<Map<String, String>> feedback() {
        return new ArrayList<>(feedback);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        String path = exchange.getRequestURI().getPath();
        String endpoint = path.substring(path.lastIndexOf('/') + 1);
        String reply;
        int status;
        synchronized (this) {
            try {
                JSONObject answer = down ? null : answer(endpoint, form(body));
                status = down ? 503 : answer == null ? 404 : 200;
                reply = down ? "Service Unavailable" : answer == null ? "Not Found" : answer.toString();
            } catch (JSONException | RuntimeException e) {
                status = 400;
                reply = "Bad Request";
            }
        }
        byte[] out = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.getResponseHeaders().set("Cache-Control", "no-cache, no-store");
        exchange.getResponseHeaders().set("Connection", "close");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static Map<String, String> form(String body) {
        Map<String, String> params = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private JSONObject answer(String endpoint, Map<String, String> p) throws JSONException {
        switch (endpoint) {
            case "getOfferMessageFromServer.php":
                return ok().put("OfferMessage", data.getProperty("offer.message"));
            case "getDealerActivationData.php":
                return error("Activation is given by the union office only");
            case "getDealerAllDetailsForReactivation.php": {
                Map<String, String> d = dealer(p.get("DealerMobileNumber"), p.get("DealerLoginPassword"));
                return d == null ? error("Unknown dealer") : ok().put("DealerAllData", dealerAllData(d));
            }
            case "getTradeAdminConfigDetailsToSync.php":
                return dealer(p.get("FarmerMobileNumber"), p.get("FarmerLoginPassword")) == null ? error("Unknown dealer")
                        : ok().put("adminconfig", new JSONArray(List.of(data.getProperty("admin.config").split(","))));
            case "getLockTimeDetailsForRoute1.php":
            case "getLockTimeDetailsForRoute2.php": {
                JSONArray lock = new JSONArray(List.of(data.getProperty(endpoint.contains("Route1") ? "lock.route1" : "lock.route2").split(",")));
                lock.put(new SimpleDateFormat("yyyy-MM-dd").format(new Date())).put(String.valueOf(hour()));
                return ok().put("LockTimeData", lock);
            }
            case "getLockTimeDetailsForRoute1NonMilk.php":
            case "getLockTimeDetailsForRoute2NonMilk.php":
                return ok().put("LockTimeData", new JSONArray(List.of(data.getProperty(
                        endpoint.contains("Route1") ? "lock.route1.nonmilk" : "lock.route2.nonmilk").split(","))));
            case "getUnionName.php":
                return names("union.names", "MilkUnionName");
            case "getDealerZonalName.php":
                return names("zonal.names", "ZonalName");
            case "getDealerRouteName.php":
                return names("route.names", "RouteName");
            case "registerDealer.php":
                if (blank(p.get("DealerName")) || blank(p.get("DealerMobileNumber")) || dealer(p.get("DealerMobileNumber"), null) != null) {
                    return error("Dealer not registered");
                }
                return ok().put("DealerNumber", addDealer(p));
            case "getRouteSheetAdminPassword.php":
                return ok().put("RouteSheetAccess", routeSheetAccess(p));
            case "getDispatchStatusForDealer.php":
                return ok().put("result", dispatched(p).isEmpty() ? "NO" : "YES");
            case "getDispatchedGoodsForDealer.php": {
                JSONArray result = new JSONArray();
                for (String[] d : dispatched(p)) {
                    result.put(new JSONObject().put("GoodsName", d[3]).put("Quantity", d[4]).put("TotalAmount", d[5]));
                }
                return ok().put("result", result);
            }
            case "getGoodsDetailsForIndent.php": {
                JSONArray result = new JSONArray();
                for (String[] g : goods()) {
                    result.put(new JSONObject().put("GroupName", g[0]).put("GoodsName", g[1]).put("GoodsNameKannada", g[2])
                            .put("GoodsNumber", g[3]).put("Kilo", g[4]).put("MilkInML", g[5]).put("QuantityPerLitre", g[6])
                            .put("Price", g[7]).put("GSTPercentage", g[8]));
                }
                return ok().put("result", result);
            }
            case "saveIndentRequest.php":
                if (blank(p.get("InvoiceDate")) || blank(p.get("GoodsName")) || blank(p.get("DealerNumber"))) {
                    return error("Indent not saved");
                }
                indents.removeIf(i -> sameIndent(i, p));
                indents.add(p);
                return ok();
            case "deleteIndentRequest.php":
            case "deleteIndentRequestNonMilk.php":
            case "deleteIndentRequest2NonMilk.php":
                for (Map<String, String> i : indents) {
                    if (sameIndent(i, p) && !dispatchedGoods(i.get("DealerNumber"), i.get("InvoiceDate"), i.get("GoodsName")).isEmpty()) {
                        return error("Indent already dispatched");
                    }
                }
                indents.removeIf(i -> sameIndent(i, p));
                return ok();
            case "saveDealerPayment.php":
                if (blank(p.get("PaymentDate")) || blank(p.get("ReceivedAmount"))) {
                    return error("Payment not saved");
                }
                payments.removeIf(x -> samePayment(x, p));
                payments.add(p);
                return ok();
            case "deleteDealerPayment.php":
                payments.removeIf(x -> samePayment(x, p));
                return ok();
            case "saveDealerFeedback.php":
                if (blank(p.get("DealerMessage"))) {
                    return error("Empty message");
                }
                feedback.add(p);
                return ok();
            default:
                return report(endpoint, p);
        }
    }

    /** The seven report endpoints; each row is an array of cells. */
    private JSONObject report(String endpoint, Map<String, String> p) throws JSONException {
        String dealer = p.get("DealerNumber");
        String date = p.get("ReportDate");
        JSONArray rows = new JSONArray();
        switch (endpoint) {
            case "getIndentRequestReport.php":
                for (Map<String, String> i : indents) {
                    if (i.get("DealerNumber").equals(dealer) && i.get("InvoiceDate").equals(date)) {
                        rows.put(row(i.get("GoodsName"), i.get("RouteName"), i.get("GoodsQuantity"), money(num(i.get("TotalAmount")))));
                    }
                }
                break;
            case "getIndentDispatchReport.php":
            case "getIndentDispatchWithTCSReport.php": {
                boolean tcs = endpoint.contains("TCS");
                double tcsValue = num(data.getProperty("admin.config").split(",")[0]);
                for (String[] d : dispatchedGoods(dealer, date, null)) {
                    double amount = num(d[5]);
                    double tcsAmount = amount * tcsValue / 100;
                    rows.put(tcs ? row(d[3], d[4], money(amount), money(tcsAmount), money(amount + tcsAmount))
                            : row(d[3], d[4], money(amount)));
                }
                break;
            }
            case "getDealerPaymentReport.php":
                for (Map<String, String> x : payments) {
                    if (x.get("DealerNumber").equals(dealer) && x.get("PaymentDate").equals(date)) {
                        rows.put(row(x.get("PaymentDate"), x.get("AmountReferenceNumber"), x.get("ModeOfPayment"), money(num(x.get("ReceivedAmount")))));
                    }
                }
                break;
            case "getDealerInvoiceReport.php":
                for (String[] g : goods()) {
                    rows.put(row(g[1], money(num(g[7])), g[8] + "%"));
                }
                break;
            case "getAdminDealerStatementReport.php": {
                double indented = 0, paid = 0;
                for (Map<String, String> i : indents) {
                    if (i.get("DealerNumber").equals(dealer) && !after(i.get("InvoiceDate"), date)) {
                        indented += num(i.get("TotalAmount"));
                    }
                }
                for (Map<String, String> x : payments) {
                    if (x.get("DealerNumber").equals(dealer) && !after(x.get("PaymentDate"), date)) {
                        paid += num(x.get("ReceivedAmount"));
                    }
                }
                rows.put(row("Indent Total", money(indented))).put(row("Payment Total", money(paid))).put(row("Balance", money(indented - paid)));
                break;
            }
            case "getAdminRouteSheetReport.php": {
                if (!routeSheetAccess(p)) {
                    return error("No access to the route sheet");
                }
                Map<String, Integer> quantities = new LinkedHashMap<>();
                for (Map<String, String> i : indents) {
                    if (i.get("RouteName").equals(p.get("RouteName")) && i.get("InvoiceDate").equals(date)) {
                        quantities.merge(i.get("GoodsName"), Integer.parseInt(i.get("GoodsQuantity")), Integer::sum);
                    }
                }
                for (Map.Entry<String, Integer> e : quantities.entrySet()) {
                    rows.put(row(e.getKey(), String.valueOf(e.getValue())));
                }
                break;
            }
            default:
                return null;
        }
        return ok().put("result", rows);
    }

    private static JSONObject ok() throws JSONException {
        return new JSONObject().put("error", false);
    }

    private static JSONObject error(String message) throws JSONException {
        return new JSONObject().put("error", true).put("message", message);
    }

    private JSONObject names(String key, String field) throws JSONException {
        JSONArray result = new JSONArray();
        for (String name : data.getProperty(key).split(",")) {
            result.put(new JSONObject().put(field, name));
        }
        return ok().put("result", result);
    }

    private boolean routeSheetAccess(Map<String, String> p) {
        return data.getProperty("admin.routesheet.password").equals(p.get("AdminPassword"));
    }

    private List<String[]> goods() {
        List<String[]> goods = new ArrayList<>();
        for (int i = 1; data.containsKey("goods." + i); i++) {
            goods.add(data.getProperty("goods." + i).split("\\|"));
        }
        return goods;
    }

    private Map<String, String> dealer(String mobile, String password) {
        for (Map<String, String> d : dealers) {
            if (d.get("DealerMobileNumber").equals(mobile) && (password == null || d.get("DealerPassword").equals(password))) {
                return d;
            }
        }
        return null;
    }

    /**
     * The dealer row by position, as the app's sync stores it: each position holds the value of
     * the column it lands in. The dealer is served not activated.
     */
    private static JSONArray dealerAllData(Map<String, String> d) {
        String[] keys = {"DealerNumber", "DealerName", "DealerPassword", "DealerAddress", "DealerPinCode", "DealerGSTNumber",
                "DealerMobileNumber", "DealerEmailID", "DealerPANNumber", "DealerAdhaarNumber", "DealerOtherDetails",
                "DealerZonalName", "DealerMilkUnionName", "DealerRouteName", null, null, null, null, null, null,
                "DealerRouteName2", "DealerType", "DealerContractorID", "DealerContractorName", "DealerTaluk", "DealerDistrict"};
        String[] activation = {"NOTACTIVATED", "", "", "", "notactivated", "enabled"};
        JSONArray row = new JSONArray();
        for (int i = 0; i < keys.length; i++) {
            row.put(keys[i] == null ? activation[i - 14] : d.getOrDefault(keys[i], ""));
        }
        return row;
    }

    private List<String[]> dispatched(Map<String, String> p) {
        List<String[]> found = new ArrayList<>();
        for (String[] d : dispatchedGoods(p.get("DealerNumber"), p.get("IndentDispatchedDate"), null)) {
            if (d[2].equals(p.get("RouteName"))) {
                found.add(d);
            }
        }
        return found;
    }

    private List<String[]> dispatchedGoods(String dealer, String date, String goodsName) {
        List<String[]> found = new ArrayList<>();
        for (String[] d : dispatches) {
            if (d[0].equals(date) && d[1].equals(dealer) && (goodsName == null || d[3].equals(goodsName))) {
                found.add(d);
            }
        }
        return found;
    }

    private static boolean sameIndent(Map<String, String> i, Map<String, String> p) {
        return i.get("IndentRequestNumber").equals(p.get("IndentRequestNumber")) && i.get("DealerNumber").equals(p.get("DealerNumber"))
                && i.get("GoodsName").equals(p.get("GoodsName"));
    }

    private static boolean samePayment(Map<String, String> x, Map<String, String> p) {
        return x.get("PaymentDate").equals(p.get("PaymentDate")) && x.get("DealerNumber").equals(p.get("DealerNumber"))
                && num(x.get("ReceivedAmount")) == num(p.get("ReceivedAmount"));
    }

    private int hour() {
        return hour != null ? hour : Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    private static boolean after(String date, String limit) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
            return format.parse(date).after(format.parse(limit));
        } catch (ParseException e) {
            return true;
        }
    }

    private static boolean blank(String value) {
        return value == null || value.trim().isEmpty();
    }

    private static double num(String value) {
        return Double.parseDouble(value);
    }

    private static String money(double value) {
        return String.format("%.2f", value);
    }

    private static JSONArray row(String... cells) {
        JSONArray row = new JSONArray();
        for (String cell : cells) {
            row.put(cell);
        }
        return row;
    }
}
