/*
 * Checks the share-record repository, the share config loader and the status mapping against the
 * local API server. setUp makes sure the server is running before each test. The answer helper
 * subscribes to a call, pumps the main looper until a value or an error arrives, fails on any
 * error and returns the data of the first result. The tests cover paging and filtering of share
 * history, statistics and config served by the server, and the mapping between status filter texts
 * and codes.
 */
package com.zenvalia.shoppingguide.page.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_base.entity.ShareHistoryListResponse;
import com.zenvalia.shoppingguide.TestApi;
import com.zenvalia.shoppingguide.page.detail.share.ShareConfigLoader;
import com.zenvalia.shoppingguide.page.detail.share.ShareRecordRepository;
import com.zenvalia.shoppingguide.page.detail.util.StatusMapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;

@RunWith(RobolectricTestRunner.class)
public class ShareDataTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final ShareRecordRepository repository = new ShareRecordRepository();

    @Before
    public void setUp() {
        TestApi.server();
    }

    private static <T> T answer(Observable<BaseResult<T>> call) {
        // call.test() subscribes, so the request starts here; only the first BaseResult that is
        // emitted is read.
        TestObserver<BaseResult<T>> observer = call.test();
        // Waits for either a value or an error, so an error fails at assertNoErrors with its cause
        // instead of ending in a timeout.
        TestApi.await(() -> observer.valueCount() > 0 || !observer.errors().isEmpty());
        observer.assertNoErrors();
        return observer.values().get(0).getData();
    }

    @Test
    public void historyIsFilteredByStatusAndDateAndPagedByTen() {
        // At ten records per page, page 3 of 26 holds records 21 to 26, so six remain, and the
        // first of them has id 1021.
        ShareHistoryListResponse all = answer(repository.fetchShareHistory(context, "ALL", "", 3));
        assertEquals(26, all.getTotal());
        assertEquals(6, all.getList().size());
        assertEquals("1021", all.getList().get(0).getId());

        // The paid status label is turned into the code the request filters on, and every returned
        // record must carry HAS_PAID.
        String paid = StatusMapper.toStatusCode("已付款");
        // Page 1 filtered by that status and by a year-month prefix; every record's date must
        // start with the prefix.
        ShareHistoryListResponse paidInDecember = answer(repository.fetchShareHistory(context, paid, "2026-12", 1));
        assertFalse(paidInDecember.getList().isEmpty());
        for (ShareHistoryListResponse.ShareHistory record : paidInDecember.getList()) {
            assertEquals("HAS_PAID", record.getStatus());
            assertTrue(record.getDate().startsWith("2026-12"));
        }
    }

    @Test
    public void statisticsAndConfigComeFromTheServer() {
        // The data file's 128 and the posters other tests have recorded.
        assertTrue(answer(repository.fetchShareStatistics(context)).getShare_num() >= 128);
        // The config text must contain the literal {title} placeholder.
        assertTrue(answer(new ShareConfigLoader().loadShareConfig(context)).contains("{title}"));
    }

    @Test
    public void statusFiltersMapToCodesAndBack() {
        for (String filter : repository.getStatusFilters()) {
            // Every status filter label the repository offers must map to a non-empty code.
            assertFalse(StatusMapper.toStatusCode(filter).isEmpty());
        }
        // An unknown label maps to an empty code, and an unknown code maps to empty text.
        assertEquals("", StatusMapper.toStatusCode("未知"));
        assertEquals("", StatusMapper.toStatusText("UNKNOWN", true));
        assertEquals("--", StatusMapper.toStatusText("HAS_LOSE_EFFICACY", true));
    }
}
