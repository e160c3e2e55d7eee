/*
 * Hosts the game as a full-screen Android activity that owns the engine's GL surface and forwards
 * lifecycle events to the Director. It loads sounds and saved progress, then sets up the purchase
 * SDK with a listener and a handler. Once the surface has the requested orientation, it computes
 * the static screen and sprite scale factors used throughout the game and starts the logo scene.
 * Its static fields act as global state: the scale factors, stage and purchase flags, scene_states
 * and the instance reference. Game code posts numbered messages to myHandler to start purchases or
 * apply their results.
 */
package com.elvario.wy.gameactivity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.elvario.wy.gameLayer.PlayMainLayer;
import com.elvario.wy.gameLayer.ShopWealevelLayer;
import com.elvario.wy.gameScene.LogoScene;
import com.elvario.wy.util.Sound;
import com.elvario.wy.util.Tools;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.opengl.WYGLSurfaceView;
import com.wiyun.engine.types.WYSize;

import mm.purchasesdk.Purchase;

public class ddhActivity extends Activity implements Director.IDirectorLifecycleListener
{
    private static final String APPID = "APPID_PLACEHOLDER";  // 设置APPID
    private static final String APPKEY = "APPKEY_PLACEHOLDER";  // 设置appKey
    public final static int node_tag_color = 1;
	public static float screen_kx;
	public static float screen_ky;
	public static float screen_density;
	public static float sprite_kx;
	public static float sprite_ky;
	private boolean mStarted ;
	private static final int CWJ_HEAP_SIZE = 6*1024*1024;
	private static final float TARGET_HEAP_UTILIZATION = 0.75f;
	static {
		System.loadLibrary("wiskia");
		System.loadLibrary("xml2");
		System.loadLibrary("wiengine");
		System.loadLibrary("wiengine_binding");
		System.loadLibrary("box2d");
		System.loadLibrary("wisound");
	}

	public static boolean isDebug = false;
	public static boolean isTeachStage = true;
	public static boolean isBuyGameStage; //是否购买游戏
	public static boolean[] isOpenChoicePerson = new boolean[3];		 //是否开放副将
	public static int scene_states = 0;
	public static int cur_day = -1; 								//当前时间
	public static int last_day = -1;						     //上次记录时间
	private PowerManager.WakeLock mWakeLock;
	protected WYGLSurfaceView mGLView;
    private Context context;
	public static ddhActivity instance;
	private ProgressDialog mProgressDialog;

	public static Purchase purchase;
	public IAPListener mListener;

