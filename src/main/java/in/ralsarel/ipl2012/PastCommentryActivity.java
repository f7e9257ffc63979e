/*
 * Shows ball-by-ball commentary for one innings of a match in a list that loads more as the user
 * scrolls to its end. On create it builds one button per innings from LiveScoreView.no_of_ins,
 * selects the last one and starts a CommentryTask at offset 0. Tapping a button highlights it and
 * restarts from offset 0 for that innings. Each task fetches one page in the background, turns
 * each ball into a map of strings, then on the UI thread appends the maps to the shared cmntList
 * and rebinds CommentryAdapter. Drawing the last row advances the offset by five and starts the
 * next task, while limit, loading and hasMorePages keep pages in order and stop paging at the end.
 */
package in.ralsarel.ipl2012;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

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

/**
 * Registers itself as the click listener of every innings button it creates, so onClick only ever
 * receives those buttons.
 */
public class PastCommentryActivity extends Activity implements View.OnClickListener{
	AdView adView;
	LinearLayout addBtnLayout;
	Typeface font;
	TextView footer	;

	private ListView cmntListView;
	private  TextView headerTxt;
	/**
	 * Selected innings number as a string; it equals the id of the highlighted button and is
	 * compared in each task's result handler to drop stale pages.
	 */
	String ingsId	= "";
	String activityname="";
	String liveMatchId ="";
	CommentryAdapter  commentryAdapter = null;
	/**
	 * Offset of the most recently requested page, as a decimal string: getView adds 5, an innings
	 * switch resets it to "0", and a failed fetch takes 5 back.
	 */
	String limit = "0";
	boolean hasMorePages = true;
	/**
	 * True from a task's onPreExecute until its result is accepted on the UI thread; while true,
	 * getView starts no further request.
	 */
	boolean loading = false;
	String seriesid = "";
	/**
	 * Index of the last row in the adapter at its latest getView call, used to restore the scroll
	 * position after the adapter is replaced.
	 */
	int countRow = 0;

