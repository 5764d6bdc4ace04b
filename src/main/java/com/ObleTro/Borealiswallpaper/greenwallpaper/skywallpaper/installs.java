/*
 * Shows a full-screen, title-less screen with one centered white message taken from the launching
 * intent. When a positive timeout is also given, it finishes after that many milliseconds with
 * RESULT_OK and an extra whose key comes from the "awakenings" preference. onCreate reads the
 * extras and preferences, builds the layout in code, then starts the timer, and onDestroy cancels
 * the timer.
 */
package com.ObleTro.Borealiswallpaper.greenwallpaper.skywallpaper;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class installs
extends Activity {
   Bundle extras;
   /**
    * Delay in milliseconds before the screen closes itself, taken from the "judd" extra.
    */
   long timeout;
   /**
    * Text shown in the center, taken from the "malcolm" extra.
    */
   String message;
   /**
    * Key of the extra put on the result intent, read from the "awakenings" preference.
    */
   String resultKey;
   SharedPreferences preferences;
   CountDownTimer timer;

   public void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      this.extras = this.getIntent().getExtras();
      // Without extras the timeout is 0, so no timer starts and the screen stays until the user
      // leaves. Extras that lack "judd" also give 0 from getLong.
      if (this.extras == null) {
         this.timeout = 0L;
         this.message = "";
      } else {
         this.timeout = this.extras.getLong("judd");
         this.message = this.extras.getString("malcolm");
      }
      this.preferences = this.getSharedPreferences("chellapan", 0);
      this.resultKey = this.preferences.getString("awakenings", "");
      // Overwrites "leaning" with "downstream", the same key handful sets from "gown".
      this.preferences.edit().putString("leaning", this.preferences.getString("downstream", "")).apply();
      // Must come before setContentView, or the platform throws.
      this.requestWindowFeature(Window.FEATURE_NO_TITLE);
      this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
      RelativeLayout relativeLayout = new RelativeLayout(this);
      TextView textView = new TextView(this);
      relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
      textView.setText(this.message);
      textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0f);
      textView.setTextColor(Color.WHITE);
      RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
      layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
      relativeLayout.addView(textView, layoutParams);
      this.setContentView(relativeLayout);
      // Returns a result to the caller once the timeout has elapsed.
      if (this.timeout > 0L) {
         // The tick interval equals the whole timeout, so onTick does nothing useful and only
         // onFinish matters; for example, a timeout of 3000 finishes the screen after about 3
         // seconds.
         this.timer = new CountDownTimer(this.timeout, this.timeout){

            public void onFinish() {
               Intent intent = new Intent();
               // The result carries a single extra, keyed by the stored "awakenings" string.
               intent.putExtra(installs.this.resultKey, "");
               installs.this.setResult(RESULT_OK, intent);
               installs.this.finish();
            }

            public void onTick(long l) {
            }
         }.start();
      }
   }

   protected void onDestroy() {
      // A screen left before the timeout returns no result later.
      if (this.timer != null) {
         this.timer.cancel();
      }
      super.onDestroy();
   }

   protected void onResume() {
      super.onResume();
   }

}
