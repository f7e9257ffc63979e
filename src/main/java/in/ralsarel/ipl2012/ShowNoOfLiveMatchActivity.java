/*
 * Shows the list of ongoing cricket matches and reloads it every 30 seconds while the screen is in
 * the foreground. LiveMatchesTask downloads the live-match JSON on a worker thread and turns each
 * match into one HTML-formatted text row plus its match id. It swaps those rows into mylist on the
 * UI thread, where LiveMatchAdapter renders them and opens the score screen for a tapped match.
 * onResume schedules m_statusChecker on m_handler, which reruns the task, may reload the banner ad
 * and reschedules itself; onPause removes it. Going back, or finding no matches, returns to
 * WelcomeActivity.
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
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShowNoOfLiveMatchActivity extends Activity 
{
	TextView headerTxt;
	ListView liveList;	
	Button backBtn,moreapps;
	Button home_btn;
	Typeface font;
	AdView adView;
	
	LiveMatchAdapter liveMatchAdapter=null;
	/**
	 * Backing list shared with the adapter; it is cleared and refilled only on the UI thread, from
	 * the rows a finished task built.
	 */
	ArrayList<HashMap<String,String>> mylist=new ArrayList<HashMap<String,String>>();
	
	/**
	 * Created in onCreate, before onResume first posts m_statusChecker to it; the runnables it
	 * queues run on the main thread.
	 */
	private Handler m_handler;
	/**
	 * Delay between reloads in milliseconds, so 30000 is 30 s. onResume's first post uses it, so
	 * the first periodic reload comes 30 s after the screen shows, on top of the load started by
	 * onCreate.
	 */
	private int m_interval = 30000;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_show_no_of_live_match);
		
		// Typeface loaded from assets once and applied to the header and to each list row the
		// adapter inflates.
		font = Typeface.createFromAsset(ShowNoOfLiveMatchActivity.this.getAssets(), "Calibri Bold.ttf");
		
		headerTxt = (TextView) findViewById(R.id.header_txt);
		liveList = (ListView) findViewById(R.id.live_list);	
		home_btn=(Button)findViewById(R.id.btn_other_match);
		
		headerTxt.setTypeface(font);
		home_btn.setVisibility(View.VISIBLE);
		
		home_btn.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				// Leaves for the welcome screen only when a network is up; otherwise it shows a
				// dialog and stays.
				if(checkInternetConnection())
				{
					Intent intent1=new Intent(ShowNoOfLiveMatchActivity.this,WelcomeActivity.class);
					startActivity(intent1);
					finish();
				}
				else
				{
					AlertDialog.Builder adb = new AlertDialog.Builder(ShowNoOfLiveMatchActivity.this);
					adb.setMessage("Internet connectivity failure.Try again!");
					adb.setPositiveButton("OK", null);
					adb.show();
				}			
			}
		});
		
		// The banner is built only when online and ads are enabled; if skipped here, adView stays
		// null until refreshAd builds it.
		if(checkInternetConnection() && CommonUtility.adFlag)
		{
			adView=new AdView(ShowNoOfLiveMatchActivity.this, AdSize.SMART_BANNER, CommonUtility.publisherid);
			LinearLayout layout=(LinearLayout)findViewById(R.id.adsDisplay);
			layout.addView(adView);
			AdRequest adRequest = new AdRequest();
		    adRequest.addTestDevice(CommonUtility.testingDeviceId);
			adView.loadAd(adRequest);
		}
		
		headerTxt.setText("Ongoing Matches");
		
		m_handler = new Handler();

		// Initial load; when offline the list stays empty with no message until a periodic reload
		// runs and shows the connectivity dialog.
		if(checkInternetConnection())
		{
			new LiveMatchesTask().execute();
		}
	}
	 
	/**
	 * True only when there is an active network that reports itself both available and connected;
	 * if any of those fails the result is false.
	 */
	private boolean checkInternetConnection() 
	{
		ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    return conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected();
	}
	/**
	 * Each run downloads and parses the live-match feed; a new instance is made for every load
	 * because an AsyncTask can execute only once.
	 */
	class LiveMatchesTask extends AsyncTask<Void,Void,Void>
	{
		Dialog pDialog;
		TextView team_vs_team_txtvw,score_update;	
		String unusedText="";
		JSONObject jobj_logo,jobj_hand,jobj_flag,jobj_squad,jobj_team_details;
		JSONArray jsquad_arr;
		JSONObject jsonobj1,jsonobj2,jsonobj3,jsonobj4;
		String live_status="";
		JSONArray jarray1=null,jArray2=null,jArray3=null,jArray4=null,jArray_new=null,jarray_scorecards=null;
		JSONObject jsonobject5=null;
		String matchid="";
		String check_status="";
		String quickMatchJson="";
		String match_id_live="";
		/**
		 * Rows built by this run; they reach mylist only through the UI-thread runnable at the end
		 * of doInBackground.
		 */
		ArrayList<HashMap<String,String>> rows=new ArrayList<HashMap<String,String>>();
		
		@Override
		protected void onPreExecute() 
		{
			// Full-screen translucent dialog with the custom progress layout, shown from the start
			// of the load until onPostExecute; being cancelable, the user can dismiss it early.
			pDialog=new Dialog(ShowNoOfLiveMatchActivity.this, android.R.style.Theme_Translucent); 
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
				// Each reload fills the task's own list, which replaces mylist on the UI thread.
				rows.clear();
				// Fetches the feed as a JSON string; a failure here or in any parse step below
				// falls to the outer catch, which leaves rows empty.
				quickMatchJson=new MasterMethods().getQuickLiveMatch();
				jsonobj1=new JSONObject(quickMatchJson);
				int no_of_live_match;
				
				// "Scorecard" is an array for several live matches and a single object for one
				try 
				{
					// getJSONArray throws when Scorecard is an object, which sends the
					// single-match case to the catch.
					jarray1 =jsonobj1.getJSONObject("query").getJSONObject("results").getJSONArray("Scorecard");
					no_of_live_match=jarray1.length();
				} 
				catch (Exception e) 
				{
					// With one match, jsonobj2 is set once here and reused by the loop's only
					// pass.
					no_of_live_match=1;
					jsonobj2 =jsonobj1.getJSONObject("query").getJSONObject("results").getJSONObject("Scorecard");
				}
				
				for(int i=0;i<no_of_live_match;i++)
				{
					HashMap<String, String> h_team_details = new HashMap<String, String>();
					HashMap<String,String> map=new HashMap<String, String>();
					
					// With several matches each pass reads its own element; otherwise jsonobj2
					// keeps the object set in the catch above.
					if(no_of_live_match>1)
					{
						jsonobj2=jarray1.getJSONObject(i);
					}
					String match_name=jsonobj2.getString("mn");
				 	String match_id=jsonobj2.getString("mid");
				 	
					// Full names of the first two teams, used for the "X VS Y" heading.
					String teamNames[]=new String[2];
					HashMap<String, String> hmap = new HashMap<String, String>();
					jArray3=jsonobj2.getJSONArray("teams");
					for(int j=0;j<jArray3.length();j++)
					{
						teamNames[j]=jArray3.getJSONObject(j).getString("fn");
						// Two lookups keyed by team id: h_team_details gives the short name and
						// hmap the full name, and the batting team id from the score picks from
						// both.
						h_team_details.put(jArray3.getJSONObject(j).getString("i"),jArray3.getJSONObject(j).getString("sn"));
						hmap.put(jArray3.getJSONObject(j).getString("i"),jArray3.getJSONObject(j).getString("fn"));
					}
					
					JSONObject json_score_details_obj;
					 try
					 {
						// past_ings may be an array, of which only the first entry is used, or a
						// single object.
						jarray_scorecards=jsonobj2.getJSONArray("past_ings");
						json_score_details_obj=jarray_scorecards.getJSONObject(0);
					 }
					 catch (Exception e) 
					 {
						json_score_details_obj=jsonobj2.getJSONObject("past_ings");
					 }
					 
					// All score fields come from the s.a object: r is runs, o overs, w wickets, cr
					// current run rate and i the batting team id; s.d is the status text.
					String total_run=json_score_details_obj.getJSONObject("s").getJSONObject("a").getString("r");
					String over=json_score_details_obj.getJSONObject("s").getJSONObject("a").getString("o");
					String wicket=json_score_details_obj.getJSONObject("s").getJSONObject("a").getString("w");
					String runrate=json_score_details_obj.getJSONObject("s").getJSONObject("a").getString("cr");
					String battingteamid=json_score_details_obj.getJSONObject("s").getJSONObject("a").getString("i");
					// Example: an id mapped to short name MI, with r 150, w 3 and o 18.2, gives
					// the text "MI 150/3 in 18.2 Ovr".
					String team_batting=h_team_details.get(battingteamid).toString();
					String match_status=json_score_details_obj.getJSONObject("s").getString("d");
					String ongoing_match_details;
					// Required run details exist only while chasing a target
					try 
					{
						String reqrunrate=json_score_details_obj.getJSONObject("s").getJSONObject("a").getString("rr");
						String reqrun=json_score_details_obj.getJSONObject("s").getJSONObject("a").getString("ru");
						String reqovr=json_score_details_obj.getJSONObject("s").getJSONObject("a").getString("ro");
						// The chasing row adds a green line with the target, e.g. "needs 24 more
						// runs in 3 ovrs", then both run rates separated by non-breaking spaces,
						// and ends with the status in red.
						ongoing_match_details=teamNames[0]+" VS "+teamNames[1]+"<br/>"+match_name+"<br/>"+team_batting+" "+total_run+"/"+wicket+" in "+over+" Ovr <br/><br/><font color=\"#4f9314\">"+hmap.get(battingteamid)+" needs "+reqrun+" more runs in "+reqovr+" ovrs <br/> Cur. Runrate : "+runrate+"&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;Req. Runrate : "+reqrunrate+"</font><br/><font color=\"#B70100\">"+match_status+"</font>";
					} 
					catch (Exception e) 
					{
						// If rr, ru or ro is absent, the row has just the heading, match name,
						// score and red status.
						ongoing_match_details=teamNames[0]+" VS "+teamNames[1]+"<br/>"+match_name+"<br/>"+team_batting+" "+total_run+"/"+wicket+" in "+over+" Ovr<br/><font color=\"#B70100\">"+match_status+"</font>";
					}
					map.put("ongoing_match_details",ongoing_match_details);
					map.put("match_id",match_id);
					// One row per match: the HTML text and the match id used when the row is
					// tapped.
					rows.add(map);
				}
			}
			catch(Exception r)
			{
				// An exception in any one match discards every row, so the screen treats the whole
				// load as having no live match.
				rows.clear();
			}
			// Posted from the worker thread so that the list and dialogs are touched only on the
			// UI thread.
			runOnUiThread(new Runnable()
			{
				public void run()
				{
					// On each successful load the rows replace mylist wholesale and a fresh
					// adapter is set.
					if(rows.size()!=0)
					{
						mylist.clear();
						mylist.addAll(rows);
						liveMatchAdapter = new LiveMatchAdapter(ShowNoOfLiveMatchActivity.this, R.layout.listview_for_ongoing_series, mylist);
						liveList.setAdapter(liveMatchAdapter);
						liveMatchAdapter.notifyDataSetChanged();
					}
					else
					{
						// An empty result, whether matches are truly absent or the load failed,
						// shows this dialog; OK returns to the welcome screen and closes this one.
						AlertDialog.Builder adb = new AlertDialog.Builder(ShowNoOfLiveMatchActivity.this);
						adb.setMessage("No Live Match Is Running!");
						adb.setPositiveButton("OK", new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog, int which)
							{
								startActivity(new Intent(ShowNoOfLiveMatchActivity.this,WelcomeActivity.class));
								finish();
							}
						});
						adb.show();
					}
				}
			});
			return null;
		}
		@Override
		protected void onPostExecute(Void result) 
		{
			// Guarded because the user may already have cancelled the dialog.
			if(pDialog != null && pDialog.isShowing())
			{
				pDialog.dismiss();
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * Renders each row of mylist as one HTML text view and makes the row open the live score for
	 * its match id.
	 */
	public class LiveMatchAdapter extends ArrayAdapter<HashMap<String,String>>
	{
		ArrayList<HashMap<String,String>> livelst=null;
		
		public LiveMatchAdapter(Context context, int textViewResourceId,ArrayList<HashMap<String, String>> objects)
		{
			super(context, textViewResourceId, objects);
			livelst=objects;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			View view = convertView;

			final HashMap<String, String> live = livelst.get(position);

			// Inflates only when there is no view to recycle; the font and Holder are set once at
			// inflation and reused for every later row the view shows.
			if(null == view) 
			{
				LayoutInflater inflater = getLayoutInflater();
				view = inflater.inflate(R.layout.listview_for_ongoing_series, parent, false);
				final TextView tv_series_details = (TextView) view .findViewById(R.id.txtvw2);
				tv_series_details.setTypeface(font);
				view.setTag(new Holder(tv_series_details));
			}
			
			String match_details=live.get("ongoing_match_details");
			final String matchid=live.get("match_id");
			
			Holder h = (Holder) view.getTag();
			
			// Html.fromHtml turns the row's br and font tags into line breaks and colours, and the
			// big wrap enlarges the whole text.
			h.txt1.setText(Html.fromHtml("<big>"+match_details+"</big>"));
		
			// The listener is replaced on each bind, so a recycled view always opens the match now
			// shown in it.
			view.setOnClickListener(new OnClickListener()
			{
				public void onClick(View v)
				{
					if(checkInternetConnection())
					{
						// LiveScoreView receives the match id and the calling_from marker
						// "from_live_match".
						Intent intent=new Intent(ShowNoOfLiveMatchActivity.this,LiveScoreView.class);
						intent.putExtra("live_match_id", matchid);
						intent.putExtra("calling_from", "from_live_match");
						
						startActivity(intent);
					}
					else
					{
						AlertDialog.Builder adb = new AlertDialog.Builder(ShowNoOfLiveMatchActivity.this);
		    			adb.setMessage("Internet connectivity failure.Try again!");
		    			adb.setPositiveButton("OK", new DialogInterface.OnClickListener()
		    			{
		    				@Override
		    				public void onClick(DialogInterface dialog, int id) 
		    				{
		    					dialog.dismiss();						
		    				}
		    			});
		    			adb.show();
					}
				}
			});

			return view;
		}
		/**
		 * Caches the row's text view so recycled views skip findViewById.
		 */
		private class Holder 
		{
			public final TextView txt1;
			private Holder(TextView txt1)
			{
				this.txt1 = txt1;
			}
		}
	}
	
	// Reloads the live list periodically and sometimes refreshes the ad
	Runnable m_statusChecker = new Runnable()
			{
			   @Override 
			   public void run() 
			   {
				   // Resets the delay before each cycle.
				   m_interval = 30000;
				   updateListView();
				   Random rand = new Random();
					// These are two separate draws, and each test is true for an odd value (a
					// negative odd value gives -1 in Java). The ad therefore refreshes unless both
					// draws are even, about three times in four.
					if(rand.nextInt()%2==1 || rand.nextInt()%2==-1)
					{	
						refreshAd();
					}
			      // Reschedules itself, which keeps the loop going until onPause removes it.
			      m_handler.postDelayed(m_statusChecker, m_interval);
			   }
			};    
			 
	@Override
	public void onPause()
	{
		  try
		  {
		   // Stops the pending reload so none runs while the screen is in the background.
		   m_handler.removeCallbacks(m_statusChecker);
		  }
		  catch(Exception e)
		  {
		   
		  }
		 super.onPause();
	}
				
	@Override
	protected void onResume() 
	{
		try
		{
				// Starts the reload cycle; the first reload runs one interval after resuming.
				m_handler.postDelayed(m_statusChecker, m_interval);
		}
		catch(Exception e)
		{

		}
		
		super.onResume();
	}
	
	@Override
	public void onBackPressed()
	{
		// super finishes this activity; the welcome screen is then started explicitly, so back
		// leads there.
		super.onBackPressed();
		startActivity(new Intent(ShowNoOfLiveMatchActivity.this,WelcomeActivity.class));
		finish();
	}
	
	/**
	 * Reloads the banner when online and ads are enabled, building the AdView first if onCreate
	 * did not.
	 */
	public void refreshAd()
	{
		if(checkInternetConnection() && CommonUtility.adFlag)
		{
			LinearLayout layout=(LinearLayout)findViewById(R.id.adsDisplay);
			// A screen opened offline has no banner yet, so it is made here.
			if(adView==null)
				adView=new AdView(ShowNoOfLiveMatchActivity.this, AdSize.SMART_BANNER, CommonUtility.publisherid);
			// Clearing the layout before adding avoids adding the same AdView to it twice, which
			// Android rejects for a view that already has a parent.
			layout.removeAllViews();
			layout.addView(adView);
			AdRequest adRequest=new AdRequest();
			// Unlike the request in onCreate, this one adds no test device.
			adView.loadAd(adRequest);
		}
	}
	 
	/**
	 * Called by the periodic loop: starts a new load when online, otherwise shows the connectivity
	 * dialog, which then appears on every cycle while offline.
	 */
	public void updateListView()
	{
		if(checkInternetConnection())
		{
			new LiveMatchesTask().execute();
		}
		else
		{
			AlertDialog.Builder adb = new AlertDialog.Builder(ShowNoOfLiveMatchActivity.this);
			adb.setMessage("Internet connectivity failure.Try again!");
			adb.setPositiveButton("OK", new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int id)
				{
					dialog.dismiss();						
				}
			});
			adb.show();
		}
	}
}
