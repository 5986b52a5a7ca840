/*
 * Runs one activity under Robolectric so it can be looked at by hand. The screen property picks
 * the class by simple name, and an optional url property is passed on as the "url" extra. After
 * the main looper drains, the visible texts are printed and the decor view is drawn to a PNG. A
 * dialog that is showing is captured the same way with a -dialog suffix, and NATIVE graphics mode
 * makes drawing produce real pixels.
 */
package com.selnotor.tools.rto;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app: mvn -q test -Dtest=Launch [-Dscreen=MainActivity] [-Durl=...]. Prints
 * the texts visible on screen and saves target/screens/SCREEN.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    @SuppressWarnings("unchecked")
    public void launch() throws Exception {
        // The default is MainActivity. The name must be a class in this package, or Class.forName
        // throws.
        String screen = System.getProperty("screen", "MainActivity");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(),
                Class.forName("com.selnotor.tools.rto." + screen));
        if (System.getProperty("url") != null)
            intent.putExtra("url", System.getProperty("url"));
        // The class is read back from the intent's component, so it is the same class that screen
        // names.
        Activity activity = Robolectric.buildActivity(
                (Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        // Idling the main looper runs posted work, such as runOnUiThread callbacks, before the
        // screen is captured.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== " + screen + " (" + activity.getTitle() + ")");
        save(activity.getWindow().getDecorView(), screen);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog");
            save(dialog.getWindow().getDecorView(), screen + "-dialog");
        }
    }

    private static void save(View root, String name) throws Exception {
        printTexts(root);
        // The bitmap takes the laid-out size of root, and createBitmap throws if the width or
        // height is zero.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        // mkdirs creates target/screens on the first run. Its return value is ignored because it
        // is also false when the folder already exists.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file);
    }

    private static void printTexts(View view) {
        // A view that is not shown is skipped along with everything under it, so only visible,
        // non-empty text is printed.
        if (!view.isShown())
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println(((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                printTexts(((ViewGroup) view).getChildAt(i));
    }
}
