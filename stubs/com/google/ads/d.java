// Stand-in for the AdMob ad request so the app's own code runs; it carries nothing.
package com.google.ads;

public class d {
}
