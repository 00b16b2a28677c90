// Replaces the maker's library screen of this name, written from this project's calls.
// The win screen, built from the extras that AdLauncher puts; it shows no ad.
package com.landavio.activities;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import com.twinsmedia.menu.ImageMenuType;
import com.xk.solitaire007.R;

/** Each button ends the screen with its number, 1 to 3, as the result code. */
public final class AdActivity extends Activity {

    private static final int[] BUTTONS = {R.id.btn1, R.id.btn2, R.id.btn3};

    private String extra(AdParameter key) {
        return getIntent().getStringExtra(key.name());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String type = extra(AdParameter.TYPE);
        boolean images = ImageMenuType.MENU2_IMG_BTN.name().equals(type)
                || ImageMenuType.MENU3_IMG_BTN.name().equals(type);
        int count = MenuType.MENU2.name().equals(type) || ImageMenuType.MENU2_IMG_BTN.name().equals(type) ? 2 : 3;
        setContentView(images ? (count == 2 ? R.layout.menu2_imgbtn_message_box : R.layout.menu3_imgbtn_message_box)
                : (count == 2 ? R.layout.menu2_message_box : R.layout.menu3_message_box));
        setRequestedOrientation("LANDSCAPE".equals(extra(AdParameter.ORIENTATION))
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        findViewById(R.id.headerLayout).setVisibility(
                Boolean.parseBoolean(extra(AdParameter.IS_HEADER_VISIBLE)) ? View.VISIBLE : View.GONE);
        getLayoutInflater().inflate(Integer.parseInt(extra(AdParameter.TOP_LAYOUT_ID)),
                (ViewGroup) findViewById(R.id.topLayout));
        for (int i = 0; i < count; i++) {
            View button = findViewById(BUTTONS[i]);
            button.getLayoutParams().width = Integer.parseInt(extra(AdParameter.BTN_WIDTH));
            if (images) {
                button.getLayoutParams().height = Integer.parseInt(extra(AdParameter.BTN_HEIGHT));
                ((ImageButton) button).setImageResource(
                        Integer.parseInt(extra(AdParameter.valueOf("BTN" + (i + 1) + "_IMG_ID"))));
            } else {
                ((Button) button).setText(extra(AdParameter.valueOf("BTN" + (i + 1) + "_TEXT")));
            }
            final int number = i + 1;
            button.setOnClickListener(v -> {
                setResult(number);
                finish();
            });
        }
    }
}
