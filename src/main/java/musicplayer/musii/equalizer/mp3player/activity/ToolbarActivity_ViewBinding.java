/*
 * Finds the toolbar in the source view and assigns it to the activity's mToolbar field after the
 * base binding has run; unbind nulls that field and then hands off to the base unbind.
 */
package musicplayer.musii.equalizer.mp3player.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.internal.Utils;

import musicplayer.musii.equalizer.mp3player.R;

public class ToolbarActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ToolbarActivity target;

  @UiThread
  public ToolbarActivity_ViewBinding(ToolbarActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    ToolbarActivity target = this.target;
    // Target is nulled on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;

    super.unbind();
  }
}
