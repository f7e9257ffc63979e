/*
 * Lists the players of one team. onCreate looks up the team name in the local database using the
 * "teamid" extra and shows it as the header. When online and ads are enabled, it loads an
 * interstitial and a banner. When online, it then runs FetchPlayerDetailsTask. The task downloads
 * the team's player JSON through MasterMethods, turns each player into a string map in
 * playerListAl and binds that list to the ListView through LazyAdapter. The activity is also the
 * interstitial's listener and shows the interstitial as soon as it loads.
 */
package in.ralsarel.ipl2012;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.ads.InterstitialAd;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlayerListActivity extends Activity implements AdListener {
	Typeface font;
	DBAdapter db;
	Cursor teamNameCursor;
	String itemteamid = "";
	String teamname = "";
	TextView headerTxt;
	ListView playerList;
	
	LazyAdapter adapter;
	/**
	 * Shared by the task and the adapter. Each map has the keys "playerId", "playerName",
	 * "dateOfBirth" (which holds the age in years from ageInYears), "playerImage" and "role".
	 */
	ArrayList<HashMap<String, String>> playerListAl = new ArrayList<HashMap<String, String>>();
	AdView adView;
	// Interstitial ads
	private InterstitialAd interstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_player_list);
		font = Typeface.createFromAsset(getAssets(), "Calibri Bold.ttf");
		db = new DBAdapter(this);
		itemteamid = getIntent().getStringExtra("teamid");
		db.open();
		teamNameCursor = db.fetchTeamName(itemteamid);
		// If the cursor returns several rows the last name wins. If it returns none, the header
		// stays empty.
		while (teamNameCursor.moveToNext()) {
			teamname = teamNameCursor.getString(0);
		}
		teamNameCursor.close();
		headerTxt = (TextView) findViewById(R.id.header_txt);
		headerTxt.setTypeface(font);
		playerList = (ListView) findViewById(R.id.player_list);
		headerTxt.setText(teamname);
		db.close();
		// start intersticial ads //
		if (checkInternetConnection() && CommonUtility.adFlag == true) {
			// Create the interstitial.
			interstitialAd = new InterstitialAd(this,
					CommonUtility.publisherid);
			// Registering this activity means onReceiveAd is called when the interstitial finishes
			// loading.
			interstitialAd.setAdListener(this);
			// Create ad request.
			AdRequest adRequest = new AdRequest();
			adRequest.addTestDevice(CommonUtility.testingDeviceId);
			// Begin loading your interstitial.
			interstitialAd.loadAd(adRequest);
		}
		// end intersticial ads //
		if (checkInternetConnection() && CommonUtility.adFlag == true) {
			// The banner gets no listener, so onReceiveAd is called only for the interstitial.
			adView = new AdView(this, AdSize.SMART_BANNER,CommonUtility.publisherid);
			LinearLayout layout = (LinearLayout) findViewById(R.id.adsDisplay);
			// Add the adView to it
			layout.addView(adView);
			// Initiate a generic request to load it with an ad
			AdRequest adRequest = new AdRequest();
			adRequest.addTestDevice(CommonUtility.testingDeviceId);
			adView.loadAd(adRequest);
		}
		if (checkInternetConnection()) {
			new FetchPlayerDetailsTask().execute(itemteamid);
		} else {
			AlertDialog.Builder adb = new AlertDialog.Builder(
					PlayerListActivity.this);
			adb.setMessage("Internet connectivity failure.Try again!");
			adb.setPositiveButton("OK", null);
			adb.show();
		}
	}

	class FetchPlayerDetailsTask extends AsyncTask<String, Void, Void> {
		/**
		 * The dialog belongs to the task and is dismissed in onPostExecute.
		 */
		Dialog pDialog;
		String jsonPlayerDetails = "";
		JSONObject totalObject = null;
		JSONArray playerjosnarr = null;
		JSONObject playerjsonObject = null;
		String teamID = "";

		@Override
		protected void onPreExecute() {
			pDialog = new Dialog(PlayerListActivity.this,
					android.R.style.Theme_Translucent);
			pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			pDialog.setContentView(R.layout.custom_progress_dialog);
			pDialog.setCancelable(true);
			pDialog.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {
			try {
				teamID = params[0];
				// Clearing first means a repeated fetch replaces the rows rather than appending to
				// them.
				playerListAl.clear();
				MasterMethods master = new MasterMethods();
				jsonPlayerDetails = master.getPlayerDetails(teamID);
				totalObject = new JSONObject(jsonPlayerDetails);
				playerjosnarr = totalObject.getJSONObject("query").getJSONObject(
						"results").getJSONArray("Player");
				for (int i = 0; i < playerjosnarr.length(); i++) {
					HashMap<String, String> playerMap = new HashMap<String, String>();
					playerjsonObject = playerjosnarr.getJSONObject(i);
					String playerId = playerjsonObject.getString("personid");
					String firstName = "";
					// First name, last name and thumbnail are each optional and default to empty,
					// so a player with no names gets a single space as the name.
					try {
						firstName = playerjsonObject.getJSONObject(
								"PersonalDetails").getString("FirstName");
					} catch (Exception e) {

					}
					String lastName = "";
					try {
						lastName = playerjsonObject.getJSONObject(
								"PersonalDetails").getString("LastName");
					} catch (Exception e) {

					}
					String playerName = firstName + " " + lastName;
					// DateOfBirth and Role are required. If one is missing, the exception reaches
					// the outer catch, which stops the loop but keeps the players already added.
					String dateOfBirth = ageInYears(playerjsonObject
							.getJSONObject("PersonalDetails").getString(
									"DateOfBirth"));
					String playerImage = "";
					try {
						playerImage = playerjsonObject.getJSONObject(
								"PersonalDetails").getString("PlayerThumbImgName");
					} catch (Exception e) {

					}
					String role = playerjsonObject.getString("Role");
					
					playerMap.put("playerId", playerId);
					playerMap.put("playerName", playerName);
					playerMap.put("dateOfBirth", dateOfBirth);
					playerMap.put("playerImage", playerImage);
					playerMap.put("role", role);
					
					playerListAl.add(playerMap);
				}
			} catch (Exception e) {

			}
			// The adapter is created on the UI thread even after a failure, so the list is bound
			// with whatever rows were collected.
			runOnUiThread(new Runnable() {
				public void run() {
					adapter = new LazyAdapter(PlayerListActivity.this,
							playerListAl);
					playerList.setAdapter(adapter);
				}
			});
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (pDialog != null && pDialog.isShowing()) {
				pDialog.dismiss();
			}
			// A failed download or parse leaves no rows; say so rather than show a bare list.
			if (playerListAl.isEmpty()) {
				AlertDialog.Builder adb = new AlertDialog.Builder(PlayerListActivity.this);
				adb.setMessage("Players Not Available!");
				adb.setPositiveButton("OK", null);
				adb.show();
			}
			super.onPostExecute(result);
		}
	}

	@Override
	public void onBackPressed() {
		// finish is called before super.onBackPressed, which would otherwise finish the activity
		// itself.
		finish();
		super.onBackPressed();
	}

	private boolean checkInternetConnection() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm.getActiveNetworkInfo() != null
				&& cm.getActiveNetworkInfo().isAvailable()
				&& cm.getActiveNetworkInfo().isConnected()) {
			return true;
		} else {
			return false;
		}
	}

	// Returns the age in whole years for a date of birth like "yyyy-MM-ddTHH:mm:ss+zone"
	public static String ageInYears(String input) throws Exception {

		// The input must contain "+"; otherwise indexOf returns -1 and substring throws to the
		// caller. For example, "1990-06-15T00:00:00+05:30" becomes "1990-06-15 00:00:00", which is
		// parsed in the device's default time zone.
		input = input.substring(0, input.indexOf("+")).replace("T", " ");
		SimpleDateFormat from_df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date birthDate = from_df.parse(input);
		long dob_milliseconds = birthDate.getTime();
		long current_time_milliseconds = System.currentTimeMillis();
		long duration_milliseconds = current_time_milliseconds
				- dob_milliseconds;
		// The elapsed milliseconds are divided by 86,400,000 to get whole days. Those days are
		// then divided by a flat 365, so leap days are not counted.
		long duration_days = duration_milliseconds / (1000 * 60 * 60 * 24);
		long age_years = duration_days / 365;

		return String.valueOf(age_years);
	}

	/**
	 * The AdListener callbacks other than onReceiveAd are left empty.
	 */
	@Override
	public void onDismissScreen(Ad ad) {

	}

	@Override
	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error) {

	}

	@Override
	public void onLeaveApplication(Ad ad) {

	}

	@Override
	public void onPresentScreen(Ad ad) {

	}

	@Override
	public void onReceiveAd(Ad ad) {
		if (checkInternetConnection() && CommonUtility.adFlag == true) {
			// Identity comparison ensures only the interstitial is shown, and only once it reports
			// ready.
			if (ad == interstitialAd && interstitialAd.isReady()) {
				interstitialAd.show();
			}
		}
	}
}
