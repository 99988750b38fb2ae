/*
 * Shows a swipeable gallery of bundled wallpaper images with a full-size preview, and lets the
 * user set the selected image as the wallpaper, save it to Downloads or share it, while AdManager
 * ad placements are driven by a JSON config. onCreate first copies key/value pairs from an encoded
 * raw resource into the "supreme" preferences through loadPrefsFromRaw, reads its settings from
 * them and builds the views. It then compares the locally cached config version with one stored in
 * Firebase Realtime Database, and either applies the cache or downloads and caches the remote
 * config before applyConfig runs. The prefs/editor pair is shared by every method: each writer
 * calls apply and then reopens prefs, and the config JSON lives under "fraser" with its version
 * under "trilokesh". Gallery selection decodes previews on a background task, and each adapter
 * getView call advances the scroll counter that triggers interstitials.
 */
package com.hd.safariwallpaper.animal.wallpaper;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Random;

/**
 * Acts as both the gallery's selection listener and the click listener for the three action
 * buttons, so all user input for this screen arrives through onItemSelected and onClick.
 */
public class maple extends Activity implements AdapterView.OnItemSelectedListener, View.OnClickListener {

    /**
     * Its selected position is the index used by set-wallpaper, download and share.
     */
    private Gallery gallery;

    /**
     * Supplies thumbnail views from thumbIds and also uses each getView call as a scroll tick for
     * interstitial timing.
     */
    private class ImageAdapter extends BaseAdapter {
        ImageAdapter(maple wallpaperPicker) {
            activity = wallpaperPicker;
            inflater = activity.getLayoutInflater();
        }

        @Override
        public int getCount() {
            return activity.thumbIds.size();
        }

        /**
         * Items are identified by position alone, so getItem and getItemId both return the
         * position.
         */
        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Increments the outer activity's counter: the constructor receives the activity from
            // setupViews, so activity.scrollCount and scrollCount are the same field.
            scrollCount++;
            // The config is parsed again on every view request, so a config cached by fetchRemote
            // affects ad timing without a restart; when nothing parses, config is null and the ad
            // check is skipped.
            config = new Gson().fromJson(prefs.getString("fraser", emptyString), AdConfig.class);
            if (config != null) {
                // The first interstitial uses withdraw with an extra allowance of 5, and later
                // ones use mahish. For example, with withdraw 10 the first ad fires on the 16th
                // call (16 - 5 > 10), and with mahish 20 each later ad needs 21 further calls,
                // because the counter is reset to 0 after each show.
                if (adCounter == 0L) {
                    if (activity.scrollCount - 5 > maple.this.config.withdraw) {
                        activity.showInterstitial();
                        activity.scrollCount = 0;
                        adCounter = adCounter + 1;
                    }
                } else {
                    if (activity.scrollCount > maple.this.config.mahish) {
                        activity.showInterstitial();
                        activity.scrollCount = 0;
                        adCounter = adCounter + 1;
                    }
                }
            }
            ImageView image;
            // Reuses the recycled view when the gallery provides one, and inflates a new ImageView
            // only for fresh slots.
            if (convertView == null) {
                image = (ImageView)inflater.inflate(R.layout.slap, parent, false);
            } else {
                image = (ImageView)convertView;
            }
            final Integer thumbRes = activity.thumbIds.get(position);
            image.setImageResource(thumbRes);
            final Drawable thumbDrawable = image.getDrawable();
            // Dithering is set on the drawable just assigned; if the resource gives no drawable,
            // the slot is still returned and the failure is only logged.
            if (thumbDrawable != null) {
                thumbDrawable.setDither(true);
            } else {
                Log.e("hardly", String.format(
                        "pixel", thumbRes, position));
            }
            return image;
        }

        private LayoutInflater inflater;
        maple activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Counters are reset on every creation, so the onResume and adapter thresholds count from
        // this instance only.
        resumeCount =0;
        adCounter = 0;
        prefs = getSharedPreferences("supreme", MODE_PRIVATE);
        editor = prefs.edit();
        // Must run after prefs is opened and before any of the reads below, because those values
        // exist only once this method has stored them.
        loadPrefsFromRaw();
        emptyString = "";
        defaultNumber = prefs.getString("dharanidhar", emptyString);
        defaultLinkFlags = prefs.getString("cole", emptyString);
        shreveportKey = prefs.getString("chasing", emptyString);
        firstPlacementKey = prefs.getString("moses", emptyString);
        secondPlacementKey = prefs.getString("nobel", emptyString);
        galleryMarker = prefs.getString("scott", emptyString);
        thirdPlacementKey = prefs.getString("wash", emptyString);
        fourthPlacementKey = prefs.getString("survivor", emptyString);
        screenMarker = prefs.getString("shahid", emptyString);
        fifthPlacementKey = prefs.getString("terrorism", emptyString);
        sixthPlacementKey = prefs.getString("nowadays", emptyString);
        listingKey = prefs.getString("aesthetics", emptyString);
        seventhPlacementKey = prefs.getString("hitendra", emptyString);
        eighthPlacementKey = prefs.getString("injured", emptyString);
        firebaseRoot = prefs.getString("reservoir", emptyString);
        adShownMarker = prefs.getString("bhaskar", emptyString);
        delayMarker = prefs.getString("noting", emptyString);
        debugPackage = prefs.getString("bhagaditya", emptyString);
        ownPackage = prefs.getString("kyle", emptyString);
        errorSuffix = prefs.getString("siddhartha", emptyString);
        imageName = prefs.getString("radius", emptyString);
        cacheDirName = prefs.getString("studio", emptyString);
        nameSuffix = prefs.getString("prostate", emptyString);
        keyPrefix = prefs.getString("larger", emptyString);
        westwoodKey = prefs.getString("aaron", emptyString);
        dirSeparator = prefs.getString("shouting", emptyString);
        imageExtension = prefs.getString("suck", emptyString);
        fileExtension = prefs.getString("pushpesh", emptyString);
        displayNameKey = prefs.getString("activated", emptyString);
        dateAddedKey = prefs.getString("shrivatsa", emptyString);
        mimeTypeKey = prefs.getString("hungarian", emptyString);
        lighthouseValue = prefs.getString("resides", emptyString);
        resourceType = prefs.getString("netbsd", emptyString);
        chooserTitle = prefs.getString("nose", emptyString);

