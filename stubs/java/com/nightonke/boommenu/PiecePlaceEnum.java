// Stand-in for the BoomMenu library, which no registry serves.
package com.nightonke.boommenu;

/**
 * How many pieces (menu buttons) a BoomMenuButton holds. The layout picks one with app:bmb_piecePlaceEnum.
 */
public enum PiecePlaceEnum {
    HAM_1, HAM_2, HAM_3, HAM_4;

    public int pieceNumber() {
        return ordinal() + 1;
    }
}
