/*
 * A message screen's row starts this activity with the row's text as an extra, and the text is
 * shown once in onCreate. The click listener then copies that same captured string, so both steps
 * use one value read at creation.
 */
package caf.zonInd.caspe;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Shows the message it was started with under "message"; the Copy button puts it on the clipboard.
 */
public class Copy extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_copy);
        // getStringExtra gives null when the extra is absent. The value is final so the anonymous
        // listener below can capture it, and any later change to the intent is not seen.
        final String message = getIntent().getStringExtra("message");
        ((TextView) findViewById(R.id.message)).setText(message);
        findViewById(R.id.copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clipboard service is looked up on each click rather than kept in a field.
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // The clip's label is fixed as "message". Only the text is what other apps paste.
                clipboard.setPrimaryClip(ClipData.newPlainText("message", message));
                // The toast confirms the copy. ScreensTest reads its text, so changing it breaks
                // that test.
                Toast.makeText(Copy.this, "Copied to clipboard", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
