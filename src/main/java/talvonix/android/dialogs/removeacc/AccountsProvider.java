/*
 * Hands the account-removal dialog the users returned by getAll() of the LocalUserDao instance it
 * looks up once from the constructor's Context.
 */
package talvonix.android.dialogs.removeacc;

import android.content.Context;

import java.util.List;

import talvonix.android.storage.LocalUserDao;
import talvonix.android.storage.models.LocalUser;

public class AccountsProvider
{
  private LocalUserDao storage;

  public AccountsProvider(Context context)
  {
    this.storage = LocalUserDao.getInstance(context);
  }

  public List<LocalUser> getLocalUsers()
  {
    return this.storage.getAll();
  }
}
