// Stand-in for the BoomMenu library, which no registry serves.
package com.nightonke.boommenu.BoomButtons;

/**
 * A wide menu button with an image, a text and a sub text, described by its Builder.
 */
public class HamButton {

    public static class Builder {
        public int normalImageRes;
        public String normalText;
        public String subNormalText;
        public OnBMClickListener listener;

        public Builder listener(OnBMClickListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder normalImageRes(int normalImageRes) {
            this.normalImageRes = normalImageRes;
            return this;
        }

        public Builder normalText(String normalText) {
            this.normalText = normalText;
            return this;
        }

        public Builder subNormalText(String subNormalText) {
            this.subNormalText = subNormalText;
            return this;
        }
    }
}
