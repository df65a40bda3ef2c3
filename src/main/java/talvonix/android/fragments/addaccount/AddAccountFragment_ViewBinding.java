/*
 * Routes clicks on the two add-account containers of an inflated layout to AddAccountFragment's
 * handlers, and removes those listeners once in unbind. No view fields are set on the fragment.
 */
package talvonix.android.fragments.addaccount;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import talvonix.android.R;

public class AddAccountFragment_ViewBinding implements Unbinder {
    private AddAccountFragment target;

    private View addExistingContainer;
    private View addNewContainer;

    public AddAccountFragment_ViewBinding(final AddAccountFragment target, View source) {
        this.target = target;

        View view;
        // Throws if the layout has no view with this id; the string names the handler in that
        // error.
        view = Utils.findRequiredView(source, R.id.add_existing_container, "method 'onAddExistingClicked'");
        addExistingContainer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAddExistingClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.add_new_container, "method 'onAddNewClicked'");
        addNewContainer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAddNewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws, since target is already null.
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the listeners drops the containers' references to the fragment.
        addExistingContainer.setOnClickListener(null);
        addExistingContainer = null;
        addNewContainer.setOnClickListener(null);
        addNewContainer = null;
    }
}
