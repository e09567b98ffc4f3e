/*
 * Runs a tile-matching board game on a single custom view. The board is a 15-column by 8-row grid
 * of picture tiles, and the player clears equal pairs joined by a path with at most two turns,
 * racing a time bar counted in frames. The constructor scales every bitmap from an 800x480 design
 * to the screen and sets up the dialogs, music and sound pools, then random() fills the board.
 * onDraw redraws the whole scene every frame and advances all timers and animations, while
 * onTouchEvent and the fling listener change the selection, menu, overlay and board. When a second
 * matching tile is tapped, findInline, findTwoLine, findThreeLine and findPathside are asked in
 * turn for a path, and the first that succeeds leaves the path shape in mRx, mRy, mRectN or
 * mBeside, which onDraw uses to draw the link for ten frames before it empties both cells.
 */
package com.briviVik.OnetDeluxeAnimal;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import java.util.Random;

public class CoreGame extends View{
	private final int BOARD_COL=15;
	private final int BOARD_ROW=8;
	/**
	 * Number of tile types in play: 15, 20 or 30 in the code shown. It must not exceed the 30
	 * entries of path. random() caps each type at 120 / NUMBER_BALL cells, so all 120 cells can
	 * only be filled when it divides 120.
	 */
	private int NUMBER_BALL=15;
	/**
	 * Indexed [column][row]. A positive value is a tile type from 1 to NUMBER_BALL and 0 is an
	 * empty cell. next_matt writes negative values, which onDraw does not draw and taps cannot
	 * select, but which still block paths and still count in finish().
	 */
	private int mBoard[][]=new int[BOARD_COL][BOARD_ROW];
	private Bitmap mBall_m[];
	/**
	 * Scaled tile images indexed by board value, so slot 0 stays unused and random() fills slots 1
	 * to NUMBER_BALL. mBall_m keeps the unscaled decodes.
	 */
	private Bitmap mBall[];
	/**
	 * Column and row that next_matt picks for the cell it fills.
	 */
	private int rd_a, rd_b;
	/**
	 * Tile edge in 800x480 design units. A cell's pixel position is column*mSize*mScaleX +
	 * mLeftMargin across and row*mSize*mScaleY + mtopMargin down.
	 */
	private float mSize = 50;//size of a board tile
	private int mtopMargin=0;
	private int mLeftMargin=20;
	/**
	 * Ratios of the display to the 800x480 design, set once in the constructor. On a 1600x960
	 * screen both are 2.0, so the design point (240, 2) lands at pixel (480, 4).
	 */
	private float mScaleX;
	private float mScaleY;
	private int height;
	private int width;
	/**
	 * mRepeatN collects a name for the ranking list and mRepeat shows a save notice. Closing
	 * either with its buttons resumes play by setting mTouch to 1.
	 */
	private AlertDialog mRepeatN=null;
	private AlertDialog mRepeat=null;
	/**
	 * Column and row of the second selected tile, -1 when no second tile is chosen.
	 */
	private int mNextX=-1;
	private int mNextY=-1;
	private int mScore=0;
	private int mLevel=1;
	/**
	 * 1 while the board accepts taps and swipes and the time bar runs. 0 while paused, on an
	 * overlay or in the menu, or after a win or loss. onDraw advances time_current only while it
	 * is 1.
	 */
	private int mTouch=0;
	/**
	 * 0 after the pause button stops play, which makes onDraw cover the scene with black and the
	 * qc image; 1 otherwise.
	 */
	private int mResumed=1;
	/**
	 * 1 while the start overlay is shown: either the mode choice or continue, new game and
	 * ranking. onTouchEvent drops it to 0 when play begins, and board taps stay off meanwhile
	 * because mTouch is 0.
	 */
	private int mOverlay=1;
	private int mTouch3=1;
	/**
	 * Guards Undo. The board and score are restored from mBackup and mBackScore only while it is
	 * true, and Undo clears it either way, so a second Undo does nothing.
	 */
	private boolean mBack=false;
	private int mBackup[][]=new int[BOARD_COL][BOARD_ROW];
	private int mBackScore=0;
	/**
	 * time_0 is the empty bar and time_1 the full one. onDraw draws cache_time_0 whole but only
	 * the src part of cache_time_1 into dst, so the filled part shrinks as time runs.
	 */
	private Bitmap time_0;
	private Bitmap cache_time_0;
	private Bitmap time_1;
	private Bitmap cache_time_1;
	/**
	 * src.right and dst.right shrink together from 300 design units as time_current grows, so the
	 * same left portion of the full bar is copied without stretching.
	 */
	private Rect src;
	private RectF dst;
	private Bitmap menu;
	private Bitmap mBackground[];
	private Bitmap mScoreBitmap;
	private Bitmap addScore;
	private Bitmap fruits_add;
	private Bitmap mSquare_m;
	private Bitmap mSquare_m1;
	private Bitmap mSquare;
	private Bitmap mSquare1;
	private Paint mPaint;
	private Bitmap cache_image_win;
	private Bitmap replay;
	private Bitmap replay_cache;
	private Bitmap lose;
	private Bitmap lose_cache;
	private Random rd;
	private Bitmap mSaveGame;
	private Bitmap mTopBest;
	private Bitmap mAbout;
	private Bitmap soundoff;
	private Bitmap soundon;
	EditText note=null;
	/**
	 * Frames left to show the link between a matched pair. A match sets it to 10 and onDraw counts
	 * it down. At 0 the pair is removed and it becomes -1, the idle value that lets taps and
	 * swipes through again.
	 */
	private int timeWin=-1;
	/**
	 * When true, onDraw draws the link with draw_beside instead of the mBeside or corner routines.
	 * onDraw sets it back to false when a pair is removed.
	 */
	private boolean beside=false;
	/**
	 * Tile images for types 1 to 30; random() loads the first NUMBER_BALL of them.
	 */
	private int path[]={R.drawable.icons_01,R.drawable.icons_02,R.drawable.icons_03,R.drawable.icons_04,
			R.drawable.icons_05,R.drawable.icons_06,R.drawable.icons_07,R.drawable.icons_08,
			R.drawable.icons_09,R.drawable.icons_10,R.drawable.icons_11,R.drawable.icons_12,
			R.drawable.icons_13,R.drawable.icons_14,R.drawable.icons_15,R.drawable.icons_16,
			R.drawable.icons_17, R.drawable.icons_18,R.drawable.icons_19,R.drawable.icons_20,
			R.drawable.icons_21, R.drawable.icons_22,R.drawable.icons_23,R.drawable.icons_24,
			R.drawable.icons_25, R.drawable.icons_26,R.drawable.icons_27,R.drawable.icons_28,
			R.drawable.icons_29,R.drawable.icons_30};
	/**
	 * Seven effect frames, scaled twice: small for the burst over a removed pair and large for the
	 * win effect.
	 */
	private int mapath[]={R.drawable.effect,R.drawable.effect1,R.drawable.effect2,
			R.drawable.effect3,R.drawable.effect4,R.drawable.effect5,R.drawable.effect6};
	/**
	 * Digit images 0 to 9, indexed by digit value when the level and score are drawn.
	 */
	private int mpathScore[]={R.drawable.c0,R.drawable.c1,R.drawable.c2,R.drawable.c3,R.drawable.c4,R.drawable.c5,
			R.drawable.c6,R.drawable.c7,R.drawable.c8,R.drawable.c9};
	private Bitmap mScoreBitmapArr[]=new Bitmap[10];
	private int mPreviousX=-1;
	private int mPreviousY=-1;
	/**
	 * Corner cells of the last path found. findTwoLine stores one corner and findThreeLine two,
	 * and mRectN holds how many are valid for onDraw.
	 */
	private int mRx[]=new int[2];
	private int mRy[]=new int [2];
	/**
	 * Number of corners in the path to draw: 0 for a straight line, 1 for one bend, 2 for two
	 * bends. onDraw sets it to -1 after removing a pair.
	 */
	private int mRectN=0;
	/**
	 * Length of a round in frames, not milliseconds. onDraw adds one to time_current per active
	 * frame, and the round is lost when the two meet.
	 */
	private int time_play=24000;
	private int time_current=0;
	/**
	 * Set by onDraw once the board is empty. It chooses which music resumes and enables the
	 * next-level button; random() clears it.
	 */
	private boolean win=false;
	/**
	 * Makes the win branch of onDraw report the score only once per board; random() resets it.
	 */
	private int wint=0;
	/**
	 * Edge that findPathside chose for a link leaving the board: 0 top, 1 bottom, 2 left, 3 right,
	 * and -1 when the path stays on the board.
	 */
	private int mBeside=-1;
	private Bitmap mLevelBitmap;
	/**
	 * Frame counter for the win effect. It moves to the next of seven frames every 5 frames and
	 * wraps at 35.
	 */
	private int mtimeWin=-1;
	 /**
	  * Checked by the loss branch of onDraw: at 2 the score is reported and ti drops back to 0.
	  * random() also sets it to 0.
	  */
	 int ti=0;
	 private Bitmap mAnimation[]=new Bitmap[7];
	 private Bitmap mAnimationWin[]=new Bitmap[7];
	 /**
	  * Frame counter for the burst over a removed pair. It is 0 when idle; a match sets it to 1,
	  * and onDraw steps it up to 35 and then resets it.
	  */
	 private int mtimeAnimation=0;
	 /**
	  * Vertical design offset of the win or loss banner. It rises by 2 per frame up to 100, so the
	  * banner slides down; the replay and next-level buttons set it back to 0.
	  */
	 private int timeWinAnimation=0;
	 private Bitmap mNewGame;
	 /**
	  * 1 while the in-game menu is shown. During that time the pause button is not handled and
	  * taps select menu items instead.
	  */
	 private int mMenuOpened=0;
	 /**
	  * Set to 0, 0, 800 and 480 when the menu opens. Each frame steps them toward 100, 170, 450
	  * and 300.
	  */
	 private int mAnima1=0;
	 private int mAnima2=0;
	 private int mAnima3=0;
	 private int mAnima4=0;
	 /**
	  * Whether music and sound effects are on; the speaker icon toggles it.
	  */
	 private boolean audio=false;
	 /**
	  * Each pool holds one short effect: the match sound in mSoundPool and the failure sound in
	  * mSoundPoolWrong. Their load ids are kept in soundIds and soundIdsWrong.
	  */
	 private SoundPool mSoundPool;
	 private final int soundIds[] = new int[1];
	 private SoundPool mSoundPoolWrong;
	 private final int soundIdsWrong[] = new int[1];
	 /**
	  * Theme wrapper used for every dialog this view builds.
	  */
	 private ContextThemeWrapper ctw;
	 /**
	  * Horizontal pixel offset for the slide-in of a fresh board. random() sets it to half the
	  * board width and onDraw takes 25 off per frame until it reaches 0; taps on the board are
	  * ignored until then.
	  */
	 private float mAnimationBegin=0;
	 /**
	  * random() picks one of these backgrounds per board and stores its index in indexOfBG.
	  * getIndexBG returns that index and setMatrix sets it back.
	  */
	 private Integer[] pathOfBackground={R.drawable.bg1,R.drawable.bg2,R.drawable.bg3};
	 private int indexOfBG=0;
	 LayoutInflater inflater = null;
	 ViewGroup group = null;
	 /**
	  * True once a game has started. The start overlay then offers continue, new game and ranking
	  * instead of the two modes.
	  */
	 private boolean isPlayed=false;
	 /**
	  * Network state sampled once in the constructor. The win branch reports the score only when
	  * it was true.
	  */
	 private boolean isConnected;
	 Boolean isLogin = false;
	 /**
	  * Copies of the removed pair's cells. They let the burst still be drawn after the selection
	  * fields are reset to -1.
	  */
	 private int mAnimationPreviousX, mAnimationPreviousY;
	 private int mAnimationNextX, mAnimationNextY;

	 /**
	  * Three looping tracks for play, win and loss. The code pauses one and starts another as the
	  * game state changes, and all three are released when the view leaves its window.
	  */
	 private MediaPlayer bg_music;
	 private MediaPlayer win_music;
	 private MediaPlayer lose_music;
	 Bitmap animal_continue;
	 Bitmap animal_newgame;
	 Bitmap animal_ranking;
	 Bitmap mode_easy;
	 Bitmap mode_hard;

