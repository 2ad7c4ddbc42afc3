package ph.gov.cyrira;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/*
* The class serves as a splash screen instance that will be launched when the user enters
* the application.
*
 */

public class Splash_screen extends AppCompatActivity {
    /*
    * Bundle transition
    *
    * Contains flags on transition types, effects and other animation variables.
     */
    private Bundle transition;


    /**
     * Opens MainActivity with a fade transition from a background thread, then finishes the splash
     * so Back does not return to it.
     */
    private void mainActivity() {
        Intent mainActivity = new Intent(Splash_screen.this, MainActivity.class);
        transition = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.fade_in, R.anim.fade_out).toBundle();

        Thread logo = new Thread() {
            @Override
            public void run() {
                try {
                    // With a zero sleep the splash is held for no fixed time; raise the value to
                    // show it longer.
                    sleep(0);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    // This is in finally so the handoff to MainActivity still happens if the sleep
                    // is interrupted.
                    startActivity(mainActivity, transition);
                    finish();
                }
            }
        };
        logo.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainActivity();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

}
