/*
 * Checks through Robolectric that the app's generated resources match the names, theme values,
 * manifest entries, dev-server strings, raw fonts, image sizes and MapLibre layout the build is
 * expected to produce. Each test reads the shared application and its resources, then compares
 * resolved ids or values against fixed expectations. Theme tests go through the references helper,
 * which turns style attributes into the resource ids they point to.
 */
package com.obnevia.driver;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.view.LayoutInflater;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.maplibre.reactnative.R.id;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Resources res = app.getResources();

    @Test
    public void eachFieldOfBothRClassesNamesItsResource() throws Exception {
        for (Class<?> r : new Class<?>[] {R.class, org.maplibre.reactnative.R.class}) {
            for (Class<?> type : r.getClasses()) {
                for (var field : type.getFields()) {
                    String name = "com.obnevia.driver:" + type.getSimpleName() + "/" + field.getName();
                    // Style fields use underscores where resource names use dots, so for example
                    // Theme_App_SplashScreen must resolve to
                    // com.obnevia.driver:style/Theme.App.SplashScreen; the MapLibre fields are
                    // expected under the app package too.
                    assertEquals(type == R.style.class ? name.replace('_', '.') : name, res.getResourceName(field.getInt(null)));
                }
            }
        }
    }

    @Test
    public void manifestNamesLabelThemeAndAdaptiveIcons() {
        var info = app.getApplicationInfo();
        assertArrayEquals(new int[] {R.string.app_name, R.style.AppTheme, R.mipmap.ic_launcher, R.mipmap.ic_launcher_round},
                new int[] {info.labelRes, info.theme, info.icon, info.roundIconRes});
        // The cast fails if the round icon is not an adaptive icon, and the icon must also carry a
        // monochrome layer.
        assertNotNull(((AdaptiveIconDrawable) app.getDrawable(info.roundIconRes)).getMonochrome());
    }

    @Test
    public void appThemeSetsPrimaryStatusBarAndEditText() {
        // Expected ids line up by position with the attributes passed after the style.
        assertArrayEquals(new int[] {R.color.colorPrimary, R.color.colorPrimaryDark, R.drawable.rn_edit_text_material}, references(
                R.style.AppTheme, android.R.attr.colorPrimary, android.R.attr.statusBarColor, android.R.attr.editTextBackground));
    }

    @Test
    public void splashThemeAddsBackgroundAndIconToAppTheme() {
        assertArrayEquals(new int[] {R.color.colorPrimary, R.color.splashscreen_background, R.drawable.splashscreen_logo},
                references(R.style.Theme_App_SplashScreen, android.R.attr.colorPrimary,
                        android.R.attr.windowSplashScreenBackground, android.R.attr.windowSplashScreenAnimatedIcon));
        assertEquals("contain false", res.getString(R.string.expo_splash_screen_resize_mode) + " "
                + res.getString(R.string.expo_splash_screen_status_bar_translucent));
    }

    @Test
    public void devServerIsThisMachine() {
        assertEquals("localhost:8081", res.getString(R.string.react_native_dev_server_ip) + ":"
                + res.getInteger(R.integer.react_native_dev_server_port));
    }

    @Test
    public void bundledFontsAreTrueTypeAndImagesKeepTheirSize() throws Exception {
        // Relies on the 19 font ids directly following R.raw.keep, and checks that each file
        // begins with these four bytes.
        for (int font = R.raw.keep + 1; font <= R.raw.keep + 19; font++) {
            assertArrayEquals(new byte[] {0, 1, 0, 0}, res.openRawResource(font).readNBytes(4));
        }
        String sizes = "";
        for (var field : R.drawable.class.getFields()) {
            if (field.getName().startsWith("node_modules_")) {
                var options = new BitmapFactory.Options();
                // Decoding fills outWidth and outHeight in options; the returned bitmap itself is
                // not used.
                BitmapFactory.decodeResource(res, field.getInt(null), options);
                sizes += options.outWidth + "x" + options.outHeight + " ";
            }
        }
        // Sizes follow the order getFields returns, each with a trailing space.
        assertEquals("32x32 24x24 50x85 16x16 24x24 24x24 ", sizes);
    }

    @Test
    public void annotationLayoutInflatesWithItsViews() {
        // Inflating with a null parent gives the layout's root view itself.
        var layout = LayoutInflater.from(app).inflate(org.maplibre.reactnative.R.layout.annotation, null);
        for (int view : new int[] {id.annotation_layout, id.annotation_img, id.annotation_view_container}) {
            assertNotNull(layout.findViewById(view));
        }
    }

    // The resource that the style gives each attribute.
    private int[] references(int style, int... attributes) {
        // Values are resolved from the given style, not from the theme's own style.
        var values = app.getTheme().obtainStyledAttributes(style, attributes);
        for (int i = 0; i < attributes.length; i++) {
            // Writes over the caller's array in place, storing 0 where an attribute is unset or
            // not a reference.
            attributes[i] = values.getResourceId(i, 0);
        }
        return attributes;
    }
}