	/**
	 * number sets the count of tile types, audio decides whether the background music starts at
	 * once, and isPlayed chooses which start overlay onDraw shows. Construction reads the display
	 * size, loads and scales every bitmap, and deals a first board through random(). mScaleX,
	 * mScaleY and rd must therefore be set before random() is called, as they are here.
	 */
	public CoreGame(Context context, int number, Activity activity, boolean audio, boolean isPlayed) {
		
		super(context);
		this.isPlayed = isPlayed;
		inflater = LayoutInflater.from(getContext());
		mSoundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		mSoundPoolWrong = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		ctw = new ContextThemeWrapper(context, R.style.AlertDialog);
		NUMBER_BALL=number;
		this.audio=audio;
		GD=new GestureDetector(SOGL);
		// Connectivity is read only here, so later network changes are not seen by this view.
		ConnectivityManager cm =
		        (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		isConnected = activeNetwork != null &&
		                      activeNetwork.isConnectedOrConnecting();
		mRepeat=new AlertDialog.Builder(ctw).create();
		View saveGameView = inflater.inflate(R.layout.save_game, null);
		mRepeat.setView(saveGameView, 0, 0, 0, 0);
		mRepeat.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow1;
		Button saveGameOk=saveGameView.findViewById(R.id.ok);
		saveGameOk.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				mRepeat.dismiss();
				mTouch=1;
			}
		});
		mRepeatN=new AlertDialog.Builder(ctw).create();
		View saveInGameView = inflater.inflate(R.layout.save_in_game, null);
		note=saveInGameView.findViewById(R.id.editText);
		Button saveInGameCancel=saveInGameView.findViewById(R.id.cancel);
		Button saveInGameOk=saveInGameView.findViewById(R.id.ok);
		mRepeatN.setView(saveInGameView, 0, 0, 0, 0);
		saveInGameCancel.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				mRepeatN.dismiss();
				mTouch=1;
			}
		});
		mRepeatN.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        saveInGameOk.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				// An empty name saves nothing, but the dialog still closes and play resumes.
				if(!(note.getText().toString().equals("")))
				{
					SharedPreferences sharedPreferences=PreferenceManager.getDefaultSharedPreferences(getContext());
					// The ranking lives under number_has (the entry count, at most 10) and
					// data_name1..N / data_score1..N, best first. The stored score is the current
					// level, not the points.
					int kk=sharedPreferences.getInt("number_has", 0);
					// One extra slot holds the new entry at index kk before sorting.
					String m[]=new String[kk+1];
					int m_s[]=new int[kk+1];
					for(int i=1;i<=kk;i++)
					{
						m[i-1]=sharedPreferences.getString("data_name"+(i), "No data");
						m_s[i-1]=sharedPreferences.getInt("data_score"+i, 0);
					}
					m[kk]=note.getText().toString();
					m_s[kk]=getLevel();
					// Pairwise swaps leave the arrays in descending order of level. Example:
					// stored levels 5 and 3 plus a new 4 end as 5, 4, 3.
					for(int i=0;i<kk;i++)
					{
						for(int j=i+1;j<kk+1;j++)
						{
							if(m_s[i]<m_s[j])
							{
								int tmp=m_s[i];
								String tmp1=m[i];
								m_s[i]=m_s[j];
								m[i]=m[j];
								m_s[j]=tmp;
								m[j]=tmp1;
							}
						}
					}
					SharedPreferences.Editor editor = sharedPreferences.edit();
					// With ten stored entries, only the first ten of the eleven sorted ones are
					// written back, so the lowest drops off. Below ten, all entries are written
					// and the count goes up by one.
					if(kk==10)
					{
						for(int i=1;i<=kk;i++)
						{
							editor.putInt("data_score"+i, m_s[i-1]);
							editor.putString("data_name"+i, m[i-1]);
						}
					}else
						if(kk<10)
						{
							editor.putInt("number_has", kk+1);
							for(int i=1;i<=kk+1;i++)
							{
								editor.putInt("data_score"+i, m_s[i-1]);
								editor.putString("data_name"+i, m[i-1]);
							}
						}
					editor.commit();
				}
				mRepeatN.dismiss();
				mTouch=1;
			}
		});
		rd=new Random();
	    // The display size is read once here, so layout does not follow later size changes.
	    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	    Display display = wm.getDefaultDisplay();
	    mScaleX=(float)(display.getWidth())/800;
	    mScaleY=(float)(display.getHeight())/480;
	    height=(display.getHeight());
	    width=display.getWidth();
	    time_0=BitmapFactory.decodeResource(getResources(), R.drawable.time_0);
	    // The empty and full bars share one size, 300 by 60 design units, so src and dst address
	    // the same area of both.
	    cache_time_0=Bitmap.createScaledBitmap(time_0, (int)(300*mScaleX), (int)(60*mScaleY), false);
	    time_1=BitmapFactory.decodeResource(getResources(), R.drawable.time_1);
	    cache_time_1=Bitmap.createScaledBitmap(time_1, (int)(300*mScaleX), (int)(60*mScaleY), false);
	    src=new Rect(0, 0,(int)(300*mScaleX),(int)(60*mScaleY));
	    // dst starts at design x 240, the same place cache_time_0 is drawn, so the full bar lies
	    // exactly over the empty one.
	    dst=new RectF((int)(240*mScaleX),(int)(2*mScaleY),(int)(540*mScaleX),(int)(62*mScaleY));
	    mLeftMargin=(int)(25*mScaleX);
	    menu=BitmapFactory.decodeResource(getResources(), R.drawable.menu);
	    menu=Bitmap.createScaledBitmap(menu, (int)(50*mScaleX), (int)(50*mScaleY), false);
	    pause=BitmapFactory.decodeResource(getResources(), R.drawable.pause);
	    pause=Bitmap.createScaledBitmap(pause, (int)(50*mScaleX), (int)(50*mScaleY), false);
	    replays=BitmapFactory.decodeResource(getResources(), R.drawable.resumes);
	    replays=Bitmap.createScaledBitmap(replays, (int)(50*mScaleX), (int)(50*mScaleY), false);
	    mBackground=new Bitmap[pathOfBackground.length];
	    for(int i=0;i<pathOfBackground.length;i++)
	    {
	    	mBackground[i]=BitmapFactory.decodeResource(getResources(), pathOfBackground[i]);
	    	mBackground[i]=Bitmap.createScaledBitmap(mBackground[i], (int)(800*mScaleX), (int)(480*mScaleY), false);
	    }
	    mScoreBitmap=BitmapFactory.decodeResource(getResources(),R.drawable.stage_score);
	    mScoreBitmap=Bitmap.createScaledBitmap(mScoreBitmap, (int)(80*mScaleX), (int)(50*mScaleY), false);
	    mLevelBitmap=BitmapFactory.decodeResource(getResources(),R.drawable.lever);
	    mLevelBitmap=Bitmap.createScaledBitmap(mLevelBitmap, (int)(80*mScaleX), (int)(50*mScaleY), false);
	    mAnimation=new Bitmap[7];
	    mAnimationWin=new Bitmap[7];
		for(int i=0;i<7;i++)
		{
	    mAnimation[i]=BitmapFactory.decodeResource(getResources(), mapath[i]);
	    mAnimation[i]=Bitmap.createScaledBitmap(mAnimation[i], (int)(68*mScaleX),(int)(68*mScaleY), false);
	    mAnimationWin[i]=BitmapFactory.decodeResource(getResources(), mapath[i]);
	    mAnimationWin[i]=Bitmap.createScaledBitmap(mAnimationWin[i], (int)(343*mScaleX),(int)(186*mScaleY), false);
 		}
		for(int i=0;i<10;i++)
		{
			mScoreBitmapArr[i]=BitmapFactory.decodeResource(getResources(),mpathScore[i]);
			mScoreBitmapArr[i]=Bitmap.createScaledBitmap(mScoreBitmapArr[i], (int)(24*mScaleX), (int)(37*mScaleY), false);
		}
		addScore=BitmapFactory.decodeResource(getResources(),R.drawable.addscrore5);
		addScore=Bitmap.createScaledBitmap(addScore, (int)(50*mScaleX), (int)(50*mScaleY), false);
		fruits_add=BitmapFactory.decodeResource(getResources(),R.drawable.fruits_add);
		fruits_add=Bitmap.createScaledBitmap(fruits_add, (int)(82*mScaleX), (int)(60*mScaleY), false);
	    // The board starts 70 design units down, below the time bar, which ends at design y 62.
	    mtopMargin=(int) (70*mScaleY);	
	    mSquare_m=BitmapFactory.decodeResource(getResources(), R.drawable.squarec_5);
	    mSquare_m1=BitmapFactory.decodeResource(getResources(), R.drawable.squarec_3);
	    // mSquare is the frame for a normal tile and mSquare1 the frame for a selected one.
	    mSquare=Bitmap.createScaledBitmap(mSquare_m, (int)(mSize*mScaleX), (int)(mSize*mScaleY), false);
	    mSquare1=Bitmap.createScaledBitmap(mSquare_m1, (int)(mSize*mScaleX), (int)(mSize*mScaleY), false);
	    mPaint=new Paint();
	    mPaint.setColor(Color.RED);
	    mPaint.setTextSize(26*width/800);
	    // random() needs the scale factors and rd set above; it also loads the images for
	    // NUMBER_BALL tile types.
	    random();
	    cache_image_win=BitmapFactory.decodeResource(getResources(), R.drawable.go_win);
	    cache_image_win=Bitmap.createScaledBitmap(cache_image_win, width*313/800, height*232/480, false);
	    replay=BitmapFactory.decodeResource(getResources(), R.drawable.replay);
	    replay_cache=Bitmap.createScaledBitmap(replay, width*129/800, height*50/480, false);
	    lose=BitmapFactory.decodeResource(getResources(), R.drawable.go_lose);
	    lose_cache=Bitmap.createScaledBitmap(lose, width*353/800, height*197/480, false);
	    mNewGame=BitmapFactory.decodeResource(getResources(), R.drawable.id11);
	    mNewGame=Bitmap.createScaledBitmap(mNewGame, (int)(160*mScaleX), (int)(60*mScaleY), false);
	    mSaveGame=BitmapFactory.decodeResource(getResources(), R.drawable.id13);
	    mSaveGame=Bitmap.createScaledBitmap(mSaveGame, (int)(200*mScaleX), (int)(60*mScaleY), false);
	    mTopBest=BitmapFactory.decodeResource(getResources(), R.drawable.id14);
	    mTopBest=Bitmap.createScaledBitmap(mTopBest, (int)(220*mScaleX), (int)(60*mScaleY), false);
	    mAbout=BitmapFactory.decodeResource(getResources(), R.drawable.id15);
	    mAbout=Bitmap.createScaledBitmap(mAbout, (int)(130*mScaleX), (int)(60*mScaleY), false);
	    soundoff=BitmapFactory.decodeResource(getResources(), R.drawable.soundoff);
	    soundoff=Bitmap.createScaledBitmap(soundoff, (int)(40*mScaleX), (int)(40*mScaleY), false);
	    soundon=BitmapFactory.decodeResource(getResources(), R.drawable.soundon);
	    soundon=Bitmap.createScaledBitmap(soundon, (int)(40*mScaleX), (int)(40*mScaleY), false);
	    qc=BitmapFactory.decodeResource(getResources(), R.drawable.qc);
	    qc=Bitmap.createScaledBitmap(qc, (int)(400*mScaleX), (int)(300*mScaleY), false);
	    
	    // MediaPlayer.create returns a prepared player, so start() can be called later without
	    // preparing again.
	    bg_music=MediaPlayer.create(getContext(), R.raw.music);
	    bg_music.setLooping(true);
	    win_music=MediaPlayer.create(getContext(), R.raw.win);
	    win_music.setLooping(true);
	    lose_music=MediaPlayer.create(getContext(), R.raw.lose);
	    lose_music.setLooping(true);
	    
	    // SoundPool.load returns the id that play needs later. Loading is asynchronous, so a play
	    // call right after construction may be silent.
	    soundIds[0] = mSoundPool.load(context, R.raw.yellow_eat, 1);
	    soundIdsWrong[0]=mSoundPoolWrong.load(context, R.raw.goodmusic, 1);
	    animal_continue=BitmapFactory.decodeResource(getResources(), R.drawable.animal_continue);
	    animal_continue=Bitmap.createScaledBitmap(animal_continue, (int)(250*mScaleX), (int)(50*mScaleY), false);
	    animal_newgame=BitmapFactory.decodeResource(getResources(), R.drawable.animal_newgame);
	    animal_newgame=Bitmap.createScaledBitmap(animal_newgame, (int)(250*mScaleX), (int)(50*mScaleY), false);
	    animal_ranking=BitmapFactory.decodeResource(getResources(), R.drawable.animal_ranking);
	    animal_ranking=Bitmap.createScaledBitmap(animal_ranking, (int)(250*mScaleX), (int)(50*mScaleY), false);
	    mode_easy=BitmapFactory.decodeResource(getResources(), R.drawable.mode_easy);
	    mode_easy=Bitmap.createScaledBitmap(mode_easy, (int)(250*mScaleX), (int)(50*mScaleY), false);
	    mode_hard=BitmapFactory.decodeResource(getResources(), R.drawable.mode_hard);
	    mode_hard=Bitmap.createScaledBitmap(mode_hard, (int)(250*mScaleX), (int)(50*mScaleY), false);
	    if(audio==true)
	   bg_music.start();
	}
	/**
	 * Frames elapsed in the current round, from 0 to time_play.
	 */
	public int getTimeCurrent()
	{
		return time_current;
	}
	// The view leaves its window when the activity is destroyed; the players and pools go with it.
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		bg_music.release();
		win_music.release();
		lose_music.release();
		mSoundPool.release();
		mSoundPoolWrong.release();
	}
	/**
	 * Clears the selection and score and deals a new board with the current NUMBER_BALL. Level,
	 * overlay and touch state are left unchanged.
	 */
	public void restart()
	{
		mPreviousX=-1;mPreviousY=-1;mNextX=-1;mNextY=-1;
		mScore=0;
		mBack=false;
		random();
		
	}
	public void setOverlay(int overlay)
	{
		mOverlay=overlay;
	}
	private Bitmap pause;
	private Bitmap replays;
	@Override
	protected void onDraw(Canvas canvas) {
		// Example: on an 800-wide screen a new board starts 375 pixels off and settles after 15
		// frames.
		if(mAnimationBegin>=25)
		{
			mAnimationBegin-=25;
		}else
		{
			mAnimationBegin=0;
		}
		mPaint.setColor(Color.parseColor("#FFFF99"));
		canvas.drawBitmap(mBackground[indexOfBG],0,0, mPaint);
		mPaint.setColor(Color.parseColor("#E600E6"));
		// The loop variable y is the column and x the row, matching mBoard[column][row]. Columns 0
		// to 8 are drawn shifted right and columns 9 to 14 shifted left by mAnimationBegin, so a
		// new board spreads out from the middle as the offset falls to 0.
		for(int y = 0; y< BOARD_COL; y++) {
    		for(int x = 0; x< BOARD_ROW; x++) {
    			if(mBoard[y][x]>0){
    				// Both selected cells get the highlighted frame mSquare1. Empty and negative
    				// cells draw nothing.
    				if((mPreviousX==y && mPreviousY==x)||(mNextX==y && mNextY==x)){
    					if(y<=8)
    					canvas.drawBitmap(mSquare1, y*mSize*mScaleX+mLeftMargin+mAnimationBegin, x*mSize*mScaleY+mtopMargin,mPaint);
    					else
    						canvas.drawBitmap(mSquare1, y*mSize*mScaleX+mLeftMargin-mAnimationBegin, x*mSize*mScaleY+mtopMargin,mPaint);
    				}
        			else
        			{
        				if(y<=8)
        				canvas.drawBitmap(mSquare, y*mSize*mScaleX+mLeftMargin+mAnimationBegin, x*mSize*mScaleY+mtopMargin,mPaint);
        				else
        					canvas.drawBitmap(mSquare, y*mSize*mScaleX+mLeftMargin-mAnimationBegin, x*mSize*mScaleY+mtopMargin,mPaint);
        			}
            			if(mBoard[y][x]>0)
            			{
            				// Tile images are 48 units wide inside the 50-unit frame and are drawn
            				// one unit in from its corner.
            				if(y<=8)
            					canvas.drawBitmap(mBall[mBoard[y][x]], y*mSize*mScaleX+mLeftMargin+1*mScaleX+mAnimationBegin, x*mSize*mScaleY+mtopMargin+1*mScaleY,mPaint);
            				else
            					canvas.drawBitmap(mBall[mBoard[y][x]], y*mSize*mScaleX+mLeftMargin+1*mScaleX-mAnimationBegin, x*mSize*mScaleY+mtopMargin+1*mScaleY,mPaint);
            			}
            		}
    	}
		}
		canvas.drawBitmap(mLevelBitmap,52*mScaleX, 0*mScaleY, mPaint);
		// Digits are picked by place value. Example: level 123 gives (123-23)/100 = 1, (123-3)/10
		// % 10 = 2 and 123 % 10 = 3, drawn about 25 design units apart. Levels of 1000 or more
		// draw no digits.
		if(mLevel<10)
		{
		canvas.drawBitmap(mScoreBitmapArr[mLevel%10],145*mScaleX, 9*mScaleY, mPaint);
		}else
			if(mLevel>=10&&mLevel<100){
				canvas.drawBitmap(mScoreBitmapArr[((mLevel-mLevel%10)/10)%10],145*mScaleX, 9*mScaleY, mPaint);
				canvas.drawBitmap(mScoreBitmapArr[mLevel%10],171*mScaleX, 9*mScaleY, mPaint);
				
			}else
				if(mLevel>=100&&mLevel<1000){
					canvas.drawBitmap(mScoreBitmapArr[((mLevel-mLevel%100)/100)%10],145*mScaleX, 9*mScaleY, mPaint);
					canvas.drawBitmap(mScoreBitmapArr[((mLevel-mLevel%10)/10)%10],171*mScaleX, 9*mScaleY, mPaint);
					canvas.drawBitmap(mScoreBitmapArr[mLevel%10],196*mScaleX, 9*mScaleY, mPaint);				
				}
		
		canvas.drawBitmap(mScoreBitmap,550*mScaleX, 0*mScaleY, mPaint);
		// Scores use the same scheme with up to four digits; for example, 2340 draws 2, 3, 4 and
		// 0. A score of 10000 or more draws no digits.
		if(mScore<10)
		{
		canvas.drawBitmap(mScoreBitmapArr[mScore%10],640*mScaleX, 9*mScaleY, mPaint);
		}else
			if(mScore>=10&&mScore<100){
				canvas.drawBitmap(mScoreBitmapArr[((mScore-mScore%10)/10)%10],640*mScaleX, 9*mScaleY, mPaint);
				canvas.drawBitmap(mScoreBitmapArr[mScore%10],665*mScaleX, 9*mScaleY, mPaint);
			}else
				if(mScore>=100&&mScore<1000){
					canvas.drawBitmap(mScoreBitmapArr[((mScore-mScore%100)/100)%10],640*mScaleX, 9*mScaleY, mPaint);
					canvas.drawBitmap(mScoreBitmapArr[((mScore-mScore%10)/10)%10],665*mScaleX, 9*mScaleY, mPaint);
					canvas.drawBitmap(mScoreBitmapArr[mScore%10],690*mScaleX, 9*mScaleY, mPaint);				
				}else
					if(mScore>=1000&&mScore<10000){
						canvas.drawBitmap(mScoreBitmapArr[((mScore-mScore%1000)/1000)%10],640*mScaleX, 9*mScaleY, mPaint);
						canvas.drawBitmap(mScoreBitmapArr[((mScore-mScore%100)/100)%10],665*mScaleX, 9*mScaleY, mPaint);
						canvas.drawBitmap(mScoreBitmapArr[((mScore-mScore%10)/10)%10],690*mScaleX, 9*mScaleY, mPaint);
						canvas.drawBitmap(mScoreBitmapArr[mScore%10],715*mScaleX, 9*mScaleY, mPaint);
					}
		// While timeWin counts down, the link between the selected pair is drawn, using whatever
		// the path search left behind. draw_beside is used if beside is set, and drawBS if
		// findPathside chose an edge. Otherwise draw_in draws a straight line (mRectN 0) or runs
		// through the one or two corners in mRx and mRy.
		if(timeWin>0){
			if(beside)
			{
				draw_beside(canvas);
			}else
				if(mBeside!=-1)
				{
					drawBS(canvas);
				}
				else
					if(mRectN==0)
					draw_in(canvas,mPreviousX,mPreviousY,mNextX,mNextY);
					else
						if(mRectN==1)
						{
							draw_in(canvas,mPreviousX,mPreviousY,mRx[0],mRy[0]);
							draw_in(canvas,mNextX,mNextY,mRx[0],mRy[0]);
						}else
							if(mRectN==2)
							{
								draw_in(canvas,mPreviousX,mPreviousY,mRx[0],mRy[0]);
								draw_in(canvas,mRx[0],mRy[0],mRx[1],mRy[1]);
								draw_in(canvas,mRx[1],mRy[1],mNextX,mNextY);
							}
			timeWin--;
		}
		else
			if(timeWin==0){
				mAnimationPreviousX=mPreviousX;
				mAnimationPreviousY=mPreviousY;
				mAnimationNextX=mNextX;
				mAnimationNextY=mNextY;
				mBoard[mPreviousX][mPreviousY] =0;
				mBoard[mNextX][mNextY] =0;
				mPreviousX=-1;mPreviousY=-1;mNextX=-1;mNextY=-1;
			timeWin=-1;
			beside=false;
			mRectN=-1;
			mBeside=-1;
			}
		// The burst runs only after the pair is gone. Every 5 frames it moves to the next of seven
		// effect frames, rising one pixel per frame over each removed cell and over the score.
		// Example: at mtimeAnimation 12 it draws frame 2, twelve pixels up.
		if(timeWin==-1&&mtimeAnimation!=0)
		{
			mtimeAnimation++;
			if(mtimeAnimation<5)
			{
				canvas.drawBitmap(addScore, mAnimationPreviousX*mSize*mScaleX+mLeftMargin, mAnimationPreviousY*mSize*mScaleY+mtopMargin-mtimeAnimation,mPaint);
				canvas.drawBitmap(addScore, mAnimationNextX*mSize*mScaleX+mLeftMargin, mAnimationNextY*mSize*mScaleY+mtopMargin-mtimeAnimation,mPaint);
				canvas.drawBitmap(mAnimation[0],mAnimationPreviousX*mSize*mScaleX+mLeftMargin, mAnimationPreviousY*mSize*mScaleY+mtopMargin-mtimeAnimation,mPaint);
				canvas.drawBitmap(mAnimation[0],mAnimationNextX*mSize*mScaleX+mLeftMargin, mAnimationNextY*mSize*mScaleY+mtopMargin-mtimeAnimation,mPaint);
				canvas.drawBitmap(fruits_add,mScaleX*660, mScaleY*9-mtimeAnimation, mPaint);
				canvas.drawBitmap(mAnimation[0],mScaleX*660, mScaleY*9-mtimeAnimation, mPaint);
			}else
				if(mtimeAnimation>=5&&mtimeAnimation<10)
				{
					canvas.drawBitmap(addScore, mAnimationPreviousX*mSize*mScaleX+mLeftMargin, mAnimationPreviousY*mSize*mScaleY+mtopMargin-mtimeAnimation,mPaint);
					canvas.drawBitmap(addScore, mAnimationNextX*mSize*mScaleX+mLeftMargin, mAnimationNextY*mSize*mScaleY+mtopMargin-mtimeAnimation,mPaint);
					canvas.drawBitmap(mAnimation[1],mAnimationPreviousX*mSize*mScaleX+mLeftMargin, mAnimationPreviousY*mSize*mScaleY+mtopMargin-mtimeAnimation,mPaint);
					canvas.drawBitmap(mAnimation[1],mAnimationNextX*mSize*mScaleX+mLeftMargin, mAnimationNextY*mSize*mScaleY+mtopMargin-mtimeAnimation,mPaint);
					canvas.drawBitmap(fruits_add,mScaleX*660, mScaleY*9-mtimeAnimation, mPaint);
					canvas.drawBitmap(mAnimation[1],mScaleX*660, mScaleY*9-mtimeAnimation, mPaint);
				}else
					if(mtimeAnimation>=10&&mtimeAnimation<15)
					{
						canvas.drawBitmap(addScore, mAnimationPreviousX*mSize*mScaleX+mLeftMargin, mAnimationPreviousY*mSize*mScaleY+mtopMargin-mtimeAnimation,mPaint);
						canvas.drawBitmap(addScore, mAnimationNextX*mSize*mScaleX+mLeftMargin, mAnimationNextY*mSize*mScaleY+mtopMargin-mtimeAnimation,mPaint);
						canvas.drawBitmap(mAnimation[2],mAnimationPreviousX*mSize*mScaleX+mLeftMargin, mAnimationPreviousY*mSize*mScaleY+mtopMargin-mtimeAnimation,mPaint);
						canvas.drawBitmap(mAnimation[2],mAnimationNextX*mSize*mScaleX+mLeftMargin, mAnimationNextY*mSize*mScaleY+mtopMargin-mtimeAnimation,mPaint);
						canvas.drawBitmap(fruits_add,mScaleX*660, mScaleY*9-mtimeAnimation, mPaint);
						canvas.drawBitmap(mAnimation[2],mScaleX*660, mScaleY*9-mtimeAnimation, mPaint);
					}else	
						if(mtimeAnimation>=15&&mtimeAnimation<20)
						{
							canvas.drawBitmap(addScore, mAnimationPreviousX*mSize*mScaleX+mLeftMargin, mAnimationPreviousY*mSize*mScaleY+mtopMargin-mtimeAnimation,mPaint);
							canvas.drawBitmap(addScore, mAnimationNextX*mSize*mScaleX+mLeftMargin, mAnimationNextY*mSize*mScaleY+mtopMargin-mtimeAnimation,mPaint);
							canvas.drawBitmap(mAnimation[3],mAnimationPreviousX*mSize*mScaleX+mLeftMargin, mAnimationPreviousY*mSize*mScaleY+mtopMargin-mtimeAnimation,mPaint);
							canvas.drawBitmap(mAnimation[3],mAnimationNextX*mSize*mScaleX+mLeftMargin, mAnimationNextY*mSize*mScaleY+mtopMargin-mtimeAnimation,mPaint);
							canvas.drawBitmap(fruits_add,mScaleX*660, mScaleY*9-mtimeAnimation, mPaint);
							canvas.drawBitmap(mAnimation[3],mScaleX*660, mScaleY*9-mtimeAnimation, mPaint);
						}else
							if(mtimeAnimation>=20&&mtimeAnimation<25)
							{
								canvas.drawBitmap(addScore, mAnimationPreviousX*mSize*mScaleX+mLeftMargin, mAnimationPreviousY*mSize*mScaleY+mtopMargin-mtimeAnimation,mPaint);
								canvas.drawBitmap(addScore, mAnimationNextX*mSize*mScaleX+mLeftMargin, mAnimationNextY*mSize*mScaleY+mtopMargin-mtimeAnimation,mPaint);
								canvas.drawBitmap(mAnimation[4],mAnimationPreviousX*mSize*mScaleX+mLeftMargin, mAnimationPreviousY*mSize*mScaleY+mtopMargin-mtimeAnimation,mPaint);
								canvas.drawBitmap(mAnimation[4],mAnimationNextX*mSize*mScaleX+mLeftMargin, mAnimationNextY*mSize*mScaleY+mtopMargin-mtimeAnimation,mPaint);
								canvas.drawBitmap(fruits_add,mScaleX*660, mScaleY*9-mtimeAnimation, mPaint);
								canvas.drawBitmap(mAnimation[4],mScaleX*660, mScaleY*9-mtimeAnimation, mPaint);
							}else
								if(mtimeAnimation>=25&&mtimeAnimation<30)
								{
									canvas.drawBitmap(addScore, mAnimationPreviousX*mSize*mScaleX+mLeftMargin, mAnimationPreviousY*mSize*mScaleY+mtopMargin-mtimeAnimation,mPaint);
									canvas.drawBitmap(addScore, mAnimationNextX*mSize*mScaleX+mLeftMargin, mAnimationNextY*mSize*mScaleY+mtopMargin-mtimeAnimation,mPaint);
									canvas.drawBitmap(mAnimation[5],mAnimationPreviousX*mSize*mScaleX+mLeftMargin, mAnimationPreviousY*mSize*mScaleY+mtopMargin-mtimeAnimation,mPaint);
									canvas.drawBitmap(mAnimation[5],mAnimationNextX*mSize*mScaleX+mLeftMargin, mAnimationNextY*mSize*mScaleY+mtopMargin-mtimeAnimation,mPaint);
									canvas.drawBitmap(fruits_add,mScaleX*660, mScaleY*9-mtimeAnimation, mPaint);
									canvas.drawBitmap(mAnimation[5],mScaleX*660, mScaleY*9-mtimeAnimation, mPaint);
								}else
									if(mtimeAnimation>=30&&mtimeAnimation<35)
									{
										canvas.drawBitmap(addScore, mAnimationPreviousX*mSize*mScaleX+mLeftMargin, mAnimationPreviousY*mSize*mScaleY+mtopMargin-mtimeAnimation,mPaint);
										canvas.drawBitmap(addScore, mAnimationNextX*mSize*mScaleX+mLeftMargin, mAnimationNextY*mSize*mScaleY+mtopMargin-mtimeAnimation,mPaint);
										canvas.drawBitmap(mAnimation[6],mAnimationPreviousX*mSize*mScaleX+mLeftMargin, mAnimationPreviousY*mSize*mScaleY+mtopMargin-mtimeAnimation,mPaint);
										canvas.drawBitmap(mAnimation[6],mAnimationNextX*mSize*mScaleX+mLeftMargin, mAnimationNextY*mSize*mScaleY+mtopMargin-mtimeAnimation,mPaint);
										canvas.drawBitmap(fruits_add,mScaleX*660, mScaleY*9-mtimeAnimation, mPaint);
										canvas.drawBitmap(mAnimation[6],mScaleX*660, mScaleY*9-mtimeAnimation, mPaint);
									}else
										if(mtimeAnimation>=35)
										{
											mtimeAnimation=0;
										}
		}

		// The full bar is drawn over the empty one through src and dst, which the time step
		// further down shrinks.
		canvas.drawBitmap(cache_time_0, (int)(240*mScaleX), (int)(2*mScaleY), mPaint);
	        canvas.drawBitmap(cache_time_1,src,dst, mPaint);
		// The board is won when finish() finds no non-zero cell before time runs out. This branch
		// runs every frame while the board stays empty: it dims the scene, slides the banner in
		// and holds mTouch at 0 so the clock stops.
		if((time_current!=time_play)&&(finish()==0))
		{
		canvas.drawColor(Color.parseColor("#A6000000"));
		if(timeWinAnimation<100)
		{
			timeWinAnimation+=2;
		}
		canvas.drawBitmap(cache_image_win,250*width/800,timeWinAnimation*height/480, mPaint);
		mTouch=0;
		win=true;
		if(audio==true)
		{
			if( bg_music.isPlaying() ==true){
			bg_music.pause();
			}
			if( win_music.isPlaying() ==false){
			  win_music.start();
			}
		}
		// isConnected and wint together let the score reach the listener at most once per board.
		// setOnScore must have been called before this point.
		if(isConnected&&wint==0)
		{
			monScoreChanged.ScoreChanged(mScore);
			wint=1;
		}
		mtimeWin++;
		if(mtimeWin<5)
		{
		 canvas.drawBitmap(mAnimationWin[0], 254*width/800, (timeWinAnimation+5)*height/480,mPaint);
		}else
			if(mtimeWin>=5&&mtimeWin<10)
			 {
				 canvas.drawBitmap(mAnimationWin[1], 254*width/800, (timeWinAnimation+5)*height/480,mPaint);
			 }else
				 if(mtimeWin>=10&&mtimeWin<15)
				 {
					 canvas.drawBitmap(mAnimationWin[2], 254*width/800, (timeWinAnimation+5)*height/480,mPaint);
				 }else
					 if(mtimeWin>=15&&mtimeWin<20)
					 {
						 canvas.drawBitmap(mAnimationWin[3], 254*width/800, (timeWinAnimation+5)*height/480,mPaint);
					 }else
						 if(mtimeWin>=20&&mtimeWin<25)
						 {
							 canvas.drawBitmap(mAnimationWin[4], 254*width/800, (timeWinAnimation+5)*height/480,mPaint);
						 }else
					 if(mtimeWin>=25&&mtimeWin<30)
						 {
						 canvas.drawBitmap(mAnimationWin[5], 254*width/800, (timeWinAnimation+5)*height/480,mPaint);
						 }else
							 if(mtimeWin>=30&&mtimeWin<35)
							 {
								 canvas.drawBitmap(mAnimationWin[6], 254*width/800, (timeWinAnimation+5)*height/480,mPaint);
							 }else
								 if(mtimeWin>=35)
									{
										mtimeWin=0;
									}
		}
		
		// Example: with time_play 24000 and time_current 6000, the bar shows 300 - 75 = 225 design
		// units, three quarters full.
		if(time_current<time_play)
		{
			src.right=(int) ((300-time_current*300.0/time_play)*mScaleX);
			dst.right=(float) (240.0*mScaleX+(300-time_current*300.0/time_play)*mScaleX);
			// Time advances only while mTouch is 1, so pause, menu, overlays and a win all stop
			// the clock.
			if(mTouch==1)
			time_current++;
		}else
		{
			// time_current has reached time_play, so the round is lost. The replay button slides
			// down with timeWinAnimation and settles at design y 250. That is the same rectangle
			// onTouchEvent tests: x 350 to 479, y 250 to 300.
			if(ti==2)
			{
			mTouch=0;
			monScoreChanged.ScoreChanged(mScore);
			ti=0;
			}
			if(audio==true)
			{
				if( bg_music.isPlaying() ==true){
				bg_music.pause();
				}
				if( lose_music.isPlaying() ==false){
				  lose_music.start();
				}
			}
			if(timeWinAnimation<100)
			{
				timeWinAnimation+=2;
			}
			canvas.drawColor(Color.parseColor("#A6000000"));
			canvas.drawBitmap(lose_cache,250*mScaleX,timeWinAnimation*mScaleY, mPaint);
			canvas.drawBitmap(replay_cache, 350*mScaleX,(timeWinAnimation+150)*mScaleY, mPaint);
			mTouch=0;
		}
		

			// While paused, the cover hides the board so it cannot be studied.
			if(mResumed==0)
			{
				canvas.drawColor(Color.parseColor("#000000"));
				canvas.drawBitmap(qc, 200*mScaleX,150*mScaleY, mPaint);
			}
		// The top-right button shows the pause image while playing and the resume image otherwise.
		if(mTouch==1)
		{
			canvas.drawBitmap(pause, 750*mScaleX, 0, mPaint);
		}
		else
			canvas.drawBitmap(replays, 750*mScaleX, 0, mPaint);
		if(audio)
		{
			canvas.drawBitmap(soundon, 188*mScaleX, 8*mScaleY, mPaint);
		}else{
			canvas.drawBitmap(soundoff, 188*mScaleX, 8*mScaleY, mPaint);
		}
		// The four menu items are drawn at fixed design rectangles, and onTouchEvent tests the
		// same rectangles. Example: mNewGame at (340, 120), sized 160 by 60, is hit from x 340 to
		// 500 and y 120 to 180.
		if(mMenuOpened==1)
		{
			canvas.drawColor(Color.parseColor("#A6000000"));
			if(mAnima1<100)
			{
				mAnima1+=5;
			}
			if(mAnima2<170)
			{
				mAnima2+=10;
			}
			if(mAnima3>450)
			{
				mAnima3-=10;
			}
			if(mAnima4>300)
			{
				mAnima4-=5;
			}
			canvas.drawBitmap(mNewGame, 340*mScaleX, 120*mScaleY, mPaint);
			canvas.drawBitmap(mSaveGame, 170*mScaleX, 200*mScaleY, mPaint);
			canvas.drawBitmap(mTopBest, 500*mScaleX, 200*mScaleY, mPaint);
			canvas.drawBitmap(mAbout, 340*mScaleX, 300*mScaleY, mPaint);
		}
		canvas.drawBitmap(menu, 0, 0, mPaint);
		// The start overlay is drawn last, so it covers everything, including the menu button.
		if(mOverlay==1)
		{
			if(isPlayed)
			{
			canvas.drawColor(Color.parseColor("#A6000000"));
			canvas.drawBitmap(animal_continue, 290*mScaleX, 180*mScaleY, mPaint);
			canvas.drawBitmap(animal_newgame, 450*mScaleX, 300*mScaleY, mPaint);
			canvas.drawBitmap(animal_ranking, 100*mScaleX, 300*mScaleY, mPaint);
			}else
			{
			canvas.drawColor(Color.parseColor("#A6000000"));
				canvas.drawBitmap(mode_easy, 140*mScaleX, 240*mScaleY, mPaint);
				canvas.drawBitmap(mode_hard, 420*mScaleX, 240*mScaleY, mPaint);
			}
		}
		// Asking for the next frame from inside onDraw keeps the view redrawing without a separate
		// timer.
		invalidate();
		super.onDraw(canvas);
	}
	/**
	 * Receives the score on a win while online and in the loss branch; it must be set before
	 * either can happen.
	 */
	private OnScoreChangedListener monScoreChanged;
	public void setOnScore(OnScoreChangedListener on)
	{
		monScoreChanged=on;
	}
	/**
	 * Callback that hands a score to the host.
	 */
	interface OnScoreChangedListener
	{
		public void ScoreChanged(int score);
	}
	/**
	 * Draws a link for a pair lying on the same outer column or row, routed just outside the
	 * board: two short stubs from the tiles past the edge and one bar joining them. Only columns 0
	 * and 14 and rows 0 and 7 are handled; any other pair draws nothing. Positions are design
	 * units around the tile centre, 22 to 28 units into a 50-unit cell.
	 */
	public void draw_beside(Canvas canvas) {
		if(mPreviousX==0&&mNextX==0)
		{
			canvas.drawRect(mLeftMargin-mScaleX*8, mPreviousY*mSize*mScaleY+mScaleY*22+mtopMargin, mLeftMargin+mScaleX*25, mPreviousY*mSize*mScaleY+mScaleY*22+mtopMargin+10*mScaleY,mPaint);
			canvas.drawRect(mLeftMargin-mScaleX*8, mNextY*mSize*mScaleY+mScaleY*22+mtopMargin, mLeftMargin+mScaleX*25, mNextY*mSize*mScaleY+mScaleY*22+mtopMargin+10*mScaleY,mPaint);

			// The joining bar runs from the smaller row to the larger one, so the rectangle always
			// has positive height.
			if(mPreviousY>mNextY)
			canvas.drawRect(mLeftMargin-mScaleX*8, mNextY*mSize*mScaleY+mScaleY*22+mtopMargin, mLeftMargin-mScaleX*3, mPreviousY*mSize*mScaleY+mScaleY*22+mtopMargin,mPaint);
			else
				canvas.drawRect(mLeftMargin-mScaleX*8, mPreviousY*mSize*mScaleY+mScaleY*22+mtopMargin, mLeftMargin-mScaleX*3, mNextY*mSize*mScaleY+mScaleY*22+mtopMargin,mPaint);
		}else
			if(mPreviousX==14&&mNextX==14)
			{
				canvas.drawRect(mLeftMargin+mSize*14*mScaleX+mScaleX*22, mPreviousY*mSize*mScaleY+mScaleY*22+mtopMargin, mLeftMargin+mSize*14*mScaleX+mScaleX*55, mPreviousY*mSize*mScaleY+mScaleY*22+mtopMargin+10*mScaleY,mPaint);
				canvas.drawRect(mLeftMargin+mSize*14*mScaleX+mScaleX*22, mNextY*mSize*mScaleY+mScaleY*22+mtopMargin, mLeftMargin+mSize*14*mScaleX+mScaleX*55, mNextY*mSize*mScaleY+mScaleY*22+mtopMargin+10*mScaleY,mPaint);

				if(mPreviousY>mNextY)
				{
				canvas.drawRect(mLeftMargin+mSize*14*mScaleX+mScaleX*55, mNextY*mSize*mScaleY+mScaleY*22+mtopMargin, mLeftMargin+mSize*14*mScaleX+mScaleX*60, mPreviousY*mSize*mScaleY+mScaleY*32+mtopMargin,mPaint);
				}
				else
				{
				canvas.drawRect(mLeftMargin+mSize*14*mScaleX+mScaleX*55, mPreviousY*mSize*mScaleY+mScaleY*22+mtopMargin, mLeftMargin+mSize*14*mScaleX+mScaleX*60, mNextY*mSize*mScaleY+mScaleY*32+mtopMargin,mPaint);
				}
			}else
				if(mPreviousY==0&&mNextY==0)
				{
					canvas.drawRect(mLeftMargin+mPreviousX*mSize*mScaleX+mScaleX*22, mtopMargin-11*mScaleY, mLeftMargin+mPreviousX*mSize*mScaleX+mScaleX*28, mtopMargin+mScaleY*22,mPaint);
					canvas.drawRect(mLeftMargin+mNextX*mSize*mScaleX+mScaleX*22, mtopMargin-11*mScaleY, mLeftMargin+mNextX*mSize*mScaleX+mScaleX*28, mtopMargin+mScaleY*22,mPaint);

					if(mPreviousX>mNextX)
					{
					canvas.drawRect(mLeftMargin+mNextX*mSize*mScaleX+mScaleX*22, mtopMargin-11*mScaleY, mLeftMargin+mPreviousX*mSize*mScaleX+mScaleX*22, mtopMargin-6*mScaleY,mPaint);
					}
					else
					{
					canvas.drawRect(mLeftMargin+mPreviousX*mSize*mScaleX+mScaleX*22, mtopMargin-11*mScaleY, mLeftMargin+mNextX*mSize*mScaleX+mScaleX*22, mtopMargin-6*mScaleY,mPaint);
					}
				}else
					if(mPreviousY==7&&mNextY==7)
					{
						canvas.drawRect(mLeftMargin+mPreviousX*mSize*mScaleX+mScaleX*22, mtopMargin+mSize*7*mScaleY+mScaleY*22, mLeftMargin+mPreviousX*mSize*mScaleX+mScaleX*28, mtopMargin+mSize*7*mScaleY+mScaleY*53,mPaint);
						canvas.drawRect(mLeftMargin+mNextX*mSize*mScaleX+mScaleX*22, mtopMargin+mSize*7*mScaleY+mScaleY*22, mLeftMargin+mNextX*mSize*mScaleX+mScaleX*28, mtopMargin+mSize*7*mScaleY+mScaleY*53,mPaint);

						if(mPreviousX>mNextX)
						{
						canvas.drawRect(mLeftMargin+mNextX*mSize*mScaleX+mScaleX*22, mtopMargin+mSize*7*mScaleY+mScaleY*53, mLeftMargin+mPreviousX*mSize*mScaleX+mScaleX*28, mtopMargin+mSize*7*mScaleY+mScaleY*56,mPaint);
						}
						else
						{
						canvas.drawRect(mLeftMargin+mPreviousX*mSize*mScaleX+mScaleX*22, mtopMargin+mSize*7*mScaleY+mScaleY*53, mLeftMargin+mNextX*mSize*mScaleX+mScaleX*28, mtopMargin+mSize*7*mScaleY+mScaleY*56,mPaint);
						}
					}
	}
	/**
	 * Draws a 6-unit-thick bar through the centres of two cells that share a column (a == c) or a
	 * row (b == d); other pairs draw nothing. Example in design units with mLeftMargin 25: cells
	 * (2,1) and (2,4) span x from 25+100+22 = 147 to 153 and y from 70+50+22 = 142 to 70+200+28 =
	 * 298.
	 */
	public void draw_in(Canvas canvas,int a,int b, int c, int d) {
		if(a==c)
		{
			// The smaller coordinate goes first, so the rectangle is never inverted.
			if(b>d)
			{
				canvas.drawRect(mLeftMargin+a*mSize*mScaleX+mScaleX*22, mtopMargin+d*mSize*mScaleY+mScaleY*22, mLeftMargin+a*mSize*mScaleX+mScaleX*28, mtopMargin+b*mSize*mScaleY+mScaleY*28,mPaint);
			}else
			canvas.drawRect(mLeftMargin+a*mSize*mScaleX+mScaleX*22, mtopMargin+b*mSize*mScaleY+mScaleY*22, mLeftMargin+a*mSize*mScaleX+mScaleX*28, mtopMargin+d*mSize*mScaleY+mScaleY*28,mPaint);
		}
		else
			if(b==d)
			{
				if(a>c)
				{
				canvas.drawRect(mLeftMargin+c*mSize*mScaleX+mScaleX*22, mtopMargin+b*mSize*mScaleY+mScaleY*22, mLeftMargin+a*mSize*mScaleX+mScaleX*28, mtopMargin+b*mSize*mScaleY+mScaleY*28,mPaint);
				}else
				canvas.drawRect(mLeftMargin+a*mSize*mScaleX+mScaleX*22, mtopMargin+b*mSize*mScaleY+mScaleY*22, mLeftMargin+c*mSize*mScaleX+mScaleX*28, mtopMargin+b*mSize*mScaleY+mScaleY*28,mPaint);
			}
	}
	private Bitmap qc;
	/**
	 * These getters return the values that setMatrix accepts back, so a game's state can be read
	 * out and later restored.
	 */
	public int getScore()
	{
		return mScore;
	}
	public int getLevel()
	{
		return mLevel;
	}
	public int getNumber()
	{
		return NUMBER_BALL;
	}
	public boolean getAudio()
	{
		return audio;
	}
	public boolean isPlayed()
	{
		return isPlayed;
	}
	/**
	 * Deals a new board. It reloads the images for NUMBER_BALL types into mBall, picks a
	 * background, fills all 120 cells, and resets the round's timer and win state. Each type is
	 * capped at 120 / NUMBER_BALL cells: 15 types get 8 each, 20 get 6 and 30 get 4. Every count
	 * is even, so each type can pair off completely.
	 */
	public void random()
	{
		mBall_m=new Bitmap[NUMBER_BALL+1];
		mBall=new Bitmap[NUMBER_BALL+1];
		for(int i=0;i<NUMBER_BALL;i++)
		{
			mBall_m[i]=BitmapFactory.decodeResource(getResources(), path[i]);
			mBall[i+1]=Bitmap.createScaledBitmap(mBall_m[i], (int)(48*mScaleX), (int)(48*mScaleY), false);
		}
		indexOfBG=rd.nextInt(pathOfBackground.length);
		int count[]=new int[NUMBER_BALL];
		for(int i=0;i<NUMBER_BALL;i++)
		{
			count[i]=0;
		}
		for(int x=0;x<BOARD_COL;x++)
			for(int y=0;y<BOARD_ROW;y++)
			{
				int ball;
				// Draws again whenever the chosen type is already full. With a divisor of 120, the
				// last cells still find a free type because the caps add up to exactly 120.
				do{
				ball=rd.nextInt(NUMBER_BALL);
				}while(count[ball]==120/NUMBER_BALL);
					mBoard[x][y]=ball+1;
					count[ball]++;
			}
		time_current=0;
		ti=0;
		win=false;
		wint=0;
		mtimeWin=0;
		mAnimationBegin=mSize*mScaleX*BOARD_COL/2;
	}

	/**
	 * Places a random tile type, stored negated, on a random empty cell. It needs at least one
	 * empty cell, or the search never ends. rd.nextInt() % BOARD_COL can be negative, and the loop
	 * test rejects such picks.
	 */
	public void next_matt()
	{
		rd_a=rd.nextInt(BOARD_COL);
		rd_b=rd.nextInt(BOARD_ROW);
		int ball=rd.nextInt(NUMBER_BALL);
		while((rd_a<0)||(rd_a>=BOARD_COL)|(rd_b<0)|(rd_b>=BOARD_ROW)||mBoard[rd_a][rd_b]!=0)
		{
			rd_a=rd.nextInt()%BOARD_COL;
			rd_b=rd.nextInt()%BOARD_ROW;
		}
		mBoard[rd_a][rd_b]=-(ball+1);
	}
	public int getIndexBG()
	{
		return indexOfBG;
	}
	/**
	 * Counts non-zero cells, so negative cells from next_matt count too. onDraw treats a count of
	 * 0 as a win.
	 */
	public int finish()
	{
		int k=0;
		for(int i=0;i<BOARD_COL;i++)		
			for(int j=0;j<BOARD_ROW;j++)
			{
				if(mBoard[i][j]!=0)
					k++;
			}
		return k;
	}
	/**
	 * Raw board value at [column][row], with the same sign rules as mBoard.
	 */
	public int get(int a, int b)
	{
		return mBoard[a][b];
	}
	/**
	 * Selection accessors; -1 means no cell is selected.
	 */
	public int getPX()
	{
		return mPreviousX;
	}
	public int getPY()
	{
		return mPreviousY;
	}
	public int getNX()
	{
		return mNextX;
	}
	public int getNY()
	{
		return mNextY;
	}
	/**
	 * Restores a saved game. It copies the state in and recomputes the time bar rectangles from
	 * time_c at once, because onDraw moves them only while time runs. matrix must be at least 15
	 * by 8. mBall is not reloaded here, so board values must stay within the types whose images
	 * the last random() call loaded.
	 */
	public void setMatrix(int matrix[][],int score,int level,int time_c,int Num,int px,int py,int nx,int ny,int indexbg,boolean isplayed)
	{
		mScore=score;
		mLevel=level;
		isPlayed = isplayed;
		
		time_current=time_c;
		NUMBER_BALL=Num;
		mPreviousX=px;mPreviousY=py;mNextX=nx;mNextY=ny;
		mBack=false;
		indexOfBG=indexbg;
		for(int i=0;i<BOARD_COL;i++)
			for(int j=0;j<BOARD_ROW;j++){
				mBoard[i][j]=matrix[i][j];
			}
		src.right=(int) ((300-time_current*300.0/time_play)*mScaleX);
		dst.right=(float) (240.0*mScaleX+(300-time_current*300.0/time_play)*mScaleX);
		invalidate();
	}
	/**
	 * Tests a straight run inside one column (a1 == a2): true when no positive tile lies strictly
	 * between rows b1 and b2. Different columns give false. Negative cells do not block here,
	 * unlike in findInline.
	 */
	public boolean check_horizontals(int a1,int b1,int a2,int b2)
	{
		if(a1==a2)
		{
			if(b1>b2)
			{
				for(int i=b2+1;i<b1;i++)
				{
					if(mBoard[a1][i]>0)
						return false;
				}
				return true;
			}
			else
			{
				for(int i=b1+1;i<b2;i++)
				{
					if(mBoard[a1][i]>0)
						return false;
				}
				return true;
			}
		}
		return false;
	}
