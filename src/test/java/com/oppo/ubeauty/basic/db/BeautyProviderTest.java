/*
 * Exercises the favorite and message DAOs against the app's content provider in one test, covering
 * update, insert, query and delete. favorite() builds rows whose id is set separately from the
 * constructor values. One user id contains a quote, so the queries only find their rows if that
 * quote in the WHERE text is handled.
 */
package com.oppo.ubeauty.basic.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.oppo.ubeauty.basic.db.dao.FavoriteDao;
import com.oppo.ubeauty.basic.db.dao.MessageDao;
import com.oppo.ulike.v2.model.UlikeUserFavorite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BeautyProviderTest {

    private static UlikeUserFavorite favorite(long id, String userId, long favoriteId) {
        // Every row uses the same second and fourth constructor values, so rows differ only in id,
        // user and favorite id.
        UlikeUserFavorite favorite = new UlikeUserFavorite(userId, 1, favoriteId, 0);
        favorite.setId(id);
        return favorite;
    }

    @Test
    public void daosInsertQueryUpdateAndDeleteThroughTheProvider() {
        Context context = RuntimeEnvironment.getApplication();

        // update: the new-message row the schema inserts is flagged through a provider update
        MessageDao messages = new MessageDao(context);
        assertEquals(0, messages.getMessageCount());
        // The update is given 7, yet the count read back afterwards is 1.
        assertTrue(messages.updateMessageCount(7));
        assertEquals(1, messages.getMessageCount());

        // insert, and a query whose text value holds a quote
        FavoriteDao favorites = new FavoriteDao(context);
        favorites.save(favorite(1, "U'10001", 501));
        favorites.save(favorite(2, "U'10001", 502));
        // The same favorite id 501 under a second user, so a delete that ignored the user would
        // remove this row too.
        favorites.save(favorite(3, "U10002", 501));
        List<?> rows = favorites.queryWhere(new WhereClause("userId", "U'10001").toString());
        assertEquals(2, rows.size());

        // delete matches user, item and type together
        favorites.delete(favorite(0, "U'10001", 501));
        rows = favorites.queryWhere(new WhereClause("userId", "U'10001").toString());
        assertEquals(1, rows.size());
        assertEquals(502, ((UlikeUserFavorite) rows.get(0)).getFavoriteId());
        // The other user's 501 row survives the delete.
        assertEquals(1, favorites.queryWhere(new WhereClause("userId", "U10002").toString()).size());
    }
}
