/*
 * Holds one column of a table: a label cell plus data cells appended in order through add.
 * getCells hands back a fresh list with the label first. The Parcel form writes the id, then the
 * label, then the data, in the same order the Parcel constructor reads them back.
 */
package mv.gov.mma.viya.model.table;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * A Column holds a label cell and the data cells for one column of a displayed table.
 */
public class Column implements Parcelable {

    private final long         id;
    private final LabelCell columnLabel;
    private final ArrayList<AbsCell> data;

    public Column(long id, LabelCell columnLabel) {
        this.id = id;
        this.columnLabel = columnLabel;
        data = new ArrayList<>();
    }

    public long getId() {
        return id;
    }

    public LabelCell getColumnLabel() {
        return columnLabel;
    }

    /**
     * Copies the data before inserting the label at index 0, so callers get the label followed by
     * the data, and changing the returned list leaves this column untouched. For a column with
     * three data cells, the list has four entries.
     */
    public ArrayList<AbsCell> getCells() {
        ArrayList<AbsCell> cells = new ArrayList<>(data);
        cells.add(0, columnLabel);
        return cells;
    }

    public void add(AbsCell cell) {
        data.add(cell);
    }

    @Override
    public String toString() {
        return '{' + "\n" +
                "   id=" + id + ",\n" +
                "   columnLabel=" + columnLabel + ",\n" +
                "   data=" + TextUtils.join(", ", data) + '\n' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Column)) {
            return false;
        }

        Column column = (Column) o;

        if (id != column.id) {
            return false;
        }
        if (columnLabel != null ? !columnLabel.equals(column.columnLabel) : column.columnLabel != null) {
            return false;
        }
        // Columns are equal only when the id, the label and every data cell match in order. The
        // data list is never null after either constructor.
        return (data != null ? data.equals(column.data) : column.data == null);

    }

    @Override
    public int hashCode() {
        int result = (int) (id ^ (id >>> 32));
        result = 31 * result + (columnLabel != null ? columnLabel.hashCode() : 0);
        result = 31 * result + (data != null ? data.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeParcelable(this.columnLabel, flags);
        dest.writeList(this.data);
    }

    protected Column(Parcel in) {
        this.id = in.readLong();
        this.columnLabel = in.readParcelable(LabelCell.class.getClassLoader());
        this.data =  new ArrayList<>();
        // Each entry was written by writeList, so readList restores it through its own Creator,
        // using the given class loader.
        in.readList(this.data, AbsCell.class.getClassLoader());
    }

    public static final Parcelable.Creator<Column> CREATOR = new Parcelable.Creator<Column>() {
        @Override
        public Column createFromParcel(Parcel source) {
            return new Column(source);
        }

        @Override
        public Column[] newArray(int size) {
            return new Column[size];
        }
    };


}
