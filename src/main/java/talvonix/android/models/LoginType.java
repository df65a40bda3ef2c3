/*
 * Enumerates four login kinds: first login, swap relogin, time relogin and internal-student login.
 */
package talvonix.android.models;

public enum LoginType {

	FIRST_LOGIN,
	SWAP_RELOGIN,
	TIME_RELOGIN,
	INTERNAL_STUDENT_LOGIN;
}
