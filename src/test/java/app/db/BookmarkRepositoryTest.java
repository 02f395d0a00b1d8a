/*
 * Tests the bookmark repository's rules for insert, update, delete and move, and for saving a page
 * with the event that follows. Bookmarks and folders share one table, and parent links tie each
 * row to its folder. The tests check the repository through queryByFolder and isBookmarked, and
 * read raw rows through its dao.
 */
package app.db;

import android.os.Looper;

import com.quamevel.video.browser.global.bean.KTBookmarks;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.push.event.EventCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BookmarkRepositoryTest {
    private final BookmarkRepository repo = BookmarkRepository.INSTANCE;

    @Before
    public void clear() {
        BookmarkRepository.dao.delete("");
    }

    /**
     * Collects titles in the order queryByFolder returns them, which is the order the move asserts
     * check.
     */
    private List<String> titles(int folder) {
        List<String> titles = new ArrayList<>();
        for (KTBookmarks bookmark : repo.queryByFolder(folder)) {
            titles.add(bookmark.title);
        }
        return titles;
    }

    private int idOf(String title) {
        // Takes the first row with that title, so titles are kept unique within each test.
        return BookmarkRepository.dao.query("title=?", title).get(0)._id;
    }

    @Test
    public void insertIntoFoldersAndDeleteAFolderWithItsContents() {
        // A folder is accepted even with text in its URL field, but that text is not treated as a
        // bookmarked address.
        assertTrue(repo.insert(0, "Videos", "typed before ticking folder", true));
        int videos = idOf("Videos");
        assertTrue(repo.insert(videos, "Clip", "https://clips.example/1", false));
        assertTrue(repo.insert(videos, "Inner", "", true));
        assertTrue(repo.insert(idOf("Inner"), "Deep", "https://deep.example/", false));
        // a bookmark needs its URL, a folder its title
        assertFalse(repo.insert(0, "No url", "", false));
        assertFalse(repo.insert(0, "", "", true));

        assertEquals(List.of("Videos"), titles(0));
        assertEquals(List.of("Clip", "Inner"), titles(videos));
        assertEquals(0, BookmarkRepository.dao.findById(videos).parent);
        assertTrue(repo.isBookmarked("https://clips.example/1"));
        assertFalse(repo.isBookmarked("typed before ticking folder"));

        KTBookmarks clip = repo.queryByFolder(videos).get(0);
        clip.url = "https://clips.example/2";
        assertTrue(repo.update(clip));
        // The update replaces the old address, so the old URL no longer counts as bookmarked.
        assertFalse(repo.isBookmarked("https://clips.example/1"));
        clip.url = "";
        assertFalse(repo.update(clip));

        // Deleting the folder also removes Clip, Inner and Inner's child Deep.
        repo.delete(videos);
        assertEquals(0, BookmarkRepository.dao.query("").size());
    }

    @Test
    public void moveReordersAFolderOrMovesEntriesIntoAnother() {
        repo.insert(0, "A", "https://a.example/", false);
        repo.insert(0, "B", "https://b.example/", false);
        repo.insert(0, "C", "https://c.example/", false);
        repo.insert(0, "F", "", true);
        int folder = idOf("F");

        // Moves position 0 to position 2 in the top level, so A, B, C, F becomes B, C, A, F.
        repo.move(0, 0, 2);
        assertEquals(List.of("B", "C", "A", "F"), titles(0));

        // subList(1, 3) picks C and A, which move into F in that order.
        ArrayList<KTBookmarks> moving = new ArrayList<>(repo.queryByFolder(0).subList(1, 3));
        assertTrue(repo.move(folder, moving));
        assertEquals(List.of("B", "F"), titles(0));
        assertEquals(List.of("C", "A"), titles(folder));

        // a folder can't go into itself or below itself
        repo.insert(folder, "G", "", true);
        int inner = idOf("G");
        ArrayList<KTBookmarks> outer = new ArrayList<>(List.of(BookmarkRepository.dao.findById(folder)));
        assertFalse(repo.move(inner, outer));
        assertFalse(repo.move(folder, outer));
        assertEquals(List.of("B", "F"), titles(0));
    }

    @Test
    public void savingThePageFromThePopupTellsTheBookmarksScreen() {
        List<Integer> codes = new ArrayList<>();
        // The receiver stays registered after this test.
        EventCenter.register(info -> codes.add(info.getCode()));

        BookmarkRepository.save$default(BookmarkRepository.INSTANCE, 0, "https://page.example/", "", false, 8, null);
        // The event is delivered through the main looper, so it is idled before the codes are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();

        // Expects exactly one event, with code 26, and the page saved at the top level with its
        // URL as its title.
        assertEquals(List.of(26), codes);
        assertTrue(repo.isBookmarked("https://page.example/"));
        assertEquals("https://page.example/", repo.queryByFolder(0).get(0).title);
    }
}
