/*
 * Stand-in for PhotoView 2.x's class name, which is not served here: hands on to
 * uk.co.senab.photoview.PhotoView of PhotoView 1.2.4, which does the zooming.
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

public class PhotoView extends uk.co.senab.photoview.PhotoView {

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
