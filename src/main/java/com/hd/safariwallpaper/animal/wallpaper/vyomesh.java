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

/**
 * Screen texts, link prefixes and package names are read from the "supreme" preferences, and
 * thresholds come from the JSON stored under "fraser". An empty string is used wherever a key is
 * absent.
 */
public class vyomesh extends Activity {

    String assembled, bakery, beauty, confirming, debug, drawing, dubai, erotic, fprintf, latif, licenses, lymphoma;
	String northeast, packing, panic, quarters, regulate, shadow, skincare, stunt, survivors, topics, transistor, westwood;

	int somebody;

    long evening, invested, monthly, sampler, saxophone, sinks, tapes, tempo;

   Button manikandan;

   Button facilities;

    private InterstitialAd hridik;

    AdConfig k;

    SharedPreferences terre;

    SharedPreferences.Editor nederlands;

    

    @Override

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        evening = 0;

        k = new AdConfig();

        terre = getSharedPreferences("supreme", 0);
        
        panic = terre.getString("shahid", "");
        transistor = terre.getString("terrorism", "");
        assembled = terre.getString("nowadays", "");
        beauty = terre.getString("noting", "");
        northeast = terre.getString("bhaskar", "");
		dubai = terre.getString("repaired", "");
		regulate = terre.getString("crib", "");
		packing = terre.getString("swayambhu", "");
		confirming = terre.getString("concern", "");
		quarters = terre.getString("locality", "");
		drawing = "";
		survivors = terre.getString("siddhartha", "");
		debug = terre.getString("radius", "");
		stunt = terre.getString("prostate", "");
		westwood = terre.getString("aaron", "");
		fprintf = terre.getString("shouting", "");
		licenses = terre.getString("suck", "");
		erotic = terre.getString("pushpesh", "");
		shadow = terre.getString("scandal", "");
		bakery = terre.getString("poornachandra", "");
		latif = terre.getString("journal", "");
		lymphoma = terre.getString("flores", "");
		topics = terre.getString("cole", "");
		skincare = terre.getString("resides", "");
		// The result is later passed to addFlags on the link intent. If "nikhilesh" is absent, the
		// value of "cole" is parsed instead.
		somebody = Integer.parseInt(terre.getString("nikhilesh", topics));
		// "bahubali" is a marker that onResume compares against beauty, northeast and panic. It is
		// reset to panic here, in onDestroy and after every resume check.
		getSharedPreferences("supreme", 0).edit().putString("bahubali", panic).apply();
		
		Gson gson = new Gson();
	    String al = terre.getString("fraser", "");
	    AdConfig colombia = gson.fromJson(al, AdConfig.class);
		
		sampler = terre.getLong("mickey", 0);
		invested = terre.getLong("countries", 0);
		tapes = terre.getLong("wolves", 0);
		monthly = terre.getLong("guard", 0);        
		saxophone = terre.getLong("consortium", 0);
		tempo = terre.getLong("reducing", 0);
		sinks = terre.getLong("advises", 0);
		

        setContentView(R.layout.afternoon);

         	        
         manikandan    = (Button) findViewById(R.id.electrode);

       manikandan.setText(terre.getString("kunja", ""));
        
        
        facilities = (Button) findViewById(R.id.chalk);
        facilities.setText(terre.getString("catalogs", ""));
        	

        manikandan.setOnClickListener(new thumbnail(this));
        
        facilities.setOnClickListener(new timers(this));
        
        

        Button b6 = (Button) findViewById(R.id.spawn);

        RatingBar r = (RatingBar) findViewById(R.id.rock);
        
        r.setVisibility(View.GONE);
        b6.setOnClickListener(new frog(this));
        
        if(colombia.heritage31 == null){
			  colombia.heritage31 = "";
		  }
        int glory = 0;
        AdManager.init(this);

        AdPlacement john = new AdPlacement(colombia.heritage31);

        // The action at the end of onCreate needs all of these. The "reducing" count is read from
        // storage here, not from the cached tempo.
        if (((AdManager.getContentCount(this, transistor) < john.maxShowsPerDay) && (AdManager.getAdClickCount(this, transistor) < john.maxClicksPerDay)
                && (terre.getLong("reducing", 0) < 1) && terre.getBoolean("adipex", false) && (AdManager.shouldShowAd(this, transistor, john.initialCount, john.showEvery, john.maxCount)))) {
            glory = 1;
        }

