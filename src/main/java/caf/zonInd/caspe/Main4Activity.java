/*
 * Serves as the app's home screen: a toolbar with a drawer icon, six tiles and a side drawer that
 * open other screens, plus a points balance fetched from a backend. onCreate wires the views,
 * loads a banner ad and an interstitial ad, reads the stored login email and calls getData.
 * getData sends a Volley GET whose response goes to showJSON, which writes the balance into the
 * text view and saves the account number to the "myloginapp" preferences. The interstitial is
 * shown as soon as it loads, and a failed load is retried once with a second ad unit. Back needs
 * two presses within two seconds to leave, and onDestroy stops any request queue getData created.
 */
package caf.zonInd.caspe;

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
 * Acts as its own drawer item listener; the toolbar's home button opens the drawer in
 * onOptionsItemSelected and onNavigationItemSelected closes it after handling a choice.
 */
public class Main4Activity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
 private Toolbar toolbar;

 private DrawerLayout drawerLayout;
 /**
  * Tile containers, each given a click listener in onCreate that starts one screen or opens the
  * app's store listing.
  */
 LinearLayout quo,ear,rede,noti,redehi,rateaa;
 TextView balance;
 /**
  * mInterstitialAd is reassigned when the first load fails, and showInterstitial reads the field,
  * so it always checks the latest instance.
  */
 InterstitialAd mInterstitialAd,mInterstitialAd1;
 private NavigationView main_navigation_view;
 RequestQueue requestQueue;
 String vc="";
 CustomAdapter adapter;
 GridView gv;
 String email;
 /**
  * Balance parsed by showJSON; stays null until a response has been parsed.
  */
 Float money;
    /**
     * accountNumber is filled from the response and saved under "Number"; mobilenumber is read
     * from preferences in onCreate.
     */
    String accountNumber,mobilenumber;
 @Override
 protected void onCreate(Bundle savedInstanceState) {
  super.onCreate(savedInstanceState);
  setContentView(R.layout.activity_main4);
     toolbar = findViewById(R.id.toolbar);
     setSupportActionBar(toolbar);
     // getSupportActionBar returns the toolbar only after setSupportActionBar above; the up
     // indicator is swapped for the drawer icon, whose clicks arrive as android.R.id.home.
     getSupportActionBar().setTitle("Home");
     getSupportActionBar().setHomeButtonEnabled(true);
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
     drawerLayout = findViewById(R.id.drawer_layout);

  // Routes drawer item taps to onNavigationItemSelected below.
  main_navigation_view.setNavigationItemSelectedListener(this);

     AdRequest adRequest = new AdRequest.Builder()  .build();
     AdView  mAdView = findViewById(R.id.adView);
     mAdView .loadAd(adRequest);
     // The first interstitial is built on the application context and loaded at once, so it can
     // appear over this screen with no user action.
     mInterstitialAd=new InterstitialAd(getApplicationContext());
     mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
     AdRequest adRequest1 = new AdRequest.Builder().build();
     mInterstitialAd.loadAd(adRequest1);
     // A successful load shows the ad straight away; a failed load builds one replacement on the
     // second unit id.
     mInterstitialAd.setAdListener(new AdListener() {
         @Override
         public void onAdLoaded() {
             showInterstitial();
         }

         @Override
         public void onAdFailedToLoad(int i) {
             // Fall back to the second ad unit
             AdRequest adRequest2 = new AdRequest.Builder().build();
             // The field is overwritten so showInterstitial, called from the new listener, checks
             // this replacement; its listener has no failure handler, so there is no third
             // attempt.
             mInterstitialAd=new InterstitialAd(getApplicationContext());
             mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen1));
             mInterstitialAd.loadAd(adRequest2);
             mInterstitialAd.setAdListener(new AdListener() {
                 @Override
                 public void onAdLoaded() {
                     showInterstitial();
                 }
             });
         }
     });
     // Same preference file that showJSON writes "Number" into. With no stored email the value is
     // "Not Available", and getData sends no request.
     SharedPreferences prefs = getSharedPreferences("myloginapp", MODE_PRIVATE);
     email = prefs.getString("email", "Not Available");
     mobilenumber=prefs.getString("mobilenumber","Not Available");
     // The request is asynchronous, so the click listeners below are wired before any result can
     // arrive.
     getData();
     quo.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
             Intent i= new Intent(Main4Activity.this,WhatStatus.class);
             startActivity(i);
         }
     });
     ear.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
             Intent i= new Intent(Main4Activity.this,Vidoess.class);
             startActivity(i);

         }
     });
     rede.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
             Intent i= new Intent(Main4Activity.this,NewRedem.class);
             startActivity(i);

         }
     });
     noti.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
             Intent i= new Intent(Main4Activity.this,NotificationUpdates.class);
             startActivity(i);

         }
     });
     redehi.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
             Intent i= new Intent(Main4Activity.this,Pays.class);
             startActivity(i);

         }
     });
     rateaa.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
             Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+"caf.zonInd.caspe"));
             startActivity(intent);

         }
     });

 }
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {



        // Ids not matched by any case start nothing; the drawer is still closed below.
        int id = item.getItemId();

        switch (id){
            case R.id.earnmoney:
                startActivity(new Intent(Main4Activity.this,Vidoess.class));
                break;
            case R.id.redeem:
                startActivity(new Intent(Main4Activity.this,NewRedem.class));

                break;
            case R.id.ponts:
                startActivity(new Intent(Main4Activity.this,Pays.class));

                break;
            case R.id.howto:

                startActivity(new Intent(Main4Activity.this,HowUse.class));
                break;
            case R.id.nav_menu4:
                startActivity(new Intent(Main4Activity.this,NotificationUpdates.class));
                break;
            case R.id.nav_menu5:
                startActivity(new Intent(Main4Activity.this,ContactU.class));

                break;
            case R.id.nav_menu2:
                // Any exception while building or launching the chooser is swallowed, so control
                // still reaches the drawer close.
                try {
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    String shareBody = "\n \n Hello Friends! \n Download  CashPe app and Earn Free Paytm Cash \n http://play.google.com/store/apps/details?id=caf.zonInd.caspe" +"  \n \n ";
                    String shareSub = "Money Buddy";

                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                    startActivity(Intent.createChooser(sharingIntent, "Share Via"));
                } catch(Exception e) {

                }


                break;
            case R.id.nav_menu1:
                // Starts a fresh instance of this same screen on top of the back stack.
                startActivity(new Intent(Main4Activity.this,Main4Activity.class));
                break;

            case R.id.nav_menu3:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+"caf.zonInd.caspe")));

                break;



        }
        // Every choice closes the drawer; returning true marks the tapped item as selected.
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
        // Any toolbar item other than the drawer icon goes to the default handling.
        return super.onOptionsItemSelected(item);
    }
 /**
  * Guarded by isLoaded because show only works on a loaded ad; the listeners call this from
  * onAdLoaded.
  */
 private void showInterstitial() {
     if (mInterstitialAd.isLoaded()) {
         mInterstitialAd.show();
     }
 }
 /**
  * Skips the request when the stored email is empty or "Not Available". Results arrive on the
  * main thread, so showJSON can touch views.
  */
 private void getData(){
     if (!email.equals("") && !email.equals("Not Available")) {
         String url =getSharedPreferences("myloginapp", MODE_PRIVATE).getString("server", "https://backend.example/")+"aaaaaaa/select.php?id="+Uri.encode(email);
         // The two-argument StringRequest constructor issues a GET; both listeners run on the main
         // thread.
         StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
             @Override
             public void onResponse(String response) {
                 showJSON(response);
             }
         }, new Response.ErrorListener() {
             // On failure the balance text stays unchanged and the slow-network toast is shown.
             @Override
             public void onErrorResponse(VolleyError error) {
                 Toast.makeText(Main4Activity.this, "Your Net is Too Slow to load", Toast.LENGTH_SHORT).show();

             }
         });
         // This screen's queue; onDestroy stops it.
         requestQueue = Volley.newRequestQueue(getApplicationContext());
         requestQueue.add(stringRequest);
     }
 }
 /**
  * Expects a JSON object whose "result" array holds the account as its first element. getString
  * throws when a key is absent, so a missing name, address or vc ends the first block before the
  * balance and account number are set.
  */
 private void showJSON(String response){
     // Local value starts empty; if the first block fails, parsing "" below throws
     // NumberFormatException and the catch shows the slow-network toast.
     String vc="";

     try {
         JSONObject jsonObject = new JSONObject(response);
         JSONArray result = jsonObject.getJSONArray("result");
         JSONObject account = result.getJSONObject(0);
         account.getString("name");
         account.getString("address");
         vc = account.getString("vc");
         accountNumber=account.getString("AccountNumber");
         SharedPreferences   pref = getSharedPreferences("myloginapp", MODE_PRIVATE);

         SharedPreferences.Editor editor = pref.edit();
         // commit writes synchronously, so "Number" is saved in "myloginapp" before this method
         // moves on.
         editor.putString("Number",accountNumber);
         editor.commit();

     } catch (JSONException e) {
         e.printStackTrace();
     }
     try{
         // Example: vc "12.5" shows "Points: 12.5   ", and vc "12" shows "Points: 12.0   " because
         // the Float is turned into text with a decimal part.
         money=Float.parseFloat(vc);
         balance.setText("Points: "+money+"   ");
     }catch (Exception e){
         Toast.makeText(this, "Your Net is Too Slow to load", Toast.LENGTH_SHORT).show();
     }
 }


 /**
  * True only during the two seconds after a first back press.
  */
 boolean doubleBackToExitPressedOnce = false;
 @Override
 public void onBackPressed() {
     // A second press inside the window runs the default back action, which finishes this screen.
     if (doubleBackToExitPressedOnce) {

         super.onBackPressed();
         return;
     }

     this.doubleBackToExitPressedOnce = true;
     Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

     // The Handler is created on the main thread and clears the flag after 2000 ms; presses at 0 s
     // and 1.5 s exit, while presses at 0 s and 2.5 s only show the toast again.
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
     // requestQueue stays null when getData skipped the request, hence the check.
     if (requestQueue != null) {
         requestQueue.stop();
     }
 }

}
