/*
 * Fetches the high-score list from the server and shows it in a ListView. The nested task creates
 * the list and progress dialog on the UI thread, fills the list from the "persons" JSON array on a
 * background thread, then binds it through a UserAdapter once the request ends.
 */
package com.briviVik.OnetDeluxeAnimal;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

public class HighScoreActivity extends Activity {
	private ArrayList<User> mUsers;
	private ProgressDialog mProgressDialog;
	private ListView mListHighScore;
	private UserAdapter mAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_high_score);
		
		mListHighScore = findViewById(R.id.listHighScore);
		// execute runs onPreExecute on this thread before returning, so mUsers already exists when
		// the next line reads it.
		new LoadAllPersons().execute();
		Log.d("mUsers", ""+mUsers.size());
	}

	 class LoadAllPersons extends AsyncTask<String, String, String>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog = new ProgressDialog(HighScoreActivity.this);
			mProgressDialog.setMessage("Loading persons.Please wait...");
			mProgressDialog.setIndeterminate(false);
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();
			mUsers = new ArrayList<User>();
		}	
		@Override
		protected String doInBackground(String... params) {
			try {
				JSONObject json = JSONParser.makeHttpRequest(
						getString(R.string.server_url) + "get_all_persons", "GET");
				JSONArray persons = json.getJSONArray("persons");
				// Each element needs a "username" string and an integer "score"; a missing key
				// throws, and entries added before it stay in the list.
				for (int i = 0; i < persons.length(); i++) {
					JSONObject person = persons.getJSONObject(i);
					mUsers.add(new User(person.getString("username"), person.getInt("score")));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
		@Override
		protected void onPostExecute(String result) {
			mProgressDialog.dismiss();
			mAdapter = new UserAdapter(HighScoreActivity.this, R.layout.item_user, mUsers);
			mListHighScore.setAdapter(mAdapter);
			super.onPostExecute(result);
		}
		
	}

}
