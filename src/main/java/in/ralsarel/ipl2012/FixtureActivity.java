/*
 * Shows a list of match fixtures read from a remote JSON schedule and lets the user narrow it to
 * one team or to the next seven days. onCreate reads the teams from the local database into a
 * spinner, and the spinner and the seven-day button each start a FixtureTask. The task fetches the
 * upcoming feed, or the ongoing feed when that fails, through MasterMethods, caches each match's
 * raw JSON in matchMap and builds one row map per match in globalhash. It then hands those rows to
 * FixtureAdapter on the UI thread. Each row can open a reminder dialog, which stores alarms
 * through Alarm and DBAdapter and lists them with AlarmAdapter, or share the match as plain text.
 */
package in.ralsarel.ipl2012;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds the team lookup tables built in onCreate, the match cache that FixtureTask reads and
 * writes, and the alarm dialog views that the reminder handlers share. All of this lives only as
 * long as this instance, so a newly started FixtureActivity begins with every list and map empty.
 */
public class FixtureActivity extends Activity {
	ListView matchList;
	Spinner matchCombo;
	/**
	 * Index 0 is the "All" entry added in onCreate, and each later index is one team row in cursor
	 * order. This list backs the spinner, so the text the user picks is exactly the string
	 * FixtureTask receives.
	 */
	ArrayList<String> fullTeamNames = new ArrayList<String>();
	ArrayList<String> shortTeamNames = new ArrayList<String>();
	ArrayList<String> teamIds = new ArrayList<String>();
	DBAdapter db;
	/**
	 * Cache of raw match JSON text keyed by first team name + second team name + matchid, so teams
	 * Alpha and Beta in match 55 give the key "AlphaBeta55". Once it has entries, team and
	 * seven-day requests build their rows from it without any network call. It is emptied only in
	 * onCreate and when both feeds fail in the "All" branch.
	 */
	HashMap<String, String> matchMap = new HashMap<String, String>();
	Cursor fetchTeamsWithId;

	/**
	 * List rows, one map per match with the keys status, matchid, matchno, venue, StartDate,
	 * EndDate, firstParticipant and secondParticipant. FixtureTask assigns a new list at the start
	 * of each run instead of clearing the old one.
	 */
	ArrayList<HashMap<String, String>> globalhash = new ArrayList<HashMap<String, String>>();

	Button next7Days;
	/**
	 * Maps a teamid from the local team table to the team's full name, and FixtureTask uses it to
	 * turn feed teamids into display names. An id missing from this map gives null, and Java
	 * string concatenation turns that into the text "null" inside a matchMap key.
	 */
	HashMap<String, String> teamData = new HashMap<String, String>();
	TextView headerTxt;
	Typeface font;
	/**
	 * Replaced by a new adapter on every FixtureTask run rather than refilled in place.
	 */
	FixtureAdapter fixtureAdapter = null;
	AlarmAdapter alarmAdapter = null;
	/**
	 * Alarm rows for the match whose alarm dialog is open. The dialog opener, the reminder OK
	 * handler and AlarmAdapter's delete button each clear and refill this one list, then wrap it
	 * in a new AlarmAdapter.
	 */
	ArrayList<HashMap<String, String>> globalInfo = new ArrayList<HashMap<String, String>>();
	AdView adView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, because Android refuses window
		// features once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_fixture);
		db = new DBAdapter(this);
		// The same typeface is later applied to the header, each fixture row and the alarm dialog
		// texts.
		font = Typeface.createFromAsset(getAssets(), "Calibri Bold.ttf");
		headerTxt = (TextView) findViewById(R.id.header_txt);
		matchList = (ListView) findViewById(R.id.match_list);
		matchCombo = (Spinner) findViewById(R.id.teams_combo);
		next7Days = (Button) findViewById(R.id.recentsevendays);
		headerTxt.setText("Fixture");
		headerTxt.setTypeface(font);

