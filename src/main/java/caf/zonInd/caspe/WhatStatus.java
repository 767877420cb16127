/*
 * Fills listView1 from one title array and, on a tap, starts the activity at the same index of a
 * parallel class array.
 */
package caf.zonInd.caspe;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * Lists this app's message screens; a tap opens that screen.
 */
public class WhatStatus extends AppCompatActivity {
    /**
     * Row titles. Index i here must match index i in screens, and both arrays must keep the same
     * length.
     */
    private final String[] titles = {"New Year"};
    /**
     * Screen opened by each row. The tapped position indexes this array directly, so a missing
     * entry throws ArrayIndexOutOfBoundsException.
     */
    private final Class<?>[] screens = {NewYear.class};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_what_status);
        ListView listView1 = findViewById(R.id.listView1);
        listView1.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position comes from the ArrayAdapter built on titles, so it is also the
                // index into screens. Tapping row 0, "New Year", starts NewYear.
                startActivity(new Intent(WhatStatus.this, screens[position]));
            }
        });
    }
}