	/**
	 * The one list shown by the adapter; it is only changed on the UI thread, and background tasks
	 * fill their own rows list instead.
	 */
	ArrayList<HashMap<String, String>> cmntList = new ArrayList<HashMap<String, String>>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_past_commentry);
		
		// The banner is added only when a network is up and the CommonUtility flag is set; the
		// request registers the CommonUtility test device id.
		if(checkInternetConnection() && CommonUtility.adFlag == true){
			adView = new AdView(this, AdSize.SMART_BANNER, CommonUtility.publisherid);
			LinearLayout layout = (LinearLayout)findViewById(R.id.adsDisplay);
	 		layout.addView(adView);
			AdRequest adRequest = new AdRequest();
			adRequest.addTestDevice(CommonUtility.testingDeviceId);
			adView.loadAd(adRequest);
		}
		activityname = getIntent().getStringExtra("activityname");
		liveMatchId = getIntent().getStringExtra("matchid");
		seriesid = getIntent().getStringExtra("seriesid");
		font = Typeface.createFromAsset(getAssets(), "Calibri Bold.ttf");
		headerTxt = (TextView)findViewById(R.id.header_txt);
		headerTxt.setText("Full Commentary");
		headerTxt.setTypeface(font);
		cmntListView = (ListView)findViewById(R.id.commentry_list);
		FrameLayout footerView = (FrameLayout)getLayoutInflater().inflate(R.layout.footer, null);
		footer = (TextView)footerView.findViewById(R.id.footer);
		// The footer is attached here, before CommentryTask first calls setAdapter, which older
		// Android versions require for footer views.
		cmntListView.addFooterView(footerView);

		
		addBtnLayout = (LinearLayout)findViewById(R.id.addBtnLayout);
		
		
		// Builds buttons "Ings1" to "IngsN" with ids 1 to N. Only the last one starts highlighted,
		// matching the default ingsId below; each earlier one is followed by a white one-pixel
		// divider. With two innings the row is Ings1, divider, then a highlighted Ings2.
		for(int i=0;i<LiveScoreView.no_of_ins ;i++){
			if(i == LiveScoreView.no_of_ins-1){
			Button btn = new Button(this);
			// Sizes are raw pixels chosen by screen size bucket; a bucket not listed keeps the
			// button's default layout params.
			if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE){
				LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(130,60);
				btn.setLayoutParams(ll);
				btn.setTextSize(20f);	
			}		
			
			else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL){
				LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(83,55);
				btn.setLayoutParams(ll);
				btn.setTextSize(12f);	
			}
			
			else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL){
				LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(50,30);
				btn.setLayoutParams(ll);			
				btn.setTextSize(13f);
			}
			else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE){
				LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(130,60);				
				btn.setLayoutParams(ll);
				btn.setTextSize(20f);
			}
			// The id doubles as the innings number that onClick reads back into ingsId.
			btn.setId(i+1);
			btn.setText("Ings"+(i+1));
			btn.setTextColor(Color.WHITE);
			btn.setTypeface(null, Typeface.BOLD);
			btn.setOnClickListener(this);
			btn.setBackgroundResource(R.drawable.bating_header_column);			
			
			addBtnLayout.addView(btn);
			}
			
			else {
				Button btn = new Button(this);
				View divider = new View(this);
				if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE){
					LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(130,60);
					LinearLayout.LayoutParams ll2 = new LinearLayout.LayoutParams(1,60);
					btn.setLayoutParams(ll);
					btn.setTextSize(20f);	
					divider.setLayoutParams(ll2);
				}		
				
				else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL){
					LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(83,55);
					LinearLayout.LayoutParams ll2 = new LinearLayout.LayoutParams(1,55);
					btn.setTextSize(12f);	
					btn.setLayoutParams(ll);
					divider.setLayoutParams(ll2);
				}
				
				else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL){
					LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(50,30);
					LinearLayout.LayoutParams ll2 = new LinearLayout.LayoutParams(1,30);
					btn.setLayoutParams(ll);
					divider.setLayoutParams(ll2);
					btn.setTextSize(13f);
				}
				else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE){
					LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(130,60);
					LinearLayout.LayoutParams ll2 = new LinearLayout.LayoutParams(1,60);
					btn.setLayoutParams(ll);
					divider.setLayoutParams(ll2);
					btn.setTextSize(20f);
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
		
		 // The last innings is shown first, matching the button highlighted above.
		 ingsId			= LiveScoreView.no_of_ins +"" ;
		 if(checkInternetConnection()){
			 cmntList.clear();
			 countRow =0;
			 new CommentryTask().execute(liveMatchId,ingsId,limit);
			}
			else{
				
				// Without a connection the screen cannot load anything, so the only button closes
				// the activity.
				AlertDialog.Builder adb2 = new AlertDialog.Builder(PastCommentryActivity.this);
				adb2.setMessage("Please check your internet Connection.Try Again!");
				adb2.setPositiveButton("Ok", new AlertDialog.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {						
					    PastCommentryActivity.this.finish();
					}
				});
				adb2.show();

			}
	}
	 /**
	  * Reports true only when an active network exists and is both available and connected; it is
	  * checked before every request.
	  */
	 private boolean checkInternetConnection(){    
			ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable()&&cm.getActiveNetworkInfo().isConnected()) {    
				return true;    
			} else {    
				return false;     
			}      
		}
@Override
public void onClick(View v) {
	Button btn = (Button)v;
	int childCount = addBtnLayout.getChildCount();
	for (int j=0; j<childCount; j++) {
	    View vi = addBtnLayout.getChildAt(j);
	    
	    // The divider views are plain Views, so this test resets only the other innings buttons.
	    if(vi instanceof Button){
	    	if(vi.getId() != btn.getId()){
	    		vi.setBackgroundResource(R.drawable.headerbackground);
	    	}
	    }
	}	
	btn.setBackgroundResource(R.drawable.bating_header_column);				 
	ingsId = btn.getId() +"" ;
	if(checkInternetConnection()){	
		// Resets paging for the new innings. Clearing cmntList and notifying empties the visible
		// list because the adapter reads that same list. hasMorePages is set again so that the end
		// of the previous innings does not block paging.
		limit = "0";	
		cmntList.clear();
		if (commentryAdapter != null)
			commentryAdapter.notifyDataSetChanged();
		countRow =0;
		hasMorePages = true;
		 // A task still running for the previous innings is not cancelled; its result is discarded
		 // by the ingsId check in its UI-thread handler.
		 new CommentryTask().execute(liveMatchId,ingsId,limit);
		}
		else{
			AlertDialog.Builder adb2 = new AlertDialog.Builder(PastCommentryActivity.this);
			adb2.setMessage("Please check your internet Connection.Try Again!");
			adb2.setPositiveButton("Ok", new AlertDialog.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {						
				    PastCommentryActivity.this.finish();
				}
			});
			adb2.show();

		}	
   }
	
	@Override
