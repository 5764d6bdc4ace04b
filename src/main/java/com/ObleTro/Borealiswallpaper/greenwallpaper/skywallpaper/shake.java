package com.ObleTro.Borealiswallpaper.greenwallpaper.skywallpaper;

/**
 * Parsed form of one comma-separated schedule string.
 */
public class shake {
   String exchangedTarget;
   long craftsCount;
   long allocateThreshold;
   long norwichValue;
   long directedThreshold;
   long herbalInterval;
   long namespaceId;
   String economicsKey;

   // Expects at least eight comma-separated fields; otherwise everything stays zero or empty.
   public shake(String string) {
      // split drops trailing empty fields. For example, "1,2,3,4,5,6,7," yields seven parts and
      // falls through to all zeros.
      String[] stringArray = string.split(",");
      if (stringArray.length > 7) {
         // Spaces are removed inside fields too, so " 1 2 " parses as 12. Example:
         // "5,2,3,7,0,9,Abc,x" gives allocateThreshold 5, craftsCount 2, directedThreshold 3,
         // namespaceId 7, herbalInterval 1 after clamping, norwichValue 9, economicsKey "abc" and
         // exchangedTarget "x".
         if (this.isNumeric(stringArray[0].replace(" ", "")) && this.isNumeric(stringArray[1].replace(" ", "")) && this.isNumeric(stringArray[2].replace(" ", "")) && this.isNumeric(stringArray[3].replace(" ", "")) && this.isNumeric(stringArray[4].replace(" ", "")) && this.isNumeric(stringArray[5].replace(" ", ""))) {
            this.allocateThreshold = Long.parseLong(stringArray[0].replace(" ", ""));
            this.craftsCount = Long.parseLong(stringArray[1].replace(" ", ""));
            this.directedThreshold = Long.parseLong(stringArray[2].replace(" ", ""));
            this.namespaceId = Long.parseLong(stringArray[3].replace(" ", ""));
            this.herbalInterval = Long.parseLong(stringArray[4].replace(" ", ""));
            // A parsed interval is raised to at least 1, while the all-zero branches leave it at
            // 0.
            if (this.herbalInterval < 1) {
               this.herbalInterval = 1;
            }
            this.norwichValue = Long.parseLong(stringArray[5].replace(" ", ""));
            this.economicsKey = stringArray[6].replace(" ", "").toLowerCase();
            this.exchangedTarget = stringArray[7].replace(" ", "");
         } else {
            this.allocateThreshold = 0;
            this.craftsCount = 0;
            this.directedThreshold = 0;
            this.namespaceId = 0;
            this.herbalInterval = 0;
            this.norwichValue = 0;
            this.economicsKey = "";
            this.exchangedTarget = "";
         }
      } else {
         this.allocateThreshold = 0;
         this.craftsCount = 0;
         this.directedThreshold = 0;
         this.namespaceId = 0;
         this.herbalInterval = 0;
         this.norwichValue = 0;
         this.economicsKey = "";
         this.exchangedTarget = "";
      }
   }

   /**
    * True for any text Long.parseLong accepts, including a leading sign. False for empty text or
    * values outside the long range.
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
