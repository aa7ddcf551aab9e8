/*
 * Drives sign-up, log-in and the profile screen under Robolectric by clicking real views, then
 * checks what PreferenceHelpers stores and which toasts and activities follow. Each test builds
 * user names from System.nanoTime, which makes them unlikely to match an account left on the
 * server by an earlier run. Requests answer asynchronously, so checks on stored ids, toasts and
 * fields go through waitFor, which keeps running the main looper until the condition holds. Logout
 * between steps clears the stored user, so the next sign-up or log-in starts as a visitor.
 */
package com.jalsavel.hossam.manahegapplication.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.jalsavel.hossam.manahegapplication.Helpers.PreferenceHelpers;
import com.jalsavel.hossam.manahegapplication.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends AppTest {

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String field(Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    /**
     * Waits rather than reading the latest toast once, because this toast appears only after the
     * request's answer reaches the main looper.
     */
    private static void toastSays(Activity activity, int string) {
        waitFor(() -> activity.getString(string).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Signs up through the log-in screen's link, as a new user does. */
    private static SignUpActivity signUp(String name, String password) {
        // Starts at the log-in screen so that the sign-up link's intent opens SignUpActivity; next
        // asserts that the started activity is of that class.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.gotosignup).performClick();
        SignUpActivity signUp = next(login, SignUpActivity.class);
        type(signUp, R.id.username, name);
        type(signUp, R.id.password, password);
        type(signUp, R.id.phone, "0100");
        type(signUp, R.id.email, name + "@mail.example");
        signUp.findViewById(R.id.signup).performClick();
        // Returns without waiting, because the request answers later; callers wait on stored state
        // or on a toast.
        return signUp;
    }

    @Test
    public void signingUpStoresTheUserAndOpensTheProfileButATakenNameOrEmptyFieldIsRefused() {
        String name = "sara" + System.nanoTime();
        SignUpActivity signUp = signUp(name, "secret");
        PreferenceHelpers helpers = new PreferenceHelpers(signUp);
        // A non-null stored user id marks a finished sign-up, and the token is stored beside it.
        waitFor(() -> helpers.getUserId() != null);
        assertNotNull(helpers.getToken());
        assertTrue(signUp.isFinishing());
        next(signUp, ProfileActivity.class);

        // With the user logged out, a second sign-up under the same name must be refused with the
        // taken-name toast and must leave no user stored.
        helpers.Logout();
        signUp(name, "other");
        toastSays(signUp, R.string.aleadytoen);
        assertNull(helpers.getUserId());

        signUp("", "secret");
        // An empty name is refused before any request is made, so the toast is checked at once
        // without waiting.
        assertEquals(signUp.getString(R.string.fillinfo), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loggingInStoresTheUserOnlyForTheRightPassword() {
        String name = "omar" + System.nanoTime();
        PreferenceHelpers helpers = new PreferenceHelpers(signUp(name, "secret"));
        waitFor(() -> helpers.getUserId() != null);
        // Keeps the id from sign-up so the later log-in can be shown to restore the same user.
        String id = helpers.getUserId();
        helpers.Logout();

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.username, name);
        login.findViewById(R.id.login).performClick();
        // Only the name was typed, so the empty password fails the fill-in check at once.
        assertEquals(login.getString(R.string.fillinfo), ShadowToast.getTextOfLatestToast());
        type(login, R.id.password, "wrong");
        login.findViewById(R.id.login).performClick();
        // A wrong password brings the error toast, stores no user and leaves the log-in screen
        // open.
        toastSays(login, R.string.error);
        assertNull(helpers.getUserId());
        assertFalse(login.isFinishing());

        type(login, R.id.password, "secret");
        login.findViewById(R.id.login).performClick();
        waitFor(() -> helpers.getUserId() != null);
        assertEquals(id, helpers.getUserId());
        assertNotNull(helpers.getToken());
        assertTrue(login.isFinishing());
    }

    @Test
    public void theProfileShowsTheUserAndSavesChangesButRefusesATakenNameAndAsksToLogInWithoutOne() {
        String taken = "amal" + System.nanoTime();
        PreferenceHelpers helpers = new PreferenceHelpers(signUp(taken, "secret"));
        waitFor(() -> helpers.getUserId() != null);
        helpers.Logout();
        String name = "huda" + System.nanoTime();
        signUp(name, "secret");
        waitFor(() -> helpers.getUserId() != null);

        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        // The profile loads the user asynchronously; once the name field shows the signed-up name,
        // the email field has been filled as well.
        waitFor(() -> field(profile, R.id.username).equals(name));
        assertEquals(name + "@mail.example", field(profile, R.id.email));
        type(profile, R.id.username, name + "x");
        type(profile, R.id.email, "new@mail.example");
        profile.findViewById(R.id.update).performClick();
        toastSays(profile, R.string.updated);

        // A fresh profile screen reads the user again from the server, which shows that the change
        // was saved and not only displayed.
        ProfileActivity reopened = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        waitFor(() -> field(reopened, R.id.username).equals(name + "x"));
        assertEquals("new@mail.example", field(reopened, R.id.email));
        // Renaming to the first account's name must fail with the error toast, and the latest
        // dialog must be closed even after the failure.
        type(reopened, R.id.username, taken);
        reopened.findViewById(R.id.update).performClick();
        toastSays(reopened, R.string.error);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        helpers.Logout();
        // Without a stored user, the profile screen asks the user to log in and leaves its fields
        // empty.
        ProfileActivity loggedOut = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        assertEquals(loggedOut.getString(R.string.loginfirst), ShadowToast.getTextOfLatestToast());
        assertEquals("", field(loggedOut, R.id.username));
    }
}
