/*
 * An autocomplete field that records every TextWatcher added through it so
 * clearTextChangedListeners can detach them all at once. Adding and removing still go through to
 * the superclass and keep the list in step; a watcher added twice is listed twice and each remove
 * drops one copy.
 */
package mv.gov.mma.viya.widget;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;

import java.util.ArrayList;

public class MyAutoCompleteTextView extends MaterialAutoCompleteTextView {

    /**
     * Because this = null initialiser runs after the superclass constructor returns, only watchers
     * added after construction are tracked; the list is made on the first add and set back to null
     * by clearTextChangedListeners.
     */
    private ArrayList<TextWatcher> mListeners = null;

    public MyAutoCompleteTextView(Context context) {
        super(context);
    }

    public MyAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addTextChangedListener(TextWatcher watcher) {
        if (mListeners == null) {
            mListeners = new ArrayList<>();
        }

        mListeners.add(watcher);

        super.addTextChangedListener(watcher);
    }

    @Override
    public void removeTextChangedListener(TextWatcher watcher) {
        if (mListeners != null) {
            int i = mListeners.indexOf(watcher);

            if (i >= 0) {
                mListeners.remove(i);
            }
        }

        super.removeTextChangedListener(watcher);
    }

    /**
     * Detaches only the watchers in the list, then drops the list so the next add starts a new
     * one.
     */
    public void clearTextChangedListeners() {
        if (mListeners != null) {
            for (TextWatcher watcher : mListeners) {
                super.removeTextChangedListener(watcher);
            }
            mListeners.clear();
            mListeners = null;
        }
    }
}
