/*
 * Adds to LoginView the callback that WelcomePresenter uses to deliver loaded curriculum options.
 */
package talvonix.android.fragments.welcome;

import talvonix.android.api.models.CurriculumOptions;
import talvonix.android.fragments.login2.LoginView;

interface WelcomeView extends LoginView
{
    void showCurriculumOptions(CurriculumOptions options);
}
