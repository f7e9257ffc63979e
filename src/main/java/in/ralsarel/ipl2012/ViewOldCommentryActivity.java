/*
 * Shows a match's past ball-by-ball commentary for one of two innings, five balls per request, in
 * a list that fetches the next page when its last row is drawn. onCreate builds the innings
 * buttons and starts a CommentryTask for innings 2 at offset 0, and onClick switches innings and
 * restarts from offset 0. Each task downloads JSON through getJson on a background thread and
 * turns every ball into a string map. On the UI thread it appends those maps to cmntList, which
 * backs a fresh CommentryAdapter. The fields limit, ingsId, loading and hasMorePages are shared by
 * the activity, the adapter and the tasks, and they decide whether a page is requested or its
 * result kept.
 */
package in.ralsarel.ipl2012;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.ads.InterstitialAd;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class ViewOldCommentryActivity extends Activity implements View.OnClickListener,AdListener{

	
	Typeface font;
	
	ImageView backBtn;
	ImageView moreApp;
	/**
	 * Innings being shown, as the id of its button: "1" or "2".
	 */
	String ingsId="";
	private TextView headerTxt;
	String activityname="";
	String liveMatchId="";
	/**
	 * Rebuilt after every kept page; null until the first non-empty page arrives.
	 */
	CommentryAdapter commentryAdapter=null;
	/**
	 * Offset of the page last requested, kept as a string and stepped by 5: "0", "5", "10" and so
	 * on.
	 */
	String limit="0";
	/**
	 * Cleared only by a task that finds no readable overs in a query answer; set back to true on
	 * an innings switch.
	 */
	boolean hasMorePages=true;
	/**
	 * True from the start of a page fetch until its rows are handed over.
	 */
	boolean loading=false;
	
	String seriesid="";
	
	private ListView cmntListView;
	TextView footer;
	LinearLayout addBtnLayout;
	
	/**
	 * Index of the last data row as of the adapter's last draw; used to scroll back to that row
	 * after a page is appended.
	 */
	int countRow=0;
	/**
	 * Every row loaded for the current innings; the adapter is built over this same list, so
	 * clearing it empties the shown list once notified.
	 */
	ArrayList<HashMap<String, String>>cmntList = new ArrayList<HashMap<String, String>>();
	private static final int ID_RATE = 1;
	private static final int ID_SHARE = 2;
	private static final int ID_MORE_APPS = 3;
	AdView adView;
	private InterstitialAd interstitialAd;
	String match="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	    setContentView(R.layout.activity_past_commentry);
		
	    // This font is applied to the header, the footer and every row.
	    font = Typeface.createFromAsset(getAssets(), "Calibri Bold.ttf");
	    
	    
	    
	    //..........................Interstittial............................
	    if(checkInternetConnection() && CommonUtility.adFlag){
			interstitialAd = new InterstitialAd(this, CommonUtility.publisherid);
			interstitialAd.setAdListener(this);
	        AdRequest adRequest = new AdRequest();
	        adRequest.addTestDevice(CommonUtility.testingDeviceId); 
	        interstitialAd.loadAd(adRequest);
		 }
	    
	    // The banner goes into the adsDisplay layout only when connected and ads are enabled.
	    if(checkInternetConnection() && CommonUtility.adFlag){
			
			adView = new AdView(this, AdSize.SMART_BANNER,CommonUtility.publisherid);
		    LinearLayout layout = (LinearLayout)findViewById(R.id.adsDisplay);
		    // Add the adView to it
		    layout.addView(adView);
		    AdRequest adRequest = new AdRequest();
	        adRequest.addTestDevice(CommonUtility.testingDeviceId);
		    adView.loadAd(adRequest);
		}
		
	    // The match id is passed to every task this activity starts.
	    liveMatchId=getIntent().getStringExtra("matchid");
	    match = getIntent().getStringExtra("match");
	    
		headerTxt = (TextView) findViewById(R.id.header_txt);
		headerTxt.setText("Past Commentary");
		headerTxt.setTypeface(font);
	    cmntListView=(ListView)findViewById(R.id.commentry_list);
	    
	    // The footer is added before any adapter is set; getView writes the loading and
	    // end-of-list messages into it.
	    FrameLayout fl = (FrameLayout)getLayoutInflater().inflate(R.layout.footer, null);
        footer=(TextView)fl.findViewById(R.id.footer);
        footer.setTypeface(font);
        cmntListView.addFooterView(fl);
        
        
        
        addBtnLayout=(LinearLayout)findViewById(R.id.addBtnLayout);   
        
        
        
		// Builds two buttons with ids 1 and 2, labelled Ings1 and Ings2; their ids are the innings
		// ids that onClick sends to the task. The first gets a one-pixel white divider after it.
		// The second starts with the selected background because innings 2 is loaded first.
		for (int i = 0; i < 2; i++) {
			if(i==1)
			{
				Button btn = new Button(this);
				// Size follows the screen size: large and xlarge get 130x60 px with text 20,
				// normal 83x55 with text 12, small 50x30 with text 13; an undefined size keeps the
				// defaults.
				if((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE){
					
					LinearLayout.LayoutParams ll=new LinearLayout.LayoutParams(130, 60);
					btn.setLayoutParams(ll);
					btn.setTextSize(20);
					
				}
				else if((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL){
					LinearLayout.LayoutParams ll=new LinearLayout.LayoutParams(83, 55);
					
					btn.setLayoutParams(ll);
					btn.setTextSize(12);
					
				}
				else if((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL){
					
					LinearLayout.LayoutParams ll=new LinearLayout.LayoutParams(50, 30);
					btn.setLayoutParams(ll);
					btn.setTextSize(13);
				}
				
				else if((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE){
					LinearLayout.LayoutParams ll=new LinearLayout.LayoutParams(130, 60);
					btn.setLayoutParams(ll);
					btn.setTextSize(20);
				}
				
				btn.setId(i+1);
				btn.setText("Ings"+(i+1));
				btn.setTextColor(Color.WHITE);
				btn.setTypeface(null, Typeface.BOLD);
				btn.setOnClickListener(this);
				btn.setBackgroundResource(R.drawable.bating_header_column);
				addBtnLayout.addView(btn);
			}
			else
			{
				Button btn = new Button(this);
				View divider=new View(this);
				// Same size table as the second button, with the divider as tall as the button.
				if((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE){
					
					LinearLayout.LayoutParams ll=new LinearLayout.LayoutParams(130, 60);
					LinearLayout.LayoutParams ll2=new LinearLayout.LayoutParams(1, 60);
					btn.setLayoutParams(ll);
					btn.setTextSize(20);
					divider.setLayoutParams(ll2);
				}
				else if((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL){
					LinearLayout.LayoutParams ll=new LinearLayout.LayoutParams(83, 55);
					LinearLayout.LayoutParams ll2=new LinearLayout.LayoutParams(1, 55);
					 btn.setTextSize(12);
					btn.setLayoutParams(ll);
					divider.setLayoutParams(ll2);
					
				}
				else if((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL){
					
					LinearLayout.LayoutParams ll=new LinearLayout.LayoutParams(50, 30);
					LinearLayout.LayoutParams ll2=new LinearLayout.LayoutParams(1, 30);
					btn.setLayoutParams(ll);
					divider.setLayoutParams(ll2);
					btn.setTextSize(13);
				}
				else if((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE){
					
					LinearLayout.LayoutParams ll=new LinearLayout.LayoutParams(130, 60);
					LinearLayout.LayoutParams ll2=new LinearLayout.LayoutParams(1, 60);
					btn.setLayoutParams(ll);
					divider.setLayoutParams(ll2);
					btn.setTextSize(20);
				}
				btn.setId(i+1);
				btn.setText("Ings"+(i+1));
				btn.setOnClickListener(this);
				btn.setBackgroundResource(R.drawable.headerbackground);
				btn.setTextColor(Color.WHITE);
				btn.setTypeface(null, Typeface.BOLD);
				addBtnLayout.addView(btn);
				
				
				divider.setBackgroundColor(Color.parseColor("#FFFFFF"));
				addBtnLayout.addView(divider);
			}

		}
		
		// Starts on innings 2, matching the button drawn as selected; limit is still "0" here.
		ingsId="2";
		if (checkInternetConnection()) {
			cmntList.clear();
			countRow=0;
			new CommentryTask().execute(liveMatchId,ingsId,limit);
	    } else {
	        // Without a connection nothing is loaded, and the dialog's button closes the activity.
	        AlertDialog.Builder adb = new AlertDialog.Builder(this);
	        adb.setMessage("Please check your internet Connection.Try Again!");
	        adb.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
	
	            @Override
	            public void onClick(DialogInterface dialog, int which) {
	                finish();
	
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
        return (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable() && cm
                .getActiveNetworkInfo().isConnected());
    }

	/**
	 * The innings buttons are the only views given this listener, so v is one of them. Marks the
	 * clicked button selected and the others not, then restarts paging for that innings from
	 * offset 0.
	 */
	@Override
	public void onClick(View v) {
		
		
		Button btn=(Button)v;
		int k=addBtnLayout.getChildCount();
		for(int j=0;j<k;j++)
		{
			
			View vi = addBtnLayout.getChildAt(j);
			// Dividers are skipped; only buttons have their background reset.
			if(vi instanceof Button)
			{
				if(vi.getId()==btn.getId())
				{
					
				}
				else
				{
					vi.setBackgroundResource(R.drawable.headerbackground);
				}
			}

		}
		btn.setBackgroundResource(R.drawable.bating_header_column);
		

		
		// Button ids 1 and 2 become innings ids "1" and "2".
		ingsId=""+btn.getId();
		if (checkInternetConnection()) {
			
	        // Resetting limit also makes a task still running for the old innings or offset
	        // discard its rows, because its handover compares its own innings and offset with
	        // these fields.
	        limit="0";
	        cmntList.clear();
	        // Notifying empties the shown list at once, since the adapter is backed by cmntList.
	        if(commentryAdapter!=null)
	        	commentryAdapter.notifyDataSetChanged();
			countRow=0;
			hasMorePages=true;
	        new CommentryTask().execute(liveMatchId,ingsId,limit);
	    } else {
	        AlertDialog.Builder adb = new AlertDialog.Builder(this);
	        adb.setMessage("Please check your internet Connection.Try Again!");
	        adb.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
	
	            @Override
	            public void onClick(DialogInterface dialog, int which) {
	                finish();
	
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
	 * Row adapter over cmntList that also drives paging, since drawing the last data row requests
	 * the next page.
	 */
	public class CommentryAdapter extends ArrayAdapter<HashMap<String, String>> {
		ArrayList<HashMap<String, String>> cList;
		private Context context;
		private TextView over;
		private TextView cmnt;
		private HashMap<String, String> cmntDtls;
		
		public CommentryAdapter(Context context, int textViewResourceId,ArrayList<HashMap<String, String>> items) {
			super(context, textViewResourceId, items);
			this.cList = items;
			this.context = context;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			View view = convertView;
			// With 10 rows this stores 9, so the next kept page can scroll back to that row.
			countRow=getCount()-1;
			// Drawing the last data row starts the next page, but only while hasMorePages is
			// true and no page is loading. The footer is not counted, because it belongs to the
			// ListView and not to this adapter.
			if (position == getCount() - 1
        		 && hasMorePages && !loading) {
        	 
        	 footer.setText("Loading . . .");
        	 
        	 try {
 				
        		 // The offset steps by 5 before the request, e.g. "5" to "10"; the task checks
        		 // this new value at handover, and a failed page steps it back.
        		 limit=""+(Integer.parseInt(limit)+5);
 				if (checkInternetConnection()) {
 					new CommentryTask().execute(liveMatchId,ingsId,limit);
 			    } else {
 			        AlertDialog.Builder adb = new AlertDialog.Builder(ViewOldCommentryActivity.this);
 			        adb.setMessage("Please check your internet Connection.Try Again!");
 			        adb.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
 			
 			            @Override
 			            public void onClick(DialogInterface dialog, int which) {
 			                finish();
 			
 			            }
 			        });
 			        adb.show();
 			    }
 				
 			} catch (Exception e) {
 			}   
         	
        	 
         }
			
			// Once paging has stopped the footer shows the end message; until then it keeps
			// "Loading . . .".
			if(!hasMorePages)
			{
				footer.setText("No More Commentry.");
			}
				
			try {
				
				
			
				cmntDtls = cList.get(position);
					
					// A recycled view already carries a ViewHolder in its tag, so only new views
					// are inflated and looked up.
					if (convertView == null) {
						view = getLayoutInflater().inflate(R.layout.list_commentry_dtls, null);
						over = (TextView) view.findViewById(R.id.text_ovr_run);
						cmnt=(TextView)view.findViewById(R.id.text_commentry);
						
						view.setTag(new ViewHolder(over,cmnt));
					}
					final ViewHolder holder = (ViewHolder) view.getTag();
					// Cleared first so a row whose data fails to parse shows empty text instead of
					// the recycled row's text.
					holder.over.setText("");
					holder.cmnt.setText("");
					// The shown over is "num" minus 1. For example, num 12 and ballno 3 display as
					// "Over : 11.3". Placeholder rows hold "", so Integer.valueOf throws, and the
					// catch below leaves that row's text empty.
					holder.over.setText("Over : "+ (Integer.valueOf(cmntDtls.get("over"))-1)+"."+cmntDtls.get("ballno") +"         Run : "+cmntDtls.get("run"));
					
					
					 // Bare <a> and </a> tags are removed before the rest is rendered as HTML;
					 // tags with attributes don't match this pattern.
					 String str = cmntDtls.get("cmntstr").replaceAll("</?a>","");
					 holder.cmnt.setText(Html.fromHtml(str));
					 
					
			
					holder.over.setTypeface(font);
					holder.cmnt.setTypeface(font);
					
						
				} 
			
			catch (Exception e) {}

			return view;
		}
	}
		
	/**
	 * Holds a row's two text views in the view's tag so recycled rows skip findViewById.
	 */
	private static class ViewHolder {
		public final TextView over;
		public final TextView cmnt;

		private ViewHolder(TextView txtovr, TextView cmnt) {
			this.over = txtovr;
			this.cmnt=cmnt;
		}
	}
	
	
	
	
/**
 * Sends a GET to url and returns the body with its lines joined and line breaks dropped. Network
 * and protocol errors go to the caller. The reader is closed and the client's connection manager
 * shut down even when reading fails, so each call uses a new client.
 */
public String getJson(String url) throws ClientProtocolException, IOException
	 
	 {
		 StringBuilder build = new StringBuilder();
		 HttpClient client = new DefaultHttpClient();
		 HttpGet httpGet = new HttpGet(url);
		 
		 HttpResponse response = client.execute(httpGet);
		 HttpEntity entity = response.getEntity();
		 InputStream content = entity.getContent();
		 BufferedReader reader = new BufferedReader(new InputStreamReader(content));
		 String con;
		 try {
			 while((con = reader.readLine()) != null)
			 {
				 build.append(con);
			 }
		 } finally {
			 reader.close();
			 client.getConnectionManager().shutdown();
		 }
		 
		 return build.toString();
		 
	 }
	 
	
	/**
	 * Fetches one page of commentary (params: match id, innings id, offset) into its own list of
	 * rows and hands the balls over to cmntList on the UI thread.
	 */
	class CommentryTask extends AsyncTask <String,Void,Void>
	 {
		/**
		 * Per-task parse state; every request uses a new task, so these start empty.
		 */
		String jsonStr="";
		
		JSONObject jcommObj=null;
		JSONArray jcommArr=null;
		
		JSONObject jscoreObj=null;
		JSONArray jscoreArr=null;
		JSONObject jstrobj = null;
		
		JSONObject joverobj=null;
		
		String jsonStr2="";
		String over="";
		String type="";
		String run="";
		String ballno="";
		String cmntstr="";
		
		String sfn="";
		String sln="";
		String ss="";
		String sbf="";
		String nsfn="";
		String nsln="";
		String nss="";
		String nsbf="";
		String totrun="";
		String teamid="";
		String wkts="";
		String ovr="";
		
		String amatchId="";
		String alimit="";
		String aingsId="";
		/**
		 * Rows from this page only; they reach cmntList only if the handover accepts them.
		 */
		ArrayList<HashMap<String, String>> rows=new ArrayList<HashMap<String, String>>();
		/**
		 * Set when a query answer had no readable "Over", which ends paging.
		 */
		boolean last=false;
		/**
		 * Set when no query answer came back, so the same page can be asked for again.
		 */
		boolean failed=false;
		Dialog pDialog;
		 
		 @Override
		 protected void onPreExecute() {
			 
			 // A cancelable translucent dialog with the custom progress layout stays up until
			 // onPostExecute.
			 pDialog = new Dialog(ViewOldCommentryActivity.this, 
					 android.R.style.Theme_Translucent);
			 pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			 pDialog.setContentView(R.layout.custom_progress_dialog);
			 pDialog.setCancelable(true);
			 pDialog.show();
			 // Set on the UI thread before the download starts, so getView can't start a second
			 // page meanwhile.
			 loading=true;
			 super.onPreExecute();
			 
		 }
		 
		@Override
		protected Void doInBackground(String... params) {
			// params are match id, innings id and offset, in that order.
			amatchId=params[0].trim();
			aingsId=params[1].trim();
			alimit=params[2].trim();
			
			
			// The labelled block lets a fully read array of overs skip the single-over parsing
			// below.
			parse: {
			try {
				
					// Asks the YQL service for 5 balls from offset alimit for this match and
					// innings, as JSON.
					jsonStr = getJson("http://query.yahooapis.com/v1/public/yql?q=select%20*%20from%20cricket.commentary%28"+alimit+",5%29%20where%20match_id=%27"+amatchId+"%27%20and%20innings_id=%27"+aingsId+"%27&format=json&env=store%3A%2F%2F0TxIGQMQbObzvU4Apia0V0");
					
					jstrobj = new JSONObject(jsonStr);
					
					// If results.Over is an object or missing, this throws, and the catch below
					// leads on to the single-over form.
					jcommArr= jstrobj.getJSONObject("query").getJSONObject("results").getJSONArray("Over");
					
					
					int i;
					for(i=0;i<jcommArr.length();i++)
					{
						try {
							joverobj = jcommArr.getJSONObject(i);
							over=joverobj.getString("num");
							
							
							// Ball may be an array of balls or one ball object. Each ball becomes
							// a map of type, run from r, ball number from n, comment from c and
							// the over's num.
							try {
								JSONArray jeachball = joverobj.getJSONArray("Ball");
								for(int j=0;j<jeachball.length();j++)
								{
									
									HashMap<String, String> hmap = new HashMap<String, String>();
									JSONObject jeachballobj=jeachball.getJSONObject(j);
									
									type=jeachballobj.getString("type");
									run=jeachballobj.getString("r");
									ballno=jeachballobj.getString("n");
									cmntstr=jeachballobj.getString("c");
									
									hmap.put("type", type);
									hmap.put("run", run);
									hmap.put("ballno", ballno);
									hmap.put("cmntstr", cmntstr);
									hmap.put("over", over);
									
									rows.add(hmap);
									
								}
								
							} catch (Exception e) {
								// Handles Ball as one object. If reading the array failed partway,
								// the balls before the failure are kept and this lookup fails too.
								try {
									
									JSONObject jeachball = joverobj.getJSONObject("Ball");
									
									HashMap<String, String> hmap = new HashMap<String, String>();
									
									
									type=jeachball.getString("type");
									run=jeachball.getString("r");
									ballno=jeachball.getString("n");
									cmntstr=jeachball.getString("c");
									
									hmap.put("type", type);
									hmap.put("run", run);
									hmap.put("ballno", ballno);
									hmap.put("cmntstr", cmntstr);
									hmap.put("over", over);
									
									rows.add(hmap);
									
									
								} catch (Exception e2) {
									
									// An over whose balls can't be read still adds one row of
									// empty values, which getView draws empty.
									HashMap<String, String> hmap = new HashMap<String, String>();
									
									hmap.put("type", "");
									hmap.put("run", "");
									hmap.put("ballno", "");
									hmap.put("cmntstr", "");
									hmap.put("over", "");
									
									rows.add(hmap);
								}
							}
							
						} catch (Exception e) {
							// An over that can't be read ends the loop early, so i stays below the
							// length, the single-over attempt fails on the array and paging ends.
							break;
						}
				
					}
					
					// every over of the array was read, so the single-over form is not tried
					if(i>=jcommArr.length())
					{
						break parse;
					}
					
			} 
			catch (ClientProtocolException e) {} 
			catch (IOException e) {}	catch (Exception e) {}
				
			// "Over" may be a single object instead of an array
					try {
				// Reached when the array walk didn't finish; the same ball parsing is applied to
				// one over object.
				jcommObj = jstrobj.getJSONObject("query").getJSONObject("results").getJSONObject("Over");
				over=jcommObj.getString("num");
				
				try {
					JSONArray jeachball = jcommObj.getJSONArray("Ball");
					for(int j=0;j<jeachball.length();j++)
					{
						
						HashMap<String, String> hmap = new HashMap<String, String>();
						JSONObject jeachballobj=jeachball.getJSONObject(j);
						
						type=jeachballobj.getString("type");
						run=jeachballobj.getString("r");
						ballno=jeachballobj.getString("n");
						cmntstr=jeachballobj.getString("c");
						
						hmap.put("type", type);
						hmap.put("run", run);
						hmap.put("ballno", ballno);
						hmap.put("cmntstr", cmntstr);
						hmap.put("over", over);
						
						rows.add(hmap);
						
					}
				} catch (Exception e) {
					try {
						
						JSONObject jeachball = jcommObj.getJSONObject("Ball");
						
						HashMap<String, String> hmap = new HashMap<String, String>();
						
						
						type=jeachball.getString("type");
						run=jeachball.getString("r");
						ballno=jeachball.getString("n");
						cmntstr=jeachball.getString("c");
						
						hmap.put("type", type);
						hmap.put("run", run);
						hmap.put("ballno", ballno);
						hmap.put("cmntstr", cmntstr);
						hmap.put("over", over);
						
						rows.add(hmap);
						
						
					} catch (Exception e2) {
						
						HashMap<String, String> hmap = new HashMap<String, String>();
						
							
						hmap.put("type", "");
						hmap.put("run", "");
						hmap.put("ballno", "");
						hmap.put("cmntstr", "");
						hmap.put("over", "");
						
						rows.add(hmap);
					}
				}
				
					} catch (Exception e) {
						// This is the only place paging stops. It is reached when "Over" is missing
						// from a query answer, or when an over in the array could not be read.
						// When the request or JSON parse failed (jstrobj stays null, or the answer
						// is no query result), paging stays on and the same page is asked again the
						// next time the last row is drawn.
						if(jstrobj!=null && jstrobj.has("query"))
							last=true;
						else
							failed=true;
					}
			}
			
			// Here, on the UI thread, the page's rows are handed over to cmntList and a new adapter
			// over the whole list replaces the old one. A task left from before an innings switch
			// hands nothing over.
			runOnUiThread(new Runnable() {
	     		 public void run() {
	     			 // A task whose innings or offset no longer matches the fields has been
	     			 // superseded, so it hands nothing over and leaves loading to the newer task.
	     			 if(!aingsId.equals(ingsId) || !alimit.equals(limit))
	     				 return;
	     			 loading=false;
	     			 if(last)
	     				 hasMorePages=false;
	     			 else if(failed)
	     			 {
	     				 // Steps the offset back so the next draw of the last row asks for this
	     				 // page again: alimit "10" gives limit "5", which getView raises to "10".
	     				 limit=""+(Integer.parseInt(alimit)-5);
	     				 return;
	     			 }
	     			 // Rows from a last page are still appended before paging stops.
	     			 cmntList.addAll(rows);
	     			 if(cmntList.size()!=0)
					 {
							// A new adapter replaces the old one for every page. setSelection
							// scrolls to countRow, the row that was last before this page, e.g.
							// row 4 after the first five rows.
							commentryAdapter=new CommentryAdapter(ViewOldCommentryActivity.this, R.layout.list_commentry_dtls, cmntList);
							cmntListView.setAdapter(commentryAdapter);
							cmntListView.setSelection(countRow);
							commentryAdapter.notifyDataSetChanged();
							
							
					 }
					 
				 }
	     	 });
			
			return null;
		}
		
		


		@Override
		protected void onPostExecute(Void result) {
			// Dismisses the progress dialog whether or not the page was kept.
			if (pDialog != null && pDialog.isShowing()) {
		 		 pDialog.dismiss();
		 	 }
			super.onPostExecute(result);
		}
				
	 }










	/**
	 * These ad events need no handling here; only a received interstitial is acted on.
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










	/**
	 * Shows the interstitial as soon as it has loaded, if a connection and the ad flag still hold.
	 * The banner gets no listener here, so only the interstitial reaches this check.
	 */
	@Override
	public void onReceiveAd(Ad ad) {
		if (ad == interstitialAd) {
			if(checkInternetConnection() && CommonUtility.adFlag){
				if (interstitialAd.isReady()) {
					interstitialAd.show();
				}
			}
		}
	}
	
	
}
