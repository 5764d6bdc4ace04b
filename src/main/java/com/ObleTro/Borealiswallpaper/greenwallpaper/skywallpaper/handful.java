/*
 * Builds a screen of eight link icons whose captions, link suffixes, URL prefixes and share
 * settings all come from strings in the "chellapan" preferences. onCreate reads those strings into
 * fields and binds each icon to openLink with its own suffix key. It then parses a stored JSON
 * entry into AdConfig and asks AdManager whether to load an ad. openLink and the share menu item
 * both read fields that onCreate fills, so they work only after onCreate has run, and activity
 * results are passed on to AdManager.
 */
package com.ObleTro.Borealiswallpaper.greenwallpaper.skywallpaper;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

public class handful
extends Activity {
   /**
    * Id passed to every AdManager call in onCreate, read from the "barrel" preference.
    */
   String barrel;
   String completion;
   /**
    * Prefix for the link openLink tries first in the target app, read from the "verify"
    * preference.
    */
   String primaryUrl;
   SharedPreferences preferences;
   SharedPreferences.Editor editor;
   /**
    * Second link prefix, read from "beanie"; openLink uses it when the target app cannot take the
    * link, and the share text starts with it.
    */
   String fallbackUrl;
   /**
    * Default for every preference lookup, so a key that was never written yields "" instead of
    * null.
    */
   String emptyString;
   String prachur;
   /**
    * The only package openLink will launch directly, read from the "tonight" preference.
    */
   String targetPackage;
   /**
    * MIME type of the share intent, read from "curly".
    */
   String mimeType;
   String gown;
   String embroidery;

   /**
    * Ends the screen the same way the R.id.easton button does.
    */
   public void exits(View view) {
      this.finish();
   }

   protected void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      this.setContentView(R.layout.dryers);
      ((Button)this.findViewById(R.id.easton)).setOnClickListener(new View.OnClickListener(){

         public void onClick(View view) {
            handful.this.finish();
         }
      });
      // Mode 0 is MODE_PRIVATE; installs opens the same file, so both screens read and write the
      // same keys.
      this.preferences = this.getSharedPreferences("chellapan", 0);
      this.emptyString = "";
      this.gown = this.preferences.getString("gown", this.emptyString);
      this.barrel = this.preferences.getString("barrel", this.emptyString);
      this.primaryUrl = this.preferences.getString("verify", this.emptyString);
      this.fallbackUrl = this.preferences.getString("beanie", this.emptyString);
      this.prachur = this.preferences.getString("prachur", this.emptyString);
      this.completion = this.preferences.getString("completion", this.emptyString);
      this.targetPackage = this.preferences.getString("tonight", this.emptyString);
      this.mimeType = this.preferences.getString("curly", this.emptyString);
      this.embroidery = this.preferences.getString("embroidery", this.emptyString);
      // Copies "gown" into "leaning". installs also writes "leaning" from "downstream", so the
      // value kept there comes from whichever of the two screens was created last.
      this.getSharedPreferences("chellapan", 0).edit().putString("leaning", this.gown).apply();
      ((TextView)this.findViewById(R.id.colombian)).setText(this.preferences.getString("plunge", this.emptyString));
      ((TextView)this.findViewById(R.id.vibhat)).setText(this.preferences.getString("perkins", this.emptyString));
      ImageView firstIcon = (ImageView)this.findViewById(R.id.formally);
      TextView firstLabel = (TextView)this.findViewById(R.id.meth);
      // All eight labels show the same "granted" text. Each icon differs only in the preference
      // key whose value it passes to openLink as the link suffix.
      firstLabel.setText(this.preferences.getString("granted", this.emptyString));
      firstIcon.setOnClickListener(new View.OnClickListener(){

         public void onClick(View view) {
            handful.this.openLink(handful.this, handful.this.preferences.getString("stance", handful.this.emptyString));
         }
      });
      ((TextView)this.findViewById(R.id.ligand)).setText(this.preferences.getString("dishes", this.emptyString));
      ImageView secondIcon = (ImageView)this.findViewById(R.id.lunar);
      TextView secondLabel = (TextView)this.findViewById(R.id.conceived);
      secondLabel.setText(this.preferences.getString("granted", this.emptyString));
      secondIcon.setOnClickListener(new View.OnClickListener(){

         public void onClick(View view) {
            handful.this.openLink(handful.this, handful.this.preferences.getString("juices", handful.this.emptyString));
         }
      });
      ((TextView)this.findViewById(R.id.inventory)).setText(this.preferences.getString("inspired", this.emptyString));
      ImageView thirdIcon = (ImageView)this.findViewById(R.id.adjoining);
      TextView thirdLabel = (TextView)this.findViewById(R.id.residence);
      thirdLabel.setText(this.preferences.getString("granted", this.emptyString));
      thirdIcon.setOnClickListener(new View.OnClickListener(){

         public void onClick(View view) {
            handful.this.openLink(handful.this, handful.this.preferences.getString("ornamental", handful.this.emptyString));
         }
      });
      ((TextView)this.findViewById(R.id.transcript)).setText(this.preferences.getString("fucking", this.emptyString));
      ImageView fourthIcon = (ImageView)this.findViewById(R.id.deviation);
      TextView fourthLabel = (TextView)this.findViewById(R.id.electoral);
      fourthLabel.setText(this.preferences.getString("granted", this.emptyString));
      fourthIcon.setOnClickListener(new View.OnClickListener(){

         public void onClick(View view) {
            handful.this.openLink(handful.this, handful.this.preferences.getString("listing", handful.this.emptyString));
         }
      });
      ((TextView)this.findViewById(R.id.studying)).setText(this.preferences.getString("dozens", this.emptyString));
      ImageView fifthIcon = (ImageView)this.findViewById(R.id.kidding);
      TextView fifthLabel = (TextView)this.findViewById(R.id.sparks);
      fifthLabel.setText(this.preferences.getString("granted", this.emptyString));
      fifthIcon.setOnClickListener(new View.OnClickListener(){

         public void onClick(View view) {
            handful.this.openLink(handful.this, handful.this.preferences.getString("heavily", handful.this.emptyString));
         }
      });
      ((TextView)this.findViewById(R.id.ashis)).setText(this.preferences.getString("isabel", this.emptyString));
      ImageView sixthIcon = (ImageView)this.findViewById(R.id.rajarshirajrishi);
      TextView sixthLabel = (TextView)this.findViewById(R.id.boredom);
      sixthLabel.setText(this.preferences.getString("granted", this.emptyString));
      sixthIcon.setOnClickListener(new View.OnClickListener(){

         public void onClick(View view) {
            handful.this.openLink(handful.this, handful.this.preferences.getString("elsewhere", handful.this.emptyString));
         }
      });
      ((TextView)this.findViewById(R.id.doses)).setText(this.preferences.getString("gaza", this.emptyString));
      ImageView seventhIcon = (ImageView)this.findViewById(R.id.urls);
      TextView seventhLabel = (TextView)this.findViewById(R.id.plenary);
      seventhLabel.setText(this.preferences.getString("granted", this.emptyString));
      seventhIcon.setOnClickListener(new View.OnClickListener(){

         public void onClick(View view) {
            handful.this.openLink(handful.this, handful.this.preferences.getString("tours", handful.this.emptyString));
         }
      });
      ((TextView)this.findViewById(R.id.counted)).setText(this.preferences.getString("earnings", this.emptyString));
      ImageView eighthIcon = (ImageView)this.findViewById(R.id.claire);
      TextView eighthLabel = (TextView)this.findViewById(R.id.vajrapani);
      eighthLabel.setText(this.preferences.getString("granted", this.emptyString));
      eighthIcon.setOnClickListener(new View.OnClickListener(){

         public void onClick(View view) {
            handful.this.openLink(handful.this, handful.this.preferences.getString("sheikh", handful.this.emptyString));
         }
      });
      // Sets the root layout's background to black in code, replacing any background the layout
      // file gives it.
      RelativeLayout mainLayout = (RelativeLayout)this.findViewById(R.id.mainLL);
      mainLayout.setBackgroundColor(Color.BLACK);
      // The "{}" default makes a missing key parse into an AdConfig with unset fields, which is
      // why hemisphere41 is checked for null next.
      AdConfig stored = new Gson().fromJson(this.preferences.getString("stretch", "{}"), AdConfig.class);
      // Replaces null with "" so AdSchedule always receives a non-null string.
      if (stored.hemisphere41 == null) {
         stored.hemisphere41 = "";
      }
      AdManager.init(this);
      // The schedule supplies the thresholds and ad parameters that the check and the load below
      // use.
      AdSchedule schedule = new AdSchedule(stored.hemisphere41);
      // Terms are checked left to right and stop at the first false one. So AdManager.shouldShowAd
      // runs only when both AdManager counts are below their thresholds, "roundup" is below 1 and
      // "viewpoint" is true. A missing "viewpoint" reads as false and skips the whole branch.
      if (AdManager.getRingCount(this, this.barrel) < schedule.impressionsPerDay && AdManager.getFestCount(this, this.barrel) < schedule.clicksPerDay && this.preferences.getLong("roundup", 0L) < 1L && this.preferences.getBoolean("viewpoint", false) && AdManager.shouldShowAd(this, this.barrel, schedule.callsToWait, schedule.adFrequency, schedule.adCapacity)) {
         // The network type is set before loadAdWithCap is called.
         AdManager.setNetworkType(schedule.networkType);
         AdManager.loadAdWithCap(schedule.adCode, this, schedule.adWaitTime, this.barrel);
      }
   }

   public boolean onCreateOptionsMenu(Menu menu) {
      // Inflates the menu that holds action_share, which onOptionsItemSelected handles.
      this.getMenuInflater().inflate(R.menu.debt, menu);
      return super.onCreateOptionsMenu(menu);
   }

   public boolean onOptionsItemSelected(MenuItem menuItem) {
      if (menuItem.getItemId() == R.id.action_share) {
         Intent intent = new Intent();
         intent.setAction(Intent.ACTION_SEND);
         // The package name is added straight after the fallback prefix with no separator, so the
         // shared text is that prefix followed directly by this app's package id.
         intent.putExtra(Intent.EXTRA_TEXT, this.fallbackUrl + this.getPackageName());
         intent.setType(this.mimeType);
         this.startActivity(intent);
         return true;
      }
      // Any item other than share goes to the default handling.
      return super.onOptionsItemSelected(menuItem);
   }

   protected void onPause() {
      super.onPause();
   }

   protected void onResume() {
      super.onResume();
   }

   // Opens the link in the configured target app when it can handle it, otherwise via the fallback prefix.
   public void openLink(Context context, String linkSuffix) {
      // The URI is a plain string join. For example, prefix "A/" and suffix "b" give "A/b", so any
      // separator must already be part of one of the stored strings.
      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(this.primaryUrl + linkSuffix));
      PackageManager packageManager = context.getPackageManager();
      boolean launched = false;
      // Lists every activity that can view this URI. The loop skips entries from other packages
      // and launches the first activity that belongs to targetPackage.
      for (ResolveInfo resolveInfo : packageManager.queryIntentActivities(intent, 0)) {
         if (!resolveInfo.activityInfo.applicationInfo.packageName.equals(this.targetPackage)) continue;
         ActivityInfo activityInfo = resolveInfo.activityInfo;
         ComponentName componentName = new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name);
         // NEW_TASK lets the launch work when context is not an Activity.
         intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         // Together with NEW_TASK, this brings the target app's existing task forward in place of
         // starting a second one, and CLEAR_TOP removes activities stacked above the target.
         intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
         intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
         // Pinning the component sends the intent straight to the matched activity, so no chooser
         // is shown.
         intent.setComponent(componentName);
         context.startActivity(intent);
         launched = true;
         // Stops after the first match, so only one activity is started.
         break;
      }
      if (!launched) {
         // Builds the fallback with the same suffix but the other prefix and no component, so the
         // system picks the handler.
         context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(this.fallbackUrl + linkSuffix)));
      }
   }

   /**
    * Hands every activity result to AdManager without calling super.
    */
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      AdManager.onActivityResult(requestCode, resultCode, data);
   }

}
