/*
 * Maps theme names to pairs of background drawables and sets the saved theme's first image on a
 * view.
 */
package musicplayer.musii.equalizer.mp3player.util;

import android.view.View;
import android.widget.LinearLayout;

import java.util.Arrays;
import java.util.List;

import musicplayer.musii.equalizer.mp3player.R;

public class ThemeUtils {

	/**
	 * Row i of IMAGES belongs to entry i of THEMES, so the two must keep the same order.
	 */
	private static final List<String> THEMES = Arrays.asList("Color", "Human", "Nature");
	private static final int[][] IMAGES = {
			{R.drawable.color_1, R.drawable.color_2},
			{R.drawable.human_1, R.drawable.human_2},
			{R.drawable.nature_1, R.drawable.nature_2}
	};

	public static void applyTheme(View view) {
		int theme = THEMES.indexOf(PreferenceHelper.getString("selected_theme"));
		// An unset or unknown name gives index -1 and the human_2 default. For example, "Nature"
		// gives index 2 and nature_1.
		view.setBackgroundResource(theme < 0 ? R.drawable.human_2 : IMAGES[theme][0]);
	}

	public static void applyThemeLinear(LinearLayout layout) {
		applyTheme(layout);
	}

	public static void previewTheme(View view, String name, int n) {
		// n counts from 1, so n = 2 picks the second image. An unknown name gives index -1 and
		// throws.
		view.setBackgroundResource(IMAGES[THEMES.indexOf(name)][n - 1]);
	}
}
