/*
 * Writes a DataSeries to a given file as CSV: single-cell metadata rows, an empty row, a Date/unit
 * header, then one row per data point. The lifecycle owner given to the constructor sends ON_STOP
 * to onStop, which sets a flag that call checks before each data row. The start and completion
 * hooks only forward to the listener, which is dropped after a completion or stop notice.
 */
package mv.gov.mma.viya.ui.util.concurrent;

import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.opencsv.CSVWriter;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import mv.gov.mma.viya.model.page.DataSeries;
import mv.gov.mma.viya.ui.util.StringUtils;

import org.threeten.bp.LocalDate;
import org.threeten.bp.OffsetDateTime;
import org.threeten.bp.format.DateTimeFormatter;

public class DataSeriesToFileTask extends BackgroundTask<File> implements LifecycleObserver {

    private static final long MIN_PROGRESS_DURATION = 0;
    private static final String TAG = "DataSeriesToFileTask";

    private final DataSeries dataSeries;
    private final File file;
    /**
     * Set by onStop and read before each data row in call; volatile so the loop sees a write made
     * from another thread.
     */
    private volatile boolean isCancelled = false;
    /**
     * Nulled after the first completion or stop notice, so at most one of those two callbacks
     * reaches it.
     */
    private DownloadSeriesTaskCallback listener;

    public DataSeriesToFileTask(DataSeries dataSeries,
                                File file,
                                DownloadSeriesTaskCallback listener, LifecycleOwner lifecycleOwner) {
        lifecycleOwner.getLifecycle().addObserver(this);
        this.dataSeries = dataSeries;
        this.listener = listener;
        this.file = file;
    }

    @Override
    public File call() {
        long startTime = System.currentTimeMillis();
        long timeTaken = System.currentTimeMillis() - startTime;

        if (timeTaken < MIN_PROGRESS_DURATION) {
            try {
                Thread.sleep(MIN_PROGRESS_DURATION - timeTaken);
            } catch (InterruptedException e) {
                Log.e(TAG, "DownloadSeriesAsyncTask sleep interrupted: " + e.toString());
            }
        }

        try {
            // FileWriter creates or truncates the file at once, so a run cancelled inside the loop
            // leaves it empty.
            FileWriter fileWriter = new FileWriter(file);
            CSVWriter csvWriter = new CSVWriter(fileWriter);

            // Format lines of CSV output
            List<String[]> csvData = new ArrayList<>();
            csvData.add(new String[]{"Id: " + dataSeries.getId()});
            csvData.add(new String[]{"Name: " + dataSeries.getName()});
            csvData.add(new String[]{"Units: " + dataSeries.getUnit()});
            // Joins the sector (lower-cased, then passed to titleCase) with " sector" and the path
            // elements; a path of [A, B] makes the row end in "sector/A/B".
            csvData.add(new String[]{"Path: " + StringUtils.titleCase(dataSeries.getSector().toString()
                    .toLowerCase()) + " sector" + "/" + TextUtils.join("/", dataSeries.getPath())});
            if (dataSeries.hasSource()) {
                csvData.add(new String[]{"Source: " + dataSeries.getSource()});
            }
            csvData.add(new String[]{"Downloaded as at: " + OffsetDateTime.now()
                    .format(DateTimeFormatter.ofPattern("dd-MMM-uuuu"))});
            csvData.add(new String[]{null});
            csvData.add(new String[]{"Date", StringUtils.sentenceCase(dataSeries.getUnit())});
            for (int i = 0; i < dataSeries.size(); i++) {
                // Nothing has reached the file yet, so closing here leaves it empty, and the null
                // return marks the run as cancelled.
                if (isCancelled) {
                    csvWriter.close();
                    return null;
                }
                // Each point's date is treated as the start of its period; adding unitLength minus
                // one months reaches the period's last month, so a January point with a unitLength
                // of 3 lands in March.
                LocalDate endDate = dataSeries.getDate(i).toLocalDate()
                        .plusMonths(dataSeries.getFrequency().period.unitLength() - 1);
                endDate = endDate.withDayOfMonth(endDate.lengthOfMonth());
                // %f prints six decimals with the default locale's decimal separator, so 12.5
                // becomes "12.500000" where a point is the separator.
                csvData.add(new String[]{endDate.format(DateTimeFormatter.ofPattern("dd-MMM-uuuu")),
                        String.format(Locale.getDefault(), "%f", dataSeries.getValue(i))});
            }

            // Write lines to csv
            csvWriter.writeAll(csvData, false);
            csvWriter.close();

        } catch (IOException e) {
            // A failure returns null, so the caller reports it instead of sharing a partial or
            // empty file.
            Log.e(TAG, "Unable to save series to files: " + file + ", " + e.toString());
            return null;
        }

        return file;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private void onStop() {
        isCancelled = true;
        if (listener != null) {
            listener.onFileDownloadStopped();
        }
        listener = null;
    }

    @Override
    public void onTaskStart() {
        if(listener != null) {
            listener.onFileDownloadStarted();
        }
    }

    @Override
    public void onTaskComplete(File result) {
        if(listener != null) {
            listener.onFileDownloadCompleted(result);
            listener = null;
        }
    }

    /**
     * onFileDownloadCompleted gets the written file, or null when writing failed or was cancelled.
     */
    public interface DownloadSeriesTaskCallback {
        void onFileDownloadStarted();

        void onFileDownloadCompleted(File result);

        void onFileDownloadStopped();
    }
}
