/*
 * Checks SharedPreferencesHelper's static reads against the Robolectric application. Stored values
 * fall back to a default until written. Manifest meta-data is returned as it stands, but a
 * placeholder id leaves its tracking off. The online check follows the active network.
 */
package com.bridavio.animalsound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class SharedPreferencesHelperTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void preferencesReadTheirDefaultsUntilStored() {
		// Nothing is stored yet, so the default argument 7 comes back and the first-time flag
		// reads true.
		assertEquals(7, SharedPreferencesHelper.getPrefTabFeedId(context, 7));
		assertTrue(SharedPreferencesHelper.getFirstTime(context));
		SharedPreferencesHelper.setPrefTabFeedId(context, 42);
		SharedPreferencesHelper.setFirstTime(context, false);
		assertEquals(42, SharedPreferencesHelper.getPrefTabFeedId(context, 7));
		assertFalse(SharedPreferencesHelper.getFirstTime(context));
	}

	@Test
	public void manifestSettingsAreReadAndNotSetIdsAreNotTracked() {
		// The test build carries placeholder ids, and the three false results below show that a
		// placeholder counts as not set.
		assertEquals("xxxxxxxx-xxxx-xxxx-xxxx-xxxxxxxxxxxx", SharedPreferencesHelper.getMobclixApplicationId(context));
		assertEquals("UA-xxxxx-xx", SharedPreferencesHelper.getGoogleAnalyticsProfileId(context));
		assertEquals("xxxxxxxxxxxxxxxxxxxx", SharedPreferencesHelper.getFlurryAnalyticsApiKey(context));
		assertFalse(SharedPreferencesHelper.trackMobclixSession(context));
		assertFalse(SharedPreferencesHelper.trackGoogleAnalytics(context));
		assertFalse(SharedPreferencesHelper.trackFlurryAnalytics(context));
		assertEquals(5000, SharedPreferencesHelper.getSplashDuration(context));
		assertEquals("1.0", SharedPreferencesHelper.getVersionName(context));

		// The shadow's package info is edited in place; the true results that follow show the
		// helper reads the meta-data again on each call.
		Bundle metaData = shadowOf(context.getPackageManager())
				.getInternalMutablePackageInfo(context.getPackageName()).applicationInfo.metaData;
		metaData.putString("com.mobclix.APPLICATION_ID", "0f1e2d3c-4b5a-6978-8796-a5b4c3d2e1f0");
		metaData.putString("GOOGLE_ANALYTICS_PROFILE_ID", "UA-12345-67");
		metaData.putString("FLURRY_API_KEY", "ABCDEFGHIJ0123456789");
		assertTrue(SharedPreferencesHelper.trackMobclixSession(context));
		assertTrue(SharedPreferencesHelper.trackGoogleAnalytics(context));
		assertTrue(SharedPreferencesHelper.trackFlurryAnalytics(context));
	}

	@Test
	public void onlineWhileANetworkIsConnectingAndNotWithNone() {
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A Wi-Fi network that is still CONNECTING counts as online; with no active network at all
		// the check is false.
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTING,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTING));
		assertTrue(SharedPreferencesHelper.isOnline(context));
		shadowOf(connectivity).setActiveNetworkInfo(null);
		assertFalse(SharedPreferencesHelper.isOnline(context));
	}
}
