// Stand-in for the BoomMenu library, which no registry serves.
package com.nightonke.boommenu.BoomButtons;

/**
 * Told the index of the menu button that was tapped.
 */
public interface OnBMClickListener {
    void onBoomButtonClick(int index);
}
