package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads SDK's AdRequest: carries nothing; a load answers from the ad unit
 * id of the view or loader it is made through.
 */
public class AdRequest {
}
