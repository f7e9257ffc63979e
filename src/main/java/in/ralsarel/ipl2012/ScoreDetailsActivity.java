/*
 * Shows the scorecard of a finished match. onCreate reads a match summary map and a team-name map
 * from the launching Intent, fills the header, result line and ads, and starts ScorecardTask with
 * the match id when a network is available. ScorecardTask fetches the match JSON through
 * MasterMethods on a worker thread and builds team and player lookup maps. It then fills
 * per-innings lists held in activity fields: batting rows, bowling rows, extras, fall of wickets
 * and short score strings. Last, it posts a Runnable to the main thread that draws one batting
 * table, fall-of-wicket strip and bowling table per innings into contentArea, then the man of the
 * match, innings summary rows and toss text.
 */
package in.ralsarel.ipl2012;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.ads.InterstitialAd;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity is also its own ad listener: onReceiveAd shows the interstitial once it has loaded,
 * and the other callbacks do nothing.
 */
public class ScoreDetailsActivity extends Activity  implements AdListener {

	/**
	 * Typeface read from assets in onCreate and applied to the header texts and, in the drawing
	 * Runnable, to the man-of-the-match and toss views.
	 */
	Typeface font;
	private TextView headerText;
	TextView  tossResult,playBetween,textResult,manOftheMatch,extraText_bat,match_time,match_venue,teamtotal;
	String StartDate="";
	ImageView	team1flag, team2flag;
	LinearLayout contentArea;
	/**
	 * Number of innings the drawing loop renders. It equals the parsed innings count, or the count
	 * of innings whose bowling list was stored when parsing stops part-way.
	 */
	int current_game_no_of_innings=0;
	String totalTeamScore="";
	String ovr="";
    /**
     * Header lines are added only for innings after the first (k != 0), so an entry's index is one
     * less than its innings index.
     */
    ArrayList<String> innings_header_al=new ArrayList<String>();
    /**
     * One map per innings with keys extra, team_total, fow and wicket. Index 0 is added before the
     * innings loop and later ones inside it, so extra.get(sc) lines up with
     * Total_batting_details.get(sc).
     */
    ArrayList<HashMap<String,String>> extra=new ArrayList<HashMap<String,String>>();
	/**
	 * The outer list is indexed by innings in past_ings order. Each inner map is one batting entry
	 * with keys player_name, player_status, player_run, player_played_ball, player_4s, player_6s
	 * and player_strk_rt.
	 */
	ArrayList<ArrayList<HashMap<String, String>>> Total_batting_details=new ArrayList<ArrayList<HashMap<String, String>>>();
	/**
	 * Same innings indexing; each map carries bowler_name, bowler_over, bowler_maidn, bowler_run,
	 * bowler_wckt and bowler_econ. Its size is what current_game_no_of_innings falls back to after
	 * a parse error.
	 */
	ArrayList<ArrayList<HashMap<String, String>>> Total_bowling_details= new ArrayList<ArrayList<HashMap<String, String>>>();
	String matchid="";
	String map_player_id="";
	String map_player_id_sec="";
	String teamid="";
	String fullname="";
	String shortname="";
	String logo="";
	String flag="";
	String player_id;
	String player_photo="";
	String player_fullname="";
	String player_hand="";
	/**
	 * Scratch fields overwritten for each batting entry during the parse, so afterwards they hold
	 * only the last entry read.
	 */
	String map_player_current_batting_condition="";
	String map_player_deceision_taken="";
	String map_player_individual_run_scored="";
	String map_player_ball_taken_to_score="";
	String map_player_six_hit="";
	String map_player_four_hit="";
	String map_player_strike_rate="";
	String live_match_id="";
	String previous_score="";
	String first_innings_team_name_short="";
	String request_page_name="";
	/**
	 * Scratch fields overwritten for each bowling entry, so afterwards they hold only the last
	 * bowler read.
	 */
	String bowler_id="";
	String bowling_over="";
	String bowling_maiden="";
	String bowling_run="";
	String bowling_wicket="";
	String bowling_econ="";
	String bowler_id_sec_inn="";
	String bowling_over_sec_inn="";
	String bowling_econ_sec_inn="";
	String bowling_maiden_sec_inn="";
	String bowling_run_sec_inn="";
	String bowling_wicket_sec_inn="";
	/**
	 * Keyed by "0", "1", and so on, in the order that entries with c equal to Batting or not out
	 * appear in the first past_ings element. Each value has player_id, player_image,
	 * player_fullname, player_score, player_ball_played and batting_status.
	 */
	HashMap<String,HashMap<String,String>> currently_batting_player_details = new HashMap<String,HashMap<String,String>>();
	String[] player_batting = new String[2];	
	String[] player_run_scored = new String[2];
	String[] player_bowl_faced = new String[2];
	String[] player_full_name=new String[2];
	/**
	 * Set to second_inning when past_ings parses as an array, and to first_inning when it parses
	 * as a single object.
	 */
	public String array_signal_for_second_innings="";
	public int currently_batting_ids=0;
	public int currently_batting_ids_sec=0;
	String share_score = "";
	String calling_from = "";
	/**
	 * Innings summary strings, drawn two per row by the Runnable; the array is sized to the
	 * innings count once past_ings is read.
	 */
	String[] previousScore;
	String match_id="";
	private AdView adView;
	private InterstitialAd interstitialAd;  
	public Button shareBtn, smsBtn;
	/**
	 * Match summary taken from the details extra. onCreate calls equals on its result keys, so
	 * those keys must be present.
	 */
	HashMap<String, String> particularDetails=null;
	String getJsonQuery="";
    /**
     * Static, so it outlives this activity. It is set to slot 0 of the team array for the batting
     * team of the first past_ings element.
     */
    static String battingteamName="";
    private ImageView back;
    public static String flag_refresh = "notrefreshed";
	/**
	 * Result sentence composed in onCreate from result_by, result_how and name_of_winning_team.
	 */
	String result="";
	String TAG="OldCrkt";
	Bitmap flag1 = null;
	Bitmap flag2 = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature must be requested before setContentView; Android rejects features
		// requested after the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_score_details);
		
			// Ads load only when a network is up and CommonUtility.adFlag is set. The interstitial
			// reports back through this activity's AdListener methods, and onReceiveAd shows it.
			if(checkInternetConnection()&&CommonUtility.adFlag)  
			{
				// Create the interstitial
				interstitialAd = new InterstitialAd(this,CommonUtility.publisherid);
	
				// Set the Listener for the Ads event
				interstitialAd.setAdListener(this); 
	
				// Initiate a generic request to load it with an ad
				AdRequest adRequest = new AdRequest();
				adRequest.addTestDevice(CommonUtility.testingDeviceId);
				interstitialAd.loadAd(adRequest);
			}
			// The banner goes into the adsDisplay container; SMART_BANNER lets the ad library size
			// it to the screen width.
			if(checkInternetConnection()&&CommonUtility.adFlag ) 
			{
				adView = new AdView(this, AdSize.SMART_BANNER, CommonUtility.publisherid);
				LinearLayout layout = (LinearLayout)findViewById(R.id.adsDisplay);  
				layout.addView(adView);
				AdRequest adRequest = new AdRequest();
				adRequest.addTestDevice(CommonUtility.testingDeviceId);
				adView.loadAd(adRequest); 
			}
			
			// The font asset is read once here and shared by every text view that sets it.
			font = Typeface.createFromAsset(getAssets(),"Calibri Bold.ttf");
	
			//getting ref of the following fields
			tossResult    = (TextView)findViewById(R.id.text_toss_result);
			playBetween   = (TextView)findViewById(R.id.textView_child);
			textResult    = (TextView)findViewById(R.id.text_result);
			manOftheMatch = (TextView)findViewById(R.id.text_mom);
			match_time    = (TextView)findViewById(R.id.header_time);
			match_venue   = (TextView)findViewById(R.id.header_venue);
			
			//setting font to TextViews
			tossResult.setTypeface(font);
			playBetween.setTypeface(font);
			textResult.setTypeface(font);
			manOftheMatch.setTypeface(font);
			match_time.setTypeface(font);
			match_venue.setTypeface(font);
			
			team1flag  	  = (ImageView) findViewById(R.id.img_team1);
			team2flag  	  = (ImageView) findViewById(R.id.img_team2);
			
			headerText=(TextView) findViewById(R.id.header_txt);
			headerText.setTypeface(font);
			headerText.setText("Past Scorecard");
				
			contentArea=(LinearLayout) findViewById(R.id.scroll_layout);
			
