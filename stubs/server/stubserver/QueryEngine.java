// Stand-in: a small evaluator of the select language of the hosted query service the app
// called (query.yahooapis.com). Tables are JSON arrays of rows in <data>/yql/<table>.json.
package stubserver;

import java.io.File;
import java.nio.file.Files;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Only a subset of the YQL select language is understood: a field list, one table with an optional
 * (offset,count) limit, and where conditions joined only by and, using =, !=, like or in (a nested
 * select is allowed inside in); other YQL syntax such as or, comparison operators or pipes makes
 * run throw instead of being evaluated.
 */
public class QueryEngine {
    static final Map<String, String> ROW_NAMES = Map.ofEntries(
            Map.entry("cricket.teams", "Team"), Map.entry("cricket.players", "Player"),
            Map.entry("cricket.player.profile", "PlayerProfile"),
            Map.entry("cricket.team.profile", "TeamProfile"), Map.entry("cricket.news", "item"),
            Map.entry("cricket.series.upcoming", "Series"), Map.entry("cricket.series.ongoing", "Series"),
            Map.entry("cricket.series.past", "Series"), Map.entry("cricket.scorecard", "Scorecard"),
            Map.entry("cricket.scorecard.live", "Scorecard"), Map.entry("cricket.commentary", "Over"));

    private final List<String> toks = new ArrayList<>();
    private int pos;

    /** Evaluates query q on the tables in dir and returns the answer envelope. */
    public static String run(String q, File dir) throws Exception {
        QueryEngine p = new QueryEngine(q);
        Select s = p.select();
        if (p.pos < p.toks.size()) throw new IllegalArgumentException("unexpected " + p.toks.get(p.pos));
        JSONArray rows = new JSONArray();
        for (JSONObject row : s.rows(dir)) rows.put(project(row, s.fields));
        Object results = JSONObject.NULL;
        if (rows.length() > 0)
            results = new JSONObject().put(ROW_NAMES.getOrDefault(s.table, "row"),
                    rows.length() == 1 ? rows.get(0) : rows);
        JSONObject query = new JSONObject().put("count", rows.length())
                .put("created", Instant.now().truncatedTo(ChronoUnit.SECONDS).toString())
                .put("lang", "en-US").put("results", results);
        return new JSONObject().put("query", query).toString();
    }

    // ---- parsing ----

    private QueryEngine(String q) {
        for (int i = 0; i < q.length(); ) {
            char c = q.charAt(i);
            int j = i + 1;
            if (Character.isWhitespace(c)) { i++; continue; }
            if (c == '\'' || c == '"') {
                j = q.indexOf(c, i + 1) + 1;
                if (j == 0) throw new IllegalArgumentException("unclosed quote");
            } else if (q.startsWith("!=", i)) {
                j = i + 2;
            } else if ("(),=".indexOf(c) < 0) {
                j = i;
                while (j < q.length() && (Character.isLetterOrDigit(q.charAt(j)) || "._*-:".indexOf(q.charAt(j)) >= 0)) j++;
                if (j == i) throw new IllegalArgumentException("bad character " + c);
            }
            toks.add(q.substring(i, j));
            i = j;
        }
    }

    private String next() {
        if (pos >= toks.size()) throw new IllegalArgumentException("query ends too early");
        return toks.get(pos++);
    }

    private boolean accept(String t) {
        if (pos < toks.size() && toks.get(pos).equalsIgnoreCase(t)) { pos++; return true; }
        return false;
    }

    private void expect(String t) {
        if (!accept(t)) throw new IllegalArgumentException("expected " + t + " at token " + pos);
    }

    private static String value(String tok) {
        char c = tok.charAt(0);
        return c == '\'' || c == '"' ? tok.substring(1, tok.length() - 1) : tok;
    }

    private Select select() {
        expect("select");
        Select s = new Select();
        do s.fields.add(next()); while (accept(","));
        expect("from");
        s.table = next();
        if (accept("(")) {
            s.offset = Integer.parseInt(next());
            expect(",");
            s.count = Integer.parseInt(next());
            expect(")");
        }
        if (accept("where")) do s.conds.add(cond()); while (accept("and"));
        return s;
    }

    private Cond cond() {
        Cond c = new Cond();
        c.path = next();
        c.op = next().toLowerCase();
        if (c.op.equals("in")) {
            expect("(");
            if (pos < toks.size() && toks.get(pos).equalsIgnoreCase("select")) c.sub = select();
            else do c.values.add(value(next())); while (accept(","));
            expect(")");
        } else if (c.op.equals("=") || c.op.equals("!=") || c.op.equals("like")) {
            c.values.add(value(next()));
        } else {
            throw new IllegalArgumentException("unknown operator " + c.op);
        }
        return c;
    }

    // ---- evaluation ----

