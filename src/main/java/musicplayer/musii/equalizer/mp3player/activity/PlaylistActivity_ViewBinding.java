/*
 * Finds the activity's recycler view and empty-text view in the source view and assigns them to
 * its fields, after the parent binding has bound the toolbar; unbind nulls them again before
 * handing off to the parent.
 */
package musicplayer.musii.equalizer.mp3player.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import musicplayer.musii.equalizer.mp3player.R;

public class PlaylistActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  private PlaylistActivity target;

  @UiThread
  public PlaylistActivity_ViewBinding(PlaylistActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted field name
    // goes into that error message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    PlaylistActivity target = this.target;
    // Target is nulled on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvEmpty = null;

    super.unbind();
  }
}