			// Both extras are cast unchecked to HashMap<String,String>. particularDetails must not
			// be null, because the next lines read from it directly.
			particularDetails = (HashMap<String, String>) getIntent().getSerializableExtra("details");
			// tmap maps team ids to names. The worker thread reads it to name the toss winner, so
			// it is set before the task starts.
			tmap = (HashMap<String, String>) getIntent().getSerializableExtra("teamarr");
			
			// live_match_id is the key passed to ScorecardTask. An empty value makes the task skip
			// the fetch and the Runnable return before drawing anything.
			live_match_id 	= particularDetails.get("matchid");
			match_time.setText(particularDetails.get("matchno"));
			match_venue.setText("Venue - "+particularDetails.get("venue"));
			playBetween.setText(particularDetails.get("teamname1")+" VS "+particularDetails.get("teamname2"));
			
			TextView resulttxt = (TextView) findViewById(R.id.text_result);
			resulttxt.setTypeface(font);
			String result_by = particularDetails.get("result_by");
			String result_how = particularDetails.get("result_how");
			String name_of_winning_team = particularDetails.get("name_of_winning_team");
			
			// Worked cases: with all three fields empty the result is No Result Available. With
			// result_how innings and result_by 45 it is "<team> won by innings and 45 runs". With
			// result_how wickets and result_by 5 it is "<team> won by 5 wickets".
			if(result_how.equals("") && result_by.equals("") && name_of_winning_team.equals("")){
				result = "No Result Available.";
			}
			else if(result_how.equals("innings")){
				result = name_of_winning_team+" won by innings and "+result_by+" runs";
			}
			else{
				result = name_of_winning_team+" won by "+result_by+" "+result_how;
			}
			
			// For drawn, drew or abandoned the line reads "Match drawn" and so on, in place of the
			// composed result; any other non-empty result_how shows the composed result.
			if(!result_how.equals("")){
				if(result_how.equals("drawn") || result_how.equals("drew") || result_how.equals("abandoned")){
					resulttxt.setText("Match "+result_how);
					}
				else{
					resulttxt.setText(result);
				}
			}
			else{
				// With result_how empty the composed result is shown; it is No Result Available.
				// when the other two fields are empty too.
				if(result_how.equals("drawn") || result_how.equals("drew") || result_how.equals("abandoned")){
					resulttxt.setText("No Result Available.");
				}
				else{
					resulttxt.setText(result);
				}
				
			}
				// The scorecard fetch starts only with a network. Without one, a dialog offers OK,
				// which opens WelcomeActivity without finishing this activity.
				if(checkInternetConnection())
				{
					new ScorecardTask().execute(live_match_id);
				}
				else
				{
					AlertDialog.Builder adb=new AlertDialog.Builder(ScoreDetailsActivity.this);
					adb.setMessage("Internet connectivity failure.Try again!");
					adb.setPositiveButton("OK", new DialogInterface.OnClickListener() {
	
						@Override
						public void onClick(DialogInterface dialog, int id) {
	
							Intent intent = new Intent(getApplicationContext(),WelcomeActivity.class);
							startActivity(intent);
						}
					});
					adb.show();
				}
	
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	/**
	 * Downloads an image over HttpURLConnection on the calling thread, so it must not run on the
	 * main thread. It then squares the image by screen size bucket: 65 px for large and xlarge, 32
	 * px for normal, 24 px for small, and unscaled for any other bucket. Every exception is
	 * swallowed. When decoding yields null, the scaling call throws and null is returned.
	 */
	public Bitmap getBitmap(String url) 
	{
		Bitmap bmp = null;
		try{
			URL imageUrl = new URL(url);
			HttpURLConnection con = (HttpURLConnection)imageUrl.openConnection();
			InputStream is = con.getInputStream();
			bmp = BitmapFactory.decodeStream(is);
			is.close();
			con.disconnect();
	        // Each branch masks screenLayout with SCREENLAYOUT_SIZE_MASK to get the size bucket.
	        // createScaledBitmap with filter false scales without smoothing and ignores the source
	        // aspect ratio.
	        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == 
	                Configuration.SCREENLAYOUT_SIZE_LARGE)
	        {
         	   // on a large screen device ... 
	        	bmp = Bitmap.createScaledBitmap(bmp, 65, 65, false);
	        }
	        else if((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == 
	                Configuration.SCREENLAYOUT_SIZE_NORMAL)
	        {
	        	// on a normal screen device ...
	        	bmp = Bitmap.createScaledBitmap(bmp, 32, 32, false);
	        } 
	        else if ((getResources().getConfiguration().screenLayout
	        		& Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) 
	        {
	        	//  on a small screen device ...
	        	bmp = Bitmap.createScaledBitmap(bmp, 24, 24, false);
	        } 
	        else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == 
	                Configuration.SCREENLAYOUT_SIZE_XLARGE) 
	        {
	       //    on an xlarge screen device ...
	        	bmp = Bitmap.createScaledBitmap(bmp, 65, 65, false);
	        }
		    
		} catch (Exception e) {
		}
		return bmp;
	}
	/**
	 * Takes the match id as its only parameter. onPreExecute shows a progress dialog;
	 * doInBackground fetches, parses and posts the drawing Runnable; onPostExecute dismisses the
	 * dialog.
	 */
	class ScorecardTask extends AsyncTask<String, Void,Void>
	{
		Dialog pDialog;
		String livematchidno = "";
		@Override
		protected void onPreExecute() 
		{
			// Translucent dialog with the custom progress layout. It is cancelable, so back
			// dismisses it without stopping the task.
			pDialog = new Dialog(ScoreDetailsActivity.this, android.R.style.Theme_Translucent);
			pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			pDialog.setContentView(R.layout.custom_progress_dialog);
			pDialog.setCancelable(true);
			pDialog.show();
			super.onPreExecute();
		}
		/**
		 * Parser cursors are kept as fields of the task. The Runnable reads jarray_scorecards
		 * again for the man of the match, so its value must survive past the parse.
		 */
		JSONObject jobj1,jobj_team_details,jobj_logo,jobj_flag,jobj_squad,jobj_hand,json_obj_s_value,json_score_details_obj,json_score_details_obj_SEC_INN;
		JSONArray jarr1,jsquad_arr,json_s_d_a_t_array,json_s_d_o_t_array,jarray_scorecards;
		String s1;
		JSONObject json_s_d_a_t_object;
	    JSONObject json_s_d_o_t_object;
	    JSONObject json_score_details_second_inng_object;
	    JSONArray json_s_d_a_t_sec_inn_jarray;
	    JSONObject json_s_d_a_t_sec_inn_object;
	    JSONArray json_s_d_o_t_sec_inn_jarray;
	    JSONObject json_s_d_o_t_sec_inn_object;
		JSONArray jarr2;
		/**
		 * Lookup maps rebuilt on each run: team id to String[4], player id to String[4], and
		 * player or bowler id to that player's per-match stat array.
		 */
		HashMap<String,Object> h_team_details;
 		HashMap<String,Object> h1_player_details_match;
 		HashMap<String,Object> h1_bowler_details_match;
 		HashMap<String,Object> h1_player_details;
 		
