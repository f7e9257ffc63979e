/*
 * Shows the list of teams with coach, captain and logo, and opens a team's player list when its
 * row is tapped. onCreate loads the banner ad and starts FetchTeamDetailsTask, which downloads the
 * team JSON and turns each team into a map of strings. After each team it posts a snapshot of the
 * list built so far to the UI thread, where the snapshot replaces teamListAl under a new
 * TeamAdapter. onPostExecute closes the progress dialog and reports when no team was loaded.
 */
package in.ralsarel.ipl2012;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class TeamDetailsActivity extends Activity 
{
	ListView teamList;
	TextView headerTxt;
	TeamAdapter teamAdapter=null;
	/**
	 * Backing list of TeamAdapter; it is written only on the UI thread, from the snapshots the
	 * task posts.
	 */
	ArrayList<HashMap<String, String>> teamListAl=new ArrayList<HashMap<String, String>>();
	Typeface font;
	AdView adView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_team_details);
		
		font = Typeface.createFromAsset(TeamDetailsActivity.this.getAssets(), "Calibri Bold.ttf");
		headerTxt = (TextView) findViewById(R.id.header_txt);
		teamList = (ListView) findViewById(R.id.team_list);
		
		headerTxt.setText("Teams");
		headerTxt.setTypeface(font);
		
		// The banner is built only when online and ads are enabled, with the test device added to
		// the request.
		if(checkInternetConnection() && CommonUtility.adFlag)
		{
			adView=new AdView(TeamDetailsActivity.this, AdSize.SMART_BANNER, CommonUtility.publisherid);
			LinearLayout layout=(LinearLayout)findViewById(R.id.adsDisplay);
			layout.addView(adView);
			AdRequest adRequest = new AdRequest();
		    adRequest.addTestDevice(CommonUtility.testingDeviceId);
			adView.loadAd(adRequest);
		}
		
		// When offline no load starts, and the list stays empty behind the dialog.
		if(checkInternetConnection())
		{
	        new FetchTeamDetailsTask().execute();
		}
		else
		{
			AlertDialog.Builder adb = new AlertDialog.Builder(TeamDetailsActivity.this);
			adb.setMessage("Internet connectivity failure.Try again!");
			adb.setPositiveButton("OK", null);
			adb.show();
		}
	}
	
	@Override
	public void onBackPressed()
	{
		// finish runs before super; both end this activity, returning to whatever screen opened
		// it.
		finish();
		super.onBackPressed();
	}
	
	/**
	 * True only for an active network that is both available and connected.
	 */
	private boolean checkInternetConnection() 
	{
		ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    return conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected();
	}
	class FetchTeamDetailsTask extends AsyncTask<Void,Void,Void>
	{
	   
	    Dialog pDialog;
	    String jsonTeamDetails="";
	    JSONObject totalObject=null;
	    JSONArray teamjosnarr=null;
	    JSONObject teamjsonObject=null;
		@Override
		protected void onPreExecute() 
		{
			pDialog=new Dialog(TeamDetailsActivity.this, android.R.style.Theme_Translucent); 
			pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			pDialog.setContentView(R.layout.custom_progress_dialog);
	    	pDialog.setCancelable(true);
	    	pDialog.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) 
		{
			try
			{
				// Filled here and handed to the bound list only on the UI thread, as a copy, so the
				// adapter never reads a list this thread is changing.
				final ArrayList<HashMap<String, String>> teams=new ArrayList<HashMap<String, String>>();
			    jsonTeamDetails=new MasterMethods().getTeamDetails();
			    totalObject=new JSONObject(jsonTeamDetails);
			    // Teams are read from query.results.Team, which getJSONArray requires to be an
			    // array; otherwise the outer catch ends the load with no rows.
			    teamjosnarr=totalObject.getJSONObject("query").getJSONObject("results").getJSONArray("Team");
			    for(int i=0;i<teamjosnarr.length();i++)
			    {
			    	HashMap<String, String> teamMap=new HashMap<String, String>();
			    	
			    	teamjsonObject=teamjosnarr.getJSONObject(i);
			    	// The id is nested under TeamId.content; it later serves as the drawable
			    	// suffix and as the extra for the player list.
			    	String teamId=teamjsonObject.getJSONObject("TeamId").getString("content");
			    	
			    	String teamName=teamjsonObject.getString("TeamName");
			    	String shortName=teamjsonObject.getString("ShortName");
			    	String teamType=teamjsonObject.getString("TeamType");
			    	String captainfirstName = null;
			    	String captainlastName;
			    	String coachfirstName = null;
			    	String coachlastName;
			    	
			    	// A missing Captain object or FirstName becomes an empty string rather than
			    	// failing the team.
			    	boolean captainFirstNameMissing = false;
			    	try
			    	{
			    		captainfirstName=teamjsonObject.getJSONObject("Captain").getString("FirstName");
			    	}
			    	catch(Exception captainError)
			    	{
			    		captainFirstNameMissing=true;
			    	}
			    	if(captainFirstNameMissing)
			    	{
			    		captainfirstName="";
			    	}
			    	try
			    	{
			    		captainlastName=teamjsonObject.getJSONObject("Captain").getString("LastName");
			    	}
			    	catch(Exception captainError)
			    	{
			    		captainlastName="";
			    	}
			    	// The parts are joined with a space, so a captain with only FirstName "A"
			    	// gives "A " and one with neither name gives a single space.
			    	String captain=captainfirstName+" "+captainlastName;
			    	
			    	// Coach names follow the same missing-field rule as the captain.
			    	boolean coachFirstNameMissing = false;
			    	try
			    	{
			    		coachfirstName=teamjsonObject.getJSONObject("Coach").getString("FirstName");
			    	}
			    	catch(Exception coachError)
			    	{
			    		coachFirstNameMissing=true;
			    	}
			    	if(coachFirstNameMissing)
			    	{
			    		coachfirstName="";
			    	}
			    	try
			    	{
			    		coachlastName=teamjsonObject.getJSONObject("Coach").getString("LastName");
			    	}
			    	catch(Exception coachError)
			    	{
			    		coachlastName="";
			    	}
			    	String coach=coachfirstName+" "+coachlastName;
			    	
			    	teamMap.put("teamId", teamId);
			    	teamMap.put("teamName", teamName);
			    	teamMap.put("shortName", shortName);
			    	teamMap.put("teamType", teamType);
			    	teamMap.put("captain", captain);
			    	teamMap.put("coach", coach);
			    	
			    	teams.add(teamMap);
			    	
			    	// A copy of the list so far is taken for each team, so the runnable posted now
			    	// sees exactly the teams parsed up to this point; e.g. the third post carries
			    	// three teams.
			    	final ArrayList<HashMap<String, String>> teamsNow=new ArrayList<HashMap<String, String>>(teams);
			    	runOnUiThread(new Runnable()
					{
						public void run()
						{
							// Each post replaces the list and the adapter, so the list on screen
							// grows one team at a time.
							teamListAl.clear();
							teamListAl.addAll(teamsNow);
							teamAdapter = new TeamAdapter(TeamDetailsActivity.this, R.layout.teamlist_dtls,teamListAl);
							teamList.setAdapter(teamAdapter);
							teamAdapter.notifyDataSetChanged();
						}
					});
			    } 
			 }
			catch(Exception r)
			{
				
			}
			// A failure partway keeps the teams already posted; a failure at the first team leaves
			// teamListAl empty for onPostExecute.
			return null;
		}
		@Override
		protected void onPostExecute(Void result) 
		{
			if(pDialog != null && pDialog.isShowing())
			{
				pDialog.dismiss();
			}
			// A failed download or parse leaves no rows; say so rather than show a bare list.
			if(teamListAl.isEmpty())
			{
				AlertDialog.Builder adb = new AlertDialog.Builder(TeamDetailsActivity.this);
				adb.setMessage("Teams Not Available!");
				adb.setPositiveButton("OK", null);
				adb.show();
			}
			super.onPostExecute(result);
		}
	}
	
	/**
	 * Binds each team map to a row showing name, coach, captain and logo.
	 */
	public class TeamAdapter extends ArrayAdapter<HashMap<String,String>>
	{
		ArrayList<HashMap<String,String>> teamlst=null;
		public TeamAdapter(Context context, int textViewResourceId,ArrayList<HashMap<String, String>> objects)
		{
			super(context, textViewResourceId, objects);
			teamlst=objects;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			View view = convertView;

			final HashMap<String, String> team = teamlst.get(position);

			// The views and font are set once at inflation and kept in a Holder for recycled rows.
			if(null == view) 
			{
				LayoutInflater inflater = getLayoutInflater();
				view = inflater.inflate(R.layout.teamlist_dtls, parent, false);
				
				final ImageView img = (ImageView) view .findViewById(R.id.img_logo);
			    final TextView txt1 = (TextView) view .findViewById(R.id.teamname_text);
			    final TextView txt2 = (TextView) view .findViewById(R.id.coachname_text);
			    final TextView txt3 = (TextView) view .findViewById(R.id.captainname_text);
			    txt1.setTypeface(font);
			    txt2.setTypeface(font);
			    txt3.setTypeface(font);
			    
			    final ImageView btn = (ImageView) view.findViewById(R.id.btn_player);
			    
				view.setTag(new Holder(img,txt1,txt2,txt3,btn));
			}

			Holder h = (Holder) view.getTag();
			h.txt1.setText("Team : "+team.get("teamName"));
			h.txt2.setText("Coach : "+team.get("coach"));
			h.txt3.setText("Captain : "+team.get("captain"));
			
			// Team logos are drawables named after the team id
			String picname = "img_"+team.get("teamId");
           
			// getIdentifier returns 0 when no drawable has that name, and setBackgroundResource(0)
			// then clears the background, so a recycled row shows no stale logo.
			int resId = getResources().getIdentifier(picname, "drawable", getPackageName());
						
			h.img.setBackgroundResource(resId);
			
			// A tap opens PlayerListActivity with the row's teamId as the "teamid" extra.
			view.setOnClickListener(new OnClickListener()
			{
				public void onClick(View v) 
				{
					Intent nextPage=new Intent(TeamDetailsActivity.this,PlayerListActivity.class);
					nextPage.putExtra("teamid", team.get("teamId"));
					startActivity(nextPage);
				}
			});
			return view;
		}
		
		/**
		 * Holds the row's views, found once at inflation.
		 */
		private class Holder 
		{
			public final ImageView img,btn;
			public final TextView txt1,txt2,txt3;

			private Holder(ImageView img,TextView txt1,TextView txt2,TextView txt3,ImageView btn)
			{
				this.img = img;
				this.txt1 = txt1;
				this.txt2 = txt2;
				this.txt3 = txt3;
				this.btn = btn;
			}
		}
	}
}
