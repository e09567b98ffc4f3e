/*
 * Feeds User entries to a list view, filling each row with the entry's name and score; the row
 * comes from the layout given to the constructor.
 */
package com.briviVik.OnetDeluxeAnimal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Shows each user's name and score in the given row layout (item_user).
 */
public class UserAdapter extends ArrayAdapter<User> {
	private int mResource;

	public UserAdapter(Context context, int resource, List<User> users) {
		super(context, resource, users);
		mResource = resource;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A row is inflated only when none is recycled; attachToRoot is false because the list
			// view adds the row itself.
			convertView = LayoutInflater.from(getContext()).inflate(mResource, parent, false);
		}
		User user = getItem(position);
		((TextView) convertView.findViewById(R.id.txtName)).setText(user.getName());
		((TextView) convertView.findViewById(R.id.txtScore)).setText("" + user.getScore());
		return convertView;
	}
}
