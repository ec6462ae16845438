/*
 * A row of the sign-up form: a field the user fills in, identified by the id the user provider reads it back by.
 */
package ag.sportradar.android.spott.ui.user.register.field;

public interface SignUpAdapterItem {
    String getId();

    boolean isRequired();
}
