/*
 * A checkbox that remembers its change listener, so setChecked(checked, false) can change the
 * state without calling it: the listener is detached, the state set, and the listener put back.
 */
package mv.gov.mma.viya.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatCheckBox;

public class MyCheckBox extends AppCompatCheckBox {

    /**
     * Mirrors the listener last passed to setOnCheckedChangeListener, null included.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener;

    public MyCheckBox(Context context) {
        super(context);
    }

    public MyCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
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

        // When notifyListener is false the state was already set above, so CompoundButton sees no
        // change here and does not call the listener; when it is true this is the only call and
        // the listener fires if the state changed.
        super.setChecked(checked);
    }
}
