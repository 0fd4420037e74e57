// Stand-in for the colour picker library that the code names c.a.a, which is not served: a dialog
// offering `density` colours around the hue circle, starting from the initial colour. Choosing a
// swatch tells the e listener; the positive button hands the chosen colour to the a_2 listener.
package c.a.a;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RectShape;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

public final class k {
    public interface a_2 {
        void a(DialogInterface dialog, int selectedColor, Integer[] allColors);
    }

    public static final class b_2 {
        private final AlertDialog.Builder dialog;
        private final LinearLayout swatches;
        private int chosen;
        private int density = 8;
        private c_2.c_3 shape = c_2.c_3.CIRCLE;
        private e onChoose;

        private b_2(Context context) {
            dialog = new AlertDialog.Builder(context);
            swatches = new LinearLayout(context);
        }

        public static b_2 o(Context context) {
            return new b_2(context);
        }

        /** The initial colour, which is the first swatch and the chosen colour until one is tapped. */
        public b_2 g(int color) {
            chosen = color;
            return this;
        }

        public b_2 n(c_2.c_3 swatchShape) {
            shape = swatchShape;
            return this;
        }

        /** How many colours the dialog offers. */
        public b_2 c(int count) {
            density = count;
            return this;
        }

        public b_2 k(e listener) {
            onChoose = listener;
            return this;
        }

        public b_2 l(String text, final a_2 listener) {
            dialog.setPositiveButton(text, (d, which) -> listener.a(d, chosen, new Integer[]{chosen}));
            return this;
        }

        public b_2 j(String text, DialogInterface.OnClickListener listener) {
            dialog.setNegativeButton(text, listener);
            return this;
        }

        public b_2 m(boolean cancelable) {
            dialog.setCancelable(cancelable);
            return this;
        }

        /** The background behind the swatches. */
        public b_2 i(int color) {
            swatches.setBackgroundColor(color);
            return this;
        }

        public AlertDialog b() {
            float[] hsv = new float[3];
            Color.colorToHSV(chosen, hsv);
            int size = (int) (40 * swatches.getResources().getDisplayMetrics().density);
            for (int n = 0; n < density; n++) {
                // A grey or black start gives no hue to turn, so the others take full colour.
                final int color = n == 0 ? chosen : Color.HSVToColor(new float[]{
                        (hsv[0] + 360f * n / density) % 360, hsv[1] == 0 ? 1 : hsv[1], hsv[2] == 0 ? 1 : hsv[2]});
                ShapeDrawable swatch = new ShapeDrawable(shape == c_2.c_3.CIRCLE ? new OvalShape() : new RectShape());
                swatch.getPaint().setColor(color);
                View view = new View(swatches.getContext());
                view.setBackground(swatch);
                view.setAlpha(n == 0 ? 1 : 0.4f);
                view.setOnClickListener(v -> {
                    chosen = color;
                    for (int s = 0; s < swatches.getChildCount(); s++) {
                        swatches.getChildAt(s).setAlpha(swatches.getChildAt(s) == v ? 1 : 0.4f);
                    }
                    if (onChoose != null) {
                        onChoose.a(color);
                    }
                });
                swatches.addView(view, new LinearLayout.LayoutParams(size, size));
            }
            HorizontalScrollView scroll = new HorizontalScrollView(swatches.getContext());
            scroll.addView(swatches);
            return dialog.setView(scroll).create();
        }
    }
}
