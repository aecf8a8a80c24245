// Branches of ActionRunner for kinds nothing in the app constructs: the old rating-prompt step, built on Glide and kotlin-reflect internals, kept out of the build.
package app.result;
import androidx.fragment.app.FragmentManager;
import app.rating.RateDialogFragment;
import rating.RatingSession;
            case 3: {
                com.bumptech.glide.manager.h_2 logger = RateDialogFragment.logger;
                FragmentManager fragmentManager = host.getSupportFragmentManager();
                String abTestId = RatingSession.abTestId;
                // A null id becomes an empty string, so the argument bundle always gets a String
                // value.
                if (abTestId == null) {
                    abTestId = "";
                }
                logger.getClass();
                RateDialogFragment rateDialogFragment = new RateDialogFragment();
                // The argument key is the name of RateDialogFragment's first delegated property,
                // and the id is written straight into the arguments bundle.
                Y8.b_2 property = RateDialogFragment.delegatedProperties[0];
                rateDialogFragment.abTestId.getClass();
                Bundle arguments = rateDialogFragment.getArguments();
                // Existing arguments are reused so values already put there survive. A new bundle
                // is created and attached only when none is set.
                if (arguments == null) {
                    arguments = new Bundle();
                    rateDialogFragment.setArguments(arguments);
                }
                androidx.camera.core.d_2.v(arguments, property.getName(), abTestId);
                // Not cancelable, so a back press or an outside tap does not close the rating
                // dialog.
                rateDialogFragment.setCancelable(false);
                rateDialogFragment.showDialog(fragmentManager);
                return;
            }
