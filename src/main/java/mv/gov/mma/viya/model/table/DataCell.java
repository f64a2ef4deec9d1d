/*
 * A numeric table cell whose value getData returns boxed as a Double. The no-argument form makes
 * an empty cell with id -1 and a NaN value. The Parcel form writes the double after the id.
 */
package mv.gov.mma.viya.model.table;

import android.os.Parcel;
import android.os.Parcelable;

public class DataCell extends AbsCell<Double> implements Parcelable {

    private final double value;

    private static final double NO_VALUE    = Double.NaN;
    private static final long   NO_VALUE_ID = -1;

    /**
     * Since equality comes only from the id, every empty cell made here compares equal to every
     * other.
     */
    public DataCell() {
        super(NO_VALUE_ID);
        value = NO_VALUE;
    }

    public DataCell(long id, double value) {
        super(id);
        this.value = value;
    }

    @Override
    public Double getData() {
        return value;
    }

    @Override
    public String toString() {
        return String.valueOf(value) + super.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeDouble(this.value);
    }

    /**
     * Reads in the order writeToParcel wrote: first the id through super, then the value.
     */
    protected DataCell(Parcel in) {
        super(in);
        this.value = in.readDouble();
    }

    public static final Creator<DataCell> CREATOR = new Creator<DataCell>() {
        @Override
        public DataCell createFromParcel(Parcel source) {
            return new DataCell(source);
        }

        @Override
        public DataCell[] newArray(int size) {
            return new DataCell[size];
        }
    };

}
