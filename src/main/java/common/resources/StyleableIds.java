/*
 * Pairs two three-entry attribute arrays with index constants into them: LoadingImageView_* index
 * LoadingImageView and SignInButton_* index SignInButton, each in the range 0 to 2.
 */
package common.resources;

public final class StyleableIds {

    public static final int LoadingImageView_circleCrop = 0;
    public static final int LoadingImageView_imageAspectRatio = 1;
    public static final int LoadingImageView_imageAspectRatioAdjust = 2;
    public static final int SignInButton_buttonSize;
    public static final int SignInButton_colorScheme;
    public static final int SignInButton_scopeUris = 2;
    /**
     * The index constants above point at positions in these arrays, so reordering the entries
     * makes them select the wrong attribute.
     */
    public static final int[] LoadingImageView = new int[]{2130903226, 2130903535, 2130903536};
    public static final int[] SignInButton = new int[]{2130903167, 2130903290, 2130903872};

    static {
        SignInButton_buttonSize = 0;
        SignInButton_colorScheme = 1;
    }
}
