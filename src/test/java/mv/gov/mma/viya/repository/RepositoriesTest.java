/*
 * Robolectric tests that call the repository singletons against StubServer, which is started
 * before each test. Each repository call is passed to StubServer.await to obtain a Payload, and
 * success asserts SUCCESS and unwraps the data. The tests check that each endpoint's answer parses
 * into the expected model types and values. An unknown id gives ERROR with the server's code, and
 * a device with no active network gives NO_CONNECTIVITY.
 */
package mv.gov.mma.viya.repository;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.threeten.bp.OffsetDateTime;
import org.threeten.bp.ZoneOffset;

import java.util.List;

import mv.gov.mma.viya.TestApp;
import mv.gov.mma.viya.StubServer;
import mv.gov.mma.viya.model.Sector;
import mv.gov.mma.viya.model.TimeSpan;
import mv.gov.mma.viya.model.page.DataSeries;
import mv.gov.mma.viya.model.page.Publication;
import mv.gov.mma.viya.model.page.VTimeSeries;
import mv.gov.mma.viya.model.resourceobject.AbsRes;
import mv.gov.mma.viya.model.resourceobject.BannerRes;
import mv.gov.mma.viya.model.resourceobject.DataChangeSnip;
import mv.gov.mma.viya.model.resourceobject.DataCompSnip;
import mv.gov.mma.viya.model.resourceobject.DataValueSnip;
import mv.gov.mma.viya.model.resourceobject.ImageRes;
import mv.gov.mma.viya.model.resourceobject.ResList;
import mv.gov.mma.viya.network.Payload;
import mv.gov.mma.viya.network.requestbuilder.DataChangeSnipRequest;
import mv.gov.mma.viya.network.requestbuilder.DataValueSnipRequest;
import mv.gov.mma.viya.network.requestbuilder.RequestList;

