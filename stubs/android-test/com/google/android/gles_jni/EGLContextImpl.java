// Stand-in for the device's EGL context (com.google.android.gles_jni.EGLContextImpl, which builds a
// native GL): holds only its handle and has no GL.
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext {
    long mEGLContext;

    public EGLContextImpl(long handle) {
        mEGLContext = handle;
    }

    @Override
    public GL getGL() {
        return null;
    }
}
