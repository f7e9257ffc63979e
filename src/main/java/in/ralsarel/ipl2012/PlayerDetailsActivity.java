/*
 * Shows one player's profile. onCreate reads the "playerid" extra, adds a banner ad and starts
 * PlayerDetailsTask when a network is connected, and otherwise shows a connectivity alert. The
 * task's background step downloads the player JSON through MasterMethods, fetches the large photo
 * with getBitmap and stores each parsed value in the activity's fields. onPostExecute then copies
 * those fields into the image view and the three text views and closes the progress dialog. The
 * fields are the only channel between the two steps, so the defaults set in onCreate are what
 * appear for any value the parse never reaches.
 */
package in.ralsarel.ipl2012;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlayerDetailsActivity extends Activity
{
	Typeface font;
	TextView headerTxt;
	Dialog progresslevel;
	AdView adView;
	LinearLayout layout;
	ImageView player_image;
	Bitmap player_image_bitmap;
	TextView personal_details,role_details,more;
	String getPlayerJSonQuery;
	JSONObject playerObj;
	String player_first_name,player_last_name,gender,dob,pob,role,batting_style,bowling_style;
	/**
	 * Holds the mtype of the stats entry being appended, used as that section's heading; it is
	 * only set for "T20" or "IPL" entries.
	 */
	String matchType ="";
	String debut_date,mom,no_matches,no_innings,not_out,runs,highest_score,average,st_rate,hundreds,fifties,fours,sixes,ducks,m_details;
	String country,bow_matches,bow_innings,bow_balls,bow_runs,bow_wickets,bow_average,bow_erate;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Batting values default to a dash and bowling values to empty text, so a section built
		// without an "all" row still prints something. m_details starts empty because each
		// matching match type is appended to it.
		debut_date="-";
		mom="-";
		no_matches="-";
		no_innings="-";
		not_out="-";
		runs="-";
		highest_score="-";
		average="-";
		st_rate="-";
		hundreds="-";
		fifties="-";
		fours="-";
		sixes="-";
		ducks="-";
		m_details="";
		country="";
		bow_matches="";
		bow_innings="";
		bow_balls="";
		bow_runs="";
		bow_wickets="";
		bow_average="";
		bow_erate="";
		// The window feature must be requested before setContentView; Android throws if content
		// has already been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.career_dtls);
		font = Typeface.createFromAsset(getAssets(), "Calibri Bold.ttf");
		player_image = (ImageView) findViewById(R.id.player_image);
		personal_details = (TextView) findViewById(R.id.text_personal_details);
		personal_details.setTypeface(font);
		role_details = (TextView) findViewById(R.id.text_role);
		role_details.setTypeface(font);
		more = (TextView) findViewById(R.id.text_more_dtls);
		more.setTypeface(font);
		String player_id = getIntent().getStringExtra("playerid");
		if(checkInternetConnection())
		{
			show_ad();
		}
		headerTxt = (TextView) findViewById(R.id.header_txt);
		headerTxt.setText("Career Details");
		headerTxt.setTypeface(font);
		if(checkInternetConnection())
		{
			// The player id is the task's only parameter and is read as params[0].
			new PlayerDetailsTask().execute(player_id);
		}
		else
		{
			AlertDialog.Builder adb = new AlertDialog.Builder(PlayerDetailsActivity.this);
			adb.setMessage("Internet connectivity failure.Try again!");
			adb.setPositiveButton("OK", null);
			adb.show();
		}
	}
	
	/**
	 * Returns nothing through AsyncTask's result. doInBackground writes the activity's fields and
	 * onPostExecute, which runs on the UI thread after it, reads them back.
	 */
	class PlayerDetailsTask extends AsyncTask<String, Void, Void>
	{
		String s1;
		@Override
		protected void onPreExecute()
		{
			// A translucent dialog with a custom layout serves as the loading indicator. It is
			// cancelable, so the back key can hide it, but that does not cancel the task.
			progresslevel = new Dialog(PlayerDetailsActivity.this, android.R.style.Theme_Translucent);
			progresslevel.requestWindowFeature(Window.FEATURE_NO_TITLE);
			progresslevel.setContentView(R.layout.custom_progress_dialog);
			progresslevel.setCancelable(true);
			progresslevel.show();
			super.onPreExecute();
		}
		@Override
		protected Void doInBackground(String... params)
		{
			// Connectivity is checked again on the worker thread. The offline alert is posted
			// through runOnUiThread because dialogs must be shown from the UI thread.
			if(checkInternetConnection())
			{
			try
			{
				String playerid = params[0];
				// ************ Fetch Player Details from web *******************//
				MasterMethods master = new MasterMethods();
				getPlayerJSonQuery = master.getIndivisualPlayerDetails(playerid);
				playerObj = new JSONObject(getPlayerJSonQuery);
				// The response nests as query.results.PlayerProfile. A missing key throws
				// JSONException into the outer catch, which ends the parse and keeps whatever
				// fields were set before it.
				JSONObject player_profile_obj = playerObj.getJSONObject("query").getJSONObject("results").getJSONObject("PlayerProfile");
				// ***************get personal details from json object , start**********************//
				JSONObject personalDetailsObj = player_profile_obj.getJSONObject("PersonalDetails");
				player_first_name = personalDetailsObj.getString("FirstName"); 
				player_last_name = personalDetailsObj.getString("LastName");
				String player_image_name = personalDetailsObj.getString("PlayerLargeImgName");
				// The image name is used directly as the URL. getBitmap returns null on any
				// failure, and setImageBitmap(null) then leaves the image view blank.
				player_image_bitmap = getBitmap(player_image_name);
		
				// Any code other than "M", including an empty one, is shown as Female.
				if(personalDetailsObj.getString("Gender").equals("M"))
				{
					gender = "Male";	
				}
				else
				{
					gender = "Female";
				}
				dob = personalDetailsObj.getString("DateOfBirth");
				// split takes a regex, so "+" is escaped. For example, "1988-11-05T00:00:00+05:30"
				// becomes "1988-11-05T00:00:00", then "1988-11-05 00:00:00" after parseDateTime.
				// The part before the space is reformatted to "05 November 1988".
				dob = dob.split("\\+")[0];
				dob = parseDateTime(dob);
				String[] day_time = dob.split(" ");
				SimpleDateFormat formatTo = new SimpleDateFormat("dd MMMM yyyy");
				SimpleDateFormat formatFrom = new SimpleDateFormat("yyyy-MM-dd");
				 dob = formatTo.format(formatFrom.parse(day_time[0]));
				// ****************************************************//
				 country = (personalDetailsObj.getJSONObject("PlaceOfBirth").getString("CountryCode"));
				 // The country code read above is reused here, giving text like "City, CC".
				 pob = personalDetailsObj.getJSONObject("PlaceOfBirth").getString("City")+", "+country;
				 // ****************End personal details ******************//
				 // ***************get career details from json object , start**********************//
					JSONObject careerDetailsObj = player_profile_obj.getJSONObject("CareerDetails");
					role = careerDetailsObj.getString("Role");
					batting_style = careerDetailsObj.getJSONObject("Style").getString("Batting");
					bowling_style = careerDetailsObj.getJSONObject("Style").getString("Bowling");
					// ******************get match stats from career details ************//
					JSONArray matchStats = null;
					JSONObject match = null;
					int no_of_value;
					try
					{
						// MatchStats can be an array or a single object. getJSONArray throws for
						// an object, and the catch reads that object with a count of 1. matchStats
						// stays null in that case, so the loop keeps using the object from the
						// catch.
						matchStats = careerDetailsObj.getJSONArray("MatchStats");
						no_of_value = matchStats.length();
					}
					catch(Exception e)
					{
						// MatchStats holds a single object instead of an array
						match = careerDetailsObj.getJSONObject("MatchStats");
						no_of_value = 1;
					}
					for(int j=0; j<no_of_value ;j++)
					{
						if(matchStats!=null)
						{
							match = matchStats.getJSONObject(j);
						}
						// Only T20 and IPL entries produce a section, in array order. If none
						// match, m_details stays empty and the third text view is blank.
						if(match.getString("mtype").equals("T20") || match.getString("mtype").equals("IPL"))
						{
							matchType = match.getString("mtype");
							debut_date = match.getJSONObject("Debut").getString("Date");
							// The debut date has no time part and is reformatted directly, so
							// "2008-04-18" becomes "18 April 2008".
							debut_date = formatTo.format(formatFrom.parse(debut_date));
							mom = match.getString("MOM");
							JSONArray batting = match.getJSONArray("Batting");
							for(int k=0; k<batting.length(); k++)
							{
								JSONObject bat = batting.getJSONObject(k);
								// Only rows whose value is "all" are read. If several match, the
								// last one wins. If none match, the batting fields keep whatever
								// they held before.
								if(bat.getString("value").equals("all"))
								{
									no_matches = bat.getString("Matches");
									no_innings =bat.getString("Innings");
									not_out = bat.getString("NotOuts");
									runs = bat.getString("Runs");
									// Combines two nested values: a RunsScored content of "75" and
									// a BallsFaced of "40" give "75 runs of 40 balls".
									highest_score = bat.getJSONObject("Highest").getJSONObject("RunsScored").getString("content")+" runs of "+bat.getJSONObject("Highest").getString("BallsFaced")+" balls";
									average = bat.getString("Average");
									st_rate = bat.getString("StrikeRate");
									hundreds = bat.getString("Hundreds");
									fifties = bat.getString("Fifties");
									fours = bat.getString("Fours");
									sixes = bat.getString("Sixes");
									ducks = bat.getString("Ducks");
								}
							}
							try
							{
								// Bowling is optional. A missing or non-array "Bowling" key throws
								// into the catch below, which blanks all seven bowling values so
								// the section prints with empty figures.
								JSONArray bowling = match.getJSONArray("Bowling");
								if(bowling.length()!=0)
								{
									for(int k=0; k<bowling.length(); k++)
									{
									JSONObject bow = bowling.getJSONObject(k);
									if(bow.getString("value").equals("all"))
									{
									bow_matches = bow.getString("Matches");
									bow_innings = bow.getString("Innings");
									bow_balls = bow.getString("Balls");
									bow_runs = bow.getString("Runs");
									bow_wickets = bow.getString("Wickets");
									bow_average = bow.getString("Average");
									bow_erate = bow.getString("EconomyRate");
									}
									}
								}
							}
							catch(Exception e)
							{
								bow_matches ="";
								bow_innings = "";
								bow_balls = "";
								bow_runs = "";
								bow_wickets = "";
								bow_average = "";
								bow_erate = "";
								
							}
							
									
									// Each matching entry appends a block rather than replacing
									// it. The markup is rendered later by Html.fromHtml.
									m_details = m_details+"<font size=\"20\" color=\"#B3C833\">"+matchType+" Career : "+"</font>"+"<br/><br/>"+
											"<font size=\"7\" color=\"#FFFFFF\">"+"Debut Date : "+debut_date+"<br/>"+"Man Of The Match : "+mom+"</font>"+"<br/><br/>"+
											"<font size=\"14\" color=\"#B3C833\">"+"Batting : "+"</font>"+"<br/>"+
											"<font size=\"7\" color=\"#FFFFFF\">"+"Matches : "+no_matches+"<br/>"+
											"Innings : "+no_innings+"<br/>"+
											"Not Out: "+not_out+"<br/>"+
											"Total Run : "+runs+"<br/>"+
											"Highest Score : "+highest_score+"<br/>"+
											"Batting Average : "+average+"<br/>"+
											"Strike Rate : "+st_rate+"<br/>"+
											"100s : "+hundreds+"<br/>"+
											"50s : "+fifties+"<br/>"+
											"4s : "+fours+"<br/>"+
											"6s : "+sixes+"<br/>"+
											"Ducks : "+ducks+"</font>"+"<br/><br/>"+
									
											"<font size=\"14\" color=\"#B3C833\">"+"Bowling : "+"</font>"+"<br/>"+
											
											"<font size=\"7\" color=\"#FFFFFF\">"+"Matches : "+bow_matches+"<br/>"+
											"Innings : "+bow_innings+"<br/>"+
											"No of balls : "+bow_balls+"<br/>"+
											"Runs Given : "+bow_runs+"<br/>"+
											"No of wickets : "+bow_wickets+"<br/>"+
										    "Average : "+bow_average+"<br/>"+
										    "Economy Rate : "+bow_erate+"</font>"+"<br/><br/>"
										 ;
						}
					}
					// ******************get match stats from career details ************//
				}
								 
			catch (Exception e)
			{
				// Failures are only logged. onPostExecute still runs, showing the values set so
				// far.
				e.printStackTrace();
			}
		}
			else
			{
				runOnUiThread(new Runnable()
				{
					public void run()
					{
						AlertDialog.Builder adb = new AlertDialog.Builder(PlayerDetailsActivity.this);
						adb.setMessage("Internet connectivity failure.Try again!");
						adb.setPositiveButton("OK", null);
						adb.show();
					}
				});
			}
			return null;
		}
		@Override
		protected void onPostExecute(Void result)
		{
			// Runs on the UI thread once doInBackground returns, whether the parse succeeded or
			// not.
			player_image.setImageBitmap(player_image_bitmap);
			String p_details =	"First Name : "+player_first_name+"\n"+
								"Last Name : "+player_last_name+"\n"+
								"Gender : "+gender+"\n"+
								"DOB : "+dob+"\n"+
								"Place Of Birth : "+pob;
			personal_details.setText(p_details);
			
			String r_details =	"Role : "+role+"\n"+
								"Batting Style : "+batting_style+"\n"+
								"Bowling Style : "+bowling_style;
			role_details.setText(r_details);
			more.setText(Html.fromHtml(m_details));
			// The dialog may already have been cancelled by the user, so it is only dismissed
			// while showing.
			if(progresslevel != null && progresslevel.isShowing())
			{
				progresslevel.dismiss();
			}
			super.onPostExecute(result);
		}
		
	}
	
	/**
	 * Performs blocking network I/O and is called only from doInBackground. Any exception is
	 * swallowed and null is returned.
	 */
	public Bitmap getBitmap(String url)
	{
		Bitmap bmp = null;
		try
		{
	        URL imageUrl = new URL(url);
	        HttpURLConnection con = (HttpURLConnection)imageUrl.openConnection();
	        InputStream is = con.getInputStream();
	        bmp = BitmapFactory.decodeStream(is);
	        is.close();
	        con.disconnect();
		}
		catch(Exception e)
		{
		}
        return bmp;
   }

    /**
     * Null passes through unchanged. Each 'T' is replaced with a space, so "2008-04-18T10:00:00"
     * becomes "2008-04-18 10:00:00".
     */
    public String parseDateTime(String dateString)
    {
        if (dateString == null)
            return null;

        if (dateString.contains("T"))
        	dateString = dateString.replace('T', ' ');
        return dateString;
    }
    @Override
	public void onBackPressed()
	{
		super.onBackPressed();
		finish();
	}
	/**
	 * Returns true only when an active network exists and reports itself both available and
	 * connected. It is called from onCreate and from the worker thread.
	 */
	private boolean checkInternetConnection()
	{
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected())
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	/**
	 * Does nothing unless CommonUtility.adFlag is set. Otherwise it adds a smart banner to the
	 * adsDisplay layout and loads a request that lists the test device id.
	 */
	public void show_ad()
	{
		if (CommonUtility.adFlag == true)
		{
			// Create the adView
			adView = new AdView(this, AdSize.SMART_BANNER,CommonUtility.publisherid);
			layout = (LinearLayout) findViewById(R.id.adsDisplay);
			// Add the adView to it
			layout.addView(adView);
			// Initiate a generic request to load it with an ad
			AdRequest adRequest = new AdRequest();
			adRequest.addTestDevice(CommonUtility.testingDeviceId);
			adView.loadAd(adRequest);
		}
	}

}
