/*
 * Checks the whole win path: filling the foundations must play the win sound and start AdActivity
 * with a fixed set of string extras, AdActivity must build its screen from those extras, and the
 * game must react to each result code the screen sends back. The helper win() does the set-up for
 * every test. It empties the game through Play, builds a nearly full set of foundations, makes the
 * winning drag and returns the intent that Robolectric caught. Each test starts its own Play,
 * because buttons 2 and 3 leave the activity finishing.
 */
package com.landavio.solitaire;

import static com.landavio.solitaire.Play.find;
import static com.landavio.solitaire.Play.put;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.landavio.activities.AdActivity;
import com.landavio.activities.AdParameter;
import com.xk.solitaire007.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WinScreenTest {

    /** Fills the foundations but for one king, and plays it there. */
    private static Intent win(Play play) {
        List<Card> cards = play.clear();
        Suit[] suits = Suit.values();
        for (int i = 0; i < 4; i++) {
            // Suit index 3 stops at 12, so 13+13+13+12 = 51 cards are placed and only the king of
            // suits[3] is left.
            for (int value = 1; value <= (i == 3 ? 12 : 13); value++) {
                put(play.foundations().get(i), find(cards, suits[i], value));
            }
        }
        Card king = find(cards, suits[3], 13);
        put(play.tableau().get(0), king);
        // The test reads the next started activity straight after this drag, so the drag is the
        // step expected to trigger the win.
        play.drag(king, play.foundations().get(3));
        // Robolectric gives null here when no activity was started, and then the tests fail with a
        // null pointer error rather than an assertion.
        return shadowOf(play.activity).getNextStartedActivity();
    }

    private static String extra(Intent intent, AdParameter key) {
        // Extras are keyed by the enum constant's name, the same key AdActivity reads.
        return intent.getStringExtra(key.name());
    }

    @Test
    public void fillingTheFoundationsPlaysTheWinSoundAndOpensTheWinScreen() throws Exception {
        Play play = Play.start();
        Intent screen = win(play);
        assertTrue(play.sounds().wasResourcePlayed(R.raw.win));
        assertEquals(AdActivity.class.getName(), screen.getComponent().getClassName());
        assertEquals("MENU3", extra(screen, AdParameter.TYPE));
        assertEquals("Play again", extra(screen, AdParameter.BTN1_TEXT));
        assertEquals("Main menu", extra(screen, AdParameter.BTN2_TEXT));
        assertEquals("Exit", extra(screen, AdParameter.BTN3_TEXT));
        assertEquals("PORTRAIT", extra(screen, AdParameter.ORIENTATION));
        assertEquals("true", extra(screen, AdParameter.IS_HEADER_VISIBLE));
        // The width travels as a decimal string of pixels and is parsed back by the screen.
        assertEquals(String.valueOf(play.activity.getResources().getDimensionPixelSize(R.dimen.menu_buttons_width_portrait)),
                extra(screen, AdParameter.BTN_WIDTH));
        assertEquals(String.valueOf(R.layout.win_dlg_img_p), extra(screen, AdParameter.TOP_LAYOUT_ID));
    }

    @Test
    public void theWinScreenShowsTheTextButtonsAndEndsWithTheChosenOnesNumber() throws Exception {
        Intent screen = win(Play.start());
        // setup() runs onCreate, so the screen is built from the intent's extras.
        AdActivity shown = Robolectric.buildActivity(AdActivity.class, screen).setup().get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, shown.getRequestedOrientation());
        assertEquals(View.VISIBLE, shown.findViewById(R.id.headerLayout).getVisibility());
        assertTrue(((ViewGroup) shown.findViewById(R.id.topLayout)).getChildAt(0) instanceof ImageView);
        Button exit = shown.findViewById(R.id.btn3);
        assertEquals("Exit", exit.getText().toString());
        // The parsed BTN_WIDTH extra must become the button's layout width.
        assertEquals(Integer.parseInt(extra(screen, AdParameter.BTN_WIDTH)), exit.getLayoutParams().width);
        shown.findViewById(R.id.btn2).performClick();
        assertTrue(shown.isFinishing());
        // btn2 ends the screen with its button number, so the result code is 2.
        assertEquals(2, shadowOf(shown).getResultCode());
    }

    @Test
    public void theGameDealsAgainOnTheFirstButtonAndLeavesOnTheOthers() throws Exception {
        for (int button = 1; button <= 3; button++) {
            Play play = Play.start();
            Intent screen = win(play);
            // Delivers the result as if the win screen had returned the button number as its
            // result code.
            shadowOf(play.activity).receiveResult(screen, button, null);
            // Only button 1 keeps the game open; buttons 2 and 3 must leave the activity
            // finishing.
            assertEquals(button > 1, play.activity.isFinishing());
            if (button == 1) {
                // After the new deal the stock should hold 24 cards, and an empty fourth
                // foundation shows the winning king is gone.
                assertEquals(24, play.stock().size());
                assertTrue(play.foundations().get(3).isEmpty());
            }
        }
    }
}
