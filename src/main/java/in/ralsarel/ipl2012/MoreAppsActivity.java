/*
 * Shows a list of other apps read from a remote JSON catalog, each with its icon, name and
 * description, and opens an app's store link when its row is tapped. onCreate starts MoreAppTask,
 * which shows a progress dialog, downloads and parses the catalog on a background thread, fetches
 * every icon and fills the activity's mylist. onPostExecute then binds AppListAdapter to mylist
 * and installs the click handler. CommonUtility.deploymarket picks, both while loading and on
 * click, whether the Google or Amazon link of an entry is used. The dialog lives in the activity
 * field progresslevel, so both the task and onDestroy can dismiss it.
 */
package in.ralsarel.ipl2012;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoreAppsActivity extends Activity {
    Button back;
	Button btn;
	public ListView app_list;
        
	JSONArray app_details;
	JSONObject app_obj;

	ListView container;

	/**
	 * One map per app, with keys app_name, app_descrp, app_url_droid, app_url_amazon and
	 * app_drawable; filled on the background thread, then read by the adapter and the click
	 * handler once onPostExecute has bound them.
	 */
	ArrayList<HashMap<String, Object>> mylist = new ArrayList<HashMap<String, Object>>();
    TextView headertext;
    /**
     * Set in onPreExecute and dismissed by onPostExecute or onDestroy, whichever runs first.
     */
    private ProgressDialog progresslevel;
    

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since a window feature cannot be requested once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE); 
        setContentView(R.layout.more_apps_list_show);
      
		headertext=(TextView) findViewById(R.id.header_txt);
		headertext.setText("App List");
		headertext.setTextColor(Color.parseColor("#ffffff"));
		       
		    	  // The task is started once per creation; because onPause finishes the activity,
		    	  // every visit to this screen downloads the catalog again.
		    	  new MoreAppTask().execute();

    }
    
    @Override
	public void onResume() {
    super.onResume();     
	}  
    
    
    @Override
	public void onBackPressed() {
		super.onBackPressed();
		// super.onBackPressed already finishes this activity; WelcomeActivity is then started
		// explicitly so that back leads there.
		Intent i=new Intent(MoreAppsActivity.this,WelcomeActivity.class);
		startActivity(i);
		finish();
	}
    
	@Override
    public void onPause() {
    super.onPause();
    // Finishing here means any move away from this screen, not only back, ends the activity
    // instead of leaving it paused.
    finish();
    }

	/**
	 * Closes the loading dialog if the screen goes before the task ends, so its window does not leak.
	 */
	@Override
	protected void onDestroy() {
		if (progresslevel != null && progresslevel.isShowing()) {
			progresslevel.dismiss();
		}
		super.onDestroy();
	}
  
    
    /**
     * Its own app_obj and app_details fields hide the activity's fields of the same name, so only
     * the task's copies are filled.
     */
    class MoreAppTask extends AsyncTask<Void, Void, Void>{
    	JSONObject app_obj;
    	JSONArray app_details;

    	InputStream is = null;
        /**
         * Stays empty if the download fails, which makes the JSON parse below throw.
         */
        String result = "";
    	
       
        protected void onPreExecute() {
	    	  progresslevel = ProgressDialog.show(MoreAppsActivity.this,"","Loading.Please wait...");
	          super.onPreExecute();
	    	}
        @Override
    	protected Void doInBackground(Void... params) {
                    
            // Download JSON data from URL
            try {                
	    		// The whole response is read into one string before parsing; readLine drops the
	    		// line breaks between lines.
	    		URL website = new URL("https://www.apps-catalog.example/appjson/app_json.html");
	    	    URLConnection connection = website.openConnection();
	    	    BufferedReader in = new BufferedReader(
	    	                            new InputStreamReader(
	    	                                connection.getInputStream()));
	    	    StringBuilder response = new StringBuilder();
	    	    String inputLine;
	    	    try {
	    	        while ((inputLine = in.readLine()) != null) 
	    	            response.append(inputLine);
	    	    } finally {
	    	        // Closed in finally, so the reader is released even when a read fails midway.
	    	        in.close();
	    	    }
	    	    result = response.toString();
            } catch (Exception e) {
            	
            }
            
            // If the download failed, result is empty, new JSONObject throws JSONException and
            // app_details stays null for the check below; a response without an apps array ends
            // the same way.
            try {
                               
                app_obj = new JSONObject(result);

                app_details = app_obj.getJSONArray("apps");

            } catch (JSONException e2) {
                 
            }

            // nothing could be loaded, leave the list empty
            if (app_details == null) {
                return null;
            }
                
    		
    		// Each entry has its own try, so a malformed entry or a failing icon request drops
    		// only that entry and the loop continues.
    		for(int i=0;i<app_details.length();i++)
    		{
		    		try {
		    			
		    			app_obj = app_details.getJSONObject(i);
		    			
		    			// Only google and amazon add rows; any other deploymarket value leaves the
		    			// list empty.
		    			if(CommonUtility.deploymarket.equals("google"))
		    			{
			    			
			    			// A link of # marks an app not offered on this market, so it gets no
			    			// row.
			    			if(app_obj.getString("downloadlink_droid").equals("#"))
			    			{
			    				continue;
			    			}
			    					
			    			HashMap<String, Object> imp=new HashMap<String, Object>();
			    			
			    			imp.put("app_name", app_obj.getString("name"));
			    			imp.put("app_descrp", app_obj.getString("description"));
			    			// Holds the Google link here, while the amazon branch stores the
			    			// Amazon link under this same key.
			    			imp.put("app_url_droid", app_obj.getString("downloadlink_droid"));
			    			
                          	// Download Image from URL
                            InputStream input = null;
                            // Each icon is fetched synchronously inside the loop, so the list
                            // appears only after every icon request has finished or failed.
                            String picurl = app_obj.getString("icon")
                                    .toString();
                            URLConnection connection = null;
                            URL url;
                            try {
                                url = new URL(picurl);
                                connection = url.openConnection();
                                if (!(connection instanceof HttpURLConnection)) {
                                       throw new IOException("Not an HTTP connection");
                                }
                            } catch (Exception e1) {
                                // a missing connection is reported when connecting below
                            }
                            try {
                                HttpURLConnection httpConn = (HttpURLConnection) connection;
                                httpConn.setAllowUserInteraction(false);
                                httpConn.setInstanceFollowRedirects(true);
                                httpConn.setRequestMethod("GET");
                                httpConn.connect();
                                int response = httpConn.getResponseCode();
                                // Redirects are followed before the status is read; only a 200
                                // response opens a stream, and any other status leaves input null.
                                if (response == HttpURLConnection.HTTP_OK) {
                                    input = httpConn.getInputStream();

                                }
                            } catch (Exception e1) {
                                new IOException("Error connecting").printStackTrace();
                            }
                            Bitmap mybitmap = BitmapFactory
                                    .decodeStream(input);
                            // Disconnecting also closes the icon stream.
                            if (connection instanceof HttpURLConnection) {
                                ((HttpURLConnection) connection).disconnect();
                            }
                            Drawable app_drawable = new BitmapDrawable(
                                    getResources(), mybitmap);
							
							imp.put("app_drawable", app_drawable);
							// The Amazon link is stored too, though in the google case the click
							// handler reads only app_url_droid.
							imp.put("app_url_amazon", app_obj.getString("downloadlink_amazon"));
							
							mylist.add(imp);	    			
		    			
		    			}
		    			
		    			else if(CommonUtility.deploymarket.equals("amazon"))
		    			{			    			
			    			
			    			// Mirrors the google branch, but tests the Amazon link and stores it
			    			// under both link keys.
			    			if(app_obj.getString("downloadlink_amazon").equals("#"))
			    			{
			    				continue;
			    			}
			    					
			    			HashMap<String, Object> imp=new HashMap<String, Object>();
			    			
			    			imp.put("app_name", app_obj.getString("name"));
			    			imp.put("app_descrp", app_obj.getString("description"));
			    			imp.put("app_url_droid", app_obj.getString("downloadlink_amazon"));
			    			
                          	// Download Image from URL
                            InputStream input = null;
                            String picurl = app_obj.getString("icon")
                                    .toString();
                            URLConnection connection = null;
                            URL url;
                            try {
                                url = new URL(picurl);
                                connection = url.openConnection();
                                if (!(connection instanceof HttpURLConnection)) {
                                       throw new IOException("Not an HTTP connection");
                                }
                            } catch (Exception e1) {
                                // a missing connection is reported when connecting below
                            }
                            try {
                                HttpURLConnection httpConn = (HttpURLConnection) connection;
                                httpConn.setAllowUserInteraction(false);
                                httpConn.setInstanceFollowRedirects(true);
                                httpConn.setRequestMethod("GET");
                                httpConn.connect();
                                int response = httpConn.getResponseCode();
                                if (response == HttpURLConnection.HTTP_OK) {
                                    input = httpConn.getInputStream();

                                }
                            } catch (Exception e1) {
                                new IOException("Error connecting").printStackTrace();
                            }
                            Bitmap mybitmap = BitmapFactory
                                    .decodeStream(input);
                            // Disconnecting also closes the icon stream.
                            if (connection instanceof HttpURLConnection) {
                                ((HttpURLConnection) connection).disconnect();
                            }
                            Drawable app_drawable = new BitmapDrawable(
                                    getResources(), mybitmap);
							
							imp.put("app_drawable", app_drawable);
							
							imp.put("app_url_amazon", app_obj.getString("downloadlink_amazon"));
							
							mylist.add(imp);	    			
		    			
		    			}
						
					} catch (Exception e) {
						// skip entries that cannot be read
					}	   
	    					
	    		}
    		 
    		return null;
    	}
    								
    	protected void onPostExecute(Void result) {
    		
    		// Binding happens here on the main thread, only after doInBackground has finished
    		// filling mylist.
    		container = (ListView) findViewById(R.id.list_of_app);
    			container.setAdapter(new AppListAdapter(MoreAppsActivity.this,
    				R.layout.more_apps, mylist));
    			    	    			
    			// position indexes mylist directly, because the adapter was built over that same
    			// list.
    			container.setOnItemClickListener(new AdapterView.OnItemClickListener(){
    		    	 
    		         @Override
    		         public void onItemClick(AdapterView<?> parent, View view,
    		           int position, long id) {
    		          
    		        	 android.net.Uri uri=null;
    		         // The key is chosen by the same deploymarket test used while loading, so it
    		         // reads the link that passed the # check there.
    		         if(CommonUtility.deploymarket.equals("google"))
    		         {
    		        	 uri = Uri.parse(mylist.get(position)
    		                 .get("app_url_droid").toString());
    		        	 
    		         }
    		         else if(CommonUtility.deploymarket.equals("amazon"))
    		         {
    		        	 uri = Uri.parse(mylist.get(position)
    		                 .get("app_url_amazon").toString());
    		        	 
    		         }					        	 
    		        	 
                      if(!uri.toString().equals("#"))
                      {
                      
    		          Intent intent = new Intent(Intent.ACTION_VIEW, uri);
    		          startActivity(intent);
                      }
    		          
    		         }}); 
    			
    			// The dialog may already have been dismissed if onDestroy ran first, so it is
    			// checked before dismissing.
    			if(progresslevel!=null)
            	{
            	if(progresslevel.isShowing()){
            		progresslevel.dismiss();
            	}}
                
            	super.onPostExecute(result);
    	}
    }

	/**
	 * Declared over String but handed mylist as a raw list; that list supplies the row count,
	 * while getView reads each row's values from mylist itself.
	 */
	public class AppListAdapter extends ArrayAdapter<String> {

		public AppListAdapter(Context context, int textViewResourceId,
				ArrayList objects) {
			super(context, textViewResourceId, objects);
		}

		
		@Override
		         public View getView(int position, View convertView, ViewGroup parent) {
		          
		          // A new row is inflated on every call, ignoring convertView, so nothing from a
		          // recycled row carries over.
		          LayoutInflater inflater = getLayoutInflater();
		          View row =  inflater.inflate(R.layout.more_apps, parent, false); 
		        
                  ImageView app_img = (ImageView) row.findViewById(R.id.app_img);

                  TextView app_name = (TextView) row.findViewById(R.id.app_name);
                  TextView app_descrp = (TextView) row.findViewById(R.id.app_descrp);
		          
		          // The icon is set as the background, so it is stretched to fill the ImageView's
		          // bounds.
		          app_img.setBackgroundDrawable((Drawable) mylist.get(position)
                          .get("app_drawable"));
		          app_name.setText(mylist.get(position).get("app_name").toString());
		          app_descrp.setText(mylist.get(position).get("app_descrp").toString());
		          
		          return row;
		         }
		         
    }
    
    /**
     * Groups the three row views found by id in a view built from the more_apps layout.
     */
    class ViewHolder {
        ImageView app_img;
        TextView app_name;
        TextView app_descrp;
        ViewHolder(View base) {
          app_img = (ImageView) base.findViewById(R.id.app_img);
          app_name = (TextView) base.findViewById(R.id.app_name);
          app_descrp = (TextView) base.findViewById(R.id.app_descrp);
        }
    }
   
}
