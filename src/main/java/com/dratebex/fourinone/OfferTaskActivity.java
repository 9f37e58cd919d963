/*
 * Lists offers to install other apps for coins and starts an offer's task when its row is tapped.
 * On each start it asks OfferManager to check tasks, credits the offer's coins through Billing for
 * each task the callback reports, and then refreshes the adapter so install, open and paid states
 * are redrawn.
 */
package com.dratebex.fourinone;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.dratebex.fourinone.sdk.Offer;
import com.dratebex.fourinone.sdk.OfferManager;
import com.dratebex.fourinone.sdk.OfferTask;

public class OfferTaskActivity extends BaseActivity {

    private ListView listView;
    private OfferTaskAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offer_task);

        ((TextView) findViewById(R.id.title)).setText(getString(R.string.earn_install_app));

        adapter = new OfferTaskAdapter(this);

        ((ImageButton) findViewById(R.id.buttonClose)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        listView = (ListView) findViewById(R.id.list_view);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Positions index straight into the adapter's offer list, so the item is an Offer.
                Offer offer = (Offer)adapter.getItem(i);
                OfferManager.startTaskOffer(offer);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();

        OfferManager.checkTasks(new OfferManager.OfferManagerPay() {
            @Override
            public void pay(OfferTask task) {
                Billing.addCoins(task.getOffer().getCoins(),true);
            }
        });

        // The adapter's override reloads the offer list from OfferManager before redrawing.
        adapter.notifyDataSetChanged();
    }
}
