package com.squareup.wire;

public abstract class i {
   /**
    * Forwards unchanged to b, so this public method returns exactly what the private check
    * decides.
    */
   public static final boolean a(WireField field) {
      return b(field);
   }

   // True when the field declares a non-empty key adapter.
   private static final boolean b(WireField field) {
      boolean result;
      if (field.keyAdapter().length() > 0) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }
}
