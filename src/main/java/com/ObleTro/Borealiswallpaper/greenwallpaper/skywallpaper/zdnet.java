package com.ObleTro.Borealiswallpaper.greenwallpaper.skywallpaper;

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
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

import java.util.List;

public class zdnet extends Activity {
	private InterstitialAd shubhendu;
	SharedPreferences preferences;
	SharedPreferences.Editor editor;
	Button rateButton;
	Button exitButton;
	String ownMarker;
	String openPlacement;
	String exitPlacement;
	String waitMarker;
	String adMarker;
	String linkMarker;
	String sessionName;
String collectors;
String amps;
String targetPackage;
String vienna;
int linkFlags;
String errorSuffix;
String removed;
String haamid;
String incumbent;
String societies;
String gotta;
String registrant;
String primaryUrl;
String fallbackUrl;
String prachur;
String completion;
String fallbackFlags;
String twilight;
long resumeCount;
long studios;
long form;
long foundry;
long survivors;
long amanda;
long ratedCount;
long promptCount;
AdConfig k;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		resumeCount=0;
		k=new AdConfig();
		PreferenceManager.setDefaultValues(this, "chellapan", 0, R.xml.chellapan, false);
		     preferences = getSharedPreferences("chellapan", 0);
		
		ownMarker=preferences.getString("longest", "");
		openPlacement=preferences.getString("monsters", "");
		exitPlacement=preferences.getString("holidays", "");
		waitMarker=preferences.getString("downstream", "");
		adMarker=preferences.getString("blanc", "");
		linkMarker=preferences.getString("telstra", "");
		sessionName=preferences.getString("astro", "");
		collectors=preferences.getString("collectors", "");
		amps=preferences.getString("amps", "");
		targetPackage=preferences.getString("tonight", "");
		vienna="";
		errorSuffix=preferences.getString("excerpts", "");
		removed=preferences.getString("removed", "");
		haamid=preferences.getString("haamid", "");
		incumbent=preferences.getString("incumbent", "");
		societies=preferences.getString("societies", "");
		gotta=preferences.getString("gotta", "");
		registrant=preferences.getString("registrant", "");
		primaryUrl=preferences.getString("verify", "");
		fallbackUrl=preferences.getString("beanie", "");
		prachur=preferences.getString("prachur", "");
		completion=preferences.getString("completion", "");
		fallbackFlags=preferences.getString("yale", "");
		twilight=preferences.getString("twilight", "");
		// The stored value, or fallbackFlags when "nipun" is absent, must parse as an int, otherwise
		// onCreate throws NumberFormatException.
		linkFlags=Integer.parseInt(preferences.getString("nipun", fallbackFlags));
		
		
		// Marks "leaning" with ownMarker; onResume compares this value against waitMarker, adMarker and
		// ownMarker to decide whether the activity stays open.
		getSharedPreferences("chellapan", 0).edit().putString("leaning", ownMarker).apply();
		Gson gson = new Gson();
    	String json = preferences.getString("stretch", "");
    	// Gson returns null for an empty string, so "stretch" must already hold a JSON object; config
    	// is dereferenced below without a null check.
    	AdConfig config = gson.fromJson(json, AdConfig.class);
		//get values out of shared preferences
	studios= preferences.getLong("studios", 0);
	form=preferences.getLong("form", 0);
	 foundry= preferences.getLong("foundry", 0);
	survivors= preferences.getLong("survivors", 0);
	amanda= preferences.getLong("amanda", 0);
	ratedCount= preferences.getLong("roundup", 0);
	promptCount=preferences.getLong("maternal", 0);
		
		setContentView(R.layout.hooked);
		rateButton=(Button) findViewById(R.id.bananas);
		
