/*
 * Stand-in sign-in screen: the sign-in service is not part of this project. It takes a name,
 * stores the profile {"id", "name"} in the cache that LoginActivity reads, and returns RESULT_OK.
 */
package com.facebook.login;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.json.JSONException;
import org.json.JSONObject;

public class SignInActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		final EditText name = new EditText(this);
		name.setHint("Name");
		Button ok = new Button(this);
		ok.setText("Log in");
		layout.addView(name);
		layout.addView(ok);
		setContentView(layout);
		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String person = name.getText().toString();
				JSONObject profile = new JSONObject();
				try {
					profile.put("id", Integer.toHexString(person.hashCode()));
					profile.put("name", person);
				} catch (JSONException e) {
					throw new IllegalStateException(e);
				}
				getSharedPreferences("com.facebook.AccessTokenManager.SharedPreferences", 0).edit()
						.putString("com.facebook.ProfileManager.CachedProfile", profile.toString())
						.commit();
				setResult(RESULT_OK);
				finish();
			}
		});
	}
}
