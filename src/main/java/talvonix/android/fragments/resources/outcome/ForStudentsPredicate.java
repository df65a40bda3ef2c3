/*
 * Singleton Stream predicate that accepts a Section only when its heading is exactly "For
 * students". The check is case-sensitive, and a null heading fails it.
 */
package talvonix.android.fragments.resources.outcome;

import talvonix.android.api.models.Section;

final class ForStudentsPredicate implements com.annimon.stream.function.Predicate {
  private static final ForStudentsPredicate INSTANCE = new ForStudentsPredicate();

  private ForStudentsPredicate() {
  }

  public static com.annimon.stream.function.Predicate instance() {
    return INSTANCE;
  }

  @Override public boolean test(final Object arg1) {
    return "For students".equals(((Section) arg1).getHeading());
  }
}
