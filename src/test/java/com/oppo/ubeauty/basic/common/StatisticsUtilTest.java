/*
 * Checks that statistics records from an earlier day are uploaded and removed on a later app
 * start. A record dated yesterday is saved straight through MetadataDao and a page view is
 * recorded today, giving two rows. The preferences then mark the guide as seen, set the stored
 * version and switch off the reminder, and launching InductionActivity runs the start-up task,
 * which must empty the table.
 */
package com.oppo.ubeauty.basic.common;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.oppo.ubeauty.TestServer;
import com.oppo.ubeauty.basic.component.InductionActivity;
import com.oppo.ubeauty.basic.db.dao.MetadataDao;
import com.oppo.ubeauty.basic.model.ConstantPrefs;
import com.oppo.ulike.v3.stat.model.Metadata;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class StatisticsUtilTest {

    /**
     * The server has to be running before the start-up task uploads.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.start();
    }

    @Test
    public void recordsFromAnEarlierDayAreUploadedAndCleared() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Calendar yesterday = Calendar.getInstance();
        // One day back from now, so the record's date differs from today's whatever the clock
        // reads.
        yesterday.add(Calendar.DATE, -1);
        Metadata old = new Metadata(10001000, yesterday.getTimeInMillis(), yesterday.getTimeInMillis(), "model", "6.7.6", "imei", "A001");
        old.setInYear(yesterday.get(Calendar.YEAR));
        // Calendar.MONTH is zero-based and is stored as given.
        old.setInMonth(yesterday.get(Calendar.MONTH));
        old.setInDay(yesterday.get(Calendar.DAY_OF_MONTH));
        MetadataDao dao = new MetadataDao(app);
        dao.saveMetadata(old);
        StatisticsUtil.recordPageView(app, "A002");
        // Yesterday's saved record plus today's page view.
        assertEquals(2, dao.findAll().size());

        // a later start of the app (guide seen, network use confirmed) runs the start-up task
        ConstantPrefs.putBoolean(app, "key_whether_browser_induction_660", true);
        ConstantPrefs.putInt(app, "client_big_version_code", 670);
        ConstantPrefs.putBoolean(app, "key_no_more_remind", true);
        Robolectric.buildActivity(InductionActivity.class).setup();
        // The wait succeeds only once both rows are gone, including today's page view.
        TestServer.waitFor(() -> dao.findAll().isEmpty());
    }
}
