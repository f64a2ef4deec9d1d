/*
 * Robolectric tests of the model rules, run under TestApp. JSON literals are parsed with a Gson
 * set up like the repository parser: lenient, with ResourceDeserializer for AbsRes and nulls
 * serialized. They check how a ResList flattens and passes attributes down, its parcel round trip,
 * watchlists stored through PreferenceRepository, monthly-to-quarterly and monthly-to-annual
 * conversion, and counting whole spans between two dates. The tests share only the static GSON and
 * the ids helper, and each one builds its own data.
 */
package mv.gov.mma.viya.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.threeten.bp.OffsetDateTime;
import org.threeten.bp.ZoneOffset;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mv.gov.mma.viya.App;
import mv.gov.mma.viya.TestApp;
import mv.gov.mma.viya.model.page.DataSeries;
import mv.gov.mma.viya.model.resourceobject.AbsRes;
import mv.gov.mma.viya.model.resourceobject.Action;
import mv.gov.mma.viya.model.resourceobject.ResList;
import mv.gov.mma.viya.network.deserializer.ResourceDeserializer;
import mv.gov.mma.viya.network.requestbuilder.DataChangeSnipRequest;
import mv.gov.mma.viya.network.requestbuilder.DataValueSnipRequest;
import mv.gov.mma.viya.network.requestbuilder.RequestList;
import mv.gov.mma.viya.repository.PreferenceRepository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules the jobs rest on in the model: flattening, stored requests, frequency conversion. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class ModelTest {
    /** As BaseRepository parses answers. */
    private static final Gson GSON = new GsonBuilder().setLenient()
            .registerTypeAdapter(AbsRes.class, new ResourceDeserializer()).serializeNulls().create();

    /**
     * Reduces resources to their ids in the same order, so a flattening result can be compared as
     * a plain list.
     */
    private static List<Long> ids(List<AbsRes> resources) {
        List<Long> ids = new ArrayList<>();
        for (AbsRes res : resources) ids.add(res.getId());
        return ids;
    }

    @Test
    public void asListFlattensToItsLevelAndChildrenInheritAttributes() {
        // Root 0 (sector 1, title Root) holds list 1 (title Prices) and text 2. List 1 holds text
        // 11 and val 12, and val 12 carries its own sector 2. Single-quoted JSON parses only
        // because GSON is lenient.
        ResList root = GSON.fromJson("{'id':0,'type':'list','attr':{'sctr':'1','title':'Root'},'data':["
                + "{'id':1,'type':'list','attr':{'title':'Prices'},'data':[{'id':11,'type':'text'},{'id':12,'type':'val','attr':{'sctr':'2'}}]},"
                + "{'id':2,'type':'text'}]}", ResList.class);
        // As asserted, level 1 yields the root alone and level 2 its direct children 1 and 2.
        assertEquals(Arrays.asList(0L), ids(root.asList(1)));
        assertEquals(Arrays.asList(1L, 2L), ids(root.asList(2)));
        // Level 0 gives the leaves depth first: 11 and 12 from list 1, then 2 from the root.
        List<AbsRes> leaves = root.asList(0);
        assertEquals(Arrays.asList(11L, 12L, 2L), ids(leaves));
        // Leaf 11 takes the title Prices from its nearest list rather than Root. It takes sector 1
        // from the root, while leaf 12 keeps its own sector 2. The list level is 1 for a leaf
        // under list 1 and 0 for leaf 2 directly under the root.
        assertEquals("Prices", leaves.get(0).getAttribute(AbsRes.ATTR_TITLE));
        assertEquals("1", leaves.get(0).getAttribute(AbsRes.ATTR_SECTOR));
        assertEquals("2", leaves.get(1).getAttribute(AbsRes.ATTR_SECTOR));
        assertEquals("1", leaves.get(0).getAttribute(AbsRes.ATTR_LIST_LEVEL));
        assertEquals("0", leaves.get(2).getAttribute(AbsRes.ATTR_LIST_LEVEL));

        // A list that holds itself in its flattening still parcels.
        assertEquals(Arrays.asList(0L), ids(root.asList(1)));
        // The parcel has to be rewound with setDataPosition(0) after writing, or CREATOR would
        // read from the end of the data.
        Parcel parcel = Parcel.obtain();
        root.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // The restored tree flattens to the same leaves 11, 12 and 2.
        assertEquals(Arrays.asList(11L, 12L, 2L), ids(ResList.CREATOR.createFromParcel(parcel).asList(0)));

        // Flattened again, children take the parent's new values, not the ones they inherited before.
        root.setSelected(true);
        // The check reads leaves, which came from the earlier level-0 call, so the flattening
        // writes into the same child objects. After true and then false, leaf 11 shows the latest
        // value.
        root.asList(3);
        root.setSelected(false);
        root.asList(4);
        assertEquals("false", leaves.get(0).getAttribute(AbsRes.ATTR_SELECTED_FLAG));
    }

    @Test
    public void storedWatchlistsReadBackWithTheirIdsAttributesAndRequests() {
        // Root -1 holds list 3 (EDIT action, title, notify flag, value and change requests for
        // series 102) and list 7 (title Money, one value request for 301).
        RequestList lists = RequestList.builder(-1)
                .addList(RequestList.builder(3).addAction(Action.Type.EDIT).addAttribute(AbsRes.ATTR_TITLE, "Tourism")
                        .addAttribute(AbsRes.ATTR_NOTIFY, "true")
                        .addRequest(DataValueSnipRequest.builder(102).build())
                        .addRequest(DataChangeSnipRequest.builder(102).build()).build())
                .addList(RequestList.builder(7).addAttribute(AbsRes.ATTR_TITLE, "Money")
                        .addRequest(DataValueSnipRequest.builder(301).build()).build())
                .build();
        // Saves and then reads back through the app's own PreferenceRepository, so the data makes
        // a full round trip through storage.
        PreferenceRepository preferences = ((App) RuntimeEnvironment.getApplication()).getPreferenceRepository();
        preferences.setWatchlistPreference(lists);

        RequestList read = preferences.getWatchListPreference();
        assertEquals(2, read.getData().size());
        // The new list id read back is 8, one above the highest stored id 7.
        assertEquals(8, read.getNewListId());
        RequestList tourism = read.getList(3);
        assertEquals("Tourism", tourism.getAttribute(AbsRes.ATTR_TITLE));
        assertEquals("true", tourism.getAttribute(AbsRes.ATTR_NOTIFY));
        // Both requests keep id 102 and their order, so the value and change requests for the same
        // series are not merged.
        assertEquals(Arrays.asList(102L, 102L), Arrays.asList(tourism.getData().get(0).getId(), tourism.getData().get(1).getId()));
        assertEquals("Money", read.getList(7).getAttribute(AbsRes.ATTR_TITLE));
        // A list id that was never stored reads back as null.
        assertNull(read.getList(4));
        // Removing list 3 leaves list 7 in place.
        read.removeList(3);
        assertTrue(!read.contains(3) && read.contains(7));
    }

    /**
     * Builds a monthly series with the given conversion method, start date and comma-separated
     * values. The id, name, sector and path stay fixed.
     */
    private static DataSeries monthly(String method, String start, String data) {
        return GSON.fromJson("{'id':9,'name':'x','sctr':'0','path':['a'],'freq':'m','conversion_method':'" + method
                + "','ts_start':'" + start + "','ts_data':[" + data + "]}", DataSeries.class);
    }

    @Test
    public void monthlySeriesConvertBySumAverageAndEndOfPeriod() {
        // Twelve values, 1 to 12, fill January to December 2020 when the start is January.
        String data = "1,2,3,4,5,6,7,8,9,10,11,12";
        DataSeries sum = monthly("sum", "2020-01-01", data);
        // Twelve months give 4 quarters. Quarter 1 sums 4+5+6=15, and the year sums 1..12=78. avg
        // gives 15/3=5, and ep takes the quarter's last month, June, which is 6.
        assertEquals(4, sum.size(TimeSpan.Q));
        assertEquals(15, sum.getValue(1, TimeSpan.Q), 1e-9);
        assertEquals(78, sum.getValue(0, TimeSpan.A), 1e-9);
        assertEquals(5, monthly("avg", "2020-01-01", data).getValue(1, TimeSpan.Q), 1e-9);
        assertEquals(6, monthly("ep", "2020-01-01", data).getValue(1, TimeSpan.Q), 1e-9);
        // Quarter 1 is dated like month index 3, April 2020, the first month of that quarter.
        assertEquals(sum.getDate(1, TimeSpan.Q), sum.getDate(3));

        // Starting in February, the first quarter is incomplete and has no value.
        DataSeries late = monthly("sum", "2020-02-01", data);
        // From a February start the values run from February 2020 to January 2021. Quarter 0 lacks
        // January and so gives NaN.
        assertTrue(Double.isNaN(late.getValue(0, TimeSpan.Q)));
        // Quarter 1 then covers April to June, which hold the values 3, 4 and 5.
        assertEquals(3 + 4 + 5, late.getValue(1, TimeSpan.Q), 1e-9);
        // The count of 5 includes the incomplete first quarter and a last quarter that has only
        // January 2021.
        assertEquals(5, late.size(TimeSpan.Q));

        // Missing values at the end still convert.
        assertEquals(15, monthly("sum", "2020-01-01", "1,2,3,4,5,6,NaN").getValue(1, TimeSpan.Q), 1e-9);
    }

    @Test
    public void spansBetweenTwoDatesExtendOrTrimToWholeSpans() {
        OffsetDateTime jan = OffsetDateTime.of(2020, 1, 1, 0, 0, 0, 0, ZoneOffset.UTC);
        // January to December spans 4 whole quarters.
        assertEquals(4, TimeSpan.Q.getTimeSpanCountBetween(jan, jan.plusMonths(11), false));
        // February to November with false trims the partial first and last quarters, leaving Q2
        // and Q3, so 2.
        assertEquals(2, TimeSpan.Q.getTimeSpanCountBetween(jan.plusMonths(1), jan.plusMonths(10), false));
        // February to August with true extends to whole quarters Q1 to Q3, so 3.
        assertEquals(3, TimeSpan.Q.getTimeSpanCountBetween(jan.plusMonths(1), jan.plusMonths(7), true));
    }
}
