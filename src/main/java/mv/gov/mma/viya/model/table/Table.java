package mv.gov.mma.viya.model.table;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;

import mv.gov.mma.viya.model.TimeSpan;
import mv.gov.mma.viya.model.page.DataSeries;

import org.threeten.bp.format.DateTimeFormatter;

/**
 * The Table class lays out a DataSeries for a numbers page to be displayed to the user.
 * <p>
 * The first column holds the row labels (one per span in the annual cycle), followed by one
 * data column per year. Spans without data are filled with empty DataCells.
 * </p>
 */
public class Table implements Parcelable {

    private static final String TAG = Table.class.getSimpleName();

    private       ArrayList<Column> dataColumns;
    private       Column            rowLabelColumn;
    private final long              id;

    // TODO move strings to resource
    static private final String cornerCellLabel = "";

    /**
     * The series must hold at least one value for the target span, since its first date fixes the
     * row offset and the first column's year.
     */
    public Table(DataSeries dataSeries, TimeSpan targetTimeSpan) {

        // Rows cover one annual cycle of the time span, columns cover years.
        //
        // Row header labels for M, Q and A:
        //
        // M    "Jan", "Feb", "Mar", ...
        // Q    "Q1", "Q2", "Q3", "Q4"
        // A    ""
        //
        // Each column is labelled with its year, starting at the year of the first value.
        //
        // Example
        // M       "1990",                   "1991"            ...
        // Jan  2.3, 3.4, null,    23.3      5.06, 5.01, 5.2   ...
        // Feb   ?,   ?,  12.3,     3.3      4.4,  null, null  ...
        // ...   .,   .,   .,       .        .     .     .     .
        // Dec  5.1, 3.1  5.2 ...

        id = dataSeries.getId();

        // The first value may start part way into its year; its position in the annual cycle
        // shifts all values so that each lands in the row of its span.
        final int    spanInCycle     = targetTimeSpan.getSpanIndexInAnnualCycle(dataSeries.getDate(0, targetTimeSpan));
        final int    cycleLength  = targetTimeSpan.cycleLength;
        // The float cast keeps the division from truncating before ceil. For example, monthly data
        // with a cycle of 12, offset 2 and 15 values gives ceil(17 / 12) = 2 columns.
        final int columnCount = (int) Math.ceil((float) ((dataSeries.size(targetTimeSpan)) + spanInCycle) / targetTimeSpan.cycleLength);

        // create and populate the row label column
        rowLabelColumn = new Column(targetTimeSpan.ordinal(), new LabelCell(cornerCellLabel, LabelCell.DIMENSION_ROW));
        // Row i is labelled with the date of a value that falls in row i. Adding cycleLength keeps
        // the left operand non-negative. With offset 2 and row 0: (12 + 0 - 2) % 12 = 10, the
        // eleventh value.
        for (int cycleIndex = 0; cycleIndex < cycleLength; cycleIndex++) {
            // For A every row label is empty, because the column year already names the period.
            final LabelCell rowLabelCell = TimeSpan.A.equals(targetTimeSpan) ? new LabelCell(cornerCellLabel, LabelCell.DIMENSION_ROW) :
                    new LabelCell(dataSeries.getDate((targetTimeSpan.cycleLength + cycleIndex -spanInCycle) % cycleLength, targetTimeSpan)
                                            .format(DateTimeFormatter.ofPattern(getColumnLabelFormat(targetTimeSpan))), LabelCell.DIMENSION_ROW);
            rowLabelColumn.add(rowLabelCell);
        }

        // Later columns count up one year per column from this year, one annual cycle each.
        final int firstColumnYear = dataSeries.getDate(0, targetTimeSpan).getYear();
        // One data column per year, labelled with that year.
        dataColumns = new ArrayList<>(columnCount);

        // Column ids are offset by the time span to keep them apart from the row label column id
        final int baseColumnId = (targetTimeSpan.ordinal() + 1) * 1000;

        // creates a series of data columns of equal size
        for (int columnIndex = 0; columnIndex < columnCount; columnIndex++) {

            // Column ids are base plus index, for example 1000, 1001 and so on for ordinal 0. They
            // stay clear of the row label column id, which is the ordinal, and of other spans'
            // ranges only while there are fewer than 1000 columns.
            final Column column = new Column(baseColumnId + columnIndex, new LabelCell(String.valueOf(firstColumnYear + columnIndex), LabelCell.DIMENSION_COLUMN));

            for (int cycleIndex = 0; cycleIndex < cycleLength; cycleIndex++) {

                // Position of this cell counted over all columns; cells before the first value
                // or past the last value stay empty.
                final int sourceCycleIndex = (columnIndex * cycleLength) + cycleIndex;
                // With offset 2 and 15 values in a 12-row cycle, grid positions 0 and 1 and 17 to
                // 23 get empty cells.
                if (sourceCycleIndex < spanInCycle || sourceCycleIndex >= spanInCycle + dataSeries.size(targetTimeSpan)) {
                    column.add(new DataCell());
                } else {
                    // The cell id is the grid position, so ids are unique within the table. The
                    // value index is shifted back by the offset.
                    column.add(new DataCell(sourceCycleIndex, dataSeries.getValue(sourceCycleIndex - spanInCycle, targetTimeSpan)));
                }

            }
            dataColumns.add(column);
        }

    }

