/*
 * Shows a signed-in user's sent faxes. It reads "user,password" from the launching Intent and
 * fetches a sent list and a received list from a web service on two background threads, using
 * Basic authorization. It then fills twenty TextViews from the first line of the sent list,
 * colouring each entry by its status text. The received line that matches the user is saved to
 * shared preferences and kept in a field for later screens. Tab positions 0 and 1 and the Account
 * menu item open other screens, passing on the credentials and the cover page and file extras,
 * then close this one. The worker threads write the fields line and FaxReceviedline, which the UI
 * thread reads later, so what those readers see depends on when each request finishes.
 */
package com.DorriTix.EzFreeFax;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Authenticator;
import java.net.HttpURLConnection;
import java.net.PasswordAuthentication;
import java.net.URL;

public class Activity2 extends AppCompatActivity {
    View toolbar2;
    TabLayout tabLayout2;
    TabItem sendFaxTab2, faxSentTab2, faxReceivedTab2;
    PagerAdapter pagerAdapter;
    ViewPager viewPager2;
    PageAdapter pageAdapter2;
    /**
     * line holds the first line of the sent-list response, which filldata later splits. ans ends
     * as "ok", "error" or "conn" once getFaxSent has a result. FaxReceviedline holds the last line
     * read from the received-list response, or null when that stream ended.
     */
    String line, ans,FaxReceviedline;
    String[] separated;
    /**
     * Set to true by getFaxSent when it reaches any outcome: a username match, a mismatch or an
     * exception.
     */
    boolean proceed=false;
    /**
     * The twenty display slots that filldata fills, with record n going to view t(n+1).
     */
    TextView t1,t2,t3,t4,t5,t6,t7,t8,t9,t10,t11,t12,t13,t14,t15,t16,t17,t18,t19,t20;
    String[] coverpgdata=new String[6];
    String[] coverpageinfo=new String[6];
    /**
     * These initial arrays are replaced in onCreate by whatever the launching Intent carried, so
     * their sizes here do not limit the arrays that arrive.
     */
    String[] filesMerge=new String[10];
    File imgf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_2);

        // The extra must hold "username,password". If it is missing, split throws a
        // NullPointerException. If it has no comma, reading separated[1] throws an
        // index-out-of-bounds exception.
        String data=getIntent().getStringExtra("data");
        t1=findViewById(R.id.FS1);
        t2=findViewById(R.id.FS2);
        t3=findViewById(R.id.FS3);
        t4=findViewById(R.id.FS4);
        t5=findViewById(R.id.FS5);
        t6=findViewById(R.id.FS6);
        t7=findViewById(R.id.FS7);
        t8=findViewById(R.id.FS8);
        t9=findViewById(R.id.FS9);
        t10=findViewById(R.id.FS10);
        t11=findViewById(R.id.FS11);
        t12=findViewById(R.id.FS12);
        t13=findViewById(R.id.FS13);
        t14=findViewById(R.id.FS14);
        t15=findViewById(R.id.FS15);
        t16=findViewById(R.id.FS16);
        t17=findViewById(R.id.FS17);
        t18=findViewById(R.id.FS18);
        t19=findViewById(R.id.FS19);
        t20=findViewById(R.id.FS20);
        separated = data.split(",");
        // Both requests start at once on their own threads and these calls return immediately, so
        // the tab setup below runs while the requests are still in flight.
        getFaxSent(separated[0],separated[1]);
        getFaxSentRecieved(separated[0],separated[1]);

        // Each extra is read untyped and cast. A missing key gives null, which then fails in
        // openWelcome, openActivity3 or the Account item when they write coverpgdata[3].
        coverpageinfo = (String[]) getIntent().getExtras().get("coverpageinfo");
        coverpgdata = (String[]) getIntent().getExtras().get("coverpgdata");
        filesMerge = (String[]) getIntent().getExtras().get("filesMerge");
        imgf = (File) getIntent().getExtras().get("imgf");

        toolbar2=findViewById(R.id.toolbar2);
        tabLayout2=findViewById(R.id.tablayout2);
        sendFaxTab2=findViewById(R.id.sendFax2);
        faxReceivedTab2=findViewById(R.id.faxReceived2);
        faxSentTab2=findViewById(R.id.faxSent2);
        viewPager2=findViewById(R.id.viewPager2);
        // The page count is taken from the tab layout, so the pager and the tabs have the same
        // number of positions.
        pageAdapter2=new PageAdapter(getSupportFragmentManager(),tabLayout2.getTabCount());
        viewPager2.setAdapter(pageAdapter2);
        // The posted runnable cannot run before onCreate returns on the main thread, so the
        // listener added below is already registered. Selecting index 2 then reaches onTabSelected
        // with position 2, which only moves the pager and opens no other screen. The layout needs
        // at least three tabs, or getTabAt(2) returns null.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                tabLayout2.getTabAt(2).select();
            }
        }, 100);

        tabLayout2.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager2.setCurrentItem(tab.getPosition());
                // Positions 0 and 1 each start another screen, and that screen's method finishes
                // this activity. Any other position only changes the pager page.
                if(tab.getPosition() == 0 ){
                    openWelcome();
                }
                else if(tab.getPosition() == 1 ){
                    openActivity3();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

        });

        // Keeps the tab strip in step with swipes. Swiping to page 0 or 1 selects that tab, which
        // fires the listener above and leaves this screen.
        viewPager2.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout2));
    }
    @Override
    public void onPause() {
        super.onPause();
    }
    /**
     * Called from the sent-list worker thread. The work is posted to the UI thread, and the field
     * line is read when the runnable runs, not when filldata is called.
     */
    public void filldata()
    {
        runOnUiThread(new Runnable(){

            public void run(){

                // The split ignores quoting, so a comma inside a quoted value shifts every later
                // index.
                String[] res=line.split(",");

                if (res.length > 8) {
                    String res1 = res[6] + " " + res[4] + " " + res[5] + " " + res[3] + " " + res[7] + " " + res[8];
                    t1.setText(res1);
                }
                // Each record spans 10 comma-separated fields
                String[] res2 = new String[50];
                // These are the field offsets of record 0, in display order; each advances by 10
                // per record. Example: a line with 25 fields gives record 0 from indices 3 to 8.
                // Record 1 needs index 18, which is below 25, so it uses indices 13 to 18. Record
                // 2 needs index 28, so res2[2] to res2[19] stay null.
                int x = 6, y = 4, z = 5, m = 3,a=7,b=8;
                for (int n = 0; n < 20; n++) {
                    // Once a record is incomplete the offsets stop advancing, so every later
                    // iteration fails the same test.
                    if (res.length>b) {
                        res2[n] = res[x] + "\n" + res[y] + "\n" + res[z] + "\n" + res[m] + "\n" + res[a] + "\n" + res[b];
                        // Quotes are stripped only from the joined display text, after the fields
                        // are chosen.
                        res2[n] = res2[n].replace("\"", "");
                        x += 10;
                        y += 10;
                        z += 10;
                        m += 10;
                        a +=10;
                        b+=10;
                    }
                }
                // The status checks are case-sensitive: lowercase "delivered" gives #D1FFA8,
                // capitalised "Failed" gives #FFA8A8, and anything else gives #FFFFFF. Text
                // containing both words takes the first colour. A slot whose record is null keeps
                // its previous text and colour.
                if(res2[0]!=null){
                    t1.setText(res2[0]+"\n");
                    if(res2[0].contains("delivered")) {
                        t1.setTextColor(Color.parseColor("#D1FFA8"));
                    }
                    else if(res2[0].contains("Failed")){
                        t1.setTextColor(Color.parseColor("#FFA8A8"));
                    }
                    else{
                        t1.setTextColor(Color.parseColor("#FFFFFF"));
                    }
                }
                if(res2[1]!=null) {
                    t2.setText(res2[1] + "\n");
                    if(res2[1].contains("delivered")) {
                        t2.setTextColor(Color.parseColor("#D1FFA8"));
                    }
                    else if(res2[1].contains("Failed")){
                        t2.setTextColor(Color.parseColor("#FFA8A8"));
                    }
                    else{
                        t2.setTextColor(Color.parseColor("#FFFFFF"));
                    }

                }
                if(res2[2]!=null) {
                    t3.setText(res2[2] + "\n");
                    if(res2[2].contains("delivered")) {
                        t3.setTextColor(Color.parseColor("#D1FFA8"));
                    }
                    else if(res2[2].contains("Failed")){
                        t3.setTextColor(Color.parseColor("#FFA8A8"));
                    }
                    else{
                        t3.setTextColor(Color.parseColor("#FFFFFF"));
                    }
                }
                if(res2[3]!=null) {
                    t4.setText(res2[3] + "\n");
                    if(res2[3].contains("delivered")) {
                        t4.setTextColor(Color.parseColor("#D1FFA8"));
                    }
                    else if(res2[3].contains("Failed")){
                        t4.setTextColor(Color.parseColor("#FFA8A8"));
                    }
                    else{
                        t4.setTextColor(Color.parseColor("#FFFFFF"));
                    }
                }
                if(res2[4]!=null) {
                    t5.setText(res2[4] + "\n");
                    if(res2[4].contains("delivered")) {
                        t5.setTextColor(Color.parseColor("#D1FFA8"));
                    }
                    else if(res2[4].contains("Failed")){
                        t5.setTextColor(Color.parseColor("#FFA8A8"));
                    }
                    else{
                        t5.setTextColor(Color.parseColor("#FFFFFF"));
                    }
                }
                if(res2[5]!=null) {
                    t6.setText(res2[5] + "\n");
                    if(res2[5].contains("delivered")) {
                        t6.setTextColor(Color.parseColor("#D1FFA8"));
                    }
                    else if(res2[5].contains("Failed")){
                        t6.setTextColor(Color.parseColor("#FFA8A8"));
                    }
                    else{
                        t6.setTextColor(Color.parseColor("#FFFFFF"));
                    }
                }
                if(res2[6]!=null) {
                    t7.setText(res2[6] + "\n");
                    if(res2[6].contains("delivered")) {
                        t7.setTextColor(Color.parseColor("#D1FFA8"));
                    }
                    else if(res2[6].contains("Failed")){
                        t7.setTextColor(Color.parseColor("#FFA8A8"));
                    }
                    else{
                        t7.setTextColor(Color.parseColor("#FFFFFF"));
                    }
                }
                if(res2[7]!=null) {
                    t8.setText(res2[7] + "\n");
                    if(res2[7].contains("delivered")) {
                        t8.setTextColor(Color.parseColor("#D1FFA8"));
                    }
                    else if(res2[7].contains("Failed")){
                        t8.setTextColor(Color.parseColor("#FFA8A8"));
                    }
                    else{
                        t8.setTextColor(Color.parseColor("#FFFFFF"));
                    }
                }
                if(res2[8]!=null) {
                    t9.setText(res2[8] + "\n");
                    if(res2[8].contains("delivered")) {
                        t9.setTextColor(Color.parseColor("#D1FFA8"));
                    }
                    else if(res2[8].contains("Failed")){
                        t9.setTextColor(Color.parseColor("#FFA8A8"));
                    }
                    else{
                        t9.setTextColor(Color.parseColor("#FFFFFF"));
                    }
                }
                if(res2[9]!=null) {
                    t10.setText(res2[9] + "\n");
                    if(res2[9].contains("delivered")) {
                        t10.setTextColor(Color.parseColor("#D1FFA8"));
                    }
                    else if(res2[9].contains("Failed")){
                        t10.setTextColor(Color.parseColor("#FFA8A8"));
                    }
                    else{
                        t10.setTextColor(Color.parseColor("#FFFFFF"));
                    }
                }
                if(res2[10]!=null) {
                    t11.setText(res2[10] + "\n");
                    if(res2[10].contains("delivered")) {
                        t11.setTextColor(Color.parseColor("#D1FFA8"));
                    }
                    else if(res2[10].contains("Failed")){
                        t11.setTextColor(Color.parseColor("#FFA8A8"));
                    }
                    else{
                        t11.setTextColor(Color.parseColor("#FFFFFF"));
                    }
                }
                if(res2[11]!=null) {
                    t12.setText(res2[11] + "\n");
                    if(res2[11].contains("delivered")) {
                        t12.setTextColor(Color.parseColor("#D1FFA8"));
                    }
                    else if(res2[11].contains("Failed")){
                        t12.setTextColor(Color.parseColor("#FFA8A8"));
                    }
                    else{
                        t12.setTextColor(Color.parseColor("#FFFFFF"));
                    }
                }
                if(res2[12]!=null) {
                    t13.setText(res2[12] + "\n");
                    if(res2[12].contains("delivered")) {
                        t13.setTextColor(Color.parseColor("#D1FFA8"));
                    }
                    else if(res2[12].contains("Failed")){
                        t13.setTextColor(Color.parseColor("#FFA8A8"));
                    }
                    else{
                        t13.setTextColor(Color.parseColor("#FFFFFF"));
                    }
                }
                if(res2[13]!=null) {
                    t14.setText(res2[13] + "\n");
                    if(res2[13].contains("delivered")) {
                        t14.setTextColor(Color.parseColor("#D1FFA8"));
                    }
                    else if(res2[13].contains("Failed")){
                        t14.setTextColor(Color.parseColor("#FFA8A8"));
                    }
                    else{
                        t14.setTextColor(Color.parseColor("#FFFFFF"));
                    }
                }
                if(res2[14]!=null) {
                    t15.setText(res2[14] + "\n");
                    if(res2[14].contains("delivered")) {
                        t15.setTextColor(Color.parseColor("#D1FFA8"));
                    }
                    else if(res2[14].contains("Failed")){
                        t15.setTextColor(Color.parseColor("#FFA8A8"));
                    }
                    else{
                        t15.setTextColor(Color.parseColor("#FFFFFF"));
                    }
                }
                if(res2[15]!=null) {
                    t16.setText(res2[15] + "\n");
                    if(res2[15].contains("delivered")) {
                        t16.setTextColor(Color.parseColor("#D1FFA8"));
                    }
                    else if(res2[15].contains("Failed")){
                        t16.setTextColor(Color.parseColor("#FFA8A8"));
                    }
                    else{
                        t16.setTextColor(Color.parseColor("#FFFFFF"));
                    }
                }
                if(res2[16]!=null) {
                    t17.setText(res2[16] + "\n");
                    if(res2[16].contains("delivered")) {
                        t17.setTextColor(Color.parseColor("#D1FFA8"));
                    }
                    else if(res2[16].contains("Failed")){
                        t17.setTextColor(Color.parseColor("#FFA8A8"));
                    }
                    else{
                        t17.setTextColor(Color.parseColor("#FFFFFF"));
                    }
                }
                if(res2[17]!=null) {
                    t18.setText(res2[17] + "\n");
                    if(res2[17].contains("delivered")) {
                        t18.setTextColor(Color.parseColor("#D1FFA8"));
                    }
                    else if(res2[17].contains("Failed")){
                        t18.setTextColor(Color.parseColor("#FFA8A8"));
                    }
                    else{
                        t18.setTextColor(Color.parseColor("#FFFFFF"));
                    }
                }
                if(res2[18]!=null) {
                    t19.setText(res2[18] + "\n");
                    if(res2[18].contains("delivered")) {
                        t19.setTextColor(Color.parseColor("#D1FFA8"));
                    }
                    else if(res2[18].contains("Failed")){
                        t19.setTextColor(Color.parseColor("#FFA8A8"));
                    }
                    else{
                        t19.setTextColor(Color.parseColor("#FFFFFF"));
                    }
                }
                // t20 takes record 19, the last one the loop builds, so any records after the
                // twentieth in the response are not shown.
                if(res2[19]!=null) {
                    t20.setText(res2[19] + "\n");
                    if(res2[19].contains("delivered")) {
                        t20.setTextColor(Color.parseColor("#D1FFA8"));
                    }
                    else if(res2[19].contains("Failed")){
                        t20.setTextColor(Color.parseColor("#FFA8A8"));
                    }
                    else{
                        t20.setTextColor(Color.parseColor("#FFFFFF"));
                    }
                }

            }
        });

    }

    /**
     * Returns true as soon as the thread starts, before the request finishes. The return value
     * says nothing about the outcome, which is only reported through ans, proceed, filldata and
     * openError.
     */
    public boolean getFaxSent(final String ursname,final String Pass)
    {
        Thread th=new Thread(new Runnable() {
            @Override
            public void run() {
                URL url ;
                HttpURLConnection urlConnection = null;
                BufferedReader reader = null;
                String authString = ursname+":"+Pass;
                try {
                    // The default Authenticator applies to the whole process, and each request
                    // method replaces it with one for the same credentials. It answers server
                    // challenges in addition to the Authorization header set below.
                    Authenticator.setDefault(new Authenticator() {
                        protected PasswordAuthentication getPasswordAuthentication() {
                            return new PasswordAuthentication(ursname,
                                    Pass.toCharArray());
                        }
                    });
                    url = new URL("https://fax-service.example/api/ProductMaster/faxSent");
                    urlConnection =(HttpURLConnection) url.openConnection();
                    // The header value is "user:password" in Base64. NO_WRAP keeps it on one line,
                    // because a line break would split the header.
                    String authStringEnc = Base64.encodeToString(authString.getBytes(), Base64.NO_WRAP);
                    urlConnection.setRequestProperty("Authorization", "basic " + authStringEnc);
                    reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                    // Only the first line of the response is inspected
                    if ((line = reader.readLine()) != null) {
                        // The match is case-insensitive and can hit anywhere in the line. For
                        // example, user Ann matches a first line containing "ANN" anywhere, even
                        // inside a longer word.
                        if (line.toLowerCase().contains(ursname.toLowerCase())) {
                            ans = "ok";
                            proceed =true;
                        }
                        else {
                            ans = "error";
                            proceed =true;
                        }
                    }
                    // The table is filled only when the first line passed the username check. An
                    // empty body leaves ans at its earlier value.
                    if(ans=="ok"){
                        filldata();
                    }
                } catch (Exception e) {
                    // Any failure is reported as "conn" and opens the error screen, including an
                    // HTTP error status that getInputStream throws.
                    ans = "conn";
                    proceed =true;
                    openError();
                    e.printStackTrace();
                } finally {
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }}
                }
            }
        });
        th.start();
        return true;
    }

    /**
     * Reads the received-list response line by line on its own thread. It keeps the first line
     * that contains the username, and the caller gets true as soon as the thread starts.
     */
    public boolean getFaxSentRecieved(final String ursname,final String Pass)
    {
        Thread th=new Thread(new Runnable() {
            @Override
            public void run() {
                URL url ;
                HttpURLConnection urlConnection = null;
                BufferedReader reader = null;
                String authString = ursname+":"+Pass;
                try {
                    Authenticator.setDefault(new Authenticator() {
                        protected PasswordAuthentication getPasswordAuthentication() {
                            return new PasswordAuthentication(ursname,
                                    Pass.toCharArray());
                        }
                    });
                    url = new URL("https://fax-service.example/api/ProductMasterRecevied");
                    urlConnection =(HttpURLConnection) url.openConnection();
                    String authStringEnc = Base64.encodeToString(authString.getBytes(), Base64.NO_WRAP);
                    urlConnection.setRequestProperty("Authorization", "basic " + authStringEnc);
                    reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                    // Each line read replaces the field, so when the stream ends without a match
                    // the field is left null.
                    while ((FaxReceviedline = reader.readLine()) != null) {
                        if (FaxReceviedline.toLowerCase().contains(ursname.toLowerCase())){
                            // commit writes synchronously on this worker thread, replacing any
                            // line stored earlier under the same key.
                            SharedPreferences.Editor editor = getSharedPreferences("FaxRecevied", MODE_PRIVATE).edit();
                            editor.putString("FaxReceviedline", FaxReceviedline);
                            editor.commit();
                            break;
                        }
                        else{
                            // A line that contains "[]" is passed over and reading continues. Any
                            // other line without the username opens the error screen and stops
                            // reading.
                            if (!FaxReceviedline.contains("[]")){openError();break;}
                        }}
                } catch (Exception e) {
                    // Errors here do not touch ans. Both request threads can fail, so
                    // ErrorActivity may be started twice.
                    openError();
                    e.printStackTrace();
                } finally {
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }}}
            }
        });
        th.start();
        return true;
    }

    /**
     * Opens Welcome with the credentials and the cover page and file extras received at launch,
     * then closes this screen.
     */
    public void openWelcome(){
        Intent i1=new Intent(this, com.DorriTix.EzFreeFax.Welcome.class);
        i1.putExtra("data", separated[0]+","+separated[1]);


        // Writes the marker into the same array object that is sent on. coverpgdata must be
        // non-null and hold at least four entries.
        coverpgdata[3] = "backBtn";
        try {

            i1.putExtra("type","coverpage");
        } catch (Exception e) {

        }
        i1.putExtra("coverpageinfo", coverpageinfo);
        i1.putExtra("coverpgdata", coverpgdata);
        i1.putExtra("filesMerge",filesMerge);
        i1.putExtra("imgf",imgf);
        // finish removes this screen, so going back from Welcome does not return here.
        startActivity(i1);

        finish();

    }

    public void openActivity3(){
        Intent i1=new Intent(this,Activity3.class);
        i1.putExtra("data",separated[0]+","+separated[1]);
        // This is null if the received-list thread has not finished yet, or if it found no
        // matching line.
        i1.putExtra("FaxDataReceived", FaxReceviedline);


        i1.putExtra("data",separated[0]+","+separated[1]);

        coverpgdata[3] = "backBtn";
        try {

            i1.putExtra("type","coverpage");
        } catch (Exception e) {

        }
        i1.putExtra("coverpageinfo", coverpageinfo);
        i1.putExtra("coverpgdata", coverpgdata);
        i1.putExtra("filesMerge",filesMerge);
        i1.putExtra("imgf",imgf);
        startActivity(i1);

        finish();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.options3, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // LogOut and Account are handled here; any other item goes to the superclass.
        int id = item.getItemId();
        switch(id){
            case R.id.LogOut:
                SharedPreferences.Editor editor=getSharedPreferences("Login", MODE_PRIVATE).edit();
                // Passing null to putString removes the key, so the stored username and password
                // are cleared.
                editor.putString("Unm",null);
                editor.putString("Psw",null);
                editor.commit();
                Intent i2=new Intent(this,MainActivity.class);
                // This activity is not finished here, so it stays in the task beneath
                // MainActivity.
                startActivity(i2);
                return true;
            case R.id.Account:
                Intent i1=new Intent(this, com.DorriTix.EzFreeFax.AccountView.class);
                i1.putExtra("data", separated[0]+","+separated[1]);
                i1.putExtra("FaxDataReceived", FaxReceviedline);


                i1.putExtra("data", separated[0]+","+separated[1]);

                // Account forwards the same extras that openActivity3 sends, then closes this
                // screen.
                coverpgdata[3] = "backBtn";
                try {

                    i1.putExtra("type","coverpage");
                } catch (Exception e) {

                }
                i1.putExtra("coverpageinfo", coverpageinfo);
                i1.putExtra("coverpgdata", coverpgdata);
                i1.putExtra("filesMerge",filesMerge);
                i1.putExtra("imgf",imgf);
                startActivity(i1);

                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows a dialog with one neutral OK button, which only dismisses it.
     */
    public void messageBox(String text,String title)
    {
        AlertDialog alertDialog=new AlertDialog.Builder(this).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(text);
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // and dismiss the alert
                        dialog.dismiss();
                    }
                });
        alertDialog.show();
    }
    /**
     * Starts ErrorActivity with no extras and does not finish this screen, which stays beneath it.
     * The worker threads also call this method.
     */
    public void openError(){
        Intent i1 = new Intent(this,ErrorActivity.class);
        startActivity(i1);
    }

    @Override
    public void onBackPressed() {
        // finishAffinity closes this activity and the ones below it in the task that share its
        // affinity, so Back leaves the app instead of returning to the previous screen.
        finishAffinity();
        finish();
    }
    @Override
    public void onResume() {
        super.onResume();
    }
}
