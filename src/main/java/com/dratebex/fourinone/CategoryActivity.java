/*
 * Shows the categories as a two-column grid of image cells, each with a guessed/total counter.
 * Tapping a cell sets the current category and opens LevelActivity. createContent rebuilds the
 * grid on create, post-create, start and resume, so the counts reflect words guessed on other
 * screens.
 */
package com.dratebex.fourinone;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratebex.fourinone.model.Category;
import com.dratebex.fourinone.model.Word;

import java.io.IOException;
import java.io.InputStream;

public class CategoryActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_category);

		try {
			createContent();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void createContent() {
		LinearLayout categoryLayout = ((LinearLayout) findViewById(R.id.category_layout));

		// Clearing first makes each repeated call replace the grid instead of appending another
		// copy.
		categoryLayout.removeAllViews();
		LinearLayout layoutRow = null;
		for (int i = 0; i < ApplicationVariable.categories.size(); i++) {
			// A new row starts at each even index, so categories 0 and 1 share the first row; an
			// odd count leaves a single cell in the last row.
			if (i % 2 == 0) {
				layoutRow = (LinearLayout) getLayoutInflater().inflate(R.layout.fragment_category_row, categoryLayout, false);
				categoryLayout.addView(layoutRow);
			}
			final Category category = ApplicationVariable.categories.get(i);
			InputStream ims = null;
			try {
				ims = getAssets().open(category.getFile());
			} catch (IOException e) {
				e.printStackTrace();
			}
			Drawable image = Drawable.createFromStream(ims, null);
			FrameLayout categoryLayoutCell = (FrameLayout) getLayoutInflater().inflate(R.layout.fragment_category_cell, layoutRow, false);
			TextView count = (TextView) categoryLayoutCell.findViewById(R.id.count);
			// Counts the guessed words, shown as for example "3/10".
			int all = 0;
			for (Word word : category.getWords()) {
				if (word.isGuess()) {
					all++;
				}
			}
			count.setText(all+"/"+category.getWords().size());
			count.setTypeface(ApplicationVariable.fontFT40);
			ImageView imageView = (ImageView) categoryLayoutCell.findViewById(R.id.image_category);
			imageView.setImageDrawable(image);
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(CategoryActivity.this, LevelActivity.class);
					// Only the category changes here; the current word is left as it was.
					ApplicationVariable.setCurrentCategory(category);
					startActivity(intent);
				}
			});
			try {
				ims.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			layoutRow.addView(categoryLayoutCell);
		}
	}


	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onStart() {
		super.onStart();
		createContent();
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		createContent();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		createContent();
	}
}
