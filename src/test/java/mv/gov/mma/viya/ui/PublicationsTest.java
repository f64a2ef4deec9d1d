/*
 * Robolectric tests of MainActivity's publications tab and PublicationActivity, driven through
 * AppHost on a 360 by 1000 dp screen. They follow the tab's rows into a list and then a
 * publication, and switch connectivity to check that screens load once the connection returns.
 * They check the DownloadManager request for a file and the view intent that opens a downloaded
 * file. They also check that a new-publication extra opens the tab.
 */
package mv.gov.mma.viya.ui;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;

import mv.gov.mma.viya.AppHost;
import mv.gov.mma.viya.TestApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Publications: the tab, a list, a publication and its files, as MainActivity joins them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class, qualifiers = "w360dp-h1000dp")
public class PublicationsTest {

    @Test
    public void homeRowsOpenTheirListAndCoversTheirPublication() {
        // The tab's home shows each series with its latest issue and a See all link.
        AppHost host = new AppHost().launchOnboarded().menu("menu_publications");
        assertTrue(host.texts().containsAll(Arrays.asList("Quarterly Economic Bulletin", "Q3 2021", "Annual Report", "See all")));
        host.tap("See all");
        // See all lists issues grouped under year headings.
        assertTrue(host.texts().containsAll(Arrays.asList("Quarterly Economic Bulletin", "2021", "Q2 2021", "2020", "Q4 2020")));
        host.tap("Q2 2021");
        assertTrue(host.top() instanceof PublicationActivity);
        assertEquals("Quarterly Economic Bulletin", host.text("title"));
        assertEquals("Review of the economy in the second quarter.", host.text("text"));
        // The publication shows its issue, page count and a PDF file button, and its cover image
        // is loaded.
        assertTrue(host.texts().containsAll(Arrays.asList("Q2 2021", "Pages", "46", "PDF")));
        assertNotNull(((ImageView) AppHost.find(host.screen(), host.id("image"))).getDrawable());
    }

    @Test
    public void homeAndListOpenedOfflineLoadWhenTheConnectionReturns() {
        // Opened offline, the tab shows the no-connection state, and turning the connection back
        // on loads it without any navigation.
        AppHost host = new AppHost().launchOnboarded().online(false).menu("menu_publications");
        assertTrue(host.texts().contains("No connection"));
        host.online(true);
        assertTrue(host.texts().contains("See all"));
        // The list opened offline also recovers when the connection returns.
        host.online(false).tap("See all");
        assertTrue(host.texts().contains("No connection"));
        host.online(true);
        assertTrue(host.texts().containsAll(Arrays.asList("Q2 2021", "Q4 2020")));
    }

    @Test
    public void fileButtonDownloadsTheFileThenOpensIt() throws Exception {
        // Tapping PDF for the Q3 2021 issue queues exactly one DownloadManager request.
        AppHost host = new AppHost().launchOnboarded().menu("menu_publications").tap("Q3 2021").tap("PDF");
        DownloadManager downloads = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(downloads).getRequest(0));
        File file = new File(request.getDestination().getPath());
        // The destination lies in the app's external Download folder.
        assertEquals(RuntimeEnvironment.getApplication().getExternalFilesDir("Download"), file.getParentFile());
        // The device's download service fetches the file.
        try (InputStream in = new URL(request.getUri().toString()).openStream()) {
            // The shadowed download service does not fetch anything, so the test copies the file
            // from the request's URL itself.
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        assertTrue(new String(Files.readAllBytes(file.toPath())).startsWith("%PDF"));

        // With the file now present, the same button opens it with a view intent instead of
        // downloading.
        host.tap("PDF");
        Intent view = host.external.get(host.external.size() - 1);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The file is offered through a content URI, not a file path.
        assertEquals("content", view.getData().getScheme());

        ((PublicationActivity) host.top()).onDownloadFile(file, null);
        host.settle();
        assertTrue(host.texts().contains("This file is not available"));
    }

    @Test
    public void newPublicationExtraOpensThePublicationsTab() {
        // The first launch completes onboarding, so the second start lands straight on the tab.
        new AppHost().launchOnboarded();
        // Publication id 55 in this extra makes MainActivity open on the publications tab.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("KEY_NEW_PUBLICATION_ID", 55);
        AppHost host = new AppHost().start(intent).settle();
        assertEquals("Publications", host.text("toolbar_title"));
        assertTrue(host.texts().contains("Quarterly Economic Bulletin"));
    }
}
