/*
 * Unity host activity that relays its lifecycle events to CommonBaseSdk, running SDK setup in
 * onCreate only while a static flag shows it has not already run.
 */
package com.elmerio.gbo;

import android.content.Intent;
import android.os.Bundle;

import com.unity3d.player.UnityPlayerActivity;
import com.ziplinegames.moai.CommonBaseSdk;

public class GboActivity extends UnityPlayerActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The static flag outlives the activity, so a flag left set by a destroyed instance is
		// cleared here and setup runs again.
		if (isInit) {
			if (isDestroyed()) {
				isInit = false;
			}
		}
		if (!isInit) {
			isInit = true;

			CommonBaseSdk.onCreate(this);
		}
	}

	static boolean isInit = false;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cleared so the next created activity repeats CommonBaseSdk.onCreate.
		isInit = false;
		CommonBaseSdk.onDestroy();

	}

	@Override
	protected void onPause() {
		super.onPause();
		CommonBaseSdk.onPause();

	}

	@Override
	protected void onResume() {
		super.onResume();
		CommonBaseSdk.onResume();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		CommonBaseSdk.onNewIntent(intent);
	}

	@Override
	protected void onStop() {
		super.onStop();
		CommonBaseSdk.onStop();
	}

}
