/*
 * Stand-in for the sign-in SDK's login button: the sign-in service is not part of this project.
 * Tapped, it starts the stand-in sign-in screen (SignInActivity) for a result from its activity,
 * which then reaches LoginActivity.onActivityResult.
 */
package com.facebook.login.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.facebook.login.SignInActivity;

public class LoginButton extends Button {

	public LoginButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setText("Log in");
		setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Activity activity = (Activity) getContext();
				activity.startActivityForResult(new Intent(activity, SignInActivity.class), 1);
			}
		});
	}
}
