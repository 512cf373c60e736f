/*
 * Feeds enum constants to a Spinner, using the caller's layout for the closed view and the
 * platform spinner dropdown item for the open list. Both views pass through setTitle, which
 * replaces ArrayAdapter's toString() text with a string resource. That resource id comes from
 * calling the constant's getResourceId() by reflection.
 */
package watch.richface.androidwear.smartoid.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * Spinner rows for a settings enum: each row shows its constant's title string, which every
 * settings enum gives through getResourceId().
 */
public class SpinnerEnumAdapter extends ArrayAdapter<Enum> {

    public SpinnerEnumAdapter(Context context, int layoutRes, Enum[] enums) {
        super(context, layoutRes, enums);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return setTitle(super.getView(position, convertView, parent), position);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return setTitle(super.getDropDownView(position, convertView, parent), position);
    }

    private View setTitle(View row, int position) {
        Enum value = getItem(position);
        try {
            // getDeclaringClass() names the enum type itself even for a constant with its own
            // body, and the cast unboxes the returned Integer.
            int titleRes = (int) value.getDeclaringClass().getMethod("getResourceId").invoke(value);
            ((TextView) row).setText(titleRes);
        } catch (ReflectiveOperationException e) {
            // A missing or uncallable getResourceId() surfaces as an IllegalArgumentException
            // naming the constant.
            throw new IllegalArgumentException(value + " has no title", e);
        }
        return row;
    }
}
