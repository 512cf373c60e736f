// Stand-in for markushi's circle button (at.markushi.ui.CircleButton, not served on Maven Central):
// a round button filled with the colour given to setColor.
package at.markushi.ui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CircleButton extends ImageView {

    public CircleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Fills the button's circle with the colour.
     */
    public void setColor(int color) {
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(color);
        setBackground(circle);
    }
}