	/**
	 * Codes 101 to 104 each start an order for one pay code and record its index (1 to 4) in
	 * IAPListener.buyResultCode. Codes 105 to 108 apply purchase results to game state.
	 */
	public Handler myHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 101:
					purchase.order(context, "PAYCODE_PLACEHOLDER_01", mListener);
					IAPListener.buyResultCode = 1;
					break;
				case 102:
					purchase.order(context, "PAYCODE_PLACEHOLDER_02", mListener);
					IAPListener.buyResultCode = 2;
					break;
				case 103:
					purchase.order(context, "PAYCODE_PLACEHOLDER_03", mListener);
					IAPListener.buyResultCode = 3;
					break;
				case 104:
					purchase.order(context, "PAYCODE_PLACEHOLDER_04", mListener);
					IAPListener.buyResultCode = 4;
					break;
				case 105:
					isBuyGameStage = true;
					Tools.saveBoolean("isBuyGameStage", isBuyGameStage);
					Toast.makeText(instance, "点击战斗进入游戏", Toast.LENGTH_LONG).show();
					break;
				case 106:
					PlayMainLayer.getPlayMainLayer().addItems();
					break;
				case 107:
					// Adds 2000 blue crystals, refreshes the shop counter and saves. The toast is
					// posted to the main looper so it shows on the UI thread.
					PlayMainLayer.cur_blue_crystal += 2000;
					ShopWealevelLayer.atlas_numer2.setText(PlayMainLayer.cur_blue_crystal+"");
					PlayMainLayer.saveGame();
					Handler handler = new Handler(Director.getInstance().getContext().getMainLooper());
			        handler.post(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(Director.getInstance().getContext(), "购买成功", Toast.LENGTH_SHORT).show();
						}
			        });
			        break;
				case 108:
					PlayMainLayer.getPlayMainLayer().buyLife();
					break;
			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// instance is set first because the handler's toasts and other static callers use it.
		instance=this;

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		mGLView = new WYGLSurfaceView(this);
	    setContentView(mGLView);

		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		Director d = Director.getInstance();
		d.addLifecycleListener(this);

		Sound.loadMusicBg(Sound.music_bgId);                                //游戏初始化加载音效和音乐
		Sound.loadMusicEffect(Sound.music_effectId);

		// Saved progress is loaded before the purchase setup and before any scene runs.
		PlayMainLayer.loadgame();

		setTitle(getResources().getString(R.string.app_name) + "(APPID:" + APPID + ")");
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setIndeterminate(true);
		mProgressDialog.setMessage("请稍候...");
		context = this;
		
		IAPHandler iapHandler = new IAPHandler(this);
		mListener = new IAPListener(ddhActivity.this,iapHandler);
		
		// 初始化purchase
	    purchase = Purchase.getInstance();
		// Failures in setAppInfo and init are only printed, so the activity still starts without a
		// working purchase SDK.
		try {
			//设置ＡＰＰＩＤ／ＡＰＰＫＥＹ
			purchase.setAppInfo(APPID, APPKEY);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		//这里第二个参数mListener为您定义的回调函数方法。
	       try {
			purchase.init(context, mListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void dismissProgressDialog()
	{
	}

	@Override
	public void onPause()
	{
		super.onPause();
		Director.getInstance().pause();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		Director.getInstance().resume();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
	}
	@Override
	public void onDestroy()
	{
		// The Director is ended before super.onDestroy so the engine shuts down while the activity
		// is still valid.
		Director.getInstance().end();
		super.onDestroy();
	}

	@Override
	public void onDirectorEnded()
	{

	}

	@Override
	public void onDirectorPaused()
	{
		Director.getInstance().pause();

		// scene_states 1 assumes _main is set. If a dialog is open, it switches to
		// wait mode instead of the pause menu.
		if(scene_states==1)
		{
			if(PlayMainLayer._main.isDialog)
			{
				PlayMainLayer.setWaitStart();
			}
			else
			{
				PlayMainLayer._main.pauseGame();
			}
		}
	}

	@Override
	public void onDirectorResumed()
	{
		Director.getInstance().resume();
		PlayMainLayer.isGameHide = false;
		// Checks _main for null because a resume can arrive before the play layer exists. Wait
		// mode is ended only when a dialog is open.
		if(PlayMainLayer._main!=null)
		{
			if(PlayMainLayer._main.isDialog)
				PlayMainLayer.setWaitEnd();
		}
	}

	@Override
	public void onDirectorScreenCaptured(String filePath)
	{
	}

	@Override
	public void onSurfaceCreated()
	{
	}

	@Override
	public void onSurfaceChanged(int w, int h)
	{
		int windowOrientation = getRequestedOrientation();	//获取当前屏幕的方向
		boolean landscape = windowOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;

		// Scaling waits until the surface matches the requested orientation, so a transient
		// portrait size in a landscape activity is ignored. mStarted makes it run only once.
		if (!mStarted && ( (landscape && w >= h) || (!landscape && h >= w) )) {

			Director d = Director.getInstance();
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			WYSize wy = d.getWindowSize();
			screen_density = dm.density;
			// The factors are relative to a 480x800 layout and a 320x480 sprite base. A 720x1280
			// window gives screen_kx 1.5, screen_ky 1.6, sprite_kx 2.25 and sprite_ky about 2.67.
			screen_kx = wy.width/480f;
			screen_ky = wy.height/800f;
			sprite_kx = wy.width/320f;
			sprite_ky = wy.height/480f;
			mStarted = true;
			d.runWithScene(new LogoScene());
		}
	}

	@Override
	public void onSurfaceDestroyed()
	{
	}

	/**
	 * Starts VideoPlayingActivity for the given resource; touching ends the video and no
	 * completion dialog is shown.
	 */
	public static void onPlayVideo(int video_id)
	{
		Intent intent = new Intent(Director.getInstance().getContext(), VideoPlayingActivity.class);
		intent.putExtra("EXTRA_IN_VIDEO_RES_ID", video_id);
		intent.putExtra("EXTRA_IN_END_ON_TOUCH", true);
		intent.putExtra("EXTRA_IN_NO_COMPLETION_DIALOG", true);
		Director.getInstance().getContext().startActivity(intent);
	}

	public static void onPlayVideoForGame(int video_id)
	{
		Intent intent = new Intent(Director.getInstance().getContext(), VideoPlayingActivity.class);
		intent.putExtra("EXTRA_IN_VIDEO_RES_ID", video_id);
		intent.putExtra("EXTRA_IN_END_ON_TOUCH", true);
		intent.putExtra("EXTRA_IN_NO_COMPLETION_DIALOG", true);
		Director.getInstance().getContext().startActivity(intent);
	}

	public void addQQInterface()
	{
	}

	public void ref()
	{
		// Calls the activity's own onResume directly, which resumes the Director.
		this.onResume();
	}
}
