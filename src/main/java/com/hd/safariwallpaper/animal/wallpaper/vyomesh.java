/*
 * Builds a screen from strings, counters and a Gson-encoded AdConfig kept in the "supreme"
 * preferences. In onCreate it decides whether to load and show an ad at once, whether to show a
 * rating layout, and whether to preload a second ad. Three click listeners lead away from the
 * screen. ElectrodeListener opens a store page, a configured link or turtles; ChalkListener shows
 * the preloaded ad or finishes; SpawnListener finishes. The "bahubali" preference works as a
 * marker that is set before leaving, so that on each later resume the screen either stays and
 * preloads again or finishes. Counters live both in fields and in preferences, and each write
 * updates both together.
 */
package com.hd.safariwallpaper.animal.wallpaper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

import java.util.List;

public class vyomesh extends Activity {

    /**
     * Filled in onCreate from the "supreme" preferences, with an empty string for any missing key;
     * onCreate sets drawing to an empty string.
     */
    String preloadPlacementKey, webStoreUrlPrefix, delayMarker, linkValue, imageName, drawing, linkMarker, fileExtension, dirSeparator, linkPrefix, imageExtension, lymphoma;
	String adShownMarker, evenLinkValue, screenMarker, storePackage, totalKey, storeUriPrefix, lighthouseValue, nameSuffix, errorSuffix, defaultLinkFlags, showPlacementKey, westwood;

	/**
	 * Parsed in onCreate from "nikhilesh", falling back to the stored "cole" string, and added to
	 * the link intent in ElectrodeListener; a non-numeric or empty value makes Integer.parseInt
	 * throw NumberFormatException.
	 */
	int linkFlags;

    /**
     * resumeCount counts onResume calls since onCreate set it to 0; the others cache stored longs,
     * with rateCount mirroring "reducing" and singleButtonCount mirroring "advises".
     */
    long resumeCount, downloadCount, totalDownloadCount, setCount, launchCount, singleButtonCount, totalSetCount, rateCount;

   Button electrodeButton;

   Button chalkButton;

    private InterstitialAd interstitialAd;

    AdConfig adConfig;

    SharedPreferences prefs;

    /**
     * Reassigned from prefs.edit() before each write, and each write ends with apply, so storage
     * is updated asynchronously.
     */
    SharedPreferences.Editor editor;

    

    @Override

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Starting at 0 lets onResume tell the resume that directly follows creation (count 1)
        // from a return to the screen (count 2 and up).
        resumeCount = 0;

        adConfig = new AdConfig();

        prefs = getSharedPreferences("supreme", MODE_PRIVATE);
        
        screenMarker = prefs.getString("shahid", "");
        showPlacementKey = prefs.getString("terrorism", "");
        preloadPlacementKey = prefs.getString("nowadays", "");
        delayMarker = prefs.getString("noting", "");
        adShownMarker = prefs.getString("bhaskar", "");
		linkMarker = prefs.getString("repaired", "");
		totalKey = prefs.getString("crib", "");
		evenLinkValue = prefs.getString("swayambhu", "");
		linkValue = prefs.getString("concern", "");
		storePackage = prefs.getString("locality", "");
		drawing = "";
		errorSuffix = prefs.getString("siddhartha", "");
		imageName = prefs.getString("radius", "");
		nameSuffix = prefs.getString("prostate", "");
		westwood = prefs.getString("aaron", "");
		dirSeparator = prefs.getString("shouting", "");
		imageExtension = prefs.getString("suck", "");
		fileExtension = prefs.getString("pushpesh", "");
		storeUriPrefix = prefs.getString("scandal", "");
		webStoreUrlPrefix = prefs.getString("poornachandra", "");
		linkPrefix = prefs.getString("journal", "");
		lymphoma = prefs.getString("flores", "");
		defaultLinkFlags = prefs.getString("cole", "");
		lighthouseValue = prefs.getString("resides", "");
		linkFlags = Integer.parseInt(prefs.getString("nikhilesh", defaultLinkFlags));
		// "bahubali" is a marker that onResume compares against delayMarker, adShownMarker and screenMarker. It is
		// reset to screenMarker here, in onDestroy and after every resume check.
		getSharedPreferences("supreme", MODE_PRIVATE).edit().putString("bahubali", screenMarker).apply();
		
