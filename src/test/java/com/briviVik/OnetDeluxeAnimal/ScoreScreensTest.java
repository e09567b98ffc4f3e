/*
 * Robolectric tests of LoginActivity and HighScoreActivity against a ScoreServer on
 * ScoreServer.PORT. The server is started before each test and stopped after it, so each test
 * begins with an empty top 10. Signing in goes through the LoginButton's SignInActivity, and its
 * result is handed back to LoginActivity by the test. The activities' network results arrive
 * through the main looper, which await keeps running.
 */
package com.briviVik.OnetDeluxeAnimal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.briviVik.OnetDeluxeAnimal.server.ScoreServer;
import com.facebook.login.SignInActivity;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScoreScreensTest {
	/**
	 * JUnit builds a new test instance for each test, so each test gets its own server and an
	 * empty list.
	 */
	private final ScoreServer server = new ScoreServer();

	@Before
	public void setUp() throws Exception {
		// Binding fails with IOException if the port is already in use.
		server.start(ScoreServer.PORT);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private LoginActivity login(int score) {
		Intent intent = new Intent(getApplication(), LoginActivity.class).putExtra("score", score);
		return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
	}

	/** Signs in through the stand-in screen that the LoginButton starts. */
	private void signIn(LoginActivity activity, String name) {
		activity.findViewById(R.id.loginButton).performClick();
		// The click starts SignInActivity for a result, and the request is taken here so it can be
		// answered.
		ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
		SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class, request.intent).setup().get();
		// The sign-in form holds the name field as its first child and the button as its second.
		ViewGroup form = (ViewGroup) ((ViewGroup) signIn.findViewById(android.R.id.content)).getChildAt(0);
		((EditText) form.getChildAt(0)).setText(name);
		form.getChildAt(1).performClick();
		// The sign-in result is passed back to LoginActivity by hand, with the code and intent the
		// sign-in screen set.
		shadowOf(activity).receiveResult(request.intent, shadowOf(signIn).getResultCode(),
				shadowOf(signIn).getResultIntent());
	}

	@Test
	public void notSignedInUpdateAlertsAndCancelFinishes() {
		LoginActivity activity = login(10);
		// Before signing in, the save line is hidden, update only raises an alert and cancel
		// closes the screen.
		assertEquals(View.GONE, activity.findViewById(R.id.linearSave).getVisibility());
		activity.findViewById(R.id.btnLogoutSave).performClick();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		activity.findViewById(R.id.cancel).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void signingInShowsTheSaveLineWithTheName() {
		LoginActivity activity = login(10);
		signIn(activity, "Ann");
		assertEquals(View.VISIBLE, activity.findViewById(R.id.linearSave).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.linearFace).getVisibility());
		assertEquals("Ann", ((EditText) activity.findViewById(R.id.editText)).getText().toString());
		// Signing in also stores the name under "username" in the "my_data" preferences.
		assertEquals("Ann", getApplication().getSharedPreferences("my_data", Context.MODE_PRIVATE)
				.getString("username", ""));
	}

	@Test
	public void okSavesTheScoreAndALowerOneIsRefused() {
		LoginActivity first = login(50);
		signIn(first, "Ann");
		first.findViewById(R.id.ok).performClick();
		// A dialog shows while the save runs, and the screen closes only once the reply has come
		// back.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(first.isFinishing());
		await(first::isFinishing);
		assertEquals("Your score is saved successfully!", ShadowToast.getTextOfLatestToast());
		assertTrue(first.isFinishing());

		LoginActivity second = login(20);
		// The same name gives the same sign-in id, so the server keeps the old 50 and refuses the
		// lower 20.
		signIn(second, "Ann");
		second.findViewById(R.id.ok).performClick();
		await(second::isFinishing);
		assertEquals("Old your score is taller than it's now", ShadowToast.getTextOfLatestToast());
		assertEquals("Ann 50", topTen());
	}

	@Test
	public void updateScoreGoesThroughUpdatePerson() {
		LoginActivity activity = login(70);
		signIn(activity, "Bob");
		activity.findViewById(R.id.btnLogoutSave).performClick();
		assertFalse(activity.isFinishing());
		await(activity::isFinishing);
		assertEquals("Products successfully updated", ShadowToast.getTextOfLatestToast());
		assertEquals("Bob 70", topTen());
	}

	@Test
	public void topTenListsTheServersPersonsHighestFirst() {
		for (String name : new String[] {"Cy", "Di", "Ed"}) {
			// Scores are a name's first letter times ten, so 'C' gives 670, 'D' 680 and 'E' 690.
			LoginActivity activity = login(name.charAt(0) * 10);
			signIn(activity, name);
			activity.findViewById(R.id.ok).performClick();
			await(activity::isFinishing);
		}
		assertEquals("Ed 690, Di 680, Cy 670", topTen());
	}

	/** Lets the main looper run until the background task's result has arrived. */
	private static void await(BooleanSupplier done) {
		// Waits at most 250 rounds of 20 ms, about five seconds; on timeout it returns quietly and
		// the next assertion fails.
		for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
			// idleFor runs the looper tasks due within that time, and the sleep gives the
			// background thread real time to finish its request.
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** The rows that the Top 10 screen shows, as "name score". */
	private String topTen() {
		HighScoreActivity screen = Robolectric.setupActivity(HighScoreActivity.class);
		ListView list = (ListView) screen.findViewById(R.id.listHighScore);
		// The list gets its adapter only after the download, so the rows are read after that.
		await(() -> list.getAdapter() != null);
		String rows = "";
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Passing null as the recycled view makes the adapter build a fresh row for each
			// entry.
			View row = list.getAdapter().getView(i, null, list);
			rows += (i == 0 ? "" : ", ") + ((TextView) row.findViewById(R.id.txtName)).getText() + " "
					+ ((TextView) row.findViewById(R.id.txtScore)).getText();
		}
		return rows;
	}
}