        // The rating layout shows only when the first gate failed and tempo is 0. It also needs
        // sinks below 5, so the single-button layout below can be counted at most five times.
        if ((AdManager.getContentCount(this, regulate) == 0) && (glory == 0) && (tempo < 1) && (sinks < 5)) {
            TextView myTreasureTxt = (TextView) findViewById(R.id.placed);
            myTreasureTxt.setText(terre.getString("incurred", ""));
            r.setVisibility(View.VISIBLE);
            colombia = gson.fromJson(al, AdConfig.class);
			
			  if(colombia.heritage32 == null){
				  colombia.heritage32 = "";
			  }
			new AdPlacement(colombia.heritage32);
                
                // Both sides can pass. For example, tapes+monthly = 16 and sampler+invested = 2
                // satisfy the second side alone, whatever colombia holds.
                if(((!terre.getBoolean("adipex", false) || (AdManager.getContentCount(this, regulate) == 0)) && sampler+invested > colombia.timezone && colombia.lighthouse.equals(skincare)) || (tapes+monthly > 15 && sampler+invested > 1)){
					Button chalk    = (Button) findViewById(R.id.chalk);
					chalk.setVisibility(View.GONE);
					Button electrode    = (Button) findViewById(R.id.electrode);
					RelativeLayout.LayoutParams r2 = (RelativeLayout.LayoutParams) electrode.getLayoutParams();
					// A value of 0 clears ALIGN_PARENT_RIGHT. The electrode button can then sit
					// centred once chalk is gone.
					r2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
					r2.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
					electrode.setLayoutParams(r2);
				   	nederlands = terre.edit();
						// The stored "advises" and the cached sinks both go up by one, keeping the
						// limit of 5 in step across launches.
						nederlands.putLong("advises", terre.getLong("advises", 0)+1);
						nederlands.apply();
						terre = getSharedPreferences("supreme", 0);
					sinks++;
				    }


        } else {

            TextView myTreasureTxt = (TextView) findViewById(R.id.placed);

            myTreasureTxt.setText(terre.getString("camcorders", ""));

        }

        TextView myTreasureTxt = (TextView) findViewById(R.id.carolina);

        myTreasureTxt.setText(terre.getString("attorney", ""));

        myTreasureTxt = (TextView) findViewById(R.id.originated);

        myTreasureTxt.setText(terre.getString("patanjali", ""));

