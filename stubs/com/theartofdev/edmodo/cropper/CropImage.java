// Stand-in for the image cropper library, which is not served as a jar: it starts
// CropImageActivity on a picked picture and reads back the cropped picture's Uri.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class CropImage {
    static final int REQUEST_CODE = 203;

    public static ActivityBuilder activity(Uri source) {
        return new ActivityBuilder(source);
    }

    public static ActivityResult getActivityResult(Intent data) {
        // Reads the Uri straight from the intent's data, so a null intent throws here, unlike the
        // library, which returns null for it.
        return new ActivityResult(data.getData());
    }

    public static final class ActivityBuilder {
        private final Uri source;

        ActivityBuilder(Uri source) {
            this.source = source;
        }

        /** Starts the crop screen for a result under request code 203. */
        public void c(Activity activity) {
            activity.startActivityForResult(
                    new Intent(activity, CropImageActivity.class).setData(source), REQUEST_CODE);
        }
    }

    public static final class ActivityResult {
        private final Uri cropped;

        ActivityResult(Uri cropped) {
            this.cropped = cropped;
        }

        /** The cropped picture's Uri. */
        public Uri k() {
            return cropped;
        }
    }
}
