package com.nightonke.boommenu.BoomButtons;

/**
 * Stand-in for the BoomMenu library, which no registry serves: told the index of the menu button
 * that was tapped.
 */
public interface OnBMClickListener {
    void onBoomButtonClick(int index);
}
