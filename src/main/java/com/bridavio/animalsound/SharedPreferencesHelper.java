/*
 * Static helpers that keep two values in one private preferences file, a long id and a first-run
 * flag, read application metadata from the manifest, and report the version name and network
 * state. Each get/set pair opens the same file by name, so a value written by one call is seen by
 * the next. Each track method reads a metadata value through its getter and is true only when that
 * value exists and differs from a fixed pattern string.
 */
package com.bridavio.animalsound;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

/**
 *         This class is used to manage operations that are needed in order to
 *         handle preferences.
 */
public final class SharedPreferencesHelper
{
    private final static String LOG_TAG = "SharedPreferencesHelper";

    /******************************************************************
     * Defines a constant field that will be used in order to differentiate
     * each menu (top category) from their submenu.
     ******************************************************************/
    public static final int CHANNEL_SUBMENU_GROUP = 0;

    /**
     * Defines the ID for about dialog.
     */
    public static final int DIALOG_ABOUT = 0;
    
    
    /**
     * Defines the ID for no connection dialog.
     */
    public static final int DIALOG_NO_CONNECTION = 1;
    
    /**
     * Defines the ID for update progress dialog.
     */
    public static final int DIALOG_UPDATE_PROGRESS = 2;

    /******************************************************************
     * Defines the name of the shared preferences file.
     ******************************************************************/
    private final static String PREFS_FILE_NAME = "AppPreferences";

    /******************************************************************
     * Defines the name of the shared preference that holds about the
     * current active Feed.
     ******************************************************************/
    private final static String PREF_TAB_FEED_KEY = "tabFeed";
    
    
    /**
     * Also serves as the preference key for the first-run flag; changing it leaves earlier stored
     * flags unread, so getFirstTime would report true again.
     */
    public static final String FIRSTTime = "FIRSTTime";

    public static void setPrefTabFeedId(Context c, long alias)
    {
	SharedPreferences prefs = c.getSharedPreferences(PREFS_FILE_NAME,
		Context.MODE_PRIVATE);
	SharedPreferences.Editor prefsEditor = prefs.edit();
	prefsEditor.putLong(PREF_TAB_FEED_KEY, alias);
	// commit writes synchronously before returning; its success result is discarded.
	prefsEditor.commit();
    }

    public static long getPrefTabFeedId(Context c, long defaultAlias)
    {
	SharedPreferences prefs = c.getSharedPreferences(PREFS_FILE_NAME,
		Context.MODE_PRIVATE);
	// Returns defaultAlias when no id has been stored yet.
	return prefs.getLong(PREF_TAB_FEED_KEY, defaultAlias);
    }

    public static boolean trackMobclixSession(Context context)
    {
	String mobclixApplicationId = getMobclixApplicationId(context);
	  
	// The comparison ignores case, so the pattern in any letter case also turns tracking off, and
	// so does a missing value.
	boolean track = (mobclixApplicationId != null && !mobclixApplicationId.equalsIgnoreCase("xxxxxxxx-xxxx-xxxx-xxxx-xxxxxxxxxxxx"));
	
	return track;
    }

