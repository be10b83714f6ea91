/*
 * Robolectric tests that check the launcher entry, theming, resource table and configuration
 * values of the app. launch resolves the package's launch intent, checks that it targets
 * MainActivity with the splash theme in the manifest, then runs the activity through setup and
 * checks that it ends on AppTheme. everyIdInRResolves uses reflection over each nested class of R
 * and checks that every id maps back to its type and entry name, also loading drawables and raw
 * files. The last test pins the dev server and splash settings.
 */
package com.velsalia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;
import android.content.res.Resources;
import android.util.TypedValue;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private final Resources res = app.getResources();

  @Test
  public void launch() throws Exception {
    Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
    // The manifest keeps the splash theme; the switch to AppTheme happens only once onCreate runs.
    assertEquals(R.style.Theme_App_SplashScreen, app.getPackageManager().getActivityInfo(intent.getComponent(), 0).theme);
    MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    assertEquals(R.style.AppTheme, activity.getThemeResId());
    TypedValue primary = new TypedValue();
    activity.getTheme().resolveAttribute(android.R.attr.colorPrimary, primary, true);
    assertEquals(res.getColor(R.color.colorPrimary, null), primary.data);
    assertEquals(app.getString(R.string.app_name), activity.getTitle());
  }

  @Test
  public void everyIdInRResolves() throws Exception {
    for (Class<?> type : R.class.getDeclaredClasses()) {
      for (Field field : type.getDeclaredFields()) {
        int id = field.getInt(null);
        assertEquals(type.getSimpleName(), res.getResourceTypeName(id));
        // Resource names may contain dots, which R field names hold as underscores, so dots are
        // mapped before comparing.
        assertEquals(field.getName(), res.getResourceEntryName(id).replace('.', '_'));
        if (type == R.drawable.class || type == R.mipmap.class) {
          assertNotNull(app.getDrawable(id));
        } else if (type == R.raw.class) {
          // Opening the stream proves the raw file can be read, and closing it keeps the stream
          // from leaking.
          res.openRawResource(id).close();
        }
      }
    }
  }

  @Test
  public void devServerAndSplashSettings() {
    assertEquals("localhost", app.getString(R.string.react_native_dev_server_ip));
    assertEquals(8081, res.getInteger(R.integer.react_native_dev_server_port));
    assertEquals("contain", app.getString(R.string.expo_splash_screen_resize_mode));
    assertEquals("false", app.getString(R.string.expo_splash_screen_status_bar_translucent));
  }
}
