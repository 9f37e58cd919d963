/*
 * Shows the levels of the current category as a grid of numbered buttons and opens GameActivity
 * for the word behind a playable button. createContent rebuilds the grid from
 * ApplicationVariable.getCurrentCategory() in onPostCreate, onStart and onResume, so guessed state
 * set elsewhere shows on return. A level is playable when its word is guessed or the word just
 * before it is guessed; other levels are locked and only animate when tapped.
 */
package com.dratebex.fourinone;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dratebex.fourinone.model.Word;

public class LevelActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a current category there is nothing to list, so the saved state is cleared and
        // the activity finishes.
        if (ApplicationVariable.getCurrentCategory() == null) {
            if (savedInstanceState != null) {
                savedInstanceState.clear();
            }
            finish();
        }
        setContentView(R.layout.activity_level);
    }

    public void createContent() {
        ApplicationVariable.startDownload(this);
        if (ApplicationVariable.getCurrentCategory() != null) {
            final Animation animation = AnimationUtils.loadAnimation(this, R.anim.button_word);
            LinearLayout levelLayout = (LinearLayout) findViewById(R.id.level_layout);
            // Clearing first keeps the repeated calls from lifecycle callbacks from stacking
            // duplicate grids.
            levelLayout.removeAllViews();
            // Holds one past the index of the latest guessed word seen so far, or 0 if none; the
            // word at index lastGuess is the next level to unlock.
            int lastGuess = 0;
            LinearLayout rowLayout = null;
            for (int i = 0; i < ApplicationVariable.getCurrentCategory().getWords().size(); i++) {
                // four level buttons per row
                if (i % 4 == 0) {
                    // Indices 0, 4, 8 and so on start a new row, so 10 words give rows of 4, 4 and
                    // 2; the row is emptied so only level buttons fill it.
                    rowLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.fragment_level_row, null);
                    rowLayout.removeAllViews();
                    levelLayout.addView(rowLayout);
                }

                final Word word = ApplicationVariable.getCurrentCategory().getWords().get(i);
                View.OnClickListener levelListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ApplicationVariable.setCurrentWord(word);
                        Intent intent = new Intent(LevelActivity.this, GameActivity.class);
                        startActivity(intent);
                    }
                };
                View.OnClickListener levelAnimation = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        v.startAnimation(animation);
                    }
                };

                if (word.isGuess()) {
                    lastGuess = i + 1;
                }
                Button levelButton = null;
                if (word.isGuess()) {
                    levelButton = (Button) getLayoutInflater().inflate(R.layout.fragment_level_button_guess, rowLayout, false);
                    levelButton.setOnClickListener(levelListener);
                } else if (lastGuess == i) {
                    levelButton = (Button) getLayoutInflater().inflate(R.layout.fragment_level_button_unlock, rowLayout, false);
                    levelButton.setOnClickListener(levelListener);
                } else {
                    levelButton = (Button) getLayoutInflater().inflate(R.layout.fragment_level_button_lock, rowLayout, false);
                    levelButton.setOnClickListener(levelAnimation);
                }

                // Labels are 1-based level numbers.
                levelButton.setText(String.valueOf(i + 1));
                levelButton.setTypeface(ApplicationVariable.fontFT40);
                rowLayout.addView(levelButton);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        createContent();
    }

    @Override
    protected void onStop() {
        super.onStop();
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
