package aldalia.hindinewspaper.allindianewspaper.theme;

import android.view.View;
import android.view.WindowManager;

/**
 * The floating overlay, if one is attached: its window manager and view. Both stay null until
 * set, and the list screens remove the view on start.
 */
public class FloatingView {
    public static WindowManager windowManager;
    public static View view;
}
