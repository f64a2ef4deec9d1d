/*
 * Parses stub-data.json once and indexes its series by id, then routes each request in handle. A
 * GET serves a generated PNG or a publication's file; any other method parses its body as a JSON
 * object and lets answer build the reply by path. Replies are assembled from shared helpers such
 * as list, text, action and page, and from expand, which turns val, chg and comp items into
 * snippets from each series' last observation as found by lastIndex. NotFound gives 404 and other
 * runtime exceptions give 400; registration keeps a set of tokens, and a token already in it
 * answers 409.
 */
package mv.gov.mma.viya.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's API server, which cannot be reached from here. It serves the POST
 * endpoints of the app's Retrofit interfaces, the images GET and the publications' files on a
 * loopback port. Answers are computed from the request and from stub-data.json beside this class:
 * series values, changes and compositions from the series' observations, lists from the data bank
 * tree and the feed layouts. An unknown id answers 404; the API key header is not checked.
 * Start it on its own with {@code main [port]}, or in-process with {@link #start(int)}.
 */
public class StubApiServer {
    private static final Gson GSON = new GsonBuilder().serializeSpecialFloatingPointValues().create();

    private final HttpServer server;
    private final JsonObject data;
    private final Map<Long, JsonObject> series = new LinkedHashMap<>();
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();

    private StubApiServer(int port) throws IOException {
        data = JsonParser.parseReader(new InputStreamReader(
                StubApiServer.class.getResourceAsStream("stub-data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement s : data.getAsJsonArray("series")) {
            series.put(s.getAsJsonObject().get("id").getAsLong(), s.getAsJsonObject());
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static StubApiServer start(int port) throws IOException {
        return new StubApiServer(port);
    }

    /** The base URL to give ViyaApi.BASE_URL. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        StubApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in API server at " + server.getBaseUrl());
    }

    private static class NotFound extends RuntimeException {
        NotFound(String what) {
            super(what + " not found");
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "");
        try {
            if ("GET".equals(exchange.getRequestMethod())) {
                if (path.equals("images")) {
                    send(exchange, 200, "image/png", image(query(exchange, "id")));
                } else if (path.startsWith("files/")) {
                    file(exchange, path.substring("files/".length()));
                } else {
                    throw new NotFound(path);
                }
                return;
            }
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonObject params = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
            JsonElement answer = answer(path, params, exchange);
            send(exchange, 200, "application/json; charset=UTF-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (NotFound e) {
            send(exchange, 404, "text/plain", e.getMessage().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(exchange, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonElement answer(String path, JsonObject params, HttpExchange exchange) {
        switch (path) {
            case "db/home":
                return expand(data.get("home"));
            case "db/list":
                return bankList(params.get("id").getAsString());
            case "db/series":
                JsonObject s = series(params.get("id").getAsLong());
                return "ts".equals(params.get("scope").getAsString()) ? page("ds_page", timeSeries(s, params))
                        : page("ds_page", fullSeries(s));
            case "db/notes":
                return notes(series(params.get("id").getAsLong()));
            case "db/snippets":
                return params.has("tmpl_id") ? template(params.get("tmpl_id").getAsLong())
                        : expand(params.get("request"));
            case "db/search":
                return search(params.get("q").getAsString().toLowerCase(Locale.ROOT));
            case "cal/list":
                return events();
            case "cal/details":
                JsonObject event = find(data.getAsJsonArray("events"), params.get("id").getAsLong(), "event");
                JsonObject eventPage = new JsonObject();
                eventPage.add("id", event.get("id"));
                return page(null, eventPage);
            case "pub/home":
                return publicationHome(params.get("n").getAsInt());
            case "pub/list":
                return publicationList(params.get("id").getAsLong());
            case "pub/details":
                return page("pub_page", publication(params.get("id").getAsLong(),
                        "http://" + exchange.getRequestHeaders().getFirst("Host") + "/"));
            case "sector":
                int sector = params.get("sctr").getAsInt();
                JsonArray sectors = data.getAsJsonArray("sectors");
                if (sector < 0 || sector >= sectors.size()) throw new NotFound("sector " + sector);
                return expand(sectors.get(sector));
            case "watchlists":
                return templates();
            case "user/register":
                return register(params);
            default:
                throw new NotFound(path);
        }
    }

    //
    // series
    //

    private JsonObject series(long id) {
        JsonObject s = series.get(id);
        if (s == null) throw new NotFound("series " + id);
        return s;
    }

    private static int months(String freq) {
        switch (freq) {
            case "m": return 1;
            case "q": return 3;
            case "a": return 12;
            default: throw new IllegalArgumentException("freq " + freq);
        }
    }

    private static String freq(JsonObject s) {
        return s.get("freq").getAsString();
    }

    /** The observations: ts_data, or the sum of the composition's components. */
    private static double[] values(JsonObject s) {
        if (s.has("ts_data")) return GSON.fromJson(s.get("ts_data"), double[].class);
        double[] sum = null;
        for (double[] component : components(s).values()) {
            if (sum == null) sum = new double[component.length];
            for (int i = 0; i < sum.length; i++) sum[i] += component[i];
        }
        return sum;
    }

    private static Map<String, double[]> components(JsonObject s) {
        Map<String, double[]> components = new LinkedHashMap<>();
        if (s.has("comp")) {
            for (Map.Entry<String, JsonElement> e : s.getAsJsonObject("comp").entrySet()) {
                components.put(e.getKey(), GSON.fromJson(e.getValue(), double[].class));
            }
        }
        return components;
    }

    private static LocalDate dateAt(JsonObject s, int index, String freq) {
        return LocalDate.parse(s.get("ts_start").getAsString()).plusMonths((long) index * months(freq));
    }

    private static int lastIndex(double[] values) {
        int last = values.length - 1;
        while (last > 0 && Double.isNaN(values[last])) last--;
        return last;
    }

    /** The observations converted to a coarser frequency by the series' conversion method. */
    private static double[] convert(JsonObject s, double[] values, String toFreq) {
        int per = months(toFreq) / months(freq(s));
        String method = s.get("conversion_method").getAsString();
        double[] out = new double[values.length / per];
        for (int i = 0; i < out.length; i++) {
            double sum = 0;
            for (int j = i * per; j < (i + 1) * per; j++) sum += values[j];
            out[i] = method.equals("ep") ? values[(i + 1) * per - 1] : method.equals("avg") ? sum / per : sum;
        }
        return out;
    }

    private JsonObject fullSeries(JsonObject s) {
        JsonObject page = s.deepCopy();
        page.remove("tags");
        page.remove("notes");
        page.remove("comp");
        page.add("ts_data", GSON.toJsonTree(values(s)));
        JsonArray notes = s.getAsJsonArray("notes");
        if (notes != null && notes.size() > 0) {
            JsonObject note = text(0, notes.get(0).getAsJsonObject());
            JsonObject args = new JsonObject();
            args.add("id", s.get("id"));
            note.add("action", action("open", null, "db/notes", args));
            page.add("note", note);
        }
        Map<String, double[]> components = components(s);
        if (!components.isEmpty()) {
            JsonArray comp = new JsonArray();
            for (String freq : new String[]{"m", "q", "a"}) {
                if (months(freq) < months(freq(s))) continue;
                Map<String, double[]> converted = new LinkedHashMap<>();
                components.forEach((name, v) -> converted.put(name, convert(s, v, freq)));
                int length = converted.values().iterator().next().length;
                for (int i = 0; i < length; i++) {
                    JsonArray parts = new JsonArray();
                    for (Map.Entry<String, double[]> e : converted.entrySet()) {
                        parts.add(namedValue(e.getKey(), e.getValue()[i]));
                    }
                    JsonObject entry = new JsonObject();
                    entry.addProperty("freq", freq);
                    entry.addProperty("date", dateAt(s, i, freq).toString());
                    entry.add("data", parts);
                    comp.add(entry);
                }
            }
            page.add("comp", comp);
        }
        return page;
    }

    /** The last n observations up to the date (the latest when there is none). */
    private JsonObject timeSeries(JsonObject s, JsonObject params) {
        double[] values = values(s);
        int last = lastIndex(values);
        if (params.has("date") && !params.get("date").isJsonNull()) {
            LocalDate date = LocalDate.parse(params.get("date").getAsString());
            while (last > 0 && dateAt(s, last, freq(s)).isAfter(date)) last--;
        }
        int n = params.has("n") ? params.get("n").getAsInt() : values.length;
        int first = Math.max(0, last - n + 1);
        double[] window = new double[last - first + 1];
        System.arraycopy(values, first, window, 0, window.length);
        JsonObject page = new JsonObject();
        page.add("id", s.get("id"));
        page.add("ts_data", GSON.toJsonTree(window));
        return page;
    }

    private JsonObject notes(JsonObject s) {
        JsonArray items = new JsonArray();
        JsonArray notes = s.getAsJsonArray("notes");
        for (int i = 0; notes != null && i < notes.size(); i++) {
            items.add(text(i + 1, notes.get(i).getAsJsonObject()));
        }
        return list(s.get("id").getAsLong(), null, items);
    }

    //
    // snippets and lists
    //

    /**
     * Copies a layout or request tree, building a val, chg or comp snippet for each item of those
     * types from the series its id names. Lists keep their id, attributes and action.
     */
    private JsonElement expand(JsonElement element) {
        JsonObject item = element.getAsJsonObject();
        String type = item.get("type").getAsString().toLowerCase(Locale.ROOT);
        switch (type) {
            case "list":
                JsonArray children = new JsonArray();
                for (JsonElement child : item.getAsJsonArray("data")) {
                    JsonElement expanded = expand(child);
                    if (expanded != null) children.add(expanded);
                }
                JsonObject list = list(item.get("id").getAsLong(), item.get("attr"), children);
                if (item.has("action")) list.add("action", item.get("action"));
                return list;
            case "val":
            case "chg":
            case "comp":
                return snippet(type, item);
            default:
                return item;
        }
    }

    private JsonObject snippet(String type, JsonObject spec) {
        JsonObject s = series(spec.get("id").getAsLong());
        double[] values = values(s);
        int last = lastIndex(values);
        JsonObject snip = new JsonObject();
        snip.add("id", s.get("id"));
        snip.addProperty("type", type);
        snip.add("name", s.get("name"));
        snip.add("sig_dp", s.get("sig_dp"));
        snip.addProperty("date", dateAt(s, last, freq(s)).toString());
        JsonObject attr = new JsonObject();
        attr.add("sctr", s.get("sctr"));
        snip.add("attr", attr);
        snip.add("action", openSeries(s.get("id").getAsLong()));
        switch (type) {
            case "val":
                String pchInterval = string(spec, "pch_intvl", freq(s));
                snip.addProperty("value", values[last]);
                snip.add("unit", s.get("unit"));
                snip.add("is_flow", s.get("is_flow"));
                snip.addProperty("pch_intvl", pchInterval);
                double previous = previous(s, values, last, pchInterval);
                if (!Double.isNaN(previous)) snip.addProperty("pch", (values[last] - previous) / Math.abs(previous));
                snip.addProperty("show_chart", !spec.has("show_chart") || spec.get("show_chart").getAsBoolean());
                return snip;
            case "chg":
                String chgInterval = string(spec, "chg_intvl", freq(s));
                boolean percent = "percent".equals(string(spec, "unit", "value"));
                boolean seriesPercent = "percent".equals(s.get("unit").getAsString());
                double before = previous(s, values, last, chgInterval);
                snip.addProperty("chg", percent && !seriesPercent ? (values[last] - before) / Math.abs(before)
                        : values[last] - before);
                snip.addProperty("chg_intvl", chgInterval);
                snip.addProperty("unit", percent ? "percent" : s.get("unit").getAsString());
                return snip;
            default:
                Map<String, double[]> components = components(s);
                if (components.isEmpty()) return null;
                JsonArray parts = new JsonArray();
                components.forEach((name, v) -> parts.add(namedValue(name, v[last])));
                snip.add("comp", parts);
                return snip;
        }
    }

    /** The observation one interval before the given one, NaN when there is none. */
    private static double previous(JsonObject s, double[] values, int index, String interval) {
        int lag = Math.max(1, months(interval) / months(freq(s)));
        return index - lag >= 0 ? values[index - lag] : Double.NaN;
    }

    private JsonObject template(long id) {
        JsonObject template = find(data.getAsJsonArray("templates"), id, "template");
        JsonObject attr = new JsonObject();
        attr.add("title", template.get("title"));
        attr.add("text", template.get("text"));
        JsonObject spec = list(-1, attr, template.getAsJsonArray("data"));
        JsonArray wrapped = new JsonArray();
        wrapped.add(expand(spec));
        return list(-1, null, wrapped);
    }

    private JsonObject templates() {
        JsonArray items = new JsonArray();
        for (JsonElement t : data.getAsJsonArray("templates")) {
            JsonObject template = t.getAsJsonObject();
            JsonObject item = text(template.get("id").getAsLong(), template);
            JsonObject args = new JsonObject();
            args.addProperty("tmpl_id", template.get("id").getAsString());
            item.add("action", action("open", "Use", null, args));
            items.add(item);
        }
        return list(0, null, items);
    }

    private JsonObject bankList(String id) {
        JsonArray groups = data.getAsJsonObject("bank").getAsJsonArray(id);
        if (groups == null) throw new NotFound("list " + id);
        JsonArray levels = new JsonArray();
        for (JsonElement g : groups) {
            JsonObject group = g.getAsJsonObject();
            JsonArray rows = new JsonArray();
            for (JsonElement r : group.getAsJsonArray("rows")) {
                JsonObject row = r.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.addProperty("type", "text");
                if (row.has("series")) {
                    JsonObject s = series(row.get("series").getAsLong());
                    item.add("id", s.get("id"));
                    item.add("title", s.get("name"));
                    item.addProperty("text", adjective(freq(s)));
                } else {
                    item.addProperty("id", 0);
                    item.add("title", row.get("title"));
                }
                if (row.has("list")) {
                    JsonObject args = new JsonObject();
                    args.addProperty("id", row.get("list").getAsString());
                    item.add("action", action("open", null, "db/list", args));
                }
                rows.add(item);
            }
            JsonObject header = new JsonObject();
            header.addProperty("id", 0);
            header.addProperty("type", "text");
            header.add("title", group.get("title"));
            JsonArray level = new JsonArray();
            level.add(header);
            level.add(list(0, null, rows));
            JsonObject attr = new JsonObject();
            attr.add("sctr", group.get("sctr"));
            levels.add(list(0, attr, level));
        }
        return list(Long.parseLong(id), null, levels);
    }

    private JsonObject search(String query) {
        JsonArray results = new JsonArray();
        for (JsonObject s : series.values()) {
            StringBuilder haystack = new StringBuilder(s.get("name").getAsString());
            for (JsonElement e : s.getAsJsonArray("path")) haystack.append('\n').append(e.getAsString());
            for (JsonElement e : s.getAsJsonArray("tags")) haystack.append('\n').append(e.getAsString());
            if (!haystack.toString().toLowerCase(Locale.ROOT).contains(query)) continue;
            JsonObject item = new JsonObject();
            item.add("id", s.get("id"));
            item.addProperty("type", "text");
            item.add("title", s.get("name"));
            item.addProperty("text", adjective(freq(s)));
            JsonObject attr = new JsonObject();
            attr.add("sctr", s.get("sctr"));
            attr.add("path", s.get("path"));
            attr.add("tags", s.get("tags"));
            item.add("attr", attr);
            item.add("action", openSeries(s.get("id").getAsLong()));
            results.add(item);
        }
        return list(0, null, results);
    }

    //
    // calendar
    //

    /** One list per day, dated by its month offset from the current month. */
    private JsonObject events() {
        Map<LocalDate, JsonArray> days = new TreeMap<>();
        for (JsonElement e : data.getAsJsonArray("events")) {
            JsonObject event = e.getAsJsonObject();
            LocalDate date = YearMonth.now().plusMonths(event.get("month").getAsLong())
                    .atDay(event.get("day").getAsInt());
            JsonObject item = text(event.get("id").getAsLong(), event);
            JsonObject attr = new JsonObject();
            attr.add("color", event.get("color"));
            item.add("attr", attr);
            days.computeIfAbsent(date, d -> new JsonArray()).add(item);
        }
        JsonArray lists = new JsonArray();
        int id = 1;
        for (Map.Entry<LocalDate, JsonArray> day : days.entrySet()) {
            JsonObject attr = new JsonObject();
            attr.addProperty("date", day.getKey().toString());
            lists.add(list(id++, attr, day.getValue()));
        }
        return list(0, null, lists);
    }

    //
    // publications
    //

    private List<JsonObject> publications(long group) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement p : data.getAsJsonArray("publications")) {
            if (p.getAsJsonObject().get("group").getAsLong() == group) list.add(p.getAsJsonObject());
        }
        list.sort(Comparator.comparing((JsonObject p) -> p.get("date").getAsString()).reversed());
        return list;
    }

    private static JsonObject cover(JsonObject publication, boolean large) {
        JsonObject cover = new JsonObject();
        cover.add("id", publication.get("id"));
        cover.addProperty("type", "img");
        cover.addProperty("res", publication.get("id").getAsString());
        cover.add("text", publication.get("issue"));
        if (large) {
            JsonObject attr = new JsonObject();
            attr.addProperty("size", "l");
            cover.add("attr", attr);
        }
        JsonObject args = new JsonObject();
        args.addProperty("id", publication.get("id").getAsString());
        cover.add("action", action("open", null, "pub/details", args));
        return cover;
    }

    private JsonObject publicationHome(int n) {
        JsonArray rows = new JsonArray();
        for (JsonElement g : data.getAsJsonArray("pub_groups")) {
            JsonObject group = g.getAsJsonObject();
            long id = group.get("id").getAsLong();
            JsonArray covers = new JsonArray();
            List<JsonObject> publications = publications(id);
            for (int i = 0; i < Math.min(n, publications.size()); i++) {
                covers.add(cover(publications.get(i), i == 0));
            }
            JsonObject scroll = new JsonObject();
            scroll.addProperty("scroll", "h");
            JsonObject caption = new JsonObject();
            caption.addProperty("id", id);
            caption.addProperty("type", "text");
            caption.add("text", group.get("title"));
            JsonObject args = new JsonObject();
            args.addProperty("id", String.valueOf(id));
            caption.add("action", action("open", "See all", "pub/list", args));
            JsonArray row = new JsonArray();
            row.add(list(id, scroll, covers));
            row.add(caption);
            JsonObject attr = new JsonObject();
            attr.add("title", group.get("title"));
            rows.add(list(id, attr, row));
        }
        return list(0, null, rows);
    }

    private JsonObject publicationList(long id) {
        JsonObject group = find(data.getAsJsonArray("pub_groups"), id, "publication list");
        Map<String, JsonArray> years = new LinkedHashMap<>();
        for (JsonObject publication : publications(id)) {
            years.computeIfAbsent(publication.get("date").getAsString().substring(0, 4), y -> new JsonArray())
                    .add(cover(publication, false));
        }
        JsonArray rows = new JsonArray();
        years.forEach((year, covers) -> {
            JsonObject attr = new JsonObject();
            attr.addProperty("title", year);
            rows.add(list(Long.parseLong(year), attr, covers));
        });
        JsonObject attr = new JsonObject();
        attr.add("title", group.get("title"));
        return list(id, attr, rows);
    }

    private JsonObject publication(long id, String baseUrl) {
        JsonObject publication = find(data.getAsJsonArray("publications"), id, "publication");
        JsonObject page = new JsonObject();
        for (String key : new String[]{"id", "title", "date", "freq", "issue", "desc", "attr"}) {
            page.add(key, publication.get(key));
        }
        JsonArray actions = new JsonArray();
        for (JsonElement f : publication.getAsJsonArray("files")) {
            JsonObject args = new JsonObject();
            args.addProperty("url", baseUrl + "files/" + id + "." + f.getAsString());
            args.addProperty("file_type", f.getAsString());
            actions.add(action("dl", f.getAsString().toUpperCase(Locale.ROOT), null, args));
        }
        page.add("actions", actions);
        JsonObject cover = new JsonObject();
        cover.add("id", publication.get("id"));
        cover.addProperty("type", "img");
        cover.addProperty("res", publication.get("id").getAsString());
        page.add("cover", cover);
        return page;
    }

    /** A publication's file: a one-page PDF with its title and issue, or its attributes as CSV. */
    private void file(HttpExchange exchange, String name) throws IOException {
        String[] parts = name.split("\\.");
        JsonObject p = find(data.getAsJsonArray("publications"), Long.parseLong(parts[0]), "file");
        String title = p.get("title").getAsString() + " " + p.get("issue").getAsString();
        if ("csv".equals(parts[1])) {
            StringBuilder csv = new StringBuilder("\"attribute\",\"value\"\n\"title\",\"" + title + "\"\n");
            p.getAsJsonObject("attr").entrySet().forEach(e ->
                    csv.append('"').append(e.getKey()).append("\",\"").append(e.getValue().getAsString()).append("\"\n"));
            send(exchange, 200, "text/csv", csv.toString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        String stream = "BT /F1 18 Tf 72 720 Td (" + title.replaceAll("[()\\\\]", "") + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format(Locale.ROOT, "%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        send(exchange, 200, "application/pdf", pdf.toString().getBytes(StandardCharsets.US_ASCII));
    }

    //
    // images and registration
    //

    /** A plain square in one colour per id. */
    private static byte[] image(String id) throws IOException {
        if (id == null) throw new NotFound("image");
        BufferedImage image = new BufferedImage(96, 128, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((Math.abs(id.hashCode()) % 360) / 360f, 0.55f, 0.75f);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) image.setRGB(x, y, rgb);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private JsonObject register(JsonObject params) {
        if (params.has("firebase_old_id")) tokens.remove(params.get("firebase_old_id").getAsString());
        JsonObject page = new JsonObject();
        page.addProperty("id", 0);
        page.addProperty("response_code", tokens.add(params.get("firebase_id").getAsString()) ? 201 : 409);
        return page("registration_response", page);
    }

    //
    // JSON helpers
    //

    private static JsonObject find(JsonArray items, long id, String what) {
        for (JsonElement e : items) {
            if (e.getAsJsonObject().get("id").getAsLong() == id) return e.getAsJsonObject();
        }
        throw new NotFound(what + " " + id);
    }

    private static JsonObject page(String type, JsonObject page) {
        JsonObject wrapper = new JsonObject();
        if (type != null) wrapper.addProperty("type", type);
        wrapper.add("page", page);
        return wrapper;
    }

    private static JsonObject list(long id, JsonElement attr, JsonArray items) {
        JsonObject list = new JsonObject();
        list.addProperty("id", id);
        list.addProperty("type", "list");
        if (attr != null && !attr.isJsonNull()) list.add("attr", attr);
        list.add("data", items);
        return list;
    }

    private static JsonObject text(long id, JsonObject source) {
        JsonObject text = new JsonObject();
        text.addProperty("id", id);
        text.addProperty("type", "text");
        text.add("title", source.get("title"));
        text.add("text", source.get("text"));
        return text;
    }

    private static JsonObject namedValue(String name, double value) {
        JsonObject part = new JsonObject();
        part.addProperty("name", name);
        part.addProperty("value", value);
        return part;
    }

    private static JsonObject action(String type, String name, String api, JsonObject args) {
        JsonObject action = new JsonObject();
        action.addProperty("type", type);
        if (name != null) action.addProperty("name", name);
        if (api != null) action.addProperty("api", api);
        action.add("args", args);
        return action;
    }

    private static JsonObject openSeries(long id) {
        JsonObject args = new JsonObject();
        args.addProperty("id", String.valueOf(id));
        return action("open", null, "db/series", args);
    }

    private static String adjective(String freq) {
        return freq.equals("m") ? "Monthly" : freq.equals("q") ? "Quarterly" : "Annual";
    }

    private static String string(JsonObject spec, String key, String fallback) {
        return spec.has(key) && !spec.get(key).isJsonNull() ? spec.get(key).getAsString() : fallback;
    }

    private static String query(HttpExchange exchange, String key) {
        String query = exchange.getRequestURI().getQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv[0].equals(key) && kv.length == 2) return kv[1];
        }
        return null;
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