		Gson gson = new Gson();
	    String json = prefs.getString("fraser", "");
	    // Every placement below comes from this config. heritage31 feeds the show-now placement
	    // and heritage32 feeds the preload placement.
	    AdConfig config = gson.fromJson(json, AdConfig.class);
		
		// Cached here so the layout decision and ElectrodeListener can read the counts without
		// going back to storage.
		setCount = prefs.getLong("mickey", 0);
		downloadCount = prefs.getLong("countries", 0);
		totalSetCount = prefs.getLong("wolves", 0);
		totalDownloadCount = prefs.getLong("guard", 0);        
		launchCount = prefs.getLong("consortium", 0);
		rateCount = prefs.getLong("reducing", 0);
		singleButtonCount = prefs.getLong("advises", 0);
		

        setContentView(R.layout.afternoon);

         	        
         // Both button captions come from preferences, not from the layout.
         electrodeButton    = findViewById(R.id.electrode);

       electrodeButton.setText(prefs.getString("kunja", ""));
        
        
        chalkButton = findViewById(R.id.chalk);
        chalkButton.setText(prefs.getString("catalogs", ""));
        	

        electrodeButton.setOnClickListener(new ElectrodeListener(this));
        
        chalkButton.setOnClickListener(new ChalkListener(this));
        
        

        Button spawnButton = findViewById(R.id.spawn);

        RatingBar ratingBar = findViewById(R.id.rock);
        
        // The rating bar starts hidden and becomes visible only in the rating branch below.
        ratingBar.setVisibility(View.GONE);
        spawnButton.setOnClickListener(new SpawnListener(this));
        
        // AdPlacement receives an empty string in place of null.
        if(config.heritage31 == null){
			  config.heritage31 = "";
		  }
        // Set to 1 only when every condition of the show-now gate passes; the rating branch and
        // the final ad call both test it.
        int loadAndShow = 0;
        // AdManager.init runs before any of the AdManager counters or ad calls below.
        AdManager.init(this);

        AdPlacement showPlacement = new AdPlacement(config.heritage31);

        // The action at the end of onCreate needs all of these. The "reducing" count is read from
        // storage here, not from the cached rateCount.
        if (((AdManager.getContentCount(this, showPlacementKey) < showPlacement.maxShowsPerDay) && (AdManager.getAdClickCount(this, showPlacementKey) < showPlacement.maxClicksPerDay)
                && (prefs.getLong("reducing", 0) < 1) && prefs.getBoolean("adipex", false) && (AdManager.shouldShowAd(this, showPlacementKey, showPlacement.initialCount, showPlacement.showEvery, showPlacement.maxCount)))) {
            loadAndShow = 1;
        }