/**
 * The same test along one row (b1 == b2): true when the columns strictly between a1 and a2 hold no
 * positive tile.
 */
public boolean check_verticals(int a1,int b1,int a2,int b2)
{
	if(b1==b2)
	{
		if(a1>a2)
		{
			for(int i=a2+1;i<a1;i++)
			{
				if(mBoard[i][b1]>0)
					return false;
			}
			return true;
		}
		else
		{
			for(int i=a1+1;i<a2;i++)
			{
				if(mBoard[i][b1]>0)
					return false;
			}
			return true;
		}
	}
	return false;
}
	public  void Undo()
	{
	if(mBack)
	{
		for(int i=0;i<BOARD_COL;i++)
			for(int j=0;j<BOARD_ROW;j++)
			{
				mBoard[i][j]=mBackup[i][j];
			}
			mScore=mBackScore;
	}
		mBack=false;
}
	private GestureDetector GD;
	/**
	 * Turns a fling into a board slide. A swipe counts when it travels over 100 design units on
	 * its main axis and under 100 on the other; a downward swipe tolerates up to 200 sideways. The
	 * slide moves tiles one cell into gaps, and the selection is then cleared because its cells
	 * may now hold other tiles.
	 */
	private GestureDetector.SimpleOnGestureListener SOGL=new GestureDetector.SimpleOnGestureListener()
	{
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			boolean handled=true;
			float x1=e1.getX();
			float y1=e1.getY();
			float x2=e2.getX();
			float y2=e2.getY();
			float distanceX=Math.abs(x1-x2);
			float distanceY=Math.abs(y1-y2);
			// a swipe while playing slides the tiles toward its direction, once a match's link
			// display has cleared its pair
			if(timeWin!=-1)
				return false;
			if(mTouch==1&&x1>x2&&distanceX>mScaleX*100&&distanceY<mScaleY*100)
			{
				helpLeft();
				mPreviousX=-1;mPreviousY=-1;mNextX=-1;mNextY=-1;
			}else
				if(mTouch==1&&x1<x2&&distanceX>mScaleX*100&&distanceY<mScaleY*100)
				{
					helpRight();
					mPreviousX=-1;mPreviousY=-1;mNextX=-1;mNextY=-1;
				}else
					if(mTouch==1&&y1>y2&&distanceY>mScaleY*100&&distanceX<mScaleX*100)
					{
						helpUp();
						mPreviousX=-1;mPreviousY=-1;mNextX=-1;mNextY=-1;
					}else
						if(mTouch==1&&y1<y2&&distanceY>mScaleY*100&&distanceX<200*mScaleX)
						{
							helpDown();
							mPreviousX=-1;mPreviousY=-1;mNextX=-1;mNextY=-1;
						}else
						{
							handled=false;
						}
			return handled;
		}
	};
	/**
	 * Every event goes to the gesture detector first, so flings are seen; the rest of the method
	 * acts only on presses. The press handlers are separate if blocks tested in turn. Board taps
	 * at the end count only while mTouch is 1, which the overlays, menu and end screens hold at 0.
	 * Returning true keeps the view receiving the rest of each gesture.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		GD.onTouchEvent(event);
      if(event.getAction() == MotionEvent.ACTION_DOWN)
      {
    	  // On the start overlay without a game in progress, the two buttons choose 20 (easy) or
    	  // 30 (hard) tile types and start level 1 with the game music.
    	  if(mOverlay==1&&(event.getX()>= width*140/800&&event.getX()<= width*390/800)&&(event.getY()>= height*240/480&&(event.getY()<= height*290/480))&&isPlayed==false){
    		  mOverlay=0;
    		  mTouch=1;
    		  NUMBER_BALL=20;
    			random();
    			if(win_music.isPlaying()==true) win_music.pause();
    			if(lose_music.isPlaying()==true) lose_music.pause();
    			if(audio==true&&bg_music.isPlaying()==false) bg_music.start();
    		    mScore=0;
    			mLevel=1;
    			isPlayed = true;
    	  }
    	  // The hard button spans design x 420 to 670: the drawn mode_hard image at x 420 plus its
    	  // 250-unit width.
    	  if(mOverlay==1&&(event.getX()>= width*420/800&&event.getX()<= width*670/800)&&(event.getY()>= height*240/480&&(event.getY()<= height*290/480))&&isPlayed==false){
    		  mOverlay=0;
    		  mTouch=1;
    		  NUMBER_BALL=30;
    			random();
    			if(win_music.isPlaying()==true) win_music.pause();
    			if(lose_music.isPlaying()==true) lose_music.pause();
    			if(audio==true&&bg_music.isPlaying()==false) bg_music.start();
    		    mScore=0;
    			mLevel=1;
    			isPlayed = true;
    	  }
    	  // Continue only hides the overlay; the board, timer and score stay as they were.
    	  if(mOverlay==1&&(event.getX()>= width*290/800&&event.getX()<= width*540/800)&&(event.getY()>= height*180/480&&(event.getY()<= height*230/480))&&isPlayed==true){
    		  mTouch=1;
    		  mOverlay=0;
    		  return true;
    	  }
    	  // The new-game button here only switches the overlay to mode selection. mOverlay stays 1
    	  // so the overlay remains shown.
    	  if(mOverlay==1&&(event.getX()>= width*450/800&&event.getX()<= width*700/800)&&(event.getY()>= height*300/480&&(event.getY()<= height*350/480))&&isPlayed==true)
     	      	{
    		  isPlayed = false;
    		  mOverlay=1;
    	  }
    	// ranking button
    	if(mOverlay==1&&(event.getX()>= width*100/800&&event.getX()<= width*350/800)&&(event.getY()>= height*300/480&&(event.getY()<= height*350/480))&&isPlayed==true){
    		getContext().startActivity(new Intent(getContext(), HighScoreActivity.class));
		}
      	// menu button
      	  if (mOverlay==0&&event.getX()>= 0 && event.getX()<= width*50/800&& event.getY() >= 0 && event.getY() < height*50/480){
      		  // Opening the menu stops play and resets its counters; pressing the same button
      		  // again closes it and resumes play.
      		  if(mMenuOpened==0)
      		  {
      			mMenuOpened=1;
    			mAnima1=0;
    			mAnima2=0;
    			mAnima3=800;
    			mAnima4=480;
    			mTouch=0;
    			group =(ViewGroup)getParent();
      		  }else{
      			mMenuOpened=0;
      			mTouch=1;
      		  }
      		
      	  }
      	if(mMenuOpened==0)
      	{
      	  if (mOverlay==0&&event.getX()>= width*750/800 && event.getX()<= width*800/800 && event.getY() >= 0 && event.getY() <= height*50/480){
      		// The pause button toggles between playing and paused. Resuming restarts the track
      		// that fits the state: the win track after a win, the loss track after time ran out,
      		// and otherwise the game music.
      		if(mTouch==0){
      			if(audio==true)
      			{
      				if(!win&&time_current!=time_play)
      				bg_music.start();
      				if(win)
          				win_music.start();
      				else
      					if(time_current==time_play)
      						lose_music.start();
      			}
      			mTouch=1;
      			mResumed=1;
      		}
      		else
      		{
      			// Pausing sets mResumed to 0, which makes onDraw cover the board.
      			mTouch=0;mResumed=0;
      			if(audio==true)
      			{
      				bg_music.pause();
      				   if(win){
      					   win_music.pause();
      					   }else
      			        if(time_current==time_play){
      				    lose_music.pause();
      					    }
      						
      			}
      		}
      	  }
      	}
      	// The speaker icon switches audio. Turning it off pauses all three tracks; turning it on
      	// starts only the track that matches the current state.
      	if(mOverlay==0&&event.getX()>= width*188/800 && event.getX()<= width*228/800 && event.getY() >= height*8/480 && event.getY() < height*58/480){
      		if(audio==true)
      		{
      			  bg_music.pause();
      			 win_music.pause();
      			lose_music.pause();
      			audio=false;
      		}else
      		{
      			if(!win&&time_current!=time_play&&bg_music.isPlaying()==false)
      			bg_music.start();
      			if(win&&win_music.isPlaying()==false)
      				win_music.start();
      			if(time_current==time_play&&lose_music.isPlaying()==false)
      				lose_music.start();
      			audio=true;
      		}
      			
      	}
      	if(mMenuOpened==1)
      	{
      		//New game
      		  if ((event.getX()>=width*340/800) && (event.getX()<= width*500/800) && (event.getY() >= height*120/480) && (event.getY() < height*180/480)){
      			// This only resets the selection and timer and shows the mode choice. The board is
      			// dealt again when a mode is picked.
      			mPreviousX=-1;mPreviousY=-1;mNextX=-1;mNextY=-1;
      			time_current=0;
      			mTouch=0;
      			mMenuOpened=0;
      			mOverlay=1;
      			isPlayed = false;
      		  }
      		if ((event.getX()>=width*170/800) && (event.getX()<= width*370/800) && (event.getY() >= height*200/480) && (event.getY() < height*260/480)){// save score
      			mMenuOpened=0;
      			// LoginActivity receives the current score as the "score" extra.
      			Intent intent =new Intent(getContext(), LoginActivity.class);
      			intent.putExtra("score", this.getScore());
      			getContext().startActivity(intent);
      		}
      	if ((event.getX()>=width*500/800) && (event.getX()<= width*720/800) && (event.getY() >= height*200/480) && (event.getY() < height*260/480)){
       		Intent intent=new Intent(getContext(), HighScoreActivity.class);
       		getContext().startActivity(intent);
       		mMenuOpened=0;
      			
      		  }	
      	// The dialog's OK resumes play; mTouch has stayed 0 since the menu opened.
      	if ((event.getX()>=width*340/800) && (event.getX()<= width*470/800) && (event.getY() >= height*300/480) && (event.getY() < height*360/480)){
    		AlertDialog.Builder ab=new AlertDialog.Builder(ctw);
    		ab.setTitle("About us");
    		ab.setMessage("ProductManager: Jordan Smith\nDeveloper: Casey Brown\nTester: Taylor Reed,Morgan Hale\nCopyright: http://studio.example\nI would like to say thanks:\n1. Free Animal icon: Zcool.com.cn\n2. Free Music: The Green Orbs\nSong Title: London Bridge(instrumental)");
			ab.setNegativeButton("OK", new DialogInterface.OnClickListener() {
   				
   				public void onClick(DialogInterface dialog, int which) {
   					mTouch=1;
   				}
   			});
			ab.show();
			mMenuOpened=0;
      	  }
      	  }
      // The replay button on the loss screen keeps the current level. It restarts with the tile
      // count and starting score that belong to that level: the mode's count and 0 at level 1, 600
      // at level 2 and 1200 at level 3.
      if(time_current==time_play&&(event.getX()>= width*350/800&&event.getX()<= width*479/800)&&(event.getY()>= height*250/480&&(event.getY()<= height*300/480)))
      {
    	  if( lose_music.isPlaying() ==true)
    	  {
    		  lose_music.pause();
			}
    	  
			if(audio==true&&bg_music.isPlaying()==false){
				bg_music.start();
			}
			
    	  // 600 is one full board: 120 cells make 60 pairs at 10 points each. From level 4 up,
    	  // NUMBER_BALL and the current score are kept.
    	  if(mLevel<2)
    	  {
    		  mScore=0;
    	  }
    	  else
    		  if(mLevel>=2&&mLevel<3)
    		  {
    			  mScore=600;
    			  NUMBER_BALL=20;	  
    		  }else
    		  if(mLevel>=3&&mLevel<4)
    		  {
    			  NUMBER_BALL=30;
    			  
    			  mScore=1200;
    		  }
    	  random();
    			mTouch=1;
          timeWinAnimation=0;
      }
    // The next-level button, at design x 365 to 470 and y 290 to 325, lies inside the win banner's
    // final area and is tested against win, not mOverlay.
    if(  win&&(event.getX()>=width*365/800&&event.getX()<=  width*470/800)&&(event.getY()>=  height*290/480&&(event.getY()<=height*325/480)))
     {
    	
    	 if(win_music.isPlaying() ==true){
  		  win_music.pause();
  		}
    	
			if(audio==true&&bg_music.isPlaying()==false){
				bg_music.start();
			}
			
    	 // Example: finishing level 1 gives level 2 with 20 types, and level 2 gives level 3 with
    	 // 30. From level 4 on, the count keeps its previous value. The score carries over.
    	 mLevel++;
    	 if(mLevel<2)
   		  NUMBER_BALL=15;
   	  else
   		  if(mLevel>=2&&mLevel<3)
   		  {
   			  
   			  NUMBER_BALL=20;	  
   		  }else
   		  if(mLevel>=3&&mLevel<4)
   		  {
   			  NUMBER_BALL=30;
   		    }
    	 random();
 			mTouch=1;
 			mtimeWin=-1;
           timeWinAnimation=0;
    }
      }
	if(event.getAction() == MotionEvent.ACTION_MOVE)
    		  {
    		  
    		  }
    if(event.getAction() == MotionEvent.ACTION_DOWN)
    {
    	// Screen X maps to the column index and screen Y to the row index, because mBoard is
    	// indexed [column][row]. The local names y and x are therefore swapped against their axes.
    	int y = (int)((event.getX()-mLeftMargin)/(mSize*mScaleX));
		// Example on an 800x480 screen: a tap at (130, 180) gives column (130-25)/50 = 2 and row
		// (180-70)/50 = 2.
		int x = (int)((event.getY()-mtopMargin)/(mSize*mScaleY));
    	// Board taps are ignored while a new board is still sliding in.
    	if(mAnimationBegin==0){
        // The explicit coordinate checks matter because the int cast truncates toward zero.
        // Without them, a tap up to one cell left of or above the board would map to column or row
        // 0.
        if((event.getX()>=mLeftMargin)&&(event.getY()>=mtopMargin)&&(y>=0)&&(y<BOARD_COL)&&(x>=0)&&(x<BOARD_ROW))
        {
    	// Taps wait until a match's link display has cleared its pair.
    	if(mBoard[y][x] > 0&&mTouch==1&&timeWin==-1)
    	{
    		// Selection works as a two-slot queue. The first tap fills the previous slot, and the
    		// second fills the next slot and tests the pair. A later tap on a new cell moves next
    		// into previous and becomes next, so a failed pair can be corrected with one more tap.
    		if(mPreviousX==-1)
    		{
    			mPreviousX=y;
    			mPreviousY=x;
    		}else
    			if((mNextX==-1)&&( !(mPreviousX==y && mPreviousY==x)))
    			{
    				mNextX=y;
    				mNextY=x;
    				// Only equal types are tested for a path. The finders run in order: straight,
    				// one bend, two bends, then via the board edge, and each records its path
    				// shape for onDraw. A success scores 10, plays the match sound and starts the
    				// ten-frame link display.
    				if(mBoard[mPreviousX][mPreviousY]==mBoard[mNextX][mNextY])
    			    {
    				if(findInline(mBoard, mPreviousX, mPreviousY, mNextX, mNextY)
							|| findTwoLine(mBoard, mPreviousX, mPreviousY, mNextX, mNextY)
							|| findThreeLine(mBoard, mPreviousX, mPreviousY, mNextX, mNextY)
							|| findPathside(mBoard, mPreviousX, mPreviousY, mNextX, mNextY))
    				{
    					if(audio==true)
    						mSoundPool.play(soundIds[0], 1.0f, 1.0f, 1, 0, 1.0f); 
    					mScore+=10;
    					timeWin=10;
    					mtimeAnimation=1;
    				}else
    				{
    					if(audio==true)
        					mSoundPoolWrong.play(soundIdsWrong[0], 1.0f, 1.0f, 1, 0, 1.0f);
    				}
    	    		}else
    	    		{
    	    			if(audio==true)
        					mSoundPoolWrong.play(soundIdsWrong[0], 1.0f, 1.0f, 1, 0, 1.0f);
    	    		}
    			}else
    				if((mPreviousX==y && mPreviousY==x)||(mNextX==y && mNextY==x))
    				{
    					
    				}else
    				{
    					// Mirrors the branch above with the queue shifted by one.
    					mPreviousX=mNextX;
    					mPreviousY=mNextY;
    					mNextX=y;
    					mNextY=x;
    					if(mBoard[mPreviousX][mPreviousY]==mBoard[mNextX][mNextY])
    					{
    						if(findInline(mBoard, mPreviousX, mPreviousY, mNextX, mNextY)
    								|| findTwoLine(mBoard, mPreviousX, mPreviousY, mNextX, mNextY)
    								|| findThreeLine(mBoard, mPreviousX, mPreviousY, mNextX, mNextY)
    								|| findPathside(mBoard, mPreviousX, mPreviousY, mNextX, mNextY))
    		    				{
    		    					if(audio==true)
    		    						mSoundPool.play(soundIds[0], 1.0f, 1.0f, 1, 0, 1.0f); 
    		    					mScore+=10;
    		    					timeWin=10;
    		    					mtimeAnimation=1;
    		    				}else
    		    				{
    		    					if(audio==true)
    		    					mSoundPoolWrong.play(soundIdsWrong[0], 1.0f, 1.0f, 1, 0, 1.0f);
    		    				}
    					}else
    					{
    						if(audio==true)
    						mSoundPoolWrong.play(soundIdsWrong[0], 1.0f, 1.0f, 1, 0, 1.0f);
    					} 
    				 }
                 }
        	  }
          }
    }
    return true;
	}
	public int getMenuOpened()
	{
		return mMenuOpened;
	}
	public void setMenuOpened(int d)
	{
		mMenuOpened=d;
	}
	// checks whether two cells are joined by a straight line of empty cells
	public boolean findInline(int Matrix[][], int x1, int y1, int x2, int y2) {

		// Only cells strictly between the two ends are checked, and any non-zero value blocks, so
		// the end cells themselves may hold tiles. On success it also sets mRectN to 0. The other
		// finders call findInline before writing a corner, which restarts their corner count at 0
		// and keeps it within mRx.
		if(x1 == x2 || y1 == y2){
			if(x1 == x2){
				if(y1 < y2){
					for(int i = y1+1; i < y2; i++)
						if(Matrix[x1][i] != 0)
							return false;
				}else{
					for(int i = y2+1; i < y1; i++)
						if(Matrix[x1][i] != 0)
							return false;
				}
			}

			if(y1 == y2){
				if(x1 < x2){
					for(int i = x1+1; i < x2; i++)
						if(Matrix[i][y1] != 0)
							return false;
				}else{
					for(int i = x2+1; i < x1; i++)
						if(Matrix[i][y1] != 0)
							return false;
				}
			}

		}else
			return false;

		mRectN = 0;

		return true;
	}
	
	/**
	 * Looks for an L-shaped path with one bend at (x1, y2) or (x2, y1); the bend cell must be
	 * empty. Example: (2,3) and (5,6) use corner (2,6) if it is 0, rows 4 and 5 of column 2 are
	 * empty, and columns 3 and 4 of row 6 are empty. The corner goes to mRx[0], mRy[0] and mRectN
	 * becomes 1.
	 */
	public boolean findTwoLine(int Matrix[][], int x1, int y1, int x2, int y2) {
		boolean mResult=false;

		mRectN = 0;
		if((Matrix[x1][y2] == 0)&&
				(findInline(Matrix, x1, y1, x1, y2))&&
				(findInline(Matrix, x1, y2, x2, y2))){
			mResult= true;
			mRx[mRectN] = x1;
			mRy[mRectN] = y2;
			mRectN++;
		}else if((Matrix[x2][y1] == 0)&&
				(findInline(Matrix, x1, y1, x2, y1))&&
				(findInline(Matrix, x2, y1, x2, y2))){
			mResult= true;
			mRx[mRectN] = x2;
			mRy[mRectN] = y1;
			mRectN++;
		}

		return mResult;

	}


	/**
	 * Looks for a path with two bends through a column x or a row y. Both turning cells must be
	 * empty and all three straight legs clear. Columns between the tiles are tried first, then
	 * rows between them, then columns and rows outside that range, nearest first on each side.
	 * Routes that pass off the board are left to findPathside. On success the two corners are in
	 * mRx and mRy, and mRectN is 2.
	 */
	public boolean findThreeLine(int Matrix[][], int x1, int y1, int x2, int y2) {

		int x, y;

		mRectN = 0;

		if(x1 < x2){
			// The loop reaches x2 itself, but there Matrix[x2][y2] is the second tile, so the
			// empty test fails.
			for(x = x1+1; x <= x2; x++){
				if((Matrix[x][y1]) == 0
						&&(Matrix[x][y2] == 0)
						&&findInline(Matrix, x1, y1, x, y1)
						&&findInline(Matrix, x, y1, x, y2)
						&&findInline(Matrix, x, y2, x2, y2)){

					mRx[mRectN] = x;
					mRy[mRectN] = y1;
					mRectN++;

					mRx[mRectN] = x;
					mRy[mRectN] = y2;
					mRectN++;

					return true;
				}

			}
		}else if(x1 > x2){
			for(x = x2+1; x <= x1; x++){

				if((Matrix[x][y1]) == 0
						&&(Matrix[x][y2] == 0)
						&&findInline(Matrix, x2, y2, x, y2)
						&&findInline(Matrix, x, y2, x, y1)
						&&findInline(Matrix, x, y1, x1, y1)){

					mRx[mRectN] = x;
					mRy[mRectN] = y1;
					mRectN++;

					mRx[mRectN] = x;
					mRy[mRectN] = y2;
					mRectN++;

					return true;
				}

			}
		}

		if(y1 < y2){
			for(y = y1+1; y <= y2; y++){
				if((Matrix[x1][y]) == 0
						&&(Matrix[x2][y] == 0)
						&&findInline(Matrix, x1, y1, x1, y)
						&&findInline(Matrix, x1, y, x2, y)
						&&findInline(Matrix, x2, y, x2, y2)){

					mRx[mRectN] = x1;
					mRy[mRectN] = y;
					mRectN++;

					mRx[mRectN] = x2;
					mRy[mRectN] = y;
					mRectN++;

					return true;
				}

			}
		}else if(y2 < y1){
			for(y = y2+1; y <= y1; y++){

				if((Matrix[x1][y]) == 0
						&&(Matrix[x2][y] == 0)
						&&findInline(Matrix, x2, y2, x2, y)
						&&findInline(Matrix, x2, y, x1, y)
						&&findInline(Matrix, x1, y, x1, y1)){

					mRx[mRectN] = x1;
					mRy[mRectN] = y;
					mRectN++;

					mRx[mRectN] = x2;
					mRy[mRectN] = y;
					mRectN++;

					return true;
				}

			}
		}

		// The outer search first tries the side beyond the lower column, moving away, then the
		// side beyond the higher one.
		if(x1 <= x2){
			for(x = x1-1; x >= 0; x--){
				if((Matrix[x][y1]) == 0
						&&(Matrix[x][y2] == 0)
						&&findInline(Matrix, x1, y1, x, y1)
						&&findInline(Matrix, x, y1, x, y2)
						&&findInline(Matrix, x, y2, x2, y2)){

					mRx[mRectN] = x;
					mRy[mRectN] = y1;
					mRectN++;

					mRx[mRectN] = x;
					mRy[mRectN] = y2;
					mRectN++;

					return true;
				}

			}

			for(x = x2+1; x < BOARD_COL; x++){
				if((Matrix[x][y1]) == 0
						&&(Matrix[x][y2] == 0)
						&&findInline(Matrix, x1, y1, x, y1)
						&&findInline(Matrix, x, y1, x, y2)
						&&findInline(Matrix, x, y2, x2, y2)){

					mRx[mRectN] = x;
					mRy[mRectN] = y1;
					mRectN++;

					mRx[mRectN] = x;
					mRy[mRectN] = y2;
					mRectN++;

					return true;
				}

			}
		}else{
			for(x = x2-1; x >= 0; x--){
				if((Matrix[x][y1]) == 0
						&&(Matrix[x][y2] == 0)
						&&findInline(Matrix, x1, y1, x, y1)
						&&findInline(Matrix, x, y1, x, y2)
						&&findInline(Matrix, x, y2, x2, y2)){

					mRx[mRectN] = x;
					mRy[mRectN] = y1;
					mRectN++;

					mRx[mRectN] = x;
					mRy[mRectN] = y2;
					mRectN++;

					return true;
				}

			}

			for(x = x1+1; x < BOARD_COL; x++){
				if((Matrix[x][y1]) == 0
						&&(Matrix[x][y2] == 0)
						&&findInline(Matrix, x1, y1, x, y1)
						&&findInline(Matrix, x, y1, x, y2)
						&&findInline(Matrix, x, y2, x2, y2)){

					mRx[mRectN] = x;
					mRy[mRectN] = y1;
					mRectN++;

					mRx[mRectN] = x;
					mRy[mRectN] = y2;
					mRectN++;

					return true;
				}

			}
		}

		if(y1 <= y2){
			for(y = y1-1; y >= 0; y--){
				if((Matrix[x1][y]) == 0
						&&(Matrix[x2][y] == 0)
						&&findInline(Matrix, x1, y1, x1, y)
						&&findInline(Matrix, x1, y, x2, y)
						&&findInline(Matrix, x2, y, x2, y2)){

					mRx[mRectN] = x1;
					mRy[mRectN] = y;
					mRectN++;

					mRx[mRectN] = x2;
					mRy[mRectN] = y;
					mRectN++;

					return true;
				}

			}
			for(y = y2+1; y < BOARD_ROW; y++){
				if((Matrix[x1][y]) == 0
						&&(Matrix[x2][y] == 0)
						&&findInline(Matrix, x1, y1, x1, y)
						&&findInline(Matrix, x1, y, x2, y)
						&&findInline(Matrix, x2, y, x2, y2)){

					mRx[mRectN] = x1;
					mRy[mRectN] = y;
					mRectN++;

					mRx[mRectN] = x2;
					mRy[mRectN] = y;
					mRectN++;

					return true;
				}

			}
		}else{
			for(y = y2-1; y >= 0; y--){
				if((Matrix[x1][y]) == 0
						&&(Matrix[x2][y] == 0)
						&&findInline(Matrix, x1, y1, x1, y)
						&&findInline(Matrix, x1, y, x2, y)
						&&findInline(Matrix, x2, y, x2, y2)){

					mRx[mRectN] = x1;
					mRy[mRectN] = y;
					mRectN++;

					mRx[mRectN] = x2;
					mRy[mRectN] = y;
					mRectN++;

					return true;
				}

			}
			for(y = y1+1; y < BOARD_ROW; y++){
				if((Matrix[x1][y]) == 0
						&&(Matrix[x2][y] == 0)
						&&findInline(Matrix, x1, y1, x1, y)
						&&findInline(Matrix, x1, y, x2, y)
						&&findInline(Matrix, x2, y, x2, y2)){

					mRx[mRectN] = x1;
					mRy[mRectN] = y;
					mRectN++;

					mRx[mRectN] = x2;
					mRy[mRectN] = y;
					mRectN++;

					return true;
				}

			}
		}

		return false;

	}
	/**
	 * Accepts the pair when both tiles can reach the same board edge through empty cells in their
	 * own column or row, so the link can run outside the board. Edges are tried in the order top,
	 * bottom, left, right, and the first that works is stored in mBeside (0 to 3). Nothing is
	 * checked along the edge, since that route lies off the board. Example: two tiles in row 0
	 * pass the top test at once.
	 */
	public boolean findPathside(int Matrix[][], int x1, int y1, int x2, int y2){
		
		boolean result = true;

		int dem = 0;

	
		// dem counts blocking cells above both tiles; any count above 0 moves the check on to the
		// next edge.
		for(int y = y2-1; y >= 0; y--){

			if((Matrix[x2][y]) != 0 ){
				dem++;
			}
		}

		for(int y = y1-1; y >= 0; y--){
			if((Matrix[x1][y] != 0 )){
				dem++;
			}
		}

		if(dem == 0){
			mBeside = 0;
			return result;
		}else{
			dem = 0;
		}
		
		for(int y = y2+1; y < BOARD_ROW; y++){

			if((Matrix[x2][y] != 0 )){
				dem++;
			}
		}
		
		for(int y = y1+1; y < BOARD_ROW; y++){

			if((Matrix[x1][y] != 0 )){
				dem++;
			}
		}


		if(dem == 0){
			mBeside = 1;
			return result;
		}else{
			dem = 0;
		}

		for(int x = x1-1; x >= 0; x--){

			if((Matrix[x][y1] != 0 )){
				dem++;
			}
		}

		for(int x = x2-1; x >= 0; x--){

			if((Matrix[x][y2] != 0 )){
				dem++;
			}
		}

		if(dem == 0){
			mBeside = 2;
			return result;
		}else{
			dem = 0;
		}

		for(int x = x1+1; x < BOARD_COL; x++){

			if((Matrix[x][y1] != 0 )){
				dem++;
			}
		}

		for(int x = x2+1; x < BOARD_COL; x++){

			if((Matrix[x][y2] != 0 )){
				dem++;
			}
		}

		if(dem == 0){
			mBeside = 3;
			return result;
		}else{
			dem = 0;
		}

		result = false;


		return result;
	}
	/**
	 * Moves tiles one step toward row 0 into gaps, column by column. Example: a column reading A,
	 * 0, B, C from the top becomes A, B, C, 0 in one pass. But 0, 0, A becomes 0, A, 0, so a run
	 * of gaps shrinks by one cell per swipe. Negative cells move like tiles.
	 */
	public void helpUp() {
		for(int y = 0; y< BOARD_COL; y++){
			for(int v = 0; v< BOARD_ROW-1; v++){
				if(mBoard[y][v]==0)
				{
					mBoard[y][v]=mBoard[y][v+1];
					mBoard[y][v+1]=0;
				}
			}
		}
	}
	/**
	 * This mirrors helpUp and shifts tiles toward row 7, the bottom row.
	 */
	public void helpDown() {
		for(int y = 0; y< BOARD_COL; y++){
			// The start value 7 is BOARD_ROW - 1 written out, so it must change if the board
			// height changes.
			for(int v = 7; v> 0; v--){
				if(mBoard[y][v]==0)
				{
					mBoard[y][v]=mBoard[y][v-1];
					mBoard[y][v-1]=0;
				}
			}
		}
	}
	/**
	 * The same single pass, run along each row toward column 0.
	 */
	public void helpLeft() {
		for(int v = 0; v< BOARD_ROW; v++){
			for(int y = 0; y< BOARD_COL-1; y++){
				if(mBoard[y][v]==0)
				{
					mBoard[y][v]=mBoard[y+1][v];
					mBoard[y+1][v]=0;
				}
			}
		}
	}
	public void helpRight() {
		for(int v = 0; v< BOARD_ROW; v++){
			// The start value 14 is BOARD_COL - 1 written out, so it must change if the board
			// width changes.
			for(int y = 14; y> 0; y--){
				if(mBoard[y][v]==0)
				{
					mBoard[y][v]=mBoard[y-1][v];
					mBoard[y-1][v]=0;
				}
			}
		}
	}
	/**
	 * Draws the off-board link chosen by findPathside. From each tile a leg runs out past the edge
	 * in mBeside's direction (2 left, 3 right, 0 top, 1 bottom), and a bar along the outside joins
	 * the two legs. Unlike draw_beside, the tiles need not sit on the edge; the legs start at each
	 * tile's centre.
	 */
	public void drawBS(Canvas canvas) {
		if(mBeside==2)
		{
			canvas.drawRect(mLeftMargin-mScaleX*8, mPreviousY*mSize*mScaleY+mScaleY*22+mtopMargin, mLeftMargin+mScaleX*22+mPreviousX*mSize*mScaleX, mPreviousY*mSize*mScaleY+mScaleY*22+mtopMargin+10*mScaleY,mPaint);
			canvas.drawRect(mLeftMargin-mScaleX*8, mNextY*mSize*mScaleY+mScaleY*22+mtopMargin, mLeftMargin+mScaleX*22+mNextX*mSize*mScaleX, mNextY*mSize*mScaleY+mScaleY*22+mtopMargin+10*mScaleY,mPaint);

			if(mPreviousY>mNextY)
			canvas.drawRect(mLeftMargin-mScaleX*8, mNextY*mSize*mScaleY+mScaleY*22+mtopMargin, mLeftMargin-mScaleX*3, mPreviousY*mSize*mScaleY+mScaleY*22+mtopMargin,mPaint);
			else
				canvas.drawRect(mLeftMargin-mScaleX*8, mPreviousY*mSize*mScaleY+mScaleY*22+mtopMargin, mLeftMargin-mScaleX*3, mNextY*mSize*mScaleY+mScaleY*22+mtopMargin,mPaint);
		}else
			if(mBeside==3)
			{
				canvas.drawRect(mLeftMargin+mPreviousX*mSize*mScaleX+mScaleX*22, mPreviousY*mSize*mScaleY+mScaleY*22+mtopMargin, mLeftMargin+mSize*14*mScaleX+mScaleX*55, mPreviousY*mSize*mScaleY+mScaleY*22+mtopMargin+10*mScaleY,mPaint);
				canvas.drawRect(mLeftMargin+mNextX*mSize*mScaleX+mScaleX*22, mNextY*mSize*mScaleY+mScaleY*22+mtopMargin, mLeftMargin+mSize*14*mScaleX+mScaleX*55, mNextY*mSize*mScaleY+mScaleY*22+mtopMargin+10*mScaleY,mPaint);

				if(mPreviousY>mNextY)
				{
				canvas.drawRect(mLeftMargin+mSize*14*mScaleX+mScaleX*55, mNextY*mSize*mScaleY+mScaleY*22+mtopMargin, mLeftMargin+mSize*14*mScaleX+mScaleX*60, mPreviousY*mSize*mScaleY+mScaleY*32+mtopMargin,mPaint);
				}
				else
				{
				canvas.drawRect(mLeftMargin+mSize*14*mScaleX+mScaleX*55, mPreviousY*mSize*mScaleY+mScaleY*22+mtopMargin, mLeftMargin+mSize*14*mScaleX+mScaleX*60, mNextY*mSize*mScaleY+mScaleY*32+mtopMargin,mPaint);
				}
			}else
				if(mBeside==0)
				{
					canvas.drawRect(mLeftMargin+mPreviousX*mSize*mScaleX+mScaleX*22, mtopMargin-11*mScaleY, mLeftMargin+mPreviousX*mSize*mScaleX+mScaleX*28, mtopMargin+mPreviousY*mSize*mScaleY+mScaleY*22,mPaint);
					canvas.drawRect(mLeftMargin+mNextX*mSize*mScaleX+mScaleX*22, mtopMargin-11*mScaleY, mLeftMargin+mNextX*mSize*mScaleX+mScaleX*28, mtopMargin+mNextY*mSize*mScaleY+mScaleY*22,mPaint);

					if(mPreviousX>mNextX)
					{
					canvas.drawRect(mLeftMargin+mNextX*mSize*mScaleX+mScaleX*22, mtopMargin-11*mScaleY, mLeftMargin+mPreviousX*mSize*mScaleX+mScaleX*22, mtopMargin-6*mScaleY,mPaint);
					}
					else
					{
					canvas.drawRect(mLeftMargin+mPreviousX*mSize*mScaleX+mScaleX*22, mtopMargin-11*mScaleY, mLeftMargin+mNextX*mSize*mScaleX+mScaleX*22, mtopMargin-6*mScaleY,mPaint);
					}
				}else
					if(mBeside==1)
					{
						canvas.drawRect(mLeftMargin+mPreviousX*mSize*mScaleX+mScaleX*22, mtopMargin+mPreviousY*mSize*mScaleY+mScaleY*22, mLeftMargin+mPreviousX*mSize*mScaleX+mScaleX*28, mtopMargin+mSize*7*mScaleY+mScaleY*53,mPaint);
						canvas.drawRect(mLeftMargin+mNextX*mSize*mScaleX+mScaleX*22, mtopMargin+mNextY*mSize*mScaleY+mScaleY*22, mLeftMargin+mNextX*mSize*mScaleX+mScaleX*28, mtopMargin+mSize*7*mScaleY+mScaleY*53,mPaint);

						if(mPreviousX>mNextX)
						{
						canvas.drawRect(mLeftMargin+mNextX*mSize*mScaleX+mScaleX*22, mtopMargin+mSize*7*mScaleY+mScaleY*53, mLeftMargin+mPreviousX*mSize*mScaleX+mScaleX*28, mtopMargin+mSize*7*mScaleY+mScaleY*56,mPaint);
						}
						else
						{
						canvas.drawRect(mLeftMargin+mPreviousX*mSize*mScaleX+mScaleX*22, mtopMargin+mSize*7*mScaleY+mScaleY*53, mLeftMargin+mNextX*mSize*mScaleX+mScaleX*28, mtopMargin+mSize*7*mScaleY+mScaleY*56,mPaint);
						}
					}
		
		
	}
	
}
