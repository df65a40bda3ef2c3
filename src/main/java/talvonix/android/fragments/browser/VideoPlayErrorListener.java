/*
 * Adapts MediaPlayer error callbacks to the fragment that owns the video: each error goes to
 * onPlaybackError, and its boolean result is returned to MediaPlayer as the handled flag.
 */
package talvonix.android.fragments.browser;

import android.media.MediaPlayer;

final class VideoPlayErrorListener implements MediaPlayer.OnErrorListener {

  private final VideoPlayFragment fragment;

  private VideoPlayErrorListener(VideoPlayFragment fragment) {
    this.fragment = fragment;
  }

  public static MediaPlayer.OnErrorListener create(VideoPlayFragment fragment) {
    return new VideoPlayErrorListener(fragment);
  }

  @Override
  public boolean onError(MediaPlayer player, int what, int extra) {
    return fragment.onPlaybackError(player, what, extra);
  }
}
