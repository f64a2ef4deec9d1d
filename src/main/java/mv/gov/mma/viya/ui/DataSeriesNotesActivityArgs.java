/*
 * Holds the three arguments the notes activity is started with: series id, sector and series name.
 * `fromBundle` copies them from a `Bundle` into a map and fills in -1, -1 and null for absent
 * keys. The getters unbox from that map, and `toBundle` writes the same keys back with the same
 * defaults, so a round trip keeps the values. `Builder` copies a map to create a modified or fresh
 * instance.
 */
package mv.gov.mma.viya.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class DataSeriesNotesActivityArgs implements NavArgs {
  /**
   * Keyed by "id", "sector" and "seriesName", holding `Long`, `Integer` and `String` values, which
   * the getters cast back to these types.
   */
  private final HashMap arguments = new HashMap();

  private DataSeriesNotesActivityArgs() {
  }

  private DataSeriesNotesActivityArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static DataSeriesNotesActivityArgs fromBundle(@NonNull Bundle bundle) {
    DataSeriesNotesActivityArgs __result = new DataSeriesNotesActivityArgs();
    // Sets the loader before any read, so the bundle unparcels its contents through this app's
    // class loader.
    bundle.setClassLoader(DataSeriesNotesActivityArgs.class.getClassLoader());
    if (bundle.containsKey("id")) {
      long id;
      id = bundle.getLong("id");
      __result.arguments.put("id", id);
    } else {
      // A `Long` literal is needed here because `getId()` casts through `Long`. A boxed `Integer`
      // -1 would throw `ClassCastException` there.
      __result.arguments.put("id", -1L);
    }
    if (bundle.containsKey("sector")) {
      int sector;
      sector = bundle.getInt("sector");
      __result.arguments.put("sector", sector);
    } else {
      __result.arguments.put("sector", -1);
    }
    if (bundle.containsKey("seriesName")) {
      String seriesName;
      seriesName = bundle.getString("seriesName");
      __result.arguments.put("seriesName", seriesName);
    } else {
      // An absent name is stored as an explicit null, so `getSeriesName()` returns null and the
      // key still counts as present.
      __result.arguments.put("seriesName", null);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public long getId() {
    // Unboxes the stored `Long`; after `fromBundle` the key is always present, with -1 when the
    // bundle lacked it.
    return (long) arguments.get("id");
  }

  @SuppressWarnings("unchecked")
  public int getSector() {
    return (int) arguments.get("sector");
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public String getSeriesName() {
    return (String) arguments.get("seriesName");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Uses the same defaults as `fromBundle`, so `fromBundle(args.toBundle())` equals `args`.
    if (arguments.containsKey("id")) {
      long id = (Long) arguments.get("id");
      __result.putLong("id", id);
    } else {
      __result.putLong("id", -1);
    }
    if (arguments.containsKey("sector")) {
      int sector = (Integer) arguments.get("sector");
      __result.putInt("sector", sector);
    } else {
      __result.putInt("sector", -1);
    }
    if (arguments.containsKey("seriesName")) {
      String seriesName = (String) arguments.get("seriesName");
      __result.putString("seriesName", seriesName);
    } else {
      __result.putString("seriesName", null);
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    DataSeriesNotesActivityArgs that = (DataSeriesNotesActivityArgs) object;
    if (arguments.containsKey("id") != that.arguments.containsKey("id")) {
      return false;
    }
    if (getId() != that.getId()) {
      return false;
    }
    if (arguments.containsKey("sector") != that.arguments.containsKey("sector")) {
      return false;
    }
    if (getSector() != that.getSector()) {
      return false;
    }
    if (arguments.containsKey("seriesName") != that.arguments.containsKey("seriesName")) {
      return false;
    }
    // Null-safe name comparison: two nulls are equal, and null never equals a non-null name.
    if (getSeriesName() != null ? !getSeriesName().equals(that.getSeriesName()) : that.getSeriesName() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (int)(getId() ^ (getId() >>> 32));
    result = 31 * result + getSector();
    // A null name contributes 0, consistent with `equals` treating two null names as equal.
    result = 31 * result + (getSeriesName() != null ? getSeriesName().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "DataSeriesNotesActivityArgs{"
        + "id=" + getId()
        + ", sector=" + getSector()
        + ", seriesName=" + getSeriesName()
        + "}";
  }

  @SuppressWarnings("unchecked")
  public static class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(DataSeriesNotesActivityArgs original) {
      // Copies the entries, so setters on this builder leave the original args unchanged.
      this.arguments.putAll(original.arguments);
    }

    public Builder() {
    }

    @NonNull
    public DataSeriesNotesActivityArgs build() {
      // The constructor copies the map again, so calling setters on the builder after `build()`
      // does not change the built args.
      DataSeriesNotesActivityArgs result = new DataSeriesNotesActivityArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setId(long id) {
      this.arguments.put("id", id);
      return this;
    }

    @NonNull
    public Builder setSector(int sector) {
      this.arguments.put("sector", sector);
      return this;
    }

    @NonNull
    public Builder setSeriesName(@Nullable String seriesName) {
      this.arguments.put("seriesName", seriesName);
      return this;
    }

    @SuppressWarnings("unchecked")
    public long getId() {
      return (long) arguments.get("id");
    }

    @SuppressWarnings("unchecked")
    public int getSector() {
      return (int) arguments.get("sector");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getSeriesName() {
      return (String) arguments.get("seriesName");
    }
  }
}
