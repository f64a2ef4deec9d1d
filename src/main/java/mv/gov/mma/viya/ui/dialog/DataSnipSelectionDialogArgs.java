/*
 * Holds the dialog's two navigation arguments, id and return_to, and reads them from or writes
 * them to a Bundle, with -1 standing for a missing value. fromBundle always stores both keys, so
 * its getters return either the bundled value or -1. The Builder fills the same kind of map
 * directly, and a value left unset there stays absent, so both should be set before any getter is
 * called.
 */
package mv.gov.mma.viya.ui.dialog;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class DataSnipSelectionDialogArgs implements NavArgs {
    /**
     * Raw map keyed by argument name; the values are a boxed Long and Integer, which the getters
     * unbox by cast.
     */
    private final HashMap arguments = new HashMap();

    private DataSnipSelectionDialogArgs() {
    }

    private DataSnipSelectionDialogArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    @NonNull
    public static DataSnipSelectionDialogArgs fromBundle(@NonNull Bundle bundle) {
        DataSnipSelectionDialogArgs __result = new DataSnipSelectionDialogArgs();
        bundle.setClassLoader(DataSnipSelectionDialogArgs.class.getClassLoader());
        if (bundle.containsKey("id")) {
            long id;
            id = bundle.getLong("id");
            __result.arguments.put("id", id);
        } else {
            __result.arguments.put("id", -1L);
        }
        if (bundle.containsKey("return_to")) {
            int returnTo;
            returnTo = bundle.getInt("return_to");
            __result.arguments.put("return_to", returnTo);
        } else {
            __result.arguments.put("return_to", -1);
        }
        return __result;
    }

    public long getId() {
        return (long) arguments.get("id");
    }

    public int getReturnTo() {
        return (int) arguments.get("return_to");
    }

    @NonNull
    public Bundle toBundle() {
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
            __result.putInt("return_to", -1);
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
        DataSnipSelectionDialogArgs that = (DataSnipSelectionDialogArgs) object;
        if (arguments.containsKey("id") != that.arguments.containsKey("id")) {
            return false;
        }
        if (getId() != that.getId()) {
            return false;
        }
        if (arguments.containsKey("return_to") != that.arguments.containsKey("return_to")) {
            return false;
        }
        if (getReturnTo() != that.getReturnTo()) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        result = 31 * result + (int)(getId() ^ (getId() >>> 32));
        result = 31 * result + getReturnTo();
        return result;
    }

    @Override
    public String toString() {
        return "DataSnipSelectionDialogArgs{"
                + "id=" + getId()
                + ", returnTo=" + getReturnTo()
                + "}";
    }

    /**
     * Builds arguments from scratch or from a copy of an existing set; an unset value stays absent
     * from the map rather than defaulting to -1.
     */
    public static class Builder {
        private final HashMap arguments = new HashMap();

        public Builder() {
        }

        public Builder(DataSnipSelectionDialogArgs original) {
            this.arguments.putAll(original.arguments);
        }

        @NonNull
        public DataSnipSelectionDialogArgs build() {
            // The new instance copies the map's entries, so later setter calls on this builder do
            // not change it.
            DataSnipSelectionDialogArgs result = new DataSnipSelectionDialogArgs(arguments);
            return result;
        }

        @NonNull
        public Builder setId(long id) {
            this.arguments.put("id", id);
            return this;
        }

        @NonNull
        public Builder setReturnTo(int returnTo) {
            this.arguments.put("return_to", returnTo);
            return this;
        }

        public long getId() {
            return (long) arguments.get("id");
        }

        public int getReturnTo() {
            return (int) arguments.get("return_to");
        }
    }
}
