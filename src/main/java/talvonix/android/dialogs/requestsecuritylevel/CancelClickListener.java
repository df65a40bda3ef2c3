/*
 * Forwards clicks on the security-level dialog's negative button to
 * SecurityLevelDialog.onCancelClicked. The private constructor leaves create() as the only way to
 * build one.
 */
package talvonix.android.dialogs.requestsecuritylevel;

import android.view.View;

final class CancelClickListener
  implements View.OnClickListener
{
  private final SecurityLevelDialog dialog;

  private CancelClickListener(SecurityLevelDialog source)
  {
    this.dialog = source;
  }

  public static View.OnClickListener create(SecurityLevelDialog source)
  {
    return new CancelClickListener(source);
  }

  @Override
  public void onClick(View view)
  {
    this.dialog.onCancelClicked(view);
  }
}
