/*
 * Checks the notes editor reached from the books screen, a page saved through the more-options
 * screen, and DBAdapter's notes and image lookups called directly. It reuses BooksActivityTest's
 * helpers to open class 11's books and move between pages. It uses next to follow each started
 * EditorActivity or MoreOptionsForBooksActivity. The database tests call DBAdapter on the
 * application context, and notes there are keyed by page, class and type together.
 */
package com.jalsavel.hossam.manahegapplication.Activities;

import static com.jalsavel.hossam.manahegapplication.Activities.BooksActivityTest.openBooks;
import static com.jalsavel.hossam.manahegapplication.Activities.BooksActivityTest.pages;
import static com.jalsavel.hossam.manahegapplication.Activities.BooksActivityTest.scrollTo;
import static com.jalsavel.hossam.manahegapplication.Activities.BooksActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.jalsavel.hossam.manahegapplication.R;
import com.jalsavel.hossam.manahegapplication.db.DBAdapter;

import java.io.File;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class PageNotesAndSavedPagesTest extends AppTest {

    /**
     * Each call taps the notes button and builds a new editor from the started intent, so the
     * editor reads the stored notes afresh.
     */
    private static EditorActivity openNotes(BooksActivity books) {
        tap(books, R.id.notes);
        return next(books, EditorActivity.class);
    }

    private static void write(EditorActivity editor, String notes) {
        ((EditText) editor.findViewById(R.id.notestxt)).setText(notes);
        editor.findViewById(R.id.savenotes).performClick();
        // Saving finishes the editor, which returns the user to the books screen.
        assertTrue(editor.isFinishing());
    }

    private static String notes(EditorActivity editor) {
        return ((EditText) editor.findViewById(R.id.notestxt)).getText().toString();
    }

    @Test
    public void notesAreWrittenReopenedAndChangedForTheirPageAlone() {
        BooksActivity books = openBooks();
        EditorActivity editor = openNotes(books);
        // A page without notes opens an empty editor.
        assertEquals("", notes(editor));
        write(editor, "قاعدة الجمع");

        // Tapping the page shows the options, where the notes button now carries the edit label
        // because notes exist for this page.
        pages(books).getChildAt(0).performClick();
        AppTest.settle(10);
        assertEquals(books.getString(R.string.editnotes), ((Button) books.findViewById(R.id.notes)).getText().toString());
        editor = openNotes(books);
        assertEquals("قاعدة الجمع", notes(editor));
        // Writing again replaces the earlier text, as the editor reopened on the next line shows.
        write(editor, "قاعدة الطرح");
        assertEquals("قاعدة الطرح", notes(openNotes(books)));

        // Notes belong to one page, so the second page's editor starts empty.
        scrollTo(books, 1);
        assertEquals("", notes(openNotes(books)));
    }

    @Test
    public void aSavedPageShowsFromTheDevice() {
        BooksActivity books = openBooks();
        tap(books, R.id.more);
        MoreOptionsForBooksActivity more = next(books, MoreOptionsForBooksActivity.class);
        // The more-options screen downloads the page first, so savepage is clicked only after
        // downloaded is set.
        waitFor(() -> more.downloaded != null);
        more.findViewById(R.id.savepage).performClick();
        // The file name joins class 11, type 1 and page 1 under the Manaheg folder in the public
        // pictures directory.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Manaheg/11_1_page1.png");
        assertTrue(saved.isFile());

        // Opening the books again shows page 1 decoded from that file rather than fetched from the
        // server.
        BooksActivity again = openBooks();
        ImageView page = (ImageView) pages(again).getChildAt(0);
        assertEquals(saved.getAbsolutePath(),
                shadowOf(((BitmapDrawable) page.getDrawable()).getBitmap()).getCreatedFromPath());
        tap(again, R.id.more);
        Intent details = shadowOf(again).getNextStartedActivity();
        // For a saved page, the more-options intent carries imageplace true and the relative path,
        // and the new screen loads its image from the device.
        assertTrue(details.getBooleanExtra("imageplace", false));
        assertEquals("/Manaheg/11_1_page1.png", details.getStringExtra("imagepath"));
        MoreOptionsForBooksActivity local = org.robolectric.Robolectric.buildActivity(
                MoreOptionsForBooksActivity.class, details).setup().get();
        assertEquals(saved.getAbsolutePath(), shadowOf(((BitmapDrawable) ((ImageView) local.findViewById(R.id.pageimage))
                .getDrawable()).getBitmap()).getCreatedFromPath());
    }

    @Test
    public void updatingNotesMatchesPageSubjectAndTypeTogether() {
        DBAdapter dbAdapter = new DBAdapter(RuntimeEnvironment.getApplication());
        dbAdapter.openDB();
        dbAdapter.addNotes(1, "a", 11, 1);
        dbAdapter.addNotes(1, "b", 11, 2);
        dbAdapter.addNotes(1, "c", 12, 1);
        dbAdapter.addNotes(2, "d", 11, 1);
        // Only the row matching page 1, class 11 and type 1 changes, so the count is 1; rows that
        // differ in any one key keep their text.
        assertEquals(1, dbAdapter.updateNotes(1, "changed", 11, 1));
        assertEquals("changed", dbAdapter.getnotes(11, 1, 1));
        assertEquals("b", dbAdapter.getnotes(11, 2, 1));
        assertEquals("c", dbAdapter.getnotes(12, 1, 1));
        assertEquals("d", dbAdapter.getnotes(11, 1, 2));
    }

    @Test
    public void aPageWithoutARecordHasNoImage() {
        DBAdapter dbAdapter = new DBAdapter(RuntimeEnvironment.getApplication());
        dbAdapter.openDB();
        dbAdapter.addMaterial(1, "/Manaheg/11_1_page1.png", 11, 1);
        // The lookup gives null when either the page or the class differs from the stored record.
        assertNull(dbAdapter.getImages(2, 11));
        assertNull(dbAdapter.getImages(1, 12));
    }
}
