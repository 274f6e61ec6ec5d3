/*
 * Builds the maps an image picker answers with. buildResponse reads each URI fully through the
 * ContentResolver into an asset with its uri, its last path segment as fileName, its byte count as
 * fileSize and, when the options ask for it, Base64 text; buildError makes an errorCode and
 * errorMessage pair.
 */
package picker;

import android.content.Context;
import android.net.Uri;
import android.util.Base64;

import com.facebook.react.bridge.WritableMap;
import com.imagepicker.Options;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ResponseUtils {
    public static WritableMap buildResponse(List<Uri> uris, Options options, Context context) {
        List<WritableMap> assets = new ArrayList<>();
        for (Uri uri : uris) {
            byte[] content;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                content = in.readAllBytes();
            } catch (IOException e) {
                // An unreadable URI aborts the whole response with an unchecked exception, so no
                // partial asset list comes back.
                throw new RuntimeException(e);
            }
            WritableMap asset = new WritableMap();
            asset.put("uri", uri.toString());
            asset.put("fileName", uri.getLastPathSegment());
            asset.put("fileSize", content.length);
            if (options.includeBase64) {
                // NO_WRAP keeps the text on one line; the bytes 1, 2, 3 become "AQID".
                asset.put("base64", Base64.encodeToString(content, Base64.NO_WRAP));
            }
            assets.add(asset);
        }
        WritableMap response = new WritableMap();
        response.put("assets", assets);
        return response;
    }

    public static WritableMap buildError(String code, String message) {
        WritableMap error = new WritableMap();
        error.put("errorCode", code);
        error.put("errorMessage", message);
        return error;
    }
}
