// Branches of SingletonFactory for kinds nothing in the app constructs: a Glide request-options copy and a queue class the tree lacks, kept out of the build.
package app.emoji;
import transform.AdjustTransform;
import app.dispatch6.DispatchQueue;
            case 1:
                return new DispatchQueue();
            case 2:
                return com.bumptech.glide.d_2.t(new AdjustTransform(1, 1, 1, 0.1F));
