/*
 * Pairs a TwoButtonTipsDialog with a keepAlive flag as one immutable value.
 */
package animal.props;

import com.torvitec.video.base.TwoButtonTipsDialog;

public final class FragmentHolder {

    public final boolean keepAlive;
    public final TwoButtonTipsDialog fragment;

    public FragmentHolder(TwoButtonTipsDialog twoButtonTipsDialog, boolean keepAlive) {

        this.fragment = twoButtonTipsDialog;
        this.keepAlive = keepAlive;

    }


}
