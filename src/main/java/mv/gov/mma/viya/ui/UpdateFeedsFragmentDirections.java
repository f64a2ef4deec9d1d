/*
 * Builds navigation directions from the updates screen: a plain action to search, and an action to
 * the data series activity that carries optional id and sector arguments. Arguments go into a raw
 * map only when set. getArguments fills any unset one with -1, so the destination always receives
 * both keys. equals first compares which keys are present, then the values and the action id.
 */
package mv.gov.mma.viya.ui;

import android.os.Bundle;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import java.util.HashMap;

import mv.gov.mma.viya.R;

public class UpdateFeedsFragmentDirections {
  private UpdateFeedsFragmentDirections() {
  }

  public static NavDirections actionMenuUpdatesToMenuSearch() {
    return new ActionOnlyNavDirections(R.id.action_menu_updates_to_menu_search);
  }

  public static ActionMenuUpdatesToDataSeriesActivity actionMenuUpdatesToDataSeriesActivity() {
    return new ActionMenuUpdatesToDataSeriesActivity();
  }

  public static class ActionMenuUpdatesToDataSeriesActivity implements NavDirections {
    /**
     * Whether a key is present marks whether that argument was set. Values are stored boxed (Long
     * for id, Integer for sector) and cast back when read.
     */
    private final HashMap arguments = new HashMap();

    private ActionMenuUpdatesToDataSeriesActivity() {
    }

    @SuppressWarnings("unchecked")
    public ActionMenuUpdatesToDataSeriesActivity setId(long id) {
      this.arguments.put("id", id);
      return this;
    }

    @SuppressWarnings("unchecked")
    public ActionMenuUpdatesToDataSeriesActivity setSector(int sector) {
      this.arguments.put("sector", sector);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Defaults replace missing arguments: after only setId(42), the bundle holds id = 42 and
      // sector = -1.
      if (arguments.containsKey("id")) {
        long id = (long) arguments.get("id");
        __result.putLong("id", id);
      } else {
        __result.putLong("id", -1L);
      }
      if (arguments.containsKey("sector")) {
        int sector = (int) arguments.get("sector");
        __result.putInt("sector", sector);
      } else {
        __result.putInt("sector", -1);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_menu_updates_to_data_series_activity;
    }

    @SuppressWarnings("unchecked")
    public long getId(
        ) {
      // Requires setId to have been called first; otherwise get returns null and unboxing it
      // throws NullPointerException.
      return (long) arguments.get("id");
    }

    @SuppressWarnings("unchecked")
    public int getSector(
        ) {
      // Same precondition as getId: an unset sector unboxes null and throws.
      return (int) arguments.get("sector");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionMenuUpdatesToDataSeriesActivity that = (ActionMenuUpdatesToDataSeriesActivity) object;
      // Presence is compared before values, so a set argument and an unset one are never treated
      // as equal.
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
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Folds the 64-bit id into 32 bits by XOR-ing its high and low halves, the same way
      // Long.hashCode does, before the usual multiply-by-31 chaining.
      result = 31 * result + (int)(getId() ^ (getId() >>> 32));
      result = 31 * result + getSector();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionMenuUpdatesToDataSeriesActivity(actionId=" + getActionId() + "){"
          + "id=" + getId()
          + ", sector=" + getSector()
          + "}";
    }
  }
}
