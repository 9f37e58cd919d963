/*
 * A dialog-style list of ways to earn coins, drawn by EarnAdapter from ApplicationVariable.earns.
 * Tapping a row runs its action, if any, with that Earn and then closes the screen; the close
 * button only closes it.
 */
package com.dratebex.fourinone;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.dratebex.fourinone.model.Earn;

public class EarnActivity extends BaseActivity {

	private ListView listView;
	private EarnAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list_dialog);
		((TextView)findViewById(R.id.title)).setText(getString(R.string.service_coins_free));
		listView = (ListView) findViewById(R.id.list_view);
		adapter = new EarnAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Earn element = (Earn) adapter.getItem(position);
				// Rows without an action still close the screen.
				if (element != null&&element.getAction() != null) {
					element.getAction().run(element);
				}
				finish();
			}
		});
		((ImageButton) findViewById(R.id.buttonClose)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

}
