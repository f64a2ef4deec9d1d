/*
 * A text table cell for a row or column header, marked with one of the two dimension constants.
 * Its id is the label's hash code, and equality and hashing add the label and dimension on top of
 * that id. The Parcel form writes the id, the label and then the dimension, and reads them back in
 * that order.
 */
package mv.gov.mma.viya.model.table;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class LabelCell extends AbsCell<String> implements Parcelable {

    private final String label;

    public static final int DIMENSION_ROW    = 0;
    public static final int DIMENSION_COLUMN = 1;

    @Retention(RetentionPolicy.SOURCE)
    public @interface LabelDimension {
    }

    /**
     * Whether the LabelCell is to be used as in a row or a column.
     */
    private final @LabelDimension int dimension;

    public LabelCell(String label, @LabelDimension int dimension) {
        // The id comes from the label's hash code, so the label must not be null here. The same
        // text always yields the same id.
        super(label.hashCode());
        this.label = label;
        this.dimension = dimension;
    }

    @Override
    public String getData() {
        return label;
    }

    public int getDimension() {
        return dimension;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("label=")
          .append(label)
          .append(", dimension=")
          .append(dimension)
          .append(super.toString());
        return sb.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LabelCell)) {
            return false;
        }
        // Two labels with different text can share a hash code and so share an id. The label and
        // dimension checks below therefore still decide the result.
        if (!super.equals(o)) {
            return false;
        }

        LabelCell labelCell = (LabelCell) o;

        if (dimension != labelCell.dimension) {
            return false;
        }
        return (label != null ? label.equals(labelCell.label) : labelCell.label == null);

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (label != null ? label.hashCode() : 0);
        // The dimension is 0 or 1 for the two constants, so it is added directly.
        result = 31 * result + dimension;
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.label);
        dest.writeInt(this.dimension);
    }

    protected LabelCell(Parcel in) {
        super(in);
        this.label = in.readString();
        this.dimension = in.readInt();
    }

    public static final Parcelable.Creator<LabelCell> CREATOR = new Parcelable.Creator<LabelCell>() {
        @Override
        public LabelCell createFromParcel(Parcel source) {
            return new LabelCell(source);
        }

        @Override
        public LabelCell[] newArray(int size) {
            return new LabelCell[size];
        }
    };
}