		// Advertisement display
		if (checkInternetConnection()) {
			// The banner is added only when a network is up and CommonUtility.adFlag is set;
			// otherwise the adsDisplay layout stays empty.
			if (CommonUtility.adFlag) {
				adView = new AdView(this, AdSize.SMART_BANNER,
						CommonUtility.publisherid);
				LinearLayout layout = (LinearLayout) findViewById(R.id.adsDisplay);
				layout.addView(adView);

				AdRequest adRequest = new AdRequest();
				// Registers CommonUtility.testingDeviceId as a test device for this ad request.
				adRequest.addTestDevice(CommonUtility.testingDeviceId);
				adView.loadAd(adRequest);
			}
		}
		try {
			matchMap.clear();
			globalhash.clear();

			fullTeamNames.clear();// To clear old data
			shortTeamNames.clear();// To clear old data
			teamIds.clear();// To clear old data
			teamData.clear();// To clear old data

			// "All" goes in first, so spinner position 0 means every team and the three lists stay
			// aligned by index with the cursor rows added after it.
			fullTeamNames.add("All");
			shortTeamNames.add("All");
			teamIds.add("All");
			db.open();
			// Columns are looked up by name (team_full_name, team_short_name, teamid), so the
			// order of columns in the cursor does not matter.
			fetchTeamsWithId = db.fetchTeamDetails();
			while (fetchTeamsWithId.moveToNext()) {
				fullTeamNames
						.add(fetchTeamsWithId.getString(fetchTeamsWithId
								.getColumnIndex("team_full_name")));
				shortTeamNames.add(fetchTeamsWithId
						.getString(fetchTeamsWithId
								.getColumnIndex("team_short_name")));
				teamIds.add(fetchTeamsWithId.getString(fetchTeamsWithId
						.getColumnIndex("teamid")));

				// If two rows share a teamid, the later row's name replaces the earlier one in
				// teamData.
				teamData.put(fetchTeamsWithId.getString(fetchTeamsWithId
						.getColumnIndex("teamid")), fetchTeamsWithId
						.getString(fetchTeamsWithId
								.getColumnIndex("team_full_name")));

			}
			// A failure while reading is swallowed, leaving "All" plus whatever rows were read
			// before it. The finally block closes the database on both paths.
			fetchTeamsWithId.close();
		} catch (Exception e) {
		} finally {
			db.close();
		}

		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, fullTeamNames);

		// Drop down layout style - list view with radio button
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		matchCombo.setAdapter(dataAdapter);
		// Position 0 is "All", so the first load covers every team.
		matchCombo.setSelection(0);// To set defalt value of spinner.
		matchCombo.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos,
					long id) {

				// The item text is trimmed before it is passed on. doInBackground compares it
				// against "All" and uses it as a substring filter on matchMap keys.
				String tname = parent.getItemAtPosition(pos).toString().trim();
				if (checkInternetConnection()) {
					new FixtureTask().execute(tname);
				} else {
					AlertDialog.Builder adb = new AlertDialog.Builder(
							FixtureActivity.this);
					adb.setMessage("Internet connectivity failure.Try again!");
					adb.setPositiveButton("OK", null);
					adb.show();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		// Calling the next7Days events :
		next7Days.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The fixed token "recentsevendays" selects the seven-day branch of
				// doInBackground. It is not a spinner entry, so only this button produces it.
				String tname = "recentsevendays";
				if (checkInternetConnection()) {
					new FixtureTask().execute(tname);
				} else {
					AlertDialog.Builder adb = new AlertDialog.Builder(
							FixtureActivity.this);
					adb.setMessage("Internet connectivity failure.Try again!");
					adb.setPositiveButton("OK", null);
					adb.show();
				}
			}
		});
	}
	
	// Back key pressed in the page then this screen is closed
		@Override
		public void onBackPressed() {
			this.finish();
			super.onBackPressed();
		}

	/**
	 * Returns true only when an active network exists and reports itself both available and
	 * connected. A null network info on the first call short-circuits the other two calls.
	 */
	private boolean checkInternetConnection() {

		// get Connectivity Manager object to check connection
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		// Check for network connections
		if (cm.getActiveNetworkInfo() != null
				&& cm.getActiveNetworkInfo().isAvailable()
				&& cm.getActiveNetworkInfo().isConnected()) {
			return true;
		} else {

			return false;
		}
	}

	/**
	 * Takes one string: "All", "recentsevendays" or a team's full name. doInBackground builds
	 * globalhash and posts it to the ListView itself, so onPostExecute only closes the progress
	 * dialog. The working JSON fields below are reassigned by each branch before use.
	 */
	class FixtureTask extends AsyncTask<String, Void, Void> {

		Dialog pDialog;
		String jsonString = "";
		JSONArray fixtureJsonArray = null;
		JSONObject fixtureJsonObject = null;
		JSONObject mainObject = null;
		String teamName = "";
		JSONObject resultObj = null;

		// Before running code in separate thread
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// A translucent full-screen dialog with the custom progress layout covers the screen
			// while the task runs.
			pDialog = new Dialog(FixtureActivity.this,
					android.R.style.Theme_Translucent);
			pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			pDialog.setContentView(R.layout.custom_progress_dialog);
			// Back can dismiss this dialog, but nothing cancels the task, so the list is still
			// replaced when the run ends.
			pDialog.setCancelable(true);
			pDialog.show();
		}

		// The code to be executed in a background thread.
		@Override
		protected Void doInBackground(String... params) {
			try {

				// A fresh list, so the adapter on screen keeps its rows until this run's are set.
				globalhash = new ArrayList<HashMap<String, String>>();
				// The comparison with "All" is exact and case-sensitive, so only the spinner's
				// first entry takes the full-load branch.
				teamName = params[0].trim();
				if (!teamName.equals("All")) {
					String fixtureJson;

					if (teamName.equals("recentsevendays")) {

						Calendar cal = Calendar.getInstance();
						SimpleDateFormat dFormat = new SimpleDateFormat(
								"yyyy-MM-dd");
						// Formatting today as yyyy-MM-dd and parsing it back drops the time of
						// day. That makes enddate midnight seven days ahead; matches up to the
						// end of that day are kept below.
						String today = dFormat.format(new Date());
						Date date = dFormat.parse(today);
						cal.setTime(date);
						cal.add(Calendar.DATE, 7);
						Date enddate = new Date();
						enddate.setTime(cal.getTime().getTime());

						// With the cache filled, the seven-day list comes from matchMap alone,
						// with no network call. HashMap iteration has no set order, so rows appear
						// in no particular order.
						if (matchMap.size() != 0) {

							for (String key : matchMap.keySet()) {
								// Each entry has its own try, so one entry with a missing field or
								// an unparsable StartDate is skipped and the rest are still
								// checked.
								try {
									fixtureJsonObject = new JSONObject(matchMap
											.get(key));

									// Date Formatter
									String calDateFormat = convertDate(fixtureJsonObject
											.getString("StartDate"));
									SimpleDateFormat toDate = new SimpleDateFormat(
											"dd-MM-yyyy hh:mm aa");
									Date desDate = toDate
											.parse(calDateFormat);

									Calendar desCal = Calendar.getInstance();
									Calendar fromCal = Calendar.getInstance();
									desCal.setTime(desDate);
									fromCal.setTime(enddate);

									// A match is kept if it starts on or before enddate's day,
									// across a month's end too. Example: today 28 May gives
									// enddate 4 June, so 30 May and 4 June pass and 5 June does
									// not.
									fromCal.add(Calendar.DATE, 1);
									if (desCal.before(fromCal)) {
										// Row fields are copied straight from the match JSON.
										// Venue is an object whose text sits under "content".
										HashMap<String, String> childMap = new HashMap<String, String>();
										String mid = fixtureJsonObject
												.getString("matchid");
										childMap.put("status",
												fixtureJsonObject
														.getString("status"));
										childMap.put("matchid",
												fixtureJsonObject
														.getString("matchid"));
										childMap.put("matchno",
												fixtureJsonObject
														.getString("MatchNo"));
										childMap.put(
												"venue",
												fixtureJsonObject
														.getJSONObject("Venue")
														.getString("content"));
										childMap.put(
												"StartDate",
												fixtureJsonObject
														.getString("StartDate"));
										childMap.put(
												"EndDate",
												fixtureJsonObject
														.getString("EndDate"));
										JSONArray teams = fixtureJsonObject
												.getJSONArray("Team");
										String firstParticipant = "";
										String secondParticipant = "";
										String firstTeamName = "";
										String secondTeamName = "";
										// Index 0 fills the first team and every later index
										// overwrites the second. With three entries the third one
										// wins, and with a single entry the second team stays "".
										for (int j = 0; j < teams.length(); j++) {
											JSONObject jsonteamObj = teams
													.getJSONObject(j);
											if (j == 0) {

												firstTeamName = jsonteamObj
														.getString("Team");
												firstParticipant = jsonteamObj
														.getString("teamid");
											} else {
												secondTeamName = jsonteamObj
														.getString("Team");
												secondParticipant = jsonteamObj
														.getString("teamid");
											}
										}
										// A side with a teamid is shown by its teamData name, and
										// a side with an empty teamid is shown by the feed's own
										// Team text. For example, teamid "3" with teamData {3 →
										// Alpha} shows Alpha, while an empty teamid with Team "X"
										// shows X.
										if (firstParticipant.equals("")) {
											childMap.put("firstParticipant",
													firstTeamName);
										} else {
											childMap.put("firstParticipant",
													teamData.get(firstParticipant));
										}
										if (secondParticipant.equals("")) {
											childMap.put("secondParticipant",
													secondTeamName);
										} else {
											childMap.put("secondParticipant",
													teamData.get(secondParticipant));
										}

										// Every matchMap entry was stored with this same key
										// formula, and teamData does not change after onCreate. So
										// this put hits the key being visited and only replaces
										// its value, which keeps the key-set iteration valid.
										if (firstParticipant.equals("")
												&& secondParticipant
														.equals("")) {
											matchMap.put(firstTeamName
													+ secondTeamName + mid,
													fixtureJsonObject.toString());
										} else {
											matchMap.put(teamData
													.get(firstParticipant)
													+ teamData
															.get(secondParticipant)
													+ mid,
													fixtureJsonObject.toString());
										}

										// Only matches that passed the date test become rows.
										globalhash.add(childMap);

									}
								} catch (Exception e) {
									// Need to handle exception here
								}
							}

						} else {
							// The cache is empty, so the schedule is fetched first. Matches are
							// only cached here, and the filter loop after this block turns them
							// into rows.
							try {
								// Upcomming
								fixtureJson = new MasterMethods()
										.getUpcommingDetails();
								mainObject = new JSONObject(fixtureJson);
								// The schedule sits under query.results, and the series under it
								// holds Schedule.Match.
								resultObj = mainObject.getJSONObject("query")
										.getJSONObject("results");
								try {
									// Match is read as an array first. When the schedule holds one
									// match as a single object, getJSONArray throws and the catch
									// below reads the object instead.
									fixtureJsonArray = resultObj.getJSONObject(
											"Series").getJSONObject("Schedule")
											.getJSONArray("Match");
									for (int k = 0; k < fixtureJsonArray
											.length(); k++) {
										fixtureJsonObject = fixtureJsonArray
												.getJSONObject(k);
										String mid = fixtureJsonObject
												.getString("matchid");
										JSONArray teams = fixtureJsonObject
												.getJSONArray("Team");
										String firstParticipant = "";
										String secondParticipant = "";
										String firstTeamName = "";
										String secondTeamName = "";
										for (int j = 0; j < teams.length(); j++) {
											JSONObject jsonteamObj = teams
													.getJSONObject(j);
											if (j == 0) {

												firstTeamName = jsonteamObj
														.getString("Team");
												firstParticipant = jsonteamObj
														.getString("teamid");
											} else {
												secondTeamName = jsonteamObj
														.getString("Team");
												secondParticipant = jsonteamObj
														.getString("teamid");
											}
										}
										// If both teamids are empty the key uses the feed's Team
										// texts; otherwise both sides go through teamData, even
										// when only one id is empty.
										if (firstParticipant.equals("")
												&& secondParticipant
														.equals("")) {
											matchMap.put(firstTeamName
													+ secondTeamName + mid,
													fixtureJsonObject.toString());
										} else {
											matchMap.put(teamData
													.get(firstParticipant)
													+ teamData
															.get(secondParticipant)
													+ mid,
													fixtureJsonObject.toString());
										}

									}
								} catch (Exception e) {
									// Single-match schedule: the same key is built for the one
									// object. If this also fails, control moves to the ongoing
									// feed below.
									fixtureJsonObject = resultObj
											.getJSONObject("Series")
											.getJSONObject("Schedule")
											.getJSONObject("Match");
									String mid = fixtureJsonObject
											.getString("matchid");
									JSONArray teams = fixtureJsonObject
											.getJSONArray("Team");
									String firstParticipant = "";
									String secondParticipant = "";
									String firstTeamName = "";
									String secondTeamName = "";
									for (int j = 0; j < teams.length(); j++) {
										JSONObject jsonteamObj = teams
												.getJSONObject(j);
										if (j == 0) {

											firstTeamName = jsonteamObj
													.getString("Team");
											firstParticipant = jsonteamObj
													.getString("teamid");
										} else {
											secondTeamName = jsonteamObj
													.getString("Team");
											secondParticipant = jsonteamObj
													.getString("teamid");
										}
									}
									if (firstParticipant.equals("")
											&& secondParticipant.equals("")) {
										matchMap.put(
												firstTeamName + secondTeamName
														+ mid,
												fixtureJsonObject.toString());
									} else {
										matchMap.put(
												teamData.get(firstParticipant)
														+ teamData
																.get(secondParticipant)
														+ mid,
												fixtureJsonObject.toString());
									}

								}
							} catch (Exception e) {
								// Reached when fetching, parsing or walking the upcoming feed
								// fails, including the single-object fallback. The ongoing feed is
								// tried instead.
								try {
									// Ongoing
									fixtureJson = new MasterMethods()
											.getOngoingDetails();
									mainObject = new JSONObject(fixtureJson);
									resultObj = mainObject.getJSONObject(
											"query").getJSONObject("results");
									try {
										fixtureJsonArray = resultObj
												.getJSONObject("Series")
												.getJSONObject("Schedule")
												.getJSONArray("Match");
										for (int k = 0; k < fixtureJsonArray
												.length(); k++) {
											fixtureJsonObject = fixtureJsonArray
													.getJSONObject(k);
											// Only matches whose status is "pre" are cached from
											// the ongoing feed; matches with any other status are
											// left out.
											if (fixtureJsonObject
													.getString("status")
													.equals("pre")) {
												String mid = fixtureJsonObject
														.getString("matchid");
												JSONArray teams = fixtureJsonObject
														.getJSONArray("Team");
												String firstParticipant = "";
												String secondParticipant = "";
												String firstTeamName = "";
												String secondTeamName = "";
												for (int j = 0; j < teams
														.length(); j++) {
													JSONObject jsonteamObj = teams
															.getJSONObject(j);
													if (j == 0) {

														firstTeamName = jsonteamObj
																.getString("Team");
														firstParticipant = jsonteamObj
																.getString("teamid");
													} else {
														secondTeamName = jsonteamObj
																.getString("Team");
														secondParticipant = jsonteamObj
																.getString("teamid");
													}
												}
												if (firstParticipant
														.equals("")
														&& secondParticipant
																.equals("")) {
													matchMap.put(
															firstTeamName
																	+ secondTeamName
																	+ mid,
															fixtureJsonObject
																	.toString());
												} else {
													matchMap.put(
															teamData.get(firstParticipant)
																	+ teamData
																			.get(secondParticipant)
																	+ mid,
															fixtureJsonObject
																	.toString());
												}

											}
										}
									} catch (Exception e2) {
										// Single ongoing match stored as one object: the same
										// "pre" check applies before it is cached.
										fixtureJsonObject = resultObj
												.getJSONObject("Series")
												.getJSONObject("Schedule")
												.getJSONObject("Match");
										if (fixtureJsonObject.getString(
												"status").equals("pre")) {
											String mid = fixtureJsonObject
													.getString("matchid");
											JSONArray teams = fixtureJsonObject
													.getJSONArray("Team");
											String firstParticipant = "";
											String secondParticipant = "";
											String firstTeamName = "";
											String secondTeamName = "";
											for (int j = 0; j < teams.length(); j++) {
												JSONObject jsonteamObj = teams
														.getJSONObject(j);
												if (j == 0) {

													firstTeamName = jsonteamObj
															.getString("Team");
													firstParticipant = jsonteamObj
															.getString("teamid");
												} else {
													secondTeamName = jsonteamObj
															.getString("Team");
													secondParticipant = jsonteamObj
															.getString("teamid");
												}
											}
											if (firstParticipant.equals("")
													&& secondParticipant
															.equals("")) {
												matchMap.put(
														firstTeamName
																+ secondTeamName
																+ mid,
														fixtureJsonObject
																.toString());
											} else {
												matchMap.put(
														teamData.get(firstParticipant)
																+ teamData
																		.get(secondParticipant)
																+ mid,
														fixtureJsonObject
																.toString());
											}
										}
									}

								} catch (Exception ex) {
									// Need to handle exception here
								}

							}
							// Runs over whatever either feed cached. If both feeds failed,
							// matchMap is empty, no rows are added and the UI shows "Fixture Not
							// Available!".
							for (String key : matchMap.keySet()) {
								try {
									fixtureJsonObject = new JSONObject(matchMap
											.get(key));

									// Date Formatter
									String calDateFormat = convertDate(fixtureJsonObject
											.getString("StartDate"));
									SimpleDateFormat toDate = new SimpleDateFormat(
											"dd-MM-yyyy hh:mm aa");
									Date desDate = toDate
											.parse(calDateFormat);

									Calendar desCal = Calendar.getInstance();
									Calendar fromCal = Calendar.getInstance();
									desCal.setTime(desDate);
									fromCal.setTime(enddate);

									// Adding one day to enddate makes the strict before() test
									// include any time on enddate's own day.
									fromCal.add(Calendar.DATE, 1);
									if (desCal.before(fromCal)) {
										HashMap<String, String> childMap = new HashMap<String, String>();
										String mid = fixtureJsonObject
												.getString("matchid");
										childMap.put("status",
												fixtureJsonObject
														.getString("status"));
										childMap.put("matchid",
												fixtureJsonObject
														.getString("matchid"));
										childMap.put("matchno",
												fixtureJsonObject
														.getString("MatchNo"));
										childMap.put(
												"venue",
												fixtureJsonObject
														.getJSONObject("Venue")
														.getString("content"));
										childMap.put(
												"StartDate",
												fixtureJsonObject
														.getString("StartDate"));
										childMap.put(
												"EndDate",
												fixtureJsonObject
														.getString("EndDate"));
										JSONArray teams = fixtureJsonObject
												.getJSONArray("Team");
										String firstParticipant = "";
										String secondParticipant = "";
										String firstTeamName = "";
										String secondTeamName = "";
										for (int j = 0; j < teams.length(); j++) {
											JSONObject jsonteamObj = teams
													.getJSONObject(j);
											if (j == 0) {

												firstTeamName = jsonteamObj
														.getString("Team");
												firstParticipant = jsonteamObj
														.getString("teamid");
											} else {
												secondTeamName = jsonteamObj
														.getString("Team");
												secondParticipant = jsonteamObj
														.getString("teamid");
											}
										}
										if (firstParticipant.equals("")) {
											childMap.put("firstParticipant",
													firstTeamName);
										} else {
											childMap.put("firstParticipant",
													teamData.get(firstParticipant));
										}
										if (secondParticipant.equals("")) {
											childMap.put("secondParticipant",
													secondTeamName);
										} else {
											childMap.put("secondParticipant",
													teamData.get(secondParticipant));
										}

										if (firstParticipant.equals("")
												&& secondParticipant
														.equals("")) {
											matchMap.put(firstTeamName
													+ secondTeamName + mid,
													fixtureJsonObject.toString());
										} else {
											matchMap.put(teamData
													.get(firstParticipant)
													+ teamData
															.get(secondParticipant)
													+ mid,
													fixtureJsonObject.toString());
										}

										// Only rows inside the window reach the list, although the
										// cache keeps every fetched match for later requests.
										globalhash.add(childMap);

									}
								} catch (Exception e) {
									// Need to handle exception here
								}
							}

						}

					} else {

						// Team filter served from the cache, with no network call once any earlier
						// run has filled matchMap.
						if (matchMap.size() != 0) {
							for (String key : matchMap.keySet()) {
								// Keys are built from full team names, so the spinner's full name
								// is found as a substring. For example, "AlphaBeta55" matches both
								// "Alpha" and "Beta".
								if (key.contains(teamName)) {
									// Unlike the seven-day loop, there is no per-entry try here.
									// One bad entry ends the loop, the outer catch empties
									// globalhash and the list shows "Fixture Not Available!".
									fixtureJsonObject = new JSONObject(matchMap
											.get(key));

									HashMap<String, String> childMap = new HashMap<String, String>();
									String mid = fixtureJsonObject
											.getString("matchid");
									childMap.put("status", fixtureJsonObject
											.getString("status"));
									childMap.put("matchid", fixtureJsonObject
											.getString("matchid"));
									childMap.put("matchno", fixtureJsonObject
											.getString("MatchNo"));
									childMap.put("venue", fixtureJsonObject
											.getJSONObject("Venue").getString(
													"content"));
									childMap.put("StartDate", fixtureJsonObject
											.getString("StartDate"));
									childMap.put("EndDate", fixtureJsonObject
											.getString("EndDate"));
									JSONArray teams = fixtureJsonObject
											.getJSONArray("Team");
									String firstParticipant = "";
									String secondParticipant = "";
									String firstTeamName = "";
									String secondTeamName = "";
									for (int j = 0; j < teams.length(); j++) {
										JSONObject jsonteamObj = teams
												.getJSONObject(j);
										if (j == 0) {

											firstTeamName = jsonteamObj
													.getString("Team");
											firstParticipant = jsonteamObj
													.getString("teamid");
										} else {
											secondTeamName = jsonteamObj
													.getString("Team");
											secondParticipant = jsonteamObj
													.getString("teamid");
										}
									}
									if (firstParticipant.equals("")) {
										childMap.put("firstParticipant",
												firstTeamName);
									} else {
										childMap.put("firstParticipant",
												teamData.get(firstParticipant));
									}
									if (secondParticipant.equals("")) {
										childMap.put("secondParticipant",
												secondTeamName);
									} else {
										childMap.put("secondParticipant",
												teamData.get(secondParticipant));
									}

									if (firstParticipant.equals("")
											&& secondParticipant.equals("")) {
										// The put replaces the value under the key being visited,
										// so iterating matchMap's key set is not disturbed.
										matchMap.put(firstTeamName
												+ secondTeamName + mid,
												fixtureJsonObject.toString());
									} else {
										matchMap.put(teamData
												.get(firstParticipant)
												+ teamData
														.get(secondParticipant)
												+ mid,
												fixtureJsonObject.toString());
									}

									globalhash.add(childMap);
								}
							}
						} else {
							// The cache is empty, so the same upcoming-then-ongoing fetch as the
							// seven-day branch fills it before the team filter runs.
							try {
								// Upcomming
								fixtureJson = new MasterMethods()
										.getUpcommingDetails();
								mainObject = new JSONObject(fixtureJson);
								resultObj = mainObject.getJSONObject("query")
										.getJSONObject("results");
								try {
									fixtureJsonArray = resultObj.getJSONObject(
											"Series").getJSONObject("Schedule")
											.getJSONArray("Match");
									for (int k = 0; k < fixtureJsonArray
											.length(); k++) {
										fixtureJsonObject = fixtureJsonArray
												.getJSONObject(k);
										String mid = fixtureJsonObject
												.getString("matchid");
										JSONArray teams = fixtureJsonObject
												.getJSONArray("Team");
										String firstParticipant = "";
										String secondParticipant = "";
										String firstTeamName = "";
										String secondTeamName = "";
										for (int j = 0; j < teams.length(); j++) {
											JSONObject jsonteamObj = teams
													.getJSONObject(j);
											if (j == 0) {

												firstTeamName = jsonteamObj
														.getString("Team");
												firstParticipant = jsonteamObj
														.getString("teamid");
											} else {
												secondTeamName = jsonteamObj
														.getString("Team");
												secondParticipant = jsonteamObj
														.getString("teamid");
											}
										}
										if (firstParticipant.equals("")
												&& secondParticipant
														.equals("")) {
											matchMap.put(firstTeamName
													+ secondTeamName + mid,
													fixtureJsonObject.toString());
										} else {
											matchMap.put(teamData
													.get(firstParticipant)
													+ teamData
															.get(secondParticipant)
													+ mid,
													fixtureJsonObject.toString());
										}

									}
								} catch (Exception e) {
									// Single-match schedule read as an object; the same key rule
									// applies.
									fixtureJsonObject = resultObj
											.getJSONObject("Series")
											.getJSONObject("Schedule")
											.getJSONObject("Match");
									String mid = fixtureJsonObject
											.getString("matchid");
									JSONArray teams = fixtureJsonObject
											.getJSONArray("Team");
									String firstParticipant = "";
									String secondParticipant = "";
									String firstTeamName = "";
									String secondTeamName = "";
									for (int j = 0; j < teams.length(); j++) {
										JSONObject jsonteamObj = teams
												.getJSONObject(j);
										if (j == 0) {

											firstTeamName = jsonteamObj
													.getString("Team");
											firstParticipant = jsonteamObj
													.getString("teamid");
										} else {
											secondTeamName = jsonteamObj
													.getString("Team");
											secondParticipant = jsonteamObj
													.getString("teamid");
										}
									}
									if (firstParticipant.equals("")
											&& secondParticipant.equals("")) {
										matchMap.put(
												firstTeamName + secondTeamName
														+ mid,
												fixtureJsonObject.toString());
									} else {
										matchMap.put(
												teamData.get(firstParticipant)
														+ teamData
																.get(secondParticipant)
														+ mid,
												fixtureJsonObject.toString());
									}

								}
							} catch (Exception e) {
								// The upcoming feed failed, so the ongoing feed is tried and only
								// its "pre" matches are cached.
								try {
									// Ongoing
									fixtureJson = new MasterMethods()
											.getOngoingDetails();
									mainObject = new JSONObject(fixtureJson);
									resultObj = mainObject.getJSONObject(
											"query").getJSONObject("results");
									try {
										fixtureJsonArray = resultObj
												.getJSONObject("Series")
												.getJSONObject("Schedule")
												.getJSONArray("Match");
										for (int k = 0; k < fixtureJsonArray
												.length(); k++) {
											fixtureJsonObject = fixtureJsonArray
													.getJSONObject(k);
											if (fixtureJsonObject
													.getString("status")
													.equals("pre")) {
												String mid = fixtureJsonObject
														.getString("matchid");
												JSONArray teams = fixtureJsonObject
														.getJSONArray("Team");
												String firstParticipant = "";
												String secondParticipant = "";
												String firstTeamName = "";
												String secondTeamName = "";
												for (int j = 0; j < teams
														.length(); j++) {
													JSONObject jsonteamObj = teams
															.getJSONObject(j);
													if (j == 0) {

														firstTeamName = jsonteamObj
																.getString("Team");
														firstParticipant = jsonteamObj
																.getString("teamid");
													} else {
														secondTeamName = jsonteamObj
																.getString("Team");
														secondParticipant = jsonteamObj
																.getString("teamid");
													}
												}
												if (firstParticipant
														.equals("")
														&& secondParticipant
																.equals("")) {
													matchMap.put(
															firstTeamName
																	+ secondTeamName
																	+ mid,
															fixtureJsonObject
																	.toString());
												} else {
													matchMap.put(
															teamData.get(firstParticipant)
																	+ teamData
																			.get(secondParticipant)
																	+ mid,
															fixtureJsonObject
																	.toString());
												}

											}
										}
									} catch (Exception e2) {
										// One ongoing match held as a single object is cached only
										// when its status is "pre".
										fixtureJsonObject = resultObj
												.getJSONObject("Series")
												.getJSONObject("Schedule")
												.getJSONObject("Match");
										if (fixtureJsonObject.getString(
												"status").equals("pre")) {
											String mid = fixtureJsonObject
													.getString("matchid");
											JSONArray teams = fixtureJsonObject
													.getJSONArray("Team");
											String firstParticipant = "";
											String secondParticipant = "";
											String firstTeamName = "";
											String secondTeamName = "";
											for (int j = 0; j < teams.length(); j++) {
												JSONObject jsonteamObj = teams
														.getJSONObject(j);
												if (j == 0) {

													firstTeamName = jsonteamObj
															.getString("Team");
													firstParticipant = jsonteamObj
															.getString("teamid");
												} else {
													secondTeamName = jsonteamObj
															.getString("Team");
													secondParticipant = jsonteamObj
															.getString("teamid");
												}
											}
											if (firstParticipant.equals("")
													&& secondParticipant
															.equals("")) {
												matchMap.put(
														firstTeamName
																+ secondTeamName
																+ mid,
														fixtureJsonObject
																.toString());
											} else {
												matchMap.put(
														teamData.get(firstParticipant)
																+ teamData
																		.get(secondParticipant)
																+ mid,
														fixtureJsonObject
																.toString());
											}
										}
									}

								} catch (Exception ex) {
									// Need to handle exception here
								}

							}
							// Builds this team's rows from the freshly cached matches, in HashMap
							// order.
							for (String key : matchMap.keySet()) {
								if (key.contains(teamName)) {
									fixtureJsonObject = new JSONObject(matchMap
											.get(key));

									HashMap<String, String> childMap = new HashMap<String, String>();
									String mid = fixtureJsonObject
											.getString("matchid");
									childMap.put("status", fixtureJsonObject
											.getString("status"));
									childMap.put("matchid", fixtureJsonObject
											.getString("matchid"));
									childMap.put("matchno", fixtureJsonObject
											.getString("MatchNo"));
									childMap.put("venue", fixtureJsonObject
											.getJSONObject("Venue").getString(
													"content"));
									childMap.put("StartDate", fixtureJsonObject
											.getString("StartDate"));
									childMap.put("EndDate", fixtureJsonObject
											.getString("EndDate"));
									JSONArray teams = fixtureJsonObject
											.getJSONArray("Team");
									String firstParticipant = "";
									String secondParticipant = "";
									String firstTeamName = "";
									String secondTeamName = "";
									for (int j = 0; j < teams.length(); j++) {
										JSONObject jsonteamObj = teams
												.getJSONObject(j);
										if (j == 0) {

											firstTeamName = jsonteamObj
													.getString("Team");
											firstParticipant = jsonteamObj
													.getString("teamid");
										} else {
											secondTeamName = jsonteamObj
													.getString("Team");
											secondParticipant = jsonteamObj
													.getString("teamid");
										}
									}
									if (firstParticipant.equals("")) {
										childMap.put("firstParticipant",
												firstTeamName);
									} else {
										childMap.put("firstParticipant",
												teamData.get(firstParticipant));
									}
									if (secondParticipant.equals("")) {
										childMap.put("secondParticipant",
												secondTeamName);
									} else {
										childMap.put("secondParticipant",
												teamData.get(secondParticipant));
									}

									if (firstParticipant.equals("")
											&& secondParticipant.equals("")) {
										matchMap.put(firstTeamName
												+ secondTeamName + mid,
												fixtureJsonObject.toString());
									} else {
										matchMap.put(teamData
												.get(firstParticipant)
												+ teamData
														.get(secondParticipant)
												+ mid,
												fixtureJsonObject.toString());
									}

									globalhash.add(childMap);
								}
							}

						}
					}
				} else {
					// "All" always fetches, even when matchMap already has entries. Matching keys
					// are overwritten and new matches are added, so the cache only grows here.
					try {
						// Upcomming
						String fixtureJson = new MasterMethods()
								.getUpcommingDetails();
						mainObject = new JSONObject(fixtureJson);
						resultObj = mainObject.getJSONObject("query")
								.getJSONObject("results");
						try {
							fixtureJsonArray = resultObj
									.getJSONObject("Series")
									.getJSONObject("Schedule")
									.getJSONArray("Match");

							// The series id and start date feed the local season table before the
							// rows are built.
							String sersid = resultObj.getJSONObject("Series")
									.getString("SeriesId");
							String sersdate = resultObj
									.getJSONObject("Series").getString(
											"StartDate");
							// For a "yyyy-MM-dd" start date, element 0 is the year part stored
							// with the season.
							String[] sersdate_arr = sersdate.split("-");

							// If any step here throws, control leaves the array path. The catch
							// below then asks for Match as an object, which fails for an array and
							// passes control on to the ongoing feed.
							db.open();
							Cursor seasonDeatils = db
									.getSeasonBySeriesId(sersid);
							// A season row is created only when none exists for this SeriesId, so
							// repeated "All" loads of the same series skip this block.
							if (seasonDeatils.getCount() <= 0) {
								db.updateSeasonMaster();
								db.insertSeasonMaster(sersid,
										sersdate_arr[0],
										"Indian Premier League", "current");
								// The score board is updated with zero values only together with
								// the new season row.
								db.updateScoreBoardByinitialstatus("0", "0",
										"0.000", "0", "0", "0", "0", 0, 0);
							}
							seasonDeatils.close();
							db.close();

							// In the upcoming feed every match becomes a row; no status filter
							// applies here.
							for (int k = 0; k < fixtureJsonArray.length(); k++) {
								fixtureJsonObject = fixtureJsonArray
										.getJSONObject(k);
								HashMap<String, String> childMap = new HashMap<String, String>();

								String mid = fixtureJsonObject
										.getString("matchid");
								childMap.put("status", fixtureJsonObject
										.getString("status"));
								childMap.put("matchid", fixtureJsonObject
										.getString("matchid"));
								childMap.put("matchno", fixtureJsonObject
										.getString("MatchNo"));
								childMap.put(
										"venue",
										fixtureJsonObject
												.getJSONObject("Venue")
												.getString("content"));
								childMap.put(
										"StartDate",
										fixtureJsonObject
												.getString("StartDate"));
								childMap.put(
										"EndDate",
										fixtureJsonObject.getString("EndDate"));
								JSONArray teams = fixtureJsonObject
										.getJSONArray("Team");
								String firstParticipant = "";
								String secondParticipant = "";
								String firstTeamName = "";
								String secondTeamName = "";
								for (int j = 0; j < teams.length(); j++) {
									JSONObject jsonteamObj = teams
											.getJSONObject(j);
									if (j == 0) {

										firstTeamName = jsonteamObj
												.getString("Team");
										firstParticipant = jsonteamObj
												.getString("teamid");
									} else {
										secondTeamName = jsonteamObj
												.getString("Team");
										secondParticipant = jsonteamObj
												.getString("teamid");
									}
								}
								if (firstParticipant.equals("")) {
									childMap.put("firstParticipant",
											firstTeamName);
								} else {
									childMap.put("firstParticipant",
											teamData.get(firstParticipant));
								}
								if (secondParticipant.equals("")) {
									childMap.put("secondParticipant",
											secondTeamName);
								} else {
									childMap.put("secondParticipant",
											teamData.get(secondParticipant));
								}

								if (firstParticipant.equals("")
										&& secondParticipant.equals("")) {
									matchMap.put(
											firstTeamName + secondTeamName + mid,
											fixtureJsonObject.toString());
								} else {
									matchMap.put(teamData
											.get(firstParticipant)
											+ teamData.get(secondParticipant)
											+ mid, fixtureJsonObject.toString());
								}

								globalhash.add(childMap);

							}
						} catch (Exception e) {
							// A single upcoming match: the row is built from the one object, and
							// the season table is not touched on this path.
							fixtureJsonObject = resultObj
									.getJSONObject("Series")
									.getJSONObject("Schedule")
									.getJSONObject("Match");
							HashMap<String, String> childMap = new HashMap<String, String>();
							String mid = fixtureJsonObject
									.getString("matchid");
							childMap.put("status",
									fixtureJsonObject.getString("status"));
							childMap.put("matchid",
									fixtureJsonObject.getString("matchid"));
							childMap.put("matchno",
									fixtureJsonObject.getString("MatchNo"));
							childMap.put("venue", fixtureJsonObject
									.getJSONObject("Venue").getString("content"));
							childMap.put("StartDate", fixtureJsonObject
									.getString("StartDate"));
							childMap.put("EndDate",
									fixtureJsonObject.getString("EndDate"));
							JSONArray teams = fixtureJsonObject
									.getJSONArray("Team");
							String firstParticipant = "";
							String secondParticipant = "";
							String firstTeamName = "";
							String secondTeamName = "";
							for (int j = 0; j < teams.length(); j++) {
								JSONObject jsonteamObj = teams
										.getJSONObject(j);
								if (j == 0) {

									firstTeamName = jsonteamObj
											.getString("Team");
									firstParticipant = jsonteamObj
											.getString("teamid");
								} else {
									secondTeamName = jsonteamObj
											.getString("Team");
									secondParticipant = jsonteamObj
											.getString("teamid");
								}
							}
							if (firstParticipant.equals("")) {
								childMap.put("firstParticipant",
										firstTeamName);
							} else {
								childMap.put("firstParticipant",
										teamData.get(firstParticipant));
							}
							if (secondParticipant.equals("")) {
								childMap.put("secondParticipant",
										secondTeamName);
							} else {
								childMap.put("secondParticipant",
										teamData.get(secondParticipant));
							}

							if (firstParticipant.equals("")
									&& secondParticipant.equals("")) {
								matchMap.put(
										firstTeamName + secondTeamName + mid,
										fixtureJsonObject.toString());
							} else {
								matchMap.put(teamData.get(firstParticipant)
										+ teamData.get(secondParticipant) + mid,
										fixtureJsonObject.toString());
							}

							globalhash.add(childMap);
						}
					} catch (Exception e) {
						// Upcoming failed, so the ongoing feed is used for the full list.
						try {
							// Ongoing
							String fixtureJson = new MasterMethods()
									.getOngoingDetails();
							mainObject = new JSONObject(fixtureJson);
							resultObj = mainObject.getJSONObject("query")
									.getJSONObject("results");
							// The season update has its own try, so a failure there still lets the
							// match rows below be built.
							try {
								String sersid = resultObj.getJSONObject(
										"Series").getString("SeriesId");
								String sersdate = resultObj.getJSONObject(
										"Series").getString("StartDate");
								String[] sersdate_arr = sersdate.split("-");

								db.open();
								Cursor seasonDeatils = db
										.getSeasonBySeriesId(sersid);
								if (seasonDeatils.getCount() <= 0) {
									db.updateSeasonMaster();
									db.insertSeasonMaster(sersid,
											sersdate_arr[0],
											"Indian Premier League",
											"current");
									db.updateScoreBoardByinitialstatus("0", "0",
											"0.000", "0", "0", "0", "0", 0, 0);
								}
								seasonDeatils.close();
								db.close();
							} catch (Exception e3) {

							}
							try{
								fixtureJsonArray = resultObj
										.getJSONObject("Series")
										.getJSONObject("Schedule")
										.getJSONArray("Match");
								for (int k = 0; k < fixtureJsonArray.length(); k++) {
									fixtureJsonObject = fixtureJsonArray
											.getJSONObject(k);
									// Only "pre" matches from the ongoing feed are listed; other
									// statuses are dropped.
									if (fixtureJsonObject.getString("status")
											.equals("pre")) {
										HashMap<String, String> childMap = new HashMap<String, String>();
	
										String mid = fixtureJsonObject
												.getString("matchid");
										childMap.put("status", fixtureJsonObject
												.getString("status"));
										childMap.put("matchid", fixtureJsonObject
												.getString("matchid"));
										childMap.put("matchno", fixtureJsonObject
												.getString("MatchNo"));
										childMap.put("venue", fixtureJsonObject
												.getJSONObject("Venue")
												.getString("content"));
										childMap.put("StartDate", fixtureJsonObject
												.getString("StartDate"));
										childMap.put("EndDate", fixtureJsonObject
												.getString("EndDate"));
										JSONArray teams = fixtureJsonObject
												.getJSONArray("Team");
										String firstParticipant = "";
										String secondParticipant = "";
										String firstTeamName = "";
										String secondTeamName = "";
										for (int j = 0; j < teams.length(); j++) {
											JSONObject jsonteamObj = teams
													.getJSONObject(j);
											if (j == 0) {
	
												firstTeamName = jsonteamObj
														.getString("Team");
												firstParticipant = jsonteamObj
														.getString("teamid");
											} else {
												secondTeamName = jsonteamObj
														.getString("Team");
												secondParticipant = jsonteamObj
														.getString("teamid");
											}
										}
										if (firstParticipant.equals("")) {
											childMap.put("firstParticipant",
													firstTeamName);
										} else {
											childMap.put("firstParticipant",
													teamData.get(firstParticipant));
										}
										if (secondParticipant.equals("")) {
											childMap.put("secondParticipant",
													secondTeamName);
										} else {
											childMap.put("secondParticipant",
													teamData.get(secondParticipant));
										}
	
										if (firstParticipant.equals("")
												&& secondParticipant.equals("")) {
											matchMap.put(
													firstTeamName + secondTeamName
															+ mid,
													fixtureJsonObject.toString());
										} else {
											matchMap.put(
													teamData.get(firstParticipant)
															+ teamData
																	.get(secondParticipant)
															+ mid,
													fixtureJsonObject.toString());
										}
	
										globalhash.add(childMap);
	
									}
								}
							}catch(Exception ex){
								// Reached when Match is a single object or the array walk fails.
								// The one match is listed only if its status is "pre".
								fixtureJsonObject = resultObj
										.getJSONObject("Series")
										.getJSONObject("Schedule")
										.getJSONObject("Match");
								if (fixtureJsonObject.getString("status")
										.equals("pre")) {
									HashMap<String, String> childMap = new HashMap<String, String>();
	
									String mid = fixtureJsonObject
											.getString("matchid");
									childMap.put("status", fixtureJsonObject
											.getString("status"));
									childMap.put("matchid", fixtureJsonObject
											.getString("matchid"));
									childMap.put("matchno", fixtureJsonObject
											.getString("MatchNo"));
									childMap.put("venue", fixtureJsonObject
											.getJSONObject("Venue")
											.getString("content"));
									childMap.put("StartDate", fixtureJsonObject
											.getString("StartDate"));
									childMap.put("EndDate", fixtureJsonObject
											.getString("EndDate"));
									JSONArray teams = fixtureJsonObject
											.getJSONArray("Team");
									String firstParticipant = "";
									String secondParticipant = "";
									String firstTeamName = "";
									String secondTeamName = "";
									for (int j = 0; j < teams.length(); j++) {
										JSONObject jsonteamObj = teams
												.getJSONObject(j);
										if (j == 0) {
	
											firstTeamName = jsonteamObj
													.getString("Team");
											firstParticipant = jsonteamObj
													.getString("teamid");
										} else {
											secondTeamName = jsonteamObj
													.getString("Team");
											secondParticipant = jsonteamObj
													.getString("teamid");
										}
									}
									if (firstParticipant.equals("")) {
										childMap.put("firstParticipant",
												firstTeamName);
									} else {
										childMap.put("firstParticipant",
												teamData.get(firstParticipant));
									}
									if (secondParticipant.equals("")) {
										childMap.put("secondParticipant",
												secondTeamName);
									} else {
										childMap.put("secondParticipant",
												teamData.get(secondParticipant));
									}
	
									if (firstParticipant.equals("")
											&& secondParticipant.equals("")) {
										matchMap.put(
												firstTeamName + secondTeamName
														+ mid,
												fixtureJsonObject.toString());
									} else {
										matchMap.put(
												teamData.get(firstParticipant)
														+ teamData
																.get(secondParticipant)
														+ mid,
												fixtureJsonObject.toString());
									}
	
									globalhash.add(childMap);
	
								}
							}

						} catch (Exception execption) {
							// Both feeds failed, so the cache and the rows are emptied. The nested
							// catch clears globalhash again if clearing matchMap throws.
							try {
								matchMap.clear();
								globalhash.clear();

							} catch (Exception e1) {
								globalhash.clear();
							}
						}
					}
				}
			} catch (Exception e) {
				// Any other failure leaves an empty list, and the runnable below then shows the
				// not-available alert.
				globalhash.clear();
			}

			// The list is updated from inside doInBackground through runOnUiThread. This runnable
			// is queued before onPostExecute, so the adapter is set before the progress dialog is
			// dismissed. It shows this run's list even if a later run has begun a new one.
			final ArrayList<HashMap<String, String>> rows = globalhash;
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Both branches set a new adapter. The empty one clears the previous run's
					// rows from the screen before the alert appears.
					if (rows.size() != 0) {
						fixtureAdapter = new FixtureAdapter(FixtureActivity.this,
								R.layout.fixture_list, rows);
						matchList.setAdapter(fixtureAdapter);
						fixtureAdapter.notifyDataSetChanged();
					} else {

						fixtureAdapter = new FixtureAdapter(FixtureActivity.this,
								R.layout.fixture_list, rows);
						matchList.setAdapter(fixtureAdapter);
						fixtureAdapter.notifyDataSetChanged();
						AlertDialog.Builder adb = new AlertDialog.Builder(
								FixtureActivity.this);
						adb.setMessage("Fixture Not Available!");
						adb.setPositiveButton("OK",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
									}
								});
						adb.show();
					}
				}
			});

			return null;
		}

		// After done in the background, executing the code.

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			// The dialog may already be gone if the user dismissed it with back while the task
			// ran.
			if (pDialog != null && pDialog.isShowing()) {
				pDialog.dismiss();
			}

		}
	}

	/**
	 * Keeps one inflated row's views so a recycled row skips findViewById. tv and ll are fixed at
	 * construction, while the two images are plain fields.
	 */
	private static class Holder {
		public final TextView tv;
		public ImageView alarmImg;
		public final LinearLayout ll;
		public ImageView shareImg;

		private Holder(TextView tv, ImageView imageView, LinearLayout ll,
				ImageView shareImage) {
			this.tv = tv;
			this.alarmImg = imageView;
			this.ll = ll;
			this.shareImg = shareImage;
		}
	}

	TextView text = null;
	ListView list_alarm;

	/**
	 * Binds globalhash rows to the fixture_list layout. Each bind also reads the alarm table for
	 * the row's matchid and wires the reminder and share icons.
	 */
	public class FixtureAdapter extends
			ArrayAdapter<HashMap<String, String>> {

		ArrayList<HashMap<String, String>> myList;

		public FixtureAdapter(Context context, int textViewResourceId,
				ArrayList<HashMap<String, String>> objects) {
			super(context, textViewResourceId, objects);
			// myList is the very list passed in, globalhash, not a copy. The next FixtureTask fills
			// a new list, so this adapter's data stays as it is.
			myList = objects;

		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			// A row is inflated, and the font set, only when the ListView offers nothing to
			// recycle. A recycled row already carries its Holder.
			View row = convertView;
			if (row == null) {
				LayoutInflater inflater = getLayoutInflater();
				row = inflater.inflate(R.layout.fixture_list, parent, false);

				TextView tv = (TextView) row.findViewById(R.id.matchdtls);
				tv.setTypeface(font);
				LinearLayout ll = (LinearLayout) row
						.findViewById(R.id.emptyview);
				ImageView imageView = (ImageView) row.findViewById(R.id.alarm);
				ImageView shareImage = (ImageView) row.findViewById(R.id.share);

				row.setTag(new Holder(tv, imageView, ll, shareImage));
			}

			final Holder h = (Holder) row.getTag();

			final HashMap<String, String> hhmap = myList.get(position);
			// The label "first VS second" is reused in the reminder text and stored with each
			// alarm.
			final String match = hhmap.get("firstParticipant") + " VS "
					+ hhmap.get("secondParticipant");
			h.alarmImg.setVisibility(View.VISIBLE);

			final String matchId = hhmap.get("matchid");

			// The alarm table is queried on every bind to pick the icon: alarm_set when this
			// matchid has any stored alarm, alam_noti otherwise. Both cases must be set because a
			// recycled row still shows the previous match's icon.
			db.open();
			Cursor info = db.getAlarmInfo(matchId);
			if (info.getCount() > 0) {
				h.alarmImg.setBackgroundResource(R.drawable.alarm_set);
			} else {
				h.alarmImg.setBackgroundResource(R.drawable.alam_noti);
			}
			info.close();
			db.close();
			// A new listener on each bind replaces the old one, so a recycled row acts on the
			// match it now shows.
			h.alarmImg.setOnClickListener(new OnClickListener() {

				@SuppressWarnings("deprecation")
				@Override
				public void onClick(View v) {

					// The outer dialog lists this match's alarms and offers the add button. Its
					// no_record text and alarm_list view are stored in the text and list_alarm
					// fields below.
					final Dialog dialog = new Dialog(FixtureActivity.this);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.alarm_list_dialog);

					Button add_btn = (Button) dialog.findViewById(R.id.add_btn);
					add_btn.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							// The inner reminder dialog shadows the outer variable's name, so
							// dismiss in its OK and cancel handlers closes only this inner dialog.
							final Dialog dialog = new Dialog(FixtureActivity.this);
							dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
							dialog.setContentView(R.layout.alerm);

							String matchTime = "";
							try {

								// If StartDate cannot be converted, matchTime stays "" and the
								// label and message show no time.
								matchTime = convertDate(hhmap.get("StartDate")
										.toString());
							} catch (Exception e) {
								// Need to handle exception here
							}

							final TextView datetxt = (TextView) dialog
									.findViewById(R.id.dateandtime);
							datetxt.setTypeface(font);
							try {
								datetxt.setText("Match Time :" + matchTime);
							} catch (Exception e) {
								// Need to handle exception here
							}

							final EditText txtmsg = (EditText) dialog
									.findViewById(R.id.c_txt);
							// Prefilled with the match label and time. The user may edit it, and
							// the edited text is what gets stored.
							txtmsg.setText(match + " " + matchTime);

							Button ok = (Button) dialog
									.findViewById(R.id.btn_ok);
							Button cancel = (Button) dialog
									.findViewById(R.id.btn_cancel);
							final Spinner spinner1 = (Spinner) dialog
									.findViewById(R.id.spr_time1);

							ok.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {

									final String msg = txtmsg.getText()
											.toString();
									Date date = null;
									String dateTime = "";
									try {
										dateTime = convertDate(hhmap.get(
												"StartDate").toString());
										SimpleDateFormat simformatter = new SimpleDateFormat(
												"dd-MM-yyyy hh:mm a");
										date = simformatter.parse(dateTime);
									} catch (Exception e) {
										// Need to handle exception here
									}
									// Items are "None" or "<n> <unit>". The unit "minutes" moves
									// the alarm n minutes before the start, and any other unit
									// moves it n days earlier. For example, "30 minutes" on an
									// 08:00 PM start gives 07:30 PM.
									String s = (String) spinner1
											.getSelectedItem();

									// With "None" nothing is stored and the dialog stays open.
									if (!s.equals("None")) {

										if (s.split(" ")[1].equals("minutes")) {
											int minutes = Integer.parseInt(s
													.split(" ")[0]);
											Calendar c = Calendar.getInstance();
											c.setTime(date);
											c.add(Calendar.MINUTE, -minutes);

											date.setTime(c.getTime().getTime());

										} else {
											int day = Integer.parseInt(s
													.split(" ")[0]);
											Calendar c = Calendar.getInstance();
											c.setTime(date);
											c.add(Calendar.DATE, -day);

											date.setTime(c.getTime().getTime());
										}
										// The current time in milliseconds, cast to int, becomes
										// this alarm's request code. It is stored in the row as
										// the alarm code so AlarmAdapter can pass the same
										// value to CancelAlarm.
										int requestCode = (int) System
												.currentTimeMillis();

										Alarm alarm = new Alarm();
										// The alarm message, request code, adjusted time, match
										// time text, match label and matchid are handed to Alarm
										// in one call.
										alarm.SetAlarm(
												getApplicationContext(), msg,
												requestCode, date, dateTime,
												match, matchId);
										db.open();
										// dayTime is the Date's default toString of the adjusted
										// alarm time, stored alongside the readable match time.
										String dayTime = date.toString();

										long rowId = db.insertAlarmInfo(
												matchId, match, dateTime,
												msg, String.valueOf(requestCode),
												dayTime);
										db.close();
										// A row id above zero counts as a stored alarm; anything
										// else reports failure and leaves the icon as it was.
										if (rowId > 0) {
											// text and list_alarm belong to the outer alarm
											// dialog, which is always open beneath this one, so
											// updating them refreshes that list at once.
											text.setVisibility(View.GONE);
											h.alarmImg
													.setBackgroundResource(R.drawable.alarm_set);
											Toast toast = Toast
													.makeText(
															getApplicationContext(),
															"Reminder successfully set.",
															Toast.LENGTH_LONG);
											toast.show();
											db.open();
											Cursor info = db
													.getAlarmInfo(matchId);
											globalInfo.clear();
											while (info.moveToNext()) {

												HashMap<String, String> alarmRow = new HashMap<String, String>();
												// Cursor columns are read by index: 0 row id, 1
												// match label, 2 match time, 3 message, 4 alarm
												// code.
												String formattedDate = info
														.getString(2);
												// "str" is HTML text that AlarmAdapter renders with
												// Html.fromHtml.
												alarmRow
														.put("str",
																"<font size=5 color=\"#231411\">"
																		+ "Match : "
																		+ "</font>"
																		+ info.getString(1)
																		+ "<br /><font size=5 "
																		+ "color=\"#231411\">"
																		+ "Message : "
																		+ "</font>"
																		+ info.getString(3)
																		+ "<br /><font size=5 "
																		+ "color=\"#231411\">"
																		+ "Match Time : "
																		+ "</font>"
																		+ formattedDate);

												alarmRow.put("alcode",
														info.getString(4));
												alarmRow.put("id",
														info.getString(0));
												alarmRow.put("dateTime",
														info.getString(2));

												globalInfo.add(alarmRow);

											}
											info.close();
											alarmAdapter = new AlarmAdapter(
													FixtureActivity.this,
													R.layout.alarm_list_info,
													globalInfo);
											list_alarm.setAdapter(alarmAdapter);
											alarmAdapter.notifyDataSetChanged();
										} else {
											Toast toast = Toast
													.makeText(
															getApplicationContext(),
															"Reminder set failed.",
															Toast.LENGTH_LONG);
											toast.show();
										}
										// Closes only the inner reminder dialog; the refreshed
										// alarm list stays on screen.
										dialog.dismiss();
									}
								}
							});

							cancel.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {

									dialog.dismiss();
								}
							});

							dialog.show();

						}
					});

					// The alarms are loaded into globalInfo before the dialog is shown, so it
					// opens with its list already filled.
					db.open();
					Cursor info = db.getAlarmInfo(matchId);
					globalInfo.clear();
					text = (TextView) dialog.findViewById(R.id.no_record);
					text.setTypeface(font);
					text.setVisibility(View.GONE);
					list_alarm = (ListView) dialog.findViewById(R.id.alarm_list);
					while (info.moveToNext()) {

						HashMap<String, String> alarmRow = new HashMap<String, String>();
						String formattedDate = info.getString(2);
						alarmRow.put("str", "<font size=5 color=\"#231411\">"
								+ "Match : " + "</font>" + info.getString(1)
								+ "<br /><font size=5 color=\"#231411\">"
								+ "Message : " + "</font>" + info.getString(3)
								+ "<br /><font size=5 color=\"#231411\">"
								+ "Match Time : " + "</font>" + formattedDate);

						alarmRow.put("alcode", info.getString(4));
						alarmRow.put("id", info.getString(0));
						alarmRow.put("dateTime", info.getString(2));

						globalInfo.add(alarmRow);

					}
					// getCount still gives the row total after the loop, so no_record appears only
					// when this match has no alarms.
					if (info.getCount() == 0) {

						text.setVisibility(View.VISIBLE);
					}
					alarmAdapter = new AlarmAdapter(
							FixtureActivity.this, R.layout.alarm_list_info,
							globalInfo);
					list_alarm.setAdapter(alarmAdapter);
					alarmAdapter.notifyDataSetChanged();

					dialog.show();
					info.close();
					db.close();

				}
			});

			final String startdate = new GetDateTime().getFormattedDateTime(hhmap
					.get("StartDate"));
			final String endDate = new GetDateTime()
					.getFormattedDateTime(hhmap.get("EndDate"));

			// Html.fromHtml renders big for the title line and the font and bold tags for the
			// venue and period.
			h.tv.setText(Html.fromHtml("<big>"
					+ hhmap.get("matchno")
					+ " between "
					+ hhmap.get("firstParticipant")
					+ " and "
					+ hhmap.get("secondParticipant")
					+ "</big>"
					+ "<br><br><font color=\"#1c1c1c\"><b>Venue: "
					+ hhmap.get("venue")
					+ "</b></font>"
					+ ""
					+ "<br><br><font color=\"#000000\"><b>Match period from <br>"
					+ startdate
					+ " to <br>"
					+ endDate
					+ "</font</b>"));

			h.shareImg.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String msg = "Match between " + hhmap.get("firstParticipant")
							+ " and " + hhmap.get("secondParticipant") + "\nVenue: "
							+ hhmap.get("venue") + "\nMatch period from "
							+ startdate + " to " + endDate+"\n Try IPLT20 at 'https://play.google.com/store/apps/details?id=in.ralsarel.ipl2012'";
					// ACTION_SEND with text/plain goes through a chooser, so the user picks the
					// receiving app each time.
					Intent shareIntent = new Intent(Intent.ACTION_SEND);
					shareIntent.setType("text/plain");
					shareIntent.putExtra(Intent.EXTRA_TEXT, msg);
					startActivity(Intent.createChooser(shareIntent,
							"Share with"));
				}
			});
			return row;
		}

	}

	/**
	 * Cuts the text at the first '+', swaps 'T' for a space, parses it as 24-hour time and
	 * reformats it. For example, "yyyy-MM-ddT20:30:00+05:30" becomes "dd-MM-yyyy 08:30 PM". Text
	 * without '+' gives indexOf -1, and substring then throws, as does any text that does not fit
	 * the pattern.
	 */
	static public String convertDate(String strD) throws Exception {

		int plusS = strD.indexOf("+");
		strD = strD.substring(0, plusS);

		strD = strD.replace("T", " ");
		/*
		 * fOr example, if the date is "2009-05-21" if the first segment
		 * (2009)represent the year the second segment (05) represents month
		 * third segment (21) represents day
		 */
		SimpleDateFormat from_df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		SimpleDateFormat to_df = new SimpleDateFormat("dd-MM-yyyy hh:mm aa");

		Date date = from_df.parse(strD);

		return to_df.format(date);
	}

	/**
	 * Shows one row per alarm with a delete button. Each call inflates a fresh row and never
	 * reuses convertView.
	 */
	public class AlarmAdapter extends
			ArrayAdapter<HashMap<String, String>> {

		ArrayList<HashMap<String, String>> objects;

		public AlarmAdapter(Context context, int resource,
				ArrayList<HashMap<String, String>> objects) {
			super(context, resource, objects);
			this.objects = objects;
		}

		@Override
		public View getView(final int pos, View convertView, ViewGroup parent) {
			View row = getLayoutInflater().inflate(R.layout.alarm_list_info,
					parent, false);
			TextView text = (TextView) row.findViewById(R.id.text_alarm);

			text.setTypeface(font);

			Button btn = (Button) row.findViewById(R.id.btn_alarm);

			text.setText(Html.fromHtml(objects.get(pos).get("str")));

			// alcode is the int request code saved as text when the reminder was set, and it is
			// parsed back so CancelAlarm gets the same value.
			final int requestCode = Integer.parseInt(objects.get(pos).get(
					"alcode"));
			final String id = objects.get(pos).get("id");
			final String alcode = objects.get(pos).get("alcode");

			btn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					Alarm alarm = new Alarm();
					// The system alarm is cancelled first, and then the stored row is deleted by
					// its id and alarm code.
					alarm.CancelAlarm(getApplicationContext(), requestCode);
					db.open();
					db.deleteFromAlarm(id, alcode);

					Cursor info = db.getAlarmInfo(id);
					globalInfo.clear();
					while (info.moveToNext()) {

						HashMap<String, String> alarmRow = new HashMap<String, String>();
						String formattedDate = info.getString(2);
						alarmRow.put("str", "<font size=5 color=\"#231411\">"
								+ "Match : " + "</font>" + info.getString(1)
								+ "<br /><font size=5 color=\"#231411\">"
								+ "Message : " + "</font>" + info.getString(3)
								+ "<br /><font size=5 color=\"#231411\">"
								+ "Match Time : " + "</font>" + formattedDate);

						alarmRow.put("alcode", info.getString(4));
						alarmRow.put("id", info.getString(0));
						alarmRow.put("dateTime", info.getString(2));

						globalInfo.add(alarmRow);

					}
					info.close();
					db.close();
					alarmAdapter = new AlarmAdapter(FixtureActivity.this,
							R.layout.alarm_list_info, globalInfo);
					list_alarm.setAdapter(alarmAdapter);
					alarmAdapter.notifyDataSetChanged();
					
					// A new FixtureActivity is started and this one finished, so the fixture list
					// and its alarm icons are rebuilt by an instance whose match cache starts
					// empty.
					Intent intent =new Intent(FixtureActivity.this,FixtureActivity.class);
					startActivity(intent);
					finish();

				}
			});
			return row;
		}

	}
}
