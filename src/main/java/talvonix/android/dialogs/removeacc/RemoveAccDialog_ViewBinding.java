/*
 * Connects RemoveAccDialog's accountsRv field to the R.id.accs_list RecyclerView inside a given
 * view, throwing if that view is missing or has another type. unbind() nulls the field, and a
 * second unbind() throws IllegalStateException.
 */
package talvonix.android.dialogs.removeacc;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import talvonix.android.R;

public class RemoveAccDialog_ViewBinding
  implements Unbinder
{
  private RemoveAccDialog target;

  public RemoveAccDialog_ViewBinding(RemoveAccDialog target, View source)
  {
    this.target = target;
    target.accountsRv = Utils.findRequiredViewAsType(source, R.id.accs_list, "field 'accountsRv'", RecyclerView.class);
  }

  @Override
  public void unbind()
  {
    RemoveAccDialog target = this.target;
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.accountsRv = null;
  }
}