public void onBackPressed() {
		// The default handling finishes this screen; LiveScoreView is then started with the match
		// id and a caller marker so it can reopen that match.
		super.onBackPressed();
		Intent i = new Intent(PastCommentryActivity.this, LiveScoreView.class);
		i.putExtra("live_match_id",liveMatchId);
		i.putExtra("calling_from", "from_live_match");
		startActivity(i);
		finish();
		
		
}
	
/**
 * Joins the response lines without separators and returns the body whatever the HTTP status.
 * Connection errors propagate, and doInBackground treats them as a failed page. The finally block
 * closes the reader and shuts down this request's connection manager even when reading throws.
 */
public String getJson(String url) throws ClientProtocolException, IOException {
		StringBuilder build = new StringBuilder();

		HttpClient client = new DefaultHttpClient();

		HttpGet httpGet = new HttpGet(url);
		
		HttpResponse response = client.execute(httpGet);

		HttpEntity entity = response.getEntity();
		
		InputStream content = entity.getContent();

		BufferedReader reader = new BufferedReader(
				new InputStreamReader(content));
		String con;

		try {
			while ((con = reader.readLine()) != null) {
				build.append(con);
			}
		} finally {
			reader.close();
			client.getConnectionManager().shutdown();
		}
		return build.toString();

	}	
 /**
  * Fetches one page of commentary into its own list of rows, one map per ball with the keys type,
  * run, ballno, cmntstr and over, and hands them over to cmntList on the UI thread.
  */
 class CommentryTask extends AsyncTask<String,Void,Void>{
	    /**
	     * Full-screen translucent progress dialog shown for the lifetime of the task.
	     */
	    Dialog pDialog;
		String jsonStr	= "";
		JSONObject jcommObj	=	null;
		JSONArray	jcommArr	=	null;
		JSONObject	jscoreObj	= null; 		
		JSONArray	jscoreArr	= null; 
		JSONObject  jstrobj = null;
		JSONObject  joverobj = null;
		String jsonStr2 = "";
		String over = "";
		String type = "";
		String run = "";
		String ballno = "";
		String cmntstr = "";
		String sfn = "";
		String sln = "";
		String ss = "";
		String sbf = "";
		String nsfn = "";
		String nsln = "";
		String nss = "";
		String nsbf = "";
		String totrun = "";
		String teamid = "";
		String wkts = "";
		String ovr = "";
		String amatchId	=	"";
		String alimit	=	"";
		String aingsId	=	"";
		/**
		 * Rows built on the background thread; they reach cmntList only through the UI-thread
		 * handler, never directly.
		 */
		ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
		/**
		 * Both flags are set only in the innermost catch below and are read by the UI-thread
		 * handler to decide between ending paging and retrying.
		 */
		boolean last = false;
		boolean failed = false;
		@Override
		protected void onPreExecute() {
			// execute() runs this synchronously on the UI thread, so loading is already true when
			// getView returns, and a redraw of the last row cannot start a second task.
			pDialog = new Dialog(PastCommentryActivity.this,android.R.style.Theme_Translucent);
			pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			pDialog.setContentView(R.layout.custom_progress_dialog);
			pDialog.setCancelable(true);
			pDialog.show();
			loading = true;
			super.onPreExecute();
		}
	
		@Override
		protected Void doInBackground(String... params) {
			// Parameter order is match id, innings, offset; the trimmed innings and offset are
			// what the stale check compares against.
			amatchId	=	params[0].trim();
			aingsId		=	params[1].trim();
			alimit 		=   params[2].trim();
			try {
				
				// Requests one page of 5 items starting at offset alimit, for the match and innings
				// of the task's parameters.
				jsonStr =  getJson("http://query.yahooapis.com/v1/public/yql?q=select%20*%20from%20cricket.commentary%28"+alimit+","+"5"+"%29%20where%20match_id=%27"+amatchId+"%27%20and%20innings_id=%27"+aingsId+"%27&format=json&env=store%3A%2F%2F0TxIGQMQbObzvU4Apia0V0");
				
		  		// A network error or a non-JSON body leaves jstrobj null, so the retry in the
		  		// outer catch throws too and the page is marked failed.
		  		jstrobj = new JSONObject(jsonStr);
		  		jcommArr = jstrobj.getJSONObject("query").getJSONObject("results").getJSONArray("Over");
		  		for(int i=0;i<jcommArr.length();i++)
		  		{
		  				// If an element of the array has no "num", the outer catch takes over; its
		  				// single-object retry fails on an array, so last is set and rows already
		  				// read are kept.
		  				JSONObject jobj = jcommArr.getJSONObject(i);	
		  				over = jobj.getString("num");
		  			try {
		  				
		  				JSONArray jeachball = jobj.getJSONArray("Ball");
		  				for(int j=0;j<jeachball.length();j++)
		  				{
		  								// One map per ball, each carrying its over's "num" as
		  								// "over".
		  								HashMap<String, String> hmap = new HashMap<String, String>();
		  								JSONObject jeachballobj = jeachball.getJSONObject(j);
		  								type = jeachballobj.getString("type");
		  								run = jeachballobj.getString("r");
		  								ballno = jeachballobj.getString("n");
		  								cmntstr = jeachballobj.getString("c");
		  								hmap.put("type", type); hmap.put("run", run);hmap.put("ballno", ballno);
		  								hmap.put("cmntstr", cmntstr);hmap.put("over",over);	
		  								rows.add(hmap);
		  				}
		  			}catch(Exception ex){
		  				// "Ball" may be a single object instead of an array
		  				try{
		  				JSONObject jeachball = jobj.getJSONObject("Ball");
		  				HashMap<String, String> hmap = new HashMap<String, String>();
		  				type = jeachball.getString("type");
		  				run = jeachball.getString("r");
		  				ballno = jeachball.getString("n");
		  				cmntstr = jeachball.getString("c");
		  				hmap.put("type", type); hmap.put("run", run);hmap.put("ballno", ballno);
		  				hmap.put("cmntstr", cmntstr);hmap.put("over",over);	
		  				rows.add(hmap);
		  				}catch(Exception e){
		  					// Placeholder of empty strings. getView cannot parse "" as an over, so
		  					// this row is drawn with only the layout's own text. Balls added from
		  					// this over before the failure stay in rows.
		  					HashMap<String, String> hmap = new HashMap<String, String>();
		  					hmap.put("type", "");hmap.put("run", "");hmap.put("ballno", "");hmap.put("cmntstr", "");hmap.put("over","");	
		  					rows.add(hmap);
		  				}
		  				}
		  		}
			
			} catch (Exception e) {
				// "Over" may be a single object instead of an array
				try{
					// Same parsing as above, for a response that holds a single over.
					jcommObj = jstrobj.getJSONObject("query").getJSONObject("results").getJSONObject("Over");
					over = jcommObj.getString("num");
					try {
						JSONArray jeachball = jcommObj.getJSONArray("Ball");
						for(int j=0;j<jeachball.length();j++)
						{
										HashMap<String, String> hmap = new HashMap<String, String>();
										JSONObject jeachballobj = jeachball.getJSONObject(j);
										type = jeachballobj.getString("type");
										run = jeachballobj.getString("r");
										ballno = jeachballobj.getString("n");
										cmntstr = jeachballobj.getString("c");
										hmap.put("type", type); hmap.put("run", run);hmap.put("ballno", ballno);
										hmap.put("cmntstr", cmntstr);hmap.put("over",over);	
										rows.add(hmap);
						}
					}catch(Exception ex){
						try{
						JSONObject jeachball = jcommObj.getJSONObject("Ball");
						HashMap<String, String> hmap = new HashMap<String, String>();
						type = jeachball.getString("type");
						run = jeachball.getString("r");
						ballno = jeachball.getString("n");
						cmntstr = jeachball.getString("c");
						hmap.put("type", type); hmap.put("run", run);hmap.put("ballno", ballno);
						hmap.put("cmntstr", cmntstr);hmap.put("over",over);	
						rows.add(hmap);
						}catch(Exception ex2){
							HashMap<String, String> hmap = new HashMap<String, String>();
		  					hmap.put("type", "");hmap.put("run", "");hmap.put("ballno", "");hmap.put("cmntstr", "");hmap.put("over","");	
		  					rows.add(hmap);
						}
						}
				}catch(Exception ex3){
					// A query answer whose "results" has no "Over" that can be read as an array or
					// an object marks the end of the commentary: paging stops and the footer shows
					// "No More Commentry." A request that failed (no answer, or an answer that is no
					// query result) leaves paging on, and the same page is asked again the next time
					// the last row is drawn.
					if (jstrobj != null && jstrobj.has("query"))
						last = true;
					else
						failed = true;
				}
				 
				}
			// The rows are handed over to cmntList and the adapter replaced on the UI thread; a
			// task left from before an innings switch hands nothing over. If the first page is
			// empty, no adapter is ever set and the list stays blank.
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					// Example: tapping Ings1 while page "5" of innings 2 loads makes ingsId "1"
					// and limit "0", so that result is dropped. loading is left for the newer
					// task's own result to clear.
					if (!aingsId.equals(ingsId) || !alimit.equals(limit))
						return;
					loading = false;
					// Rows read before the end was detected, if any, are still appended below.
					if (last)
						hasMorePages = false;
					else if (failed) {
						// Example: a failed page at alimit "10" sets limit to "5", which the next
						// last-row draw raises back to "10".
						limit = (Integer.parseInt(alimit) - 5)+"";
						return;
					}
					cmntList.addAll(rows);
					if (cmntList.size() != 0) {
						// A new adapter is built over the same list for each page, and replacing
						// it resets the scroll position.
						commentryAdapter = new CommentryAdapter(PastCommentryActivity.this , R.layout.list_commentry_dtls, cmntList);
						cmntListView.setAdapter(commentryAdapter);
						// Example: with 10 rows shown countRow is 9; after 5 more rows arrive, row
						// 9 is placed at the top, so the reader stays where they were.
						cmntListView.setSelection(countRow);
				
						commentryAdapter.notifyDataSetChanged();
					}
				}
			});
			
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			
			// Runs on the UI thread after doInBackground, whether the page was accepted, dropped
			// or failed.
			if(pDialog != null && pDialog.isShowing())
				pDialog.dismiss();
			
			super.onPostExecute(result);
		}
	}
 /**
  * Renders the rows of cmntList and, from getView, drives loading of the next page.
  */
 public class CommentryAdapter extends ArrayAdapter<HashMap<String, String>>{
	 	 private Context context;
	 	 private TextView over;
	 	 private TextView cmnt;
	 	 private HashMap<String , String> cmntDtls;
	 	 ArrayList<HashMap<String, String>> cList;
		public CommentryAdapter(Context context, int textViewResourceId,
				ArrayList<HashMap<String, String>> cList) {
			super(context, textViewResourceId, cList);
			this.cList = cList;
			this.context = context;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh row view is inflated on every call; convertView is not reused.
			View view = LayoutInflater.from(context).inflate(R.layout.list_commentry_dtls, null);
			// Updated on every draw, so it holds the last index from before any new rows are
			// appended.
			countRow = getCount() - 1;
			// Drawing the last row is what loads the next page. This happens only while
			// hasMorePages is true and no page is loading, so once a response yields no
			// "Over", scrolling to the end stops issuing requests.
			if (position == getCount() - 1 && hasMorePages && !loading)
			{
				footer.setText("Loading . . .");
				try {
					// The offset advances before the connection check, e.g. "0" becomes "5" for
					// the second page.
					limit = (Integer.parseInt(limit) + 5)+"";
					if (checkInternetConnection())
						new CommentryTask().execute(liveMatchId,ingsId,limit);
					else {
						AlertDialog.Builder adb2 = new AlertDialog.Builder(
								PastCommentryActivity.this);
						adb2.setMessage("Please check your internet Connection.Try Again!");
						adb2.setPositiveButton("Ok",
								new AlertDialog.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog,
											int which) {
										PastCommentryActivity.this.finish();
									}
								});
						adb2.show();
					}
					
				} catch (Exception ex) {}
			}
			// Once paging has stopped, any row drawn sets the end-of-commentary footer text.
			if(!hasMorePages){
				footer.setText("No More Commentry.");
			}

				try{			
					cmntDtls	=	cList.get(position);
					over		=	(TextView)view.findViewById(R.id.text_ovr_run);
					cmnt		=	(TextView)view.findViewById(R.id.text_commentry);
					over.setTypeface(font);
					cmnt.setTypeface(font);
					// Over numbers are shown zero-based: over "13", ball "4" and run "1" show as
					// "Over : 12.4 … Run : 1".
					over.setText("Over : "+(Integer.valueOf(cmntDtls.get("over")).intValue()-1)+"."+cmntDtls.get("ballno")+"         Run : "+cmntDtls.get("run"));
					// The pattern removes only bare "<a>" and "</a>" tags; anchors with attributes
					// stay and are rendered by Html.fromHtml.
					String str = cmntDtls.get("cmntstr").replaceAll("</?a>","");
					cmnt.setText(Html.fromHtml(str));
					
				}catch(Exception ex){
				}
			return view;
		}
  }
}
