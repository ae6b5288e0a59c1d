/*
 * Turns the camera flash into a torch that a button or the volume keys switch on and off, and
 * shows battery level and charge status in a custom font. The click listener, onKeyDown and
 * onPause share flashState and reopenCamera. Turning the torch off, or pausing while it is off,
 * releases the Camera, and later turn-ons open it again. When the camera lists no flash modes, the
 * same controls open Main1Activity instead. The key paths post messages to mHandler, which plays
 * the button animations and clears the double-back exit flag.
 */
package com.belbevik.app.fourth;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

public class MainActivity extends Activity {
	private Camera camera = null;
	private Parameters parameters = null;
	private Button btn1;
	private TextView text1, text2;
	/**
	 * 0 means the torch is off and 1 means it is on; the click switch and the volume-key guards
	 * read it to choose the action.
	 */
	int flashState;
	/**
	 * Set to 1 whenever the Camera is released and never set back to 0, so from then on each
	 * turn-on opens a new Camera first.
	 */
	int reopenCamera;
	/**
	 * Null when the device reports no flash modes; in that case every turn-on request opens
	 * Main1Activity instead.
	 */
	private List<String> flashModes;
	private LinearLayout lin1,lin2;
	/**
	 * True during the two seconds after a first back press; message 0 on mHandler clears it.
	 */
	boolean isExit = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		btn1 = findViewById(R.id.btn1);
		lin1 = findViewById(R.id.lin1);
		lin2 = findViewById(R.id.lin2);
		text1 = findViewById(R.id.text1);
		text2 = findViewById(R.id.text2);
		
		
		Typeface mFace = Typeface.createFromAsset(getAssets(), "fonts/fotn123.ttf");//扩展字体
		text1.setTypeface(mFace);	
		text2.setTypeface(mFace);
		
		// The parameters object read here is reused by every later flash change until a reopen
		// replaces both the Camera and the parameters.
		camera = Camera.open();
		parameters = camera.getParameters();
		flashModes = parameters.getSupportedFlashModes(); //获取支持的闪光模式
		
		registerReceiver(batInfoReceiver, new IntentFilter(//注册广播接收者，接收battery信息
				Intent.ACTION_BATTERY_CHANGED));
		//背景初始动画
		Animation am=AnimationUtils.loadAnimation(this, R.anim.alpha1);
		am.setFillAfter(true);//播放之后结束时状态
		lin1.startAnimation(am);
		
		Animation am1=AnimationUtils.loadAnimation(this, R.anim.alpha6);
		am1.setFillAfter(true);
		lin2.startAnimation(am1);
		
