package com.belbevik.app.fourth;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

/**
 * Full-brightness screen opened when the device reports no flash modes.
 */
public class Main1Activity extends Activity {
	private WindowManager.LayoutParams lp = null;
	int counter;
	double brightness;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main1);
		brightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL; //亮度值
		lp = getWindow().getAttributes();	
		// Setting 1 means full brightness, applied to this window only.
		lp.screenBrightness = (float) brightness;
		getWindow().setAttributes(lp);
	}
	@Override
	
	
	/**点击返回手机最新状态**/
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			
		}
		if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			finish();
		
		}
		// Every key is consumed, so only back and volume down leave this screen.
		return true;
	}
	
}