        if (glory == 1) {
            AdManager.setAdNetwork(john.network);
            AdManager.loadAndShowAd(john.adId, this, john.delayMs, transistor);
		}
	// This null check repeats the one above because colombia may still hold a null heritage32 when
	// the rating branch was skipped.
	if(colombia.heritage32 == null){
		  colombia.heritage32 = "";
	  }
	AdPlacement johnny = new AdPlacement(colombia.heritage32);
        // This repeats the gate at the top, but for assembled and without the circle check.
        if ((AdManager.getContentCount(this, assembled) < johnny.maxShowsPerDay) && (AdManager.getAdClickCount(this, assembled) < johnny.maxClicksPerDay)
                && (terre.getLong("reducing", 0) < 1) && terre.getBoolean("adipex", false)) {
            AdManager.setAdNetwork(johnny.network);
            AdManager.preloadAd(johnny.adId, this, assembled);
        }
    }




    @Override

    protected void onDestroy() {

    	getSharedPreferences("supreme", 0).edit().putString("bahubali", panic).apply();

        super.onDestroy();

    }

    @Override

    protected void onResume() {

        super.onResume();

        
        boolean medication = false;
        // onCreate sets this to 0, so the first resume straight after creation is skipped. Checks
        // run only when the user comes back to the screen.
        evening++;
        if(evening > 1) {
        	
        	if(evening > 1){
        		
        		// The screen stays only if the marker equals beauty, or panic, or northeast while
        		// AdManager.contentKey equals transistor. Any other marker finishes the activity.
        		if (getSharedPreferences("supreme", 0).getString("bahubali", "").equals(beauty))	{
    				medication = true;
	    			}
    			else if(getSharedPreferences("supreme", 0).getString("bahubali", "").equals(northeast)){
    				if(AdManager.contentKey.equals(transistor)){
        				medication = true;
    	    			}
    			}
    			else if(getSharedPreferences("supreme", 0).getString("bahubali", "").equals(panic)){
	    					medication  = true;
	    					}
        		  
        	 }
        	
        	if (medication) {
            Gson gson = new Gson();
		
            String json = terre.getString("fraser", "");
		
            AdConfig obj = gson.fromJson(json, AdConfig.class);
		
            if(obj.heritage32 == null) obj.heritage32 = "";
            
            AdPlacement p1 = new AdPlacement(obj.heritage32);
			 if ((AdManager.getContentCount(this, assembled) < p1.maxShowsPerDay)
			                 && (AdManager.getAdClickCount(this, assembled) < p1.maxClicksPerDay) && (terre.getLong("reducing", 0) < 1) && terre.getBoolean("adipex", false)) {
			             if (AdManager.isAdReady(this)) {
						if (!AdManager.lastAdSource.equals(assembled)) {
							AdManager.destroyAds(this);
							AdManager.setAdNetwork(p1.network);
							AdManager.preloadAd(p1.adId, this, assembled);			

						}
					} else {
						AdManager.setAdNetwork(p1.network);
						AdManager.preloadAd(p1.adId, this, assembled);			

					}
	        	  
	 
			 }  	
        	}

			 // The marker is restored on both paths, so each later resume is compared from the
			 // same starting value.
			 if (!medication){
		    	      getSharedPreferences("supreme", 0).edit().putString("bahubali", panic).apply();
		    		 this.finish();
		    		 }
			 
			 else{
		    		 getSharedPreferences("supreme", 0).edit().putString("bahubali", panic).apply();
		    		 }
				 }


    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result is passed to AdManager.handleActivityResult unchanged.
        AdManager.handleActivityResult(requestCode, resultCode, data);

    }

    

    
    /**
     * This opens shadow + companyName in the activity from package quarters when one resolves.
     * NEW_TASK lets a non-activity context start it. Otherwise it opens bakery + companyName with
     * default resolution, which can throw ActivityNotFoundException to the caller.
     */
    public void sylvia(Context context, String companyName) {
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(shadow + companyName));
        final PackageManager pm = context.getPackageManager();
        final List<ResolveInfo> infoList = pm.queryIntentActivities(intent, 0);
        boolean foundApp = false;
        for (final ResolveInfo info : infoList) {
            if (info.activityInfo.applicationInfo.packageName.equals(quarters)) {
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
            final Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse(bakery + companyName));
            context.startActivity(intent2);
        }
    }

    class thumbnail implements View.OnClickListener {

    	final vyomesh forms;
    	/**
    	 * This is parsed once, when the listener is built in onCreate. Later changes to "fraser"
    	 * are not seen here.
    	 */
    	AdConfig eating = new Gson().fromJson(terre.getString("fraser", ""), AdConfig.class);
    	

        thumbnail(vyomesh accessories) {
            forms = accessories;
       

        }

        @Override
        public void onClick(View v) {
        	// This is the same condition that showed the rating layout, evaluated again with the
        	// counters as they are at click time.
        	boolean across = ((AdManager.getContentCount(this.forms, regulate) == 0) && (forms.tempo < 1) && (forms.sinks < 5));
			if(across){	      			
      				try {
									
							sylvia(forms, forms.getPackageName());
							forms.nederlands = forms.terre.edit();
							// Raising "reducing" to 1 or more closes this branch. It also fails
							// every gate that requires "reducing" below 1.
							forms.nederlands.putLong("reducing", 1 + forms.terre.getLong("reducing", 0));
							forms.nederlands.apply();
							terre = getSharedPreferences("supreme", 0);
							forms.tempo++;
				

					} catch (ActivityNotFoundException activityNotFoundException) {
						this.forms.finish();
                   }
      		}
      		else if (((forms.sampler+forms.invested)%2==0 && (eating.wang).toLowerCase().equals(packing))
      								  || (eating.wang).toLowerCase().equals(confirming)) {	
      				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(latif + forms.terre.getString("devoted", "")));
							intent.addFlags(somebody);

							try {
								// The marker is switched to dubai before leaving, so onResume on
								// return compares this value.
								getSharedPreferences("supreme", 0).edit().putString("bahubali", dubai).apply();
								forms.startActivity(intent);

							} catch (ActivityNotFoundException activityNotFoundException) {
									this.forms.finish();
							}
      			
        	
          	}

        	else {	
        		// This is the fallback when neither the rating nor the link branch applies.
        		this.forms.startActivity(new Intent(this.forms, turtles.class));

              }

        }

    }
    
    class timers implements View.OnClickListener {

    	final vyomesh tanay;

        timers(vyomesh accessories) {
            tanay = accessories;

   
        }

        @Override
        public void onClick(View v) {



            Gson gson = new Gson();

            String json = terre.getString("fraser", "");

            AdConfig obj = gson.fromJson(json, AdConfig.class);

			if(obj.heritage32 == null){
			  obj.heritage32 = "";
		  }
            AdPlacement p1 = new AdPlacement(obj.heritage32);



            // If any condition fails, or AdManager.isAdReady is false, the activity finishes.
            if ((AdManager.getContentCount(tanay, assembled) < p1.maxShowsPerDay)

                    && (AdManager.getAdClickCount(tanay, assembled) < p1.maxClicksPerDay) && (terre.getLong("reducing", 0) < 1) && terre.getBoolean("adipex", false) && (AdManager.shouldShowAd(tanay, assembled, p1.initialCount, p1.showEvery, p1.maxCount))) {

                if (AdManager.isAdReady(tanay)) {
                    AdManager.showAd(tanay, p1.delayMs, assembled);


                } else {

                    tanay.finish();

                }



            } else {

                this.tanay.finish();

            }
        }

    }
    
    class frog implements View.OnClickListener {

    	final vyomesh tanay;

        frog(vyomesh accessories) {
            tanay = accessories;

   
        }

        @Override
        public void onClick(View v) {
        		// This button only closes the screen.
        		this.tanay.finish();
        }

    }

}
