/*
 * Carries a login, a password and an internal-student flag as one mutable value, set through the
 * constructor or setters. Nothing is validated, so a null login or password is stored as given and
 * prints as null in toString.
 */
package talvonix.android.models;

public class Credentials {
	private String login;
	private String password;
    private boolean isInternalStudent;


    public Credentials(String login, String password, boolean isInternalStudent) {
		this.login = login;
		this.password = password;
        this.isInternalStudent = isInternalStudent;
	}

	public String getLogin() {
		return login;
	}

	public String getPassword() {
		return password;
	}

    public boolean isInternalStudent() {
        return isInternalStudent;
    }

    public void setInternalStudent(boolean internalStudent) {
        isInternalStudent = internalStudent;
    }

	public void setLogin(String login) {
		this.login = login;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	@Override
	public String toString() {
		// The output has the form Credentials{login='…', password='…', isInternalStudent=…} and
		// lists all three fields.
		final StringBuffer sb = new StringBuffer("Credentials{");
		sb.append("login='").append(login).append('\'');
		sb.append(", password='").append(password).append('\'');
        sb.append(", isInternalStudent=").append(isInternalStudent);
		sb.append('}');
		return sb.toString();
	}
}