		btn1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (flashModes != null) {
					// Case 0 switches the torch on and case 1 switches it off; in both cases the
					// button image and the two layout animations change to match the new state.
					switch (flashState) {
					case 0:
						if (reopenCamera == 1) { 
							camera = Camera.open();
							parameters = camera.getParameters();
						}
						parameters.setFlashMode(Parameters.FLASH_MODE_TORCH);//传递参数
						camera.setParameters(parameters);
						camera.startPreview(); 
						//点击按钮动画
						btn1.setBackgroundResource(R.drawable.long4);
						Animation am=AnimationUtils.loadAnimation(MainActivity.this, R.anim.alpha2);
						am.setFillAfter(true);
						lin1.startAnimation(am);
						Animation am1=AnimationUtils.loadAnimation(MainActivity.this, R.anim.alpha4);
						am1.setFillAfter(true);
						lin2.startAnimation(am1);
						flashState = 1;
						break;
					case 1:
						parameters.setFlashMode(Parameters.FLASH_MODE_OFF);
						camera.setParameters(parameters);
						// After this release, camera and parameters still refer to the released
						// object until the next turn-on opens a new one.
						camera.release();
						flashState = 0; 
						reopenCamera = 1; //重新打开相机
						//点击按钮动画
						btn1.setBackgroundResource(R.drawable.long3);
						Animation am2=AnimationUtils.loadAnimation(MainActivity.this, R.anim.alpha3);
						am2.setFillAfter(true);
						lin1.startAnimation(am2);
						Animation am3=AnimationUtils.loadAnimation(MainActivity.this, R.anim.alpha5);
						am3.setFillAfter(true);
						lin2.startAnimation(am3);
						break;
					default:
						break;
					}
				} else {
					// Without flash modes, the button opens the full-brightness screen instead.
					Intent in = new Intent(MainActivity.this, Main1Activity.class);
					startActivity(in);
				}
			}
		});	
	}
	
	
	private BroadcastReceiver batInfoReceiver = new BroadcastReceiver() { // 定义广播接收者
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();// 接收电池信息改变的广播
			if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
				// Level defaults to 0 and scale to 100 when the extras are missing.
				intLevel = intent.getIntExtra("level", 0); // 获得当前电量
				intScale = intent.getIntExtra("scale", 100);// 获得手机总电量
				onBatteryInfoReceiver(intLevel, intScale);
			}
			// This status check runs outside the action test; with no status extra the code takes
			// the UNKNOWN case.
			int status = intent.getIntExtra("status",
					BatteryManager.BATTERY_STATUS_UNKNOWN); // 获得当前的充电状态int
			switch (status) {
			case BatteryManager.BATTERY_STATUS_CHARGING: // 充电中
				text1.setText("充电中，电量：");
				break;
			case BatteryManager.BATTERY_STATUS_DISCHARGING: // 放电
				text1.setText("电量：");
				break;
			// NOT_CHARGING leaves text1 showing whatever it last said.
			case BatteryManager.BATTERY_STATUS_NOT_CHARGING: // 不充电
				
				break;
			case BatteryManager.BATTERY_STATUS_FULL: // 充满电
				text1.setText("已充满，电量：");
				break;
			case BatteryManager.BATTERY_STATUS_UNKNOWN: // 未知
				text1.setText("未知电量");
				break;
			}
		}
	};
	private int intLevel;
	private int intScale;

	protected void onBatteryInfoReceiver(int intLevel, int intScale) { // 显示电池信息
		
		// Integer percentage with the multiply done first: level 37 on scale 50 gives 37*100/50 =
		// 74, whereas 37/50 would give 0 before scaling.
		text2.setText((intLevel * 100 / intScale)+"");
	}

	@Override
	/**返回键两次退出，音量键开关闪光灯**/
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// A first press arms isExit and schedules message 0 for two seconds later; a second
			// press inside that window finishes the activity and ends the process.
			if (!isExit) {
				isExit = true;
				Toast.makeText(getApplicationContext(), "再按一次退出程序",Toast.LENGTH_SHORT).show();
				mHandler.sendEmptyMessageDelayed(0, 2000);
			} else {
				finish();
				System.exit(0);
			}
		}
		// Volume-up acts only while the torch is off, and volume-down only while it is on, so
		// pressing the same key again does nothing.
		if (keyCode == KeyEvent.KEYCODE_VOLUME_UP&&flashState==0) {
			
			if (flashModes != null) {
				if (reopenCamera == 1) { // reopen Camera
					camera = Camera.open();
					parameters = camera.getParameters();
				}
				parameters.setFlashMode(Parameters.FLASH_MODE_TORCH);
				camera.setParameters(parameters);
				camera.startPreview();
				//点击按钮动画
				flashState = 1;
				// The animation work goes to mHandler as message 1 for on and message 2 for off,
				// which matches the animations the button plays.
				Message msg=new Message();
		           msg.what=1;
		           mHandler.sendMessage(msg);
			} else {
				Intent in = new Intent(MainActivity.this, Main1Activity.class);
				startActivity(in);
			}
		}
		
		if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN&&flashState==1) {
			parameters.setFlashMode(Parameters.FLASH_MODE_OFF);
			camera.setParameters(parameters);
			camera.release();
			flashState = 0; 
			reopenCamera = 1; //重新打开相机
			//点击按钮动画
			Message msg=new Message();
	           msg.what=2;
	           mHandler.sendMessage(msg);
		}
		// Returning false for MENU lets the system handle the key, so the options menu can open;
		// every other key returns true and is consumed.
		if(keyCode == KeyEvent.KEYCODE_MENU){
			return false;
		}
		return true;
	}
	/**菜单方法**/
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
			case R.id.menu_gy:
				aboutAlert("版本号：1.0 \n\n如果有建议或bug请反馈到：\n邮箱：feedback@mail.example\n新浪微博：demo-user");
				break;
		}
		// Every selection is reported as handled, including ids that the switch does not match.
		return true;
	}
 /** 关于对话框 **/
	private void aboutAlert(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(msg).setCancelable(false).setTitle("关于").setIcon(R.drawable.ic_launcher)
				.setPositiveButton("确定",new DialogInterface.OnClickListener() {
			// The OK button does nothing of its own; the dialog's positive button dismisses the
			// dialog when pressed.
			public void onClick(DialogInterface dialog, int id) {
							}
						});
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	/** 两秒后重置退出标志；播放按钮动画 **/
	final Handler mHandler = new Handler() {
		// Created on the main thread without a Looper argument, the handler runs its messages on
		// that thread, where it can change views.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				isExit = false;
				break;
			case 1://点击按钮的动画
				btn1.setBackgroundResource(R.drawable.long4);
				Animation am=AnimationUtils.loadAnimation(MainActivity.this, R.anim.alpha2);
				am.setFillAfter(true);
				lin1.startAnimation(am);
				Animation am1=AnimationUtils.loadAnimation(MainActivity.this, R.anim.alpha4);
				am1.setFillAfter(true);
				lin2.startAnimation(am1);
				break;
			case 2://点击按钮的动画
				btn1.setBackgroundResource(R.drawable.long3);
				Animation am2=AnimationUtils.loadAnimation(MainActivity.this, R.anim.alpha3);
				am2.setFillAfter(true);
				lin1.startAnimation(am2);
				Animation am3=AnimationUtils.loadAnimation(MainActivity.this, R.anim.alpha5);
				am3.setFillAfter(true);
				lin2.startAnimation(am3);
				break;
			default:
				break;
			}
		}
	};
	
	@Override
	protected void onPause() {
		super.onPause();
		// While the torch is off the camera is freed for other apps; the torch-on paths open it again.
		if (flashState == 0) {
			camera.release();
			reopenCamera = 1; //重新打开相机
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// System.exit ends the whole process when this activity is destroyed, which also closes
		// Main1Activity if it is open.
		finish();
		System.exit(0);
	}
}
