/*
 * A list request whose "data" entry holds child requests, either snip requests or further
 * RequestLists, with an optional "attr" string map and "action" map. Lists are made by Builder or
 * by from(ResList) and are then edited in place by addList, removeList and getList, which match
 * children by their id entry. copy makes an independent copy by writing the list to JSON and
 * reading it back.
 */
package mv.gov.mma.viya.network.requestbuilder;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.JsonAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mv.gov.mma.viya.model.resourceobject.AbsRes;
import mv.gov.mma.viya.model.resourceobject.Action;
import mv.gov.mma.viya.model.resourceobject.DataChangeSnip;
import mv.gov.mma.viya.model.resourceobject.DataCompSnip;
import mv.gov.mma.viya.model.resourceobject.DataValueSnip;
import mv.gov.mma.viya.model.resourceobject.ResList;

@JsonAdapter(AbsRequest.RequestSerializer.class)
public class RequestList extends AbsRequest implements Parcelable, Serializable {

    public RequestList() {
        // No "data" entry is added, so isNullList is true and addList, removeList, contains and
        // getList throw on this instance.
        super(Long.MIN_VALUE, AbsRes.Type.LIST);
    }

    protected RequestList(long id) {
        super(id, AbsRes.Type.LIST);
    }

    /* Custom List Methods. Should be used with care. */

    public boolean isNullList() {
        return getData() == null;
    }

    public boolean isEmpty() {
        return getData() == null || getData().size() == 0;
    }

    public String getAttribute(String key) {
        // The cast holds because both the Builder and RequestDeserializer store attributes as
        // HashMap<String, String>.
        HashMap<String, String> attr = (HashMap<String, String>) getReqConfig(KEY_ATTR);
        if (attr == null) {
            return null;
        }
        return attr.get(key);
    }

    /**
     * Returns one more than the largest child id, counting from 0: children with ids 2 and 5 give
     * 6, an empty list gives 1, and a missing data entry gives 0 with no increment.
     */
    public long getNewListId() {
        long newId = 0L;
        List<AbsRequest> mData = getData();
        if (mData == null) {
            return newId;
        }
        for (int i = 0; i < mData.size(); i++) {
            newId = Math.max(newId, mData.get(i).getId());
        }
        return newId + 1;
    }

    public List<AbsRequest> getData() {
        return (List<AbsRequest>) getReqConfig(KEY_DATA);
    }

    public void addList(RequestList subList) {
        List<AbsRequest> mData = (List<AbsRequest>) getReqConfig(KEY_DATA);

        if (mData == null) {
            throw new RuntimeException("RequestList doesn't have the 'data' object. " +
                    "Use RequestList.builder() to build a list first!");
        }

        for (int i = 0; i < mData.size(); i++) {
            // Both sides are Long values, set by the constructor or by the deserializer's explicit
            // id read, so equals compares the numbers.
            if (mData.get(i).getReqConfig(KEY_ID).equals(subList.getReqConfig(KEY_ID))) {
                // Removing and inserting at index i keeps the replaced child in its original
                // position: for ids [1, 4, 7], a sublist with id 4 replaces index 1, while id 9
                // would be appended.
                mData.remove(i);
                mData.add(i, subList);
                return;
            }
        }

        mData.add(subList);
    }

    public void removeList(long subListId) {
        List<AbsRequest> mData = (List<AbsRequest>) getReqConfig(KEY_DATA);
        if (mData == null) {
            throw new RuntimeException("RequestList doesn't have the 'data' object. " +
                    "Use RequestList.builder() to build a list first!");
        }
        for (AbsRequest subList : mData) {
            if (((long) subList.getReqConfig(KEY_ID)) == subListId) {
                mData.remove(subList);
                // The break is required, because continuing a for-each loop after removing from
                // the list would throw ConcurrentModificationException; only the first match is
                // removed, and an unknown id changes nothing.
                break;
            }
        }
    }

    public boolean contains(long subListId) {
        List<AbsRequest> mData = (List<AbsRequest>) getReqConfig(KEY_DATA);
        if (mData == null) {
            throw new RuntimeException("RequestList doesn't have the 'data' object. " +
                    "Use RequestList.builder() to build a list first!");
        }
        for (AbsRequest subList : mData) {
            if (((long) subList.getReqConfig(KEY_ID)) == subListId) {
                return true;
            }
        }
        return false;
    }

    public RequestList getList(long subListId) {
        List<AbsRequest> mData = (List<AbsRequest>) getReqConfig(KEY_DATA);
        if (mData == null) {
            throw new RuntimeException("RequestList doesn't have the 'data' object. " +
                    "Use RequestList.builder() to build a list first!");
        }
        for (int i = 0; i < mData.size(); i++) {
            if (((long) mData.get(i).getReqConfig(KEY_ID)) == subListId) {
                // The matching child is cast to RequestList, so asking for the id of a snip
                // request throws ClassCastException.
                return (RequestList) mData.get(i);
            }
        }
        return null;
    }

