/*
 * A SurfaceView shadow whose one LiveHolder answers both getHolder and Robolectric's
 * getFakeSurfaceHolder, so callbacks that the code under test adds through getHolder are the ones
 * create later calls. A test enables it through a Config shadows entry, lets the code register its
 * callbacks, then calls create.
 */
package com.hikvision.thermal;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import java.util.ArrayList;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Test helper: Robolectric's SurfaceView holder has no Surface and never tells its callbacks that one was
 * created. In a test the test plays the window system: this holder hands out a real Surface (on a
 * SurfaceTexture; Robolectric keeps it valid until released), and {@link #create(SurfaceView)} tells the
 * callbacks registered on the view's holder that the surface is there, as the window system does once the
 * view is shown.
 */
@Implements(SurfaceView.class)
public class ShadowLiveSurfaceView extends ShadowSurfaceView {

  /**
   * One holder per view, so every call on the same view sees the same callbacks and Surface.
   */
  private final LiveHolder holder = new LiveHolder();

  @Implementation
  @Override
  protected SurfaceHolder getHolder() {
    return holder;
  }

  @Override
  public FakeSurfaceHolder getFakeSurfaceHolder() {
    return holder;
  }

  /** Calls surfaceCreated on the callbacks of [view]'s holder. */
  public static void create(SurfaceView view) {
    SurfaceHolder viewHolder = view.getHolder();
    // The list is copied first, so a callback that adds or removes callbacks inside surfaceCreated
    // cannot disturb the loop. The cast holds only while this shadow is active for the view's
    // class.
    for (SurfaceHolder.Callback callback : new ArrayList<>(((FakeSurfaceHolder) viewHolder).getCallbacks())) {
      callback.surfaceCreated(viewHolder);
    }
  }

  /** The holder of a shown view: its Surface exists. */
  public static class LiveHolder extends FakeSurfaceHolder {
    private Surface surface;

    @Override
    public Surface getSurface() {
      // Made on first request and then reused, so every caller gets the same Surface.
      if (surface == null) {
        surface = new Surface(new SurfaceTexture(false));
      }
      return surface;
    }
  }
}
