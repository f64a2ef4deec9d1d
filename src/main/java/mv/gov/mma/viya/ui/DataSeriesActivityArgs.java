/*
 * Reads the series id and sector from the navigation Bundle once and keeps them as final values,
 * with -1 for any missing key.
 */
package mv.gov.mma.viya.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

/**
 * Navigation arguments for DataSeriesActivity: the series id and its sector, -1 when absent.
 */
public class DataSeriesActivityArgs implements NavArgs {
  private final long id;
  private final int sector;

  private DataSeriesActivityArgs(long id, int sector) {
    this.id = id;
    this.sector = sector;
  }

  @NonNull
  public static DataSeriesActivityArgs fromBundle(@NonNull Bundle bundle) {
    bundle.setClassLoader(DataSeriesActivityArgs.class.getClassLoader());
    // The id must have been put as a long; a value stored as an int is not read by getLong and
    // gives -1.
    return new DataSeriesActivityArgs(bundle.getLong("id", -1L), bundle.getInt("sector", -1));
  }

  public long getId() {
    return id;
  }

  public int getSector() {
    return sector;
  }
}
