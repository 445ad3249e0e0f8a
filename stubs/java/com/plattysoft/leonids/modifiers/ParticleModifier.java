// Stand-in for Leonids (com.plattysoft.leonids, LeonidsLib 1.3.2, JCenter only), which is not served here: changes a particle
// as it ages; milliseconds is the time since the particle was emitted.
package com.plattysoft.leonids.modifiers;

import com.plattysoft.leonids.Particle;

public interface ParticleModifier {
    void apply(Particle particle, long milliseconds);
}
