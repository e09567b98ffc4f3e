/*
 * Saves the score passed in by the game to the server under the user id and name kept in the
 * "my_data" preferences. onActivityResult copies the cached login profile into those preferences
 * and shows the save section. After that, the OK button posts a new record and the logout/save
 * button posts an update. Both tasks share one progress dialog field, read the stored id and name
 * on the background thread and map the server's integer "success" code to a toast.
 */
package com.briviVik.OnetDeluxeAnimal;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends Activity {

	/**
	 * Shared by both tasks; each one replaces it in onPreExecute and dismisses it in
	 * onPostExecute.
	 */
	private ProgressDialog pDialog = null;
	private int score;
	private LinearLayout linear;
	private Button mButtonOK;
	private Button mButtonCancel;
	private EditText mEditText;
	private TextView txtStatusLogin;
	private Button btnLogoutSave;
	private LinearLayout linearFace;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_login);
		linear = findViewById(R.id.linearSave);
		mButtonOK = findViewById(R.id.ok);
		mButtonCancel = findViewById(R.id.cancel);
		mEditText = findViewById(R.id.editText);
		txtStatusLogin = findViewById(R.id.txtStatusLogin);
		btnLogoutSave = findViewById(R.id.btnLogoutSave);
		linearFace = findViewById(R.id.linearFace);
		Intent intent = getIntent();
		// Score sent to the server as a string; 0 when the starting intent has no "score" extra.
		score = intent.getIntExtra("score", 0);
		btnLogoutSave.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SharedPreferences sp = getSharedPreferences(
						"com.facebook.AccessTokenManager.SharedPreferences", 0);
				String cachedProfile = sp.getString(
						"com.facebook.ProfileManager.CachedProfile", "");
				// An update is only posted when the cached profile entry is non-empty; the alert's
				// OK button just closes the dialog.
				if (!cachedProfile.equals("")) {
					new UpdatePerson().execute();
				} else {
					AlertDialog.Builder alert = new AlertDialog.Builder(
							LoginActivity.this);
					alert.setTitle("ALERT");
					alert.setMessage("You just log in facebook to save_in_game score");
					alert.setCancelable(false);
					alert.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {

								}
							});
					alert.show();
				}
			}
		});

		mButtonOK.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				

				new CreateNewPerson().execute();
			}
		});
		mButtonCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Closes without saving; the game screen that started this one is left underneath.
				LoginActivity.this.finish();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Posts the score as a new record; the server's reply decides which toast is shown.
	 */
	class CreateNewPerson extends AsyncTask<String, String, Integer> {
		/**
		 * Before starting background thread Show Progress Dialog
		 * */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(LoginActivity.this);
			pDialog.setMessage("Saving score.Please waiting...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		/**
		 * Without a prior onActivityResult the stored id and name default to empty strings and are
		 * sent as such.
		 */
		protected Integer doInBackground(String... args) {
			SharedPreferences pre = getSharedPreferences("my_data",
					Context.MODE_PRIVATE);
			String userid = pre.getString("userid", "");
			String username = pre.getString("username", "");
			try {
				return JSONParser.makeHttpRequest(getString(R.string.server_url) + "create_person", "POST",
						"userid", userid, "username", username, "score", "" + score).getInt("success");
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Reached when the request or the "success" lookup throws; no branch below handles 0,
			// so the activity stays open with only the dialog dismissed.
			return 0;
		}

		/**
		 * After completing background task Dismiss the progress dialog
		 * **/
		@Override
		protected void onPostExecute(Integer success) {
			super.onPostExecute(success);
			// dismiss the dialog once done
			pDialog.dismiss();
			// the result is handled here, on the UI thread, once the task is done
			Log.d("success", ""+success);
			// Codes 1 to 4 each show their own toast and close the activity; any other value only
			// logs.
			if (success == 1) {
				Toast.makeText(LoginActivity.this, "Your score is saved successfully!",
						Toast.LENGTH_LONG).show();
				LoginActivity.this.finish();
			}
			if (success == 2) {
				Toast.makeText(LoginActivity.this,
						"Your score haven't take top 10. Fighting!",
						Toast.LENGTH_LONG).show();
				LoginActivity.this.finish();
			}
			if (success == 3) {
				Toast.makeText(LoginActivity.this, "Your score updated",
						Toast.LENGTH_LONG).show();
				LoginActivity.this.finish();
			}
			if (success == 4) {
				Toast.makeText(LoginActivity.this,
						"Old your score is taller than it's now",
						Toast.LENGTH_LONG).show();
				LoginActivity.this.finish();

			}
		}
	}
	/**
	 * Posts the same fields to the update endpoint; codes 1 to 3 map to toasts.
	 */
	class UpdatePerson extends AsyncTask<String, String, Integer> {
		/**
		 * Before starting background thread Show Progress Dialog
		 * */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(LoginActivity.this);
			pDialog.setMessage("Updating score.Please waiting...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		protected Integer doInBackground(String... args) {
			SharedPreferences pre = getSharedPreferences("my_data",
					Context.MODE_PRIVATE);
			String userid = pre.getString("userid", "");
			String username = pre.getString("username", "");
			try {
				return JSONParser.makeHttpRequest(getString(R.string.server_url) + "update_person", "POST",
						"userid", userid, "username", username, "score", "" + score).getInt("success");
			} catch (Exception e) {
				e.printStackTrace();
			}
			return 0;
		}

		/**
		 * After completing background task Dismiss the progress dialog
		 * **/
		@Override
		protected void onPostExecute(Integer success) {
			super.onPostExecute(success);
			// dismiss the dialog once done
			pDialog.dismiss();
			// the result is handled here, on the UI thread, once the task is done
			if (success == 1) {

				Toast.makeText(LoginActivity.this,
						"Products successfully updated", Toast.LENGTH_LONG).show();
			}
			if (success == 2) {
				Toast.makeText(
						LoginActivity.this,
						"Old score is taller than new score",
						Toast.LENGTH_LONG).show();
			}
			if (success == 3) {
				Toast.makeText(LoginActivity.this, "You don't stay in top 10",
						Toast.LENGTH_LONG).show();
			}
			// Unlike the create task, this closes the activity for every code, including the 0
			// returned on failure.
			LoginActivity.this.finish();
		}
	}

	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The cached profile is read as a JSON object with "id" and "name"; both are committed to
		// "my_data", where the two tasks pick them up.
		SharedPreferences sp = getSharedPreferences(
				"com.facebook.AccessTokenManager.SharedPreferences", 0);
		try {
			JSONObject profile = new JSONObject(sp.getString(
					"com.facebook.ProfileManager.CachedProfile", ""));
			getSharedPreferences("my_data", Context.MODE_PRIVATE).edit()
					.putString("userid", profile.getString("id"))
					.putString("username", profile.getString("name")).commit();
			mEditText.setText(profile.getString("name"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Runs whether or not parsing succeeded: the name field becomes read-only and the save
		// section replaces the login section.
		mEditText.setFocusable(false);
		linear.setVisibility(View.VISIBLE);
		linearFace.setVisibility(View.GONE);
	}
}
