// Stand-in for Google Mobile Ads' com.google.android.gms.ads.formats.MediaView (not served here).
// Not the real SDK: an empty FrameLayout, since the stand-in ads carry no media.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public final class MediaView extends FrameLayout {

    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
