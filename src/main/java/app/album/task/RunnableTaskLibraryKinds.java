// Branches of RunnableTask for kinds nothing in the app constructs: copies of CameraX video-capture internals (attaching a surface when the captured value is still current), kept out of the build.
package app.album.task;

import androidx.camera.video.H_2;
import androidx.camera.video.K_2;
import java.util.Objects;
import z.D_2;
import z.R0_2;

final class RunnableTaskLibraryKinds {
    Object target, preview, provider, context, owner;

    void runDefault() {
        switch (1) {
            default: {
				H_2 vp2 = (H_2)this.target;
				D_2 current = vp2.b();
				D_2 expected = (D_2)this.provider;
				// Identity check, so a task queued for an older value does nothing.
				if (expected != current)
						return;

				vp2.r = ((I.o_2)this.preview).d(expected, true);
				Q.a_2 registry = (Q.a_2)this.context;
				// Throws NullPointerException here if registry is null.
				registry.getClass();
				K_2 surface = (K_2)h9.c_2.r(registry, Q.a_2.e);
				// Stops with NullPointerException before d is called if the lookup gives null.
				Objects.requireNonNull(surface);
				surface.d(vp2.r, (R0_2)this.owner);
				vp2.M();
				return;
            }
        }
    }
}
