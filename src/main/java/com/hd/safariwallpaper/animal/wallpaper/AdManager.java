/*
 * Loads and shows interstitial ads through the Google Mobile Ads, Facebook or Unity Ads SDK. The
 * SDK is picked by matching the lowercased name from setAdNetwork against three network keys that
 * init reads from the "supreme" preferences. Callers run init and setAdNetwork, then either
 * loadAndShowAd, which shows once loading ends, or preloadAd now and isAdReady plus showAd later.
 * A nonzero delay routes the show through a started activity whose result reaches
 * handleActivityResult and then showLoadedAd. All state is static, so each call replaces the
 * previous activity, source key and ad objects; per-day show and click counters share the same
 * preferences.
 */
package com.hd.safariwallpaper.animal.wallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

public class AdManager
{
    /**
     * Set by showAd and showAdAfterLoad to the key whose per-day show counter they just raised.
     */
    public static String contentKey;
    /**
     * Source key of the latest loadAndShowAd call. Its click and completion handlers read this
     * field when the event fires, so a later call changes where counts for an ad still on screen
     * are recorded.
     */
    public static String adSource;
    /**
     * Set by both loadAndShowAd and preloadAd to their source key, whichever ran last.
     */
    public static String lastAdSource;
    /**
     * Unity game and placement ids split from a preloadAd id of the form "game#placement";
     * isAdReady and showLoadedAd read the placement.
     */
    public static String preloadUnityGameId = "";
    public static String preloadUnityPlacementId = "";
    /**
     * Same pair for loadAndShowAd; cleared by isAdReady, and shown by showLoadedAd when afterLoad
     * is true.
     */
    public static String unityGameId = "";
    public static String unityPlacementId = "";
    /**
     * Source key of the latest preloadAd call, used to build click-counter keys in its AdMob and
     * Facebook handlers.
     */
    public static String adSourceKey;
    /**
     * Default for the "coin" preference when init parses requestCode.
     */
    private static String fallbackCoin;
    /**
     * Chooses which ad object showLoadedAd shows: true for the ones made by loadAndShowAd, false
     * for the preloaded ones. It is set by showAdAfterLoad and showAd respectively.
     */
    private static boolean afterLoad;
    /**
     * Set to "" by init and used as the default for every preference read and as the replacement
     * when stripping the date separator. While it is still null those replace calls throw
     * NullPointerException, so the counter methods need init to have run.
     */
    private static String emptyString;
    /**
     * Application context taken in isAdReady and showAd, used for toasts there and in
     * showLoadedAd.
     */
    private static Context appContext;
    /**
     * Activity from the latest load or preload call, used for toasts and as the Intent context in
     * showAdAfterLoad.
     */
    private static Context toastContext;
    /**
     * Reloaded from the "supreme" file at the start of most methods; the listeners read whatever
     * instance it holds when they fire.
     */
    private static SharedPreferences prefs;
    /**
     * Activity that last requested a load. isAdReady and showAd refuse to proceed unless the
     * caller's class name matches it, and Unity shows and the delayed launch in showAdAfterLoad
     * use it.
     */
    private static Activity adActivity;
    /**
     * Activity passed to showAd, which launches the delay activity.
     */
    private static Activity launchActivity;
    /**
     * Facebook ad made by loadAndShowAd and shown from its own onAdLoaded.
     */
    private static com.facebook.ads.InterstitialAd facebookAd;
    /**
     * Facebook ad made by preloadAd; isAdReady polls it and showLoadedAd shows it when afterLoad
     * is false.
     */
    private static com.facebook.ads.InterstitialAd preloadedFacebookInterstitial;
    /**
     * AdMob ad made by loadAndShowAd; its onAdLoaded hands off to showAdAfterLoad.
     */
    private static InterstitialAd adMobInterstitial;
    /**
     * AdMob ad made by preloadAd, polled by isAdReady and shown by showLoadedAd when afterLoad is
     * false.
     */
    public static InterstitialAd preloadedAdMobInterstitial;
    /**
     * Lowercased network name. It is null until setAdNetwork runs, and then the equals calls in
     * the load methods throw and their catch blocks report it.
     */
    private static String adNetwork;
    /**
     * Network names read by init; a null facebookKey marks init as not yet run.
     */
    private static String facebookKey;
    private static String adMobKey;
    private static String unityKey;
    private static AdRequest adRequest;
    /**
     * Request code for the delay activity, parsed from preferences by init and matched again in
     * handleActivityResult.
     */
    private static int requestCode;
    private static String errorSuffix;
    /**
     * Counts load and preload calls, including ones for an unknown network; isAdReady answers
     * false while it is zero.
     */
    private static int loadCount;
    /**
     * Hyphen stripped from java.sql.Date.toString(), turning its yyyy-mm-dd form into the yyyymmdd
     * part of counter keys.
     */
    private static String dateSeparator;

