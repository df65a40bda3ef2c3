/*
 * Maps an AccountType to a new AccountTypeStrategy on each call. TEACHER, PARENT and STUDENT get
 * their own strategy, and any other value falls to GuestAccountStrategy.
 */
package talvonix.android.accounts;

import talvonix.android.accounts.types.AccountTypeStrategy;
import talvonix.android.accounts.types.GuestAccountStrategy;
import talvonix.android.accounts.types.ParentAccountStrategy;
import talvonix.android.accounts.types.StudentAccountStrategy;
import talvonix.android.accounts.types.TeacherAccountStrategy;
import talvonix.android.models.AccountType;

public class AccountFactory {
    public static AccountTypeStrategy create(AccountType accountType) {
        // A null accountType makes this enum switch throw NullPointerException rather than reach
        // the default guest branch.
        switch (accountType) {
            case TEACHER:
                return new TeacherAccountStrategy();
            case PARENT:
                return new ParentAccountStrategy();
            case STUDENT:
                return new StudentAccountStrategy();
            default:
                return new GuestAccountStrategy();
        }
    }
}
