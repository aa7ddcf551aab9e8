/*
 * Exercises BooksActivity's page list: pages loaded from the server or from files saved on the
 * device, the options bar, the bookmark and the page sound. openBooks reaches the screen the way a
 * user does. It stores the subject and class names in PreferenceHelpers, clicks the books entry of
 * DepartmentActivity for class 11, and returns once the RecyclerView has laid out a page. The
 * other helpers scroll the list and tap controls, and each tap is followed by settle so the main
 * looper runs the work the tap starts.
 */
package com.jalsavel.hossam.manahegapplication.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsavel.hossam.manahegapplication.Helpers.PreferenceHelpers;
import com.jalsavel.hossam.manahegapplication.R;
import com.jalsavel.hossam.manahegapplication.db.DBAdapter;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

public class BooksActivityTest extends AppTest {

    /** Opens the books of the stand-in's first class (id 11) from its menu, as the app does. */
    static BooksActivity openBooks() {
        // The books screen builds its title from these two stored names, as the first test checks.
        PreferenceHelpers helpers = new PreferenceHelpers(RuntimeEnvironment.getApplication());
        helpers.setSubject_Name("الرياضيات");
        helpers.setClass("الصف الأول");
        // Class 11 goes in the subjectclasse_id extra; the saved-file names below join it with
        // type 1 and the page number, as in 11_1_page3.png.
        DepartmentActivity menu = Robolectric.buildActivity(DepartmentActivity.class,
                new android.content.Intent().putExtra("subjectclasse_id", 11)).setup().get();
        menu.findViewById(R.id.bookcontainer).performClick();
        BooksActivity books = next(menu, BooksActivity.class);
        // Returning only after a child exists lets callers read child views directly.
        waitFor(() -> pages(books).getChildCount() > 0);
        return books;
    }

    static RecyclerView pages(BooksActivity books) {
        return books.findViewById(R.id.pages);
    }

    static void scrollTo(BooksActivity books, int position) {
        pages(books).scrollToPosition(position);
        // scrollToPosition takes effect only on the next layout pass, so the helper waits until
        // the first visible item is the target.
        waitFor(() -> ((LinearLayoutManager) pages(books).getLayoutManager()).findFirstVisibleItemPosition() == position);
    }

    static void tap(BooksActivity books, int id) {
        books.findViewById(id).performClick();
        settle(10);
    }

    @Test
    public void pagesShowFromTheServerAndATapShowsThenHidesTheOptions() {
        BooksActivity books = openBooks();
        assertEquals("الصف الأول مادة الرياضيات", ((TextView) books.findViewById(R.id.bookstitle)).getText().toString());
        // The server lists three pages for this class and type.
        assertEquals(3, pages(books).getAdapter().getItemCount());
        ImageView page = (ImageView) pages(books).getChildAt(0);
        // Page images load asynchronously, so the test waits for the first page's drawable before
        // tapping it.
        waitFor(() -> page.getDrawable() != null);

        View options = books.findViewById(R.id.options);
        // A tap on the page toggles the options bar: the first tap shows it and the second hides
        // it.
        page.performClick();
        settle(10);
        assertEquals(View.VISIBLE, options.getVisibility());
        page.performClick();
        settle(10);
        assertEquals(View.GONE, options.getVisibility());
    }

    @Test
    public void aPageReusedBeforeItsDownloadEndsKeepsItsNewPicture() throws IOException {
        BooksActivity books = openBooks();
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Manaheg/11_1_page3.png");
        saved.getParentFile().mkdirs();
        // Page 3 is copied to the device and recorded in the database, so a holder bound to
        // position 2 should show the local file instead of a download.
        Files.copy(Paths.get("stubs/server/data/page3.png"), saved.toPath());
        DBAdapter dbAdapter = new DBAdapter(books);
        dbAdapter.openDB();
        dbAdapter.addMaterial(3, "/Manaheg/11_1_page3.png", 11, 1);

        RecyclerView list = pages(books);
        RecyclerView.Adapter adapter = list.getAdapter();
        // Both holders are bound to position 1, which starts their downloads. Then one holder is
        // rebound to position 2 while its download may still be running.
        RecyclerView.ViewHolder reused = adapter.createViewHolder(list, 0);
        RecyclerView.ViewHolder other = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(reused, 1);
        adapter.bindViewHolder(other, 1);
        adapter.bindViewHolder(reused, 2);
        // Once the other holder's download has arrived, the reused holder must still show the
        // local page 3 bitmap, so the late download did not replace it.
        waitFor(() -> ((ImageView) other.itemView).getDrawable() != null);
        assertEquals(saved.getAbsolutePath(), shadowOf(((BitmapDrawable) ((ImageView) reused.itemView)
                .getDrawable()).getBitmap()).getCreatedFromPath());
    }

    @Test
    public void aBookmarkKeepsOnePageToGoBackToUntilItIsCleared() {
        BooksActivity books = openBooks();
        // The mark is saved at position 1 and then at 2; only the last one is kept, so going to
        // the mark from position 0 scrolls to 2.
        scrollTo(books, 1);
        tap(books, R.id.savemark);
        scrollTo(books, 2);
        tap(books, R.id.savemark);
        scrollTo(books, 0);
        tap(books, R.id.gotomark);
        waitFor(() -> ((LinearLayoutManager) pages(books).getLayoutManager()).findFirstVisibleItemPosition() == 2);

        // clear deletes the marker of a page that is saved on the device
        DBAdapter dbAdapter = new DBAdapter(books);
        dbAdapter.openDB();
        dbAdapter.addMaterial(3, "/Manaheg/11_1_page3.png", 11, 1);
        tap(books, R.id.clearmark);
        // -1 is the value expected once no marker remains.
        assertEquals(-1, dbAdapter.getomarkposition());
    }

    @Test
    public void soundPlaysThePageSoundUntilTappedAgain() {
        String sound = "http://content.example/library/books/page1.wav";
        // Registers the page sound's URL with the shadow player as a 1000 ms clip with no
        // preparation delay, so the player can start it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(sound), new ShadowMediaPlayer.MediaInfo(1000, 0));
        BooksActivity books = openBooks();
        tap(books, R.id.sound);
        // The first tap plays the first page's sound from its URL. The second tap releases the
        // player, which ends in the END state and is cleared from the activity's field.
        MediaPlayer player = books.mediaPlayer;
        assertEquals(DataSource.toDataSource(sound), shadowOf(player).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
        tap(books, R.id.sound);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertNull(books.mediaPlayer);

        // The second page has no sound, so the tap shows the no-sound toast and creates no player.
        scrollTo(books, 1);
        tap(books, R.id.sound);
        assertNull(books.mediaPlayer);
        assertEquals(books.getString(R.string.nosound), ShadowToast.getTextOfLatestToast());
    }
}
