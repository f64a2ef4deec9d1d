package mv.gov.mma.viya.model.resourceobject;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseArray;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * tl;dr: ResList is a tree. ResList#asList(N int) is the flattened list.
 * <p>
 * ResList is, at its top, a list of resources.
 * <p>
 * ResList within ResList are to decide explicitly the structural position of the resources
 * irrespective of their attributes.
 * All the resources within the lowest level ResList(s) are flattened to its top,
 * regardless of how many levels below or above it is.
 * <pre>
 *         -----ResList[0]----
 *         |         |       |
 *     res[0] ResList[1]   res[1]
 *               |      |
 *             res[2] res[3]
 * </pre>
 * {@link #asList(int)} of {@code ResList[0]} provides the tree converted to a flattened ArrayList&lt;AbsRes&gt;
 * <pre>
 * res[0]
 * res[2]
 * res[3]
 * res[1]
 * </pre>
 */
public class ResList extends AbsRes implements Parcelable, Iterable<AbsRes> {
    private static final String TAG = ResList.class.getSimpleName();

    @SerializedName("data")
    private List<AbsRes> resources;

    public ResList() {
    }

    /**
     * Mirrors writeToParcel: a presence byte, the size, the list, then an empty cache.
     */
    protected ResList(Parcel in) {
        super(in);
        boolean notNull = in.readByte() > 0;
        if (notNull) {
            int size = in.readInt();
            // The size is used only as initial capacity; readList fills the list.
            resources = new ArrayList<>(size);
            in.readList(this.resources, AbsRes.class.getClassLoader());
        }
        list = in.readSparseArray(AbsRes.class.getClassLoader());
    }

    public int size() {
        // Needs resources to be set; isEmpty() is the variant that handles null.
        return resources.size();
    }

    public boolean isEmpty() {
        return resources == null || resources.size() == 0;
    }

    public AbsRes get(int position) {
        return resources.get(position);
    }

    @Override
    public Iterator<AbsRes> iterator() {
        return resources.iterator();
    }

    /**
     * Flattened results kept per flattenAt value. Not parcelled: asList(1) holds this list itself.
     */
    private SparseArray<List<AbsRes>> list = new SparseArray<>();

    /**
     * This is to decide explicitly the structural position of the resources.
     *
     * @param flattenAt the level at which elements are taken to top most level, regardless of their attributes.
     * @return flattened List of AbsRes from this list. top level is at 0
     */
    public List<AbsRes> asList(int flattenAt) {
        // Computed once per flattenAt, and the same List instance is returned on later calls.
        if (list.get(flattenAt) == null) {
            list.put(flattenAt, flatten(this, 0, flattenAt));
        }
        return list.get(flattenAt);
    }

    /**
     * @param fromList   the top most ResList
     * @param level      level index to start counting level
     * @param flattenAt flatten all ResList till this level. top level is at 0
     * @return flattened list
     * @see #asList(int)
     */
    private List<AbsRes> flatten(ResList fromList, int level, int flattenAt) {
        List<AbsRes> resList = new ArrayList<>();
        // Example with the class diagram: asList(0) never hits this and gives res[0], res[2],
        // res[3], res[1]; asList(1) gives just [ResList[0]]; asList(2) gives res[0], ResList[1],
        // res[1].
        if (level == (flattenAt - 1)) {
            resList.add(fromList);
        } else {
            for (AbsRes absRes : fromList.resources) {
                if (absRes == null) continue;
                HashMap<String, String> attribs = fromList.getAttributes();
                // the list level is passed on to the children as an inherited attribute
                if (attribs == null) {
                    attribs = new HashMap<>();
                }
                // When the parent has attributes, this key is written into the parent's own map,
                // and that same map is handed to every child. Readers must use the key spelled
                // exactly as here.
                attribs.put("INTERAL__list_level", String.valueOf(level));
                absRes.setInheritedAttributes(attribs);
                if (absRes instanceof ResList) {
                    resList.addAll(flatten((ResList) absRes, level + 1, flattenAt));
                } else {
                    resList.add(absRes);
                }
            }
        }
        return resList;
    }

    /**
     * Set the payload to the first matched resource with {@code resId} within the given resources,
     * searching nested ResLists as well.
     *
     * @param resId       full resource value
     * @param resources   resources to be looked through to find the match
     * @param keyValPair  key value pairs of the payload
     * @return the index path to the matched resource, the last entry being -1 if none matched
     */
    public static int[] setPayload(long resId, List<AbsRes> resources, Pair<String[], double[]> keyValPair) {
        return setPayload(resId, resources, new int[] {}, keyValPair);
    }

    /**
     *
     * @param resId the resource id to look for
     * @param fromResources the resources of the parent list
     * @param holder the indexes leading to the current list. '-1' as the last entry indicates that no match was found
     * @param keyValPair key val pairs to be used in building the data
     * @return the index path of the matched AbsRes element in the ResList
     */
    private static int[] setPayload(long resId, List<AbsRes> fromResources, int[] holder, Pair<String[], double[]> keyValPair) {
        // Each call makes its own copy one entry longer, so siblings writing their index cannot
        // disturb a path returned from deeper down.
        holder = Arrays.copyOf(holder, holder.length+1); // adds a single element for the index within this scope
        for (int i = 0, r_size = fromResources.size(); i < r_size; i++) {
            AbsRes res  = fromResources.get(i);
            if (res instanceof ResList) {
                holder[holder.length-1] = i;
                // Depth-first: nested lists are searched before later siblings, and only the first
                // match gets the payload.
                int[] found = setPayload(resId, ((ResList) res).resources, holder, keyValPair);
                if (found[found.length-1] > -1) return found;
            } else {
                long r_id = res.getId();
                if (r_id == resId) {
                    holder[holder.length-1] = i;
                    res.setPayload(keyValPair);
                    return holder;
                }
            }
        }
        // On a top-level miss the result is always {-1}. Example: a match at index 2 of the nested
        // list at index 1 returns {1, 2}.
        holder[holder.length-1] = -1; // resource does not exist here
        return holder;
    }

    public static Builder builder(long id) {
        return new Builder(id);
    }

    @Override
    public String toString() {
        return "ResList{" +
                "resources=" + resources +
                "} " + super.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ResList)) return false;
        if (!super.equals(o)) return false;

        ResList resList = (ResList) o;

        return resources != null ? resources.equals(resList.resources) : resList.resources == null;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (resources != null ? resources.hashCode() : 0);
        return result;
    }

    public static final class Builder {
        private final long id;
        private final HashMap<String, String> attributes;
        private Action action;
        private List<AbsRes> resources;

        private Builder(long id) {
            this.id = id;
            this.attributes = new HashMap<>();
        }

        public Builder addTitle(String title) {
            // Empty or null title is ignored, leaving no "title" attribute.
            if (TextUtils.isEmpty(title)) return this;
            this.attributes.put("title", title);
            return this;
        }

        public Builder addText(String text) {
            if (TextUtils.isEmpty(text)) return this;
            this.attributes.put("text", text);
            return this;
        }

        public Builder addEditAction() {
            this.action = new Action(Action.Type.EDIT, null);
            return this;
        }

        /**
         * The given list is kept as is and becomes the built ResList's resources.
         */
        public Builder addResources(List<AbsRes> resources) {
            this.resources = resources;
            return this;
        }

        public ResList build() {
            return new ResList(this);
        }
    }

    private ResList(Builder builder) {
        // Built lists always have Type.LIST.
        super(builder.id, Type.LIST, builder.action, builder.attributes);
        this.resources = builder.resources;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Presence byte, so a null list is restored as null, not empty.
        dest.writeByte((byte) (this.resources == null ? 0 : 1));
        if (this.resources != null) {
            dest.writeInt(this.resources.size());
            dest.writeList(this.resources);
        }
        dest.writeSparseArray(new SparseArray<>());
    }

    public static final Creator<ResList> CREATOR = new Creator<ResList>() {
        @Override
        public ResList createFromParcel(Parcel source) {
            return new ResList(source);
        }

        @Override
        public ResList[] newArray(int size) {
            return new ResList[size];
        }
    };
}