	    @Override
		protected Void doInBackground(String... params) 
		{
			// Only params[0] is used, so execute must be given at least one id.
			livematchidno=params[0];
			
			if(!"".equals(livematchidno))
			{
				// The shared lists are cleared first, so a second run does not append a second
				// copy of every innings.
				Total_batting_details.clear();
				Total_bowling_details.clear();
				innings_header_al.clear();
				extra.clear();
				h_team_details = new HashMap<String,Object>();
				h1_player_details = new HashMap<String,Object>();
				h1_player_details_match = new HashMap<String,Object>();
				h1_bowler_details_match = new HashMap<String,Object>();
				// Any exception below ends parsing silently. The UI then draws the innings that were
				// read in full.
				try{
					// MasterMethods returns the raw response text. The path
					// query.results.Scorecard must exist; otherwise the whole parse stops at this
					// point with nothing stored.
					s1 =  new MasterMethods().getMatchIdDetails(livematchidno);
					
					jobj1 = new JSONObject(s1);
	            	jarr1 = jobj1.getJSONObject("query").getJSONObject("results").getJSONObject("Scorecard").getJSONArray("teams");
	            	
	            	// Builds the team and squad lookups that every later name lookup relies on. An
	            	// id absent from these maps gives a null array, and indexing it ends the
	            	// parse.
	            	for(int i=0;i<jarr1.length();i++)
	            	{
	            		String[] team_details = new String[4]; //to store team details fullname / shortname / logo / flag
	            		
	            		jobj_team_details = jarr1.getJSONObject(i);
	            		teamid = jobj_team_details.getString("i");
	            		fullname = jobj_team_details.getString("fn");
	            		shortname = jobj_team_details.getString("sn");
	            		jobj_logo = jobj_team_details.getJSONObject("logo");
	            		logo = jobj_logo.getString("std");
	            		jobj_flag= jobj_team_details.getJSONObject("flag");
	            		flag = jobj_flag.getString("roundlarge");
	            		
	            		team_details[0] = fullname;
	            		team_details[1] = shortname;
	            		team_details[2] = logo;
	            		team_details[3] = flag;
	            		
	            		// Keyed by the team's i value, so two teams sharing an id would keep only
	            		// the later one.
	            		h_team_details.put(teamid, team_details);
	            		
						//fetching players from jsquad_arr
	            		jsquad_arr = jobj_team_details.getJSONArray("squad");
						for(int j=0; j<jsquad_arr.length();j++)
						{
							String[] player_details = new String[4];//to store player details hand / photo / full name
							
							jobj_squad = jsquad_arr.getJSONObject(j);
							jobj_hand = jobj_squad.getJSONObject("hand");
							
							player_id = jobj_squad.getString("i");
							player_hand = jobj_hand.getString("long");
							// photo is optional; a missing key stores an empty string and does not
							// end the parse.
							try{
							player_photo = jobj_squad.getString("photo");
							}
							catch(Exception e){
								player_photo = "";
							}
							player_fullname = jobj_squad.getString("full");
		            		
		            		player_details[0] = player_hand;
		            		player_details[1] = player_photo;
		            		player_details[2] = player_fullname;
		            		
		            		
		            		h1_player_details.put(player_id, player_details);
		            	}
	            	}
	            	
	            	int no_of_inings=0;
					// past_ings is an array when there are several innings. getJSONArray throws on
					// a single object, and the catch then reads the object form.
					try{	
						jarray_scorecards=jobj1.getJSONObject("query").getJSONObject("results").getJSONObject("Scorecard").getJSONArray("past_ings");
						json_score_details_obj = jarray_scorecards.getJSONObject(0);
		            	array_signal_for_second_innings = "second_inning";
						no_of_inings = jarray_scorecards.length();
						
					}
					catch(Exception e){
						// a single innings comes as an object instead of an array
						json_score_details_obj = jobj1.getJSONObject("query").getJSONObject("results").getJSONObject("Scorecard").getJSONObject("past_ings");
						no_of_inings = 1;
						array_signal_for_second_innings = "first_inning";
					}
					
					// Toss details come from the s.toss block of the first past_ings element. The
					// win id is looked up in tmap, so an id missing there prints null as the team
					// name. A bat value of 1 picks the bat sentence; any other value picks the
					// field sentence.
					String tossWinTeam = tmap.get(json_score_details_obj.getJSONObject("s").getJSONObject("toss").getString("win"));
					String batstat = json_score_details_obj.getJSONObject("s").getJSONObject("toss").getString("bat");
					if(batstat.equals("1")){
						totalToss = tossWinTeam+" won the toss and elected to bat first.";
					}
					else{
						totalToss = tossWinTeam+" won the toss and elected to field first.";
					}
				
				// Set before any innings is stored; the outer catch lowers it if parsing stops
				// part-way.
				current_game_no_of_innings = no_of_inings;
				
				// One slot per innings. Slot 0 is filled below from the first element, and slots 1
				// and up are filled inside the loop.
				previousScore = new String[no_of_inings];
				
	            	//current game status
	            	HashMap<String,String> h1_extra_match = new HashMap<String,String>();
	            	// These values come from the first past_ings element and also feed
	            	// share_score, totalTeamScore, ovr and battingteamName. Index 0 is not re-read
	            	// inside the loop.
	            	String total_run = json_score_details_obj.getJSONObject("s").getJSONObject("a").getString("r");
	            	String over = json_score_details_obj.getJSONObject("s").getJSONObject("a").getString("o");
	        	    String wicket = json_score_details_obj.getJSONObject("s").getJSONObject("a").getString("w");
	        	    String currentRate = json_score_details_obj.getJSONObject("s").getJSONObject("a").getString("cr");
	        	    String battingteamid = json_score_details_obj.getJSONObject("s").getJSONObject("a").getString("i");	    //key to get the batting team's names
	        	    String byes = json_score_details_obj.getJSONObject("s").getJSONObject("a").getString("b");
	        	    String legByes = json_score_details_obj.getJSONObject("s").getJSONObject("a").getString("lb");
	        	    String wide = json_score_details_obj.getJSONObject("s").getJSONObject("a").getString("wd");
	        	    String noball = json_score_details_obj.getJSONObject("s").getJSONObject("a").getString("nb");
	        	    String fowStrcurr = "";
	        	    // Worked example: fw entries with t 35, o 4.2 and t 60, o 8.1 build "35/4.2,
	        	    // 60/8.1, ", and the trim below cuts the final comma and space to give
	        	    // "35/4.2, 60/8.1". A lone fw object takes the catch path; no fw at all leaves
	        	    // the string empty.
	        	    try{
		        	    JSONArray fowarr = json_score_details_obj.getJSONObject("s").getJSONArray("fw");
		        	    if(fowarr!=null){
		        	    	for(int i=0; i<fowarr.length(); i++){
		        	    		JSONObject fowobj = fowarr.getJSONObject(i);
		        	    		String wic = fowobj.getString("o");
		        	    		String run = fowobj.getString("t");
		        	    		fowStrcurr = fowStrcurr + run+ "/"+wic+", ";
		        	    	}
		        	    	}
	        	    }
	        	    catch(Exception e){
	        	    	// a single fall of wicket comes as an object instead of an array
	        	    	try{
	        	    	JSONObject fowobjct = json_score_details_obj.getJSONObject("s").getJSONObject("fw");
	        	    	
	        	    		if(fowobjct!=null){
	        	    			String wic = fowobjct.getString("o");
	           	    			String run = fowobjct.getString("t");
	           	    			fowStrcurr = fowStrcurr + run+ "/"+wic+", ";
	        					
	        	    	}
	        	    	}
	        	    	catch(Exception e1){
	        	    	}
	        	    }
	        	    // The trim runs only on a non-empty string, since substring with an end of -2
	        	    // would throw.
	        	    if(!(fowStrcurr.equals(""))){
	        	    	fowStrcurr = fowStrcurr.substring(0, fowStrcurr.length()-2);
	        	    }
	 					// A batting team id missing from h_team_details gives null here, and the
	 					// index access that follows ends the parse.
	 					String[] get_batting_team_name = (String[]) h_team_details.get(battingteamid);
						
	 					// Example: r 160, w 6 and o 20 give total_score_of_team "160/6 (20)",
	 					// totalTeamScore "160 / 6" and ovr "(20 ovr)". With 2 innings,
	 					// previousScore[0] reads "Ing2 <slot 1> : 160/6 (20)".
	 					total_score_of_team =total_run+"/"+wicket+" ("+over+")";
	 					
	 					// The labels count down. With three innings, slots 0, 1 and 2 read Ing3,
	 					// Ing2 and Ing1, which matches the no_of_inings-k label used inside the
	 					// loop.
	 					previousScore[0] = "Ing"+no_of_inings+" "+get_batting_team_name[1]+" : "+total_run+"/"+wicket+" ("+over+")";
	 					String extraText = "Extras"+"  ( "+ "b "+byes+" , "+"lb "+legByes+" , "+"w "+wide+" , "+"nb "+noball+")";
						
						share_score = "Total Score of "+get_batting_team_name[0]+" : "+total_score_of_team;
						
						totalTeamScore = total_run+" / "+wicket;
						ovr = "("+over+" ovr)";
						battingteamName=get_batting_team_name[0]; 
						
						h1_extra_match.put("extra", extraText);
						h1_extra_match.put("team_total", get_batting_team_name[0]+" : "+total_score_of_team);
						h1_extra_match.put("fow", fowStrcurr);
						h1_extra_match.put("wicket", wicket);
						
						// Scans the first element's d.a.t entries for c equal to Batting or not
						// out. Each such id must be in h1_player_details, since slots 1 and 2 of
						// its array are read.
						JSONArray s_d_a_t_array_for_currently_batting_player = json_score_details_obj.getJSONObject("d").getJSONObject("a").getJSONArray("t");
						int player_count = 0;
						for(int f=0;f<s_d_a_t_array_for_currently_batting_player.length();f++){
							JSONObject jobj = s_d_a_t_array_for_currently_batting_player.getJSONObject(f);
							if(jobj.getString("c").equals("Batting") || jobj.getString("c").equals("not out")){
								HashMap<String,String> current_player = new HashMap<String,String>();
								String[] player_batting_image = (String[]) h1_player_details.get(jobj.getString("i"));
								String[] player_batting_fullname = (String[]) h1_player_details.get(jobj.getString("i"));
								String player_batting__individual_score = jobj.getString("r");
								String player_batting_bowl_played = jobj.getString("b");
								String batting_status = jobj.getString("a");
								//details of a player who is batting or not out
								current_player.put("player_id", jobj.getString("i"));
								current_player.put("player_image", player_batting_image[1]);
								current_player.put("player_fullname", player_batting_fullname[2]);
								current_player.put("player_score",player_batting__individual_score);
								current_player.put("player_ball_played",player_batting_bowl_played);
								current_player.put("batting_status",batting_status);
								//adding the running players info in the HashMap
								currently_batting_player_details.put(""+player_count, current_player);
								player_count++;
								
							}
						}
						// extra index 0 is this first element's map. The loop adds the others from
						// k = 1, which keeps extra in innings order.
						extra.add(h1_extra_match);
						String fowprev = "";
						// Each pass appends exactly one list to Total_batting_details and then one
						// to Total_bowling_details. A failure between the two leaves the batting
						// list one entry longer.
						for(int k=0;k<no_of_inings;k++)//main for loop
						{
							
							ArrayList<HashMap<String, String>> inningswise_batting_details=new ArrayList<HashMap<String,String>>();
							ArrayList<HashMap<String, String>> inningswise_bowling_details=new ArrayList<HashMap<String,String>>();
							// Reset for each innings, so each innings in turn rewrites the
							// two-slot current-batter arrays.
							currently_batting_ids = 0;
							// With a single innings, json_score_details_obj already holds the
							// object form, so it is reassigned from the array only when there are
							// several.
							if(no_of_inings>1){
								json_score_details_obj = jarray_scorecards.getJSONObject(k);
								
							}
							//previous innings score card
							if(k!=0)
							{
								// Each innings after the first repeats the summary parse for its
								// own element. Every path below resets fowprev before rebuilding
								// it, so one innings' list never carries into the next.
								HashMap<String,String> h2_extra_match = new HashMap<String,String>();
								String previous_inings_tot_run = json_score_details_obj.getJSONObject("s").getJSONObject("a").getString("r");
								String previous_inings_over = json_score_details_obj.getJSONObject("s").getJSONObject("a").getString("o");
								String previous_inings_wicket = json_score_details_obj.getJSONObject("s").getJSONObject("a").getString("w");
								String previous_inings_battingteamid = json_score_details_obj.getJSONObject("s").getJSONObject("a").getString("i");
								String prev_byes = json_score_details_obj.getJSONObject("s").getJSONObject("a").getString("b");
			        	    	String prev_legByes = json_score_details_obj.getJSONObject("s").getJSONObject("a").getString("lb");
			        	    	String prev_wide = json_score_details_obj.getJSONObject("s").getJSONObject("a").getString("wd");
			        	    	String prev_noball = json_score_details_obj.getJSONObject("s").getJSONObject("a").getString("nb");
			        	    	JSONArray fowarrprev; String wic; String run;
			        	    	
								String[] previous_inings_get_batting_team_name = (String[]) h_team_details.get(previous_inings_battingteamid);
								// Two formats are built. The header and extras map get "120 / 8 in
								// 20 overs "; the summary strip gets "120 / 8(20)".
								String previous_inings_total_score_of_team = previous_inings_tot_run+" / "+previous_inings_wicket+" in "+previous_inings_over+" overs ";
								String previous_inings_total_score = previous_inings_tot_run+" / "+previous_inings_wicket+"("+previous_inings_over+")";
								// previousScore slot k uses team array slot 1. previous_score
								// accumulates slot 0 names, adding a leading double space for
								// every innings after the first.
								previousScore[k] = "Ing"+(no_of_inings-k)+" "+previous_inings_get_batting_team_name[1]+" : "+previous_inings_total_score+"  ";
								previous_score = previous_score+"  "+previous_inings_get_batting_team_name[0]+" : "+previous_inings_total_score_of_team+"  ";
								String prevExtra = "Extras"+" ( "+ "b "+prev_byes+" , "+"lb "+prev_legByes+" , "+"w "+prev_wide+" , "+"nb "+prev_noball+")";
								
								try{
									fowarrprev = json_score_details_obj.getJSONObject("s").getJSONArray("fw");
			        	    	    if(fowarrprev!=null){
			        	    	    	fowprev = "";
			        	    	    	for(int i=0; i<fowarrprev.length(); i++){
			        	    	    		JSONObject fowobjprev = fowarrprev.getJSONObject(i);
			        	    	    		wic = fowobjprev.getString("o");
			        	    	    		run = fowobjprev.getString("t");
			        	    	    		fowprev = fowprev + run+ "/"+wic+", ";
			        	    	    	}
			        	    	    	}
								}
								catch(Exception e){
	        	    	    	try{
	        	    	    	JSONObject fowobjctprev = json_score_details_obj.getJSONObject("s").getJSONObject("fw");
	        	    	    		fowprev = "";
	        	    	    		if(fowobjctprev!=null){
	        	    	    			wic = fowobjctprev.getString("o");
	           	    	    			run = fowobjctprev.getString("t");
	           	    	    			fowprev = fowprev + run+ "/"+wic+", ";
	        	    					
	        	    	    	}
	        	    	    	}
	        	    	    	catch(Exception e1){
	        	    	    		fowprev = "";
	        	    	    	}
	        	    	    }
	        	    	    if(!(fowprev.equals(""))){
	        	    	    	fowprev = fowprev.substring(0, fowprev.length()-2);
	        	    	    }
								// This is the header entry for innings k, stored at index k-1.
								innings_header_al.add("Total Score of "+previous_inings_get_batting_team_name[0]+" : "+previous_inings_total_score_of_team);
								
								String prev_total = previous_inings_get_batting_team_name[0]+" : "+previous_inings_total_score_of_team;
								h2_extra_match.put("extra", prevExtra);
								h2_extra_match.put("team_total", prev_total);
								h2_extra_match.put("fow", fowprev);
								h2_extra_match.put("wicket", previous_inings_wicket);
								extra.add(h2_extra_match);
							}
							// Each d.a.t entry becomes one row map. h1_player_details_match keeps
							// the stats by player id, so a later innings overwrites an earlier one
							// for the same player.
							json_s_d_a_t_array = json_score_details_obj.getJSONObject("d").getJSONObject("a").getJSONArray("t");
							for(int m=0;m<json_s_d_a_t_array.length();m++)//batting score card
							{
								HashMap<String,String> player_batting_details = new HashMap<String,String>();
								
								String[] player_details_match = new String[9];
								
								try
								{
									json_s_d_a_t_object = json_s_d_a_t_array.getJSONObject(m);
								}
								catch(Exception e)
								{
									e.printStackTrace();
								}
								
								map_player_id = json_s_d_a_t_object.getString("i");
								map_player_current_batting_condition = json_s_d_a_t_object.getString("c");
								// dt is optional; a missing key stores an empty string.
								try{
								map_player_deceision_taken = json_s_d_a_t_object.getString("dt");
								}catch(Exception e){
									map_player_deceision_taken = "";
								}
								
								map_player_individual_run_scored = json_s_d_a_t_object.getString("r");
								map_player_ball_taken_to_score = json_s_d_a_t_object.getString("b");
								map_player_six_hit = json_s_d_a_t_object.getString("six");
								map_player_four_hit = json_s_d_a_t_object.getString("four");
								
								map_player_strike_rate = json_s_d_a_t_object.getString("sr");
								
								// strike rate rounded to two decimals, written with a decimal point
								// whatever the device's locale
								double d = Double.valueOf(map_player_strike_rate.trim());
								DecimalFormat twoDForm = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));
								
								// Example: sr "133.3333" formats to "133.33" and is stored as
								// "133.33"; sr "150" formats to "150" and becomes "150.0" through
								// String.valueOf. A non-numeric sr throws and stops the parse.
								double d_two_decimal = Double.valueOf(twoDForm.format(d));
								
								player_details_match[0] = map_player_current_batting_condition;
								player_details_match[1] = map_player_deceision_taken;
								player_details_match[2] = map_player_individual_run_scored;
								player_details_match[3] = map_player_ball_taken_to_score;
								player_details_match[4] = map_player_six_hit;
								player_details_match[5] = map_player_four_hit;
								player_details_match[6] = String.valueOf(d_two_decimal);
								
								
								// The rounded value replaces the raw one, so the row map below
								// carries the two-decimal form.
								map_player_strike_rate = player_details_match[6];
								
								h1_player_details_match.put(map_player_id, player_details_match);
								
								// player_batting, player_run_scored, player_bowl_faced and
								// player_full_name have two slots each, and currently_batting_ids
								// starts at 0 for each innings, so they hold the two "Batting"
								// entries of the innings read last.
								if(map_player_current_batting_condition.equals("Batting"))
								{
									// The match-details lookup reads the array stored just above
									// under this same id. The squad lookup needs the id to appear
									// in some team's squad.
									player_batting[currently_batting_ids] = map_player_id;
									String[] batsman_details = (String[]) h1_player_details.get(player_batting[currently_batting_ids]);
									String[] batsman_match_details = (String[]) h1_player_details_match.get(player_batting[currently_batting_ids]);//player's individual timeline details
									
									player_run_scored[currently_batting_ids] = batsman_match_details[2];
									player_bowl_faced[currently_batting_ids] = batsman_match_details[3];
									player_full_name[currently_batting_ids] = batsman_details[2];
									
									currently_batting_ids++;
								}
								
								// Entries whose c is the text null get a blank status and blank
								// stats; the player name is still looked up.
								if("null".equals(map_player_current_batting_condition) || map_player_current_batting_condition==null ){
									
									map_player_current_batting_condition="";
									map_player_individual_run_scored="";
									map_player_ball_taken_to_score="";
									map_player_six_hit="";
									map_player_four_hit="";
									map_player_strike_rate="";
									
								}
								
								// The player name comes from slot 2 of the squad array, so an id
								// that is in no squad ends the parse here.
								player_batting_details.put("player_name", ((String[]) h1_player_details.get(map_player_id))[2]);
								player_batting_details.put("player_status",map_player_current_batting_condition );
								player_batting_details.put("player_run", map_player_individual_run_scored);
								player_batting_details.put("player_played_ball",map_player_ball_taken_to_score);
								player_batting_details.put("player_4s", map_player_four_hit);
								player_batting_details.put("player_6s",map_player_six_hit);
								player_batting_details.put("player_strk_rt",map_player_strike_rate);
								
								inningswise_batting_details.add(player_batting_details);
							}
							
							// The innings' batting list is stored before the bowling block, so a
							// bowling failure leaves it here without its bowling partner.
							Total_batting_details.add(inningswise_batting_details);
							
							int bowl_no;
							
							// d.o.t may be an array or, for one bowler, a single object. The catch
							// reads the object form and sets the count to 1.
							try{
								
								json_s_d_o_t_array = json_score_details_obj.getJSONObject("d").getJSONObject("o").getJSONArray("t");
								bowl_no = json_s_d_o_t_array.length();
								
							}catch(Exception e){
								// a single bowler comes as an object instead of an array
								json_s_d_o_t_object = json_score_details_obj.getJSONObject("d").getJSONObject("o").getJSONObject("t");
								bowl_no = 1;
							}
							
							for(int y=0;y<bowl_no;y++)
							{
								HashMap<String,String> player_bowling_details = new HashMap<String,String>();
								
								// The catch path leaves the single bowler in json_s_d_o_t_object,
								// so the per-index fetch runs only when more than one bowler is
								// counted.
								if(bowl_no>1){
								
								try
								{
									json_s_d_o_t_object = json_s_d_o_t_array.getJSONObject(y);
								}
								catch(Exception e)
								{	
									
									
									e.printStackTrace();
								}
								
								}
								bowler_id = json_s_d_o_t_object.getString("i");
								bowling_over = json_s_d_o_t_object.getString("o");
								bowling_maiden = json_s_d_o_t_object.getString("mo");
								bowling_run = json_s_d_o_t_object.getString("r");
								bowling_wicket = json_s_d_o_t_object.getString("w");
								// The sr value goes unchanged into bowler_econ, unlike the batting
								// strike rate, which is rounded.
								bowling_econ = json_s_d_o_t_object.getString("sr");
								
								String[] bowler_details_match = new String[5];
								
								bowler_details_match[0] = bowling_over;
								bowler_details_match[1] = bowling_maiden;
								bowler_details_match[2] = bowling_run;
								bowler_details_match[3] = bowling_wicket;
								bowler_details_match[4] = bowling_econ;
								
								// Keyed by bowler id, so a bowler seen in several innings keeps
								// only the latest figures in this map; each innings' row maps keep
								// their own. The bowler name below comes from squad slot 2, so the
								// bowler's id must be in a squad.
								h1_bowler_details_match.put(bowler_id, bowler_details_match);
								
								//generate output (player details)
								
								
								player_bowling_details.put("bowler_name", ((String[]) h1_player_details.get(bowler_id))[2]);
								player_bowling_details.put("bowler_over", bowling_over);
								player_bowling_details.put("bowler_maidn", bowling_maiden);
								player_bowling_details.put("bowler_run", bowling_run);
								player_bowling_details.put("bowler_wckt",bowling_wicket );
								player_bowling_details.put("bowler_econ",bowling_econ );
								
								inningswise_bowling_details.add(player_bowling_details);
								}
							// Adding the bowling list completes the innings, so
							// Total_bowling_details.size() counts fully stored innings for the
							// catch fallback.
							Total_bowling_details.add(inningswise_bowling_details);
							}
						}
						
