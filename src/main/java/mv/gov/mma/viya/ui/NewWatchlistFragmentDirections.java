/*
 * Builds the navigation actions that leave NewWatchlistFragment: one to the data snip selection
 * dialog with id and return_to arguments, and one to the data bank with an openAction argument.
 * Each action keeps the values set on it in a map, turns them into a Bundle in getArguments with
 * defaults for values never set, and pairs that Bundle with a fixed action id from R. equals and
 * hashCode take both the argument values and the action id into account.
 */
package mv.gov.mma.viya.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.util.HashMap;

import mv.gov.mma.viya.R;

public class NewWatchlistFragmentDirections {
  /**
   * No instances; the actions are obtained only through the static factory methods.
   */
  private NewWatchlistFragmentDirections() {
  }

  @NonNull
  public static ActionNewWatchlistToDataSnipSelectionDialog actionNewWatchlistToDataSnipSelectionDialog(
      ) {
    return new ActionNewWatchlistToDataSnipSelectionDialog();
  }

  @NonNull
  public static ActionNewWatchlistToDataBankFragment actionNewWatchlistToDataBankFragment() {
    return new ActionNewWatchlistToDataBankFragment();
  }

  public static class ActionNewWatchlistToDataSnipSelectionDialog implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionNewWatchlistToDataSnipSelectionDialog() {
    }

    @NonNull
    public ActionNewWatchlistToDataSnipSelectionDialog setId(long id) {
      this.arguments.put("id", id);
      return this;
    }

    @NonNull
    public ActionNewWatchlistToDataSnipSelectionDialog setReturnTo(int returnTo) {
      this.arguments.put("return_to", returnTo);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // Unset values fall back to id -1 and return_to 0 in the Bundle.
      Bundle __result = new Bundle();
      if (arguments.containsKey("id")) {
        long id = (long) arguments.get("id");
        __result.putLong("id", id);
      } else {
        __result.putLong("id", -1L);
      }
      if (arguments.containsKey("return_to")) {
        int returnTo = (int) arguments.get("return_to");
        __result.putInt("return_to", returnTo);
      } else {
        __result.putInt("return_to", 0);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_new_watchlist_to_data_snip_selection_dialog;
    }

    /**
     * Reads the map directly, so it reflects only a value passed to setId, not the -1 default that
     * getArguments writes.
     */
    public long getId() {
      return (long) arguments.get("id");
    }

    @SuppressWarnings("ConstantConditions")
    public int getReturnTo() {
      return (int) arguments.get("return_to");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionNewWatchlistToDataSnipSelectionDialog that = (ActionNewWatchlistToDataSnipSelectionDialog) object;
      // Compares key presence before values for each argument, then the action id.
      if (this.arguments.containsKey("id") != that.arguments.containsKey("id")) {
        return false;
      }
      if (getId() != that.getId()) {
        return false;
      }
      if (this.arguments.containsKey("return_to") != that.arguments.containsKey("return_to")) {
        return false;
      }
      if (getReturnTo() != that.getReturnTo()) {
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
      // E.g. id 2 and returnTo 0 give 31 * (31 * (31 + 2) + 0) = 31713, to which the action id is
      // added.
      result = 31 * result + (int)(getId() ^ (getId() >>> 32));
      result = 31 * result + getReturnTo();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionNewWatchlistToDataSnipSelectionDialog(actionId=" + getActionId() + "){"
          + "id=" + getId()
          + ", returnTo=" + getReturnTo()
          + "}";
    }
  }

  public static class ActionNewWatchlistToDataBankFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionNewWatchlistToDataBankFragment() {
    }

    @NonNull
    public ActionNewWatchlistToDataBankFragment setOpenAction(int openAction) {
      this.arguments.put("openAction", openAction);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // An unset openAction is written as 1.
      if (arguments.containsKey("openAction")) {
        int openAction = (int) arguments.get("openAction");
        __result.putInt("openAction", openAction);
      } else {
        __result.putInt("openAction", 1);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_new_watchlist_to_data_bank_fragment;
    }

    public int getOpenAction() {
      // Reads only a value passed to setOpenAction, not the default of 1 used in getArguments.
      return (int) arguments.get("openAction");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionNewWatchlistToDataBankFragment that = (ActionNewWatchlistToDataBankFragment) object;
      if (this.arguments.containsKey("openAction") != that.arguments.containsKey("openAction")) {
        return false;
      }
      if (getOpenAction() != that.getOpenAction()) {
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
      // Combines openAction and the action id with the usual 31 multiplier, starting from 1.
      result = 31 * result + getOpenAction();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionNewWatchlistToDataBankFragment(actionId=" + getActionId() + "){"
          + "openAction=" + getOpenAction()
          + "}";
    }
  }
}
