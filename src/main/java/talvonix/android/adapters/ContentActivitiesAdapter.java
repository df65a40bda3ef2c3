/*
 * Activity list adapter that reuses ActivitiesAdapter unchanged, except that it gives every row
 * the CONTENT view type.
 */
package talvonix.android.adapters;

import android.content.Context;

import java.util.List;

import talvonix.android.api.models.UserActivity;
import talvonix.android.models.AccountType;

public class ContentActivitiesAdapter extends ActivitiesAdapter {

    public ContentActivitiesAdapter(Context context, AccountType accountType, List<UserActivity> activities, OnActivityClickListener listener) {
        super(context, accountType, activities, listener);
    }

    @Override
    public int getItemViewType(int position) {
        // The value is the same for each position, so only one view type is used.
        return ViewType.CONTENT.ordinal();
    }
}
