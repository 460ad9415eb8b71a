/*
 * Drives the favourite and watch-later flows through the real UI. Each test starts MainActivity
 * through AppRun and picks items from row popup menus via the Robolectric shadow. It then checks
 * the toasts, the counts in DatabaseHandler and the rows of the lists opened from the buttons.
 * Rows are addressed by position in the visible RecyclerView, so every step depends on the order
 * of the first playlist page.
 */
package com.Welvebex.football.youtubevideos.Activities;

import static com.Welvebex.football.youtubevideos.AppRun.list;
import static com.Welvebex.football.youtubevideos.AppRun.row;
import static com.Welvebex.football.youtubevideos.AppRun.startMain;
import static com.Welvebex.football.youtubevideos.AppRun.title;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.PopupMenu;

import com.Welvebex.football.youtubevideos.DBHelper.DatabaseHandler;
import com.Welvebex.football.youtubevideos.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {

    /** Opens a row's menu (its options or delete icon) and chooses an item. */
    private static void choose(Activity activity, int row, int icon, int item) {
        // The click on the icon is what creates the popup, so getLatestPopupMenu has to be read
        // after it. The listener is then called directly with the chosen MenuItem, because the
        // shadow menu is never actually shown.
        row(activity, row).findViewById(icon).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
    }

    @Test
    public void addsAVideoToEachListOnce() throws Exception {
        MainActivity main = startMain();
        DatabaseHandler db = new DatabaseHandler(main);

        // The same row is added twice. The first toast confirms the add and the second reports the
        // duplicate, and exactly one row is stored.
        choose(main, 0, R.id.options, R.id.favourite);
        assertEquals("Video Added In Favourite", ShadowToast.getTextOfLatestToast());
        choose(main, 0, R.id.options, R.id.favourite);
        assertEquals("Already Added in Favourite", ShadowToast.getTextOfLatestToast());
        assertEquals(1, db.getAllFavourite().size());

        choose(main, 0, R.id.options, R.id.watchlater);
        choose(main, 0, R.id.options, R.id.watchlater);
        assertEquals("Already Added WatchLater", ShadowToast.getTextOfLatestToast());
        assertEquals(1, db.getAllWatchLater().size());
        // getVideoinfo holds the video's title; row 0 of the first page is the Russia v Denmark
        // video.
        assertEquals("Russia v Denmark highlights", db.getAllWatchLater().get(0).getVideoinfo());
    }

    @Test
    public void favouritesAreListedAndDeleted() throws Exception {
        MainActivity main = startMain();
        choose(main, 0, R.id.options, R.id.favourite);
        // Rows 0 and 1 become favourites in that order, so the favourites list opens with two
        // rows.
        choose(main, 1, R.id.options, R.id.favourite);

        main.findViewById(R.id.btnFavourite).performClick();
        assertEquals(2, list(main).getAdapter().getItemCount());
        // The delete icon opens a different menu from the options icon. Removing row 0 leaves the
        // second favourite, which the next lines check both on screen and in the database, with id
        // fbv00000002.
        choose(main, 0, R.id.deleteoption, R.id.delete);

        assertEquals(1, list(main).getAdapter().getItemCount());
        assertEquals("Uruguay v Croatia highlights", title(main, 0));
        assertEquals("fbv00000002", new DatabaseHandler(main).getAllFavourite().get(0).getVideoid());
    }

    @Test
    public void watchLaterIsListedOpenedAndDeleted() throws Exception {
        MainActivity main = startMain();
        choose(main, 2, R.id.options, R.id.watchlater);

        main.findViewById(R.id.btnWatchLater).performClick();
        assertEquals(1, list(main).getAdapter().getItemCount());
        // Tapping the thumbnail starts YouTube with the row's id. Row 2 is the third video,
        // fbv00000003.
        row(main, 0).findViewById(R.id.videoImage).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(YouTube.class.getName(), intent.getComponent().getClassName());
        assertEquals("fbv00000003", intent.getStringExtra("videoid"));

        choose(main, 0, R.id.deleteoption, R.id.delete);
        assertEquals(0, list(main).getAdapter().getItemCount());
        // After the delete, both the adapter and the table are empty, so deletion removes the
        // stored row and not only the view.
        assertEquals(0, new DatabaseHandler(main).getAllWatchLater().size());
    }
}
