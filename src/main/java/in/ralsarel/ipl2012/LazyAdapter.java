/*
 * Feeds a list view with player rows built from a list of string maps, one map per player. getView
 * inflates a row or reuses one, fills the name, age and role text from the map's keys, asks
 * ImageLoader to show the playerImage value, and makes a tap open PlayerDetailsActivity with that
 * player's playerId.
 */
package in.ralsarel.ipl2012;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class LazyAdapter extends BaseAdapter {

	private Activity activity;
	private ArrayList<HashMap<String, String>> data = null;
	/**
	 * The inflater is static, so all instances share it, and each new adapter replaces it with one
	 * from its own activity.
	 */
	private static LayoutInflater inflater = null;
	public ImageLoader imageLoader;

	public LazyAdapter(Activity a, ArrayList<HashMap<String, String>> d) {
		activity = a;
		data = d;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = new ImageLoader(activity.getApplicationContext());
	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		// Returns the position rather than the player map, so callers must read data themselves.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		final HashMap<String, String> hmap = data.get(position);

		// Recycled rows arrive with another player's values, so every field below is set again on
		// each call.
		if (convertView == null)
			vi = inflater.inflate(R.layout.playerlist_dtls, null);
		ImageView image = (ImageView) vi.findViewById(R.id.player_logo);
		TextView playername = (TextView) vi.findViewById(R.id.playername);
		TextView age = (TextView) vi.findViewById(R.id.age);
		TextView role = (TextView) vi.findViewById(R.id.role);
		ImageView view = (ImageView) vi.findViewById(R.id.career);
		playername.setText("Name : " + hmap.get("playerName"));
		age.setText("Age : " + hmap.get("dateOfBirth"));
		role.setText("Role : " + hmap.get("role"));
		imageLoader.DisplayImage(hmap.get("playerImage"), image);
		// A fresh listener is attached on each call, so a recycled row opens the player it now
		// shows, captured through the final hmap.
		vi.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent playerDetailsAct = new Intent(activity,
						PlayerDetailsActivity.class);
				playerDetailsAct.putExtra("playerid", hmap.get("playerId"));
				activity.startActivity(playerDetailsAct);
			}
		});

		return vi;
	}
}
