/*
 * Plays one video whose URL arrives in the fragment arguments, calling setBackEnabled(true) and
 * setNavigationBarHidden(true) before setup. setupVideoPlayer attaches a MediaController and three
 * small listener classes, which call back into startPlayback, onPlaybackError and the static
 * onPlaybackInfo. savedPosition is the state shared across the lifecycle. Pausing, or a local-user
 * login, pauses the view and stores the current position. onResume then seeks back to that
 * position.
 */
package talvonix.android.fragments.browser;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.VideoView;

import butterknife.BindView;

import talvonix.android.R;
import talvonix.android.fragments.login2.LoginFragment2;
import talvonix.android.storage.models.InternalStudent;
import talvonix.android.storage.models.LocalUser;

public class VideoPlayFragment extends LoginFragment2 {

  private static final String URL_KEY = "url_key";

  private String videoUrl;
  @BindView(R.id.video_player)
  VideoView videoView;

  private int savedPosition;

  private void setupVideoPlayer() {
    // refresh() runs before the player is built. startPlayback and onPlaybackError both call
    // hideLoading once the player reports back.
    refresh();
    try {
      MediaController mediaController = new MediaController(getActivity());
      mediaController.setAnchorView(videoView);
      Uri video = Uri.parse(videoUrl);
      videoView.setMediaController(mediaController);
      videoView.setVideoURI(video);
    } catch (Exception e) {
      logger.error(e.getLocalizedMessage());
    }

    videoView.requestFocus();
    videoView.setOnPreparedListener(VideoPlayPreparedListener.create(this));
    videoView.setOnErrorListener(VideoPlayErrorListener.create(this));

    // VideoView.setOnInfoListener exists only from API 17 (JELLY_BEAN_MR1), so older devices get
    // no info logging.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      videoView.setOnInfoListener(VideoPlayInfoListener.getInstance());
    }
  }

  /**
   * The view is paused before the position is read, so the stored value matches where playback
   * stopped.
   */
  private void savePosition() {
    videoView.pause();
    savedPosition = videoView.getCurrentPosition();
  }

  /**
   * The URL travels in the arguments bundle under URL_KEY; onCreate reads it back, and videoUrl
   * stays null if there is no bundle.
   */
  public static VideoPlayFragment newInstance(String url) {
    VideoPlayFragment fragment = new VideoPlayFragment();
    Bundle bundle = new Bundle();
    bundle.putString(URL_KEY, url);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    return inflater.inflate(R.layout.video_play_fragment_layout, container, false);
  }

  void startPlayback(MediaPlayer mediaPlayer) {
    hideLoading();
    videoView.start();
    // With the prepared listener cleared, a later prepare of this VideoView no longer calls back
    // into startPlayback.
    videoView.setOnPreparedListener(null);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle bundle = getArguments();
    if (bundle != null) {
      videoUrl = bundle.getString(URL_KEY);
    }
  }

  @Override
  public void onViewCreated(final View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    setBackEnabled(true);
    setNavigationBarHidden(true);
    setupVideoPlayer();
  }

  @Override
  public void loginLocalUser(LocalUser localUser, InternalStudent currentStudent,
      boolean relogin) {
    super.loginLocalUser(localUser, currentStudent, relogin);
    savePosition();
  }

  /**
   * Only logs the event. Returning false tells MediaPlayer the info was not handled here.
   */
  static boolean onPlaybackInfo(MediaPlayer mediaPlayer, int what, int extra) {
    logger.info("what - " + what + "; extra - " + extra);
    return false;
  }

  /**
   * Returning false marks the error as not handled, so VideoView's own error handling still runs
   * after the error dialog is shown.
   */
  boolean onPlaybackError(MediaPlayer mediaPlayer, int what, int extra) {
    logger.error("what - " + what + "; extra - " + extra);
    hideLoading();
    showErrorDialog(getString(R.string.error_play_video_message));
    return false;
  }

  @Override
  public void onResume() {
    super.onResume();
    // Before anything has been saved, savedPosition is 0, so the first resume seeks to the start.
    videoView.seekTo(savedPosition);
  }

  @Override
  public void onPause() {
    // Keeps the position for the seek in onResume().
    savePosition();
    super.onPause();
  }
}
