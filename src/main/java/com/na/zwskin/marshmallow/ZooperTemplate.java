/*
 * Declares an activity that adds no behaviour to the platform Activity.
 */
package com.na.zwskin.marshmallow;

import android.app.Activity;

public class ZooperTemplate extends Activity {
}
