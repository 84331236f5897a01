/*
 * Sets up an offscreen OpenGL ES 2 context on a 640x480 pbuffer surface and generates one external
 * OES texture for camera frames. The state is static, so after one successful initEgl every later
 * call returns true at once. getTextureIds returns the same shared array. The context is made
 * current on whichever thread calls initEgl.
 */
package es.zaltaren.sdk.location.internal.ar;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;

public final class EglTextureHelper {

    /**
     * This is set only after every step succeeds, so a failed attempt is retried in full on the
     * next call.
     */
    private static boolean mEGLInitialized;
    private static EGLConfig[] eglConfigs = new EGLConfig[1];
    /**
     * This reads 0 until initEgl generates a texture, and getTextureIds hands out this array
     * itself.
     */
    private static final int[] textureIds = new int[1];

    public static boolean initEgl() {
        if (mEGLInitialized) {
            return true;
        }

        // Display 0 is EGL_DEFAULT_DISPLAY.
        EGLDisplay eglDpy = EGL14.eglGetDisplay(0);
        if (eglDpy == EGL14.EGL_NO_DISPLAY) {
            return false;
        }

        int[] major = new int[10];
        int[] minor = new int[10];
        if (!EGL14.eglInitialize(eglDpy, major, 0, minor, 0)) {
            return false;
        }

        // Asks for a pbuffer-capable OpenGL ES 2 configuration with 8 bits each for red, green,
        // blue, alpha, depth and stencil. The list ends with EGL_NONE.
        int configAttribs[] = {
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL14.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT,
                EGL14.EGL_RED_SIZE, 8,
                EGL14.EGL_GREEN_SIZE, 8,
                EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_ALPHA_SIZE, 8,
                EGL14.EGL_DEPTH_SIZE, 8,
                EGL14.EGL_STENCIL_SIZE, 8,
                EGL14.EGL_NONE
        };

        int[] numConfigs = new int[1];
        // eglConfigs has room for only one entry, so at most one matching configuration is written
        // into it.
        if (!EGL14.eglChooseConfig(eglDpy, configAttribs, 0, eglConfigs, 0, eglConfigs.length, numConfigs, 0)) {
            return false;
        }

        int[] surfaceAttr = {
                EGL14.EGL_WIDTH, 640,
                EGL14.EGL_HEIGHT, 480,
                EGL14.EGL_NONE
        };
        // The pbuffer gives the context a surface to be current on, without needing any window.
        EGLSurface eglSurf = EGL14.eglCreatePbufferSurface(eglDpy, eglConfigs[0], surfaceAttr, 0);
        if (eglSurf == EGL14.EGL_NO_SURFACE) {
            EGL14.eglGetError();
            return false;
        }

        int[] contextAttrs = {
                EGL14.EGL_CONTEXT_CLIENT_VERSION, 2,
                EGL14.EGL_NONE
        };
        EGLContext eglContext = EGL14.eglCreateContext(eglDpy, eglConfigs[0], EGL14.EGL_NO_CONTEXT, contextAttrs, 0);
        // Each failure from here on releases what was already created: the surface here, and both
        // the context and the surface after eglMakeCurrent.
        if (eglContext == EGL14.EGL_NO_CONTEXT) {
            EGL14.eglGetError();
            EGL14.eglDestroySurface(eglDpy, eglSurf);
            return false;
        }

        // The GL calls below need a current context on this thread.
        if (!EGL14.eglMakeCurrent(eglDpy, eglSurf, eglSurf, eglContext)) {
            EGL14.eglDestroyContext(eglDpy, eglContext);
            EGL14.eglDestroySurface(eglDpy, eglSurf);
            return false;
        }

        GLES20.glGenTextures(textureIds.length, textureIds, 0);
        // The texture is bound to GL_TEXTURE_EXTERNAL_OES, the target that ARCore's camera texture
        // uses.
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureIds[0]);

        mEGLInitialized = true;
        return true;
    }

    public static int[] getTextureIds() {
        return textureIds;
    }

}