        // The rating layout shows only when the first gate failed and rateCount is 0. It also needs
        // singleButtonCount below 5, so the single-button layout below can be counted at most five times.
        if ((AdManager.getContentCount(this, totalKey) == 0) && (loadAndShow == 0) && (rateCount < 1) && (singleButtonCount < 5)) {
            TextView text = findViewById(R.id.placed);
            text.setText(prefs.getString("incurred", ""));
            ratingBar.setVisibility(View.VISIBLE);
            // The config is parsed again from the same json, so the null fix made to heritage31
            // above is not carried into this copy.
            config = gson.fromJson(json, AdConfig.class);
			
			  if(config.heritage32 == null){
				  config.heritage32 = "";
			  }
                
                // Both sides can pass. For example, totalSetCount+totalDownloadCount = 16 and setCount+downloadCount = 2
                // satisfy the second side alone, whatever config holds.
                if(((!prefs.getBoolean("adipex", false) || (AdManager.getContentCount(this, totalKey) == 0)) && setCount+downloadCount > config.timezone && config.lighthouse.equals(lighthouseValue)) || (totalSetCount+totalDownloadCount > 15 && setCount+downloadCount > 1)){
					Button chalk    = findViewById(R.id.chalk);
					chalk.setVisibility(View.GONE);
					Button electrode    = findViewById(R.id.electrode);
					// With chalk hidden, electrode's right-alignment rule is cleared (value 0) and
					// the button is centered in its parent instead.
					RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) electrode.getLayoutParams();
					layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
					layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
					electrode.setLayoutParams(layoutParams);
				   	editor = prefs.edit();
						// The stored "advises" and the cached singleButtonCount both go up by one, keeping the
						// limit of 5 in step across launches.
						editor.putLong("advises", prefs.getLong("advises", 0)+1);
						editor.apply();
						// prefs is fetched again after the write; the decisions above had already
						// read the earlier values.
						prefs = getSharedPreferences("supreme", MODE_PRIVATE);
					singleButtonCount++;
				    }


        } else {

            // This text is used whenever the rating layout is not shown, including when
            // loadAndShow is 1.
            TextView text = findViewById(R.id.placed);

            text.setText(prefs.getString("camcorders", ""));

        }

        TextView text = findViewById(R.id.carolina);

        text.setText(prefs.getString("attorney", ""));

        text = findViewById(R.id.originated);

        text.setText(prefs.getString("patanjali", ""));

        // The show-now ad is requested only after all texts are in place.
        if (loadAndShow == 1) {
            AdManager.setAdNetwork(showPlacement.network);
            AdManager.loadAndShowAd(showPlacement.adId, this, showPlacement.delayMs, showPlacementKey);
		}
	// This null check repeats the one above because config may still hold a null heritage32 when
	// the rating branch was skipped.
	if(config.heritage32 == null){
		  config.heritage32 = "";
	  }
	AdPlacement preloadPlacement = new AdPlacement(config.heritage32);
        // This repeats the gate at the top, but for preloadPlacementKey and without the shouldShowAd check.
        if ((AdManager.getContentCount(this, preloadPlacementKey) < preloadPlacement.maxShowsPerDay) && (AdManager.getAdClickCount(this, preloadPlacementKey) < preloadPlacement.maxClicksPerDay)
                && (prefs.getLong("reducing", 0) < 1) && prefs.getBoolean("adipex", false)) {
            // The preload runs whether or not an ad was just shown for showPlacementKey.
            AdManager.setAdNetwork(preloadPlacement.network);
            AdManager.preloadAd(preloadPlacement.adId, this, preloadPlacementKey);
        }
    }




    @Override

    protected void onDestroy() {

    	// Resetting the marker here means that a later instance of this screen starts its checks
    	// from screenMarker.
    	getSharedPreferences("supreme", MODE_PRIVATE).edit().putString("bahubali", screenMarker).apply();

        super.onDestroy();

    }

    @Override

    protected void onResume() {

        super.onResume();

        
        // stay is false by default, so any marker not matched below finishes the activity.
        boolean stay = false;
        resumeCount++;
        if(resumeCount > 1) {
        	
        		
        		// The screen stays only if the marker equals delayMarker, or screenMarker, or adShownMarker while
        		// AdManager.contentKey equals showPlacementKey. Any other marker finishes the activity.
        		if (getSharedPreferences("supreme", MODE_PRIVATE).getString("bahubali", "").equals(delayMarker))	{
    				stay = true;
	    			}
    			else if(getSharedPreferences("supreme", MODE_PRIVATE).getString("bahubali", "").equals(adShownMarker)){
    				// AdManager.contentKey is compared with equals, so it must not be null when
    				// the marker equals adShownMarker.
    				if(AdManager.contentKey.equals(showPlacementKey)){
        				stay = true;
    	    			}
    			}
    			else if(getSharedPreferences("supreme", MODE_PRIVATE).getString("bahubali", "").equals(screenMarker)){
	    					stay  = true;
	    					}
        		  
        	
        	if (stay) {
            Gson gson = new Gson();
		
            String json = prefs.getString("fraser", "");
		
            AdConfig config = gson.fromJson(json, AdConfig.class);
		
            // The config is parsed afresh on each resume, so a changed "fraser" value takes effect
            // here.
            if(config.heritage32 == null) config.heritage32 = "";
            
            AdPlacement preloadPlacement = new AdPlacement(config.heritage32);
			 if ((AdManager.getContentCount(this, preloadPlacementKey) < preloadPlacement.maxShowsPerDay)
			                 && (AdManager.getAdClickCount(this, preloadPlacementKey) < preloadPlacement.maxClicksPerDay) && (prefs.getLong("reducing", 0) < 1) && prefs.getBoolean("adipex", false)) {
			             // If an ad is ready but came from a different source (lastAdSource), it
			             // is destroyed and a preload for preloadPlacementKey takes its place; if
			             // none is ready, a preload starts; a ready ad from this key is kept.
			             if (AdManager.isAdReady(this)) {
						if (!AdManager.lastAdSource.equals(preloadPlacementKey)) {
							AdManager.destroyAds(this);
							AdManager.setAdNetwork(preloadPlacement.network);
							AdManager.preloadAd(preloadPlacement.adId, this, preloadPlacementKey);			

						}
					} else {
						AdManager.setAdNetwork(preloadPlacement.network);
						AdManager.preloadAd(preloadPlacement.adId, this, preloadPlacementKey);			

					}
	        	  
	 
			 }  	
        	}

			 if (!stay){
		    	      // Both branches reset the marker to screenMarker, so the next resume stays
		    	      // unless something sets a different marker before the screen is left.
		    	      getSharedPreferences("supreme", MODE_PRIVATE).edit().putString("bahubali", screenMarker).apply();
		    		 this.finish();
		    		 }
			 
			 else{
		    		 getSharedPreferences("supreme", MODE_PRIVATE).edit().putString("bahubali", screenMarker).apply();
		    		 }
				 }


    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result is passed to AdManager.handleActivityResult unchanged.
        AdManager.handleActivityResult(requestCode, resultCode, data);

    }

    

    
    /**
     * This opens storeUriPrefix + packageName in the activity from package storePackage when one resolves.
     * NEW_TASK lets a non-activity context start it. Otherwise it opens webStoreUrlPrefix + packageName with
     * default resolution, which can throw ActivityNotFoundException to the caller.
     */
    public void openStorePage(Context context, String packageName) {
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(storeUriPrefix + packageName));
        final PackageManager pm = context.getPackageManager();
        // With flags 0, the query lists every activity that can view the store URI; the loop uses
        // the first one whose package equals storePackage.
        final List<ResolveInfo> infoList = pm.queryIntentActivities(intent, 0);
        boolean foundApp = false;
        for (final ResolveInfo info : infoList) {
            if (info.activityInfo.applicationInfo.packageName.equals(storePackage)) {
                final ActivityInfo activityInfo = info.activityInfo;
                final ComponentName name = new ComponentName(
                        activityInfo.applicationInfo.packageName,
                        activityInfo.name);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setComponent(name);
                context.startActivity(intent);
                foundApp = true;
                break;
            }
        }
        if (!foundApp) {
            final Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse(webStoreUrlPrefix + packageName));
            context.startActivity(intent2);
        }
    }

    /**
     * Picks one of three actions on each click. showsRating repeats the onCreate rating condition
     * without its loadAndShow part, so this button can act as the rating button even when the
     * rating layout was not shown.
     */
    class ElectrodeListener implements View.OnClickListener {

    	final vyomesh activity;
    	/**
    	 * Parsed once, when onCreate builds the listener, so later changes to "fraser" do not
    	 * reach this listener.
    	 */
    	AdConfig config = new Gson().fromJson(prefs.getString("fraser", ""), AdConfig.class);
    	

        ElectrodeListener(vyomesh activity) {
            this.activity = activity;
       

        }

        @Override
        public void onClick(View v) {
        	boolean showsRating = ((AdManager.getContentCount(this.activity, totalKey) == 0) && (activity.rateCount < 1) && (activity.singleButtonCount < 5));
			if(showsRating){	      			
      				try {
									
							openStorePage(activity, activity.getPackageName());
							activity.editor = activity.prefs.edit();
							// Raising "reducing" from 0 to 1 makes every "reducing" < 1 gate fail,
							// which stops the ad paths in onCreate, onResume and ChalkListener;
							// rateCount++ makes showsRating false on the next click.
							activity.editor.putLong("reducing", 1 + activity.prefs.getLong("reducing", 0));
							activity.editor.apply();
							prefs = getSharedPreferences("supreme", MODE_PRIVATE);
							activity.rateCount++;
				

					} catch (ActivityNotFoundException activityNotFoundException) {
						// Only the fallback start inside openStorePage can throw here, and in that
						// case the activity closes.
						this.activity.finish();
                   }
      		}
      		else if (((activity.setCount+activity.downloadCount)%2==0 && (config.wang).toLowerCase().equals(evenLinkValue))
      								  || (config.wang).toLowerCase().equals(linkValue)) {	
      				// The link is linkPrefix followed by the stored "devoted" value, and it
      				// carries the flags parsed into linkFlags.
      				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkPrefix + activity.prefs.getString("devoted", "")));
							intent.addFlags(linkFlags);

							try {
								// The marker is switched to linkMarker before leaving, so onResume on
								// return compares this value.
								getSharedPreferences("supreme", MODE_PRIVATE).edit().putString("bahubali", linkMarker).apply();
								activity.startActivity(intent);

							} catch (ActivityNotFoundException activityNotFoundException) {
									this.activity.finish();
							}
      			
        	
          	}

        	else {	
        		// Reached when the screen is not in rating mode and neither link value matches.
        		this.activity.startActivity(new Intent(this.activity, turtles.class));

              }

        }

    }
    
    /**
     * Unlike ElectrodeListener, this listener reads the config again on every click, so it always
     * sees the current "fraser" value.
     */
    class ChalkListener implements View.OnClickListener {

    	final vyomesh activity;

        ChalkListener(vyomesh activity) {
            this.activity = activity;

   
        }

        @Override
        public void onClick(View v) {



            Gson gson = new Gson();

            String json = prefs.getString("fraser", "");

            AdConfig config = gson.fromJson(json, AdConfig.class);

			if(config.heritage32 == null){
			  config.heritage32 = "";
		  }
            AdPlacement preloadPlacement = new AdPlacement(config.heritage32);



            // If any condition fails, or AdManager.isAdReady is false, the activity finishes.
            if ((AdManager.getContentCount(activity, preloadPlacementKey) < preloadPlacement.maxShowsPerDay)

                    && (AdManager.getAdClickCount(activity, preloadPlacementKey) < preloadPlacement.maxClicksPerDay) && (prefs.getLong("reducing", 0) < 1) && prefs.getBoolean("adipex", false) && (AdManager.shouldShowAd(activity, preloadPlacementKey, preloadPlacement.initialCount, preloadPlacement.showEvery, preloadPlacement.maxCount))) {

                if (AdManager.isAdReady(activity)) {
                    // The activity stays open while the ad is shown for preloadPlacementKey.
                    AdManager.showAd(activity, preloadPlacement.delayMs, preloadPlacementKey);


                } else {

                    activity.finish();

                }



            } else {

                this.activity.finish();

            }
        }

    }
    
    /**
     * Only closes the activity; onDestroy then resets the "bahubali" marker.
     */
    class SpawnListener implements View.OnClickListener {

    	final vyomesh activity;

        SpawnListener(vyomesh activity) {
            this.activity = activity;

   
        }

        @Override
        public void onClick(View v) {
        		this.activity.finish();
        }

    }

}