		rateButton.setText(preferences.getString("jerusalem", ""));
		exitButton=(Button) findViewById(R.id.asheville);
		exitButton.setText(preferences.getString("magenta", ""));
		
		
		rateButton.setOnClickListener(new View.OnClickListener(){
			// Parsed once when the listener is built, so later writes to "stretch" are not seen by
			// this click handler.
			AdConfig storedConfig = new Gson().fromJson(preferences.getString("stretch", ""), AdConfig.class);
   		 
   		
			
		@Override
		public void onClick(View v) {
		
			// The openLink path runs only while no "roundup" has been recorded and fewer than five
			// "maternal" showings have been counted.
			if(AdManager.getRingCount(zdnet.this, sessionName)==0 && ratedCount<1 && promptCount<5){

				
		        try{
		       	 zdnet.this.openLink(zdnet.this, zdnet.this.getPackageName());
		            editor = preferences.edit();
		           // Incremented only after openLink returns without throwing. The local ratedCount++
		           // keeps the next click in this activity on the else branch.
		           editor.putLong("roundup" , 1+preferences.getLong("roundup", 0));
		           editor.apply();
		           preferences = getSharedPreferences("chellapan", 0);
					ratedCount++;
		            }
		            catch(ActivityNotFoundException e){
		                // No handler matched either link, so nothing is counted and the screen
		                // closes.
		                zdnet.this.finish();

		            }
	
			}
			else
			{

	            // Because && binds tighter than ||, the parity test guards only the collectors
	            // match. With studios=1 and form=2 the sum is odd, yet a match on amps still
	            // enters. A null activists throws here.
	            if (((studios+form)%2==0)&&(storedConfig.activists.toLowerCase().equals(collectors))||(storedConfig.activists.toLowerCase().equals(amps))) {
	            	Uri uri =
	                	    Uri.parse(prachur+preferences.getString("camper", ""));

	                	
	                	Intent intent = new Intent(Intent.ACTION_VIEW,uri);

	                	// The flags come from the stored int parsed into linkFlags.
	                	intent.addFlags(linkFlags);
	                	 try {
	                  		
	                		// Set before leaving so onResume sees linkMarker rather than
	                		// ownMarker.
	                		getSharedPreferences("chellapan", 0).edit().putString("leaning", linkMarker).apply();	
	                		startActivity(intent);
	              }
	                catch(ActivityNotFoundException e){
	              	finish();
	                }

	            	
	            }
	            else
	            {
	            	Intent moreApps=new Intent(zdnet.this,handful.class);
	            	startActivity(moreApps);
	            }
	        }
		}});
		exitButton.setOnClickListener(new View.OnClickListener(){
			
			@Override
			public void onClick(View v) {
				Gson gson = new Gson();
		     	String json = preferences.getString("stretch", "");
		        		     	AdConfig config = gson.fromJson(json, AdConfig.class);

		        		    	
		        		     	if(config.hemisphere32==null)
		        		     	{
		        		     		config.hemisphere32="";
		        		     	}
		        				AdSchedule exitSchedule= new AdSchedule(config.hemisphere32);
		        	      
          	      // Short-circuit order means flirt is called only when every earlier test has
          	      // passed.
          	      if(AdManager.getRingCount(zdnet.this, exitPlacement)<exitSchedule.impressionsPerDay 
	       					&&AdManager.getFestCount(zdnet.this, exitPlacement)<exitSchedule.clicksPerDay
	       					&&preferences.getLong("roundup", 0)<1
	       					&&preferences.getBoolean("viewpoint", false)
	       					&&AdManager.shouldShowAd(zdnet.this, exitPlacement, exitSchedule.callsToWait, exitSchedule.adFrequency, exitSchedule.adCapacity ))
                {
               
                	if(AdManager.isAdReady(zdnet.this))
	    			{
                       AdManager.showAd(zdnet.this, exitSchedule.adWaitTime, exitPlacement);
	    			}
	    			else
	    			{
	    		        finish();	
	    			}
                }
    			else
    			{
    				finish();
    			}
			}
		});
		Button closeButton=(Button) findViewById(R.id.waterfront);
		final RatingBar ratingBar=(RatingBar) findViewById(R.id.aadi);
		// Hidden by default and shown only in the branch below.
		ratingBar.setVisibility(View.GONE);
		closeButton.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				finish();
			}});

	        // Null is replaced with an empty string before it is handed to AdSchedule.
	        if(config.hemisphere31==null)
	         {
		
		config.hemisphere31="";
	         }
	    	 // Called before AdSchedule is built and the checks below run.
	    	 AdManager.init(zdnet.this);
	        AdSchedule schedule = new AdSchedule(config.hemisphere31);
	        boolean loadOpenAd=false;
           if(AdManager.getRingCount(this, openPlacement)<schedule.impressionsPerDay 
		   &&AdManager.getFestCount(this, openPlacement)<schedule.clicksPerDay
		   
		   &&preferences.getLong("roundup", 0)<1
		   &&preferences.getBoolean("viewpoint", false)
		   &&AdManager.shouldShowAd(this, openPlacement, schedule.callsToWait, schedule.adFrequency, schedule.adCapacity ))
		   {
		   	  loadOpenAd=true;
		   }
		  
		      
        	      
       // Requires loadOpenAd to be false, so this branch and the loadOpenAd block below never both
       // run.
       if(AdManager.getRingCount(zdnet.this, sessionName)==0&&loadOpenAd==false&&ratedCount<1&&promptCount<5)
 				
			{
						   
			TextView navaneetnavnit=(TextView) findViewById(R.id.navaneetnavnit);
			navaneetnavnit.setText(preferences.getString("loading", ""));
					   ratingBar.setVisibility(View.VISIBLE);
					    
					            gson = new Gson();
					    json = preferences.getString("stretch", "");
					      config = gson.fromJson(json, AdConfig.class);
					      if(config.hemisphere32==null)
					      {
					    	  config.hemisphere32="";
					      }
					        	schedule = new AdSchedule(config.hemisphere32);
					      // Sum of the "studios" and "form" counters.
					      long counterSum=studios+form; 
					      boolean mayPrompt=true;
					      if(preferences.getBoolean("viewpoint", false)&&AdManager.getRingCount(this, sessionName)!=0)
					    	  mayPrompt=false;
					    	  
									// A null networking field throws here.
									if(mayPrompt&&counterSum>config.chakshu&&config.networking.equals(twilight))
									{
										
										exitButton.setVisibility(View.GONE);
									Button bananas= (Button) findViewById(R.id.bananas);
								    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)  bananas.getLayoutParams();
								    // A subject of 0 clears the right-align rule so that centering
								    // can take effect.
								    params. addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
								    params. addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
								    bananas.setLayoutParams( params);
								    editor = preferences.edit();
								    // Each showing raises "maternal". Starting at 4, it becomes 5
								    // and the promptCount<5 checks then fail.
								    editor.putLong("maternal" , 1+preferences.getLong("maternal", 0));
								           editor.apply();
								           preferences = getSharedPreferences("chellapan", 0);
								           promptCount++;
					        		}
									
									else
									if(foundry+survivors>15&&studios+form>1)
					        		{
										exitButton.setVisibility(View.GONE);
										 Button bananas= (Button) findViewById(R.id.bananas);
									
									    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)  bananas.getLayoutParams();
									    params. addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
									    params. addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
									    bananas.setLayoutParams( params);
									    editor = preferences.edit();
									    editor.putLong("maternal" , 1+preferences.getLong("maternal", 0));
									           editor.apply();
									           preferences = getSharedPreferences("chellapan", 0);
									           promptCount++;
					        		}
			}
       else
       {
			   TextView navaneetnavnit=(TextView) findViewById(R.id.navaneetnavnit);
				navaneetnavnit.setText(preferences.getString("sells", ""));
				   
       }
		
					
					
					
					  TextView federal=(TextView) findViewById(R.id.federal);
					  federal.setText(preferences.getString("tenth", ""));
					  
					
					  String messagingText=preferences.getString("praised", "");
					  TextView messaging=(TextView) findViewById(R.id.messaging);
					  messaging.setText(messagingText); 
				  
                      // loadOpenAd being true means the branch above was skipped, so schedule still
                      // holds hemisphere31.
                      if(loadOpenAd)
                      {
                    	  AdManager.setNetworkType(schedule.networkType);
                      	  AdManager.loadAdWithCap(schedule.adCode, this, schedule.adWaitTime, openPlacement);
                      }
				      if(config.hemisphere32==null)
				      {
				    	  config.hemisphere32="";
				      }
				        	schedule = new AdSchedule(config.hemisphere32);
				    // Same limits as the second button's check, but without the flirt test.
				    if(AdManager.getRingCount(this, exitPlacement)<schedule.impressionsPerDay 
				   &&AdManager.getFestCount(this, exitPlacement)<schedule.clicksPerDay
				   
				   &&preferences.getLong("roundup", 0)<1
				   &&preferences.getBoolean("viewpoint", false))
				    {
                     	  AdManager.setNetworkType(schedule.networkType);
                      	  AdManager.loadAd(schedule.adCode, this, exitPlacement);
				    }
				          
	}

	
	
	
	@Override
	protected void onDestroy() {
		
		
		// Restores the default marker so the next launch starts from ownMarker.
		getSharedPreferences("chellapan", 0).edit().putString("leaning", ownMarker).apply();
		  super.onDestroy();
	}
	@Override
	protected void onResume() {
		
		
		  super.onResume();
		  // resumeCount is reset in onCreate, so the first resume after creation yields 1 and skips the
		  // checks. Returning from another screen yields 2 or more.
		  resumeCount++;
		  boolean stays=false;
		if(resumeCount>1)
		{
			Gson gson; 
		    String json = "";
		    AdSchedule schedule;
		    AdConfig config;
		    if(resumeCount>1)
		    {
		    	// The stored marker selects whether the activity may stay; the value linkMarker,
		    	// written before the view intent, matches none of the stay cases.
		    	if(getSharedPreferences("chellapan", 0).getString("leaning", "").equals(waitMarker))
		    	{
		    		stays=true;
		    	}

		    
		   else if(getSharedPreferences("chellapan", 0).getString("leaning", "").equals(adMarker))
		    {
		    if(!AdManager.lastPlacement.equals(openPlacement))
		    	{
		    		
		    		if(AdManager.lastPlacement.equals(exitPlacement))
		    		{
		    		}
		    	}
 else
{
		    		stays=true;
		    	}
}
		   else if(!getSharedPreferences("chellapan", 0).getString("leaning", "").equals(ownMarker))
		    {
		    	
		    }
		    else
		    	stays=true;
		    

		    if(stays)
		    {
		    	gson = new Gson();
		     	 json = preferences.getString("stretch", "");
		        		     	config = gson.fromJson(json, AdConfig.class);
		        		     	if(config.hemisphere32==null)
		         		     	{
		         		     		config.hemisphere32="";
		         		     	}
		        		    	
		        		     		schedule = new AdSchedule(config.hemisphere32);
		        		     	
		        		     if(AdManager.getRingCount(this, exitPlacement)<schedule.impressionsPerDay 
		        			   &&AdManager.getFestCount(this, exitPlacement)<schedule.clicksPerDay
		        			   
		        			   &&preferences.getLong("roundup", 0)<1
		        			   &&preferences.getBoolean("viewpoint", false))
		        			   {
		        			   	  
		        				 if(AdManager.isAdReady(this))
		        		    		
		        		    			{
		        		    			if( !AdManager.interstitialPlacement.equals(exitPlacement) )
		        			        	{
		        		    				AdManager.destroyAds(this);
		        		    			  AdManager.setNetworkType(schedule.networkType);
		                       	     AdManager.loadAd(schedule.adCode, this, exitPlacement);
		        			        	}
		        		    			}
	    			else
	    			{
	    				AdManager.setNetworkType(schedule.networkType);
	                   	 AdManager.loadAd(schedule.adCode, this, exitPlacement);
	    	           
	    			}
		        		    		  
		        			   }
		    }
		        				 
		    
      // Both branches reset the marker to ownMarker; only a false result closes the activity.
      if(stays==false) 
      {
    	  
    	  getSharedPreferences("chellapan", 0).edit().putString("leaning", ownMarker).apply(); 
		finish();

      }
    
      else
       getSharedPreferences("chellapan", 0).edit().putString("leaning", ownMarker).apply(); 
    	         
		    }
		}
		
	}
	
	    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
  
	    // All results are forwarded unchanged, whatever the request code.
	    AdManager.onActivityResult( requestCode, resultCode, data);
	}
	   
	   
	    
	    // Opens the link in the preferred app if it is installed, otherwise through the fallback link.
	    public void openLink(Context context, String appName){

		// Built from primaryUrl and the package name; the fallback below uses fallbackUrl instead.
		Intent intent =new Intent(Intent.ACTION_VIEW,
	    	    Uri.parse(primaryUrl+appName));

			
	    	PackageManager pm = context.getPackageManager();
	    	List<ResolveInfo> resInfo = pm.queryIntentActivities(intent, 0);
	    	boolean set=false;
	    	for (ResolveInfo info: resInfo){
	    		// Only a handler from the package named by targetPackage is used; the first match wins.
	    		if(info.activityInfo.applicationInfo.packageName.equals(targetPackage))
	    		{
	    	    	ActivityInfo activity=    info.activityInfo;
	    	    	ComponentName name=    new ComponentName(activity.applicationInfo.packageName,  activity.name);
	    	    	// NEW_TASK allows the start from any Context, not only an Activity.
	    	    	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    	    	intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
	    	    	intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

	    	    	intent.setComponent(name);

	    	    
	    	        context.startActivity(intent);
	    	        set=true;
	    	        break;

	    		}
	    		
	    	}
	    	if(!set)
	    	{
			// With no handler for this link either, ActivityNotFoundException reaches the caller,
			// which finishes the screen.
			context.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(fallbackUrl+appName)));
	    	}
	    	
	}
	    
}
