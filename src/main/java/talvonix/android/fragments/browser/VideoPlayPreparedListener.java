/*
 * Forwards the MediaPlayer prepared event to startPlayback on the fragment passed to create. Each
 * instance holds a reference to that one fragment.
 */
package talvonix.android.fragments.browser;

import android.media.MediaPlayer;

final class VideoPlayPreparedListener implements MediaPlayer.OnPreparedListener {

  private final VideoPlayFragment fragment;

  private VideoPlayPreparedListener(VideoPlayFragment fragment) {
    this.fragment = fragment;
  }

  public static MediaPlayer.OnPreparedListener create(VideoPlayFragment fragment) {
    return new VideoPlayPreparedListener(fragment);
  }

  @Override
  public void onPrepared(MediaPlayer player) {
    fragment.startPlayback(player);
  }
}