    public long getId() {
        return id;
    }

    /**
     * Returns a new list with the row label column first. The Column objects are shared with the
     * table.
     */
    public ArrayList<Column> getColumns() {
        ArrayList<Column> columns = new ArrayList<>(dataColumns);
        columns.add(0, rowLabelColumn);
        return columns;
    }

    /**
     * These are threetenbp DateTimeFormatter patterns: the short month name, a literal Q followed
     * by the quarter number (for example Q1), and the four-digit year. Any other span throws.
     */
    private String getColumnLabelFormat(TimeSpan timeSpan) {
        switch (timeSpan) {
            case M:
                return "MMM";
            case Q:
                return "'Q'Q";
            case A:
                return "yyyy";
            default:
                throw new RuntimeException("Unexpected TimeSpan: " + timeSpan);
        }
    }

    @Override
    public String toString() {
        return "\n" +
                "Table{ \n" +
                "rowLabelColumn=\n" + rowLabelColumn + ",\n" +
                "dataColumns=\n" + TextUtils.join(",\n", dataColumns) +
                '}';
    }

    /**
     * Equality and hash ignore the id and compare only the columns.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Table)) {
            return false;
        }

        Table table = (Table) o;

        if (rowLabelColumn != null ? !rowLabelColumn.equals(table.rowLabelColumn) : table.rowLabelColumn != null) {
            return false;
        }
        return (dataColumns != null ? dataColumns.equals(table.dataColumns) : table.dataColumns == null);
    }

    @Override
    public int hashCode() {
        int result = (rowLabelColumn != null ? rowLabelColumn.hashCode() : 0);
        result = 31 * result + (dataColumns != null ? dataColumns.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeParcelable(this.rowLabelColumn, flags);
        // The order is id, row label column, then the typed data columns. The Parcel constructor
        // reads them back in this order using Column.CREATOR.
        dest.writeTypedList(this.dataColumns);
    }

    protected Table(Parcel in) {
        this.id = in.readLong();
        this.rowLabelColumn = in.readParcelable(Column.class.getClassLoader());
        this.dataColumns = in.createTypedArrayList(Column.CREATOR);
    }

    public static final Parcelable.Creator<Table> CREATOR = new Parcelable.Creator<Table>() {
        @Override
        public Table createFromParcel(Parcel source) {
            return new Table(source);
        }

        @Override
        public Table[] newArray(int size) {
            return new Table[size];
        }
    };
}