    static class Cond {
        String path, op;
        List<String> values = new ArrayList<>();
        Select sub;
    }

    static class Select {
        List<String> fields = new ArrayList<>();
        String table;
        int offset, count = -1;
        List<Cond> conds = new ArrayList<>();

        /** The table's own inputs, applied before the (offset,count) limit. */
        boolean isInput(Cond c) {
            if (table.equals("cricket.series.past"))
                return c.path.equals("min_date_series_end") || c.path.equals("max_date_series_start");
            if (table.equals("cricket.commentary"))
                return c.path.equals("match_id") || c.path.equals("innings_id");
            return false;
        }

        List<JSONObject> rows(File dir) throws Exception {
            File f = new File(dir, table + ".json");
            // A table with no file under dir simply has no rows, so the query answers with count 0
            // and null results instead of the error YQL returns for an unknown table.
            JSONArray all = f.exists() ? new JSONArray(Files.readString(f.toPath())) : new JSONArray();
            for (Cond c : conds) if (c.sub != null) c.values = c.sub.values(dir);
            List<JSONObject> out = new ArrayList<>();
            for (int i = 0; i < all.length(); i++) {
                JSONObject row = all.optJSONObject(i);
                if (row != null && holds(row, true)) out.add(row);
            }
            if (count >= 0)
                out = new ArrayList<>(out.subList(Math.min(offset, out.size()), Math.min(offset + count, out.size())));
            out.removeIf(row -> !holds(row, false));
            return out;
        }

        /** What this select yields inside "in (...)": the values of its fields in every row. */
        List<String> values(File dir) throws Exception {
            List<String> out = new ArrayList<>();
            for (JSONObject row : rows(dir))
                for (String f : fields)
                    if (f.equals("*")) out.add(row.toString());
                    else collect(row, f.split("\\."), 0, out);
            return out;
        }

        boolean holds(JSONObject row, boolean inputs) {
            for (Cond c : conds)
                if (isInput(c) == inputs && !holds(row, c)) return false;
            return true;
        }

        boolean holds(JSONObject row, Cond c) {
            String v = c.values.isEmpty() ? "" : c.values.get(0);
            if (table.equals("cricket.series.past") && c.path.equals("min_date_series_end"))
                return digits(row.optString("EndDate")).compareTo(v) >= 0;
            if (table.equals("cricket.series.past") && c.path.equals("max_date_series_start"))
                return digits(row.optString("StartDate")).compareTo(v) <= 0;
            List<String> got = new ArrayList<>();
            collect(row, c.path.split("\\."), 0, got);
            switch (c.op) {
                case "=": return got.contains(v);
                case "!=": return !got.contains(v);
                case "like":
                    Pattern p = Pattern.compile(("\\Q" + v + "\\E").replace("%", "\\E.*\\Q"),
                            Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
                    return got.stream().anyMatch(g -> p.matcher(g).matches());
                default: return got.stream().anyMatch(c.values::contains);
            }
        }
    }

    /** "2012-04-04T20:00:00+05:30" -> "20120404200000" (the offset is ignored). */
    static String digits(String date) {
        return date.substring(0, Math.min(19, date.length())).replaceAll("[^0-9]", "");
    }

    /** Adds the string form of every value reached by the path; an array on the way means any element. */
    static void collect(Object node, String[] path, int i, List<String> out) {
        if (node instanceof JSONArray) {
            JSONArray a = (JSONArray) node;
            for (int k = 0; k < a.length(); k++) collect(a.opt(k), path, i, out);
        } else if (i == path.length) {
            if (node != null) out.add(String.valueOf(node));
        } else if (node instanceof JSONObject) {
            collect(((JSONObject) node).opt(path[i]), path, i + 1, out);
        }
    }

    /** Keeps only the listed fields; a dotted field keeps the nested parts on its path. */
    static JSONObject project(JSONObject row, List<String> fields) throws Exception {
        if (fields.contains("*")) return row;
        JSONObject out = new JSONObject();
        for (String f : fields) {
            String[] path = f.split("\\.");
            Object v = prune(row.opt(path[0]), path, 1);
            if (v != null) out.put(path[0], v);
        }
        return out;
    }

    static Object prune(Object node, String[] path, int i) throws Exception {
        if (node == null || i == path.length) return node;
        if (node instanceof JSONArray) {
            JSONArray a = (JSONArray) node, r = new JSONArray();
            for (int k = 0; k < a.length(); k++) {
                Object v = prune(a.opt(k), path, i);
                if (v != null) r.put(v);
            }
            return r;
        }
        if (!(node instanceof JSONObject)) return null;
        Object v = prune(((JSONObject) node).opt(path[i]), path, i + 1);
        return v == null ? null : new JSONObject().put(path[i], v);
    }
}
