/*
 * Walks the browsing path from SubjectsActivity's grid to ClassesActivity's list and
 * DepartmentActivity's menu. It also checks the side menu's profile, contact and log-in entries.
 * Lists fill from the server asynchronously, so shown waits until the RecyclerView has the
 * expected number of children before text reads holders by adapter position. PreferenceHelpers
 * carries the chosen class and type on to later screens. Whether it holds a user id decides what
 * the menu entries do.
 */
package com.jalsavel.hossam.manahegapplication.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalsavel.hossam.manahegapplication.Helpers.PreferenceHelpers;
import com.jalsavel.hossam.manahegapplication.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SubjectsActivityTest extends AppTest {

    /**
     * Waits for the exact child count, so later findViewHolderForAdapterPosition calls find
     * holders that are already laid out.
     */
    private static RecyclerView shown(android.app.Activity activity, int list, int count) {
        RecyclerView view = activity.findViewById(list);
        waitFor(() -> view.getChildCount() == count);
        return view;
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /**
     * Opens the first subject through a real click, so ClassesActivity gets whatever the subject
     * list passes along.
     */
    private static ClassesActivity openFirstSubject() {
        SubjectsActivity subjects = Robolectric.buildActivity(SubjectsActivity.class).setup().get();
        shown(subjects, R.id.recyclematerials, 2).findViewHolderForAdapterPosition(0).itemView.performClick();
        return next(subjects, ClassesActivity.class);
    }

    @Test
    public void showsTheServerSubjectsInTwoColumns() {
        SubjectsActivity subjects = Robolectric.buildActivity(SubjectsActivity.class).setup().get();
        RecyclerView grid = shown(subjects, R.id.recyclematerials, 2);
        // The subjects grid has two spans.
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals("الرياضيات", text(grid, 0, R.id.materialname));
        assertEquals("اللغة العربية", text(grid, 1, R.id.materialname));
    }

    @Test
    public void aSubjectShowsItsClassesWhichComeBackWithoutTheExtra() {
        ClassesActivity classes = openFirstSubject();
        RecyclerView list = shown(classes, R.id.recycleclases, 2);
        assertEquals("الصف الأول", text(list, 0, R.id.classname));
        assertEquals("الصف الثاني", text(list, 1, R.id.classname));

        // A ClassesActivity started with no extras still lists the same two classes, so the
        // subject chosen earlier outlives the first intent.
        ClassesActivity saved = Robolectric.buildActivity(ClassesActivity.class).setup().get();
        assertEquals("الصف الثاني", text(shown(saved, R.id.recycleclases, 2), 1, R.id.classname));
        // The back button finishes the screen and starts SubjectsActivity.
        saved.findViewById(R.id.classesback).performClick();
        assertTrue(saved.isFinishing());
        assertEquals(SubjectsActivity.class.getName(), shadowOf(saved).getNextStartedActivity().getComponent().getClassName());
        // The system back key also returns to SubjectsActivity, with FLAG_ACTIVITY_CLEAR_TOP so
        // the screens above it are cleared.
        classes.onBackPressed();
        Intent back = shadowOf(classes).getNextStartedActivity();
        assertEquals(SubjectsActivity.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void aClassOpensItsMenuWhichLeadsToItsPagesAndVideos() {
        ClassesActivity classes = openFirstSubject();
        // Position 1 is the second class, and the checks below expect its id, 12.
        shown(classes, R.id.recycleclases, 2).findViewHolderForAdapterPosition(1).itemView.performClick();
        DepartmentActivity menu = next(classes, DepartmentActivity.class);
        assertEquals("الصف الثاني مادة الرياضيات", ((TextView) menu.findViewById(R.id.title3)).getText().toString());

        PreferenceHelpers helpers = new PreferenceHelpers(menu);
        // Books, summaries and questions each open BooksActivity. Each stores the class id as the
        // current semester and its own type number: 1, 2 or 3.
        int[][] types = {{R.id.bookcontainer, 1}, {R.id.Summariescontainer, 2}, {R.id.qustionscontainer, 3}};
        for (int[] type : types) {
            menu.findViewById(type[0]).performClick();
            Intent books = shadowOf(menu).getNextStartedActivity();
            assertEquals(BooksActivity.class.getName(), books.getComponent().getClassName());
            assertEquals("12", helpers.getCurrentSemester());
            assertEquals(String.valueOf(type[1]), helpers.gettype());
        }
        // The videos entry passes the class id in the int extra semesterid instead.
        menu.findViewById(R.id.visualnotes).performClick();
        Intent videos = shadowOf(menu).getNextStartedActivity();
        assertEquals(AllVideosActivity.class.getName(), videos.getComponent().getClassName());
        assertEquals(12, videos.getIntExtra("semesterid", 0));
    }

    private static void tapMenu(SubjectsActivity subjects, int index) {
        subjects.findViewById(R.id.bmbs).performClick();
        // The side menu opens as a dialog whose content's first child holds three entries:
        // profile, contact, then log-in or log-out.
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ViewGroup pieces = (ViewGroup) content.getChildAt(0);
        assertEquals(3, pieces.getChildCount());
        pieces.getChildAt(index).performClick();
    }

    @Test
    public void theMenuOpensProfileContactAndLogInOrLogsOut() {
        SubjectsActivity subjects = Robolectric.buildActivity(SubjectsActivity.class).setup().get();
        // With no stored user, the profile entry only shows a toast and starts nothing.
        tapMenu(subjects, 0);
        assertNull(shadowOf(subjects).getNextStartedActivity());
        assertNotNull(ShadowToast.getTextOfLatestToast());
        tapMenu(subjects, 1);
        next(subjects, AboutUsActivity.class);
        tapMenu(subjects, 2);
        next(subjects, LoginActivity.class);

        PreferenceHelpers helpers = new PreferenceHelpers(subjects);
        // Storing any user id and token makes the menu treat the user as logged in.
        helpers.setUserId("7");
        helpers.setToken("token");
        tapMenu(subjects, 0);
        assertEquals(ProfileActivity.class.getName(), shadowOf(subjects).getNextStartedActivity().getComponent().getClassName());
        // When logged in, the third entry logs out, clears both the id and the token, and opens
        // nothing.
        tapMenu(subjects, 2);
        assertNull(helpers.getUserId());
        assertNull(helpers.getToken());
        assertNull(shadowOf(subjects).getNextStartedActivity());
    }
}
