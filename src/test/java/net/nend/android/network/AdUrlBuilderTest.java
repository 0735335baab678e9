package net.nend.android.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdUrlBuilderTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * scheme, authority and path are inherited fields that AdUrlBuilder fills in, either from the
     * defaults below or from meta-data.
     */
    static class UrlBuilder extends AdUrlBuilder {
        UrlBuilder(Context context, int spotId, String apiKey) {
            super(context, spotId, apiKey);
        }

        @Override
        public String formatPath(String uid) {
            return scheme + "://" + authority + "/" + path + "?uid=" + uid;
        }

        @Override
        public String getDefaultAuthority() {
            return "ads.example";
        }

        @Override
        public String getDefaultPath() {
            return "native";
        }
    }

    @Test
    public void refusesBadSpotIdApiKeyOrUid() {
        // A spot id of 0 and an empty API key fail in the constructor, and an empty uid fails in
        // getUrl.
        assertThrows(IllegalArgumentException.class, () -> new UrlBuilder(context, 0, "key"));
        assertThrows(IllegalArgumentException.class, () -> new UrlBuilder(context, 3, ""));
        assertThrows(IllegalArgumentException.class, () -> new UrlBuilder(context, 3, "key").getUrl(""));
    }

    @Test
    public void buildsUrlFromMetaDataOrDefaults() {
        assertEquals("https://ads.example/native?uid=u", new UrlBuilder(context, 3, "k").getUrl("u"));

        LocalAdServer.setAdMetaData(context, "127.0.0.1:8080", "ad");
        assertEquals("http://127.0.0.1:8080/ad?uid=u", new UrlBuilder(context, 3, "k").getUrl("u"));
    }
}
