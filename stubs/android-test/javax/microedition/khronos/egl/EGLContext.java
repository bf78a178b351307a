// Stand-in for the device's EGL (javax.microedition.khronos.egl.EGLContext, whose EGL is native code):
// getEGL() answers every EGL10 call by its return type, as a device with one RGBA8888 config would.
package javax.microedition.khronos.egl;

import com.google.android.gles_jni.EGLContextImpl;
import com.google.android.gles_jni.EGLDisplayImpl;
import com.google.android.gles_jni.EGLSurfaceImpl;
import java.lang.reflect.Proxy;

public abstract class EGLContext {
    /**
     * Builds a new proxy each call, unlike Android, which returns one shared EGL.
     */
    public static EGL getEGL() {
        EGLConfig config = new EGLConfig() {};
        return (EGL) Proxy.newProxyInstance(EGL10.class.getClassLoader(), new Class<?>[] {EGL10.class}, (proxy, method, args) -> {
            if (method.getName().equals("eglChooseConfig")) {
                if (args[2] != null) ((EGLConfig[]) args[2])[0] = config;
                ((int[]) args[4])[0] = 1;
            } else if (method.getName().equals("eglGetConfigAttrib")) {
                ((int[]) args[3])[0] = (int) args[2] == EGL10.EGL_DEPTH_SIZE ? 16 : (int) args[2] == EGL10.EGL_STENCIL_SIZE ? 0 : 8;
            }
            Class<?> type = method.getReturnType();
            if (type == boolean.class) return true;
            // eglGetError always gives EGL_SUCCESS here, unlike Android's, which reports the last
            // error.
            if (type == int.class) return EGL10.EGL_SUCCESS;
            if (type == String.class) return "";
            if (type == EGLDisplay.class) return new EGLDisplayImpl(1);
            if (type == EGLSurface.class) return new EGLSurfaceImpl(1);
            if (type == EGLContext.class) return new EGLContextImpl(1);
            return null;
        });
    }

    public abstract javax.microedition.khronos.opengles.GL getGL();
}
