/*
 * Shows one live match's score. onCreate binds the views, wires the commentary button, adds a
 * banner only when online with ads enabled, then either starts LiveScoreTask on the match id or
 * shows an alert whose Ok closes the screen. The task parses the scorecard off the UI thread into
 * its own fields plus seriesId and no_of_ins. onPostExecute copies the task's fields into the
 * views on the UI thread. The commentary button reads liveMatchId and seriesId when tapped, so
 * before the task ends it passes an empty series id.
 */
package in.ralsarel.ipl2012;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The live score of one match (extra "live_match_id"): each innings' total, the two batsmen at
 * the crease and the match status, with a button to the full commentary.
 */
public class LiveScoreView extends Activity {
	/**
	 * The number of innings of the match on screen; PastCommentryActivity makes one button for
	 * each.
	 */
	public static int no_of_ins = 0;

	TextView headerTxt, matchName, status;
	/**
	 * Four innings slots and two batsman rows; onPostExecute fills at most that many and ignores
	 * extra parsed entries.
	 */
	TextView[] inningsTxt = new TextView[4];
	TextView[] batsmanTxt = new TextView[2];
	TextView[] batsmanScore = new TextView[2];
	Typeface font;
	AdView adView;
	/**
	 * Stays "" until the task parses the scorecard; the commentary button sends whatever value it
	 * holds at tap time.
	 */
	String liveMatchId = "";
	String seriesId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.scorelive_new);

		font = Typeface.createFromAsset(getAssets(), "Calibri Bold.ttf");
		headerTxt = (TextView) findViewById(R.id.header_txt);
		headerTxt.setText("Live Score");
		headerTxt.setTypeface(font);
		matchName = (TextView) findViewById(R.id.team_naame);
		status = (TextView) findViewById(R.id.text_result);
		inningsTxt[0] = (TextView) findViewById(R.id.ing1);
		inningsTxt[1] = (TextView) findViewById(R.id.ing2);
		inningsTxt[2] = (TextView) findViewById(R.id.ing3);
		inningsTxt[3] = (TextView) findViewById(R.id.ing4);
		batsmanTxt[0] = (TextView) findViewById(R.id.player1_full_name);
		batsmanScore[0] = (TextView) findViewById(R.id.score1);
		batsmanTxt[1] = (TextView) findViewById(R.id.player2_full_name);
		batsmanScore[1] = (TextView) findViewById(R.id.score2);

		// The same id drives the scorecard fetch and is passed on to the commentary screen as
		// "matchid".
		liveMatchId = getIntent().getStringExtra("live_match_id");

		Button commentary = (Button) findViewById(R.id.commentary);
		commentary.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(LiveScoreView.this,
						PastCommentryActivity.class);
				i.putExtra("matchid", liveMatchId);
				i.putExtra("seriesid", seriesId);
				i.putExtra("activityname", "LiveScoreView");
				startActivity(i);
				// This screen closes when commentary opens; the commentary screen's back press
				// starts LiveScoreView again with live_match_id.
				finish();
			}
		});

		if (checkInternetConnection() && CommonUtility.adFlag) {
			adView = new AdView(this, AdSize.SMART_BANNER,
					CommonUtility.publisherid);
			LinearLayout layout = (LinearLayout) findViewById(R.id.adsDisplay);
			layout.addView(adView);
			AdRequest adRequest = new AdRequest();
			adRequest.addTestDevice(CommonUtility.testingDeviceId);
			adView.loadAd(adRequest);
		}

		// Connectivity is checked again here; offline, the alert's Ok finishes the activity and
		// nothing is fetched.
		if (checkInternetConnection()) {
			new LiveScoreTask().execute(liveMatchId);
		} else {
			AlertDialog.Builder adb = new AlertDialog.Builder(LiveScoreView.this);
			adb.setMessage("Please check your internet Connection.Try Again!");
			adb.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					LiveScoreView.this.finish();
				}
			});
			adb.show();
		}
	}

	/**
	 * True only when there is an active network that is both available and connected; no active
	 * network gives false.
	 */
	private boolean checkInternetConnection() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm.getActiveNetworkInfo() != null
				&& cm.getActiveNetworkInfo().isAvailable()
				&& cm.getActiveNetworkInfo().isConnected();
	}

	/**
	 * Fields are written in doInBackground and read in onPostExecute, which AsyncTask runs after
	 * the background step on the UI thread.
	 */
	class LiveScoreTask extends AsyncTask<String, Void, Void> {
		Dialog pDialog;
		String name = "";
		String matchStatus = "";
		ArrayList<String> innings = new ArrayList<String>();
		ArrayList<String[]> batsmen = new ArrayList<String[]>();

		@Override
		protected void onPreExecute() {
			pDialog = new Dialog(LiveScoreView.this,
					android.R.style.Theme_Translucent);
			pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			pDialog.setContentView(R.layout.custom_progress_dialog);
			// The user can dismiss the dialog; the task keeps running, which is why onPostExecute
			// checks isShowing.
			pDialog.setCancelable(true);
			pDialog.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {
			try {
				// The scorecard sits at query.results.Scorecard; any missing key throws to the
				// empty catch at the end, leaving whatever was already parsed.
				JSONObject scorecard = new JSONObject(
						new MasterMethods().getDetailsFrmMatchId(params[0]))
						.getJSONObject("query").getJSONObject("results")
						.getJSONObject("Scorecard");
				name = scorecard.getString("mn");
				seriesId = scorecard.getJSONObject("series").getString("series_id");

				// Team id maps to short name and player id to full name, used to label innings and
				// batsmen.
				HashMap<String, String> shortNames = new HashMap<String, String>();
				HashMap<String, String> players = new HashMap<String, String>();
				JSONArray teams = scorecard.getJSONArray("teams");
				for (int i = 0; i < teams.length(); i++) {
					JSONObject team = teams.getJSONObject(i);
					shortNames.put(team.getString("i"), team.getString("sn"));
					JSONArray squad = team.getJSONArray("squad");
					for (int j = 0; j < squad.length(); j++)
						players.put(squad.getJSONObject(j).getString("i"), squad
								.getJSONObject(j).getString("full"));
				}

				// past_ings is an array, newest innings first, or one object for the first
				// innings.
				JSONArray ings;
				// A lone first innings arrives as an object, so getJSONArray throws and it is
				// wrapped in a one-element array.
				try {
					ings = scorecard.getJSONArray("past_ings");
				} catch (Exception e) {
					ings = new JSONArray().put(scorecard.getJSONObject("past_ings"));
				}
				no_of_ins = ings.length();
				// Walking from the last index gives oldest first: with two innings, k=1 yields
				// "Ing 1 BLR : 77/3 (10.0)" and k=0 yields "Ing 2".
				for (int k = no_of_ins - 1; k >= 0; k--) {
					JSONObject a = ings.getJSONObject(k).getJSONObject("s")
							.getJSONObject("a");
					innings.add("Ing " + (no_of_ins - k) + " "
							+ shortNames.get(a.getString("i")) + " : "
							+ a.getString("r") + "/" + a.getString("w") + " ("
							+ a.getString("o") + ")");
				}

				// Index 0 is the newest innings, so status and batsmen describe the innings in
				// play.
				JSONObject current = ings.getJSONObject(0);
				matchStatus = current.getJSONObject("s").getString("d");
				JSONArray bats = current.getJSONObject("d").getJSONObject("a")
						.getJSONArray("t");
				for (int f = 0; f < bats.length(); f++) {
					JSONObject bat = bats.getJSONObject(f);
					// Only entries marked "Batting" count, scored as runs then balls, e.g. "17
					// (18)".
					if (bat.getString("c").equals("Batting"))
						batsmen.add(new String[] { players.get(bat.getString("i")),
								bat.getString("r") + " (" + bat.getString("b") + ")" });
				}
			} catch (Exception e) {
			}
			// On a parse failure the method still returns normally, so onPostExecute shows partial
			// or empty values.
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Skipped when the user has already dismissed the dialog.
			if (pDialog != null && pDialog.isShowing())
				pDialog.dismiss();
			matchName.setText(name);
			// Bounded by both sizes; unused slots keep the visibility set in the layout.
			for (int i = 0; i < innings.size() && i < inningsTxt.length; i++) {
				inningsTxt[i].setText(innings.get(i));
				inningsTxt[i].setVisibility(View.VISIBLE);
			}
			for (int i = 0; i < batsmen.size() && i < batsmanTxt.length; i++) {
				batsmanTxt[i].setText(batsmen.get(i)[0]);
				batsmanScore[i].setText(batsmen.get(i)[1]);
			}
			status.setText(matchStatus);
			super.onPostExecute(result);
		}
	}
}
