/*
 * Turns one comma-separated settings text into six long limits, a lowercased network type and an
 * ad code. The six numbers are checked first; if any fails to parse, every field falls back to
 * zero or an empty string. Fields after the eighth are ignored.
 */
package com.ObleTro.Borealiswallpaper.greenwallpaper.skywallpaper;

public class AdSchedule {
   String adCode;
   long adWaitTime;
   long impressionsPerDay;
   long adCapacity;
   long clicksPerDay;
   long adFrequency;
   long callsToWait;
   String networkType;

   // Expects at least eight comma-separated fields; otherwise everything stays zero or empty.
   public AdSchedule(String scheduleText) {
      // String.split drops trailing empty fields, so "1,2,3,4,5,6,a," yields seven fields and
      // takes the fallback branch.
      String[] fields = scheduleText.split(",");
      if (fields.length > 7) {
         // Spaces are removed inside fields too, so " 1 2 " parses as 12. Example:
         // "5,2,3,7,0,9,Abc,x" gives impressionsPerDay 5, adWaitTime 2, clicksPerDay 3,
         // callsToWait 7, adFrequency 1 after clamping, adCapacity 9, networkType "abc" and
         // adCode "x".
         if (this.isNumeric(fields[0].replace(" ", "")) && this.isNumeric(fields[1].replace(" ", "")) && this.isNumeric(fields[2].replace(" ", "")) && this.isNumeric(fields[3].replace(" ", "")) && this.isNumeric(fields[4].replace(" ", "")) && this.isNumeric(fields[5].replace(" ", ""))) {
            this.impressionsPerDay = Long.parseLong(fields[0].replace(" ", ""));
            this.adWaitTime = Long.parseLong(fields[1].replace(" ", ""));
            this.clicksPerDay = Long.parseLong(fields[2].replace(" ", ""));
            this.callsToWait = Long.parseLong(fields[3].replace(" ", ""));
            this.adFrequency = Long.parseLong(fields[4].replace(" ", ""));
            // Only adFrequency is clamped, so -3 becomes 1; the other numbers may stay zero or
            // negative.
            if (this.adFrequency < 1) {
               this.adFrequency = 1;
            }
            this.adCapacity = Long.parseLong(fields[5].replace(" ", ""));
            // Only networkType is lowercased; adCode keeps its case.
            this.networkType = fields[6].replace(" ", "").toLowerCase();
            this.adCode = fields[7].replace(" ", "");
         } else {
            // The fallback leaves adFrequency at 0, below the clamp's minimum of 1 on the parsed
            // path.
            this.impressionsPerDay = 0;
            this.adWaitTime = 0;
            this.clicksPerDay = 0;
            this.callsToWait = 0;
            this.adFrequency = 0;
            this.adCapacity = 0;
            this.networkType = "";
            this.adCode = "";
         }
      } else {
         this.impressionsPerDay = 0;
         this.adWaitTime = 0;
         this.clicksPerDay = 0;
         this.callsToWait = 0;
         this.adFrequency = 0;
         this.adCapacity = 0;
         this.networkType = "";
         this.adCode = "";
      }
   }

   /**
    * A leading sign is accepted; an empty string or a value outside the long range returns false.
    */
   public boolean isNumeric(String string) {
      try {
         Long.parseLong(string);
         return true;
      }
      catch (NumberFormatException numberFormatException) {
         return false;
      }
   }
}
