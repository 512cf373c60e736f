package watch.richface.androidwear.smartoid.util;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

/**
 * Wraps a Spinner so that only a user's choice reaches the listener: a selection set from code
 * and the spinner's first layout pass report a position the helper already knows, and are dropped.
 */
public class SpinnerHelper implements AdapterView.OnItemSelectedListener {
    private final Spinner spinner;
    private AdapterView.OnItemSelectedListener listener;
    /**
     * The position the screen already shows; a report of it is not passed on.
     */
    private int knownPosition = AdapterView.INVALID_POSITION;

    public SpinnerHelper(Spinner spinner) {
        this.spinner = spinner;
        spinner.setOnItemSelectedListener(this);
    }

    public Spinner getSpinner() {
        return spinner;
    }

    public void setAdapter(ArrayAdapter adapter) {
        spinner.setAdapter(adapter);
        knownPosition = spinner.getSelectedItemPosition();
    }

    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Selects a position from code without notifying the listener.
     */
    public void setSelection(int position, boolean animate) {
        knownPosition = position;
        spinner.setSelection(position, animate);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (position != knownPosition) {
            knownPosition = position;
            if (listener != null) {
                listener.onItemSelected(parent, view, position, id);
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
