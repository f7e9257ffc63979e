/*
 * Shows a season's league standings as a table. A spinner lists seasons read from the local
 * database, and picking one or pressing the sync button starts a LeagueTableTask for that year.
 * The task loads the rows in the background into seven parallel arrays held as activity fields,
 * taking them from the local database or a JSON feed according to the season's status, and
 * rebuilds team-id lookup maps from the database. It then posts a runnable to the UI thread that
 * rebuilds the table from those fields while a progress dialog is up. When a network connection
 * exists and the shared ad flag is set, a banner and an interstitial ad are also requested.
 */
package in.ralsarel.ipl2012;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdRequest.ErrorCode;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.ads.InterstitialAd;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

	/**
	 * Acts as its own AdListener, so the interstitial can be shown from onReceiveAd as soon as it
	 * has loaded.
	 */
	public class LeagueTableActivity extends Activity implements AdListener {

		private TextView headertxt;
		private Spinner spryear;
		/**
		 * Cursor for the stored standings of a finished season; it is opened and closed inside
		 * LeagueTableTask.doInBackground.
		 */
		Cursor pointResult;
		DBAdapter db;
		/**
		 * position through points are parallel arrays, one entry per table row at the same index.
		 * The background task writes them and the UI runnable reads them, so a load must fill all
		 * seven to one length.
		 */
		String[] position;
		String[] team;
		String[] match;
		String[] win;
		String[] lost;
		String[] netrr;
		String[] points;
		/**
		 * Status of each season, at the same index as its year in yearList, so a spinner position
		 * picks both.
		 */
		String[] series_status;
		
		public Button sync_points_table;

		AdView adView;
		private InterstitialAd interstitialAd;

		/**
		 * Years shown in the spinner, in the order the season cursor returns them.
		 */
		List<String> yearList = new ArrayList<String>();
		/**
		 * Year loaded by the sync button; it holds this default until the spinner reports a
		 * selection and overwrites it.
		 */
		String year = "2013";
		
		
		

		LinearLayout tablelayout;
		/**
		 * Maps a team id to its full name; it is cleared and refilled on each load.
		 */
		HashMap<String, String> teamData = new HashMap<String, String>();
		/**
		 * Maps a team id to its short name; the name column of the table reads this map using the
		 * team code from each row.
		 */
		HashMap<String, String> teamDataShort = new HashMap<String, String>();
		Typeface font;
		
		/**
		 * Set from series_status when a year is picked; "post" and "current" choose the data
		 * source in doInBackground.
		 */
		public String season_status = "";

	
	/**
	 * Returns true only when there is an active network that is both available and connected; a
	 * null active network counts as offline.
	 */
	private boolean checkInternetConnection() {  
		  // get Connectivity Manager object to check connection  
		  ConnectivityManager cm =  
		    (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);  

		  // Check for network connections  
		  if (cm.getActiveNetworkInfo() != null  
		    && cm.getActiveNetworkInfo().isAvailable()  
		    && cm.getActiveNetworkInfo().isConnected()) {  
		   return true;  
		  } 
		  else {  
		   return false;  

		  }  
		}  
	  
	

	/**
	 * Builds the screen, requests ads when a network is up and the ad flag is set, fills the
	 * season spinner from the database and wires the spinner and sync button to start loads.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_league_table);
		
	
		
		// Loading Font.

		font = Typeface.createFromAsset(getAssets(), "Calibri Bold.ttf");
		
		
		// The DBAdapter is kept as a field because the background task opens and closes the same
		// instance.
		db = new DBAdapter(this);

		spryear = (Spinner) findViewById(R.id.spryear);
		
		sync_points_table = (Button) findViewById(R.id.sync_pnts_table);
		sync_points_table.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				leaguetablerefresh();
			}
		});

		headertxt = (TextView) findViewById(R.id.header_txt);
		headertxt.setText("League Table");
		headertxt.setTypeface(font);

		tablelayout = (LinearLayout) findViewById(R.id.tablelayout);

		// The banner and the interstitial are gated separately, each on a fresh connectivity check
		// and the shared ad flag.
		if (checkInternetConnection() && CommonUtility.adFlag == true){
			
			adView = new AdView(this, AdSize.SMART_BANNER,
					CommonUtility.publisherid);
			
			// Banner goes into the ads layout
			LinearLayout layout = (LinearLayout) findViewById(R.id.adsDisplay);
			
			// Add the adView to it
			layout.addView(adView);
			
			// Initiate a generic request to load it with an ad
			AdRequest adRequest = new AdRequest();
			adRequest.addTestDevice(CommonUtility.testingDeviceId);
			adView.loadAd(adRequest);

		}
		
		// The listener is set before loading, so onReceiveAd can show the interstitial when it
		// arrives.
		if (checkInternetConnection() && CommonUtility.adFlag == true){
			interstitialAd = new InterstitialAd(this,CommonUtility.publisherid);
			interstitialAd.setAdListener(this);
			AdRequest adRequest = new AdRequest();
			adRequest.addTestDevice(CommonUtility.testingDeviceId);
			interstitialAd.loadAd(adRequest);
		}
		
		// Any failure while reading seasons is swallowed, which leaves yearList empty or partly
		// filled and the spinner with that many entries.
		try{
			
			db.open();
			Cursor seriesDetails = db.fetchSeasonDetails();

			// Sized from the cursor count so series_status has one slot per season row, indexed by
			// j just as yearList is appended.
			series_status = new String[seriesDetails.getCount()];
			int j=0;
			while (seriesDetails.moveToNext()) {

				yearList.add(seriesDetails.getString(seriesDetails.getColumnIndex("year")));
				series_status[j] = seriesDetails.getString(seriesDetails.getColumnIndex("status"));
				j++;
			}
			seriesDetails.close();
			
			db.close();
			}
			catch(Exception e)
			{
				
			}

			// populate the spinner for season years
			ArrayAdapter<String> yearAdapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, yearList);
			yearAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spryear.setAdapter(yearAdapter);
			// Picks the first season; the spinner reports that selection to the listener set
			// below, which starts the first load.
			spryear.setSelection(0);

			spryear.setOnItemSelectedListener(new OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> parent, View view,
						int pos, long id) {

					// The year and its status are read by the same index, so the spinner adapter
					// and series_status must stay in step.
					year = parent.getItemAtPosition(pos).toString();
					season_status = series_status[pos];
					
					if (checkInternetConnection()) {

						// A new task is made for every load, since an AsyncTask instance can run
						// only once.
						new LeagueTableTask().execute(year);
						

					} else {
						AlertDialog.Builder adb = new AlertDialog.Builder(
								LeagueTableActivity.this);
						adb.setMessage("Internet connectivity failure.Try again!");
						adb.setPositiveButton("OK", null);
						adb.show();
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {

				}
			});
		
		
	}
	
	/**
	 * Reloads the currently selected year for the sync button, or shows the same connectivity
	 * alert as the spinner does when offline.
	 */
	public void leaguetablerefresh()
	{
		if (checkInternetConnection()) {

			new LeagueTableTask().execute(year);

		} else {
			AlertDialog.Builder adb = new AlertDialog.Builder(
					LeagueTableActivity.this);
			adb.setMessage("Internet connectivity failure.Try again!");
			adb.setPositiveButton("OK", null);
			adb.show();
		}
	}
	
	/**
	 * Loads one season's rows into the activity's row arrays and team maps, then queues a UI
	 * runnable that rebuilds the table. It reads its data from shared activity fields rather than
	 * returning a result.
	 */
	class LeagueTableTask extends AsyncTask<String, Void, Void> {

		Cursor teamsDtls;
		Dialog pDialog;
		String iplseason = "";
		
		ArrayList<HashMap<String, String>> alhmap = new ArrayList<HashMap<String, String>>();

		@Override
		protected void onPreExecute() {
			// Translucent full-screen dialog with a custom progress layout; it is cancellable, and
			// dismissing it does not stop the task.
			pDialog = new Dialog(LeagueTableActivity.this,
					android.R.style.Theme_Translucent);
			pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			pDialog.setContentView(R.layout.custom_progress_dialog);
			pDialog.setCancelable(true);
			pDialog.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {
			// The maps are cleared first so a failed load does not keep names from the previous
			// season.
			teamData.clear();
			teamDataShort.clear();
			// params[0] is the year passed to execute().
			iplseason = params[0];
			
			try {
				// The database is opened for the whole load and closed in the finally block, even
				// when any step below throws.
				db.open();
				
				
				//1st condition
					if(season_status.equals("post"))
					{
						// Past-season rows come from the local database first; the remote feed is
						// used only when the database has none for this year.
						pointResult = db.fetchpastleaguetable(iplseason);
						// The arrays are sized to the cursor count before the branch, so an empty
						// cursor leaves them at length 0. If the fallback download or parse then
						// fails, they stay empty and the UI shows the not-available alert.
						position = new String[pointResult.getCount()];
						team = new String[pointResult.getCount()];
						match = new String[pointResult.getCount()];
						win = new String[pointResult.getCount()];
						lost = new String[pointResult.getCount()];
						netrr = new String[pointResult.getCount()];
						points = new String[pointResult.getCount()];

						int i = 0;
						if(pointResult.getCount() >0)
						{
							while (pointResult.moveToNext()) {

								// Columns are read by index 2 to 8, so the column order of the
								// fetchpastleaguetable query is relied on here.
								position[i] = pointResult.getString(2);
								team[i] = pointResult.getString(3);
								match[i] = pointResult.getString(4);
								win[i] = pointResult.getString(5);
								lost[i] = pointResult.getString(6);
								netrr[i] = pointResult.getString(7);
								points[i] = pointResult.getString(8);

								i++;

							}
							pointResult.close();
						}
						else
						{
							pointResult.close();
						
								// If the download fails, result stays empty and the JSONObject
								// constructor below throws. The outer catch takes that exception,
								// so the team maps are not loaded for this attempt.
								String result ="";	
								try {
									
									URL url = new URL("http://leaguefeed.example/IPL_LeagueTableJson/leagueTable_Json.html");
									 URLConnection yc = url.openConnection();
									 BufferedReader in = new BufferedReader(
					                            new InputStreamReader(
					                    yc.getInputStream()));
									 StringBuilder response = new StringBuilder();
									 String inputLine;
									 try {
										while ((inputLine = in.readLine()) != null)
											response.append(inputLine);
									 } finally {
										in.close();
									 }

						              result = response.toString();


								} catch (Exception e) {
									
								}

								ArrayList<String> position_al = new ArrayList<String>();
								ArrayList<String> team_al = new ArrayList<String>();
								ArrayList<String> match_al = new ArrayList<String>();
								ArrayList<String> win_al = new ArrayList<String>();
								ArrayList<String> lost_al = new ArrayList<String>();
								ArrayList<String> netrr_al = new ArrayList<String>();
								ArrayList<String> points_al = new ArrayList<String>();

								// This feed has leagueTable at the top level and holds rows for
								// several years, so rows are kept only when their year equals the
								// requested one.
								JSONObject job = new JSONObject(result);
								
								
								org.json.JSONArray jarr = job.getJSONArray("leagueTable");
									
									for (int v = 0; v < jarr.length(); v++) {

								JSONObject jobj = jarr.getJSONObject(v);
								// The year is compared as text, so "2013" matches only "2013"
								// exactly.
								if(jobj.getString("year").equals(iplseason))
								{
								position_al.add(jobj.getString("position"));
								team_al.add(jobj.getString("teamcode"));
								match_al.add(jobj.getString("noofmatch"));
								win_al.add(jobj.getString("matchwon"));
								lost_al.add(jobj.getString("matchlost"));
								netrr_al.add(jobj.getString("netrunrate"));
								points_al.add(jobj.getString("points"));
								}
								
									}

									// The lists are copied into fresh arrays sized by position_al;
									// all seven lists grow together per row, so they share that
									// size.
									position = new String[position_al.size()];
									team = new String[position_al.size()];
									match = new String[position_al.size()];
									win = new String[position_al.size()];
									lost = new String[position_al.size()];
									netrr = new String[position_al.size()];
									points = new String[position_al.size()];

									
									for(int h=0;h<position_al.size();h++)
									{
										position[h] = position_al.get(h);
										team[h] = team_al.get(h);
										match[h] = match_al.get(h);
										win[h] = win_al.get(h);
										lost[h] = lost_al.get(h);
										netrr[h] = netrr_al.get(h);
										points[h] = points_al.get(h);
										
									}
						
						}
						
					}
					//2nd condition
					else if(season_status.equals("current"))
							
					{
							String result ="";	
							try {
								// The current season is always fetched live, with the year passed
								// as a query parameter, and it is not read from or saved to the
								// database.
								URL url = new URL("http://api.leaguefeed.example/create_ipl_league_tables?year="+iplseason);
								 URLConnection yc = url.openConnection();
								 BufferedReader in = new BufferedReader(
				                            new InputStreamReader(
				                    yc.getInputStream()));
								 StringBuilder response = new StringBuilder();
								 String inputLine;
								 try {
									while ((inputLine = in.readLine()) != null)
										response.append(inputLine);
								 } finally {
									in.close();
								 }
					         

					              result = response.toString();
					              
					         

							} catch (Exception e) {
								
							}

							ArrayList<String> position_al = new ArrayList<String>();
							ArrayList<String> team_al = new ArrayList<String>();
							ArrayList<String> match_al = new ArrayList<String>();
							ArrayList<String> win_al = new ArrayList<String>();
							ArrayList<String> lost_al = new ArrayList<String>();
							ArrayList<String> netrr_al = new ArrayList<String>();
							ArrayList<String> points_al = new ArrayList<String>();
							
							try{
							
							JSONObject job = new JSONObject(result);
							
							
							// The current-season response nests its rows under
							// query.results.leagueTable. Any parse error is caught right here, so
							// rows parsed before the error are kept and the table shows that
							// partial list. A row's fields are all read before any list grows, so a row
							// lacking one is left out whole and the lists keep one length.
							org.json.JSONArray jarr = job.getJSONObject("query").getJSONObject("results").getJSONArray("leagueTable");
								
								for (int v = 0; v < jarr.length(); v++) {

							JSONObject jobj = jarr.getJSONObject(v);

							String[] row = { jobj.getString("position"), jobj.getString("teamcode"),
									jobj.getString("noofmatch"), jobj.getString("matchwon"),
									jobj.getString("matchlost"), jobj.getString("netrunrate"),
									jobj.getString("points") };
							position_al.add(row[0]);
							team_al.add(row[1]);
							match_al.add(row[2]);
							win_al.add(row[3]);
							lost_al.add(row[4]);
							netrr_al.add(row[5]);
							points_al.add(row[6]);

								}
							}catch(Exception e){}

								// These arrays are built even when parsing failed, so a failed
								// current-season load yields empty arrays and the not-available
								// alert.
								position = new String[position_al.size()];
								team = new String[position_al.size()];
								match = new String[position_al.size()];
								win = new String[position_al.size()];
								lost = new String[position_al.size()];
								netrr = new String[position_al.size()];
								points = new String[position_al.size()];

								
								for(int h=0;h<position_al.size();h++)
								{
									position[h] = position_al.get(h);
									team[h] = team_al.get(h);
									match[h] = match_al.get(h);
									win[h] = win_al.get(h);
									lost[h] = lost_al.get(h);
									netrr[h] = netrr_al.get(h);
									points[h] = points_al.get(h);
									
								}
								
								
						
					}

				// The team maps are filled after either branch, but they are skipped when an
				// exception escaped the branches above.
				teamsDtls = db.fetchTeamDetails();

				// teamId based on team full name
				while (teamsDtls.moveToNext()) {

					teamData.put(
							teamsDtls.getString(teamsDtls
									.getColumnIndex("teamid")), teamsDtls
									.getString(teamsDtls.getColumnIndex("team_full_name")));
					// teamId based on team short name
					teamDataShort
							.put(teamsDtls.getString(teamsDtls
									.getColumnIndex("teamid")), teamsDtls
									.getString(teamsDtls
											.getColumnIndex("team_short_name")));

				}
				teamsDtls.close();

			} catch (Exception e) {

			} finally {
				db.close();
			}

			// build the table on the UI thread
			runOnUiThread(new Runnable() {

				@Override
				public void run() {

					// Old rows are removed first so that each load replaces the table instead of
					// adding a second one below it.
					tablelayout.removeAllViews();

					final LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					// A fresh table layout is inflated for every load and then added to the
					// container at the end.
					final View inflatedView = inflater.inflate(
							R.layout.tablelayout, null);
					
					TableLayout tl = (TableLayout) inflatedView.findViewById(R.id.point_table);

					// Loops over position.length and indexes the other six arrays with the same k,
					// relying on their equal lengths.
					for (int k = 0; k < position.length; k++) {


						TableRow tr = new TableRow(LeagueTableActivity.this);

						
						tr.setBackgroundColor(Color.parseColor("#ffffff"));

						TableRow.LayoutParams trparams = new TableRow.LayoutParams(
								TableRow.LayoutParams.WRAP_CONTENT,
								TableRow.LayoutParams.WRAP_CONTENT);
						// These are the row's own sizes in pixels; for recognised screen sizes the
						// cells get their own layout params below.
						trparams.height = 50;
						trparams.width = 30;
						trparams.setMargins(2, 2, 2, 2);
						tr.setLayoutParams(trparams);
						tr.setGravity(Gravity.CENTER);

						TextView tv1 = new TextView(LeagueTableActivity.this);

						tv1.setTextColor(Color.BLACK);

						tv1.setGravity(Gravity.CENTER);
						tv1.setTypeface(font);
						tv1.setText(position[k]);

						// Colours the position cell by row index, not by the stored position
						// value: the first four rows each get their own colour and every later row
						// shares one grey.
						if (k == 0) {
							tv1.setBackgroundColor(Color.parseColor("#FF552B"));
						} else if (k == 1) {
							tv1.setBackgroundColor(Color.parseColor("#AAD63A"));
						} else if (k == 2) {
							tv1.setBackgroundColor(Color.parseColor("#4682b4"));
						} else if (k == 3) {
							tv1.setBackgroundColor(Color.parseColor("#787878"));
						} else {
							tv1.setBackgroundColor(Color.parseColor("#BDBDBD"));
						}
						
						LinearLayout ll = new LinearLayout(
								LeagueTableActivity.this);
						ll.setBackgroundColor(Color.parseColor("#eee9e9"));
						ll.setGravity(Gravity.CENTER);
						

						ImageView teamLogo = new ImageView(LeagueTableActivity.this);
						// The logo is found by name as "img_" plus the team code, such as a
						// drawable named img_ followed by that code. getIdentifier returns 0 when
						// no drawable matches, which leaves the logo blank.
						int resId = getResources().getIdentifier(
								"img_" + team[k], "drawable", getPackageName());
						teamLogo.setBackgroundResource(resId);
						teamLogo.setPadding(0, 2, 0, 2);
						
						ll.addView(teamLogo);

						TextView tv2 = new TextView(LeagueTableActivity.this);
						

						tv2.setTextColor(Color.BLACK);

						tv2.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
						tv2.setBackgroundColor(Color.parseColor("#eee9e9"));
						tv2.setTypeface(font);
						// The short name is looked up by team code; a code missing from
						// teamDataShort gives null, which shows as empty text.
						tv2.setText(teamDataShort.get(team[k]));
						

					

						TextView tv3 = new TextView(LeagueTableActivity.this);
						tv3.setTextColor(Color.BLACK);
						
						tv3.setTypeface(font);
						tv3.setBackgroundColor(Color.parseColor("#eee9e9"));
						tv3.setGravity(Gravity.CENTER);
						tv3.setText(match[k]);
						

						

						TextView tv7 = new TextView(LeagueTableActivity.this);
						tv7.setTextColor(Color.BLACK);
						
						tv7.setTypeface(font);
						tv7.setBackgroundColor(Color.parseColor("#eee9e9"));
						
						tv7.setGravity(Gravity.CENTER);
						tv7.setText(points[k]);
						
						
						// The net run rate arrives as text and is reformatted to exactly three
						// decimals. For example, "1.2" becomes "1.200" and "-0.35" becomes
						// "-0.350".
						Float nrr_insrt = Float.parseFloat(netrr[k]);

						// Upto 3 decimal places
						String nrr_insrt_new = new DecimalFormat("0.000")
								.format(nrr_insrt);

						

						TextView tv6 = new TextView(LeagueTableActivity.this);
						tv6.setTextColor(Color.BLACK);
						
						tv6.setTypeface(font);
						tv6.setBackgroundColor(Color.parseColor("#eee9e9"));

						tv6.setGravity(Gravity.CENTER);
						tv6.setText(nrr_insrt_new);

						

						
						TextView tv4 = new TextView(LeagueTableActivity.this);
						tv4.setTextColor(Color.BLACK);
						
						tv4.setTypeface(font);
						tv4.setBackgroundColor(Color.parseColor("#eee9e9"));
						tv4.setGravity(Gravity.CENTER);
						tv4.setText(win[k]);
						

						
						TextView tv5 = new TextView(LeagueTableActivity.this);
						tv5.setTextColor(Color.BLACK);
						
						tv5.setTypeface(font);
						tv5.setBackgroundColor(Color.parseColor("#eee9e9"));
						
						tv5.setGravity(Gravity.CENTER);
						tv5.setText(lost[k]);
						

						

						// The cells are added in the order position, logo, short name, matches,
						// points, net run rate, won, lost, which is not the order they were
						// created in.
						tr.addView(tv1);
						tr.addView(ll);
						tr.addView(tv2);
						tr.addView(tv3);
						tr.addView(tv7);
						tr.addView(tv6);
						tr.addView(tv4);
						tr.addView(tv5);
				
				
				// Cell height, logo size and text size follow the screen size bucket. Large and
				// extra-large screens get 80 px cells and text size 20, normal screens 50 px and
				// 13, small screens 30 px and 13. An undefined size matches none of these, so the
				// cells keep their default sizes.
				if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE)
				{
					
					TableRow.LayoutParams lp = new TableRow.LayoutParams(android.widget.TableRow.LayoutParams.MATCH_PARENT, 80); 
					TableRow.LayoutParams lp_img = new TableRow.LayoutParams(80,80);
					
					tv1.setLayoutParams(lp);
					tv2.setLayoutParams(lp);
					tv3.setLayoutParams(lp);
					tv4.setLayoutParams(lp);
					tv5.setLayoutParams(lp);
					tv6.setLayoutParams(lp);
					tv7.setLayoutParams(lp);
					lp_img.setMargins(0, 1, 0, 1);
					ll.setLayoutParams(lp_img);
					teamLogo.setLayoutParams(lp_img);
					

					tv1.setTextSize(20);
					tv2.setTextSize(20);
					tv3.setTextSize(20);
					tv4.setTextSize(20);
					tv5.setTextSize(20);
					tv6.setTextSize(20);
					tv7.setTextSize(20);
					
					
				}
				
				else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL)
				{
					
					TableRow.LayoutParams lp = new TableRow.LayoutParams(android.widget.TableRow.LayoutParams.MATCH_PARENT, 50); 
					TableRow.LayoutParams lp_img = new TableRow.LayoutParams(50,50);
					tv1.setLayoutParams(lp);
					tv2.setLayoutParams(lp);
					tv3.setLayoutParams(lp);
					tv4.setLayoutParams(lp);
					tv5.setLayoutParams(lp);
					tv6.setLayoutParams(lp);
					tv7.setLayoutParams(lp);
					lp_img.setMargins(0, 1, 0, 1);
					teamLogo.setLayoutParams(lp_img);
					ll.setLayoutParams(lp_img);
					
					

					tv1.setTextSize(13);
					tv2.setTextSize(13);
					tv3.setTextSize(13);
					tv4.setTextSize(13);
					tv5.setTextSize(13);
					tv6.setTextSize(13);
					tv7.setTextSize(13);
					
				}
				
				else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL)
				{
					
					TableRow.LayoutParams lp = new TableRow.LayoutParams(android.widget.TableRow.LayoutParams.MATCH_PARENT, 30); 
					TableRow.LayoutParams lp_img = new TableRow.LayoutParams(30,30);
					tv1.setLayoutParams(lp);
					tv2.setLayoutParams(lp);
					tv3.setLayoutParams(lp);
					tv4.setLayoutParams(lp);
					tv5.setLayoutParams(lp);
					tv6.setLayoutParams(lp);
					tv7.setLayoutParams(lp);
					lp_img.setMargins(0, 1, 0, 1);
					teamLogo.setLayoutParams(lp_img);
					ll.setLayoutParams(lp_img);
					
					

					tv1.setTextSize(13);
					tv2.setTextSize(13);
					tv3.setTextSize(13);
					tv4.setTextSize(13);
					tv5.setTextSize(13);
					tv6.setTextSize(13);
					tv7.setTextSize(13);
					
				}
				
				else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE)
				{
					
					TableRow.LayoutParams lp = new TableRow.LayoutParams(android.widget.TableRow.LayoutParams.MATCH_PARENT, 80); 
					TableRow.LayoutParams lp_img = new TableRow.LayoutParams(80,80);
					tv1.setLayoutParams(lp);
					tv2.setLayoutParams(lp);
					tv3.setLayoutParams(lp);
					tv4.setLayoutParams(lp);
					tv5.setLayoutParams(lp);
					tv6.setLayoutParams(lp);
					tv7.setLayoutParams(lp);
					lp_img.setMargins(0, 1, 0, 1);
					teamLogo.setLayoutParams(lp_img);
					

					tv1.setTextSize(20);
					tv2.setTextSize(20);
					tv3.setTextSize(20);
					tv4.setTextSize(20);
					tv5.setTextSize(20);
					tv6.setTextSize(20);
					tv7.setTextSize(20);
					
				}
						// Each row fills the table's width and wraps its height.
						tl.addView(tr, new TableLayout.LayoutParams(
								TableLayout.LayoutParams.MATCH_PARENT,
								TableLayout.LayoutParams.WRAP_CONTENT));

					}
					

					tablelayout.addView(tl);
					// A failed download or parse leaves no rows; say so rather than show a bare table.
					if (position.length == 0) {
						AlertDialog.Builder adb = new AlertDialog.Builder(
								LeagueTableActivity.this);
						adb.setMessage("League Table Not Available!");
						adb.setPositiveButton("OK", null);
						adb.show();
					}
					

				}
			});

			return null;

		}

		/**
		 * The dialog is dismissed only if it still exists and shows, since the user may already
		 * have cancelled it.
		 */
		@Override
		protected void onPostExecute(Void result) {

			if (pDialog != null && pDialog.isShowing()) {
				pDialog.dismiss();
			}
			super.onPostExecute(result);
		}
		
	}
	
	
	/**
	 * Finishes this activity when Back is pressed, and the default Back handling still runs
	 * afterwards.
	 */
	@Override
	public void onBackPressed() {
		this.finish();
		super.onBackPressed();
	}




	/**
	 * Left empty; the AdListener interface requires it.
	 */
	@Override
	public void onDismissScreen(Ad ad) {
		
	}




	@Override
	public void onFailedToReceiveAd(Ad ad, ErrorCode errorCode) {
		
	}




	@Override
	public void onLeaveApplication(Ad ad) {
		
	}




	@Override
	public void onPresentScreen(Ad ad) {
		
	}




	/**
	 * Runs for ads that report to this listener, which is only the interstitial here. It is shown
	 * only if it is this activity's interstitial and ready, and only while the device is online
	 * with the ad flag set.
	 */
	@Override
	public void onReceiveAd(Ad ad) {
		if (checkInternetConnection() && CommonUtility.adFlag == true){
			
		
		if (ad == interstitialAd) {
			if (interstitialAd.isReady()) {
				interstitialAd.show();
			}
		}
	}
		
	}
	
	}
