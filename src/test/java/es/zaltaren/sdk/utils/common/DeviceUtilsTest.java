/*
 * Checks that DeviceUtils.getDeviceId derives a number from the Android ID stored in secure
 * settings.
 */
package es.zaltaren.sdk.utils.common;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.provider.Settings;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceUtilsTest {

  @Test
  public void deviceIdIsTheLast40BitsOfTheAndroidIdAfterItsFirstDigit() {
    Context context = RuntimeEnvironment.getApplication();
    Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "f123456789abcdef");

    // Dropping the first digit of f123456789abcdef leaves 123456789abcdef; its last ten hex digits
    // (40 bits) are 6789abcdef.
    assertEquals(0x6789abcdefL, DeviceUtils.getDeviceId(context));
  }
}
