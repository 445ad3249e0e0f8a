package app.media;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import com.liulishuo.lingoplayer.LingoVideoPlayer;
import com.liulishuo.lingoplayer.view.LingoVideoView;

public class VideoSurfaceBinder {
    /**
     * Only a TextureView gets the listener. Any other surface view is left untouched.
     */
    public static void bindSurface(LingoVideoPlayer player, LingoVideoView videoView) {
        if (videoView.getVideoSurfaceView() instanceof TextureView) {
            TextureView textureView = (TextureView) videoView.getVideoSurfaceView();
            SurfaceLifecycleListener listener = new SurfaceLifecycleListener(player, textureView);
            textureView.setSurfaceTextureListener(listener);
            textureView.addOnAttachStateChangeListener(listener);
        }
    }

    /**
     * Keeps the first SurfaceTexture and its Surface until the view is detached, so the player
     * keeps one render target while the view is attached.
     */
    public static class SurfaceLifecycleListener implements TextureView.SurfaceTextureListener, View.OnAttachStateChangeListener {
        private SurfaceTexture surfaceTexture;
        private Surface targetSurface;
        private LingoVideoPlayer player;
        private TextureView textureView;

        public SurfaceLifecycleListener(LingoVideoPlayer videoPlayer, TextureView textView) {
            this.player = videoPlayer;
            this.textureView = textView;
        }

        @Override // android.view.TextureView.SurfaceTextureListener
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        }

        @Override // android.view.TextureView.SurfaceTextureListener
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        }

        @Override // android.view.TextureView.SurfaceTextureListener
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            if (this.targetSurface != null && this.surfaceTexture != null) {
                // reattach the texture the player is already rendering into
                if (this.surfaceTexture != surface) {
                    textureView.setSurfaceTexture(this.surfaceTexture);
                }
            } else {
                // On first availability, wrap the texture in a Surface and hand it to the player.
                // Later calls keep it until the view is detached.
                this.surfaceTexture = surface;
                this.targetSurface = new Surface(this.surfaceTexture);
                this.player.setVideoSurface(this.targetSurface);
            }
        }

        /**
         * Returning false stops TextureView from releasing the texture, so it can be set back
         * later. It is released on detach instead.
         */
        @Override // android.view.TextureView.SurfaceTextureListener
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            return false;
        }

        @Override // android.view.View.OnAttachStateChangeListener
        public void onViewAttachedToWindow(View view) {
        }

        @Override // android.view.View.OnAttachStateChangeListener
        public void onViewDetachedFromWindow(View view) {
            if (this.targetSurface != null) {
                this.targetSurface.release();
                this.targetSurface = null;
            }
            if (this.surfaceTexture != null) {
                this.surfaceTexture.release();
                this.surfaceTexture = null;
            }
        }
    }
}
