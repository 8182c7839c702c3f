/*
 * Lets the user pick one of three background themes from radio buttons, previews each one on
 * click, and saves the choice under the "selected_theme" preference when OK is pressed. onCreate
 * wires the close and preview listeners, fills three horizontal image lists, hooks up OK, then
 * checks the radio that matches the saved theme. The stored value is the checked radio's label
 * text, and selectCurrentTheme matches it back against the same literal strings, so the labels and
 * case strings must stay in step. onResume reapplies the saved theme to the screen.
 */
package musicplayer.musii.equalizer.mp3player.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import musicplayer.musii.equalizer.mp3player.R;
import musicplayer.musii.equalizer.mp3player.adapter.ThemeAdapter;
import musicplayer.musii.equalizer.mp3player.util.PreferenceHelper;
import musicplayer.musii.equalizer.mp3player.util.ThemeUtils;

public class SelectThemeActivity extends AppCompatActivity {

	private RecyclerView colorThemeList;
	private RecyclerView humanThemeList;
	private RecyclerView natureThemeList;
	RelativeLayout mainLayout;

	private RadioButton selectedRadio;
	private RadioGroup themeGroup;
	private TextView okButton;

	/**
	 * Any stored string other than the three names falls to the default branch and checks the
	 * first radio.
	 */
	private void selectCurrentTheme() {
		String currentThemeName = PreferenceHelper.getString("selected_theme");

		switch (currentThemeName) {
			case "Color":
				((RadioButton) findViewById(R.id.select_theme1)).setChecked(true);
				break;
			case "Human":
				((RadioButton) findViewById(R.id.select_theme2)).setChecked(true);
				break;
			case "Nature":
				((RadioButton) findViewById(R.id.select_theme3)).setChecked(true);
				break;
			default:
				((RadioButton) findViewById(R.id.select_theme1)).setChecked(true);
		}
	}

	/**
	 * Each list is a single-row horizontal grid whose adapter gets two drawable ids to show.
	 */
	private void setupThemeLists() {
		colorThemeList = findViewById(R.id.rv_theme1);
		humanThemeList = findViewById(R.id.rv_theme2);
		natureThemeList = findViewById(R.id.rv_theme3);

		colorThemeList.setLayoutManager(
				new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
		humanThemeList.setLayoutManager(
				new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
		natureThemeList.setLayoutManager(
				new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));

		List<Integer> colorThemeImages = new ArrayList<>();
		List<Integer> humanThemeImages = new ArrayList<>();
		List<Integer> natureThemeImages = new ArrayList<>();

		colorThemeImages.add(R.drawable.color_1);
		colorThemeImages.add(R.drawable.color_2);

		humanThemeImages.add(R.drawable.human_1);
		humanThemeImages.add(R.drawable.human_2);

		natureThemeImages.add(R.drawable.nature_1);
		natureThemeImages.add(R.drawable.nature_2);


		colorThemeList.setAdapter(new ThemeAdapter(this, colorThemeImages));
		humanThemeList.setAdapter(new ThemeAdapter(this, humanThemeImages));
		natureThemeList.setAdapter(new ThemeAdapter(this, natureThemeImages));
	}

	public void setupOkButton() {
		themeGroup = findViewById(R.id.radioGroup1);
		okButton = findViewById(R.id.layoutOk);

		okButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// selectCurrentTheme checks one radio during onCreate in every branch, so an id is
				// already set by the time OK can be tapped.
				int selectId = themeGroup.getCheckedRadioButtonId();
				selectedRadio = findViewById(selectId);

				// The label text itself is saved, e.g. "Nature", which is the exact string
				// selectCurrentTheme later switches on.
				PreferenceHelper.putString("selected_theme",
						selectedRadio.getText().toString());

				// The null check means the background change is skipped when this layout has no
				// view with that id.
				mainLayout = findViewById(R.id.RelativeLayout1);
				if (mainLayout != null) {
					switch (selectedRadio.getText().toString()) {
						case "Color":
							mainLayout.setBackgroundResource(R.drawable.color_1);
							break;
						case "Human":
							mainLayout.setBackgroundResource(R.drawable.human_1);
							break;
						case "Nature":
							mainLayout.setBackgroundResource(R.drawable.nature_1);
							break;
						default:
							mainLayout.setBackgroundResource(R.drawable.human_2);
					}
				}
				// Closes the screen only after the choice has been saved.
				onBackPressed();
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_theme);

		findViewById(R.id.layoutClose).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		// Clicking a radio only previews the theme on the main view; nothing is stored until OK is
		// pressed.
		findViewById(R.id.select_theme1).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ThemeUtils.previewTheme(findViewById(R.id.themesMainView), "Color", 1);
			}
		});
		findViewById(R.id.select_theme2).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ThemeUtils.previewTheme(findViewById(R.id.themesMainView), "Human", 1);
			}
		});
		findViewById(R.id.select_theme3).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ThemeUtils.previewTheme(findViewById(R.id.themesMainView), "Nature", 1);
			}
		});

		// The saved theme's radio is checked last, after the lists and OK listener exist;
		// setChecked does not fire the preview click listeners.
		setupThemeLists();
		setupOkButton();
		selectCurrentTheme();
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the screen shows the stored theme again when returning to it.
		ThemeUtils.applyThemeLinear(findViewById(R.id.themesMainView));
	}

}
