/*
 * Declares an Activity subclass with no members of its own.
 */
package com.solnevan.technoorbit;

import android.app.Activity;

public class FBConnect extends Activity {
}
