// Stand-in for the BoomMenu library, which no registry serves.
package com.nightonke.boommenu;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nightonke.boommenu.BoomButtons.HamButton;

import java.util.ArrayList;
import java.util.List;

/**
 * A button that, when tapped, shows the added ham buttons (image, text, sub text) in a dialog, and
 * calls the tapped one's listener with its index. The number of pieces comes from app:bmb_piecePlaceEnum in the layout.
 */
public class BoomMenuButton extends Button {
    private final List<HamButton.Builder> builders = new ArrayList<>();
    private PiecePlaceEnum piecePlaceEnum = PiecePlaceEnum.HAM_1;

    public BoomMenuButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if ("bmb_piecePlaceEnum".equals(attrs.getAttributeName(i))) {
                piecePlaceEnum = PiecePlaceEnum.values()[attrs.getAttributeIntValue(i, 1) - 1];
            }
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                boom();
            }
        });
    }

    public PiecePlaceEnum getPiecePlaceEnum() {
        return piecePlaceEnum;
    }

    public void addBuilder(HamButton.Builder builder) {
        builders.add(builder);
    }

    /**
     * Every added builder is shown in a plain Dialog, whatever the piece count. The library
     * instead animates its buttons out from the button in place, with no dialog.
     */
    private void boom() {
        final Dialog dialog = new Dialog(getContext());
        LinearLayout menu = new LinearLayout(getContext());
        menu.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < builders.size(); i++) {
            final HamButton.Builder builder = builders.get(i);
            final int index = i;
            LinearLayout piece = new LinearLayout(getContext());
            piece.setPadding(24, 24, 24, 24);
            ImageView image = new ImageView(getContext());
            image.setImageResource(builder.normalImageRes);
            piece.addView(image);
            LinearLayout texts = new LinearLayout(getContext());
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.setPadding(24, 0, 24, 0);
            TextView text = new TextView(getContext());
            text.setText(builder.normalText);
            texts.addView(text);
            if (builder.subNormalText != null) {
                TextView subText = new TextView(getContext());
                subText.setText(builder.subNormalText);
                texts.addView(subText);
            }
            piece.addView(texts);
            piece.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    builder.listener.onBoomButtonClick(index);
                }
            });
            menu.addView(piece);
        }
        dialog.setContentView(menu);
        dialog.show();
    }
}
