/*
 * Shows one banner ad for the activity given to setActivity, through a single lazily created
 * instance. showAdView builds the AdView once, adds it to the activity's frame layout and starts a
 * load. When loading finishes, the listener passes the view's own layout params back so the frame
 * layout lays it out again. hideAdView removes and destroys the view, and onPause, onResume and
 * onDestroy pass lifecycle events to it. If setActivity has not been called, showAdView returns
 * without doing anything.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.lang.ref.WeakReference;

public class AdmobBannerDelegate {

	private static final String TAG = AdmobBannerDelegate.class.getSimpleName();
	
	private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000001";
	private static final String AD_INTERSTITIAL_UNIT_ID = "ca-app-pub-0000000000000000/0000000002";

    private AdView mAdView;
	
	/**
	 * Starts as an empty reference, so get() returns null until setActivity is called; holding it
	 * weakly does not keep the activity alive.
	 */
	private WeakReference<Activity>       mWeakActivity = new WeakReference<Activity>(null);
	
	//singleton
	private static AdmobBannerDelegate  sInstance;

    public void setActivity(Activity activity) {
        mWeakActivity = new WeakReference<Activity>(activity);
    }

	/**
	 * Created on the first call; every later call returns that same instance.
	 */
	public static AdmobBannerDelegate getInstance() {
		if (sInstance == null) {
			sInstance = new AdmobBannerDelegate();
		}
		return sInstance;
	}

	public void showAdView() {
        Activity activity = mWeakActivity.get();
        AppActivity appActivity = null;
        if (null != activity) {
            appActivity = (AppActivity) activity;
        }
        else {
            return;
        }

        // Only the first call after creation, hideAdView or onDestroy builds and loads a view;
        // while mAdView is set, repeat calls do nothing.
        if(mAdView == null)
        {
            // Create the adView.
            mAdView = new AdView(activity);
            mAdView.setAdUnitId(AD_UNIT_ID);
            mAdView.setAdSize(AdSize.BANNER);

            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();

                    if (mAdView != null) {
                        // The activity is read again here because the load completes later and the
                        // activity may have been collected in the meantime.
                        Activity activity = mWeakActivity.get();
                        AppActivity appActivity = null;
                        if (null != activity) {
                            appActivity = (AppActivity) activity;
                        }
                        else {
                            return;
                        }
                        ViewGroup.LayoutParams adViewLayoutParam = mAdView.getLayoutParams();
                        // Handing the view's current params back makes the frame layout lay out
                        // the loaded banner again.
                        appActivity.getFrameLayout().updateViewLayout(mAdView, adViewLayoutParam);
                    }
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }
            });

            FrameLayout.LayoutParams adViewLayoutParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            // WRAP_CONTENT in both directions with TOP gravity keeps the banner at its natural
            // size against the top edge.
            adViewLayoutParam.gravity = Gravity.TOP;

            appActivity.getFrameLayout().addView(mAdView, adViewLayoutParam);

            // The emulator and the listed device are registered as test devices, so requests from
            // them receive test ads.
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                    .addTestDevice("YPOBU4V8UGSCMBNJ")
                    .build();
            mAdView.loadAd(adRequest);
        }

	}
	
	/**
	 * Hide adView
	 */
	public void hideAdView() {
        if(mAdView != null)
        {
            // The parent is the FrameLayout the view was added to in showAdView.
            FrameLayout frameLayoutParent = (FrameLayout)mAdView.getParent();

            frameLayoutParent.removeView(mAdView);
            mAdView.destroy();

            // Clearing the field lets a later showAdView create a fresh view.
            mAdView = null;
        }
	}
	
	/***
	 * Resume AdView
	 */
	public void onResume() {
		if (mAdView != null) {
			mAdView.resume();
		}
	}
	
	/***
	 * Pause AdView
	 */
	public void onPause() {
		if (mAdView != null) {
			mAdView.pause();
		}
	}
	
	/***
	 * Destroy AdView
	 */
	public void onDestroy() {
		// Unlike hideAdView, this destroys the view without removing it from its parent.
		if (mAdView != null) {
			mAdView.destroy();
            mAdView = null;
		}
	}


}
