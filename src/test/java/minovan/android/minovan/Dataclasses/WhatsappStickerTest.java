/*
 * Writes a WhatsappSticker to a Parcel and reads it back through CREATOR, checking that
 * identifier, emojis and timestamp survive the round trip.
 */
package minovan.android.minovan.Dataclasses;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class WhatsappStickerTest {

    @Test
    public void parcelRoundTrip() {
        WhatsappSticker sticker = new WhatsappSticker("s1.webp", Arrays.asList("😺", "🐶"));
        sticker.setTimestamp(1234L);
        Parcel parcel = Parcel.obtain();
        sticker.writeToParcel(parcel, 0);
        // Writing leaves the position at the end; rewinding to 0 makes createFromParcel read from
        // the first field.
        parcel.setDataPosition(0);
        WhatsappSticker copy = WhatsappSticker.CREATOR.createFromParcel(parcel);
        assertEquals("s1.webp", copy.identifier);
        assertEquals(Arrays.asList("😺", "🐶"), copy.emojis);
        assertEquals(1234L, copy.timestamp);
    }
}