import static mv.gov.mma.viya.StubServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The repositories against the stand-in server: each endpoint's answer parses into the model. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class RepositoriesTest {
    /**
     * Set in setUp and passed to each getInstance call.
     */
    private Application app;

    @Before
    public void setUp() {
        // Started before each test so that every repository call below has a server to answer it.
        StubServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Any status other than SUCCESS fails the test with the payload's message as the failure text,
     * so a test never reads data from a failed call.
     */
    private static <T> T success(Payload<T> payload) {
        assertEquals(payload.message, Payload.Status.SUCCESS, payload.status);
        return payload.data;
    }

    @Test
    public void sectorFeedHasItsOwnRows() {
        // The external sector's updates, flattened at level 3, start with a banner followed by the
        // reserves value snip, id 402.
        List<AbsRes> rows = success(await(UpdatesRepository.getInstance(app).getUpdates(Sector.EXTERNAL))).asList(3);
        assertTrue(rows.get(0) instanceof BannerRes);
        DataValueSnip reserves = (DataValueSnip) rows.get(1);
        assertEquals(402, reserves.getId());
        assertTrue(reserves.hasValue() && reserves.hasPch() && reserves.isShowChart());
        // The sector arrives as the string attribute "3" on the snip.
        assertEquals("3", reserves.getAttribute(AbsRes.ATTR_SECTOR));
        assertNotNull(reserves.getDate());
    }

    @Test
    public void dataSeriesFullAndTimeSeriesWindow() {
        DataBankRepository repository = DataBankRepository.getInstance(app);
        // Requested with -1, the series 101 arrives quarterly. Its 12 quarters convert to 3 years.
        DataSeries gdp = success(await(repository.getDataSeries(101, -1)));
        assertEquals(TimeSpan.Q, gdp.getFrequency());
        assertEquals(12, gdp.size(TimeSpan.Q));
        assertEquals(3, gdp.size(TimeSpan.A));

        OffsetDateTime june2020 = OffsetDateTime.of(2020, 6, 1, 0, 0, 0, 0, ZoneOffset.UTC);
        // For series 102, kind "ts", June 2020 and 24, the answer holds 18 values, fewer than the
        // 24 passed.
        VTimeSeries ts = success(await(repository.getDataSeries(102, "ts", june2020, 24)));
        assertEquals(102, ts.getId());
        assertEquals(18, ts.getTsData().length);
    }

    @Test
    public void snippetsKeepTheRequestedListsAndBuildEachSnip() {
        // One user list, id 3 titled Mine, asks for a value snip and a change snip of series 102.
        RequestList request = RequestList.builder(-1).addList(RequestList.builder(3)
                .addAttribute(AbsRes.ATTR_TITLE, "Mine")
                .addRequest(DataValueSnipRequest.builder(102).build())
                .addRequest(DataChangeSnipRequest.builder(102).build())
                .build()).build();
        // The answer keeps the list's id and title and builds one snip per request, in order. The
        // change snip's interval comes back monthly.
        ResList lists = success(await(DataBankRepository.getInstance(app).getSnippets(request, null)));
        ResList mine = (ResList) lists.get(0);
        assertEquals(3, mine.getId());
        assertEquals("Mine", mine.getAttribute(AbsRes.ATTR_TITLE));
        assertTrue(mine.get(0) instanceof DataValueSnip);
        assertEquals(TimeSpan.M, ((DataChangeSnip) mine.get(1)).getChgInterval());

        // The overload that takes an id returns a template list whose third item is a comparison
        // snip.
        ResList template = (ResList) success(await(DataBankRepository.getInstance(app).getSnippets(7))).get(0);
        assertEquals("Tourism watch", template.getAttribute(AbsRes.ATTR_TITLE));
        assertTrue(template.get(2) instanceof DataCompSnip);
    }

    @Test
    public void listsSearchAndNotesParse() {
        DataBankRepository repository = DataBankRepository.getInstance(app);
        assertFalse(success(await(repository.getHomePage())).asList(3).isEmpty());
        // Data bank list 0 flattened at level 4 holds 13 entries, and the second entry is at list
        // level "2".
        List<AbsRes> bank = success(await(repository.getList(0))).asList(4);
        assertEquals(13, bank.size());
        assertEquals("2", bank.get(1).getAttribute(AbsRes.ATTR_LIST_LEVEL));
        // A search for "reserves" finds the same id 402 that the external sector's feed shows.
        ResList found = success(await(repository.getSearchResult("reserves")));
        assertEquals(1, found.size());
        assertEquals(402, found.get(0).getId());
        assertEquals(2, success(await(repository.getDataSeriesNotes(101))).size());
        assertFalse(success(await(UpdatesRepository.getInstance(app).getWatchlistTemplates())).isEmpty());
        assertFalse(success(await(CalendarRepository.getInstance(app).getEvents())).isEmpty());
        assertEquals(11, success(await(CalendarRepository.getInstance(app).getDetails(11))).getId());
    }

    @Test
    public void publicationsParse() {
        PublicationsRepository repository = PublicationsRepository.getInstance(app);
        ResList home = success(await(repository.getHomePage(4)));
        assertEquals(2, home.size());
        ResList list = success(await(repository.getList(9)));
        assertTrue(((ResList) list.get(0)).get(0) instanceof ImageRes);
        Publication publication = success(await(repository.getPublication(55)));
        assertEquals("Q3 2021", publication.getIssue());
        assertEquals(2, publication.getActions().length);
        assertEquals("55", publication.getCover().getResource());
        assertEquals(TimeSpan.Q, publication.getFrequency());
    }

    @Test
    public void registrationIsNewThenKnown() {
        UserRepository repository = UserRepository.getInstance(app);
        // The 409 for a second registration of the same token still arrives inside a SUCCESS
        // payload. The status code, not the status, tells a new registration from a known one.
        assertEquals(201, success(await(repository.registerUser("token-a"))).getResponseCode());
        assertEquals(409, success(await(repository.registerUser("token-a"))).getResponseCode());
        // Replacing the known token-a with token-b is answered as a new registration, 201.
        assertEquals(201, success(await(repository.updateRegistration("token-b", "token-a"))).getResponseCode());
    }

    @Test
    public void unknownIdIsAnErrorWithTheServersCode() {
        // For id 999 the server answers 404, which the payload carries as responseCode along with
        // the ERROR status.
        Payload<ResList> list = await(DataBankRepository.getInstance(app).getList(999));
        assertEquals(Payload.Status.ERROR, list.status);
        assertEquals(404, list.responseCode);
        Payload<Publication> page = await(PublicationsRepository.getInstance(app).getPublication(999));
        assertEquals(Payload.Status.ERROR, page.status);
        assertEquals(404, page.responseCode);
    }

    @Test
    public void offlineIsNoConnectivity() {
        // Removing the shadowed active network makes the repository report NO_CONNECTIVITY instead
        // of making a request.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(Payload.Status.NO_CONNECTIVITY, await(DataBankRepository.getInstance(app).getHomePage()).status);
    }
}
