/*
 * Stand-in for the ad service's ad request: carries nothing, as AdView's stand-in loads no ad.
 */
package com.google.ads;

public class AdRequest {
}