    /**
     * Stores the name lowercased. equals is case-sensitive, so the keys stored by init must
     * already be lowercase to match; a null name throws NullPointerException.
     */
    public static void setAdNetwork(String source)
    {
        adNetwork  = source.toLowerCase();
    }

    public static void init(Activity activity)
    {
        // getString returns "" when a key is absent, so facebookKey is non-null after the first
        // call and later calls skip this block.
        if (facebookKey == null) {
            // All state lives in the private "supreme" preferences file, shared by every method of
            // this class.
            prefs = activity.getSharedPreferences("supreme", Context.MODE_PRIVATE);
            loadCount = 0;
            emptyString = "";
            errorSuffix = prefs.getString("siddhartha", emptyString);
            fallbackCoin = prefs.getString("dharanidhar", emptyString);
            facebookKey = prefs.getString("union", emptyString);
            adMobKey = prefs.getString("carbon", emptyString);
            unityKey = prefs.getString("ding", emptyString);
            // Uses the "coin" string, or the "dharanidhar" string when absent. A non-numeric
            // result throws NumberFormatException after facebookKey is already set, so later init
            // calls skip, requestCode stays 0 and dateSeparator stays null.
            requestCode =  Integer.parseInt(prefs.getString("coin", fallbackCoin));
            dateSeparator = "-";
        }
    }

    /**
     * Returns today's show count for field, as written by showAd and showAdAfterLoad, or 0 when
     * none. For example, field "home" reads key "comstock" + yyyymmdd + "home"; init must have run
     * first for the separator and the empty string.
     */
    public static long getContentCount(Activity activity, String field) {
        String fieldName = "comstock" + (new java.sql.Date(System.currentTimeMillis())).toString().replace(dateSeparator, emptyString) + field;
        prefs = activity.getSharedPreferences("supreme", Context.MODE_PRIVATE);
        return prefs.getLong(fieldName, 0);
    }

    /**
     * Returns today's click count for field from the "jive" keys that the ad listeners raise, or 0
     * when none.
     */
    public static long getAdClickCount(Activity activity, String field) {
        String fieldName = "jive" + (new java.sql.Date(System.currentTimeMillis())).toString().replace(dateSeparator, emptyString) + field;
        prefs = activity.getSharedPreferences("supreme", Context.MODE_PRIVATE);
        return prefs.getLong(fieldName, 0);
    }

