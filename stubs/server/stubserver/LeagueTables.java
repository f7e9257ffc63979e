// Stand-in for the league-table builder service (create_ipl_league_tables?year=...): builds a season's table from the stub YQL data.
package stubserver;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class LeagueTables {
    /** Points for a win: the app's CommonUtility.winPoint, which is not on the stub's class path. */
    static final int WIN_POINTS = 2;
    /** Points for each side when a finished match has no winner (no result). */
    static final int NO_RESULT_POINTS = 1;

    static class Row {
        final String team;
        int played, won, lost, points, runsFor, ballsFor, runsAgainst, ballsAgainst;
        double nrr;

        Row(String team) {
            this.team = team;
        }
    }

    /**
     * The table of season {@code year}: every team named in that year's Indian Premier League
     * series (cricket.series.ongoing, then cricket.series.past), scored from its finished ("post")
     * matches and, for the net run rate, their cricket.scorecard innings. Matches without a winner
     * give each side 1 point and stay out of the net run rate. Ordered by points, then net run
     * rate, then team id; an unknown year gives an empty table.
     */
    public static String build(String year, File yqlDir) throws Exception {
        Map<String, JSONObject> cards = new LinkedHashMap<>();
        for (JSONObject c : rows(yqlDir, "cricket.scorecard"))
            cards.put(c.optString("match_id"), c);
        Map<String, Row> table = new LinkedHashMap<>();
        List<String> seen = new ArrayList<>();
        for (String name : new String[] {"cricket.series.ongoing", "cricket.series.past"}) {
            for (JSONObject s : rows(yqlDir, name)) {
                if (year == null || !s.optString("SeriesName").contains("Indian Premier League")
                        || !s.optString("StartDate").startsWith(year + "-")
                        || seen.contains(s.optString("SeriesId")))
                    continue;
                seen.add(s.optString("SeriesId"));
                JSONObject schedule = s.optJSONObject("Schedule");
                for (JSONObject m : list(schedule == null ? null : schedule.opt("Match")))
                    addMatch(m, cards, table);
            }
        }
        List<Row> rows = new ArrayList<>(table.values());
        for (Row r : rows)
            r.nrr = perOver(r.runsFor, r.ballsFor) - perOver(r.runsAgainst, r.ballsAgainst);
        Collections.sort(rows, (a, b) -> a.points != b.points ? b.points - a.points
                : Double.compare(b.nrr, a.nrr) != 0 ? Double.compare(b.nrr, a.nrr)
                : a.team.compareTo(b.team));
        JSONArray out = new JSONArray();
        for (int i = 0; i < rows.size(); i++) {
            Row r = rows.get(i);
            String nrr = String.format(Locale.ROOT, "%.3f", r.nrr);
            if (nrr.equals("-0.000"))
                nrr = "0.000";
            out.put(new JSONObject()
                    .put("year", year)
                    .put("position", String.valueOf(i + 1))
                    .put("teamcode", r.team)
                    .put("noofmatch", String.valueOf(r.played))
                    .put("matchwon", String.valueOf(r.won))
                    .put("matchlost", String.valueOf(r.lost))
                    .put("netrunrate", nrr)
                    .put("points", String.valueOf(r.points)));
        }
        return new JSONObject().put("query",
                new JSONObject().put("results", new JSONObject().put("leagueTable", out))).toString();
    }

    static void addMatch(JSONObject m, Map<String, JSONObject> cards, Map<String, Row> table) {
        List<String> ids = new ArrayList<>();
        for (JSONObject t : list(m.opt("Team"))) {
            String id = t.optString("teamid");
            if (!id.isEmpty()) {
                ids.add(id);
                table.computeIfAbsent(id, Row::new);
            }
        }
        if (!"post".equals(m.optString("status")) || ids.size() != 2 || ids.get(0).equals(ids.get(1)))
            return;
        String winner = null;
        JSONObject result = m.optJSONObject("Result");
        if (result != null)
            for (JSONObject t : list(result.opt("Team")))
                if ("yes".equals(t.optString("matchwon")))
                    winner = t.optString("id");
        for (String id : ids)
            table.get(id).played++;
        if (winner == null || !ids.contains(winner)) {
            for (String id : ids)
                table.get(id).points += NO_RESULT_POINTS;
            return;
        }
        String loser = ids.get(0).equals(winner) ? ids.get(1) : ids.get(0);
        table.get(winner).won++;
        table.get(winner).points += WIN_POINTS; // CommonUtility.winPoint
        table.get(loser).lost++;
        JSONObject card = cards.get(m.optString("matchid"));
        if (card == null)
            return;
        for (JSONObject innings : list(card.opt("past_ings"))) {
            JSONObject s = innings.optJSONObject("s");
            JSONObject a = s == null ? null : s.optJSONObject("a");
            if (a == null || !ids.contains(a.optString("i")))
                continue;
            Row bat = table.get(a.optString("i"));
            Row bowl = table.get(a.optString("i").equals(ids.get(0)) ? ids.get(1) : ids.get(0));
            int runs = Integer.parseInt(a.optString("r", "0").trim());
            int balls = balls(a.optString("o", "0"));
            bat.runsFor += runs;
            bat.ballsFor += balls;
            bowl.runsAgainst += runs;
            bowl.ballsAgainst += balls;
        }
    }

    /** "19.4" is 19 overs and 4 balls, 118 balls; "20" and "20.0" are 120. */
    static int balls(String overs) {
        String[] p = overs.trim().split("\\.");
        int b = Integer.parseInt(p[0]) * 6;
        return p.length > 1 && !p[1].isEmpty() ? b + Integer.parseInt(p[1]) : b;
    }

    static double perOver(int runs, int balls) {
        return balls == 0 ? 0 : runs * 6.0 / balls;
    }

    static List<JSONObject> rows(File dir, String table) throws Exception {
        File f = new File(dir, table + ".json");
        return f.exists() ? list(new JSONArray(Files.readString(f.toPath()))) : new ArrayList<>();
    }

    /** The objects of an array, or a lone object as a list of one (the feed sends both). */
    static List<JSONObject> list(Object node) {
        List<JSONObject> out = new ArrayList<>();
        if (node instanceof JSONArray) {
            JSONArray a = (JSONArray) node;
            for (int i = 0; i < a.length(); i++)
                if (a.optJSONObject(i) != null)
                    out.add(a.optJSONObject(i));
        } else if (node instanceof JSONObject) {
            out.add((JSONObject) node);
        }
        return out;
    }
}
