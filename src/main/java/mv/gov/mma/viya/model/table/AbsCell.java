/*
 * Base of the table cell types. A cell carries a long id, which alone decides equality and hash
 * code. The id is also the first value in the cell's Parcel, so subclasses write and read their
 * own fields only after it.
 */
package mv.gov.mma.viya.model.table;

import android.os.Parcel;
import android.os.Parcelable;

abstract public class AbsCell<T> implements Parcelable {

    private long id;

    public AbsCell(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    abstract public T getData();

    @Override
    public String toString() {
        return "";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AbsCell)) {
            return false;
        }

        AbsCell<?> absCell = (AbsCell<?>) o;

        return (id == absCell.id);
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int the way Long.hashCode does, by XORing the high half into
        // the low half.
        return (int) (id ^ (id >>> 32));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
    }

    protected AbsCell(Parcel in) {
        this.id = in.readLong();
    }

}
