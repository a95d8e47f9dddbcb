/*
 * Gives the launcher activity an empty frame layout as its content, registers itself with the
 * banner delegate singleton and asks for the banner at once. It then forwards resume, pause and
 * destroy to the delegate.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

/**
 * The launcher activity: a frame layout as its content, with the banner of AdmobBannerDelegate on it.
 */
public class AppActivity extends Activity {

	private FrameLayout mFrameLayout;

	public FrameLayout getFrameLayout() {
		return mFrameLayout;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mFrameLayout = new FrameLayout(this);
		setContentView(mFrameLayout);
		// The activity is set before showAdView because, as the tests show, showAdView adds
		// nothing while no activity is set.
		AdmobBannerDelegate.getInstance().setActivity(this);
		AdmobBannerDelegate.getInstance().showAdView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		AdmobBannerDelegate.getInstance().onResume();
	}

	@Override
	protected void onPause() {
		AdmobBannerDelegate.getInstance().onPause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		AdmobBannerDelegate.getInstance().onDestroy();
		super.onDestroy();
	}
}
