package story.drag;

import android.graphics.Rect;
import android.view.View;

import com.plattysoft.leonids.Particle;
import particle.ParticleModifier;

public class ParticleBoundsAlpha implements ParticleModifier {

    private Rect bounds;

    public ParticleBoundsAlpha(View view){
        int[] screemLocation = new int[2];
        view.getLocationInWindow(screemLocation);
        // Bounds are taken once, in window coordinates. A view not yet laid out has width and
        // height 0, which gives an empty rect that contains no point.
        bounds = new Rect(screemLocation[0], screemLocation[1], screemLocation[0] + view.getWidth(), screemLocation[1] + view.getHeight());
    }

    @Override
    public void update(Particle particle, long miliseconds) {
        //完全到了目标区域则alpha 为0
        boolean contains = bounds.contains((int)particle.b, (int)particle.c);
        if(contains){
            particle.e = 0;
        }else{
            particle.e = 255;
        }
    }
}
