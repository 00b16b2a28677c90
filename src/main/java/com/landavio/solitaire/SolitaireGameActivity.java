/*
 * Game screen. onCreate reads the stored settings, fixes the orientation from them and starts
 * LoadGameTask, which fills in the sound player and the SolitaireView and hands the view the
 * activity's own Settings and Vibrator objects. Because the view shares that Settings instance, a
 * later change from the options screen reaches it without copying. Deals go through newGame,
 * either after loading once the view has a size, from the game menu, or from a win-screen result.
 * Back opens a confirm dialog instead of finishing at once.
 */
package com.landavio.solitaire;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;

import com.landavio.activities.LandaVioMAdserveActivity;
import com.landavio.activities.audio.SoundPlayer;
import com.twinsmedia.tasks.TaskCallback;
import com.xk.solitaire007.R;

/**
 * The game screen. LoadGameTask loads the sounds and then hands the view its sound player,
 * settings and vibrator.
 */
public final class SolitaireGameActivity extends LandaVioMAdserveActivity implements TaskCallback {

    /**
     * Null until LoadGameTask supplies it; onActivityResult reapplies the sounds setting to it.
     */
    SoundPlayer soundPlayer;
    /**
     * Null until loading ends; tests poll this field to know that the game is ready.
     */
    SolitaireView solitaireView;
    /**
     * Shared by identity with the view, so setter calls made here are seen by the view.
     */
    Settings settings;
    Vibrator vibrator;

    public SolitaireGameActivity() {
        super(new GameMenuHandler());
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_body);
        settings = new Settings(this);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        requestOrientation();
        findViewById(R.id.btnUndo).setOnClickListener(v -> solitaireView.replayLastMove());
        // The activity is both context and callback; onTaskFinished runs after loading and only
        // logs.
        new LoadGameTask(this, this).execute();
    }

    @Override
    public final void onTaskFinished() {
        Log.v("game", "loaded");
    }

    /**
     * Only the sounds flag is applied; the player itself is kept, so a settings change needs no
     * reload.
     */
    final void initSoundPlayer(SoundPlayer player) {
        player.setSoundsOn(settings.isSoundsOn());
    }

    /**
     * Deals once the view has its size; until then its first onSizeChanged deals.
     */
    final void startGame() {
        // Width is 0 before the first layout, for example after create() alone; dealing then is
        // left to the view's first size change.
        if (solitaireView.getWidth() > 0) {
            newGame();
        }
    }

    final void newGame() {
        solitaireView.startGame();
    }

    private void requestOrientation() {
        // Any orientation other than PORTRAIT is requested as landscape.
        setRequestedOrientation(settings.getOrientation() == Orientation.PORTRAIT
                ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * Item 0 only closes the dialog; ExitClickListener handles the choice.
     */
    @Override
    public final void onBackPressed() {
        // Item 1, the leave item, finishes the game.
        new AlertDialog.Builder(this)
                .setTitle(R.string.leave_game_msg)
                .setItems(new CharSequence[] {getString(R.string.mi_return), getString(R.string.mi_exit)},
                        new ExitClickListener(this))
                .show();
    }

    /**
     * RESULT_OK comes from the options screen with the settings as extras; 1 to 3 from the win
     * screen's buttons: the first deals a fresh game, the others leave.
     */
    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_OK is -1 and arrives from the options screen. RESULT_CANCELED is 0 and matches no
        // branch, so a cancelled options screen changes nothing.
        if (resultCode == RESULT_OK) {
            // A missing extra reads as false for both flags.
            settings.setSoundsOn(data.getBooleanExtra(SettingKey.SOUNDS.name(), false));
            settings.setVibrateOn(data.getBooleanExtra(SettingKey.VIBRATE.name(), false));
            settings.setOrientation(Orientation.parse(data.getStringExtra(SettingKey.ORIENTATION.name())));
            // Applies the new sounds flag at once. Vibrate needs no push because the view holds
            // this same Settings object.
            initSoundPlayer(soundPlayer);
            requestOrientation();
        } else if (resultCode == 1) {
            newGame();
        } else if (resultCode > 1) {
            finish();
        }
    }
}
