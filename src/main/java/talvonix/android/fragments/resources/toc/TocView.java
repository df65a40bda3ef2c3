/*
 * Contract for showing a loaded Toc and reloading on request.
 */
package talvonix.android.fragments.resources.toc;

import talvonix.android.api.models.Toc;
import talvonix.android.fragments.login2.LoginView;

interface TocView extends LoginView {
    void showToc(Toc toc);

    void reload();
}
