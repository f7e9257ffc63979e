/*
 * Builds a popup from popup_vertical whose tracks layout holds one inflated row per action item,
 * in the order they are added. Each row's click handler captures its position and action id when
 * it is added. It reads the listener only at click time, so the listener may be set before or
 * after items are added. show places the popup below the anchor; being focusable and
 * outside-touchable, it also closes on a tap outside.
 */
package in.ralsarel.ipl2012;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A popup shown at an anchor view that lists action items (icon and title). Tapping an item
 * reports its position and action id to the listener and dismisses the popup.
 */
public class QuickAction2 {
	/**
	 * Passing this gives a vertical list; any other value gives a horizontal one.
	 */
	public static final int VERTICAL = 1;

	private final Context context;
	private final PopupWindow window;
	private final LinearLayout tracks;
	private final ArrayList<ActionItem> actionItems = new ArrayList<ActionItem>();
	private OnActionItemClickListener itemClickListener;

	public QuickAction2(Context context, int orientation) {
		this.context = context;
		View root = LayoutInflater.from(context).inflate(R.layout.popup_vertical, null);
		tracks = (LinearLayout) root.findViewById(R.id.tracks);
		tracks.setOrientation(orientation == VERTICAL ? LinearLayout.VERTICAL
				: LinearLayout.HORIZONTAL);
		window = new PopupWindow(root, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		window.setOutsideTouchable(true);
	}

	public void addActionItem(ActionItem action) {
		// The size before the add, so the first item gets position 0, the next 1.
		final int pos = actionItems.size();
		final int actionId = action.getActionId();
		actionItems.add(action);

		// Inflating against tracks without attaching gives the row its layout params; addView
		// attaches it at the end.
		View item = LayoutInflater.from(context).inflate(R.layout.action_item_vertical,
				tracks, false);
		((ImageView) item.findViewById(R.id.iv_icon)).setImageDrawable(action.getIcon());
		((TextView) item.findViewById(R.id.tv_title)).setText(action.getTitle());
		item.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// With no listener set, a tap only dismisses the popup.
				if (itemClickListener != null)
					itemClickListener.onItemClick(QuickAction2.this, pos, actionId);
				window.dismiss();
			}
		});
		tracks.addView(item);
	}

	public void setOnActionItemClickListener(OnActionItemClickListener listener) {
		itemClickListener = listener;
	}

	/**
	 * Each call replaces the window's previous dismiss listener.
	 */
	public void setOnDismissListener(final OnDismissListener listener) {
		window.setOnDismissListener(new PopupWindow.OnDismissListener() {
			public void onDismiss() {
				listener.onDismiss();
			}
		});
	}

	public void show(View anchor) {
		window.showAsDropDown(anchor);
	}

	public interface OnActionItemClickListener {
		void onItemClick(QuickAction2 source, int pos, int actionId);
	}

	public interface OnDismissListener {
		void onDismiss();
	}
}