    public void updateLastModifiedTimestamp() {
        // Stored as a Long of milliseconds; after copy it comes back as a Double from the generic
        // deserialization branch.
        addReqConfig(KEY_LAST_MODIFIED_TIMESTAMP, System.currentTimeMillis());
    }

    public void setFirebaseToken(String token) {
        addReqConfig(KEY_FIREBASE_TOKEN, token);
    }

    public RequestList copy() {
        // The round trip gives new maps and children, but values take their JSON-read forms: dates
        // keep only year, month and day, numbers other than id become Double, and type becomes a
        // string.
        return deserialize(serialize(AbsRes.class), AbsRes.class);
    }

    /* Builder for Builder Pattern Class */

    public static final class Builder {
        long id;
        /**
         * Key inside the action map, so the action entry serializes as an object like {"type": …}.
         */
        private static final transient String ATTR_KEY_ACTION_TYPE = "type";
        HashMap<String, Object> action;
        HashMap<String, String> attributes;
        List<AbsRequest> data;

        private Builder(long id) {
            this.id = id;
            // All three collections start empty and non-null, so a built list always has a "data"
            // entry.
            this.action = new HashMap<>();
            this.attributes = new HashMap<>();
            this.data = new ArrayList<>();
        }

        public Builder addAction(Action.Type actionType) {
            // Only one action type is kept; a later call overwrites the earlier one.
            action.put(ATTR_KEY_ACTION_TYPE, actionType);
            return this;
        }

        public Builder addAttribute(String key, String value) {
            attributes.put(key, value);
            return this;
        }

        public Builder addRequest(AbsRequest request) {
            data.add(request);
            return this;
        }

        public Builder addAllRequests(List<AbsRequest> data) {
            this.data.addAll(data);
            return this;
        }

        public Builder addList(RequestList builder) {
            // Same as addRequest; the child list is stored as given, not copied.
            data.add(builder);
            return this;
        }

        public RequestList build() {
            return new RequestList(this);
        }

        @Override
        public String toString() {
            return "Builder{" +
                    "id=" + id +
                    ", action=" + action +
                    ", attributes=" + attributes +
                    ", data=" + data +
                    '}';
        }
    }

    private RequestList(Builder builder) {
        super(builder.id, AbsRes.Type.LIST);
        // Empty action and attribute maps are left out of the config, so getAttribute returns null
        // for a list built without attributes.
        if (builder.action != null && builder.action.size() > 0) {
            addReqConfig(KEY_ACTION, builder.action);
        }
        if (builder.attributes != null && builder.attributes.size() > 0) {
            addReqConfig(KEY_ATTR, builder.attributes);
        }
        // The builder's own list is stored, so requests added to the builder after build also
        // appear in the built list.
        addReqConfig(KEY_DATA, builder.data);
    }

    public static Builder builder(long id) {
        return new Builder(id);
    }

    /**
     * The given id is used for the new list rather than any id of res, and the list always carries
     * title and text attributes and an EDIT action.
     */
    public static RequestList from(long id, ResList res, boolean forceSnipsDateCurrent) {

        Builder builder = new Builder(id);
        builder.addAttribute("title", res.getAttribute("title"));
        builder.addAttribute("text", res.getAttribute("text"));
        builder.addAction(Action.Type.EDIT);

        // Null entries are skipped; only the three snip types are accepted, and anything else,
        // including a nested list, throws.
        for (AbsRes data : res) {
            if (data == null) {
                continue;
            }
            switch (data.getType()) {
                case DATA_VALUE_SNIP:
                    builder.addRequest(DataValueSnipRequest.from((DataValueSnip) data, forceSnipsDateCurrent));
                    break;
                case DATA_CHANGE_SNIP:
                    builder.addRequest(DataChangeSnipRequest.from((DataChangeSnip) data, forceSnipsDateCurrent));
                    break;
                case DATA_COMP_SNIP:
                    builder.addRequest(DataCompSnipRequest.from((DataCompSnip) data, forceSnipsDateCurrent));
                    break;
                default:
                    throw new RuntimeException("Unexpected type of AbsRes provided to create RequestList: " + data.getType());
            }
        }

        return builder.build();
    }

    @Override
    public String toString() {
        return super.toString();
    }

    /* Parcelable Implementation */

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    protected RequestList(Parcel in) {
        super(in);
    }

    /**
     * Rebuilds the list from its parceled map through the Parcel constructor.
     */
    public static final Parcelable.Creator<RequestList> CREATOR = new Parcelable.Creator<RequestList>() {
        @Override
        public RequestList createFromParcel(Parcel source) {
            return new RequestList(source);
        }

        @Override
        public RequestList[] newArray(int size) {
            return new RequestList[size];
        }
    };

}
