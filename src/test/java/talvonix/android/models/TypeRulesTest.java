/*
 * Checks how three enums turn strings into values. SecurityLevelType needs the exact constant name
 * and otherwise gives HIGH. AccountType ignores case and otherwise gives GUEST. ContentType
 * ignores case and otherwise gives WEB. Null input takes the fallback in each case.
 */
package talvonix.android.models;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TypeRulesTest {

    @Test
    public void securityLevelMatchesExactNameElseHigh() {
        assertEquals(SecurityLevelType.LOW, SecurityLevelType.fromString("LOW"));
        assertEquals(SecurityLevelType.NONE, SecurityLevelType.fromString("NONE"));
        // The match is case-sensitive: lowercase low is not LOW and falls back to HIGH, the
        // strictest level.
        assertEquals(SecurityLevelType.HIGH, SecurityLevelType.fromString("low"));
        assertEquals(SecurityLevelType.HIGH, SecurityLevelType.fromString("unknown"));
        assertEquals(SecurityLevelType.HIGH, SecurityLevelType.fromString(null));
    }

    @Test
    public void accountTypeIgnoresCaseElseGuest() {
        assertEquals(AccountType.TEACHER, AccountType.fromString("teacher"));
        // Mixed case with an underscore still maps to INTERNAL_STUDENT.
        assertEquals(AccountType.INTERNAL_STUDENT, AccountType.fromString("Internal_Student"));
        assertEquals(AccountType.GUEST, AccountType.fromString("admin"));
        assertEquals(AccountType.GUEST, AccountType.fromString(null));
    }

    @Test
    public void contentTypeIgnoresCaseElseWeb() {
        assertEquals(ContentType.PDF, ContentType.fromString("pdf"));
        assertEquals(ContentType.VIDEO, ContentType.fromString("Video"));
        // A type that is not listed becomes WEB.
        assertEquals(ContentType.WEB, ContentType.fromString("audio"));
        assertEquals(ContentType.WEB, ContentType.fromString(null));
    }
}
