package talvonix.android.dialogs.requestsecuritylevel;

import android.view.View;

final class SubmitClickListener
  implements View.OnClickListener
{
  private final SecurityLevelDialog dialog;

  private SubmitClickListener(SecurityLevelDialog source)
  {
    this.dialog = source;
  }

  public static View.OnClickListener create(SecurityLevelDialog source)
  {
    return new SubmitClickListener(source);
  }

  @Override
  public void onClick(View view)
  {
    // Only runs when the dialog's onStart attached this listener to the positive button.
    this.dialog.onSubmitClicked(view);
  }
}
