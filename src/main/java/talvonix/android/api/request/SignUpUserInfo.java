/*
 * Collects the sign-up fields through a chained Builder, copies them into an object with no
 * setters, and turns them into a string map for the request body. Callers set what they have on
 * the Builder, call build, check isValid, then send createBody; email and password stay readable
 * through their own getters.
 */
package talvonix.android.api.request;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import talvonix.android.models.AccountType;

/**
 * The sign-up form, built once through Builder and sent as a map by createBody. A parent also
 * names a student.
 */
public class SignUpUserInfo {
    /**
     * Request keys are sent exactly as written, so renaming one here changes what the server
     * receives.
     */
    private static final String FIRST_NAME_KEY = "firstName";
    private static final String LAST_NAME_KEY = "lastName";
    private static final String EMAIL_KEY = "email";
    private static final String PASSWORD_KEY = "password";
    private static final String COUNTRY_KEY = "country";
    private static final String TYPE_KEY = "type";
    private static final String STUDENT_NAME_KEY = "studentName";

    private String firstName;
    private String lastName;
    private String email;
    private String password;
    private String country;
    private String type;
    private String studentName;

    /**
     * Each setter stores its argument and returns the same Builder so calls chain; a field never
     * set stays null in the built object, and setting one twice keeps the last value.
     */
    public static final class Builder {
        private String firstName;
        private String lastName;
        private String email;
        private String password;
        private String country;
        private String type;
        private String studentName;

        public Builder() {
        }

        public SignUpUserInfo build() {
            return new SignUpUserInfo(this);
        }

        public Builder country(String country) {
            this.country = country;
            return this;
        }

        public Builder email(String email) {
            this.email = email;
            return this;
        }

        public Builder firstName(String firstName) {
            this.firstName = firstName;
            return this;
        }

        public Builder lastName(String lastName) {
            this.lastName = lastName;
            return this;
        }

        public Builder password(String password) {
            this.password = password;
            return this;
        }

        public Builder studentName(String studentName) {
            this.studentName = studentName;
            return this;
        }

        public Builder type(String type) {
            this.type = type;
            return this;
        }
    }

    /**
     * Copies each field once, so changing the Builder after build leaves this object as it was.
     */
    private SignUpUserInfo(Builder builder) {
        firstName = builder.firstName;
        lastName = builder.lastName;
        email = builder.email;
        password = builder.password;
        country = builder.country;
        type = builder.type;
        studentName = builder.studentName;
    }

    /**
     * Always puts all seven keys, with unset fields as null values, which HashMap accepts; a new
     * map is made on each call, so the caller may change it.
     */
    public Map<String, String> createBody() {
        Map<String, String> body = new HashMap<>();
        body.put(FIRST_NAME_KEY, firstName);
        body.put(LAST_NAME_KEY, lastName);
        body.put(EMAIL_KEY, email);
        body.put(PASSWORD_KEY, password);
        body.put(COUNTRY_KEY, country);
        body.put(TYPE_KEY, type);
        body.put(STUDENT_NAME_KEY, studentName);
        return body;
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }

    /**
     * Every field must be filled; the student name only for a parent, whose form shows it.
     */
    public boolean isValid() {
        // Worked case: type "parent" with every other field filled but studentName empty gives
        // false, since the PARENT check ignores case; any other non-empty type passes without a
        // studentName.
        boolean filled = !TextUtils.isEmpty(firstName) && !TextUtils.isEmpty(lastName)
                && !TextUtils.isEmpty(email) && !TextUtils.isEmpty(password)
                && !TextUtils.isEmpty(country) && !TextUtils.isEmpty(type);
        return filled && (!AccountType.PARENT.name().equalsIgnoreCase(type) || !TextUtils.isEmpty(studentName));
    }
}
