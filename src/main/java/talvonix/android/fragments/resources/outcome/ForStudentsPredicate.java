package talvonix.android.fragments.resources.outcome;

import talvonix.android.api.models.Section;

/**
 * Matches sections whose heading is exactly "For students", case-sensitive. A null heading never
 * matches. Any argument that is not a Section throws ClassCastException.
 */
final class ForStudentsPredicate implements com.b.a.a.d_2 {
  private static final ForStudentsPredicate INSTANCE = new ForStudentsPredicate();

  private ForStudentsPredicate() {
  }

  public static com.b.a.a.d_2 instance() {
    return INSTANCE;
  }

  @Override public boolean test(final Object arg1) {
    return "For students".equals(((Section) arg1).getHeading());
  }
}
