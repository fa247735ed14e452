/*
 * Shows the stored feedback report: it reads the saved JSON from preferences, has the repository
 * split it into section headers, child rows and session times, then fills the check-in and
 * check-out labels, the store labels from intent extras, and an expandable list. The child rows
 * come from getChildData, so getParents has to run on the repository first.
 */
package com.nordano.ired.feedback.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.nordano.ired.R;
import com.nordano.ired.common.base.BaseActivity;
import com.nordano.ired.common.manager.PreferenceManager;
import com.nordano.ired.feedback.FeedbackRepositoryKoPurity;
import com.nordano.ired.feedback.adapter.ExpandableListAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class KoPurityActivity extends BaseActivity {

    ExpandableListAdapter listAdapter;
    ExpandableListView expListView;
    HashMap<String, ArrayList<FeedbackRepositoryKoPurity.KoModel>> listDataChild;
    ArrayList<FeedbackRepositoryKoPurity.ParentModel> listDataHeader;

    TextView txt_store_code, txt_store_name, txt_check_in, txt_check_out;
    Toolbar toolbar;
    String[] sessionTime;

    /**
     * Uses the device's default locale and time zone. The session times use "HH", a 24-hour
     * clock, so 14:05 shows as 14:05 and can't be taken for 02:05.
     */
    public static String getDate(long milliSeconds, String dateFormat) {
        // Create a DateFormatter object for displaying date in specified format.
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);

        // Create a calendar object that will convert the date and time value in milliseconds to date.
        Calendar calendar = Calendar.getInstance();
        // The value is taken as milliseconds since the epoch and shown in the device's time zone.
        calendar.setTimeInMillis(milliSeconds);
        return formatter.format(calendar.getTime());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ko_purity);
        String response = PreferenceManager.getInstance(this).getKoPurityData();

        FeedbackRepositoryKoPurity purityData = new FeedbackRepositoryKoPurity();

        // Must come before getChildData, since this call is what fills the repository's child map;
        // swapped, the list would get an empty map.
        listDataHeader = purityData.getParents(response);
        // Parses the same stored response once more just for the two session timestamps.
        sessionTime  = purityData.getSessionEndStartTime(response);
        listDataChild = purityData.getChildData();

        // get the listview
        listAdapter = new ExpandableListAdapter(this, listDataHeader, listDataChild);
        expListView = findViewById(R.id.lvExp);
        txt_store_code = findViewById(R.id.txt_store_code);
        txt_store_name = findViewById(R.id.txt_store_name);
        txt_check_in = findViewById(R.id.txt_check_in_time);
        txt_check_out = findViewById(R.id.txt_check_out_time);

        // The session times are epoch-millisecond strings; Long.parseLong throws
        // NumberFormatException for anything that is not a plain integer.
        txt_check_in.setText("Check in - "+ getDate(Long.parseLong(sessionTime[0]), "dd/MM/yyyy HH:mm:ss"));
        txt_check_out.setText("Check out - "+ getDate(Long.parseLong(sessionTime[1]), "dd/MM/yyyy HH:mm:ss"));

        // The store labels are filled only when both extras are present; otherwise they keep their
        // layout text.
        if (getIntent().getExtras().get("storeName") != null && getIntent().getExtras().get("storeCode") != null) {
            txt_store_name.setText("Store Name : " + getIntent().getExtras().getString("storeName"));
            txt_store_code.setText("Store Code : " + getIntent().getExtras().getString("storeCode"));
        }

        toolbar = findViewById(R.id.toolbar);
        this.setToolBar(toolbar, true);

        // setting list adapter
        expListView.setAdapter(listAdapter);

        // Removes the default expand and collapse arrow from group rows.
        expListView.setGroupIndicator(null);


    }

    @Override
    public void setToolBar(Toolbar toolbar, boolean isBackHomeEnabled) {
        setSupportActionBar(toolbar);
        // The up arrow is shown only when asked for and an action bar was installed.
        if (isBackHomeEnabled && getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            //Back Button
            case android.R.id.home:
                finish();
                break;
        }
        // finish is followed by the superclass handler, whose result is returned.
        return super.onOptionsItemSelected(item);
    }

}
