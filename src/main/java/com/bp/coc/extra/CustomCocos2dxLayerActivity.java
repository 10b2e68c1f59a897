/*
 * Abstract activity that fixes the creation order. It sets the subclass's layout and finds its GL
 * surface view, then runs an optional hook for after the view exists, then calls
 * onEngineInitialized. Subclasses supply the layout and view ids.
 */
package com.bp.coc.extra;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Bundle;

public abstract class CustomCocos2dxLayerActivity extends Activity {

    private GLSurfaceView glSurfaceView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onStartCreateView(savedInstanceState);
        onFinishedCreateView(savedInstanceState);
        onEngineInitialized();
    }

    protected void onStartCreateView(Bundle savedInstanceState) {
        setContentView(getLayoutId());
        // The view id must exist in the layout from getLayoutId; otherwise
        // getCocos2dxGlSurfaceView returns null.
        glSurfaceView = findViewById(getCocos2dxGLSurfaceViewId());
    }

    protected void onFinishedCreateView(Bundle savedInstanceState) {
    }

    public GLSurfaceView getCocos2dxGlSurfaceView() {
        return glSurfaceView;
    }

    protected abstract int getLayoutId();

    protected abstract int getCocos2dxEditTextId();

    protected abstract int getCocos2dxGLSurfaceViewId();

    public abstract void onEngineInitialized();
}
