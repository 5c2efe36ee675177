package com.selralio.documentmanager;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selralio.App;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's run command: starts the stand-in portal and the app as Android does (App, then the
 * launcher activity), prints the texts of the first screen, saves its picture and stops.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunAppTest extends PortalTestCase {

    /**
     * Collects texts depth-first in child order. A TextView with empty text adds its hint in
     * brackets, and a null hint gives [null]. Only the TextView's own visibility is tested, so a
     * visible text inside a hidden group is still collected.
     */
    static void texts(View view, List<String> out) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            CharSequence text = ((TextView) view).getText();
            out.add(text.length() > 0 ? text.toString() : "[" + ((TextView) view).getHint() + "]");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    static void picture(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // createBitmap rejects a zero width or height, so this needs a window that setup has
        // already laid out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        File file = new File("target", name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture of the screen: " + file.getAbsolutePath());
    }

    @Test
    public void startsTheApp() throws Exception {
        startPortal(System.getProperty("portal.version", "7.0"));
        System.out.println("Stand-in portal at " + portal.url() + "; enter this URL on the configuration screen.");
        assertEquals(App.class, RuntimeEnvironment.getApplication().getClass());
        Intent launch = App.getContext().getPackageManager().getLaunchIntentForPackage(App.getContext().getPackageName());
        // getLaunchIntentForPackage gives null when no launcher activity is declared, which fails
        // here with a NullPointerException.
        Activity first = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        List<String> texts = new ArrayList<>();
        texts(first.getWindow().getDecorView(), texts);
        System.out.println("Up: " + first.getClass().getSimpleName() + " shows " + texts);
        assertEquals(first.getString(R.string.select_server), texts.get(0));
        picture(first, "login-screen.png");
    }
}
