/*
 * Wraps the app's SQLite database with one method per query or write, covering teams, seasons,
 * past league tables, the points-table scoreboard, processed match ids and stored match alarms.
 * open() must be called before any other method, because db stays null until then, and close()
 * once work is done. Query methods return raw cursors, which callers read by column name and must
 * close. Write methods build ContentValues from their arguments and store most numbers, such as
 * points and run rate, as text; win and lost are stored as ints.
 */
package in.ralsarel.ipl2012;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public class DBAdapter {
	private final Context context;
	private DatabaseHelper DBHelper;
	private SQLiteDatabase db;

	public DBAdapter(Context ctx) {
		this.context = ctx;
		DBHelper = new DatabaseHelper(context);
	}

	// ---open a database---
	public DBAdapter open() throws SQLException {
		// DatabaseHelper.onCreate is called explicitly on every open, right after the writable
		// database is obtained, not only when the database file is first created.
		db = DBHelper.getWritableDatabase();
		DBHelper.onCreate(db);
		return this;
	}

	// ---close a database---
	public void close() {
		// Closing the helper closes the database it handed out, so cursors from this adapter
		// should be closed before this call.
		DBHelper.close();
	}

	public Cursor fetchTeamDetails() {
		return db.rawQuery("SELECT * FROM TeamMaster", new String[0]);
	}

	/**
	 * Stores one row per match reminder. requestCode is kept as text and parsed back to an int
	 * when AutoStart rebuilds alarms, and alarm holds the trigger date string. Returns the new row
	 * id, or -1 if the insert fails.
	 */
	public long insertAlarmInfo(String matchid, String match, String dateTime,
			String message, String requestCode, String alarm) {
		ContentValues initialValues = new ContentValues();
		initialValues.put("matchid", matchid);
		initialValues.put("match", match);
		initialValues.put("dateTime", dateTime);
		initialValues.put("message", message);
		initialValues.put("requestCode", requestCode);
		initialValues.put("alarm", alarm);

		return db.insert("AlarmInfo", null, initialValues);
	}

	public Cursor getAlarmInfo(String matchid) {
		return db.rawQuery("select * from AlarmInfo where matchid=?",
				new String[] { matchid });
	}

	/**
	 * Removes only rows that match both the match id and the request code, so other alarms for the
	 * same match stay.
	 */
	public void deleteFromAlarm(String matchid, String reqid) {
		db.delete("AlarmInfo", "matchid=? AND requestCode=?", new String[] {
				String.valueOf(matchid), String.valueOf(reqid) });
	}

	public Cursor fetchAllAlarmInfo() {
		return db.rawQuery("select * from AlarmInfo", new String[0]);
	}

	public Cursor fetchpastleaguetable(String year) {
		return db.rawQuery("select * from PastLeagueTable where year=?",
				new String[] { year });
	}

	/**
	 * Selects only team_full_name for one team id. An unknown id gives an empty cursor.
	 */
	public Cursor fetchTeamName(String teamId) {
		return db
				.rawQuery(
						"SELECT team_full_name FROM TeamMaster where teamId=?",
						new String[] { teamId });
	}

	public Cursor fetchSeasonDetails() {
		return db.rawQuery(
				"select * from SeasonMaster ORDER BY year DESC",
				new String[0]);
	}

	public Cursor getUpdatedPointsTableMatchids() {
		return db.rawQuery("select * from UpdatedPointsTableMatchids", new String[0]);
	}

	public Cursor fetchScoreBoardaccordingteamid(String teamid) {
		return db.rawQuery(
				"select * from ScoreBoard where teamcode=?",
				new String[] { teamid });
	}

	/**
	 * Overwrites the stats of the row whose teamcode matches. A teamcode with no row changes
	 * nothing, so that row has to exist first, through insertScoreBoard.
	 */
	public void updateScoreBoard(String teamcode, String noofmatch,
			String points, String netrunrate, String runfor, String overfor,
			String runagainst, String overagainst, int win, int lost) {

		ContentValues args = new ContentValues();

		args.put("noofmatch", noofmatch);
		args.put("points", points);
		args.put("netrunrate", netrunrate);
		args.put("runfor", runfor);
		args.put("overfor", overfor);
		args.put("runagainst", runagainst);
		args.put("overagainst", overagainst);
		args.put("win", win);
		args.put("lost", lost);

		db.update("ScoreBoard", args, "teamcode=?",
				new String[] { String.valueOf(teamcode) });

	}

	public long insertScoreBoard(String teamcode, String noofmatch,
			String points, String netrunrate, String runfor, String overfor,
			String runagainst, String overagainst, int win, int lost) {

		ContentValues initialValues = new ContentValues();
		initialValues.put("teamcode", teamcode);
		initialValues.put("noofmatch", noofmatch);
		initialValues.put("points", points);
		initialValues.put("netrunrate", netrunrate);
		initialValues.put("runfor", runfor);
		initialValues.put("overfor", overfor);
		initialValues.put("runagainst", runagainst);
		initialValues.put("overagainst", overagainst);
		initialValues.put("win", win);
		initialValues.put("lost", lost);
		return db.insert("ScoreBoard", null, initialValues);

	}

	/**
	 * Records a match id in UpdatedPointsTableMatchids, which getUpdatedPointsTableMatchids reads
	 * back.
	 */
	public long insertUpdatedPointsTableMatchids(String matchid) {
		ContentValues initialValues = new ContentValues();
		initialValues.put("matchid", matchid);
		return db.insert("UpdatedPointsTableMatchids", null, initialValues);

	}

	public Cursor fetchScoreBoard() {
		return db.rawQuery(
				"SELECT * FROM ScoreBoard ORDER BY points+0 DESC, netrunrate desc",
				new String[0]);
	}

	public Cursor getSeasonBySeriesId(String seriesId) {
		return db.rawQuery(
				"select * from SeasonMaster where seriesId=?",
				new String[] { seriesId });
	}

	public long insertSeasonMaster(String seriesId, String year,
			String seriesName, String status) {

		ContentValues initialValues = new ContentValues();
		initialValues.put("seriesId", seriesId);
		initialValues.put("year", year);
		initialValues.put("seriesName", seriesName);
		initialValues.put("status", status);

		return db.insert("SeasonMaster", null, initialValues);

	}

	/**
	 * Moves every season marked current to post. Returns true if at least one row changed, so
	 * false means no season was current.
	 */
	public boolean updateSeasonMaster() {
		ContentValues initialValues = new ContentValues();
		initialValues.put("status", "post");
		return db.update("SeasonMaster", initialValues, "status='current'",
				null) > 0;

	}

	public void updateScoreBoardByinitialstatus(String noofmatch,
			String points, String netrunrate, String runfor, String overfor,
			String runagainst, String overagainst, int win, int lost) {

		ContentValues args = new ContentValues();

		args.put("noofmatch", noofmatch);
		args.put("points", points);
		args.put("netrunrate", netrunrate);
		args.put("runfor", runfor);
		args.put("overfor", overfor);
		args.put("runagainst", runagainst);
		args.put("overagainst", overagainst);
		args.put("win", win);
		args.put("lost", lost);

		// With no where clause, the same values are written to every ScoreBoard row, setting all
		// teams to these stats at once.
		db.update("ScoreBoard", args, null, null);

	}

}
