/*
 * Small static helpers for arrays: left-padding a double array with a fill value, finding the last
 * element that is not NaN, and copying a SparseArray's values into a List.
 */
package mv.gov.mma.viya.ui.util;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ArrayUtils {
    /**
     * Returns a new array of length array.length + paddingSize; e.g. {1, 2} padded with 0 and size
     * 3 gives {0, 0, 0, 1, 2}. A negative paddingSize makes the allocation throw.
     */
    public static double[] padToStart(double[] array, double paddingValue, int paddingSize) {
        double[] newArray = new double[array.length + paddingSize];
        double[] prefix = new double[paddingSize];
        Arrays.fill(prefix, paddingValue);
        System.arraycopy(prefix, 0, newArray, 0, prefix.length);
        System.arraycopy(array, 0, newArray, prefix.length, array.length);
        return newArray;
    }

    public static int getLastNonNanPosition(double[] array) {
        // Scans from the end, so {1, NaN, 3, NaN} gives 2; an empty or all-NaN array gives -1.
        for (int i = array.length-1; i >= 0; i--) {
            if (!Double.isNaN(array[i])) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Keys are dropped; values keep the SparseArray's index order, which is ascending key order. A
     * null input yields null rather than an empty list.
     */
    public static <C>List<C> asList(SparseArray<C> sparseArray) {
        if (sparseArray == null) return null;
        List<C> arrayList = new ArrayList<C>(sparseArray.size());
        for (int i = 0; i < sparseArray.size(); i++)
            arrayList.add(sparseArray.valueAt(i));
        return arrayList;
    }
}
