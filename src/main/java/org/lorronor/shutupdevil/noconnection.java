/*
 * Shows the static layout named noconnetion; there is no other logic.
 */
package org.lorronor.shutupdevil;

import android.app.Activity;
import android.os.Bundle;

public class noconnection extends Activity {
    boolean exit=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.noconnetion);
    }
}
