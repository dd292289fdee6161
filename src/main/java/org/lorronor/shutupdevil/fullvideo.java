/*
 * Plays the raw video bundled with the app in a VideoView that fills the screen, starting it as
 * soon as the activity is created.
 */
package org.lorronor.shutupdevil;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.VideoView;

/**
 * Plays the app's video full screen.
 */
public class fullvideo extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoView video = new VideoView(this);
        setContentView(video);
        // The android.resource URI is built from the package name and the raw resource id.
        video.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.shutupdevil));
        video.start();
    }
}