				catch(Exception e)
				{
					// Only the innings read in full are drawn.
					current_game_no_of_innings = Total_bowling_details.size();
				}
			}
			
			// Views may only be touched on the main thread, so drawing is posted from the worker.
			// The post comes after all shared fields are written.
			runOnUiThread(new Runnable() 
			{
				@Override
				public void run() {
					TextView manOfMatch = (TextView)findViewById(R.id.text_mom);
					TextView toss = (TextView)findViewById(R.id.text_toss_result);
					
					manOfMatch.setTypeface(font);
					toss.setTypeface(font);
					// Both containers are emptied first, so a repeated run replaces the earlier
					// tables instead of stacking new ones beneath them.
					LinearLayout scard = (LinearLayout) findViewById(R.id.scard);
					scard.removeAllViews();
					contentArea.removeAllViews();
					try
					{
					// An empty match id returns here, leaving both containers empty and skipping
					// the toss and man-of-the-match text.
					if("".equals(live_match_id)){
						return;
					}
						// For each innings, a batting table with its fall-of-wicket strip and then
						// a bowling table are inflated and appended to contentArea in innings
						// order.
						for(int sc = 0; sc<current_game_no_of_innings;sc++){
					
					//batting table layout
					LayoutInflater inflatertable = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
					View inflatedtableView = inflatertable.inflate(R.layout.battingfieldold, null);
					TableLayout tl = (TableLayout) inflatedtableView.findViewById(R.id.point_table1);//batting
					
					extraText_bat = (TextView)inflatedtableView.findViewById(R.id.text_extra);
					teamtotal = (TextView)inflatedtableView.findViewById(R.id.text_totalscore);
					TextView htxt = (TextView)inflatedtableView.findViewById(R.id.htxt);
					// Markers alternate between the fallup and falldown layouts, even indexes
					// above the line and odd ones below. Each shows its run total from the fow
					// string and its wicket number: 1, 2, 3 and so on.
					try{
					// fall of wickets drawn alternately above and below a line
					DisplayMetrics metrics =getResources().getDisplayMetrics() ;
					// Worked example: a 480 px wide screen gives 480 / 1.5 - 40 = 280 px, and with
					// 3 wickets the gap is 280 / (3 * 2 + 4) = 28 px between markers.
					float widthinpx = (float) (metrics.widthPixels/1.5)-40;
					int wicket = Integer.parseInt(extra.get(sc).get("wicket"));
					String fowText = extra.get(sc).get("fow");
					ArrayList<String> runAl = new ArrayList<String>();
					// Splitting "35/4.2, 60/8.1" on commas gives "35/4.2" and " 60/8.1". Only the
					// part before the slash is kept, so the second run keeps its leading space.
					String[] splitStr = fowText.split(",");
					if(!(fowText.equals(""))){
					for(int k=0; k<splitStr.length;k++){
						runAl.add(splitStr[k].split("/")[0]);
					}
					}
					// When the parsed count differs from the wicket count, a notice is shown. If
					// fewer runs than wickets were parsed, runAl.get throws in the loop and the
					// catch below stops adding markers.
					if(runAl.size()!=wicket){
						htxt.setText("*Have some data issues with FOW.");
					}
					
					float gap = (widthinpx/((wicket*2)+4));
					LinearLayout lLayout = (LinearLayout)inflatedtableView.findViewById(R.id.addlayout);
					for (int i = 0;i<wicket; i++) {
						
						 TableRow.LayoutParams lpnn = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT);
						 // The first marker sits flush left, and each later one is pushed right by
						 // gap.
						 if(i==0){
							 lpnn.setMargins(0, 0, 0, 0);
						 }
						 else{
						 lpnn.setMargins((int)gap, 0, 0, 0);
						 }
					    if (i%2 == 0){
					    	LayoutInflater factory = LayoutInflater.from(ScoreDetailsActivity.this);
					    	View image = factory.inflate(R.layout.fallup,null);
					    	image.setLayoutParams(lpnn);
							TextView txt1 = (TextView)image.findViewById(R.id.upimg);
							TextView txt2 = (TextView)image.findViewById(R.id.upcir);
							txt1.setText(runAl.get(i));
							txt2.setText(""+(i+1));
							
					    	lLayout.addView(image);
					    }
					    else{
					    	LayoutInflater factory = LayoutInflater.from(ScoreDetailsActivity.this);
					    	View image = factory.inflate(R.layout.falldown,null);
					    	image.setLayoutParams(lpnn);
							TextView txt1 = (TextView)image.findViewById(R.id.downimg);
							TextView txt2 = (TextView)image.findViewById(R.id.downcir);
							txt1.setText(runAl.get(i));
							txt2.setText(""+(i+1));
							lLayout.addView(image);

					    }
					   
					    
				    }
					}
					catch(Exception e){
						
					}
					
					// The extras and team total text come from the map at the same innings index.
					extraText_bat.setText(extra.get(sc).get("extra"));
					teamtotal.setText(extra.get(sc).get("team_total"));
					
					// x advances by 7 per row, so the seven cell ids are unique within one table:
					// row 0 uses 1 to 7 and row 1 uses 8 to 14.
					int x = 0;
					for(int g=0;g<Total_batting_details.get(sc).size();g++)
					{
						TableRow tr = new TableRow(ScoreDetailsActivity.this);
						
						LinearLayout ll1 = new LinearLayout(ScoreDetailsActivity.this);
						ll1.setBackgroundResource(R.drawable.cell_shape_old);
						TextView tv1 = new TextView(ScoreDetailsActivity.this);
						tv1.setId(x + 1);
						tv1.setTextColor(Color.parseColor("#052048"));
						
						tv1.setPadding(3, 0, 2, 0);
						tv1.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
						tv1.setText(Total_batting_details.get(sc).get(g).get("player_name").toString());
						tv1.setTypeface(null, Typeface.BOLD);
						ll1.addView(tv1);
						
						
						LinearLayout ll = new LinearLayout(ScoreDetailsActivity.this);
						ll.setBackgroundResource(R.drawable.cell_shape_old);
						TextView tv2 = new TextView(ScoreDetailsActivity.this);
						tv2.setId(x + 2);
						tv2.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
						tv2.setTextColor(Color.parseColor("#052048"));
						tv2.setPadding(3, 0, 2, 0);
						tv2.setText(Total_batting_details.get(sc).get(g).get("player_status").toString());
						ll.addView(tv2);
						
						
						
						
						TextView tv3 = new TextView(ScoreDetailsActivity.this);
						tv3.setId(x + 3);
						tv3.setTextColor(Color.parseColor("#052048"));
						tv3.setBackgroundResource(R.drawable.cell_shape_old);
						tv3.setGravity(Gravity.CENTER);
						tv3.setText(Total_batting_details.get(sc).get(g).get("player_run").toString());
												
						
						TextView tv4 = new TextView(ScoreDetailsActivity.this);
						tv4.setId(x + 4);
						tv4.setTextColor(Color.parseColor("#052048"));
						tv4.setBackgroundResource(R.drawable.cell_shape_old);
						tv4.setGravity(Gravity.CENTER);
						tv4.setText(Total_batting_details.get(sc).get(g).get("player_played_ball").toString());
						

						TextView tv5 = new TextView(ScoreDetailsActivity.this);
						tv5.setId(x + 5);
						tv5.setTextColor(Color.parseColor("#052048"));
						tv5.setSingleLine(false);
						tv5.setGravity(Gravity.CENTER);
						tv5.setBackgroundResource(R.drawable.cell_shape_old);
						tv5.setText(Total_batting_details.get(sc).get(g).get("player_4s").toString());	
						
						
						
						TextView tv6 = new TextView(ScoreDetailsActivity.this);
						tv6.setId(x + 6);
						tv6.setBackgroundResource(R.drawable.cell_shape_old);
						tv6.setGravity(Gravity.CENTER);
						tv6.setTextColor(Color.parseColor("#052048"));
						tv6.setText(Total_batting_details.get(sc).get(g).get("player_6s").toString());
						
						
						LinearLayout ll7 = new LinearLayout(ScoreDetailsActivity.this);
						ll7.setBackgroundResource(R.drawable.cell_shape_old);
						TextView tv7 = new TextView(ScoreDetailsActivity.this);
						tv7.setId(x + 7);
						
						tv7.setTextColor(Color.parseColor("#052048"));
						tv7.setGravity(Gravity.CENTER);
						tv7.setSingleLine(false);
						tv7.setText(Total_batting_details.get(sc).get(g).get("player_strk_rt").toString());
						
						ll7.addView(tv7);
						
						// Column order is name, dismissal status, runs, balls, fours, sixes and
						// strike rate. The name, status and strike-rate cells are wrapped in
						// LinearLayouts that carry the cell background.
						tr.addView(ll1);
						tr.addView(ll);
						tr.addView(tv3);
						tr.addView(tv4);
						tr.addView(tv5);
						tr.addView(tv6);
						tr.addView(ll7);
						
						// Cell sizes depend on the screen size bucket and are in raw pixels, while
						// text sizes are in sp. A bucket matching none of the four branches keeps
						// the parameters given when the cells were added.
						if((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) ==
						        Configuration.SCREENLAYOUT_SIZE_LARGE)
						{
							android.widget.TableRow.LayoutParams llp = new android.widget.TableRow.LayoutParams(214, 60);
							android.widget.TableRow.LayoutParams lp = new android.widget.TableRow.LayoutParams(250, 60);
							android.widget.TableRow.LayoutParams lpp = new android.widget.TableRow.LayoutParams(45, 60);
							android.widget.TableRow.LayoutParams lppp = new android.widget.TableRow.LayoutParams(80, 60);
							
							tv1.setLayoutParams(llp);
							tv2.setLayoutParams(lp);
							tv3.setLayoutParams(lpp);
							tv4.setLayoutParams(lpp);
							tv5.setLayoutParams(lpp);
							tv6.setLayoutParams(lpp);
							tv7.setLayoutParams(lppp);
							
							
							tv1.setTextSize(13);
							tv2.setTextSize(13);
							tv3.setTextSize(13);
							tv4.setTextSize(13);
							tv5.setTextSize(13);
							tv6.setTextSize(13);
							tv7.setTextSize(13);
						
							
							
						}
						else
						if((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) ==
						        Configuration.SCREENLAYOUT_SIZE_NORMAL) {
							
							// Normal screens use 95 px for name and status, 20 px for the four
							// count columns and 42 px for strike rate, all 50 px high. The status
							// text is smaller, at 7 sp.
							android.widget.TableRow.LayoutParams lp = new android.widget.TableRow.LayoutParams(95, 50);
							android.widget.TableRow.LayoutParams lpp = new android.widget.TableRow.LayoutParams(95, 50);
							android.widget.TableRow.LayoutParams lppp = new android.widget.TableRow.LayoutParams(20, 50);
							android.widget.TableRow.LayoutParams lpppp = new android.widget.TableRow.LayoutParams(42, 50);
							
							ll.setLayoutParams(lpp);
							ll1.setLayoutParams(lp);
							ll7.setLayoutParams(lpppp);
							tv1.setLayoutParams(lp);
							tv2.setLayoutParams(lpp);
							tv3.setLayoutParams(lppp);
							tv4.setLayoutParams(lppp);
							tv5.setLayoutParams(lppp);
							tv6.setLayoutParams(lppp);
							tv7.setLayoutParams(lpppp);
							
							
							tv1.setTextSize(9);
							tv2.setTextSize(7);
							tv3.setTextSize(9);
							tv4.setTextSize(9);
							tv5.setTextSize(9);
							tv6.setTextSize(9);
							tv7.setTextSize(9);
							
							// A Batting status gets a centered 60 x 25 px box with 6 px margins
							// inside its LinearLayout, which is why it takes
							// LinearLayout.LayoutParams rather than TableRow ones.
							if(Total_batting_details.get(sc).get(g).get("player_status").toString().equals("Batting")){
								LinearLayout.LayoutParams lastTxtParams = new LinearLayout.LayoutParams(60, 25);
								lastTxtParams.setMargins(6, 6, 6, 6);
								tv2.setGravity(Gravity.CENTER);
								tv2.setLayoutParams(lastTxtParams);
							}
							
						}
						else
							if((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) ==
							        Configuration.SCREENLAYOUT_SIZE_SMALL)
							{
								
								// Small screens use a 55 px name, 60 px status, 20 px counts and
								// 29 px strike rate, all 30 px high; a Batting status box is
								// narrowed to 45 px below.
								android.widget.TableRow.LayoutParams lp = new android.widget.TableRow.LayoutParams(55, 30);
								android.widget.TableRow.LayoutParams lpp = new android.widget.TableRow.LayoutParams(60, 30);
								android.widget.TableRow.LayoutParams lppp = new android.widget.TableRow.LayoutParams(20, 30);
								android.widget.TableRow.LayoutParams lpppp = new android.widget.TableRow.LayoutParams(29, 30);
								
								ll.setLayoutParams(lpp);
								ll1.setLayoutParams(lp);
								ll7.setLayoutParams(lpppp);
								tv1.setLayoutParams(lp);
								tv2.setLayoutParams(lpp);
								tv3.setLayoutParams(lppp);
								tv4.setLayoutParams(lppp);
								tv5.setLayoutParams(lppp);
								tv6.setLayoutParams(lppp);
								tv7.setLayoutParams(lpppp);
								
								
								tv1.setTextSize(9);
								tv2.setTextSize(9);
								tv3.setTextSize(9);
								tv4.setTextSize(9);
								tv5.setTextSize(9);
								tv6.setTextSize(9);
								tv7.setTextSize(9);
								
								

								if(Total_batting_details.get(sc).get(g).get("player_status").toString().equals("Batting")){
									LinearLayout.LayoutParams lastTxtParams = new LinearLayout.LayoutParams(45, 25);
									lastTxtParams.setMargins(6, 6, 6, 6);
									tv2.setGravity(Gravity.CENTER);
									tv2.setLayoutParams(lastTxtParams);
								}
								
								
							}
							else
								if((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) ==
								        Configuration.SCREENLAYOUT_SIZE_XLARGE)
								{
									// Cell widths in this branch come from setWidth below.
									android.widget.TableRow.LayoutParams lp = new android.widget.TableRow.LayoutParams(LayoutParams.FILL_PARENT, 60);
									
									android.widget.TableRow.LayoutParams lpp = new android.widget.TableRow.LayoutParams(LayoutParams.FILL_PARENT, 60);
									
									ll.setLayoutParams(lpp);
									ll1.setLayoutParams(lp);
									ll7.setLayoutParams(lp);
									tv1.setLayoutParams(lp);
									tv2.setLayoutParams(lpp);
									tv3.setLayoutParams(lp);
									tv4.setLayoutParams(lp);
									tv5.setLayoutParams(lp);
									tv6.setLayoutParams(lp);
									tv7.setLayoutParams(lp);
									
									// Here the widths are set on the views themselves: 135 px for
									// the name, 190 px for the status and 40 px for each number,
									// each at least 60 px high.
									tv1.setWidth(135);
									tv1.setMinHeight(60);
									tv2.setWidth(190);
									tv2.setMinHeight(60);
									tv3.setWidth(40);
									tv3.setMinHeight(60);
									tv4.setWidth(40);
									tv4.setMinHeight(60);
									tv5.setWidth(40);
									tv5.setMinHeight(60);
									tv6.setWidth(40);
									tv6.setMinHeight(60);
									tv7.setWidth(40);
									tv7.setMinHeight(60);
									
									
									tv1.setTextSize(13);
									tv2.setTextSize(13);
									tv3.setTextSize(13);
									tv4.setTextSize(13);
									tv5.setTextSize(13);
									tv6.setTextSize(13);
									tv7.setTextSize(13);
									
									
								}
						
						// Each row is added at full width so the table stretches across
						// contentArea.
						tl.addView(tr, new TableLayout.LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
						
						x = x + 7;
					}
					
					// The batting view, with its fall-of-wicket strip and totals, goes in before
					// the bowling view of the same innings.
					contentArea.addView(inflatedtableView);
				
					
				//bowling
					
					LayoutInflater inflatertablebowling = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
					// Bowling columns are name, overs, maidens, runs, wickets and the bowler's sr
					// value. d advances by 6 per row, so ids are unique within one table.
					View inflatedtableViewBowling = inflatertablebowling.inflate(R.layout.bowlingfieldold, null);
					TableLayout t2 = (TableLayout) inflatedtableViewBowling.findViewById(R.id.point_table1_b);
					
					int d = 0;
					for(int h = 0;h<Total_bowling_details.get(sc).size();h++)
					{
						
						TableRow tr1 = new TableRow(ScoreDetailsActivity.this);
						
						LinearLayout ll1 = new LinearLayout(ScoreDetailsActivity.this);
						ll1.setBackgroundResource(R.drawable.cell_shape_old);
						TextView tv1 = new TextView(ScoreDetailsActivity.this);
						tv1.setId(d + 1);
						tv1.setTextColor(Color.parseColor("#052048"));
						tv1.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);

						tv1.setPadding(6, 0, 0, 0);
						tv1.setSingleLine(false);
						tv1.setText(Total_bowling_details.get(sc).get(h).get("bowler_name").toString());
						tv1.setTypeface(null, Typeface.BOLD);	
						
						ll1.addView(tv1);
						TextView tv2 = new TextView(ScoreDetailsActivity.this);
						tv2.setId(d + 2);
						tv2.setTextColor(Color.parseColor("#052048"));
						tv2.setGravity(Gravity.CENTER);
						tv2.setBackgroundResource(R.drawable.cell_shape_old);
						tv2.setText(Total_bowling_details.get(sc).get(h).get("bowler_over").toString());
						

						TextView tv3 = new TextView(ScoreDetailsActivity.this);
						tv3.setId(d + 3);
						tv3.setBackgroundResource(R.drawable.cell_shape_old);
						tv3.setTextColor(Color.parseColor("#052048"));
						tv3.setGravity(Gravity.CENTER);
						tv3.setText(Total_bowling_details.get(sc).get(h).get("bowler_maidn").toString());
						
						
						
						TextView tv4 = new TextView(ScoreDetailsActivity.this);
						tv4.setId(d + 4);
						tv4.setTextColor(Color.parseColor("#052048"));
						tv4.setBackgroundResource(R.drawable.cell_shape_old);
						tv4.setGravity(Gravity.CENTER);
						tv4.setText(Total_bowling_details.get(sc).get(h).get("bowler_run").toString());
						
						
						TextView tv5 = new TextView(ScoreDetailsActivity.this);
						tv5.setId(d + 5);
						tv5.setTextColor(Color.parseColor("#052048"));
						tv5.setBackgroundResource(R.drawable.cell_shape_old);
						tv5.setGravity(Gravity.CENTER);
						tv5.setText(Total_bowling_details.get(sc).get(h).get("bowler_wckt").toString());	
						
						
						TextView tv6 = new TextView(ScoreDetailsActivity.this);
						tv6.setId(d + 6);
						tv6.setTextColor(Color.parseColor("#052048"));
						tv6.setBackgroundResource(R.drawable.cell_shape_old);
						tv6.setGravity(Gravity.CENTER);
						tv6.setText(Total_bowling_details.get(sc).get(h).get("bowler_econ").toString());
						
						tr1.addView(ll1);
						tr1.addView(tv2);
						tr1.addView(tv3);
						tr1.addView(tv4);
						tr1.addView(tv5);
						tr1.addView(tv6);
						// The row is attached before it is sized. setLayoutParams on an attached
						// view requests a new layout, so the sizes set below still apply.
						t2.addView(tr1, new TableLayout.LayoutParams(
								LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
						d = d + 6;
						
						if((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) ==
						        Configuration.SCREENLAYOUT_SIZE_LARGE)
						{
							android.widget.TableRow.LayoutParams lp = new android.widget.TableRow.LayoutParams(LayoutParams.FILL_PARENT, 60);
							
							ll1.setLayoutParams(lp);
							tv1.setLayoutParams(lp);
							tv2.setLayoutParams(lp);
							tv3.setLayoutParams(lp);
							tv4.setLayoutParams(lp);
							tv5.setLayoutParams(lp);
							tv6.setLayoutParams(lp);
							
							
							// Large screens use fill-parent parameters with explicit widths: 230
							// px for the name and 60 px for each number, each at least 40 px high.
							tv1.setWidth(230);
							tv1.setMinHeight(40);
							tv2.setWidth(60);
							tv2.setMinHeight(40);
							tv3.setWidth(60);
							tv3.setMinHeight(40);
							tv4.setWidth(60);
							tv4.setMinHeight(40);
							tv5.setWidth(60);
							tv5.setMinHeight(40);
							tv6.setWidth(60);
							tv6.setMinHeight(40);
							
							tv1.setTextSize(13);
							tv2.setTextSize(13);
							tv3.setTextSize(13);
							tv4.setTextSize(13);
							tv5.setTextSize(13);
							tv6.setTextSize(13);
							

						}
						else
						if((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) ==
						        Configuration.SCREENLAYOUT_SIZE_NORMAL) {

							// Normal screens use an 85 px name, 25 px for overs, maidens, runs and
							// wickets, and 35 px for the last column, all 40 px high.
							android.widget.TableRow.LayoutParams lp = new android.widget.TableRow.LayoutParams(85, 40);
							android.widget.TableRow.LayoutParams lpp = new android.widget.TableRow.LayoutParams(25, 40);
							android.widget.TableRow.LayoutParams lppp = new android.widget.TableRow.LayoutParams(35, 40);
							
							ll1.setLayoutParams(lp);
							tv1.setLayoutParams(lp);
							tv2.setLayoutParams(lpp);
							tv3.setLayoutParams(lpp);
							tv4.setLayoutParams(lpp);
							tv5.setLayoutParams(lpp);
							tv6.setLayoutParams(lppp);
							
							tv1.setTextSize(9);
							tv2.setTextSize(9);
							tv3.setTextSize(9);
							tv4.setTextSize(9);
							tv5.setTextSize(9);
							tv6.setTextSize(9);
							
						}
						else
							if((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) ==
							        Configuration.SCREENLAYOUT_SIZE_SMALL)
							{
								// Small screens use a 90 px name, 25 px for the four count columns
								// and 34 px for the last column, all 30 px high.
								android.widget.TableRow.LayoutParams lp = new android.widget.TableRow.LayoutParams(90, 30);
								android.widget.TableRow.LayoutParams lpp = new android.widget.TableRow.LayoutParams(25, 30);
								android.widget.TableRow.LayoutParams lppp = new android.widget.TableRow.LayoutParams(34, 30);
								
								ll1.setLayoutParams(lp);
								tv1.setLayoutParams(lp);
								tv2.setLayoutParams(lpp);
								tv3.setLayoutParams(lpp);
								tv4.setLayoutParams(lpp);
								tv5.setLayoutParams(lpp);
								tv6.setLayoutParams(lppp);
								
								tv1.setTextSize(9);
								tv2.setTextSize(9);
								tv3.setTextSize(9);
								tv4.setTextSize(9);
								tv5.setTextSize(9);
								tv6.setTextSize(9);
								
							}
							else
								if((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) ==
								        Configuration.SCREENLAYOUT_SIZE_XLARGE)
								{
									// Xlarge rows use fill-parent cells 70 px high with no
									// explicit widths.
									android.widget.TableRow.LayoutParams lp = new android.widget.TableRow.LayoutParams(LayoutParams.FILL_PARENT, 70);
									
									ll1.setLayoutParams(lp);
									tv1.setLayoutParams(lp);
									tv2.setLayoutParams(lp);
									tv3.setLayoutParams(lp);
									tv4.setLayoutParams(lp);
									tv5.setLayoutParams(lp);
									tv6.setLayoutParams(lp);
									
									
									
									tv1.setTextSize(13);
									tv2.setTextSize(13);
									tv3.setTextSize(13);
									tv4.setTextSize(13);
									tv5.setTextSize(13);
									tv6.setTextSize(13);
									
								}
						
					}
					
					contentArea.addView(inflatedtableViewBowling);
					
				}
					}catch(Exception e){
						// A failure while drawing any innings returns here, leaving the man of the
						// match, summary rows and toss text unset.
						return;
					}
				// The man of the match is read from the first past_ings array element's
				// s.result.mom. When past_ings was an object, jarray_scorecards stays unset for
				// this task and the text stays Not available.
				String mom = "Not available";
				try{
				try{
					JSONObject momObj = jarray_scorecards.getJSONObject(0).getJSONObject("s").getJSONObject("result").getJSONObject("mom");
				  mom = momObj.getString("fn");
				}
				catch(Exception e){
					
				}
				manOfMatch.setText("Man of the Match - "+mom);
				// innings summaries, two per row
				for(int k=0; k<previousScore.length;k+=2){
					// Worked example: with three summaries, k is 0 and then 2. At k = 0 both cells
					// get slots 0 and 1; k = 2 is the last index, so only the first cell gets slot
					// 2.
					if(k==previousScore.length-1){
						LayoutInflater inflatertablebowling = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
						View splitlayout = inflatertablebowling.inflate(R.layout.splitlayout, null);
						TextView tv1 = (TextView)splitlayout.findViewById(R.id.curr_score1);
						tv1.setText(previousScore[k]);
						scard.addView(splitlayout);
					}
					else{
					LayoutInflater inflatertablebowling = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
					View splitlayout = inflatertablebowling.inflate(R.layout.splitlayout, null);
					TextView tv1 = (TextView)splitlayout.findViewById(R.id.curr_score1);
					TextView tv2 = (TextView)splitlayout.findViewById(R.id.curr_score2);
					tv1.setText(previousScore[k]);
					tv2.setText(previousScore[k+1]);
					scard.addView(splitlayout);
					}
					
				}
				// The toss text is set last, from the sentence built out of the first past_ings
				// element's toss block.
				toss.setText(totalToss);
				
					}catch(Exception e){
						
					}
				}
			});
			
			
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) 
		{
			
			// The dialog is dismissed only if it is still showing, since the user may already have
			// cancelled it.
			if (pDialog!=null&&pDialog.isShowing()) {  //If the dialog is visible then dismiss
				pDialog.dismiss();
			}
			super.onPostExecute(result);
		}
	
	}

	/**
	 * Only onReceiveAd acts on ad events; the dismiss, failure, leave and present callbacks do
	 * nothing.
	 */
	@Override
	public void onDismissScreen(Ad ad) {
		
	}

	@Override
	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {
		
	}

	@Override
	public void onLeaveApplication(Ad ad) {
		
	}

	@Override
	public void onPresentScreen(Ad ad) {
		
	}

	@Override
	public void onReceiveAd(Ad ad) {
		// Shows the interstitial only when the ad received is that interstitial and it reports
		// ready, and only while a network is up and ads are enabled.
		if(checkInternetConnection()&&CommonUtility.adFlag ) 
		{
			
		if (ad == interstitialAd && interstitialAd.isReady()) {
			interstitialAd.show();
			}
		}
	}
	/**
	 * Cuts the input at its first '+', turns the T separator into a space, and reformats
	 * "yyyy-MM-dd HH:mm:ss" as "MMM dd, yyyy hh:mm aa" in the default locale. Input without a '+'
	 * makes substring throw, and text that does not match the pattern makes parse throw; both
	 * reach the caller.
	 */
	public static String convertDate(String str)throws Exception
	{
			str=str.substring(0, str.indexOf("+"));
			str=str.replace("T", " ");
			SimpleDateFormat from_df=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			SimpleDateFormat to_df=new SimpleDateFormat("MMM dd, yyyy hh:mm aa");
			Date date= from_df.parse(str);
			return to_df.format(date);
	}
	/**
	 * Instance fields shared with the worker thread: the parse writes total_score_of_team and
	 * totalToss, and onCreate sets tmap before the task starts.
	 */
	String total_score_of_team="";
	String totalToss="";
	HashMap<String, String> tmap=null;
	
	/**
	 * Returns true only when an active network exists and reports itself both available and
	 * connected.
	 */
	private boolean checkInternetConnection() 
	{
	    ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected()) 
	    {
	        return true;
	    } else {
	        return false;
	    }
	}
}
