/*
 * Declares an Activity subclass that adds nothing to what Activity already does.
 */
package org.lorronor.shutupdevil;

import android.app.Activity;

public class Constants extends Activity {
}