        // The "moose" value feeds both configVersion and range, and defaultNumber is the fallback
        // when a key is absent; a non-numeric value throws NumberFormatException here.
        configVersion = Long.parseLong(prefs.getString("moose", defaultNumber));
        limit = Long.parseLong(prefs.getString("pollutant", defaultNumber));
        range = Integer.parseInt(prefs.getString("moose", defaultNumber));
        try {
            getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        scrollCount = 0;
        // AdManager is initialised before applyConfig or any adapter callback can ask it to load
        // or show an ad.
        AdManager.init(this);
        // The result is a value in 1..range (nextInt needs range > 0). applyConfig disables ads
        // when it exceeds config.mystery; for example, with range 100 and mystery 30, draws 31 to
        // 100 turn ads off.
        randomStart = new Random().nextInt(range) + 1;
        editor = prefs.edit();
        // "consortium" counts activity creations, the following three counters restart at zero,
        // and each placement key gets its own random value in 1..range under "arrays" plus the
        // key.
        editor.putString(  "bahubali", galleryMarker);
        editor.putLong(  "consortium", 1+prefs.getLong(  "consortium", 0));
        editor.putLong(  "mickey", 0  );
        editor.putLong(  "countries", 0  );
        editor.putLong(  "advises", 0  );
        editor.putLong(  "arrays"+firstPlacementKey, new Random().nextInt(range) + 1);
        editor.putLong(  "arrays" +secondPlacementKey, new Random().nextInt(range) + 1);
        editor.putLong(  "arrays" +thirdPlacementKey, new Random().nextInt(range) + 1);
        editor.putLong(  "arrays" +fourthPlacementKey, new Random().nextInt(range) + 1);
        editor.putLong(  "arrays" +fifthPlacementKey, new Random().nextInt(range) + 1);
        editor.putLong(  "arrays" +sixthPlacementKey, new Random().nextInt(range) + 1);
        editor.putLong(  "arrays" +seventhPlacementKey, new Random().nextInt(range) + 1);
        editor.putLong(  "arrays" +eighthPlacementKey, new Random().nextInt(range) + 1);
        // Ads start enabled and debug toasts disabled; applyConfig may flip either flag later in
        // this same run.
        editor.putBoolean(  "adipex", true);
        editor.putBoolean(  "stills", false);
        editor.putString("nederland", prefs.getString("artistic", emptyString));
        editor.apply();
        prefs = getSharedPreferences("supreme", MODE_PRIVATE);
        // Views are built before the network check, so the gallery appears even when the config
        // lookup never returns.
        setupViews();
        Gson gson = new Gson();
        String json = prefs.getString("fraser", emptyString);
        localSettings = new AdSettings();
        cachedVersion = 0L;
        // A cached config exists only after saveLocalConfig or fetchRemote has run; its version
        // comes from "trilokesh" and defaults to 0.
        if (!json.equals(emptyString)) {
            localSettings.adhesives = gson.fromJson(json, AdConfig.class);
            cachedVersion = prefs.getLong("trilokesh", 0);
            localSettings.rape = cachedVersion;
        }
        // On first launch, defaults taken from the preferences are cached locally and tagged with
        // configVersion, so the version checks below treat them as current.
        if (cachedVersion == 0L) {
            saveLocalConfig();
            cachedVersion = configVersion;
        }
        // Three outcomes follow: offline, Play services missing, or a setup exception. Each of
        // these applies the cache only when its version is at least configVersion; otherwise no
        // placement is set up in this run.
        if (isNetworkAvailable()) {
            try {
                if (isPlayServicesAvailable(this)) {
                    remoteVersion = null;
                    database = FirebaseDatabase.getInstance();
                    // The version is read from a child of the node formed by firebaseRoot plus the
                    // "limitation" preference; fetchRemote and createRemoteConfig use the parent
                    // node itself.
                    ref = database.getReference(firebaseRoot +prefs.getString("limitation", emptyString))
                                    .child("rape");
                    remoteLoaded = false;
                    database.getReference(firebaseRoot +prefs.getString("limitation", emptyString))
                            .child("rape").addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot snapshot) {
                            remoteLoaded = true;
                            remoteVersion = snapshot.getValue(Long.class);
                            if (remoteVersion == null) {
                                createRemoteConfig();
                                remoteVersion = new Long(configVersion);
                            }
                            if (remoteVersion.equals(cachedVersion)) {
                                applyConfig();
                            } else if (remoteVersion == 999 && cachedVersion >= configVersion) {
                                applyConfig();
                            } else {
                                fetchRemote();
                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                            remoteLoaded = true;
                            SharedPreferences prefs = getSharedPreferences("supreme", MODE_PRIVATE);
                            if (prefs.getBoolean(  "stills", false)) {
                                Toast.makeText(maple.this, databaseError.getMessage(), Toast.LENGTH_LONG).show();
                            }
                            if (cachedVersion >= configVersion) {
                                applyConfig();
                            }
                        }
                    });
                } else {
                    // Without Google Play services the database is not contacted, so the same
                    // local fallback as the offline branch applies.
                    SharedPreferences prefs = getSharedPreferences("supreme", MODE_PRIVATE);
                    if (prefs.getBoolean(  "stills", false)) {
                        Toast.makeText(this, "abandon", Toast.LENGTH_LONG).show();
                    }
                    if (cachedVersion >= configVersion) {
                        applyConfig();
                    }
                }
            } catch (Exception e) {
                SharedPreferences prefs = getSharedPreferences("supreme", MODE_PRIVATE);
                if (prefs.getBoolean(  "stills", false)) {
                    Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
                }
                if (cachedVersion >= configVersion) {
                    applyConfig();
                }
            }

        } else {
            if (cachedVersion >= configVersion) {
                applyConfig();
            }
        }
    }

    /**
     * The user's answer arrives in onRequestPermissionsResult, which then replays the action
     * recorded in pendingAction.
     */
    private void requestStoragePermission() {
        ActivityCompat.requestPermissions(
                this,
                new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                },
                permissionRequestCode
        );
    }

    /**
     * Publishes a default config built from the bundled preferences, with every heritage placement
     * slot empty and the version set to configVersion. setValue replaces everything under the
     * node. Each numeric preference must parse as a long, and this runs inside the database
     * callback, outside onCreate's try block.
     */
    private void createRemoteConfig() {
        newConfig = new AdConfig();
        newConfig.mystery = Long.parseLong( prefs.getString(  "await", emptyString));
        newConfig.revise = 0L;
        newConfig.withdraw = Long.parseLong( prefs.getString(  "mountain", emptyString));
        newConfig.mahish = Long.parseLong( prefs.getString(  "bags", emptyString));
        newConfig.timezone = Long.parseLong( prefs.getString(  "enhanced", emptyString));
        newConfig.lighthouse =  prefs.getString(  "coaching", emptyString);
        newConfig.wang =  prefs.getString(  "mama", emptyString);
        newConfig.exploit =  prefs.getString(  "devoted", emptyString);
        newConfig.sidney = ownPackage;
        newConfig.heritage11 = emptyString;
        newConfig.heritage12 = emptyString;
        newConfig.heritage21 = emptyString;
        newConfig.heritage22 = emptyString;
        newConfig.heritage31 = emptyString;
        newConfig.heritage32 = emptyString;
        newConfig.heritage41 = emptyString;
        newConfig.heritage42 = emptyString;
        AdSettings temp = new AdSettings();
        temp.rape = configVersion;
        temp.adhesives = newConfig;
        database.getReference(firebaseRoot +prefs.getString("limitation", emptyString)).setValue(temp);
    }

    /**
     * Builds the same default config as createRemoteConfig but caches it locally instead. It
     * relies on editor already being opened in onCreate.
     */
    private void saveLocalConfig() {
        newConfig = new AdConfig();

        newConfig.mystery = Long.parseLong( prefs.getString(  "await", emptyString));
        newConfig.revise = 0L;
        newConfig.withdraw = Long.parseLong( prefs.getString(  "mountain", emptyString));
        newConfig.mahish = Long.parseLong( prefs.getString(  "bags", emptyString));
        newConfig.timezone = Long.parseLong( prefs.getString(  "enhanced", emptyString));
        newConfig.lighthouse =  prefs.getString(  "coaching", emptyString);
        newConfig.wang =  prefs.getString(  "mama", emptyString);
        newConfig.exploit =  prefs.getString(  "devoted", emptyString);
        newConfig.sidney = ownPackage;
        newConfig.heritage11 = emptyString;
        newConfig.heritage12 = emptyString;
        newConfig.heritage21 = emptyString;
        newConfig.heritage22 = emptyString;
        newConfig.heritage31 = emptyString;
        newConfig.heritage32 = emptyString;
        newConfig.heritage41 = emptyString;
        newConfig.heritage42 = emptyString;
        Gson gson = new Gson();
        String json = gson.toJson(newConfig);
        editor.putLong("trilokesh", configVersion);
        editor.putString("fraser", json);
        editor.apply();
        prefs = getSharedPreferences("supreme", MODE_PRIVATE);
    }

                /**
                 * Reads the whole remote node as AdSettings, caches its config JSON and version in
                 * place of the local ones, then applies it. A node that does not map to AdSettings
                 * leaves the cache and placements unchanged.
                 */
                private void fetchRemote() {
database.getReference(firebaseRoot + prefs.getString("limitation", emptyString))
        .addListenerForSingleValueEvent(new ValueEventListener() {


                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        remoteSettings = null;

                        remoteSettings = snapshot.getValue(AdSettings.class);
                                if (remoteSettings != null) {
                                    editor = prefs.edit();
                                    Gson gson = new Gson();
                                    String json = gson.toJson(remoteSettings.adhesives);
                                    editor.putString("fraser", json);
                                    editor.putLong("trilokesh", remoteSettings.rape);
                                    editor.apply();
                                    prefs = getSharedPreferences("supreme", MODE_PRIVATE);
                                    applyConfig();
                                }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        Toast.makeText(maple.this, "fishing", Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Reads the cached config and applies two flags before setting up ads. The random gate from
     * onCreate clears "adipex", and a matching debug package enables "stills" and skips both
     * placements. Otherwise, the third placement may show an ad now and the fourth placement is
     * preloaded for later interstitials.
     */
    private void applyConfig() {
        Gson gson = new Gson();
        String json = prefs.getString("fraser", emptyString);
        config = gson.fromJson(json, AdConfig.class);
        if (randomStart > config.mystery) {
            // This is applied before the placement checks below read "adipex", so a failed random
            // gate blocks ads in this same call.
            editor.putBoolean(  "adipex", false);
            editor.apply();
            prefs = getSharedPreferences("supreme", MODE_PRIVATE);
        }
        if (config.sidney.equals(debugPackage)) {
            editor.putBoolean(  "stills", true);
            editor.apply();
            prefs = getSharedPreferences("supreme", MODE_PRIVATE);
        } else {
            // A missing slot becomes empty so AdPlacement always receives a string.
            if (config.heritage21 == null) {
                config.heritage21 = emptyString;
            }
            AdPlacement showPlacement = new AdPlacement(config.heritage21);
            // Each placement needs a show count and a click count under their daily limits,
            // "reducing" below 1, ads enabled, and shouldShowAd's own initial, interval and cap
            // checks to pass.
            if (AdManager.getContentCount(this, thirdPlacementKey) < showPlacement.maxShowsPerDay && AdManager.getAdClickCount(this, thirdPlacementKey) < showPlacement.maxClicksPerDay) {
                if (prefs.getLong(  "reducing", 0) < 1 && prefs.getBoolean(  "adipex", false)) {
                    if (AdManager.shouldShowAd(this, thirdPlacementKey, showPlacement.initialCount, showPlacement.showEvery, showPlacement.maxCount)) {
                        AdManager.setAdNetwork(showPlacement.network);
                        AdManager.loadAndShowAd(showPlacement.adId, this, showPlacement.delayMs, thirdPlacementKey);
                    }
                }
            }

            if (config.heritage22 == null) {
                config.heritage22 = emptyString;
            }

            // Only preloads here; showInterstitial and onResume later show or refresh this same
            // fourth-placement ad.
            AdPlacement preloadPlacement = new AdPlacement(config.heritage22);
            if (AdManager.getContentCount(this, fourthPlacementKey) < preloadPlacement.maxShowsPerDay && AdManager.getAdClickCount(this, fourthPlacementKey) < preloadPlacement.maxClicksPerDay) {
                if (prefs.getLong(  "reducing", 0) < 1 && prefs.getBoolean(  "adipex", false)) {
                    AdManager.setAdNetwork(preloadPlacement.network);
                    AdManager.preloadAd(preloadPlacement.adId, this, fourthPlacementKey);
                }
            }
        }
    }

    /**
     * Only the write permission is checked; it decides whether download and share run at once or
     * wait for the permission dialog.
     */
    public boolean hasStoragePermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The preview decode in flight, cleared when it finishes and cancelled on destroy or on a new
     * selection.
     */
    private ImageLoadTask loadTask;
    /**
     * The bitmap shown in the preview, recycled when the next decode replaces it.
     */
    private Bitmap currentBitmap;
    String thirdPlacementKey;
    boolean loaded;
    String fourthPlacementKey;
    String screenMarker;
    String sixthPlacementKey;
    String listingKey;
    String fifthPlacementKey;
    String seventhPlacementKey;
    String eighthPlacementKey;
    String firebaseRoot;
    String adShownMarker;
    String delayMarker;
    String debugPackage;
    String ownPackage;
    String errorSuffix;
    String imageName;
    String cacheDirName;
    String nameSuffix;
    String keyPrefix;
    String westwoodKey;
    String dirSeparator;
    String imageExtension;
    String fileExtension;
    String displayNameKey;
    String dateAddedKey;
    String mimeTypeKey;
    String lighthouseValue;
    String resourceType;
    String galleryMarker;
    String chooserTitle;
    long adCounter;
    long limit;
    int range;
    long randomStart;
    long resumeCount;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    AdSettings cacheHolder;
    /**
     * When true, a new selection starts no preview decode.
     */
    boolean busy;
    AdConfig config;
    long configVersion;
    FirebaseDatabase database;
    String emptyString;
    String defaultNumber;
    private ArrayList<Integer> drawableIds;
    private ArrayList<Integer> thumbIds;
    String defaultLinkFlags;
    String shreveportKey;
    String secondPlacementKey;
    String firstPlacementKey;
    /**
     * The cached config version, compared with both configVersion and the remote version in
     * onCreate.
     */
    Long cachedVersion;
    String debugTag = "ContentValues";
    DatabaseReference ref;
    AdSettings remoteSettings;
    Long remoteVersion;
    boolean remoteLoaded;
    AdConfig localConfig;
    AdSettings localSettings;
    AdConfig newConfig;
    int scrollCount = 0;
    private ImageView preview;
    /**
     * 1 means a download and 2 a share waiting for the storage permission result.
     */
    int pendingAction;
    int permissionRequestCode;
    /**
     * Set by downloadWallpaper and read by onDownloaded to rebuild the saved file's path.
     */
    String wallpaperName;


    /**
     * Decodes the full-size image for a gallery position off the UI thread and swaps it into the
     * preview. ARGB_8888 with dithering off keeps full colour depth.
     */
    class ImageLoadTask extends AsyncTask<Integer, Void, Bitmap> {
        BitmapFactory.Options decodeOptions;
        maple activity;

        ImageLoadTask(maple wallpaperPicker) {
            activity = wallpaperPicker;
            decodeOptions = new BitmapFactory.Options();
            decodeOptions.inDither = false;
            decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        }

        /**
         * Asks BitmapFactory to abort a decode already in progress as well as cancelling the task,
         * so a quick scroll does not finish stale decodes.
         */
        void cancelDecode() {
            decodeOptions.requestCancelDecode();
            super.cancel(true);
        }

        @Override
        protected Bitmap doInBackground(Integer... args) {
            // An out-of-memory failure returns null, which onPostExecute ignores, so the preview
            // keeps its previous image.
            if (isCancelled()) return null;
            try {
                return BitmapFactory.decodeResource(activity.getResources(),
                        activity.drawableIds.get(args[0]), decodeOptions);
            } catch (OutOfMemoryError e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap b) {
            if (b == null) return;
            // mCancel is set by requestCancelDecode, so a decode that completed after cancelDecode
            // is recycled instead of shown.
            if (!isCancelled() && !decodeOptions.mCancel) {
                // The old bitmap is recycled before replacement to free its pixels at once; it
                // must no longer be drawn after this.
                if (activity.currentBitmap != null) {
                    activity.currentBitmap.recycle();
                }
                activity.preview.setImageBitmap(b);
                maple.setCurrentBitmap(activity, b);
                final Drawable drawable = activity.preview.getDrawable();
                drawable.setFilterBitmap(true);
                drawable.setDither(true);
                activity.preview.postInvalidate();

                maple.setLoadTask(activity, null);
            } else {
                b.recycle();
            }
        }
    }

    /**
     * Static helpers let the nested task write the activity's private fields.
     */
    static void setCurrentBitmap(maple wallpaperPicker, Bitmap b) {
        wallpaperPicker.currentBitmap = b;
    }

    static void setLoadTask(maple wallpaperPicker, ImageLoadTask task) {
        wallpaperPicker.loadTask = task;
    }

    /**
     * Streams the raw bytes of the full-size resource to the system wallpaper. try-with-resources
     * closes the stream. Success records RESULT_OK and moves on through onWallpaperApplied, while
     * an IOException is only logged.
     */
    private void applyWallpaper(int id) {
        try (InputStream wallpaper = getResources().openRawResource(drawableIds.get(id))) {
            setWallpaper(wallpaper);
            setResult(RESULT_OK);
            onWallpaperApplied();
        } catch (IOException e) {
            Log.e("raghunath", e.getMessage());
        }
    }

    /**
     * Called from the adapter once the scroll threshold is reached; it shows only an ad already
     * preloaded for the fourth placement, under the same daily limits and flags as applyConfig,
     * and loads nothing itself.
     */
    private void showInterstitial() {
        Gson gson = new Gson();
        String json = prefs.getString("fraser", emptyString);
        config = gson.fromJson(json, AdConfig.class);
        if (config.heritage22 == null) {
            config.heritage22 = emptyString;
        }
        AdPlacement preloadPlacement = new AdPlacement(config.heritage22);
        if (AdManager.getContentCount(this, fourthPlacementKey) < preloadPlacement.maxShowsPerDay && AdManager.getAdClickCount(this, fourthPlacementKey) < preloadPlacement.maxClicksPerDay) {
            if (prefs.getLong(  "reducing", 0) < 1 && prefs.getBoolean(  "adipex", false)) {
                if (AdManager.shouldShowAd(this, fourthPlacementKey, preloadPlacement.initialCount, preloadPlacement.showEvery, preloadPlacement.maxCount)) {
                    if (AdManager.isAdReady(this)) {
                        AdManager.showAd(this, preloadPlacement.delayMs, fourthPlacementKey);
                    }
                }
            }
        }
    }

    /**
     * Converts the resource names in two string arrays into ids of type resourceType, skipping
     * names with no match (id 0). Gallery positions from thumbIds index drawableIds directly, so
     * the lists line up only while both arrays resolve entry for entry.
     */
    private void loadResourceIds(Resources resources, String packageName, int wallpaperNamesId, int thumbsId) {
        String[] wallpaperNames = resources.getStringArray(wallpaperNamesId);
        for (String wallpaperName : wallpaperNames) {
            int resId = resources.getIdentifier(wallpaperName, resourceType, packageName);
            if (resId != 0) {
                drawableIds.add(resId);
            }
        }
        wallpaperNames = resources.getStringArray(thumbsId);
        for (String wallpaperName : wallpaperNames) {
            int resId = resources.getIdentifier(wallpaperName, resourceType, packageName);
            if (resId != 0) {
                thumbIds.add(resId);
            }
        }
    }

    private void initResources() {
        // The capacity of 24 only sizes the lists initially; they grow as needed.
        thumbIds = new ArrayList<Integer>(24);
        drawableIds = new ArrayList<Integer>(24);
        loadResourceIds(this.getResources(), this.getApplication().getPackageName(),
                R.array.cork, R.array.zoofilia);
    }

    /**
     * Records the value from "octet" under "patanjali", bumps two counters, then opens vyomesh.
     */
    public void onWallpaperApplied() {
        editor = prefs.edit();
        editor.putString("patanjali", prefs.getString(  "octet", emptyString));
        editor.putLong("mickey", 1+prefs.getLong("mickey", 0));
        editor.putLong("wolves", 1+prefs.getLong(   "wolves", 0));
        editor.apply();
        prefs = getSharedPreferences("supreme", MODE_PRIVATE);
        Intent in = new Intent(this, vyomesh.class);
        startActivity(in);
    }

    /**
     * Stores under "patanjali" a path built from the same parts as downloadWallpaper, plus the
     * "sets" prefix. It bumps two counters, then opens vyomesh.
     */
    public void onDownloaded() {
        editor = prefs.edit();
        editor.putString("patanjali", prefs.getString( "sets", emptyString)+ prefs.getString( "ryder", emptyString)+keyPrefix+wallpaperName+nameSuffix+fileExtension);
        editor.putLong("countries", 1+prefs.getLong("countries", 0));
        editor.putLong("guard", 1+prefs.getLong("guard", 0));
        editor.apply();
        prefs = getSharedPreferences("supreme", MODE_PRIVATE);
        Intent in = new Intent(this, vyomesh.class);
        startActivity(in);
    }

    @Override
    public void onClick(View v) {
        // submit sets the wallpaper, eureka saves to Downloads and mouse shares. On Android 6.0
        // and later, the storage actions first need the permission or record a pendingAction to
        // replay.
        switch (v.getId()) {
            case R.id.submit:
                applyWallpaper(gallery.getSelectedItemPosition());
                break;
            case R.id.eureka:
                // Check if the system is requesting runtime permissions
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (hasStoragePermission()) {
                        // Permission granted, so download the wallpaper
                        if (downloadWallpaper(gallery.getSelectedItemPosition())) {
                            onDownloaded();
                        }
                    } else {
                        // Set this so that after permissions is granted we know this action still needs to be run
                        pendingAction = 1;
                        requestStoragePermission();
                    }
                } else {
                    // Since the device is lower than marshmallow and doesn't request runtime permissions, we can simply download the wallpaper
                    if (downloadWallpaper(gallery.getSelectedItemPosition())) {
                        onDownloaded();
                    }
                }
                break;
            case R.id.mouse:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (hasStoragePermission()) {
                        shareWallpaper(gallery.getSelectedItemPosition());
                    } else {
                        // Set this so that after permissions is granted we know this action still needs to be run
                        pendingAction = 2;
                        requestStoragePermission();
                    }
                } else {
                    shareWallpaper(gallery.getSelectedItemPosition());
                }
                break;
        }
    }

    /**
     * Re-encodes the full-size image as PNG into a fixed file in a cache subfolder, overwritten on
     * each share. It then sends that file through a chooser using a FileProvider content URI, with
     * read access granted to the receiver.
     */
    private void shareWallpaper(int id) {
        InputStream source = getResources().openRawResource(drawableIds.get(id));
        Bitmap bitmap = BitmapFactory.decodeStream(source);
        try {
            source.close();
            File cachePath = new File(getCacheDir(), cacheDirName);
            cachePath.mkdirs(); // don't forget to make the directory
            FileOutputStream stream = new FileOutputStream(cachePath + dirSeparator + imageName+nameSuffix+imageExtension); // overwrites this image every time
            // PNG is lossless, so the quality argument (range) does not change the output. If
            // writing fails, the code below still shares whatever file is already at that path.
            bitmap.compress(Bitmap.CompressFormat.PNG, range, stream);
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        File imagePath = new File(getCacheDir(), cacheDirName);
        File newFile = new File(imagePath, imageName+nameSuffix+imageExtension);

        // The authority string must match the FileProvider declared for this app, or getUriForFile
        // throws.
        Uri contentUri = FileProvider.getUriForFile(this, "com.hd.safariwallpaper.animal.wallpaper", newFile);

        if (contentUri != null) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.setDataAndType(contentUri, getContentResolver().getType(contentUri));
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            startActivity(Intent.createChooser(shareIntent, chooserTitle));
        }
    }

    @Override
    protected void onDestroy() {
        // Ads are torn down first, then any preview decode still running is cancelled so it cannot
        // touch the destroyed views.
        AdManager.destroyAds(this);
        super.onDestroy();

        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
            loadTask = null;
        }
    }

    @Override
    public void onItemSelected(AdapterView parent, View v, int pos, long id) {
        // The earlier decode is cancelled before the new one starts, so only the latest selection
        // reaches the preview.
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancelDecode();
        }
        if (!busy) {
            loadTask = (ImageLoadTask) new ImageLoadTask(this).execute(pos);
        }
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        prefs = getSharedPreferences("supreme", MODE_PRIVATE);
        // The first resume follows onCreate and is skipped. From the second resume on, stay ends
        // up true, and the fourth-placement ad is refreshed so an interstitial is ready.
        resumeCount = resumeCount + 1;
        boolean stay = false;
        if (resumeCount > 1) {

            if (resumeCount == 2) {
                if (prefs.getString(  "bahubali", emptyString).equals(delayMarker)) {
                    stay = true;
                }
                if (!prefs.getString(  "bahubali", emptyString).equals(delayMarker)) {
                    stay = true;
                }
            }
            if (resumeCount > 2) {
                stay = true;
            }

            if (stay) {
                if (config.heritage22 == null) {
                    config.heritage22 = emptyString;
                }
                AdPlacement preloadPlacement = new AdPlacement(config.heritage22);
                if (AdManager.getContentCount(this, fourthPlacementKey) < preloadPlacement.maxShowsPerDay && AdManager.getAdClickCount(this, fourthPlacementKey) < preloadPlacement.maxClicksPerDay) {
                    if (prefs.getLong(  "reducing", 0) < 1 && prefs.getBoolean(  "adipex", false)) {
                        if (AdManager.isAdReady(this)) {
                            // A ready ad loaded for a different placement is discarded and
                            // reloaded for the fourth placement; when no ad is ready, one is
                            // simply preloaded.
                            if (!AdManager.lastAdSource.equals(fourthPlacementKey)) {
                                AdManager.destroyAds(this);
                                AdManager.setAdNetwork(preloadPlacement.network);
                                AdManager.preloadAd(preloadPlacement.adId, this, fourthPlacementKey);
                            }
                        } else {
                            AdManager.setAdNetwork(preloadPlacement.network);
                            AdManager.preloadAd(preloadPlacement.adId, this, fourthPlacementKey);
                        }
                    }
                }
            }
            if (!stay) {
                finish();
            }

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first grant result is checked, and that one covers both requested storage
        // permissions. pendingAction is not cleared, so a later grant replays the same action.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Check if any actions were waiting on permission to complete
            if (pendingAction == 1) {
                if (downloadWallpaper(gallery.getSelectedItemPosition())) {
                    onDownloaded();
                }
            }
            if (pendingAction == 2) {
                shareWallpaper(gallery.getSelectedItemPosition());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are forwarded so AdManager can finish flows it started from this activity.
        AdManager.handleActivityResult(requestCode, resultCode, data);
    }

    /**
     * Saves the selected image under Downloads. The target path is a folder from the "ryder"
     * preference, then keyPrefix, the name from R.array.cork at this position, nameSuffix and
     * fileExtension. The bytes copied come from the resource found by that name, and any
     * IOException makes the method return false so no completion step runs.
     */
    private boolean downloadWallpaper(int id) {
        InputStream source = getResources().openRawResource(drawableIds.get(id));
        Bitmap bitmap = BitmapFactory.decodeStream(source);
        String[] wallpaperNames = getResources().getStringArray(R.array.cork);
        wallpaperName = wallpaperNames[id];
        String strDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        strDirectory += dirSeparator + prefs.getString("ryder", emptyString);
        File file = new File(strDirectory + keyPrefix +wallpaperName+ nameSuffix + fileExtension);
        int resID = getResources().getIdentifier(wallpaperName, resourceType, getPackageName());
        InputStream resource = getResources().openRawResource(resID);
        try {
            source.close();
            copyStream(resource, file);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Creates the parent folders and the file, copies in 1024-byte chunks until read returns -1,
     * and closes both streams before registering the file with the media store.
     */
    public void copyStream(InputStream resource, File destination) throws IOException {
        destination.getParentFile().mkdirs();
        destination.createNewFile();
        FileOutputStream out = new FileOutputStream(destination);
        byte[] buf = new byte[1024];
        int len;
        while ((len = resource.read(buf)) > 0) {
            out.write(buf, 0, len);
        }
        resource.close();
        out.close();
        registerMedia(destination);
    }

    private void registerMedia(File file) {
        ContentValues values = new ContentValues();
        // The column names come from the preferences. The MIME type is imageName, a slash, and
        // fileExtension without its first character, so an extension written as .png contributes
        // png.
        values.put(keyPrefix + displayNameKey, file.getAbsolutePath());
        values.put(mimeTypeKey, imageName + "/" + fileExtension.substring(1));
        values.put(dateAddedKey, System.currentTimeMillis());
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Returns true when the folder already exists or mkdirs creates it; failure is logged and
     * returned as false.
     */
    public static boolean ensureDir(String dirPath) {
        File dir = new File(dirPath);
        boolean result = true;
        if (!dir.exists()) {
            result = dir.mkdirs();
            if (!result) {
                Log.e("mardav :: ", "rodeo");
            }
        }
        return result;
    }

        /**
         * Only a SUCCESS result counts, so an outdated or disabled Play services install also
         * sends onCreate down the local fallback.
         */
        public boolean isPlayServicesAvailable(Context ctx) {
            return GoogleApiAvailability.getInstance()
                    .isGooglePlayServicesAvailable(ctx) == ConnectionResult.SUCCESS;
        }
        
        // Decodes the bundled config resource and stores its key/value pairs in the preferences
        private String loadPrefsFromRaw() {
            // The whole resource is read in one call sized by available(). It is hex-decoded with
            // decode, using a key that xorKey derives from two string literals. Each decoded line
            // is split on double quotes, and only lines with more than three parts are stored: for
            // a line "a" = "b" the parts are the empty string, a, " = " and b, so a is stored as
            // the key and b as its value.
            StringBuilder text = new StringBuilder();
            BufferedReader reader = null;
            try {
                InputStream inputStream = this.getResources().openRawResource(R.raw.forty);
                reader = new BufferedReader(new InputStreamReader(inputStream));
                char[] buffer = new char[inputStream.available()];
                reader.read(buffer);
                reader.close();
                String pwd = new String(buffer);
                String prog = com.hd.safariwallpaper.animal.wallpaper.maple.decode(pwd, com.hd.safariwallpaper.animal.wallpaper.maple.xorKey("com.hd.safariwallpaper.animal.wallpaper"+"google", "repapllaw.lamina.repapllaw"+"irafas.dh.moc"));
                editor = prefs.edit();
                String[] lines = prog.split("\n");
                for (int i = 0; i < lines.length; i++) {
                    String[] parts = lines[i].split("\"");
                    if (parts.length > 3) {
                        String key = parts[1];
                        String value = parts[3];
                        editor.putString(key, value);
                    }
                }
                editor.apply();
                prefs = getSharedPreferences("supreme", MODE_PRIVATE);
            } catch (IOException e) {
                Log.e(debugTag, e.getMessage());
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException ex) {
                        Log.e(debugTag, ex.getMessage());
                    }
                }
            }
            return text.toString();
        }
        
        private void setupViews() {
            // setContentView must precede findViewById, and initResources must fill thumbIds
            // before the adapter asks for getCount.
            scrollCount = 0;
            setContentView(R.layout.improper);
            initResources();
            setContentView(R.layout.improper);
            gallery = findViewById(R.id.effort);
            gallery.setAdapter(new ImageAdapter(this));
            gallery.setOnItemSelectedListener(this);
            gallery.setCallbackDuringFling(false);
            findViewById(R.id.submit).setOnClickListener(this);
            findViewById(R.id.eureka).setOnClickListener(this);
            findViewById(R.id.mouse).setOnClickListener(this);
            preview = findViewById(R.id.exits);
        }
        
        // XORs a hex-encoded string with a repeating key
        private static String decode(String digest, String pwd) {
            // The key is doubled until it covers one character per hex pair. Each two-digit pair
            // becomes a number XORed with the key character at half its index; for example, the
            // pair 4f (79) XORed with A (65) gives 14.
            StringBuilder sb = new StringBuilder();
            while (pwd.length() < digest.length() / 2) {
                pwd = pwd + pwd;
            }
            for (int i = 0; i < digest.length(); i = i + 2) {
                int x = Integer.parseInt(digest.substring(i, i + 2), 16);
                sb.append(Character.toString((char) (x ^ (int) pwd.charAt(i / 2))));
            }
            return sb.toString();
        }
        
        // XORs a string with a repeating key and returns the result hex-encoded
        private static String xorKey(String pwd, String key) {
            // The key is doubled until it is at least as long as the input. Each character pair is
            // XORed and written as lowercase hex, left-padded to two digits; for example, a (97)
            // XOR c (99) is 2, written as 02.
            String digest = "";
            String subDigest = "";
            while (key.length() < pwd.length()) {
                key = key + key;
            }
            for (int i = 0; i < pwd.length(); i++) {
                subDigest = Integer.toHexString(Integer.valueOf((int) pwd.charAt(i)) ^ Integer.valueOf((int) key.charAt(i)));
                if (subDigest.length() < 2) {
                    subDigest = "0" + subDigest;
                }
                if (i == 0) {
                    digest = subDigest;
                } else {
                    digest = digest + subDigest;
                }
            }
            return digest;
        }
        
        private boolean isNetworkAvailable() {
            // Only a currently connected active network counts; a null NetworkInfo means there is
            // none.
            ConnectivityManager cm =
                    (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
            return activeNetworkInfo != null && activeNetworkInfo.isConnected();
        }

}
