/*
 * Runs the home screen: onCreate wires the toolbar's drawer icon, the drawer listener and six tile
 * click handlers, starts a banner and an interstitial that shows itself, then reads the stored
 * email and calls getData. getData sends one Volley GET keyed by that email. Its response goes to
 * showJSON, which saves the returned account number in the "myloginapp" preferences and writes the
 * parsed points into the balance text. The email must be read before getData runs, and onDestroy
 * stops whatever queue getData created. Leaving by Back takes two presses within two seconds.
 */
package calrazo.freecred.credpe;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home screen. Six tiles and the drawer open other screens. A banner and an interstitial load on
 * start. The points balance for the stored email is fetched and shown in the balance text.
 */
public class Main4Activity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener  {
    CustomAdapter adapter;
    LinearLayout quo,ear,rede,noti,redehi,rateaa;
    String email;
    String mobilenumber;
    String vc="";
    /**
     * Filled by showJSON from the response's "AccountNumber" field and also persisted under the
     * "Number" preference key.
     */
    String accountNumber;
    /**
     * Holds the points value parsed from the response's "vc" string. It stays null until a
     * response parses.
     */
    Float money;
    GridView gv;

    /**
     * mInterstitialAd is replaced by a new instance when the first ad unit fails, so
     * showInterstitial always checks whichever ad is current.
     */
    InterstitialAd mInterstitialAd,mInterstitialAd1;
    private NavigationView main_navigation_view;
   private DrawerLayout drawerLayout;
    private Toolbar toolbar;
    TextView balance;
    /**
     * Stays null unless getData found a usable email. onDestroy checks for that before stopping
     * it.
     */
    RequestQueue requestQueue;
    /**
     * True only during the 2000 ms after a first Back press. A second press in that window
     * finishes the screen.
     */
    boolean doubleBackToExitPressedOnce = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main4);


        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar() is non-null here because setSupportActionBar has just installed
        // the toolbar.
        getSupportActionBar().setTitle("Home");
        getSupportActionBar().setHomeButtonEnabled(true);
        // Shows the home/up button with the drawer icon. onOptionsItemSelected turns its
        // android.R.id.home click into opening the drawer.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_d);

        quo=findViewById(R.id.quo);
        ear=findViewById(R.id.ear);
        rede=findViewById(R.id.rede);
        noti=findViewById(R.id.noti);
        redehi=findViewById(R.id.redehi);
        rateaa=findViewById(R.id.rateaa);

        balance=findViewById(R.id.bal);

        main_navigation_view = findViewById(R.id.main_navigation_view);
        // Drawer item clicks are routed to onNavigationItemSelected in this activity.
        main_navigation_view.setNavigationItemSelectedListener(this);
        drawerLayout = findViewById(R.id.drawer_layout);
        AdRequest adRequest = new AdRequest.Builder().build();
        AdView mAdView = findViewById(R.id.adView);
        mAdView.loadAd(adRequest);
        mInterstitialAd = new InterstitialAd(getApplicationContext());
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        AdRequest adRequest1 = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest1);
        // The listener shows the interstitial as soon as it finishes loading, so it appears over
        // the home screen without any user action.
        mInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                showInterstitial();
            }

            // Fall back to the second ad unit when the first one fails
            @Override
            public void onAdFailedToLoad(int errorCode) {

                AdRequest adRequest = new AdRequest.Builder().build();
                // Reassigning the field makes showInterstitial work with the fallback ad instead
                // of the failed one.
                mInterstitialAd = new InterstitialAd(getApplicationContext());
                mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen1));
                mInterstitialAd.loadAd(adRequest);
                mInterstitialAd.setAdListener(new AdListener() {

                    @Override
                    public void onAdLoaded() {
                        showInterstitial();
                    }

                    // A failure of the fallback unit is ignored, and no interstitial is shown on
                    // this visit.
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                    }});
            }});
        SharedPreferences pref = this.getSharedPreferences("myloginapp", MODE_PRIVATE);
         // Both reads fall back to "Not Available" when the key is absent, and getData treats that
         // value as "no email".
         email = pref.getString("email", "Not Available");
        mobilenumber = pref.getString("mobilenumber", "Not Available");
        // Must run after the email is read. With a null email, the equals checks in getData would
        // throw.
        getData();
        quo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Main4Activity.this, WhatStatus.class));
            }
        });
        ear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Main4Activity.this, Vidoess.class));
            }
        });
        rede.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Main4Activity.this, NewRedem.class));
            }
        });
        noti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Main4Activity.this, NotificationUpdates.class));
            }
        });

        redehi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Main4Activity.this, Pays.class));
            }
        });
        rateaa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The market URI opens the store listing for this app's own package name.
                Intent market = new Intent(Intent.ACTION_VIEW, Uri
                        .parse("market://details?id=calrazo.freecred.credpe"));
                startActivity(market);
            }
        });

    }
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Any id not matched below falls through to closing the drawer and is still reported as
        // handled.
        int id = item.getItemId();

        switch (id) {


            case R.id.nav_menu1:
                // Asks to start this same home screen again.
                startActivity(new Intent(Main4Activity.this, Main4Activity.class));
                break;
            case R.id.redeem:
                startActivity(new Intent(Main4Activity.this, NewRedem.class));
                break;
            case R.id.howto:
                startActivity(new Intent(Main4Activity.this, HowUse.class));
                break;
            case R.id.earnmoney:
                startActivity(new Intent(Main4Activity.this, Vidoess.class));
                break;
            case R.id.ponts:
                startActivity(new Intent(Main4Activity.this, Pays.class));
                break;
            case R.id.nav_menu2:
                // Any exception from building or starting the share chooser is swallowed, so the
                // click then only closes the drawer.
                try {
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.setType("text/plain");
                    i.putExtra(Intent.EXTRA_SUBJECT, "Money Buddy");
                    String shareBody = "\n \n Hello Friends! \n Download  MahaDev Free Credit app and Earn Free Paytm Cash \n http://play.google.com/store/apps/details?id=calrazo.freecred.credpe  \n \n ";
                    i.putExtra(Intent.EXTRA_TEXT, shareBody);
                    startActivity(Intent.createChooser(i, "Share Via"));
                } catch (Exception e) {

                }

                break;
            case R.id.nav_menu3:
                Intent market = new Intent(Intent.ACTION_VIEW, Uri
                        .parse("market://details?id=calrazo.freecred.credpe"));
                startActivity(market);

                break;
            case R.id.nav_menu4:
                startActivity(new Intent(Main4Activity.this, NotificationUpdates.class));
                break;

            case R.id.nav_menu5:
                startActivity(new Intent(Main4Activity.this, ContactU.class));
                break;

        }
        // Runs after every drawer choice, including the share and store actions, so the drawer
        // never stays open. Returning true marks the item as handled.
        drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's drawer icon opens the drawer.
        if (item.getItemId() == android.R.id.home) {
            drawerLayout.openDrawer(GravityCompat.START);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    private void showInterstitial() {
        // Show the ad if it's ready.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }
    private void getData()
    {
        // Skipped for an empty email and for the "Not Available" default.
        if(!email.equals("") && !email.equals("Not Available")) {
            //Creating a string request
            String url = getSharedPreferences("myloginapp", MODE_PRIVATE).getString("server", "https://server.example/") + "freecdt/select.php?id=";

            String id = Uri.encode(email);
            url = url + id;
            // This two-listener constructor issues a GET.
            StringRequest stringRequest = new StringRequest(url,

                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // Volley delivers the response on the main thread, so showJSON can
                            // touch the balance view directly.
                            showJSON(response);
                        }
                    },

                    //In case of any error
                    new Response.ErrorListener() {
                        // The balance text stays as it was and the slow-network toast is shown.
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            Toast.makeText(Main4Activity.this, "Your Net is Too Slow to load", Toast.LENGTH_SHORT).show();
                        }
                    });

            // The application context keeps the queue from holding this activity. onDestroy stops
            // this screen's queue.
            requestQueue = Volley.newRequestQueue(getApplicationContext());
            requestQueue.add(stringRequest);
        }
    }

    //Creating method to parsing the downloaded data
    private void showJSON(String json){
        // This local starts empty and is filled only if JSON parsing gets as far as "vc". If
        // parsing fails earlier, Float.parseFloat("") throws below and the toast is shown instead
        // of a balance.
        String vc="";
        try{
            JSONObject jsonObject = new JSONObject(json);
            // Expects {"result":[{...}]}. An empty array or a missing key makes getJSONObject or
            // getString throw JSONException, which is caught below.
            JSONArray result = jsonObject.getJSONArray("result");
            JSONObject account = result.getJSONObject(0);
            // The name and address values are discarded. These reads only require the keys to
            // exist, or the parse stops here.
            account.getString("name");
            account.getString("address");
            // vc is read before AccountNumber, so a response missing only AccountNumber still
            // shows the balance.
            vc = account.getString("vc");
            accountNumber = account.getString("AccountNumber");
            SharedPreferences pref = this.getSharedPreferences("myloginapp", MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("Number", accountNumber );
            // commit writes the preference synchronously before returning, so the saved "Number"
            // is on disk when this method continues.
            editor.commit();
        }catch(JSONException e){
            e.printStackTrace();
        }
        try {
            // For example, vc "12" parses to 12.0 and shows "Points: 12.0   ". A non-numeric or
            // empty vc throws NumberFormatException and lands in the catch.
            money=Float.parseFloat(vc);
            balance.setText("Points: " + money + "   ");
        }catch (Exception e)
        {
            Toast.makeText(this, "Your Net is Too Slow to load", Toast.LENGTH_SHORT).show();
        }

    }



    @Override
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            // A second press inside the window lets the default Back behavior finish the screen.
            super.onBackPressed();
            return;
        }

        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

        // The Handler is bound to the main looper, and after 2000 ms it re-arms the double-press
        // check.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce=false;
            }
        }, 2000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // requestQueue is null when getData skipped the request because there was no stored email.
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }

}
