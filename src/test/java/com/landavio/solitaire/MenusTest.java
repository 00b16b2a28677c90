/*
 * Robolectric tests of the three screens' menus, of the options screen and of the hand-offs
 * between the screens. Menu items are clicked through the shadow activity, which also records
 * started intents, request codes and results. A Resources subclass swaps one string to show how
 * menu_type's text picks each handler's menu. The game tests also check that an options result
 * takes effect at once, that a new layout keeps the deal and that back asks before leaving.
 */
package com.landavio.solitaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.view.Menu;
import android.widget.CheckBox;
import android.widget.RadioButton;

import com.landavio.solitaire.resources.ItemIds;
import com.landavio.solitaire.resources.Menus;
import com.twinsmedia.activities.BaseActivity;
import com.twinsmedia.activities.menu.BaseMenuHandler;
import com.xk.solitaire007.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MenusTest {

    private static Menu menu(Activity activity) {
        return shadowOf(activity).getOptionsMenu();
    }

    /**
     * Takes the next intent started with startActivity off the shadow's queue and names its target
     * class.
     */
    private static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void theLauncherMenuStartsTheGameAndOpensTheOptions() {
        // setup() runs the activity through create, start and resume, so its options menu exists.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(2, menu(main).size());
        // START_GAME starts the game with a plain start, which is not for a result.
        assertTrue(shadowOf(main).clickMenuItem(ItemIds.START_GAME));
        assertEquals(SolitaireGameActivity.class.getName(), started(main));
        assertTrue(shadowOf(main).clickMenuItem(ItemIds.OPTIONS));
        IntentForResult options = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(OptionsActivity.class.getName(), options.intent.getComponent().getClassName());
        // The launcher opens the options with request code -1, while the game uses 0, as checked
        // further down.
        assertEquals(-1, options.requestCode);
        // The launcher's menu has no NEW_GAME item, so clicking it reports false.
        assertFalse(shadowOf(main).clickMenuItem(ItemIds.NEW_GAME));
    }

    /** menu_type holds MENU_ALL's text; this activity reads MENU_NO_MORE's text there instead. */
    private static BaseActivity noMore() {
        // The replacement Resources is built on the same assets, metrics and configuration, so
        // every lookup other than menu_type returns what the app ships.
        Resources shipped = RuntimeEnvironment.getApplication().getResources();
        Resources swapped = new Resources(shipped.getAssets(), shipped.getDisplayMetrics(), shipped.getConfiguration()) {
            @Override
            public String getString(int id) {
                // Only menu_type is redirected. Every other id passes through unchanged.
                return super.getString(id == R.string.menu_type ? R.string.MENU_NO_MORE : id);
            }
        };
        // Built with a null handler and never started. It serves only as the context that
        // selectMenuResource reads menu_type from.
        return new BaseActivity(null) {
            @Override
            public Resources getResources() {
                return swapped;
            }
        };
    }

    @Test
    public void menuTypeChoosesEachScreensMenu() {
        // get() without any lifecycle call is enough here, since only its resources are read.
        BaseActivity shipped = Robolectric.buildActivity(MainActivity.class).get();
        BaseActivity noMore = noMore();
        // The shipped text selects the second column and the swapped text the third, for each of
        // the three handlers.
        Object[][] choices = {
            // handler, menu with MENU_ALL's text, menu with MENU_NO_MORE's text
            {new MenuHandler(), Menus.MENU_LAUNCHER_ALL, Menus.MENU_LAUNCHER},
            {new GameMenuHandler(), Menus.MENU_MAIN, Menus.MENU_GAME},
            {new StartMenuHandler(), Menus.MENU_START_OFF, Menus.MENU_START_ON},
        };
        for (Object[] choice : choices) {
            BaseMenuHandler handler = (BaseMenuHandler) choice[0];
            assertEquals(choice[1], handler.selectMenuResource(shipped));
            assertEquals(choice[2], handler.selectMenuResource(noMore));
        }
    }

    @Test
    public void theGameMenuDealsAFreshGameAndOpensTheOptionsForAResult() throws Exception {
        Play play = Play.start();
        // The game menu has three items, and both NEW_GAME and START_GAME deal a fresh game.
        assertEquals(3, menu(play.activity).size());
        for (int item : new int[] {ItemIds.NEW_GAME, ItemIds.START_GAME}) {
            Card top = play.stock().topCard();
            // A draw first, so that the redeal can be seen as 24 cards back in the stock under a
            // different top card.
            play.tap(play.stock());
            assertTrue(shadowOf(play.activity).clickMenuItem(item));
            assertEquals(24, play.stock().size());
            assertNotSame(top, play.stock().topCard());
        }
        assertTrue(shadowOf(play.activity).clickMenuItem(ItemIds.OPTIONS));
        IntentForResult options = shadowOf(play.activity).getNextStartedActivityForResult();
        assertEquals(OptionsActivity.class.getName(), options.intent.getComponent().getClassName());
        // Request code 0 lets the options result come back to this activity's onActivityResult.
        assertEquals(0, options.requestCode);
    }

    @Test
    public void optionsShowTheDefaultsAndSaveReturnsTheSettings() {
        OptionsActivity options = Robolectric.buildActivity(OptionsActivity.class).setup().get();
        CheckBox sounds = options.findViewById(R.id.chkSounds);
        CheckBox vibrate = options.findViewById(R.id.chkVibrator);
        // With nothing stored yet, the defaults are sounds on, vibrate off and portrait.
        assertTrue(sounds.isChecked());
        assertFalse(vibrate.isChecked());
        assertTrue(((RadioButton) options.findViewById(R.id.optPortrait)).isChecked());
        assertEquals(1, menu(options).size());
        // The options menu's one item also starts the game.
        assertTrue(shadowOf(options).clickMenuItem(ItemIds.START_GAME));
        assertEquals(SolitaireGameActivity.class.getName(), started(options));

        sounds.performClick();
        vibrate.performClick();
        options.findViewById(R.id.optLandscape).performClick();
        options.findViewById(R.id.btnSave).performClick();
        assertTrue(options.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(options).getResultCode());
        Intent result = shadowOf(options).getResultIntent();
        assertFalse(result.getBooleanExtra(SettingKey.SOUNDS.name(), true));
        assertTrue(result.getBooleanExtra(SettingKey.VIBRATE.name(), false));
        // The orientation travels as the enum constant's name.
        assertEquals("LANDSCAPE", result.getStringExtra(SettingKey.ORIENTATION.name()));

        // A fresh instance reads what the save button persisted.
        OptionsActivity again = Robolectric.buildActivity(OptionsActivity.class).setup().get();
        assertFalse(((CheckBox) again.findViewById(R.id.chkSounds)).isChecked());
        assertTrue(((CheckBox) again.findViewById(R.id.chkVibrator)).isChecked());
        assertTrue(((RadioButton) again.findViewById(R.id.optLandscape)).isChecked());
    }

    @Test
    public void backOnTheOptionsLeavesWithoutSaving() {
        OptionsActivity options = Robolectric.buildActivity(OptionsActivity.class).setup().get();
        // The click toggles sounds off on screen only; back must not store that change.
        options.findViewById(R.id.chkSounds).performClick();
        options.onBackPressed();
        assertTrue(options.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(options).getResultCode());
        // Storage still holds the default, sounds on.
        assertTrue(new Settings(options).isSoundsOn());
    }

    @Test
    public void theGameTakesTheOptionsResultAtOnceAndStartsInTheSavedOrientation() throws Exception {
        Play play = Play.start();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, play.activity.getRequestedOrientation());
        // chosen is not saved until further down, so the settings applied here can only come from
        // the result intent.
        Settings chosen = new Settings(play.activity);
        chosen.setSoundsOn(false);
        chosen.setVibrateOn(true);
        chosen.setOrientation(Orientation.LANDSCAPE);
        shadowOf(play.activity).clickMenuItem(ItemIds.OPTIONS);
        // receiveResult delivers the result to the game's onActivityResult as if the options
        // screen had returned it.
        shadowOf(play.activity).receiveResult(shadowOf(play.activity).getNextStartedActivity(),
                Activity.RESULT_OK, chosen.toIntent());
        assertFalse(play.activity.settings.isSoundsOn());
        assertTrue(play.activity.settings.isVibrateOn());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, play.activity.getRequestedOrientation());
        // The draw is silent, so the sound player took the new flag without reloading.
        play.tap(play.stock());
        assertFalse(play.sounds().wasResourcePlayed(R.raw.bazar));

        // Once the same settings are stored, a newly started game requests landscape from its
        // first onCreate.
        chosen.save();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, Play.start().activity.getRequestedOrientation());
    }

    @Test
    public void aNewSizeLaysThePilesOutAgainAndKeepsTheDeal() throws Exception {
        Play play = Play.start();
        Pile last = play.tableau().get(6);
        Card top = last.topCard();
        int left = top.getBounds().left;
        play.tap(play.stock());
        // 600 by 300 is wider than tall, so the view switches to LANDSCAPE and lays the piles out
        // again.
        play.view.layout(0, 0, 600, 300);
        assertEquals(Orientation.LANDSCAPE, ReflectionHelpers.getField(play.view, "orientation"));
        // The same cards stay on the same piles and the draw is kept (23 in the stock, 1 on the
        // waste). Only their bounds move.
        assertSame(top, last.topCard());
        assertEquals(23, play.stock().size());
        assertEquals(1, play.waste().size());
        assertTrue(top.getBounds().left != left);
        // The history outlives the relayout: undo still returns the drawn card, 23 + 1 = 24.
        play.view.replayLastMove();
        assertEquals(24, play.stock().size());
    }

    @Test
    public void backOnTheGameAsksAndOnlyTheLeaveItemFinishes() throws Exception {
        Play play = Play.start();
        play.activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog lists two items: return and leave.
        assertEquals(2, dialog.getListView().getCount());
        // Item 0 leaves the game running; only item 1 finishes it.
        shadowOf(dialog).clickOnItem(0);
        assertFalse(play.activity.isFinishing());
        shadowOf(dialog).clickOnItem(1);
        assertTrue(play.activity.isFinishing());
    }
}
