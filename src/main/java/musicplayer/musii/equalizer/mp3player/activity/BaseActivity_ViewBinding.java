/*
 * Holds only the target reference, since BaseActivity binds no views of its own.
 */
package musicplayer.musii.equalizer.mp3player.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

public class BaseActivity_ViewBinding implements Unbinder {
  private BaseActivity target;

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target, View source) {
    this.target = target;
  }

  @Override
  public void unbind() {
    // A binding can be cleared once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference marks the binding as spent, so the check above rejects any later
    // call.
    this.target = null;
  }
}
