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
	SharedPreferences east;
	SharedPreferences.Editor detects;
	Button knoxville;
	Button disco;
	String equations;
	String proceeded;
	String sentenced;
	String variant;
	String xslt;
	String reversible;
	String fries;
String mahendra;
String margin;
String louise;
String vienna;
int inventions;
String harp;
String lifted;
String nordic;
String antigen;
String cmos;
String fabrics;
String threads;
String automotive;
String confused;
String moby;
String recherche;
String ceiling;
String caffeine;
long powers;
long belarus;
long lime;
long drafting;
long isps;
long tissues;
long shooting;
long particular;
AdConfig k;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		powers=0;
		k=new AdConfig();
		PreferenceManager.setDefaultValues(this, "chellapan", 0, R.xml.chellapan, false);
		     east = getSharedPreferences("chellapan", 0);
		
		equations=east.getString("longest", "");
		proceeded=east.getString("monsters", "");
		sentenced=east.getString("holidays", "");
		variant=east.getString("downstream", "");
		xslt=east.getString("blanc", "");
		reversible=east.getString("telstra", "");
		fries=east.getString("astro", "");
		mahendra=east.getString("collectors", "");
		margin=east.getString("amps", "");
		louise=east.getString("tonight", "");
		vienna="";
		harp=east.getString("excerpts", "");
		lifted=east.getString("removed", "");
		nordic=east.getString("haamid", "");
		antigen=east.getString("incumbent", "");
		cmos=east.getString("societies", "");
		fabrics=east.getString("gotta", "");
		threads=east.getString("registrant", "");
		automotive=east.getString("verify", "");
		confused=east.getString("beanie", "");
		moby=east.getString("prachur", "");
		recherche=east.getString("completion", "");
		ceiling=east.getString("yale", "");
		caffeine=east.getString("twilight", "");
		// The stored value, or ceiling when "nipun" is absent, must parse as an int, otherwise
		// onCreate throws NumberFormatException.
		inventions=Integer.parseInt(east.getString("nipun", ceiling));
		
		
		// Marks "leaning" with equations; onResume compares this value against variant, xslt and
		// equations to decide whether the activity stays open.
		getSharedPreferences("chellapan", 0).edit().putString("leaning", equations).apply();
		Gson gson = new Gson();
    	String json = east.getString("stretch", "");
    	// Gson returns null for an empty string, so "stretch" must already hold a JSON object; obj
    	// is dereferenced below without a null check.
    	AdConfig obj = gson.fromJson(json, AdConfig.class);
		//get values out of shared preferences
	belarus= east.getLong("studios", 0);
	lime=east.getLong("form", 0);
	 drafting= east.getLong("foundry", 0);
	isps= east.getLong("survivors", 0);
	tissues= east.getLong("amanda", 0);
	shooting= east.getLong("roundup", 0);
	particular=east.getLong("maternal", 0);
		
		setContentView(R.layout.hooked);
		knoxville=(Button) findViewById(R.id.bananas);
		
		knoxville.setText(east.getString("jerusalem", ""));
		disco=(Button) findViewById(R.id.asheville);
		disco.setText(east.getString("magenta", ""));
		
		
		knoxville.setOnClickListener(new View.OnClickListener(){
			// Parsed once when the listener is built, so later writes to "stretch" are not seen by
			// this click handler.
			AdConfig jatya = new Gson().fromJson(east.getString("stretch", ""), AdConfig.class);
   		 
   		
			
		@Override
		public void onClick(View v) {
		
			// The openLink path runs only while no "roundup" has been recorded and fewer than five
			// "maternal" showings have been counted.
			if(AdManager.getRingCount(zdnet.this, fries)==0 && shooting<1 && particular<5){

				
		        try{
		       	 zdnet.this.openLink(zdnet.this, zdnet.this.getPackageName());
		            detects = east.edit();
		           // Incremented only after openLink returns without throwing. The local shooting++
		           // keeps the next click in this activity on the else branch.
		           detects.putLong("roundup" , 1+east.getLong("roundup", 0));
		           detects.apply();
		           east = getSharedPreferences("chellapan", 0);
					shooting++;
		            }
		            catch(ActivityNotFoundException e){
		                // No handler matched either link, so nothing is counted and the screen
		                // closes.
		                zdnet.this.finish();

		            }
	
			}
			else
			{

	            // Because && binds tighter than ||, the parity test guards only the mahendra
	            // match. With belarus=1 and lime=2 the sum is odd, yet a match on margin still
	            // enters. A null activists throws here.
	            if (((belarus+lime)%2==0)&&(jatya.activists.toLowerCase().equals(mahendra))||(jatya.activists.toLowerCase().equals(margin))) {
	            	Uri uri =
	                	    Uri.parse(moby+(String)east.getString("camper", ""));

	                	
	                	Intent intent = new Intent(Intent.ACTION_VIEW,uri);

	                	// The flags come from the stored int parsed into inventions.
	                	intent.addFlags(inventions);
	                	 try {
	                  		
	                		// Set before leaving so onResume sees reversible rather than
	                		// equations.
	                		getSharedPreferences("chellapan", 0).edit().putString("leaning", reversible).apply();	
	                		startActivity(intent);
	              }
	                catch(ActivityNotFoundException e){
	              	finish();
	                }

	            	
	            }
	            else
	            {
	            	Intent cat=new Intent(zdnet.this,handful.class);
	            	startActivity(cat);
	            }
	        }
		}});
		disco.setOnClickListener(new View.OnClickListener(){
			
			@Override
			public void onClick(View v) {
				Gson gson = new Gson();
		     	String json = east.getString("stretch", "");
		        		     	AdConfig obj = gson.fromJson(json, AdConfig.class);

		        		    	
		        		     	if(obj.hemisphere32==null)
		        		     	{
		        		     		obj.hemisphere32="";
		        		     	}
		        				AdSchedule gadget32= new AdSchedule(obj.hemisphere32);
		        	      
          	      // Short-circuit order means flirt is called only when every earlier test has
          	      // passed.
          	      if(AdManager.getRingCount(zdnet.this, sentenced)<gadget32.impressionsPerDay 
	       					&&AdManager.getFestCount(zdnet.this, sentenced)<gadget32.clicksPerDay
	       					&&east.getLong("roundup", 0)<1
	       					&&east.getBoolean("viewpoint", false)
	       					&&AdManager.shouldShowAd(zdnet.this, sentenced, gadget32.callsToWait, gadget32.adFrequency, gadget32.adCapacity ))
                {
               
                	if(AdManager.isAdReady(zdnet.this))
	    			{
                       AdManager.showAd(zdnet.this, gadget32.adWaitTime, sentenced);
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
		Button appendage=(Button) findViewById(R.id.waterfront);
		final RatingBar hype=(RatingBar) findViewById(R.id.aadi);
		// Hidden by default and shown only in the branch below.
		hype.setVisibility(View.GONE);
		appendage.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				finish();
			}});

	        // Null is replaced with an empty string before it is handed to AdSchedule.
	        if(obj.hemisphere31==null)
	         {
		
		obj.hemisphere31="";
	         }
	    	 // Called before AdSchedule is built and the checks below run.
	    	 AdManager.init(zdnet.this);
	        AdSchedule gadget31 = new AdSchedule(obj.hemisphere31);
	        boolean bicycles=false;
           if(AdManager.getRingCount(this, proceeded)<gadget31.impressionsPerDay 
		   &&AdManager.getFestCount(this, proceeded)<gadget31.clicksPerDay
		   
		   &&east.getLong("roundup", 0)<1
		   &&east.getBoolean("viewpoint", false)
		   &&AdManager.shouldShowAd(this, proceeded, gadget31.callsToWait, gadget31.adFrequency, gadget31.adCapacity ))
		   {
		   	  bicycles=true;
		   }
		  
		      
        	      
       // Requires bicycles to be false, so this branch and the bicycles block below never both
       // run.
       if(AdManager.getRingCount(zdnet.this, fries)==0&&bicycles==false&&shooting<1&&particular<5)
 				
			{
						   
			TextView navaneetnavnit=(TextView) findViewById(R.id.navaneetnavnit);
			navaneetnavnit.setText(east.getString("loading", ""));
					   hype.setVisibility(View.VISIBLE);
					    
					            gson = new Gson();
					    json = east.getString("stretch", "");
					      obj = gson.fromJson(json, AdConfig.class);
					      if(obj.hemisphere32==null)
					      {
					    	  obj.hemisphere32="";
					      }
					        	gadget31 = new AdSchedule(obj.hemisphere32);
					      // Sum of the "studios" and "form" counters.
					      long breached=belarus+lime; 
					      boolean infantile=true;
					      if(east.getBoolean("viewpoint", false)&&AdManager.getRingCount(this, fries)!=0)
					    	  infantile=false;
					    	  
									// A null networking field throws here.
									if(infantile&&breached>obj.chakshu&&obj.networking.equals(caffeine))
									{
										
										disco.setVisibility(View.GONE);
									Button bananas= (Button) findViewById(R.id.bananas);
								    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)  bananas.getLayoutParams();
								    // A subject of 0 clears the right-align rule so that centering
								    // can take effect.
								    params. addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
								    params. addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
								    bananas.setLayoutParams( params);
								    detects = east.edit();
								    // Each showing raises "maternal". Starting at 4, it becomes 5
								    // and the particular<5 checks then fail.
								    detects.putLong("maternal" , 1+east.getLong("maternal", 0));
								           detects.apply();
								           east = getSharedPreferences("chellapan", 0);
								           particular++;
					        		}
									
									else
									if(drafting+isps>15&&belarus+lime>1)
					        		{
										disco.setVisibility(View.GONE);
										 Button bananas= (Button) findViewById(R.id.bananas);
									
									    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)  bananas.getLayoutParams();
									    params. addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
									    params. addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
									    bananas.setLayoutParams( params);
									    detects = east.edit();
									    detects.putLong("maternal" , 1+east.getLong("maternal", 0));
									           detects.apply();
									           east = getSharedPreferences("chellapan", 0);
									           particular++;
					        		}
			}
       else
       {
			   TextView navaneetnavnit=(TextView) findViewById(R.id.navaneetnavnit);
				navaneetnavnit.setText(east.getString("sells", ""));
				   
       }
		
					
					
					
					  TextView mammals=(TextView) findViewById(R.id.federal);
					  mammals.setText(east.getString("tenth", ""));
					  
					
					  String retail=east.getString("praised", "");
					  TextView comprised=(TextView) findViewById(R.id.messaging);
					  comprised.setText(retail); 
				  
                      // bicycles being true means the branch above was skipped, so gadget31 still
                      // holds hemisphere31.
                      if(bicycles)
                      {
                    	  AdManager.setNetworkType(gadget31.networkType);
                      	  AdManager.loadAdWithCap(gadget31.adCode, this, gadget31.adWaitTime, proceeded);
                      }
				      if(obj.hemisphere32==null)
				      {
				    	  obj.hemisphere32="";
				      }
				        	gadget31 = new AdSchedule(obj.hemisphere32);
				    // Same limits as the second button's check, but without the flirt test.
				    if(AdManager.getRingCount(this, sentenced)<gadget31.impressionsPerDay 
				   &&AdManager.getFestCount(this, sentenced)<gadget31.clicksPerDay
				   
				   &&east.getLong("roundup", 0)<1
				   &&east.getBoolean("viewpoint", false))
				    {
                     	  AdManager.setNetworkType(gadget31.networkType);
                      	  AdManager.loadAd(gadget31.adCode, this, sentenced);
				    }
				          
	}

	
	
	
	@Override
	protected void onDestroy() {
		
		
		// Restores the default marker so the next launch starts from equations.
		getSharedPreferences("chellapan", 0).edit().putString("leaning", equations).apply();
		  super.onDestroy();
	}
	@Override
	protected void onResume() {
		
		
		  super.onResume();
		  // powers is reset in onCreate, so the first resume after creation yields 1 and skips the
		  // checks. Returning from another screen yields 2 or more.
		  powers++;
		  boolean bicycles=false;
		if(powers>1)
		{
			Gson gson; 
		    String json = "";
		    AdSchedule gadget31;
		    AdConfig obj;
		    if(powers>1)
		    {
		    	// The stored marker selects whether the activity may stay; the value reversible,
		    	// written before the view intent, matches none of the stay cases.
		    	if(getSharedPreferences("chellapan", 0).getString("leaning", "").equals(variant))
		    	{
		    		bicycles=true;
		    	}

		    
		   else if(getSharedPreferences("chellapan", 0).getString("leaning", "").equals(xslt))
		    {
		    if(!AdManager.lastPlacement.equals(proceeded))
		    	{
		    		
		    		if(AdManager.lastPlacement.equals(sentenced))
		    		{
		    		}
		    	}
 else
{
		    		bicycles=true;
		    	}
}
		   else if(!getSharedPreferences("chellapan", 0).getString("leaning", "").equals(equations))
		    {
		    	
		    }
		    else
		    	bicycles=true;
		    

		    if(bicycles)
		    {
		    	gson = new Gson();
		     	 json = east.getString("stretch", "");
		        		     	obj = gson.fromJson(json, AdConfig.class);
		        		     	if(obj.hemisphere32==null)
		         		     	{
		         		     		obj.hemisphere32="";
		         		     	}
		        		    	
		        		     		gadget31 = new AdSchedule(obj.hemisphere32);
		        		     	
		        		     if(AdManager.getRingCount(this, sentenced)<gadget31.impressionsPerDay 
		        			   &&AdManager.getFestCount(this, sentenced)<gadget31.clicksPerDay
		        			   
		        			   &&east.getLong("roundup", 0)<1
		        			   &&east.getBoolean("viewpoint", false))
		        			   {
		        			   	  
		        				 if(AdManager.isAdReady(this))
		        		    		
		        		    			{
		        		    			if( !AdManager.interstitialPlacement.equals(sentenced) )
		        			        	{
		        		    				AdManager.destroyAds(this);
		        		    			  AdManager.setNetworkType(gadget31.networkType);
		                       	     AdManager.loadAd(gadget31.adCode, this, sentenced);
		        			        	}
		        		    			}
	    			else
	    			{
	    				AdManager.setNetworkType(gadget31.networkType);
	                   	 AdManager.loadAd(gadget31.adCode, this, sentenced);
	    	           
	    			}
		        		    		  
		        			   }
		    }
		        				 
		    
      // Both branches reset the marker to equations; only a false result closes the activity.
      if(bicycles==false) 
      {
    	  
    	  getSharedPreferences("chellapan", 0).edit().putString("leaning", equations).apply(); 
		finish();

      }
    
      else
       getSharedPreferences("chellapan", 0).edit().putString("leaning", equations).apply(); 
    	         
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

		// Built from automotive and the package name; the fallback below uses confused instead.
		Intent intent =new Intent(Intent.ACTION_VIEW,
	    	    Uri.parse(automotive+appName));

			
	    	PackageManager pm = context.getPackageManager();
	    	List<ResolveInfo> resInfo = pm.queryIntentActivities(intent, 0);
	    	boolean set=false;
	    	for (ResolveInfo info: resInfo){
	    		// Only a handler from the package named by louise is used; the first match wins.
	    		if(info.activityInfo.applicationInfo.packageName.equals(louise))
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
			context.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(confused+appName)));
	    	}
	    	
	}
	    
}
