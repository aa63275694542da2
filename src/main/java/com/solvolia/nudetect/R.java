package com.solvolia.nudetect;

public final class R {
   private R() {
   }
}
