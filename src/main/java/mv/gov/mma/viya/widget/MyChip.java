/*
 * A Material chip that keeps its change listener so setChecked(checked, false) can set the state
 * silently, by detaching the listener, setting the state and reattaching it.
 */
package mv.gov.mma.viya.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;

public class MyChip extends Chip {


    /**
     * Holds whatever was last passed to setOnCheckedChangeListener, null included, so it can be
     * put back after a silent change.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener;

    public MyChip(Context context) {
        super(context);
    }

    public MyChip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyChip(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {

        checkedChangeListener = listener;

        super.setOnCheckedChangeListener(listener);
    }

    public void setChecked(boolean checked, boolean notifyListener) {

        // Change the state silently when the listener must not be notified
        if (!notifyListener){
            super.setOnCheckedChangeListener(null);
            super.setChecked(checked);
            super.setOnCheckedChangeListener(checkedChangeListener);
        }

        // In the silent case the state already matches here, so this repeated call sets an
        // unchanged state.
        super.setChecked(checked);
    }
}
