package musicplayer.musii.equalizer.mp3player.activity;

import android.support.v7.widget.Toolbar;

/**
 * A screen whose toolbar serves as its action bar.
 */
public abstract class ToolbarActivity extends BaseActivity {

	Toolbar mToolbar;

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		setSupportActionBar(mToolbar);
	}
}
