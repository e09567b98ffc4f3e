/*
 * Hosts the game view and persists its state across launches in the default SharedPreferences. On
 * start it reads the saved flags and builds the game view. If a saved game exists, it decodes the
 * stored board and hands it back with score, level, time and positions. Each pause and destroy
 * encodes the board column by column into strings and commits them with the other values. A score
 * event from the game opens the login screen with that score.
 */
package com.briviVik.OnetDeluxeAnimal;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;

public class MainActivity extends Activity {
	private CoreGame mLove;
	private final int BOARD_COL = 15;
	private final int BOARD_ROW = 8;
	private boolean isPlayed;
	/**
	 * Indexed [column][row] with 15 by 8 cells, matching the loops in getMatrix and saveMatrix.
	 */
	private int[][] mMatrixGame = new int[BOARD_COL][BOARD_ROW];
	private boolean mSavedGame = false;
	private int mSavedScore;
	private int numberBall;
	private int time_c;
	private boolean checkInterstitialAdShow = false;
	private int mSavedLevel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SharedPreferences mSharedPrefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		mSavedGame = mSharedPrefs.getBoolean("SavedGame", false);
		boolean audio = mSharedPrefs.getBoolean("Audio", true);
		isPlayed = mSharedPrefs.getBoolean("isPlayed", false);
		// Defaults apply on a first launch: 15 for NUMBER, -1 for the four position keys, 0 for
		// the background index.
		numberBall = mSharedPrefs.getInt("NUMBER", 15);
		mLove = new CoreGame(this, numberBall, this, audio, isPlayed);
		int px = mSharedPrefs.getInt("PX", -1);
		int py = mSharedPrefs.getInt("PY", -1);
		int nx = mSharedPrefs.getInt("NX", -1);
		int ny = mSharedPrefs.getInt("NY", -1);
		int indexOfBg = mSharedPrefs.getInt("indexofBG", 0);
		if (mSavedGame) {
			// Must run before setMatrix, since it fills the matrix and the saved score, level and
			// time that setMatrix receives.
			getMatrix();
			mLove.setMatrix(mMatrixGame, mSavedScore, mSavedLevel, time_c,
					numberBall, px, py, nx, ny, indexOfBg, isPlayed);

		}
		mLove.setOverlay(1);
		mLove.setOnScore(mScoreChanged);
		setContentView(mLove);

	}


	@Override
	protected void onStart() {
		super.onStart();
		
	}

	private void requestNewInterstitial() {
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Back is consumed and confirmed with a dialog whose "No" just closes it; every other key
		// goes to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AlertDialog.Builder alert = new AlertDialog.Builder(
					MainActivity.this);
			alert.setIcon(android.R.drawable.ic_dialog_alert);
			alert.setTitle("ALERT!").setMessage("Are you quit?");
			alert.setPositiveButton("Yes",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							MainActivity.this.finish();

						}
					});
			alert.setNegativeButton("No", null);
			alert.show();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	/**
	 * Each score report starts a new LoginActivity carrying the score as the "score" extra.
	 */
	private CoreGame.OnScoreChangedListener mScoreChanged = new CoreGame.OnScoreChangedListener() {

		@Override
		public void ScoreChanged(int score) {
			Intent intent = new Intent(MainActivity.this, LoginActivity.class);
			intent.putExtra("score", score);
			startActivity(intent);
		}
	};

	/**
	 * Decodes the strings written by saveMatrix: each "row"+i key holds one column, one character
	 * per cell except negatives. A digit gives 0 to 9, a letter a to v gives 10 to 30 with 'j'
	 * skipped, so 'k' is 19, and '-' plus a digit gives a negative value. Example: "3a-1" fills
	 * cells 3, 10 and -1 and advances j by 1, 1 and 2.
	 */
	private void getMatrix() {
		SharedPreferences mSharedPrefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		mSavedScore = mSharedPrefs.getInt("SavedScore", 0);
		mSavedLevel = mSharedPrefs.getInt("SavedLevel", 0);
		time_c = mSharedPrefs.getInt("timeBefore", 0);
		isPlayed = mSharedPrefs.getBoolean("isPlayed", false);
		String tmp;
		int i = 0, j = 0, l = 0;
		for (i = 0; i < BOARD_COL; i++) {
			// A missing key yields an empty string, so that column stays at its initial zeros.
			tmp = mSharedPrefs.getString("row" + i, "");
			l = 0;
			for (j = 0; j < tmp.length();) {
				if (tmp.charAt(j) == '-') {
					mMatrixGame[i][l] = Integer.valueOf("-"
							+ Character.toString(tmp.charAt(j + 1)));
					l++;
					j = j + 2;
				} else if (tmp.charAt(j) == 'a') {
					// Letter cases must stay in step with saveMatrix; changing one mapping without
					// the other corrupts restored boards.
					mMatrixGame[i][l] = 10;
					l++;
					j++;

				} else if (tmp.charAt(j) == 'b') {
					mMatrixGame[i][l] = 11;
					l++;
					j++;

				} else if (tmp.charAt(j) == 'c') {
					mMatrixGame[i][l] = 12;
					l++;
					j++;
				} else if (tmp.charAt(j) == 'd') {
					mMatrixGame[i][l] = 13;
					l++;
					j++;
				} else if (tmp.charAt(j) == 'e') {
					mMatrixGame[i][l] = 14;
					l++;
					j++;
				} else if (tmp.charAt(j) == 'f') {
					mMatrixGame[i][l] = 15;
					l++;
					j++;
				} else if (tmp.charAt(j) == 'g') {
					mMatrixGame[i][l] = 16;
					l++;
					j++;
				} else if (tmp.charAt(j) == 'h') {
					mMatrixGame[i][l] = 17;
					l++;
					j++;
				} else if (tmp.charAt(j) == 'i') {
					mMatrixGame[i][l] = 18;
					l++;
					j++;
				} else if (tmp.charAt(j) == 'k') {
					mMatrixGame[i][l] = 19;
					l++;
					j++;
				} else if (tmp.charAt(j) == 'l') {
					mMatrixGame[i][l] = 20;
					l++;
					j++;
				} else if (tmp.charAt(j) == 'm') {
					mMatrixGame[i][l] = 21;
					l++;
					j++;
				} else if (tmp.charAt(j) == 'n') {
					mMatrixGame[i][l] = 22;
					l++;
					j++;
				} else if (tmp.charAt(j) == 'o') {
					mMatrixGame[i][l] = 23;
					l++;
					j++;
				} else if (tmp.charAt(j) == 'p') {
					mMatrixGame[i][l] = 24;
					l++;
					j++;
				} else if (tmp.charAt(j) == 'q') {
					mMatrixGame[i][l] = 25;
					l++;
					j++;
				} else if (tmp.charAt(j) == 'r') {
					mMatrixGame[i][l] = 26;
					l++;
					j++;
				} else if (tmp.charAt(j) == 's') {
					mMatrixGame[i][l] = 27;
					l++;
					j++;
				} else if (tmp.charAt(j) == 't') {
					mMatrixGame[i][l] = 28;
					l++;
					j++;
				} else if (tmp.charAt(j) == 'u') {
					mMatrixGame[i][l] = 29;
					l++;
					j++;
				} else if (tmp.charAt(j) == 'v') {
					mMatrixGame[i][l] = 30;
					l++;
					j++;
				} else {
					mMatrixGame[i][l] = Integer.valueOf(Character
							.toString(tmp.charAt(j)));
					l++;
					j++;
				}
			}
		}
	}

	/**
	 * Writes every value setMatrix needs plus SavedGame=true, so the next onCreate restores this
	 * board.
	 */
	private void saveMatrix() {

		SharedPreferences mSharedPrefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = mSharedPrefs.edit();
		editor.putInt("SavedScore", mLove.getScore());
		editor.putInt("SavedLevel", mLove.getLevel());
		editor.putInt("NUMBER", mLove.getNumber());
		editor.putInt("PX", mLove.getPX());
		editor.putInt("PY", mLove.getPY());
		editor.putInt("NX", mLove.getNX());
		editor.putInt("NY", mLove.getNY());
		editor.putBoolean("Audio", mLove.getAudio());
		editor.putBoolean("SavedGame", true);
		editor.putInt("timeBefore", mLove.getTimeCurrent());
		editor.putInt("indexofBG", mLove.getIndexBG());
		editor.putBoolean("isPlayed", mLove.isPlayed());
		String tmp = "";
		int i = 0, j = 0;

		// Cells round-trip only in the range -9 to 30: any other value is written as several
		// characters and would be read back as several cells.
		for (i = 0; i < BOARD_COL; i++) {
			for (j = 0; j < BOARD_ROW; j++) {
				if (mLove.get(i, j) == 10) {
					tmp += "a";
				} else if (mLove.get(i, j) == 11) {
					tmp += "b";
				} else if (mLove.get(i, j) == 12) {
					tmp += "c";
				} else if (mLove.get(i, j) == 13) {
					tmp += "d";
				} else if (mLove.get(i, j) == 14) {
					tmp += "e";
				} else if (mLove.get(i, j) == 15) {
					tmp += "f";
				} else if (mLove.get(i, j) == 16) {
					tmp += "g";
				} else if (mLove.get(i, j) == 17) {
					tmp += "h";
				} else if (mLove.get(i, j) == 18) {
					tmp += "i";
				} else if (mLove.get(i, j) == 19) {
					tmp += "k";
				} else if (mLove.get(i, j) == 20) {
					tmp += "l";
				} else if (mLove.get(i, j) == 21) {
					tmp += "m";
				} else if (mLove.get(i, j) == 22) {
					tmp += "n";
				} else if (mLove.get(i, j) == 23) {
					tmp += "o";
				} else if (mLove.get(i, j) == 24) {
					tmp += "p";
				} else if (mLove.get(i, j) == 25) {
					tmp += "q";
				} else if (mLove.get(i, j) == 26) {
					tmp += "r";
				} else if (mLove.get(i, j) == 27) {
					tmp += "s";
				} else if (mLove.get(i, j) == 28) {
					tmp += "t";
				} else if (mLove.get(i, j) == 29) {
					tmp += "u";
				} else if (mLove.get(i, j) == 30) {
					tmp += "v";
				} else {
					tmp += mLove.get(i, j);
				}
			}
			// tmp holds one column's eight cells and is reset after each key is written.
			editor.putString("row" + i, tmp);
			tmp = "";
		}
		editor.commit();

	}

	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing mLove after saving means any later call here skips the save.
		if (mLove != null) {
			saveMatrix();
			mLove = null;
		}
		

	}

	@Override
	protected void onPause() {
		super.onPause();
		// onPause precedes onDestroy, so the board is normally saved here first and again on
		// destroy.
		if (mLove != null && checkInterstitialAdShow == false) {
			saveMatrix();
			
		}
	}

	
}