    public static String getMobclixApplicationId(Context context)
    {
	String mobclixApplicationId = null;
	PackageManager pm = context.getPackageManager();
	try
	{
	    // GET_META_DATA is needed for ApplicationInfo.metaData to be filled in.
	    ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(),
		    PackageManager.GET_META_DATA);
	    // Bundle.getString yields null when the key is absent, which the matching track method
	    // treats as off.
	    mobclixApplicationId = ai.metaData.getString("com.mobclix.APPLICATION_ID");
	} catch (PackageManager.NameNotFoundException nnfe)
	{
	    // Only logged; the caller then receives null.
	    Log.e(LOG_TAG, "", nnfe);
	}
	
	
	return mobclixApplicationId;
    }

    public static boolean trackGoogleAnalytics(Context context)
    {
	String googleAnalyticsProfileId = getGoogleAnalyticsProfileId(context);
	
	// Same rule as the other track methods: a null value, or the fixed pattern in any letter case,
	// means false.
	boolean track = (googleAnalyticsProfileId != null && !googleAnalyticsProfileId.equalsIgnoreCase("UA-xxxxx-xx"));
	
	return track;
    }

    public static String getGoogleAnalyticsProfileId(Context context)
    {
	String googleAnalyticsProfileId = null;
	PackageManager pm = context.getPackageManager();
	try
	{
	    ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(),
		    PackageManager.GET_META_DATA);
	    googleAnalyticsProfileId = ai.metaData.getString("GOOGLE_ANALYTICS_PROFILE_ID");
	} catch (PackageManager.NameNotFoundException nnfe)
	{
	    Log.e(LOG_TAG, "", nnfe);
	}
	
	return googleAnalyticsProfileId;
    }
    
    public static boolean trackFlurryAnalytics(Context context)
    {
	String flurryAnalyticsApiKey = getFlurryAnalyticsApiKey(context);
	
	boolean track = (flurryAnalyticsApiKey != null && !flurryAnalyticsApiKey.equalsIgnoreCase("xxxxxxxxxxxxxxxxxxxx"));
	
	return track;
    }

    public static String getFlurryAnalyticsApiKey(Context context)
    {
	String flurryAnalyticsApiKey = null;
	PackageManager pm = context.getPackageManager();
	try
	{
	    ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(),
		    PackageManager.GET_META_DATA);
	    flurryAnalyticsApiKey = ai.metaData.getString("FLURRY_API_KEY");
	} catch (PackageManager.NameNotFoundException nnfe)
	{
	    Log.e(LOG_TAG, "", nnfe);
	}
	
	return flurryAnalyticsApiKey;
    }
    
    public static int getSplashDuration(Context context)
    {
	int splashScreenDuration = 2000;
	PackageManager pm = context.getPackageManager();
	try
	{
	    ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(),
		    PackageManager.GET_META_DATA);
	    // Bundle.getInt returns 0 when the key is missing or not an int, so the 2000 default
	    // survives only when the package lookup itself fails.
	    splashScreenDuration = ai.metaData.getInt("splash_screen_duration");
	} catch (PackageManager.NameNotFoundException nnfe)
	{
	    Log.e(LOG_TAG, "", nnfe);
	}
	
	return splashScreenDuration;
    }
    
    public static CharSequence getVersionName(Context context)
    {
	CharSequence version_name = "";
	PackageManager pk = context.getPackageManager();
	PackageInfo pi;
	try
	{
	    pi = pk.getPackageInfo(context.getPackageName(), 0);
	    // versionName can be null if the manifest sets none, and is then returned as is.
	    version_name = pi.versionName;
	} catch (PackageManager.NameNotFoundException nnfe)
	{
	    Log.e(LOG_TAG, "", nnfe);
	}

	
	return version_name;
    }
    
    public static boolean isOnline(Context context)
    {
	ConnectivityManager cm = (ConnectivityManager) context
	.getSystemService(Context.CONNECTIVITY_SERVICE);
	// getActiveNetworkInfo returns null when there is no default network, which is reported as
	// offline.
	NetworkInfo ni = cm.getActiveNetworkInfo();
	if (ni != null)
	{
	    // A network that is still connecting already counts as online.
	    return ni.isConnectedOrConnecting();
	}
	return false;
    }
    
    public static boolean getFirstTime(Context context)
    {
    SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
    // Defaults to true, so a fresh install reports first time until setFirstTime(context, false)
    // is called.
    return prefs.getBoolean(FIRSTTime, true);
    }
    
    public static void setFirstTime(Context context, boolean firstTime)
    {
    SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = prefs.edit();
    editor.putBoolean(FIRSTTime, firstTime);
    editor.commit();
    }
}
