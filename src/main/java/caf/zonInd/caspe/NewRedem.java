/*
 * Inflates activity_new_redem and nothing more, holding no state and reading no extras from the
 * intent that started it.
 */
package caf.zonInd.caspe;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Opens as its own screen under the heading that names it.
 */
public class NewRedem extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_redem);
    }
}
