/*
 * Creates and versions the app's local SQLite database through Android's SQLiteOpenHelper. It
 * holds team names, past league standings, seasons, a running score table, alarms and a list of
 * processed match ids. The framework calls onCreate for a new database file and onUpgrade when the
 * stored version is below DATABASE_VERSION. onUpgrade drops all ten tables named in its drop
 * strings and then hands over to onCreate. onCreate handles each of its six tables on its own: it
 * probes the table with a query and only when that throws drops it, creates it and runs that
 * table's seed inserts, so schema strings, seed strings and probe column lists must change
 * together.
 */
package in.ralsarel.ipl2012;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The constructor only records name and version; the file is opened, and onCreate or onUpgrade
 * run, on the first getWritableDatabase or getReadableDatabase call.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	// Database Details :

	static final String dbName = "IPL_2012_DB";
	/**
	 * Must match the table name in TeamMaster_table_create_query and the drop query, since the
	 * onCreate probe reads this name while creation uses the literal SQL.
	 */
	static final String teamMasterTable = "TeamMaster";
	static final String pastLeagueTable = "PastLeagueTable";

	/**
	 * ScoreBoard seed, one row per team code with every counter at zero. netrunrate is declared
	 * double, so SQLite's REAL affinity stores "0.000" as 0.0, while the other quoted zeros stay
	 * text and win and lost go in as integers. Because teamcode is the primary key, these inserts
	 * would fail on a table that still held the rows, which is why onCreate drops the table before
	 * creating it.
	 */
	private static final String insert_into_ScoreBoard1 = "INSERT INTO ScoreBoard (teamcode,noofmatch,points,netrunrate,runfor,overfor,runagainst,overagainst,win,lost) VALUES (\"1105\",\"0\",\"0\",\"0.000\",\"0\",\"0\",\"0\",\"0\",0,0)";
	private static final String insert_into_ScoreBoard2 = "INSERT INTO ScoreBoard (teamcode,noofmatch,points,netrunrate,runfor,overfor,runagainst,overagainst,win,lost) VALUES (\"1106\",\"0\",\"0\",\"0.000\",\"0\",\"0\",\"0\",\"0\",0,0)";
	private static final String insert_into_ScoreBoard3 = "INSERT INTO ScoreBoard (teamcode,noofmatch,points,netrunrate,runfor,overfor,runagainst,overagainst,win,lost) VALUES (\"1107\",\"0\",\"0\",\"0.000\",\"0\",\"0\",\"0\",\"0\",0,0)";
	private static final String insert_into_ScoreBoard4 = "INSERT INTO ScoreBoard (teamcode,noofmatch,points,netrunrate,runfor,overfor,runagainst,overagainst,win,lost) VALUES (\"1108\",\"0\",\"0\",\"0.000\",\"0\",\"0\",\"0\",\"0\",0,0)";
	private static final String insert_into_ScoreBoard5 = "INSERT INTO ScoreBoard (teamcode,noofmatch,points,netrunrate,runfor,overfor,runagainst,overagainst,win,lost) VALUES (\"1109\",\"0\",\"0\",\"0.000\",\"0\",\"0\",\"0\",\"0\",0,0)";
	private static final String insert_into_ScoreBoard6 = "INSERT INTO ScoreBoard (teamcode,noofmatch,points,netrunrate,runfor,overfor,runagainst,overagainst,win,lost) VALUES (\"1110\",\"0\",\"0\",\"0.000\",\"0\",\"0\",\"0\",\"0\",0,0)";
	private static final String insert_into_ScoreBoard7 = "INSERT INTO ScoreBoard (teamcode,noofmatch,points,netrunrate,runfor,overfor,runagainst,overagainst,win,lost) VALUES (\"1111\",\"0\",\"0\",\"0.000\",\"0\",\"0\",\"0\",\"0\",0,0)";
	private static final String insert_into_ScoreBoard8 = "INSERT INTO ScoreBoard (teamcode,noofmatch,points,netrunrate,runfor,overfor,runagainst,overagainst,win,lost) VALUES (\"1244\",\"0\",\"0\",\"0.000\",\"0\",\"0\",\"0\",\"0\",0,0)";
	private static final String insert_into_ScoreBoard9 = "INSERT INTO ScoreBoard (teamcode,noofmatch,points,netrunrate,runfor,overfor,runagainst,overagainst,win,lost) VALUES (\"1379\",\"0\",\"0\",\"0.000\",\"0\",\"0\",\"0\",\"0\",0,0)";

	/**
	 * SQLiteOpenHelper stores this number in the file. Raising it makes the next open of an
	 * existing database run onUpgrade, which wipes every table, including alarms and recorded
	 * match ids, and reseeds. Lowering it below the stored value makes opening fail, because
	 * SQLiteOpenHelper's default onDowngrade throws and it is not overridden here.
	 */
	private static final int DATABASE_VERSION = 7;
	/**
	 * IplJson, TeamDetails, PlayerDetails and FriendTracker have drop strings but no create
	 * strings here: onUpgrade removes them and onCreate never builds them. IF EXISTS keeps each
	 * drop from failing when the table is absent.
	 */
	private static final String IplJson_drop_query = "drop table IF EXISTS IplJson";
	private static final String TeamDetails_drop_query = "drop table IF EXISTS TeamDetails";
	private static final String PlayerDetails_table_drop_query = "drop table IF EXISTS PlayerDetails";
	private static final String FriendTracker_table_drop_query = "drop table IF EXISTS FriendTracker";
	private static final String TeamMaster_table_drop_query = "drop table IF EXISTS TeamMaster";
	private static final String Alarm_table_drop_query = "DROP TABLE IF EXISTS AlarmInfo";
	private static final String PastLeagueTable_table_drop_query = "drop table IF EXISTS PastLeagueTable";
	private static final String SeasonMaster_table_drop_query = "drop table IF EXISTS SeasonMaster";
	private static final String UpdatedPointsTableMatchids_table_drop_query = "drop table IF EXISTS UpdatedPointsTableMatchids";
	private static final String ScoreBoard_table_drop_query = "drop table IF EXISTS ScoreBoard";
	
	/**
	 * A single column keyed by matchid, so a match id can be stored at most once; a plain insert
	 * of a repeated id fails with a constraint error. onCreate creates the table with no rows.
	 */
	private static final String UpdatedPointsTableMatchids_table_create_query = "create table UpdatedPointsTableMatchids (matchid text primary key)";
	
	/**
	 * teamid is the text primary key. The same codes appear as teamcode in PastLeagueTable and
	 * ScoreBoard, but no foreign key ties them together, so nothing in the schema stops a code
	 * that is absent here.
	 */
	private static final String TeamMaster_table_create_query = "create table TeamMaster (teamid text primary key,team_full_name text,team_short_name text)";
	/**
	 * AlarmInfo has no primary key, so identical rows can coexist. The column declared as date
	 * gets SQLite's NUMERIC affinity, while dateTime is plain text.
	 */
	private static final String Alarm_table_create_query = "create table AlarmInfo (matchid text,match text,dateTime text,message text,requestCode text,alarm date)";
	/**
	 * AUTOINCREMENT fills id, so the seed inserts leave it out and ids follow insert order, giving
	 * the 2008 rows ids 1 to 8. Only netrunrate is numeric (REAL affinity from double). Position,
	 * points and the match counts are text, so an ORDER BY on them compares strings, where "9"
	 * sorts after "22", unless they are cast.
	 */
	private static final String PastLeagueTable_table_create_query = "create table PastLeagueTable (id integer primary key autoincrement,year text,position text,teamcode text,noofmatch text,matchwon text,matchlost text,netrunrate double,points text)";
	/**
	 * seriesId is the text primary key, so each season id can appear once.
	 */
	private static final String SeasonMaster_table_create_query = "create table SeasonMaster (seriesId text primary key,year text,seriesName text,status text)";
	/**
	 * One row per team keyed by teamcode. netrunrate has REAL affinity and win and lost have
	 * INTEGER affinity. The run and over totals are text, so arithmetic on them relies on SQLite
	 * converting numeric-looking text when it evaluates the expression.
	 */
	private static final String ScoreBoard_table_create_query = "create table ScoreBoard (teamcode text primary key,noofmatch text,points text,netrunrate double,runfor text,overfor text,runagainst text,overagainst text,win INTEGER,lost INTEGER)";

	/**
	 * A null CursorFactory makes queries on this database return SQLite's default cursor type.
	 */
	public DatabaseHelper(Context context) {
		super(context, dbName, null, DATABASE_VERSION);

	}

	/**
	 * TeamMaster seed: ten team codes with full and short names. ScoreBoard is seeded with nine of
	 * these, all but 1243, which elsewhere appears only in the 2011 PastLeagueTable rows. The
	 * values sit in double quotes, which SQLite reads as string literals because they name no
	 * column.
	 */
	private static final String insert_into_TeamMaster_query1 = "INSERT INTO TeamMaster (teamid,team_full_name,team_short_name) VALUES (\"1105\", \"Bangalore\", \"BLR\")";
	private static final String insert_into_TeamMaster_query2 = "INSERT INTO TeamMaster (teamid,team_full_name,team_short_name) VALUES (\"1106\", \"Kolkata\", \"KOL\")";
	private static final String insert_into_TeamMaster_query3 = "INSERT INTO TeamMaster (teamid,team_full_name,team_short_name) VALUES (\"1107\", \"Punjab\", \"KXIP\")";
	private static final String insert_into_TeamMaster_query4 = "INSERT INTO TeamMaster (teamid,team_full_name,team_short_name) VALUES (\"1108\", \"Chennai\", \"CHE\")";
	private static final String insert_into_TeamMaster_query5 = "INSERT INTO TeamMaster (teamid,team_full_name,team_short_name) VALUES (\"1109\",\"Delhi\", \"DEL\")";
	private static final String insert_into_TeamMaster_query6 = "INSERT INTO TeamMaster (teamid,team_full_name,team_short_name) VALUES (\"1110\", \"Rajasthan\", \"RAJ\")";
	private static final String insert_into_TeamMaster_query7 = "INSERT INTO TeamMaster (teamid,team_full_name,team_short_name) VALUES (\"1111\", \"Mumbai\", \"MUM\")";
	private static final String insert_into_TeamMaster_query8 = "INSERT INTO TeamMaster (teamid,team_full_name,team_short_name) VALUES (\"1244\", \"Pune\", \"PUN\")";
	private static final String insert_into_TeamMaster_query9 = "INSERT INTO TeamMaster (teamid,team_full_name,team_short_name) VALUES (\"1379\", \"Hyderabad\", \"SRH\")";
	private static final String insert_into_TeamMaster_query10 = "INSERT INTO TeamMaster (teamid,team_full_name,team_short_name) VALUES (\"1243\", \"Kochi\", \"KOC\")";
	/**
	 * PastLeagueTable seed: each year's final standings, one row per position. In these figures
	 * points are twice the wins plus one for each match neither won nor lost. For example, 2008
	 * position 4 has 14 matches, 7 won and 6 lost, so 2 × 7 + (14 − 7 − 6) = 15.
	 */
	private static final String insert_into_PastLeagueTable_query081 = "INSERT INTO PastLeagueTable (year,position,teamcode,noofmatch,matchwon,matchlost,netrunrate,points) VALUES (\"2008\",\"1\",\"1110\",\"14\",\"11\",\"3\",\"0.632\",\"22\")";
	private static final String insert_into_PastLeagueTable_query082 = "INSERT INTO PastLeagueTable (year,position,teamcode,noofmatch,matchwon,matchlost,netrunrate,points) VALUES (\"2008\",\"2\",\"1107\",\"14\",\"10\",\"4\",\"0.509\",\"20\")";
	private static final String insert_into_PastLeagueTable_query083 = "INSERT INTO PastLeagueTable (year,position,teamcode,noofmatch,matchwon,matchlost,netrunrate,points) VALUES (\"2008\",\"3\",\"1108\",\"14\",\"8\",\"6\",\"-0.192\",\"16\")";
	private static final String insert_into_PastLeagueTable_query084 = "INSERT INTO PastLeagueTable (year,position,teamcode,noofmatch,matchwon,matchlost,netrunrate,points) VALUES (\"2008\",\"4\",\"1109\",\"14\",\"7\",\"6\",\"0.342\",\"15\")";
	private static final String insert_into_PastLeagueTable_query085 = "INSERT INTO PastLeagueTable (year,position,teamcode,noofmatch,matchwon,matchlost,netrunrate,points) VALUES (\"2008\",\"5\",\"1111\",\"14\",\"7\",\"7\",\"0.570\",\"14\")";
	private static final String insert_into_PastLeagueTable_query086 = "INSERT INTO PastLeagueTable (year,position,teamcode,noofmatch,matchwon,matchlost,netrunrate,points) VALUES (\"2008\",\"6\",\"1106\",\"14\",\"6\",\"7\",\"-0.147\",\"13\")";
	private static final String insert_into_PastLeagueTable_query087 = "INSERT INTO PastLeagueTable (year,position,teamcode,noofmatch,matchwon,matchlost,netrunrate,points) VALUES (\"2008\",\"7\",\"1105\",\"14\",\"4\",\"10\",\"-1.160\",\"8\")";
	private static final String insert_into_PastLeagueTable_query088 = "INSERT INTO PastLeagueTable (year,position,teamcode,noofmatch,matchwon,matchlost,netrunrate,points) VALUES (\"2008\",\"8\",\"1379\",\"14\",\"2\",\"12\",\"-0.467\",\"4\")";
	/**
	 * 2009 rows, eight positions over 14 matches; position 2 gives 2 × 8 + (14 − 8 − 5) = 17
	 * points.
	 */
	private static final String insert_into_PastLeagueTable_query091 = "INSERT INTO PastLeagueTable (year,position,teamcode,noofmatch,matchwon,matchlost,netrunrate,points) VALUES (\"2009\",\"1\",\"1109\",\"14\",\"10\",\"4\",\"0.311\",\"20\")";
	private static final String insert_into_PastLeagueTable_query092 = "INSERT INTO PastLeagueTable (year,position,teamcode,noofmatch,matchwon,matchlost,netrunrate,points) VALUES (\"2009\",\"2\",\"1108\",\"14\",\"8\",\"5\",\"0.951\",\"17\")";
	private static final String insert_into_PastLeagueTable_query093 = "INSERT INTO PastLeagueTable (year,position,teamcode,noofmatch,matchwon,matchlost,netrunrate,points) VALUES (\"2009\",\"3\",\"1105\",\"14\",\"8\",\"6\",\"-0.112\",\"16\")";
	private static final String insert_into_PastLeagueTable_query094 = "INSERT INTO PastLeagueTable (year,position,teamcode,noofmatch,matchwon,matchlost,netrunrate,points) VALUES (\"2009\",\"4\",\"1379\",\"14\",\"7\",\"7\",\"0.203\",\"14\")";
	private static final String insert_into_PastLeagueTable_query095 = "INSERT INTO PastLeagueTable (year,position,teamcode,noofmatch,matchwon,matchlost,netrunrate,points) VALUES (\"2009\",\"5\",\"1107\",\"14\",\"7\",\"7\",\"-0.483\",\"14\")";
	private static final String insert_into_PastLeagueTable_query096 = "INSERT INTO PastLeagueTable (year,position,teamcode,noofmatch,matchwon,matchlost,netrunrate,points) VALUES (\"2009\",\"6\",\"1110\",\"14\",\"6\",\"7\",\"-0.352\",\"13\")";
	private static final String insert_into_PastLeagueTable_query097 = "INSERT INTO PastLeagueTable (year,position,teamcode,noofmatch,matchwon,matchlost,netrunrate,points) VALUES (\"2009\",\"7\",\"1111\",\"14\",\"5\",\"8\",\"0.285\",\"11\")";
	private static final String insert_into_PastLeagueTable_query098 = "INSERT INTO PastLeagueTable (year,position,teamcode,noofmatch,matchwon,matchlost,netrunrate,points) VALUES (\"2009\",\"8\",\"1106\",\"14\",\"3\",\"10\",\"-0.789\",\"7\")";
	/**
	 * 2010 rows; position 1 gives 2 × 10 + (14 − 10 − 4) = 20 points.
	 */
	private static final String insert_into_PastLeagueTable_query101 = "INSERT INTO PastLeagueTable (year,position,teamcode,noofmatch,matchwon,matchlost,netrunrate,points) VALUES (\"2010\",\"1\",\"1111\",\"14\",\"10\",\"4\",\"1.084\",\"20\")";
	private static final String insert_into_PastLeagueTable_query102 = "INSERT INTO PastLeagueTable (year,position,teamcode,noofmatch,matchwon,matchlost,netrunrate,points) VALUES (\"2010\",\"2\",\"1379\",\"14\",\"8\",\"6\",\"-0.297\",\"16\")";
	private static final String insert_into_PastLeagueTable_query103 = "INSERT INTO PastLeagueTable (year,position,teamcode,noofmatch,matchwon,matchlost,netrunrate,points) VALUES (\"2010\",\"3\",\"1108\",\"14\",\"7\",\"7\",\"0.274\",\"14\")";
	private static final String insert_into_PastLeagueTable_query104 = "INSERT INTO PastLeagueTable (year,position,teamcode,noofmatch,matchwon,matchlost,netrunrate,points) VALUES (\"2010\",\"4\",\"1105\",\"14\",\"7\",\"7\",\"0.219\",\"14\")";
	private static final String insert_into_PastLeagueTable_query105 = "INSERT INTO PastLeagueTable (year,position,teamcode,noofmatch,matchwon,matchlost,netrunrate,points) VALUES (\"2010\",\"5\",\"1109\",\"14\",\"7\",\"7\",\"0.021\",\"14\")";
	private static final String insert_into_PastLeagueTable_query106 = "INSERT INTO PastLeagueTable (year,position,teamcode,noofmatch,matchwon,matchlost,netrunrate,points) VALUES (\"2010\",\"6\",\"1106\",\"14\",\"7\",\"7\",\"-0.341\",\"14\")";
	private static final String insert_into_PastLeagueTable_query107 = "INSERT INTO PastLeagueTable (year,position,teamcode,noofmatch,matchwon,matchlost,netrunrate,points) VALUES (\"2010\",\"7\",\"1110\",\"14\",\"6\",\"8\",\"-0.514\",\"12\")";
	private static final String insert_into_PastLeagueTable_query108 = "INSERT INTO PastLeagueTable (year,position,teamcode,noofmatch,matchwon,matchlost,netrunrate,points) VALUES (\"2010\",\"8\",\"1107\",\"14\",\"4\",\"10\",\"-0.478\",\"8\")";
	/**
	 * 2011 has ten positions, the only year here with codes 1243 and 1244 both present; position 1
	 * gives 2 × 9 + (14 − 9 − 4) = 19 points.
	 */
	private static final String insert_into_PastLeagueTable_query111 = "INSERT INTO PastLeagueTable (year,position,teamcode,noofmatch,matchwon,matchlost,netrunrate,points) VALUES (\"2011\",\"1\",\"1105\",\"14\",\"9\",\"4\",\"0.326\",\"19\")";
	private static final String insert_into_PastLeagueTable_query112 = "INSERT INTO PastLeagueTable (year,position,teamcode,noofmatch,matchwon,matchlost,netrunrate,points) VALUES (\"2011\",\"2\",\"1108\",\"14\",\"9\",\"5\",\"0.443\",\"18\")";
	private static final String insert_into_PastLeagueTable_query113 = "INSERT INTO PastLeagueTable (year,position,teamcode,noofmatch,matchwon,matchlost,netrunrate,points) VALUES (\"2011\",\"3\",\"1111\",\"14\",\"9\",\"5\",\"0.040\",\"18\")";
	private static final String insert_into_PastLeagueTable_query114 = "INSERT INTO PastLeagueTable (year,position,teamcode,noofmatch,matchwon,matchlost,netrunrate,points) VALUES (\"2011\",\"4\",\"1106\",\"14\",\"8\",\"6\",\"0.433\",\"16\")";
	private static final String insert_into_PastLeagueTable_query115 = "INSERT INTO PastLeagueTable (year,position,teamcode,noofmatch,matchwon,matchlost,netrunrate,points) VALUES (\"2011\",\"5\",\"1107\",\"14\",\"7\",\"7\",\"-0.051\",\"14\")";
	private static final String insert_into_PastLeagueTable_query116 = "INSERT INTO PastLeagueTable (year,position,teamcode,noofmatch,matchwon,matchlost,netrunrate,points) VALUES (\"2011\",\"6\",\"1110\",\"14\",\"6\",\"7\",\"-0.691\",\"13\")";
	private static final String insert_into_PastLeagueTable_query117 = "INSERT INTO PastLeagueTable (year,position,teamcode,noofmatch,matchwon,matchlost,netrunrate,points) VALUES (\"2011\",\"7\",\"1379\",\"14\",\"6\",\"8\",\"0.222\",\"12\")";
	private static final String insert_into_PastLeagueTable_query118 = "INSERT INTO PastLeagueTable (year,position,teamcode,noofmatch,matchwon,matchlost,netrunrate,points) VALUES (\"2011\",\"8\",\"1243\",\"14\",\"6\",\"8\",\"-0.214\",\"12\")";
	private static final String insert_into_PastLeagueTable_query119 = "INSERT INTO PastLeagueTable (year,position,teamcode,noofmatch,matchwon,matchlost,netrunrate,points) VALUES (\"2011\",\"9\",\"1244\",\"14\",\"4\",\"9\",\"-0.314\",\"9\")";
	private static final String insert_into_PastLeagueTable_query1110 = "INSERT INTO PastLeagueTable (year,position,teamcode,noofmatch,matchwon,matchlost,netrunrate,points) VALUES (\"2011\",\"10\",\"1109\",\"14\",\"4\",\"9\",\"-0.448\",\"9\")";
	/**
	 * From 2012 the rows list 16 matches per team; position 2 gives 2 × 10 + (16 − 10 − 5) = 21
	 * points.
	 */
	private static final String insert_into_PastLeagueTable_query121 = "INSERT INTO PastLeagueTable (year,position,teamcode,noofmatch,matchwon,matchlost,netrunrate,points) VALUES (\"2012\",\"1\",\"1109\",\"16\",\"11\",\"5\",\"0.617\",\"22\")";
	private static final String insert_into_PastLeagueTable_query122 = "INSERT INTO PastLeagueTable (year,position,teamcode,noofmatch,matchwon,matchlost,netrunrate,points) VALUES (\"2012\",\"2\",\"1106\",\"16\",\"10\",\"5\",\"0.561\",\"21\")";
	private static final String insert_into_PastLeagueTable_query123 = "INSERT INTO PastLeagueTable (year,position,teamcode,noofmatch,matchwon,matchlost,netrunrate,points) VALUES (\"2012\",\"3\",\"1111\",\"16\",\"10\",\"6\",\"-0.100\",\"20\")";
	private static final String insert_into_PastLeagueTable_query124 = "INSERT INTO PastLeagueTable (year,position,teamcode,noofmatch,matchwon,matchlost,netrunrate,points) VALUES (\"2012\",\"4\",\"1108\",\"16\",\"8\",\"7\",\"0.100\",\"17\")";
	private static final String insert_into_PastLeagueTable_query125 = "INSERT INTO PastLeagueTable (year,position,teamcode,noofmatch,matchwon,matchlost,netrunrate,points) VALUES (\"2012\",\"5\",\"1105\",\"16\",\"8\",\"7\",\"-0.22\",\"17\")";
	private static final String insert_into_PastLeagueTable_query126 = "INSERT INTO PastLeagueTable (year,position,teamcode,noofmatch,matchwon,matchlost,netrunrate,points) VALUES (\"2012\",\"6\",\"1107\",\"16\",\"8\",\"8\",\"-0.216\",\"16\")";
	private static final String insert_into_PastLeagueTable_query127 = "INSERT INTO PastLeagueTable (year,position,teamcode,noofmatch,matchwon,matchlost,netrunrate,points) VALUES (\"2012\",\"7\",\"1110\",\"16\",\"7\",\"9\",\"0.201\",\"14\")";
	private static final String insert_into_PastLeagueTable_query128 = "INSERT INTO PastLeagueTable (year,position,teamcode,noofmatch,matchwon,matchlost,netrunrate,points) VALUES (\"2012\",\"8\",\"1379\",\"16\",\"4\",\"11\",\"-0.509\",\"9\")";
	private static final String insert_into_PastLeagueTable_query129 = "INSERT INTO PastLeagueTable (year,position,teamcode,noofmatch,matchwon,matchlost,netrunrate,points) VALUES (\"2012\",\"9\",\"1244\",\"16\",\"4\",\"12\",\"-0.551\",\"8\")";
	/**
	 * 2013 rows, nine positions; position 9 gives 2 × 3 + (16 − 3 − 13) = 6 points.
	 */
	private static final String insert_into_PastLeagueTable_query131 = "INSERT INTO PastLeagueTable (year,position,teamcode,noofmatch,matchwon,matchlost,netrunrate,points) VALUES (\"2013\",\"1\",\"1108\",\"16\",\"11\",\"5\",\"0.530\",\"22\")";
	private static final String insert_into_PastLeagueTable_query132 = "INSERT INTO PastLeagueTable (year,position,teamcode,noofmatch,matchwon,matchlost,netrunrate,points) VALUES (\"2013\",\"2\",\"1111\",\"16\",\"11\",\"5\",\"0.441\",\"22\")";
	private static final String insert_into_PastLeagueTable_query133 = "INSERT INTO PastLeagueTable (year,position,teamcode,noofmatch,matchwon,matchlost,netrunrate,points) VALUES (\"2013\",\"3\",\"1110\",\"16\",\"10\",\"6\",\"0.322\",\"20\")";
	private static final String insert_into_PastLeagueTable_query134 = "INSERT INTO PastLeagueTable (year,position,teamcode,noofmatch,matchwon,matchlost,netrunrate,points) VALUES (\"2013\",\"4\",\"1379\",\"16\",\"10\",\"6\",\"0.003\",\"20\")";
	private static final String insert_into_PastLeagueTable_query135 = "INSERT INTO PastLeagueTable (year,position,teamcode,noofmatch,matchwon,matchlost,netrunrate,points) VALUES (\"2013\",\"5\",\"1105\",\"16\",\"9\",\"7\",\"0.457\",\"18\")";
	private static final String insert_into_PastLeagueTable_query136 = "INSERT INTO PastLeagueTable (year,position,teamcode,noofmatch,matchwon,matchlost,netrunrate,points) VALUES (\"2013\",\"6\",\"1107\",\"16\",\"8\",\"8\",\"0.226\",\"16\")";
	private static final String insert_into_PastLeagueTable_query137 = "INSERT INTO PastLeagueTable (year,position,teamcode,noofmatch,matchwon,matchlost,netrunrate,points) VALUES (\"2013\",\"7\",\"1106\",\"16\",\"6\",\"10\",\"-0.095\",\"12\")";
	private static final String insert_into_PastLeagueTable_query138 = "INSERT INTO PastLeagueTable (year,position,teamcode,noofmatch,matchwon,matchlost,netrunrate,points) VALUES (\"2013\",\"8\",\"1244\",\"16\",\"4\",\"12\",\"-1.006\",\"8\")";
	private static final String insert_into_PastLeagueTable_query139 = "INSERT INTO PastLeagueTable (year,position,teamcode,noofmatch,matchwon,matchlost,netrunrate,points) VALUES (\"2013\",\"9\",\"1109\",\"16\",\"3\",\"13\",\"-0.848\",\"6\")";

	/**
	 * SeasonMaster seed: five seasons, each with status "post". seriesId is text, so a text ORDER
	 * BY puts "1200" after "11385" although it is numerically smaller.
	 */
	private static final String insert_into_SeasonMaster01 = "INSERT INTO SeasonMaster (seriesId,year,seriesName,status) VALUES (\"11385\", \"2013\", \"Indian Premier League\", \"post\")";
	private static final String insert_into_SeasonMaster02 = "INSERT INTO SeasonMaster (seriesId,year,seriesName,status) VALUES (\"11251\", \"2012\", \"Indian Premier League\", \"post\")";
	private static final String insert_into_SeasonMaster03 = "INSERT INTO SeasonMaster (seriesId,year,seriesName,status) VALUES (\"11168\", \"2011\", \"Indian Premier League\", \"post\")";
	private static final String insert_into_SeasonMaster04 = "INSERT INTO SeasonMaster (seriesId,year,seriesName,status) VALUES (\"1200\", \"2010\", \"Indian Premier League\", \"post\")";
	private static final String insert_into_SeasonMaster05 = "INSERT INTO SeasonMaster (seriesId,year,seriesName,status) VALUES (\"1085\", \"2008\", \"Indian Premier League\", \"post\")";

	// Ensure this method will create required Database Automatically if not
	// available

	@Override
	public void onCreate(SQLiteDatabase db) {

		// Each table is probed with a query; if that fails it is dropped,
		// recreated and seeded.
		try {
			// The returned cursor is never read; the call only matters for whether it throws.
			// SQLite rejects it with an SQLiteException when the table or any listed column is
			// missing, so a table with an older column set is rebuilt too. On a brand-new file
			// every probe fails and all six tables are built.
			db.query(teamMasterTable, new String[] { "teamid",
					"team_full_name", "team_short_name" }, null, null, null, null,
					null);
		} catch (Exception e) {

			// The drop must come first because the probe can fail on a table that exists with
			// different columns, and CREATE TABLE without IF NOT EXISTS would then fail.
			db.execSQL(TeamMaster_table_drop_query);
			db.execSQL(TeamMaster_table_create_query);
			// Seeding happens only on this failure path. A readable existing table keeps its rows,
			// and later edits to the seed strings reach installed databases only after the version
			// is raised.
			db.execSQL(insert_into_TeamMaster_query1);
			db.execSQL(insert_into_TeamMaster_query2);
			db.execSQL(insert_into_TeamMaster_query3);
			db.execSQL(insert_into_TeamMaster_query4);
			db.execSQL(insert_into_TeamMaster_query5);
			db.execSQL(insert_into_TeamMaster_query6);
			db.execSQL(insert_into_TeamMaster_query7);
			db.execSQL(insert_into_TeamMaster_query8);
			db.execSQL(insert_into_TeamMaster_query9);
			db.execSQL(insert_into_TeamMaster_query10);

		}
		// AlarmInfo gets the same probe, but its failure path creates the table with no seed rows.
		try {
			db.query("AlarmInfo", new String[] { "matchid",
					"match", "dateTime", "message", "requestCode", "alarm" }, null,
					null, null, null, null);
		} catch (Exception e) {
			db.execSQL(Alarm_table_drop_query);
			db.execSQL(Alarm_table_create_query);
		}

		// For Point TABLE
		try {
			// pastLeagueTable must stay equal to the table name in
			// PastLeagueTable_table_create_query, or this probe fails on every start and the table is
			// dropped and reseeded each time.
			db.query(pastLeagueTable, new String[] { "id",
					"year", "position", "teamcode", "noofmatch", "matchwon",
					"matchlost", "netrunrate", "points" }, null, null, null, null,
					null);
		} catch (Exception e) {

			db.execSQL(PastLeagueTable_table_drop_query);
			db.execSQL(PastLeagueTable_table_create_query);

			// SQLiteOpenHelper runs onCreate inside a transaction, so if any insert here throws,
			// every drop and create done earlier in this call rolls back and the new version is
			// not recorded.
			db.execSQL(insert_into_PastLeagueTable_query081);
			db.execSQL(insert_into_PastLeagueTable_query082);
			db.execSQL(insert_into_PastLeagueTable_query083);
			db.execSQL(insert_into_PastLeagueTable_query084);
			db.execSQL(insert_into_PastLeagueTable_query085);
			db.execSQL(insert_into_PastLeagueTable_query086);
			db.execSQL(insert_into_PastLeagueTable_query087);
			db.execSQL(insert_into_PastLeagueTable_query088);

			db.execSQL(insert_into_PastLeagueTable_query091);
			db.execSQL(insert_into_PastLeagueTable_query092);
			db.execSQL(insert_into_PastLeagueTable_query093);
			db.execSQL(insert_into_PastLeagueTable_query094);
			db.execSQL(insert_into_PastLeagueTable_query095);
			db.execSQL(insert_into_PastLeagueTable_query096);
			db.execSQL(insert_into_PastLeagueTable_query097);
			db.execSQL(insert_into_PastLeagueTable_query098);

			db.execSQL(insert_into_PastLeagueTable_query101);
			db.execSQL(insert_into_PastLeagueTable_query102);
			db.execSQL(insert_into_PastLeagueTable_query103);
			db.execSQL(insert_into_PastLeagueTable_query104);
			db.execSQL(insert_into_PastLeagueTable_query105);
			db.execSQL(insert_into_PastLeagueTable_query106);
			db.execSQL(insert_into_PastLeagueTable_query107);
			db.execSQL(insert_into_PastLeagueTable_query108);

			db.execSQL(insert_into_PastLeagueTable_query111);
			db.execSQL(insert_into_PastLeagueTable_query112);
			db.execSQL(insert_into_PastLeagueTable_query113);
			db.execSQL(insert_into_PastLeagueTable_query114);
			db.execSQL(insert_into_PastLeagueTable_query115);
			db.execSQL(insert_into_PastLeagueTable_query116);
			db.execSQL(insert_into_PastLeagueTable_query117);
			db.execSQL(insert_into_PastLeagueTable_query118);
			db.execSQL(insert_into_PastLeagueTable_query119);
			db.execSQL(insert_into_PastLeagueTable_query1110);

			db.execSQL(insert_into_PastLeagueTable_query121);
			db.execSQL(insert_into_PastLeagueTable_query122);
			db.execSQL(insert_into_PastLeagueTable_query123);
			db.execSQL(insert_into_PastLeagueTable_query124);
			db.execSQL(insert_into_PastLeagueTable_query125);
			db.execSQL(insert_into_PastLeagueTable_query126);
			db.execSQL(insert_into_PastLeagueTable_query127);
			db.execSQL(insert_into_PastLeagueTable_query128);
			db.execSQL(insert_into_PastLeagueTable_query129);

			db.execSQL(insert_into_PastLeagueTable_query131);
			db.execSQL(insert_into_PastLeagueTable_query132);
			db.execSQL(insert_into_PastLeagueTable_query133);
			db.execSQL(insert_into_PastLeagueTable_query134);
			db.execSQL(insert_into_PastLeagueTable_query135);
			db.execSQL(insert_into_PastLeagueTable_query136);
			db.execSQL(insert_into_PastLeagueTable_query137);
			db.execSQL(insert_into_PastLeagueTable_query138);
			db.execSQL(insert_into_PastLeagueTable_query139);

			
		}

		// SeasonMaster is probed with its four columns; on failure it is rebuilt and given its
		// five seed rows.
		try {
			db.query("SeasonMaster", new String[] { "seriesId",
					"year", "seriesName", "status" }, null, null, null, null, null);
		} catch (Exception e) {

			db.execSQL(SeasonMaster_table_drop_query);
			db.execSQL(SeasonMaster_table_create_query);
			db.execSQL(insert_into_SeasonMaster01);
			db.execSQL(insert_into_SeasonMaster02);
			db.execSQL(insert_into_SeasonMaster03);
			db.execSQL(insert_into_SeasonMaster04);
			db.execSQL(insert_into_SeasonMaster05);

		}

		// UpdatedPointsTableMatchids is rebuilt empty. Because onUpgrade drops it first, every
		// version bump clears the stored match ids.
		try {
			db.query("UpdatedPointsTableMatchids",
					new String[] { "matchid" }, null, null, null, null, null);
		} catch (Exception e) {

			db.execSQL(UpdatedPointsTableMatchids_table_drop_query);
			db.execSQL(UpdatedPointsTableMatchids_table_create_query);

		}
		// If ScoreBoard exists with all ten columns, its accumulated counters survive onCreate
		// untouched. Only a failed probe resets it to the zero rows below.
		try {
			db.query("ScoreBoard", new String[] { "teamcode",
					"noofmatch", "points", "netrunrate", "runfor", "overfor",
					"runagainst", "overagainst", "win", "lost" }, null, null, null,
					null, null);
		} catch (Exception e) {

			db.execSQL(ScoreBoard_table_drop_query);
			db.execSQL(ScoreBoard_table_create_query);
			db.execSQL(insert_into_ScoreBoard1);
			db.execSQL(insert_into_ScoreBoard2);
			db.execSQL(insert_into_ScoreBoard3);
			db.execSQL(insert_into_ScoreBoard4);
			db.execSQL(insert_into_ScoreBoard5);
			db.execSQL(insert_into_ScoreBoard6);
			db.execSQL(insert_into_ScoreBoard7);
			db.execSQL(insert_into_ScoreBoard8);
			db.execSQL(insert_into_ScoreBoard9);
		}

	}

	/**
	 * Runs inside the same transaction that records the new version, so a failure anywhere in it
	 * or in the onCreate it calls leaves the old schema and version in place.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// SQLiteOpenHelper calls onUpgrade only when newVersion exceeds oldVersion, so this holds
		// on every framework call; it decides anything only when the method is called directly
		// with other values.
		if (newVersion > oldVersion) {
			// Every drop uses IF EXISTS, so it succeeds whichever tables an older version created.
			db.execSQL(IplJson_drop_query);
			db.execSQL(TeamDetails_drop_query);
			db.execSQL(PlayerDetails_table_drop_query);
			db.execSQL(FriendTracker_table_drop_query);
			db.execSQL(TeamMaster_table_drop_query);
			db.execSQL(Alarm_table_drop_query);
			db.execSQL(PastLeagueTable_table_drop_query);
			db.execSQL(SeasonMaster_table_drop_query);
			db.execSQL(UpdatedPointsTableMatchids_table_drop_query);
			db.execSQL(ScoreBoard_table_drop_query);
		}

		// This call sits outside the guard. After the drops every probe in onCreate fails, so all
		// six tables are recreated and reseeded; without the drops, onCreate would rebuild only
		// tables whose probe fails.
		onCreate(db);
	}

}
