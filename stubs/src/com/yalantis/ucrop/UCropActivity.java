package com.yalantis.ucrop;

/**
 * Stand-in for ucrop's crop screen (not usable here, see UCrop): the replacement crops without a
 * screen, so only the gesture constant that UCrop.Options.setAllowedGestures is given remains.
 */
public final class UCropActivity {

    /**
     * Scaling, rotating and moving the picture are all allowed.
     */
    public static final int ALL = 3;

    private UCropActivity() {
    }
}
