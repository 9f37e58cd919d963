/*
 * Shows the start screen with the title and loading text in the FT40 font, then after about two
 * seconds opens CategoryActivity and closes itself.
 */
package com.dratebex.fourinone;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.format.DateUtils;
import android.widget.TextView;

public class StartActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        TextView textViewName = (TextView) findViewById(R.id.title);
        textViewName.setTypeface(ApplicationVariable.fontFT40);
        TextView textViewLoad = (TextView) findViewById(R.id.load);
        textViewLoad.setTypeface(ApplicationVariable.fontFT40);

        // The wait runs on the shared executor so the screen is not held up; the isFinishing check
        // skips the switch if the activity was closed during the wait, for example by Back.
        ApplicationVariable.executor.execute(new Runnable() {
            @Override
            public void run() {
                SystemClock.sleep(DateUtils.SECOND_IN_MILLIS * 2);
                if (!StartActivity.this.isFinishing()) {
                    Intent intent = new Intent(StartActivity.this, CategoryActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }
}
