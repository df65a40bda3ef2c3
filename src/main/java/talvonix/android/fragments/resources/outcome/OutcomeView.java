package talvonix.android.fragments.resources.outcome;

import talvonix.android.api.models.Outcomes;
import talvonix.android.fragments.login2.LoginView;

/**
 * View contract for the outcome screen. The presenter calls reload after reconnecting.
 */
interface OutcomeView extends LoginView {
  void showOutcomes(Outcomes outcomes);

  void reload();
}
