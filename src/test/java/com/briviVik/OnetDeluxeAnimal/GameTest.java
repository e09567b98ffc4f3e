/*
 * Robolectric tests that drive MainActivity's CoreGame view as a player would, using touches,
 * drawn frames and boards laid through setMatrix. A frame is drawn into an 800x480 bitmap, and the
 * shadow bitmap's text description shows which drawables went where. Boards are 15 columns by 8
 * rows, indexed [column][row], and 0 marks an empty cell. The tests expect each drawn frame to
 * move the game timer on by one.
 */
package com.briviVik.OnetDeluxeAnimal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
	private ActivityController<MainActivity> controller;
	private MainActivity activity;
	private CoreGame game;

	@Before
	public void setUp() {
		// Gives every media source a 1000 ms duration and no preparation delay, so the game's
		// players can be prepared and started under the shadow.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		launch();
	}

	private void launch() {
		// setup() runs the activity through create, start and resume. launch() replaces the
		// controller, the activity and the game, so later helpers act on the newest launch.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		// The game view must be the first child of the content view, or this cast fails.
		game = (CoreGame) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** Draws one frame and returns what it drew. */
	private String frame() {
		Bitmap screen = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
		game.draw(new Canvas(screen));
		// Each bitmap the game draws shows up in this text as, for example, "drawable/c2 at
		// (145,9)".
		return shadowOf(screen).getDescription();
	}

	private void frames(int n) {
		for (int i = 0; i < n; i++) {
			frame();
		}
	}

	private void tap(float x, float y) {
		game.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		game.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	private void tapCell(int column, int row) {
		// Places cells on a 50-pixel grid, so cell (5,3) is tapped at (300,245).
		tap(50 + 50 * column, 95 + 50 * row);
	}

	private void swipe(float x1, float y1, float x2, float y2) {
		game.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x1, y1, 0));
		// The move event sits halfway between the down and up points.
		game.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, (x1 + x2) / 2, (y1 + y2) / 2, 0));
		game.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, x2, y2, 0));
	}

	private static int[][] board(int fill) {
		int[][] m = new int[15][8];
		for (int[] column : m) {
			Arrays.fill(column, fill);
		}
		return m;
	}

	private Set<Integer> types() {
		Set<Integer> types = new HashSet<Integer>();
		for (int c = 0; c < 15; c++) {
			for (int r = 0; r < 8; r++) {
				types.add(game.get(c, r));
			}
		}
		return types;
	}

	private void assertFullBoardOf(int types) {
		// Exactly that many distinct values must be present, and none of them 0, so the board is
		// full.
		assertEquals(types, types().size());
		assertFalse(types().contains(0));
	}

	/** Starts an easy game, lays the board and lets the opening slide-in run. */
	private void play(int[][] m, int score, int level, int time) {
		// This point picks easy mode, which deals 20 tile types; (540,265) picks hard mode, which
		// deals 30.
		tap(260, 265);
		// The fifth argument sets how many types a new deal of the level uses, as the time-out
		// test shows with 30.
		game.setMatrix(m, score, level, time, 20, -1, -1, -1, -1, 0, true);
		frames(16);
	}

	/** Clears a one-pair board at level 1, which brings up the win screen. */
	private void clearOnePairBoard() {
		int[][] m = board(0);
		m[5][3] = 1;
		m[6][3] = 1;
		play(m, 0, 1, 0);
		tapCell(5, 3);
		tapCell(6, 3);
		// The 12 frames let the link between the pair play out, so that both cells are empty
		// afterward.
		frames(12);
	}

	private MediaPlayer player(String name) {
		// Reads a private field of the game by name, so the name must match the field.
		return ReflectionHelpers.getField(game, name);
	}

	private Intent started() {
		// Each call takes the next intent the activity started, so one intent is never returned
		// twice.
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void easyAndHardDealAFullBoardAtLevelOne() {
		assertTrue(frame().contains("drawable/mode_easy"));
		tap(260, 265);
		assertFullBoardOf(20);
		assertEquals(1, game.getLevel());
		assertEquals(0, game.getScore());
		frames(16);
		// Sixteen frames after dealing, the timer reads 16.
		assertEquals(16, game.getTimeCurrent());

		launch();
		tap(540, 265);
		assertFullBoardOf(30);
	}

	@Test
	public void equalTilesJoinedByAPathVanishForTenPoints() {
		int[][] m = board(3);
		// The 1s at (5,3) and (7,3) have the empty (6,3) between them, so a straight link joins
		// them and the second tap scores 10.
		m[5][3] = 1;
		m[6][3] = 0;
		m[7][3] = 1;
		m[9][3] = 4;
		m[10][3] = 5;
		m[9][5] = 6;
		m[11][5] = 6;
		play(m, 0, 1, 0);
		tapCell(5, 3);
		tapCell(7, 3);
		assertEquals(10, game.getScore());
		frames(12);
		assertEquals(0, game.get(5, 3));
		assertEquals(0, game.get(7, 3));

		// Tiles 4 and 5 differ, and the 6s at (9,5) and (11,5) are split by a 3 at (10,5) inside a
		// board of 3s, so neither pair scores.
		tapCell(9, 3);
		tapCell(10, 3);
		tapCell(9, 5);
		tapCell(11, 5);
		frames(12);
		assertEquals(10, game.getScore());
		assertEquals(4, game.get(9, 3));
		assertEquals(6, game.get(11, 5));
	}

	@Test
	public void tapsAndSwipesWhileALinkShowsLeaveTheMatchAlone() {
		int[][] m = board(3);
		m[5][3] = 1;
		m[6][3] = 1;
		m[9][3] = 4;
		play(m, 0, 1, 0);
		tapCell(5, 3);
		tapCell(6, 3);
		// A tap while the link shows is ignored, so the 4 at (9,3) stays.
		tapCell(9, 3);
		frames(12);
		assertEquals(0, game.get(6, 3));
		assertEquals(4, game.get(9, 3));

		// The adjacent 3s at (0,0) and (0,1) match, and the swipe made during their link does not
		// shift them back.
		tapCell(0, 0);
		tapCell(0, 1);
		swipe(600, 200, 300, 200);
		frames(12);
		assertEquals(0, game.get(0, 0));
		assertEquals(0, game.get(0, 1));
	}

	@Test
	public void pathRules() {
		int[][] m = board(3);
		m[2][2] = 1;
		m[5][2] = 1;
		m[3][2] = 0;
		m[4][2] = 0;
		// findInline needs every cell strictly between the ends to be empty, and both ends in the
		// same row or column.
		assertTrue(game.findInline(m, 2, 2, 5, 2));
		m[4][2] = 3;
		assertFalse(game.findInline(m, 2, 2, 5, 2));
		assertFalse(game.findInline(m, 2, 2, 3, 3));

		m = board(3);
		m[2][2] = 1;
		m[5][5] = 1;
		m[3][2] = m[4][2] = m[5][2] = m[5][3] = m[5][4] = 0;
		// Here the path turns once, at (5,2), so blocking that corner breaks it.
		assertTrue(game.findTwoLine(m, 2, 2, 5, 5));
		m[5][2] = 3;
		assertFalse(game.findTwoLine(m, 2, 2, 5, 5));

		m = board(3);
		m[2][2] = 1;
		m[5][5] = 1;
		m[3][2] = m[3][3] = m[3][4] = m[3][5] = m[4][5] = 0;
		assertFalse(game.findTwoLine(m, 2, 2, 5, 5));
		// A path with two turns, (2,2)→(3,2)→(3,5)→(5,5), is found from either end.
		assertTrue(game.findThreeLine(m, 2, 2, 5, 5));
		assertTrue(game.findThreeLine(m, 5, 5, 2, 2));
		m[3][4] = 3;
		assertFalse(game.findThreeLine(m, 2, 2, 5, 5));

		m = board(3);
		m[2][1] = 1;
		m[6][1] = 1;
		m[2][0] = m[6][0] = 0;
		assertFalse(game.findThreeLine(m, 2, 1, 6, 1));
		// The 3s in row 0 block findThreeLine, but findPathside joins (2,1) and (6,1) by leaving
		// the board above the empty (2,0) and (6,0).
		assertTrue(game.findPathside(m, 2, 1, 6, 1));
		m[2][0] = 3;
		assertFalse(game.findPathside(m, 2, 1, 6, 1));
		// Two cells in the board's first or last column, or its last row, are joined along the
		// edge even though tiles lie between them.
		assertTrue(game.findPathside(m, 0, 3, 0, 6));
		assertTrue(game.findPathside(m, 14, 3, 14, 6));
		assertTrue(game.findPathside(m, 4, 7, 9, 7));
	}

	@Test
	public void swipesSlideTilesOneStepTowardTheirSide() {
		int[][] m = board(3);
		m[5][3] = 0;
		m[6][3] = 7;
		play(m, 0, 1, 0);
		// Shifting left closes the gap at (5,3): the 7 moves from (6,3) to (5,3), and the row's
		// last cell (14,3) empties.
		swipe(600, 200, 300, 200);
		assertEquals(7, game.get(5, 3));
		assertEquals(0, game.get(14, 3));
		// Shifting right fills that end gap, so every tile in row 3 moves one step right and (0,3)
		// becomes the empty cell.
		swipe(300, 200, 600, 200);
		assertEquals(0, game.get(0, 3));
		assertEquals(7, game.get(6, 3));
		// Column 0 now has its gap at row 3, so swiping up moves rows 4 to 7 up one step and
		// leaves (0,7) empty.
		swipe(400, 400, 400, 100);
		assertEquals(0, game.get(0, 7));
		assertEquals(3, game.get(0, 3));
		swipe(400, 100, 400, 400);
		assertEquals(0, game.get(0, 0));
		assertEquals(3, game.get(0, 7));
	}

	@Test
	public void timeOutShowsLoseScreenAndReplayDealsTheLevelAgain() {
		int[][] m = board(3);
		m[5][3] = 1;
		m[6][3] = 1;
		// Starting two steps short of 24000 at level 2, two frames reach 24000 and bring up the
		// lose screen; after that, taps score nothing.
		play(m, 0, 2, 23998);
		frames(2);
		assertEquals(24000, game.getTimeCurrent());
		assertTrue(frame().contains("drawable/go_lose"));
		tapCell(5, 3);
		tapCell(6, 3);
		assertEquals(0, game.getScore());
		assertEquals(1, game.get(5, 3));

		// Replay resets the timer, keeps level 2 and deals a fresh board with the 20 types set
		// through play.
		tap(400, 275);
		assertEquals(0, game.getTimeCurrent());
		assertEquals(2, game.getLevel());
		assertFullBoardOf(20);

		// The same replay after a setMatrix with 30 types deals 30 types.
		game.setMatrix(m, 0, 1, 23998, 30, -1, -1, -1, -1, 0, true);
		frames(3);
		tap(400, 275);
		assertFullBoardOf(30);
	}

	@Test
	public void clearedBoardWinsReportsTheScoreAndContinuesAtTheNextLevel() {
		clearOnePairBoard();
		assertTrue(frame().contains("drawable/go_win"));
		// Winning opens LoginActivity and passes the score in the "score" extra; (400,300) then
		// goes on to level 2.
		Intent report = started();
		assertEquals(LoginActivity.class.getName(), report.getComponent().getClassName());
		assertEquals(10, report.getIntExtra("score", 0));

		tap(400, 300);
		assertEquals(2, game.getLevel());
		assertEquals(20, game.getNumber());
		assertFullBoardOf(20);
	}

	@Test
	public void newGameFromTheWinOrLossScreenBringsBackTheGameMusic() {
		clearOnePairBoard();
		assertTrue(player("win_music").isPlaying());
		// Opens the menu, picks new game and then easy mode; each of these taps is needed before
		// the game music plays again.
		tap(25, 25);
		tap(420, 130);
		frames(2);
		tap(260, 265);
		assertFalse(player("win_music").isPlaying());
		assertTrue(player("bg_music").isPlaying());

		game.setMatrix(board(3), 0, 1, 23998, 20, -1, -1, -1, -1, 0, true);
		frames(3);
		assertTrue(player("lose_music").isPlaying());
		tap(25, 25);
		tap(420, 130);
		tap(260, 265);
		assertFalse(player("lose_music").isPlaying());
		assertTrue(player("bg_music").isPlaying());
	}

	@Test
	public void scoreAndLevelDigitsShowTheirValues() {
		play(board(3), 30, 2, 0);
		String drawn = frame();
		// The level digit is drawn at x 145, and the score 30 is drawn as c3 at x 640 and c0 at x
		// 665.
		assertTrue(drawn.contains("drawable/c2 at (145,9)"));
		assertTrue(drawn.contains("drawable/c3 at (640,9)"));
		assertTrue(drawn.contains("drawable/c0 at (665,9)"));
	}

	@Test
	public void everyBackgroundCanBePicked() {
		Set<Integer> picked = new HashSet<Integer>();
		for (int i = 0; i < 100; i++) {
			game.random();
			picked.add(game.getIndexBG());
		}
		// Over 100 random() calls, exactly three background indexes are expected to appear.
		assertEquals(3, picked.size());
	}

	@Test
	public void pauseStopsTheTimerAndSoundButtonTogglesAudio() {
		play(board(3), 0, 1, 0);
		int time = game.getTimeCurrent();
		// (775,25) toggles the pause; while paused, frames leave the timer alone and draw qc.
		tap(775, 25);
		frames(5);
		assertEquals(time, game.getTimeCurrent());
		assertTrue(frame().contains("drawable/qc"));
		tap(775, 25);
		frames(5);
		assertEquals(time + 5, game.getTimeCurrent());

		// (205,30) toggles the sound on and off.
		tap(205, 30);
		assertFalse(game.getAudio());
		tap(205, 30);
		assertTrue(game.getAudio());
	}

	@Test
	public void menuOpensNewGameSaveScoreTopTenAndAbout() {
		play(board(3), 40, 1, 0);
		// Each menu item is reached by reopening the menu at (25,25) first.
		tap(25, 25);
		assertEquals(1, game.getMenuOpened());
		tap(270, 230);
		Intent save = started();
		assertEquals(LoginActivity.class.getName(), save.getComponent().getClassName());
		assertEquals(40, save.getIntExtra("score", 0));
		tap(25, 25);
		tap(550, 230);
		assertEquals(HighScoreActivity.class.getName(), started().getComponent().getClassName());
		tap(25, 25);
		tap(400, 330);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		tap(25, 25);
		// New game goes back to the mode picker and leaves no game being played.
		tap(420, 130);
		assertFalse(game.isPlayed());
		assertTrue(frame().contains("drawable/mode_easy"));
	}

	@Test
	public void backKeyAsksAndYesFinishes() {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the looper runs the work that the dialog button's click posted.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
		// The player is read before destroy, so its state can still be checked once the activity
		// is gone; END is the state after release().
		MediaPlayer music = player("bg_music");
		controller.pause().stop().destroy();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());
	}

	@Test
	public void pausingSavesTheGameAndANewLaunchResumesIt() {
		int[][] m = board(3);
		// The 12 and the gap at (7,1) make the saved board differ from a plain board of 3s.
		m[4][5] = 12;
		m[7][1] = 0;
		play(m, 30, 2, 100);
		controller.pause();
		// A resume without a relaunch keeps the game going, so the 3s at (0,0) and (0,1) still
		// match and raise the score from 30 to 40.
		controller.resume();
		tapCell(0, 0);
		tapCell(1, 0);
		frames(12);
		m[0][0] = m[1][0] = 0;
		int time = game.getTimeCurrent();
		controller.pause();

		// A fresh launch must restore the board, score, level and timer saved by the last pause.
		launch();
		for (int c = 0; c < 15; c++) {
			for (int r = 0; r < 8; r++) {
				assertEquals(m[c][r], game.get(c, r));
			}
		}
		assertEquals(40, game.getScore());
		assertEquals(2, game.getLevel());
		assertEquals(time, game.getTimeCurrent());
		String overlay = frame();
		assertTrue(overlay.contains("drawable/animal_continue"));
		assertTrue(overlay.contains("drawable/animal_newgame"));
		assertTrue(overlay.contains("drawable/animal_ranking"));
		tap(200, 325);
		assertEquals(HighScoreActivity.class.getName(), started().getComponent().getClassName());
		// (400,205) continues the game, and its timer runs again from the saved value.
		tap(400, 205);
		frames(3);
		assertEquals(time + 3, game.getTimeCurrent());
	}
}
