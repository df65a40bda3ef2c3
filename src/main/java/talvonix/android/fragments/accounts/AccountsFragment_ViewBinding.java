/*
 * Connects an AccountsFragment to its inflated layout. The constructor looks up the search box,
 * the list and the empty-result label into the fragment's fields, and routes the add and remove
 * buttons to its click methods. unbind reverses all of it and may run only once.
 */
package talvonix.android.fragments.accounts;

import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import talvonix.android.R;
import talvonix.android.views.RecyclerViewEmptySupport;

public class AccountsFragment_ViewBinding implements Unbinder {
    private AccountsFragment target;

    private View addAccountButton;
    private View removeAccountButton;

    public AccountsFragment_ViewBinding(final AccountsFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view has the wrong type; the string names
        // the field in that error.
        target.accountsSearch = Utils.findRequiredViewAsType(source, R.id.search_account, "field 'accountsSearch'", SearchView.class);
        target.accountsRv = Utils.findRequiredViewAsType(source, R.id.accounts_list, "field 'accountsRv'", RecyclerViewEmptySupport.class);
        target.noResultFoundLabel = Utils.findRequiredViewAsType(source, R.id.accounts_search_no_result_found, "field 'noResultFoundLabel'", TextView.class);
        view = Utils.findRequiredView(source, R.id.add_account_btn, "method 'onAddButtonClicked'");
        addAccountButton = view;
        // DebouncingOnClickListener ignores a click that comes too soon after another one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAddButtonClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.remove_account_btn, "method 'onRemoveButtonClicked'");
        removeAccountButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRemoveButtonClicked();
            }
        });
    }

    @Override
    public void unbind() {
        AccountsFragment target = this.target;
        // target is nulled first, so a second unbind is caught here and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.accountsSearch = null;
        target.accountsRv = null;
        target.noResultFoundLabel = null;

        // Clearing the listeners drops the views' references back to the fragment.
        addAccountButton.setOnClickListener(null);
        addAccountButton = null;
        removeAccountButton.setOnClickListener(null);
        removeAccountButton = null;
    }
}
