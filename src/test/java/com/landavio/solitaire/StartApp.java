/*
 * Drives the app under Robolectric from its launcher entry to a dealt game and saves a PNG of each
 * screen. The launcher activity is found through the package manager, and the game is built from
 * the intent that the launcher's menu click started, so both screens start from the same intents a
 * device would use. Native graphics mode makes the drawn bitmaps show real rendering.
 */
package com.landavio.solitaire;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.landavio.solitaire.resources.ItemIds;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app under Robolectric as a launcher would, chooses START_GAME from its menu and
 * saves what each screen shows under target/screens. Run it with: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Limiting the intent to this package makes the query return only the app's own launcher
        // activity.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0).get(0);
        // The class comes from the resolved launcher entry, so the test follows the manifest
        // instead of naming an activity.
        Activity start = Robolectric.buildActivity(
                Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), main).setup().get();
        save(start, "1-launcher");

        shadowOf(start).clickMenuItem(ItemIds.START_GAME);
        // Built from the intent the menu click recorded, so the game sees the same extras a real
        // start would pass.
        SolitaireGameActivity game = Robolectric.buildActivity(SolitaireGameActivity.class,
                shadowOf(start).getNextStartedActivity()).setup().get();
        // Same wait as in Play: the screenshot must not be taken before loading has installed the
        // view.
        while (game.solitaireView == null) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        save(game, "2-game");
    }

    private static void save(Activity activity, String name) throws IOException {
        // Runs pending main-looper work, such as layout, so the decor view has its final size
        // before drawing.
        shadowOf(Looper.getMainLooper()).idle();
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative, so the file lands under the directory the test runs in.
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file);
    }
}
