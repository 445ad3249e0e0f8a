/*
 * Hides particles once their position lies within a given view's window rectangle.
 */
package story.drag;

import android.graphics.Rect;
import android.view.View;

import com.plattysoft.leonids.Particle;
import com.plattysoft.leonids.modifiers.ParticleModifier;

public class ParticleBoundsAlpha implements ParticleModifier {

    private Rect bounds;

    public ParticleBoundsAlpha(View view){
        int[] screemLocation = new int[2];
        view.getLocationInWindow(screemLocation);
        // Captured once in window coordinates, so the view must already be laid out; a zero-size
        // view yields an empty Rect that contains nothing. For example, a view at (100,200) with
        // size 50x40 gives bounds (100,200,150,240), and a particle at x=150 is outside because
        // the right edge is exclusive.
        bounds = new Rect(screemLocation[0], screemLocation[1], screemLocation[0] + view.getWidth(), screemLocation[1] + view.getHeight());
    }

    @Override
    public void apply(Particle particle, long miliseconds) {
        //完全到了目标区域则alpha 为0
        boolean contains = bounds.contains((int)particle.mCurrentX, (int)particle.mCurrentY);
        if(contains){
            particle.mAlpha = 0;
        }else{
            particle.mAlpha = 255;
        }
    }
}