    /**
     * Counts one visit to contentKey on every call, whether or not it returns true. It then allows
     * an ad once more than initialCount visits are recorded, on every showNumber-th visit after
     * that, while the "arrays" count stays below maxCount. For example, with initialCount 2 and
     * showNumber 3, visits 1 and 2 give false, visit 3 gives visitCount 0 and true, and visit 6
     * gives 3 and true. showNumber 0 throws ArithmeticException, and a null argument throws on
     * unboxing.
     */
    public static Boolean shouldShowAd(Activity activity, String contentKey, Long initialCount, Long showNumber, Long maxCount) {
        prefs = activity.getSharedPreferences("supreme", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = prefs.edit();
        // Per-content visit counter with no date in its key, so it keeps growing across days.
        String key = "revisited" + contentKey;
        Long contentCount = prefs.getLong(key, 0) + 1;
        editor.putLong(key, contentCount);
        // apply writes to disk asynchronously but updates the in-memory map at once, so a re-read
        // in this process sees the new count.
        editor.apply();

        prefs = activity.getSharedPreferences("supreme", Context.MODE_PRIVATE);
        String adKey = "arrays" + contentKey;
        // This class never writes the "arrays" key; with nothing stored it reads 0, so any
        // positive maxCount allows the ad.
        Long adCount = prefs.getLong(adKey, 0);

        // Visits since the threshold, zero-based: the first visit past initialCount gives 0.
        Long visitCount = contentCount - initialCount - 1;

        if (contentCount > initialCount && visitCount % showNumber == 0 && adCount < maxCount) {
            return true;
        }
        return false;
    }

    /**
     * Loads a new ad for the current network and shows it once loading finishes, recording
     * contentKey in adSource for click counting. AdMob goes through showAdAfterLoad, so it counts
     * the show and honours adDelay. Facebook shows straight from onAdLoaded without either, and
     * Unity shows when its placement reports ready. Exceptions during setup are caught, printed
     * and optionally toasted.
     */
    public static void loadAndShowAd(String adId, Activity activity, Long adDelay, String contentKey) {
        prefs = activity.getSharedPreferences("supreme", Context.MODE_PRIVATE);

        try {
            adActivity = activity;
            toastContext = activity;

            adSource = contentKey;
            lastAdSource = contentKey;

            // Raised before the network is checked, so even calls that match no network count
            // toward isAdReady.
            loadCount++;

            if (adNetwork.equals(adMobKey)) {
                adMobInterstitial = new InterstitialAd(activity);
                adMobInterstitial.setAdUnitId(adId);

                adRequest = new AdRequest.Builder().build();

                adMobInterstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // Hands off with the adActivity current when loading ends, which a later
                        // load call may have replaced.
                        if (adMobInterstitial != null) {
                            showAdAfterLoad(adActivity, adDelay, contentKey);
                        }
                    }

                    @Override
                    public void onAdClosed() {}

                    @Override
                    public void onAdFailedToLoad(int code) {
                        String errorMessage = code + errorSuffix;
                        System.out.println(errorMessage);
                        // Toasts appear only when the "stills" preference is true; otherwise
                        // errors go to standard output alone.
                        if (prefs.getBoolean("stills", false)) {
                            Toast.makeText(toastContext, errorMessage, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLeftApplication() {
                        // Counts a click twice per day: once under adSource and once under the key
                        // named by the "crib" preference. Both reads come from prefs, not the
                        // pending editor, so if the two keys coincide the count rises by 1, not 2;
                        // for example, a stored 4 becomes 5.
                        SharedPreferences.Editor editor = prefs.edit();
                        java.sql.Date today = new java.sql.Date(System.currentTimeMillis());
                        String key = "jive" + today.toString().replace(dateSeparator, emptyString) + adSource;
                        Long count = prefs.getLong(key, 0);
                        editor.putLong(key, count + 1);

                        key = "jive" + today.toString().replace(dateSeparator, emptyString) + prefs.getString("crib", emptyString);
                        count = prefs.getLong(key, 0);
                        editor.putLong(key, count + 1);
                        editor.apply();
                        // Re-fetches the same named file, so later reads use the current instance.
                        prefs = adActivity.getSharedPreferences("supreme", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onAdOpened() {}
                });

                adMobInterstitial.loadAd(adRequest);
            } else if (adNetwork.equals(facebookKey)) {
                // The Facebook constructor takes the placement id directly; no request object is
                // built.
                facebookAd = new com.facebook.ads.InterstitialAd(activity, adId);

                facebookAd.setAdListener(new com.facebook.ads.InterstitialAdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        System.out.println(adError.getErrorMessage());
                        if (prefs.getBoolean("stills", false)) {
                            Toast.makeText(toastContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Shows whatever facebookAd holds when loading finishes, which is a newer
                        // ad if loadAndShowAd ran again meanwhile.
                        if (facebookAd != null) {
                            facebookAd.show();
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        SharedPreferences.Editor editor = prefs.edit();
                        java.sql.Date today = new java.sql.Date(System.currentTimeMillis());
                        String key = "jive" + today.toString().replace(dateSeparator, emptyString) + adSource;
                        Long count = prefs.getLong(key, 0);
                        editor.putLong(key, count + 1);

                        key = "jive" + today.toString().replace(dateSeparator, emptyString) + prefs.getString("crib", emptyString);
                        count = prefs.getLong(key, 0);
                        editor.putLong(key, count + 1);
                        editor.apply();
                        prefs = adActivity.getSharedPreferences("supreme", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {}

                    @Override
                    public void onInterstitialDismissed(Ad ad) {}

                    @Override
                    public void onLoggingImpression(Ad ad) {}
                });

                facebookAd.loadAd();
            } else if (adNetwork.equals(unityKey)) {
                // Unity ids come as "game#placement": "abc#123" gives game "abc" and placement
                // "123". By contrast "abc", "a#b#c" or "abc#" (trailing empties are dropped) fail
                // the length check and only toast the "pannalal" text.
                String[] splits = adId.split("#");

                // Cleared first so a malformed id leaves no stale ids for showLoadedAd.
                unityGameId = "";
                unityPlacementId = "";

                if (splits.length == 2) {
                    unityGameId = splits[0];
                    unityPlacementId = splits[1];

                    // When the placement already reports ready, nothing is initialized or shown
                    // here; only the ids change.
                    if (!UnityAds.isReady(unityPlacementId)) {
                        // The "stills" flag is also passed as the SDK's test-mode argument.
                        UnityAds.initialize(adActivity, unityGameId, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String placementId) {
                                // The listener hears about every placement; only the one requested
                                // here is shown.
                                if (placementId.equals(unityPlacementId)) {
                                    UnityAds.show(adActivity, unityPlacementId);
                                }
                            }

                            @Override
                            public void onUnityAdsStart(String placementId) {}

                            @Override
                            public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
                                // A completed or errored Unity ad raises the same two counters as
                                // a click on the other networks; a skipped one raises nothing.
                                if (result == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    java.sql.Date today = new java.sql.Date(System.currentTimeMillis());
                                    String key = "jive" + today.toString().replace(dateSeparator, emptyString) + adSource;
                                    Long count = prefs.getLong(key, 0);
                                    editor.putLong(key, count + 1);

                                    key = "jive" + today.toString().replace(dateSeparator, emptyString) + prefs.getString("crib", emptyString);
                                    count = prefs.getLong(key, 0);
                                    editor.putLong(key, count + 1);
                                    editor.apply();
                                    prefs = adActivity.getSharedPreferences("supreme", Context.MODE_PRIVATE);
                                } else if (result == UnityAds.FinishState.SKIPPED) {}
                                else if (result == UnityAds.FinishState.ERROR) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    java.sql.Date today = new java.sql.Date(System.currentTimeMillis());
                                    String key = "jive" + today.toString().replace(dateSeparator, emptyString) + adSource;
                                    Long count = prefs.getLong(key, 0);
                                    editor.putLong(key, count + 1);

                                    key = "jive" + today.toString().replace(dateSeparator, emptyString) + prefs.getString("crib", emptyString);
                                    count = prefs.getLong(key, 0);
                                    editor.putLong(key, count + 1);
                                    editor.apply();
                                    prefs = adActivity.getSharedPreferences("supreme", Context.MODE_PRIVATE);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
                                System.out.println(message);
                                if (prefs.getBoolean("stills", false)) {
                                    Toast.makeText(toastContext, message, Toast.LENGTH_LONG).show();
                                }
                            }
                        }, prefs.getBoolean("stills", false));
                    }
                } else {
                    if (prefs.getBoolean("stills", false)) {
                        Toast.makeText(toastContext, prefs.getString("pannalal", emptyString), Toast.LENGTH_LONG).show();
                    }
                }
            }
        } catch (Exception ex) {
            // Any exception, such as a null adNetwork before setAdNetwork, ends the call here
            // without rethrowing.
            System.out.println(ex.getMessage());
            if (prefs.getBoolean("stills", false)) {
                Toast.makeText(toastContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Builds and loads an ad into the preloaded fields without showing it; a later isAdReady polls
     * it and showAd displays it. Click counting in the AdMob and Facebook handlers keys on
     * sourceKey through adSourceKey. Unlike loadAndShowAd, a malformed Unity id shows no message,
     * and the "pannalal" toast here is for an unknown network.
     */
    public static void preloadAd(String adId, Activity activity, String sourceKey) {
        prefs = activity.getSharedPreferences("supreme", Context.MODE_PRIVATE);

        try {
            adActivity = activity;
            toastContext = activity;

            adSourceKey = sourceKey;
            lastAdSource = sourceKey;
            loadCount++;

            if (adNetwork.equals(adMobKey)) {
                // Kept apart from adMobInterstitial, so a preload and an immediate load do not
                // overwrite each other.
                preloadedAdMobInterstitial = new InterstitialAd(activity);
                preloadedAdMobInterstitial.setAdUnitId(adId);

                adRequest = new AdRequest.Builder().build();

                preloadedAdMobInterstitial.setAdListener(new AdListener() {
                    // Loading only; showing waits for showAd.
                    @Override
                    public void onAdLoaded() {}

                    @Override
                    public void onAdClosed() {}

                    @Override
                    public void onAdFailedToLoad(int code) {
                        String errMessage = code + errorSuffix;
                        // Logged under tag "billion" with errorSuffix appended.
                        Log.e("billion", errMessage);
                        if (prefs.getBoolean("stills", false)) {
                            Toast.makeText(toastContext, errMessage, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLeftApplication() {
                        SharedPreferences.Editor editor = prefs.edit();
                        java.sql.Date today = new java.sql.Date(System.currentTimeMillis());
                        String key = "jive" + today.toString().replace(dateSeparator, emptyString) + adSourceKey;
                        Long count = prefs.getLong(key, 0);
                        editor.putLong(key, count + 1);

                        key = "jive" + today.toString().replace(dateSeparator, emptyString) + prefs.getString("crib", emptyString);
                        count = prefs.getLong(key, 0);
                        editor.putLong(key, count + 1);
                        editor.apply();
                        prefs = adActivity.getSharedPreferences("supreme", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onAdOpened() {}
                });
                preloadedAdMobInterstitial.loadAd(adRequest);
            } else if (adNetwork.equals(facebookKey)) {
                preloadedFacebookInterstitial = new com.facebook.ads.InterstitialAd(activity, adId);

                preloadedFacebookInterstitial.setAdListener(new com.facebook.ads.InterstitialAdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        String errMessage = adError.getErrorMessage() + errorSuffix;
                        Log.e("billion", errMessage);
                        if (prefs.getBoolean("stills", false)) {
                            // The toast omits errorSuffix, which only the log line carries.
                            Toast.makeText(toastContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {}

                    @Override
                    public void onAdClicked(Ad ad) {
                        SharedPreferences.Editor editor = prefs.edit();
                        java.sql.Date today = new java.sql.Date(System.currentTimeMillis());
                        String key = "jive" + today.toString().replace(dateSeparator, emptyString) + adSourceKey;
                        Long count = prefs.getLong(key, 0);
                        editor.putLong(key, count + 1);

                        key = "jive" + today.toString().replace(dateSeparator, emptyString) + prefs.getString("crib", emptyString);
                        count = prefs.getLong(key, 0);
                        editor.putLong(key, count + 1);
                        editor.apply();
                        prefs = adActivity.getSharedPreferences("supreme", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {}

                    @Override
                    public void onInterstitialDismissed(Ad ad) {}

                    @Override
                    public void onLoggingImpression(Ad ad) {}
                });

                preloadedFacebookInterstitial.loadAd();
            } else if (adNetwork.equals(unityKey)) {
                String[] splits = adId.split("#");

                preloadUnityGameId = "";
                preloadUnityPlacementId = "";
                if (splits.length == 2) {
                    preloadUnityGameId = splits[0];
                    preloadUnityPlacementId = splits[1];

                    // If the placement is not yet ready, this initializes the SDK with a listener
                    // that never shows; readiness is instead polled by isAdReady.
                    if (!UnityAds.isReady(preloadUnityPlacementId)) {
                        UnityAds.initialize(adActivity, preloadUnityGameId, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String placementId) {}

                            @Override
                            public void onUnityAdsStart(String placementId) {}

                            @Override
                            public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
                                // Counting matches loadAndShowAd: completed and errored ads raise
                                // the counters keyed by adSource and by the "crib" value, and
                                // skipped ones raise nothing.
                                if (result == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    java.sql.Date today = new java.sql.Date(System.currentTimeMillis());
                                    String key = "jive" + today.toString().replace(dateSeparator, emptyString) + adSource;
                                    Long count = prefs.getLong(key, 0);
                                    editor.putLong(key, count + 1);

                                    key = "jive" + today.toString().replace(dateSeparator, emptyString) + prefs.getString("crib", emptyString);
                                    count = prefs.getLong(key, 0);
                                    editor.putLong(key, count + 1);
                                    editor.apply();
                                    prefs = adActivity.getSharedPreferences("supreme", Context.MODE_PRIVATE);
                                } else if (result == UnityAds.FinishState.SKIPPED) {}
                                else if (result == UnityAds.FinishState.ERROR) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    java.sql.Date today = new java.sql.Date(System.currentTimeMillis());
                                    String key = "jive" + today.toString().replace(dateSeparator, emptyString) + adSource;
                                    Long count = prefs.getLong(key, 0);
                                    editor.putLong(key, count + 1);

                                    key = "jive" + today.toString().replace(dateSeparator, emptyString) + prefs.getString("crib", emptyString);
                                    count = prefs.getLong(key, 0);
                                    editor.putLong(key, count + 1);
                                    editor.apply();
                                    prefs = adActivity.getSharedPreferences("supreme", Context.MODE_PRIVATE);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
                                System.out.println(message);
                                if (prefs.getBoolean("stills", false)) {
                                    Toast.makeText(toastContext, message, Toast.LENGTH_LONG).show();
                                }
                            }
                        }, prefs.getBoolean("stills", false));
                    }
                }
            } else {
                if (prefs.getBoolean("stills", false)) {
                    // Reads the "pannalal" text through toastContext from the same named file.
                    SharedPreferences internalPrefs = toastContext.getSharedPreferences("supreme", Context.MODE_PRIVATE);
                    Toast.makeText(toastContext, internalPrefs.getString("pannalal", emptyString), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception ex) {
            // Printed, then also logged with errorSuffix, and toasted when "stills" is true.
            System.out.println(ex.getMessage());
            String errorMsg = ex.getMessage() + errorSuffix;
            Log.e("billion", errorMsg);
            if (prefs.getBoolean("stills", false)) {
                Toast.makeText(toastContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Answers whether a preloaded ad can be shown in activity. It gives false when either activity
     * is null, when the loading activity's class name differs from the caller's, or when no load
     * ran yet. Otherwise it asks the current network's SDK: isLoaded for AdMob, isAdLoaded for
     * Facebook, and UnityAds.isReady for the preloaded placement. An unknown network or any
     * exception also gives false.
     */
    public static boolean isAdReady(Activity activity) {
        if (adActivity == null) return false;
        if (activity == null) return false;

        prefs = activity.getSharedPreferences("supreme", Context.MODE_PRIVATE);
        appContext = activity.getApplicationContext();

        // Compares class names, so a different instance of the same activity class still passes.
        if (!adActivity.getLocalClassName().equals(activity.getLocalClassName())) return false;

        boolean result = true;
        try {
            // loadAndShowAd also raises loadCount, but the checks below look only at the preloaded
            // objects.
            if (loadCount == 0) {
                result = false;
            } else if (adNetwork.equals(adMobKey)) {
                if (preloadedAdMobInterstitial == null) {
                    result = false;
                } else {
                    result = preloadedAdMobInterstitial.isLoaded();
                }
            } else if (adNetwork.equals(facebookKey)) {
                if (preloadedFacebookInterstitial == null) {
                    result = false;
                } else {
                    result = preloadedFacebookInterstitial.isAdLoaded();
                }
            } else if (adNetwork.equals(unityKey)) {
                // Side effect: clears the loadAndShowAd Unity ids before checking the preloaded
                // placement.
                unityGameId = "";
                unityPlacementId = "";

                result = UnityAds.isReady(preloadUnityPlacementId);
            } else {
                if (prefs.getBoolean("stills", false)) {
                    Toast.makeText(appContext, prefs.getString("pannalal", emptyString), Toast.LENGTH_LONG).show();
                }
                result = false;
            }
        } catch (Exception ex) {
            String errorMsg = ex.getMessage() + errorSuffix;
            Log.e("billion", errorMsg);
            if (prefs.getBoolean("stills", false)) {
                Toast.makeText(appContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
            result = false;
        }
        return result;
    }

    /**
     * Shows the preloaded ad for contentKey. It stops with the "conftest" toast when the caller's
     * class differs from the activity that preloaded. Otherwise it raises today's show counters
     * whether or not the ad has loaded. A nonzero delay starts diapers for result with the delay
     * as "turf", and the ad shows only when that activity returns RESULT_OK to
     * handleActivityResult; a zero delay shows at once. If nothing was ever loaded, adActivity is
     * null and the resulting exception is logged.
     */
    public static void showAd(Activity activity, long delay, String contentKey) {
        prefs = activity.getSharedPreferences("supreme", Context.MODE_PRIVATE);
        // Selects the preloaded objects in showLoadedAd.
        afterLoad = false;

        try {
            launchActivity = activity;
            appContext = activity.getApplicationContext();

            if (!adActivity.getLocalClassName().equals(launchActivity.getLocalClassName())) {
                if (prefs.getBoolean("stills", false)) {
                    Toast.makeText(appContext, prefs.getString("conftest", emptyString), Toast.LENGTH_LONG).show();
                }
                return;
            }

            AdManager.contentKey = contentKey;

            SharedPreferences.Editor editor = prefs.edit();
            java.sql.Date today = new java.sql.Date(System.currentTimeMillis());
            // Two per-day show counters, per content and per "crib" value; as with clicks, equal
            // keys get only one increment in total.
            String key = "comstock" + today.toString().replace(dateSeparator, emptyString) + contentKey;
            Long count = prefs.getLong(key, 0);
            editor.putLong(key, count + 1);

            key = "comstock" + today.toString().replace(dateSeparator, emptyString) + prefs.getString("crib", emptyString);
            count = prefs.getLong(key, 0);
            editor.putLong(key, count + 1);
            editor.apply();
            prefs = activity.getSharedPreferences("supreme", Context.MODE_PRIVATE);

            // requestCode is what handleActivityResult later checks; a result with any other code
            // shows nothing.
            if (delay != 0) {
                Intent intent = new Intent(appContext, diapers.class);
                intent.putExtra("turf", delay);
                intent.putExtra("nederland", prefs.getString("nederland", emptyString));
                launchActivity.startActivityForResult(intent, requestCode);
            } else {
                showLoadedAd();
            }
        } catch (Exception ex) {
            String errorMsg = ex.getMessage() + errorSuffix;
            Log.e("billion", errorMsg);
            if (prefs.getBoolean("stills", false)) {
                Toast.makeText(appContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Counterpart of showAd for ads just loaded by loadAndShowAd, called from the AdMob onAdLoaded
     * handler. It raises the same show counters. With a nonzero delay it first copies the "noting"
     * value into "bahubali", then launches diapers from adActivity rather than from the passed
     * activity. Exceptions here are toasted only, not logged.
     */
    public static void showAdAfterLoad(Activity activity, long delay, String contentKey) {
        prefs = activity.getSharedPreferences("supreme", Context.MODE_PRIVATE);
        // Selects the loadAndShowAd objects in showLoadedAd.
        afterLoad = true;

        try {
            AdManager.contentKey = contentKey;

            SharedPreferences.Editor editor = prefs.edit();
            java.sql.Date today = new java.sql.Date(System.currentTimeMillis());
            String key = "comstock" + today.toString().replace(dateSeparator, emptyString) + contentKey;
            Long count = prefs.getLong(key, 0);
            editor.putLong(key, count + 1);

            key = "comstock" + today.toString().replace(dateSeparator, emptyString) + prefs.getString("crib", emptyString);
            count = prefs.getLong(key, 0);
            editor.putLong(key, count + 1);
            editor.apply();
            prefs = activity.getSharedPreferences("supreme", Context.MODE_PRIVATE);

            if (delay != 0) {
                prefs.edit().putString("bahubali", prefs.getString("noting", emptyString)).apply();
                Intent intent = new Intent(toastContext, diapers.class);
                intent.putExtra("turf", delay);
                intent.putExtra("nederland", prefs.getString("nederland", emptyString));
                adActivity.startActivityForResult(intent, requestCode);
            } else {
                showLoadedAd();
            }
        } catch (Exception ex) {
            if (prefs.getBoolean("stills", false)) {
                Toast.makeText(toastContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Releases ads for the current network. AdMob references are dropped to null, Facebook ads get
     * destroy() but stay referenced, and Unity needs nothing. With no network set it does nothing,
     * and the activity serves only for toasts.
     */
    public static void destroyAds(Activity activity) {
        try {
            if (adNetwork != null) {
                if (adNetwork.equals(adMobKey)) {
                    if (preloadedAdMobInterstitial != null) {
                        preloadedAdMobInterstitial = null;
                    }
                    if (adMobInterstitial != null) {
                        adMobInterstitial = null;
                    }
                } else if (adNetwork.equals(facebookKey)) {
                    if (preloadedFacebookInterstitial != null) {
                        preloadedFacebookInterstitial.destroy();
                    }
                    if (facebookAd != null) {
                        facebookAd.destroy();
                    }
                } else if (adNetwork.equals(unityKey)) {
                    // Unity ads hold nothing to release
                } else {
                    // Uses whatever prefs instance an earlier method loaded; this method does not
                    // reload it.
                    if (prefs.getBoolean("stills", false)) {
                        Toast.makeText(activity, prefs.getString("pannalal", emptyString), Toast.LENGTH_LONG).show();
                    }
                }
            }
        } catch (Exception ex) {
            Log.e("billion", ex.getMessage());
            if (prefs.getBoolean("stills", false)) {
                Toast.makeText(activity, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Finishes a delayed show: only a result carrying requestCode and RESULT_OK shows the ad; a
     * cancel or any other code shows nothing.
     */
    static void handleActivityResult(int request, int resultCode, Intent data) {
        if (request == requestCode && resultCode == Activity.RESULT_OK) {
            showLoadedAd();
        }
    }

    /**
     * Shows the ad picked by network and afterLoad, after copying the "bhaskar" value into
     * "bahubali". AdMob and Facebook objects are only null-checked, not checked for having loaded,
     * and Unity is asked to show its placement regardless of readiness.
     */
    static void showLoadedAd() {
        try {
            String tag = prefs.getString("bhaskar", emptyString);

            if (adNetwork.equals(adMobKey)) {
                if (afterLoad) {
                    if (adMobInterstitial != null) {
                        prefs.edit().putString("bahubali", tag).apply();
                        adMobInterstitial.show();
                    }
                } else {
                    if (preloadedAdMobInterstitial != null) {
                        prefs.edit().putString("bahubali", tag).apply();
                        preloadedAdMobInterstitial.show();
                    }
                }
            } else if (adNetwork.equals(facebookKey)) {
                if (afterLoad) {
                    if (facebookAd != null) {
                        prefs.edit().putString("bahubali", tag).apply();
                        facebookAd.show();
                    }
                } else {
                    if (preloadedFacebookInterstitial != null) {
                        prefs.edit().putString("bahubali", tag).apply();
                        preloadedFacebookInterstitial.show();
                    }
                }
            } else if (adNetwork.equals(unityKey)) {
                if (afterLoad) {
                    prefs.edit().putString("bahubali", tag).apply();
                    // Shows with adActivity, the activity that requested the load, not the one
                    // that called showAd.
                    UnityAds.show(adActivity, unityPlacementId);
                } else {
                    prefs.edit().putString("bahubali", tag).apply();
                    UnityAds.show(adActivity, preloadUnityPlacementId);
                }
            } else {
                if (prefs.getBoolean("stills", false)) {
                    Toast.makeText(appContext, prefs.getString("pannalal", emptyString), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception ex) {
            Log.e("billion", ex.getMessage());
            if (prefs.getBoolean("stills", false)) {
                Toast.makeText(appContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }
}
