/*
 * Shows a list of finished matches for a chosen season and team, built from a JSON schedule feed.
 * onCreate fills the year and team spinners from the local database through DBAdapter. If a
 * network is available it starts ResultsTask for the first selection, and the sync button starts a
 * new task with the values the spinner listeners stored. ResultsTask picks a query by season
 * status, keeps matches with status "post" that involve the selected team (or every team for
 * "All"), and packs each one into a 12-element string array. On the UI thread it replaces the
 * static mylist with those rows and installs a ResultAdapter, whose rows render the array as HTML
 * and whose buttons open score or commentary screens from the same indices.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ViewMoreDetailsActivity extends Activity {
	private Spinner sprYear;
	private Spinner teamSpinner;
	public Button syncBtn;
	private ListView series_match_List;
	/**
	 * Shared by the task and the adapter: onCreate clears it, and each load that finds rows
	 * replaces it with that task's list rather than appending to it. ResultAdapter indexes it by
	 * row position.
	 */
	public static ArrayList<HashMap<String,Object>>mylist=new ArrayList<HashMap<String,Object>>();
	public static String error_msg="noerror";
	TextView headertext;
	Typeface font;
	DBAdapter db;
	JSONObject jsonobj1;
	JSONObject jsonobj2;
	JSONArray jarray1;
	JSONObject jsonobj_for_teamname;
	JSONArray jarray2;
	JSONObject jsonobj_for_finding_results;
	String s1;
	JSONObject jsonobj_for_single_obj;
	/**
	 * Parallel team arrays: index 0 holds "All" and database rows fill indices 1 to n. team_arr_id
	 * serves both the spinner filter and the name lookup in ResultsTask.
	 */
	String[] team_arr_short;
	String[] team_arr_id;
	String[] team_full_name_arr;
	/**
	 * Parallel season arrays with no "All" entry, so a spinner position indexes all three
	 * directly; series_status decides which query ResultsTask runs.
	 */
	String[] yearArr;
	String[] series_arr;
	String[] series_status;
	/**
	 * Written by the spinner listeners and read only by the sync button; each stays "" until its
	 * listener has fired.
	 */
	String seriesid="";
	String year="";
	String team_id_seltcd="";
	String season_status="";
	JSONArray jarray3;
	JSONArray jarray4_for_single_obj;
	JSONArray jarray4_for_single_obj_result; 
	private AdView adView;
	/**
	 * Set by a row button just before the next screen starts. It stays null until a button is
	 * pressed, so onPause wraps its use in a try.
	 */
	Dialog progress;
	
	/**
	 * These characters pass through encodeURI unescaped, along with ASCII letters and digits.
	 */
	private static final String mark = "-_.!~*'()\"";
	/**
	 * Keeps ASCII letters, digits and the characters in mark as they are, and writes every other
	 * character as its UTF-8 bytes, each '%' plus two lowercase hex digits. For example, "a b/c"
	 * becomes "a%20b%2fc".
	 */
	public static String encodeURI(String argString) 
	{
		StringBuilder uri = new StringBuilder();  
		char[] chars = argString.toCharArray();
		for (int i = 0 ; i < chars.length ; i++) 
		{
			char c = chars[i]; 
			if (((c >= '0') && (c <= '9')) || ((c >= 'a') && (c <= 'z')) || ((c >= 'A') && (c <= 'Z')) || (mark.indexOf(c) != -1)) 
			{
				uri.append(c);
			}
			else
			{               
				// A surrogate pair is one character, so both chars are encoded together.
				int n = Character.isHighSurrogate(c) && i + 1 < chars.length ? 2 : 1;
				// The mask turns a signed byte into 0 to 255, so each byte prints as exactly two
				// hex digits; for example "é" is two UTF-8 bytes and becomes "%c3%a9".
				for (byte b : new String(chars, i, n).getBytes(java.nio.charset.Charset.forName("UTF-8")))
					uri.append(String.format("%%%02x", b & 0xff));
				// Skips the low surrogate that the pair encoding has already consumed.
				i += n - 1;
			}
		}
		return uri.toString();
	}
	
	public boolean value;

	/* Call the method to check for the network connectivity */
	private boolean checkInternetConnection() {
		// get Connectivity Manager object to check connection
		ConnectivityManager cm =
				(ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// Check for network connections
		if ( cm.getActiveNetworkInfo() == null || !cm.getActiveNetworkInfo().isAvailable() || !cm.getActiveNetworkInfo().isConnected()) 
		{
			// if no network is available networkInfo will be null
			// otherwise check if we are connected
			return false;
		}
		else
		{
			// Reached only when an active network exists and reports itself both available and
			// connected.
			return true;
		}
	}
	
	/**
	 * Holds the most recently started task; each start replaces the reference, and nothing here
	 * cancels an earlier one.
	 */
	AsyncTask<String, Integer, Boolean>	
	task1=null;
	@Override
	protected void onPause() 
	{
		try
		{
			// Dismisses the progress dialog that a row button showed, once the next activity
			// covers this one; a NullPointerException when no button was pressed falls into the
			// empty catch.
			if(progress.isShowing())
			{
				progress.dismiss();
			}
		}catch(Exception e){}
		super.onPause();
	}
	
	@Override
	public void onBackPressed() 
	{
		// finish() and then super.onBackPressed(), whose default behaviour also finishes the
		// activity.
		finish();
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, or the framework throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.post_match_details_listshowpage);
		// The banner is added only when a network is up and CommonUtility.adFlag is set; otherwise
		// the adsDisplay layout stays empty.
		if(checkInternetConnection()==true)
		{   if(CommonUtility.adFlag==true) //If Ads are required then only these lines will be executed.
		    {
			adView = new AdView(ViewMoreDetailsActivity.this,AdSize.SMART_BANNER, CommonUtility.publisherid); 
			LinearLayout layout = (LinearLayout)findViewById(R.id.adsDisplay);
			layout.addView(adView);
			AdRequest adRequest = new AdRequest();
			adRequest.addTestDevice(CommonUtility.testingDeviceId);
			adView.loadAd(adRequest);
		    }
		}
		db=new DBAdapter(this);
		series_match_List=(ListView)findViewById(R.id.list_of_values_post_match);
		sprYear=(Spinner)findViewById(R.id.spr_year);
		teamSpinner=(Spinner)findViewById(R.id.spr_teamname);
		
		syncBtn=(Button)findViewById(R.id.sync_btn);
		font=Typeface.createFromAsset(getAssets(), "Calibri Bold.ttf");
		headertext=(TextView)findViewById(R.id.header_txt);
		headertext.setText("Results");
		headertext.setTypeface(font);
		
		// Empties the shared list left over from an earlier visit before any adapter is attached.
		mylist.clear();
		try{
		db.open();
		
		Cursor c1=db.fetchTeamDetails();
		// One extra slot for the "All" entry at index 0; with 8 team rows each array has 9 entries
		// and j ends at 9.
		team_arr_short=new String[c1.getCount()+1];
		team_arr_id=new String[c1.getCount()+1];	
		team_full_name_arr=new String[c1.getCount()+1];
		int j=1;
		team_arr_short[0]="All";
		team_arr_id[0]="All";
		team_full_name_arr[0]="All";
		while(c1.moveToNext())
		{
		team_arr_short[j]=c1.getString(c1.getColumnIndex("team_short_name"));
		team_arr_id[j]=c1.getString(c1.getColumnIndex("teamid"));
		team_full_name_arr[j]=c1.getString(c1.getColumnIndex("team_full_name"));
		j++;
		}
		c1.close();
		db.close();
		}catch(Exception e){db.close();}
		try{
		db.open();
		Cursor c2=db.fetchSeasonDetails();
		// Sized exactly to the season rows; with 3 seasons, spinner positions 0 to 2 index all
		// three arrays.
		yearArr=new String[c2.getCount()];
		series_arr=new String[c2.getCount()];
		series_status=new String[c2.getCount()];
		int i=0;
		while(c2.moveToNext())
		{
			yearArr[i]=c2.getString(c2.getColumnIndex("year"));
			series_arr[i]=c2.getString(c2.getColumnIndex("seriesId"));
			series_status[i]=c2.getString(c2.getColumnIndex("status"));
			i++;
		}
		c2.close();
		db.close();
		}catch(Exception e){db.close();}
		ArrayAdapter<String> yearAdapter = new ArrayAdapter<String>(ViewMoreDetailsActivity.this, android.R.layout.simple_spinner_item, yearArr);
		yearAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sprYear.setAdapter(yearAdapter);
		// The listeners are attached only after this and fire later, during layout, so the fields
		// they write may still be empty when the first task starts below.
		sprYear.setSelection(0);
		
		ArrayAdapter<String> teamAdapter = new ArrayAdapter<String>(ViewMoreDetailsActivity.this, android.R.layout.simple_spinner_item, team_arr_short);
		teamAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		teamSpinner.setAdapter(teamAdapter);
		teamSpinner.setSelection(0);
		
		sprYear.setOnItemSelectedListener(new OnItemSelectedListener()
		{
			public void onItemSelected(AdapterView<?> parent, View view, int pos,long id) 
			{
				year=parent.getItemAtPosition(pos).toString();
				// pos is the same index into yearArr, series_arr and series_status because all
				// three were filled from one cursor pass.
				seriesid=series_arr[pos];
				season_status=series_status[pos];
				
			}

			public void onNothingSelected(AdapterView<?> parent) 
			{
			} 
		});
		teamSpinner.setOnItemSelectedListener(new OnItemSelectedListener()
		{
			public void onItemSelected(AdapterView<?> parent, View view, int pos,long id) 
			{
				// Position 0 stores "All", which the filter in doInBackground accepts for every
				// match.
				team_id_seltcd=team_arr_id[pos];
				
			}

			public void onNothingSelected(AdapterView<?> parent) 
			{
			} 
		});
		if(checkInternetConnection()==true)
		{
		// ArrayAdapter item ids equal positions, so these ids index the parallel arrays directly
		// instead of waiting for the listener fields; the first load therefore uses the first
		// season and "All".
		task1=new ResultsTask(series_arr[(int)sprYear.getSelectedItemId()],mylist,sprYear.getSelectedItem().toString(),team_arr_id[(int)teamSpinner.getSelectedItemId()],series_status[(int)sprYear.getSelectedItemId()]).execute(new String[0]);
		}
		else
		{
			// With no network at start, OK closes this screen.
			AlertDialog.Builder adb=new AlertDialog.Builder(ViewMoreDetailsActivity.this);
			adb.setMessage("Internet connectivity failure.Try again!");
			adb.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) 
			   {
				  finish();
			   }
		    });
			adb.show();
		}
		syncBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(checkInternetConnection()==true)
				{
					// Uses the fields the listeners stored, so a sync reflects the current spinner
					// choices; each press starts a new task with its own progress dialog.
					task1=new ResultsTask(seriesid,mylist,year,team_id_seltcd,season_status).execute(new String[0]);
				}
				else
				{
					AlertDialog.Builder adb=new AlertDialog.Builder(ViewMoreDetailsActivity.this);
					adb.setMessage("Internet connectivity failure.Try again!");
					adb.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) 
					   {
						  // With no network on sync, OK returns to WelcomeActivity instead of only
						  // closing.
						  Intent myIntent = new Intent(getApplicationContext(), WelcomeActivity.class);
				           startActivity(myIntent);
				           finish();
					   }
				    });
					adb.show();
				}
			}
		});
		
	}
	
	
    /**
     * Its own JSON fields shadow the activity's fields of the same names, so parsing writes only
     * the task's copies. s1 and the team arrays are still read from and written to the activity.
     */
    class ResultsTask extends AsyncTask<String, Integer, Boolean> 
	{
		String seriesid="";
		/**
		 * Rows collected by this task alone; on success the static mylist is pointed at this same
		 * list.
		 */
		ArrayList<HashMap<String,Object>>mylistfinal=new ArrayList<HashMap<String,Object>>();
		ArrayList mylist_static;
		String year="";
		String team_id_seltcd="";
		String season_status_new="";
		Dialog	dialog1;
		JSONArray jarray1;
		JSONArray jarray2;
		JSONArray jarray3;
		JSONArray jarray4_for_single_obj;
		JSONArray jarray4_for_single_obj_result;
		JSONObject jsonobj1;
		JSONObject jsonobj2;
		JSONObject jsonobj_for_finding_results;
		JSONObject jsonobj_for_single_obj;
		JSONObject jsonobj_for_teamname;
		public ResultsTask(String seriesid,ArrayList<HashMap<String,Object>> mylist,String year,String team_Id_seltcd,String season_status_new) 
		{
			this.seriesid=seriesid;
			this.mylist_static=mylist;
			this.year=year;
			this.team_id_seltcd=team_Id_seltcd;
			this.season_status_new=season_status_new;
		}
		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();
			// A full-screen translucent dialog with the custom progress layout; it is cancelable,
			// so Back can dismiss it while the task keeps running.
			dialog1 = new Dialog(ViewMoreDetailsActivity.this,android.R.style.Theme_Translucent);
			dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog1.setContentView(R.layout.custom_progress_dialog);
			dialog1.setCancelable(true);	
			dialog1.show();
		}
		@Override
		protected void onPostExecute(Boolean result) 
		{
			super.onPostExecute(result);
			// doInBackground returns true on every path, so the dialog is dismissed whatever the
			// parse produced.
			if((dialog1!=null)&&dialog1.isShowing())
			{
				dialog1.dismiss();
		    }
			
		}
		@Override
		protected void onProgressUpdate(Integer... values) {}
		
		@Override
		protected  Boolean doInBackground(String... params) 
		{
			mylistfinal.clear();
			try{
				// "post" queries a past series by id and year, and "current" fetches the ongoing
				// schedule; any other status leaves s1 with its earlier value.
				if(season_status_new.equals("post"))
				{
					 s1=new MasterMethods().getQueryForPastSeriesId(seriesid,year);
				}
				else if(season_status_new.equals("current"))
				{
					 s1=new MasterMethods().getOngoingDetails();
				}
				
				jsonobj1=new JSONObject(s1);
				// getString renders a JSON null as the text "null", which is what this value is
				// compared against before the code descends into Series.
				String outerquery=jsonobj1.getJSONObject("query").getString("results");
if(outerquery!="null"){
				// If Match is a single object rather than an array, getJSONArray throws and
				// control passes to the outer catch, which reads Match as an object.
				jarray1=jsonobj1.getJSONObject("query").getJSONObject("results").getJSONObject("Series").getJSONObject("Schedule").getJSONArray("Match");
				// Maps team id to display name, filled across every kept match; the winner lookup
				// below reads it by the winning id.
				HashMap<String, String> h1=new HashMap<String, String>();
				for(int i=0;i<jarray1.length();i++)
				{
					jsonobj2=jarray1.getJSONObject(i);
					// Only finished matches are listed; other statuses are skipped without
					// touching h1.
					if(jsonobj2.getString("status").equals("post"))
					{
			        // DEFAULT VALUES
					String teamname1=null;
					String teamname2=null;
			        String mtype="";
			        String MatchNo="";
			        String pmatchId="";
			        String teamid="";
			        String teamid2="";
			        String venue="";
			        String StartDate="";
			        String EndDate="";
			        String name_of_winning_team="";
			        String result_str = "";
			        String result_by="";
			        String result_how="";
			        
			        HashMap<String, Object> map=new HashMap<String, Object>();
			        
			        mtype=jsonobj2.getString("mtype");
					MatchNo=jsonobj2.getString("MatchNo");
					pmatchId = jsonobj2.getString("matchid");
					
					jarray2=jsonobj2.getJSONArray("Team");
					 // The first two Team entries are taken as the two sides; a match with fewer
					 // entries throws and leaves the array loop.
					 jsonobj_for_teamname=jarray2.getJSONObject(0);
					 teamid=jsonobj_for_teamname.getString("teamid");
					 jsonobj_for_teamname=jarray2.getJSONObject(1);
					 teamid2=jsonobj_for_teamname.getString("teamid");
			        // A match is kept when either side has the selected id, or when "All" is
			        // selected.
			        if(((teamid.equals(team_id_seltcd))||(teamid2.equals(team_id_seltcd)))||((team_id_seltcd.equals("All"))))
			        {
			        try
					{
					jsonobj_for_teamname=jarray2.getJSONObject(0);
					teamname1=jsonobj_for_teamname.getString("Team");
					jsonobj_for_teamname=jarray2.getJSONObject(1);
					teamname2=jsonobj_for_teamname.getString("Team");
					}
					catch(Exception e1)
					{
						// Team names missing in the feed: take them from the local team table
						if(teamid.equals("1112"))
						{
							// Feed id "1112" is looked up as "1379" in the local team table. Any
							// id absent from team_arr_id gives indexOf -1, and the array access
							// then throws.
							teamname1=team_full_name_arr[Arrays.asList(team_arr_id).indexOf("1379")];
						}
						else
						{
							teamname1=team_full_name_arr[Arrays.asList(team_arr_id).indexOf(teamid)];
						}
						
						if(teamid2.equals("1112"))
						{
							teamname2=team_full_name_arr[Arrays.asList(team_arr_id).indexOf("1379")];
						}
						else
						{
							teamname2=team_full_name_arr[Arrays.asList(team_arr_id).indexOf(teamid2)];
						}

					}
					h1.put(teamid, teamname1);
					h1.put(teamid2, teamname2);
					
					venue=jsonobj2.getJSONObject("Venue").getString("content");
					result_by="";
					result_how="";
					String id = "";
					try
					{
						 result_by = jsonobj2.getJSONObject("Result").getString("by");
						 result_how = jsonobj2.getJSONObject("Result").getString("how");
						// Scans both Result teams; if both are flagged "yes", the later one sets
						// id.
						for(int j=0; j<2; j++)
						 {
							   jsonobj_for_finding_results = jsonobj2.getJSONObject("Result").getJSONArray("Team").getJSONObject(j);
							   String results_won = jsonobj_for_finding_results.getString("matchwon");
							   if(results_won.equals("yes"))
							   {
								   id = jsonobj_for_finding_results.getString("id");
							   }
						 }
						 // No side flagged as winner leaves the name "", which getView shows as
						 // "Not Available".
						 if(h1.containsKey(id))
							 name_of_winning_team = h1.get(id);
						 result_str = name_of_winning_team+" won by "+result_by+" "+result_how;
					}
					catch(Exception e)
					{
						result_str = "Not Available";
					}
					
					StartDate=jsonobj2.getString("StartDate");
					EndDate=jsonobj2.getString("EndDate");
					
					// Both dates pass through the same formatter before they are stored.
					GetDateTime dt = new GetDateTime();
				    StartDate = dt.getFormattedDateTime(StartDate);
				    EndDate = dt.getFormattedDateTime(EndDate);
				    
					            
							// Fixed layout read by getView and both button handlers: 0 match no, 1
							// and 2 team names, 3 venue, 4 and 5 dates, 6 winner, 7 by, 8 how, 9
							// match id, 10 and 11 team ids. Reordering it breaks all three
							// readers.
							String[] series_list={MatchNo,
								  				  teamname1,
								  				  teamname2,
								  				  venue,
								  				  StartDate,
								  				  EndDate,
								  				  name_of_winning_team,
								  				  result_by,
								  				  result_how,
								  				  pmatchId,
								  				  teamid,
								  				  teamid2,
								  				};
					
					map.put("post_series_match_details", series_list);
		
					mylistfinal.add(map);
			        }
			        
					}
					
				}
}
				// With no rows the task only shows a dialog, and the list keeps its previous
				// adapter and rows.
				if(mylistfinal.size()==0)
				{
					runOnUiThread(new Runnable() 
					{
						public void run() 
						{
						AlertDialog.Builder adb=new AlertDialog.Builder(ViewMoreDetailsActivity.this);
						adb.setMessage("No Results Found!");
						adb.setPositiveButton("OK", null);
						adb.show();
						}
					});					
				}
				else
				{
					// The adapter and click handlers read the static mylist, so it must point at
					// the new rows before the adapter is built, on the UI thread where the shown
					// adapter reads it.
					runOnUiThread(new Runnable() {
						public void run() {
							mylist=mylistfinal;
							resultAdapter = new ResultAdapter(ViewMoreDetailsActivity.this,R.layout.listview_post_match_details,mylist);
							series_match_List.setAdapter(resultAdapter);
							resultAdapter.notifyDataSetChanged();
						}
					});
				}
				
			}catch(Exception ex1)
			{
				// Also reached when the array path fails partway through. In that case reading
				// Match as an object below throws too, the inner catch only prints a trace, and
				// rows gathered so far are never shown.
				Log.d("IPL","Exception");
				// The schedule may hold a single match object instead of an array
				try{  
					
					    // DEFAULT VALUES
					String teamname1=null;
					String teamname2=null;
			        String MatchNo="";
			        String pmatchId="";
			        String teamid="";
			        String teamid2="";
			        String venue="";
			        String StartDate="";
			        String EndDate="";
			        String name_of_winning_team="";
			        String result_str = "";
			        String result_by="";
			        String result_how="";
			        String id = "";
			        
					HashMap<String, String> h2=new HashMap<String, String>();
					HashMap<String, Object> map=new HashMap<String, Object>();
// Same "null" check as in the array path, repeated because this path parses the response again
// from jsonobj1.
if(jsonobj1.getJSONObject("query").getString("results")!= "null"){  // Lets check whether it has a null value object;
					// A schedule holding one match gives Match as an object, so at most one row
					// comes from this path.
					jsonobj_for_single_obj = jsonobj1.getJSONObject("query").getJSONObject("results").getJSONObject("Series").getJSONObject("Schedule").getJSONObject("Match");
					
					if(jsonobj_for_single_obj.getString("status").equals("post"))
					{
						MatchNo = jsonobj_for_single_obj.getString("MatchNo");
						pmatchId = jsonobj_for_single_obj.getString("matchid");
						venue = jsonobj_for_single_obj.getJSONObject("Venue").getString("content");
						StartDate = jsonobj_for_single_obj.getString("StartDate");
						EndDate = jsonobj_for_single_obj.getString("EndDate");
						
						GetDateTime dt = new GetDateTime();
					    StartDate = dt.getFormattedDateTime(StartDate);
					    EndDate = dt.getFormattedDateTime(EndDate);
						
						jarray4_for_single_obj = jsonobj_for_single_obj.getJSONArray("Team");
						jsonobj_for_teamname=jarray4_for_single_obj.getJSONObject(0);
						teamid=jsonobj_for_teamname.getString("teamid");
						jsonobj_for_teamname=jarray4_for_single_obj.getJSONObject(1);
						teamid2=jsonobj_for_teamname.getString("teamid");
						
						// Same team filter as the array path: either side matches the selected id,
						// or "All" is selected.
						if(((teamid.equals(team_id_seltcd))||(teamid2.equals(team_id_seltcd)))||((team_id_seltcd.equals("All"))))
				        {
						    try
						    {
						    jsonobj_for_teamname=jarray4_for_single_obj.getJSONObject(0);
						    teamname1=jsonobj_for_teamname.getString("Team");
						    jsonobj_for_teamname=jarray4_for_single_obj.getJSONObject(1);
						    teamname2=jsonobj_for_teamname.getString("Team");
						    }
						    catch(Exception e1)
					    	{
								if(teamid.equals("1112"))
								{
									teamname1=team_full_name_arr[Arrays.asList(team_arr_id).indexOf("1379")];
								}
								else
								{
									teamname1=team_full_name_arr[Arrays.asList(team_arr_id).indexOf(teamid)];
								}
								
								if(teamid2.equals("1112"))
								{
									teamname2=team_full_name_arr[Arrays.asList(team_arr_id).indexOf("1379")];
								}
								else
								{
									teamname2=team_full_name_arr[Arrays.asList(team_arr_id).indexOf(teamid2)];
								}
						    	
						    }
						    // h2 serves the same purpose as h1, but it holds only this one match's
						    // two teams.
						    h2.put(teamid, teamname1);
						    h2.put(teamid2, teamname2);
						    result_by="";
							result_how="";
							id = "";
							// A failure while reading Result leaves whatever was read so far; an
							// empty winner then shows as "Not Available" in getView.
							try
							{
								 result_by = jsonobj_for_single_obj.getJSONObject("Result").getString("by");
								 result_how = jsonobj_for_single_obj.getJSONObject("Result").getString("how");
								for(int j=0; j<2; j++)
								 {
									   jsonobj_for_finding_results = jsonobj_for_single_obj.getJSONObject("Result").getJSONArray("Team").getJSONObject(j);
									   String results_won = jsonobj_for_finding_results.getString("matchwon");
									   if(results_won.equals("yes"))
									   {
										   id = jsonobj_for_finding_results.getString("id");
									   }
								 }
								 if(h2.containsKey(id))
									 name_of_winning_team = h2.get(id);
								 result_str = name_of_winning_team+" won by "+result_by+" "+result_how;
							}
							catch(Exception e)
							{
							}
						
						String[] series_list={MatchNo,
								  teamname1,
								  teamname2,
								  venue,
								  StartDate,
								  EndDate,
								  name_of_winning_team,
								  result_by,
								  result_how,
								  pmatchId,
								  teamid,
								  teamid2,
								};
						
						  map.put("post_series_match_details", series_list);
						  mylistfinal.add(map);
						
			        }
					}
}
				// Publishes in the same way as the array path, with the same empty-result dialog.
				if(mylistfinal.size()==0)
				{
					runOnUiThread(new Runnable() 
					{
						public void run() 
						{
						AlertDialog.Builder adb=new AlertDialog.Builder(ViewMoreDetailsActivity.this);
						adb.setMessage("No Results Found!");
						adb.setPositiveButton("OK", null);
						adb.show();
						}
					});					
				}
				else
				{
					runOnUiThread(new Runnable() {
						public void run() {
							mylist=mylistfinal;
							resultAdapter = new ResultAdapter(ViewMoreDetailsActivity.this,R.layout.listview_post_match_details,mylist);
							series_match_List.setAdapter(resultAdapter);
							resultAdapter.notifyDataSetChanged();
						}
					});
				}
				}
				catch(Exception e){e.printStackTrace();}
				// The original exception's trace is printed after the fallback has run, whatever
				// its outcome.
				ex1.printStackTrace();
			}
			// The result is always true and onPostExecute does not inspect it.
			return true;
		}
	}
	
	/**
	 * Replaced by a new adapter on each load that returns rows.
	 */
	ResultAdapter resultAdapter=null;
	
	/**
	 * Built over mylist right after mylist is pointed at the task's rows, so the list the adapter
	 * holds and the static list that getView reads are the same object.
	 */
	public class ResultAdapter extends ArrayAdapter<HashMap<String,Object>> 
	{
		public ResultAdapter(Context context, int textViewResourceId,
				ArrayList<HashMap<String, Object>> objects) 
		{
			super(context, textViewResourceId, objects);
		}
		public View getView(final int pos, View convertView, ViewGroup parent) 
		{
			View row = convertView;  
			   
			// Rows are recycled. The text and both button listeners are set again on every call,
			// so a reused row never keeps a previous position.
			if (row == null) 
			{
				LayoutInflater inflater = getLayoutInflater();
				row = inflater.inflate(R.layout.listview_post_match_details, parent, false);
			}
			TextView tv=(TextView)row.findViewById(R.id.textView_for_match_details);
			
			Button scorecardBtn=(Button)row.findViewById(R.id.scorecard);
			Button commentaryBtn=(Button)row.findViewById(R.id.commentary);
			
			
			// See the index layout built in ResultsTask: 6 is the winner, 7 "by", 8 "how".
			String[] series_view_list=((String[])mylist.get(pos).get("post_series_match_details"));
			
			LinearLayout emptyview=(LinearLayout)row.findViewById(R.id.emptyview);
			// Index 8 equal to "drawn", "abandoned" or "tied" shows "Result: Match" plus that
			// word. Otherwise an empty winner shows "Not Available", and anything else shows, for
			// example, winner "X", by "5", how "wickets" as "Result: X won by 5 wickets".
			if(series_view_list[8].equals("drawn"))
			{
				String htmlText="<html><body><big><font face=\"Calibri\">"+series_view_list[0]+" "+series_view_list[1]+" and "+series_view_list[2]
						+"</font></big><br><br><font face=\"Calibri\" color=\"#1c1c1c\"><b>Venue : "+series_view_list[3]
							+"</b></font><br><br><font face=\"Calibri\" color=\"#000000\"><b>Match period from :<br>"+series_view_list[4]
							+" to <br>"+series_view_list[5]
					+"</b></font><br><br><font face=\"Calibri\" color=\"#4f9314\"><b>Result: Match "+series_view_list[8]
							+"</b></font></body></html>";
				// Html.fromHtml turns the big, b, br and font tags into styled spans for the
				// TextView.
				tv.setText((Html.fromHtml(htmlText)));
			}
			else if(series_view_list[8].equals("abandoned"))
			{
				String htmlText="<html><body><big><font face=\"Calibri\">"+series_view_list[0]+" "+series_view_list[1]+" and "+series_view_list[2]
						+"</font></big><br><br><font face=\"Calibri\" color=\"#1c1c1c\"><b>Venue : "+series_view_list[3]
							+"</b></font><br><br><font face=\"Calibri\" color=\"#000000\"><b>Match period from :<br>"+series_view_list[4]
							+" to <br>"+series_view_list[5]
					+"</b></font><br><br><font face=\"Calibri\" color=\"#4f9314\"><b>Result: Match "+series_view_list[8]
							+"</b></font></body></html>";
				tv.setText((Html.fromHtml(htmlText)));
			}
			else if(series_view_list[8].equals("tied"))
			{
				String htmlText="<html><body><big><font face=\"Calibri\">"+series_view_list[0]+" "+series_view_list[1]+" and "+series_view_list[2]
						+"</font></big><br><br><font face=\"Calibri\" color=\"#1c1c1c\"><b>Venue : "+series_view_list[3]
							+"</b></font><br><br><font face=\"Calibri\" color=\"#000000\"><b>Match period from :<br>"+series_view_list[4]
							+" to <br>"+series_view_list[5]
					+"</b></font><br><br><font face=\"Calibri\" color=\"#4f9314\"><b>Result: Match "+series_view_list[8]
							+"</b></font></body></html>";
				tv.setText((Html.fromHtml(htmlText)));
			}
			else if(series_view_list[6].equals(""))
			{
				String htmlText="<html><body><big><font face=\"Calibri\">"+series_view_list[0]+" "+series_view_list[1]+" and "+series_view_list[2]
						+"</font></big><br><br><font face=\"Calibri\" color=\"#1c1c1c\"><b>Venue : "+series_view_list[3]
							+"</b></font><br><br><font face=\"Calibri\" color=\"#000000\"><b>Match period from :<br>"+series_view_list[4]
							+" to <br>"+series_view_list[5]
					+"</b></font><br><br><font face=\"Calibri\" color=\"#4f9314\"><b>Result: Not Available</b></font></body></html>";
				tv.setText((Html.fromHtml(htmlText)));
			}
			else
			{
				String htmlText="<html><body><big><font face=\"Calibri\">"+series_view_list[0]+" "+series_view_list[1]+" and "+series_view_list[2]
						+"</font></big><br><br><font face=\"Calibri\" color=\"#1c1c1c\"><b>Venue : "+series_view_list[3]
							+"</b></font><br><br><font face=\"Calibri\" color=\"#000000\"><b>Match period from :<br>"+series_view_list[4]
							+" to <br>"+series_view_list[5]
					+"</b></font><br><br><font face=\"Calibri\" color=\"#4f9314\"><b>Result: "+series_view_list[6]+" won by "+series_view_list[7]+" "+series_view_list[8]
							+"</b></font></body></html>";
				tv.setText((Html.fromHtml(htmlText)));
			}
			
			scorecardBtn.setOnClickListener(new View.OnClickListener() 
			{
				public void onClick(View v) 
				{
					 // Overwrites progress on each click; onPause dismisses only the latest
					 // dialog.
					 progress = new Dialog(ViewMoreDetailsActivity.this,android.R.style.Theme_Translucent);
					 progress.requestWindowFeature(Window.FEATURE_NO_TITLE);
					 progress.setContentView(R.layout.custom_progress_dialog);
					 progress.setCancelable(true);	
					 progress.show();
					 
					String[] series_list=((String[])mylist.get(pos).get("post_series_match_details"));
					
					HashMap<String,String>hmap=new HashMap<String,String>();
					// Match details keyed by name for ScoreDetailsActivity, taken from array
					// indices 9 and 0 to 8.
					hmap.put("matchid", series_list[9]);
					hmap.put("matchno", series_list[0]);
					hmap.put("teamname1", series_list[1]);
					hmap.put("teamname2", series_list[2]);
					hmap.put("venue", series_list[3]);
					hmap.put("StartDate", series_list[4]);
					hmap.put("EndDate", series_list[5]);
					hmap.put("name_of_winning_team", series_list[6]);
					hmap.put("result_by", series_list[7]);
					hmap.put("result_how", series_list[8]);
					
					HashMap<String,String>tmap=new HashMap<String,String>();
					// Maps each team id to its name; if both ids are equal, the second put
					// replaces the first and only one entry remains.
					tmap.put(series_list[10], series_list[1]);
					tmap.put(series_list[11], series_list[2]);
					
					Intent nextIntent = new Intent(ViewMoreDetailsActivity.this,ScoreDetailsActivity.class);
					nextIntent.putExtra("details", hmap);
					nextIntent.putExtra("teamarr",tmap);
					startActivity(nextIntent);
				}
			});
			
			commentaryBtn.setOnClickListener(new View.OnClickListener() 
			{
				public void onClick(View v) 
				{	
					 progress = new Dialog(ViewMoreDetailsActivity.this,android.R.style.Theme_Translucent);
					 progress.requestWindowFeature(Window.FEATURE_NO_TITLE);
					 progress.setContentView(R.layout.custom_progress_dialog);
					 progress.setCancelable(true);	
					 progress.show();
					String[] series_list=((String[])mylist.get(pos).get("post_series_match_details"));
					// The commentary screen receives the match id and a title joining the two team
					// names with " VS ".
					Intent nextIntent = new Intent(ViewMoreDetailsActivity.this,ViewOldCommentryActivity.class);
					nextIntent.putExtra("matchid", series_list[9]);
					nextIntent.putExtra("match", series_list[1]+" VS "+series_list[2]);
					startActivity(nextIntent);
				}
			});
			
             // Returns the recycled or newly inflated row with its current text and listeners.
             return row;
		  }
	}

}
