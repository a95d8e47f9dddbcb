/*
 * Robolectric tests that drive the activity and the shared banner delegate through showing,
 * hiding, ad-load callbacks and the life cycle. A shadow of BaseAdView records pause, resume and
 * destroy calls in one static list. Each test launches a fresh activity and reads its single
 * banner from the frame layout. Because the delegate is a singleton, teardown destroys its banner
 * and clears the list so no state leaks into the next test.
 */
package org.cocos2dx.cpp;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
import static org.junit.Assert.*;

import android.view.Gravity;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppActivityTest.ShadowBaseAdView.class, instrumentedPackages = "com.google.android.gms.ads")
public class AppActivityTest {

	/** Records the life-cycle calls that reach the banners. */
	@Implements(className = "com.google.android.gms.ads.BaseAdView")
	public static class ShadowBaseAdView extends ShadowViewGroup {
		/**
		 * Static and shared by every banner, so it holds calls from all banners until
		 * takeDownBanner clears it.
		 */
		static final List<String> calls = new ArrayList<>();

		@Implementation
		protected void pause() { calls.add("pause"); }

		@Implementation
		protected void resume() { calls.add("resume"); }

		@Implementation
		protected void destroy() { calls.add("destroy"); }
	}

	/**
	 * This is the same instance the activity uses, so whatever one test leaves in it carries into
	 * the next unless it is torn down.
	 */
	private final AdmobBannerDelegate delegate = AdmobBannerDelegate.getInstance();

	@After
	public void takeDownBanner() {
		// Destroying first records a "destroy" that the clear on the next line then drops, so
		// every test starts with an empty list.
		delegate.onDestroy();
		ShadowBaseAdView.calls.clear();
	}

	private static ActivityController<AppActivity> launch() {
		// setup() runs create, start and resume, so the recorded calls of a launched activity
		// begin with "resume".
		return Robolectric.buildActivity(AppActivity.class).setup();
	}

	private static AdView onlyBanner(AppActivity activity) {
		FrameLayout frameLayout = activity.getFrameLayout();
		// The count must be exactly one, so a duplicate banner or a missing one fails here.
		assertEquals(1, frameLayout.getChildCount());
		return (AdView) frameLayout.getChildAt(0);
	}

	@Test
	public void startPutsUpOneLoadingBannerAtTheTop() {
		AdView banner = onlyBanner(launch().get());

		assertEquals("ca-app-pub-0000000000000000/0000000001", banner.getAdUnitId());
		assertEquals(AdSize.BANNER, banner.getAdSize());
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) banner.getLayoutParams();
		assertEquals(WRAP_CONTENT, params.width);
		assertEquals(WRAP_CONTENT, params.height);
		assertEquals(Gravity.TOP, params.gravity);
		// The banner is already loading at launch, so showAdView also requests an ad.
		assertTrue(banner.isLoading());
	}

	@Test
	public void showAdViewKeepsOneBannerAndNeedsAnActivity() {
		AppActivity activity = launch().get();
		AdView banner = onlyBanner(activity);

		delegate.showAdView();
		assertSame(banner, onlyBanner(activity));

		delegate.hideAdView();
		// With the banner hidden and no activity set, the next showAdView has nowhere to add a
		// banner.
		delegate.setActivity(null);
		delegate.showAdView();
		assertEquals(0, activity.getFrameLayout().getChildCount());
	}

	@Test
	public void adLoadedLaysTheBannerOutAgainOnlyWhileItIsUp() {
		AppActivity activity = launch().get();
		AdView banner = onlyBanner(activity);
		AdListener listener = banner.getAdListener();
		assertFalse(banner.isLayoutRequested());

		delegate.setActivity(null);
		// With no activity, the callback must not request a layout.
		listener.onAdLoaded();
		assertFalse(banner.isLayoutRequested());

		delegate.setActivity(activity);
		listener.onAdLoaded();
		assertTrue(banner.isLayoutRequested());

		delegate.hideAdView();
		listener.onAdLoaded();
		// A late load callback after hiding must not put the banner back.
		assertEquals(0, activity.getFrameLayout().getChildCount());
	}

	@Test
	public void hideAdViewTakesDownAndDestroysTheBanner() {
		AppActivity activity = launch().get();
		AdView banner = onlyBanner(activity);

		delegate.hideAdView();
		assertEquals(0, activity.getFrameLayout().getChildCount());
		// "resume" comes from setup and "destroy" from hideAdView, with no pause recorded in
		// between.
		assertEquals(Arrays.asList("resume", "destroy"), ShadowBaseAdView.calls);

		delegate.showAdView();
		assertNotSame(banner, onlyBanner(activity));

		delegate.hideAdView();
		// A second hide with no banner up must not throw or change the layout.
		delegate.hideAdView();
		assertEquals(0, activity.getFrameLayout().getChildCount());
	}

	@Test
	public void lifeCycleReachesTheBanner() {
		ActivityController<AppActivity> controller = launch();
		AdView banner = onlyBanner(controller.get());

		controller.pause().resume().pause().stop().destroy();
		// Traced: setup resume, then pause, resume, pause; stop records nothing, and destroy adds
		// the last entry.
		assertEquals(Arrays.asList("resume", "pause", "resume", "pause", "destroy"), ShadowBaseAdView.calls);

		assertNotSame(banner, onlyBanner(launch().get()));
	}
}
