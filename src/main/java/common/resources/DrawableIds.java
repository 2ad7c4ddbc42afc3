/*
 * Declares fixed integer drawable IDs for sign-in button and icon images as public constants. Most
 * are set inline and are compile-time constants. Five are blank finals assigned in the static
 * initializer, so they are not constant variables: callers read them at run time instead of having
 * the value inlined.
 */
package common.resources;

public final class DrawableIds {

    /**
     * This is a blank final; the static block below gives it its value.
     */
    public static final int common_google_signin_btn_icon_dark;
    public static final int common_google_signin_btn_icon_dark_focused = 2131165285;
    public static final int common_google_signin_btn_icon_dark_normal = 2131165286;
    public static final int common_google_signin_btn_icon_dark_normal_background = 2131165287;
    public static final int common_google_signin_btn_icon_disabled = 2131165288;
    public static final int common_google_signin_btn_icon_light;
    public static final int common_google_signin_btn_icon_light_focused = 2131165290;
    public static final int common_google_signin_btn_icon_light_normal = 2131165291;
    public static final int common_google_signin_btn_icon_light_normal_background = 2131165292;
    public static final int common_google_signin_btn_text_dark;
    public static final int common_google_signin_btn_text_dark_focused = 2131165294;
    public static final int common_google_signin_btn_text_dark_normal = 2131165295;
    public static final int common_google_signin_btn_text_dark_normal_background = 2131165296;
    public static final int common_google_signin_btn_text_disabled = 2131165297;
    public static final int common_google_signin_btn_text_light;
    public static final int common_google_signin_btn_text_light_focused = 2131165299;
    public static final int common_google_signin_btn_text_light_normal = 2131165300;
    public static final int common_google_signin_btn_text_light_normal_background = 2131165301;
    public static final int common_full_open_on_phone;
    public static final int googleg_disabled_color_18 = 2131165308;
    public static final int googleg_standard_color_18 = 2131165309;

    static {
        // Each of the five blank finals must be assigned exactly once in this block, or the class
        // does not compile.
        common_google_signin_btn_icon_dark = 2131165284;
        common_google_signin_btn_icon_light = 2131165289;
        common_google_signin_btn_text_dark = 2131165293;
        common_google_signin_btn_text_light = 2131165298;
        common_full_open_on_phone = 2131165283;
    }
}
