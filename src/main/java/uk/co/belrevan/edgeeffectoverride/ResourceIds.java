/*
 * Gathers resource ids as int constants under readable names. Only default_edgeeffect_color comes
 * from the generated R class and so follows the resource build. Every other value is a hex literal
 * and matches its resource only while the build assigns that same id to it. ViewPager.applyStyle
 * reads default_edgeeffect_color as its fallback glow color.
 */
package uk.co.belrevan.edgeeffectoverride;

import com.evrivan.evrivan.R;

/**
 * Static resource id holder
 */
public final class ResourceIds {

    /**
     * Read through getResources().getColor in ViewPager.applyStyle, so it must name a color
     * resource.
     */
    public final static int default_edgeeffect_color = R.color.default_edgeeffect_color;

    /**
     * These are compile-time constants, so javac copies each value into every class that uses it;
     * a change here takes effect there only after those classes are recompiled.
     */
    public final static int abc_search_url_text_normal= 0x7f090024;
    public final static int abc_search_url_text_pressed= 0x7f090026;
    public final static int abc_search_url_text_selected= 0x7f090025;
    public final static int abc_input_method_navigation_guard= 0x7f090027;
    /**
     * Numbering does not follow declaration order, as this id and the ones above it show, so look
     * up each value by name, never by offset from a neighbour.
     */
    public final static int abc_search_url_text = 0x7f0900b7;

    /**
     * Dark and light variants are separate ids; callers pick one themselves, since nothing here
     * reads the current theme.
     */
    public final static int foreground_material_dark = 0x7f090028;
    public final static int foreground_material_light = 0x7f090029;
    public final static int background_material_dark = 0x7f09002a;
    public final static int background_material_light = 0x7f09002b;
    public final static int background_floating_material_dark = 0x7f09002c;
    public final static int background_floating_material_light = 0x7f09002d;

    public final static int primary_material_dark = 0x7f09002e;
    public final static int primary_material_light = 0x7f09002f;
    public final static int primary_dark_material_dark = 0x7f090030;
    public final static int primary_dark_material_light = 0x7f090031;
    public final static int ripple_material_dark = 0x7f090032;
    public final static int ripple_material_light = 0x7f090033;
    public final static int accent_material_dark = 0x7f090035;
    public final static int accent_material_light = 0x7f090034;
    public final static int button_material_dark = 0x7f090036;
    public final static int button_material_light = 0x7f090037;
    public final static int switch_thumb_normal_material_dark = 0x7f090038;
    public final static int switch_thumb_normal_material_light = 0x7f090039;
    public final static int switch_thumb_disabled_material_dark = 0x7f09003a;
    public final static int switch_thumb_disabled_material_light = 0x7f09003b;
    public final static int switch_thumb_material_dark = 0x7f0900bf;
    public final static int switch_thumb_material_light = 0x7f0900c0;

    /**
     * Each constant is public static final, so any class reads it as ResourceIds plus the name,
     * with no instance.
     */
    public final static int bright_foreground_material_dark = 0x7f09003c;
    public final static int bright_foreground_material_light = 0x7f09003d;
    public final static int bright_foreground_disabled_material_dark = 0x7f09003e;
    public final static int bright_foreground_disabled_material_light = 0x7f09003f;
    public final static int bright_foreground_inverse_material_dark = 0x7f090040;
    public final static int bright_foreground_inverse_material_light = 0x7f090041;
    public final static int dim_foreground_material_dark = 0x7f090042;
    public final static int dim_foreground_material_light = 0x7f090043;
    public final static int dim_foreground_disabled_material_dark = 0x7f090044;
    public final static int dim_foreground_disabled_material_light = 0x7f090045;
    public final static int hint_foreground_material_dark = 0x7f090046;
    public final static int hint_foreground_material_light = 0x7f090047;
    public final static int highlighted_text_material_dark = 0x7f090048;
    public final static int highlighted_text_material_light = 0x7f090049;

    public final static int primary_text_default_material_light = 0x7f09004a;
    public final static int secondary_text_default_material_light = 0x7f09004b;
    public final static int primary_text_default_material_dark = 0x7f09004c;
    public final static int secondary_text_default_material_dark = 0x7f09004d;
    public final static int primary_text_disabled_material_light = 0x7f09004e;
    public final static int secondary_text_disabled_material_light = 0x7f09004f;
    public final static int primary_text_disabled_material_dark = 0x7f090050;
    public final static int secondary_text_disabled_material_dark = 0x7f090051;

    /**
     * Palette shades; as compile-time ints they can also serve as case labels in a switch.
     */
    public final static int material_grey_900 = 0x7f090052;
    public final static int material_grey_850 = 0x7f090053;
    public final static int material_grey_800 = 0x7f090054;
    public final static int material_grey_600 = 0x7f090055;
    public final static int material_grey_300 = 0x7f090056;
    public final static int material_grey_100 = 0x7f090057;
    public final static int material_grey_50 = 0x7f090058;
    public final static int material_deep_teal_200 = 0x7f090059;
    public final static int material_deep_teal_500 = 0x7f09005a;
    public final static int material_blue_grey_800 = 0x7f09005b;
    public final static int material_blue_grey_900 = 0x7f09005c;
    public final static int material_blue_grey_950 = 0x7f09005d;

    /**
     * These ids are interleaved with abc_search_url_text and the switch_thumb_material pair
     * declared earlier, so no group in this class is a contiguous range.
     */
    public final static int abc_background_cache_hint_selector_material_dark = 0x7f0900b0;
    public final static int abc_background_cache_hint_selector_material_light = 0x7f0900b1;
    public final static int abc_primary_text_material_dark = 0x7f0900b5;
    public final static int abc_secondary_text_material_dark = 0x7f0900b8;
    public final static int abc_primary_text_disable_only_material_dark = 0x7f0900b3;
    public final static int abc_color_highlight_material = 0x7f0900b2;
    public final static int abc_primary_text_material_light = 0x7f0900b6;
    public final static int abc_secondary_text_material_light = 0x7f0900b9;
    public final static int abc_primary_text_disable_only_material_light = 0x7f0900b4;
}
