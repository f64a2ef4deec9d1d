/*
 * Builds the three navigation actions that leave the data bank screen. Each factory returns an
 * Action subclass whose setters store arguments in a shared map and return the action for
 * chaining. getArguments later copies that map into a Bundle, choosing putLong or putInt by each
 * value's boxed type. Only the self action has a required argument, level.
 */
package mv.gov.mma.viya.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.util.HashMap;

import mv.gov.mma.viya.R;

/**
 * Navigation actions from DataBankFragment. Arguments that are not set take the defaults of the
 * action and destination in the graph.
 */
public class DataBankFragmentDirections {
  private DataBankFragmentDirections() {
  }

  @NonNull
  public static ActionDataBankFragmentSelf actionDataBankFragmentSelf(int level) {
    return new ActionDataBankFragmentSelf(level);
  }

  @NonNull
  public static ActionDataBankFragmentToDataSeriesActivity actionDataBankFragmentToDataSeriesActivity() {
    return new ActionDataBankFragmentToDataSeriesActivity();
  }

  @NonNull
  public static ActionDataBankFragmentToDataSnipSelectionDialog actionDataBankFragmentToDataSnipSelectionDialog() {
    return new ActionDataBankFragmentToDataSnipSelectionDialog();
  }

  private abstract static class Action implements NavDirections {
    /**
     * Holds only boxed Integer and Long values, which getArguments relies on.
     */
    protected final HashMap<String, Object> arguments = new HashMap<>();

    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      for (String key : arguments.keySet()) {
        Object value = arguments.get(key);
        // id is put as a long and so is boxed as a Long, while level, openAction and sector are
        // ints. A value of any other type would fail the int cast with ClassCastException.
        if (value instanceof Long) {
          __result.putLong(key, (long) value);
        } else {
          __result.putInt(key, (int) value);
        }
      }
      return __result;
    }
  }

  public static class ActionDataBankFragmentSelf extends Action {
    private ActionDataBankFragmentSelf(int level) {
      // level is set at construction, so every self action carries it; id and openAction are
      // present only if their setters ran.
      this.arguments.put("level", level);
    }

    @NonNull
    public ActionDataBankFragmentSelf setId(long id) {
      this.arguments.put("id", id);
      return this;
    }

    @NonNull
    public ActionDataBankFragmentSelf setOpenAction(int openAction) {
      this.arguments.put("openAction", openAction);
      return this;
    }

    @Override
    public int getActionId() {
      return R.id.action_data_bank_fragment_self;
    }
  }

  public static class ActionDataBankFragmentToDataSeriesActivity extends Action {
    /**
     * Without setId or setSector the Bundle lacks those keys, and DataSeriesActivityArgs then
     * falls back to -1 for them.
     */
    @NonNull
    public ActionDataBankFragmentToDataSeriesActivity setId(long id) {
      this.arguments.put("id", id);
      return this;
    }

    @NonNull
    public ActionDataBankFragmentToDataSeriesActivity setSector(int sector) {
      this.arguments.put("sector", sector);
      return this;
    }

    @Override
    public int getActionId() {
      return R.id.action_data_bank_fragment_to_data_series_activity;
    }
  }

  public static class ActionDataBankFragmentToDataSnipSelectionDialog extends Action {
    @NonNull
    public ActionDataBankFragmentToDataSnipSelectionDialog setId(long id) {
      this.arguments.put("id", id);
      return this;
    }

    @Override
    public int getActionId() {
      return R.id.action_data_bank_fragment_to_data_snip_selection_dialog;
    }
  }
}
