/*
 * Holds one shared, stateless OnInfoListener that forwards every info event to the static
 * VideoPlayFragment.onPlaybackInfo and returns its result.
 */
package talvonix.android.fragments.browser;

import android.media.MediaPlayer;

final class VideoPlayInfoListener implements MediaPlayer.OnInfoListener {

  private static final VideoPlayInfoListener INSTANCE = new VideoPlayInfoListener();

  private VideoPlayInfoListener() {
  }

  public static MediaPlayer.OnInfoListener getInstance() {
    return INSTANCE;
  }

  @Override
  public boolean onInfo(MediaPlayer player, int what, int extra) {
    return VideoPlayFragment.onPlaybackInfo(player, what, extra);
  }
}
